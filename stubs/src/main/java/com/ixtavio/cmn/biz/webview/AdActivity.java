// Stands in for the ad web view library's landing-page activity: it shows the url it is started with ("url" extra or the intent data) in a web view.
package com.ixtavio.cmn.biz.webview;

import android.app.Activity;
import android.os.Bundle;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

import java.util.HashMap;
import java.util.Map;

public class AdActivity extends Activity {
    private WebViewEngine mWebViewEngine;
    /** The JS object the ad pages reach as "mixad"; the ad service's page API is not rebuilt, so it offers no methods. */
    private Object mIJSEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        String url = getIntent().getStringExtra("url");
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        mWebViewEngine.getPresenter().a(url);
    }

    protected void initWebView() {
        mIJSEngine = new Object();
        Map<String, Object> js = new HashMap<>();
        js.put("mixad", mIJSEngine);
        mWebViewEngine = new WebViewEngine(this, new WebViewInitParams.Builder().a(this).a(js).a());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebViewEngine.getPresenter().c();
    }

    @Override
    protected void onPause() {
        mWebViewEngine.getPresenter().d();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        IActivityActionListener listener = mWebViewEngine.getPresenter().b();
        if (listener == null || !listener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebViewEngine.getPresenter().a();
        super.onDestroy();
    }
}
