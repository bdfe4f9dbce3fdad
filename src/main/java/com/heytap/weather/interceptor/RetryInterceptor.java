/*
 * Resends a request while the server answers 204, taking the limit and the pacing of retries from
 * response headers. intercept sends once, and on each 204 reads Retry-Count as the limit (default
 * 3). It waits Retry-After seconds before the first retry (default 2) and Retry-Interval
 * milliseconds before each later retry (default 2000), then sends again. Each resend goes through
 * requestAddRetryTimes, which writes the attempt number into a JSON body as retryTimes. The last
 * response is returned, whether it is a non-204 or the 204 that went past the limit.
 */
package com.heytap.weather.interceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.heytap.weather.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 重试拦截器
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";

    /**
     * 重试参数
     */
    private static final String RETRY_TIMES_PARAMS = "retryTimes";
    private static final int MAX_RETRY = 3;                 // 最大重试次数
    private static final int MILLIS = 1000;                 //毫秒数倍数
    private static final int RETRY_AFTER_DEFAULT = 2;       // 推迟时间默认值（秒）
    private static final int RESPONSE_204_CODE = 204;       // 重试状态表示码
    private static final String RETRY_AFTER_HEADER = "Retry-After";
    private static final String RETRY_COUNT_HEADER = "Retry-Count";
    private static final String RETRY_INTERVAL_HEADER = "Retry-Interval";

    /**
     * A request without a body or content type comes back as is. For a JSON body, retryTimes is
     * set to the attempt number as a string, e.g. attempt 2 gives "retryTimes":"2". Each call
     * starts from the previous attempt's request, so the key is overwritten, not added twice.
     */
    private Request requestAddRetryTimes(Request request, int retryNum) {
        Request.Builder builder = request.newBuilder();
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            LogUtils.d(TAG, "requestAddRetryTimes requestBody is null return.");
            return request;
        }
        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            LogUtils.d(TAG, "requestAddRetryTimes mediaType is null return.");
            return request;
        }
        if (isBodyJsonRequest(mediaType)) {
            LogUtils.d(TAG, "requestAddRetryTimes start add retry times params: " + retryNum);
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String json = buffer.readString(StandardCharsets.UTF_8);
                // Numbers stay as written, so rewriting the body does not turn 5 into 5.0.
                Gson gson = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
                Map<String, Object> paramsMap = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (paramsMap != null) {
                    paramsMap.put(RETRY_TIMES_PARAMS, retryNum + "");
                    builder.post(RequestBody.create(gson.toJson(paramsMap), mediaType));
                } else {
                    LogUtils.i(TAG, "requestAddRetryTimes paramsMap is null.");
                }
            } catch (JsonSyntaxException | IOException e) {
                // A read or parse failure only logs, and the builder still yields the request with
                // its original body.
                LogUtils.e(TAG, "requestAddRetryTimes add retry times params error : " + e.getMessage());
            }
        }
        return builder.build();
    }

    private boolean isBodyJsonRequest(MediaType mediaType) {
        String type = mediaType.type();
        String subtype = mediaType.subtype();
        return "application".equalsIgnoreCase(type) && "json".equalsIgnoreCase(subtype);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryNum = 0;
        // retryCount keeps the last valid Retry-Count across rounds; a later 204 without that
        // header does not reset it to the default.
        int retryCount = MAX_RETRY;
        //根据返回值是否重试拦截
        while (response.code() == RESPONSE_204_CODE) {
            retryNum++;
            try {
                //次数：header参数优先级大于应答重试次数
                String retryCountStr = response.header(RETRY_COUNT_HEADER);
                LogUtils.d(TAG, "intercept header retryCount : " + retryCountStr);
                if (retryCountStr != null && !retryCountStr.isEmpty()) {
                    retryCount = Integer.parseInt(retryCountStr);
                }
                // Example: Retry-Count 1 allows one retry. On the second 204, retryNum is 2, which
                // is more than 1, so that 204 is returned.
                if (retryNum > retryCount) {// 超过最大重试次数，直接返回
                    LogUtils.d(TAG, "intercept exceed max count return.");
                    return response;
                }
                LogUtils.d(TAG, "intercept response 204 current retryNum: " + retryNum);
                //第一次重试前等待时间：header参数优先级大于应答重试次数
                if (retryNum == 1) {
                    // Read only before the first retry and taken as whole seconds, so 3 sleeps
                    // 3000 ms; 0 or a negative value skips the wait.
                    String retryAfterStr = response.header(RETRY_AFTER_HEADER);
                    LogUtils.d(TAG, "intercept header retryAfter : " + retryAfterStr);
                    int retryAfter = RETRY_AFTER_DEFAULT;
                    if (retryAfterStr != null && !retryAfterStr.isEmpty()) {
                        retryAfter = Integer.parseInt(retryAfterStr);
                    }
                    if (retryAfter > 0) {
                        // The sleep blocks the thread running the call.
                        Thread.sleep(TimeUnit.SECONDS.toMillis(retryAfter));
                    }
                }
                //下次重试时间间隔：header参数优先级大于应答重试次数
                String retryIntervalStr = response.header(RETRY_INTERVAL_HEADER);
                LogUtils.d(TAG, "intercept header retryInterval : " + retryIntervalStr);
                // Retry-Interval is in milliseconds and is read every round.
                int retryInterval = RETRY_AFTER_DEFAULT * MILLIS;
                if (retryIntervalStr != null && !retryIntervalStr.isEmpty()) {
                    retryInterval = Integer.parseInt(retryIntervalStr);
                }
                if (retryInterval > 0) {
                    // The interval is slept only from the second retry on, since the first retry
                    // already waited Retry-After.
                    if (retryNum != 1) {
                        Thread.sleep(retryInterval);
                    }
                }
            } catch (NumberFormatException | InterruptedException e) {
                // A malformed header number skips the rest of this round's waits. The last valid
                // retry count, or the default, still limits the retries.
                LogUtils.e(TAG, "intercept error retryNum: " + retryNum + " errMsg: " + e.getMessage());
                if (retryNum > retryCount) {
                    return response;
                }
            }
            //重试
            request = requestAddRetryTimes(request, retryNum);
            // Each resend goes back down the chain, and any answer other than 204 ends the loop.
            response = chain.proceed(request);
        }
        return response;
    }
}
