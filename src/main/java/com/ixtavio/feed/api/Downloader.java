/*
 * Declares callback types for ad downloads: one receives a list of download infos, and the other
 * hears of info changes, removals and, optionally, track changes.
 */
package com.ixtavio.feed.api;

import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadTrack;

import java.util.List;

/**
 * Features:
 *
 * 为广告下载提供能力支持
 */
public abstract class Downloader {

    public abstract static class DownloadInfosCallback {
        public abstract void onDownloadInfos(List downloadInfos);
    }

    public abstract static class DownloadListener {
        public abstract void onDownloadInfoChanged(DownloadInfo downloadInfo);

        public abstract void onDownloadInfoRemoved(DownloadInfo downloadInfo);

        /**
         * Has an empty body, so listeners need not handle track changes.
         */
        public void onDownloadTrackChanged(DownloadTrack downloadTrack) {
        }
    }
}
