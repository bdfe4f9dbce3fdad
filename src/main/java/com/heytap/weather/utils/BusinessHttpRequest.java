/*
 * Builds and sends the business data requests on the shared httpClient set up by the inherited
 * init(). Each public method picks one request builder. The POST builders put appId and an
 * authCode from generateAuthCode on the URL, copy non-null headers and send a Gson JSON body.
 * createMethodRequest does the same as a GET with the fixed appId, and createDataRequest is a bare
 * GET with no auth. Every request goes through callExecute: text-returning methods read the whole
 * body, while the ResponseBody overloads return the body unread. getInstance lazily creates the
 * single instance.
 */
package com.heytap.weather.utils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Singleton client for business data requests. Timeout overloads run on a copy of the shared
 * httpClient that carries the caller's timeouts.
 */
public class BusinessHttpRequest extends WeatherHttpClient {
    /**
     * volatile so the double-checked locking in getInstance publishes only a fully constructed
     * instance.
     */
    private static volatile BusinessHttpRequest instance;

    /**
     * Only createMethodRequest sends this fixed value; the other builders send the caller's
     * pkgName as appId.
     */
    private final String appId = "sdk-weather";

    /**
     * When true, createRainfallDataRequestByPost prints the URL and request data to standard
     * output.
     */
    private static boolean debug = false;

