// Stands in for the ad web view library's WebView page: a plain android WebView that loads the ad's landing page; its member names are the library's own.
package com.ixtavio.cmn.biz.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavio.cmn.biz.webview.WebViewInitParams;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

import java.util.Map;

public class WebViewWidget implements IActivityActionListener {
    protected final Context mContext;
    private final WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewWidget(Context context, WebViewInitParams params, boolean enableJavaScript) {
        this.mContext = context;
        this.webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(enableJavaScript);
        if (enableJavaScript && params != null && params.jsInterfaces != null) {
            for (Map.Entry<String, Object> e : params.jsInterfaces.entrySet()) {
                if (e.getValue() != null) {
                    webView.addJavascriptInterface(e.getValue(), e.getKey());
                }
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return b(request.getUrl().toString());
            }
        });
    }

    /** The page's root view. */
    public View a() {
        return webView;
    }

    public void a(String url) {
        webView.loadUrl(url);
    }

    /**
     * Called before the page navigates; true when the url was handled here. Web urls stay in the
     * page, other schemes go to the app that handles them.
     */
    public boolean b(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
            // no app for the scheme: the page stays as it is
        }
        return true;
    }

    /** The activity paused. */
    public void c() {
        webView.onPause();
    }

    /** Destroys the page. */
    public void d() {
        webView.destroy();
    }

    /** The activity resumed. */
    public void e() {
        webView.onResume();
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
