/*
 * Handles what happens when a user acts on a feed ad: opening the target app by deeplink or
 * package name, opening web pages, instant apps and mini programs, building download track URLs,
 * and handling feedback events, while reporting each outcome to the stat and OBus channels. The
 * main launch path runs launchAppWithOpenStat, then launchAppWithResultType, which tries the
 * deeplink before the package, then reportLaunchApp, which reports only a non-empty result type.
 * startWebActivity resolves the target activity on the calling thread and then posts the actual
 * start to the IO pool, so its return value reflects resolution only. Support checks and default
 * type codes read shared configuration through AppContext.get() and the Providers singleton.
 * onFeedback branches on the feedback type to drive DialogManager, the feedback reports and an
 * optional web page.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DialogManager;
import com.ixtavio.ca.core.innerapi.provider.DownloadTrackImpl;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.FeedBackOBusStatObject;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessCacheUtils;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.interaction.InteractionTools;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.tp.wx.api.MiniProgramParams;
import com.ixtavio.cmn.tp.wx.api.WxTools;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.WebLoader;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and a nested request type, so it is used as a namespace rather than
 * instantiated.
 */
public abstract class ActionUtilities {

    /**
     * Immutable bundle of the inputs to onFeedback; every field is copied from a Builder when
     * build() is called.
     */
    public static class OnFeedbackRequest {
        public final int feedbackType;
        public final BlockingTag blockingTag;
        public final FeedAdImpl feedAd;

        public final FeedNativeAdImpl nativeAd;
        public final StatisticMonitors.StatisticMonitor exposeMonitor;
        public final StatisticMonitors.StatisticMonitor clickMonitor;

        public final Runnable onClose;
        public final View adView;

        /**
         * Only Builder.build() reaches this constructor. nativeAd, exposeMonitor and clickMonitor
         * have no setter, so callers assign those public builder fields directly before building.
         */
        private OnFeedbackRequest(Builder builder) {
            this.feedbackType = builder.feedbackType;
            this.blockingTag = builder.blockingTag;
            this.feedAd = builder.feedAd;
            this.nativeAd = builder.nativeAd;
            this.exposeMonitor = builder.exposeMonitor;
            this.clickMonitor = builder.clickMonitor;

            this.onClose = builder.onClose;
            this.adView = builder.adView;
        }

        /**
         * The fields are public and mutable, and each build() takes a snapshot of their current
         * values. A builder can therefore be changed and built again without affecting requests it
         * already produced, though the referenced objects themselves are shared.
         */
        public static final class Builder {
            public int feedbackType;
            public BlockingTag blockingTag;
            public FeedAdImpl feedAd;
            public FeedNativeAdImpl nativeAd;

            public StatisticMonitors.StatisticMonitor exposeMonitor;
            public StatisticMonitors.StatisticMonitor clickMonitor;

            public Runnable onClose;
            public View adView;

            public OnFeedbackRequest build() {
                return new OnFeedbackRequest(this);
            }

            public Builder setFeedbackType(int val) {
                feedbackType = val;
                return this;
            }

            public Builder setBlockingTag(BlockingTag val) {
                blockingTag = val;
                return this;
            }

            public Builder setFeedAdImpl(FeedAdImpl val) {
                feedAd = val;
                return this;
            }

            public Builder setAdView(View val) {
                adView = val;
                return this;
            }

            public Builder setOnClose(Runnable val) {
                onClose = val;
                return this;
            }


        }
    }

    /**
     * Turns the enum into its string code by building a throwaway MonitorEvent and reading the
     * code back. A null position returns "" instead.
     */
    public static String getClickPositionType(MonitorEvent.ClickPositionType clickPosition) {
        if (clickPosition == null) return "";
        return new MonitorEvent.Builder().setClickPosition(clickPosition).build()
                .getClickPositionType();
    }

    /**
     * Same round trip as getClickPositionType, for result types. A null result type returns "".
     */
    public static String getClickResultType(MonitorEvent.ClickResultType clickResult) {
        if (clickResult == null) return "";
        return new MonitorEvent.Builder().setClickResultType(clickResult).build()
                .getClickResultType();
    }

