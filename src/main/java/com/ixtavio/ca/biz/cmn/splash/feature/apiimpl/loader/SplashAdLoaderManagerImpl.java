/*
 * Supplies splash ad loaders and schedules pulls of the cached ad list. getISplashAdLoader returns
 * a new SplashAdLoaderImpl on every call. reqCacheAdList schedules a task that waits out whatever
 * remains of the cold-start prefetch window, measured from SplashGlobalManager's init time. When
 * the task runs, it pulls only if the stored interval has passed since the last pull and the app
 * is in the foreground. The shared state is lastCallPullListTime, which is checked and updated
 * under a static lock.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader.SplashAdLoaderImpl;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader.SplashCacheAdLoader;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SplashSpUtils;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.concurrent.TimeUnit;

public class SplashAdLoaderManagerImpl implements SplashAdLoaderManager2 {
    public Context context;

    //上次拉取素材列表的时间
    public volatile long lastCallPullListTime = 0;

    //锁对象
    public static Object lock = new Object();

    public SplashAdLoaderManagerImpl(Context context) {
        // The manager keeps the application context rather than the caller's context, because
        // scheduled tasks use it later.
        this.context = context.getApplicationContext();
    }

    @Override
    public ISplashAdLoader getISplashAdLoader() {
        return new SplashAdLoaderImpl(context);
    }

    /**
     * 主动触发拉取素材
     */
    @Override
    public void reqCacheAdList() {
        try {
            // The remaining wait is the prefetch window minus the time elapsed since init. For
            // example, a 10 s window with init 4000 ms ago gives 6000 ms. If init was 12000 ms ago
            // the result is -2000, which is clamped to 0 so the task runs at once.
            long reqAdDelayTime = SplashGlobalManager.getColdStartPrefetchWaitSec(context) * 1000
                    - (System.currentTimeMillis() - SplashGlobalManager.getInitTime());
            if (reqAdDelayTime < 0) {
                reqAdDelayTime = 0;
            }
            LogTool.i("SplashAdLoaderManagerImpl", "reqCacheAdList reqAdDelayTime:" + reqAdDelayTime);
            ThreadPoolTool.schedule().schedule(new Runnable() {
                @Override
                public void run() {
                    // The interval is stored in seconds and defaults to 300. The floor on the next
                    // line keeps it at 300 or more even if a smaller value was stored.
                    int interval = SplashSpUtils.getInt(context, "pullMatRequestInterval", 300); //单位：s
                    interval = Math.max(interval, 300);
                    // The lock is static, so it is shared by all instances and makes the
                    // check-then-pull a single step. Two tasks that run together therefore cannot
                    // both pull inside one interval.
                    synchronized (lock) {
                        // With interval 300, more than 300000 ms must have passed since the last
                        // pull. The first call always passes, because lastCallPullListTime starts
                        // at 0.
                        if (System.currentTimeMillis() - lastCallPullListTime > interval * 1000) {
                            if (Providers.getInstance(context).isForeground()) {
                                pullAdList();
                            } else {
                                LogTool.i("SplashAdLoaderManagerImpl", "cannot reqCacheAdList, app not in foreground");
                            }
                            // A background skip still returns without updating the timestamp, so
                            // the next request can pull as soon as the app is in the foreground.
                            return;
                        } else {
                            LogTool.w("SplashAdLoaderManagerImpl", "not match pull material list interval:" + interval + " mLastCallPullListTime:" + lastCallPullListTime);
                        }
                    }
                }
            }, reqAdDelayTime, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogTool.w("SplashAdLoaderManagerImpl", "reqCacheAdList", e);
        }
    }

    /**
     * The timestamp is written only after requestCacheAdList returns. If that call throws, the
     * interval gate stays open.
     */
    public final void pullAdList() {
        (new SplashCacheAdLoader(context)).requestCacheAdList();
        lastCallPullListTime = System.currentTimeMillis();
    }
}
