/*
 * Links ads that opened a market detail page or started a download to the app downloader's events,
 * reporting download start, download completion, install start and install completion for each ad.
 * startMarketDetail and onMarketDetailStarted store the ad, track its key and register one shared
 * download listener. Download events then create a DownloadMonitor per package through
 * maybeMarketDetailDownload or onDownloadStart, and a report fires each time that package's state
 * changes. On state 7 the package and trace id leave trackedKeys, and once none remain the
 * listener is unregistered.
 */
package com.ixtavio.ca.core.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.AppDownloadOBusStatObject;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.mkdl.api.MarketDLTool;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局应用的下载监听器
 */
public class GlobalDownloadMonitor {
    private static final String TAG = "GlobalDownloadMonitor";

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    public static volatile GlobalDownloadMonitor instance;

    public final Context context;
    /**
     * Maps a package name to its DownloadMonitor; entries are added by onDownloadStart and removed
     * on state 7 or when the package is added.
     */
    public final Map downloadMonitors = new ConcurrentHashMap();
    /**
     * Ads keyed by the key passed to onMarketDetailStarted, which startMarketDetail supplies as
     * the client trace id.
     */
    public final Map feedNativeAds = new ConcurrentHashMap();
    /**
     * Keys still waiting for state 7; while any remain, the download listener stays registered.
     */
    public final Set trackedKeys = Collections.synchronizedSet(new HashSet());
    /**
     * Keeps downloadListener from being added or removed twice.
     */
    public final AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    public final AppDownloader appDownloader;

