package com.ixtavio.ca.core.nativead;

/**
 * EnhanceStyle 样式相关
 */
public abstract class EnhanceStyle {

    /**
     * 根据key获取对应的值
     */
    public abstract String getInfoByKey(String key);

}
