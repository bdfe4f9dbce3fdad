package com.oplus.weather.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Shows the network reminder for an error code from NoNetworkUtils, if the context is still
 * alive when it runs.
 */
public class WeakContextRunnable implements Runnable {
    private final WeakReference<Context> mContextRef;
    private final int mErrorCode;

    public WeakContextRunnable(Context context, int errorCode) {
        mContextRef = new WeakReference<>(context);
        mErrorCode = errorCode;
    }

    @Override
    public void run() {
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        String text = NoNetworkUtils.getNetworkRemindStringByErrorCode(context, mErrorCode);
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
