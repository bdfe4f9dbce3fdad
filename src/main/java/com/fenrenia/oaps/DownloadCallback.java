/*
 * Receives download start, progress and finish events, each either as a raw request map or as a
 * key paired with a DownloadInfo.
 */
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

public interface DownloadCallback {
    void onStart(Map req);

    void onStart(String key, DownloadInfo info);

    void onUpdate(Map req);

    void onUpdate(String key, DownloadInfo info);

    void onFinish(Map req);

    void onFinish(String key, DownloadInfo info);

}
