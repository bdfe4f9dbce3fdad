package com.ixtavio.feed.api.params;

import android.content.Context;

import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

/**
 * 下载状态变化监听.
 *
 */
public abstract class DownloadListener {

    /**
     * 下载状态变化回调
     * @param context 上下文
     * @param downloadInfo 下载信息
     * @param ad 广告信息
     * @param params 广告其他信息
     */
    public void onDownloadChanged(Context context, DownloadInfo downloadInfo, FeedNativeAd ad, Map params) {

    }
}
