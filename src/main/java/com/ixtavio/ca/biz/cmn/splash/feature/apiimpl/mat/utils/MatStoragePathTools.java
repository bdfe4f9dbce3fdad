/*
 * Builds and caches two storage folders for splash material, a current one and an older one, under
 * the app's external files directory. Each getter fills its volatile cache on first use through
 * the matching init method. That method passes the root path through
 * ProcessIsolateUtils.getIsolateFileDirPath. With a null context, init logs and returns, so the
 * getter keeps returning an empty string and retries on the next call.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;

import java.io.File;

/**
 * mat storage path tools
 */
public abstract class MatStoragePathTools {
    private static final String TAG = "MatStoragePathTools";

    /**
     * Both caches stay empty until initialized; an empty value makes the getter initialize again.
     */
    public static volatile String splashFileStoragePath = "";
    public static volatile String oldSplashFileStoragePath = "";

    public static String getOldStoragePath(Context context) {
        if (TextUtils.isEmpty(oldSplashFileStoragePath)) {
            initOldStoragePath(context);
        }
        return oldSplashFileStoragePath;
    }

    public static String getSplashStoragePath(Context context) {
        if (TextUtils.isEmpty(splashFileStoragePath)) {
            initSplashStoragePath(context);
        }
        return splashFileStoragePath;
    }

    public static void initOldStoragePath(Context context) {
        if (null == context) {
            LogTool.w(TAG, "initOldSplashFileStoragePath failed, context is null!");
            return;
        }
        Context appContext = context.getApplicationContext();
        File storagePath = appContext.getExternalFilesDir("");
        // The old layout places material under .acs_v2/.mat inside the external files directory.
        String spRootPath = storagePath + File.separator + ".acs_v2" + File.separator + ".mat";
        oldSplashFileStoragePath = ProcessIsolateUtils.getIsolateFileDirPath(appContext, spRootPath);
        LogTool.d(TAG, "initOldSplashFileStoragePath:" + oldSplashFileStoragePath);
    }

    public static void initSplashStoragePath(Context context) {
        if (null == context) {
            LogTool.w(TAG, "initSplashFileStoragePath failed, context is null!");
            return;
        }
        Context appContext = context.getApplicationContext();
        File storagePath = appContext.getExternalFilesDir("");
        // Example: an external files directory of /x/files gives /x/files/.ca_cmn_splash_v1/.mat
        // before it is passed to getIsolateFileDirPath.
        String spRootPath = storagePath + File.separator + ".ca_cmn_splash_v1" + File.separator + ".mat";
        splashFileStoragePath = ProcessIsolateUtils.getIsolateFileDirPath(appContext, spRootPath);
        LogTool.d(TAG, "initSplashFileStoragePath:" + splashFileStoragePath);
    }
}
