/*
 * Fetches the app configuration by passing the stored host address and caller package name, plus
 * per-call headers, to the shared AppConfigHttpRequest instance and returning its string result.
 */
package com.heytap.weather.client;

import com.heytap.weather.utils.AppConfigHttpRequest;

import java.util.Map;

/**
 * 获取App配置
 *
 */
public class AppConfigClient {

    private final AppConfigHttpRequest mHttpRequest;

    private final String mHostAddress;

    // 调用方包名
    private final String mPkgName;

    public AppConfigClient(String hostAddress, String pkgName) {
        this.mHostAddress = hostAddress;
        this.mPkgName = pkgName;
        this.mHttpRequest = AppConfigHttpRequest.getsInstance();
    }

    public String getAppConfig(Map<String, String> headerParam) {
        return mHttpRequest.getAppConfig(mHostAddress, mPkgName, headerParam);
    }
}
