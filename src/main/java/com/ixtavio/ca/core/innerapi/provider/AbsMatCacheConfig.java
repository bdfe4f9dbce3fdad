package com.ixtavio.ca.core.innerapi.provider;

/**
 * 缓存配置类
 */
public abstract class AbsMatCacheConfig {
}
