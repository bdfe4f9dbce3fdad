// Stands in for the overseas ads SDK's strategy source interface.
package com.ixtavio.overseas.ad.strategy.api;

import android.content.Context;

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData;

import java.util.List;
import java.util.Map;

public interface IAdStrategyLoader {

    void init(Context context);

    void clearStrategy(Context context);

    StrategyResponseData obtainStrategyFromMemory();

    PosIdInfoData getPosIdInfoData(String posId);

    String getPlacementId(String posId);

    PosIdInfoData getPosIdInfoDataIgnoreInvalid(String posId);

    String getExpIds(String posId);

    Integer getStType(String posId);

    String getStrategyId(String posId);

    Map<String, PosIdInfoData> getAutoDisplayAdPosInfoSync();

    Map<Integer, ChannelAppInfoData> getChannelAppInfoDataMap();

    String getMarketToken();

    boolean isApkInWhiteList(String packageName, String sign);

    PosIdInfoData getPosIdInfoDataSync(Context context, String posId);

    List<PosIdInfoData> getPosIdInfoDataSync(Context context, List<String> posId);

    Boolean getMarketAtd();

    Integer getMarketGoback();

    Integer getMarketShowStyle();

    Long getUserProtectionPeriod(String posId);
}
