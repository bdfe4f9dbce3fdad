/*
 * Builds one statistics report and hands it to StatMonitorUtilities. A Stat instance collects
 * string fields in mMap through chained put methods, optionally an ad object and a force flag, and
 * sends everything in fire(). StatMsgObject builds a JSON message whose string form, after
 * FeedUtilities.replaceComma, is meant for putStatMsg.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;

import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报统计事件,须走统计层
 */
public class Stat {

    public boolean mReportForce;

    /**
     * Each put method uses a fixed key, so calling the same setter twice keeps only the last
     * value.
     */
    public final Map mMap = new HashMap<>();

    public final Context mContext;

    public final int mStatisticCode;

    public FeedNativeAd mFeedNativeAd;


    public Stat(Context context, int statisticCode) {
        // A null context falls back to AppContext.get(), so mContext is non-null as long as that
        // call returns a context.
        mContext = context == null ? AppContext.get() : context;
        this.mStatisticCode = statisticCode;
    }

    public static Stat newStat(Context context, int statisticCode) {
        return new Stat(context, statisticCode);
    }

    public static StatMsgObject newStatMsgObject() {
        return new StatMsgObject();
    }

    /**
     * 上报
     */
    public void fire() {
        // Any Throwable from reporting is logged and swallowed, so fire() never throws to the
        // caller; a failed report is simply lost.
        try {
            StatMonitorUtilities.reportStatistic(mContext, mFeedNativeAd, mStatisticCode, mMap, mReportForce);
        } catch (Throwable e) {
            LogTool.w("Stat", "FeedWarn fire: ", e);
        }
    }

    public Stat putRequestId(String requestId) {
        this.mMap.put("requestId", requestId);
        return this;
    }

    public Stat putStatCode(String statCode) {
        this.mMap.put("statCode", statCode);
        return this;
    }

    public Stat putStatMsg(String statMsg) {
        this.mMap.put("statMsg", statMsg);
        return this;
    }

    public Stat putStatType(String statType) {
        this.mMap.put("statType", statType);
        return this;
    }

    public Stat putStatUrl(String statUrl) {
        this.mMap.put("statUrl", statUrl);
        return this;
    }

    public Stat putTraceId(String traceId) {
        this.mMap.put("traceId", traceId);
        return this;
    }

    public int getStatisticCode() {
        return this.mStatisticCode;
    }

    public Stat setFeedNativeAd(FeedNativeAd feedNativeAd) {
        this.mFeedNativeAd = feedNativeAd;
        return this;
    }

    public Stat setReportForce(boolean reportForce) {
        this.mReportForce = reportForce;
        return this;
    }


    public static class StatMsgObject {

        public final JSONObject mJsonObject = new JSONObject();

        private StatMsgObject() {
        }

        public String getStatMsg() {
            // The JSON text is passed through FeedUtilities.replaceComma before being returned.
            return FeedUtilities.replaceComma(mJsonObject.toString());
        }

        public StatMsgObject put(String key, Object value) {
            try {
                // JSONObject.put can throw, for example on a non-finite number; such entries are
                // silently dropped.
                mJsonObject.put(key, value);
            } catch (Exception e) {
                //do nothing
            }
            return this;
        }

        public StatMsgObject put(Map map) {
            if (map != null) {
                try {
                    Iterator itr = map.entrySet().iterator();
                    while (itr.hasNext()) {
                        // A non-String key throws ClassCastException here, which ends the loop.
                        // Entries already copied stay, and the rest are dropped; null keys are
                        // skipped one by one.
                        Map.Entry<String, Object> e = (Map.Entry<String, Object>) (itr.next());
                        String key = e.getKey();
                        if(key != null) {
                            mJsonObject.put(key, e.getValue());
                        }
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
            return this;
        }
    }
}