    /**
     * Tries only the package launch, not a deeplink. It always reports the outcome to the UI
     * adapter, success or not, before returning it.
     */
    public static boolean launchApp(Context context, String packageName, FeedNativeAd nativeAd, StartActivityParams startActivityParams) {
        boolean launchApp = FeedUtilities.launchApp(context, packageName, startActivityParams);
        IFeedUiAdapter uiAdapter = FeedUiAdapterHelper2.getUiAdapter();
        uiAdapter.onLaunchApp(context, packageName, nativeAd, launchApp);

        return launchApp;
    }

    /**
     * Sends a click-with-result report for an app launch that has already happened. A null
     * position defaults to the OPEN_BUTTON code, but an empty string is kept as it is.
     */
    public static void reportLaunchApp(Context context, FeedNativeAd nativeAd, View adView, String clickPositionType, String clickResultType, Map clickStatExtra) {
        if (clickPositionType == null) {
            clickPositionType = getClickPositionType(MonitorEvent.ClickPositionType.OPEN_BUTTON);
        }
        // Nothing is reported without a result type, for example when launchAppWithResultType
        // returned null or "".
        if (clickPositionType == null || TextUtils.isEmpty(clickResultType)) {
            return;
        }

        // Only the impl type carries what the reporter needs, so any other FeedNativeAd is
        // reported as null.
        FeedNativeAdImpl nativeAdImpl = (nativeAd instanceof FeedNativeAdImpl) ? (FeedNativeAdImpl) nativeAd : null;
        // The interactive mode is derived from the position code, so it always matches the
        // position sent in the same report.
        String interactiveMode = getClickInteractiveModeFromClickPosition(clickPositionType);
        StatMonitorUtilities.reportClickWithResult(context, adView, nativeAdImpl, clickPositionType, clickResultType, interactiveMode, clickStatExtra, null);

    }

    /**
     * Uses the OPEN_BUTTON position and no ad view.
     */
    public static boolean launchAppWithOpenStat(Context context, String packageName, FeedNativeAd nativeAd) {
        return launchAppWithOpenStat(context, packageName, nativeAd, null, MonitorEvent.ClickPositionType.OPEN_BUTTON);
    }

    /**
     * A null enum becomes "", which reportLaunchApp does not replace with the default. Traced
     * through: null gives "", and getClickInteractiveModeFromClickPosition("") gives "0".
     */
    public static boolean launchAppWithOpenStat(Context context, String packageName, FeedNativeAd nativeAd, View adView, MonitorEvent.ClickPositionType clickPositionType) {

        return launchAppWithOpenStat(context, packageName, nativeAd, adView, getClickPositionType(clickPositionType));
    }


    /**
     * Returns the DEEP_LINK code when the deeplink opened, the APP_HOME code when the package
     * launch worked, null when neither did, and "" for a null context. Callers treat both null and
     * "" as failure by testing with isEmpty. The UI adapter is told the outcome on every path.
     */
    public static String launchAppWithResultType(Context context, String packageName, FeedNativeAd nativeAd, StartActivityParams startActivityParams) {
        LogTool.i("ActionUtilities", "launchAppWithResultType: packageName = " + packageName + " , nativeAd = " + nativeAd + " startActivityParams = " + startActivityParams);
        IFeedUiAdapter uiAdapter = FeedUiAdapterHelper2.getUiAdapter();
        // With no context nothing is attempted; the adapter is still notified, with a failure.
        if (context == null) {
            uiAdapter.onLaunchApp(null, packageName, nativeAd, false);
            return "";
        }

        boolean launch = false;
        String clickResultType = null;

        //优先deeplink跳转
        if (nativeAd != null) {
            // The deeplink is skipped when the action is flagged as a market deeplink. It also
            // counts as failed when startActivity refuses it, for example because the resolved app
            // is not installed.
            String deeplinkUrl = nativeAd.getAction().getDeeplinkUrl();
            if (!TextUtils.isEmpty(deeplinkUrl) && !(nativeAd.getAction().isMarketDp()) && startActivity(context, deeplinkUrl, startActivityParams)) {
                launch = true;
                clickResultType = getClickResultType(MonitorEvent.ClickResultType.DEEP_LINK);
            }
        }

        // The package is tried only as a fallback after the deeplink did not launch. An empty
        // package name leaves the result null.
        if (!launch && !TextUtils.isEmpty(packageName)) {
            if (FeedUtilities.launchApp(context, packageName, startActivityParams)) {
                launch = true;
                clickResultType = getClickResultType(MonitorEvent.ClickResultType.APP_HOME);
            }
        }

        uiAdapter.onLaunchApp(context, packageName, nativeAd, launch);

        return clickResultType;
    }

