// Stands in for the browser SDK's kernel start-up callback.
package com.heytap.browser.export.extension;

public abstract class StartupCallback {

    public void onStartupSuccess() {
    }
}
