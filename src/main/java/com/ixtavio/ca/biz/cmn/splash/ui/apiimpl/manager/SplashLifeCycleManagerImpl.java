/*
 * Runs splash ad startup and foreground work. onInitBefore stores the application context, records
 * the init time, then on an IO thread initializes the material manager, copies its cached ids,
 * daily LTE traffic and total size into the shared pre-request data, and schedules a delayed cache
 * refresh and cleanup. onInitAfter sets the initialized flag, and onResume and onPause do nothing
 * until it is set; afterwards they resume or pause material work on the IO pool. All background
 * tasks read context, so onInitBefore must run first.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashAdLoaderManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashDBManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.SplashMatManager;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.innerapi.RequestUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.params.InitConfigs;

import java.util.concurrent.TimeUnit;

public class SplashLifeCycleManagerImpl extends ILifeCycleCallback {

    public Context context;

    /**
     * Gate for onResume and onPause; only onInitAfter sets it, and nothing here clears it.
     */
    public boolean initialized = false;

    @Override
    public void onInitBefore(Context appContext, InitConfigs initConfigs) {
        LogTool.i("SplashLifeCycleManagerImpl", "onInitBefore");
        context = appContext.getApplicationContext();
        // Recorded on the calling thread, before any background work starts.
        SplashGlobalManager.setInitTime(System.currentTimeMillis());
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // Runs before the values below are read from the same manager.
                SplashMatManager.getInstance(context).init();

                PreRequestDataManager preRequestDataManager = PreRequestDataManager.getInstance(context);
                preRequestDataManager.changedInfo.cachedMatIds = SplashMatManager.getInstance(context).getCachedMatIds();
                preRequestDataManager.changedInfo.dailyLteTraffic = SplashMatManager.getInstance(context).getDailyLteTraffic();
                preRequestDataManager.changedInfo.materialTotalSize = SplashMatManager.getInstance(context).getMaterialTotalSize();
                // The IMEI is only read when the tourist mode switch is off.
                if(!LogTool.getTouristModeSwitch(context)){
                    preRequestDataManager.unChangedInfo.imei = RequestUtils.getImei(context);
                }

                // Delay in seconds before the cache refresh below.
                long delayTime = SplashGlobalManager.getColdStartPrefetchWaitSec(context);
                ThreadPoolTool.schedule().schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Foreground is checked when the task runs, not when it is scheduled; if
                        // the app is in background the fetch and cleanup are skipped and not
                        // retried.
                        if (Providers.getInstance(context).isForeground()) {
                            SplashAdLoaderManager.getInstance(context).reqCacheAdList();
                            SplashMatManager.getInstance(context).clearInvalidMat();
                            SplashDBManager.getInstance().clearInvalidAdInDb(context);
                        }else {
                            LogTool.i("SplashLifeCycleManagerImpl", "app is in background!");
                        }
                    }
                }, delayTime, TimeUnit.SECONDS);
                LogTool.d("SplashLifeCycleManagerImpl", "onInitBefore costTime:" + (System.currentTimeMillis() - startTime) + " delayTime:" + delayTime );
            }
        });

    }

    @Override
    public void onInitAfter(Context appContext, InitConfigs initConfigs) {
        LogTool.i("SplashLifeCycleManagerImpl", "onInitAfter");
        initialized = true;
    }

    @Override
    public void onNetworkPermitInit() {
        LogTool.i("SplashLifeCycleManagerImpl", "onNetworkPermitInit");
    }

    @Override
    public void onResume() {
        LogTool.i("SplashLifeCycleManagerImpl", "onResume");
        if (initialized) {
            // Any Throwable from handing the task to the pool is logged and dropped, so the
            // lifecycle callback does not throw from here.
            try {
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Material work resumes before the cached ad list is requested again.
                        SplashMatManager.getInstance(context).startAll();
                        SplashAdLoaderManager.getInstance(context).reqCacheAdList();
                    }
                });
            } catch (Throwable e) {
                LogTool.w("SplashLifeCycleManagerImpl", "onResume");
            }
        }
    }

    @Override
    public void onPause() {
        LogTool.i("SplashLifeCycleManagerImpl", "onPause");
        if (initialized) {
            try {
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        SplashMatManager.getInstance(context).pauseAll();
                    }
                });
            } catch (Throwable e) {
                LogTool.w("SplashLifeCycleManagerImpl", "onResume");
            }
        }
    }
}
