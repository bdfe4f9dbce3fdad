/*
 * Hosts a web view with a black occlude overlay and a tap-to-reload error label stacked above it
 * in a frame layout, and routes the web view's callbacks through an inner client. At construction
 * the JS API manager is created, the web view implementation is picked from the provider's web
 * type and given that manager, and its resource cache is kept for request interception. Page
 * start, finish and error callbacks switch the error label and web view visibility, schedule the
 * overlay's removal and report loading state to an optional listener, and most callbacks are also
 * passed on to an optional EventListener. Links that are not http, file or about:srcdoc are opened
 * as deeplinks: directly when the last touch-down was at most 2 seconds earlier, and otherwise
 * under a per-ad count-per-interval limit, going through the ad's action interceptors first when
 * it has any. Callers load pages with loadUrl and call destroy when done, which cancels pending
 * posts and drops the ad.
 */
package com.ixtavio.ca.ui.web.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.browser.export.extension.ObSdk;
import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.H5JumpToDeepLinkOBusStatObject;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.view.SysWebView;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.view.ObWebView;
import com.ixtavio.ca.ui.web.web.WebLayoutClient;
import com.ixtavio.ca.ui.web.web.js.IWebJsApiManager;
import com.ixtavio.ca.ui.web.web.js.WebJsApiManager;
import com.ixtavio.ca.ui.web.web.js.cmn.DpExtraBean;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 覆盖组件，主要用于：
 * 1、网页加载 loading
 * 2、夜间模式
 * 3、上报
 */
public class WebLayout extends FrameLayout {

    private static final String TAG = "WebLayout";
    /**
     * Chosen once in createWebViewImpl; it sits at the bottom of the frame because it is added
     * first in init.
     */
    public WebViewApi mWebView;
    public OnLoadingChangedListener mOnLoadingChangedListener;
    /**
     * 记录当前是否加载结束
     */
    public boolean mIsPageFinished;
    /**
     * Set both by loadUrl and by onPageStarted, so after redirects it holds the URL of the latest
     * started page rather than the requested one.
     */
    public String mUrl;
    public TextView mErrorView;
    /**
     * Black overlay added above the web view; only onModeChanged makes it visible, and
     * onPageFinished hides it after mOccludeRemoveTime.
     */
    public View mOccludeView;
    public final WebStat mWebStat = new WebStat();
    public final IWebJsApiManager mWebJsManager;
    /**
     * Elapsed-realtime millis of the last ACTION_DOWN seen by mWebTouchListener;
     * shouldOverrideUrlLoading compares against it to tell user clicks from automatic navigations.
     * Starts at 0, so before any touch the gap is the full uptime.
     */
    public final AtomicLong mLastUserTouchTime = new AtomicLong(0);
    public EventListener mEventListener;
    /**
     * Taken from the web view in init; shouldInterceptRequest and setResourceCachedEnable rely on
     * it being non-null, so they must not run before init.
     */
    public WebViewApi.ResourceCache mWebResCache;
    public FeedAd mFeedAd;
    /**
     * 记录用户点击颜色变化之后的多久隐藏，默认100毫秒
     */
    public final long mOccludeRemoveTime;

    /**
     * Only reaches the web view if the host passes it on through getWebTouchListener; without
     * that, every non-http link counts as an automatic launch.
     */
    public final WebViewApi.TouchListener mWebTouchListener = new WebViewApi.TouchListener() {
        @Override
        public void onUserTouch(MotionEvent ev) {
            if (ev == null) {
                LogTool.w(TAG, "onUserTouch fail with empty event");
                return;
            }
            // Only the press is recorded, so a long drag still counts from when the finger went
            // down.
            if (MotionEvent.ACTION_DOWN == ev.getAction()) {
                mLastUserTouchTime.set(SystemClock.elapsedRealtime());
            }
        }
    };

