package com.heytap.mspsdk.core;

/**
 * @Description: 框架核心层接口
 */
public interface IMspCoreModule {
}
