/*
 * Trims the splash ad cache database on the shared IO thread pool, so clearInvalidAdInDb returns
 * at once. Expired rows are removed first; then, if more than 200 rows remain, the surplus count
 * is deleted through CacheAdDbHelper. Each step's count and time are logged.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CacheAdDbHelper;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

public class SplashDbManagerImpl implements SplashDbManager {

    @Override
    public void clearInvalidAdInDb(final Context context) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The application context is what the CacheAdDbHelper calls receive, not the
                    // context given by the caller.
                    Context appContext = context.getApplicationContext();

                    //step1 delete db data by time 
                    long dbInitStart = System.currentTimeMillis();
                    int delCount = CacheAdDbHelper.deleteExpiredAds(appContext);
                    LogTool.d("SplashDBManagerImpl", "delete db date by end time "+ " count = " + delCount + "  DBCost " + (System.currentTimeMillis() - dbInitStart));

                    //step2 delete by count
                    long countStart = System.currentTimeMillis();
                    // Counted after the expiry delete, so only rows that are still live decide
                    // whether trimming is needed.
                    int allCount = CacheAdDbHelper.queryCacheCount(appContext);
                    LogTool.d("SplashDBManagerImpl", "query db cache count " + allCount + " DBCost time " + (System.currentTimeMillis() - countStart));
                    int maxCount = 200;
                    // For example 230 remaining rows gives 30, so 30 rows are removed; 200 or
                    // fewer gives zero or less and nothing more is deleted.
                    int overCount = allCount - maxCount;
                    if (overCount > 0) {
                        long delExpireCost = System.currentTimeMillis();
                        CacheAdDbHelper.deleteOverflowAds(appContext, overCount);
                        LogTool.d("SplashDBManagerImpl", "db count over "+ maxCount + " delete it  DBCost time " + (System.currentTimeMillis() - delExpireCost));
                    }
                } catch (Exception e) {
                    // Any exception ends the whole run, so a failure in step one also skips step
                    // two.
                    LogTool.w("SplashDBManagerImpl", "delete overtime intelligent ", e);
                }
            }
        });
    }
}
