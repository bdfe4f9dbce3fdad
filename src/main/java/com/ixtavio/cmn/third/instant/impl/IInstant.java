package com.ixtavio.cmn.third.instant.impl;

import android.content.Context;

import com.ixtavio.cmn.third.instant.InstantCallback;

/**
 * instant工具类接口
 */
public interface IInstant {

    /**
     * 获取版本名称
     */
    String getVersion(Context context);

    /**
     * 跳转接口
     *
     * @param app             分配标识，申请时提供
     * @param sign            签名，申请时提供
     * @param request         OAPS请求串URL
     * @param scene           OAPS请求来源标识
     * @param traceId         用户行为标识
     * @param instantCallback 状态回调
     */
    void startInstant(Context context, String app, String sign, String request, String scene, String traceId, InstantCallback instantCallback);

    /**
     * 跳转接口，以平台身份签名
     */
    void startInstantByPlatform(Context context, String app, String sign, String request, String scene, String traceId, InstantCallback instantCallback);

    /**
     * 检测终端中是否已安装即时服务平台
     */
    boolean isInstantPlatformInstalled(Context context);
}
