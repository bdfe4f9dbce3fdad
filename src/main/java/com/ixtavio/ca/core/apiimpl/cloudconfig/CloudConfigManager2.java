package com.ixtavio.ca.core.apiimpl.cloudconfig;

/**
 * 用于管理cloudconfig的
 */
public interface CloudConfigManager2 {
    /**
     * 初始化云控配置并订阅各项配置
     */
    void init();
}
