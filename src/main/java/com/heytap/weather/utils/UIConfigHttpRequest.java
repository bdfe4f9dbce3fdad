/*
 * Posts a JSON body to a UI configuration endpoint with a signature in the request headers. A
 * lazily created singleton builds its client once through init. getUIConfig serializes the body,
 * signs it and sends it through callExecute, returning the response text or letting callExecute
 * throw for a non-200 status.
 */
package com.heytap.weather.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UIConfigHttpRequest extends WeatherHttpClient {

    private static final String TAG = "UIConfigHttpRequest";
    private static volatile UIConfigHttpRequest instance;

    private UIConfigHttpRequest() {
        init();
    }

    public static UIConfigHttpRequest getInstance() {
        if (instance == null) {
            synchronized (UIConfigHttpRequest.class) {
                if (instance == null) {
                    instance = new UIConfigHttpRequest();
                }
            }
        }
        return instance;
    }

    private Request createUIConfigDataRequestByPost(String httpPrefix, String httpSuffix, Map<String, String> headers, Map<String, String> body) {
        HttpUrl parse = HttpUrl.parse(httpPrefix + httpSuffix);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        Request.Builder reqBuild = new Request.Builder();
        if (headers != null && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null) {
                    reqBuild.addHeader(key, value);
                }
            }
        }

        return reqBuild.url(urlBuilder.build()).post(RequestBody
                .create(MediaType.parse("application/" + "json" + "; charset=utf-8"), (new Gson()).toJson(body))).build();
    }


    public String getUIConfig(String httpPrefix, String httpSuffix, Map<String, String> body) throws IOException {
        HashMap<String, String> header = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        // The body is serialized again in createUIConfigDataRequestByPost; the map is not changed
        // in between, so the signed and posted JSON come from the same content.
        String bodyStr = new Gson().toJson(body);
        // The signed text is the body JSON, the suffix and the millisecond time joined by '&',
        // then lower-cased. For body {"a":"B"}, suffix "/x" and time 1, the text hashed is
        // {"a":"b"}&/x&1.
        String sign = bodyStr + "&"+ httpSuffix +"&" + time;
        String signLower = sign.toLowerCase();
        // 计算 SHA-256 哈希
        signLower = Utils.sha256Hex(signLower);

        header.put("timestamp", time);
        header.put("sign", signLower);

        return callExecute(createUIConfigDataRequestByPost(httpPrefix, httpSuffix, header, body), "", true).string();
    }

}
