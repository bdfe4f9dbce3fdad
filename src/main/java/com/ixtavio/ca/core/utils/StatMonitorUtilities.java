/*
 * Turns ad lifecycle events into monitor URL reports and statistics events. These cover exposure
 * start and end, video progress, clicks, download, install, appointment, feedback and H5-supplied
 * links. Most report entry points pick the matching StatisticMonitorImpl from the ad, apply
 * interval or delay guards, and hand off to reportStatisticMonitor. On an IO thread it builds a
 * MonitorEvent, resolves URL macros, lets an optional ReportListener rewrite or take over each
 * URL, and sends the rest through reportMonitorUrl. It then calls statReport, which feeds the
 * provider reporter and, for most types, a backup stat. SDK setup runs lazily at most once,
 * guarded by the two static flags, and reportStatistic throttles low statistic codes through the
 * shared statisticCodeTimes map.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.acs.st.STManager;
import com.ixtavio.ca.core.CoreConstants;
import com.ixtavio.ca.core.apiimpl.AdDataHelperImpl;
import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.MonitorExpireOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.MonitorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.MonitorExpiredOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.TrackFilterOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdExposeOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdNoExposeOBusStatObject;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.cmn.biz.monitor.api.listener.IStatListener;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.TrackingConfig;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.TrackingConfigImpl;
import com.ixtavio.monitor.api.AdMonitorManager;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 统计和监测相关工具类
 */
public abstract class StatMonitorUtilities {

    /**
     * Flipped to true by the first initializeStatSdks call with a non-null context, before any SDK
     * init runs, so a failed init is not retried by later calls.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Same one-shot guard as initialized, but for the viewability monitor SDK set up by
     * initAdVaMonitor.
     */
    public static final AtomicBoolean vaInitialized = new AtomicBoolean(false);

    /**
     * Last send time in milliseconds for each statistic code below 101, read and written by
     * reportStatistic's throttle; it is static, so one entry is shared by all ads.
     */
    public static final HashMap<Integer, Long>  statisticCodeTimes = new HashMap<>();

