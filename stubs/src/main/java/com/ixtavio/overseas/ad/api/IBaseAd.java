// Stands in for the overseas ads SDK's common view of a loaded ad.
package com.ixtavio.overseas.ad.api;

public interface IBaseAd {

    String getAdId();

    String getPosId();

    String getPlacementId();

    String getChainId();

    String getReqId();

    int getChannel();

    int getCreative();

    long getCostTime();

    boolean isVideo();

    boolean isEarnedReward();

    boolean isDestroyed();
}
