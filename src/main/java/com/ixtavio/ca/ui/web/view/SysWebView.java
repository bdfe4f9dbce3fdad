/*
 * Wraps the platform android.webkit WebView behind WebViewApi. createWebView builds a
 * NestedWebView, using a ContextThemeWrapper when needsDarkTheme holds, and applies the same
 * access and storage settings as ObWebView but without app cache. The constructor links the
 * layout's touch listener to that view and records each page-start URL. It also installs a chrome
 * client that forwards progress, file chooser requests and JS prompts to the page callback and the
 * JS API manager. NestedWebView offers touch moves and flings to a nested parent before passing
 * them on to WebView.
 */
package com.ixtavio.ca.ui.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.ui.web.R;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.web.SysWebChromeClient;
import com.ixtavio.ca.ui.web.web.SysWebViewClient;
import com.ixtavio.ca.ui.web.web.WebLayoutClient;
import com.ixtavio.ca.ui.web.web.js.IWebJsApiManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.feed.api.IFeedUiAdapter;

/**
 * WebView wrapper for SystemWebView
 */
public class SysWebView implements WebViewApi {
    private static final String TAG = "SysWebView";

    public final WebLayoutClient pageCallback;
    public final IWebJsApiManager jsApiManager;

    /**
     * Written by loadUrl and again by every onPageStarted, so it follows navigations the client
     * reports. getUrl still asks the view.
     */
    public String url;
    public String visitId;
    public CacheBackedResourceCache resourceCache;

    public final WebView webView;
    public final SysWebViewClient webViewClient;

    public final WebLayout webLayout;

