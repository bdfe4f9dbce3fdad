// Stands in for the ads SDK's download observer.
package com.ixtavio.cmn.func.dl.base;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

public interface IDownloadListener {

    void onQueued(DownloadRequest request, DownloadResponse response);

    void onStart(DownloadRequest request, DownloadResponse response);

    void onProgress(DownloadRequest request, DownloadResponse response);

    void onComplete(DownloadRequest request, DownloadResponse response);

    void onError(DownloadRequest request, DownloadResponse response, DlException e);

    default void onPause(DownloadRequest request, DownloadResponse response) {
    }
}
