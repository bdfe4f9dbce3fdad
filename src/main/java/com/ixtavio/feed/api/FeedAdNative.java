/*
 * Defines the contract for loading feed ads asynchronously through a listener, for looking up,
 * adding and freeing ads by id, and for converting an ad to and from a byte array. Config, built
 * through its Builder, carries a single persistent storage flag.
 */
package com.ixtavio.feed.api;

import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;

import java.util.List;
import java.util.Map;

/**
 * Features:
 *
 * 为获取广告提供初始化的功能
 *
 * Responsibilities:
 *
 * {@link #loadFeedAd} 获取广告
 */
public abstract class FeedAdNative {

    /**
     * 获取广告的回调接口
     */
    public interface IFeedAdListener {
        /**
         * 广告获取失败的回调
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 广告获取成功
         */
        void onFeedAdLoad(List<UniqueAd> feedAds);
    }

    /**
     * 获取广告数据
     *
     * @param feedAdListener 回调接口
     */
    public abstract void loadFeedAd(AdRequest adRequest, IFeedAdListener feedAdListener);

    public abstract UniqueAd findFeedAd(String adId, boolean checkCache);

    public abstract Map<String, UniqueAd> findFeedAds(List<String> adIds, boolean checkCache);

    public abstract void addFeedAd(UniqueAd uniqueAd);

    public abstract boolean freeFeedAd(String adId);

    public abstract UniqueAd createUniqueAdfromBytes(byte[] uniqueAdBytes);

    public abstract byte[] uniqueAdToBytes(String adId);

    /**
     * Immutable once built: the flag is copied from the builder at construction, so later builder
     * changes do not reach it.
     */
    public static class Config {

        public final boolean persistentStorage;

        public Config(Builder builder) {
            persistentStorage = builder.persistentStorage;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "persistentStorage=" + persistentStorage +
                    '}';
        }

        public static final class Builder {

            /**
             * Stays false when the setter is never called.
             */
            public boolean persistentStorage;

            public Builder setPersistentStorage(boolean persistentStorage) {
                this.persistentStorage = persistentStorage;
                return this;
            }

            /**
             * Each call makes a new Config from the builder's current flag, so one builder can
             * produce several.
             */
            public Config build() {
                return new Config(this);
            }
        }

    }

}
