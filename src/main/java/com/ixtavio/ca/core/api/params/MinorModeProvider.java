package com.ixtavio.ca.core.api.params;

/**
 * Subclasses must answer both checks. The age range is 0 unless overridden.
 */
public abstract class MinorModeProvider {

    /**
     * 是否支持青少年模式
     * @return true:支持，false:不支持
     */
    public abstract boolean supportMinorMode();

    /**
     * 当前应用是否运行在青少年模式
     * @return true:是，false:否
     */
    public abstract boolean isMinorMode();

    /**
     * 青少年模式的年龄段
     * @return 默认0
     */
    public int getMinorModeAgeRange(){ return 0;}

}
