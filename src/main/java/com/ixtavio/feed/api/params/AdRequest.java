/*
 * Describes one feed ad request as a set of final fields filled by AdRequest.Builder. The Builder
 * inherits the shared fields of BaseRequest.Builder. The constructor first runs the BaseRequest
 * constructor, which also stamps a request id, a time and a fresh shared JSONObject, and then
 * copies the ad-specific values. build() is the only check point: it rejects a missing first
 * position id or an empty systemId with IllegalArgumentException before any object is made.
 * Arrays, maps and the Correlation are stored by reference, and the getters return those same
 * objects.
 */
package com.ixtavio.feed.api.params;

import android.text.TextUtils;

import com.ixtavio.ca.core.api.params.Correlation;
import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Arrays;
import java.util.Map;

/**
 * 广告请求对象.
 *
 */
public class AdRequest extends BaseRequest {

    /**
     * 广告ID集合.
     */
    public final String[] adUids;

    /**
     * 广告位索引.
     */
    public final int[] posIndexes;

    /**
     * 广告位ID.
     */
    public final String[] posIds;

    /**
     * 模块id.
     */
    public final String moduleId;

    /**
     * 超时时间.
     */
    public final long timeout;

    /**
     * 渠道.
     */
    public final String channel;

    /**
     * 厂商标识.
     */
    public final String systemId;

    /**
     * 广告位场景ID.
     */
    public final int scenesId;

    /**
     * 来源.
     */
    public final String source;

    /**
     * 父模块标识.
     */
    public final String parModuleId;

    /**
     * 是否下拉.
     */
    public final boolean isDown;

    /**
     * 下拉次数.
     */
    public final int downCycleCount;

    /**
     * 上拉次数.
     */
    public final int upCycleCount;

    /**
     * 广告ab标识.
     */
    public final String adAbTestSid;

    /**
     * 请求数量.
     */
    public final int requestCount;

    /**
     * 内容广告请求个数.
     */
    public final int requestContentAdCount;

    /**
     * sso id 默认值 “”.
     */
    public final String ssoid;

    /**
     * ouid状态，默认true.
     */
    public final boolean appOuidStatus;

    /**
     * 是否接受可选广告.
     */
    public final boolean acceptOptionAd;

    /**
     * 软文广告位ID.
     */
    public final String[] advertorialPosIds;

    /**
     * 透传的拓展信息.
     */
    public final Correlation correlation;

    /**
     * 意图标签ID
    */
    public final int[] queryIntentTagIds;

    /**
     * 媒体实验信息.
     */
    public final Map mediaExps;

    /**
     * 是否启用http请求(默认false).
     */
    public final boolean useHttp;

    /**
     * 是否在主线程回调，默认true.
     */
    public final boolean callbackOnMainThread;

    /**
     * 网页ua.
     */
    public final String webUA;

    /**
     * 是否支持天幕类广告，默认为 false.
     */
    public final boolean supportSkyFull;

    /**
     * 是否显示天幕标志，默认为 false.
     */
    public final boolean supportSkyFullSubScript;

    /**
     * super(builder) must run first, as Java requires; it sets the base fields. Each assignment
     * below copies a reference or a primitive, so an array such as posIds is shared with the
     * builder and with whoever passed it to the setter.
     */
    public AdRequest(Builder builder) {
        super(builder);
        adUids = builder.adUids;
        posIndexes = builder.posIndexes;
        posIds = builder.posIds;
        advertorialPosIds = builder.advertorialPosIds;
        timeout = builder.timeout;
        moduleId = builder.moduleId;
        channel = builder.channel;
        systemId = builder.systemId;
        scenesId = builder.scenesId;
        source = builder.source;
        parModuleId = builder.parModuleId;
        isDown = builder.isDown;
        downCycleCount = builder.downCycleCount;
        upCycleCount = builder.upCycleCount;
        adAbTestSid = builder.adAbTestSid;
        appOuidStatus = builder.appOuidStatus;
        acceptOptionAd = builder.acceptOptionAd;
        requestCount = builder.requestCount;
        requestContentAdCount = builder.requestContentAdCount;
        ssoid = builder.ssoid;
        correlation = builder.correlation;
        queryIntentTagIds = builder.queryIntentTagIds;
        mediaExps = builder.mediaExps;
        useHttp = builder.useHttp;
        callbackOnMainThread = builder.callbackOnMainThread;
        webUA = builder.webUA;
        supportSkyFull = builder.supportSkyFull;
        supportSkyFullSubScript = builder.supportSkyFullSubScript;
    }

