/*
 * Owns the JavaScript bridge for one web view: builds it with a permission checker, registers the
 * API objects on it, and routes page prompts into it. Calls must follow an order: construct, then
 * injectJsApi creates and registers the API objects, after which setNativeAd,
 * setMobileDownloadDialog, setPlayerView and setWebWindowScrollY reach them; before injection
 * those setters forward nothing except the host list in setNativeAd. If construction failed, the
 * bridge stays null and destroy, onJsPrompt and injectJsApi do nothing.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.IWebJsApiManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.cmn.jsapi.api.JsApiBridge;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrl;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CmnWebJsManager implements IWebJsApiManager {

    /**
     * Adapts WebViewApi to the bridge's IJsApiWebView interface; every API object created in
     * injectJsApi shares one instance.
     */
    public static class JsApiWebView implements IJsApiWebView {

        public final WebViewApi mWebView;
        public final Handler mHandler = new Handler(Looper.getMainLooper());

        public JsApiWebView(WebViewApi webView) {
            mWebView = webView;
        }

        @Override
        public void evaluateJavascript(final String script) {
            LogTool.d("JsApiWebView", "evaluateJavascript: " + script);
            // Script runs on the main looper, so API callbacks may fire from any thread; a failure
            // is logged and that script is dropped.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.evaluateJavascript(script);
                    } catch (Exception e) {
                        LogTool.e("JsApiWebView", "evaluateJavascript: ", e);
                    }
                }
            });
        }

        @Override
        public String getUrl() {
            // Unlike evaluateJavascript, this and addJavascriptInterface call the web view on the
            // caller's thread.
            return mWebView.getUrl();
        }

        @Override
        public void addJavascriptInterface(Object object, String name) {
            LogTool.i("JsApiWebView", "addJavascriptInterface: obj = " + object + ", interfaceName = " + name);
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Every API object to register, in registration order; filled by injectJsApi.
     */
    public final List mJsApis = new ArrayList();
    /**
     * Kept as fields, besides being in the list, so the setters can reach these three after
     * injection; they stay null until then.
     */
    public CmnDownloadJsApi mDownloadJsApi;
    public CmnWebEnvJsApi mObWebEnvJsApi;
    public CmnPrivJsApi mCmnPrivJsApi;
    public JsApiBridge mJsBridge;
    public boolean mIsInnerWebView = false;
    public JsApiSafeCtrl mJsApiSafeCtrl;

    public CmnWebJsManager(Context ctx, boolean isInnerWebView) {
        try {
            // Either failure leaves mJsBridge null, which turns the whole manager into a no-op;
            // the inner-view flag then stays false.
            mJsApiSafeCtrl = Providers.getInstance(ctx).getJsApiHelper().getDefaultSafeCtrl();
            mJsBridge = new JsApiBridge.Builder().setJsApiPermissionChecker(mJsApiSafeCtrl).build(ctx);
            mIsInnerWebView = isInnerWebView;
        } catch (Throwable t) {
            LogTool.e("CmnWebJsManager", "OwnWebJsManager error!", t);
        }

    }

    @Override
    public void setNativeAd(FeedNativeAd nativeAd) {
        if(nativeAd != null){
            // The ad's comma-separated list replaces the checker's allowed hosts, e.g. "a,b"
            // becomes [a, b]; items are not trimmed.
            String whiteList = nativeAd.getExtraInfo().getJsWhiteList();
            LogTool.d("CmnWebJsManager","webJsApi jsWhiteList:" + whiteList);
            if(!TextUtils.isEmpty(whiteList)){
                try{
                    List list = Arrays.asList(whiteList.split(","));
                    if(mJsApiSafeCtrl != null){
                        mJsApiSafeCtrl.setWhiteHostList(list);
                    }
                }catch (Throwable t){
                    LogTool.e("CmnWebJsManager","webJsApi jsWhiteList set error!"+whiteList);
                }
            }else{
                // no whitelist from the ad: fall back to the built-in hosts when the switch is on
                int importSwitch = nativeAd.getExtraInfo().getJsWhiteListSwitch();
                LogTool.d("CmnWebJsManager","webJsApi local whitelist switch:" + importSwitch);
                // Only switch value 1 loads the built-in hosts; any other value leaves the
                // checker's list as it was.
                if(importSwitch == 1){
                    try{
                        String local = "https://cdn-a.example/,https://cdn-b.example/,https://ads-a.example/,https://ads-b.example/";
                        List list = Arrays.asList(local.split(","));
                        if(mJsApiSafeCtrl != null){
                            mJsApiSafeCtrl.setWhiteHostList(list);
                        }
                    }catch (Throwable t){
                        LogTool.e("CmnWebJsManager","webJsApi local whitelist set error!"+importSwitch);
                    }
                }
            }
        }

        // Forwarded even when nativeAd is null, after any host list update.
        if (mDownloadJsApi != null) {
            mDownloadJsApi.setNativeAd(nativeAd);
        }

        if (mCmnPrivJsApi != null) {
            mCmnPrivJsApi.setNativeAd(nativeAd);
        }
    }

    @Override
    public void setMobileDownloadDialog(MobileDownloadDialog mobileDownloadDialog) {
        if (mDownloadJsApi != null) {
            mDownloadJsApi.setMobileDownloadDialog(mobileDownloadDialog);
        }
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        if (mCmnPrivJsApi != null) {
            mCmnPrivJsApi.setPlayerView(playerView);
        }
    }

    @Override
    public void setWebWindowScrollY(boolean isScrolling, int scrollY) {
         if(mObWebEnvJsApi != null){
             mObWebEnvJsApi.setWebWindowScrollY(isScrolling,scrollY);
         }
    }

    @Override
    public void destroy() {
        // Null when construction failed; injectJsApi then created nothing, so there is nothing to
        // release.
        if(mJsBridge == null){
            return;
        }
        try {
            // The bridge is torn down first; if it throws, the download API's destroy is skipped
            // and only the error is logged.
            mJsBridge.destroy();
            if (mDownloadJsApi != null) {
                mDownloadJsApi.destroy();
            }
        } catch (Throwable t) {
            LogTool.e("destroy error", t);
        }
    }

    @Override
    public boolean onJsPrompt(String url, String msg, IJsPromptResult result) {
        if(mJsBridge == null){
            return false;
        }
        try{
            // False is returned both when the bridge does not handle the prompt and on any error.
            return mJsBridge.onJsPrompt(url,msg,result);
        }catch (Throwable t){
            LogTool.e("onJsPrompt error",t);
            return false;
        }
    }

    @Override
    public void injectJsApi(Context ctx, WebViewApi webViewApi) {
        if(mJsBridge == null || ctx == null || webViewApi == null){
            return;
        }
        try{
            // One adapter shared by all APIs, so their callbacks and the bridge injection target
            // the same view.
            JsApiWebView jsApiWebView = new JsApiWebView(webViewApi);
            mDownloadJsApi = new CmnDownloadJsApi(ctx,webViewApi,jsApiWebView);
            mObWebEnvJsApi = new CmnWebEnvJsApi(ctx,webViewApi,jsApiWebView);
            mCmnPrivJsApi = new CmnPrivJsApi(ctx,webViewApi,jsApiWebView);
            mJsApis.add(new CustomCommonApi(ctx,webViewApi));
            mJsApis.add(new CmnShareJsApi(ctx,webViewApi,jsApiWebView));
            mJsApis.add(mCmnPrivJsApi);
            // The navigation API is registered only for inner web views.
            if(mIsInnerWebView){
                mJsApis.add(new CmnInnerJsApi(ctx,webViewApi,jsApiWebView));
            }
            mJsApis.add(mObWebEnvJsApi);
            mJsApis.add(mDownloadJsApi);
            // All objects are added to the bridge before inject is called on the shared adapter.
            for(Object api :mJsApis){
                mJsBridge.addApi(api);
            }
            mJsBridge.inject(jsApiWebView);
        }catch (Throwable t){
            LogTool.e("rejectJsApi error",t);
        }
    }
}
