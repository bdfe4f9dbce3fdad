/*
 * Stores DownloadInfo entries keyed by package name, with single-entry and bulk forms for reading,
 * adding and removing them.
 */
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

public interface DownloadRegistry {

    DownloadInfo getDownloadInfo(String pkgName);

    Map getAllDownloads();

    void putDownloadInfo(String pkgName, DownloadInfo info);

    void putAllDownloads(Map downloads);

    void removeDownloadInfo(String pkgName, DownloadInfo info);

    void removeAllDownloads(Map downloads);
}
