/*
 * Plain data holders for an ad response. Every class carries @Keep, so code shrinking leaves it
 * and its members in place, which matters when fields are filled by name. Data holds a response
 * id, an imei, an expiry in seconds and a map from string keys to AdPosData. Each AdPosData holds
 * a template id, a position type and an array of AD. Each AD holds text, links, Mat materials,
 * Track reporting entries, optional Item sub-items and an untyped ext map, and Item repeats a
 * smaller set of AD's link, material and track fields. Setters and getters store and return the
 * same array and map references without copying them, and each toString prints arrays through
 * Arrays.toString so that their contents appear rather than identity hashes.
 */
package com.oplus.weather.ad.model;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.Map;

/**
 * 广告返回数据
 */
@Keep
public class AdVO {

    /**
     * Unlike the other holders, its fields are public, so callers can read or write them directly
     * as well as through the accessors.
     */
    @Keep
    public static class AdPosData {
        public String templateId;
        public int posType;
        /**
         * May be null; toString still works, since Arrays.toString(null) yields "null".
         */
        public AD[] ads;

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setPosType(int posType) {
            this.posType = posType;
        }

        public void setAds(AD[] ads) {
            this.ads = ads;
        }

        @Override
        public String toString() {
            return "AdPosData{" +
                    "ads=" + Arrays.toString(ads) +
                    ", templateId='" + templateId + '\'' +
                    ", posType=" + posType +
                    '}';
        }

        public AD[] getAds() {
            return ads;
        }

        public String getTemplateId() {
            return templateId;
        }

        public int getPosType() {
            return posType;
        }
    }

    @Keep
    public static class AD {
        /**
         * Every field here is private and changes only through its setter; none of the setters
         * checks its argument, so nulls and empty strings are stored as given.
         */
        private String id;//点位id
        private String typeCode;//类型code
        private String styleCode;//样式CODE
        private String title;//广告标题
        private String subTitle;//广告子标题
        private String targetUrl;//广告跳转链接
        private Mat[] mats;//素材地址
        private String btnText;//按钮文案
        private String dplUrl;//网页链接
        private String instantUrl;//快应链接
        private String videoUrl;//视频链接
        /**
         * Stays 0 when never set; this class gives the number no unit.
         */
        private int videoDuration;//视频素材时长
        private String pkg;//app包名
        private String appSize;//app大小
        private Track[] tracks;//事件上报地址
        private String traceId;//上报使用
        private String channel;//渠道
        private String extId;//第三方渠道id
        /**
         * Stays 0 when never set, so a missing value cannot be told apart from an explicit 0.
         */
        private int bizType;//业务类型
        private String showFlag;//广告标识
        private Item[] subItem;//子item
        /**
         * A raw Map with no type parameters: keys and values come out as Object and need casts,
         * and nothing here checks their types.
         */
        private Map ext;//扩展信息

