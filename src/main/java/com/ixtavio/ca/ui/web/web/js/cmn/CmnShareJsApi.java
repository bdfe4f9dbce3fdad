/*
 * Exposes two share calls to page script that return nothing to the page and pass their arguments
 * straight to a CmnShareJsImpl, whose behaviour comes from AbsShareJs. The implementation also
 * holds a callback bound to the page handler "$share" on the bridged view.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.AbsShareJs;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;

@JsApiCategory(category = "OposCommon")
public class CmnShareJsApi extends CmnBaseJsApi {
    private final CmnShareJsImpl mCmnShareJsImpl;

    public CmnShareJsApi(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
        super(ctx, webViewApi, jsApiWebView);
        mCmnShareJsImpl = new CmnShareJsImpl(ctx,webViewApi,jsApiWebView);
    }


    @JsApi(name = "customizeShareToWeChatMomentSync")
    public void customizeShareToWeChatMomentSync(String shareSourceType,String summary,String imgUrl,String shareUrl){
        mCmnShareJsImpl.customizeShareToWeChatMomentSync(shareSourceType,summary,imgUrl,shareUrl);
    }

    @JsApi(name = "shareToWeChatMomentSync")
    public void shareToWeChatMomentSync(String jsonStr){
        mCmnShareJsImpl.shareToWeChatMomentSync(jsonStr);
    }


    public static class CmnShareJsImpl extends AbsShareJs {

        public final JsCallback mJsCallback;
        public CmnShareJsImpl(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
            super(ctx, webViewApi);
            mJsCallback = new JsCallback("$share", jsApiWebView);
        }
    }
}
