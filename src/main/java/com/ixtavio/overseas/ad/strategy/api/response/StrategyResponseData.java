/*
 * Turns a raw StrategyResponse into a read-only snapshot that the rest of the ad code can use
 * without null checks. Each absent scalar field is replaced, either by an empty string or by a
 * default constant from StrategyResponse. The channel list and the position list are indexed into
 * maps. Positions that name an auto-display page are indexed a second time by that page name,
 * sharing the same PosIdInfoData objects. Everything is filled in once by the constructor, and
 * only safeScanerData is left non-final.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo;
import com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo;
import com.ixtavio.overseas.ad.biz.strategy.proto.StrategyResponse;
import com.ixtavio.overseas.ad.strategy.interapi.data.SafeScannerData;

import java.util.HashMap;
import java.util.Map;

public class StrategyResponseData {

    public final boolean marketAtd;
    public final int marketShowStyle;
    public final int marketGoback;

    /**
     * 状态码
     */
    public final int code;

    /**
     * 返回消息
     */
    public final String msg;

    /**
     * Keyed by ChannelAppInfoData.channel; if two entries share a channel, the later one in the
     * response replaces the earlier one.
     */
    public final Map<Integer, ChannelAppInfoData> channelAppInfoDataMap = new ArrayMap<>();


    /**
     * key：mediaPosFlag
     */
    public final ArrayMap<String, PosIdInfoData> posIdInfoDataMap = new ArrayMap<>();

    /**
     * 获取策略的时间间隔
     */
    public final long nextTime;

    public final String ext;


    public final String adServerUrl;

    public final int adServerRequestTimeout;

    /**
     * 安全扫描白名单
     */
    public SafeScannerData safeScanerData;

    public final String marketToken;

    public final long lastUpdateTime;

    public final boolean logPrintSwitch;

    /**
     * Keyed by autoDisplayPage.pageName and holding the same PosIdInfoData instances as
     * posIdInfoDataMap, so the two maps always agree on the object for a position; only positions
     * with a non-empty page name appear here.
     */
    public final HashMap<String, PosIdInfoData> autoDisplayPageMap = new HashMap<>();

    /**
     * The response itself must be non-null, since it is dereferenced at once; anything thrown
     * while building the nested ChannelAppInfoData or PosIdInfoData propagates to the caller
     * through the declared Exception.
     */
    public StrategyResponseData(StrategyResponse response) throws Exception {
        this.code = response.code == null ? StrategyResponse.DEFAULT_CODE : response.code;
        this.msg = response.msg == null ? "" : response.msg;
        // A null or empty list leaves the map empty, and null elements are skipped rather than
        // stored.
        if (response.channelAppInfo != null && response.channelAppInfo.size() > 0) {
            for (int index = 0; index < response.channelAppInfo.size(); index++) {
                ChannelAppInfo channelAppInfo = response.channelAppInfo.get(index);
                if (channelAppInfo != null) {
                    ChannelAppInfoData channelEntity = new ChannelAppInfoData(channelAppInfo);
                    this.channelAppInfoDataMap.put(channelEntity.channel, channelEntity);
                }
            }
        }

        if (response.posIdInfoList != null && response.posIdInfoList.size() > 0) {
            for (int index = 0; index < response.posIdInfoList.size(); index++) {
                PosIdInfo posIdInfo = response.posIdInfoList.get(index);
                if (posIdInfo != null) {
                    PosIdInfoData posIdInfoData = new PosIdInfoData(posIdInfo);
                    posIdInfoDataMap.put(posIdInfoData.mediaPosFlag, posIdInfoData);
                    // TextUtils.isEmpty treats null and "" alike, so both skip the page index; a
                    // repeated page name keeps the last position seen.
                    if (posIdInfo.autoDisplayPage != null && !TextUtils.isEmpty(posIdInfo.autoDisplayPage.pageName)) {
                        autoDisplayPageMap.put(posIdInfo.autoDisplayPage.pageName, posIdInfoData);
                    }
                }
            }
        }
        this.nextTime = response.nextTime == null ? StrategyResponse.DEFAULT_NEXTTIME : response.nextTime;
        this.ext = response.ext == null ? "" : response.ext;
        this.adServerUrl = response.adserver_url == null ? "" : response.adserver_url;
        // Unlike the neighbouring fields, this one is checked for being positive rather than null,
        // so 0 or -5 falls back to DEFAULT_ADSERVER_REQUEST_TIMEOUT, while 3000 is kept as 3000.
        this.adServerRequestTimeout = response.adserver_request_timeout > 0 ? response.adserver_request_timeout : StrategyResponse.DEFAULT_ADSERVER_REQUEST_TIMEOUT;
        // Without scanner info the field stays null, so readers of safeScanerData must handle
        // null.
        if (response.safeScannerInfo != null) {
            safeScanerData = new SafeScannerData(response.safeScannerInfo.appPackageWhiteList, response.safeScannerInfo.install_channel_whitelist);
        }
        this.marketToken = response.marketToken == null ? "" : response.marketToken;
        this.lastUpdateTime = response.lastUpdateTime == null ? StrategyResponse.DEFAULT_LASTUPDATETIME : response.lastUpdateTime;
        this.logPrintSwitch = response.logPrintSwitch == null ? StrategyResponse.DEFAULT_LOGPRINTSWITCH : response.logPrintSwitch;
        this.marketShowStyle = response.marketShowStyle == null ? StrategyResponse.DEFAULT_MARKETSHOWSTYLE : response.marketShowStyle;
        this.marketGoback = response.marketGoback == null ? StrategyResponse.DEFAULT_MARKETGOBACK : response.marketGoback;
        this.marketAtd = response.marketAtd == null ? StrategyResponse.DEFAULT_MARKETATD : response.marketAtd;
    }

    /**
     * The maps print through their own toString, so the output can be long when many positions are
     * configured.
     */
    @Override
    public String toString() {
        return "StrategyResponseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", channelAppInfoDataMap=" + channelAppInfoDataMap +
                ", posIdInfoDataMap=" + posIdInfoDataMap +
                ", autoDisplayPageMap=" + autoDisplayPageMap +
                ", nextTime=" + nextTime +
                ", ext='" + ext + '\'' +
                ", adServerUrl='" + adServerUrl + '\'' +
                ", adServerRequestTimeout=" + adServerRequestTimeout +
                ", safeScanerData=" + safeScanerData +
                ", marketToken='" + marketToken + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", logPrintSwitch=" + logPrintSwitch +
                ", marketShowStyle=" + marketShowStyle +
                ", marketGoback=" + marketGoback +
                ", marketAtd=" + marketAtd +
                '}';
    }
}
