/*
 * Flattens one PosIdInfo proto message from the strategy response into plain fields for an ad
 * position. Each optional proto field falls back to its PosIdInfo default, or to "" for strings;
 * the two request timing fields fall back when not positive. userProtectionPeriod is converted
 * from days to milliseconds, and frequencyType to a 0 to 3 code. Channel placements become a set
 * of ChannelPosInfoData deduplicated by placement id, and an auto display page is built from
 * optional location and size parts. isValid compares the current time with invalidTime read as
 * seconds; a null message leaves every field at its Java default.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayAdSize;
import com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;
import com.ixtavio.overseas.ad.biz.strategy.proto.DisplayLocation;
import com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告位信息
 */
public class PosIdInfoData {

    public String mediaPosFlag;

    public String adPosId;

    public String strategyId;

    /**
     * Null, not empty, when the message has no non-null placements; it is created lazily on the
     * first one, so readers must check for null. Iteration order of the set need not follow the
     * proto list order.
     */
    public Set<ChannelPosInfoData> channelPosInfoDataList;

    public String transparent;

    /**
     * Seconds, as isValid multiplies it by 1000 before comparing with currentTimeMillis.
     */
    public long invalidTime;

    public int adCacheNum;

    public boolean fbBidSwitch;

    public boolean videoSwitch;

    public String selfPosId;

    /**
     * Zero or negative values from the message are replaced by the PosIdInfo default, and the same
     * holds for realRequestPollingTime.
     */
    public int realRequestTimeout;

    public int realRequestPollingTime;

    public boolean selfSwitch;

    public String expIds;

    public int sttype;

    /** 是否显示角标*/
    public long isShowCornerMark;

    /** 免广接入时长，由天换算为ms*/
    public long userProtectionPeriod;

    /** 单位频次周期内的最大广告展现次数*/
    public int adFrequency;

    /** 广告频控周期，0:不设限；1:按小时 2:按天 3:按月*/
    public int frequencyType;

    /** 是否展示安装按钮*/
    public int isShowInstallButton;

    /** 广告竞价优先级*/
    public int adBidPriority;

    /** 广告缓存策略*/
    public int cacheStrategyType;

    /** 广告曝光上报方式*/
    public int exposeSwitch;

    /** 可见面积百分比，范围【0，100】*/
    public int exposeAreaPercent;

    /** 曝光持续时长*/
    public int exposeDuration;

    /**
     * Null when the message carries no auto display page.
     */
    public AutoDisplayAdPageData autoDisplayPage;

