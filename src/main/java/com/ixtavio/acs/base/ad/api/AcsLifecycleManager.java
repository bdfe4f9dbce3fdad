/*
 * Tracks whether one of the app's activities is in the foreground by listening to activity
 * lifecycle events on the Application. getInstance builds one shared manager from the first
 * context it receives. registerLifecycleCallback must then run before mIsAppFront changes at all.
 * After that the callback object sets the flag on resume, clears it on pause, and logs the
 * remaining events.
 */
package com.ixtavio.acs.base.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * @Description 生命周期管理
 */
public class AcsLifecycleManager {
    private static final String TAG = "AcsLifecycleManager";
    public Context mApplication = null;
    public boolean mIsAppFront = false;
    public static volatile AcsLifecycleManager instance;
    public static final byte[] LOCK = new byte[0];

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument. The LOCK byte array exists only to synchronize on.
     */
    public static AcsLifecycleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AcsLifecycleManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept. With a null context, mApplication stays null and
     * registerLifecycleCallback does nothing.
     */
    public AcsLifecycleManager(Context context) {
        if (context != null) {
            mApplication = context.getApplicationContext();
        }
    }

    /**
     * The cast assumes the application context is an Application instance.
     */
    public void registerLifecycleCallback() {
        if(mApplication!=null) {
            ((Application) mApplication).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Field initializers run before the constructor body, so this object exists by the time
     * registerLifecycleCallback can use it.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdLogUtils.d(TAG, "onActivityCreated...activity=" + activity.getLocalClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AdLogUtils.d(TAG, "onActivityDestroyed...activity=" + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The flag is false only between one activity's pause and the next resume. For
            // example, when activity A opens activity B, A pauses (false) and B resumes (true).
            mIsAppFront = false;
            AdLogUtils.d(TAG, "onActivityPaused " + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mIsAppFront = true;
            AdLogUtils.d(TAG, "onActivityResumed...activity=" + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            AdLogUtils.d(TAG, "onActivitySaveInstanceState...activity=" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Unlike the other callbacks, this log omits the activity name.
            AdLogUtils.d(TAG, "onActivityStarted...activity=");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stopping does not change the flag; the earlier pause already cleared it.
            AdLogUtils.d(TAG, "onActivityStopped " + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }
    };


}
