package com.ixtavio.cmn.third.id;

import android.content.Context;

/**
 * OpenId提供者
 *
 */
public abstract class  IOpenIdProvider {

    /**
     * 初始化提供者组件
     */
    abstract public void init(Context context);

    /**
     * 是否支持
     */
    public abstract boolean isSupported();

    /**
     * 获取ouid
     */
    public abstract String getOUID(Context context);

    /**
     * 获取ouid的状态
     */
    public abstract boolean getOUIDStatus(Context context);

    /**
     * 获取duid
     */
    public abstract String getDUID(Context context);
}