    /**
     * Arrays go through Arrays.toString so that their contents are printed, and a null array
     * prints as "null". correlation and mediaExps rely on their own toString.
     */
    @Override
    public String toString() {
        return "AdRequest{adUids=" + Arrays.toString(adUids) + ", posIndexes=" + Arrays.toString(posIndexes) + ", posIds=" + Arrays.toString(posIds) + ", advertorialPosIds=" + Arrays.toString(advertorialPosIds) + ", timeout=" + timeout + ", moduleId='" + moduleId + '\'' + ", channel='" + channel + '\'' + ", systemId='" + systemId + '\'' + ", source='" + source + '\'' + ", parModuleId='" + parModuleId + '\'' + ", scenesId=" + scenesId + ", isDown=" + isDown + ", downCycleCount=" + downCycleCount + ", upCycleCount=" + upCycleCount + ", adAbTestSid='" + adAbTestSid + '\'' + ", appOuidStatus=" + appOuidStatus + ", acceptOptionAd=" + acceptOptionAd + ", requestCount=" + requestCount + ", requestContentAdCount=" + requestContentAdCount + ", ssoid='" + ssoid + '\'' + ", correlation=" + correlation + ", queryIntentTagIds=" + Arrays.toString(queryIntentTagIds) + ", mediaExps=" + mediaExps + ", useHttp=" + useHttp + ", callbackOnMainThread=" + callbackOnMainThread + ", webUA='" + webUA + '\'' + ", supportSkyFull=" + supportSkyFull + ", supportSkyFullSubScript=" + supportSkyFullSubScript +'}';
    }

    public String getAdAbTestSid() {
        return adAbTestSid;
    }

    /**
     * Returns the array held by this request, not a copy, so writes into it change what this
     * request reports.
     */
    public String[] getAdUids() {
        return adUids;
    }

    public String[] getAdvertorialPosIds() {
        return advertorialPosIds;
    }

    public String getChannel() {
        return channel;
    }

    public Correlation getCorrelation() {
        return correlation;
    }

    public int getDownCycleCount() {
        return downCycleCount;
    }

