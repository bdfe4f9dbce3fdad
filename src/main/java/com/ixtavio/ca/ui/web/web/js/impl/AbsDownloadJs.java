/*
 * Connects a web page's download requests to the shared AppDownloader and reports each package's
 * state back to the page. The JS-facing methods parse JSON into a DownloadBean, pick pause,
 * remove, start or launch by action code, and answer through IJsCallback. A start first tries
 * restore-app, then on a mobile network an optional size-confirmation dialog, and may then pass
 * through the ad's action interceptor chain before startDownload is called. The listener
 * registered in the constructor sends converted states through doSync to the subclass's sync, and
 * destroy must be called to unregister it. The ad set by setNativeAd supplies the token fallback,
 * size, flags and statistics context.
 */
package com.ixtavio.ca.ui.web.web.js.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.InstDownloadHelper;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RestoreAppHelper;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.core.innerapi.utils.StatUtils;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoResult;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.MobileConfirmSizeListener;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses implement only sync, which delivers a package's converted state and progress to the
 * page; parsing requests, starting downloads and recording statistics all live here.
 */
public abstract class AbsDownloadJs {
    private static final String TAG = "AbsDownloadJs";

    public final Context mContext;
    public final WebViewApi mWebView;
    /**
     * The ad bound to the page, read from the UI and io threads without locking; when null, the
     * token falls back to the downloader's stored token and restore-app is never used.
     */
    public FeedNativeAd mFeedNativeAd;
    /**
     * Created in the constructor from the UI adapter and treated as optional: each use checks it
     * for null first.
     */
    public AbsMobileDownloadDialog mMobileDownloadDialog;

    /**
     * Each callback first drops the event when the web view is not attached to a window, so a
     * detached page gets no sync calls.
     */
    public final AppDownloader.AppDownloadListener mDownloadListener = new AppDownloader.AppDownloadListener() {

        private boolean hasWindowFocus() {
            return mWebView.asView().hasWindowFocus();
        }

        private boolean isAttachedToWindow() {
            return mWebView.asView().isAttachedToWindow();
        }

        @Override
        public void onPackageAdded(String pkg) {
            if (!isAttachedToWindow()) {
                return;
            }
            // Raw state 7 stays 7 only if convertDownloadState finds the app on the device;
            // otherwise the page is sent 0.
            doSync(pkg, convertDownloadState(pkg, 7), 0);
        }

        @Override
        public void onPackageRemoved(String pkg) {
            if (!isAttachedToWindow()) {
                return;
            }
            // Removing the package and removing its download record both reset the page to state 0
            // with zero progress, which also makes doSync refresh the install-download state.
            doSync(pkg, convertDownloadState(pkg, 0), 0);
        }

        @Override
        public void onDownloadInfoChanged(DownloadInfo info) {
            if (!isAttachedToWindow()) {
                return;
            }
            String packageName = info.getPackageName();
            @DownloadState int state = convertDownloadState(packageName, info.getState());
            // Updates that convert to 1 are skipped while the window lacks focus; every other
            // converted state is still delivered.
            if (state == 1 && !hasWindowFocus()) {
                return;
            }
            float progress = info.getProgress();
            doSync(packageName, state, progress);
        }

        @Override
        public void onDownloadInfoRemoved(DownloadInfo info) {
            if (!isAttachedToWindow()) {
                return;
            }
            String pkg = info.getPackageName();
            doSync(pkg, convertDownloadState(pkg, 0), 0);
        }
    };

    /**
     * The listener captures this object and its web view, so destroy must be called to unregister
     * it from the shared downloader.
     */
    public AbsDownloadJs(Context context, WebViewApi webView) {
        mContext = context;
        mWebView = webView;
        getAppDownloader().addDownloadListener(mDownloadListener);
        mMobileDownloadDialog = Providers.getInstance(context).getFeedUiAdapter().createMobileDownloadDialog(context);
    }

    /**
     * Errors while unregistering are logged and swallowed so teardown does not throw.
     */
    public void destroy() {
        try {
            getAppDownloader().removeDownloadListener(mDownloadListener);
        } catch (Throwable e) {
            LogTool.i(TAG, "destroy", e);
        }

    }

