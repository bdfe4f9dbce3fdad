/*
 * Wraps a browser-export WebView behind WebViewApi, mostly by forwarding each call to the wrapped
 * view. The constructor first builds and configures the view in createWebView. It then installs an
 * empty security check client, a page client built from the layout callback, a chrome client that
 * routes JS prompts to the JS API manager, and a chrome client extension. Touch events reach the
 * callback client set in addNestedScroll, which turns them into nested scroll calls on the real
 * view and passes them to the layout's touch listener. The resource cache and the visit id are
 * each created lazily, once per instance, under the object's lock.
 */
package com.ixtavio.ca.ui.web.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.heytap.browser.export.extension.SecurityCheckClient;
import com.heytap.browser.export.extension.WebViewCallbackClientImpl;
import com.heytap.browser.export.webview.CookieManager;
import com.heytap.browser.export.webview.WebChromeClientExtension;
import com.heytap.browser.export.webview.WebSettings;
import com.heytap.browser.export.webview.WebView;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.web.ObWebChromeClient;
import com.ixtavio.ca.ui.web.web.ObWebViewClient;
import com.ixtavio.ca.ui.web.web.WebLayoutClient;
import com.ixtavio.ca.ui.web.web.js.IWebJsApiManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.feed.api.IFeedUiAdapter;

/**
 * com.heytap.browser.export.webview.WebView wrapper for ObWebView
 */
public class ObWebView implements com.ixtavio.ca.ui.web.view.WebViewApi {
    private static final String TAG = "ObWebView";

    /**
     * Receives page-level requests. goBackOrFinish is handed here without touching the view.
     */
    public final WebLayoutClient pageCallback;
    public final IWebJsApiManager jsApiManager;

    /**
     * Written only by loadUrl. getUrl asks the view instead of reading this field.
     */
    public String url;
    public String visitId;
    public CacheBackedResourceCache resourceCache;

    public final com.heytap.browser.export.webview.WebView webView;
    public final ObWebViewClient webViewClient;
    /**
     * Anonymous implementation that overrides nothing. The constructor passes it to
     * applySecurityCheckClient.
     */
    public SecurityCheckClient securityCheckClient = new SecurityCheckClient() {
    };

    public final WebLayout webLayout;

