package com.ixtavio.cmn.jsapi.safe.apiimpl.entity;

/**
 * 云控配置接口
 */
public interface JsApiCloudConfig {
}
