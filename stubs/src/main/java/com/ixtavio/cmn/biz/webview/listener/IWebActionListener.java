// Stands in for the ad web view library's listener of what the web page view does.
package com.ixtavio.cmn.biz.webview.listener;

public interface IWebActionListener {
    void onWebViewShow();
}
