package com.ixtavio.cmn.biz.monitor.api.listener;

import java.util.Map;

/**
 * 监测过期容灾回调用户接口
 */
public abstract class IStatListener {

    /**
     * 监测过期容灾回调
     *
     * @param eventTraceId       监测事件标志
     * @param expireTime         过期时间
     * @param extStatMsg         监测扩展参数
     * @param statTransparentMap 透传参数
     */
    public abstract void onReportExpire(String eventTraceId, long expireTime, Map<String, String> extStatMsg, Map<String, String> statTransparentMap);

}