    public final WebLayoutClient mWebLayoutClient = new WebLayoutClient() {

        // Automatic deeplinks opened in the current limit period; raised only by allowDeepLink,
        // never by user-click launches or launches with no limit configured.
        public final AtomicInteger mLaunchCount = new AtomicInteger(0);
        // Start of the current limit period, first set when this client is created, not when the
        // first link arrives.
        public final AtomicLong mPeriodStartTime = new AtomicLong(SystemClock.elapsedRealtime());
        // Cleared in onPageStarted and set in onReceivedError, so onPageFinished restores the web
        // view only when no error occurred since the last start.
        public boolean receivedError;

        /**
         * 需要时为快应用链接拼接返回参数
         *
         * @param url 快应用地址
         */
        public final String addBackParamsForQuickAppIsNeed(String url) {
            String resultUrl = url;
            try {
                // Applies when there is no ad or the ad's extra info allows instant back in H5,
                // and the URL has one of the back-param prefixes; backFlag=true and backPackage
                // set to the host package name are appended. Any throwable is logged and the
                // original URL is returned unchanged.
                if ((mFeedAd == null || mFeedAd.getExtraInfo().hasInstantBackInH5()) && isQuickAppAddBackParams(url)) {
                    // 快应用拼接backFlag及backPackage字段
                    String packageName = getContext().getPackageName();
                    Map<String, String> pmsMap = new HashMap();
                    pmsMap.put("backFlag", String.valueOf(true));
                    pmsMap.put("backPackage", packageName);
                    resultUrl = FeedUtilities.appendUrlParams(url, pmsMap);
                    LogTool.i(TAG, "addBackParamsForQuickAppIsNeed resultUrl:" + resultUrl);
                }
            } catch (Throwable throwable) {
                LogTool.w(TAG, "addBackParamsForQuickAppIsNeed", throwable);
            }
            return resultUrl;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(String url) {
            // With the cache turned off, the request goes to the network and the event listener is
            // not told about it.
            if (!mWebResCache.isResourceCachedEnable()) {
                return null;
            }
            final WebResourceResponse response = mWebResCache.loadResourceFormLocalCache(url);
            if (response != null) {
                LogTool.i(TAG, "shouldInterceptRequest: intercept url = " + url);
            }
            // The listener hears about every request while the cache is on, with isIntercept false
            // on a cache miss.
            final boolean isIntercept = response != null;
            final EventListener listener = mEventListener;
            if (null != listener) {
                listener.onInterceptRequest(url, isIntercept);
            }
            return response;
        }

        @Override
        public boolean onShowFileChooser(ValueCallback filePathCallback, String[] fileChooserParams) {
            final EventListener listener = mEventListener;
            if(null!=listener){
                // Without a listener this returns false, so the web view does not treat the
                // chooser as handled.
                return listener.onShowFileChooser(filePathCallback,fileChooserParams);
            }
            return false;
        }

        /**
         * 非 http/file 链接按 dp 拉起处理，并做频控
         *
         * @param url
         */
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            if (url == null) {
                return false;
            }
            final FeedAd feedAd = getFeedAd();
            // The prefix check also matches https and any scheme starting with those letters;
            // everything else is treated as a deeplink, and every path through this branch that
            // opens one returns true so the web view does not load it.
            if (!(url.startsWith("http") || url.startsWith("file") || TextUtils.equals(url, "about:srcdoc"))) {
                LogTool.i(TAG, "shouldOverrideUrlLoading: url = " + url);

                // 添加快应用返回回参
                final String resultUrl = addBackParamsForQuickAppIsNeed(url);

                final long eventTime = SystemClock.elapsedRealtime();
                final long timeDiff = eventTime - mLastUserTouchTime.get();
                // A navigation counts as a user click when the last touch-down was at most 2000 ms
                // ago, e.g. a tap at 50000 and a link at 51500 give timeDiff 1500, a click.
                final boolean isUserClick = timeDiff <= 2000;
                LogTool.i(TAG, "shouldOverrideUrlLoading: timeDiff=" + timeDiff + "isUserClick: " + isUserClick);
                if (isUserClick) { //用户点击直接拉起dp
                    // User clicks bypass the limit and do not raise mLaunchCount.
                    openDeeplink(resultUrl, isUserClick, feedAd);
                    //用户点击，每次都允许 dp 调起
                    return true;
                } else {
                    //非用户点击的 dp 调起频控，规则示意：[10s, 2]（表示 H5 落地页页面自动拉起 dp 行为调起的时间间隔为 10s 拉起限制 2 次，超出后将不再尝试调起 dp）
                    int interval = 0;
                    int limitTimes = 0;
                    if (feedAd != null) {
                        final ExtraInfo extraInfo = feedAd.getNativeAd().getExtraInfo();
                        // The ad gives the interval in seconds, so 10 becomes 10000 ms; with no ad
                        // both stay 0 and no limit applies.
                        interval = extraInfo.getLandingPageLaunchInterval() * 1000;
                        limitTimes = extraInfo.getLandingPageLaunchLimitTimes();
                    }
                    // A zero or negative interval or limit disables the limit, and such launches
                    // are not counted.
                    if (interval <= 0 || limitTimes <= 0) {//无频控，不拦截
                        LogTool.i(TAG, "no dp frequency control, interval: " + interval + "limitTimes: " + limitTimes);
                        openDeeplink(resultUrl, isUserClick, feedAd);
                        return true;
                    } else {
                        long startTime = mPeriodStartTime.get();//单位：ms
                        // With [10 s, 2] and a period starting at S: a launch at S+3s opens and
                        // makes the count 1, S+5s opens and makes it 2, S+7s is refused because 2
                        // >= 2, and S+12s starts a new period.
                        if ((eventTime - startTime) < interval) { //在频控时间段内
                            final int currentTimes = mLaunchCount.get();
                            if (currentTimes >= limitTimes) { //超出限制次数
                                LogTool.i(TAG, "dp frequency limit: " + currentTimes);
                                return false;
                            } else {
                                return allowDeepLink(resultUrl, isUserClick, feedAd);
                            }
                        } else { //新的控制周期开始
                            // When the CAS fails because another call already moved the period
                            // start, this call falls through to the final return false and opens
                            // nothing.
                            if (mPeriodStartTime.compareAndSet(startTime, eventTime)) {
                                //新的频控周期，先把限制次数清0
                                mLaunchCount.set(0);
                                return allowDeepLink(resultUrl, isUserClick, feedAd);
                            }
                        }
                    }
                }
            } else {
                // 处理 action
                if (feedAd instanceof FeedAdImpl) {
                    // For web links the ad's interceptors get a copied list and action code 9,
                    // with no final deeplink step added; the method still returns false so the web
                    // view loads the page itself.
                    final List<ActionInterceptor> actionInterceptors = ((FeedAdImpl) feedAd).getActionInterceptors();
                    if (actionInterceptors != null && actionInterceptors.size() > 0) {
                        final List<ActionInterceptor> interceptors = new ArrayList<>();
                        interceptors.addAll(actionInterceptors);
                        RealActionInterceptorChain.startAction(interceptors, 9, new ActionImpl.Builder().setType(1).setTargetUrl(url).build(),
                                WebLayout.this, null, TAG, feedAd.getNativeAd());
                    }
                }
            }
            return false;
        }

        // Opens first and then counts, so the count reflects launches made in this period; always
        // returns true to stop the web view loading the link.
        public final boolean allowDeepLink(String finalUrl, boolean isUserClick, FeedAd feedAd) {
            openDeeplink(finalUrl, isUserClick, feedAd);
            LogTool.d(TAG, "webView to deeplink count: "
                    + mLaunchCount.incrementAndGet());
            return true;
        }

        public final void openDeeplink(String url, boolean isUserClick, FeedAd feedAd) {
            // Uses from value 1 and no extra params, then records a click or auto event with the
            // ad's native ad, or null when there is no ad.
            WebLayout.this.openDeeplink(url, 1);

            // 记录行为数据
            BizOBusStat.getInstance(getContext()).track(new H5JumpToDeepLinkOBusStatObject.Builder()
                    .setDPUrl(url)
                    .setType(isUserClick ? "click" : "auto")
                    .setFeedNativeAd(feedAd != null ? feedAd.getNativeAd() : null)
                    .build());
        }

        @Override
        public void onProgressChanged(int newProgress) {
            final EventListener listener = mEventListener;
            if(null!=listener){
                listener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            // Resetting here, not in loadUrl, makes in-page redirects and reloads also clear the
            // finished and error flags.
            mUrl = url;
            mIsPageFinished = false;
            receivedError = false;
            final EventListener listener = mEventListener;
            if(null!=listener){
                listener.onPageStarted(url,favicon);
            }
        }

        @Override
        public void onPageFinished(String url) {
            // After an error the web view stays invisible and the error label stays shown until a
            // later load finishes cleanly.
            if(!receivedError){
                mWebView.asView().setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
            }

            final EventListener listener = mEventListener;
            if(null!=listener){
                listener.onPageFinished(url);
            }
            // Set before the overlay check so that an onModeChanged call from now on keeps the
            // overlay hidden.
            mIsPageFinished = true;
            if (mOccludeView.getVisibility() != GONE) {
                // The delay is clamped to 0..5000 ms: -20 becomes 0, 100 stays 100, 8000 becomes
                // 5000.
                long delayMillis = mOccludeRemoveTime;
                if (delayMillis < 0) {
                    delayMillis = 0;
                }
                if (delayMillis > 5000) {
                    delayMillis = 5000;
                }
                LogTool.d(TAG, "onPageFinished: delayMillis = " + delayMillis);
                // Loading is reported as done only after the overlay hides, both after the same
                // delay.
                postDelayed(mHideOccludeRunnable, delayMillis);
                postDelayed(mLoadingFinishRunnable, delayMillis);
            } else {
                // With no overlay showing, loading ends at once without a post.
                onLoadingChanged(false);
            }
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // The web view is made INVISIBLE rather than GONE, so it keeps its layout while the
            // error label covers it.
            receivedError = true;
            mWebView.asView().setVisibility(INVISIBLE);
            mErrorView.setVisibility(VISIBLE);
            final EventListener listener = mEventListener;
            if(null!=listener){
                listener.onReceivedError(errorCode,description,failingUrl);
            }
        }

        @Override
        public void goBackOrFinish() {
            final EventListener listener = mEventListener;
            if(null!=listener){
                listener.goBackOrFinish();
            }
        }
    };

    /**
     * Posted from onPageFinished; onLoadingChanged removes it, so a new load or a direct call
     * cancels a pending one.
     */
    public final Runnable mLoadingFinishRunnable = new Runnable() {
        @Override
        public void run() {
            LogTool.d(TAG, "mLoadingFinishRunnable: ");
            onLoadingChanged(false);
        }
    };

    /**
     * Only posted while the overlay is visible; destroy removes it so it cannot run afterwards.
     */
    public final Runnable mHideOccludeRunnable = new Runnable() {
        @Override
        public void run() {
            LogTool.d(TAG, "mHideOccludeRunnable: ");
            mOccludeView.setVisibility(GONE);
        }
    };

    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before init, because createWebViewImpl hands this manager to the web
        // view and init injects its JS API.
        mWebJsManager = new WebJsApiManager(context);
        // Read from preferences under web_occlude_remove_time with 100 ms as default; a negative
        // value stops onModeChanged from ever showing the overlay.
        mOccludeRemoveTime = PreferenceUtilities.getLong(getContext(), "web_occlude_remove_time", 100);
        init(context);
    }

