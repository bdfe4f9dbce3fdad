/*
 * Parameters for one mixed-ad request, assembled through the nested Builder. The chainable setters
 * group related values, such as platform identifiers, package info and location. build checks that
 * channel and systemId are non-empty. The constructor then reads every builder field through
 * static getters into public final fields. Utils2.buildRequestBody turns these fields into the
 * JSON request body.
 */
package com.ixtavio.cmn.biz.mixad.api;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.biz.mixad.util.Constants2;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * desc: 请求聚合广吿参数
 */
public class MixAdRequest {
    public final String ssoId;        //用户唯一标示号
    public final String channel;    //渠道码
    public final String systemId;    //系统ID
    public final int scenesId;      //场景ID
    public final int versionCode;
    /**
     * Defaults to Constants2.DEFAULT_LOCATION when setLocation is never called.
     */
    public final double lat;        //纬度
    public final double lon;        //经度
    public final String appId;
    /**
     * Defaults to true unless setAppOuidStatus(false) is called.
     */
    public final boolean appOuidStatus;
    public final String pkgName;
    public final int pkgVerCode;
    public final String pkgVerName;
    public final String moduleId;
    public final String parModuleId;
    public final String enterId;
    /**
     * Holds the array given to setPosId, stored without copying. It is null if setPosId was never
     * called.
     */
    public final String posId[];
    public final String posSize;
    public final JSONObject extJSONObject;//扩展参数
    public final String instantVersion;    //即装业务版本号
    public final String requestUrl;

    /**
     * Reads every value through Builder's static getters. Calling this constructor directly skips
     * the channel and systemId check done in build.
     */
    public MixAdRequest(Builder builder) {
        ssoId = Builder.getSsoId(builder);
        channel = Builder.getChannel(builder);
        systemId = Builder.getSystemId(builder);
        lat = Builder.getLat(builder);
        lon = Builder.getLon(builder);
        moduleId = Builder.getModuleId(builder);
        enterId = Builder.getEnterId(builder);
        scenesId = Builder.getScenesId(builder);
        versionCode = Builder.getVersionCode(builder);
        appId = Builder.getAppId(builder);
        extJSONObject = Builder.getExtJSONObject(builder);
        pkgName = Builder.getPkgName(builder);
        pkgVerCode = Builder.getPkgVerCode(builder);
        pkgVerName = Builder.getPkgVerName(builder);
        posId = Builder.getPosId(builder);
        instantVersion = Builder.getInstantVersion(builder);
        parModuleId = Builder.getParModuleId(builder);
        posSize = Builder.getPosSize(builder);
        appOuidStatus = Builder.getAppOuidStatus(builder);
        requestUrl = Builder.getRequestUrl(builder);
    }

    public static class Builder {
        private String ssoId;        //用户唯一标示号
        private String channel;    //渠道码
        private String systemId;    //系统ID
        /**
         * scenesId and versionCode stay 0 unless setPlatform is called.
         */
        private int scenesId;      //场景ID
        private int versionCode;
        /**
         * 500.0 lies outside both coordinate ranges checked by Utils2, so an unset location leaves
         * lat and lon out of the request header.
         */
        private double lat = Constants2.DEFAULT_LOCATION;        //纬度
        private double lon = Constants2.DEFAULT_LOCATION;        //经度
        private String appId;
        private boolean appOuidStatus = true;
        private String pkgName;
        private int pkgVerCode;
        private String pkgVerName;
        private String moduleId;
        private String parModuleId;
        private String enterId;
        private String posId[];
        private String posSize;
        private JSONObject extJSONObject;//扩展参数
        private String instantVersion;    //即装业务版本号
        private String requestUrl;

        public Builder() {
        }

