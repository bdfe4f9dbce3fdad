/*
 * Builds a cloud configuration client once per instance and subscribes to two remote flags. Each
 * value that arrives is mirrored into an atomic boolean, and one of them is also written to
 * preferences. compareAndSet guards init, so repeated or concurrent calls build the client only
 * once, and the subscriptions run only after the client exists. Both flags start false and keep
 * their value until a callback delivers a non-null entity with data. Every step, including each
 * callback, catches Throwable and only logs it, so configuration failures never reach the caller.
 */
package com.ixtavio.ca.core.apiimpl.cloudconfig;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.nearx.tangramconfig.DynamicAreaHost;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.cloudconfig.entity.EnableIvSdkDataEntity;
import com.ixtavio.ca.core.innerapi.provider.cloudconfig.entity.LandScapeAdAsPortraitDataEntity;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.act.ActMgrTool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于管理cloudconfig的
 */
public class CloudConfigManagerImpl implements CloudConfigManager2 {

    private static final String TAG = "CloudConfigManagerImpl";

    public final Providers providers;
    public final Context context;

    /**
     * Becomes true on the first init and stays true even if building the client then throws, so
     * this instance does not retry a failed init.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Atomic so that a value written from a config callback can be read safely from other threads.
     */
    public final AtomicBoolean ivSdkEnabled = new AtomicBoolean(false);
    public final AtomicBoolean landscapeAdAsPortrait = new AtomicBoolean(false);

    public TangramConfigCtrl tangramConfigCtrl;

    public CloudConfigManagerImpl(Context context) {
        // Falls back to AppContext.get() when no context is given; otherwise it keeps the
        // application context rather than the caller's context.
        this.context = (context != null ? context.getApplicationContext() : AppContext.get());
        providers = Providers.getInstance(this.context);
        resetFlags();
    }

    @Override
    public void init(){
        try {
            if (initialized.compareAndSet(false, true)) {
                // Used only to log how long building the client and subscribing took.
                long start = System.currentTimeMillis();
                TangramConfigCtrl.Builder builder = new TangramConfigCtrl.Builder()
                        .productId("opos-ca-sdk")
                        .setBuildInfo(new ApkBuildInfo("", "", "CN"))
                        .setProcessName(ActMgrTool.getMyProName(context))
                        .areaHost(new DynamicAreaHost());

                // Dev builds use the test environment with verbose logging, and other builds use
                // the release environment.
                if (providers.isDev()) {
                    builder.apiEnv(Env.TEST).logLevel(LogLevel.LEVEL_VERBOSE);
                } else {
                    builder.apiEnv(Env.RELEASE);
                }

                tangramConfigCtrl = builder.build(context);
                // Runs after the assignment above; without a client, each subscribe method only
                // logs a warning and skips.
                subscribeLandscapeConfig();
                subscribeIvSdkConfig();

                LogTool.i(TAG, "initCloudConfig costTime:" + (System.currentTimeMillis() - start));
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "initCloudConfig", t);
        }
    }

    public final void subscribeLandscapeConfig() {
        try {
            if (tangramConfigCtrl != null) {
                // Captured when subscribing, so the callback logs show the delay until data
                // arrives.
                final long t1 = System.currentTimeMillis();
                tangramConfigCtrl.subcribeData("is_landscape_ad_as_portrait", LandScapeAdAsPortraitDataEntity.class, new AbsJSonCallBack<LandScapeAdAsPortraitDataEntity>() {

                    @Override
                    public void onConfigData(LandScapeAdAsPortraitDataEntity item,ConfigVersionInfo configVersionInfo) {
                        try {
                            LogTool.d(TAG, "onConfigData costTime:" + (System.currentTimeMillis() - t1) + " item:" + (item != null ? item.toString() : "null"));
                            // A null item or null data leaves the flag at its previous value.
                            if (item != null && item.data != null) {
                                landscapeAdAsPortrait.set(item.data.isLandscapeAdAsPortrait);
                            }
                        } catch (Throwable t) {
                            LogTool.w(TAG, "onConfigData", t);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable t) {
                        // Errors are only logged, and the flag keeps whatever value it had.
                        LogTool.w(TAG, "onError", t);
                    }

                    @Override
                    public void onOriginData(String jsonconfigs,ConfigVersionInfo configVersionInfo) {
                        try {
                            LogTool.d(TAG, "onOriginData costTime:" + (System.currentTimeMillis() - t1) + " jsonconfigs:" + jsonconfigs);
                        } catch (Throwable t) {
                            LogTool.w(TAG, "onOriginData", t);
                        }
                    }
                });
            } else {
                LogTool.w(TAG, "getConfig mTangramConfigCtrl is null");
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "subscribeConfigFromCloudSDK", t);
        }
    }

    public final void subscribeIvSdkConfig() {
        try {
            if (tangramConfigCtrl != null) {
                final long t1 = System.currentTimeMillis();
                tangramConfigCtrl.subcribeData("is_polygamma_ivsdk", EnableIvSdkDataEntity.class, new AbsJSonCallBack<EnableIvSdkDataEntity>() {

                    @Override
                    public void onConfigData(EnableIvSdkDataEntity item,ConfigVersionInfo configVersionInfo) {
                        try {
                            LogTool.d(TAG, "ivsdk onConfigData costTime:" + (System.currentTimeMillis() - t1) + " item:" + (item != null ? item.toString() : "null"));
                            if (item != null && item.data != null) {
                                // The same value goes into the atomic flag and into preferences
                                // under enable_iv_sdk.
                                ivSdkEnabled.set(item.data.enalbe_ivsdk);
                                PreferenceUtilities.putBoolean(context, "enable_iv_sdk", item.data.enalbe_ivsdk);
                            }
                        } catch (Throwable t) {
                            LogTool.w(TAG, "ivsdk onConfigData", t);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable t) {
                        // As with the landscape flag, errors leave the value unchanged.
                        LogTool.w(TAG, "ivsdk onError", t);
                    }

                    @Override
                    public void onOriginData(String jsonconfigs,ConfigVersionInfo configVersionInfo) {
                        try {
                            LogTool.d(TAG, "ivsdk onOriginData costTime:" + (System.currentTimeMillis() - t1) + " jsonconfigs:" + jsonconfigs);
                        } catch (Throwable t) {
                            LogTool.w(TAG, "ivsdk onOriginData", t);
                        }
                    }
                });
            } else {
                LogTool.w(TAG, "ivsdk getConfig mTangramConfigCtrl is null");
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "ivsdk subscribeConfigFromCloudSDK", t);
        }
    }

    /**
     * Sets only the two flags back to false. It does not clear initialized or unsubscribe, so
     * later callbacks can set the flags again.
     */
    public final void resetFlags() {
        ivSdkEnabled.set(false);
        landscapeAdAsPortrait.set(false);
    }
}