        public void setId(String id) {
            this.id = id;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setStyleCode(String styleCode) {
            this.styleCode = styleCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        /**
         * Keeps the caller's array itself, so later writes to that array by the caller show up in
         * this AD.
         */
        public void setMats(Mat[] mats) {
            this.mats = mats;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setDplUrl(String dplUrl) {
            this.dplUrl = dplUrl;
        }

        public void setInstantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setAppSize(String appSize) {
            this.appSize = appSize;
        }

        public void setTracks(Track[] tracks) {
            this.tracks = tracks;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setExtId(String extId) {
            this.extId = extId;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        public void setSubItem(Item[] subItem) {
            this.subItem = subItem;
        }

        public void setExt(Map ext) {
            this.ext = ext;
        }

        @Override
        public String toString() {
            // Prints every field. Nested Mat, Track and Item arrays go through their own toString
            // via Arrays.toString, while ext uses the map's own toString, so one call can produce
            // a long string.
            return "AD{" +
                    "id='" + id + '\'' +
                    ", typeCode='" + typeCode + '\'' +
                    ", styleCode='" + styleCode + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", targetUrl='" + targetUrl + '\'' +
                    ", mats=" + Arrays.toString(mats) +
                    ", btnText='" + btnText + '\'' +
                    ", dplUrl='" + dplUrl + '\'' +
                    ", instantUrl='" + instantUrl + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", videoDuration=" + videoDuration +
                    ", pkg='" + pkg + '\'' +
                    ", appSize='" + appSize + '\'' +
                    ", tracks=" + Arrays.toString(tracks) +
                    ", traceId='" + traceId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", extId='" + extId + '\'' +
                    ", bizType=" + bizType +
                    ", showFlag='" + showFlag + '\'' +
                    ", subItem=" + Arrays.toString(subItem) +
                    ", ext=" + ext +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getStyleCode() {
            return styleCode;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        /**
         * Returns the internal array, not a copy; writing into it changes this AD.
         */
        public Mat[] getMats() {
            return mats;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getDplUrl() {
            return dplUrl;
        }

        public String getInstantUrl() {
            return instantUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public String getPkg() {
            return pkg;
        }

        public String getAppSize() {
            return appSize;
        }

        public Track[] getTracks() {
            return tracks;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getChannel() {
            return channel;
        }

        public String getExtId() {
            return extId;
        }

        public int getBizType() {
            return bizType;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public Item[] getSubItem() {
            // Null when no sub-items were set; callers should check before looping.
            return subItem;
        }

        public Map getExt() {
            return ext;
        }
    }

    @Keep
    public static class Mat {
        /**
         * A material entry used both by AD and by Item.
         */
        private String url;//地址
        /**
         * Held only as text; nothing in this class compares it with any downloaded data.
         */
        private String md5;
        /**
         * A long, so sizes above Integer.MAX_VALUE still fit; 0 when unset.
         */
        private long size;//素材大小


        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSize(long size) {
            this.size = size;
        }

        @Override
        public String toString() {
            return "Mat{" +
                    "url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", size=" + size +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public long getSize() {
            return size;
        }
    }

    @Keep
    public static class Track {
        /**
         * An int code that selects which event the urls belong to; 0 when unset.
         */
        private int event;//事件
        private String[] urls;//上报地址

        public void setEvent(int event) {
            this.event = event;
        }

        /**
         * An AD or Item can hold several Track entries, and each one can carry several urls.
         */
        public void setUrls(String[] urls) {
            this.urls = urls;
        }

        @Override
        public String toString() {
            return "Track{" +
                    "event=" + event +
                    ", urls=" + Arrays.toString(urls) +
                    '}';
        }

        public int getEvent() {
            return event;
        }

        public String[] getUrls() {
            return urls;
        }
    }

    @Keep
    public static class Data {
        /**
         * Data is a separate holder; it reaches ads only through posMap, so reading an AD means
         * going from the key to AdPosData to its ads array.
         */
        private String id;
        private String imei;
        /**
         * Stored as an int count of seconds; 0 when unset, and this class does no expiry check of
         * its own.
         */
        private int expireSeconds;
        /**
         * Keys are strings; a missing key makes getPosMap().get return null, as does a null map
         * only after its own null check.
         */
        private Map<String, AdPosData> posMap;

        public void setId(String id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setExpireSeconds(int expireSeconds) {
            this.expireSeconds = expireSeconds;
        }

        public void setPosMap(Map<String, AdPosData> posMap) {
            this.posMap = posMap;
        }

        @Override
        public String toString() {
            // posMap prints through Map.toString, which calls AdPosData.toString for each value,
            // and that call goes on to AD.toString for every ad in the array.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", imei='" + imei + '\'' +
                    ", expireSeconds=" + expireSeconds +
                    ", posMap=" + posMap +
                    '}';
        }

        public int getExpireSeconds() {
            return expireSeconds;
        }

        public String getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public Map<String, AdPosData> getPosMap() {
            return posMap;
        }
    }

    /**
     * A sub-entry of an AD: it has its own title, links, materials and tracking, but no id, codes,
     * video or package fields.
     */
    @Keep
    public static class Item {
        /**
         * An int type code for the sub-item; 0 when unset.
         */
        private int itemType;//子item类型
        private String title;//广告标题
        private String subTitle;//广告子标题
        private String targetUrl;//广告跳转链接
        private String instantUrl;//快应链接
        private String dplUrl;//网页链接
        private Mat[] mats;//素材地址
        private Track[] tracks;//事件上报地址

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setInstantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
        }

        public void setDplUrl(String dplUrl) {
            this.dplUrl = dplUrl;
        }

        public void setMats(Mat[] mats) {
            this.mats = mats;
        }

        public void setTracks(Track[] tracks) {
            this.tracks = tracks;
        }

        @Override
        public String toString() {
            // Same format as AD.toString, with the Mat and Track arrays expanded through
            // Arrays.toString.
            return "Item{" +
                    "itemType=" + itemType +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", targetUrl='" + targetUrl + '\'' +
                    ", instantUrl='" + instantUrl + '\'' +
                    ", dplUrl='" + dplUrl + '\'' +
                    ", mats=" + Arrays.toString(mats) +
                    ", tracks=" + Arrays.toString(tracks) +
                    '}';
        }

        public int getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getInstantUrl() {
            return instantUrl;
        }

        public String getDplUrl() {
            return dplUrl;
        }

        /**
         * Returns the internal array, as AD.getMats does.
         */
        public Mat[] getMats() {
            return mats;
        }

        public Track[] getTracks() {
            return tracks;
        }
    }

}
