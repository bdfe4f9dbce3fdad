/*
 * Fetches a market download token through MspAuthClient, guarded by a main-thread timeout and
 * followed by stat reporting. requestTokenWithTimeout posts a timeout runnable and then calls
 * requestTokenFromServer. Whichever of timeout, success or error first flips a shared
 * AtomicBoolean delivers the single callback and stat report; later outcomes are dropped.
 * requestTokenFromServer checks the required fields, initialises the auth SDK once, sends a JSON
 * body and unpacks a nested JSON reply.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.auth.MspAuthClient;
import com.heytap.mspsdk.auth.api.inter.DataCallBack;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 下载token请求器
 */
public abstract class MarketTokenRequester {
    private static final String TAG = "MarketTokenRequester";
    /**
     * Guarded by initLock. It is set true in finally even when init throws, so init is attempted
     * only once per process.
     */
    private static volatile boolean initialized;
    private static final Object initLock = new Object();

    public static class TokenRequest {
        private final String packageName;
        private final String systemId;
        private final String appSecret;
        /**
         * The builder starts this at 5000 and has no setter for it, so requests built through it
         * carry 5000 ms.
         */
        private final long timeout;

        public String getAppSecret() {
            return appSecret;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSystemId() {
            return systemId;
        }

        public long getTimeout() {
            return timeout;
        }

        private TokenRequest(TokenRequestBuilder tokenRequestBuilder) {
            this.packageName = tokenRequestBuilder.packageName;
            this.systemId = tokenRequestBuilder.systemId;
            this.appSecret = tokenRequestBuilder.appSecret;
            this.timeout = tokenRequestBuilder.timeout;
        }

        @Override
        public String toString() {
            // The secret is printed as a mask, so request objects can be logged.
            return "TokenRequest{" +
                    "packageName='" + packageName + '\'' +
                    ", systemId='" + systemId + '\'' +
                    ", appSecrete='***'" +
                    ", timeout=" + timeout +
                    '}';
        }

        public static class TokenRequestBuilder {
            String packageName;
            String systemId;
            String appSecret;
            long timeout = 5000;

            public TokenRequestBuilder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            public TokenRequestBuilder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public TokenRequestBuilder setSystemId(String systemId) {
                this.systemId = systemId;
                return this;
            }

            public TokenRequest build() {
                return new TokenRequest(this);
            }
        }
    }

    public static abstract class TokenCallback {
        public abstract void onTokenLoad(String token);

        public abstract void onError(int code, String message);
    }

    private static String getTokenUrl() {
        return "https://forward-service.example/api/forward/service-forward/appstore-download-token";
    }

