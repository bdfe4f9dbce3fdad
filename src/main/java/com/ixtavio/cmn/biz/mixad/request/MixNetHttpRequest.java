/*
 * Adapts MixNet's synchronous call to IHttpRequest. It builds a POST NetRequest from the given
 * URL, bytes and headers, runs it with execSync, and exposes the NetResponse through an anonymous
 * IHttpResponse whose getters read it.
 */
package com.ixtavio.cmn.biz.mixad.request;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.mixad.api.IHttpRequest;
import com.ixtavio.cmn.biz.mixad.api.IHttpResponse;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

import java.io.InputStream;
import java.util.Map;

public class MixNetHttpRequest implements IHttpRequest {

    @Override
    public IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map headerMap) {
        IHttpResponse httpResponse = null;
        try {
            final NetRequest request = new NetRequest.Builder()
                    .setHttpMethod("POST")//请求方式
                    .setUrl(url)//请求地址
                    .setData(data)//数据
                    .setNeedEnCrypt(false)//MixNet内部不加密，由调用方加密并添加加密header
                    .setHeaderMap(headerMap)// 请求头
                    .build();
            final NetResponse netResponse = MixNet.getInstance().execSync(context, request);
            LogTool.d("MixNetAdRequest","netResponse=" + (netResponse != null ? netResponse.toString() : "null"));
            // A null NetResponse, like any exception caught below, makes this method return null,
            // which MixAdLoaderImpl reports as code 10005.
            if (netResponse == null) {
                return httpResponse;
            }
            // Each getter reads the captured netResponse's field when called, so repeated
            // getInputStream calls return whatever stream that field holds, which lets the caller
            // both read it and later close it.
            httpResponse = new IHttpResponse() {
                @Override
                public int getCode() {
                    return netResponse.code;
                }

                @Override
                public String getErrMsg() {
                    return netResponse.errMsg;
                }

                @Override
                public InputStream getInputStream() {
                    return netResponse.inputStream;
                }

                @Override
                public Map getResponseHeaders() {
                    return (Map)netResponse.headerMap;
                }
            };
        } catch (Exception e) {
            LogTool.d("MixNetAdRequest","Request error!");
        }
        return httpResponse;
    }
}
