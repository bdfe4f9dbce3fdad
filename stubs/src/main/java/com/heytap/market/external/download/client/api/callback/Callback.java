// Stands in for the app-store download SDK's answer callback; each answer kind has an empty default.
package com.heytap.market.external.download.client.api.callback;

import com.heytap.market.external.download.api.DownloadInfo;

import java.util.List;

public interface Callback {
    default void onDownloadInfosCallback(List<DownloadInfo> downloadInfos) {
    }

    default void onQueryInstDownloadCallback(List listInfo) {
    }

    default void onStartSuccess(DownloadInfo downloadInfo) {
    }

    default void onPause(DownloadInfo downloadInfo) {
    }

    default void onCancel(DownloadInfo downloadInfo) {
    }
}
