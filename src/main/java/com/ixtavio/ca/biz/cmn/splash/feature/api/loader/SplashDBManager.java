/*
 * Gives a shared instance, created lazily with double-checked locking, that passes clearing
 * invalid splash ads from the database on to a SplashDbManagerImpl created together with it.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager.SplashDbManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager.SplashDbManagerImpl;

public class SplashDBManager implements SplashDbManager {

    public static volatile SplashDBManager sSplashDBManager;
    public SplashDbManager mISplashDBManager = new SplashDbManagerImpl();

    public static SplashDBManager getInstance() {
        if (null == sSplashDBManager) {
            synchronized (SplashDBManager.class) {
                if (null == sSplashDBManager) {
                    sSplashDBManager = new SplashDBManager();
                }
            }
        }
        return sSplashDBManager;
    }

    @Override
    public void clearInvalidAdInDb(Context ctx) {
        // Hands the context given with each call to the impl, so nothing context-bound is stored
        // here.
        mISplashDBManager.clearInvalidAdInDb(ctx);
    }
}
