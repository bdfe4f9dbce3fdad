// Stand-in for the backup SDK's BRPluginHandler: the backup app's side of a running plugin; it keeps the last
// progress the plugin reported.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public class BRPluginHandler {
    private volatile Bundle mProgress;

    public void updateProgress(Bundle progress) {
        mProgress = progress;
    }

    public Bundle getProgress() {
        return mProgress;
    }
}
