package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;

@JsApiCategory(category = "CaWeb")
public class CmnInnerJsApi extends CmnBaseJsApi {
    public CmnInnerJsApi(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
        super(ctx, webViewApi, jsApiWebView);
    }

    @JsApi(name = "goBackOrFinish")
    public void goBackOrFinish(JsCallback cb){
        // Answers with code 0 when a callback is given. The data is true only when a view was present to act on, so
        // the page can tell a no-op from a real navigation.
        boolean succ = false;
        if(mWebView != null){
            mWebView.goBackOrFinish();
            succ = true;
        }
        if(cb != null){
            cb.call(0,"",succ);
        }
    }
}
