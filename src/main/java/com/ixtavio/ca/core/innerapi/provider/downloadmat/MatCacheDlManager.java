/*
 * Process-wide singleton that owns one DownloadManager and pauses or restarts all of its downloads
 * as lifecycle callbacks arrive. The manager is built lazily by initIfNeed on an IO pool thread,
 * not on the caller's thread. pauseAll and startAll first record the wanted state in mIsPaused,
 * then post a task that initializes if needed and applies that state under mInitLockObject, so the
 * most recent call wins.
 */
package com.ixtavio.ca.core.innerapi.provider.downloadmat;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;

public class MatCacheDlManager extends ILifeCycleCallback {

    public final Context mContext;
    public DownloadManager mDownloadManager;
    public static volatile MatCacheDlManager mMatDlManager;
    /**
     * Latest requested state: written on the caller thread and read on the IO thread.
     */
    public volatile boolean mIsPaused = false;

    /**
     * Guards creation of mDownloadManager and the pause or start call that follows it, so the two
     * never interleave.
     */
    public final Object mInitLockObject = new Object();
    public volatile boolean mInitialized = false;

    public MatCacheDlManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whatever context was
        // passed in.
        mContext = context.getApplicationContext();
    }

    public static MatCacheDlManager getInstance(Context context) {
        if (null == mMatDlManager) {
            synchronized (MatCacheDlManager.class) {
                if (null == mMatDlManager) {
                    mMatDlManager = new MatCacheDlManager(context);
                }
            }
        }
        return mMatDlManager;
    }

    /**
     * Creates the manager once; later calls find mInitialized true and return. The config allows
     * at most 5 downloads, keeps listeners off the UI thread and uses 2 write threads. The setup
     * time is logged in milliseconds.
     */
    public void initIfNeed() {
        synchronized (mInitLockObject) {
            if (!mInitialized) {
                long time = System.currentTimeMillis();
                DownloadConfig downloadConfig = new DownloadConfig();
                downloadConfig.setMaxDownloadNum(5);
                downloadConfig.setListenOnUi(false);
                downloadConfig.setWriteThreadCount(2);
                mDownloadManager = new DownloadManager(mContext);
                mDownloadManager.init(downloadConfig);
                mInitialized = true;
                LogTool.d("MatCacheDlManager", "init MatDlManager cost time:" + (System.currentTimeMillis() - time));
            }
        }
    }

    @Override
    public void onPause() {
        pauseAll();
    }

    @Override
    public void onResume() {
        startAll();
    }

    public void pauseAll() {
        LogTool.i("MatCacheDlManager", "pauseAll");
        mIsPaused = true;
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initIfNeed();
                synchronized (mInitLockObject) {
                    // Rechecked here because startAll may have run after this task was posted. For
                    // example, pauseAll then startAll before either task runs leaves mIsPaused
                    // false, so this task skips the pause and only the start task acts.
                    if (mIsPaused) {
                        mDownloadManager.pauseAll();
                    }
                }
            }
        });
    }

    public void startAll() {
        LogTool.i("MatCacheDlManager", "startAll");
        mIsPaused = false;
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initIfNeed();
                synchronized (mInitLockObject) {
                    if (!mIsPaused) {
                        mDownloadManager.startAll();
                    }
                }
            }
        });

    }
}