    /**
     * Looked up from the provider on each call, so all instances use the same downloader.
     */
    public final AppDownloader getAppDownloader() {
        return Providers.getInstance(mContext).getAppDownloader();
    }

    /**
     * Raw 1 and 2 become 1, raw 3 and 8 become 2, and 4, 6 and 7 pass through; any other value,
     * including 0, 5 and 9, yields 0. Raw 7 also yields 0 when isAppExist reports the package
     * absent, so convertDownloadState(pkg, 7) for an uninstalled app returns 0.
     */
    public final @DownloadState int convertDownloadState(String pkg, int realState) {
        @DownloadState int convertedState = 0;
        switch (realState) {
            case 1:
            case 2:
                convertedState = 1;
                break;
            case 3:
            case 8:
                convertedState = 2;
                break;
            case 4:
                convertedState = 4;
                break;
            case 7:
                if (FeedUtilities.isAppExist(mContext, pkg)) {
                    convertedState = 7;
                }
                break;
            case 6:
                convertedState = 6;
                break;
        }
        return convertedState;
    }

    /**
     * The argument is parsed as the DownloadBean JSON object, and the action is fixed at 0, which
     * onSync sends down the start path.
     */
    public void download(String url, IJsCallback jsCallback) {
        LogTool.i(TAG, "download : json = " + url);
        onSync(url, 0, jsCallback);
    }

    /**
     * Expects a two-element array: the request object at index 0 and the action code at index 1.
     * Any parse failure, including an array that is too short, answers the callback with false.
     */
    public void onSync(String json, IJsCallback jsCallback) {
        try {
            JSONArray array = new JSONArray(json);
            JSONObject pkgJson = array.getJSONObject(0);
            String pkg = pkgJson.toString();
            int action = array.getInt(1);
            onSync(pkg, action, jsCallback);
        } catch (Exception e) {
            LogTool.w(TAG, "onSync: ", e);
            performJsCallback(jsCallback, Boolean.FALSE);
        }
    }

    public void onSync(String json, int action, IJsCallback jsCallback) {
        LogTool.i(TAG, "onSync: json = " + json + ", state = " + action);

        // A missing or empty pkg, or JSON that fails to parse, leaves the bean invalid.
        final DownloadBean bean = new DownloadBean(json);
        if (!bean.isValid()) {
            LogTool.e(TAG, "onSync: wrong params!!");
            performJsCallback(jsCallback, false);
            return;
        }

        final AppDownloader downloader = getAppDownloader();
        // Action codes 1 and 2 pause, 5 removes, 0 and 3 start, and 7 launches the app. Unknown
        // codes are logged but still answered with true.
        switch (action) {
            case 1:
            case 2:
                downloader.pauseDownload(createDownloadRequest(mContext, bean, mFeedNativeAd));
                performJsCallback(jsCallback, true);
                break;
            case 5:
                downloader.removeDownload(createDownloadRequest(mContext, bean, mFeedNativeAd));
                performJsCallback(jsCallback, true);
                break;
            case 0:
            case 3:
                // The start path answers the callback itself, possibly later from a posted
                // runnable, once startDownload has been called.
                handleStartDownload(bean, jsCallback);
                break;
            case 7:
                handleLaunchApp(bean.pkg, bean.clickTraceId);
                performJsCallback(jsCallback, true);
                break;
            default:
                LogTool.w(TAG, "FeedWarn processRequest.ignore state= " + action);
                performJsCallback(jsCallback, true);
                break;
        }
    }

    /**
     * 查询聚合下载信息
     */
    public void queryDownloadState(String json, IJsCallback jsCallback) {
        // The array is never null: bad input yields a single placeholder item.
        final JSONArray array = queryDownloadState(json);
        performJsCallback(jsCallback, array);
    }

    /**
     * Input that is not a JSON array produces one item with empty url and pkg, status -1 and
     * progress 0. An empty array input yields an empty result array.
     */
    public final JSONArray queryDownloadState(String json) {
        LogTool.d(TAG, "queryDownloadState: json = " + json);
        JSONArray array = null;
        final List<QueryResponseItem> list = new ArrayList<>();
        try {
            final JSONArray rootArray = new JSONArray(json);
            if (rootArray.length() > 0) {
                list.addAll(parseFromJson(rootArray));
            }
        } catch (Exception e) {
            LogTool.w(TAG, "FeedWarn queryDownloadState.invalid json array", e);
            list.clear();
            final QueryResponseItem item = new QueryResponseItem("", "", -1, 0);
            list.add(item);
        }
        array = buildResponseData(list);
        return array;
    }

