package com.ixtavio.feed.api.ad;

import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * 信息流ad对象.
 *
 */
public abstract class FeedAd extends UniqueAd {

    /**
     * 获取native广告对象.
     *
     * @return
     */
    public abstract FeedNativeAd getNativeAd();

    /**
     * 获取广告点击,曝光等交互监听.
     *
     * @return
     */
    public abstract AdInteractionListener getAdInteractionListener();
}
