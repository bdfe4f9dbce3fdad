// Stands in for the overseas ads SDK's app registration of one ad channel, read from the strategy.
package com.ixtavio.overseas.ad.strategy.api.response;

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo;

public class ChannelAppInfoData {
    public final int channel;
    public final String appId;
    public final String appKey;

    public ChannelAppInfoData(ChannelAppInfo info) {
        this.channel = (info.channel == null ? Channel.UNKNOWN : info.channel).getValue();
        this.appId = info.appId;
        this.appKey = info.appKey;
    }

    @Override
    public String toString() {
        return "ChannelAppInfoData{channel=" + channel + ", appId=" + appId + "}";
    }
}
