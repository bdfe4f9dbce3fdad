/*
 * Wraps a shared download manager behind IDownloadDelegate. The constructor builds and configures
 * the manager, download() hands a request to it, and setDownloadListener registers one observer on
 * it. The manager sits in a static volatile field, so each new DownloadDelegate replaces the
 * manager that every instance uses.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * @Desc 下载管理器代理类
 */
public class DownloadDelegate implements IDownloadDelegate {
    /**
     * Static, so constructing a second delegate overwrites this for all instances.
     */
    public static volatile DownloadManager mManager;

    /**
     * Stays null until the first listener is registered, and then blocks any later registration.
     */
    public IDownloadListener iDownloadListener = null;

    public DownloadDelegate(Context context) {
        mManager = new DownloadManager(context);
        DownloadConfig config = new DownloadConfig();
        config.setWriteThreadCount(3);
        config.setMaxDownloadNum(5);
        config.setListenOnUi(false);
        float ratio = 0.02F;
        config.setNotifyRatio(ratio, 100, 8 * 1024);
        // The config is fully set before init, so the manager starts with these limits.
        mManager.init(config);
    }

    @Override
    public boolean download(DownloadRequest downloadRequest) {
        boolean isSucc = true;
        //启动后下载就开始了
        try {
            AdLogUtils.d("DownloadDelegate", "download...");
            mManager.start(downloadRequest);
        } catch (Exception e) {
            // False only when start throws; true means the request was handed over, not that the
            // file finished downloading.
            isSucc = false;
            AdLogUtils.w("DownloadDelegate", "download...", e);
        }
        return isSucc;
    }
    /**
     * 加入下载监听
     *
     * @param downloadListener
     */
    @Override
    public void setDownloadListener(IDownloadListener downloadListener) {
        AdLogUtils.d("DownloadDelegate", "setDownloadListener..." + downloadListener);
        // Only the first listener is registered and later ones are dropped; a null first argument
        // leaves this field null, so the next call registers again.
        if (iDownloadListener == null) {
            mManager.registerObserver(downloadListener);
            iDownloadListener = downloadListener;
        }
    }

    @Override
    public void clearDownloadMatInfo(long size) {
    }
}
