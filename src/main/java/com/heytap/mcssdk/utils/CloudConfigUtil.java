/*
 * Fetches an app API call limit from a cloud config service at most once per 24 hours and caches
 * it in PrefsStore. One shared instance keeps the area code, so setAreaCode only affects requests
 * started after it. doCloudLimitConfigRequest checks the stored pull time, builds a
 * CloudConfigCtrl, creates a CloudConfigService and subscribes once for the result. On success the
 * limit and the pull time are saved, and on failure nothing is written.
 */
package com.heytap.mcssdk.utils;

import android.content.Context;

import com.heytap.mcssdk.cloudconfig.CloudConfigService;
import com.heytap.mcssdk.cloudconfig.CloudLogHook;
import com.heytap.mcssdk.mode.CloudAppLimitBean;
import com.oplus.common.LogLevel;
import com.oplus.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.Env;
import com.oplus.nearx.cloudconfig.api.AreaCode;
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo;
import com.oplus.nearx.cloudconfig.observable.Scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CloudConfigUtil {
    /**
     * Defaults to CN and is read only when a request builds its CloudConfigCtrl.
     */
    public AreaCode mAreaCode = AreaCode.CN;

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once.
     */
    public static class InstanceHolder {
        public static final CloudConfigUtil instance = new CloudConfigUtil();

        public static CloudConfigUtil getInstance() {
            return instance;
        }
    }

    public static CloudConfigUtil getInstance() {
        return InstanceHolder.getInstance();
    }

    // The cloud config is pulled at most once a day.
    public final boolean checkPullCloudConfigTime() {
        long lastPullCloudConfigTime = PrefsStore.getInstance().getLong("KEY_PULL_CLOUD_CONFIG_TIME");
        // The window is 86,400,000 ms, so a pull saved at time T allows the next one only after T
        // + 86,400,000, because the comparison is strict.
        return System.currentTimeMillis() - lastPullCloudConfigTime > (1000L * 60 * 60 * 24);
    }

    public void doCloudLimitConfigRequest(Context context) {
        if (!checkPullCloudConfigTime()) {
            Logger.log("mcssdk---", "checkPullCloudConfigTime is false");
            return;
        }

        Env env = getEnv();
        ApkBuildInfo buildInfo = new ApkBuildInfo();

        CloudConfigCtrl cloudConfigCtrl = new CloudConfigCtrl.Builder()
                .productId("57913")
                .apiEnv(env)
                .fireUntilFetched()
                .setBuildInfo(buildInfo)
                .defaultConfigs(CloudConfigService.class)
                .logLevel(LogLevel.LEVEL_VERBOSE)
                .logHook(new CloudLogHook())
                .areaCode(mAreaCode)
                .build(context);

        CloudConfigService cloudConfigService = cloudConfigCtrl.create(CloudConfigService.class);
        // This bean is built with apiMaxCount 2 and passed to getAppLimitBean.
        CloudAppLimitBean bean = new CloudAppLimitBean(2);

        cloudConfigService.getAppLimitBean(bean)
                .subscribeOn(Scheduler.main())
                .subscribeOnce(new Function1<CloudAppLimitBean, Unit>() {
                    @Override
                    public Unit invoke(CloudAppLimitBean cloudAppLimitBean) {
                        PrefsStore.getInstance().putInt("KEY_API_MAX_COUNT", cloudAppLimitBean.getApiMaxCount());
                        // The pull time is written only on success, so after a failed fetch the
                        // next call passes the time check and retries.
                        PrefsStore.getInstance().putLong("KEY_PULL_CLOUD_CONFIG_TIME", System.currentTimeMillis());
                        Logger.log("CloudAppLimitBean apiCount: " + cloudAppLimitBean.getApiMaxCount());
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        return null;
                    }
                });
    }

    public final Env getEnv() {
        return Env.RELEASE;
    }

    public void setAreaCode(AreaCode code) {
        mAreaCode = code;
    }
}
