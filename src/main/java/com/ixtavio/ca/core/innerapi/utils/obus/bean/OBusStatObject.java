/*
 * Holds the common fields of one statistics event, with a Builder that fills the fields and a
 * free-form map of extra values. Typed setters and put write into that map. setFeedNativeAd pulls
 * ids and stats from an ad, and copyFrom or deepCopy seed a builder from an existing event.
 * Subclass builders override build to fix the group and id, and the resulting object is what
 * IOBusStat.track consumes.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OBusStatObject {

    public final String eventId;  // 统计事件key
    public final String eventGroup;
    public final Throwable callTrace; // 调用堆栈
    public final long reportIntervalTime; //聚合上报时间,单位:毫秒
    /**
     * Also present in map under retCode, because setRetCode writes both places.
     */
    public final int retCode;
    /**
     * The constructor keeps the builder's own HashMap rather than copying it, so later writes
     * through the same builder also change this object's map.
     */
    public final Map map;

    /**
     * Copies every field by reference; eventGroup and eventId stay null unless a subclass build or
     * a setter supplied them.
     */
    public OBusStatObject(Builder builder) {
        eventGroup = builder.eventGroup;
        eventId = builder.eventId;
        callTrace = builder.callTrace;
        reportIntervalTime = builder.reportIntervalTime;
        retCode = builder.retCode;
        map = builder.map;
    }

    public static class Builder {

        public String eventGroup;
        public String eventId;
        public Throwable callTrace;
        public long reportIntervalTime;
        public int retCode = 0;
        public Map map;

        /**
         * setRetCode(0) ensures every new map starts with a retCode entry of 0, even if no code is
         * ever set.
         */
        public Builder() {
            this.reportIntervalTime = 0;
            this.map = new HashMap();
            setRetCode(0);
        }

        /**
         * 深拷贝
         *
         */
        public OBusStatObject.Builder deepCopy(OBusStatObject object) {
            OBusStatObject.Builder builder = new OBusStatObject.Builder();
            try {
                builder.setEventId(object.eventId).setEventGroup(object.eventGroup).setCallTrace(object.callTrace)
                        .setReportIntervalTime(object.reportIntervalTime)
                        .setRetCode(object.retCode);

                // Copying the entries after setRetCode means the map's own retCode value wins over
                // the field if the two ever differ.
                Iterator iterator = object.map.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    builder.put((String) entry.getKey(), entry.getValue());
                }
            } catch (Throwable t) {
                LogTool.w("OBusStatObject", "deepCopy", t);
            }

            return builder;
        }

        /**
         * The base build sets no group or id; subclass builders set both before constructing.
         */
        public OBusStatObject build() {
            return new OBusStatObject(this);
        }

        public OBusStatObject.Builder setEventGroup(String eventGroup) {
            this.eventGroup = eventGroup;
            return this;
        }

        public OBusStatObject.Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public OBusStatObject.Builder setReportIntervalTime(long reportIntervalTime) {
            this.reportIntervalTime = reportIntervalTime;
            return this;
        }

        /**
         * Keeps the field and the map entry in step; writing retCode through put alone would
         * change only the map.
         */
        public OBusStatObject.Builder setRetCode(int retCode) {
            this.retCode = retCode;
            this.map.put("retCode", retCode);
            return this;
        }

        public OBusStatObject.Builder setCallTrace(Throwable callTrace) {
            this.callTrace = callTrace;
            return this;
        }
        /**
         * Merges into this builder: entries with the same key are overwritten, other existing
         * entries stay, and empty keys from the source are skipped by put. On failure, the
         * exception is logged and whatever was copied so far is kept.
         */
        public OBusStatObject.Builder copyFrom(OBusStatObject object) {

            try {
                this.setEventId(object.eventId)
                        .setEventGroup(object.eventGroup)
                        .setCallTrace(object.callTrace)
                        .setReportIntervalTime(object.reportIntervalTime)
                        .setRetCode(object.retCode);
                Iterator iterator = object.map.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    this.put((String)entry.getKey(), entry.getValue());
                }
            } catch (Throwable t) {
                LogTool.w("OBusStatObject", "copyFrom", t);
            }

            return this;
        }
        /**
         * TextUtils.isEmpty drops null and empty keys; null values are stored because HashMap
         * accepts them.
         */
        public OBusStatObject.Builder put(String key, Object value) {
            if (!TextUtils.isEmpty(key)) {
                this.map.put(key, value);
            }

            return this;
        }

        /**
         * A null ad leaves the builder unchanged. Otherwise ids and ad details are written into
         * the map, extra-info ids are added only when ExtraInfo is present, and stats supplied by
         * the ad are merged into statMsg.
         */
        public OBusStatObject.Builder setFeedNativeAd(FeedNativeAd ad) {
            if (ad != null) {
                setAdId(ad.getId()).setPosId(ad.getPosId());

                ExtraInfo extraInfo = ad.getExtraInfo();
                if (extraInfo != null) {
                    setModuleId(extraInfo.getModuleId()).setReqId(extraInfo.getRequestId()).setTraceId(extraInfo.getTraceId());
                }
                 // Concatenating with an empty string stores the action type and image mode as
                 // strings rather than numbers.
                 setActionType(ad.getAction().getType() + "");
                 setImageMode(ad.getImageMode() + "");

                // feed sdk返回的其它统计信息
                JSONObject statMsg = ad.getMutableInfo().getCommonStatInfo();
                if (statMsg != null){
                    setStatMsg(statMsg);
                }
            }
            return this;
        }

        public OBusStatObject.Builder setRetMsg(String retMsg) {
            this.map.put("retMsg", retMsg);
            return this;
        }

        /**
         * These typed setters each write one fixed key straight into map, replacing any earlier
         * value for that key and storing null values as given.
         */
        public OBusStatObject.Builder setAdId(String adId) {
            this.map.put("adId", adId);
            return this;
        }

        public OBusStatObject.Builder setModuleId(String moduleId) {
            this.map.put("moduleId", moduleId);
            return this;
        }

        public OBusStatObject.Builder setReqId(String reqId) {
            this.map.put("reqId", reqId);
            return this;
        }

        public OBusStatObject.Builder setPosId(String posId) {
            this.map.put("posId", posId);
            return this;
        }

        public OBusStatObject.Builder setPosIndex(int posIndex) {
            this.map.put("posIndex", posIndex);
            return this;
        }

        public OBusStatObject.Builder setActionType(String actionType) {
            this.map.put("actionType", actionType);
            return this;
        }

        public OBusStatObject.Builder setIsMixRequest(boolean isMixRequest) {
            this.map.put("isMixRequest", isMixRequest);
            return this;
        }

        public OBusStatObject.Builder setIsExternalExpose(boolean isExternalExpose) {
            this.map.put("isExternalExpose", isExternalExpose);
            return this;
        }

        public OBusStatObject.Builder setErrorCode(int errorCode) {
            this.map.put("errorCode", errorCode);
            return this;
        }

        public OBusStatObject.Builder setImageMode(String imageMode) {
            this.map.put("imageMode", imageMode);
            return this;
        }

        public OBusStatObject.Builder setErrorMsg(String errorMsg) {
            this.map.put("errorMsg", errorMsg);
            return this;
        }

        public OBusStatObject.Builder setIsCompensation(String isCompensation) {
            this.map.put("isCompensation", isCompensation);
            return this;
        }

        public OBusStatObject.Builder setPkgName(String pkgName) {
            this.map.put("pkgName", pkgName);
            return this;
        }

        public OBusStatObject.Builder setPosIds(String posIds) {
            this.map.put("posIds", posIds);
            return this;
        }

        public OBusStatObject.Builder setOriginalAdCount(int originalAdCount) {
            this.map.put("originalAdCount", originalAdCount);
            return this;
        }

        public OBusStatObject.Builder setLoadedAdCount(int loadedAdCount) {
            this.map.put("loadedAdCount", loadedAdCount);
            return this;
        }

        public OBusStatObject.Builder setAcceptOptionAd(boolean acceptOptionAd) {
            this.map.put("acceptOptionAd", acceptOptionAd);
            return this;
        }

        public OBusStatObject.Builder setLoadedAdList(String loadedAdList) {
            this.map.put("loadedAdList", loadedAdList);
            return this;
        }

        public OBusStatObject.Builder setOriginalAdCountList(String originalAdCountList) {
            this.map.put("originalAdCountList", originalAdCountList);
            return this;
        }

        public OBusStatObject.Builder setCostTime(long costTime) {
            this.map.put("costTime", costTime);
            return this;
        }

        public OBusStatObject.Builder setTraceId(String traceId) {
            this.map.put("traceId", traceId);
            return this;
        }

        public OBusStatObject.Builder setTotalTime(long totalTime) {
            this.map.put("totalTime", totalTime);
            return this;
        }

        public OBusStatObject.Builder setUrl(String url) {
            this.map.put("url", url);
            return this;
        }

        /**
         * Uses put instead of writing to map directly; with a constant non-empty key, the result
         * is the same.
         */
        public OBusStatObject.Builder setReqResultParseTime(long reqResultParseTime) {
            this.put("reqResultParseTime", reqResultParseTime);
            return this;
        }

        /**
         * Merges the incoming JSON with any JSONObject already stored under statMsg, so repeated
         * calls build on each other. If nothing is stored yet or the stored value is not a
         * JSONObject, null is passed as the second argument. The result of
         * FeedUtilities.combineJsonObject replaces the entry.
         */
        public OBusStatObject.Builder setStatMsg(JSONObject statMsg) {
            JSONObject localJson  = null;
            Object tempObj = this.map.get("statMsg");
            if(tempObj instanceof JSONObject){
                localJson = (JSONObject) tempObj;
            }
            JSONObject targetJson = FeedUtilities.combineJsonObject(statMsg, localJson);
            this.map.put("statMsg", targetJson);
            return this;
        }

        public OBusStatObject.Builder setScenes(String scenes) {
            this.map.put("scenes", scenes);
            return this;
        }

        public OBusStatObject.Builder setScenesId(String scenesId) {
            this.map.put("scenesId", scenesId);
            return this;
        }

        /**
         * Returns the plain Builder type; the other base setters also return this same builder.
         */
        public Builder setClickPosition(String clickPosition) {
            this.map.put("clickPosition", clickPosition);
            return this;
        }

        public Builder setInteractiveMode(String interactiveMode) {
            this.map.put("interactiveMode", interactiveMode);
            return this;
        }

    }
}
