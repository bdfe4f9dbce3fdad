/*
 * Wraps an optional logging library: a class-load check records whether it is present, init builds
 * and starts one Logger from fixed settings, and logd and checkUploadLog forward to that Logger.
 * Both forwarding methods also need setEnableLog(true) and a finished init; otherwise they return
 * without doing anything, so earlier calls are dropped, not queued.
 */
package com.oplus.nearx.track.internal.log;

import android.content.Context;
import android.util.Log;

import com.heytap.log.Logger;
import com.heytap.log.Settings;
import com.heytap.log.uploader.ResponseWrapper;
import com.heytap.log.uploader.UploadManager;
import com.oplus.stdid.sdk.StdIDSDK;

public class HLogManager {
    public Context mContext;
    /**
     * Shared manager, created lazily by getInstance.
     */
    public static HLogManager hLogManager;
    /**
     * Set once by the static block; false means every logging method does nothing.
     */
    public static boolean isSupportHLog;
    public Logger hlog = null;
    public final String LOG_BUSINESS = "obus";
    public final String LOG_REASON = "log_record";

    static {
        // Loading the Logger class fails when the library is absent; catching Throwable also
        // covers linkage errors, so this class still loads and only the flag changes.
        try {
            Class.forName(Logger.class.getName());
            isSupportHLog = true;
        } catch (Throwable ignored) {
            isSupportHLog = false;
        }
    }

    public HLogManager() {
    }

    public static HLogManager getInstance() {
        if (hLogManager == null) {
            synchronized (HLogManager.class) {
                // Second null test under the lock keeps two threads that both saw null from
                // creating two managers.
                if (hLogManager == null) {
                    hLogManager = new HLogManager();
                }
            }
        }
        return hLogManager;
    }

    /**
     * Makes init run once; later calls are ignored, even with another context.
     */
    public boolean logHasInit = false;

    public void init(Context context) {
        if (isSupportHLog && !logHasInit) {
            Log.e("HLogManager", "开始初始化HLOG");
            // The application context is kept, so the manager does not hold on to an Activity
            // passed in.
            mContext = context.getApplicationContext();
            Settings.IImeiProvider imeiProvider = () -> null;

            // Identifiers are read through StdIDSDK each time the Logger asks for them, using the
            // stored context; GUID is always null.
            Settings.IOpenIdProvider openIdProvider = new Settings.IOpenIdProvider() {
                @Override
                public String getOuid() {
                    return StdIDSDK.getOUID(mContext);
                }

                @Override
                public String getDuid() {
                    return StdIDSDK.getDUID(mContext);
                }

                @Override
                public String getGuid() {
                    return null;
                }
            };
            String mAppId = "YOUR_APP_ID";
            String mSecurityKey = "YOUR_SECURITY_KEY";
            Settings settings = new Settings.Builder(mContext, LOG_BUSINESS, mAppId, mSecurityKey, imeiProvider, openIdProvider)
                    .consoleLogLevel(3)
                    .fileLogLevel(3)
                    .fileExpireDays(7)
                    .setTracePkg("com.oplus.track.demo")
                    .setDebug(true)
                    .build(mContext);
            hlog = new Logger();
            hlog.init(settings);
            // Set only after Logger init returns; if building or starting the Logger throws, the
            // flag stays false and the next init call tries again.
            logHasInit = true;
        }
    }

    //当前是否线上去打印日志
    public boolean mEnableLog = false;

    /**
     * Writes only when the library is present, logging is enabled and init has created hlog.
     */
    public void logd(String tag, String msg) {
        if (isSupportHLog && mEnableLog) {
            if (hlog != null) {
                hlog.getSimpleLog().d(tag, msg);
            }
        }
    }

    /**
     * 一键上传日志
     */
    public void checkUploadLog() {
        if (isSupportHLog && mEnableLog) {
            if (hlog != null) {
                // Requests an upload with type 1 and reason "log_record"; the outcome is only
                // written to the Android log.
                hlog.reportUpload(1, this.LOG_REASON, new UploadManager.ReportUploaderListener() {
                    @Override
                    public void onReporterSuccess(ResponseWrapper success) {
                        Log.e("HLogManager", "log upload success");
                    }

                    @Override
                    public void onReporterFailed(String msg, UploadManager.ReportBody reportBody) {
                        Log.e("HLogManager", "log upload failed:" + msg);
                    }
                });
            }
        }
    }

    public boolean isSupportHLog() {
        return isSupportHLog;
    }

    /**
     * Only opens or closes the gate for logd and checkUploadLog; it does not call init.
     */
    public void setEnableLog(boolean enableLog) {
        this.mEnableLog = enableLog;
    }
}
