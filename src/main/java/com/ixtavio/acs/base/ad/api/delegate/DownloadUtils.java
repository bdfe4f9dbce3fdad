/*
 * A static front for downloads. init installs one IDownloadDelegate, or builds a DownloadDelegate
 * from the context when given null, and the other methods forward to it. init must run first:
 * before that, setDownloadListener and clearDownloadMatInfo do nothing and download returns false.
 * Only the first init takes effect.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/***下载管理器工具类 **/
public abstract class DownloadUtils{

	/**
	 * Set by the first init; it is read by every other method here.
	 */
	public static IDownloadDelegate mIDownloadDelegate;


    public static void init(Context context, IDownloadDelegate iDownloadDelegate){
    	AdLogUtils.d("DownloadUtils", "init..." + iDownloadDelegate);
        // Once set, later init calls are ignored, even when they pass a different delegate.
        if (mIDownloadDelegate == null) {
            if (iDownloadDelegate == null) {
                mIDownloadDelegate = new DownloadDelegate(context);
            } else {
                mIDownloadDelegate = iDownloadDelegate;
            }
        }
    }

    /**
     * 加入下载监听
     *
     * @param downloadListener
     */
    public static void setDownloadListener(IDownloadListener downloadListener) {
    	AdLogUtils.d("DownloadUtils", "setDownloadListener..." + downloadListener);
        // Without init this is a silent no-op, so the listener is never registered.
        if (mIDownloadDelegate != null) {
            mIDownloadDelegate.setDownloadListener(downloadListener);
        }
    }


    /**
     * 下载文件
     *
     * @param request
     */
    public static boolean download(final DownloadRequest request) {
        // This is the delegate's own boolean result, or false when the delegate call throws.
        boolean isSucc = false;
        // Stays false when init has not run.
        if (mIDownloadDelegate != null) {
            try {
            	AdLogUtils.d("DownloadUtils", "download...");
                isSucc = mIDownloadDelegate.download(request);
            } catch (Throwable t) {
            	AdLogUtils.w("DownloadUtils", "download...", t);
            }
        }
        return isSucc;
    }

	public static void clearDownloadMatInfo(long functionTypeDownLoadSdk) {
		AdLogUtils.d("DownloadUtils", "clearDownloadMatInfo...");
		// Forwards the value unchanged; nothing happens before init.
		if (mIDownloadDelegate != null) {
			 mIDownloadDelegate.clearDownloadMatInfo(functionTypeDownLoadSdk);
		}
	}
}
