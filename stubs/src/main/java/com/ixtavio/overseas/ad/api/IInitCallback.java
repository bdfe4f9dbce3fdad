// Stands in for the overseas ads SDK's init progress callback.
package com.ixtavio.overseas.ad.api;

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;

public interface IInitCallback {

    void onStrategyInitComplete();

    void onChannelInitComplete(int adnId, ChannelAppInfoData channelAppInfo);

    void onMixAdInitComplete();

    void onInitComplete();
}
