// Stand-in for the app-store SDK's DownloadObserver: told when the download state of packages starts, changes or ends.
package com.fenrenia.oaps;

public interface DownloadObserver extends DownloadCallback {
}
