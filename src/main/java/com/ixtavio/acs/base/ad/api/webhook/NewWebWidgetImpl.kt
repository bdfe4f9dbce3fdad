/*
 * A WebViewWidget that first offers a url to BrandAdUrlJumpUtil.openRedirectUrl. If that handles
 * it, the hosting activity is finished and true is returned. Otherwise the base handling runs.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.content.Context
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.widget.WebViewWidget

class NewWebWidgetImpl(private val context: Context, initParam: WebViewInitParams) : WebViewWidget(context, initParam, true){
    /**
     * 修改为调用BrandAdUrlJumpUtil.openRedirectUrl跳转外链Scheme
     */
    override fun b(url: String?): Boolean {
        return if (BrandAdUrlJumpUtil.openRedirectUrl(context, url)) {
            // The activity is finished only when the context is an Activity, but true is returned
            // either way.
            if (context is Activity) {
                (context as Activity).finish()
            }
            true
        } else {
            super.b(url)
        }
    }
}
