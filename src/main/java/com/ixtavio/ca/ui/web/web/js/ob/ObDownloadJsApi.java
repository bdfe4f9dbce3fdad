/*
 * Download JS API. The outer class fills the bridge's download role and forwards the download
 * dialog and native ad to an inner implementation. That implementation reports each package's
 * download state and progress back to the page by formatting a call to the page's downloadSync
 * function and evaluating it through the script adapter.
 */
package com.ixtavio.ca.ui.web.web.js.ob;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.browser.jsapi.IDownloadApi;
import com.heytap.browser.jsapi.IJsApiWebView;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.util.JsNames;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.AbsDownloadJs;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Locale;

import org.json.JSONObject;

public class ObDownloadJsApi extends ObBaseJsApi implements IDownloadApi {
    public final ObDownloadJsImpl mObDownloadJs;

    public ObDownloadJsApi(Context context, WebViewApi webView, IJsApiWebView jsApiWebView) {
        super(context, webView, jsApiWebView);

        mObDownloadJs = new ObDownloadJsImpl(context, webView, jsApiWebView);
    }

    public void setMobileDownloadDialog(MobileDownloadDialog dialog) {
        mObDownloadJs.setMobileDownloadDialog(dialog);
    }

    public void setNativeAd(FeedNativeAd feedNativeAd) {
        mObDownloadJs.setNativeAd(feedNativeAd);
    }

    public static class ObDownloadJsImpl extends AbsDownloadJs {
        /**
         * The && guard calls downloadSync only if the page defines it, so no script error occurs
         * otherwise. %s is the JSON inside single quotes, %d is the state and %f is the progress.
         */
        public final static String SYNC_METHOD =
                JsNames.JS_OBJECT + ".downloadSync&&"
                        + JsNames.JS_OBJECT + ".downloadSync('%s',%d,%f)";

        public final IJsApiWebView mJsApiWebView;

        public ObDownloadJsImpl(Context context, WebViewApi feedWebView, IJsApiWebView jsApiWebView) {
            super(context, feedWebView);
            mJsApiWebView = jsApiWebView;
        }

        public final String createSyncJson(String pkgName) {
            JSONObject jsonObject = new JSONObject();
            try {
                // For a null package name org.json removes the key instead, which gives {}.
                jsonObject.put("pkg", pkgName);
            } catch (Exception e) {
                LogTool.w("ObDownloadJsApi", "createSyncJson", e);
            }
            return jsonObject.toString();
        }

        @Override
        public void sync(String pkgName, int state, float progress) {
            LogTool.d("ObDownloadJsApi", "sync: pkg = " + pkgName + ", state = " + state + ", progress = " + progress);

            String jsonString = createSyncJson(pkgName);

            if (!TextUtils.isEmpty(jsonString)) {
                // Locale.US keeps a dot as the decimal separator. For package a.b, state 1 and
                // progress 0.5, the script ends with downloadSync('{"pkg":"a.b"}',1,0.500000)
                // after the JS_OBJECT guard.
                String js = String.format(Locale.US, SYNC_METHOD, jsonString, state, progress);

                // When the adapter is ObWebJsManager.JsApiWebView, the script is posted to the
                // main thread rather than run here.
                mJsApiWebView.evaluateJavascript(js);
            }

        }

        public int getDownloadJsType() {
            return 2;
        }
    }
}
