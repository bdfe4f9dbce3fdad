/*
 * Singleton facade that drives downloads through the market app's provider. init stores the
 * application context and config once under a lock, switching authtoken off when the market is too
 * old. support() marks the API as checked and asks Oaps.support whether a market of at least
 * versionCode 5300 serves the download path. register, start, pause, cancel, sync and unRegister
 * build request maps through DownloadHelper or DownloadCallback and send them via ProviderBridge.
 * Every method that sends a request runs checkState first, which warns when init or support was
 * skipped and throws when no config is set.
 */
package com.fenrenia.oaps.api.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.fenrenia.oaps.DownloadCacheManager;
import com.fenrenia.oaps.PackageChangeReceiver;
import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadApi {

    /**
     * Set by init from DownloadCacheManager.getInstance(); register and unRegister add and remove
     * interceptors through it.
     */
    public DownloadCacheManager interceptors = null;
    public BroadcastReceiver receiver = null;
    public Context context;
    public DownloadConfig config;
    /**
     * Set true at the start of support(), whatever its result, so checkState only warns when
     * support() was never called.
     */
    public AtomicBoolean supported = new AtomicBoolean(false);
    /**
     * Volatile, so the unlocked first check in init sees an initialization completed on another
     * thread.
     */
    public volatile boolean initialized = false;

    /**
     * Replaced by the caller's package name in init and used to prefix log lines.
     */
    public String tagPrefix = "unKnown";

    /**
     * Warns when init() or support() has not been called yet and throws when no config was set.
     */
    public final void checkState() {

        if (!initialized) {
            if (OapsLog.isDebugable()) {
                Toast.makeText(context, "You need to call init() before.", Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call support() before.");
            }
        }

        // Only a missing config throws; the init and support checks just warn and let the call
        // continue.
        if (config == null) {
            throw new IllegalStateException("You should call method init() "
                    + "to set a non-null DownloadConfig param.");
        }

        if (!supported.get()) {
            if (OapsLog.isDebugable()) {
                Toast.makeText(context, "You need to call support() before using other functions.",
                        Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call support() before using other functions.");
            }
        }
    }

    public static abstract class DefaultHolder {

        /**
         * Created when DefaultHolder is first initialized, which is on the first getInstance()
         * call, and JVM class initialization runs that once.
         */
        public static DownloadApi instance = new DownloadApi();

        public static DownloadApi get() {
            return instance;
        }
    }

    public static DownloadApi getInstance() {
        return DefaultHolder.get();
    }


    public DownloadApi() {
    }

    public DownloadApi init(Context context, DownloadConfig config) {
        // Double-checked locking means only the first call takes effect; later calls with a
        // different context or config are ignored and still return this.
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    tagPrefix = context.getPackageName();
                    // The context must be stored before applyAuthTokenPolicy runs, because that
                    // method reads this field for its package lookup.
                    this.context = context.getApplicationContext();
                    // AUTHTOKEN: 检查版本号和设置项的关系
                    this.config = applyAuthTokenPolicy(config);
                    if (OapsLog.isDebugable()) {
                        Log.w("oaps_sdk", "init download config:" + this.config);
                    }
                    interceptors = DownloadCacheManager.getInstance();
                    // A null config is stored as is and only fails later, when checkState throws.
                    if (this.config != null) {
                        // DownloadCallback receives the same config object, so its queries and
                        // observer refreshes use the key and secret given here.
                        DownloadCallback.getInstance(context).setConfig(this.config);
                    }
                    initialized = true;
                }
            }
        }
        return this;
    }

    public final Object initLock = new Object();


    /**
     * Check the configured authtoken policy and return it.
     * @param config the config to check, may be null
     * @return the checked config.
     */
    public final DownloadConfig applyAuthTokenPolicy(DownloadConfig config) {
        // Only an enabled authtoken is checked. It is switched off on the caller's own object, so
        // the change is seen by anyone holding that config.
        if (config != null && config.isAuthToken()) {
            if (!supportsAuthToken(context)) {
                config.setAuthToken(false);
                String msg = "The market version is earlier than v8.6.1 "
                        + "and does not support AuthToken ! Will be automatically set to \"config.setAuthToken(false)\"";
                Log.w("oaps_sdk_download", msg);
            }
        }
        return config;
    }

    /**
     * Looks up the primary market package, and the secondary one only if the first is not found,
     * requiring versionCode 86100 or higher: 86099 gives false, 86100 gives true. If neither
     * package is installed, or any other lookup error occurs, the result is false.
     */
    public final boolean supportsAuthToken(Context context){
        boolean retVal = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    SimpleStringConverter.getBrandOMarketString(), 0);
            // strict check: whether is >= 8.6.1
            if (info.versionCode < 86100) {
                retVal = false;
            }
        } catch (Exception e) {
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(
                            SimpleStringConverter.getBrandHtpMarketString(),
                            0);
                    // strict check: whether is >= 8.6.1
                    if (info.versionCode < 86100) {
                        retVal = false;
                    }
                    // A found secondary package returns here, skipping the fall-through below that
                    // forces false.
                    return retVal;
                } catch (Exception e1) {
                    Log.e("oaps_dl", "version check: " + e.getMessage());
                }
            }
            // Reached when the first lookup failed for another reason or both lookups failed; the
            // message logged comes from the first exception.
            Log.e("oaps_dl", "version check: " + e.getMessage());
            retVal = false;
        }
        return retVal;
    }

    public void register(IDownloadIntercepter intercepter) {
        register(intercepter, null);
    }

    public void register(IDownloadIntercepter intercepter, Callback callback) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.register()");

        checkState();

        interceptors.addIntercepter(intercepter);


        try {
            // The package add/replace receiver is registered once and shared by later register
            // calls; on failure the field is reset, so the next call retries.
            if (receiver == null) {
                receiver = new PackageChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                intentFilter.addDataScheme("package");
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Throwable e) {
            OapsLog.e(e);
            receiver = null;
        }
        // Each register call also sends the request that DownloadHelper.createIsolatedRequest
        // builds from the config, with the given callback, which may be null.
        final Map map = DownloadHelper.createIsolatedRequest(config);
        ProviderBridge.sendRequest(context, map, DownloadHelper.createCallback(context, callback));
    }

    public void sync(String pkgName) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.sync() pkgName:" + pkgName);

        checkState();
        // DownloadCallback is both sender and receiver here: the type 4 query result comes back to
        // its onResponse, which writes it into the download cache.
        DownloadCallback instance = DownloadCallback.getInstance(context);
        instance.queryAsync(context, pkgName, DownloadCallback.getInstance(context));
    }

    public boolean support() {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.support()");
        //func support should be always able be called
        supported.set(true);
        checkState();
        boolean isSupport = false;
        // With no market, or one below minVersion, the method returns false without any provider
        // query.
        boolean hasMarket = hasMinMarketVersion(context);
        if (hasMarket) {
            Map params = new HashMap();
            // config is non-null here because checkState throws otherwise; its key is sent as the
            // enter id, and host mk makes Oaps.support require an installed market app.
            BaseWrapper.wrapper(params)
                    .setEnterId(config.getKey())
                    .setSecret(config.getSecret())
                    .setScheme("oaps")
                    .setHost("mk")
                    .setPath(DownloadHelper.getApiPath(config));
            isSupport = Oaps.support(context, ProviderBridge.applyCommonParams(context, params));
        }
        return isSupport;
    }

    /**
     * Compared with the market's versionCode: 5299 fails, 5300 passes.
     */
    private final static int minVersion = 5300;

    /**
     * Uses the same two-package fallback as supportsAuthToken; the secondary market is consulted
     * only when the primary is not installed.
     */
    public final boolean hasMinMarketVersion(Context context) {
        boolean hasTargetVersion = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    SimpleStringConverter.getBrandOMarketString(),
                    0);
            if (info.versionCode < minVersion) {
                hasTargetVersion = false;
            }
        } catch (Exception e) {
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(
                            SimpleStringConverter.getBrandHtpMarketString(),
                            0);
                    if (info.versionCode < minVersion) {
                        hasTargetVersion = false;
                    }
                    return hasTargetVersion;
                } catch (Exception e1) {
                    Log.e("oaps_dl", "version check: " + e.getMessage());
                }
            }
            Log.e("oaps_dl", "version check: " + e.getMessage());
            hasTargetVersion = false;
        }
        return hasTargetVersion;
    }

    public void unRegister(IDownloadIntercepter intercepter) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.unRegister()");

        interceptors.removeIntercepter(intercepter);
        try {
            // The receiver is unregistered at most once until register creates it again; any
            // failure is logged and the field is cleared.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable e) {
            OapsLog.e(e);
            receiver = null;
        }
        // Sends type 6 with no package or module; type 6 is the code that
        // DownloadCallback.onResponse handles by releasing its observer.
        sendTypedRequest(null, 6, null, DownloadHelper.createCallback(context, null));
    }

    public boolean isSupportCallBackTraceId(Context context) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.isSupportCallBackTraceId()");
        // True when the mk meta value named oaps_version_code, as read by Util.getMetaIntValue, is
        // 316 or more.
        return Util.getMetaIntValue(context, "oaps_version_code", "mk") >= 316;
    }

    public void start(DownloadParams params) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.start()");

        checkState();
        sendRequest(params, DownloadHelper.createCallback(context, null));
    }

    public void pause(String packageName) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.pause()");

        requestByPkgAndType(packageName, 2);
    }

    public void cancel(String packageName) {
        Log.w("oaps_sdk_download", tagPrefix + " DownloadApi.cancel()");

        requestByPkgAndType(packageName, 3);
    }

    /**
     * Builds params holding just the package name and the type; pause uses 2 and cancel uses 3,
     * both among the types DownloadCallback.onResponse answers by registering a result observer.
     */
    public final void requestByPkgAndType(String packageName, int type) {
        checkState();
        DownloadParams.newBuilder().setPkgName(packageName).setType(type);
        DownloadParams pauseParams = DownloadParams.newBuilder().setPkgName(packageName).setType(type).build();
        sendRequest(pauseParams, DownloadHelper.createCallback(context, null));
    }

    /**
     * Builds a typed request through DownloadHelper.newModuleRequest with the shared config; the
     * package name and module may be null, as unRegister passes them.
     */
    public final void sendTypedRequest(String pkgName, int code, String module, Callback callback) {
        checkState();
        Map request = DownloadHelper.newModuleRequest(pkgName, code, module, config);
        ProviderBridge.sendRequest(context, request, callback);
    }

    /**
     * Merges the caller's params with the config through DownloadHelper.applyConfig before
     * sending.
     */
    public final void sendRequest(DownloadParams params, Callback callback) {
        checkState();
        Map request = DownloadHelper.applyConfig(params, config);
        ProviderBridge.sendRequest(context, request, callback);
    }
}
