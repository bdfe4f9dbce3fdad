/*
 * Shows a web page in a WebView, taking the URL, title, service id and title-bar flag from the
 * launching intent's extras. onCreate runs a fixed sequence: find views, read extras, maybe hide
 * the loading view, set up the toolbar, configure the WebView and its JavaScript bridges, then
 * apply night mode. The URL then gets extra parameters on an IO coroutine and is loaded back on
 * the UI thread. When progress reaches 100, the loading view fades out and the WebView fades in.
 * Back navigation walks the web history before finishing, whether it comes from the back key, the
 * up arrow or the API 36 back dispatcher.
 */
package com.oplus.questionnaire

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.window.OnBackInvokedCallback

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.garberex.appcompat.progressbar.COUILoadingView
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.atlas.DebugLog
import com.oplus.questionnaire.utils.AppUtils
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PropertyCompat
import com.oplus.questionnaire.utils.StatusBarUtil
import com.oplus.questionnaire.workers.DoNetworkRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "QuestionnaireActivity"

class QuestionnaireActivity : AppCompatActivity() {
    private var mUrl: String? = null
    /**
     * Comes from Bundle.getInt, so it is 0 when extras exist but lack "id", and null only when
     * there are no extras at all; it is handed to GetSubmitResultJsInterface.
     */
    private var mServiceId: Int? = null
    private var mTitle: String? = null
    private var mContentType: Int? = null
    /**
     * Chooses between hiding the native app bar (the page draws its own) and showing the toolbar;
     * false when extras are absent.
     */
    private var mIsH5HaveTitleBar = false
    private lateinit var mRootView: ConstraintLayout
    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var mToolbar: COUIToolbar
    private lateinit var mWebView: WebView
    private lateinit var mLoadingView: COUILoadingView
    /*only for API 36*/
    private var mDefaultBackCallback: OnBackInvokedCallback? = null

    // 标识网页是否已完全加载完成
    private var mIsLoadingDone: Boolean = false

    /**
     * The order matters: views must be bound before any lateinit view is touched, and extras must
     * be read before the toolbar, the loading check and the JS bridge (which captures mServiceId)
     * are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.questionnaire_activity)
        findViews()
        getDataFromIntent()
        // H5 加载的 skill 不需要 Loading UI
        checkIfNeedHideLoading(mUrl)
        initToolbar()
        setUpWebView()
        setUpNightMode(true)
        loadDataWithTheme(mUrl)
        StatusBarUtil.setStatusBarTransparentAndBlackFont(this)
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
    }

    /**
     * Matches "skill" anywhere in the URL, path or query alike, and hides the spinner at once
     * instead of waiting for the fade at progress 100.
     */
    private fun checkIfNeedHideLoading(url: String?) {
        if (url?.contains("skill") == true) {
            mLoadingView.visibility = View.GONE
        }
    }

    private fun findViews() {
        mRootView = findViewById(R.id.content)
        mAppBarLayout = findViewById(R.id.appbar)
        mToolbar = findViewById(R.id.toolbar)
        mWebView = findViewById(R.id.webView)
        mLoadingView = findViewById(R.id.loading_view)
    }

    private fun initToolbar() {
        if (mIsH5HaveTitleBar) {
            hideAppBar()
        } else {
            showAppBar()
        }
    }

    /**
     * With the app bar gone, the root is padded by the status bar height so page content does not
     * sit under the transparent status bar set in onCreate.
     */
    private fun hideAppBar() {
        mAppBarLayout.visibility = View.GONE
        mRootView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
    }

