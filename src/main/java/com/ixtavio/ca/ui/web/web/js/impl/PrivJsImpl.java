/*
 * Serves web page calls that need app-side data or actions tied to the current native ad: phone
 * number checks, SSO id lookups, monitor URL queries and reports, download tracking and mini
 * program launches. getMonitorUrlsSync returns an empty object until setNativeAd supplies an ad,
 * and reportMonitorUrls then reports without a trace id. Phone number calls park their callback in
 * mJsCallbacks until the account tool answers, getSsoId and openMiniProgram run on the I/O pool,
 * and openMiniProgram routes through the ad's action interceptors when there are any. Activities
 * come from getActivity, and a missing one is recorded through checkActivity without stopping the
 * call.
 */
package com.ixtavio.ca.ui.web.web.js.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.AccountTool;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.DownloadTrackImpl;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.impl.ActionImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivJsImpl {
    private static final String TAG = "PrivJsImpl";

    /**
     * Null until setNativeAd is called; read by the stat in checkActivity and by both monitor
     * methods.
     */
    public FeedNativeAd mFeedNativeAd;

    // Keeps pending callbacks strongly reachable until their listener fires
    public final ConcurrentHashMap mJsCallbacks = new ConcurrentHashMap();

    public final Context mContext;
    public final WebViewApi mWebView;
    public final AccountTool mAccountTool;

    public PrivJsImpl(Context context, WebViewApi webView) {
        mContext = context;
        mWebView = webView;
        // The account tool is fetched once here, so all phone number calls go through the same
        // instance.
        mAccountTool = Providers.getInstance(context).getAccountTool();
    }

    public void canGetPhoneNum(final IJsCallback jsCallback) {
        // Each call gets its own weak reference as the map key, so concurrent requests never
        // overwrite each other's entry; the listener holds only this reference.
        final WeakReference weakReference = new WeakReference(jsCallback);

        mJsCallbacks.put(weakReference, jsCallback);

        Activity activity = getActivity();
        // A null activity is only recorded; the account tool is still called with it.
        checkActivity(activity, "canGetPhoneNum");
        mAccountTool.canGetPhoneNum(activity, new AccountTool.AccountCanGetPhoneNumListener() {
            @Override
            public void canGetPhoneNum(boolean canGetPhoneNum) {
                IJsCallback callback = (IJsCallback) weakReference.get();

                // The entry is removed before the callback runs, so it is released even if the
                // callback throws.
                mJsCallbacks.remove(weakReference);

                if (callback != null) {
                    // Code 0 and an empty message are always sent here; the boolean is the account
                    // tool's answer.
                    callback.call(0, "", canGetPhoneNum);
                }
            }
        });
    }

    public final void checkActivity(Activity activity, String command) {
        if (activity == null) {
            // Records the command and the current ad so the missing activity can be traced;
            // nothing is thrown and the caller carries on.
            Stat.newStat(mContext, 124)
                    .putStatType("activity is null")
                    .putStatMsg(command)
                    .setFeedNativeAd(mFeedNativeAd)
                    .fire();
        }
    }

    public String executeActionByAppSync(String type, String data) {
        LogTool.i(TAG, "executeActionByAppSync: key = " + type + ",jsonParam=" + data);

        // Returns "-100" for an empty type and "-101" for any other type.
        if(TextUtils.isEmpty(type)) {
            return "-100";
        } else {
            Providers.getInstance(mContext).getAppActionProvider();
            return "-101";
        }
    }

    public final Activity getActivity() {
        // The context itself is tried first, and the provider's activity holder only when that
        // yields no activity.
        Activity activity = FeedUtilities.scanForActivity(mContext);
        if (activity == null) {
            activity = Providers.getInstance(mContext).getActivityHolder().getActivity();
        }
        return activity;
    }

    public JSONObject getMonitorUrlsSync(String eventsStr) {
        JSONObject resultJson = new JSONObject();
        // Returns an empty object when the input is empty or no ad is set.
        if (!TextUtils.isEmpty(eventsStr) && mFeedNativeAd != null) {
            try {
                JSONObject eventJson = new JSONObject(eventsStr);
                String strType = eventJson.optString("type", "");
                // Example: type "1,x,3" queries monitors 1 and 3 and skips x; results are keyed by
                // the original piece, giving {"1":{...},"3":{...}}, and types with no monitor are
                // left out.
                for (String s : strType.split(",")) {
                    // Integer.parseInt does not trim, so " 3" fails and is skipped; an explicit -1
                    // is skipped the same way as a bad number.
                    int type = parseInt(s, -1);
                    if (type == -1) {
                        continue;
                    }
                    StatisticMonitors.StatisticMonitor statisticMonitor = mFeedNativeAd.getMonitors().getStatisticMonitor(type);
                    if (statisticMonitor != null) {
                        Map trackTransparent = statisticMonitor.getTrackTransparent();
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (String url : (List<String>) statisticMonitor.getMonitorUrls()) {
                            jsonArray.put(url);
                        }
                        jsonObject.put("trackTransparent", FeedUtilities.mapToJSONObject(trackTransparent));
                        jsonObject.put("urls", jsonArray);
                        resultJson.putOpt(s, jsonObject);
                    }
                }
            } catch (Throwable e) {
                // A failure midway through the list keeps the entries already added, and those are
                // returned.
                LogTool.d(TAG, "getMonitorUrlsSync error!", e);
            }
        }
        LogTool.i(TAG, "getMonitorUrlsSync: json = " + eventsStr + ",result=" + resultJson);
        return resultJson;
    }

    public void setNativeAd(FeedNativeAd feedNativeAd) {
        mFeedNativeAd = feedNativeAd;
    }

    /**
     * Catches Throwable so both null and non-numeric input yield defaultValue.
     */
    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public void getPhoneNum(final IJsCallback jsCallback) {
        final WeakReference weakReference = new WeakReference(jsCallback);

        mJsCallbacks.put(weakReference, jsCallback);

        Activity activity = getActivity();

        checkActivity(activity, "getPhoneNum");

        // Same pattern as canGetPhoneNum, except the account tool's code is passed on as the
        // callback code.
        mAccountTool.getPhoneNum(activity, new AccountTool.AccountGetPhoneNumListener() {
            @Override
            public void getPhoneNum(int code, String phoneNum) {
                IJsCallback callback = (IJsCallback) weakReference.get();

                mJsCallbacks.remove(weakReference);

                if (callback != null) {
                    callback.call(code, "", phoneNum);
                }
            }
        });
    }

    public void getSsoId(final IJsCallback jsCallback) {
        // The SSO id is read off the calling thread, and the callback is invoked on the pool
        // thread.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ssoId = Providers.getInstance(mContext).getSsoId();
                    LogTool.i(TAG, "getSsoId:" + ssoId + ", jsCallback = " + jsCallback);

                    if (jsCallback != null) {
                        jsCallback.call(0, "", ssoId);
                    }
                } catch (Throwable e) {
                    LogTool.w(TAG, "getSsoId", e);

                    if (jsCallback != null) {
                        // A failure still answers with code 0, just with an empty id.
                        jsCallback.call(0, "", "");
                    }
                }
            }
        });
    }

    /**
     * Unlike getSsoId, runs on the caller's thread and lets exceptions propagate.
     */
    public String getSsoIdSync() {
        return Providers.getInstance(mContext).getSsoId();
    }

    public void onDownloadTrackChanged(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing type becomes business id 0.
            int businessId = jsonObject.optInt("type", 0);
            String pkg = jsonObject.optString("pkg");
            JSONArray jsonArray = jsonObject.optJSONArray("urls");
            List urls = new ArrayList();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
            }
            // Tracking is sent only with a package and at least one non-empty URL; for example
            // {"pkg":"p","urls":["",""]} is only logged.
            if (!TextUtils.isEmpty(pkg) && !urls.isEmpty()) {
                Providers.getInstance(mContext).getAppDownloader().onDownloadTrackChanged(new DownloadTrackImpl(businessId, pkg, urls));
            }
            LogTool.i(TAG, "onDownloadTrackChanged: json = " + data);
        } catch (Exception e) {
            LogTool.w(TAG, "onDownloadTrackChanged: ", e);
        }
    }

    public void openMiniProgram(final String json, final IJsCallback jsCallback) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                String id = null;
                String path = null;
                // Parse errors are ignored; id then stays null, and the task reports false without
                // launching anything.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    id = jsonObject.optString("programId");
                    path = jsonObject.optString("programPath");
                } catch (Exception e) {
                }

                final String programId = id;
                final String programPath = path;
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        boolean result = false;
                        if (!TextUtils.isEmpty(programId)) {
                            // programPath may be null or empty; it is passed on as parsed.
                            result = Providers.getInstance(mContext).getExternalFeature().startWxMiniProgram(programId, programPath);
                        }
                        LogTool.i(TAG, "openMiniProgram: json = " + json + ", jsCallback = " + jsCallback + ", result = " + result);

                        if (jsCallback != null) {
                            jsCallback.call(0, "", result);
                        }
                    }
                };

                WebLayout webLayout = mWebView.asWebLayout();
                // The interceptor chain is used only with a program id, so a request without one
                // goes straight to the task and answers false.
                if (!TextUtils.isEmpty(programId) && webLayout != null) {
                    FeedAd baseAd = webLayout.getFeedAd();
                    if (baseAd instanceof FeedAdImpl) {
                        List actionInterceptors = ((FeedAdImpl) baseAd).getActionInterceptors();

                        if (actionInterceptors != null && actionInterceptors.size() > 0) {
                            List chains = new ArrayList();
                            chains.addAll(actionInterceptors);
                            // The launch is appended as the last interceptor, so it runs when the
                            // chain reaches its end.
                            chains.add(new ActionInterceptor() {
                                @Override
                                public void intercept(ActionChain actionChain) {
                                    task.run();
                                }
                            });

                            RealActionInterceptorChain.startAction(
                                    chains, 5,
                                    new ActionImpl.Builder()
                                            .setWxMiniProgramId(programId)
                                            .setWxMiniProgramPath(programPath)
                                            .build(),
                                    webLayout,
                                    null, TAG, baseAd.getNativeAd());
                            // Returning here keeps the task from also running directly below.
                            return;
                        }
                    }
                }

                task.run();
            }
        });
    }

    public void reportMonitorUrls(String monitorJsonStr) {
        LogTool.i(TAG, "reportMonitorUrls: json = " + monitorJsonStr);
        if (TextUtils.isEmpty(monitorJsonStr)) {
            return;
        }
        try {
            JSONObject monitorJson = new JSONObject(monitorJsonStr);
            String urlsJsonStr = monitorJson.optString("urls");
            JSONObject trackTransparentJson = monitorJson.optJSONObject("trackTransparent");
            String eventTraceId = monitorJson.optString("eventTraceId");
            List urls = FeedUtilities.jsonToList(urlsJsonStr);
            Map trackTransparent = FeedUtilities.jsonToMap(trackTransparentJson);

            // Without an ad or its extra info, the report goes out with a null trace id and upload
            // status false.
            String logId = null;
            boolean isUploadLogStatus = false;
            if (mFeedNativeAd != null) {
                ExtraInfo extraInfo = mFeedNativeAd.getExtraInfo();
                if (extraInfo != null) {
                    logId = extraInfo.getTraceId();
                    isUploadLogStatus = extraInfo.getUploadSendTrackStatus();
                }
            }

            FeedUtilities.reportMonitorEvent(mContext, urls, trackTransparent, eventTraceId, logId, isUploadLogStatus);
        } catch (Throwable e) {
            // Catches Throwable so a malformed payload only logs at debug level and nothing
            // reaches the page.
            LogTool.d(TAG, "reportMonitorUrls error!", e);
        }
    }
}
