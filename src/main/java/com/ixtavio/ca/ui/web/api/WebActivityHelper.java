/*
 * Runs a web-view screen for a host Activity, which forwards its lifecycle, back, configuration
 * and result callbacks here. onCreate sets the content view and then runs delayOnCreate, either at
 * once or posted to the decor view when a layout stub exists. delayOnCreate reads the launch
 * intent, inflates the WebLayout, may continue a cast video in a player view above the page, and
 * loads the URL. mWebLayout, mWebStat and the player fields stay null until that step succeeds, so
 * later methods null-check them. Page events come back through WebLayoutEventListener into the
 * shared WebStat, and performWebStat reports that stat on a background thread.
 */
package com.ixtavio.ca.ui.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.WebViewActionOBusStatObject;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.SwipeBackLayout;
import com.ixtavio.ca.ui.common.view.VideoPlayerView;
import com.ixtavio.ca.ui.web.R;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.WebInteractionListener;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only afterPlayCasted. The helper is its own click listener for the back and
 * share views.
 */
public abstract class WebActivityHelper implements View.OnClickListener {

    private static final String TAG = "WebActivityHelper";

    /**
     * Static, so one throttle is shared by every helper instance. It is updated only when a click
     * is accepted.
     */
    public static long sLastClickTime = 0L;
    public final Activity mActivity;
    /**
     * Empty until delayOnCreate finishes. It then holds the URL after the $visid$ substitution,
     * which share and performWebStat read.
     */
    public String mHttpUrl = "";
    public String mVisitedId = "";
    /**
     * Returned to PlayCast in castBack so playback can be handed back.
     */
    public PlayCast.CastData mCastData;
    public FeedNativeAd mNativeAd;
    public WebInteractionListener.ShareData mShareData;
    public WebStat mWebStat;
    public WebLayout mWebLayout;
    /**
     * Set only when the cast succeeded. While it is null, castBack and the full-screen branch of
     * onBackPressed do nothing.
     */
    public VideoPlayerView mPlayerView;
    /**
     * Holds the WebView file callback between onShowFileChooser and onActivityResult with request
     * code 101.
     */
    public ValueCallback mValueCallback;
    /**
     * onClick tells the back and share views apart by reference.
     */
    public View mBackView;
    public View mShareView;