    /**
     * 请求下载token
     */
    public static void requestTokenWithTimeout(final Context context, final FeedNativeAd nativeAd, final TokenRequest tokenRequest, final TokenCallback callback) {
        // Shared by the timeout and both server outcomes, so the caller's callback and the stat
        // report fire exactly once.
        final AtomicBoolean hasResult = new AtomicBoolean(false);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogTool.iArray(TAG, "requestToken: timeout ",
                        ", tokenRequest = ", tokenRequest,
                        ", nativeAd = ", NativeAdUtilities.toSimpleString(nativeAd));

                if (hasResult.compareAndSet(false, true)) {
                    callback.onError(-10004, "time out");
                    // 上报统计
                    reportTokenStat(context, nativeAd, tokenRequest, -10004, "time out", "fail");
                }
            }
        };
        long timeout = tokenRequest.getTimeout();
        // A zero or negative timeout falls back to 5000 ms.
        if (timeout <= 0) {
            timeout = 5 * 1000;
        }
        // 超时回调
        MainHandler.handler().postDelayed(runnable, timeout);
        requestTokenFromServer(context, tokenRequest, new TokenCallback() {
            @Override
            public void onTokenLoad(String token) {
                LogTool.iArray(TAG, "onTokenLoad: hasToken = ", !TextUtils.isEmpty(token),
                        ", tokenRequest = ", tokenRequest,
                        ", nativeAd = ", NativeAdUtilities.toSimpleString(nativeAd));
                // Cancels the pending timeout. The compareAndSet still covers a timeout that has
                // already started running.
                MainHandler.handler().removeCallbacks(runnable);
                if (hasResult.compareAndSet(false, true)) {
                    callback.onTokenLoad(token);
                    // 上报统计
                    reportTokenStat(context, nativeAd, tokenRequest, 0, "", "success");
                }
            }

            @Override
            public void onError(int code, String message) {
                LogTool.iArray(TAG, "onError: code = ", code, ", message = ", message,
                        ", tokenRequest = ", tokenRequest,
                        ", nativeAd = ", NativeAdUtilities.toSimpleString(nativeAd));
                MainHandler.handler().removeCallbacks(runnable);
                if (hasResult.compareAndSet(false, true)) {
                    callback.onError(code, message);
                    // 上报统计
                    reportTokenStat(context, nativeAd, tokenRequest, code, message, "fail");
                }
            }
        });
    }

    public static void reportTokenStat(Context context, FeedNativeAd nativeAd, TokenRequest tokenRequest, int code, String msg, String type) {
        sendTokenStat(context,nativeAd,tokenRequest,code,msg,type);
    }

    public static void sendTokenStat(Context context, FeedNativeAd nativeAd, TokenRequest tokenRequest, int code, String msg, String type) {
        Stat.newStat(context, 125)
                .putStatUrl(Stat.newStatMsgObject()
                        .put("downloadPackageName", tokenRequest.getPackageName())
                        .put("systemId", tokenRequest.getSystemId())
                        .put("appSecrete", TextUtils.isEmpty(tokenRequest.getAppSecret()) ? "" : "***")
                        .getStatMsg())
                .putStatCode(String.valueOf(code))
                .putStatMsg(msg)
                .putStatType(type)
                .setFeedNativeAd(nativeAd)
                .fire();
    }

    private static void initMspAuthSdk(Context context) {
        synchronized (initLock) {
            if (!initialized) {
                try {
                    MspAuthClient.init(context.getApplicationContext());
                    LogTool.i(TAG, "msp auth sdk init");
                } catch (Throwable e) {
                    LogTool.e(TAG, "msp auth sdk init error:", e);
                } finally {
                    initialized = true;
                }
            }
        }
    }

    private static void requestTokenFromServer(Context context, TokenRequest tokenRequest, final TokenCallback callback) {
        String systemId = tokenRequest.getSystemId();
        final String downloadPackageName = tokenRequest.getPackageName();
        String appSecrete = tokenRequest.getAppSecret();
        // If any of the three fields is empty, the method fails with -10002 synchronously, and no
        // SDK init or network call happens.
        if (TextUtils.isEmpty(systemId) || TextUtils.isEmpty(downloadPackageName) || TextUtils.isEmpty(appSecrete)) {
            callback.onError(-10002, "systemId = " + systemId + ", packageName = " + downloadPackageName + ", appSecrete = " + (TextUtils.isEmpty(appSecrete) ? appSecrete : "***"));
            return;
        }
        try {
            initMspAuthSdk(context);
            Map<String, String> headParams = new HashMap<>();
            headParams.put("msp-serviceId", "appstore-download-token");
            headParams.put("msp-serviceNum", "download");
            JSONObject bizParams = new JSONObject();
            bizParams.put("systemId", tokenRequest.getSystemId());
            bizParams.put("adPkgName", tokenRequest.getPackageName());
            bizParams.put("mediaPkgName", context.getPackageName());

            // The body carries the system id, the ad package and the host app's own package name
            // as UTF-8 JSON.
            byte[] content = bizParams.toString().getBytes(Charset.forName("UTF-8"));
            MspAuthClient.auth(getTokenUrl(), tokenRequest.getAppSecret(), headParams, content, new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    byte[] bytes = (byte[]) o;
                    try {
                        String stringSecrete = new String(bytes);
                        LogTool.i(TAG, "onSuccess: responseData length = " + stringSecrete.length());
                        JSONObject jsonObject = new JSONObject(stringSecrete);
                        // The reply is nested. For
                        // {"data":"{\"ret\":0,\"msg\":\"\",\"data\":\"abc\"}"} the token is abc.
                        // If the outer data field is missing, code stays -10001.
                        String data = jsonObject.optString("data");
                        int code = -10001;
                        String msg = "";
                        String token = "";
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataObj = new JSONObject(data);
                            code = dataObj.optInt("ret", -10001);
                            msg = dataObj.optString("msg");
                            token = dataObj.optString("data");
                        }
                        // A token equal to "null" in any case counts as missing, as does any
                        // nonzero ret.
                        if (code == 0 && !TextUtils.isEmpty(token) && !"null".equalsIgnoreCase(token)) {
                            callback.onTokenLoad(token);
                        } else {
                            // Goes through this listener's own onFailed, which turns a null code
                            // into -10001.
                            onFailed(code, msg);
                        }
                    } catch (Throwable e) {
                        // Bad or unparsable reply content is reported as -10003 with the exception
                        // message.
                        onFailed(-10003, FeedUtilities.getExceptionMessage(e));
                    }
                }

                @Override
                public void onFailed(Integer errorCode, String errorMessage) {
                    callback.onError(null == errorCode ? -10001 : errorCode, errorMessage);
                }
            });
        } catch (Throwable e) {
            // Failures while initialising or building the request are reported through the same
            // callback with -10003.
            callback.onError(-10003, FeedUtilities.getExceptionMessage(e));
        }
    }

}
