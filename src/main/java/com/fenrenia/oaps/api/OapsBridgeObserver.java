/*
 * Waits for one change notification on a given uri, then queries ProviderBridge with the stored
 * params, hands the cursor to the callback and unregisters itself, so each instance fires at most
 * once. All instances dispatch on one shared background HandlerThread that obtainHandler creates
 * lazily.
 */
package com.fenrenia.oaps.api;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

public class OapsBridgeObserver extends ContentObserver {

    public Context context = null;
    public ICallback callback = null;
    public Map params = null;
    public Uri uri = null;

    public static HandlerThread handlerThread;
    public static Handler handler;
    public static final Object lock = new Object();

    public OapsBridgeObserver(Context context, Map params, ICallback callback, Uri uri) {
        // The shared handler is obtained before construction, so every instance's notifications
        // run on that one thread.
        super(obtainHandler());
        if (context != null) {
            // Only the application context is kept, so a waiting observer does not hold on to a
            // shorter-lived context.
            this.context = context.getApplicationContext();
        }
        this.callback = callback;
        this.params = params;
        this.uri = uri;
    }

    public static Handler obtainHandler() {
        synchronized (lock) {
            // The lock stops concurrent constructors from starting two threads; a thread that has
            // died is replaced with a new thread and handler.
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("oaps_callback");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            return handler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // Without a stored uri there is nothing to match, so the observer just unregisters.
        if (uri != null) {
            this.onChange(selfChange, uri);
        } else {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (this.uri == null) {
            return;
        }
        // Changes on any other uri are ignored, and the observer stays registered.
        if (!this.uri.equals(uri)) {
            return;
        }
        if (context != null) {
            if (callback != null) {
                Cursor cursor = ProviderBridge.queryProviderWithParams(
                        context, this.params, uri
                );
                callback.onResponse(this.params, cursor);
            }
            // The observer unregisters here even when the callback is null; closing the cursor is
            // left to the callback.
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

}
