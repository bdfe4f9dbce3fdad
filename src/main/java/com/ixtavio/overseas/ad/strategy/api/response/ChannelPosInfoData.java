/*
 * Holds one channel placement from a strategy response. Proto enums are stored as their numeric
 * values, with UNKNOWN for null; a null placementId becomes "" and a missing floor price takes the
 * proto default. Equality and hashing use placementId alone, so in a HashSet two placements with
 * the same id count as one, whatever channel or creative they carry.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

/**
 * 渠道位及其本地预埋位信息
 */
public class ChannelPosInfoData {

    public int creative;

    public int channel;

    public String placementId;

    public int floorPrice;

    public ChannelPosInfoData(int creative, int channel, String placementId) {
        this.creative = creative;
        this.channel = channel;
        this.placementId = placementId;
    }

    /**
     * With a null placement every field keeps its Java default, placementId included.
     */
    public ChannelPosInfoData(ChannelPlacement channelPlacement) {
        if (channelPlacement != null) {
            this.creative = getCreative(channelPlacement.creative);
            this.channel = getChannel(channelPlacement.channel);
            this.placementId = (channelPlacement.placementId == null) ? "" : channelPlacement.placementId;
            this.floorPrice = (channelPlacement.floorPrice == null) ? ChannelPlacement.DEFAULT_FLOORPRICE : channelPlacement.floorPrice;
        }
    }

    private int getCreative(ChannelPlacement.Creative creative) {
        return ((creative == null) ? ChannelPlacement.Creative.UNKNOWN : creative).getValue();
    }

    private int getChannel(Channel channel) {
        return ((channel == null) ? Channel.UNKNOWN : channel).getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelPosInfoData that = (ChannelPosInfoData) o;

        // Example: placements with id "p1" on different channels are equal, and a HashSet keeps
        // the first one added.
        return this.placementId.equals(that.placementId);
    }

    @Override
    public int hashCode() {
        int result = placementId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The stored numbers are turned back into enum constants only for display.
        return "ChannelPosInfoData{" +
                "creative=" + ChannelPlacement.Creative.fromValue(creative) +
                ", channel=" + Channel.fromValue(channel) +
                ", placementId='" + placementId + '\'' +
                ", floorPrice=" + floorPrice +
                '}';
    }
}
