/*
 * Abstract base for chrome clients of the exported WebView package; it adds no members to its
 * parent.
 */
package com.ixtavio.ca.ui.web.web;

import com.heytap.browser.export.webview.WebChromeClient;

public abstract class ObWebChromeClient extends WebChromeClient {
}
