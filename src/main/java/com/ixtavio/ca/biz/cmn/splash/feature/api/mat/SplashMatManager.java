/*
 * A single shared entry point for material download and cache operations, which passes every call
 * on to a SplashMatManagerImpl created from the context. getInstance creates that shared object
 * lazily, using double-checked locking on a volatile field. Each interface method only delegates
 * to the implementation and adds no logic of its own. Only the context given on the first
 * getInstance call is used; contexts passed on later calls are ignored.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.mat;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.SplashMatManager2;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.SplashMatManagerImpl;

import java.util.ArrayList;

public class SplashMatManager implements SplashMatManager2 {

    /**
     * The implementation that receives every delegated call. It is set once in the constructor and
     * never reassigned here.
     */
    public SplashMatManager2 mISplashMatManager;

    /**
     * The field is volatile so that the unlocked null check in getInstance never sees an instance
     * that is only partly constructed.
     */
    public volatile static SplashMatManager sSplashMatManager = null;

    /**
     * The first check avoids locking once the instance exists. The second check, made inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static SplashMatManager getInstance(Context context) {
        if (sSplashMatManager == null) {
            synchronized (SplashMatManager.class) {
                if (sSplashMatManager == null) {
                    sSplashMatManager = new SplashMatManager(context);
                }
            }
        }
        return sSplashMatManager;
    }

    /**
     * Each constructor call builds its own SplashMatManagerImpl. Code in this document gets the
     * shared instance through getInstance.
     */
    public SplashMatManager(Context context) {
        mISplashMatManager = new SplashMatManagerImpl(context);
    }


    @Override
    public boolean addAsyncDownloadMatTask(final DLInfoEntity dlInfoEntity) {
        return mISplashMatManager.addAsyncDownloadMatTask(dlInfoEntity);
    }

    @Override
    public void clearInvalidMat() {
        mISplashMatManager.clearInvalidMat();
    }

    @Override
    public ArrayList getCachedMatIds() {
        return mISplashMatManager.getCachedMatIds();
    }

    @Override
    public long getDailyLteTraffic() {
        return mISplashMatManager.getDailyLteTraffic();
    }

    @Override
    public String getMatStoreUri(DLInfoEntity dlInfoEntity) {
        return mISplashMatManager.getMatStoreUri(dlInfoEntity);
    }

    @Override
    public long getMaterialTotalSize() {
        return mISplashMatManager.getMaterialTotalSize();
    }

    @Override
    public void init() {
        mISplashMatManager.init();
    }

    @Override
    public void pauseAll() {
        mISplashMatManager.pauseAll();
    }

    /**
     * 每天非wifi下物料请求流量上限
     */
    @Override
    public void setDailyLteTrafficThreshold(long traffic) {
        mISplashMatManager.setDailyLteTrafficThreshold(traffic);
    }

    @Override
    public void setMaterialConsumptionThreshold(long threshold) {
        mISplashMatManager.setMaterialConsumptionThreshold(threshold);
    }

    @Override
    public void startAll() {
        mISplashMatManager.startAll();
    }

    @Override
    public boolean syncDownloadMat(DLInfoEntity dlInfoEntity) {
        return mISplashMatManager.syncDownloadMat(dlInfoEntity);
    }
}
