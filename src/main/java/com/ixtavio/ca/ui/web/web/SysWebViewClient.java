/*
 * Adapts system WebViewClient callbacks to a WebLayoutClient. Page start and finish and load
 * errors are logged and forwarded. URL overrides and request interception ask the layout client
 * first and fall back to the default behavior. An SSL error opens a modal alert, themed by the
 * night-mode flag, that lets the user proceed or cancel. The open dialog is kept in a field, so a
 * color-mode change can cancel it, and that cancel also cancels the pending SSL handler.
 */
package com.ixtavio.ca.ui.web.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public abstract class SysWebViewClient extends WebViewClient {

    /**
     * Receives every forwarded callback. It is set once in the constructor and dereferenced
     * without a null check.
     */
    public final WebLayoutClient webLayoutClient;
    /**
     * The SSL dialog now on screen. Its dismiss listener resets it to null, so it is null whenever
     * no dialog is open.
     */
    public AlertDialog dialog;
    public boolean isNightMode;

    public SysWebViewClient(WebLayoutClient layoutClient) {
        webLayoutClient = layoutClient;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        // The request overload funnels into the string-URL overload, so both interception paths
        // consult the layout client the same way. A null request or a null URL takes the default
        // path.
        if (webResourceRequest != null){
            Uri uri = webResourceRequest.getUrl();
            if (uri != null){
                return shouldInterceptRequest(view, uri.toString());
            }
        }
        return super.shouldInterceptRequest(view, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A non-null response from the layout client replaces the load. A null response lets the
        // WebView load the URL normally.
        WebResourceResponse ret = webLayoutClient.shouldInterceptRequest(url);
        if (ret != null){
            return ret;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogTool.i("SysWebViewClient", "onPageFinished: url = " + url);
        webLayoutClient.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogTool.i("SysWebViewClient", "onPageStarted: url = " + url);
        webLayoutClient.onPageStarted(url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The layout client decides first. Returning true here means the WebView does not load the
        // URL itself.
        if (webLayoutClient.shouldOverrideUrlLoading(url)){
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogTool.w("SysWebViewClient", "FeedWarn onReceivedError: errorCode = " + errorCode + ", description = "
                + description + ", failingUrl = " + failingUrl);
        webLayoutClient.onReceivedError(errorCode, description, failingUrl);

    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        LogTool.w("SysWebViewClient", "FeedWarn onUnhandledKeyEvent: event = " + event);
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogTool.w("SysWebViewClient", "FeedWarn onReceivedSslError: error = " + error);
        // The handler is not resolved here. It is resolved later by a dialog button, by the cancel
        // listener, or by the failure path in showSslErrorDialog.
        showSslErrorDialog(view.getContext(), handler);
    }

    public void onColorModeChanged(boolean isNightMode){
        this.isNightMode = isNightMode;
        // cancel() fires the cancel listener, so a pending SSL handler is cancelled. The dismiss
        // that follows then clears the dialog field.
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }

    public final void showSslErrorDialog(Context context, final SslErrorHandler handler) {
        try {
            // The dialog is built on the Activity found from the view's context. An exception from
            // that lookup, or from building or showing the dialog, goes to the catch block, which
            // cancels the handler.
            Activity activity = FeedUtilities.scanForActivity(context);
            if (handler != null) {
                int theme;
                if (isNightMode){
                    theme = android.R.style.Theme_Material_Dialog_Alert;
                }else {
                    theme = android.R.style.Theme_Material_Light_Dialog_Alert;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
                builder.setMessage("SSL证书验证错误，是否继续？");
                builder.setPositiveButton("继续", (dialog, which) -> handler.proceed());
                builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.setOnCancelListener(dialog2 -> handler.cancel());
                // With cancel by back key and by outside touch both disabled, the two buttons
                // normally resolve the handler. The cancel listener covers a programmatic cancel()
                // from onColorModeChanged.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // show() must come before getButton, because an AlertDialog creates its buttons
                // only once it is shown.
                dialog.show();
                int mDialogColor;
                if(isNightMode){
                    mDialogColor = Color.parseColor("#4E77FD");
                } else {
                    mDialogColor = Color.parseColor("#3D43EB");
                }
                TextView btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (btnPositive != null) {
                    btnPositive.setTextColor(mDialogColor);
                }
                TextView btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (btnNegative != null) {
                    btnNegative.setTextColor(mDialogColor);
                }
                // The dismiss listener only clears the field. A button click has already resolved
                // the handler through its own click listener.
                dialog.setOnDismissListener(dialog1 -> this.dialog = null);
                this.dialog = dialog;
            }
        } catch (Exception e) {
            LogTool.w("SysWebViewClient", "FeedWarn showSSLErrorAlertDialog", e);
            if (handler != null) {
                handler.cancel();
            }
        }
    }
}
