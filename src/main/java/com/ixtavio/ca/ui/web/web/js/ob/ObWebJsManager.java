/*
 * Sets up the page-facing JS APIs for one web view through a JsBridge created in the constructor.
 * injectJsApi wraps the web view in a JsApiWebView and builds the download, environment, private,
 * web and share APIs on it. It then hands the download API to the bridge, registers the rest and
 * injects them into the page. The setters forward to the APIs built there, so calls made before
 * injectJsApi has built them have no effect; destroy tears down the bridge.
 */
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.browser.jsapi.IJsApiWebView;
import com.heytap.browser.jsapi.JsBridge;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.IWebJsApiManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the JS API objects for one WebViewApi and injects them into the page through JsBridge.
 */
public class ObWebJsManager implements IWebJsApiManager {
    // Js 接口实现类集合
    public final List<Object> mJsApis = new ArrayList<>();
    /**
     * These stay null until injectJsApi builds them, and every forwarding method checks for null
     * first.
     */
    public ObDownloadJsApi mDownloadJsApi;
    public ObWebEnvJsApi mObWebEnvJsApi;
    public ObPrivJsApi mObPrivJsApi;
    public JsBridge mJsBridge;
    public JsApiWebView mJsApiWebView;
    public ObWebJsManager() {
        try {
            // Any Throwable while creating the bridge leaves mJsBridge null, which makes
            // injectJsApi and destroy return early.
            mJsBridge = new JsBridge();
        } catch (Throwable e) {

        }
    }

    @Override
    public void destroy() {
        if (mJsBridge == null) {
            return;
        }
        try {
            mJsBridge.destroy();
        } catch (Throwable e) {
            LogTool.e("destroy error", e);
        }
    }

    @Override
    public void setPlayerView(PlayerView playerView) {

    }

    @Override
    public boolean onJsPrompt(String view, String url, IJsPromptResult result) {
        // Returns false for every prompt, so this manager handles none of them.
        return false;
    }

    @Override
    public void setWebWindowScrollY(boolean scroll, int size) {
        if (null != mObWebEnvJsApi) {
            mObWebEnvJsApi.setWebWindowScrollY(scroll, size);
        }
    }

    @Override
    public void injectJsApi(Context context, WebViewApi webView) {
        if (mJsBridge == null || context == null || webView == null) {
            return;
        }
        try {

            // One adapter is shared by all the APIs and the bridge, so every script they evaluate
            // goes through its main-thread handler.
            mJsApiWebView = new JsApiWebView(webView);
            mDownloadJsApi = new ObDownloadJsApi(context, webView, mJsApiWebView);
            mObWebEnvJsApi = new ObWebEnvJsApi(context, webView, mJsApiWebView);
            mObPrivJsApi = new ObPrivJsApi(context, webView, mJsApiWebView);
            // The download API is given to the bridge as its download implementation instead of
            // through addApi, so it is not placed in mJsApis.
            mJsBridge.offerDownloadImpl(mDownloadJsApi);
            mJsApis.add(new ObWebJsApi(context, webView, mJsApiWebView));
            mJsApis.add(new ObShareJsApi(context, webView, mJsApiWebView));
            mJsApis.add(mObPrivJsApi);
            mJsApis.add(mObWebEnvJsApi);


            // Every API is added before inject, so the page receives all of them in one injection.
            for (Object object : mJsApis) {
                mJsBridge.addApi(object);
            }
            mJsBridge.inject(mJsApiWebView);
        } catch (Throwable e) {
            LogTool.e("rejectJsApi error", e);
        }
    }

    @Override
    public void setMobileDownloadDialog(MobileDownloadDialog mobileDownloadDialog) {
        if (mDownloadJsApi != null) {
            mDownloadJsApi.setMobileDownloadDialog(mobileDownloadDialog);
        }
    }

    @Override
    public void setNativeAd(FeedNativeAd feedNativeAd) {
        if (mDownloadJsApi != null) {
            mDownloadJsApi.setNativeAd(feedNativeAd);
        }
        if (null != mObPrivJsApi) {
            mObPrivJsApi.setNativeAd(feedNativeAd);
        }
    }


    /**
     * Adapts WebViewApi to IJsApiWebView. The handler posts work to the main thread.
     */
    public static class JsApiWebView implements IJsApiWebView {

        /**
         * Bound to the main looper, so evaluateJavascript can be called from any thread; scripts
         * then run on the main thread in posting order.
         */
        public final Handler mHandler = new Handler(Looper.getMainLooper());
        public final WebViewApi mWebView;

        public JsApiWebView(WebViewApi webView) {
            mWebView = webView;
        }

        @Override
        public void evaluateJavascript(final String script) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script);
                }
            });
        }

        @Override
        public void addJavascriptInterface(Object object, String name) {
            // Unlike evaluateJavascript, this calls the web view directly on the calling thread.
            mWebView.addJavascriptInterface(object, name);
        }
    }

}
