/*
 * Serves as the public entry to the ad SDK: it keeps one process-wide instance and forwards every
 * call, from init and ad native creation to pause, resume, debug logging and version queries, to
 * an AdManagerImpl. That implementation is built from the context given when the instance is first
 * created.
 */
package com.ixtavio.feed.api;

import android.content.Context;

import com.ixtavio.ca.core.apiimpl.AdManager;
import com.ixtavio.ca.core.apiimpl.AdManagerImpl;
import com.ixtavio.feed.api.params.InitConfigs;

/**
 * Features:
 *
 * Sdk的管理控制类
 *
 * Responsibilities:
 *
 * {@link #createAdNative} 创建广告对象
 */
public class FeedAdManager extends AdManager {

    /**
     * All behaviour lives in this delegate; the manager keeps no other instance state.
     */
    public final AdManager mFeedAdManagerImpl;

    // 每进程只创建一个实例
    public static volatile FeedAdManager sFeedAdManager;

    public FeedAdManager(Context context) {
        mFeedAdManagerImpl = new AdManagerImpl(context);
    }

    @Override
    public void init(InitConfigs configs) {
        mFeedAdManagerImpl.init(configs);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The context matters
     * only on that first call, and later calls ignore it.
     */
    public static FeedAdManager getInstance(Context context) {
        if (sFeedAdManager == null) {
            synchronized (FeedAdManager.class) {
                if (sFeedAdManager == null) {
                    sFeedAdManager = new FeedAdManager(context);
                }
            }
        }
        return sFeedAdManager;
    }

    /**
     * 创建广告对象
     */
    @Override
    public FeedAdNative createAdNative() {
        // Both overloads hand back whatever the implementation creates, with or without a config.
        return mFeedAdManagerImpl.createAdNative();
    }

    @Override
    public FeedAdNative createAdNative(FeedAdNative.Config feedAdNativeConfig) {
        return mFeedAdManagerImpl.createAdNative(feedAdNativeConfig);
    }

    @Override
    public void pause() {
        mFeedAdManagerImpl.pause();
    }

    @Override
    public void resume() {
        mFeedAdManagerImpl.resume();
    }

    @Override
    public void enableDebugLog() {
        mFeedAdManagerImpl.enableDebugLog();
    }

    @Override
    public GlobalCallback getGlobalCallback() {
        return mFeedAdManagerImpl.getGlobalCallback();
    }

    @Override
    public String getSDKVersion() {
        return mFeedAdManagerImpl.getSDKVersion();
    }

    @Override
    public int getSDKVersionCode() {
        return mFeedAdManagerImpl.getSDKVersionCode();
    }
}