    /**
     * One click trace id is created per attempt and passed both to the launch params and to the
     * stat extras, so the launched activity and the click report carry the same id. An empty id is
     * left out of the extras but still goes to the params builder.
     */
    public static boolean launchAppWithOpenStat(Context context, String packageName, FeedNativeAd nativeAd, View adView, String clickPositionType) {

        LogTool.i("ActionUtilities", "launchAppWithOpenStat: packageName = " + packageName + " , nativeAd = " + nativeAd);
        //跳转
        boolean launch = false;
        String clickTraceId = FeedUtilities.createClickTraceId(nativeAd);
        Map clickStatExtra = new HashMap();
        if (!TextUtils.isEmpty(clickTraceId)) {
            clickStatExtra.put("clickTraceId", clickTraceId);

        }
        String clickResultType = launchAppWithResultType(context, packageName, nativeAd, new StartActivityParams.Builder().setClickTraceId(clickTraceId).build())
                ;
        // Success is inferred from a non-empty result type, which covers both the deeplink and the
        // package launch.
        launch = !TextUtils.isEmpty(clickResultType);

        if (launch) {
            //只在跳转成功的情况下上报clickWithResult
            reportLaunchApp(context, nativeAd, adView, clickPositionType, clickResultType,clickStatExtra);
        }
        return launch;
    }

    /**
     * Same as the three-argument form, with no extra activity params.
     */
    public static boolean startActivity(Context context, String action) {
        return startActivity(context, action, null);
    }

    /**
     * Maps position codes to mode codes: empty or "10" gives "0", "9" gives "2", "16" gives "3",
     * and any other value gives "1". For example, "12" falls through to the else branch and gives
     * "1".
     */
    public static String getClickInteractiveModeFromClickPosition(String clickPositionType) {
        String clickInteractiveMode = "0";
        if (TextUtils.isEmpty(clickPositionType) || TextUtils.equals(clickPositionType, "10")) {
            return clickInteractiveMode;
        }
        if (TextUtils.equals(clickPositionType, "9")) {
            clickInteractiveMode = "2";
        } else if (TextUtils.equals(clickPositionType, "16")) {
            clickInteractiveMode = "3";
        } else {
            clickInteractiveMode = "1";
        }
        return clickInteractiveMode;
    }

    /**
     * Returns false for a null context or action without logging a failure stat. Otherwise the
     * result comes from InteractionTools.executeDeepLink.
     */
    public static boolean startActivity(Context context, String action, StartActivityParams startActivityParams) {
        LogTool.i("ActionUtilities", "startActivity: action = " + action + " startActivityParams:" + startActivityParams);
        if (context == null || action == null) {
            return false;
        }
        // When a package resolves for the URI but is not installed, the method returns false
        // without trying. When nothing resolves, packageName is null and the deeplink is still
        // executed.
        String packageName = ActionUtilities.getActionPackageName(context, action);
        LogTool.d("ActionUtilities", "startActivity: packageName = " + packageName);

        if (!TextUtils.isEmpty(packageName)) {

            if (!FeedUtilities.isAppInstalled(context, packageName)) {
                LogTool.d("ActionUtilities", "startActivity: !isAppInstalled");
                return false;
            }
        }

        // A null startActivityParams is passed to getActivityExtraParams unchanged.
        return InteractionTools.executeDeepLink(context, action, StartActivityParams.getActivityExtraParams(startActivityParams));
    }