    /**
     * 判断是否是快应用链接
     */
    public static boolean isQuickAppLink(String url) {
        // Matches on the scheme prefix only, so any URL starting with those letters counts;
        // openDeeplink uses it to pick the quick-app action type.
        return !TextUtils.isEmpty(url) && (url.startsWith("hap") || url.startsWith("oaps"));
    }

    /**
     * 判断快应用链接是否需要拼接返回参数
     */
    public static boolean isQuickAppAddBackParams(String url) {
        // Stricter than isQuickAppLink: requires the full scheme with its separator, and only the
        // instant path for the second scheme.
        return !TextUtils.isEmpty(url) && (url.startsWith("hap://") || url.startsWith("oaps://instant/game") || url.startsWith("oaps://instant/"));
    }

    public void setFeedAd(@Nullable FeedAd feedAd) {
        mFeedAd = feedAd;
    }

    @Nullable
    public FeedAd getFeedAd() {
        return mFeedAd;
    }

    public final TextView createErrorView(Context context) {
        final TextView textView = new TextView(context);
        textView.setText("加载失败，点击刷新");
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public final WebViewApi createWebViewImpl(Context context) {
        final int webType = Providers.getInstance(context).getWebType();
        LogTool.i(TAG, "createWebViewImpl: webType = " + webType);
        // Type 2 gives the ObWebView only when its SDK reports a successful init; a false check,
        // any throwable or any other type falls back to the system web view. The type that was
        // built is stored in the stats.
        if (2 == webType) {
            try {
                if (ObSdk.isInitSuccess()) {
                    ObWebView obWebView = new ObWebView(context, mWebJsManager, mWebLayoutClient, this);
                    mWebStat.setWebType(2);
                    LogTool.i(TAG, "createWebViewImpl: ObWebView");
                    return obWebView;
                }
            } catch (Throwable ignore) {
                LogTool.d(TAG, "FeedWarn createWebViewImpl: ", ignore);
            }
        }
        LogTool.i(TAG, "createWebViewImpl: SysWebView");
        SysWebView sysWebView = new SysWebView(context, mWebJsManager, mWebLayoutClient, this);
        mWebStat.setWebType(1);
        return sysWebView;
    }

    public final void init(Context context) {
        final long start = System.currentTimeMillis();

        // Overlay and error label start hidden and are created before the web view so the client
        // callbacks can find them.
        mOccludeView = new View(context);
        mOccludeView.setVisibility(GONE);

        mErrorView = createErrorView(context);
        mErrorView.setVisibility(GONE);

        // The two stat calls mark the span of web view creation plus cache lookup.
        mWebStat.onPreCreateWebView();

        mWebView = createWebViewImpl(context);
        mWebResCache = mWebView.getResourceCache(context);

        mWebStat.onPostCreateWebView();

        // Tapping the error label reports loading, reloads and hides the label; the web view stays
        // invisible until the reload finishes without error.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadingChanged(true);
                mWebView.reload();
                mErrorView.setVisibility(GONE);
            }
        });

        mWebJsManager.injectJsApi(context, mWebView);

        // Order sets z-order: web view at the bottom, overlay above it, error label on top so its
        // taps are received.
        addView(mWebView.asView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mOccludeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final long now = System.currentTimeMillis();
        LogTool.d(TAG, "init: costTime " + (now - start));
    }

    @NonNull
    public synchronized String getVisitId() {
        return mWebView.getVisitId();
    }

    public void loadUrl(String url) {
        LogTool.i(TAG, "loadUrl: " + url);
        // Reported before the load starts, and it cancels any pending finish post from the
        // previous page.
        onLoadingChanged(true);
        mUrl = url;
        mWebView.loadUrl(url);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 加载进行状态
     *
     * @param loading true：开始进行中；false：已经完成
     */
    public final void onLoadingChanged(boolean loading) {
        LogTool.d(TAG, "onLoadingChanged: loading = " + loading);
        // Removing the pending finish post first keeps a stale false from arriving after a new
        // true, e.g. a page finishes, the post is set for 100 ms, and a loadUrl 50 ms later
        // cancels it.
        removeCallbacks(mLoadingFinishRunnable);
        if (mOnLoadingChangedListener != null) {
            mOnLoadingChangedListener.onLoadingChanged(loading);
        }
    }

    /**
     * 判断是否可以后退
     */
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    /**
     * 后退操作，不用判断是否可以返回
     */
    public void goBack() {
        mWebView.goBack();
    }

    /**
     * 切换日间/夜间模式
     *
     * @param isNightMode
     */
    public void onModeChanged(boolean isNightMode) {
        LogTool.i(TAG, "onModeChanged: nightMode = " + isNightMode + ", mIsPageFinished = " + mIsPageFinished + ", mOccludeRemoveTime = " + mOccludeRemoveTime);
        // The overlay is shown only in night mode, before the page has finished, and when the
        // removal time is not negative; the day-mode call always hides it.
        mOccludeView.setBackgroundColor(Color.BLACK);
        mOccludeView.setVisibility(isNightMode && !mIsPageFinished && mOccludeRemoveTime >= 0 ? VISIBLE : GONE);
        mWebView.onColorModeChanged(isNightMode);
        mErrorView.setTextColor(isNightMode ? Color.WHITE : Color.BLACK);
    }

    public void setEventListener(EventListener listener){
        mEventListener = listener;
    }

    public void supportLoadWithOverviewMode() {
        mWebView.supportLoadWithOverviewMode();
    }

    public int getWebScrollY() {
        return mWebView.getScrollY();
    }

    public void destroy() {
        LogTool.d(TAG, "destroy: ");
        mWebView.destroy();
        mWebJsManager.destroy();
        // Both posts are removed so neither touches the views after destroy.
        removeCallbacks(mHideOccludeRunnable);
        removeCallbacks(mLoadingFinishRunnable);
        mFeedAd = null;
    }

    /**
     * 注入 js 代码
     *
     * @param toggleScrollY 替换当前滚动位置
     * @param moveScrollY   移动 moveScrollY 个单位长度
     */
    public void setWebWindowScrollY(boolean toggleScrollY, int moveScrollY) {
        mWebJsManager.setWebWindowScrollY(toggleScrollY, moveScrollY);
    }

    /**
     * Passes an empty string as extra params, which then yields the click trace id of an empty
     * JSON input.
     */
    public boolean openDeeplink(String url, int from) {
        return openDeeplink(url, from, "");
    }

    public boolean openDeeplink(final String url,final int from, final String extraParams) {
        FeedAd feedAd = getFeedAd();
        if (feedAd instanceof FeedAdImpl) {
            final List<ActionInterceptor> actionInterceptors = ((FeedAdImpl) feedAd).getActionInterceptors();
            if (actionInterceptors != null && actionInterceptors.size() > 0) {
                final List<ActionInterceptor> interceptors = new ArrayList<>();
                // The ad's list is copied into a new list before the final step that calls
                // WebUtilities.openDeeplink is added, so the ad's own interceptors are left as
                // they were and that step runs last.
                interceptors.addAll(actionInterceptors);
                // 最终调用dp的处理
                interceptors.add(new ActionInterceptor() {
                    @Override
                    public void intercept(ActionChain chain) {
                        WebUtilities.openDeeplink(getContext(), url, from, extraParams);
                    }
                });
                // 调用处理
                if (isQuickAppLink(url)) {
                    // Quick-app links use action code 3 with an instant app URL; other links use
                    // code 2 with the deeplink URL and the click trace id parsed from extraParams.
                    RealActionInterceptorChain.startAction(interceptors, 3,
                            new ActionImpl.Builder().setType(3).setInstantAppUrl(url).build()
                            , WebLayout.this, null, TAG, feedAd.getNativeAd());
                } else {
                    final String clickTraceId = DpExtraBean.getClickTraceIdByJson(extraParams);
                    RealActionInterceptorChain.startAction(interceptors, 2,
                            new ActionImpl.Builder().setType(2).setDeeplinkUrl(url).build()
                            , WebLayout.this, null, TAG, feedAd.getNativeAd(), new ActionChainExtraParams.Builder().setClickTraceId(clickTraceId).build());
                }
                // With interceptors the result is whether a package name resolves for the URL, not
                // what the chain did.
                return !TextUtils.isEmpty(ActionUtilities.getActionPackageName(getContext(), url));
            }
        }
        // Without an ad implementation or interceptors the link opens directly and that call's
        // result is returned.
        return WebUtilities.openDeeplink(getContext(), url, from, extraParams);
    }

    /**
     * 设置下载对话框
     *
     * @param dialog
     */
    public void setMobileDownloadDialog(MobileDownloadDialog dialog) {
        mWebJsManager.setMobileDownloadDialog(dialog);
    }

    @NonNull
    public WebStat getWebStat() {
        return mWebStat;
    }

    @NonNull
    public WebViewApi.TouchListener getWebTouchListener() {
        return mWebTouchListener;
    }

    /**
     * 设置视频播放器
     *
     * @param view
     */
    public void setPlayerView(PlayerView view) {
        mWebJsManager.setPlayerView(view);
    }

    public void setNativeAd(FeedNativeAd nativeAd) {
        mWebJsManager.setNativeAd(nativeAd);
    }

    public void setOnLoadingChangedListener(OnLoadingChangedListener listener) {
        mOnLoadingChangedListener = listener;
    }

    /**
     * 设置是否缓存资源
     * @param isEnable
     */
    public void setResourceCachedEnable(boolean isEnable){
        // Controls whether shouldInterceptRequest looks in the local cache at all.
        mWebResCache.setResourceCachedEnable(isEnable);
    }

    public interface OnLoadingChangedListener {
        void onLoadingChanged(boolean loading);
    }

    /**
     * Receives the client's callbacks except deeplink handling; each forwarding call reads
     * mEventListener once into a local, so the null check and the call use the same reference.
     */
    public static abstract class EventListener{

        public abstract boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String[] fileChooserParams);

        public abstract void onProgressChanged(int newProgress);

        public abstract void onPageStarted(String url, Bitmap favicon);

        public abstract void onPageFinished(String url);

        public abstract void onReceivedError(int errorCode, String description, String failingUrl);

        public abstract void goBackOrFinish();

        public abstract void onInterceptRequest(String url, boolean isIntercept);
    }
}
