/*
 * Sends statistic events to a TrackApi instance bound to one app id, key and secret, doing both
 * setup and sending on the I/O thread pool. Setup is attempted at most once per instance under
 * INIT_LOCK. init() only schedules initIfNeed(), and track() calls initIfNeed() itself before
 * sending, so events tracked before init() still trigger setup. After a successful setup,
 * setCommonHead() attaches SDK version fields as a custom head. Each track() call validates the
 * event and drops it if the shared ReportIntervalChecker reports the same event as sent too
 * recently; otherwise it sends a deep copy with the call trace flattened to text.
 */
package com.ixtavio.ca.core.utils.obus;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.ca.core.CoreConstants;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.obus.IOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdManager;

import org.json.JSONObject;

public abstract class BaseOBusStat implements IOBusStat {
    public final Context mContext;

    public TrackApi mTrackApi;
    public long mAppId;
    public String mAppKey;
    public String mAppSecret;
    /**
     * Set true after the first attempt whether it succeeded or threw, so setup is not retried;
     * mInitSuccess records whether it worked and is what gates sending. Both are volatile because
     * pool threads read them after initIfNeed returns, outside the lock.
     */
    public volatile boolean mOBusInitialized = false;
    public volatile boolean mInitSuccess = false;
    /**
     * Serializes initIfNeed so concurrent track() calls on different pool threads cannot
     * initialize TrackApi twice.
     */
    public final Object INIT_LOCK = new Object();
    // 用于保护 ReportIntervalChecker 操作的统一锁
    public final Object CHECK_REPORT_INTERVAL_LOCK = new Object();

    public BaseOBusStat(Context context, long appId, String appKey, String appSecret) {
        // The application context is kept so a short-lived context passed in is not retained; when
        // null is passed AppContext.get() is used, and if that is also null initIfNeed logs and
        // marks setup as attempted.
        this.mContext = context != null ? context.getApplicationContext() : AppContext.get();
        this.mAppId = appId;
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
    }


    @Override
    public void init() {
        // Returns before setup has run, so mInitSuccess cannot be relied on right after this call.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initIfNeed();
            }
        });
    }

    public final void initIfNeed() {
        synchronized (INIT_LOCK) {
            if (!mOBusInitialized) {
                try {
                    if (mContext != null) {
                        // The static config goes through staticInitIfUninitialized, with logging
                        // on only when the provider reports debug mode; the cast expects
                        // getApplicationContext() to return the Application object.
                        TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder("CN")
                                .enableLog(Providers.getInstance(mContext).isEnableDebug())
                                .build();
                        TrackApi.staticInitIfUninitialized((Application) mContext.getApplicationContext(), staticConfig);

                        TrackApi.Config config = new TrackApi.Config.Builder(mAppKey, mAppSecret).build();
                        // The instance is looked up by app id, then initialized with this object's
                        // key and secret.
                        mTrackApi = TrackApi.getInstance(mAppId);
                        mTrackApi.init(config);
                        // Set before setCommonHead, which catches its own errors, so a failure
                        // writing the head still leaves sending enabled.
                        mInitSuccess = true;
                        setCommonHead();
                        LogTool.i("OBusStat", "OBus init success");
                    } else {
                        LogTool.w("OBusStat", "initIfNeed failed, context is null!");
                    }
                } catch (Throwable t) {
                    LogTool.e("OBusStat", "OBus init error:", t);
                } finally {
                    // In finally so a null context or any thrown error still marks setup as
                    // attempted; later calls then skip setup and, with mInitSuccess false, send
                    // nothing.
                    mOBusInitialized = true;
                    LogTool.d("OBusStat", "mInitSuccess: " + mInitSuccess);
                }
            }
        }
    }

    /**
     * Needs mTrackApi to be non-null, which holds because it is only called after a successful
     * TrackApi init; the version name is forced to text by string concatenation.
     */
    public final void setCommonHead() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sdkVerName", FeedAdManager.getInstance(mContext).getSDKVersion() + "");
            jsonObject.put("sdkVerCode", FeedAdManager.getInstance(mContext).getSDKVersionCode());
            jsonObject.put("isPubEnv", String.valueOf(!CoreConstants.FALSE_VALUE));
            mTrackApi.setCustomHead(jsonObject);
        } catch (Throwable t) {
            LogTool.e("OBusStat", "OBus setCustomHead error:", t);
        }
    }

    @Override
    public void track(OBusStatObject statObject) {
        // Null is rejected on the caller's thread; the group and id checks run on the pool thread.
        if (statObject == null) {
            LogTool.w("OBusStat", "OBus track error, obusStatObject cannot be null");
            return;
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(statObject.eventGroup) || TextUtils.isEmpty(statObject.eventId)) {
                        LogTool.w("OBusStat", "OBus track error, eventGroup or eventId cannot be null");
                        return;
                    }
                    initIfNeed();
                    if (mInitSuccess) {
                        // The interval check and the mark share one lock so two threads tracking
                        // the same event cannot both see it outside the interval and both send it.
                        // The event is marked before sending, so if the copy or send below throws
                        // it is still suppressed for its interval.
                        synchronized (CHECK_REPORT_INTERVAL_LOCK) {
                            // 判断是否在上报间隔内，如果在间隔内则不上报
                            // 使用统一锁保护 ReportIntervalChecker 的所有操作，包括判断和标记
                            ReportIntervalChecker reportIntervalChecker = ReportIntervalChecker.getInstance();
                            if (reportIntervalChecker.isInReportInterval(statObject)) {
                                LogTool.dArray("OBusStat", "do not report, in report interval",
                                        "appId", mAppId, "eventGroup", statObject.eventGroup,
                                        "eventId", statObject.eventId, "retCode", statObject.retCode);
                                return;
                            }
                            // 不在上报间隔内，标记为已上报
                            reportIntervalChecker.markReported(statObject);
                        }
                        // 生成新实例，不修改入参
                        OBusStatObject actual = new OBusStatObject.Builder().deepCopy(statObject).build();
                        // The callTrace entry is added to the copy's map, so the caller's object
                        // stays unchanged.
                        Throwable callTrace = actual.callTrace;
                        if (callTrace != null) {
                            actual.map.put("callTrace", FeedUtilities.getSubStackTraceString(callTrace));
                        }
                        mTrackApi.track(actual.eventGroup, actual.eventId, actual.map);
                        LogTool.dArray("OBusStat", "appId", mAppId, "eventGroup", actual.eventGroup, "eventId", actual.eventId, "data", actual.map);
                    }
                } catch (Throwable t) {
                    LogTool.e("OBusStat", "OBus track error:", t);
                }
            }
        });
    }
}
