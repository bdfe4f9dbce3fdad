/*
 * Looks up whether a package appears in the restore-app list from RestoreAppManager, through one
 * process-wide instance that caches the whole list result. The cache can be warmed in the
 * background with cacheRestoreAppListIfNeed or filled inline with syncCacheRestoreAppListIfNeed.
 * getRestoreAppInfo first checks a map of packages reported through putRestoreAppFailed, then the
 * cached list, and answers with a code and a message. Every outcome of getRestoreAppInfo is logged
 * before it returns.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.restore.app.api.RestoreAppManager;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfo;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoListResult;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoResult;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RestoreAppHelper {
    /**
     * Holds the application context, or AppContext.get() when the constructor receives null, so
     * the singleton does not keep a shorter-lived caller context alive.
     */
    public Context mContext;
    //缓存
    public volatile RestoreAppInfoListResult mRestoreAppInfoListResult = null;

    public RestoreAppHelper(Context context) {
        mContext = context != null ? context.getApplicationContext() : AppContext.get();
    }

    public static volatile RestoreAppHelper sRestoreAppHelper = null;

    /**
     * Double-checked locking on the volatile field: the context from the first call builds the
     * instance, and the context arguments of later calls are ignored.
     */
    public static RestoreAppHelper getInstance(Context context) {
        if (sRestoreAppHelper == null) {
            synchronized (RestoreAppHelper.class) {
                if (sRestoreAppHelper == null) {
                    sRestoreAppHelper = new RestoreAppHelper(context);
                }
            }
        }
        return sRestoreAppHelper;
    }

    /**
     * Does not block: if nothing is cached yet, the fetch is scheduled on the IO pool. Two quick
     * calls may both schedule a task, but the synchronized fetch makes the second one do nothing
     * once the first has stored a result.
     */
    public void cacheRestoreAppListIfNeed() {
        if (mRestoreAppInfoListResult == null) {
            ThreadPoolTool.io().execute(new Runnable() {
                public void run() {
                    syncCacheRestoreAppListIfNeed();
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent callers fetch at most once. If the fetch yields null, the
     * cache stays empty and the next call tries again.
     */
    public synchronized void syncCacheRestoreAppListIfNeed() {
        if (mRestoreAppInfoListResult == null) {
            mRestoreAppInfoListResult = RestoreAppManager.getInstance(mContext).getAllRestoreAppInfo();
        }
    }

    /**
     * Checks run in this order: an empty name gives 10005, a package in the failed map gives 1004,
     * no cached list gives 1003, and a list code other than 1 passes through. An empty list gives
     * 1002, a match gives 1 with the entry, and anything else gives 1001. Because of this order, a
     * failed-install mark wins even when the package is in the list.
     */
    public RestoreAppInfoResult getRestoreAppInfo(String pkgName, boolean onlyMemory) {
        RestoreAppInfoResult restoreAppInfoResult = new RestoreAppInfoResult();
        if (TextUtils.isEmpty(pkgName)) {
            restoreAppInfoResult.code = 10005;
            restoreAppInfoResult.msg = "incoming pkgName Illegal";
            printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
            return restoreAppInfoResult;
        }

        //首先判断该pkgName是否已经在安装失败Map中存在，如果已经存在，直接返回1004
        if (mInstalledFailedAppMap.containsKey(pkgName)) {
            restoreAppInfoResult.code = 1004;
            restoreAppInfoResult.msg = "restore app installed failed";
            printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
            return restoreAppInfoResult;
        }

        // When onlyMemory is true, the call never waits on a fetch and uses only what a background
        // warm-up has stored; until that warm-up finishes, the answer is 1003.
        if (onlyMemory == false) {
            syncCacheRestoreAppListIfNeed();
        }

        if (mRestoreAppInfoListResult == null) {
            restoreAppInfoResult.code = 1003;
            restoreAppInfoResult.msg = "restore app list result is null";
            printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
            return restoreAppInfoResult;
        }

        // A list result whose code is not 1 is treated as a failure, and its own code and message
        // are copied into the answer unchanged.
        if (mRestoreAppInfoListResult.code != 1) {
            restoreAppInfoResult.code = mRestoreAppInfoListResult.code;
            restoreAppInfoResult.msg = mRestoreAppInfoListResult.msg;
            printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
            return restoreAppInfoResult;
        }

        List<RestoreAppInfo> restoreAppInfoList = mRestoreAppInfoListResult.restoreAppInfoList;
        if (restoreAppInfoList == null || restoreAppInfoList.size() == 0) {
            restoreAppInfoResult.code = 1002;
            restoreAppInfoResult.msg = "restore app list empty";
            printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
            return restoreAppInfoResult;
        }

        // Linear scan in list order: null entries are skipped, and the first entry whose package
        // name equals pkgName is returned.
        for (RestoreAppInfo restoreAppInfo : restoreAppInfoList) {
            if (restoreAppInfo == null) {
                continue;
            }

            if (TextUtils.equals(restoreAppInfo.pkgName, pkgName)) {
                restoreAppInfoResult.code = 1;
                restoreAppInfoResult.msg = "success";
                restoreAppInfoResult.restoreAppInfo = restoreAppInfo;
                printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
                return restoreAppInfoResult;
            }
        }

        restoreAppInfoResult.code = 1001;
        restoreAppInfoResult.msg = "pkg not in restore app list";
        printGetRestoreAppInfoResult(pkgName, onlyMemory, restoreAppInfoResult);
        return restoreAppInfoResult;
    }

    public final void printGetRestoreAppInfoResult(String pkgName, boolean onlyMemory, RestoreAppInfoResult restoreAppInfoResult) {
        LogTool.i("RestoreAppHelper", "getRestoreAppInfo pkgName:" + pkgName + " onlyMemory:" + onlyMemory + " restoreAppInfoResult:" + restoreAppInfoResult);
    }

    /**
     * Maps a package name to the code given to putRestoreAppFailed; getRestoreAppInfo looks only
     * at whether the key exists, not at the stored code.
     */
    public final ConcurrentHashMap mInstalledFailedAppMap = new ConcurrentHashMap();

    /**
     * Empty or null names are ignored; a second put for the same package overwrites the earlier
     * code.
     */
    public void putRestoreAppFailed(String pkgName, int code) {
        if (!TextUtils.isEmpty(pkgName)) {
            LogTool.i("RestoreAppHelper", "put installedFailedAppMap pkgName:" + pkgName + " code:" + code);
            mInstalledFailedAppMap.put(pkgName, code);
        }
    }
}
