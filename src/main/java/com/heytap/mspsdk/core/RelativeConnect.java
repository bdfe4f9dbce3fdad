/*
 * Process-wide volatile flags record whether relative-platform connectivity was checked and found;
 * onCoreBinderDied clears them only when needRestWhenCoreDead is set, and reset clears that flag
 * too, so later deaths change nothing until it is set again.
 */
package com.heytap.mspsdk.core;

/**
 * @Description: 连通状态, 断开后是否需要重置信息
 */
public abstract class RelativeConnect {

    /**
     * RelativeConnect 是否已经检测过连通性
     */
    public static volatile boolean hasCheckedRelativeConnectivity = false;

    /**
     * 是否能连通亲属平台
     */
    public static volatile boolean isRelativeConnectable = false;

    /**
     * MicroCore 断开时是否需要重置 RelativeConnect
     */
    public static volatile boolean needRestWhenCoreDead = false;

    public static void onCoreBinderDied() {
        if (needRestWhenCoreDead) {
            reset();
        }
    }

    public static void reset() {
        hasCheckedRelativeConnectivity = false;
        isRelativeConnectable = false;
        needRestWhenCoreDead = false;
    }

}
