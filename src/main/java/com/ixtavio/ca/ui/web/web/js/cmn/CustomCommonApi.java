/*
 * Extends the library's CommonApi for one web view: the deep link call is routed through
 * WebJsImpl, a variant adds a link-control argument, and visit id and age classification come from
 * the web view and the Providers registry.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.WebJsImpl;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;
import com.ixtavio.cmn.jsapi.common.api.CommonApi;

@JsApiCategory(category = "OposCommon")
public class CustomCommonApi extends CommonApi {

    private final Context mContext;
    private final WebJsImpl mWebJsImpl;
    private final WebViewApi mWebView;

    public CustomCommonApi(Context context, WebViewApi webViewApi) {
        super(context);
        mContext = context;
        mWebView = webViewApi;
        mWebJsImpl = new WebJsImpl(mContext,webViewApi);
    }


    @Override
    public int openDeepLinkSync(String appUrl) {
        return mWebJsImpl.openDeepLink(appUrl);
    }

    @JsApi(name = "openDeepLinkParamSync")
    public int openDeepLinkParamSync(String appUrl,String pkgLinkCtrl){
        return mWebJsImpl.openDeepLink(appUrl,pkgLinkCtrl);
    }

    @Override
    @JsApi(name = "getVisitIdSync")
    public String getVisitIdSync() {
        return mWebView.getVisitId();
    }

    @JsApi(name = "getClassifyByAgeSync")
    public String getClassifyByAgeSync() {
        // Looked up on each call rather than cached.
        return Providers.getInstance(mContext).getClassifyByAge();
    }
}
