/*
 * Provides one lazily created, process-wide restore-app manager that forwards both operations,
 * listing the apps to restore and restoring one by package name, to a RestoreAppManagerImpl built
 * from a Context. getInstance uses double-checked locking on the class with a volatile field, so
 * only the first caller's Context reaches the constructor and later Context arguments are ignored.
 */
package com.ixtavio.cmn.third.restore.app.api;

import android.content.Context;

import com.ixtavio.cmn.third.restore.app.manager.RestoreAppManager2;
import com.ixtavio.cmn.third.restore.app.manager.RestoreAppManagerImpl;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoListResult;

/**
 * 还原APP 管理类
 */
public class RestoreAppManager implements RestoreAppManager2 {

    /**
     * Public and non-final: assigning another RestoreAppManager2 here redirects both forwarded
     * calls.
     */
    public RestoreAppManager2 mIRestoreAppManager;

    public RestoreAppManager(Context context) {
        mIRestoreAppManager = new RestoreAppManagerImpl(context);
    }

    @Override
    public RestoreAppInfoListResult getAllRestoreAppInfo() {
        return mIRestoreAppManager.getAllRestoreAppInfo();
    }

    @Override
    public void restoreApp(String packageName, IRestoreAppListener listener) {
        mIRestoreAppManager.restoreApp(packageName, listener);
    }

    /*-------------------------------- 单例 -----------------------------------*/

    public static volatile RestoreAppManager sRestoreAppManager;

    /**
     * 获取还原APP管理实例
     *
     * @param context 上下文
     * @return 返回还原APP管理实例
     */
    public static RestoreAppManager getInstance(Context context) {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two racing threads from each creating one.
        if (sRestoreAppManager == null) {
            synchronized (RestoreAppManager.class) {
                if (sRestoreAppManager == null) {
                    sRestoreAppManager = new RestoreAppManager(context);
                }
            }
        }
        return sRestoreAppManager;
    }
}
