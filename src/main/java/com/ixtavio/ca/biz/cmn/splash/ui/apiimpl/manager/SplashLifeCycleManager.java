/*
 * Process-wide singleton that forwards each lifecycle callback to one SplashLifeCycleManagerImpl
 * made in its constructor, so all splash startup, resume and pause work lives there.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.feed.api.params.InitConfigs;

public class SplashLifeCycleManager extends ILifeCycleCallback {

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    public volatile static SplashLifeCycleManager instance;

    public ILifeCycleCallback lifeCycleCallback;

    public SplashLifeCycleManager(){
        lifeCycleCallback = new SplashLifeCycleManagerImpl();
    }

    public static SplashLifeCycleManager getInstance(){
        // The unlocked check skips the lock once the instance exists; the second check inside
        // stops two racing threads from both creating one.
        if(instance == null){
            synchronized (SplashLifeCycleManager.class){
                if(instance == null){
                    instance = new SplashLifeCycleManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onInitBefore(Context appContext, InitConfigs initConfigs) {
        lifeCycleCallback.onInitBefore(appContext, initConfigs);
    }

    @Override
    public void onInitAfter(Context appContext, InitConfigs initConfigs) {
        lifeCycleCallback.onInitAfter(appContext, initConfigs);
    }

    @Override
    public void onNetworkPermitInit() {
        lifeCycleCallback.onNetworkPermitInit();
    }

    @Override
    public void onResume() {
        lifeCycleCallback.onResume();
    }

    @Override
    public void onPause() {
        lifeCycleCallback.onPause();
    }
}
