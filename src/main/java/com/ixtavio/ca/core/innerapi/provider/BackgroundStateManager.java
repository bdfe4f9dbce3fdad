/*
 * Tracks whether the app is in the foreground and tells registered listeners when that state
 * flips. The instance from getInstance holds an activity counter, adjusted by onActivityResume,
 * and a home-page flag. checkBackgroundState combines the two and notifies IForegroundListener
 * objects, held by weak reference, only on a change. Separately, mCallback forwards activity start
 * and stop to an ILifecycle that is resolved lazily through ProcessFunctions, with LifecycleNative
 * as the fallback.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.process.lifecycle.ILifecycle;
import com.ixtavio.ca.core.innerapi.process.lifecycle.LifecycleNative;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.IFeedUiAdapter;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundStateManager {

    /**
     * Net count of resume minus pause reports from onActivityResume. Any value above zero counts
     * as foreground.
     */
    public AtomicInteger mLifeCount = new AtomicInteger(0);

    public AtomicBoolean mIsHomePageResume = new AtomicBoolean(false);

    public static volatile BackgroundStateManager sBackgroundStateManager;

    /**
     * Last state sent to listeners. It starts false, so the first move to foreground triggers a
     * notification.
     */
    public AtomicBoolean mCurForegroundState = new AtomicBoolean(false);

    public CopyOnWriteArrayList mListeners = new CopyOnWriteArrayList();

    public Context mContext;

    public ILifecycle mLifecycle;

    /**
     * Falls back to AppContext.get() for a null argument and keeps only the application context,
     * so the instance does not keep an Activity reachable. mContext stays null if both are null.
     */
    public BackgroundStateManager(Context context) {
        if (context == null) {
            context = AppContext.get();
        }
        mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Takes effect only once registered with the Application. Activity start maps to lifecycle
     * resume and stop to pause, and the other callbacks do nothing.
     */
    public Application.ActivityLifecycleCallbacks mCallback = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            ILifecycle lifecycle = getLifecycle();
            lifecycle.resume(activity);
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {
            ILifecycle lifecycle = getLifecycle();
            lifecycle.pause(activity);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

    };

    /**
     * No duplicate check is made, so adding the same listener twice stores two references and it
     * is notified twice per change.
     */
    public void addListener(IForegroundListener listener) {
        LogTool.i("BackgroundStateManager", "addListener,listener=" + listener);
        if (listener == null) {
            return;
        }
        mListeners.add(new WeakReference(listener));
    }

    public final void checkBackgroundState() {
        boolean fromForegroundState = mCurForegroundState.get();
        boolean isHomePageResume = mIsHomePageResume.get();
        int lifeCount = mLifeCount.get();
        // The app is in the foreground when the home page is resumed or the counter is positive.
        // Example: after two resumes and one pause, lifeCount is 1, so the state stays foreground
        // and nothing is sent.
        boolean toForegroundState = (isHomePageResume) || (lifeCount > 0) ? true : false;
        LogTool.iArray("BackgroundStateManager", "checkBackgroundState,fromForegroundState=" ,
                fromForegroundState, "toForegroundState=",
                toForegroundState, ",isHomePageResume=", isHomePageResume,
                ",lifeCount=",lifeCount);

        if (toForegroundState != fromForegroundState) {
            mCurForegroundState.set(toForegroundState);
            notifyForegroundChange(toForegroundState);
        }
    }

    /**
     * Returns false when Providers has no feed UI adapter.
     */
    public boolean needDisableBgListenDownload() {
        boolean b = false;
        IFeedUiAdapter feedUiAdapter = Providers.getInstance(mContext).getFeedUiAdapter();
        if (feedUiAdapter != null) {
            b = feedUiAdapter.needDisableBgListenDownload(mContext);
        }
        return b;
    }

    public final void notifyForegroundChange(boolean isForeground) {
        LogTool.i("BackgroundStateManager", "notifyForegroundChange,isForeground=" + isForeground + ",size="
                + mListeners.size());
        for (Object ref : mListeners) {
            IForegroundListener listener = (IForegroundListener) ((WeakReference) ref).get();
            if (listener != null) {
                listener.onForegroundStateChange(isForeground);
            }
        }
    }

    /**
     * Each true call should be matched by a false call. The counter is not clamped, so an extra
     * false drives it below zero, and a later resume then leaves it at zero, which still counts as
     * background.
     */
    public void onActivityResume(boolean isResume) {
        LogTool.i("BackgroundStateManager", "onActivityResume,isResume" + isResume + ",mLifeCount=" + mLifeCount);
        if (isResume) {
            mLifeCount.incrementAndGet();
        } else {
            mLifeCount.decrementAndGet();
        }
        checkBackgroundState();
    }

    /**
     * Double-checked locking on a volatile field. The context argument matters only for the call
     * that creates the instance, and later calls ignore it.
     */
    public static BackgroundStateManager getInstance(Context context) {
        if (sBackgroundStateManager == null) {
            synchronized (BackgroundStateManager.class) {
                if (sBackgroundStateManager == null) {
                    sBackgroundStateManager = new BackgroundStateManager(context);
                }
            }
        }
        return sBackgroundStateManager;
    }

    /**
     * Resolved once and then cached. LifecycleNative is used when ProcessFunctions returns null.
     */
    public final ILifecycle getLifecycle() {
        if (mLifecycle != null) {
            return mLifecycle;
        }
        mLifecycle = ProcessFunctions.getInstance().getLifecycle(mContext);
        if (mLifecycle == null) {
            mLifecycle = new LifecycleNative();
        }
        return mLifecycle;
    }

    public interface IForegroundListener {
        public abstract void onForegroundStateChange(boolean isForeground);
    }

}
