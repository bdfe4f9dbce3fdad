/*
 * Abstract system WebChromeClient base that logs console messages and received titles and then
 * defers to the default handling. It answers a database quota overrun by granting twice the
 * estimated size.
 */
package com.ixtavio.ca.ui.web.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ixtavio.cmn.an.logan.LogTool;

public abstract class SysWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogTool.d("SysWebChromeClient", "consoleMessage:line=" + consoleMessage.lineNumber() +
                "sourseId=" + consoleMessage.sourceId() + "message=" + consoleMessage.message()
        );
        // Returns the superclass result, so logging the message does not by itself mark it as
        // handled.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        LogTool.d("SysWebChromeClient", "onExceededDatabaseQuota=url:" + url);
        // For example, an estimated size of 5,000,000 bytes grants a quota of 10,000,000. The
        // current quota and the total used quota are not consulted.
        quotaUpdater.updateQuota(estimatedSize*2);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogTool.d("SysWebChromeClient", "onReceivedTitle=title:" + title);
        super.onReceivedTitle(view, title);
    }
}