    /**
     * Builds the type codes in a fixed insertion order, not sorted: 1 and 6 always, then 2, 3 and
     * 7 when supported, 8 under the filter condition, then 9. For example, with only the instant
     * keys configured, no factory and no WeChat support, the result is [1, 6, 3].
     */
    public static int[] getDefaultSupportTypeCodes(AbsAdViewFactory factory) {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(6);
        if (supportMarketApp()) {
            list.add(2);
        }
        if (supportInstant()) {
            list.add(3);
        }
        if (supportWxMiniProgram()) {
            list.add(7);
        }
        // The context is read here only for the type 8 check.
        Context context = AppContext.get();
        if (factory != null) {
            AdFilter adFilter = factory.getAdFilter();
            if (adFilter != null && adFilter.hasSpecialConfig(context, 8)) {
                // Code 8 needs both the factory filter's special config for 8 and minor mode being
                // off.
                if (!Providers.getInstance(context).isMinorMode()) {
                    list.add(8);
                }
            }
        }
        if(supportWxNativePage()) {
            list.add(9);
        }
        // Unboxes the list into a primitive array of the same length and order.
        int[] typeCodes = new int[list.size()];
        for (int i = 0; i < typeCodes.length; i++) {
            typeCodes[i] = list.get(i);
        }
        return typeCodes;
    }

