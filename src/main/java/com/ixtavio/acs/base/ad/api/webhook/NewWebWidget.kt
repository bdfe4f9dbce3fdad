/*
 * A WebWidget that shows a NewWebWidgetImpl inside the activity's content container and passes its
 * other calls on to that impl. The constructor keeps the android.R.id.content view group and the
 * action listener from the init params, and it takes the impl's root view once. a() attaches that
 * view at full size and notifies the listener. a(url) loads only non-empty urls. b() empties the
 * container before calling the impl's d(). c(), d() and e() pass straight through to the impl.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener
import com.ixtavio.cmn.biz.webview.listener.IWebActionListener
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter
import com.ixtavio.cmn.biz.webview.widget.WebWidget
import com.ixtavio.cmn.biz.webview.widget.WebViewWidget
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class NewWebWidget(
    activity: Activity, webPresenter: IWebPresenter,
    webViewInitParams: WebViewInitParams
) : WebWidget(activity, webPresenter) {
    private val TAG = "NewWebWidget"
    private var mWebWidgetImpl: WebViewWidget
    private var rootView: View? = null
    private var viewGroup: ViewGroup?
    private var webActionListener: IWebActionListener?

    init {
        viewGroup = activity.findViewById(android.R.id.content)
        webActionListener = webViewInitParams.iWebActionListener
        mWebWidgetImpl = NewWebWidgetImpl(activity, webViewInitParams)
        // The root view is taken once here, and a() reuses it for every show.
        rootView = mWebWidgetImpl.a()
    }

    override fun a(url: String?) {
        // Null and empty urls are dropped without loading anything.
        if (url == null || url.isEmpty()) {
            return
        }
        mWebWidgetImpl.a(url)
    }

    override fun b() {
        // This removes every child of the content view, not only the web view's root.
        viewGroup?.removeAllViews()
        mWebWidgetImpl.d()
    }

    override fun c(): IActivityActionListener? {
        return mWebWidgetImpl as IActivityActionListener?
    }

    override fun d() {
        mWebWidgetImpl.e()
    }

    override fun e() {
        mWebWidgetImpl.c()
    }

    override fun a() {
        AdLogUtils.d(TAG, "showWebView")
        // Android's addView throws if the view already has a parent, so the parent check makes
        // repeated calls to a() add the view only once.
        if (rootView != null && rootView!!.parent == null && viewGroup != null) {
            viewGroup!!.addView(rootView, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // The listener is called even when nothing was attached, for example when rootView or
        // viewGroup is null.
        if (webActionListener != null) {
            webActionListener!!.onWebViewShow()
        }
    }
}
