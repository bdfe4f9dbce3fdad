/*
 * Adapts the MixNet client to HttpConnection by sending each open as a synchronous GET and keeping
 * the response for the getters. Headers set before open are combined with those in params to form
 * the request's header map. Without a response, the getters fall back to -1, an empty string or
 * null.
 */
package com.ixtavio.cmn.func.dl.base.http;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MixNetConnection implements HttpConnection {

    /**
     * Raw map that accumulates across calls. params.headers are merged with putAll, replacing any
     * earlier value for the same name, and a second open reuses everything already stored.
     */
    public Map headers = new HashMap();
    public NetResponse response;

    @Override
    public InputStream open(Context context, String url, RequestParams params) {
        // params itself must not be null; only a null headers map is skipped.
        if (params.headers != null) {
            headers.putAll(params.headers);
        }
        NetRequest request = new NetRequest.Builder()
                .setUrl(url)
                .setHeaderMap(headers)
                .setHttpMethod("GET")
                .build();

        response = MixNet.getInstance().execSync(context, request);
        return getInputStream();
    }

    /**
     * 获取状态码，没有响应时返回 -1
     */
    @Override
    public int getCode() {
        if (response != null) {
            return response.code;
        }
        return -1;
    }

    /**
     * 获取异常信息，没有响应时返回空串
     */
    @Override
    public String getMessage() {
        if (response != null) {
            return response.errMsg;
        }
        return "";
    }

    @Override
    public InputStream getInputStream() {
        if (response != null) {
            return response.inputStream;
        }
        return null;
    }

    /**
     * 获取返回的 ContentLength，没有响应时返回 -1
     */
    @Override
    public long getContentLength() {
        if (response != null) {
            return response.contentLength;
        }
        return -1;
    }

    @Override
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public String getHeader(String name) {
        // Returns an empty string when there is no response or header map, but Map.get yields null
        // for a missing name.
        if (response != null && response.headers != null) {
            return response.headers.get(name);
        }
        return "";
    }

    public static class Factory implements HttpConnection.Factory {

        @Override
        public HttpConnection create() {
            return new MixNetConnection();
        }
    }
}
