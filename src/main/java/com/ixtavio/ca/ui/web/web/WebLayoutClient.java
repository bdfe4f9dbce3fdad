/*
 * Callback contract a host layout implements to receive page start and finish, load errors, URL
 * override and request interception decisions, progress, file chooser requests and a back-or-close
 * action. The system view client forwards page events, errors, overrides and interception to it.
 */
package com.ixtavio.ca.ui.web.web;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

public interface WebLayoutClient {

    void onPageFinished(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * Returning true tells the caller the URL was handled, so the WebView must not load it.
     */
    boolean shouldOverrideUrlLoading(String url);

    /**
     * 返回替换该请求的资源，返回 null 则按默认方式加载。
     */
    WebResourceResponse shouldInterceptRequest(String url);

    void onProgressChanged(int newProgress);

    boolean onShowFileChooser(ValueCallback filePathCallback, String[] fileChooserParams);

    /**
     * 返回，如果没有后退上一页，则关闭窗口。
     */
    void goBackOrFinish();
}
