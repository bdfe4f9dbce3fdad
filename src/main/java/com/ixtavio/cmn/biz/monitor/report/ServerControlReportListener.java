/*
 * Sends each report outcome to ServerControlOBusStat as the same fixed event, whether it succeeded
 * or failed, so the two cases differ only in map fields such as retCode and httpCode. This map
 * carries the event and trace ids, and unlike the inner listener's map it has no
 * statTransparentMap. Nothing is sent without an application context or an entity.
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
 * 服务端控制事件上报
 *
 *
 */
public class ServerControlReportListener extends IReportListener {

    /**
     * Resolved as in the inner listener: the argument's application context, else
     * AppContextHolder, else null.
     */
    public Context appContext;

    public ServerControlReportListener(Context context) {
        appContext = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
    }

    @Override
    public void onFailed(ReportEntity reportEntity) {
        LogTool.dArray("ServerControlReportListener", "onFailed:", reportEntity);
        if(appContext != null && reportEntity != null){
            Map<String, String> map = buildReportMap(reportEntity);
            ServerControlOBusStat.getInstance(appContext).track("ad_event","ad_monitor_info",map);
        }
    }

    @Override
    public void onSuccess(ReportEntity reportEntity) {
        LogTool.dArray("ServerControlReportListener", "onSuccess:", reportEntity);
        if(appContext != null && reportEntity != null){
            Map<String, String> map = buildReportMap(reportEntity);
            ServerControlOBusStat.getInstance(appContext).track("ad_event","ad_monitor_info",map);
        }
    }

    /**
     * Numbers and booleans become strings via String.valueOf. String fields, including the trace
     * ids, are stored as returned and may be null. extStatMsg is serialized by MapSerializer.
     */
    private Map<String, String> buildReportMap(ReportEntity reportEntity) {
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
        map.put("urlUid", reportEntity.getUrlUId());
        map.put("bizType", reportEntity.getBizType());
        map.put("eventTraceId", reportEntity.getEventTraceId());
        map.put("traceId", reportEntity.getTraceId());
        map.put("costTime", String.valueOf(reportEntity.getCostTime()));
        return map;
    }

    /**
     * Null, so a biz-type match in ReportManager can never select this listener.
     */
    @Override
    public String getBizType() {
        return null;
    }
}
