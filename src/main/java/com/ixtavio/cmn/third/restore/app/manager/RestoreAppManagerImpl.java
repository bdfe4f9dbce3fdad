/*
 * Wraps the device's removable-app restore facility behind RestoreAppManager2. Listing restorable
 * apps reads straight from OplusPackageManager. A restore runs on an IO pool thread, binds to a
 * system service over AIDL and relays that service's callback. Both operations first pass
 * checkPrecondition, and every outcome is reported as an integer code, where 1 means success, plus
 * a message instead of an exception. The bound IRemovableApp proxy, the single ServiceConnection
 * and the latch/result pair that hands the connection event back to the waiting thread are shared
 * instance state, and binds are serialized by a static lock.
 */
package com.ixtavio.cmn.third.restore.app.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.OplusPackageManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.oplus.content.OplusRemovableAppInfo;
import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp;
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfo;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoListResult;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RestoreAppManagerImpl implements RestoreAppManager2 {

    /**
     * Static lock held for the whole of bindService, so at most one bind-and-wait runs at a time
     * across all instances; the pending latch and result below are only written while it is held.
     */
    private static final Object BIND_LOCK = new Object();
    private Context context;
    /**
     * Created on the first bind and reused after that, so every later bindService call passes this
     * same connection object.
     */
    private volatile ServiceConnection serviceConnection;
    /**
     * Set by each bindService call before it binds; the connection callback reads them to release
     * the thread that is waiting and to record a conversion error against that call's result.
     */
    private volatile CountDownLatch pendingConnectionLatch;
    private volatile BindResult pendingBindResult;

    private OplusPackageManager oplusPackageManager;
    /**
     * Remote proxy, set on connect and cleared on disconnect; while it is non-null, bindService
     * skips binding and reports success at once.
     */
    private volatile IRemovableApp removableApp;
    /**
     * Left false when the context is null or the SDK is below 33, but checkPrecondition reports
     * those cases first, so this flag only decides the outcome on supported devices.
     */
    private boolean aidlAvailable;

    /**
     * A null context leaves every field unset, and checkPrecondition then answers 10014 on every
     * call; on SDK 33 or later a failed package-manager lookup is only logged, leaving the field
     * null so calls answer 10002.
     */
    public RestoreAppManagerImpl(Context context) {
        if (null == context) {
            return;
        } else {
            this.context = context.getApplicationContext();
            if (isSupportedOs()) {
                try {
                    oplusPackageManager = OplusPackageManager.getOplusPackageManager(this.context);
                } catch (Throwable e) {
                    LogTool.i("RestoreAppManagerImpl", "getOplusPackageManager failed", e);
                }
                aidlAvailable = checkAidlClass();
            }
        }
    }

    /**
     * Outcomes: a failing precondition passes its own code, a null list gives 10016, a list with
     * no convertible entry gives 10004, a throw from the fetch or the conversion gives 10003, and
     * anything else that escapes gives 10099.
     */
    @Override
    public RestoreAppInfoListResult getAllRestoreAppInfo() {
        long start = System.currentTimeMillis();
        RestoreAppInfoListResult getAllRestoreAppListResult = new RestoreAppInfoListResult();
        try {
            int preCode = checkPrecondition();
            if (preCode == 1) {
                try {
                    List<OplusRemovableAppInfo> oplusRemovableAppInfoList = oplusPackageManager.getBusinessAppInfos();
                    if (null != oplusRemovableAppInfoList) {
                        getAllRestoreAppListResult.restoreAppInfoList = new ArrayList<RestoreAppInfo>();
                        for (OplusRemovableAppInfo oplusRemovableAppInfo : oplusRemovableAppInfoList) {
                            RestoreAppInfo restoreAppInfo = convertAppInfo(oplusRemovableAppInfo);
                            if (null != restoreAppInfo) {
                                getAllRestoreAppListResult.restoreAppInfoList.add(restoreAppInfo);
                            }
                        }
                        // Entries dropped by convertAppInfo do not count: three entries that all
                        // lack a package name end at 10004, while three with one blank name give a
                        // list of two and code 1.
                        if (getAllRestoreAppListResult.restoreAppInfoList.size() > 0 ) {
                            getAllRestoreAppListResult.code = 1;
                            getAllRestoreAppListResult.msg = "success";
                        } else {
                            getAllRestoreAppListResult.code = 10004;
                            getAllRestoreAppListResult.msg = "return business app list is empty";
                        }
                    } else {
                        getAllRestoreAppListResult.code = 10016;
                        getAllRestoreAppListResult.msg = "return business app list is null";
                    }
                } catch (Throwable e) {
                    getAllRestoreAppListResult.code = 10003;
                    getAllRestoreAppListResult.msg = e.getMessage();
                    LogTool.i("RestoreAppManagerImpl", "getBusinessAppInfos", e);
                }
            } else {
                getAllRestoreAppListResult.code = preCode;
                getAllRestoreAppListResult.msg = getErrorMessage(preCode);
            }
        } catch (Throwable e) {
            getAllRestoreAppListResult.code = 10099;
            getAllRestoreAppListResult.msg = e.getMessage();
            LogTool.w("RestoreAppManagerImpl", "getAllRestoreAppInfo", e);
        }
        LogTool.i("RestoreAppManagerImpl", "getAllRestoreAppInfo:" + getAllRestoreAppListResult + " costTime:" + (System.currentTimeMillis() - start));
        return getAllRestoreAppListResult;
    }

    /**
     * Returns at once, and the outcome reaches the listener from a pool thread. A null listener is
     * only logged, because there is nothing to report to. Checks run in this order: empty name
     * 10005, preconditions, already installed 10013, bind, then the actual restore. The
     * synchronized modifier covers only submitting the task, not the restore itself.
     */
    @Override
    public synchronized void restoreApp(final String pkgName, final IRestoreAppListener listener) {
        if (null == listener) {
            LogTool.w("RestoreAppManagerImpl", "restoreApp failed, restoreAppListener cannot be null!");
            return;
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Created first so its 30-second timeout covers the whole task, including a bind
                // wait of up to 10 seconds, and so the caller gets at most one callback, whichever
                // of the paths below or the timer finishes first.
                final TimeoutRestoreAppListener timeoutRestoreAppListener = new TimeoutRestoreAppListener(pkgName, listener);
                try {
                    if (TextUtils.isEmpty(pkgName)) {
                        timeoutRestoreAppListener.onRestoreFinished(10005, getErrorMessage(10005), new RestoreAppResponse(pkgName, null));
                        return;
                    }

                    int preCode = checkPrecondition();
                    if (preCode != 1) {
                        timeoutRestoreAppListener.onRestoreFinished(preCode, getErrorMessage(preCode), new RestoreAppResponse(pkgName, null));
                        return;
                    }
                    // A package that is already installed is not restored; 10013 is reported
                    // instead.
                    if (PkgMgrTool.hasPkgInstalled(context, pkgName)) {
                        timeoutRestoreAppListener.onRestoreFinished(10013, "already installed", new RestoreAppResponse(pkgName, null));
                        return;
                    }
                    // Blocks this pool thread for up to 10 seconds when no proxy is cached yet.
                    BindResult bindResult = bindService();
                    if (bindResult.code == 1) {
                        restoreAppReal(pkgName, timeoutRestoreAppListener);
                    } else {
                        timeoutRestoreAppListener.onRestoreFinished(bindResult.code, bindResult.message, new RestoreAppResponse(pkgName, null));
                    }
                } catch (Throwable e) {
                    timeoutRestoreAppListener.onRestoreFinished(10099, e.getMessage(), new RestoreAppResponse(pkgName, null));
                    LogTool.w("RestoreAppManagerImpl", "restoreApp", e);
                }
            }
        });
    }

    /**
     * Expects bindService to have returned 1 so that removableApp is set. Any throw while issuing
     * the remote call is reported as 10011; every later result arrives only through the client
     * stub.
     */
    private void restoreAppReal(final String pkgName, final IRestoreAppListener listener) {
        try {
            Bundle bundle = new Bundle();
            // The service receives this app's own package name under the key installer.
            bundle.putString("installer", context.getPackageName());
            removableApp.restoreRemovableApp(pkgName, new IRemovableAppClient.Stub() {
                @Override
                public void onRestoreFinished(int returnCode, String packageName, Intent sourceIntent) {
                    LogTool.i("RestoreAppManagerImpl", "onRestoreFinished returnCode:"
                            + returnCode + " packageName:" + pkgName + " intent:" + sourceIntent);
                    // Success needs both returnCode 1 and an echoed package name equal to the
                    // requested one. A mismatch becomes 10012, and any other returnCode is passed
                    // through unchanged with a generic message.
                    if (returnCode == 1) {
                        if (TextUtils.equals(pkgName, packageName)) {
                            listener.onRestoreFinished(1, "success", new RestoreAppResponse(pkgName, sourceIntent));
                        } else {
                            listener.onRestoreFinished(10012, "callback pkgName not match", new RestoreAppResponse(pkgName, sourceIntent));
                        }
                    } else {
                        listener.onRestoreFinished(returnCode, "restoreApp failed", new RestoreAppResponse(pkgName, sourceIntent));
                    }
                }
            }, bundle);
        } catch (Throwable e) {
            listener.onRestoreFinished(10011, e.getMessage(), new RestoreAppResponse(pkgName, null));
            LogTool.w("RestoreAppManagerImpl", "restoreAppReal pkgName:" + pkgName, e);
        }
    }

    /**
     * Uses checkCallingOrSelfPermission, which during an incoming binder call also accepts the
     * calling process's grant, not only this app's own.
     */
    private boolean hasProtectPermission() {
        if (context.checkCallingOrSelfPermission("com.oplus.permission.safe.PROTECT") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first failing check in this order, so a null context reports 10014 even on an
     * old OS; each non-1 code here has text in getErrorMessage.
     */
    private int checkPrecondition() {
        int code = 1; //1 is ok
        if (null == context) {
            code = 10014;
        } else if (!isSupportedOs()) {
            code = 10000;
        } else if (!hasProtectPermission()) {
            code = 10001;
        } else if (null == oplusPackageManager) {
            code = 10002;
        } else if (!aidlAvailable) {
            code = 10017;
        }
        return code;
    }

    /**
     * Returns null for a null entry or for one with an empty package name, and the caller drops
     * those; the remaining fields are copied without checks.
     */
    private RestoreAppInfo convertAppInfo(OplusRemovableAppInfo oplusRemovableAppInfo) {
        RestoreAppInfo restoreAppInfo = null;
        if (null != oplusRemovableAppInfo && !TextUtils.isEmpty(oplusRemovableAppInfo.getPackageName())) {
            restoreAppInfo = new RestoreAppInfo();
            restoreAppInfo.pkgName = oplusRemovableAppInfo.getPackageName();
            restoreAppInfo.versionName = oplusRemovableAppInfo.getVersionName();
            restoreAppInfo.versionCode = oplusRemovableAppInfo.getVersionCode();
            restoreAppInfo.fileSize = oplusRemovableAppInfo.getFileSize();
        }
        LogTool.d("RestoreAppManagerImpl", "convertRestoreAppInfo oplusRemovableAppInfo:" + oplusRemovableAppInfo + " restoreAppInfo:" + restoreAppInfo);
        return restoreAppInfo;
    }

    /**
     * Naming the class literals makes the runtime load both AIDL interfaces; if they are absent on
     * this build, the resulting error is caught and false is returned.
     */
    private boolean checkAidlClass() {
        boolean isSuppoted = false;
        try {
            String removableAppClassName = IRemovableApp.class.getName();
            String iRemovableAppClientClassName = IRemovableAppClient.class.getName();
            LogTool.i("RestoreAppManagerImpl", "isDownloaderSdkExist: removableAppClassName = " + removableAppClassName
                    + " iRemovableAppClientClassName = " + iRemovableAppClientClassName);
            isSuppoted = true;
        } catch (Throwable e) {
            isSuppoted = false;
            LogTool.w("RestoreAppManagerImpl", "checkAidlClassExit", e);
        }
        return isSuppoted;
    }

    /**
     * Publishes a fresh latch and result, binds only when no proxy is cached, then waits up to 10
     * seconds for onServiceConnected. The result ends at 1 whenever a proxy exists afterwards,
     * even when the wait timed out and the connection arrived just after. Otherwise it keeps 10018
     * for a timeout, 10009 for a bind error, 10010 for a failed conversion, or the default 10019.
     */
    private BindResult bindService() {
        BindResult bindResult = new BindResult();
        synchronized (BIND_LOCK) {
            long startTime = System.currentTimeMillis();
            final CountDownLatch connectionLatch = new CountDownLatch(1);
            pendingConnectionLatch = connectionLatch;
            pendingBindResult = bindResult;
            if (null == serviceConnection) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        LogTool.i("RestoreAppManagerImpl", "onServiceConnected");
                        // Captures the pair published by the bind call now waiting, so the latch
                        // it releases and the result it writes belong to that same call.
                        final CountDownLatch currentLatch = pendingConnectionLatch;
                        final BindResult currentResult = pendingBindResult;
                        try {
                            // An existing proxy is kept rather than replaced by the new binder.
                            if (removableApp == null) {
                                removableApp = IRemovableApp.Stub.asInterface(iBinder);
                            }
                        } catch (Throwable e) {
                            LogTool.w("RestoreAppManagerImpl", "IRemovableApp asInterface failed", e);
                            currentResult.code = 10010;
                            currentResult.message = e.getMessage();
                        }
                        // Counted down even after a failure, so the waiting thread wakes without
                        // sitting out the full 10-second timeout.
                        currentLatch.countDown();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        // Clearing the proxy makes the next bindService call bind again instead of
                        // reporting success at once.
                        removableApp = null;
                        LogTool.i("RestoreAppManagerImpl", "onServiceDisconnected");
                    }
                };
            }

            if (null == removableApp) {
                try {
                    LogTool.i("RestoreAppManagerImpl", "bindService");
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.oplus.exsystemservice",
                            "com.oplus.exsystemservice.removableapp.service.RemovableAppService"));
                    // If this bind never leads to onServiceConnected, the wait below ends after 10
                    // seconds with 10018.
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    if (!connectionLatch.await(10, TimeUnit.SECONDS)) {
                        LogTool.i("RestoreAppManagerImpl", "bindService connectionTimeOut");
                        bindResult.code = 10018;
                        bindResult.message = "bindService timeOut";
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    LogTool.i("RestoreAppManagerImpl", "onServiceConnected costTime:" + costTime);
                } catch (Throwable e) {
                    LogTool.w("RestoreAppManagerImpl", "bindService", e);
                    bindResult.code = 10009;
                    bindResult.message = e.getMessage();
                }
            }
            // Checked after the wait and outside the bind branch, so a cached proxy gives 1
            // without any bind.
            if (removableApp != null) {
                bindResult.code = 1;
                bindResult.message = "success";
            }
        }
        return bindResult;
    }

    /**
     * Supported means API level 33 or higher.
     */
    private boolean isSupportedOs() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return true;
        }
        return false;
    }

    /**
     * Codes not listed, such as 10013 or 10018, give an empty string; the paths that use those
     * codes supply their own message.
     */
    private String getErrorMessage(int code) {
        String msg = "";
        switch (code) {
            case 10000:
                msg = "os version not support";
                break;
            case 10001:
                msg = "has no permission";
                break;
            case 10002:
                msg = "get oplusPackageManager failed";
                break;
            case 10005:
                msg = "incoming pkgName Illegal";
                break;
            case 10014:
                msg = "context cannot be null";
                break;
            case 10017:
                msg = "aidl class not exit";
            default:
        }
        return msg;
    }

    /**
     * Filled in by bindService and by the connection callback; 10019 remains when the wait ended
     * with no proxy and no recorded error.
     */
    private static class BindResult {
        public int code = 10019;
        public String message;
    }
}
