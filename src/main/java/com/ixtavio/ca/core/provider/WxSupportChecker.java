/*
 * Works out and caches whether WeChat mini programs, WeChat native pages, calendar appointments
 * and market "mark" download or detail are supported. The constructor runs the mini program,
 * appointment and native page checks on an IO thread. Each lazy getter computes its own value if
 * the background check has not stored it yet. Native page support needs a non-empty app id, a
 * nonzero support API level and a nonzero open SDK version. The mark checks use the registered app
 * downloader. When the downloader start is delayed and none exists yet, they fall back to a
 * LocalMarketRawDownloader created on first need.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloaderImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.share.api.WxUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.calendar.api.CalendarTools;
import com.ixtavio.cmn.tp.wx.api.WxTools;
import com.ixtavio.feed.api.params.InitConfigs;

public class WxSupportChecker {
    private static final String TAG = "Supports";

    private final Context context;
    private final boolean forbidLocalDownload;
    private final String wxAppId;

    /**
     * A null in these Boolean fields means "not checked yet". The getters below compute the value
     * and store it on first use.
     */
    private Boolean supportMiniProgram;
    private Boolean supportWxNativePage;
    private LocalMarketRawDownloader localDownloader;
    private Boolean supportAppointment;
    private volatile Integer wxAppSupportApi;
    private volatile Integer openSdkVersion;
    /**
     * Only a true result is treated as final. A false result is re-evaluated on each call.
     */
    private Boolean markDownloadSupported;

    public WxSupportChecker(Context appContext, boolean forbidLocalDownload, String wxAppId) {
        this.context = appContext;
        this.forbidLocalDownload = forbidLocalDownload;
        this.wxAppId = wxAppId;
        // Warms the caches off the calling thread. A getter called before this task finishes
        // computes the value itself instead of waiting.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                checkSupportMiniProgram();
                checkSupportAppointment();
                isSupportWxNativePage();
            }
        });
    }

    private boolean hasAppDownloaderStartDelay() {
        Long delayTime = FeedUiAdapterHelper2.getUiAdapter().getAppDownloaderStartDelayTime();
        // A delay counts only when the adapter returns a non-null value above zero.
        return delayTime != null && delayTime > 0;
    }

    public void initLocalDownloaderIfDelayed() {
        if(hasAppDownloaderStartDelay()) {
            initLocalDownloader();
        }
    }

    public boolean isSupportMarkDownload() {
        // Once this is true it stays true. A false result can turn true later, for example once a
        // downloader becomes available.
        if (markDownloadSupported != null && markDownloadSupported) {
            return true;
        }
        markDownloadSupported = !forbidLocalDownload && isSupportMarkDetail();
        return markDownloadSupported;
    }

    /**
     * 延迟启动且尚无下载器时，由本地市场下载器判断
     */
    public boolean isSupportMarkDetail() {
        Providers instance = Providers.getInstance(context);
        // With a delayed start and no registered downloader, the answer comes from the local
        // downloader, which is created here if needed.
        if(hasAppDownloaderStartDelay() && !instance.hasAppDownloader()) {
            initLocalDownloader();
            // This stays false until the local downloader's background check has finished and
            // found cache support.
            return localDownloader.isMarkDetailSupported();
        }
        AppDownloader downloader = instance.getAppDownloader();
        return downloader.supportMarkDetail();
    }

    public void updateWxAppSupportApi() {
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                // 获取wx支持的 API 接口
                wxAppSupportApi = WxUtilities.getWXAppSupportAPI(context, wxAppId);
                // 判断是否支持微信原生页
                supportWxNativePage = !TextUtils.isEmpty(wxAppId) && wxAppSupportApi != 0 && getOpenSdkVersion() != 0;
                LogTool.i(TAG, "updateWXAppSupportAPIFromWxAPI: " + supportMiniProgram + ", mWxAppId = " + wxAppId + " mWXAppSupportAPI:" + wxAppSupportApi + " mSupportWxNativePage:" + supportWxNativePage);
            }
        });
    }

    public boolean checkSupportMiniProgram() {
        // An empty app id short-circuits to false without calling WxTools.
        supportMiniProgram = !TextUtils.isEmpty(wxAppId) && WxTools.isSupportMiniProgram(context);
        LogTool.i(TAG, "checkSupportWxMiniProgram: " + supportMiniProgram + ", mWxAppId = " + wxAppId);
        return supportMiniProgram;
    }

    /**
     * Synchronized, with an early return, so concurrent callers create only one local downloader.
     */
    private synchronized void initLocalDownloader() {
        if (localDownloader != null) {
            return;
        }
        LogTool.d(TAG, "initLocalMarketRawDownloader: ");
        InitConfigs configs = Providers.getInstance(context).getInitConfigs();
        MarketRawDownloader.MarketDownloadConfigs marketDownloadConfigs = MarketAppDownloader.buildDownloadConfigs(configs);
        localDownloader = new LocalMarketRawDownloader(context, marketDownloadConfigs);
    }

    public boolean isLocalDownloadSupported() {
        // Returns false until initLocalDownloader has run.
        return localDownloader != null && localDownloader.isMarkDownloadSupported();
    }

    public boolean isSupportAppointment() {
        if (supportAppointment == null) {
            return checkSupportAppointment();
        }
        return supportAppointment;
    }

    public boolean isSupportMiniProgram() {
        if (supportMiniProgram == null) {
            return checkSupportMiniProgram();
        }
        return supportMiniProgram;
    }

    public boolean isSupportWxNativePage() {
        if (supportWxNativePage == null) {
            // Computed once, using whatever support API value is cached at that moment. Only
            // updateWxAppSupportApi rewrites it afterwards.
            this.supportWxNativePage = !TextUtils.isEmpty(wxAppId) && getWxAppSupportApi() != 0 && getOpenSdkVersion() != 0;
            LogTool.i(TAG, "supportWxNativePage: " + supportMiniProgram + ", mWxAppId = " + wxAppId);
        }
        return supportWxNativePage;
    }

    public int getOpenSdkVersion() {
        if (openSdkVersion == null) {
            // Read from WxUtilities once and reused afterwards.
            openSdkVersion = WxUtilities.getOpenSdkVersion();
        }
        return openSdkVersion;
    }

    public int getWxAppSupportApi() {
        if (wxAppSupportApi == null) {
            // The metadata value serves as the fallback until updateWxAppSupportApi stores the
            // live value.
            wxAppSupportApi = WxUtilities.getWXAppSupportAPIFromMetaData(context, wxAppId);
        }
        return wxAppSupportApi;
    }

    public boolean checkSupportAppointment() {
        try {
            // Requires both special config 4 from the UI adapter and calendar instant-link
            // support. If anything throws, the method returns false without storing a value, so
            // isSupportAppointment tries again on a later call.
            boolean supportSpecial = FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context, 4);
            supportAppointment = supportSpecial && CalendarTools.isSupportInstantLinkAd(context);
            LogTool.d(TAG, "checkSupportAppointment: " + supportAppointment + ", supportAbility = " + supportSpecial);
            return supportAppointment;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Both flags start false and are set by a computation-thread task started in the constructor.
     * The trace-id flag is checked only when cache support is found.
     */
    private static class LocalMarketRawDownloader extends MarketRawDownloaderImpl {
        private boolean supportCache;
        Context context;

        private boolean supportCallBackTraceId;

        public LocalMarketRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs configs) {
            super(context, configs);
            this.context = context;
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    supportCache = getSupportCache(context);
                    LogTool.i(TAG, "LocalMarketRawDownloader: support = " + supportCache);
                    if (supportCache) {
                        supportCallBackTraceId = isSupportCallBackTraceId();
                    }
                }
            });
        }

        public boolean isMarkDetailSupported() {
            LogTool.i(TAG, "LocalMarketRawDownloader supportMarkDetail: " + supportCallBackTraceId);
            return supportCallBackTraceId;
        }

        public boolean isMarkDownloadSupported() {
            LogTool.i(TAG, "LocalMarketRawDownloader supportMarkDownload: " + supportCache);
            // Needs both market app support and the cache flag from the background check.
            return ActionUtilities.supportMarketApp() && supportCache;
        }
    }
}
