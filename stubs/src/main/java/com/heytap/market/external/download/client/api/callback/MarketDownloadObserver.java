// Stands in for the app-store download SDK's observer of one package's download status.
package com.heytap.market.external.download.client.api.callback;

import com.heytap.market.external.download.api.DownloadInfo;

public interface MarketDownloadObserver {
    void onDownloadStatusChanged(String packageName, DownloadInfo downloadInfo);
}
