/*
 * Holds the outcome of one monitoring report attempt, passed to IReportListener's onSuccess and
 * onFailed callbacks. Every field is public and also has a getter and setter, so a direct write
 * and a setter change the same state. Nothing validates or copies values, and nothing synchronizes
 * access. toString builds a one-line summary for logging.
 */
package com.ixtavio.cmn.biz.monitor.api.listener;

import java.util.Map;

public class ReportEntity {

    /**
     * A fresh entity starts with code 0, empty msg, reportUrl and redirectUrl, httpCode -1, no
     * retries, isNeedRetry false, expireTime and costTime 0. The maps and the four id strings
     * start null.
     */
    public int code = 0;               // 监测上报的结果码
    public String msg = "";            // 监测上报的结果描述
    public String reportUrl = "";      // 此次监测-上报链接
    /**
     * Stays -1 until a caller assigns it, so -1 means no status was recorded.
     */
    public int httpCode = -1;          // 此次监测-请求状态码
    public int retryCount = 0;         // 此次监测-请求重试次数
    public boolean isNeedRetry = false;    // 此次监测-是否需要重试
    public long expireTime = 0;        // 此次监测-过期时间
    public String redirectUrl = "";    // 此次监测-重定向链接
    /**
     * Raw Map, so keys and values of any type are accepted without checks.
     */
    public Map extStatMsg;             // 此次监测-监测扩展参数
    /**
     * Has no inline note, and toString does not print it.
     */
    public Map statTransparentMap;
    public long costTime = 0;          // 此次监测所花耗的时间成本
    public String bizType;             // 此次监测上报-业务侧标识
    public String urlUId;      // 上报监测链接标识
    public String eventTraceId;      // 监测事件标志
    public String traceId; // 监测上报的事件标志


    @Override
    public String toString() {
        // Only msg and reportUrl are wrapped in quotes. Null strings and maps print as null
        // through string concatenation. For example, a fresh entity prints code=0, msg='',
        // httpCode=-1 and extStatMsg=null.
        return "ReportEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", httpCode=" + httpCode +
                ", retryCount=" + retryCount +
                ", isNeedRetry=" + isNeedRetry +
                ", expireTime=" + expireTime +
                ", redirectUrl=" + redirectUrl +
                ", extStatMsg=" + extStatMsg +
                ", costTime=" + costTime +
                ", bizType=" + bizType +
                ", urlUId=" + urlUId +
                ", eventTraceId=" + eventTraceId +
                ", traceId=" + traceId +
                '}';
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show through this entity.
     */
    public void setExtStatMsg(Map extStatMsg) {
        this.extStatMsg = extStatMsg;
    }

    public void setStatTransparentMap(Map statTransparentMap) {
        this.statTransparentMap = statTransparentMap;
    }

    public Map getExtStatMsg() {
        return extStatMsg;
    }

    public Map getStatTransparentMap() {
        return statTransparentMap;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCostTime() {
        return costTime;
    }

    /**
     * The setter drops the "is" prefix while the getter is named isNeedRetry. The field and the
     * method can share a name because Java keeps them in separate namespaces.
     */
    public void setNeedRetry(boolean needRetry) {
        isNeedRetry = needRetry;
    }

    public boolean isNeedRetry() {
        return isNeedRetry;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setUrlUId(String urlUId) {
        this.urlUId = urlUId;
    }

    public String getUrlUId() {
        return urlUId;
    }

    public void setEventTraceId(String eventTraceId) {
        this.eventTraceId = eventTraceId;
    }

    public String getEventTraceId() {
        return eventTraceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }


}
