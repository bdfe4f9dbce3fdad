/*
 * An ad activity that lets the base class set up its web view, then swaps the engine's presenter
 * for a NewWebPresenter using reflection. It reads the private mWebViewEngine and mIJSEngine
 * fields of AdActivity and builds WebViewInitParams from this activity and a map that holds the JS
 * engine under the key "mixad". It then writes the new presenter into the engine's private
 * mIWebPresenter field. If any reflective step throws, the error is logged and the engine keeps
 * the presenter that the base class set up.
 */
package com.ixtavio.acs.base.ad.api.webhook

import com.ixtavio.cmn.biz.webview.AdActivity
import com.ixtavio.cmn.biz.webview.WebViewEngine
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.util.HashMap

class NewWebAdActivity : AdActivity() {
    private val TAG = "NewWebAdActivity"

    /**
     * 通过反射将mWebViewEngine中的mIWebPresenter替换为自定义的NewWebPresenter
     */
    override fun initWebView() {
        AdLogUtils.i(TAG, "===> initWebView")
        // The base setup runs first, so the private fields read below are read only after the base
        // class has filled them in.
        super.initWebView()

        try {
            val mWebViewEngineField = AdActivity::class.java.getDeclaredField("mWebViewEngine")
            mWebViewEngineField.isAccessible = true
            val mWebViewEngine = mWebViewEngineField[this]
            val mIWebPresenterField = WebViewEngine::class.java.getDeclaredField("mIWebPresenter")
            mIWebPresenterField.isAccessible = true
            val webViewInitParams =
                WebViewInitParams.Builder().a(this)
                    .a(HashMap<String, Any>().apply {
                        val mIJSEngineField = AdActivity::class.java.getDeclaredField("mIJSEngine")
                        mIJSEngineField.isAccessible = true
                        // If the field is null, this throws a NullPointerException, which the
                        // catch below handles. In that case the presenter is not replaced.
                        val mIJSEngine: Any = mIJSEngineField[this@NewWebAdActivity]!!
                        this["mixad"] = mIJSEngine
                    })
                    .a()
            mIWebPresenterField[mWebViewEngine] = NewWebPresenter(this, webViewInitParams)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, " initWebView  err!  $e")
        }
    }

    companion object
}