    /**
     * This is a raw Map: key and value types are not fixed here, so callers must cast entries
     * themselves.
     */
    public Map getMediaExps() {
        return mediaExps;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getParModuleId() {
        return parModuleId;
    }

    public String[] getPosIds() {
        return posIds;
    }

    public int[] getPosIndexes() {
        return posIndexes;
    }

    public int[] getQueryIntentTagIds() {
        return queryIntentTagIds;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getScenesId() {
        return scenesId;
    }

    public String getSource() {
        return source;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getSystemId() {
        return systemId;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getUpCycleCount() {
        return upCycleCount;
    }

    public String getWebUA() {
        return webUA;
    }

    public boolean isAcceptOptionAd() {
        return acceptOptionAd;
    }

    public boolean isAppOuidStatus() {
        return appOuidStatus;
    }

    public boolean isDown() {
        return isDown;
    }

    /**
     * Fields are public and mutable, and only some have setters here. The rest, including adUids,
     * channel, source, webUA, useHttp and the sky-full flags, are set by assigning the field
     * directly. Unset fields keep Java defaults: null, 0 or false.
     */
    public final static class Builder extends BaseRequest.Builder {
        public String[] adUids;
        public int[] posIndexes;
        public String[] posIds;
        /**
         * These fields have non-default starting values: timeout 5000, moduleId "0", an empty
         * ssoid, and true for both appOuidStatus and callbackOnMainThread. A request built without
         * touching them carries these values.
         */
        public long timeout = 5000;
        public String moduleId = "0";
        public String channel;
        public String systemId;
        public int scenesId;
        public String source;
        public String parModuleId;
        public String webUA;
        public boolean isDown;
        public int downCycleCount;
        public int upCycleCount;
        public String adAbTestSid;
        public boolean appOuidStatus = true;
        public boolean acceptOptionAd;
        public String ssoid = "";
        public int requestCount;
        public int requestContentAdCount;
        public Correlation correlation;
        public String[] advertorialPosIds;
        public int[] queryIntentTagIds;
        public Map mediaExps;
        public boolean useHttp = false;
        public boolean callbackOnMainThread = true;

        public boolean supportSkyFull = false;
        public boolean supportSkyFullSubScript = false;

        /**
         * Redeclares the base setter with a narrower return type so a chain can go on to
         * AdRequest-specific setters. The base version returns BaseRequest.Builder, which has no
         * setPosIds or setSystemId.
         */
        public Builder setAdViewFactory(AbsAdViewFactory adViewFactory) {
            super.setAdViewFactory(adViewFactory);
            return this;
        }

        /**
         * Works the same way for the varargs image-mode setter; the array passed in is stored as
         * is.
         */
        public Builder setSupportImageModes(int... supportImageModes) {
            super.setSupportImageModes(supportImageModes);
            return this;
        }

        /**
         * 设置ouid状态.
         * @param appOuidStatus 开关状态
         * @return
         */
        public Builder setAppOuidStatus(boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }

        /**
         * 设置透传的拓展信息.
         * @param correlation
         * @return
         */
        public Builder setCorrelation(Correlation correlation) {
            this.correlation = correlation;
            return this;
        }

        /**
         * 设置模块id.
         * @param moduleId
         * @return
         */
        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        /**
         * 设置广告位id的集合.
         * @param posIds
         * @return
         */
        public Builder setPosIds(String... posIds) {
            // The varargs array is kept as is. setPosIds() with no arguments stores an empty
            // array, setPosIds((String[]) null) stores null, and build() rejects both.
            this.posIds = posIds;
            return this;
        }

        /**
         * 设置广告位索引.
         * @param posIndexes
         * @return
         */
        public Builder setPosIndexes(int... posIndexes) {
            this.posIndexes = posIndexes;
            return this;
        }

        /**
         * 设置请求数量.
         * @param requestCount
         * @return
         */
        public Builder setRequestCount(int requestCount) {
            // No range check is made here; the default is 0 when this is never called.
            this.requestCount = requestCount;
            return this;
        }

        /**
         * 设置业务传递的scenesId.
         * @param scenesId
         * @return
         */
        public Builder setScenesId(int scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        /**
         * 设置厂商标识.
         * @param systemId
         * @return
         */
        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        /**
         * 设置超时时间.
         * @param timeout
         * @return
         */
        public Builder setTimeout(long timeout) {
            // Any value is accepted, including 0 or a negative number; the default is 5000.
            this.timeout = timeout;
            return this;
        }

        /**
         * Validation runs before the constructor, so an invalid builder never reaches BaseRequest
         * and no request id is generated for it.
         */
        public AdRequest build() {

            // Only the first entry is checked, and the order matters: null, then length, then
            // index, so posIds[0] is never read on a null or empty array. For example, {"", "a"}
            // throws while {"a", ""} passes.
            if (posIds == null || posIds.length == 0 || TextUtils.isEmpty(posIds[0])) {
                throw new IllegalArgumentException("posId is empty");
            }
            // TextUtils.isEmpty is true for null and for length 0, so both an unset and an empty
            // systemId throw.
            if (TextUtils.isEmpty(systemId)) {
                throw new IllegalArgumentException("systemId is empty");
            }

            return new AdRequest(this);
        }
    }
}
