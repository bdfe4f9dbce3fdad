/*
 * Process-wide holder that turns download provider responses into DownloadCacheManager entries
 * keyed by package name. onResponse dispatches on the request's download type. Types 1, 2, 3, 5
 * and 7 register a ContentObserver on the content uri returned in a successful response, type 4
 * caches query rows, and type 6 releases the observer and its thread. The observer runs on a
 * lazily created HandlerThread, takes a package name from the changed uri and re-queries through
 * queryCursor, feeding the rows into the same caching path. config is shared with DownloadApi.init
 * and must be set before any query; otherwise queries log and return nothing.
 */
package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.fenrenia.oaps.DownloadCacheManager;
import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadCallback implements ICallback {
    public Context context = null;
    public ContentObserver observer = null;
    /**
     * The content uri the current observer listens on; a response carrying the same uri does not
     * cause re-registration.
     */
    public String registeredUri = null;
    public static volatile DownloadCallback instance;
    public static final Object instanceLock = new Object();
    /**
     * Created lazily by ensureHandler and cleared by releaseObserver, which also quits its looper.
     */
    public volatile Handler handler = null;

    public DownloadConfig config;

    public DownloadCallback(Context context) {
        // Only the application context is kept; the passed context must be non-null.
        this.context = context.getApplicationContext();
    }

    public final ContentObserver createObserver() {
        // Any registered observer is unregistered before the new one is built, so at most one is
        // active; the caller stores the returned observer.
        if (isObserverRegistered() == true) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        return new ContentObserver(ensureHandler()) {
            // Without a uri, a null package name sends handleQueryResult to cacheAll, refreshing
            // every package in the result.
            @Override
            public void onChange(boolean selfChange) {
                //通知全部更新
                Cursor cursor = queryCursor(context, null);
                handleQueryResult(null, cursor);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "download onchange: " + uri);
                }
                // The package is the second path segment when there are two or more, else the
                // first: path /x/y gives y, and path /y gives y. Parse errors are swallowed and
                // leave pkg null, which falls back to a full refresh.
                String pkg = null;
                try {
                    if(uri != null) {
                        List<String> phs = uri.getPathSegments();
                        if (phs != null) {
                            if (phs.size() > 1) {
                                pkg = phs.get(1);
                            } else if (phs.size() > 0) {
                                pkg = phs.get(0);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                if (TextUtils.isEmpty(pkg)) {
                    //通知全部更新
                    Cursor cursor = queryCursor(context, null);
                    handleQueryResult(null, cursor);
                } else {
                    Cursor cursor = queryCursor(context, pkg);
                    handleQueryResult(pkg, cursor);
                }
            }
        };
    }

    public final void releaseObserver() {
        // Does nothing unless an observer is set. The observer is unregistered before the looper
        // quits, and clearing handler makes the next createObserver start a fresh thread.
        if (isObserverRegistered() == true) {
            registeredUri = null;
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void onResponse(Map params, Cursor cursor) {
        DownloadReqWrapper reqWrapper = DownloadReqWrapper.wrapper(params);
        // The download type of the original request decides the handling; unknown types are
        // ignored.
        switch (reqWrapper.getDownloadType()) {
            case 1:
            case 2:
            case 3:
            case 7:
                // Types 1, 2, 3, 7 and, below, 5 all expect a content uri to observe in the
                // response.
                registerResultObserver(reqWrapper, cursor);
                break;
            case 4:
                String pkgName = reqWrapper.getPkgName();
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "query: " + pkgName);
                }
                // Type 4 is a query; its rows update the cache for pkgName, or for every package
                // when pkgName is empty.
                handleQueryResult(pkgName, cursor);
                break;
            case 5:
                registerResultObserver(reqWrapper, cursor);
                break;
            case 6:
                OapsLog.d("oaps_sdk_download", "unregister: ");
                // Type 6 tears down the observer and its handler thread.
                releaseObserver();
                break;
            default:
                break;
        }
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's context is used, and
     * later ones are ignored.
     */
    public static DownloadCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DownloadCallback(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares instanceLock with getInstance; the thread name includes this object's hash code.
     */
    public final Handler ensureHandler() {
        if (handler == null) {
            synchronized (instanceLock) {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread("oaps_download" + hashCode());
                    ht.start();
                    handler = new Handler(ht.getLooper());
                }
            }
        }
        return handler;
    }

    public final boolean registerResultObserver(DownloadReqWrapper reqWrapper, Cursor cursor) {
        // The cursor is fully read here; registration needs response code 1 and a String content
        // holding the uri to observe.
        List<Map> list = ProviderBridge.cursorToList(cursor);
        Map resp = ProviderBridge.listToResponse(list);
        BaseRespWrapper respWrapper = BaseRespWrapper.wrapper(resp);
        OapsLog.d("oaps_sdk_download", "req: " + reqWrapper.getDownloadType() + " resp:" + respWrapper.getCode() + "_" + respWrapper.getContent());
        if (1 != respWrapper.getCode()) {
            return false;
        }
        Object object = respWrapper.getContent();
        if (object != null && object  instanceof String) {
            String contentUri = (String) object;
            // A new observer is registered when the uri is non-empty and differs from
            // registeredUri, or when none exists; the same uri with an observer already in place
            // returns false and keeps that observer.
            if ((!TextUtils.isEmpty(contentUri) && !contentUri.equals(registeredUri)) || observer == null) {
                observer = createObserver();
                try {
                    registeredUri = contentUri;
                    // notifyForDescendants is true, so changes on paths below the uri also reach
                    // onChange, which reads a package name from those paths.
                    context.getContentResolver().registerContentObserver(
                            Uri.parse(contentUri), true, observer
                    );
                    return true;
                } catch (Throwable e) {
                    OapsLog.e(e);
                    return false;
                }
            }
        }
        return false;
    }

    public Map handleQueryResult(String pkg, Cursor cursor) {
        // A null cursor caches nothing and returns null, which is what queryCursor yields on
        // config errors.
        if (cursor == null) {
            return null;
        }
        List<Map> list = ProviderBridge.cursorToList(cursor);
        try {
            // The cursor is closed here after being read, so callers cannot reuse it; close errors
            // are only logged.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        Map map = DownloadHelper.toDownloadInfoMap(list);//包名->downloadinfo
        if (TextUtils.isEmpty(pkg)) {
            cacheAll(map);
        } else {
            // For one package only its own entry is cached; a missing entry leaves the cache
            // unchanged because cacheInfo skips null.
            cacheInfo(pkg, map == null ? null : (DownloadInfo) map.get(pkg));
        }
        return map;
    }

    public void cacheAll(Map infoMap) {
        if (infoMap != null) {
            for (Iterator it = infoMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry)it.next();
                if (OapsLog.isDebugable()) {
                    OapsLog.d("oaps_sdk_download", "map cache: " + entry.getKey() + "_" + ((entry.getValue() == null) ? null : ((DownloadInfo) entry.getValue()).toString()));
                }
            }

            // Packages already in the cache are updated and the rest are added: with A cached and
            // a result holding A and B, A goes to updateDownloadInfos and B to addDownloadInfos.
            // Packages absent from the result stay in the cache untouched.
            Map people = DownloadCacheManager.getInstance().getDownloadInfos();//包名->downloadinfo
            Map newMap = new HashMap();
            Map updateInfoMap = new HashMap();
            if (infoMap.size() > 0) {
                for (Iterator<String> it = infoMap.keySet().iterator(); it.hasNext(); ) {
                    String pkg = it.next();
                    if (people == null || !people.containsKey(pkg)) {
                        newMap.put(pkg, (DownloadInfo)infoMap.get(pkg));
                    } else {
                        updateInfoMap.put(pkg, (DownloadInfo)infoMap.get(pkg));
                    }
                }
            }
            DownloadCacheManager.getInstance().updateDownloadInfos(updateInfoMap);
            DownloadCacheManager.getInstance().addDownloadInfos(newMap);
        }
    }

    public void cacheInfo(String pkg, DownloadInfo info) {
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_download", "cache: " + pkg + "_" + ((info == null) ? null : info.toString()));
        }

        // A null info is ignored, so a package missing from a result keeps its last cached state.
        if (info != null) {
            DownloadCacheManager.getInstance().updateDownloadInfo(pkg, info);
        }
    }

    public void queryAsync(Context context, String packageName, ICallback callback) {
        // With no config the method returns without invoking the callback.
        DownloadConfig tempConfig = config;
        if (tempConfig == null) {
            OapsLog.e("oaps_sdk_download", "queryAsync mConfig is null!!");
            return;
        }
        Map request = DownloadHelper.newRequest(
                packageName, 4, config);
        // A null context, or an empty key or secret, skips the provider. The request map itself
        // gets code -8 and an error content, and it is handed to the callback synchronously as a
        // cursor.
        boolean hasValidConfig = context != null
                && !TextUtils.isEmpty(config.getKey())
                && !TextUtils.isEmpty(config.getSecret());
        if (hasValidConfig) {
            request = DownloadHelper.newRequest(
                    packageName, 4, config);
            ProviderBridge.sendRequest(context, request, callback);
        } else {
            BaseRespWrapper.wrapper(request).setCode(-8)
                    .setContent("error: key: "+ config.getKey() +" secret: "+ config.getSecret());
            if (callback != null) {
                callback.onResponse(request, ProviderBridge.mapToCursor(request));
            }
        }
    }

    /**
     * Synchronous type 4 query used by the observer, which passes a null pkgName for a full
     * refresh. Returns null when config or context is missing, or when key or secret is empty.
     */
    public Cursor queryCursor(Context context, String pkgName) {
        boolean hasValidConfig = context != null && config != null;
        if (hasValidConfig) {
            if (TextUtils.isEmpty(config.getKey()) || TextUtils.isEmpty(config.getSecret())) {
                OapsLog.e("oaps_sdk_download",
                        "query, mConfig.key = "+ config.getKey() +
                                ", mConfig.secret is empty: "+ TextUtils.isEmpty(config.getSecret()));
                return null;
            }
            return ProviderBridge.queryDownloadCursor(context,
                    DownloadHelper.newRequest(pkgName, 4, config));
        }
        OapsLog.e("oaps_sdk_download", "query, mConfig is null or context is null");
        return null;
    }

    /**
     * DownloadApi.init passes its own config object here, so both classes share it.
     */
    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    /**
     * Tracks only the field, which registerResultObserver sets and releaseObserver clears.
     */
    public boolean isObserverRegistered() {
        return observer != null;
    }

}
