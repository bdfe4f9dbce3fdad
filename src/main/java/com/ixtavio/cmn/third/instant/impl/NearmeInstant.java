/*
 * Launches instant requests through the nearme router SDK and reports results to an optional
 * InstantCallback. Both launch methods validate context, app, sign and request, then set the
 * request URL, an optional response callback and an optional from string on an Instant.Builder,
 * build it and call request; the platform variant also calls signAsPlatform. Bad parameters, a
 * null response and a thrown exception all reach the callback as code -10000, while an SDK
 * response code of 1 is reported as success and any other code is passed on with its message.
 * Version and install queries return "" or false when context is null or the SDK throws.
 */
package com.ixtavio.cmn.third.instant.impl;

import android.content.Context;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.instant.InstantCallback;

/**
 * nearme instant
 */
public class NearmeInstant implements IInstant {
    private static final String TAG = "OldInstant";

    /**
     * 获取版本名称
     */
    @Override
    public String getVersion(Context context) {
        String version = "";
        // A null context skips the SDK call and returns the empty string.
        if (context != null) {
            try {
                version = Instant.getVersion(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        return version;
    }


    /**
     * 跳转接口
     *
     * @param app             分配标识，申请时提供
     * @param sign            签名，申请时提供
     * @param request         OAPS请求串URL
     * @param scene           OAPS请求来源标识
     * @param traceId         用户行为标识
     * @param instantCallback 状态回调
     */
    @Override
    public void startInstant(Context context, String app, String sign, String request, String scene, String traceId, final InstantCallback instantCallback) {
        try {
            // scene and traceId are not checked; only a null context or a null or empty app, sign
            // or request fails early.
            if (context == null || StringTool.isNullOrEmpty(app) || StringTool.isNullOrEmpty(sign) || StringTool.isNullOrEmpty(request)) {
                if (instantCallback != null) {
                    instantCallback.onFail(-10000, "instant params has error");
                }
                return;
            }
            Instant.Builder builder = Instant.createBuilder(app, sign);
            builder.setRequestUrl(request);
            // With no callback, none is registered, so the SDK response is not observed at all.
            if (instantCallback != null) {
                builder.setCallback(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response == null) {
                            if (instantCallback != null) {
                                instantCallback.onFail(-10000, "instant response is null");
                            }
                            return;
                        }
                        // Code 1 is the only success value; any other code, such as 0, goes to
                        // onFail with the SDK's own message.
                        if (1 == response.getCode()) {
                            if (instantCallback != null) {
                                instantCallback.onSuccess(response.getCode(), "success");
                            }
                        } else {
                            if (instantCallback != null) {
                                instantCallback.onFail(response.getCode(), response.getMsg());
                            }
                        }
                    }
                });
            }
            // The from string is attached only when non-empty, so a blank result leaves the
            // builder without a from value.
            String from = Instant.createFromBuilder().setScene(scene).setTraceId(traceId).build();
            if (!StringTool.isNullOrEmpty(from)) {
                builder.setFrom(from);
            }
            // All builder settings must be applied before build, since request sends the built
            // Instant.
            Instant instant = builder.build();
            instant.request(context);
            // the signature is masked so it does not end up in logs
            LogTool.i(TAG, "startInstant origin:" + app + " secerect:***" + " oaps:" + request + " scene:" + scene + " traceId:" + traceId);
        } catch (Exception e) {
            // Exceptions from validation, building or request all end here and are reported as
            // code -10000.
            LogTool.w(TAG, "", e);
            if (instantCallback != null) {
                instantCallback.onFail(-10000, "instant run occured exception");
            }
        }
    }

    /**
     * Same validation and response mapping as startInstant, with the builder additionally marked
     * to sign as the platform.
     */
    @Override
    public void startInstantByPlatform(Context context, String app, String sign, String request, String scene, String traceId, final InstantCallback instantCallback) {
        try {
            if (context == null || StringTool.isNullOrEmpty(app) || StringTool.isNullOrEmpty(sign) || StringTool.isNullOrEmpty(request)) {
                if (instantCallback != null) {
                    instantCallback.onFail(-10000, "instant params has error");
                }
                return;
            }
            Instant.Builder builder = Instant.createBuilder(app, sign);
            builder.setRequestUrl(request);
            if (instantCallback != null) {
                builder.setCallback(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response == null) {
                            if (instantCallback != null) {
                                instantCallback.onFail(-10000, "instant response is null");
                            }
                            return;
                        }
                        if (1 == response.getCode()) {
                            if (instantCallback != null) {
                                instantCallback.onSuccess(response.getCode(), "success");
                            }
                        } else {
                            if (instantCallback != null) {
                                instantCallback.onFail(response.getCode(), response.getMsg());
                            }
                        }
                    }
                });
            }
            // Applied to the same builder flow as startInstant, after the callback and before the
            // from string and build.
            builder.signAsPlatform();
            String from = Instant.createFromBuilder().setScene(scene).setTraceId(traceId).build();
            if (!StringTool.isNullOrEmpty(from)) {
                builder.setFrom(from);
            }
            Instant instant = builder.build();
            instant.request(context);
            // the signature is masked so it does not end up in logs
            LogTool.i(TAG, "startInstantByPlatform origin:" + app + " secerect:***" + " oaps:" + request + " scene:" + scene + " traceId:" + traceId);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
            if (instantCallback != null) {
                instantCallback.onFail(-10000, "instant run occured exception");
            }
        }
    }

    @Override
    public boolean isInstantPlatformInstalled(Context context) {
        boolean installed = false;
        if (context != null) {
            try {
                // SDK exceptions are logged and leave installed false.
                installed = Instant.isInstantPlatformInstalled(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        return installed;
    }
}