    public WebActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Example: if the last accepted click was at 10,000 ms, a click at 10,600 gives span 600 and
     * returns true, leaving the time unchanged. A click at 11,200 gives span 1,200, is accepted
     * and stores 11,200. A span of 0 or below also counts as accepted.
     */
    public static boolean isQuickClick() {
        long currentTime = System.currentTimeMillis();
        long span = currentTime - sLastClickTime;
        if (span > 0 && span < 1000) {
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * Hands the video back before the activity finishes.
     */
    public void back() {
        castBack();
        finish();
    }

    public final void delayOnCreate(WebStat webStat, ViewStub webLayoutStub) {
        long startTime = System.currentTimeMillis();
        LogTool.d(TAG, "delayOnCreate: start");

        // Defaults used when the intent has no extra or reading it throws: sharing shown, no ad,
        // not external.
        String httpUrl = null;
        boolean launchFromExternal = false;
        boolean showShare = true;
        String nativeAdJson = "";
        boolean isRemote = false;
        WebStat intentWebStat = null;
        // An exception while reading extras, for example from the parcelable, is logged, and setup
        // goes on with the defaults.
        try {
            Intent intent = mActivity.getIntent();
            httpUrl = intent.getStringExtra("http_url");
            launchFromExternal = intent.getBooleanExtra("launch_from_external", false);
            intentWebStat = intent.getParcelableExtra("web_stat");
            showShare = intent.getBooleanExtra("show_share", true);

            // 试试获取广告对象
            nativeAdJson = intent.getStringExtra("native_ad");
            isRemote = intent.getBooleanExtra("is_remote", false);
        } catch (Exception e) {
            LogTool.w(TAG, "delayOnCreate", e);
        }

        // A WebStat passed in the intent is kept, so its recorded values carry over. The stat
        // started in onCreate is then merged into it.
        mWebStat = intentWebStat != null ? intentWebStat : new WebStat();
        mWebStat.attachHttpUrl(httpUrl);
        mWebStat.put(webStat);
        LogTool.iArray(TAG, "delayOnCreate: httpUrl = ", httpUrl, ", launchFromExternal = ", launchFromExternal,
                ", webStat = ", intentWebStat, ", isRemote = ", isRemote, ", hasAdInfo = ", !TextUtils.isEmpty(nativeAdJson));
        // With no URL the activity finishes before any view is touched, and mWebLayout stays null.
        if (httpUrl == null || httpUrl.length() == 0) {
            finish();
            return;
        }
        // Inflating the stub here puts the web layout in the window, so the lookups below can find
        // it.
        if (webLayoutStub != null) {
            webLayoutStub.inflate();
        }
        VideoPlayerView playerView = (VideoPlayerView) findViewById(R.id.feed_web_video);
        WebLayout webLayout = (WebLayout) findViewById(R.id.feed_web_layout);
        LogTool.i(TAG, "delayOnCreate: playerView = " + playerView + ", webLayout = " + webLayout + ", webLayoutStub = " + webLayoutStub);
        if (webLayout == null) {
            finish();
            return;
        }
        mWebLayout = webLayout;

        // The loading view is shown or hidden as WebLayout reports its loading state.
        final View loadingView = findViewById(R.id.feed_web_loading);
        webLayout.setOnLoadingChangedListener(new WebLayout.OnLoadingChangedListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                ViewUtilities.setVisibility(loadingView, isLoading ? View.VISIBLE : View.GONE);
            }
        });
        webLayout.setEventListener(new WebLayoutEventListener());
        webLayout.onModeChanged(WebUtilities.isNightMode(mActivity));


        PlayCast.CastResult castResult = null;
        // An external launch hides the video area and leaves castResult null, so no cast is
        // attempted.
        if (launchFromExternal) {
            ViewUtilities.setVisibility(findViewById(R.id.feed_web_video_container), View.GONE);
        } else if (playerView != null) {
            playerView.setPlayWithMute(2);
            // A remote launch with ad JSON rebuilds the ad from that JSON and plays it from there.
            // Otherwise the current cast goes on and the ad is taken from its result.
            if (isRemote && !TextUtils.isEmpty(nativeAdJson)) {
                mNativeAd = FeedNativeAdImpl.createFromJson(nativeAdJson, null, null);
                castResult = PlayCast.getInstance().playFromRemoteAd(playerView, mNativeAd);
            } else {
                castResult = PlayCast.getInstance().playCast(playerView, playerView, false);
                FeedAd feedAd = castResult.feedAd;
                mNativeAd = feedAd != null ? feedAd.getNativeAd() : null;
            }
            LogTool.i(TAG, "delayOnCreate: castResult = " + castResult+",hasAdData="+(mNativeAd!=null));
            mCastData = castResult.castData;
            // Only a successful cast keeps the player. On failure the container is hidden and
            // mPlayerView stays null.
            if (castResult.success) {
                FeedAd feedAd = castResult.feedAd;
                String title = feedAd != null ? feedAd.getNativeAd().getTitle() : null;
                playerView.setTitle(title);
                mPlayerView = playerView;
                ViewUtilities.setVisibility(findViewById(R.id.feed_web_video_container), View.VISIBLE);
                webLayout.setPlayerView(playerView);
            } else {
                ViewUtilities.setVisibility(findViewById(R.id.feed_web_video_container), View.GONE);
            }
        }

        FeedAd feedAd = castResult != null ? castResult.feedAd : null;
        FeedNativeAd nativeAd = feedAd != null ? feedAd.getNativeAd() : null;

        // When the cast gave no ad, or none was tried, PlayCast's current ad is used for the
        // layout.
        if (feedAd == null) {
            feedAd = PlayCast.getInstance().getFeedAd();
        }
        webLayout.setFeedAd(feedAd);
        // On an external launch the fallback ad's native ad is not used.
        if (nativeAd == null && !launchFromExternal && feedAd instanceof FeedAdImpl) {
            nativeAd = ((FeedAdImpl) feedAd).getNativeAd();
        }
        if (nativeAd != null) {
            webLayout.setNativeAd(nativeAd);
            // Resource caching needs process function 4 to be enabled and the ad to give either a
            // single web resource URL or a list URL.
            boolean enable = !ProcessFunctions.getInstance().isFunctionDisabled(4) &&
                    (!TextUtils.isEmpty(nativeAd.getExtraInfo().getWebResourceUrl()) || !TextUtils.isEmpty(nativeAd.getExtraInfo().getWebResourceListUrl()));
            webLayout.setResourceCachedEnable(enable);
            mNativeAd = nativeAd;
        }
        // The layout's visit id is stored in the stat and URL-encoded, then every "$visid$" in the
        // URL is replaced, since String.replace replaces all matches.
        String visitId = webLayout.getVisitId();
        mWebStat.setVisitId(visitId);

        String encodedVisitId = FeedUtilities.urlEncode(visitId);
        httpUrl = httpUrl.replace("$visid$", encodedVisitId);

        mWebStat.setLaunchFromExternal(launchFromExternal);

        // Runs before the back and share views are wired and before the page loads. castResult is
        // null on external launch or when there is no player view.
        afterPlayCasted(playerView, castResult);

        mBackView = findViewById(R.id.feed_web_back);
        ViewUtilities.setOnClickListener(mBackView, this);
        mShareView = findViewById(R.id.feed_web_share);
        ViewUtilities.setOnClickListener(mShareView, this);
        ViewUtilities.setVisibility(mShareView, showShare ? View.VISIBLE : View.GONE);

        // The stat records the load before it starts, using the URL with the placeholder already
        // filled in.
        mWebStat.onLoadUrl(httpUrl);
        webLayout.loadUrl(httpUrl);
        mHttpUrl = httpUrl;
        mVisitedId = visitId;

        // On API 29 and above, the system's forced dark mode is turned off for this window.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().getDecorView().setForceDarkAllowed(false);
        }