        /**
         * Sets eight values at once, including channel and systemId, which build requires, so it
         * must be called before build. versionCode is sent as the header's vn string, not as the
         * package version.
         */
        public Builder setPlatform(String moduleId, String parModuleId, String
                enterId,
                                   String ssoId, String channel, String systemId,
                                   int scenesId, int versionCode) {
            this.moduleId = moduleId;
            this.parModuleId = parModuleId;
            this.enterId = enterId;
            this.ssoId = ssoId;
            this.channel = channel;
            this.systemId = systemId;
            this.scenesId = scenesId;
            this.versionCode = versionCode;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppOuidStatus(boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }

        /**
         * pkgVerCode and pkgVerName are sent as the header keys versionCode and versionName, and
         * pkgName as pkgName.
         */
        public Builder setPkg(String pkgName, int pkgVerCode, String pkgVerName) {
            this.pkgName = pkgName;
            this.pkgVerCode = pkgVerCode;
            this.pkgVerName = pkgVerName;
            return this;
        }

        /**
         * Varargs: setPosId("a", "b") stores a two-element array, and a call with no arguments
         * stores an empty array. Utils2 sends the array as the posIds JSON array.
         */
        public Builder setPosId(String... posId) {
            this.posId = posId;
            return this;
        }

        public Builder setPosSize(String posSize) {
            this.posSize = posSize;
            return this;
        }

        /**
         * No range check is made here. Out-of-range values are kept, and buildRequestBody simply
         * leaves them out of the header.
         */
        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        /**
         * Sent unchanged as the ext entry of the request's data object.
         */
        public Builder setExtJSONObject(JSONObject extJSONObject) {
            this.extJSONObject = extJSONObject;
            return this;
        }

        public Builder setInstantVersion(String instantVersion) {
            this.instantVersion = instantVersion;
            return this;
        }

        public Builder setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        /**
         * Throws NullPointerException when channel or systemId is null or empty; for example,
         * channel "" fails. Every other field may stay null or zero.
         */
        public MixAdRequest build() {
            if (StringTool.isNullOrEmpty(channel) || StringTool.isNullOrEmpty(systemId)) {
                throw new NullPointerException("channel or systemId is null.");
            }
            return new MixAdRequest(this);
        }

        /**
         * Static accessors that let the MixAdRequest constructor read the private builder fields.
         * Each one returns its field unchanged.
         */
        public static String getSsoId(Builder builder) {
            return builder.ssoId;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getSystemId(Builder builder) {
            return builder.systemId;
        }

        public static double getLat(Builder builder) {
            return builder.lat;
        }

        public static double getLon(Builder builder) {
            return builder.lon;
        }

        public static String getModuleId(Builder builder) {
            return builder.moduleId;
        }

        public static String getEnterId(Builder builder) {
            return builder.enterId;
        }

        public static int getScenesId(Builder builder) {
            return builder.scenesId;
        }

        public static int getVersionCode(Builder builder) {
            return builder.versionCode;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static JSONObject getExtJSONObject(Builder builder) {
            return builder.extJSONObject;
        }

        public static String getPkgName(Builder builder) {
            return builder.pkgName;
        }

        public static int getPkgVerCode(Builder builder) {
            return builder.pkgVerCode;
        }

        public static String getPkgVerName(Builder builder) {
            return builder.pkgVerName;
        }

        public static String[] getPosId(Builder builder) {
            return builder.posId;
        }

        public static String getInstantVersion(Builder builder) {
            return builder.instantVersion;
        }

        public static String getParModuleId(Builder builder) {
            return builder.parModuleId;
        }

        public static String getPosSize(Builder builder) {
            return builder.posSize;
        }

        public static boolean getAppOuidStatus(Builder builder) {
            return builder.appOuidStatus;
        }

        public static String getRequestUrl(Builder builder) {
            return builder.requestUrl;
        }
    }

    /**
     * posId is printed with Arrays.toString, for example [a, b], and wrapped in quotes like the
     * string fields.
     */
    @Override
    public String toString() {
        return "MixAdRequest{" +
                "appId='" + appId + '\'' +
                ", posId='" + Arrays.toString(posId) + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", pkgVerCode=" + pkgVerCode +
                ", pkgVerName='" + pkgVerName + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", enterId='" + enterId + '\'' +
                ", ssoId='" + ssoId + '\'' +
                ", channel='" + channel + '\'' +
                ", systemId='" + systemId + '\'' +
                ", scenesId=" + scenesId +
                ", versionCode=" + versionCode +
                ", lat=" + lat +
                ", lon=" + lon +
                ", extJSONObject=" + extJSONObject +
                ", instantVersion='" + instantVersion + '\'' +
                ", parModuleId='" + parModuleId + '\'' +
                ", posSize='" + posSize + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                '}';
    }
}
