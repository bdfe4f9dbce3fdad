/*
 * Fans application lifecycle events out to listeners: a lazily created singleton receives init,
 * network-permission, pause and resume events. It forwards each one first to the lifecycle
 * callback supplied by the UI adapter, if there is one, then to every callback registered through
 * addLifeCycleCallback. Registered callbacks are held through weak references in a copy-on-write
 * list, so registration, removal and iteration may overlap across threads, and a callback that has
 * been garbage collected is skipped rather than called. onInitBefore stores the context that
 * onInitAfter later hands to the UI adapter callback, so the two are expected in that order.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.InitConfigs;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager extends ILifeCycleCallback {
    public interface Callback {
        void call(ILifeCycleCallback callback);
    }

    public static volatile LifeCycleManager sLifeCycleManager;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that read it outside the lock.
     */
    public static LifeCycleManager getInstance() {
        if (sLifeCycleManager == null) {
            synchronized (LifeCycleManager.class) {
                if (sLifeCycleManager == null) {
                    sLifeCycleManager = new LifeCycleManager();
                }
            }
        }
        return sLifeCycleManager;
    }

    public Context mContext;
    /**
     * Holds WeakReference wrappers rather than callbacks; nothing here prunes cleared entries, and
     * iteration simply skips them.
     */
    public final CopyOnWriteArrayList mCallbacks = new CopyOnWriteArrayList<>();

    public void addLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback == null) {
            return;
        }
        LogTool.i("BrowserLifeCycleManager", "addLifeCycleCallback: callback = " + callback);
        // There is no duplicate check: adding the same callback twice makes it receive every event
        // twice, and one removeLifeCycleCallback call drops only one of the two entries.
        mCallbacks.add(new WeakReference(callback));
    }

    /**
     * Iterates a snapshot of the list, so callbacks added or removed during the loop do not affect
     * the current pass.
     */
    public final void foreachLifeCycleCallback(Callback callback) {
        for (Object ref : mCallbacks) {
            ILifeCycleCallback cb = (ILifeCycleCallback) (((WeakReference) ref).get());
            if (cb != null) {
                callback.call(cb);
            }
        }
    }

    @Override
    public void onInitAfter(Context context, InitConfigs initConfigs) {
        super.onInitAfter(context, initConfigs);
        ILifeCycleCallback callback = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (callback != null) {
            // The adapter callback gets mContext, the context saved by onInitBefore, while
            // registered callbacks below get the context passed to this call.
            callback.onInitAfter(mContext, initConfigs);
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(ILifeCycleCallback callback) {
                callback.onInitAfter(context, initConfigs);
            }
        });
    }

    @Override
    public void onInitBefore(Context context, InitConfigs initConfigs) {
        // Saved before any forwarding so later events such as onInitAfter can reuse it; unlike the
        // other overrides, this one does not call super.
        mContext = context;
        ILifeCycleCallback callback = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (callback != null) {
            callback.onInitBefore(mContext, initConfigs);
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(ILifeCycleCallback callback) {
                callback.onInitBefore(context, initConfigs);
            }
        });
    }

    @Override
    public void onNetworkPermitInit() {
        super.onNetworkPermitInit();
        ILifeCycleCallback callback = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (callback != null) {
            callback.onNetworkPermitInit();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(ILifeCycleCallback callback) {
                callback.onNetworkPermitInit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ILifeCycleCallback callback = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (callback != null) {
            callback.onPause();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(ILifeCycleCallback callback) {
                callback.onPause();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ILifeCycleCallback callback = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (callback != null) {
            callback.onResume();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(ILifeCycleCallback callback) {
                callback.onResume();
            }
        });
    }

    public void removeLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback == null) {
            return;
        }
        WeakReference toRemove = null;
        for (Object mCallback : mCallbacks) {
            WeakReference item = (WeakReference) mCallback;
            // Compares by identity rather than equals, and stops at the first match.
            if (item.get() == callback) {
                toRemove = item;
                break;
            }
        }
        LogTool.i("BrowserLifeCycleManager", "removeLifeCycleCallback: callback = " + callback + ", toRemove = " + toRemove);
        if (toRemove != null) {
            mCallbacks.remove(toRemove);
        }
    }
}
