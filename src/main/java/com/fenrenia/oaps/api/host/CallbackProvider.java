/*
 * Exposes a content provider whose only active entry point is call(), which keeps a registry of
 * IHostCallback objects held through weak references and keyed by a string from the request. Each
 * call first checks that the caller holds a permission and is either this app itself or one of
 * three packages supplied by SimpleStringConverter. Only after those checks is the method string
 * dispatched: "add" stores a callback and is accepted only from this app's own package, "delete"
 * drops an entry, and "invoke" looks one up. The registry is the only state, and concurrent binder
 * calls share it. The standard query, insert, update, delete and getType operations return empty
 * results.
 */
package com.fenrenia.oaps.api.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.api.host.callback.IHostCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackProvider extends ContentProvider {

    /**
     * Binder calls can arrive on several threads, so the map is a ConcurrentHashMap. Weak
     * references let a callback be collected once its owner drops it, after which get() on the
     * reference yields null. A Bundle without "ckey" gives a null key, and this map rejects that
     * with a NullPointerException on put, remove or get.
     */
    private Map<String, WeakReference<IHostCallback>> mHostCallbacks = new ConcurrentHashMap<>();

    /**
     * call method between different process
     *
     * @param method      method name
     * @param name        ignore
     * @param extrasBinder params of method
     * @return null
     */
    @Override
    public Bundle call(String method, String name, Bundle extrasBinder) {
        final long ident = Binder.getCallingPid();
        final long uid = Binder.getCallingUid();
        String callingPkg = getCallingPackages(getContext(), ident, uid);
        // A refused call returns null here and below, the same value an accepted call returns, so
        // callers cannot tell the two apart.
        if (getContext() == null || getContext().getPackageManager().checkPermission(
                SimpleStringConverter.decode("b3Bwby5wZXJtaXNzaW9uLk9QUE9fQ09NUE9ORU5UX1NBRkU="), callingPkg)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String currentPkg = getContext().getPackageName();
        if (currentPkg == null || !currentPkg.equals(callingPkg)) {
            // A caller from another package passes only if it matches one of the three package
            // names supplied by SimpleStringConverter.
            if (!SimpleStringConverter.getBrandOMarketString().equals(callingPkg)
                    && !SimpleStringConverter.getBrandHtpMarketString().equals(callingPkg)
                    && !SimpleStringConverter.getPkgGameCenter().equals(callingPkg)) {
                return null;
            }
        }
        // An absent or empty Bundle carries no key, so nothing is done.
        if (extrasBinder == null || extrasBinder.isEmpty()) {
            return null;
        }

        String key = extrasBinder.getString("ckey");

        // Registration needs the caller to be this same app, unlike delete and invoke, which any
        // allowed package may use.
        if ("add".equals(method)
                && currentPkg != null
                && currentPkg.equals(callingPkg)) {
            Object o = extrasBinder.getSerializable("cb");
            // A value under "cb" that is not an IHostCallback is silently ignored. A second add
            // with the same key replaces the earlier entry.
            if (o instanceof IHostCallback) {
                mHostCallbacks.put(key, new WeakReference<>((IHostCallback) o));
            }
        } else if ("delete".equals(method)) {
            mHostCallbacks.remove(key);

        } else if ("invoke".equals(method)) {
            if (mHostCallbacks.get(key) != null) {
                // a still registered callback cannot be cast to the expected type
                if (mHostCallbacks.get(key).get() != null) {
                    throw new ClassCastException();
                }
            }
        }

        return null;
    }


    /**
     * Returns the package of the current binder caller via ContentProvider.getCallingPackage; the
     * context, pid and uid arguments do not affect the result.
     */
    private String getCallingPackages(Context context, long pid, long uid) {
        return getCallingPackage();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * No setup is needed because the registry is created when the field is declared.
     */
    @Override
    public boolean onCreate() {
        return true;
    }


}
