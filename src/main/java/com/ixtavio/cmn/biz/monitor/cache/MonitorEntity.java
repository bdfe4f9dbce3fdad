/*
 * Holds one monitor request as a mutable bean: target URL, headers and params, an expiry time,
 * retry state (flag, count, next attempt time and deadline), a redirect limit and a failure-report
 * flag. Extra tracking fields live in the nested ExtInfo, which converts to and from a JSON
 * string. clampRetryValidTime is the only setter that alters its input, capping the retry deadline
 * one week past the current clock. Setters assign references without copying or checking, so the
 * Map fields are the very objects the caller passed in.
 */
package com.ixtavio.cmn.biz.monitor.cache;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

import org.json.JSONObject;

/**
 * monitor entity
 */

public class MonitorEntity {

    /**
     * Used only as the starting value of maxRedirectTime; setMaxRedirectTime can override it per
     * entity.
     */
    private static final int DEFAULT_MAX_REDIRECTION_TIME = 3;

    public int id;
    public String url;
    public long expiredTime;
    /**
     * Raw Map types, so entries are not type-checked; toString leaves headers and params out.
     */
    public Map headers;
    public Map params;

    public boolean needRetry;
    /**
     * Written in this class only through clampRetryValidTime; the field is public, so a direct
     * write skips the one-week cap.
     */
    public long retryValidTime;
    public long nextRetryTime;
    public int retryCount;
    public boolean needCheckCode;

    public int maxRedirectTime = DEFAULT_MAX_REDIRECTION_TIME;
    public boolean needReportFailed = false;
    /**
     * Starts as an empty ExtInfo, so it stays non-null until setExtInfo receives null, for example
     * a failed ExtInfo.fromJson result.
     */
    public ExtInfo extInfo = new ExtInfo();

    /**
     * 重试包本地有效时间最长为一周
     */
    private static final long ONE_WEEK_MILLIS = 604800000L;

    /**
     * 重试有效时间不能超过一周,以开始重试时间为起点计算
     */
    public void clampRetryValidTime(long validTime) {
        // Example: with the clock at 1,000,000 ms the cap is 605,800,000; passing 700,000,000
        // stores 605,800,000, while 500,000,000 or any earlier time, even one already past, is
        // kept unchanged.
        long expectMaxTime = System.currentTimeMillis() + ONE_WEEK_MILLIS;
        this.retryValidTime = validTime > expectMaxTime ? expectMaxTime : validTime;
    }

    @Override
    public String toString() {
        return "MonitorEntity{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", expiredTime=" + expiredTime +
                ", needRetry=" + needRetry +
                ", retryValidTime=" + retryValidTime +
                ", nextRetryTime=" + nextRetryTime +
                ", retryCount=" + retryCount +
                ", needCheckCode=" + needCheckCode +
                ", maxRedirectTime=" + maxRedirectTime +
                ", needReportFailed=" + needReportFailed +
                ", extInfo=" + extInfo +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setNextRetryTime(long nextRetryTime) {
        this.nextRetryTime = nextRetryTime;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setParams(Map params) {

        this.params = params;
    }

    public void setNeedCheckCode(boolean needCheckCode) {
        this.needCheckCode = needCheckCode;
    }

    public void setMaxRedirectTime(int maxRedirectTime) {
        this.maxRedirectTime = maxRedirectTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setNeedReportFailed(boolean needReportFailed) {
        this.needReportFailed = needReportFailed;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getNextRetryTime() {
        return nextRetryTime;
    }

    public long getRetryValidTime() {
        return retryValidTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public boolean hasExpiredTime() {
        // Zero or below counts as no expiry, so the default 0 means none was set.
        return expiredTime > 0;
    }

    public boolean isNeedCheckCode() {
        return needCheckCode;
    }

    public int getMaxRedirectTime() {
        return maxRedirectTime;
    }

    public Map getHeaders() {
        return headers;
    }

    public Map getParams() {
        return params;
    }

    public boolean isNeedReportFailed() {
        return needReportFailed;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public static class ExtInfo {

        private static final String TAG = "ExtInfo";

        public String bizType;
        public String urlUId;

        //是否需要上传上报状态
        public boolean needUploadSendTrackStatus;

        public String eventTraceId;
        public String traceId;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public boolean isNeedUploadSendTrackStatus() {
            return needUploadSendTrackStatus;
        }

        public void setNeedUploadSendTrackStatus(boolean needUploadSendTrackStatus) {
            this.needUploadSendTrackStatus = needUploadSendTrackStatus;
        }

        public String getUrlUId() {
            return urlUId;
        }

        public void setUrlUId(String urlUId) {
            this.urlUId = urlUId;
        }

        public static ExtInfo fromJson(String json) {
            // Null or empty input returns null without logging; malformed JSON is logged and also
            // yields null, so callers must handle null either way.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                ExtInfo extInfo = new ExtInfo();
                // optString turns a missing key into an empty string rather than null, and a
                // missing flag defaults to false.
                extInfo.setBizType(jsonObject.optString("bizType"));
                extInfo.setUrlUId(jsonObject.optString("urlUId"));
                extInfo.setNeedUploadSendTrackStatus(jsonObject.optBoolean("needUploadSendTrackStatus",false));
                extInfo.setEventTraceId(jsonObject.optString("eventTraceId"));
                extInfo.setTraceId(jsonObject.optString("traceId"));
                return extInfo;
            } catch (Exception e) {
                LogTool.w(TAG,"createFromJson", e);
            }
            return null;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so null fields are left out;
                // read back through fromJson they return as empty strings, not null.
                jsonObject.put("bizType", bizType);
                jsonObject.put("urlUId", urlUId);
                jsonObject.put("needUploadSendTrackStatus", needUploadSendTrackStatus);
                jsonObject.put("eventTraceId", eventTraceId);
                jsonObject.put("traceId", traceId);
            } catch (Exception e) {
                LogTool.w(TAG,"toJson", e);
            }
            return jsonObject;
        }

        public String toJsonString() {
            try {
                JSONObject json = toJson();
                if (json != null) {
                    return json.toString();
                }
            } catch (Exception e) {
                LogTool.w(TAG,"toJsonString", e);
            }
            // Any failure falls back to an empty string, which fromJson maps to null if the two
            // are chained.
            return "";
        }

        @Override
        public String toString() {
            return "ExtInfo{" +
                    "bizType='" + bizType + '\'' +
                    ", urlUId='" + urlUId + '\'' +
                    ", needUploadSendTrackStatus=" + needUploadSendTrackStatus +
                    ", eventTraceId='" + eventTraceId + '\'' +
                    ", traceId='" + traceId + '\'' +
                    '}';
        }

        /**
         * Read from the eventTraceId key by fromJson and written under the same key by toJson.
         */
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
}