    /**
     * 解析请求参数
     */
    public final Collection<QueryResponseItem> parseFromJson(JSONArray array) {
        // Entries that are not objects are skipped. A missing pkg becomes an empty string and is
        // still looked up. Each item's url is copied from its request entry.
        final List<QueryResponseItem> list = new ArrayList<>();
        final int count = array.length();
        for (int i = 0; i < count; i++) {
            final JSONObject object = array.optJSONObject(i);
            if (object != null) {
                final String url = object.optString("url");
                final String pkg = object.optString("pkg");
                QueryResponseItem item = getQueryResponseItem(pkg);
                item.url = url;
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 组装返回数据
     */
    public final JSONArray buildResponseData(List<QueryResponseItem> list) {
        // Null items are skipped. If put throws, the loop stops and the objects added so far are
        // returned.
        final JSONArray array = new JSONArray();
        try {
            for (QueryResponseItem item : list) {
                if (item != null) {
                    final JSONObject object = new JSONObject();
                    object.put("url", item.url);
                    object.put("pkg", item.pkg);
                    object.put("status", item.status);
                    object.put("progress", item.progress);
                    array.put(object);
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "buildResponseData: ", e);
        }

        return array;
    }

    public final QueryResponseItem getQueryResponseItem(String pkg) {
        final AppDownloader downloader = getAppDownloader();
        final DownloadInfoImpl record = downloader.getDownloadInfo(pkg);
        @DownloadState int status;
        float progress;
        // An installed app reports 6 if its record is in raw state 6, otherwise 7, with progress
        // 100 in both cases.
        if (FeedUtilities.isAppExist(mContext, pkg)) {/**已安装**/
            status = record != null && record.getState() == 6 ? 6 : 7;
            progress = 100;
        } else {
            if (record != null) {/**未完成**/
                status = convertDownloadState(pkg, record.getState());
                // Rounds progress to one decimal: 37.46 becomes 374.6, rounds to 375 and gives
                // 37.5.
                progress = (float) Math.round(record.getProgress() * 10) / 10;
            } else {/**未下载的**/
                status = -1;
                progress = 0;
            }
            // For an app that is not installed, the install-download state is refreshed from the
            // record, which may be null, when hasInstDownload returns null for the bound ad.
            if (InstDownloadHelper.hasInstDownload(mFeedNativeAd) == null) {
                InstDownloadHelper.updateInstDownloadState(mContext, mFeedNativeAd, record);
            }
        }
        // The url is left empty here; parseFromJson fills it in.
        return new QueryResponseItem("", pkg, status, progress);
    }

    /**
     * An empty package name does nothing and the launch is skipped.
     */
    public final void handleLaunchApp(final String pkg, final String clickTraceId) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        WebLayout webLayout = mWebView.asWebLayout();
        final StartActivityParams params = new StartActivityParams.Builder()
                .setClickTraceId(clickTraceId)
                .build();
        FeedAd feedAd = webLayout != null ? webLayout.getFeedAd() : null;
        // When the layout carries a FeedAdImpl, the launch runs as action type 7 inside that ad's
        // interceptor chain, so the chain decides whether launchApp is reached. Without one, the
        // app is launched directly.
        if (feedAd instanceof FeedAdImpl) {
            ActionInterceptor interceptor = new ActionInterceptor() {
                @Override
                public void intercept(ActionChain chain) {
                    StartActivityParams params = new StartActivityParams.Builder()
                            .setClickTraceId(clickTraceId)
                            .build();
                    ActionUtilities.launchApp(mContext, pkg, mFeedNativeAd, params);
                }
            };
            ActionChainExtraParams extraParams = new ActionChainExtraParams.Builder()
                    .setClickTraceId(clickTraceId)
                    .build();
            FeedUtilities.startActionInterceptor((FeedAdImpl) feedAd, 7,
                    new ActionImpl.Builder()
                            .setPackageName(pkg)
                            .build(),
                    webLayout, null, TAG, interceptor, extraParams);
        } else {
            ActionUtilities.launchApp(mContext, pkg, mFeedNativeAd, params);
        }

    }

    public final void handleStartDownload(final DownloadBean bean, final IJsCallback callback) {
        handleStartDownloadImpl(bean, callback);
    }

    /**
     * Chooses how to start: restore-app first; then, on a mobile network, an optional size
     * confirmation; otherwise a direct start that turns into an offline download when no network
     * is available. Each branch records a statDownloadAction type.
     */
    public final void handleStartDownloadImpl(final DownloadBean bean, final IJsCallback callback) {

        boolean canUseRestoreApp = canUseRestoreApp(bean);
        if (canUseRestoreApp) {
            // The restore path skips the mobile-network dialog and passes isUseRestoreApp, which
            // also clears the install-download flag in the request.
            handleStartDownloadInternal(bean, false, callback, true);
            statDownloadAction("7", 0, 0);
        } else if (FeedUtilities.isMobileNetwork(mContext)) {
            final AbsMobileDownloadDialog mobileDownloadDialog = mMobileDownloadDialog;
            // The dialog path is taken only when the dialog object asks for it. Otherwise a mobile
            // download starts at once, always online, and is recorded as type 1.
            if (mobileDownloadDialog != null && mobileDownloadDialog.needH5MobileDownloadDialog()) {
                // queryDownloadInfo runs on the io pool. Every UI step that follows is posted back
                // through the web view.
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        final DownloadInfoImpl downloadInfo = getAppDownloader().queryDownloadInfo(bean.pkg);
                        AbsMobileDownloadDialog.ExtInfo extInfo;
                        long confirmSize = 0;
                        long byteCost = 0;
                        // Bytes still to fetch are taken from the first source that applies: the
                        // existing record, then the page-supplied size, then the bound ad's size
                        // if its package matches. For example, a 50,000,000-byte download at
                        // progress 40 gives 50,000,000 × 0.6 = 30,000,000.
                        if (downloadInfo != null) {
                            extInfo = new AbsMobileDownloadDialog.ExtInfo() {
                                @Override
                                public long getByteCost() {
                                    return (long) (downloadInfo.getTotalLength() * (1 - downloadInfo.getProgress() / 100.0f));
                                }
                            };
                        } else if (bean.size > 0) {
                            extInfo = new AbsMobileDownloadDialog.ExtInfo() {
                                @Override
                                public long getByteCost() {
                                    return bean.size;
                                }
                            };
                        } else if (mFeedNativeAd != null && mFeedNativeAd.getAppInfo() != null
                                && mFeedNativeAd.getAppInfo().getSize() > 0 && TextUtils.equals(bean.pkg, mFeedNativeAd.getAppInfo().getPackageName())) {
                            extInfo = new AbsMobileDownloadDialog.ExtInfo() {
                                @Override
                                public long getByteCost() {
                                    return mFeedNativeAd.getAppInfo().getSize();
                                }
                            };
                        } else {
                            extInfo = null;
                        }
                        // If the cost is positive and not above the provider's confirm size, the
                        // download starts without a dialog and the io task returns early. For
                        // example, a cost of 30,000,000 against a confirm size of 50,000,000
                        // starts at once. A missing listener, or a cost above the limit, falls
                        // through to the dialog.
                        if (extInfo != null) {
                            MobileConfirmSizeListener sizeListener = Providers.getInstance(mContext).getDownloadMobileConfirmSizeListener();
                            if (sizeListener != null) {
                                byteCost = extInfo.getByteCost();
                                confirmSize = sizeListener.getMobileConfirmSize();
                                if (byteCost > 0 && byteCost <= confirmSize) {
                                    mWebView.asView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleStartDownloadInternal(bean, false, callback);
                                        }
                                    });
                                    statDownloadAction("1", byteCost, confirmSize);
                                    return;
                                }
                            }
                        }
                        // Copied into a final local so the posted runnable can capture it. It is
                        // null when no size source applied.
                        final AbsMobileDownloadDialog.ExtInfo mobileDownloadExtInfo = extInfo;
                        mWebView.asView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Any dialog already showing is dismissed before it is shown for
                                // this request.
                                mobileDownloadDialog.dismiss();
                                // Confirm starts a download, which becomes offline if the network
                                // dropped in the meantime. The second action always starts an
                                // offline download.
                                mobileDownloadDialog.show(WebUtilities.isNightMode(mContext), mWebView.asView(), new Runnable() {
                                    @Override
                                    public void run() {
                                        final boolean isOfflineDownload = !FeedUtilities.isNetworkAvailable(mContext);
                                        handleStartDownloadInternal(bean, isOfflineDownload, callback);
                                        statDownloadAction(isOfflineDownload ? "5" : "4", 0, 0);
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {

                                        handleStartDownloadInternal(bean, true, callback);
                                        //静默离线下载
                                        statDownloadAction("5", 0, 0);
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The third action only records type 6 and does not answer
                                        // the JS callback.
                                        statDownloadAction("6", 0, 0);
                                    }
                                }, mobileDownloadExtInfo);
                            }
                        });
                        // Runs on the io thread right after posting, so type 2 may be recorded
                        // before the dialog appears. byteCost and confirmSize stay 0 when no size
                        // source or no listener was available.
                        statDownloadAction("2", byteCost, confirmSize);
                    }
                });
            } else {
                handleStartDownloadInternal(bean, false, callback);
                statDownloadAction("1", 0, 0);
            }
        } else {
            // Off mobile networks, no connectivity at all queues an offline download, recorded as
            // type 3 instead of 1.
            final boolean isOfflineDownload = !FeedUtilities.isNetworkAvailable(mContext);
            handleStartDownloadInternal(bean, isOfflineDownload, callback);
            statDownloadAction(isOfflineDownload ? "3" : "1", 0, 0);

        }
    }

    public final boolean canUseRestoreApp(DownloadBean bean) {
        // Restore-app needs a bean and a bound ad with pre-install capability that is not an
        // install download. Among those requests, a helper result code other than 1 is recorded
        // under scene 2 with its code and message, and false is returned.
        boolean isUseInstDownload = InstDownloadHelper.isInstDownload(mFeedNativeAd);
        if (bean != null && mFeedNativeAd != null && mFeedNativeAd.getPreInstallCapability() && !isUseInstDownload) {
            RestoreAppInfoResult result = RestoreAppHelper.getInstance(mContext).getRestoreAppInfo(bean.pkg, true);
            if (result.code == 1) {
                return true;
            }
            StatUtils.statNoUseRestoreAppReason(mContext, mFeedNativeAd, new StatUtils.RestoreAppStateInfo.Builder()
                    .setCode(result.code)
                    .setMsg(result.msg)
                    .setPkgName(bean.pkg)
                    .setScenes("2")
                    .build());
        }
        return false;
    }

    public final void handleStartDownloadInternal(DownloadBean bean, boolean isOfflineDownload, IJsCallback callback) {
        // The network-driven paths never use restore-app, so this overload passes false.
        handleStartDownloadInternal(bean, isOfflineDownload, callback, false);
    }

    public final void handleStartDownloadInternal(final DownloadBean bean, final boolean isOfflineDownload, final IJsCallback jsCallback,
                                             final boolean isUseRestoreApp) {
        WebLayout webLayout = mWebView.asWebLayout();
        FeedAd feedAd = webLayout != null ? webLayout.getFeedAd() : null;
        // With a FeedAdImpl in the layout, the start runs as action type 8 through the ad's
        // interceptor chain with the minor-mode check enabled, so the chain can stop it before it
        // begins. Without one, the download starts directly.
        if (feedAd instanceof FeedAdImpl) {
            final ActionInterceptor interceptor = new ActionInterceptor() {
                @Override
                public void intercept(ActionChain chain) {
                    handleRealStartDownloadInternal(bean, isOfflineDownload, jsCallback, isUseRestoreApp);
                }
            };
            ActionChainExtraParams extraParams = new ActionChainExtraParams.Builder()
                    .setNeedCheckMinorMode(true)
                    .build();
            FeedUtilities.startActionInterceptor((FeedAdImpl) feedAd, 8,
                    new ActionImpl.Builder()
                            .setPackageName(bean.pkg)
                            .build(),
                    webLayout, null, TAG, interceptor, extraParams);
        } else {
            handleRealStartDownloadInternal(bean, isOfflineDownload, jsCallback, isUseRestoreApp);
        }
    }

    public final void handleRealStartDownloadInternal(DownloadBean bean, boolean isOfflineDownload, IJsCallback jsCallback,
                                                 boolean isUseRestoreApp) {
        // A null bean returns without answering the callback.
        if (bean == null) {
            return;
        }
        final AppDownloader downloader = getAppDownloader();
        final String pkg = bean.pkg;
        // When the downloader has no record for the package yet, the page is sent state 9 with
        // zero progress before startDownload. doSync skips the install-download refresh for 9.
        if (!downloader.hasDownloadInfo(pkg)) {
            doSync(pkg, 9, 0);
        }
        // Read once into a local, so the request, the quick-open flag and the statistic all use
        // the same ad even if setNativeAd runs meanwhile.
        FeedNativeAd feedNativeAd = mFeedNativeAd;
        downloader.startDownload(createDownloadRequest(mContext, bean, feedNativeAd, isUseRestoreApp), isOfflineDownload);
        // For quick-open ads, a quickOpenTriggered flag is written into the ad's mutable info
        // after the start.
        if (feedNativeAd != null && feedNativeAd.getExtraInfo().isQuickOpenApp()) {
            feedNativeAd.getMutableInfo().put("quickOpenTriggered", true);
        }
        // Answered with true as soon as startDownload returns.
        performJsCallback(jsCallback, true);
        if (mMobileDownloadDialog != null) {
            mMobileDownloadDialog.onDownloadStart(isOfflineDownload, null);
        }
        StatUtils.statRealDownload(mContext, feedNativeAd, "2", isOfflineDownload, isUseRestoreApp);
    }

    /**
     * Used for pause and remove requests, which pass false for restore-app.
     */
    public static AppDownloader.Request createDownloadRequest(Context context, DownloadBean bean, FeedNativeAd feedNativeAd) {
        return createDownloadRequest(context, bean, feedNativeAd, false);
    }

    /**
     * @param bean 可下载信息
     */
    public static AppDownloader.Request createDownloadRequest(Context context, DownloadBean bean, FeedNativeAd feedNativeAd, boolean isUseRestoreApp) {
        // Token precedence: a non-empty token from the page wins. Otherwise, for an ad whose
        // package matches, the downloader's stored token is used if it was loaded after the ad and
        // is non-empty, else the ad's own token. If the token is still empty, the stored token is
        // used.
        final AppDownloader downloader = Providers.getInstance(context).getAppDownloader();
        final String pkg = bean.pkg;
        String token = bean.token; /**传递下来的token优先**/
        AppDownloader.Token stamp = downloader.getDownloadToken(pkg);
        if (TextUtils.isEmpty(token)) {
            if (feedNativeAd != null) {
                AppInfo appInfo = feedNativeAd.getAppInfo();
                if (appInfo != null && TextUtils.equals(appInfo.getPackageName(), pkg)) {
                    if (stamp != null && stamp.getLoadedTime() > feedNativeAd.getLoadedTime() && !TextUtils.isEmpty(stamp.getToken())) {
                        token = stamp.getToken();
                    } else {
                        token = feedNativeAd.getExtraInfo().getDownloadToken();
                    }
                }
            }
            if (TextUtils.isEmpty(token) && stamp != null) {
                token = stamp.getToken();
            }
        }
        // The entry module and download position come only from the ad and stay null without one.
        String enterMod = null;
        String downPos = null;
        if (feedNativeAd != null) {
            enterMod = feedNativeAd.getExtraInfo().getEnterMod();
            downPos = feedNativeAd.getExtraInfo().getMarketModule();
        }
        // The install-download flag is set only when the ad qualifies and restore-app is off, so a
        // request never carries both.
        boolean useInstallDownload = InstDownloadHelper.isInstDownload(feedNativeAd) && !isUseRestoreApp;
        // The package serves as both the builder key and the package name. The bean's tracking
        // fields are passed as parsed, empty strings included.
        final AppDownloader.Request request = new AppDownloader.Request.Builder(pkg)
                .setPackageName(pkg)
                .setChannel(bean.channelId)
                .setTkCon(bean.tkCon)
                .setTkRef(bean.tkRef)
                .setTkExt(bean.tkExt)
                .setTraceId(bean.traceId)
                .setEnterMod(enterMod)
                .setDownPos(downPos)
                .setDownloadToken(token)
                .setNativeAd(feedNativeAd)
                .setUseRestoreApp(isUseRestoreApp)
                .setInstDownloadFlag(useInstallDownload ? 1 : 0)
                .build();

        return request;
    }

    public void supportMarkDownload(IJsCallback jsCallback) {
        // Answers the page with whether the downloader supports marked downloads.
        final boolean support = getAppDownloader().supportMarkDownload();
        performJsCallback(jsCallback, support);
    }

    public void setNativeAd(FeedNativeAd feedNativeAd) {
        this.mFeedNativeAd = feedNativeAd;
        // Binding an ad with pre-install capability asks the restore helper to cache its list if
        // needed; canUseRestoreApp later queries that helper.
        if (mFeedNativeAd != null && mFeedNativeAd.getPreInstallCapability()) {
            RestoreAppHelper.getInstance(mContext).cacheRestoreAppListIfNeed();
        }
    }

    public void setMobileDownloadDialog(MobileDownloadDialog mobileDownloadDialog) {
    }

    /**
     * A null callback is allowed, and the data is then only logged. Replies always use code 0 and
     * an empty message.
     */
    public final void performJsCallback(IJsCallback jsCallback, Object data) {
        LogTool.i(TAG, "performJsCallback: jsCallback = " + jsCallback + ", data = " + data);
        if (jsCallback != null) {
            jsCallback.call(0, "", data);
        }
    }

    /**
     * 状态同步消息
     *
     * @param pkgName  应用包名
     * @param state    下载状态
     * @param progress 下载进度，[0~100]
     */
    public abstract void sync(String pkgName, @DownloadState int state, float progress);

    public void doSync(String pkgName, @DownloadState int state, float progress) {
        FeedNativeAd feedNativeAd = mFeedNativeAd;
        // For states 0 and -1, the install-download state is refreshed from the current record
        // before the subclass's sync runs. Other states go straight to sync.
        if (state == 0 || state == -1) {
            final AppDownloader downloader = getAppDownloader();
            final DownloadInfoImpl info = downloader.getDownloadInfo(pkgName);
            InstDownloadHelper.updateInstDownloadState(mContext, feedNativeAd, info);
        }
        sync(pkgName, state, progress);
    }

    public final void statDownloadAction(String actionType, long downloadSize, long mobileConfirmSize){
        // Every statistic is tagged with source 2 and the bound ad, which may be null.
        StatUtils.statDownloadAction(mContext, mFeedNativeAd, actionType, "2", downloadSize, mobileConfirmSize);
    }

    /**
     * Kept only in source and declaring no values, so it marks int parameters without checking
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
    }

    /**
     * Request parsed from the page's JSON. Absent keys give empty strings, and size 0.
     */
    public static class DownloadBean {
        public String pkg;
        public String url;
        public long size;
        public String traceId;
        public String tkCon;
        public String tkRef;
        public String tkExt;
        public String channelId;
        public String token;
        public String clickTraceId;

        /**
         * A malformed string is logged and leaves every string field null and size 0, which makes
         * isValid false.
         */
        public DownloadBean(String json) {
            try {
                JSONObject rootJson = new JSONObject(json);
                pkg = rootJson.optString("pkg");
                url = rootJson.optString("url");
                size = rootJson.optLong("size");
                traceId = rootJson.optString("traceId");
                // The tracking keys are snake_case in the JSON but camelCase as fields.
                tkCon = rootJson.optString("tk_con");
                tkRef = rootJson.optString("tk_ref");
                tkExt = rootJson.optString("tk_ext");
                channelId = rootJson.optString("channelId");
                token = rootJson.optString("token");
                clickTraceId = rootJson.optString("clickTraceId");
            } catch (Exception e) {
                LogTool.w(TAG, "DownloadBean", e);
            }
        }

        /**
         * Only pkg is required; the url and tracking fields may be empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(pkg);
        }

    }

    /**
     * One row of a query response. Its fields are public and mutable so parseFromJson can set url
     * after the lookup.
     */
    public static class QueryResponseItem {
        public String url;
        public String pkg;
        public int status;
        public float progress;

        public QueryResponseItem(String url, String pkg, int status, float progress) {
            this.url = url;
            this.pkg = pkg;
            this.status = status;
            this.progress = progress;
        }
    }

}
