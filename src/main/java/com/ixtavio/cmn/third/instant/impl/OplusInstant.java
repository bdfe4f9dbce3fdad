/*
 * Launches instant requests through the oplus router SDK, which InstantTool prefers, and reports
 * the outcome to an optional InstantCallback. startInstant and startInstantByPlatform share one
 * flow: validate context, app, sign and request, set the request URL and an optional response
 * callback on an Instant.Builder, attach a from string built from scene and traceId, then build
 * and request; the platform variant also calls signAsPlatform. Each response is logged as received
 * before it is mapped, with code 1 reported as success and other codes passed on with their
 * message. Version and install queries fall back to "" or false on a null context or an SDK
 * exception.
 */
package com.ixtavio.cmn.third.instant.impl;

import android.content.Context;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.instant.InstantCallback;

/**
 * oplus instant
 */
public class OplusInstant implements IInstant {
    private static final String TAG = "NewInstant";

    /**
     * 获取版本名称
     */
    @Override
    public String getVersion(Context context) {
        String version = "";
        // Only a non-null context reaches the SDK; otherwise the empty default is returned without
        // logging.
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
            // Failures here reach the callback as -10000, the same code used for a null response
            // and for caught exceptions, so callers cannot tell these cases apart by code.
            if (context == null || StringTool.isNullOrEmpty(app) || StringTool.isNullOrEmpty(sign) || StringTool.isNullOrEmpty(request)) {
                if (instantCallback != null) {
                    instantCallback.onFail(-10000, "instant params has error");
                }
                return;
            }
            Instant.Builder builder = Instant.createBuilder(app, sign);
            builder.setRequestUrl(request);
            // The callback wrapper is installed only when a caller callback exists; without one
            // the response is neither logged nor mapped.
            if (instantCallback != null) {
                builder.setCallback(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        // Logged before the null check, so a null response is also recorded.
                        LogTool.iArray(TAG, "startInstant response:", response);
                        if (response == null) {
                            if (instantCallback != null) {
                                instantCallback.onFail(-10000, "instant response is null");
                            }
                            return;
                        }
                        // Code 1 is the only success value; a code such as 0 is forwarded to
                        // onFail together with response.getMsg().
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
            // scene and traceId are passed to the from builder as given, even when null or empty;
            // the result is attached only when non-empty.
            String from = Instant.createFromBuilder().setScene(scene).setTraceId(traceId).build();
            if (!StringTool.isNullOrEmpty(from)) {
                builder.setFrom(from);
            }
            Instant instant = builder.build();
            instant.request(context);
            // the signature is masked so it does not end up in logs
            LogTool.i(TAG, "startInstant origin:" + app + " secerect:***" + " oaps:" + request + " scene:" + scene + " traceId:" + traceId);
        } catch (Exception e) {
            // Catches exceptions from building and requesting; the callback, if present, receives
            // -10000 after the warning is logged.
            LogTool.w(TAG, "", e);
            if (instantCallback != null) {
                instantCallback.onFail(-10000, "instant run occured exception");
            }
        }
    }

    /**
     * Same checks and response mapping as startInstant, differing only in the signAsPlatform call
     * and the log labels.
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
                        LogTool.iArray(TAG, "startInstantByPlatform response:", response);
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
            // Must precede build, which fixes the builder's settings into the Instant that request
            // sends.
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
                // SDK exceptions are logged and leave the result false.
                installed = Instant.isInstantPlatformInstalled(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        return installed;
    }
}
