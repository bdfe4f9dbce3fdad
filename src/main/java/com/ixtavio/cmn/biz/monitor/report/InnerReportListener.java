/*
 * Forwards the outcome of each monitor report to an internal statistics channel. onSuccess and
 * onFailed log the entity, flatten it into a string map with buildReportMap, and pass that map to
 * InnerOBusStat under one fixed event group, with a separate event id for success and for failure.
 * Nothing is tracked when no application context could be found or the entity is null.
 */
package com.ixtavio.cmn.biz.monitor.report;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.monitor.api.listener.IReportListener;
import com.ixtavio.cmn.biz.monitor.api.listener.ReportEntity;
import com.ixtavio.cmn.biz.monitor.util.AppContextHolder;
import com.ixtavio.cmn.biz.monitor.util.MapSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk inner stat listener
 *
 */
public class InnerReportListener extends IReportListener {

    /**
     * Application context taken from the argument, or from AppContextHolder when the argument is
     * null; it can still be null if the holder was never set, and then both callbacks skip
     * tracking.
     */
    public Context appContext;

    public InnerReportListener(Context context) {
        appContext = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
    }

    @Override
    public void onFailed(ReportEntity reportEntity) {
        LogTool.dArray("InnerReportListener", "onFailed:", reportEntity);
        if (appContext != null && reportEntity != null) {
            Map<String, String> map = buildReportMap(reportEntity);
            InnerOBusStat.getInstance(appContext).track("ca_sdk_technology", "ca_sdk_monitor_inner_failed", map);
        }
    }

    @Override
    public void onSuccess(ReportEntity reportEntity) {
        LogTool.dArray("InnerReportListener", "onSuccess:", reportEntity);
        if (appContext != null && reportEntity != null) {
            Map<String, String> map = buildReportMap(reportEntity);
            InnerOBusStat.getInstance(appContext).track("ca_sdk_technology", "ca_sdk_monitor_inner_suc", map);
        }
    }

    /**
     * Numbers and booleans go through String.valueOf, so a code of 0 becomes "0" and false becomes
     * "false". String getters are stored as returned and may be null. The two map-valued fields
     * are serialized by MapSerializer.
     */
    public final Map<String, String> buildReportMap(ReportEntity reportEntity) {
        Map<String, String> map = new HashMap<>();
        map.put("retCode", String.valueOf(reportEntity.getCode()));
        map.put("retMsg", reportEntity.getMsg());
        map.put("url", reportEntity.getReportUrl());
        map.put("redirectUrl", reportEntity.getRedirectUrl());
        map.put("retryCount", String.valueOf(reportEntity.getRetryCount()));
        map.put("isNeedRetry", String.valueOf(reportEntity.isNeedRetry()));
        map.put("httpCode", String.valueOf(reportEntity.getHttpCode()));
        map.put("expireTime", String.valueOf(reportEntity.getExpireTime()));
        map.put("statMsg", MapSerializer.serialize(reportEntity.getExtStatMsg()));
        map.put("sdkVersion", "3.4.0");
        map.put("costTime", String.valueOf(reportEntity.getCostTime()));
        map.put("statTransparentMap", MapSerializer.serialize(reportEntity.getStatTransparentMap()));
        map.put("urlUid", reportEntity.getUrlUId());
        map.put("bizType", reportEntity.getBizType());
        return map;
    }

    /**
     * Returning null means the biz-type match in ReportManager, which calls bizType.equals on this
     * value, can never select this listener.
     */
    @Override
    public String getBizType() {
        return null;
    }
}
