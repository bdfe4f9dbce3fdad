/*
 * Combines two downloaders behind the MarketRawDownloader contract: a market delegate chosen at
 * construction and a restore-app delegate. Most calls go straight to the market delegate.
 * startDownload and pushOnDownloadInfoChanged pick the restore-app delegate when the request or
 * the download info is flagged for restore app. addDownloadListener registers the listener with
 * both delegates, so it hears events from either path.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.heytap.market.external.download.client.api.IMarketDownloadManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.provider.MarketRawDownloaderImpl2;
import com.ixtavio.ca.core.provider.OapsMarketRawDownloader;
import com.ixtavio.ca.core.provider.RestoreAppDownloaderImpl;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Set;

public class MarketRawDownloaderImpl extends MarketRawDownloader {
    /**
     * Fixed at construction as either MarketRawDownloaderImpl2 or OapsMarketRawDownloader.
     */
    public final MarketRawDownloader mMarketRawDownloader;
    public final MarketRawDownloader mRestoreAppDownloader;

    public MarketRawDownloaderImpl(Context context, MarketDownloadConfigs configs) {
        super(context, configs);
        MarketRawDownloader tmpMarketRawDownloader = null;
        // type 2 selects the download SDK when it is on the classpath
        if (configs.marketDownloaderType == 2 && isDownloaderSdkExist()) {
            tmpMarketRawDownloader = new MarketRawDownloaderImpl2(context, configs) {};
        } else {
            // Any other type, or type 2 when the SDK is absent, falls back to
            // OapsMarketRawDownloader.
            tmpMarketRawDownloader = new OapsMarketRawDownloader(context, configs);
        }
        mMarketRawDownloader = tmpMarketRawDownloader;
        mRestoreAppDownloader = new RestoreAppDownloaderImpl(context);
    }

    /**
     * Probes for the SDK by referencing IMarketDownloadManager. If that class cannot be loaded,
     * the reference throws an Error such as NoClassDefFoundError, and the Throwable catch turns it
     * into false. The probe runs again on every call and is not cached.
     */
    public static boolean isDownloaderSdkExist() {
        try {
            String name = IMarketDownloadManager.class.getName();
            LogTool.i("MarketRawDownloaderImpl", "isDownloaderSdkExist: name = " + name);
            return true;
        } catch (Throwable e) {
            LogTool.d("MarketRawDownloaderImpl", "isDownloaderSdkExist: " + FeedUtilities.getExceptionMessage(e));
            return false;
        }
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        return mMarketRawDownloader.isSupportCallBackTraceId();
    }

    @Override
    public void onMarketDetailStarted() {
        mMarketRawDownloader.onMarketDetailStarted();
    }

    @Override
    public boolean support() {
        return mMarketRawDownloader.support();
    }

    @Override
    public void sync(Set set) {
        mMarketRawDownloader.sync(set);
    }

    @Override
    public void pauseDownload(String packageName) {
        mMarketRawDownloader.pauseDownload(packageName);
    }

    @Override
    public void pauseDownload(AppDownloader.Request request) {
        mMarketRawDownloader.pauseDownload(request);
    }

    @Override
    public void removeDownload(String packageName) {
        mMarketRawDownloader.removeDownload(packageName);
    }

    @Override
    public void removeDownload(AppDownloader.Request request) {
        mMarketRawDownloader.removeDownload(request);
    }

    @Override
    public void addDownloadListener(RawDownloadListener rawDownloadListener) {
        mMarketRawDownloader.addDownloadListener(rawDownloadListener);
        mRestoreAppDownloader.addDownloadListener(rawDownloadListener);
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean reserve) {
        // A null request is routed to the market delegate.
        if (request != null && request.getUseRestoreApp()) {
            mRestoreAppDownloader.startDownload(request, reserve);
        } else {
            mMarketRawDownloader.startDownload(request, reserve);
        }
    }

    @Override
    public void pushOnDownloadInfoChanged(DownloadInfoImpl downloadInfo) {
        // Without restore-app info, or with useRestoreApp false, the update goes to the market
        // delegate's listeners. Because addDownloadListener registers each listener on both
        // delegates, a listener added here sees the update either way.
        if(downloadInfo !=null && downloadInfo.getRestoreAppInfo()!=null && downloadInfo.getRestoreAppInfo().useRestoreApp){
            mRestoreAppDownloader.pushOnDownloadInfoChanged(downloadInfo);
        }else{
            mMarketRawDownloader.pushOnDownloadInfoChanged(downloadInfo);
        }
    }

    @Override
    public boolean isSupportInstDownload(Context context) {
        return mMarketRawDownloader.isSupportInstDownload(context);
    }

    @Override
    public boolean queryInstDownload(Context context, AppDownloader.Request request) {
        boolean isSupport = isSupportInstDownload(context);
        // Short-circuits: when the market delegate reports no support, its queryInstDownload is
        // not called and the result is false.
        boolean result = isSupport && mMarketRawDownloader.queryInstDownload(context, request);
        LogTool.i("MarketRawDownloaderImpl", "queryInstDownload,isSupport = " + isSupport + ",result = " + result);
        return result;
    }
}