    public final AppDownloader.AppDownloadListener downloadListener = new AppDownloader.AppDownloadListener() {
        public void onDownloadInfoChanged(DownloadInfo info) {
            String packageName = info.getPackageName();
            String clientTraceId = null;
            if (info instanceof DownloadInfoImpl) {
                clientTraceId = ((DownloadInfoImpl) info).getClientTraceId();
            }
            // Read before any of the changes below, so this is the monitor that existed when the
            // event arrived.
            DownloadMonitor downloadMonitor = (DownloadMonitor) downloadMonitors.get(packageName);
            LogTool.d(TAG, "onDownloadInfoChanged: packageName = " + packageName + ", clientTraceId = " + clientTraceId + ", downloadMonitor = " + downloadMonitor);
            int state = info.getState();
            // State 7 ends tracking for both identifiers. The size check runs under the set's
            // lock, the same lock addTrackedKey holds while adding and registering, so a key added
            // at the same moment is never left without a listener.
            if (state == 7) {
                if (!TextUtils.isEmpty(packageName)) {
                    trackedKeys.remove(packageName);
                }
                if (!TextUtils.isEmpty(clientTraceId)) {
                    trackedKeys.remove(clientTraceId);
                }
                synchronized (trackedKeys) {
                    if (trackedKeys.size() == 0) {
                        unregisterDownloadListener();
                    }
                }
            }
            // With no monitor and a state other than 0 or 7, the condition calls
            // maybeMarketDetailDownload, which may create a monitor from a stored ad and add a
            // download. The block below still uses the monitor read above, so a monitor created
            // here reacts only to later events.
            if (downloadMonitor != null || (state == 0 || state == 7 || !maybeMarketDetailDownload(packageName, clientTraceId))) {
                if (downloadMonitor != null) {
                    // Reports fire only when the state differs from the one stored, so repeated
                    // events add no duplicates. For example, a monitor at state 0 that sees 4
                    // stores 4 and calls reportDownloadComplete once, and a second 4 is ignored.
                    if (downloadMonitor.state != state) {
                        downloadMonitor.state = state;

                        switch (state) {
                            case 4:
                                StatMonitorUtilities.reportDownloadComplete(context, downloadMonitor.feedNativeAd, downloadMonitor.extra);
                                break;
                            case 6:
                                StatMonitorUtilities.reportInstallStart(context, downloadMonitor.feedNativeAd, downloadMonitor.extra);
                                break;
                            case 7:
                                StatMonitorUtilities.reportInstallComplete(context, downloadMonitor.feedNativeAd, downloadMonitor.extra);
                                // After install completes, the monitor and the ad entries under
                                // both the package name and the trace id are dropped.
                                downloadMonitors.remove(packageName);
                                feedNativeAds.remove(packageName);
                                if (!TextUtils.isEmpty(clientTraceId)) {
                                    feedNativeAds.remove(clientTraceId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        public void onDownloadInfoRemoved(DownloadInfo downloadInfo) {
        }

        public void onDownloadInfoReceived(DownloadInfo info) {
            String packageName = info.getPackageName();
            String clientTraceId = null;
            if (info instanceof DownloadInfoImpl) {
                clientTraceId = ((DownloadInfoImpl) info).getClientTraceId();
            }
            // Acts only on infos that carry both a package name and a trace id, and only when an
            // ad was stored under that trace id.
            if (TextUtils.isEmpty(clientTraceId) || TextUtils.isEmpty(packageName)) {
                return;
            }
            FeedNativeAdImpl feedNativeAd = (FeedNativeAdImpl) feedNativeAds.get(clientTraceId);
            if (feedNativeAd == null) {
                return;
            }
            // A download is added only when the downloader has none for the package, so repeated
            // receipts queue no duplicates.
            if (appDownloader.getDownloadInfo(packageName) == null) {
                LogTool.i(TAG, "onDownloadInfoReceived: addDownload " + info);
                appDownloader.addDownload(buildDownloadRequest(packageName, feedNativeAd), false);
            }
        }

        public void onPackageAdded(String packageName) {
            DownloadMonitor downloadMonitor = (DownloadMonitor) downloadMonitors.get(packageName);
            if (downloadMonitor == null) {
                return;
            }
            // An install seen as a package addition also completes the monitor, but only the
            // monitor entry is removed here.
            StatMonitorUtilities.reportInstallComplete(context, downloadMonitor.feedNativeAd, downloadMonitor.extra);
            downloadMonitors.remove(packageName);
        }

        public void onPackageRemoved(String packageName) {
        }
    };

    public GlobalDownloadMonitor(Context context) {
        // Keeps the application context, so the singleton holds no activity; the first caller's
        // context is the one used.
        this.context = context.getApplicationContext();
        appDownloader = Providers.getInstance(context).getAppDownloader();
    }

    public static GlobalDownloadMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalDownloadMonitor.class) {
                if (instance == null) {
                    instance = new GlobalDownloadMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the tracking and market fields from the ad's ExtraInfo into a request and attaches
     * the ad itself; the package name is both the builder argument and the package name.
     */
    public static AppDownloader.Request buildDownloadRequest(String packageName, FeedNativeAdImpl feedNativeAd) {
        ExtraInfo extraInfo = feedNativeAd.getExtraInfo();
        return (new AppDownloader.Request.Builder(packageName))
                .setPackageName(packageName)
                .setChannel(extraInfo.getChannel())
                .setTraceId(extraInfo.getTraceId())
                .setTkCon(extraInfo.getTkCon())
                .setTkRef(extraInfo.getTkRef())
                .setTkExt(extraInfo.getTkExt())
                .setEnterMod(extraInfo.getEnterMod())
                .setCpd(extraInfo.getMarketCpd())
                .setDownPos(extraInfo.getMarketModule())
                .setDownloadToken(extraInfo.getDownloadToken())
                .setNativeAd(feedNativeAd)
                .build();
    }

    public final void registerDownloadListener() {
        // compareAndSet lets only one caller add the listener until it is unregistered again.
        if (listenerRegistered.compareAndSet(false, true)) {
            LogTool.i(TAG, "register download listener");
            appDownloader.addDownloadListener(downloadListener);
        }
    }

    public final void unregisterDownloadListener() {
        if (listenerRegistered.compareAndSet(true, false)) {
            LogTool.i(TAG, "register download listener");
            appDownloader.removeDownloadListener(downloadListener);
        }
    }

    public void onMarketDetailStarted(String key, FeedNativeAdImpl feedNativeAd) {
        LogTool.i(TAG, "onMarketDetailStarted: key = " + key + ", feedNativeAd = " + (feedNativeAd != null ? feedNativeAd.toSimpleString() : "null"));
        if (TextUtils.isEmpty(key) || feedNativeAd == null) {
            return;
        }
        // Registers the listener and tracks the key, so download events for it are handled until
        // state 7 arrives.
        registerDownloadListener();
        addTrackedKey(key);
        feedNativeAds.put(key, feedNativeAd);

        appDownloader.onMarketDetailStarted();
    }


    /**
     * 若尚未下载开始，则尝试通过广告数据添加下载请求
     *
     * @return 找到对应广告并添加下载请求时返回 true
     */
    public final boolean maybeMarketDetailDownload(String packageName, String clientTraceId) {
        FeedNativeAdImpl feedNativeAd = null;
        // The ad is looked up by trace id first, then by package name; with neither found, no
        // download is added and false is returned.
        if (!TextUtils.isEmpty(clientTraceId)) {
            feedNativeAd = (FeedNativeAdImpl) feedNativeAds.get(clientTraceId);
        }
        if (feedNativeAd == null && !TextUtils.isEmpty(packageName)) {
            feedNativeAd = (FeedNativeAdImpl) feedNativeAds.get(packageName);
        }
        if (feedNativeAd == null) {
            return false;
        }
        LogTool.i(TAG, "maybeMarketDetailDownload: packageName = " + packageName + ", clientTraceId = " + clientTraceId);
        // Replaces the three placeholders in report strings with the values also put in extra:
        // position 2, result 5, page 3.
        final StatMonitorUtilities.StringReplacer replaceListener = new StatMonitorUtilities.StringReplacer() {
            public String replace(String input) {
                if (TextUtils.isEmpty(input)) {
                    return input;
                } else {
                    input = input.replace("$cp$", "2");
                    input = input.replace("$cr$", "5");
                    input = input.replace("$pg$", "3");
                    return input;
                }
            }
        };
        Map extra = new HashMap();
        extra.put("position", "2");
        extra.put("result", "5");
        extra.put("page", "3");
        // The download request is added whether or not a start report was sent, and true is
        // returned whenever an ad was found.
        boolean started = onDownloadStart(packageName, feedNativeAd, extra, replaceListener);
        ExtraInfo extraInfo = feedNativeAd.getExtraInfo();
        appDownloader.addDownload(buildDownloadRequest(packageName, feedNativeAd), false);
        ActionUtilities.onDownloadTrackChanged(appDownloader, packageName, feedNativeAd);
        // These extra statistics fire only when onDownloadStart sent the start report during this
        // call.
        if (started) {
            Stat.newStat(context, 204)
                    .putStatMsg(Stat.newStatMsgObject()
                            .put("packageName", packageName)
                            .put("marketModule", extraInfo.getMarketModule())
                            .getStatMsg())
                    .setFeedNativeAd(feedNativeAd).fire();
            TecOBusStat.getInstance(context)
                    .track(new AppDownloadOBusStatObject.Builder()
                            .setMarketModule(extraInfo.getMarketModule())
                            .setPkgName(packageName)
                            .setFeedNativeAd(feedNativeAd)
                            .setRetCode(1005).build());
        }
        return true;
    }

    public boolean startMarketDetail(String pkgName, FeedNativeAdImpl feedNativeAd, StartActivityParams params) {
        // Launches the market page only when it is supported and both the package name and the
        // ad's trace id are non-empty. It prefers the current activity and falls back to the
        // application context.
        boolean supportMarketDetail = Providers.getInstance(context).getSupports().isSupportMarkDetail();
        String trackId = null;
        if (feedNativeAd != null) {
            trackId = feedNativeAd.getAction().getClientTraceId();
        }
        boolean started;
        if (supportMarketDetail && !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(trackId)) {
            Context realContext = Providers.getInstance(context).getActivityHolder().getActivity();
            if (realContext == null) {
                realContext = context;
            }
            started = MarketDLTool.launchDownloadPage(realContext, pkgName, StartActivityParams.getActivityExtraParams(params));
        } else {
            started = false;
        }
        // The listener is registered whether or not the page opened; only a successful launch
        // stores the ad and tracks its trace id.
        registerDownloadListener();
        if (started) {
            onMarketDetailStarted(trackId, feedNativeAd);
        }
        LogTool.i(TAG, "startMarketDetail: started = " + started + ", supportMarketDetail = " + supportMarketDetail + ", marketUrl = " + pkgName + ", clientTraceId = " + trackId);
        return started;
    }

    /**
     * Per-package record of the ad, the extra map passed to every report, and the last state seen,
     * which onDownloadStart sets to 0.
     */
    public static class DownloadMonitor {
        public final FeedNativeAdImpl feedNativeAd;
        public final Map extra;
        public int state;

        public DownloadMonitor(FeedNativeAdImpl feedNativeAd, Map extra, int state) {
            this.feedNativeAd = feedNativeAd;
            this.extra = extra;
            this.state = state;
        }
    }

    public void addTrackedKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (trackedKeys) {
                trackedKeys.add(key);
                registerDownloadListener();
            }
        }
    }

    public boolean onDownloadStart(String packageName, FeedNativeAdImpl feedNativeAd, Map extra, StatMonitorUtilities.StringReplacer replaceListener) {
        LogTool.i(TAG, "onDownloadStart: packageName = " + packageName + ", feedNativeAd = " + (feedNativeAd != null ? feedNativeAd.toSimpleString() : "null") + ", extra = " + extra + ", replaceListener = " + replaceListener);
        if (packageName == null || feedNativeAd == null) {
            return false;
        }
        // Any existing monitor for the package is replaced and its state reset to 0, so later
        // state changes report again.
        downloadMonitors.put(packageName, new DownloadMonitor(feedNativeAd, extra, 0));
        StatisticMonitorImpl downloadStart = feedNativeAd.getMonitors().getDownloadStart();
        // Returns true only when the ad has a download-start monitor not yet marked sent, which
        // this call then reports.
        if (downloadStart != null && !downloadStart.isSent()) {
            StatMonitorUtilities.reportDownloadStart(context, feedNativeAd, extra, replaceListener);
            return true;
        } else {
            return false;
        }
    }
}
