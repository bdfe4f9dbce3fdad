// Stands in for the ads SDK's plain HTTP backend, on OkHttp; redirects are left to the caller.
package com.ixtavio.cmn.func.mixnet.impl;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultHttpImpl implements HttpImpl {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build();

    @Override
    public NetResponse execSync(Context context, NetRequest request) {
        try {
            Request.Builder builder = new Request.Builder().url(request.url);
            if (request.headerMap != null) {
                for (Map.Entry<String, String> e : request.headerMap.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
            }
            String method = request.httpMethod == null ? "GET" : request.httpMethod.toUpperCase();
            RequestBody body = "GET".equals(method) || "HEAD".equals(method) ? null
                    : RequestBody.create(request.data == null ? new byte[0] : request.data, MediaType.parse("application/octet-stream"));
            builder.method(method, body);
            Response response = CLIENT.newCall(builder.build()).execute();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            ResponseBody responseBody = response.body();
            return new NetResponse(response.code(), response.message(),
                    responseBody != null ? responseBody.byteStream() : null,
                    responseBody != null ? responseBody.contentLength() : -1, headers, response);
        } catch (Exception e) {
            return new NetResponse(-1, String.valueOf(e), null, -1, new HashMap<String, String>(), null);
        }
    }
}
