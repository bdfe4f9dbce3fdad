/*
 * Builds and sends one authenticated GET request for app configuration. getAppConfig passes host,
 * path and extra query parameters to createMethodRequest. That method joins host and path, adds
 * the fixed appId and an authCode from the inherited generateAuthCode, appends the extra
 * parameters and headers, and adds an authType header. callExecute then runs the request and the
 * body is read as text. A single lazily created instance, set up through init(), is shared.
 */
package com.heytap.weather.utils;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class AppConfigHttpRequest extends WeatherHttpClient {
    private static final String TAG = "AppConfigHttpRequest";
    /**
     * volatile so the double-checked locking in getsInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AppConfigHttpRequest sInstance;
    private static final String APP_ID = "sdk-weather";

    private AppConfigHttpRequest() {
        init();
    }

    private Request createMethodRequest(String host, String path, Map<String, String> headers, String pkgName, Map<String, String> stringStringMap) {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("host cannot be null or empty");
        }
        
        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = HttpUrl.parse(host + path);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid URL: " + host + path);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // The authCode covers path, appId, headers and pkgName; the extra query parameters are not
        // part of it.
        String authCode = generateAuthCode(path, APP_ID, headers, pkgName);
        urlBuilder.addQueryParameter("appId", APP_ID);
        urlBuilder.addQueryParameter("authCode", authCode);
        
        // 添加额外的查询参数
        if (stringStringMap != null && !stringStringMap.isEmpty()) {
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key or value are skipped, not sent as empty parameters.
                if (key != null && value != null) {
                    urlBuilder.addQueryParameter(key, value);
                }
            }
        }
        
        builder.url(urlBuilder.build());
        // headers must not be null; getAppConfig passes an empty map, so authType ends up as the
        // only header.
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null) {
                    builder.addHeader(key, value);
                }
            }
        }
        // Added after the caller's headers; addHeader appends, so a caller-supplied authType would
        // be sent twice.
        builder.addHeader("authType", "2");
        return builder.build();
    }

    public static AppConfigHttpRequest getsInstance() {
        if(sInstance == null) {
            synchronized(AppConfigHttpRequest.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigHttpRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取app配置数据
     * @param host 请求host
     * @param pkgName 包名
     * @param stringStringMap 额外的查询参数
     * @return 返回的App配置数据
     */
    @SneakyThrows
    public String getAppConfig(String host, String pkgName, Map<String, String> stringStringMap) {
        String path = "/weather/app/config";
        Request request = this.createMethodRequest(host, path, new HashMap<>(), pkgName, stringStringMap);
        okhttp3.ResponseBody body = this.callExecute(request, "", true);
        // Reads the whole body into a String; @SneakyThrows lets the IOException escape
        // undeclared.
        return body.string();
    }
}
