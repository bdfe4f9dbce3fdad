package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import java.util.Map;

/**
 * @Desc Http请求工具接口，可使用第三方请求工具，如OKHttp
 */
public interface IHttpRequest {
    /**
     * post请求
     *
     * @param context 上下文
     * @param url     请求url
     * @param data    请求body
     * @param headers 请求头
     */
    IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map<String, String> headers);

}
