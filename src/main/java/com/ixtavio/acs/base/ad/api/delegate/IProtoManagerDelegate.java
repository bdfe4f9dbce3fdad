package com.ixtavio.acs.base.ad.api.delegate;

/**
 * @Desc 协议管理器代理类
 */
public interface IProtoManagerDelegate{
}