    public PosIdInfoData(PosIdInfo posIdInfo) {
        if (posIdInfo != null) {
            this.mediaPosFlag = (posIdInfo.mediaPosFlag == null) ? "" : posIdInfo.mediaPosFlag;
            this.adPosId = (posIdInfo.adPosId == null) ? "" : posIdInfo.adPosId;
            this.strategyId = (posIdInfo.strategyId == null) ? "" : posIdInfo.strategyId;

            List<ChannelPlacement> channelPlacements = posIdInfo.channelPlacementList;
            if (channelPlacements != null && channelPlacements.size() > 0) {
                // Null entries are skipped; a placement whose id equals one already in the set is
                // dropped, since HashSet.add keeps the existing element.
                for (int i = 0; i < channelPlacements.size(); ++i) {
                    ChannelPlacement channelPlacement = channelPlacements.get(i);
                    if (null != channelPlacement) {
                        if (channelPosInfoDataList == null) {
                            channelPosInfoDataList = new HashSet<ChannelPosInfoData>();
                        }
                        ChannelPosInfoData channelPosInfoData = new ChannelPosInfoData(channelPlacement);
                        channelPosInfoDataList.add(channelPosInfoData);
                    }
                }
            }

            this.transparent = (posIdInfo.transparent == null) ? "" : posIdInfo.transparent;
            this.invalidTime = (posIdInfo.invalidTime == null) ? PosIdInfo.DEFAULT_INVALIDTIME : posIdInfo.invalidTime;
            this.adCacheNum = (posIdInfo.adCacheNums == null) ? PosIdInfo.DEFAULT_ADCACHENUMS : posIdInfo.adCacheNums;
            this.fbBidSwitch = (posIdInfo.fbBidSwitch == null) ? PosIdInfo.DEFAULT_FBBIDSWITCH : posIdInfo.fbBidSwitch;
            this.videoSwitch = (posIdInfo.videoSwitch == null) ? PosIdInfo.DEFAULT_VIDEOSWITCH : posIdInfo.videoSwitch;
            this.selfPosId = (posIdInfo.selfPosId == null) ? "" : posIdInfo.selfPosId;
            // Example: real_request_time_out of 0 or -1 gives DEFAULT_REAL_REQUEST_TIME_OUT, while
            // 1500 stays 1500. These two fields are read as plain numbers, so they are compared
            // with 0 rather than checked for null.
            this.realRequestTimeout = (posIdInfo.real_request_time_out > 0) ? posIdInfo.real_request_time_out : PosIdInfo.DEFAULT_REAL_REQUEST_TIME_OUT;
            this.realRequestPollingTime = (posIdInfo.real_request_polling_time > 0) ? posIdInfo.real_request_polling_time : PosIdInfo.DEFAULT_REAL_REQUEST_POLLING_TIME;
            this.selfSwitch = (posIdInfo.selfSwitch == null) ? PosIdInfo.DEFAULT_SELFSWITCH : posIdInfo.selfSwitch;
            this.expIds = (posIdInfo.expIds == null) ? "" : posIdInfo.expIds;
            this.sttype = (posIdInfo.sttype == null) ? PosIdInfo.DEFAULT_STTYPE : posIdInfo.sttype;
            // Days to milliseconds: 3 days gives 3 × 24 × 3600 × 1000 = 259,200,000 ms, and the
            // 24L forces long arithmetic for the product. The default is used as given, without
            // conversion.
            this.userProtectionPeriod = (posIdInfo.userProtectionPeriod == null) ? PosIdInfo.DEFAULT_USERPROTECTIONPERIOD
                    : posIdInfo.userProtectionPeriod * 24L * 3600 * 1000;
            this.isShowCornerMark = (posIdInfo.isShowCornerMark == null) ? PosIdInfo.DEFAULT_ISSHOWCORNERMARK : posIdInfo.isShowCornerMark;
            this.adFrequency = (posIdInfo.adFrequency == null) ? PosIdInfo.DEFAULT_ADFREQUENCY : posIdInfo.adFrequency;
            this.frequencyType = getFrequencyType(posIdInfo.frequencyType);
            this.isShowInstallButton = (posIdInfo.isShowInstallButton == null) ? PosIdInfo.DEFAULT_ISSHOWINSTALLBUTTON : posIdInfo.isShowInstallButton;
            this.adBidPriority = (posIdInfo.adBidPriority == null) ? PosIdInfo.DEFAULT_ADBIDPRIORITY : posIdInfo.adBidPriority;
            this.cacheStrategyType = (posIdInfo.cacheStrategyType == null) ? PosIdInfo.DEFAULT_CACHESTRATEGYTYPE : posIdInfo.cacheStrategyType;
            this.exposeSwitch = (posIdInfo.exposeSwitch == null) ? PosIdInfo.DEFAULT_EXPOSESWITCH : posIdInfo.exposeSwitch;
            this.exposeAreaPercent = (posIdInfo.exposeAreaPercent == null) ? PosIdInfo.DEFAULT_EXPOSEAREAPERCENT : posIdInfo.exposeAreaPercent;
            this.exposeDuration = (posIdInfo.exposeDuration == null) ? PosIdInfo.DEFAULT_EXPOSEDURATION : posIdInfo.exposeDuration;

            AutoDisplayPage autoDisplayPage = posIdInfo.autoDisplayPage;
            if (autoDisplayPage != null) {
                // Location and size are both optional; either may be passed on as null.
                DisplayLocationData displayLocationData = null;
                DisplayLocation displayLocation = autoDisplayPage.location;
                if (displayLocation != null) {
                    displayLocationData = new DisplayLocationData(
                            displayLocation.left,
                            displayLocation.top,
                            displayLocation.right,
                            displayLocation.bottom);
                }
                DisplayAdSizeData displayAdSizeData = null;
                AutoDisplayAdSize autoDisplayAdSize = autoDisplayPage.autoDisplayAdSize;
                if (autoDisplayAdSize != null) {
                    displayAdSizeData = new DisplayAdSizeData(
                            autoDisplayAdSize.width,
                            autoDisplayAdSize.height
                    );
                }

                // Uses this.adPosId, already set to "" when missing, so this step must stay after
                // adPosId is assigned.
                this.autoDisplayPage = new AutoDisplayAdPageData(
                        autoDisplayPage.pageName,
                        this.adPosId,
                        autoDisplayPage.displayDelayDuration,
                        autoDisplayPage.locationType,
                        displayLocationData,
                        displayAdSizeData
                );
            }
        }
    }

    /**
     * HOUR gives 1, DAY 2 and MONTH 3; null or any other constant gives 0, the no-limit code in
     * the frequencyType field note.
     */
    private int getFrequencyType(PosIdInfo.FrequencyType frequencyType) {
        int result = 0;

        if (frequencyType != null) {
            switch (frequencyType) {
                case HOUR:
                    result = 1;
                    break;
                case DAY:
                    result = 2;
                    break;
                case MONTH:
                    result = 3;
                    break;
            }
        }

        return result;
    }

    /**
     * Inclusive at the boundary. Example: invalidTime 1000 means valid while currentTimeMillis is
     * at most 1,000,000. An invalidTime of 0, as left by a null message, is invalid at any current
     * time after the epoch.
     */
    public boolean isValid() {
        return System.currentTimeMillis() <= (invalidTime * 1000);
    }

    @Override
    public String toString() {
        return "PosIdInfoData{" +
                "mediaPosFlag='" + mediaPosFlag + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", channelPosInfoDataList=" + channelPosInfoDataList +
                ", transparent='" + transparent + '\'' +
                ", invalidTime=" + invalidTime +
                ", adCacheNum=" + adCacheNum +
                ", fbBidSwitch=" + fbBidSwitch +
                ", videoSwitch=" + videoSwitch +
                ", selfPosId='" + selfPosId + '\'' +
                ", realRequestTimeout=" + realRequestTimeout +
                ", realRequestPollingTime=" + realRequestPollingTime +
                ", selfSwitch=" + selfSwitch +
                ", expIds=" + expIds +
                ", sttype=" + sttype +
                ", isShowCornerMark=" + isShowCornerMark +
                ", userProtectionPeriod=" + userProtectionPeriod +
                ", adFrequency=" + adFrequency +
                ", frequencyType=" + frequencyType +
                ", isShowInstallButton=" + isShowInstallButton +
                ", adBidPriority=" + adBidPriority +
                ", cacheStrategyType=" + cacheStrategyType +
                ", exposeSwitch=" + exposeSwitch +
                ", exposeAreaPercent=" + exposeAreaPercent +
                ", exposeDuration=" + exposeDuration +
                ", autoDisplayPage=" + autoDisplayPage +
                '}';
    }
}