    /**
     * True only when both marketKey and marketSecret are non-empty. A null app context gives
     * false.
     */
    public static boolean supportMarketApp() {
        Context context = AppContext.get();
        if (context != null) {
            InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
            if (!TextUtils.isEmpty(initConfigs.marketKey) && !TextUtils.isEmpty(initConfigs.marketSecret)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when both instantOrigin and instantSecret are non-empty. A null app context gives
     * false.
     */
    public static boolean supportInstant() {
        Context context = AppContext.get();
        if (context != null) {
            InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
            if (!TextUtils.isEmpty(initConfigs.instantOrigin) && !TextUtils.isEmpty(initConfigs.instantSecret)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If any of uri, origin, secret or traceId is empty, the failure runnable runs synchronously
     * and nothing is executed. Otherwise the callback passes success or failure on to the
     * runnables, and instantByPlatform picks which InteractionTools entry point is used.
     */
    public static void startInstantApp(Context context, String uri, String origin, String secret, String traceId, boolean instantByPlatform, Runnable onSuccessRunnable, Runnable onFailRunnable) {
        // The secret is masked in the log; only whether it is empty shows.
        LogTool.i("ActionUtilities", "startInstantApp: origin = " + origin + ", secret = " + (TextUtils.isEmpty(secret) ? "" : "***") + ", traceId = " + traceId + ", action = " + uri + ", instantByPlatform = " + instantByPlatform);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(origin) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(traceId)) {
            if (onFailRunnable != null) {
                onFailRunnable.run();
            }
            return;
        }
        try {
            InteractionTools.InstantCallback callback = new InteractionTools.InstantCallback() {
                @Override
                public void onSuccess() {
                    LogTool.i("ActionUtilities", "startInstantApp onSuccess: ");
                    if (onSuccessRunnable != null) {
                        onSuccessRunnable.run();
                    }
                }

                @Override
                public void onFail() {
                    LogTool.i("ActionUtilities", "startInstantApp onFail: ");
                    if (onFailRunnable != null) {
                        onFailRunnable.run();
                    }
                }
            };
            if (instantByPlatform) {
                InteractionTools.executeInstantByPlatform(context, origin, secret, uri, traceId, callback);
            } else {
                InteractionTools.executeInstant(context, origin, secret, uri, traceId, callback);
            }
        } catch (Throwable e) {
            LogTool.d("ActionUtilities", "startInstantApp: ", e);
            if (onFailRunnable != null) {
                onFailRunnable.run();
            }
            String stat = FeedUtilities.getExceptionMessage(e);
            Stat.newStat(context, 14).putStatType("startInstantApp").putStatMsg(stat).setReportForce(true).fire();
            TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder().setOccurClass("ActionUtilities").setOccurMethod("startInstantApp").setErrorMsg(stat).setCallTrace(e).build());
        }
    }

    /**
     * Reads the mini program flag from the provider's supports. A null app context gives false.
     */
    public static boolean supportWxMiniProgram() {
        Context context = AppContext.get();
        if (context != null) {
            return Providers.getInstance(context).getSupports().isSupportMiniProgram();
        }
        return false;
    }

    /**
     * Reads the native page flag from the provider's supports. A null app context gives false.
     */
    public static boolean supportWxNativePage() {
        Context context = AppContext.get();
        if (context != null) {
            return Providers.getInstance(context).getSupports().isSupportWxNativePage();
        }
        return false;
    }

    /**
     * The result is whatever WxTools.openMiniProgram returns; the ids and path are passed through
     * unchecked.
     */
    public static boolean startWxMiniProgram(Context context, String appId, String programId, String programPath) {
        boolean result = WxTools.openMiniProgram(context, new MiniProgramParams.Builder()
                .setAppId(appId)
                .setMiniProgramId(programId)
                .setMiniProgramPath(programPath)
                .build());
        LogTool.i("ActionUtilities", "startWxMiniProgram: appId = " + appId + ", programId = " + programId + ", programPath = " + programPath + ", result = " + result);
        return result;
    }

    /**
     * Defaults to not showing over the lock screen, with no ad and no ad view.
     */
    public static boolean startWebActivity(Context context, String uri, String shareData, boolean launchFromExternal, WebStat webStat, WebLoader.WebParams webParams, Class activity) {
        return startWebActivity(context, uri, shareData, launchFromExternal, webStat, webParams, activity, false, null, null);
    }

    /**
     * Returns true once the target activity resolves, even though the start itself runs later on
     * the IO pool. An empty uri, an unresolved activity or an exception before posting leads to
     * the shared failure reports at the end, which return false.
     */
    public static boolean startWebActivity(final Context context, final String uri, String shareData, boolean launchFromExternal, WebStat webStat, WebLoader.WebParams webParams, Class activity, boolean showWhenLocked, final FeedNativeAdImpl nativeAd, final View adView) {
        LogTool.i("ActionUtilities", "startWebActivity: context = " + context + ", action " + uri + ", shareData = " + shareData + ", launchFromExternal = " + launchFromExternal + ", activity = " + activity + ", showWhenLocked = " + showWhenLocked+",nativeAd="+nativeAd);
        String errorStat = null;
        Exception exception = null;
        if (!TextUtils.isEmpty(uri)) {
            try {
                // Limiting the intent to this app's own package means only this app's activities
                // can match.
                final Intent intent = new Intent("opos.intent.action.FEED_WEB_VIEW");
                intent.setPackage(context.getPackageName());
                intent.putExtra("http_url", uri);
                intent.putExtra("share_data", shareData);
                intent.putExtra("launch_from_external", launchFromExternal);
                intent.putExtra("web_stat", webStat);
                // isShowInLock can only switch showWhenLocked on, never off.
                if (webParams != null) {
                    if (webParams.isShowInLock) {
                        showWhenLocked = true;
                    }
                }
                intent.putExtra("show_when_locked", showWhenLocked);
                if (webParams != null) {
                    intent.putExtra("show_share", webParams.showShare);
                }
                FeedUtilities.addActivityAnimFlagIfNeed(intent);

                final PackageManager packageManager = context.getPackageManager();

                // An explicit activity class wins. Otherwise the UI adapter's web activity is
                // used, and if that is null too, the implicit intent is queried.
                final Class finalActivity = activity != null ? activity :  FeedUiAdapterHelper2.getUiAdapter().getWebActivity();
                boolean newTask = true;

                ResolveInfo resolveInfo = null;
                if (finalActivity != null) {
                    intent.setClass(context, finalActivity);
                    resolveInfo = packageManager.resolveActivity(intent, PackageManager.GET_META_DATA);
                } else {
                    // The first match from the query is used. An empty result leaves resolveInfo
                    // null, so the method returns false after the start has already been posted
                    // below.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        resolveInfo = resolveInfos.get(0);
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        if (activityInfo != null) {
                            intent.setClassName(context, activityInfo.name);
                        }

                    } else {
                        LogTool.w("ActionUtilities", "startWebActivity,queryIntentActivities is empty");
                    }

                }

                // The resolved activity's metadata can add CLEAR_TASK and can turn off NEW_TASK;
                // new_task defaults to true when the key is missing.
                if (resolveInfo != null) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null) {
                        Bundle metaData = activityInfo.metaData;
                        if (metaData != null) {
                            boolean clear = metaData.getBoolean("opos.meta.activity.clear_task", false);
                            if (clear) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LogTool.d("ActionUtilities", "startWebActivity: clear task");
                            }

                            newTask = metaData.getBoolean("opos.meta.activity.new_task", true);
                            if (!newTask) {
                                LogTool.d("ActionUtilities", "startWebActivity: !newTask");
                            }
                        }
                    }

                }
                // NEW_TASK is added only when not showing over the lock screen and the metadata
                // allows it. For example, with showWhenLocked true the flag is not added here,
                // whatever new_task says.
                if (!showWhenLocked) {
                    if (newTask) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }

                // The template view is taken from adView first, then from webParams.adView.
                NativeAdTemplateView templateView = null;
                if (adView instanceof NativeAdTemplateView) {
                    templateView = (NativeAdTemplateView) adView;
                }

                if (templateView == null && webParams != null) {
                    View paramsAdView = webParams.adView;
                    if (paramsAdView instanceof NativeAdTemplateView) {
                        templateView = (NativeAdTemplateView) paramsAdView;
                    }
                }
                if (templateView != null) {
                    templateView.getFactoryConfig();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final Class finalActivity2 =  finalActivity;
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // When multi-process is supported and the cached check places the
                            // target activity in a remote process, the ad goes into the extras as
                            // JSON text, together with the is_remote flag.
                            boolean remoteProcess = ProcessIsolateUtils.isSupportMultiProcess()&&ProcessCacheUtils.isRemoteProcessWithCache(context, finalActivity2);
                            if(nativeAd != null && remoteProcess){
                                intent.putExtra("is_remote",true);
                                intent.putExtra("native_ad",nativeAd.toJSONObject().toString());
                            }
                            context.startActivity(intent, null);
                        } catch (Exception e) {
                            try {
                                LogTool.d("ActionUtilities", "startWebActivity1: ", e);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent, null);
                            } catch (Exception e1) {
                                String errorStat = "startWebActivity in ThreadPool: " + FeedUtilities.getExceptionMessage(e1);
                                Stat.newStat(context, 6).putStatMsg(errorStat).fire();
                                TecOBusStat.getInstance(context).track(new WebOBusStatObject.Builder().setRetMsg("startWebActivity in ThreadPool failed").setErrorMsg(errorStat).setUrl(uri).setCallTrace(e1).setRetCode(1003).build());
                            }
                        }

                    }
                });

                LogTool.d("ActionUtilities", "startWebActivity: resolveInfo = " + resolveInfo+",webActivity="+finalActivity+",templateView="+templateView);
                // Success here means only that the activity resolved.
                if (resolveInfo != null) {
                    return true;
                }

                errorStat = "startWebActivity: " + "resolveInfo is null";
            } catch (Exception e) {

                LogTool.w("ActionUtilities", "FeedWarn startWebActivity: ");
                exception = e;
                errorStat = FeedUtilities.getExceptionMessage(e);
            }
        } else {
            errorStat = "action is empty";
        }


        // Shared failure report for an empty uri, an unresolved activity and an early exception;
        // exception stays null except in the catch case.
        Stat.newStat(context, 6).putStatMsg(errorStat).putStatUrl(uri).putStatType("startWebActivity").fire();
        //上报obus
        TecOBusStat.getInstance(context).track(new WebOBusStatObject.Builder().setRetMsg("startWebActivity failed").setErrorMsg(errorStat).setUrl(uri).setCallTrace(exception).setRetCode(1003).build());

        return false;
    }

    /**
     * Returns the package that would handle the URI as a browsable VIEW intent, or null when
     * nothing resolves or anything throws.
     */
    public static String getActionPackageName(Context context, String uri) {
        String result = null;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the component and selector makes resolution depend only on the data and
            // category.
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 65536);

            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Falls back to resolvePackageName when the match has no activityInfo.
                if (activityInfo != null) {
                    result = activityInfo.packageName;
                } else {
                    result = resolveInfo.resolvePackageName;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Does nothing unless the downloader, a non-empty package name and the ad are all present. The
     * work runs on the computation pool, so the downloader is called from that thread.
     */
    public static void onDownloadTrackChanged(AppDownloader appDownloader, String packageName, FeedNativeAdImpl nativeAd) {
        if (appDownloader != null && !TextUtils.isEmpty(packageName) && nativeAd != null) {

            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    List list = new ArrayList<>();

                    StatisticMonitorImpl clickMonitor = nativeAd.getMonitors().getClick();
                    if (clickMonitor != null) {
                        List<String> monitorUrls = clickMonitor.getMonitorUrls();
                        if (monitorUrls != null && !monitorUrls.isEmpty()) {

                            // Each URL has its placeholders filled with fixed values; for example
                            // "a=$cp$&b=$pg$" becomes "a=12&b=1". Null entries are skipped.
                            for (String monitorUrl : monitorUrls) {
                                String monitorUrlClick = monitorUrl;
                                if (monitorUrl != null) {
                                    //替换clickResultType
                                    monitorUrlClick = monitorUrlClick.replace("$cp$", "12");
                                    monitorUrlClick = monitorUrlClick.replace("$cr$", ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.APP_HOME));
                                    monitorUrlClick = monitorUrlClick.replace("$pg$", "1");

                                    list.add(monitorUrlClick);

                                }
                            }

                            // Called only when the click monitor has at least one URL; the list
                            // can still be empty if every entry was null.
                            appDownloader.onDownloadTrackChanged(new DownloadTrackImpl(packageName, list));


                        }
                    }
                }
            });

        }

    }

    /**
     * Every step is inside a catch of Throwable, so nothing escapes, not even a null request. Type
     * 2 shows the dialog and returns early. Every other type reports a click, and type 3 may also
     * open a web page or close.
     */
    public static void onFeedback(Context context, OnFeedbackRequest onFeedbackRequest) {
        try {

            int feedbackType = onFeedbackRequest.feedbackType;
            BlockingTag blockingTag = onFeedbackRequest.blockingTag;
            FeedAdImpl feedAd = onFeedbackRequest.feedAd;
            FeedNativeAdImpl nativeAd = onFeedbackRequest.nativeAd;

            StatisticMonitors.StatisticMonitor exposeMonitor = onFeedbackRequest.exposeMonitor;
            StatisticMonitors.StatisticMonitor clickMonitor = onFeedbackRequest.clickMonitor;

            Runnable onClose = onFeedbackRequest.onClose;
            View adView = onFeedbackRequest.adView;
            // Without an explicit native ad, the one held by feedAd is used for all reports below.
            if (nativeAd == null && feedAd != null) {
                nativeAd = feedAd.getNativeAd();
            }
            LogTool.d("ActionUtilities", "onFeedback: feedbackType = " + feedbackType + ", blockingTag = " + blockingTag);
            if (feedbackType == 2) {
                StatMonitorUtilities.reportFeedbackExpose(context, nativeAd, (exposeMonitor instanceof StatisticMonitorImpl) ? (StatisticMonitorImpl) exposeMonitor : null, null);

                //obus
                try {
                    BizOBusStat.getInstance(context).track(new FeedBackOBusStatObject.Builder().setRetCode(1001).setRetMsg("feedbackExpose").setFeedNativeAd(nativeAd).setStatMsg(new OBusStatMsg().put("exposeMonitor", (exposeMonitor instanceof StatisticMonitorImpl) ? (StatisticMonitorImpl) exposeMonitor : null).build()).build());
                } catch (Exception e) {
                    LogTool.wArray("ActionUtilities", "feedback show obus fail", e);
                }

                // The reason is added only when the tag has a non-empty name. The trigger type is
                // always added, as text such as "2".
                Map backParams = new HashMap();
                //阻断原因
                if (blockingTag != null && !TextUtils.isEmpty(blockingTag.getName())) {
                    backParams.put("KEY_REASON", blockingTag.getName());
                }
                //阻断的类型
                backParams.put("KEY_TRIGGER_TYPE", String.valueOf(feedbackType));

                DialogManager.getInstance().onShow(0, feedAd, backParams);
                return;
            }

            // Type 1 skips the dialog dismiss but still goes on to the click report.
            if (feedbackType != 1) {
                Map backParams = new HashMap();
                if (blockingTag != null && !TextUtils.isEmpty(blockingTag.getName())) {
                    backParams.put("KEY_REASON", blockingTag.getName());
                }
                backParams.put("KEY_TRIGGER_TYPE", String.valueOf(feedbackType));
                DialogManager.getInstance().onDismiss(0, feedAd, backParams);
            }


            // The type is mapped to an event id: 1 gives "03", 3 gives "02", 4 gives "00" and 5
            // gives "01". Other types, such as 6, keep "" and are still reported.
            String eventId = "";
            switch (feedbackType) {
                case 1:
                    eventId = "03";
                    break;
                case 3:
                    eventId = "02";
                    break;
                case 4:
                    eventId = "00";
                    break;
                case 5:
                    eventId = "01";
                    break;

            }


            //上报阻断点击
            StatMonitorUtilities.reportFeedbackClick(context, nativeAd, (clickMonitor instanceof StatisticMonitorImpl) ? (StatisticMonitorImpl) clickMonitor : null, eventId, blockingTag, null);

            //obus
            try {
                // Without a blocking tag, the tag id and name are sent as "".
                BizOBusStat.getInstance(context).track(new FeedBackOBusStatObject.Builder().setTid(blockingTag != null ? blockingTag.getId() : "").setTN(blockingTag != null ? blockingTag.getName() : "").setEvent(eventId).setRetCode(1002).setRetMsg("feedbackClick").setStatMsg(new OBusStatMsg().put("clickMonitor", (clickMonitor instanceof StatisticMonitorImpl) ? (StatisticMonitorImpl) clickMonitor : null).build()).setFeedNativeAd(nativeAd).build());
            } catch (Exception e) {
                LogTool.wArray("ActionUtilities", "feedback click obus fail", e);
            }


            // For type 3, a tag URL opens that page; without one, onClose runs if it was given.
            if (feedbackType == 3) {
                if (blockingTag != null && !TextUtils.isEmpty(blockingTag.getUrl())) {//跳转到h5
                    if (feedAd != null) {
                        // The playback source is set from the feed ad before the page loads.
                        PlayCast.getInstance().setSource(null, feedAd);
                    }
                    if (adView instanceof NativeAdTemplateView) {
                        AbsAdViewFactory adViewFactory = ((NativeAdTemplateView) adView).getAdViewFactory();
                        if (adViewFactory != null) {
                            adViewFactory.getFactoryConfig();
                        }
                    }
                    // The page opens without share, with the lock screen setting taken from the
                    // ad, and with no explicit activity class.
                    WebLoader.WebParams params = new WebLoader.WebParams.Builder()
                            .setShowShare(false)
                            .setAdView(adView)
                            .setIsShowInLock(FeedUtilities.isShowWhenLocked(nativeAd))
                            .setWebActivityClass(null)
                            .build();
                    Providers.getInstance(context).getWebLoader().loadUrl(blockingTag.getUrl(), params);
                } else {
                    if (onClose != null)
                        onClose.run();
                }
            }
        } catch (Throwable throwable) {
            //最外层捕获其他未知异常
            LogTool.w("ActionUtilities", "onFeedback", throwable);
        }
    }
}
