// Stands in for the app-store download SDK's manager: downloads through the app store and their status.
package com.heytap.market.external.download.client.api;

import com.heytap.market.external.download.api.MarketDownloadRequest;
import com.heytap.market.external.download.api.MarketInstInstallRequest;
import com.heytap.market.external.download.client.api.callback.Callback;
import com.heytap.market.external.download.client.api.callback.MarketDownloadObserver;

import java.util.List;
import java.util.Map;

public interface IMarketDownloadManager {
    boolean support();

    boolean supportInstantInstall();

    void addObserver(String packageName, MarketDownloadObserver observer);

    void queryBatch(List<String> packageNames, Callback callback);

    void queryInstDownload(List<MarketInstInstallRequest> requests, Callback callback);

    void start(MarketDownloadRequest request, Callback callback, Map<String, String> extras);

    void pause(MarketDownloadRequest request, Callback callback);

    void cancel(MarketDownloadRequest request, Callback callback);
}
