/*
 * Passes each IWebPresenter call to a single NewWebWidget, which is built from the same activity
 * and parameters and is given this presenter as its own.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter

class NewWebPresenter(activity: Activity, webViewInitParams: WebViewInitParams) : IWebPresenter {
    private var webWebWidget: NewWebWidget

    init {
        webWebWidget = NewWebWidget(activity, this, webViewInitParams)
    }

    /**
     * 显示自定义的NewWebWidget并加载url
     */
    override fun a(url: String?) {
        webWebWidget.a()
        // The widget is shown before loading. A null url becomes an empty string, which
        // NewWebWidget ignores, so nothing is loaded.
        if (url != null) {
            webWebWidget.a(url)
        } else {
            webWebWidget.a("")
        }
    }

    override fun b(): IActivityActionListener? {
        return webWebWidget.c()
    }

    override fun c() {
        webWebWidget.d()
    }

    override fun d() {
        webWebWidget.e()
    }

    /**
     * Passes to the widget's b(), which clears the content view and then calls the impl's d().
     */
    override fun a() {
        webWebWidget.b()
    }
}
