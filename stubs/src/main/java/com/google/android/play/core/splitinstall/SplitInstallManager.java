// Stand-in for Play Core's SplitInstallManager: installs modules of the app on demand.
package com.google.android.play.core.splitinstall;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface SplitInstallManager {
    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    /** The task's result is the session id. */
    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> cancelInstall(int sessionId);

    boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity, int requestCode);
}