        // Swipe-back stays enabled unless the ad's extra info disables it. With no ad it stays
        // enabled.
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.feed_swipe_back);
        boolean disableWebSlideClose = mNativeAd != null && mNativeAd.getExtraInfo().isDisableWebSlideClose();
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeBackEnabled(!disableWebSlideClose);
        }

        // Code 103 is reported only when setup completes. Both early finish paths skip it.
        performWebStat(103);

        LogTool.d(TAG, "delayOnCreate: costTime " + (System.currentTimeMillis() - startTime));
    }

    public abstract void afterPlayCasted(PlayerView playerView, PlayCast.CastResult castResult);

    /**
     * Looks up views in the window, so it returns null for an id not in the current layout.
     */
    public final View findViewById(int resId) {
        return getWindow().findViewById(resId);
    }

    public final void finish() {
        mActivity.finish();
    }

    /**
     * Returns 0 before the web layout exists.
     */
    public int getWebScrollY() {
        return mWebLayout != null ? mWebLayout.getWebScrollY() : 0;
    }

    public final Window getWindow() {
        return mActivity.getWindow();
    }

    /**
     * Uses runOnUiThread, so callers on any thread can use it. It goes back in web history if
     * possible, otherwise it hands the video back and finishes.
     */
    public void goBackOrFinish() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogTool.d(TAG, "goBackOrFinish");
                if (mWebLayout != null && mWebLayout.canGoBack()) {
                    mWebLayout.goBack();
                } else {
                    back();
                }
            }
        });
    }


    /**
     * Tests the FLAG_FULLSCREEN bit, which onConfigurationChanged sets in landscape and clears
     * otherwise.
     */
    public boolean isInFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return (window.getAttributes().flags & flag) == flag;
    }

    /**
     * Request code 101 pairs with onShowFileChooser. A cancel or empty result passes a null array
     * to the callback, and any error is logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            try {
                Uri result = data == null ? null : data.getData();
                Uri[] uris = result != null ? new Uri[]{result} : null;
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(uris);
                }
            } catch (Throwable e) {
                LogTool.e(TAG, "onActivityResult error!", e);
            }
        }
    }

    /**
     * Returns true when handled. Leaving full screen comes first, then web history. Otherwise the
     * video is handed back and false lets the caller do its own back handling.
     */
    public boolean onBackPressed() {
        LogTool.i(TAG, "onBackPressed: ");
        if (isInFullScreen() && mPlayerView != null
                && mPlayerView.exitFullScreen()) {
            LogTool.i(TAG, "onBackPressed: isInFullScreen");
            return true;
        }
        if (mWebLayout != null && mWebLayout.canGoBack()) {
            mWebLayout.goBack();
            return true;
        }
        castBack();
        return false;
    }

    /**
     * Landscape turns on full screen, no layout limits and short-edge cutout. Other orientations
     * undo these. Above API 35 both branches use the ALWAYS cutout mode. Night mode is re-applied
     * because a configuration change can alter it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        LogTool.i(TAG, "onConfigurationChanged: " + newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT > 35) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }else {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if(Build.VERSION.SDK_INT>35){
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }else {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (mWebLayout != null) {
            mWebLayout.onModeChanged(WebUtilities.isNightMode(mActivity));
        }
    }

    /**
     * The WebStat is started before setContentView, so its onCreate mark comes before any layout
     * work. delayOnCreate later merges it into the intent's stat.
     */
    public void onCreate(Bundle savedInstanceState, int contentViewId) {
        long startTime = System.currentTimeMillis();
        LogTool.d(TAG, "onCreate: start");

        WebStat webStat = new WebStat();
        webStat.onCreate();

        mActivity.setContentView(contentViewId);

        final ViewStub webLayoutStub = (ViewStub) findViewById(R.id.feed_web_layout_stub);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                delayOnCreate(webStat, webLayoutStub);
            }
        };

        if (webLayoutStub != null) {
            // 延迟小帧
            getWindow().getDecorView().post(runnable);
        } else {
            runnable.run();
        }

        LogTool.d(TAG, "onCreate: costTime " + (System.currentTimeMillis() - startTime));
    }

    /**
     * The layout is destroyed and the stat closed before code 105 is reported.
     */
    public void onDestroy() {
        LogTool.i(TAG, "onDestroy: ");
        if (mWebLayout != null) {
            mWebLayout.destroy();
        }
        if (mWebStat != null) {
            mWebStat.onDestroy();
        }
        performWebStat(105);
    }

    public final boolean onShowFileChooser(ValueCallback callback, String[] fileTypes) {
        try {
            LogTool.d(TAG, "onShowFileChooser");
            mValueCallback = callback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            String type = "*/*";
            if (fileTypes != null && fileTypes.length > 0) {
                StringBuilder fileArr = new StringBuilder();
                for (String file : fileTypes) {
                    fileArr.append(file).append(';');
                }
                if (fileArr.length() > 0) {
                    type = fileArr.substring(0, fileArr.length() - 1);
                }
            }
            intent.setType(type);
            mActivity.startActivityForResult(intent, 101);
        } catch (Throwable e) {
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
            }
            LogTool.e(TAG, "onShowFileChooser error!", e);
        }
        return true;
    }

    public void onStop() {
        LogTool.i(TAG, "onStop");
        if (mWebStat != null) {
            mWebStat.onStop();
        }
    }

    /**
     * Throttled by isQuickClick. Share data is parsed from the "share_data" extra once and cached;
     * if parsing fails it stays null and is tried again next time. Without it, data holding only
     * the URL is used.
     */
    public void share() {
        if (isQuickClick()) {
            return;
        }

        WebInteractionListener webInteractionListener = Providers.getInstance(mActivity).getWebInteractionListener();
        if (mShareData == null) {
            try {
                mShareData = WebInteractionListener.ShareData.fromJson(mActivity.getIntent().getStringExtra("share_data"), mHttpUrl);
            } catch (Exception e) {
                LogTool.w(TAG, "share", e);
            }
        }
        LogTool.i(TAG, "share: mShareData = " + mShareData);
        WebInteractionListener.ShareData shareData = mShareData != null ? mShareData : new WebInteractionListener.ShareData.Builder().setUrl(mHttpUrl).build();
        // The system ACTION_SEND chooser is used when there is no listener or openShare does not
        // return 1. It sends the URL as text and the title as subject, and errors are ignored.
        if (webInteractionListener == null || webInteractionListener.openShare(mActivity, shareData, 1, 1, null) != 1) {
            try {
                Intent intents = new Intent();
                intents.setAction(Intent.ACTION_SEND);
                intents.setType("text/plain");
                intents.putExtra(Intent.EXTRA_TEXT, shareData.url);
                intents.putExtra(Intent.EXTRA_SUBJECT, shareData.title);
                intents = Intent.createChooser(intents, null);
                intents.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intents);
                LogTool.i(TAG, "share: shareData = " + shareData);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Hides the player controls and returns playback to PlayCast with the saved cast data. It does
     * nothing when no cast succeeded.
     */
    public void castBack() {
        if (mPlayerView != null) {
            mPlayerView.setControlViewVisibility(View.INVISIBLE);
            PlayCast.getInstance().castBack(mPlayerView, mCastData);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            LogTool.i(TAG, "onClick: back " + v);
            back();
        } else if (v == mShareView) {
            share();
        }
    }

    public void onResume() {
        if (mWebStat != null) {
            mWebStat.onResume();
        }
    }

    /**
     * Ignored until the web layout exists.
     */
    public void setWebWindowScrollY(boolean useJS, int y) {
        if (mWebLayout != null) {
            mWebLayout.setWebWindowScrollY(useJS, y);
        }
    }

    /**
     * The helper's stat and the layout's stat are read on the calling thread. The merge and both
     * reports run on the computation pool, which reads mHttpUrl, mVisitedId and mNativeAd when it
     * runs.
     */
    public final void performWebStat(final int statCode) {
        WebStat webStat = mWebStat;
        if (webStat == null) {
            return;
        }
        final WebStat webLayoutStat = mWebLayout != null ? mWebLayout.getWebStat() : null;
        final Context context = mActivity.getApplicationContext();
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                if (webLayoutStat != null) {
                    webStat.put(webLayoutStat);
                }
                // The comma-replaced JSON is the message for both reports, while the raw JSON also
                // goes into the OBus stat message.
                String statJson = webStat.getStatJson();
                String statMsg = FeedUtilities.replaceComma(statJson);
                LogTool.d(TAG, "performWebStat: statisticCode = " + statCode + ", statJson = " + statJson + ", statMsg = " + statMsg);
                Stat.newStat(context, statCode).putStatMsg(statMsg).putStatUrl(mHttpUrl).setFeedNativeAd(mNativeAd).fire();
                try {
                    int errorCode = 0;
                    // Maps 103 to 1001, 104 to 1002 and 105 to 1003. Any other code sends 0.
                    switch (statCode) {
                        case 103:
                            errorCode = 1001;
                            break;
                        case 104:
                            errorCode = 1002;
                            break;
                        case 105:
                            errorCode = 1003;
                            break;
                    }

                    BizOBusStat.getInstance(context).track(new WebViewActionOBusStatObject.Builder()
                            .setHttpUrl(mHttpUrl)
                            .setVisitId(mVisitedId)
                            .setRetCode(errorCode)
                            .setRetMsg(statMsg)
                            .setStatMsg(new OBusStatMsg().put("statJson", statJson).build())
                            .setFeedNativeAd(mNativeAd)
                            .build());
                } catch (Exception e) {
                    // An OBus failure is only logged. The Stat above has already fired.
                    LogTool.wArray(TAG, "webView obus fail", e);
                }
            }
        });
    }

    /**
     * Created only inside this helper, in delayOnCreate. It feeds WebLayout events into mWebStat,
     * skipping them while the stat is null.
     */
    public class WebLayoutEventListener extends WebLayout.EventListener {
        /**
         * Keeps code 104 to one report per listener, on the first page finish or error.
         */
        public boolean drawStated = false;

        private WebLayoutEventListener() {
        }

        @Override
        public void goBackOrFinish() {
            WebActivityHelper.this.goBackOrFinish();
        }

        @Override
        public void onInterceptRequest(String url, boolean intercepted) {
            if (mWebStat != null) {
                mWebStat.onInterceptRequest(url, intercepted);
            }
        }

        @Override
        public void onPageFinished(String url) {
            if (mWebStat != null) {
                mWebStat.onPageFinished(url);
            }
            performWebDrawStat();
        }

        @Override
        public void onPageStarted(String url, Bitmap icon) {
            if (mWebStat != null) {
                mWebStat.onPageStarted(url);
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            if (mWebStat != null) {
                mWebStat.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            if (mWebStat != null) {
                mWebStat.onReceivedError(errorCode, description, failingUrl);
            }
            performWebDrawStat();
        }

        /**
         * When the ad has action interceptors, a copy of their list is run from index 0 with a
         * last interceptor added that opens the picker, and true is returned. Copying leaves the
         * ad's own list unchanged. Without interceptors the picker opens directly.
         */
        @Override
        public boolean onShowFileChooser(final ValueCallback filePathCallback, final String[] acceptTypes) {
            WebLayout webLayout = mWebLayout;
            if (webLayout != null) {
                FeedAd feedAd = webLayout.getFeedAd();
                if (feedAd instanceof FeedAdImpl) {
                    List<ActionInterceptor> interceptors = ((FeedAdImpl) feedAd).getActionInterceptors();
                    if (interceptors != null && interceptors.size() > 0) {
                        List<ActionInterceptor> interceptorList = new ArrayList<>();
                        interceptorList.addAll(interceptors);
                        interceptorList.add(new ActionInterceptor() {
                            @Override
                            public void intercept(ActionChain chain) {
                                WebActivityHelper.this.onShowFileChooser(filePathCallback, acceptTypes);
                            }
                        });
                        RealActionInterceptorChain.startAction(interceptorList, 0, new ActionImpl.Builder().build(),
                                webLayout, null, "onShowFileChooser", feedAd.getNativeAd(), new ActionChainExtraParams.Builder().setUnInterceptorCallBack(new ActionChainExtraParams.UnInterceptorCallBack() {
                                }).build());
                        return true;
                    }
                }
            }
            return WebActivityHelper.this.onShowFileChooser(filePathCallback, acceptTypes);
        }

        /**
         * The flag is set after the report is queued. Later page finishes or errors return early.
         */
        public final void performWebDrawStat() {
            if (drawStated) {
                return;
            }
            performWebStat(104);
            drawStated = true;
        }

    }
}
