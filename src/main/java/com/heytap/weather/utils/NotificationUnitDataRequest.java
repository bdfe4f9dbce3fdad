/*
 * Posts notification data as JSON with a signature stored inside the body. A lazily created
 * singleton builds its OkHttp client once through WeatherHttpClient.init. putNotificationUnitData
 * builds the request, which adds apiConfigId, sign and timestamp to the caller's body map. It then
 * sends the request through callExecute and returns the response text, or lets callExecute throw
 * for a non-200 status. The sign is the lowercase hex SHA-256 of apiConfigId, millisecond
 * timestamp and weatherKey joined in that order.
 */
package com.heytap.weather.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NotificationUnitDataRequest extends WeatherHttpClient {

    private static final String TAG = "NotificationSwitchDataRequest";
    private static final int HEX_START = 1;
    private static final int HEX_END = 3;
    /**
     * volatile makes the double-checked locking in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile NotificationUnitDataRequest sInstance;

    private NotificationUnitDataRequest() {
        init();
    }

    public static NotificationUnitDataRequest getInstance() {
        if (sInstance == null) {
            synchronized (NotificationUnitDataRequest.class) {
                if (sInstance == null) {
                    sInstance = new NotificationUnitDataRequest();
                }
            }
        }
        return sInstance;
    }


    /**
     * The body map is changed in place and must be mutable; the header map passed on is empty, so
     * no headers are set.
     */
    public String putNotificationUnitData(String httpPrefix, String httpSuffix, String weatherKey, String apiConfigId, Map<String, String> body) throws IOException {
        Map<String, String> header = new HashMap<>();
        Request request = createNotificationSwitchDataRequestByPost(httpPrefix, httpSuffix, weatherKey, apiConfigId, header, body);
        LogUtils.d(TAG, "putNotificationUnitData  https =" + request.url());
        Log.d(TAG, "putNotificationUnitData  https =" + request.url());
        // string() reads the whole body and closes it.
        return callExecute(request, "", true).string();
    }

    private Request createNotificationSwitchDataRequestByPost(String httpPrefix, String httpSuffix, String weatherKey, String apiConfigId, Map<String, String> headers, Map<String, String> body) {
        // HttpUrl.parse returns null for a string that is not an http or https URL, so a bad
        // prefix or suffix raises NullPointerException on the next line.
        HttpUrl parse = HttpUrl.parse(httpPrefix + httpSuffix);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        Request.Builder reqBuild = new Request.Builder();
        String timestamp = System.currentTimeMillis() + "";
        String sign = generateAuthCode(weatherKey, apiConfigId, timestamp);
        body.put("apiConfigId",apiConfigId);
        body.put("sign",sign);
        body.put("timestamp",timestamp);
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

    public static String getSign(String str) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = messageDigest.digest(str.getBytes(Charset.defaultCharset()));
            StringBuilder builder = new StringBuilder();
            for (byte item : bytes) {
                // OR-ing with 0x100 forces three hex digits, and characters 1 to 3 keep the last
                // two with a leading zero: byte 0x0a becomes "10a" and then "0a".
                builder.append(Integer.toHexString((item & 0xff) | 0x100), HEX_START, HEX_END);
            }
            result = builder.toString();
        } catch (Exception ignored) {
        }
        // Null when the digest fails; the input is encoded with the platform default charset.
        return result;
    }

    public String generateAuthCode(String weatherKey, String apiConfigId, String timestamp) {
        String msg = new StringBuilder()
                .append(apiConfigId)
                .append(timestamp)
                .append(weatherKey).toString();
        return getSign(msg);
    }

}
