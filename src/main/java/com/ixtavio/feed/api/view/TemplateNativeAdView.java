/*
 * Holds an integer night mode, an optional overlay mode and a visited flag for a FrameLayout, and
 * reports their combined state to subclasses through the onModeChanged hook. The app-level night
 * setting comes from Providers and is passed to NightModeHelper once from a posted task after
 * construction, after inflation and on each configuration change. setNightMode,
 * setNightModeOverlay and setVisited all go through performModeChanged. Each either calls it at
 * once or posts it to the view's queue, as shouldPostModeChanged decides. A nonzero overlay
 * replaces any night mode value passed in later.
 */
package com.ixtavio.feed.api.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.FrameLayout;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.NightModeHelper;

@SuppressWarnings("unused")
public abstract class TemplateNativeAdView extends FrameLayout {

    private static final String TAG = "TemplateNativeAdView";
    public int mNightMode = 0;


    /**
     * Zero means no overlay; any other value is forced into mNightMode by setNightMode.
     */
    public int mNightModeOverlay = 0;

    public boolean mIsVisited;
    
    /**
     * When false, performModeChanged reports the view as not visited, whatever mIsVisited holds.
     */
    public boolean mVisitedEnabled = true;

    public final Runnable mModeChangedRunnable = new Runnable() {
        @Override
        public void run() {
            performModeChanged();
        }
    };
    
    public final Runnable mUpdateNightModeRunnable = new Runnable() {
        @Override
        public void run() {
            updateNightMode();
        }
    };

    @SuppressWarnings("unused")
    public TemplateNativeAdView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Posted, so the night setting is applied from the message queue rather than inside the
        // constructor.
        post(mUpdateNightModeRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opts this view out of the platform's automatic dark rendering on API 29 and above.
            setForceDarkAllowed(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateNightMode();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateNightMode();
    }

    public void updateNightMode() {
        final Context context = getContext();
        Providers providers = Providers.getInstance(context);

        // Only the boolean from the app-level setting reaches NightModeHelper; nothing here
        // changes mNightMode directly.
        NightModeHelper.setViewNightMode(this, providers.getAppNightMode().isNightMode());
    }

    public void onVisited() {
        LogTool.i(TAG,"onVisited: ");
        // Only the first visit acts; setVisited(false) clears the flag so that a later visit fires
        // again.
        if (mIsVisited) {
            return;
        }
        mIsVisited = true;
        // This path always delays the hook by 500 ms, whatever shouldPostModeChanged returns.
        postDelayed(mModeChangedRunnable, 500);
    }

    public void setVisited(boolean visited) {
        LogTool.i(TAG,"setVisited: "+visited);
        if (mIsVisited == visited) {
            return;
        }
        mIsVisited = visited;

        if (shouldPostModeChanged()) {
            post(mModeChangedRunnable);
        } else {
            performModeChanged();
        }
    }
    
    public void setVisitedEnabled(boolean enabled){
        LogTool.i(TAG,"setVisitedEnabled: "+enabled);
        mVisitedEnabled = enabled;
    }

    public void setNightMode(int nightMode) {
            setNightMode(nightMode, false);
    }

    public void setNightModeOverlay(int overlay) {
        LogTool.d(TAG, "setNightModeOverlay: " + overlay);
        mNightModeOverlay = overlay;
        // Passes override as true, so the hook fires even when the mode is unchanged. Calling this
        // with 0 clears the overlay and sets the mode to 0.
        setNightMode(overlay, true);
    }

    public final void setNightMode(int nightMode, boolean override) {
        LogTool.i(TAG,"setNightMode: "+nightMode+",view="+this);
        if (hasNightModeOverlay()) {
            // The overlay wins. For example, with overlay 2, setNightMode(1) keeps the mode at 2,
            // and without override it returns without firing.
            nightMode = mNightModeOverlay;
        }

        if (mNightMode == nightMode && !override) {
            return;
        }
        mNightMode = nightMode;

        if (shouldPostModeChanged()) {
            post(mModeChangedRunnable);
        } else {
            performModeChanged();
        }
    }
    
    public void performModeChanged() {
        int nightMode = mNightMode;
        // Both flags are read when the hook runs, not when it was scheduled, so a posted call sees
        // the latest values.
        boolean isVisited = mVisitedEnabled && mIsVisited;
        LogTool.i(TAG,"performModeChanged: nightMode = "+nightMode+", isVisited = "+isVisited);
        onModeChanged(nightMode, isVisited);
    }
    
    /**
     * Empty by default; subclasses apply their appearance for the given mode and visited state
     * here.
     */
    public void onModeChanged(int nightMode, boolean visited) {

    }

    @SuppressWarnings("unused")
    public void onBeforeJump() {

    }

    public int getNightMode() {
        return mNightMode;
    }

    @SuppressWarnings("unused")
    public int getNightModeOverlay() {
        return mNightModeOverlay;
    }

    public boolean hasNightModeOverlay() {
        return mNightModeOverlay != 0;
    }

    /**
     * 是否使用 post 模式响应 nightMode 变化，如果 View 树结构已经建立，可以返回false，同步执行 onModeChanged
     * 由于某些复杂 View 结构，或者需要在 nightMode 变化时需要使用其他 View，需要返回 true ，在 View 树建立后，再来响应 nightMode 变化
     */
    public boolean shouldPostModeChanged() {
        // Defaults to running the hook synchronously.
        return false;
    }

    /**
     * Defaults to false.
     */
    public boolean shouldDisallowPressFeedback() {
        return false;
    }
}
