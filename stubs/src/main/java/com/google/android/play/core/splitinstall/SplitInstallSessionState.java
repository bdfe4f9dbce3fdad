// Stand-in for Play Core's SplitInstallSessionState: where one install session stands.
package com.google.android.play.core.splitinstall;

public abstract class SplitInstallSessionState {
    public abstract int sessionId();

    /** One of SplitInstallSessionStatus. */
    public abstract int status();

    public abstract int errorCode();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