    public ObWebView(
            Context context,
            IWebJsApiManager jsApiManager,
            WebLayoutClient callback,
            WebLayout webLayout
    ) {
        this.jsApiManager = jsApiManager;
        this.pageCallback = callback;
        // createWebView runs before webLayout is assigned, so the layout is passed to it directly
        // for its touch listener. A null layout throws inside createWebView.
        this.webView = createWebView(context, webLayout);
        this.webLayout = webLayout;

        applySecurityCheckClient(webView, securityCheckClient);

        // Kept in a field so that onColorModeChanged can notify this client after the view.
        this.webViewClient = new ObWebViewClient(callback) {
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ObWebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, com.heytap.browser.export.webview.JsPromptResult jsPromptResult) {
                boolean consume = false;
                try {
                    IJsPromptResult result = new IJsPromptResult() {
                        @Override
                        public void cancel() {
                            jsPromptResult.cancel();
                        }
                    };

                    IWebJsApiManager apiManager = jsApiManager;
                    consume = apiManager.onJsPrompt(url, message, result);
                } catch (Throwable e) {
                    LogTool.w(TAG, "onJsPrompt.error : "+e);
                }
                return consume;
            }
        });

        // Runs after both clients are set. A failure here is only logged, so construction still
        // completes.
        applyChromeClientExtension(webView, callback);
    }

    @Override
    public synchronized com.ixtavio.ca.ui.web.view.WebViewApi.ResourceCache getResourceCache(Context context) {
        if (resourceCache == null) {
            resourceCache = new CacheBackedResourceCache(context);
        }
        return resourceCache;
    }

    @Override
    public synchronized String getVisitId() {
        if (visitId == null) {
            visitId = IdUtilities.generateUniqueId();
        }

        return visitId;
    }

    @Override
    public void loadUrl(String url) {
        // Records the requested URL before the load starts.
        this.url = url;
        webView.loadUrl(url);
    }

    /**
     * 设置安全检测回调器
     *
     * @param client
     */
    public static void applySecurityCheckClient(com.heytap.browser.export.webview.WebView webView,
                                                SecurityCheckClient client) {
        // Tries the extension object first. If that throws for any reason, it falls back to the
        // setter on the view itself, and if that also throws, the failure is only logged at debug
        // level and no client is set.
        try {
            webView.getWebViewExtension().setSecurityCheckClient(client);
        } catch (Throwable e) {
            try {
                webView.setSecurityCheckClient(client);
            } catch (Throwable throwable) {
                LogTool.d(TAG, "setSecurityCheckClient: " + throwable);
            }
        }
    }


    /**
     * 设置WebChromeClient拓展回调器
     * @param callback
     */
    public static void applyChromeClientExtension(com.heytap.browser.export.webview.WebView webView,
                                                  WebLayoutClient callback) {
        // Any failure, such as a missing extension object, is logged and ignored.
        try {
            webView.getWebViewExtension().setWebChromeClientExtension(new WebChromeClientExtension() {
            });
        } catch (Throwable e) {
            LogTool.d(TAG, "setWebChromeClientExtension: " + e);
        }
    }

    /**
     * 创建 WebView
     *
     * @return WebView
     */
    public static com.heytap.browser.export.webview.WebView createWebView(Context context, WebLayout layout) {
        // The settings below apply to this instance only. setWebContentsDebuggingEnabled is a
        // static call and is reached only on dev builds.
        com.heytap.browser.export.webview.WebView webView = new com.heytap.browser.export.webview.WebView(context);

        //开启debug访问webview
        if(Providers.getInstance(context).isDev()) {
            LogTool.d(TAG, "createWebViewImpl: enableDebug");
            com.heytap.browser.export.webview.WebView.setWebContentsDebuggingEnabled(true);
        }

        com.heytap.browser.export.webview.WebSettings settings = webView.getSettings();

        // WebView启动JavaScript
        settings.setJavaScriptEnabled(true);

        //默认缩放比例
        settings.setDefaultZoom(com.heytap.browser.export.webview.WebSettings.ZoomDensity.MEDIUM);

        //设置渲染优先级
        settings.setRenderPriority(com.heytap.browser.export.webview.WebSettings.RenderPriority.HIGH);

        //允许js使用dom存储, html5新特性
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Database files go to an app-private directory obtained through getDir.
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());

        //允许使用Cache数据存储
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setCacheMode(-1);
        // 8 * 1024 * 1024 gives an app cache limit of 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setLayoutAlgorithm(com.heytap.browser.export.webview.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        // File access, file-URL access, universal access from file URLs and content access are all
        // turned off for this view.
        settings.setAllowFileAccess(false);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);

        // 文字缩放100%
        settings.setTextZoom(100);

        //接受第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        IFeedUiAdapter uiAdapter = Providers.getInstance(context).getFeedUiAdapter();
        // Mixed content is allowed only when a feed UI adapter exists and asks for it. Otherwise
        // the view keeps its default mode.
        if(uiAdapter != null && uiAdapter.needSetWebViewMixedContentModeAllow()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //添加嵌套滚动
        addNestedScroll(webView, layout.getWebTouchListener());

        // getUserAgent returns an empty string if reading the user agent throws, so this log line
        // does not break creation.
        LogTool.i(TAG, "createWebViewImpl: userAgentString = " + getUserAgent(webView));
        return webView;
    }

    public static String getUserAgent(com.heytap.browser.export.webview.WebView webView) {
        try {
            // Measures the getUserAgentString call in wall-clock milliseconds, only for the log.
            long st = System.currentTimeMillis();
            String userAgent = webView.getSettings().getUserAgentString();
            long et = System.currentTimeMillis();
            LogTool.i(TAG, "getUserAgentString: costTime = " + (et - st));
            return userAgent;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 添加嵌套滚动支持
     *
     * @param webView webView
     */
    public static void addNestedScroll(com.heytap.browser.export.webview.WebView webView, WebViewApi.TouchListener touchListener) {
        // Nested scroll calls go to the real underlying view, not the wrapper. The fling
        // thresholds come from the device's scaled ViewConfiguration values.
        final View realView = webView.getRealView();
        final ViewConfiguration vc = ViewConfiguration.get(webView.getContext());
        final int minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        final int maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // The callback client sees each dispatched touch event, and its fields carry state from
        // one event of a gesture to the next.
        webView.setWebViewCallbackClient(new WebViewCallbackClientImpl(webView) {
            private VelocityTracker velocityTracker;
            private int lastY;
            private int lastX;
            // Running sum of vertical distance that the nested parent has consumed in the current
            // gesture. It is reset on each ACTION_DOWN.
            private int totalOffsetY;
            // Reused output arrays for dispatchNestedPreScroll. Index 1 holds the vertical value.
            public final int[] scrollConsumed = new int[2];
            public final int[] scrollOffset = new int[2];

            @Override
            public boolean onDispatchTouchEvent(MotionEvent event) {
                int actionMasked = event.getActionMasked();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    totalOffsetY = 0;
                }

                // The raw coordinates are read before the event is shifted, so lastY and lastX
                // track the finger, not the adjusted position.
                int currentY = (int) event.getY();
                int currentX = (int) event.getX();
                // Adds the gesture's consumed total to the event's y, so the tracker and the touch
                // listener both see the adjusted coordinate.
                event.offsetLocation(0, totalOffsetY);
                // Obtained on first use and kept for later gestures.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                //添加当前event至速度追踪者
                velocityTracker.addMovement(event);

                if(touchListener != null) {
                    touchListener.onUserTouch(event);
                }

                switch (actionMasked) {
                    case MotionEvent.ACTION_MOVE:
                        // dy is positive when the finger moves up, and only moves more vertical
                        // than horizontal are offered to the parent. For example, with lastY 500,
                        // currentY 480, lastX 300 and currentX 295, dy is 20 and dx is 5, so 20 is
                        // offered.
                        int dy = lastY - currentY;
                        // 左右滑动过程中判断是否滚动了
                        int dx = lastX - currentX;
                        // lastX changes on every move, but lastY changes only on vertical moves,
                        // so a horizontal step leaves its vertical distance to add into the next
                        // dy.
                        lastX = currentX;
                        if(Math.abs(dy) > Math.abs(dx)) {
                            if (realView.dispatchNestedPreScroll(0, dy, scrollOffset, scrollConsumed)) {
                                int scrollY = scrollOffset[1];
                                // If the parent consumed 15 of the 20 pixels, the event moves 15
                                // up, totalOffsetY grows by 15, and lastY becomes 480 - 15 = 465.
                                event.offsetLocation(0, -scrollConsumed[1]);
                                totalOffsetY += scrollConsumed[1];
                            }
                            lastY = currentY - scrollConsumed[1];
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastY = currentY;
                        lastX = currentX;
                        // Opens a vertical nested scroll on the real view at the start of each
                        // gesture.
                        realView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Velocity is computed in pixels per second and capped at
                        // maxFlingVelocity. Its sign is flipped for the pre-fling, so a finger
                        // moving down (positive y velocity) is reported as an upward fling. Both
                        // branches stop the nested scroll at the end of the gesture.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float yvel = velocityTracker.getYVelocity();
                        if (Math.abs(yvel) > minFlingVelocity) {
                            boolean dispatch = realView.dispatchNestedPreFling(0, -yvel);
                            realView.stopNestedScroll();
                        } else {
                            realView.stopNestedScroll();
                        }
                        break;
                    default:
                        break;
                }
                // Returns false for every action once its own handling is done.
                return false;
            }
        });
        // Enables nested scrolling on the real view so that the start, pre-scroll and pre-fling
        // calls above reach a parent.
        realView.setNestedScrollingEnabled(true);
        LogTool.d(TAG, "addNestedScroll: ");
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        // Pauses the view, then detaches it from any parent (cast to ViewGroup), and only then
        // destroys it.
        webView.onPause();

        final ViewParent parent = webView.getParent();
        if (parent != null) {
            //从父View中移除
            ((ViewGroup) parent).removeView(webView);
        }

        webView.destroy();
    }

    @Override
    public void evaluateJavascript(String script) {
        // The null callback means the script's result is discarded.
        webView.evaluateJavascript(script, null);
    }

    @Override
    public int getScrollY() {
        // Prefers super_getScrollY on the wrapper. If that throws, it falls back to the view's own
        // getScrollY.
        try {
            //com.heytap.browser.export.webview.WebView.super_getScrollY()
            return webView.super_getScrollY();
        } catch (Throwable e) {
            return webView.getScrollY();
        }
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    /**
     * 交给页面回调处理回退或关闭页面
     */
    @Override
    public void goBackOrFinish() {
        pageCallback.goBackOrFinish();
    }

    @Override
    public void onColorModeChanged(boolean isNightMode) {
        // Notifies the view first and then the page client.
        webView.onColorModeChanged(isNightMode);
        webViewClient.onColorModeChanged(isNightMode);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public View asView() {
        return webView;
    }

    @Override
    public WebLayout asWebLayout() {
        return webLayout;
    }

    @Override
    public void supportLoadWithOverviewMode() {
        //设置禁止缩放，自适应屏幕宽度
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

}
