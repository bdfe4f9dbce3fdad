/*
 * Forwards splash ad loader calls to a SplashAdLoaderManagerImpl held by a single shared instance.
 * The first getInstance call creates it with double-checked locking on the class and builds the
 * impl from that call's context. Later contexts are ignored, so the first caller's context is kept
 * for as long as the instance lives.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.SplashAdLoaderManager2;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.SplashAdLoaderManagerImpl;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;

public class SplashAdLoaderManager implements SplashAdLoaderManager2 {

    public static volatile SplashAdLoaderManager sSplashAdLoaderManager;

    /**
     * Gets every call; this class adds no logic of its own.
     */
    public SplashAdLoaderManager2 mISplashAdLoaderManager;

    public SplashAdLoaderManager(Context ctx) {
        mISplashAdLoaderManager = new SplashAdLoaderManagerImpl(ctx);
    }

    public static SplashAdLoaderManager getInstance(Context ctx) {
        if (null == sSplashAdLoaderManager) {
            synchronized (SplashAdLoaderManager.class) {
                if (null == sSplashAdLoaderManager) {
                    sSplashAdLoaderManager = new SplashAdLoaderManager(ctx);
                }
            }
        }
        return sSplashAdLoaderManager;
    }

    @Override
    public ISplashAdLoader getISplashAdLoader() {
        return mISplashAdLoaderManager.getISplashAdLoader();
    }

    @Override
    public void reqCacheAdList() {
        mISplashAdLoaderManager.reqCacheAdList();
    }

}
