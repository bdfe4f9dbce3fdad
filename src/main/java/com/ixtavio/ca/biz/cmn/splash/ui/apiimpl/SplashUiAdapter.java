/*
 * Singleton feed UI adapter that gives the feed layer the splash module's parts: the lifecycle
 * callback, the ad loader, the link manager and the web activity class, plus fixed SDK version and
 * JS SDK type values. Building the single instance registers it through
 * FeedUiAdapterHelper.setFeedUiAdapter, so getInstance must run at least once before that helper
 * can return it.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashAdLoaderManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLifeCycleManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.web.WebActivity;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.ui.common.view.CommonUIFeedUiAdapter;
import com.ixtavio.feed.api.FeedUiAdapterHelper;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadListener;

@IFeedUiAdapter.UiAdapter(priority = 10)
public class SplashUiAdapter extends CommonUIFeedUiAdapter {

    /**
     * Volatile so that another thread never sees a half-built instance during double-checked
     * locking.
     */
    private static volatile SplashUiAdapter mFeedUiAdapter;

    private SplashUiAdapter() {
        FeedUiAdapterHelper.setFeedUiAdapter(this);
    }

    @Nullable
    @Override
    public DownloadListener getDownloadListener(Context context) {
        // No download listener is supplied for any context.
        return null;
    }

    @Override
    public ILifeCycleCallback getLifeCycleCallback() {
        return SplashLifeCycleManager.getInstance();
    }

    @Override
    public ISplashAdLoader getSplashAdLoader(Context context) {
        // Each call goes through the SplashAdLoaderManager tied to the given context.
        return SplashAdLoaderManager.getInstance(context).getISplashAdLoader();
    }

    @Override
    public ISplashLinkManager getSplashLinkManager(Context context) {
        // The context is ignored, because the link manager is a single shared instance.
        return SplashLinkManager.getInstance();
    }

    @Override
    public int getSDKVersionCode() {
        // Matches the version name as major*1000000 + minor*1000 + patch, so 7.1.0 gives 7000000 +
        // 1000 + 0 = 7001000.
        return 7001000;
    }

    @Override
    public String getSDKVersionName() {
        return "7.1.0";
    }

    @Override
    public int getJsSdkType() {
        return 2;
    }

    @Override
    public Class<? extends Activity> getWebActivity() {
        return WebActivity.class;
    }

    public static SplashUiAdapter getInstance() {
        // The second check inside the lock stops two threads that both saw null from each building
        // and registering an instance.
        if (mFeedUiAdapter == null) {
            synchronized (SplashUiAdapter.class) {
                if (mFeedUiAdapter == null) {
                    mFeedUiAdapter = new SplashUiAdapter();
                }
            }
        }
        return mFeedUiAdapter;
    }
}
