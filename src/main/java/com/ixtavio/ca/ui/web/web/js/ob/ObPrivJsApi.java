/*
 * JS API grouped under the bridge category FeedPriv. It owns a PrivJsImpl for the given context
 * and web view and forwards the native ad to it; the script adapter is kept by the base class but
 * is not passed to that implementation.
 */
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.heytap.browser.jsapi.JsApiCategory;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.PrivJsImpl;
import com.ixtavio.feed.nativead.FeedNativeAd;

@JsApiCategory(category = "FeedPriv")
public class ObPrivJsApi extends ObBaseJsApi {

    public final PrivJsImpl mPrivJsImpl;

    public ObPrivJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        super(context, webView, jsApiWebView);

        mPrivJsImpl = new PrivJsImpl(context, webView);
    }

    public void setNativeAd(FeedNativeAd feedNativeAd) {
        mPrivJsImpl.setNativeAd(feedNativeAd);
    }


}
