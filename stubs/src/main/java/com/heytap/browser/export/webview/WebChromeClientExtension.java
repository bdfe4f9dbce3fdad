// Stands in for the browser SDK's extra chrome-client callbacks; the platform web view has none of them.
package com.heytap.browser.export.webview;

public abstract class WebChromeClientExtension {
}
