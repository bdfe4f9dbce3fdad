/*
 * Tracks the activity that is currently in front, holding it only weakly so it is not kept alive.
 * Lifecycle callbacks on the Application replace the reference whenever an activity starts or
 * resumes. tryBind can set it once from a focused view. getForegroundActivity returns it only
 * while its window has focus.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

import java.lang.ref.WeakReference;

/**
 * activity持有类
 */
public class ActivityHolder {
    public boolean mBound;
    /**
     * Raw WeakReference that stays null until an activity starts or resumes or tryBind succeeds;
     * getActivity casts what it holds back to Activity.
     */
    public WeakReference mForegroundActivity;

    public ActivityHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        // When the application context is not an Application, no callbacks are registered and only
        // tryBind can set the reference.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Both started and resumed overwrite the reference, so the latest activity to
                    // come forward wins, even after tryBind has bound one.
                    mForegroundActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    mForegroundActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * 获取当前拥有窗口焦点的activity
     *
     * @return activity
     */
    public Activity getForegroundActivity() {
        Activity activity = getActivity();
        // An activity that exists but has lost window focus, for example behind a dialog, counts
        // as no foreground activity and gives null.
        return (activity != null && activity.hasWindowFocus()) ? activity : null;
    }

    /**
     * 尝试绑定activity,需要确保当前view的对象是当前窗口，而且宿主的窗口焦点也正常
     *
     * @param view view对象
     */
    public void tryBind(View view) {
        // Runs only until the first successful bind and only for a view whose window has focus.
        // The focused foreground activity is tried first, then the activity found from the view's
        // context.
        if (!mBound && view != null && view.hasWindowFocus()) {
            Activity activity = getForegroundActivity();
            if (activity == null) {
                activity = FeedUtilities.scanForActivity(view.getContext());
            }
            LogTool.i("ActivityHolder", "tryBind: activity = " + activity);
            if (activity != null) {
                // Once set, this flag is never cleared here, so later tryBind calls do nothing.
                mBound = true;
                mForegroundActivity = new WeakReference<>(activity);
            }
        }
    }

    /**
     * 获得activity
     * @return activity
     */
    public Activity getActivity() {
        // Null when nothing was recorded or when the activity has already been garbage-collected.
        return mForegroundActivity != null ? (Activity)mForegroundActivity.get() : null;
    }
}
