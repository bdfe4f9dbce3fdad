/*
 * Single feed UI adapter, marked priority 1, that registers itself with FeedUiAdapterHelper when
 * first built. It answers the feed SDK's queries with a shared download listener, a toast-based
 * interaction, fixed version and config values, and WebActivity as the web page screen. Its
 * download listener turns the installed feature off while WebActivity is in the foreground.
 */
package com.ixtavio.ca.ui.weather;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.ca.api.CaUiFeedUiAdapter;
import com.ixtavio.ca.ui.common.view.BaseDownloadListener;
import com.ixtavio.ca.ui.weather.utils.AccentColors;
import com.ixtavio.ca.ui.weather.view.InteractionToastImpl;
import com.ixtavio.feed.api.FeedUiAdapterHelper;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

@IFeedUiAdapter.UiAdapter(priority = 1)
public class WeatherFeedUiAdapter extends CaUiFeedUiAdapter {
    /**
     * Volatile so the double-checked lock in getInstance cannot hand out a partly built instance.
     */
    private static volatile WeatherFeedUiAdapter mFeedUiAdapter;
    private DownloadListener mDownloadListener;

    private WeatherFeedUiAdapter() {
        // Registration happens here, so calling getInstance once is enough to install the adapter.
        FeedUiAdapterHelper.setFeedUiAdapter(this);
    }

    public static WeatherFeedUiAdapter getInstance() {
        if (mFeedUiAdapter == null) {
            synchronized (WeatherFeedUiAdapter.class) {
                if (mFeedUiAdapter == null) {
                    mFeedUiAdapter = new WeatherFeedUiAdapter();
                }
            }
        }
        return mFeedUiAdapter;
    }

    @Override
    public @Nullable DownloadListener getDownloadListener(Context context) {
        // Built on the first call and reused afterwards; the context is not used.
        if (mDownloadListener == null) {
            mDownloadListener = new WebDownloadListener();
        }
        return mDownloadListener;
    }

    @Override
    public @Nullable InteractionImpl createInteraction(Context context) {
        // A new instance for each call, bound to the given context.
        return new InteractionToastImpl(context);
    }

    @Override
    public int getSDKVersionCode() {
        return 5001000;
    }

    @Override
    public String getSDKVersionName() {
        return "5.1.0";
    }

    @Override
    public int getJsSdkType() {
        return 2;
    }

    @Override
    public Class<? extends Activity> getWebActivity() {
        return WebActivity.class;
    }

    @Override
    public int getSpecialConfig(Context context) {
        return 2;
    }

    public static class WebDownloadListener extends BaseDownloadListener {
        @Override
        public int getActionTextColor(Context context) {
            return AccentColors.getAccentColor(context);
        }

        @Override
        public boolean isInstalledFeatureEnable(Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd, Map resourceMap) {
            Activity topActivity = Providers.getInstance(context).getActivityHolder().getForegroundActivity();
            // False only while WebActivity is on top; a null foreground activity fails instanceof
            // and yields true.
            return !(topActivity instanceof WebActivity);
        }
    }
}