    public SysWebView(
            Context context,
            IWebJsApiManager jsApiManager,
            WebLayoutClient callback,
            WebLayout webLayout
    ) {
        this.jsApiManager = jsApiManager;
        this.pageCallback = callback;
        this.webView = createWebView(context);
        this.webLayout = webLayout;

        // Hands the layout's touch listener to the NestedWebView that createWebView built. A null
        // webLayout throws here.
        if(webView instanceof NestedWebView) {
            ((NestedWebView)webView).setTouchListener(webLayout.getWebTouchListener());
        }

        this.webViewClient = new SysWebViewClient(callback) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // super runs before the field update, so the base client handles the start first.
                super.onPageStarted(view, url, favicon);
                setCurrentUrl(url);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new SysWebChromeClient(){
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                // Progress goes straight to the page callback, and super is not called.
                pageCallback.onProgressChanged(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = null;
                // Without params, the callback receives null accept types. Its return value tells
                // the WebView whether it handles the chooser.
                if (fileChooserParams != null) {
                    acceptTypes = fileChooserParams.getAcceptTypes();
                }
                return pageCallback.onShowFileChooser(filePathCallback, acceptTypes);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The wrapper ignores cancel when the result is null. A consumed prompt returns
                // true, while a false answer or any Throwable, including one from a null manager,
                // falls through to the base client's default handling.
                try {
                    IJsPromptResult jsPromptResult = new IJsPromptResult() {
                        @Override
                        public void cancel() {
                            if (result != null) {
                                result.cancel();
                            }
                        }
                    };

                    IWebJsApiManager apiManager = jsApiManager;
                    if(apiManager.onJsPrompt(url, message, jsPromptResult)) {
                        return true;
                    }
                } catch (Throwable e) {
                    // 异常时走默认处理
                }

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    @Override
    public synchronized WebViewApi.ResourceCache getResourceCache(Context context) {
        if (resourceCache == null) {
            resourceCache = new CacheBackedResourceCache(context);
        }
        return resourceCache;
    }

    @Override
    public synchronized String getVisitId() {
        // Generated once and then returned unchanged for this object's lifetime.
        if (visitId == null) {
            visitId = IdUtilities.generateUniqueId();
        }

        return visitId;
    }

    @Override
    public void loadUrl(String url) {
        // Sets the field before loading, so it holds the requested URL even before onPageStarted
        // fires.
        this.setCurrentUrl(url);
        webView.loadUrl(url);
    }

    @Override
    public void onColorModeChanged(boolean isNightMode) {
        try {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        needsDarkTheme(webView.getContext())) {
                    //启用webview适配跟随系统黑夜模式
                    webView.getSettings().setAlgorithmicDarkeningAllowed(isNightMode);

                    //背景色跟随黑夜模式
                    webView.setBackgroundColor(isNightMode ? Color.BLACK : Color.WHITE);
                } else {
                    if(isNightMode) {
                        //开启暗黑模式
                        webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                    } else {
                        //退出暗黑模式
                        webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                    }
                }
            }
        } catch (Throwable e) {
            LogTool.i(TAG, "onColorModeChanged", e);
        }
        webViewClient.onColorModeChanged(isNightMode);
    }

    /**
     * 创建 WebView
     *
     * @return WebView
     */
    public static WebView createWebView(Context context) {
        // The themed context is used only to build the view. Directory paths and Providers below
        // still use the original context.
        WebView webView = null;
        if (needsDarkTheme(context)) {
            Context contextTemp = new ContextThemeWrapper(context, R.style.CaUi_Web_Theme);
            // 需要暗黑主题时使用新的 context 创建
            webView = new NestedWebView(contextTemp);
        }else {
            webView = new NestedWebView(context);
        }

        //开启debug访问webview
        if(Providers.getInstance(context).isDev()) {
            LogTool.d(TAG, "createWebViewImpl: enableDebug");
            // A static call, reached only on dev builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //允许js使用dom存储, html5新特性
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        settings.setTextZoom(100);

        //接受第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        IFeedUiAdapter uiAdapter = Providers.getInstance(context).getFeedUiAdapter();
        // Mixed content is allowed only when a feed UI adapter exists and requests it.
        if(uiAdapter != null && uiAdapter.needSetWebViewMixedContentModeAllow()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // getUserAgent yields an empty string on failure, so logging cannot break creation.
        LogTool.i(TAG, "createWebViewImpl: userAgentString = " + getUserAgent(webView));
        return webView;
    }

    /**
     * 是否需要暗黑主题
     *
     * 返回 true 后，会使用一个新的 {@link ContextThemeWrapper} 创建 WebView。
     * 仅在 SDK Level >= 33 且 targetSdkVersion 也大于等于 33 时返回 true。
     *
     * @param context 上下文
     * @return true，需要自定义新主题。false，不需要自定义主题，直接用 context 即可。
     */
    public static boolean needsDarkTheme(Context context) {
        // Both checks must pass: an API 34 device with targetSdkVersion 31 gives false. Any
        // exception also gives false, which keeps creation on the unthemed path.
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
        } catch (Throwable throwable) {
            LogTool.w(TAG, "isWebViewNeedDarkTheme", throwable);
            return false;
        }
    }

    public static String getUserAgent(WebView webView) {
        try {
            // Times the user agent read in wall-clock milliseconds, only for the log line.
            long st = System.currentTimeMillis();
            String userAgent = webView.getSettings().getUserAgentString();
            long et = System.currentTimeMillis();
            LogTool.i(TAG, "getUserAgentString: costTime = " + (et - st));
            return userAgent;
        } catch (Throwable e) {
            return "";
        }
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
        // Teardown runs in this order: removes child views, pauses, stops loading, disables
        // JavaScript, clears the drawing cache, detaches from the parent, and only then destroys.
        webView.removeAllViews();

        //暂停WebView
        webView.onPause();

        //停止加载当前页面, 加载结束前，页面中所有内容（图片，资源）都会停止加载
        webView.stopLoading();

        //禁用js
        webView.getSettings().setJavaScriptEnabled(false);

        //清空绘制缓存
        webView.destroyDrawingCache();

        final ViewParent parent = webView.getParent();
        if (parent != null) {
            //从父View中移除
            ((ViewGroup) parent).removeView(webView);
        }

        webView.destroy();
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public int getScrollY() {
        // Reads the view's scroll offset directly, with no fallback path.
        return webView.getScrollY();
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
        // Leaves the view untouched. The page callback decides between going back and finishing.
        pageCallback.goBackOrFinish();
    }

    /**
     * The only writer of url, called from loadUrl and onPageStarted.
     */
    private void setCurrentUrl(String url) {
        this.url = url;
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



    /**
     * WebView that acts as a vertical nested scrolling child. In each gesture, vertical moves and
     * flings above the minimum velocity are offered to a nested parent first, and the events are
     * then passed to WebView. The per-gesture fields reset on ACTION_DOWN, and the velocity
     * tracker is released when the gesture ends.
     */
    public static class NestedWebView extends WebView {
        public int minFlingVelocity;
        public int maxFlingVelocity;
        public int lastY;
        public int lastX;
        public VelocityTracker velocityTracker;
        public int totalOffsetY;
        public final int[] scrollConsumed = new int[2];
        public final int[] scrollOffset = new int[2];

        public WebViewApi.TouchListener touchListener;

        public NestedWebView(Context context) {
            super(context);
            initScrollConfig(context);
        }

        /**
         * Declared final, so a subclass cannot override it while the constructor is running.
         */
        public final void initScrollConfig(Context context) {

            setNestedScrollingEnabled(true);

            ViewConfiguration vc = ViewConfiguration.get(context);
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {

            // A copy taken before ev is shifted. ev, with the accumulated offset, feeds the
            // tracker and listener, while on MOVE WebView receives this copy shifted only by the
            // current consumed amount. The copy is recycled before returning.
            MotionEvent vtev = MotionEvent.obtain(ev);
            int actionMasked = ev.getActionMasked();
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                totalOffsetY = 0;
            }

            int currentY = (int) ev.getY();
            int currentX = (int) ev.getX();
            // Adds this gesture's total consumed distance to ev's y.
            ev.offsetLocation(0, totalOffsetY);
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            if(touchListener != null) {
                touchListener.onUserTouch(ev);
            }

            boolean result = false;
            switch (actionMasked) {
                case MotionEvent.ACTION_MOVE:
                    // dy is positive when the finger moves up. For example, with lastY 500,
                    // currentY 480, lastX 300 and currentX 295, dy 20 beats dx 5, so 20 is offered
                    // to the parent.
                    int dy = lastY - currentY;
                    int dx = lastX - currentX;
                    lastX = currentX;
                    if (Math.abs(dy) > Math.abs(dx)) {
                        if (dispatchNestedPreScroll(0, dy, scrollOffset, scrollConsumed)) {
                            int scrollY = scrollOffset[1];
                            // If the parent consumed 15, the copy moves 15 up, totalOffsetY
                            // becomes 15, and lastY becomes 465 for the next dy.
                            vtev.offsetLocation(0, -scrollConsumed[1]);
                            totalOffsetY += scrollConsumed[1];
                        }
                        lastY = currentY - scrollConsumed[1];
                    }
                    // WebView receives the adjusted copy on every move, including mostly
                    // horizontal ones.
                    result = super.onTouchEvent(vtev);
                    break;

                case MotionEvent.ACTION_DOWN:
                    lastY = currentY;
                    lastX = currentX;
                    // Opens a vertical nested scroll before WebView sees the down event.
                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    result = super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
                    // for the pre-fling, so a downward finger movement is offered as an upward
                    // fling.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yvel = velocityTracker.getYVelocity();
                    if (Math.abs(yvel) > minFlingVelocity) {
                        boolean dispatch = dispatchNestedPreFling(0, -yvel);
                        if (dispatch) {
                            // The parent took the fling, so WebView gets a CANCEL in place of this
                            // event and starts no fling of its own.
                            stopNestedScroll();
                            vtev.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(vtev);
                            result = true;
                        } else {
                            stopNestedScroll();
                            // When the parent declines the fling, WebView receives the original
                            // event and can fling by itself.
                            result = super.onTouchEvent(ev);
                        }
                    } else {
                        stopNestedScroll();
                        result = super.onTouchEvent(ev);
                    }
                    // Released at the end of each gesture and obtained again on the next event.
                    releaseVelocityTracker();
                    break;
                default:
                    // Other actions, such as extra pointers going down or up, reach WebView
                    // unchanged.
                    result = super.onTouchEvent(ev);
                    break;
            }
            vtev.recycle();
            return result;
        }

        public final void releaseVelocityTracker() {
            // The null check lets this run when no tracker exists.
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * Set by the SysWebView constructor. While it is null, touch events are not reported.
         */
        public void setTouchListener(WebViewApi.TouchListener listener) {
            this.touchListener = listener;
        }
    }
}
