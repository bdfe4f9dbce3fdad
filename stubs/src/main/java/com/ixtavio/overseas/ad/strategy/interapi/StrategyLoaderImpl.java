// Stands in for the overseas ads SDK's strategy loader; the strategy server is not reached and no strategy is stored, so every position is unknown.
package com.ixtavio.overseas.ad.strategy.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.strategy.api.IAdStrategyLoader;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StrategyLoaderImpl implements IAdStrategyLoader {
    private volatile StrategyResponseData strategy;

    @Override
    public void init(Context context) {
    }

    @Override
    public void clearStrategy(Context context) {
        strategy = null;
    }

    @Override
    public StrategyResponseData obtainStrategyFromMemory() {
        return strategy;
    }

    @Override
    public PosIdInfoData getPosIdInfoData(String posId) {
        StrategyResponseData data = strategy;
        return data != null && posId != null ? data.posIdInfoDataMap.get(posId) : null;
    }

    @Override
    public String getPlacementId(String posId) {
        return null;
    }

    @Override
    public PosIdInfoData getPosIdInfoDataIgnoreInvalid(String posId) {
        return getPosIdInfoData(posId);
    }

    @Override
    public String getExpIds(String posId) {
        PosIdInfoData info = getPosIdInfoData(posId);
        return info != null ? info.expIds : null;
    }

    @Override
    public Integer getStType(String posId) {
        PosIdInfoData info = getPosIdInfoData(posId);
        return info != null ? info.sttype : null;
    }

    @Override
    public String getStrategyId(String posId) {
        PosIdInfoData info = getPosIdInfoData(posId);
        return info != null ? info.strategyId : null;
    }

    @Override
    public Map<String, PosIdInfoData> getAutoDisplayAdPosInfoSync() {
        return Collections.emptyMap();
    }

    @Override
    public Map<Integer, ChannelAppInfoData> getChannelAppInfoDataMap() {
        StrategyResponseData data = strategy;
        return data != null ? data.channelAppInfoDataMap : Collections.<Integer, ChannelAppInfoData>emptyMap();
    }

    @Override
    public String getMarketToken() {
        return null;
    }

    @Override
    public boolean isApkInWhiteList(String packageName, String sign) {
        return false;
    }

    @Override
    public PosIdInfoData getPosIdInfoDataSync(Context context, String posId) {
        return getPosIdInfoData(posId);
    }

    @Override
    public List<PosIdInfoData> getPosIdInfoDataSync(Context context, List<String> posIds) {
        List<PosIdInfoData> list = new ArrayList<>();
        if (posIds != null) {
            for (String posId : posIds) {
                PosIdInfoData info = getPosIdInfoData(posId);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    @Override
    public Boolean getMarketAtd() {
        return null;
    }

    @Override
    public Integer getMarketGoback() {
        return null;
    }

    @Override
    public Integer getMarketShowStyle() {
        return null;
    }

    @Override
    public Long getUserProtectionPeriod(String posId) {
        PosIdInfoData info = getPosIdInfoData(posId);
        return info != null ? info.userProtectionPeriod : null;
    }
}