    /**
     * Lazily initializes the viewability monitor SDK; every viewability interception path calls
     * this first, so the SDK is ready before its first report.
     */
    public static synchronized void initAdVaMonitor(Context context) {
        if (context == null) {
            return;
        }
        // The flag is set before init, so if init throws it stays true and the SDK is never
        // initialized again in this process.
        if (!vaInitialized.compareAndSet(false, true)) {
            return;
        }
        try {
            AdVAMonitor.getInstance().init(context);
            LogTool.i("StatMonitorUtilities", "initAdVAMonitor: ");
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "FeedWarn initAdVAMonitor: ", e);
        }
    }

    /**
     * Adds SDK version and fixed channel and app id entries to the caller's map in place, then
     * forwards it to STManager; a null map is forwarded without these entries, and any exception
     * is logged and swallowed.
     */
    public static void onStEvent(Context context, String eventId, Map<String, String> keyArgs) {
        try {
            LogTool.d("StatMonitorUtilities", "onStEvent: keyMap = " + keyArgs);
            if (keyArgs != null) {
                keyArgs.put("sdkVersion", FeedAdManager.getInstance(context).getSDKVersion() + "");
                keyArgs.put("oposReportChannel", "1");
                keyArgs.put("oposOBusAppId", "OBUS_APP_ID_PLACEHOLDER");
            }
            // A null context falls back to AppContext.get(), so callers on background threads may
            // pass null.
            STManager.getInstance().onEvent(context == null ? AppContext.get() : context, eventId, keyArgs);
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "FeedWarn onStEvent", e);
        }
    }

    /**
     * 备份上报统计事件，并附带广告的公共统计信息
     */
    public static void statReportBackup(Context context, int statType, String statCode, FeedNativeAdImpl nativeAd, Map<String, String> statMap) {
        // Nothing is recorded without a context or for a zero or negative stat type.
        if (context == null || statType <= 0) {
            return;
        }
        if (nativeAd != null) {
            try {
                // The ad's common stat info is a JSON string turned into a map; when it is
                // non-empty, a new map is built with the caller's entries first and common entries
                // second, so common entries win on a shared key and the caller's map stays
                // untouched.
                Map<String, String> commonStatMap = FeedUtilities.jsonToMap(nativeAd.getMutableInfo().getCommonStatInfo());
                if (commonStatMap != null && !commonStatMap.isEmpty()) {
                    Map<String, String> backupMap = new HashMap<>();
                    if (statMap != null) {
                        backupMap.putAll(statMap);
                    }
                    backupMap.putAll(commonStatMap);
                    // If the common map is empty or parsing fails, statMap keeps the caller's map
                    // as is, which may be null.
                    statMap = backupMap;
                }
            } catch (Throwable e) {
                LogTool.w("StatMonitorUtilities", "statReportBackup put nativeAd common statInfo", e);
            }
        }
        // Stat 206 is fired for every accepted type; this part has no try block, so an exception
        // here reaches the caller, which statReport catches.
        Stat.newStat(context, 206).putStatType(statType + "").putStatCode(statCode)
                .putStatMsg(Stat.newStatMsgObject().put(statMap).getStatMsg()).setFeedNativeAd(nativeAd).fire();
        // Only these five monitor types are also sent to the technical OBus tracker, with the stat
        // code as retMsg and a fixed retCode of 1001.
        if (statType == 3 || statType == 32 ||
                statType == 31 || statType == 33
                || statType == 4) {
            TecOBusStat.getInstance(context).track(new MonitorOBusStatObject.Builder().setMonitorType(statType)
                    .setRetMsg(statCode).setFeedNativeAd(nativeAd).setStatMsg(new OBusStatMsg().put(statMap).build()).setRetCode(1001).build());
        }
    }

    /**
     * 上报统计数据，并按类型进行备份上报
     */
    public static void statReport(Context context, int statType, FeedNativeAdImpl nativeAd, Map<String, String> keyArgs) {
        // The provider report sits in its own try block so that a failure there still lets the
        // backup report below run.
        try {
            LogTool.i("StatMonitorUtilities", "statReport: type = " + statType
                    + ", extra = " + keyArgs + ", nativeAd = " + describeNativeAd(nativeAd));
            // createExtraMap supplies traceId, appPkg and the transparent entries; keyArgs then
            // override those, and statType is written last so it always holds this call's type.
            Map<String, String> stStatMap = createExtraMap(nativeAd);
            if (keyArgs != null) {
                stStatMap.putAll(keyArgs);
            }
            stStatMap.put("statType", statType + "");
            // The ad's app-transparent payload is passed only when an ad is present; otherwise the
            // reporter gets null.
            Providers.getInstance(context).getStatReporter().report(statType, stStatMap,
                    nativeAd == null ? null : nativeAd.getMutableInfo().getAppTransparent());
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "statReport getStatReporter: ", e);
        }
        try {
            // False when there is no ad, so type 1 reports without an ad always fall through to
            // the backup.
            boolean isNewExposeStStatOpen = (nativeAd != null && nativeAd.getExtraInfo().getStatStExpose());
            // Type 1 skips the backup when the ad has the new ST exposure stat enabled, type 5
            // never gets a backup, and every other type is backed up with stat code "0", as
            // opposed to "1" used by the interval checks.
            if (statType == 1 && isNewExposeStStatOpen) {
                return;
            }
            if (statType == 5) {
                return;
            }
            statReportBackup(context, statType, "0", nativeAd, keyArgs);
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "statReport statReportBackup: ", e);
        }
    }

    /**
     * 统计上报，上报到服务端
     *
     * @param context       context
     * @param ad            广告数据
     * @param statisticCode 统计code
     * @param extra         透传统计数据
     * @param reportForce   是否需要强制上报
     */
    public static void reportStatistic(Context context, final FeedNativeAd ad, final int statisticCode,
                                       final Map<String, String> extra, final boolean reportForce) {
        // Tri-state: null when there is no ad or the ad has the mock position id, true when this
        // ad already recorded the code, false when this is the first time and the code has just
        // been appended.
        Boolean addResult = null;
        if (ad != null) {
            // Ads with this fixed mock position id skip per-ad code tracking, so they fall into
            // the null case below.
            if (!TextUtils.equals("1234567890_Sdk_Mock_Id", ad.getPosId())) {
                List<Integer> statisticCodes = ad.getMutableInfo().getStatisticCodes();
                addResult = statisticCodes.contains(statisticCode);
                if (!addResult) {
                    // Appending to the ad's own list makes the next call for the same ad and code
                    // see true.
                    statisticCodes.add(statisticCode);
                }
            }
        }

        LogTool.i("StatMonitorUtilities", "reportStatistic: statisticCode = " + statisticCode
                + ", extra = " + extra + ", reportForce = " + reportForce
                + ", statisticCodeReported = " + addResult
                + ", nativeAd = " + (ad instanceof FeedNativeAdImpl ? describeNativeAd((FeedNativeAdImpl) ad) : ad));

        // Only codes below 101 are throttled; the window is 5 × 60 × 1000 = 300000 ms when forced
        // and 1800000 ms otherwise. A report is dropped only when the code was sent within the
        // window and the ad is unknown or already reported it. For example, code 50 sent for ad A
        // at 0 ms, then first sent for ad B at 60000 ms goes out and resets the time, and ad A
        // again at 120000 ms is dropped because 60000 ms < 1800000 ms.
        if (statisticCode < 101) {
            final long cur = System.currentTimeMillis();
            Long time = statisticCodeTimes.get(statisticCode);
            long interval = (reportForce ? 5 : 30) * 60 * 1000;
            if ((addResult == null || addResult) && time != null && (cur - time < interval)) {
                LogTool.i("StatMonitorUtilities", "reportStatistic: too busy, time = " + time);
                return;
            }
            // The time is stored on the calling thread before the async send, so the throttle
            // counts attempts, not confirmed deliveries.
            statisticCodeTimes.put(statisticCode, cur);
        }

        // The event is assembled and sent on the IO pool, which also performs the lazy SDK
        // initialization first.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initialize(context);
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("dataType", "feeds-stat-sdk");
                    if (context != null) {
                        keyMap.put("pkg", context.getPackageName());
                    }
                    // Failures reading ad fields are swallowed here so the package, code and extra
                    // entries are still sent.
                    try {
                        if (ad != null) {
                            keyMap.put("adId", ad.getId());
                            keyMap.put("posId", ad.getPosId());
                            keyMap.put("traceId", ad.getExtraInfo().getTraceId());
                            keyMap.put("requestId", ad.getExtraInfo().getRequestId());
                        }
                    } catch (Exception e) {
                    }
                    // extra is merged last, so its entries can override any key set above,
                    // including dataType and statisticCode.
                    keyMap.put("statisticCode", String.valueOf(statisticCode));
                    if (extra != null) {
                        keyMap.putAll(extra);
                    }
                    sendStEventNow(context, keyMap);
                } catch (Throwable e) {
                    LogTool.w("StatMonitorUtilities", "FeedWarn reportStatistic: ", e);
                }
            }
        });
    }

    /**
     * Returns a new mutable map that is never null, even on failure. String concatenation turns a
     * null traceId or package name into the text "null". The ad's stat-transparent entries are
     * added last and override traceId or appPkg on a shared key.
     */
    public static Map<String, String> createExtraMap(FeedNativeAdImpl nativeAd) {
        Map<String, String> map = new HashMap<>();
        try {
            if (nativeAd != null) {
                map.put("traceId", nativeAd.getExtraInfo().getTraceId() + "");
                AppInfoImpl appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    map.put("appPkg", appInfo.getPackageName() + "");
                }
                Map<String, String> transparent = nativeAd.getExtraInfo().getStatTransparentMap();
                if (transparent != null) {
                    map.putAll(transparent);
                }
            }
            LogTool.d("StatMonitorUtilities", "createExtraMap: " + map);
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "createExtraMap", e);
        }
        return map;
    }

    /**
     * Applies only under the new play-begin strategy. It returns true when the monitor was last
     * sent within the exposure trigger's report interval, in seconds scaled to milliseconds; for
     * example, an interval of 3 gives 3000 ms, so a send 1200 ms ago delays the report. Math.abs
     * keeps a backward clock change inside the window. Callers must pass a non-null nativeAd.
     */
    public static boolean isPlayBeginReportDelayed(StatisticMonitorImpl monitor, FeedNativeAd nativeAd) {
        if (nativeAd.getExtraInfo().getBrandReportStrategy().isPlayBeginReportNew()) {
            long lastSentTime = monitor.getSentTime();
            long now = System.currentTimeMillis();
            if (lastSentTime > 0 && (Math.abs(now - lastSentTime) < (nativeAd.getExtraInfo().getExposeTriggerCondition().getReportInterval() * 1000L))) {
                LogTool.i("StatMonitorUtilities", " play report delay : in report interval, "
                        + ", monitor = " + monitor);
                return true;
            }
        }
        return false;
    }

    /**
     * 替换监测链接中的宏，替换结果同时写入 backupMap
     */
    public static String replaceMonitorMacros(String urlOrigin, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> backupMap) {
        // Null or empty URLs return unchanged and record nothing in backupMap.
        if (TextUtils.isEmpty(urlOrigin)) {
            return urlOrigin;
        }
        // $rt$ is always set to "1", even when no ad or monitor is given, which the H5 path also
        // relies on through replaceUrlMacro.
        urlOrigin = replaceMacro(urlOrigin, "$rt$", "1", backupMap);
        if (nativeAd == null || monitor == null) {
            return urlOrigin;
        }
        String url = urlOrigin;
        try {
            // Replacement order is the ad's stat map, then the monitor's replace map, then the
            // fixed macros. String.replace substitutes every occurrence, so a macro resolved by an
            // earlier source is no longer present for later ones.
            Map<String, String> statMap = nativeAd.getExtraInfo().getStatMap();
            if (statMap != null) {
                for (Map.Entry<String, String> entry : statMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Only keys wrapped in dollar signs are applied from the stat map, and null
                    // values are skipped here, while the replace map below turns a null value into
                    // an empty string.
                    if (key == null || value == null || !key.startsWith("$") || !key.endsWith("$")) {
                        continue;
                    }
                    url = replaceMacro(url, key, value, backupMap);
                }
            }
            Map<String, String> replaceMap = monitor.getReplaceMap();
            if (replaceMap != null) {
                for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (value == null) {
                        value = "";
                    }
                    url = replaceMacro(url, key, value, backupMap);
                }
            }
            // A negative position index leaves $mi$ unreplaced in the URL.
            int posIndex = nativeAd.getExtraInfo().getPosIndex();
            if (posIndex >= 0) {
                url = replaceMacro(url, "$mi$", posIndex, backupMap);
            }
            // The index in the group is made 1-based for $ci$; for example, the third ad of a
            // group gets $ci$ = 3, and an ad not found in its group leaves $ci$ untouched and
            // adIndex at -1.
            int adIndex = -1;
            List<FeedNativeAd> groupNativeAds = nativeAd.getGroupNativeAds();
            if (groupNativeAds != null) {
                adIndex = groupNativeAds.indexOf(nativeAd);
                if (adIndex >= 0) {
                    adIndex++;
                    url = replaceMacro(url, "$ci$", adIndex, backupMap);
                }
            }
            int groupAdSize = 1;
            if (groupNativeAds != null) {
                groupAdSize = groupNativeAds.size();
            }
            int adPosition;
            // For a group of more than one ad the list position is the 1-based group index (or -1
            // if absent); a single ad or no group asks AdDataHelperImpl for the position instead.
            if (groupAdSize > 1) {
                adPosition = adIndex;
            } else {
                adPosition = AdDataHelperImpl.getAdPosition(nativeAd);
            }
            url = replaceMacro(url, "__LIST_POS__", adPosition, backupMap);
            // $pg$ is always 1.
            url = replaceMacro(url, "$pg$", 1, backupMap);
            // $dm$ becomes 1 only when the ad is a content ad and both mutable flags are true;
            // otherwise 0.
            boolean isDisplayWithContentAd = (nativeAd.getExtraInfo().isContentAd()
                    && nativeAd.getMutableInfo().getBoolean("ca_support_display_with_content_ad", false)
                    && nativeAd.getMutableInfo().getBoolean("ca_display_with_content_ad", false));
            url = replaceMacro(url, "$dm$", isDisplayWithContentAd ? 1 : 0, backupMap);
            long progress = FeedUtilities.getVideoPosition(nativeAd);
            url = replaceMacro(url, "$progress$", progress, backupMap);
            // Logging has its own try block so a logging failure cannot discard the replacements
            // already made.
            try {
                LogTool.dArray("StatMonitorUtilities", "statMapReplace: statMap = ", statMap, "， replaceMap = ", replaceMap, "， posIndex = ",
                        posIndex, ", adIndex = ", adIndex, ", isDisplayWithContentAd = ", isDisplayWithContentAd, ", progress = ", progress, ", adPosition = ", adPosition
                        , ", groupAdSize = " + groupAdSize);
                if (!TextUtils.equals(urlOrigin, url)) {
                    LogTool.d("StatMonitorUtilities", "statMapReplace: urlOrigin = " + urlOrigin + ", url = " + url);
                }
            } catch (Throwable e) {
                // 日志失败不影响替换结果
            }
            return url;
        } catch (Throwable e) {
            // On any failure the URL is returned with whatever replacements were completed before
            // the exception.
            return url;
        }
    }


    /**
     * 替换监测链接中的宏
     */
    public static String replaceMacros(final String origin, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> backupMap) {
        // Delegates to replaceMonitorMacros; reportStatisticMonitor calls this name.
        return replaceMonitorMacros(origin, nativeAd, monitor, backupMap);
    }

    public static String describeNativeAd(FeedNativeAdImpl nativeAd) {
        // Keeps log lines short by using the ad's simple string form.
        return nativeAd == null ? "nativeAd is null" : nativeAd.toSimpleString();
    }


    public static boolean isAdMonitorSdkType(int monitorSdkType) {
        // Accepts 0 through 3 inclusive; for example -1, the default used when a URL has no
        // configured SDK type, gives false, and 4 gives false.
        return monitorSdkType > -1 && monitorSdkType <= 3;
    }

    public static boolean isAdMonitorType(int monitorType) {
        // Currently the same range test as isAdMonitorSdkType; the interceptors use this name.
        return isAdMonitorSdkType(monitorType) ;
    }

    public static void reportMonitorImpl(Context context, String url,
                                          MonitorEvent baseEvent, int monitorType) {
        LogTool.d("StatMonitorUtilities", "reportMonitorImpl: monitorSdkType = " + monitorType + ", url = " + url + ", monitorEvent = " + baseEvent);
        // Nothing is sent without a context or a URL.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Types 0 to 3 go to AdMonitorManager with their type, and every other value, including
        // -1, goes to MonitorManager without a type.
        if (isAdMonitorSdkType(monitorType)) {

            AdMonitorManager.getInstance().reportMonitor(context, url, baseEvent, monitorType);
        } else {
            MonitorManager.getInstance().report(context, url, baseEvent);
        }
    }


    public static void initialize(Context context) {
        // Delegates to initializeStatSdks; every async reporting path calls this before sending.
        initializeStatSdks(context);
    }

    /**
     * Synchronized one-shot setup; the flag is claimed first, so concurrent or later callers
     * return at once even if this attempt failed midway.
     */
    public static synchronized void initializeStatSdks(Context context) {
        if (context == null) {
            return;
        }
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        try {
            // Providers set up the mix-ad and ST backends first, then brand and region are set,
            // and only then is the own monitor SDK initialized; the region is always set to "CN".
            Providers.getInstance(context).initializeMixAd();
            Providers.getInstance(context).initializeSt();
            BrandTool.setBrand(context, BrandTool.getBrand(context));
            RegionTool.setRegion(context, "CN");
            AdMonitor.getInstance().init(context);
            // The expiry listener keeps the application context rather than the caller's context.
            final Context appContext = context.getApplicationContext();
            MonitorManager.getInstance().setStatListener(new IStatListener() {
                @Override
                public void onReportExpire(String monitorUrl, long expireTime, Map<String, String> monitorEvent, Map<String, String> ext) {
                    // Each expired monitor URL reported by MonitorManager is forwarded to the
                    // technical OBus tracker, with the URL cut to at most 512 characters and
                    // retCode 1001.
                    TecOBusStat.getInstance(appContext).track(new
                            MonitorExpireOBusStatObject.Builder().setExpiredTime(expireTime).setUrl(FeedUtilities.subString(monitorUrl, 512))
                            .setStatMsg(new OBusStatMsg().put(ext).build()).setRetCode(1001).build());
                }
            });
        } catch (Throwable e) {
            LogTool.w("StatMonitorUtilities", "FeedWarn init: ", e);
        }
    }

    public static void initAdVaMonitorSafely(Context context) {
        // Delegates to initAdVaMonitor, which ignores a null context and repeat calls.
        initAdVaMonitor(context);
    }

    /**
     * 上报曝光开始监测
     */
    public static void reportExpose(Context context, View view, FeedNativeAdImpl nativeAd, Map<String, String> extra) {

        // Looks up the ad's exposure-start monitor; a missing ad, monitor or context ends the call
        // silently.
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getExposeStart() : null;

        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // When extra is given it is modified in place, so the caller sees the isExternalExpose
        // entry and any keys added later.
        Map<String, String> keyMap = extra == null ? new HashMap<String, String>() : extra;
        keyMap.put("isExternalExpose", String.valueOf(false));

        // If the monitor is still inside its exposure interval, the report is dropped, possibly
        // after a backup stat from that check.
        if (isExposeInTimeInterval(context, view, nativeAd, monitor, keyMap)) {
            return;
        }

        // No replacer and no exposure callback: URLs are sent with only the generic macros
        // resolved.
        reportExposeStartDefault(context, view, nativeAd, monitor, keyMap, false);
    }

    /**
     * 补偿版本的曝光上报
     * 主要差异：
     * 1. 添加补偿标识 isCompensation=1
     * 2. 添加 clickTraceId 参数
     * 3. 时间上报使用扣减后的时间戳
     */
    public static void reportExposeStartForCompensation(Context context, View view, FeedNativeAdImpl nativeAd,
                                                           Map<String, String> extra, String clickTraceId) {
        // Follows reportExpose's lookup and interval guard, then adds the compensation flag, an
        // optional click trace id and a shifted timestamp before reporting.
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getExposeStart() : null;

        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        // As in reportExpose, a given extra map is modified in place.
        Map<String, String> keyMap = extra == null ? new HashMap<String, String>() : extra;
        keyMap.put("isExternalExpose", String.valueOf(false));

        // A compensation exposure is also blocked while the exposure interval is active.
        if (isExposeInTimeInterval(context, view, nativeAd, monitor, keyMap)) {
            return;
        }


        // 添加补偿标识
        keyMap.put("isCompensation", "1");

        // 添加 clickTraceId
        if (!TextUtils.isEmpty(clickTraceId)) {
            // reportStatisticMonitor reads clickTraceId from this map as the event trace id, so
            // the exposure and the triggering click share one id.
            keyMap.put("clickTraceId", clickTraceId);
        }

        // 计算扣减时间戳（0-59秒）
        long now = System.currentTimeMillis();
        int randomInt;
        final long adjustedTimestamp;
        SecureRandom random = new SecureRandom();
        // nextInt(60) yields 0 to 59 seconds; for example now = 1,000,000 ms and randomInt = 12
        // gives 988,000 ms as the reported time.
        randomInt = random.nextInt(60);
        adjustedTimestamp = now - randomInt * 1000L;
        // Logs the click time, the offset and the shifted time side by side for tracing.
        LogTool.dArray("StatMonitorUtilities", "reportExposeStartForCompensation: clickTimestamp=" + FeedUtilities.formatTimestamp(now) + ", randomOffsetSeconds=" + randomInt + ", compensationTimestamp=" + FeedUtilities.formatTimestamp(adjustedTimestamp) + ", adUid=" + nativeAd.getId());

        // 使用现有的 reportExposeStart 方法，通过 StringReplacer 进行时间戳替换
        reportExposeStart(context, view, nativeAd, monitor, keyMap, false, new StringReplacer() {
            @Override
            public String replace(String url) {
                // This replacer runs before the generic macro pass in reportStatisticMonitor, so
                // $ub$ and $t$ are already filled in when the generic pass runs; the shifted time
                // is captured once, so every URL of this monitor carries the same value.
                if (!TextUtils.isEmpty(url)) {
                    url = url.replace("$ub$", "3");
                    url = url.replace("$t$", String.valueOf(adjustedTimestamp));
                }
                return url;
            }
        });
    }




    public static void reportExposeStartDefault(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra , boolean exposeCallback){
        // Plain exposure-start report with no extra URL rewriting.
        reportExposeStart(context, view, nativeAd,monitor,extra,exposeCallback,null);
    }

    /**
     * Marks the ad exposed and sends the exposure-start URLs, routing viewability ones to the
     * monitor SDK; ordinary URLs go through reportStatisticMonitor. The caller must pass a
     * context, ad and monitor, or nothing happens.
     */
    public static void reportExposeStart(final Context context, final View view, final FeedNativeAdImpl nativeAd, final StatisticMonitorImpl monitor, Map<String, String> extra, boolean exposeCallback,final StringReplacer replacer) {
        LogTool.i("StatMonitorUtilities", "reportExposeStart: view = " + view + ", extra = " + extra
                + ", monitor = " + monitor + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }
        try {
            // 标记已曝光
            nativeAd.getMutableInfo().getExposeStat().markExposed();
        } catch (Exception e) {
            LogTool.w("StatMonitorUtilities", "reportExposeStart: markExposed failed", e);
        }
        ReportListener reportListener = new ReportListener() {
            @Override
            public String replace(String url) {
                // Applies only the caller's replacer, which the compensation path uses for its
                // timestamp.
                String result = url;
                if (replacer != null) {
                    result = replacer.replace(result);
                }
                return result;
            }

            @Override
            public boolean interceptReport(String url, int monitorSdkType, MonitorEvent baseEvent) {
                boolean isAdType = isAdMonitorType(monitorSdkType);
                // Monitor SDK types 0 to 3, and any URL of a monitor flagged for visible tracking,
                // are handed to the viewability exposure API instead of the plain request.
                if (isAdType || monitor.isVisibleTrackMonitor()) {
                    // 可见性专用监测，只上报可见性相关
                    try {
                        initAdVaMonitorSafely(context);
                        LogTool.d("StatMonitorUtilities", "reportVisibleMonitor onViewabilityExpose: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        // The monitor SDK resolves its own macros on the URL that already passed
                        // the generic replacement.
                        String parsedUrl = AdMonitor.getInstance().macroReplaceUrl(context, url);;
                        if (isAdType) {
                            // SDK types 0 to 3 keep their own type, while visible-track URLs of
                            // other types use the fixed type 10000.
                            AdMonitorManager.getInstance().onViewabilityExpose(context, parsedUrl, view, baseEvent, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().onViewabilityExpose(context, parsedUrl, view, baseEvent, 10000);
                        }
                        // Returning true stops reportStatisticMonitor from also sending the URL
                        // and from counting it against maxReportTimes; an exception falls through
                        // to false so the URL is sent normally.
                        return true;
                    } catch (Exception e) {
                        LogTool.w("StatMonitorUtilities", "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };
        // Content URLs are attached to the base event only when the ad has some.
        List<String> monitorUrls = nativeAd.getMutableInfo().getContentUrls();
        MonitorEvent baseEvent = null;
        if (monitorUrls != null && !monitorUrls.isEmpty()) {
            baseEvent = new MonitorEvent.Builder().setContentUrls(monitorUrls).build();
        }
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, baseEvent, reportListener);

        // This success trace runs right after the async send is scheduled, so it does not reflect
        // the outcome of the URL requests or an early return inside reportStatisticMonitor.
        CoreLinkOBusTrackUtils.trackAdExpose(0, "success", new AdExposeOBusStatObject.Builder(), nativeAd, monitor, extra);

    }

    /**
     * 上报曝光结束
     */
    public static void reportExposeEnd(Context context, View view, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        // Uses the exposure-end monitor, which need not be the start monitor checked by
        // reportExpose.
        StatisticMonitorImpl monitor = nativeAd == null ? null : nativeAd.getMonitors().getExposeEnd();
        LogTool.i("StatMonitorUtilities", "reportExposeEnd: view = " + view + ", extra = " + extra
                + ", monitor = " + monitor + ", NativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }

        // Exposure end shares the exposure interval rule, keyed on this monitor's own send time.
        if (isExposeInTimeInterval(context, view, nativeAd, monitor, extra)) {
            return;
        }
        // No listener is passed, so viewability interception never applies to exposure end.
        reportMonitorWithEvent(context, view, nativeAd, monitor, extra, null);

    }

    /**
     * report video play start
     */
    public static void reportVideoPlayStart(final Context context, final View view, FeedNativeAdImpl nativeAd, final long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlayStart: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        // The monitor is final because the interceptor below reads its visible-track flag.
        final StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayStart() : null;
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }

        // Play-start is suppressed while the new play-begin strategy's report interval is still
        // running.
        if (isPlayBeginReportDelayed(monitor, nativeAd)) {
            return;
        }

        ReportListener reportListener = new ReportListener() {
            @Override
            public boolean interceptReport(String url, int monitorSdkType, MonitorEvent baseEvent) {
                boolean isAdType = isAdMonitorType(monitorSdkType);
                // Same routing rule as the exposure interceptor, but through the video viewability
                // API with a fixed value 0 in its fourth argument.
                if (isAdType || monitor.isVisibleTrackMonitor()) {
                    // 可见性专用监测，只上报可见性相关
                    try {
                        initAdVaMonitorSafely(context);
                        LogTool.d("StatMonitorUtilities", "reportVisibleMonitor onVideoViewabilityExpose: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        String parsedUrl = AdMonitor.getInstance().macroReplaceUrl(context, url);
                        if (isAdType) {
                            AdMonitorManager.getInstance().onVideoViewabilityExpose(context, parsedUrl, view, 0, baseEvent, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().onVideoViewabilityExpose(context, parsedUrl, view, 0, baseEvent, 10000);
                        }
                        return true;
                    } catch (Exception e) {
                        LogTool.w("StatMonitorUtilities", "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        // The played time is narrowed to int by a plain cast before going into the event.
        MonitorEvent baseEvent = builder.setVideoPlayedTime((int) playedTime).build();
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, baseEvent, reportListener);
    }

    /**
     * report video play pause or stop
     */
    public static void reportVideoPlayPauseOrStop(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlayPauseOrStop: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayPauseOrStop() : null;
        // Delegates with the pause-or-stop monitor; a null ad leaves the monitor null, which
        // reportVideoPlayProgress rejects.
        reportVideoPlayProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * report video play end
     */
    public static void reportVideoPlayEnd(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlayEnd: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlayEnd() : null;
        // Delegates with the play-end monitor.
        reportVideoPlayProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * report video play 25 percent
     */
    public static void reportVideoPlay25Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlay25Percent: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay25Percent() : null;
        // Delegates with the 25 percent monitor.
        reportVideoPlayProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * report video play 50 percent
     */
    public static void reportVideoPlay50Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlay50Percent: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay50Percent() : null;
        // Delegates with the 50 percent monitor.
        reportVideoPlayProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * report video play 75 percent
     */
    public static void reportVideoPlay75Percent(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportVideoPlay75Percent: view = " + view + ", extra = " + extra
                + ", playedTime = " + playedTime + ", nativeAd = " + describeNativeAd(nativeAd));
        StatisticMonitorImpl monitor = nativeAd != null ? nativeAd.getMonitors().getVideoPlay75Percent() : null;
        // Delegates with the 75 percent monitor.
        reportVideoPlayProgress(context, view, nativeAd, playedTime, extra, monitor);
    }

    /**
     * Shared by the pause, end and quartile reports: it applies the same play-begin delay rule as
     * reportVideoPlayStart and sends without any listener, so no viewability routing happens here.
     */
    public static void reportVideoPlayProgress(Context context, View view, FeedNativeAdImpl nativeAd, long playedTime, Map<String, String> extra, StatisticMonitorImpl monitor) {
        if (context == null || nativeAd == null || monitor == null) {
            return;
        }

        if (isPlayBeginReportDelayed(monitor, nativeAd)) {
            return;
        }

        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        MonitorEvent baseEvent = builder.setVideoPlayedTime((int) playedTime).build();
        reportMonitorWithEvent(context, view, nativeAd, monitor, extra, baseEvent);
    }

    /**
     * report click event
     */
    public static void reportClick(final Context context, final View view, FeedNativeAdImpl nativeAd, final MonitorEvent clickMonitorEvent, final String interactiveMode, Map<String, String> extra, final StringReplacer replacer) {
        LogTool.i("StatMonitorUtilities", "reportClick: view = " + view + ",monitorEvent = " + clickMonitorEvent + ", interactiveMode = " + interactiveMode + ", extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        // Final because both the interval checks and the interceptor below read this monitor.
        final StatisticMonitorImpl clickMonitor = nativeAd != null ? nativeAd.getMonitors().getClick() : null;
        if (context == null || nativeAd == null || clickMonitor == null) {
            return;
        }
        // A given extra map is modified in place, so the caller sees position, result and
        // interactiveMode.
        Map<String, String> keyMap = extra == null ? new HashMap<String, String>() : extra;
        // With a click event, its position and result types are stored as text and used for the
        // effect classification below.
        if (clickMonitorEvent != null) {
            keyMap.put("position", clickMonitorEvent.getClickPositionType());
            keyMap.put("result", clickMonitorEvent.getClickResultType());
        }

        // 补偿逻辑：检查曝光状态，按需补偿上报
        String clickTraceId = keyMap.get("clickTraceId");
        // Compensation runs before the click guards, so a missing exposure can be reissued even
        // when the click itself is dropped below.
        checkAndCompensateExposure(context, view, nativeAd, clickTraceId);

        if (!TextUtils.isEmpty(interactiveMode)) {
            keyMap.put("interactiveMode", interactiveMode);
        }

        // The last track time comes from markTrack, which reportStatisticMonitor sets when it
        // schedules a send.
        long lastTrackTime = clickMonitor.getTrackTime();
        long clickTimeInterval = nativeAd.getExtraInfo().getClickReportInterval();
        String endResult = keyMap.get("result");
        if (endResult == null) {
            endResult = "";
        }

        // First guard is the monitor's own interval; a hit fires the backup stat with code "1" and
        // effect code 1001.
        if (isReportedInTimeInterval(context, nativeAd, clickMonitor, keyMap)) {
            CoreLinkOBusTrackUtils.trackAdEffect(1001,
                    "invalid effect: in monitor time interval", endResult, null, nativeAd);
            return;
        }

        // Second guard applies only when the monitor has no interval of its own: the ad's click
        // interval is compared with the time since the last track. For example, a 1000 ms interval
        // and a track 400 ms ago fire stat 208 and effect code 1002 and drop the click.
        if (clickMonitor.getTimeInterval() <= 0 && lastTrackTime > 0 && clickTimeInterval > 0 && Math.abs(System.currentTimeMillis() - lastTrackTime) < clickTimeInterval) {
            LogTool.i("StatMonitorUtilities", "reportClick: in click report interval, view = " + view + ", monitor = " + clickMonitor);
            Map<String, String> statMap = new HashMap<>(keyMap);
            Stat.newStat(context, 208).putStatType(clickMonitor.getType() + "")
                    .putStatMsg(Stat.newStatMsgObject().put(statMap).getStatMsg()).setFeedNativeAd(nativeAd).fire();
            CoreLinkOBusTrackUtils.trackAdEffect(1002,
                    "invalid effect: in effect report time interval", endResult, null, nativeAd);
            return;
        }
        // A position of "10" whose result is deep link or app home is traced as effect 1003; every
        // other accepted click is traced as 0, and reporting continues in both cases.
        if (TextUtils.equals(keyMap.get("position"), "10")
                && (TextUtils.equals(endResult, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.DEEP_LINK))
                || TextUtils.equals(endResult, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.APP_HOME)))) {
            CoreLinkOBusTrackUtils.trackAdEffect(1003, "successive effect: from quickOpen to startApp", endResult, null, nativeAd);
        } else {
            CoreLinkOBusTrackUtils.trackAdEffect(0, "success", endResult, null, nativeAd);
        }

        ReportListener reportListener = new ReportListener() {
            @Override
            public String replace(String url) {
                // $itm$ is filled first, then the caller's replacer runs on the result, so the
                // replacer sees the resolved interaction mode.
                String result = url;
                if (!TextUtils.isEmpty(result)) {
                    if (!TextUtils.isEmpty(interactiveMode)) {
                        result = result.replace("$itm$", interactiveMode);
                    }
                }
                if (replacer != null) {
                    result = replacer.replace(result);
                }
                return result;
            }

            @Override
            public boolean interceptReport(String url, int monitorSdkType, MonitorEvent baseEvent) {
                boolean isAdType = isAdMonitorType(monitorSdkType);
                // Clicks on SDK types 0 to 3 or on visible-track monitors go to the monitor SDK's
                // reportMonitor, with type 10000 for the latter, and are not sent by
                // reportMonitorUrl.
                if (isAdType || clickMonitor.isVisibleTrackMonitor()) {
                    // 可见性专用监测，只上报可见性相关
                    try {
                        initAdVaMonitorSafely(context);
                        LogTool.d("StatMonitorUtilities", "reportVisibleMonitor onClick: monitorSdkType = " + monitorSdkType + ", url = " + url);
                        // Click macros are resolved from the click event, which is null when the
                        // call came through reportClickWithResult.
                        String parsedUrl = AdMonitor.getInstance().macroReplaceUrl(context, url, clickMonitorEvent);
                        if (isAdType) {
                            AdMonitorManager.getInstance().reportMonitor(context, parsedUrl, baseEvent, monitorSdkType);
                        } else {
                            AdMonitorManager.getInstance().reportMonitor(context, parsedUrl, baseEvent, 10000);
                        }
                        return true;
                    } catch (Exception e) {
                        LogTool.w("StatMonitorUtilities", "reportMonitor: ", e);
                    }
                }
                return false;
            }
        };
        // The click event becomes the base event, so its fields reach every URL's MonitorEvent.
        reportStatisticMonitor(context, view, nativeAd, clickMonitor, keyMap, clickMonitorEvent, reportListener);
    }

    /**
     * report click event with click position and result, replacing the $cp$ and $cr$ macros
     */
    public static void reportClickWithResult(Context context, View view, FeedNativeAdImpl nativeAd, String clickPosType, String clickResultType, String interactiveMode, Map<String, String> extra, StringReplacer replacer) {
        // Turns explicit click position and result types into $cp$ and $cr$ replacements and extra
        // entries, then reports through reportClick without a click event.
        LogTool.i("StatMonitorUtilities", "reportClick: view = " + view + ", position = "
                + clickPosType + ", result = " + clickResultType + ", extra = " + extra
                + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context != null && nativeAd != null) {
            // Only when both types are present; otherwise reportClick runs with the original extra
            // and replacer.
            if (clickPosType != null && clickResultType != null) {
                extra = extra == null ? new HashMap<String, String>() : extra;
                extra.put("position", clickPosType);
                extra.put("result", clickResultType);
                final StringReplacer defaultReplacer = replacer;
                // The new replacer fills $cp$ and $cr$ before running the caller's replacer; the
                // type strings are inserted as given, without URL encoding.
                replacer = new StringReplacer() {

                    @Override
                    public String replace(String url) {
                        String result = url;
                        if (!TextUtils.isEmpty(result)) {
                            result = result.replace("$cp$" , clickPosType);
                            result = result.replace("$cr$" , clickResultType);
                        }
                        if (defaultReplacer != null) {
                            result = defaultReplacer.replace(result);
                        }
                        return result;
                    }
                };
            }
            reportClick(context, view, nativeAd, null, interactiveMode, extra, replacer);
        }
    }

    /**
     * report download start event
     */
    public static void reportDownloadStart(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra, final StringReplacer replacer) {
        // The download-start monitor may be null, which reportStatisticMonitor ignores.
        LogTool.i("StatMonitorUtilities", "reportDlStart: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        ReportListener reportListener;
        // A listener is built only to wrap the replacer, so no viewability interception applies to
        // download reports.
        if (replacer != null) {
            reportListener = new ReportListener() {

                @Override
                public String replace(String url) {
                    return replacer.replace(url);
                }

            };
        } else {
            reportListener = null;
        }
        reportStatisticMonitor(context, null, nativeAd, nativeAd.getMonitors().getDownloadStart(), extra, null, reportListener);
    }

    /**
     * report download complete event
     */
    public static void reportDownloadComplete(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportDlComplete: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        // Sent without a listener or base event; a missing monitor is ignored downstream.
        reportMonitorWithEvent(context, null, nativeAd, nativeAd.getMonitors().getDownloadComplete(), extra, null);
    }

    /**
     * report install start event
     */
    public static void reportInstallStart(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportInsStart: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        // Same plain path as download complete, using the install-start monitor.
        reportMonitorWithEvent(context, null, nativeAd, nativeAd.getMonitors().getInstallStart(), extra, null);
    }

    /**
     * report install complete event
     */
    public static void reportInstallComplete(Context context, FeedNativeAdImpl nativeAd, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportInsComplete: extra = " + extra + ", nativeAd = " + describeNativeAd(nativeAd));
        if (context == null || nativeAd == null) {
            return;
        }
        // Same plain path, using the install-complete monitor.
        reportMonitorWithEvent(context, null, nativeAd, nativeAd.getMonitors().getInstallComplete(), extra, null);
    }

    /**
     * report appointment success event
     */
    public static void reportAppointmentSuccess(Context context, FeedNativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // reportMonitor2 also needs a context and a monitor, returning silently otherwise.
        reportMonitor2(context, nativeAd, nativeAd.getMonitors().getAppointmentSuccess());
    }

    /**
     * report appointment cancel event
     */
    public static void reportAppointmentCancel(Context context, FeedNativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return;
        }
        reportMonitor2(context, nativeAd, nativeAd.getMonitors().getAppointmentCancel());
    }

    /**
     * report appointment fail event
     */
    public static void reportAppointmentFail(Context context, FeedNativeAdImpl nativeAd, String failMsg) {
        if (nativeAd == null) {
            return;
        }
        // The monitor report needs a non-empty failMsg, while the effect trace 1007 below is fired
        // in any case.
        reportMonitorWithResult(context, nativeAd, nativeAd.getMonitors().getAppointmentFail(), failMsg);
        CoreLinkOBusTrackUtils.trackAdEffect(1007,
                failMsg, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER), null, nativeAd);
    }

    /**
     * report feedback expose event
     */
    public static void reportFeedbackExpose(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra) {
        // An explicit monitor wins over the ad's feedback-expose monitor, so the ad may be null
        // when a monitor is given.
        LogTool.i("StatMonitorUtilities", "reportFeedbackExpose: extra = " + extra
                + ", nativeAd = " + describeNativeAd(nativeAd)
                + ", monitor = " + (monitor == null ? "null" : monitor.toShortString()));
        if (context == null) {
            return;
        }
        if (monitor == null && nativeAd != null) {
            monitor = nativeAd.getMonitors().getFeedbackExpose();
        }
        reportMonitorWithEvent(context, null, nativeAd, monitor, extra, null);
    }

    /**
     * report feedback click event
     */
    public static void reportFeedbackClick(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, final String condition, final BlockingTag blockingTag, Map<String, String> extra) {
        LogTool.i("StatMonitorUtilities", "reportFeedbackClick: blockingTag = " + blockingTag
                + ", extra = " + extra + ", event = " + condition + ", nativeAd = "
                + describeNativeAd(nativeAd) + ", monitor = " + (monitor == null ? "null" : monitor.toShortString()));
        // Without a condition nothing is reported, since it fills $ev$ and the ev entry.
        if (context == null || condition == null) {
            return;
        }
        // The ad's feedback-click monitor is used only when none is passed.
        if (monitor == null && nativeAd != null) {
            monitor = nativeAd.getMonitors().getFeedbackClick();
        }
        ReportListener reportListener = new ReportListener() {

            @Override
            public String replace(String url) {
                String result = url;
                if (!TextUtils.isEmpty(result)) {
                    // Tag id, tag name and condition are URL-encoded, and a missing tag turns
                    // $tid$ and $tn$ into the encoding of an empty string.
                    result = result.replace("$tid$", FeedUtilities.urlEncode(blockingTag != null ? blockingTag.getId() : ""));
                    result = result.replace("$tn$", FeedUtilities.urlEncode(blockingTag != null ? blockingTag.getName() : ""));
                    result = result.replace("$ev$", FeedUtilities.urlEncode(condition));
                }
                return result;
            }

        };
        // A given extra map is modified in place with the tag and condition entries.
        if (extra == null) {
            extra = new HashMap<>();
        }
        if (blockingTag != null) {
            extra.put("tid", String.valueOf(blockingTag.getId()));
            extra.put("tn", blockingTag.getName());
        }
        extra.put("ev", condition);
        reportStatisticMonitor(context, null, nativeAd, monitor, extra, null, reportListener);
    }

    /**
     * 判断曝光监测是否仍在上报间隔内
     */
    public static boolean isExposeInTimeInterval(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> keyMap) {
        // Decides whether an exposure must be dropped because the monitor was sent recently. The
        // window is the larger of the exposure trigger interval, in seconds scaled to
        // milliseconds, and the monitor's own interval. A never-sent monitor, with a send time of
        // 0 or below, is never blocked.
        if (context == null || nativeAd == null || monitor == null) {
            return false;
        }
        long lastSentTime = monitor.getSentTime();
        if (lastSentTime <= 0) {
            return false;
        }
        long lastReportGap = Math.abs(System.currentTimeMillis() - lastSentTime);
        long reportInterval = nativeAd.getExtraInfo().getExposeTriggerCondition().getReportInterval() * 1000L;
        long monitorTimeInterval = monitor.getTimeInterval();
        // For example, a trigger interval of 2 gives 2000 ms and a monitor interval of 10000 ms
        // gives a window of 10000 ms: a gap of 5000 ms is blocked with a backup stat and OBus code
        // 2001, a gap of 1500 ms is blocked silently, and a gap of 12000 ms is allowed.
        long maxInterval = Math.max(reportInterval, monitorTimeInterval);
        if (lastReportGap < maxInterval) {
            LogTool.i("StatMonitorUtilities", "reportExpose: in report interval, view = " + view + ", monitor = " + monitor
                    + ", reportInterval = " + reportInterval + ", monitorTimeInterval = " + monitorTimeInterval + ", lastReportGap = " + lastReportGap);
            // The backup stat and no-expose trace fire only when the gap is past the trigger
            // interval but still inside the monitor's own interval.
            if (lastReportGap < monitorTimeInterval && lastReportGap > reportInterval) {
                statReportBackup(context, monitor.getType(), "1", nativeAd, keyMap);
                CoreLinkOBusTrackUtils.trackAdExpose(2001,
                        "report expose in time interval", new AdNoExposeOBusStatObject.Builder(), null, null, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks a report when the monitor has both a positive send time and a positive interval and
     * the time since the last send is shorter; each block fires a backup stat with code "1". The
     * ad may be null here.
     */
    public static boolean isReportedInTimeInterval(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra) {
        if (context == null) {
            return false;
        }
        if (monitor == null) {
            return false;
        }
        long lastSentTime = monitor.getSentTime();
        long timeInterval = monitor.getTimeInterval();
        long now = System.currentTimeMillis();
        // For example, an interval of 3000 ms and a send 1000 ms ago block the report, while a
        // zero interval never blocks.
        if (lastSentTime > 0 && timeInterval > 0 && (Math.abs(now - lastSentTime) < timeInterval)) {
            LogTool.i("StatMonitorUtilities", "reportInTimeInterval: monitor = " + monitor);
            statReportBackup(context, monitor.getType(), "1", nativeAd, extra);
            return true;
        }
        return false;
    }

    /**
     * Plain report without extra data or base event; nativeAd may be null since only the monitor
     * is required.
     */
    public static void reportMonitor2(Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor) {
        if (context == null || monitor == null) {
            return;
        }
        reportMonitorWithEvent(context, null, nativeAd, monitor, null, null);
    }

    public static void reportMonitorWithEvent(Context context, View view, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, Map<String, String> extra, MonitorEvent baseEvent) {
        // Same as reportStatisticMonitor with no listener, so every URL goes straight to
        // reportMonitorUrl.
        reportStatisticMonitor(context, view, nativeAd, monitor, extra, baseEvent, null);
    }

    public static void reportMonitorWithResult(final Context context, FeedNativeAdImpl nativeAd, StatisticMonitorImpl monitor, final String result) {
        // An empty result drops the report, because the result is what fills $ares$.
        if (context == null || monitor == null || TextUtils.isEmpty(result)) {
            return;
        }
        ReportListener reportListener = new ReportListener() {
            @Override
            public String replace(String url) {
                String replaceUrl = url;
                if (!TextUtils.isEmpty(replaceUrl)) {
                    // The result is inserted as given, without URL encoding, unlike replaceMacro.
                    replaceUrl = replaceUrl.replace("$ares$", result);
                }
                return replaceUrl;
            }

        };
        reportStatisticMonitor(context, null, nativeAd, monitor, null, null, reportListener);
    }

    /**
     * 上报 H5 传入的监测链接
     */
    public static void reportMonitorEvent(final Context context, final List<String> urls, final Map<String, String> transparent,
                                          final String eventTraceId, final String traceId, final boolean needUploadSendTrackStatus) {
        // Sends H5-supplied monitor URLs on the IO pool with business type CaSDKH5, optional
        // transparent map and trace ids, and SDK type -1, so they always go to MonitorManager.
        LogTool.i("StatMonitorUtilities", "reportMonitorEvent: urls = " + urls + ", transparent = " + transparent
                + ", eventTraceId = " + eventTraceId + ", traceId = " + traceId
                + ", needUploadSendTrackStatus = " + needUploadSendTrackStatus);
        // A null or empty list is ignored before any thread work.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try block so the error reports below can name the URL that
                // was being handled.
                String url = null;
                try {
                    initialize(context);
                    MonitorEvent.Builder builder = new MonitorEvent.Builder();
                    builder.setBizType("CaSDKH5");
                    if (transparent != null && !transparent.isEmpty()) {
                        builder.setTransparentMap(transparent);
                    }
                    if (!TextUtils.isEmpty(eventTraceId)) {
                        builder.setEventTraceId(eventTraceId);
                    }
                    if (!TextUtils.isEmpty(traceId)) {
                        builder.setTraceId(traceId);
                    }
                    builder.setNeedUploadSendTrackStatus(needUploadSendTrackStatus);
                    int urlSize = urls.size();
                    url = null;
                    for (int i = 0; i < urlSize; i++) {
                        // Only $rt$ is resolved for H5 links, and no backup map is kept; a fresh
                        // event is built for each URL from the shared builder.
                        url = replaceUrlMacro(urls.get(i), "$rt$", "1", null);
                        reportMonitorUrl(context, url, builder.build(), -1);
                    }
                } catch (Throwable e) {
                    // An exception stops the loop, so later URLs are not sent; a forced stat 7 and
                    // an error OBus record both carry the current URL.
                    LogTool.w("StatMonitorUtilities", "FeedWarn reportMonitorEvent: ", e);
                    String errorMsg = FeedUtilities.getExceptionMessage(e);
                    Stat.newStat(context, 7).putStatUrl(url).putStatMsg(errorMsg)
                            .setReportForce(true).fire();
                    TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder().setOccurClass("StatMonitorUtilities")
                            .setOccurMethod("reportMonitorEvent").setErrorMsg(errorMsg)
                            .setCallTrace(e).setStatMsg(new OBusStatMsg().put("url", url).build()).build());
                }
            }
        });
    }

    /**
     * Central sender behind most report methods. It runs its guards on the calling thread and the
     * network work on the IO pool. For each URL the listener's rewrite, the generic macros,
     * interception and the per-URL report limit are applied in that order. The call ends with
     * statReport and markSent.
     */
    public static void reportStatisticMonitor(final Context context, final View view, final FeedNativeAdImpl nativeAd, final StatisticMonitorImpl monitor, final Map<String, String> extra, final MonitorEvent baseEvent, final ReportListener reportListener) {
        LogTool.i("StatMonitorUtilities", "reportStatisticMonitor: extra = " + extra + ", monitor = " + (monitor == null ? "null" : monitor.toShortString())
                + ", nativeAd = " + describeNativeAd(nativeAd) + ", reportListener = " + reportListener);
        // A monitor with duplicate removal that was already marked sent is never reported again.
        if (monitor == null || (monitor.duplicateRemoval() && monitor.isSent())) {
            return;
        }

        final int monitorType = monitor.getType();
        // Types 1, 2 and 5 skip the generic interval check here; every other type is dropped while
        // inside its monitor interval.
        if (monitorType != 1
                && monitorType != 5
                && monitorType != 2 && isReportedInTimeInterval(context, nativeAd, monitor, extra)) {
            return;
        }
        final List<String> monitorUrls = monitor.getMonitorUrls();
        if (monitorUrls == null || monitorUrls.isEmpty()) {
            return;
        }
        // markTrack runs before the async work, while markSent only runs on the IO thread after
        // every URL is handled, so isSent stays false in between.
        monitor.markTrack();
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                String tag = "";
                long endTime = monitor.getEndTime();
                // The threshold is one day in milliseconds, 86,400,000; an end time above it is
                // treated as an absolute timestamp, while 0 or smaller values disable the expiry
                // check.
                long alertEndTimeInterval = Math.max(0, TimeUnit.DAYS.toMillis(1));
                // Once the current time passes the end time no URL is sent; instead stat 207 and
                // an expired OBus record are fired.
                if (endTime > alertEndTimeInterval && System.currentTimeMillis() > endTime) {
                    Map<String, String> backupMap = new HashMap<String, String>();
                    if (extra != null) {
                        backupMap.putAll(extra);
                    }
                    String url = "MockUrl";
                    // Only the backupMap side effect is used here: the macro values resolved for
                    // this ad and monitor are recorded for the stat, and the returned string is
                    // discarded.
                    replaceMacros(url, nativeAd, monitor, backupMap);
                    LogTool.i("StatMonitorUtilities", "reportStatisticMonitor expired endTime = "
                            + endTime + ", backupMap = " + backupMap
                            + ", monitor = " + monitor.toShortString());
                    Stat.StatMsgObject statMsgObject = Stat.newStatMsgObject().put(backupMap);
                    // An ad-less monitor gets an empty title.
                    statMsgObject.put("adTitle", nativeAd != null ? nativeAd.getTitle() : tag);
                    Stat.newStat(context, 207).putStatType(monitor.getType() + "")
                            .putStatMsg(statMsgObject.getStatMsg()).setFeedNativeAd(nativeAd).fire();
                    try {
                        BizOBusStat.getInstance(context).track(new MonitorExpiredOBusStatObject.Builder().setMonitorType(monitor.getType() + "")
                                .setRetCode(1001)
                                .setRetMsg("monitorUrl expired")
                                .setStatMsg(new OBusStatMsg().put(backupMap).build())
                                .setFeedNativeAd(nativeAd).build());
                    } catch (Exception e) {
                        LogTool.wArray("StatMonitorUtilities", "monitor expired obus fail", e);
                    }
                    return;
                }
                String url = null;
                try {
                    initialize(context);
                    // Starting from a copy of the base event keeps the caller's event unchanged
                    // and carries its fields, such as played time or click data, into each URL's
                    // event.
                    MonitorEvent.Builder builder = baseEvent == null ? new MonitorEvent.Builder() : baseEvent.newBuilder();
                    builder.setBizType("CaSDK");

                    // Every event carries the monitor type, SDK version and environment flag, plus
                    // ad and request ids when an ad is present.
                    Map<String, String> statTransparentMap = new HashMap<>();
                    statTransparentMap.put("monitorType", String.valueOf(monitorType));
                    statTransparentMap.put("sdkVerCode", String.valueOf(FeedAdManager.getInstance(context).getSDKVersionCode()));
                    statTransparentMap.put("sdkVerName", String.valueOf(FeedAdManager.getInstance(context).getSDKVersion()));
                    statTransparentMap.put("isPubEnv", String.valueOf(!CoreConstants.FALSE_VALUE));

                    if (nativeAd != null) {
                        statTransparentMap.put("adId", nativeAd.getId());
                        statTransparentMap.put("posId", nativeAd.getPosId());

                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        if (extraInfo != null) {
                            statTransparentMap.put("reqId", extraInfo.getRequestId());
                            statTransparentMap.put("traceId", extraInfo.getTraceId());
                        }
                    }
                    builder.setStatTransparentMap(statTransparentMap);

                    Map<String, String> configTrackTransparent = monitor.getTrackTransparent();
                    if (configTrackTransparent != null && !configTrackTransparent.isEmpty()) {
                        // Monitor-level transparent data is set only when non-empty.
                        builder.setTransparentMap(configTrackTransparent);
                    }

                    // A clickTraceId in extra, as set by the compensation and click paths, becomes
                    // the event trace id; otherwise one is created from the ad and monitor type.
                    String eventTraceId = extra != null ? extra.get("clickTraceId") : null;
                    if (TextUtils.isEmpty(eventTraceId)) {
                        eventTraceId = FeedUtilities.createEventTraceId(nativeAd, monitorType);
                    }
                    builder.setEventTraceId(eventTraceId);

                    ExtraInfo extraInfo = nativeAd != null ? nativeAd.getExtraInfo() : null;
                    if (extraInfo != null) {
                        builder.setTraceId(extraInfo.getTraceId());
                        builder.setNeedUploadSendTrackStatus(extraInfo.getUploadSendTrackStatus());
                    }

                    MonitorEvent event = builder.build();

                    int urlSize = monitorUrls.size();

                    // SDK types and tracking configs are lists parallel to the URLs; a missing or
                    // null entry gives SDK type -1 and no config for that index.
                    List<Integer> monitorSdkTypes = monitor.getMonitorSdkTypes();
                    List<TrackingConfig> monitorTrackingConfigs = monitor.getTrackingConfigs();

                    for (int i = 0; i < urlSize; i++) {
                        String monitorUrl = monitorUrls.get(i);
                        int monitorSdkType = -1;
                        if (monitorSdkTypes != null && i < monitorSdkTypes.size()) {
                            Integer value = monitorSdkTypes.get(i);
                            if (value != null) {
                                monitorSdkType = value.intValue();
                            }
                        }
                        TrackingConfig trackingConfig = null;
                        if (monitorTrackingConfigs != null && i < monitorTrackingConfigs.size()) {
                            trackingConfig = monitorTrackingConfigs.get(i);
                        }
                        // 按埋点配置设置过期时间
                        MonitorEvent monitorEvent = event;
                        // A positive expiry in the tracking config gives this URL its own event
                        // copy with that expire time; the other URLs keep the shared event.
                        if (trackingConfig != null && trackingConfig.getExpireTimeMs() > 0) {
                            MonitorEvent.Builder monitorBuilder = monitorEvent == null ? new MonitorEvent.Builder() : monitorEvent.newBuilder();
                            monitorBuilder.setExpireTime(trackingConfig.getExpireTimeMs());
                            monitorEvent = monitorBuilder.build();
                        }
                        url = monitorUrl;
                        String replaceUrl = url;
                        if (reportListener != null) {
                            // The listener rewrites the raw URL first, so its macros are filled
                            // before the generic pass below.
                            replaceUrl = reportListener.replace(replaceUrl);
                        }
                        // The generic pass does not record into a backup map on this path.
                        replaceUrl = replaceMacros(replaceUrl, nativeAd, monitor, null);
                        // Intercepted URLs skip the report-count limit and are not counted.
                        if (reportListener == null || !reportListener.interceptReport(replaceUrl, monitorSdkType, monitorEvent)) {
                            int maxReportTimes = trackingConfig != null ? trackingConfig.getMaxReportTimes() : 0;
                            // Counts are keyed by URL index in the monitor's map, so they persist
                            // across calls for the same monitor.
                            Integer reportTimesInteger = monitor.getReportedCounts().get(i);
                            // For example, with maxReportTimes 2 and a stored count of 2 this URL
                            // is filtered and traced to BizOBus with its first 70 characters; a
                            // max of 0 or below means no limit.
                            boolean isOverReportTimes = maxReportTimes > 0 && reportTimesInteger != null
                                    && reportTimesInteger.intValue() >= maxReportTimes;
                            LogTool.iArray("StatMonitorUtilities", "reportStatisticMonitor,type="
                                    , monitorType, ",index=", i, ",maxReportTimes=", maxReportTimes
                                    , ",reportTimes=", reportTimesInteger, ",isOverReportTimes=", isOverReportTimes);
                            if (isOverReportTimes) {
                                JSONObject jsonObject = trackingConfig instanceof TrackingConfigImpl ? ((TrackingConfigImpl) trackingConfig).toJSONObject() : null;
                                BizOBusStat.getInstance(context).track(new TrackFilterOBusStatObject.Builder()
                                        .setFilterType("maxReportTimeLimit")
                                        .setTrackType(monitorType + "")
                                        .setTrackConfig(jsonObject == null ? "" : jsonObject.toString())
                                        .setTrackUrl(FeedUtilities.subString(replaceUrl, 70))
                                        .setFeedNativeAd(nativeAd).build());
                                continue;
                            }
                            if (maxReportTimes > 0) {
                                // The count is raised before the send, and only when a limit is
                                // configured.
                                monitor.getReportedCounts().put(i, reportTimesInteger != null ? reportTimesInteger + 1 : 1);
                            }
                            reportMonitorUrl(context, replaceUrl, monitorEvent, monitorSdkType);
                        }
                    }
                    // Runs after the loop even when every URL was intercepted or filtered, and
                    // only then is the monitor marked sent.
                    statReport(context, monitor.getType(), nativeAd, extra);
                    monitor.markSent();
                    IFeedUiAdapter feedUiAdapter = Providers.getInstance(context).getFeedUiAdapter();
                    if (feedUiAdapter != null) {
                        feedUiAdapter.getReportStatInterceptor();
                    }
                } catch (Throwable e) {
                    // On failure the monitor is not marked sent, and a forced stat 7 and an error
                    // OBus record carry the URL being handled when it failed.
                    LogTool.w("StatMonitorUtilities", "FeedWarn reportStatisticMonitor: ", e);
                    String errorMsg = FeedUtilities.getExceptionMessage(e);
                    Stat.newStat(context, 7).putStatUrl(url).putStatMsg(errorMsg)
                            .setReportForce(true).fire();
                    TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder().setOccurClass("StatMonitorUtilities")
                            .setOccurMethod("reportStatisticMonitor").setErrorMsg(errorMsg)
                            .setCallTrace(e).setStatMsg(new OBusStatMsg().put("url", url).build()).build());
                }

            }
        });
    }

    public static void reportMonitorUrl(Context context, String url,
                                        MonitorEvent baseEvent,
                                        int monitorSdkType) {
        // Every non-intercepted monitor URL passes through here on its way to reportMonitorImpl.
        reportMonitorImpl(context, url, baseEvent, monitorSdkType);
    }

    /**
     * URL rewriting hook applied before the generic macro pass; the default returns its input, so
     * subclasses override only what they rewrite.
     */
    public abstract static class StringReplacer {
        public String replace(String input) {
            return input;
        }
    }

    /**
     * Adds interception to StringReplacer: returning true from interceptReport means
     * reportStatisticMonitor does not send the URL itself and does not count it against the report
     * limit.
     */
    public abstract static class ReportListener extends StringReplacer {
        /**
         * 若返回true表示内部不再上报，由第三方SDK进行上报
         */
        public boolean interceptReport(String url , int monitorSdkType , MonitorEvent baseEvent) {
            return false;
        }
    }



    public static String replaceUrlMacro(String text, String key, Object value, Map<String, String> backupMap) {
        // Same as replaceMacro; the H5 path calls this name.
        return replaceMacro(text, key, value, backupMap);
    }

    /**
     * URL-encodes the value, replaces every occurrence of the key and, when a backup map is given,
     * records the encoded value under the key even if the key did not occur. Empty text or key
     * returns the text unchanged with no record, and an encoding failure leaves the text as it
     * was.
     */
    public static String replaceMacro(String text, String key, Object value, Map<String, String> backupMap) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(key)) {
            try {
                String encoded = FeedUtilities.urlEncode(value);
                text = text.replace(key, encoded);
                if (backupMap != null) {
                    backupMap.put(key, encoded);
                }
            } catch (Throwable e) {
            }
        }
        return text;
    }

    public static void sendStEvent(Context context, Map<String, String> keyArgs) {
        // Sends with a null event id, on the calling thread.
        StatMonitorUtilities.onStEvent(context, null, keyArgs);
    }

    public static void sendStEventWithId(Context context, String eventId, Map<String, String> keyArgs) {
        // Delegates to onStEvent with the given id.
        onStEvent(context, eventId, keyArgs);
    }

    public static void reportRequestAsync(final Context context, final Map<String, String> extra) {
        // Builds a request event on the IO pool: dataType feeds-req-sdk, the package or an empty
        // string without a context, and extra merged last so it can override either key.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.i("StatMonitorUtilities", "reportRequest: extra = " + String.valueOf(extra));
                    StatMonitorUtilities.initialize(context);
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("dataType", "feeds-req-sdk");
                    keyMap.put("pkg", context != null ? context.getPackageName() : "");
                    if (extra != null) {
                        keyMap.putAll(extra);
                    }
                    StatMonitorUtilities.sendStEventNow(context, keyMap);
                } catch (Throwable e) {
                    LogTool.w("StatMonitorUtilities", "FeedWarn reportRequest: ", e);
                }
            }
        });
    }

    public static void reportStEventAsync(final Context context, final String eventId, final Map<String, String> keyArgs) {
        // Initializes the SDKs and sends the given event id and map on the IO pool; errors are
        // logged only.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.i("StatMonitorUtilities", "reportStEvent: extra = " + String.valueOf(keyArgs));
                    StatMonitorUtilities.initialize(context);
                    StatMonitorUtilities.sendStEventWithId(context, eventId, keyArgs);
                } catch (Throwable e) {
                    LogTool.w("StatMonitorUtilities", "FeedWarn reportStEvent: ", e);
                }
            }
        });
    }

    public static void sendStEventNow(Context context, Map<String, String> keyArgs) {
        // Calls sendStEvent directly on the calling thread.
        sendStEvent(context, keyArgs);
    }

    /**
     * 检查并处理曝光补偿逻辑
     * 在点击上报前调用，根据曝光状态决定是否进行补偿曝光上报
     *
     * @param context  上下文
     * @param nativeAd 广告数据
     */
    public static void checkAndCompensateExposure(Context context, View view, FeedNativeAdImpl nativeAd, String clickTraceId) {
        // Reissues an exposure only when the ad's reissue switch is non-zero, the ad is not marked
        // exposed and its compensation state is still 0.
        if (nativeAd == null) {
            return;
        }

        try {
            // 检查开关状态
            int exposeReissueSwitch = nativeAd.getExtraInfo().getExposeReissue();
            if (exposeReissueSwitch == 0) {
                // 开关关闭，不做补偿
                LogTool.d("StatMonitorUtilities", "checkAndCompensateExposure: switch off, skip compensation");
                return;
            }

            // 检查是否已曝光
            boolean isExposed = false;
            ExposeStat exposeStat = nativeAd.getMutableInfo().getExposeStat();
            if (exposeStat != null && exposeStat.isExposed()) {
                isExposed = true;
            }

            // 检查补偿状态
            int compensationState = nativeAd.getMutableInfo().getExposureCompensationState();

            LogTool.d("StatMonitorUtilities", "checkAndCompensateExposure: adUid=" + nativeAd.getId() + " | isExposed=" + isExposed + " | compensationState=" + compensationState);

            // 首次未曝光，标记并尝试补偿上报
            if (!isExposed && compensationState == 0) {
                // The state is set to 1 before reporting, so each ad gets at most one compensation
                // attempt, even when the report is then dropped by the interval check or by a null
                // context.
                nativeAd.getMutableInfo().setExposureCompensationState(1);
                reportExposeStartForCompensation(context, view, nativeAd, null, clickTraceId);
            }

        } catch (Exception e) {
            // Errors are logged so that a compensation failure does not stop the click report that
            // follows.
            LogTool.e("StatMonitorUtilities", "checkAndCompensateExposure: Exception occurred", e);
        }
    }
}
