// Stands in for the app-store download SDK's entry; the app store's download service is not present here, so it gives no manager.
package com.heytap.market.external.download.client.sdk;

import com.heytap.market.external.download.client.api.IMarketDownloadManager;
import com.heytap.market.external.download.client.api.MarketDownloadConfig;

public final class MarketDownloadManagerHelper {
    private MarketDownloadManagerHelper() {
    }

    public static IMarketDownloadManager getMarketDownloadManager(MarketDownloadConfig config) {
        return null;
    }
}
