/*
 * Mutable record of one failed report: a status code and message, the target URL, the HTTP result,
 * a retry count and retry flag, an expiry time, a redirect target and an untyped map of extra
 * data. Every field is public, so direct field access and the getters and setters all read and
 * write the same state. toString renders the whole record.
 */
package com.ixtavio.cmn.biz.monitor.api.listener;

import java.util.Map;

public class ReportFailedEntity {
    /**
     * Defaults until set: code and retryCount are 0, httpCode is -1, the strings are empty,
     * isNeedRetry is false, expireTime is 0 and extStatMsg is null.
     */
    public int code = 0;
    public String msg = "";
    /** 上报三方域名 */
    public String reportUrl = "";
    /** 上报失败回调结果码 */
    public int httpCode = -1;
    /** 回调重试次数 */
    public int retryCount = 0;
    /** 是否需要重试 */
    public boolean isNeedRetry = false;
    /** 该失败任务过期时间 */
    public long expireTime = 0;
    /** 302 重定向的 url */
    public String redirectUrl = "";
    /** 透传给IReportFailedListener */
    public Map extStatMsg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isNeedRetry() {
        return isNeedRetry;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Returns null unless a map was set. The map is raw, so its key and value types are not
     * checked.
     */
    public Map getExtStatMsg() {
        return extStatMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * The setter name drops the "is" prefix that the field and getter keep, so bean-style tools
     * see one property named needRetry.
     */
    public void setNeedRetry(boolean needRetry) {
        isNeedRetry = needRetry;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setExtStatMsg(Map extStatMsg) {
        this.extStatMsg = extStatMsg;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null string prints as "null". msg and reportUrl are
        // wrapped in quotes but redirectUrl is not, and extStatMsg prints through the map's own
        // toString.
        return "ReportFailedEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", httpCode=" + httpCode +
                ", retryCount=" + retryCount +
                ", isNeedRetry=" + isNeedRetry +
                ", expireTime=" + expireTime +
                ", redirectUrl=" + redirectUrl +
                ", extStatMsg=" + extStatMsg +
                '}';
    }
}
