/*
 * Share JS API registered under the BrowserShare category. Its only work is creating an
 * ObShareJsImpl, an AbsShareJs bound to the context and web view, whose JS_NAME joins the shared
 * prefix with SharePage.
 */
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.heytap.browser.jsapi.JsApiCategory;
import com.ixtavio.ca.ui.web.util.JsNames;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.AbsShareJs;

@JsApiCategory(category = "BrowserShare")
public class ObShareJsApi extends ObBaseJsApi {

    public ObShareJsImpl mObShareJsImpl;

    public ObShareJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        super(context, webView, jsApiWebView);
        mObShareJsImpl = new ObShareJsImpl(context, webView);
    }

    public static class ObShareJsImpl extends AbsShareJs {
        public static final String JS_NAME = JsNames.JS_NAME_PREFIX + "SharePage";

        public ObShareJsImpl(Context context, WebViewApi feedWebView) {
            super(context, feedWebView);
        }
    }
}
