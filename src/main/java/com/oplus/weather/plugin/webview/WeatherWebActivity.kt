/*
 * Shows a web page in a WebView, sends tapped links to store, browser or new copies of this
 * screen, and reports load and stay times for statistics. onCreate copies intent extras into
 * string fields and one ElementInfo, which onPageFinished and onPause pass to reportDetailPage;
 * onNewIntent loads a new URL into the same page. A companion list of weak references keeps at
 * most MAX_INSTANCES pages open by finishing the oldest first. The inject* overrides supply the
 * two clients, the JS bridge object and the start URL after processUrl; onDestroy removes the
 * bridge and clears the references it holds to this activity.
 */
package com.oplus.weather.plugin.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class WeatherWebActivity : BaseWebActivity() {

    companion object {
        const val TAG_DETAIL = "details"
        const val TAG = "WeatherWebActivity"
        const val TAG_HTTP = "https"
        /**
         * Host whose https links stay inside this WebView; shouldOverrideUrlLoading returns false
         * for them.
         */
        val TAG_WEATHER_M = "m" + "." + "weathercn" + "." + "com"
        /**
         * Milliseconds between showing the WebView and hiding bcView when a page finishes in dark
         * mode.
         */
        private const val DELAY = 200L
        const val TAG_MARKET = "market"
        const val INFO_DETAIL_TAG = "__pf__=detail"
        const val TAG_INFO_DETAIL = "__pf__"
        const val INTENT_PARAMS_PAGE_ID = "intent_params_page_id"
        const val INTENT_PARAMS_STATISTICS = "intent_params_statistics"
        const val INTENT_PARAMS_BTN_TYPE = "intent_params_btn_type"
        const val INTENT_PARAMS_TRACEID = "intent_params_traceid"
        const val INTENT_PARAMS_URL = "intent_params_url"
        const val INTENT_PARAMS_LIFE_MORE = "intent_params_life_more"
        const val INTENT_PARAMS_NOTICE_ID = "intent_params_notice_id"
        const val INTENT_PARAMS_IS_FIRST = "intent_params_isFirst"
        /**
         * Progress value that onProgressChanged treats as fully loaded, hiding the bar and
         * revealing the page.
         */
        private const val PROGRESS = 100
        /**
         * Returned by getWeatherDynamicToken for every module id.
         */
        private const val TOKEN = ""
        private const val RESTQUEST_CODE = 100
        /**
         * Settings.System key read in onStart to notice a change of dark mode style between
         * visits.
         */
        const val KEY_DARK_MODE_STYLE = "DarkMode_style_key"
        /**
         * Name under which H5InterfaceUtils is exposed to page JavaScript; onDestroy removes the
         * bridge by the same name.
         */
        const val H5_OBJ = "OppoWebPage"

        /**
         * Cap on live pages; enforceInstanceLimit finishes the oldest when a new one pushes the
         * count above it.
         */
        private const val MAX_INSTANCES = 2
        /**
         * Weak references in creation order, so the head is the oldest page and the tail the
         * newest; they do not keep activities alive, and cleared entries are pruned at the start
         * of each companion method.
         */
        private val instances = CopyOnWriteArrayList<WeakReference<WeatherWebActivity>>()

        /**
         * Finishes every live instance except the most recently opened one.
         */
        @JvmStatic
        fun finishAllExceptTop() {
            // Pruning first means dropLast(1) keeps the newest live page rather than a cleared
            // entry.
            instances.removeAll { it.get() == null }
            val active = instances.mapNotNull { it.get() }
            // With live pages [A, B, C], A and B are finished and C stays; with one page or none,
            // nothing is finished.
            active.dropLast(1).forEach { activity ->
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        DebugLog.d(TAG, "onTrimMemory finishAllExceptTop: $activity")
                        activity.finish()
                    }
                } catch (_: Throwable) {
                    // ignore
                }
            }
        }

        /**
         * Keeps at most [MAX_INSTANCES] pages alive by finishing the oldest ones.
         */
        private fun enforceInstanceLimit() {
            instances.removeAll { it.get() == null }
            // Example: after pruning there are 3 entries and the cap is 2, so excess is 1 and only
            // the head is finished.
            val excess = instances.size - MAX_INSTANCES
            if (excess <= 0) {
                return
            }
            for (i in 0 until excess) {
                // Each pass takes the current head; removing it below moves the next oldest to the
                // front.
                val oldest = instances.firstOrNull() ?: continue
                oldest.get()?.let { activity ->
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            DebugLog.d(TAG, "enforceInstanceLimit finish oldest: $activity")
                            activity.finish()
                        }
                    } catch (_: Throwable) {
                        // ignore
                    }
                }
                // The entry is removed even if its page was already finishing or collected, so
                // every pass makes progress.
                instances.remove(oldest)
            }
        }
    }

    /**
     * Set by onKeyDown when Back already navigated the WebView; the back callback in onCreate
     * clears it and returns without showing the dialog or calling onBackPressed.
     */
    private var isExecuteGoBack: Boolean = false

    /**
     * Refreshed from uiMode in every onResume; onPageFinished reads it to decide whether bcView is
     * hidden at once or after DELAY.
     */
    private var isDarkMode: Boolean = false
    /**
     * -1 here and 0 in lastGlobalColor mean not yet read, so the first onStart only records values
     * and does not call the page.
     */
    private var lastNightMode = -1
    private var lastGlobalColor: Int = 0

    private var h5Interface: H5InterfaceUtils? = null
    private var mContext: Context? = null
    private var isRedirect: Boolean = true
    /**
     * Set in onCreate; onPageFinished measures load time from it.
     */
    private var startTime: Long = 0
    private var totalTime: Long = 0
    /**
     * Set in each onResume; onPause reports the time since then as the visible span.
     */
    private var createTime: Long = 0
    private var isPause: Boolean = false

    private var launchFrom: String = ""
    private var notifyType: String = ""
    private var statisticsTag: String = ""
    private var pageId: String = ""
    private var btnType: String = ""
    private var traceId: String = ""
    private var iconType: String = ""
    private var moduleType: String = ""
    private var loadWebUrl: String = ""
    private var noticeId: String = ""
    /**
     * URL of the last reported load, so the same URL finishing again is not reported twice;
     * onNewIntent resets it so the next load is reported.
     */
    private var pageLastUploadUrl: String? = ""

    /**
     * Built once in onCreate from the launch extras; while null, no detail report is sent.
     */
    private var elementInfo: StatisticsInternetServerUtils.ElementInfo? = null

    /**
     * Unique per instance, so releaseObserver in onDestroy drops only this page's event observers.
     */
    private val eventBusKey = "${TAG}_${UUID.randomUUID()}"

    private var mLastLocale: Locale? = null

    /**
     * Looked up on first use, not at construction, when the activity has no view hierarchy yet.
     */
    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }

    /**
     * Swaps visibility between webView and bcView around each load, routes link taps, rejects SSL
     * errors and closes the page when the renderer dies.
     */
    private val mWebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isRedirect = false
            // The WebView stays hidden behind bcView while loading; onPageFinished or progress 100
            // in onProgressChanged reveals it.
            webView?.visibility = View.INVISIBLE
            bcView?.visibility = View.VISIBLE
            DebugLog.d(TAG, "onPageStarted:" + view?.title + ",url:" + url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            DebugLog.d(TAG, "onPageFinished:" + view?.title + ",url:" + url +",isDarkMode:"+isDarkMode)
            // In dark mode the page is shown first and bcView is hidden DELAY ms later, so the
            // cover stays over it briefly.
            if (isDarkMode) {
                webView?.visibility = View.VISIBLE
                webView?.postDelayed(
                    {
                        bcView?.visibility = View.INVISIBLE
                    }, DELAY
                )
            }else{
                webView?.visibility = View.VISIBLE
                bcView?.visibility = View.INVISIBLE
            }
            // Measured from onCreate, e.g. created at 1000 and finished at 1850 gives 850 ms.
            val timeConsuming = System.currentTimeMillis() - startTime
            // Notification launches report loading time on every finish; the detail report is sent
            // only for the realtime notify tag.
            if (launchFrom == "from_notify"){
                StatisticsInternetServerUtils.reportTwcWebViewLoading(notifyType, timeConsuming)

                if (statisticsTag == "event_realtime_notify"){
                    elementInfo?.let {
                        // A redirect or reload that finishes on the same URL is not reported a
                        // second time.
                        if (pageLastUploadUrl != url) {
                            DebugLog.d(TAG, "report real time remind load")
                            pageLastUploadUrl = url
                            StatisticsInternetServerUtils.reportDetailPage(true, pageId, it, timeConsuming.toString(),noticeId)
                        }
                    }
                }
            }else{
                // Other launches are reported only when a page id was passed in the intent.
                if (pageId.isNotEmpty()) {
                    elementInfo?.let {
                        if (pageLastUploadUrl != url) {
                            pageLastUploadUrl = url
                            DebugLog.d(TAG, "reportDetailPage")
                            StatisticsInternetServerUtils.reportDetailPage(true,
                                pageId, it, timeConsuming.toString(),noticeId)
                        }
                    }
                }
            }
        }

        // Returning false lets the WebView load the request, true means it was handled here;
        // checks run in order: redirects, store detail links, __pf__ links, the in-app host, other
        // http(s) links, then any other scheme.
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
        ): Boolean {
            if (request != null) {
                try {
                    DebugLog.d(TAG, "shouldOverrideUrlLoading:" + request.url)
                    // Redirects always load in place, so server redirects never open another app.
                    if (request.isRedirect) {
                        return false
                    }
                    val scheme = request.url.scheme
                    val host = request.url.host
                    val pf = request.url.getQueryParameter("__pf__")

                    DebugLog.d(TAG, "host:" + host + ",scheme:" + scheme)
                    if (TAG_MARKET == scheme && TAG_DETAIL == host) {
                        val param = request.url.getQueryParameter("m")
                        val moduleId = request.url.getQueryParameter("id")
                        val srcToken = request.url.getQueryParameter("token")
                        if (request.url.getBooleanQueryParameter("atd", false)) {
                            val dynamicToken = getWeatherDynamicToken(moduleId)
                            if (param != null) {
                                // A missing or empty token is appended; an existing one is
                                // rewritten by replaceUriParameter, keeping the other parameters.
                                if (srcToken.isNullOrEmpty()) {
                                    DebugLog.d(TAG, "dynamicToken:$dynamicToken")
                                    val tokenUrl = request.url.buildUpon()
                                            .appendQueryParameter("token", dynamicToken)
                                            .build()
                                    startActivity(tokenUrl)
                                } else {
                                    val updateUrl = request.url
                                    startActivity(replaceUriParameter(updateUrl!!, "token", dynamicToken))
                                }
                                return true
                            }
                        }
                        startActivity(request.url)
                        return true
                    } else if (!pf.isNullOrEmpty()) {
                        mContext?.let {
                            val uri = request.url.toString()
                            BrowserCommonUtils.startWeatherWebActivity(it, uri, false)
                        }
                        return true
                    } else if (TAG_HTTP == scheme && TAG_WEATHER_M == host) {
                        return false
                    } else if (TAG_HTTP == scheme || "http" == scheme) {
                        LocalUtils.startBrowserForAd(true, mContext, request.url.toString(), "", false)
                        return true
                    } else {
                        // Any other scheme loads in this WebView on the exp version; otherwise it
                        // is sent out as an ACTION_VIEW intent.
                        if (AppFeature.isExpVersion) {
                            view?.loadUrl(request.url.toString())
                        } else {
                            startActivity(request.url)
                        }
                        return true
                    }
                } catch (e: ActivityNotFoundException) {
                    // The link is consumed when no app can open it, so the WebView does not try to
                    // load it.
                    DebugLog.e(TAG, "no activity to handle " + request.url)
                    return true
                } catch (e: Exception) {
                    // fall back to the default handling below
                }
            }
            // Reached for a null request or after an exception other than
            // ActivityNotFoundException.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
        ) {
            // Cancelling stops the load, so pages with certificate errors are not shown.
            handler?.cancel()
        }

        override fun onRenderProcessGone(
            view: WebView?, detail: RenderProcessGoneDetail?
        ): Boolean {
            // After the renderer is gone this WebView cannot be reused, so the page is closed;
            // returning true tells the WebView the loss was handled.
            try {
                val crashed = detail?.didCrash()
                val priorityAtExit = detail?.rendererPriorityAtExit()
                DebugLog.e(
                    TAG,
                    "onRenderProcessGone didCrash=$crashed rendererPriorityAtExit=$priorityAtExit"
                )
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            } catch (t: Throwable) {
                DebugLog.e(TAG, "onRenderProcessGone finish failed", t)
            }
            return true
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 100 the bar hides and the page is shown even if onPageFinished has not run yet;
            // below 100 the bar reappears and tracks progress.
            if (newProgress == PROGRESS) {
                progressBar.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                bcView?.visibility = View.INVISIBLE
            } else {
                if (progressBar.visibility == View.GONE) {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = newProgress
            }
            val canGoBack = webView?.canGoBack()
            DebugLog.d(TAG, "onProgressChanged:" + newProgress + ", " + canGoBack)
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            DebugLog.d(TAG, "onReceivedTitle:$title")
            // Titles contained in the current URL, such as the URL itself, are not used as the
            // action bar title.
            if (!AppFeature.isExpVersion && title != null && (view?.url?.contains(title) == false)) {
                supportActionBar?.title = view?.title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate")

        // Registering and enforcing the limit first means opening a third page finishes the oldest
        // before this one loads.
        instances.add(WeakReference(this))
        enforceInstanceLimit()

        mContext = this
        startTime = System.currentTimeMillis()
        launchFrom = intent.getStringExtra("launch_from") ?: ""
        notifyType = intent.getStringExtra("notify_type") ?: ""

        statisticsTag = intent.getStringExtra(INTENT_PARAMS_STATISTICS) ?: ""
        pageId = intent.getStringExtra(INTENT_PARAMS_PAGE_ID) ?: ""
        traceId = intent.getStringExtra(INTENT_PARAMS_TRACEID) ?: ""
        btnType = intent.getStringExtra(INTENT_PARAMS_BTN_TYPE) ?: ""
        // Life-more launches use icon type "15"; others derive it from the statistics tag.
        iconType = if (intent.getBooleanExtra(INTENT_PARAMS_LIFE_MORE, false)){
            "15"
        }else{
            StatisticsInternetServerUtils.getIconType(statisticsTag)
        }
        moduleType = getModuleType(statisticsTag)
        loadWebUrl = intent.getStringExtra(INTENT_PARAMS_URL) ?: ""
        noticeId = intent.getStringExtra(INTENT_PARAMS_NOTICE_ID) ?: ""

        // Reused by every later report, including reports for URLs loaded through onNewIntent.
        elementInfo = StatisticsInternetServerUtils.ElementInfo(
            traceId,
            moduleType,
            iconType,
            btnType,
            loadWebUrl
        )

        DebugLog.d(TAG,"statisticsTag:$statisticsTag")
        if (launchFrom == "from_notify"){
            StatisticsInternetServerUtils.reportWeatherAppOpenFrom("3", notifyType)
        }

        if (statisticsTag == "event_realtime_notify"){
            RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
            //当主页面再次回到前台时退出
            LiteEventBus.instance.with("main_activity_resume", eventBusKey).observe(this){
                finish()
            }
        }
        if (statisticsTag == "event_today_weather_widget"){
            TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)
            //当主页面再次回到前台时退出
            LiteEventBus.instance.with("main_activity_resume", eventBusKey).observe(this){
                finish()
            }
        }

        enableRootViewBackAnim(true,0) {
            //优先回退网页历史，否则尝试显示小部件建议弹窗后再返回
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                DebugLog.d(TAG, "enableRootViewBackAnim onBackPessed $isExecuteGoBack")
                // Back was already handled by onKeyDown going back in history, so this same press
                // must not also close the page.
                if (isExecuteGoBack) {
                    isExecuteGoBack = false
                    return@enableRootViewBackAnim
                }
                // If the widget suggestion is shown the page stays open; otherwise the normal back
                // handling runs.
                var hasSuggestShown = showWidgetSuggestDialog()
                if (!hasSuggestShown) {
                    onBackPressed()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        DebugLog.d(TAG, "onWindowFocusChanged")
    }

    override fun onDestroy() {
        // Removes this page and any cleared entries so the companion methods never count it again.
        instances.removeAll { it.get() == null || it.get() === this }
        // Detach JS bridge first so no further JS->native callbacks can fire.
        webView?.let { wv ->
            try { wv.removeJavascriptInterface(H5_OBJ) } catch (_: Throwable) {}
        }
        // Break reference cycle: H5InterfaceUtils holds mContext (this Activity).
        h5Interface?.context = null
        h5Interface = null
        mContext = null

        // Releases the observers registered in onCreate under this page's key.
        LiteEventBus.instance.releaseObserver(eventBusKey, this)
        // The skip-animation flag is reset after use so only this close skips the seamless back
        // animation.
        if (ViewSeamlessUtils.shouldSkipBackAnim) {
            if (ViewSeamlessUtils.deviceSupportSeamless) {
                ViewSeamlessUtils.skipViewSeamless(this)
            }
            ViewSeamlessUtils.shouldSkipBackAnim = false
        }
        super.onDestroy()
    }



    /**
     * A second call reuses the existing H5InterfaceUtils, so the page keeps one bridge object.
     */
    override fun injectJsInterface() {
        webView?.let { it ->
            if (h5Interface == null) {
                h5Interface = H5InterfaceUtils(this)
            }
            it.addJavascriptInterface(h5Interface!!, H5_OBJ)
        }
    }

    override fun injectWebViewClient(): WebViewClient {
        return mWebViewClient
    }

    override fun injectWebChromeClient(): WebChromeClient {
        return mWebChromeClient
    }

    /**
     * Returns the intent URL after processUrl, or "" when the extra is missing or processing
     * throws.
     */
    override fun injectLoadUrl(): String {
        try {
            val url = intent.getStringExtra(INTENT_PARAMS_URL)
            if (url != null) {
                DebugLog.d(TAG, "injectLoadUrl:$url")
                return processUrl(url)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "url is invalid, " + e.message)
        }
        return ""
    }

    /**
     * Tells the page to refresh its night mode when the dark mode setting or the theme color changed.
     */
    override fun onStart() {
        super.onStart()
        try{
            val currentNightMode = Settings.System.getInt(mContext?.contentResolver, KEY_DARK_MODE_STYLE, 0)
            val currentGlobalColor = COUIContextUtil.getAttrColor(mContext, R.attr.couiColorPrimary)
            // Example: lastNightMode 0 and now 1 calls appSelNightMode in the page; on the first
            // start lastNightMode is -1, so values are only recorded.
            if ((lastNightMode != -1) && (currentNightMode != lastNightMode) ||
                    ((lastGlobalColor != 0) && (currentGlobalColor != lastGlobalColor))) {
                webView?.loadUrl("javascript:appSelNightMode()")
            }
            lastNightMode = currentNightMode
            lastGlobalColor = currentGlobalColor
        }catch (e : Settings.SettingNotFoundException){
            DebugLog.d(TAG,"Setting not found: ${KEY_DARK_MODE_STYLE}")
        }
    }


    override fun onResume() {
        super.onResume()
        isPause = false
        createTime = System.currentTimeMillis()
        // Read on every resume so a theme change while paused is seen by the next onPageFinished.
        val isDarkMode = (resources.configuration.uiMode and UI_MODE_NIGHT_MASK)== UI_MODE_NIGHT_YES
        this.isDarkMode = isDarkMode

        window.navigationBarColor = Color.WHITE
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // Example: resumed at 5000 and paused at 12000 reports "7000" as the stay time, with false
        // marking a stay report instead of a load report.
        totalTime = System.currentTimeMillis() - createTime
        if (pageId.isNotEmpty()) {
            elementInfo?.let {
                StatisticsInternetServerUtils.reportDetailPage(false, pageId, it, totalTime.toString(),noticeId)
            }
        }
    }

    /**
     * Rebuilds the query in its original order, replacing only the value of key, e.g.
     * ?id=7&token=a&m=1 with token X gives ?id=7&token=X&m=1. A key not present is not added, and
     * a name repeated in the query ends up once with its first value.
     */
    private fun replaceUriParameter(uri: Uri, key: String, newValue: String): Uri {
        val params = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            newUri.appendQueryParameter(
                param, if (param == key) newValue else uri.getQueryParameter(
                    param
                )
            )
        }
        return newUri.build()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val locale = newConfig.locale
        DebugLog.d(TAG, "onConfigurationChanged locale = $locale, mLast = $mLastLocale")
        // Only records the new locale; nothing else reacts to it here.
        if (null == locale || locale != mLastLocale) {
            mLastLocale = locale
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with page history goes back in the WebView and flags it for the back callback
            // in onCreate.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                isExecuteGoBack = true
                return true
            }
        }

        //OS16以下在此拦截返回键，以显示小部件建议弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK && !OS16OnBackPressedAdaptUtil.isAboveOS16()) {
            var hasSuggestShown = showWidgetSuggestDialog()
            if (hasSuggestShown) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Opens the URI in a new task; an ActivityNotFoundException reaches the catch in
     * shouldOverrideUrlLoading.
     */
    fun startActivity(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivityForResult(intent, RESTQUEST_CODE)
    }

    /**
     * 页面再次被打开时加载新的地址
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // Reset so the next load is reported even when it reuses the previous URL.
            pageLastUploadUrl = ""
            val url = intent?.getStringExtra(INTENT_PARAMS_URL)
            launchFrom = intent?.getStringExtra("launch_from") ?: ""
            notifyType = intent?.getStringExtra("notify_type") ?: ""
            if (url != null) {
                webView?.loadUrl(processUrl(url))
            }
            // statisticsTag still holds the value from the first launch; it is not reread from the
            // new intent.
            if (statisticsTag == "event_realtime_notify"){
                RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
            }
            if (statisticsTag == "event_today_weather_widget"){
                TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "url is invalid, " + e.message)
        }
    }

    /**
     * Only parseable http(s) URLs on the exp version whose host contains the literal below get a
     * color parameter: night mode adds color=light, day mode color=dark. Anything else, including
     * unparseable strings, is returned unchanged.
     */
    private fun processUrl(url: String): String{
        var orignURL = url
        val toBeChanged = orignURL.toHttpUrlOrNull()
        if (toBeChanged != null) {
            val isTwcLink = toBeChanged.host.contains("weathernews")
            if (AppFeature.isExpVersion && isTwcLink) {
                val color = if (LocalUtils.isNightMode(this)) "light" else "dark"
                orignURL = toBeChanged.newBuilder()
                        .addQueryParameter("color", color)
                        .build()
                        .toString()
            }
        }
        return orignURL
    }

    /**
     * Maps a statistics tag to the module code sent in reports; several tags share a code, and an
     * unknown or empty tag gives "".
     */
    private fun getModuleType(statisticsTag: String): String {
        when (statisticsTag) {
            "event_weather_ad_observed" -> {
                return "1"
            }
            "event_forecast_hour_by_hour" -> {
                return "2"
            }
            "event_forecast_day_by_day" -> {
                return "3"
            }
            "event_weather_ad_daily" -> {
                return "4"
            }
            "event_operation_card_record" -> {
                return "15"
            }
            "event_realtime_notify" -> {
                return "16"
            }
            "event_today_weather_widget" -> {
                return "17"
            }
            "click_feelstemp" -> {
                return "6"
            }
            "click_detailsuv" -> {
                return "6"
            }
            "click_wind" -> {
                return "6"
            }
            "click_airpressure" -> {
                return "6"
            }
            "click_moonrise" -> {
                return "6"
            }
            "click_sunrise" -> {
                return "6"
            }
            "click_visibility" -> {
                return "6"
            }
            "click_humidity" -> {
                return "6"
            }
            "click_pollen" -> {
                return "14"
            }
            "click_mosquito" -> {
                return "14"
            }
            "event_wether_ad_index_allergy" -> {
                return "14"
            }
            "event_wether_ad_index_fishing" -> {
                return "14"
            }

            "event_wether_ad_index_01" -> {
                return "14"
            }
            "event_wether_ad_index_03" -> {
                return "14"
            }
            "event_wether_ad_index_04" -> {
                return "14"
            }
            "event_wether_ad_index_05" -> {
                return "14"
            }
            "event_wether_ad_index_06" -> {
                return "14"
            }
            "event_wether_ad_index_07" -> {
                return "14"
            }
            "event_wether_ad_index_08" -> {
                return "14"
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * Returns TOKEN for every module id, including null.
     */
    private fun getWeatherDynamicToken(moduleId: String?): String {
        return TOKEN
    }
}