    /**
     * pkgName is sent as appId. authPkgName feeds only the authCode. An unparsable host + apiPath
     * makes HttpUrl.parse return null and fails with NullPointerException. headParams must
     * not be null and becomes the headers. data becomes the JSON body.
     */
    private Request createRainfallDataRequestByPost(String host, String apiPath, String pkgName, Map<String, String> headParams, Map<String, String> data, String authPkgName) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(host + apiPath).newBuilder();
        String authCode = generateAuthCode(apiPath, pkgName, headParams, authPkgName);
        httpUrl.addQueryParameter("appId", pkgName)
                .addQueryParameter("authCode", authCode);
        Request.Builder requestBuild = new Request.Builder();
        if (!headParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (headerValue != null) {
                    requestBuild.addHeader(headerName, headerValue);
                }
            }
        }
        Gson gson = new Gson();
        if(debug){
            System.out.println("降水预报url:"+httpUrl.build());
            System.out.println("降水预报req:"+data);
        }
        // Gson writes the string map as a flat JSON object; a null map serializes to the text
        // "null".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(data));
        return requestBuild.url(httpUrl.build()).post(requestBody).build();
    }

    private BusinessHttpRequest() {
        init();
    }

    /**
     * No appId, authCode or headers are added, only host + path; an unparsable URL makes
     * HttpUrl.parse return null and fails with NullPointerException.
     */
    private Request createDataRequest(String host, String path) {
        StringBuilder url = new StringBuilder(host).append(path);
        Request.Builder builder = new Request.Builder();
        builder.url(HttpUrl.parse(url.toString()).newBuilder().build());
        return builder.build();
    }

    /**
     * Gson serializes nested maps in the body as nested JSON objects. authCode covers path,
     * pkgName, the header map and authPkgName. The body is not included.
     */
    private Request createDataRequestByPost(String host, String path, String pkgName, String id, Map<String, Object> payload, byte[] gzipJsonStats, Map<String, String> headParams, String authPkgName) {
        StringBuilder url = new StringBuilder(host).append(path);
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder builder = HttpUrl.parse(url.toString()).newBuilder();
        String authCode = generateAuthCode(path, pkgName, headParams, authPkgName);
        builder.addQueryParameter("appId", pkgName)
                .addQueryParameter("authCode", authCode);
        // 使用Gson处理嵌套的Map结构
        Gson gson = new Gson();
        String requestBodyStr = gson.toJson(payload);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyStr);
        requestBuilder.url(builder.build());
        if (!headParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (headerValue != null) {
                    requestBuilder.addHeader(headerName, headerValue);
                }
            }
        }
        requestBuilder.post(requestBody);
        return requestBuilder.build();
    }

    private Request createLiteWeatherDataRequestByPost(String host , String pkgName, Map<String, String> headParams,Map<String, Object> payload, String authPkgName) {
        // The sent path and the signed path are the same literal, so authCode always matches the
        // URL.
        HttpUrl.Builder httpUrl = HttpUrl.parse(host + "/weather/lightData").newBuilder();
        String authCode = generateAuthCode("/weather/lightData", pkgName, headParams, authPkgName);
        httpUrl.addQueryParameter("appId", pkgName)
                .addQueryParameter("authCode", authCode);
        Request.Builder requestBuild = new Request.Builder();
        if (!headParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (headerValue != null) {
                    requestBuild.addHeader(headerName, headerValue);
                }
            }
        }
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(payload));
        return requestBuild.url(httpUrl.build()).post(requestBody).build();
    }

    private Request createDataRequestByPost(String host , String pkgName,String path, Map<String, String> headParams, Map<String, String> data, String authPkgName) {
        // URL and signed path are both the fixed ad path, whatever the path argument holds.
        HttpUrl.Builder httpUrl = HttpUrl.parse(host + "/weather/ad/indexAdData").newBuilder();
        String authCode = generateAuthCode("/weather/ad/indexAdData", pkgName, headParams, authPkgName);
        httpUrl.addQueryParameter("appId", pkgName)
                .addQueryParameter("authCode", authCode);
        Request.Builder requestBuild = new Request.Builder();
        if (!headParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (headerValue != null) {
                    requestBuild.addHeader(headerName, headerValue);
                }
            }
        }
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(data));
        return requestBuild.url(httpUrl.build()).post(requestBody).build();
    }

    private Request createMethodRequest(String host, String path, Map<String, String> headParams, String pkgName) {
        Request.Builder builder = new Request.Builder();
        // The URL is plain concatenation; the authCode pairs the fixed appId with the caller's
        // pkgName as authPkgName.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(generateUrl(host, path)).newBuilder();
        String authCode = generateAuthCode(path, appId, headParams, pkgName);
        urlBuilder.addQueryParameter("appId", appId);
        urlBuilder.addQueryParameter("authCode", authCode);
        builder.url(urlBuilder.build());
        if (!headParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (headerValue != null) {
                    builder.addHeader(headerName, headerValue);
                }
            }
        }
        return builder.build();
    }

    private String generateUrl(String host, String path) {
        StringBuilder url = new StringBuilder(host).append(path);
        return url.toString();
    }

    public static BusinessHttpRequest getInstance() {
        if(instance == null) {
            synchronized(BusinessHttpRequest.class) {
                if (instance == null) {
                    instance = new BusinessHttpRequest();
                }
            }
        }
        return instance;
    }

    @SneakyThrows
    public String getIndexAdData(String host, String pkgName, String path, Map headParams, Map data) {
        // With the raw Map, the "pkgName" header is cast to String for authPkgName; a non-String
        // value throws ClassCastException, and a missing one gives null.
        Request request = this.createDataRequestByPost(host,pkgName,path, headParams, data,(String)headParams.get("pkgName"));

        okhttp3.ResponseBody body = this.callExecute(request, "", true);
        return body.string();
    }

    @SneakyThrows
    public String getRainfallData(String host, String apiPath, String pkgName, Map<String, String> headParams, Map<String, String> data) {
        // authPkgName comes from the "pkgName" header; headParams must not be null.
        Request request = this.createRainfallDataRequestByPost(host,apiPath,pkgName,headParams, data,headParams.get("pkgName"));

        okhttp3.ResponseBody body = this.callExecute(request, "", true);
        return body.string();
    }

    @SneakyThrows
    public Object getSdkData(String host, String path, Map<String, String> headParams, String pkgName) {
        // Sends a signed GET and returns the body text, typed as Object.
        Request request = this.createMethodRequest(host, path, headParams, pkgName);

        okhttp3.ResponseBody body = this.callExecute(request, "", true);
        return body.string();
    }

    public ResponseBody getSdkData(String host, String path, long readTimeOut, long connectTimeOut) {
        Request request = this.createDataRequest(host, path);
        // The timeouts apply to this call only, on a copy of the shared client, so other requests
        // on the singleton keep theirs. Zero or negative keeps the current value.
        OkHttpClient client = this.httpClient;
        // Each newBuilder call copies the current client. For example, readTimeOut 5000 and
        // connectTimeOut 0 change only the read timeout to 5 seconds.
        if(readTimeOut > 0L) {
            client = client.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        }
        if(connectTimeOut > 0L) {
            client = client.newBuilder().connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS).build();
        }
        // The ResponseBody comes back unread, so the caller owns it and must close it.
        return this.callExecute(client, request, "host:" + host + "\n" + "path:" + path, false);
    }

    public ResponseBody getSdkData(String host, String path, String pkgName, String id, Map<String, Object> payload, byte[] gzipJsonStats, long readTimeOut, long connectTimeOut, Map<String, String> headParams, String authPkgName) {
        Request request = this.createDataRequestByPost(host, path, pkgName, id, payload, gzipJsonStats, headParams, authPkgName);
        // Same per-call timeouts on a copy of the shared client as the GET overload.
        OkHttpClient client = this.httpClient;
        if(readTimeOut > 0L) {
            client = client.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        }
        if(connectTimeOut > 0L) {
            client = client.newBuilder().connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS).build();
        }
        // The payload's toString goes into the debug text passed to callExecute.
        String debugInfo = "\nhost:" + host + "\npath:" + path + "\nstringStringMap:" + payload;
        return this.callExecute(client, request, debugInfo, false);
    }

    @SneakyThrows
    public String getWeatherLightData(String host , String pkgName, Map<String, String> headParams, Map<String, Object> payload) {
        // authPkgName is taken from the "pkgName" header, as in getRainfallData.
        Request request = this.createLiteWeatherDataRequestByPost(host,pkgName,headParams,payload,headParams.get("pkgName"));
        okhttp3.ResponseBody body = this.callExecute(request, "", true);
        return body.string();
    }
}
