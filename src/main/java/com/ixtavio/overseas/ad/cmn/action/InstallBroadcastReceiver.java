/*
 * Broadcast receiver that watches add and remove broadcasts for one package and reports them to a
 * weakly held progress callback. An install is reported as status 5 at 100 percent, and a removal
 * as status -1 at 0. Broadcasts for other packages are ignored, as are any after release or after
 * the callback is garbage collected.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.lang.ref.WeakReference;

public class InstallBroadcastReceiver extends BroadcastReceiver {

    public String mPkgName;
    /**
     * Weak so the receiver does not keep the callback alive; once the callback is collected,
     * broadcasts are ignored.
     */
    public WeakReference mProgressCallbackRef;

    public InstallBroadcastReceiver(String pkgName, IProgressCallback callback) {
        mPkgName = pkgName;
        mProgressCallbackRef = new WeakReference(callback);
    }

    @Override
    public void onReceive(Context paramContext, Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        // Null after release, so a broadcast still in flight does nothing.
        if (mProgressCallbackRef == null) {
            return;
        }

        // For a package: URI, the scheme-specific part is the package name.
        String data = intent.getData().getSchemeSpecificPart();

        IProgressCallback callback = (IProgressCallback) mProgressCallbackRef.get();

        if (!TextUtils.isEmpty(data) && callback != null) {
            if (data.equals(mPkgName)) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    AdLogUtils.d("InstallBroadcastReceiver", "install :" + data);
                    callback.onProgressCallback(5, 0, 100);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    AdLogUtils.d("InstallBroadcastReceiver", "remove :" + data);
                    callback.onProgressCallback(-1, 0, 0);
                }
            }
        }
    }

    public void release() {
        mPkgName = null;
        mProgressCallbackRef = null;
    }
}
