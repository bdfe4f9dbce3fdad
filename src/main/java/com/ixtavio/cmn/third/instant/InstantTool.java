/*
 * Gives static access to one lazily created IInstant backend and forwards version, launch and
 * platform-check calls to it. The backend is chosen once: the oplus SDK is tried first, and the
 * nearme SDK only if that attempt throws. Each forwarding method catches exceptions, logs them and
 * returns an empty string, false or nothing, so SDK errors do not reach callers.
 */
package com.ixtavio.cmn.third.instant;

import android.content.Context;

import com.oplus.instant.router.Instant;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.instant.impl.IInstant;
import com.ixtavio.cmn.third.instant.impl.NearmeInstant;
import com.ixtavio.cmn.third.instant.impl.OplusInstant;

/**
 * instant工具类
 */
public abstract class InstantTool {
    private static final String TAG = "InstantTool";

    /**
     * volatile makes the instance written inside the lock visible to the unlocked fast-path read
     * in getInstance.
     */
    public static volatile IInstant sInstance;

    /**
     * 获取单实例
     */
    public static IInstant getInstance() {
        // Fast path with no locking once the instance exists; if createInstant returned null,
        // every call falls through to the lock and tries creation again.
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (InstantTool.class) {
            if (sInstance == null) {
                sInstance = createInstant();
            }
            return sInstance;
        }
    }

    /**
     * 创建instant，优先使用oplus sdk，不可用时使用nearme sdk
     */
    public static IInstant createInstant() {
        IInstant instant = null;
        try {
            // The static SDK call runs before construction so that a missing oplus SDK class
            // throws here, usually as an Error rather than an Exception, which is why Throwable is
            // caught.
            LogTool.i(TAG, "getInstantInstance sdkVersion:" + Instant.getSDKVersion());
            instant = new OplusInstant();
        } catch (Throwable e) {
        }

        // Reached only when the oplus attempt threw; if the nearme attempt also throws, null is
        // returned.
        if (instant == null) {
            try {
                LogTool.i(TAG, "getInstantInstance sdkVersion:" + com.nearme.instant.router.Instant.getSDKVersion());
                instant = new NearmeInstant();
            } catch (Throwable e) {
            }
        }
        return instant;
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            // A null instance makes this call throw NullPointerException, which the catch turns
            // into the empty default.
            version = getInstance().getVersion(context);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return version;
    }

    /**
     * 跳转API接口
     * * @param context 上下文对象context
     * * @param app 分配标识，申请时提供
     * * @param sign 签名，申请时提供
     * * @param request OAPS请求串URL
     * * @param scene OAPS请求来源标识
     * * @param traceId 用户行为标识
     * * @param instantCallback 状态回调
     */
    public static void startInstant(Context context, String app, String sign, String request, String scene, String traceId, InstantCallback instantCallback) {
        try {
            getInstance().startInstant(context, app, sign, request, scene, traceId, instantCallback);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
    }

    /**
     * 跳转接口，以平台身份签名
     */
    public static void startInstantByPlatform(Context context, String app, String sign, String request, String scene, String traceId, InstantCallback instantCallback) {
        try {
            getInstance().startInstantByPlatform(context, app, sign, request, scene, traceId, instantCallback);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
    }

    /**
     * 检测终端中是否已安装即时服务平台
     */
    public static boolean isInstantPlatformInstalled(Context context) {
        boolean installed = false;
        try {
            installed = getInstance().isInstantPlatformInstalled(context);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return installed;
    }

}
