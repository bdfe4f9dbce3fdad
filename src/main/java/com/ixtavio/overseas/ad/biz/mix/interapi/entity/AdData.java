/*
 * Holds one ad returned by the ad server: display text, landing and download URLs, package and
 * store data, video fields, bid fields and per-event tracking URLs, all filled through setters and
 * read through the IAdData and IAdEntity getters. Before use, isAdValid checks the expiry time and
 * then the fields that the type code requires. getEventUrlList turns the stored tracks into the
 * URL list for one event. The click, exposure and report methods pass this object, with a Context,
 * to AdClickHandler and MixReportUtils. The request id is fixed when the object is created.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.entity.MatData;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdClickHandler;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdDataUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdData implements IAdData, IAdEntity {

    private int admSource;
    private long ecpm;
    private String adm;
    private String bidPlacementId;
    private String adMarkup;
    private String templateId;
    /**
     * Returned by getMats as this same array, so changes to it by a caller show up in this object.
     */
    private MatData[] mats;
    /**
     * Only getEventUrlList reads these entries; a null or empty array there yields null instead of
     * a list.
     */
    private TrackData[] tracks;

    public void setAdm(String adm) {
        this.adm = adm;
    }

    @Override
    public String getAdSource() {
        // The same constant is returned for every instance, whatever admSource holds.
        return "adServer";
    }

    @Override
    public String getAdm() {
        return adm;
    }

    public void setAdmSource(int admSource) {
        this.admSource = admSource;
    }

    @Override
    public int getAdmSource() {
        return admSource;
    }

    public void setEcpm(long ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public long getEcpm() {
        return ecpm;
    }

    @Override
    public int getCreative() {
        // The creative value is derived on each call from styleCode, so it follows any later
        // setStyleCode; a null styleCode is passed on unchanged.
        return AdDataUtils.parseCreative(getStyleCode());
    }

    private static final String TAG = "AdData";

    private String posId;
    private String id;
    private String typeCode;
    private String styleCode;
    private String pkg;
    private int storeType;
    private String targetUrl;
    private String title;
    private String btnText;
    private String subTitle;
    private String dplUrl;
    private String edlUrl;
    private String instantUrl;
    private String videoUrl;
    private int videoDuration;
    private int appSize;
    private String traceId;
    private String channel;
    private String extId;
    private int bizType;
    private long showFlag;
    private String adDesc;
    private String moreBtnText;
    private String adText;
    private Object ext;
    private MatData adLogo;
    private String mixPlacementId;
    private String chainId;
    private long expireMilliSeconds;// 广告的过期时间
    /**
     * Generated once per instance during construction and final, so getReqId and toString report
     * the same id for the whole life of this ad.
     */
    private final String reqId = AdCmnUtils.INSTANCE.getUUID();
    private boolean isCacheVideo;
    private int downloadStyle;//按钮文案样式
    private String installedText;//已安装按钮文案
    private long costTime;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDplUrl(String dplUrl) {
        this.dplUrl = dplUrl;
    }

    public void setEdlUrl(String edlUrl) {
        this.edlUrl = edlUrl;
    }

    public void setInstantUrl(String instantUrl) {
        this.instantUrl = instantUrl;
    }

    public void setVideoUrl(String videoUrl) {
        // Non-empty URLs are stored in encoded form, so getVideoUrl and toString return the
        // encoded URL; null or empty input is stored as given, which makes isVideo return false.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = CmnUtils.encodeUrl(videoUrl);
        } else this.videoUrl = videoUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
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

    /**
     * 设置广告标识
     */
    public void setShowFlag(long showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * 设置广告描述
     */
    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    /**
     * 设置 告知标识
     */
    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public void setAdLogo(MatData adLogo) {
        this.adLogo = adLogo;
    }

    /**
     * Writes mixPlacementId, which getPlacementId reads back; bidPlacementId is a separate field
     * with its own setter.
     */
    public void setPlacementId(String mixPlacementId) {
        this.mixPlacementId = mixPlacementId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public String getStyleCode() {
        return styleCode;
    }

    @Override
    public String getPkg() {
        return pkg;
    }

    @Override
    public int getStoreType() {
        return storeType;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBtnText() {
        return btnText;
    }

    /**
     * Get subtitle
     */
    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getDplUrl() {
        return dplUrl;
    }

    @Override
    public String getEdlUrl() {
        return edlUrl;
    }

    @Override
    public String getInstantUrl() {
        return instantUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public int getAppSize() {
        return appSize;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getExtId() {
        return extId;
    }

    @Override
    public int getBizType() {
        return bizType;
    }

    @Override
    public long getShowFlag() {
        return showFlag;
    }

    /**
     * Get ad description
     */
    @Override
    public String getAdDesc() {
        return adDesc;
    }

    /**
     * Gets the natural language of the ad view details button
     */
    @Override
    public String getMoreBtnText() {
        return moreBtnText;
    }

    @Override
    public String getAdText() {
        // default text is 'AD'
        if (TextUtils.isEmpty(adText)) {
            return "AD";
        } else {
            return adText;
        }
    }

    /**
     * Get advertiser, subtitle information
     */
    @Override
    public String getAdvertiser() {
        // subtitle if present, otherwise empty
        if (TextUtils.isEmpty(subTitle)) {
            return "";
        } else {
            return subTitle;
        }
    }

    @Override
    public Object getExt() {
        return ext;
    }

    @Override
    public MatData getAdLogo() {
        return adLogo;
    }

    @Override
    public String getPlacementId() {
        return mixPlacementId;
    }

    @Override
    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public String toString() {
        // Lists every field, with mats and tracks expanded element by element; the isAdValid log
        // lines print this whole string.
        return "AdData{" +
                "reqId='" + reqId + '\'' +
                ", posId='" + posId + '\'' +
                ", id='" + id + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", styleCode='" + styleCode + '\'' +
                ", pkg='" + pkg + '\'' +
                ", storeType=" + storeType +
                ", targetUrl='" + targetUrl + '\'' +
                ", title='" + title + '\'' +
                ", btnText='" + btnText + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", dplUrl='" + dplUrl + '\'' +
                ", edlUrl='" + edlUrl + '\'' +
                ", instantUrl='" + instantUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoDuration=" + videoDuration +
                ", appSize=" + appSize +
                ", traceId='" + traceId + '\'' +
                ", channel='" + channel + '\'' +
                ", extId='" + extId + '\'' +
                ", bizType=" + bizType +
                ", showFlag=" + showFlag +
                ", adDesc='" + adDesc + '\'' +
                ", moreBtnText='" + moreBtnText + '\'' +
                ", adText='" + adText + '\'' +
                ", ext=" + ext +
                ", adLogo=" + adLogo +
                ", mixPlacementId='" + mixPlacementId + '\'' +
                ", chainId='" + chainId + '\'' +
                ", expireMilliSeconds=" + expireMilliSeconds +
                ", isCacheVideo=" + isCacheVideo +
                ", downloadStyle=" + downloadStyle +
                ", installedText='" + installedText + '\'' +
                ", costTime=" + costTime +
                ", admSource=" + admSource +
                ", ecpm=" + ecpm +
                ", adm='" + adm + '\'' +
                ", bidPlacementId='" + bidPlacementId + '\'' +
                ", adMarkup='" + adMarkup + '\'' +
                ", templateId='" + templateId + '\'' +
                ", mats=" + Arrays.toString(mats) +
                ", tracks=" + Arrays.toString(tracks) +
                '}';
    }

    /**
     * 判断 ad 是否过期
     */
    public boolean isAdExpired() {
        AdLogUtils.d(TAG, "System.currentTimeMillis()" + ">>" + System.currentTimeMillis() + ", expireMilliSeconds" + ">>" + expireMilliSeconds);
        // expireMilliSeconds is an absolute epoch time in milliseconds, and the ad is expired only
        // once the current time passes it. Example: with an expiry of 1000, a current time of 1000
        // gives 0 > 0, which is false, so the ad is not expired; 1001 gives true. If the expiry
        // was never set it stays 0, so any current time counts as expired.
        return System.currentTimeMillis() - expireMilliSeconds > 0;
    }

    /**
     * Make sure that the advertising material is valid. If it is valid, return true, otherwise return false
     */
    @Override
    public boolean isAdValid() {

        AdLogUtils.d(TAG, "isAdValid typeCode=" + typeCode
                + ",pkg=" + pkg
                + ",storeType=" + storeType
                + ",edlUrl=" + edlUrl
                + ",targetUrl=" + targetUrl);

        //判断广告是否过期
        if (isAdExpired()) {
            // Checks the log switch first, so the full toString string is built only when ad
            // logging is on.
            if (AdLogUtils.isAdLogOpen()) {
                AdLogUtils.i(TAG, " isAdValid: false   ==>  ad is  isAdExpired!!!!!!  adData:" + this);
            }
            return false;
        }

        // Type "2" needs a package name. With storeType 2 it also needs edlUrl; any other store
        // type passes on the package alone.
        if ("2".equals(typeCode)) {
            if (TextUtils.isEmpty(pkg)) {
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.i(TAG, " isAdValid: false   ==>   pkg is empty !!!!!!  adData:" + this);
                }
                return false;
            }
            //如果storetype 是2:check edl url
            if (2 == storeType && TextUtils.isEmpty(edlUrl)) {
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.i(TAG, " isAdValid: false   ==>   !!!!!!  adData:" + this);
                }
                return false;
            }
            return true;
        } else if ("1".equals(typeCode)) {
            // Type "1" needs only a target URL.
            if (TextUtils.isEmpty(targetUrl)) {
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.i(TAG, " isAdValid: false   ==>   targetUrl is empty !!!!!!  adData:" + this);
                }
                return false;
            }
            return true;
        } else if ("3".equals(typeCode)) {
            // Type "3" needs both URLs; if either one is empty, the ad fails.
            if (TextUtils.isEmpty(dplUrl) || TextUtils.isEmpty(targetUrl)) {
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.i(TAG, " isAdValid: false   ==>   dplUrl and targetUrl is empty !!!!!!  adData:" + this);
                }
                return false;
            }
            return true;
        }

        // Any other type code, null included, makes the ad invalid, because each equals call is
        // made on the literal and a null typeCode simply matches none of them.
        return false;
    }

    @Override
    public boolean isVideo() {
        // An ad counts as video only when it has a non-empty URL and styleCode is exactly "4"; a
        // video URL with any other style returns false.
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        } else if ("4".equals(styleCode)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCacheVideo() {
        return isCacheVideo;
    }

    public void setCacheVideo(boolean isCacheVideo) {
        this.isCacheVideo = isCacheVideo;
    }

    @Override
    public int getDownloadStyle() {
        return downloadStyle;
    }

    public void setDownloadStyle(int downloadStyle) {
        this.downloadStyle = downloadStyle;
    }

    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    /**
     * 广告形态
     */
    @Override
    public int getUiType() {
        // Type codes "1" and "3" map straight to 1 and 3. Any other code falls back to storeType.
        // Example: typeCode "2" with storeType 2 gives 1, and with storeType 0 it gives 2; a null
        // typeCode follows the same fallback.
        int uiType;
        if ("1".equals(typeCode)) {
            uiType = 1;
        } else if ("3".equals(typeCode)) {
            uiType = 3;
        } else {
            // other type codes depend on the store type
            if (storeType == 2) {
                uiType = 1;
            } else {
                uiType = 2;
            }
        }
        return uiType;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    @Override
    public long getCostTime() {
        return costTime;
    }

    public void setExpireMilliSeconds(long expireMilliSeconds) {
        this.expireMilliSeconds = expireMilliSeconds;
    }

    public TrackData[] getTracks() {
        return tracks;
    }

    public void setTracks(TrackData[] tracks) {
        this.tracks = tracks;
    }

    /**
     * 根据事件类型获取上报地址列表
     */
    @Override
    public List<String> getEventUrlList(int eventType) {

        // Returns null rather than an empty list when there are no tracks, so callers must check
        // for null. With tracks present, the result is a list that may still be empty.
        if(tracks == null || tracks.length == 0) {
            return null;
        }

        List<String> list = new ArrayList<>();
        // If an exception is thrown during the loop, for example from a null element in tracks, it
        // is logged and the URLs collected up to that point are still returned.
        try {

            for (TrackData trackData : tracks) {
                // Every track whose event equals eventType adds to the result in array order, so
                // two matching tracks are merged into one list. Duplicate URLs are kept, and only
                // null or empty ones are skipped.
                if(trackData.getEvent() == eventType) {
                    if(trackData.getUrls() != null && trackData.getUrls().length > 0) {
                        for(String url : trackData.getUrls()) {
                            if(!TextUtils.isEmpty(url)) {
                                list.add(url);
                            }
                        }


                    }
                }
            }

        } catch (Exception e) {
            AdLogUtils.w(TAG, "getEventUrlList ====>", e);
        }

        return list;
    }

    @Override
    public void onClickArea(String areaId) {
        // Takes the application Context from the AppManager singleton instead of a parameter, then
        // hands the area id and this ad to AdClickHandler.
        Context context = AppManager.Companion.getInstance().getContext();
        AdClickHandler.handleClick(context, areaId, this);
    }

    @Override
    public void onExpose() {
        // Records the same exposure event as reportExpose; the only difference is that this method
        // uses the application Context instead of one from the caller.
        Context context = AppManager.Companion.getInstance().getContext();
        MixReportUtils.recordAdExpEvent(context, this);
    }

    @Override
    public void destroy() {
        // Only writes a log line; the object holds nothing else to release here.
        AdLogUtils.d(TAG, "destroy()");
    }

    @Override
    public int hashCode() {
        // Uses Object's identity hash and equals is not overridden, so two instances with equal
        // fields still count as different keys in hash collections.
        return super.hashCode();
    }

    @Override
    public void reportClickArea(Context context, String areaId, String videoPos) {
        // areaId and videoPos are passed through unchanged, with the fixed arguments "1" and null
        // placed between them.
        MixReportUtils.reportClickArea(context, areaId, videoPos, "1", null, this);
    }

    @Override
    public void reportExpose(Context context) {
        MixReportUtils.recordAdExpEvent(context, this);
    }

    @Override
    public void reportClose(Context context) {
        MixReportUtils.reportClose(context, this);
    }

    @Override
    public void reportInstall(Context context) {
        MixReportUtils.reportInstall(context, this);
    }

    @Override
    public void reportDownload(Context context, String url, boolean isSuccess, boolean isStartDown) {
        // The success flag is sent as the string "1" when true and "-3" when false.
        MixReportUtils.reportDownload(context, url, isSuccess ? "1" : "-3", isStartDown, this);
    }

    @Override
    public MatData[] getMats() {
        return mats;
    }

    public void setMats(MatData[] mats) {
        this.mats = mats;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String getAdMarkup() {
        return adMarkup;
    }

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    @Override
    public String getBidPlacementId() {
        return bidPlacementId;
    }

    public void setBidPlacementId(String bidPlacementId) {
        this.bidPlacementId = bidPlacementId;
    }
}
