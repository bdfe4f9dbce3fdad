/*
 * Abstract WebViewClient base for the exported WebView package that keeps the layout callback
 * given at construction, an optional dialog and a night-mode flag. A color-mode change records the
 * flag and dismisses the dialog if it is showing.
 */
package com.ixtavio.ca.ui.web.web;

import android.app.AlertDialog;
import android.app.Dialog;

import com.heytap.browser.export.webview.WebViewClient;

public abstract class ObWebViewClient extends WebViewClient {
    public final WebLayoutClient mWebLayoutClient;
    public AlertDialog mDialog;
    public boolean mIsNightMode;

    public ObWebViewClient(WebLayoutClient webLayoutClient) {
        mWebLayoutClient = webLayoutClient;
    }

    public void onColorModeChanged(boolean isNightMode){
        mIsNightMode = isNightMode;
        if(mDialog != null){
            if(mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }
}
