/*
 * Hosts a single WebView screen under a toolbar and leaves subclasses to supply the page URL, the
 * JavaScript interface and the WebView and Chrome clients. onCreate builds the WebView and a
 * covering view in code, colours them by night mode and adds them to the layout. It then calls
 * initToolbar, initWebView and injectJsInterface, and only after those loads injectLoadUrl(), so
 * subclass hooks run once the WebView exists but before any page loads. The webView field is
 * shared by the lifecycle overrides: pause and resume are forwarded to it, and onDestroy clears,
 * detaches and destroys it in separate stages.
 */
package com.oplus.weather.plugin.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.ActivityLifecycleCallback
import com.oplus.weather.R
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.quickcard.utils.marginBottom
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils

abstract class BaseWebActivity : BaseActivity() {
    private val baseWebViewParent: FrameLayout by lazy {
        findViewById(R.id.base_webView_parent)
    }
    private val appbarLayout: AppBarLayout by lazy {
        findViewById(R.id.appbar_layout)
    }
    private val toolBar: COUIToolbar by lazy {
        findViewById(R.id.tool_bar)
    }

    /**
     * Created in onCreate and set back to null at the start of onDestroy, so the pause and resume
     * forwarders do nothing once teardown has begun.
     */
    var webView: WebView? = null
    // Renamed getter avoids clashing with Activity.getParent()
    @get:JvmName("getParent_2")
    var parent: RelativeLayout? = null
    /**
     * Stacked above the WebView in the same container but kept INVISIBLE, with the same night or
     * day background as the root layout.
     */
    var bcView: View? = null
    private var mContext: Context? = null
    private var mWebSettings: WebSettings? = null
    companion object {
        const val TAG: String = "BaseWebActivity"
        /**
         * Bottom margin given to the WebView container when isGestureNavigationEnabled returns
         * true; otherwise the margin is 0.
         */
        const val DP: Int = 15
        /**
         * Text zoom percentage: 100 keeps page text at its normal size.
         */
        const val ZOOM: Int = 100
        val TAG_WEATHER = "weather.com"
        val TAG_OPPO = "oppo.com"
        val TAG_REALME = "realme.com"

        /**
         * Installed during onDestroy. Returning true from onRenderProcessGone tells WebView the
         * renderer loss was handled, so the app process is not terminated along with it.
         */
        object SafeWebViewClient : WebViewClient() {
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                return true
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this
        setContentView(R.layout.activity_base_web)

        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Built with the application context rather than the activity, and given a transparent
        // background so the parent's colour shows through.
        webView = WebView(applicationContext)
        webView?.setBackgroundColor(0)
        webView?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView?.layoutParams = lp
        bcView = View(applicationContext)
        bcView?.layoutParams = lp
        bcView?.visibility = View.INVISIBLE

        // Masks uiMode down to its night bits so the comparison below ignores the other mode
        // flags.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        parent = findViewById(R.id.parent)
        if (Configuration.UI_MODE_NIGHT_YES == nightMode) {
            bcView?.setBackgroundColor(Color.BLACK)
            parent?.setBackgroundColor(Color.BLACK)
        } else {
            bcView?.setBackgroundColor(Color.WHITE)
            parent?.setBackgroundColor(Color.WHITE)
        }
        val gestureNavigationEnabled = isGestureNavigationEnabled(this)
        if (gestureNavigationEnabled) {
            baseWebViewParent.marginBottom(DP)
        } else {
            baseWebViewParent.marginBottom(0)
        }
        // bcView is added second, so it is drawn above the WebView whenever it is made visible.
        baseWebViewParent.addView(webView)
        baseWebViewParent.addView(bcView)
        initToolbar()
        // initWebView must come before loadUrl so the injected clients and settings apply to the
        // first load.
        initWebView()
        injectJsInterface()
        webView?.loadUrl(injectLoadUrl())
    }

    abstract fun injectJsInterface()

    abstract fun injectLoadUrl(): String

    abstract fun injectWebViewClient(): WebViewClient

    abstract fun injectWebChromeClient(): WebChromeClient

    private fun initWebView() {
        // Both clients come from the subclass and are set before any page is loaded.
        webView?.webViewClient = injectWebViewClient()
        webView?.webChromeClient = injectWebChromeClient()

        mWebSettings = webView?.settings
        mWebSettings?.apply {
            // File and content URL access are off, while JavaScript, DOM storage and database
            // storage are on.
            allowFileAccess = false
            allowContentAccess = false
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            blockNetworkImage = false
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            setTextZoom(ZOOM)
            databaseEnabled = true
            // Cached resources are used even when stale, and the network is used only when nothing
            // is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            loadWithOverviewMode = true
            useWideViewPort = true
            val ua = userAgentString
            // The contains check keeps the Mobile token from being appended twice.
            if (!ua.contains("Mobile")) {
                setUserAgentString("$ua Mobile")
            }
        }

    }

    private fun initToolbar() {
        toolBar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance)

        setSupportActionBar(toolBar)
        supportActionBar?.let {
            it.title = ""
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayUseLogoEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        setStatusBarAndGestureNavTransparent()
        // If a status bar view is returned, it is inserted at index 0 so it sits above the toolbar
        // inside the app bar.
        getStatusBarView()?.let {
            appbarLayout.addView(it, 0, it.layoutParams)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returns true and keeps the activity open when the suggestion dialog was shown.
                // Otherwise the activity finishes, and the event still goes on to super.
                if (showWidgetSuggestDialog()) return true
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The field is cleared before teardown so no other method reaches a WebView that is being
        // destroyed.
        val localWv = webView
        webView = null
        if (localWv != null) {
            try {
                localWv.stopLoading()
                localWv.onPause()

                // Loading an empty document replaces the current page before history and cache are
                // cleared. clearCache(false) drops only the in-memory cache and keeps disk files.
                localWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                localWv.clearHistory()

                localWv.clearCache(false)
                // Swaps out the subclass client so callbacks during teardown, including a renderer
                // crash, no longer reach subclass code.
                localWv.webViewClient = SafeWebViewClient
                localWv.webChromeClient = null

                localWv.settings.setJavaScriptEnabled(false)
                localWv.settings.domStorageEnabled = false
                localWv.settings.setJavaScriptCanOpenWindowsAutomatically(false)

                localWv.destroyDrawingCache()
            } catch (t: Throwable) {
                DebugLog.e(TAG, "onDestroy webView error ", t)
            }

            // Detaching has its own try, so a failure in the clearing stage above cannot skip it.
            // Removing the view from whatever parent it actually has covers the case where it is
            // no longer in baseWebViewParent.
            try {
                (baseWebViewParent).removeView(localWv)
                (localWv.parent as? ViewGroup)?.removeView(localWv)
                localWv.removeAllViews()
            } catch (t: Throwable) {
                DebugLog.e(TAG, "onDestroy detach webView error", t)
            }
            // destroy() runs after the detach above. Its failure is only logged.
            localWv.run {
                try {
                    localWv.destroy()
                } catch (t: Throwable) {
                    DebugLog.e(TAG, "onDestroy webView.destroy() error", t)
                }
            }
        }
        // super.onDestroy runs last, after the WebView has been torn down.
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }

    private fun isGestureNavigationEnabled(context: Context): Boolean {
        return try {
            // Reads the secure setting with a default of 0, so a missing key gives false. Only the
            // value 2 returns true, and any thrown error is logged and treated as false.
            val mode = Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0)
            DebugLog.d(TAG, "navigation_mode is: $mode")
            mode == 2
        } catch (e: Throwable) {
            DebugLog.e(TAG, "SettingNotFoundException, ${e.message}")
            false
        }
    }

    fun showWidgetSuggestDialog(): Boolean {
        DebugLog.d(TAG, "showWidgetSuggestDialog activityCount = ${ActivityLifecycleCallback.activityCount}")
        // The dialog is only considered when ActivityLifecycleCallback counts this as the sole
        // live activity. With more than one, false is returned and the caller goes on to finish.
        if (ActivityLifecycleCallback.activityCount > 1) {
            return false
        }
        return WidgetSuggestUtils.showWidgetSuggestDialog(this, 2)
    }

}