    private fun showAppBar() {
        // Top padding is the status bar height plus a dimen offset, so a 24px status bar with a
        // 12px offset gives 36px.
        mAppBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this)+ this.resources.getDimensionPixelOffset(R.dimen.tab_searchview_margin_top), 0, 0)
        // A null or blank title falls back to the default page-title string.
        mToolbar.title =
            if (mTitle.isNullOrBlank()) getString(R.string.questionnaire_page_title) else mTitle
        mToolbar.titleMarginTop
        setSupportActionBar(mToolbar)
        // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into finish().
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpWebView() {
        val settings: WebSettings = mWebView.settings
        // JavaScript is required for the two bridges registered below to be callable from the
        // page.
        settings.javaScriptEnabled = true
        // 允许WebView使用缩放功能
        settings.builtInZoomControls = true
        // 显示页面缩放控件
        settings.displayZoomControls = true
        //设置DomStorage
        settings.domStorageEnabled = true
        // 禁止文件访问
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.setGeolocationEnabled(false)
        // Progress callbacks drive both the one-time loading-to-content fade and the back-callback
        // state.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.d(TAG, "onProgressChanged $newProgress")
                // Progress 100 can be reported more than once, so mIsLoadingDone makes the
                // cross-fade run only on the first time.
                if (newProgress == 100) {
                    if (!mIsLoadingDone) {
                        mIsLoadingDone = true
                        hideLoadingUi()
                    }
                }

                // Re-evaluated on every progress event so the API 36 back callback follows the
                // current history; registered at priority 0.
                enableRootViewBackAnim(mWebView.canGoBack(), 0)
            }
        }
        // Registered before loadUrl runs, so the page sees these objects under the given names
        // from its first load.
        mWebView.addJavascriptInterface(GetSubmitResultJsInterface(this, mServiceId), "nativeApiBridge")
        mWebView.addJavascriptInterface(UserSkillJsInterface(this), "userSkillNativeApiBridge")
        // This is a static, process-wide switch that affects every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    private fun getDataFromIntent() {
        // With no extras, every field stays null and the title-bar flag is false.
        mUrl = intent.extras?.getString("url")
        mServiceId = intent.extras?.getInt("id")
        mContentType = intent.extras?.getInt("content_type")
        mTitle = intent.extras?.getString("title")
        mIsH5HaveTitleBar = intent.extras?.getBoolean("is_has_title_bar") ?: false
        LogUtil.v(
            TAG,
            "getDataFromIntent url = $mUrl, serviceId = $mServiceId, contentType = $mContentType, title = $mTitle, isH5HasTitleBar = $mIsH5HaveTitleBar"
        )
    }

    /**
     * Two 100 ms linear fades run together, one taking the spinner out and one bringing the page
     * in.
     */
    private fun hideLoadingUi() {
        alphaAnimHide(mLoadingView)
        alphaAnimShow(mWebView)
    }

    /**
     * The view becomes GONE only at the end of the fade, which removes it from layout after it is
     * invisible.
     */
    private fun alphaAnimHide(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animator.duration = 100
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * The view is made VISIBLE when the animation starts, so the fade from alpha 0 can be seen.
     */
    private fun alphaAnimShow(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 100
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Acts only when the system is in night mode; in day mode the WebView keeps its defaults. Each
     * setting is applied only if the installed WebView supports that feature.
     */
    private fun setUpNightMode(forceDark: Boolean) {
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(mWebView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                    mWebView.settings,
                    if (forceDark) WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING else WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                )
            }
        }
    }

    /**
     * Parameter building runs on IO because it reads package info and the OUid. The load then hops
     * back to the main thread, where WebView calls must run. A null URL loads nothing.
     */
    private fun loadDataWithTheme(url: String?) {

        lifecycleScope.launch(Dispatchers.IO) {
            url.appendParamsForSpecialUrlIfNeed().also {
                LogUtil.v(TAG, "load url = $it")
                it?.let { loadUrl ->
                    runOnUiThread {
                        mWebView.loadUrl(loadUrl)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView once the activity is torn down, releasing its resources.
        mWebView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * When there is history, the key goes back one page and is consumed. Otherwise onBackPressed
     * finishes the activity, and the superclass result is still returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
                return true
            } else {
                onBackPressed()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Same rule as the back key: walk back one page while possible, else close the activity.
     */
    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    /**
     * While the [WebView] can go back, registers a back callback that
     * dispatches the back action to the [WebView]; otherwise removes it.
     * @param disable whether to register the callback
     * @param priorityLevel priority used to register the callback
     */
    private fun enableRootViewBackAnim(disable: Boolean, priorityLevel: Int) {
        // It is called on every progress event, so the null checks keep the callback from being
        // registered twice. When history runs out, the callback is removed and system back reaches
        // the default handling again. The callback itself checks canGoBack again before acting.
        if (Build.VERSION.SDK_INT >= 36) {
            if (disable && mDefaultBackCallback == null) {
                mDefaultBackCallback = OnBackInvokedCallback {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack()
                    }
                }
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    priorityLevel,
                    mDefaultBackCallback!!
                )
            } else if (!disable && mDefaultBackCallback != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(mDefaultBackCallback!!)
                mDefaultBackCallback = null
            }
            DebugLog.d(TAG, "enableRootViewBackAnim: $disable")
        }
    }

    /**
     * Every call writes a fresh default Configuration into the shared Resources, so fontScale
     * stays 1.0 no matter what code reads resources.
     */
    override fun getResources(): Resources { //使用默认配置，字体不随系统大小缩放
        val resources: Resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * 对于需要业务参数的URL追加参数
     * 1.user skill URL
     * 2.包含 wj 和 heytap 的问卷 URL
     */
    private fun String?.appendParamsForSpecialUrlIfNeed(): String? {
        // Null or empty URLs are returned unchanged, and loadDataWithTheme then skips loading when
        // the result is null.
        if (this.isNullOrEmpty()) {
            return this
        }
        // This branch is tested first, so a URL that matches both branches gets only these
        // parameters. A null property value is appended as the text "null".
        if (this.contains("skill")) {
            //user skill,  参数列表：
            //ov            OS 版本
            val osVersion = PropertyCompat.sColorOSVersion?.replace("V", "")
            //dv            设备机型
            val deviceVersion = PropertyCompat.sModel
            //cvn           客户端包的版本号
            val clientVersonCode = AppUtils.getVersionCode(this@QuestionnaireActivity).toString()
            //cosv          ColorOS 版本
            val openIDSVersion = PropertyCompat.sColorOSVersion
            //tags          针对Skill 设定的tag 标识
            val tags = this@QuestionnaireActivity.packageName.replace(".", "_")
            // "?" is appended unconditionally, giving, for example,
            // url?ov=13&dv=<model>&cvn=<code>&cosv=V13&tags=a_b_c for package a.b.c.
            return StringBuilder(this).append("?")
                .append("ov").append("=").append(osVersion).append("&")
                .append("dv").append("=").append(deviceVersion).append("&")
                .append("cvn").append("=").append(clientVersonCode).append("&")
                .append("cosv").append("=").append(openIDSVersion).append("&")
                .append("tags").append("=").append(tags)
                .toString()
        } else if (this.contains("wj") && this.contains("heytap")) {
            // versionName becomes an empty string when package info or the name is unavailable.
            val packageInfo = packageManager?.getPackageInfo(packageName, 0)
            val clientVersion = packageInfo?.versionName ?: ""
            val oUid = DoNetworkRequest.getOUid(this@QuestionnaireActivity)
            // Produces url?os=<version>&ouid=<id>&client=<package>@<versionName>.
            return StringBuilder(this)
                .append("?os=" + PropertyCompat.sColorOSVersion)
                .append("&ouid=" + oUid)
                .append("&client=" + packageName + "@" + clientVersion)
                .toString()
        }
        // URLs that match neither branch load exactly as given.
        return this
    }

    companion object
}
