/*
 * Base for the SDK's HTTP request classes: init builds the shared OkHttpClient, and callExecute
 * runs requests on it synchronously. Subclasses call init in their constructors before any
 * callExecute, since httpClient is null until then. A 200 response hands back its open body. Any
 * other status, or an I/O failure, becomes a CustomWeatherSdkException carrying the HTTP code and
 * the integer from the Code-Customize header. generateAuthCode builds a timestamped SHA-256
 * signature and writes the timestamp and package name into the caller's map.
 */
package com.heytap.weather.utils;

import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.exception.CustomWeatherSdkException;
import com.heytap.weather.interceptor.CryptoInterceptor;
import com.heytap.weather.interceptor.RetryInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class WeatherHttpClient {
    private static final String TAG = "WeatherHttpClient";
    private String logBodyHead = "\nbody:";
    /**
     * 城市信息改变，header 字段
     */
    private static final String HEADER_CITY_INFO_ERROR = "Code-Customize";
    public static final long DEFAULT_CONNECT_TIMEOUT_MS = 10000L;
    public static final long DEFAULT_READ_TIMEOUT_MS = 10000L;
    public OkHttpClient httpClient;
    public void init() {
        // Sets 10-second connect and read timeouts and follows redirects.
        OkHttpClient.Builder httpClientBuilder =
                new OkHttpClient.Builder().connectTimeout(DEFAULT_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS).readTimeout(DEFAULT_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS).followRedirects(true);
        CryptoInterceptor cryptoInterceptor = WeatherSdkClient.getInstance().getCryptoInterceptor();
        if (cryptoInterceptor != null) {
            cryptoInterceptor.preHandleEncryptConfig();
            // Application interceptors run in the order they are added, so the crypto interceptor
            // sees each request before the retry and logging interceptors do.
            httpClientBuilder.addInterceptor(cryptoInterceptor);

        }
        httpClientBuilder.addInterceptor(new RetryInterceptor());
        // Body-level logging goes through HttpLogger to LogUtils.d, so it stays silent unless
        // debug logging is on.
        if (WeatherSdkClient.getPrintRequestAndResponseDetail()) {
            HttpLoggingInterceptor logging =
                    new HttpLoggingInterceptor(new WeatherHttpClient.HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okhttp3.Interceptor loggingInterceptor = logging;
            httpClientBuilder.addInterceptor(loggingInterceptor);

        }
        this.httpClient = httpClientBuilder.build();
    }
    /**
     * Uses the client built in init; an empty exceptionInfo adds nothing to the error text.
     */
    public ResponseBody callExecute(Request request, String exceptionInfo, boolean isPrintRespBody) {
        return callExecute(this.httpClient, request, exceptionInfo, isPrintRespBody);
    }
    /**
     * The same on the given client, such as a copy of httpClient with a caller's timeouts.
     */
    public ResponseBody callExecute(OkHttpClient client, Request request, String exceptionInfo, boolean isPrintRespBody) {
        Call call = client.newCall(request);

        Response sync_execute_response;
        try {
            // Network failures are rethrown unchecked, with the request text as the message.
            sync_execute_response = call.execute();
        } catch (IOException e) {
            throw new CustomWeatherSdkException(request.toString(), e);
        }

        int resultCode = sync_execute_response.code();
        // On a 200 the caller owns this body and must read or close it.
        ResponseBody sync_execute_result_body = sync_execute_response.body();
        // 城市信息
        int cityInfoCode = getHeaderCityInfo(sync_execute_response.headers());

        // Only exactly 200 succeeds; other 2xx codes such as 204 throw.
        if (200 == resultCode) {
            return sync_execute_result_body;
        } else {
            String responseBody = "";
            // The body is read into the message only when asked for, and is closed whether it was
            // read or not.
            if (isPrintRespBody && sync_execute_result_body != null) {
                try {
                    responseBody = this.logBodyHead + sync_execute_result_body.string();
                } catch (IOException e) {
                    LogUtils.d(TAG,"IOException error message:" + e.getMessage());
                }
            }
            if (sync_execute_result_body != null) {
                sync_execute_result_body.close();
            }

            CustomWeatherSdkException customWeatherSdkException = new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + resultCode +
                    "\ncityInfoCode:" + cityInfoCode + "\n" + exceptionInfo + responseBody);
            customWeatherSdkException.setHttpCode(resultCode);
            customWeatherSdkException.setCityInfoCode(cityInfoCode);
            // 加密异常处理
            if(resultCode == 412){
                // A 412 is also reported to the registered encrypt exception handler with code 3,
                // before the same exception is thrown.
                CryptoInterceptor.IEncryptExceptionHandler encryptExceptionHandler = WeatherSdkClient.getInstance().getEncryptExceptionHandler();
                if(encryptExceptionHandler != null){
                    encryptExceptionHandler.exception(3,customWeatherSdkException);
                }
            }
            throw customWeatherSdkException;
        }
    }
    /**
     * Returns 0 when the header is absent, empty or not an integer.
     */
    public final int getHeaderCityInfo(Headers headers) {
        try {
            String cityCode = headers.get(HEADER_CITY_INFO_ERROR);
            if(cityCode != null && !cityCode.isEmpty()){
                return Integer.parseInt(cityCode);
            }
        }catch (NumberFormatException ignore){
            LogUtils.e(TAG, "getHeaderCityInfo ERROR");
        }
        return 0;
    }
    /**
     * The private constructor leaves creation to the enclosing class.
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        private HttpLogger() {
        }

        @Override
        public void log(String message) {
            LogUtils.d(TAG, message);
        }
    }
    public String generateAuthCode(String appId, String appKey, Map<String, String> map, String pkgName) {
        // The timestamp here is in seconds, while the notification signer uses milliseconds.
        String timeStamp = System.currentTimeMillis() / 1000L + "";
        map.put("timeStamp", timeStamp);
        map.put("pkgName", pkgName);
        // The map gets timeStamp and pkgName and must be mutable. The hash order is timestamp,
        // appKey, appId, then the hex hash of pkgName, which differs from the parameter order.
        return Utils.sha256Hex(timeStamp + appKey + appId + Utils.sha256Hex(pkgName));
    }
}
