/*
 * Holds the static install-download switch, false until assigned, and reads an ad's position from
 * its mutable info map.
 */
package com.ixtavio.ca.core.apiimpl;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * 广告数据辅助接口实现
 *
 */
public abstract class AdDataHelperImpl {

	public static boolean instDownloadEnable;

	public static boolean isInstDownloadEnabled(){
		return instDownloadEnable;
	}

	// 通过广告数据获取广告位置
	public static int getAdPosition(FeedNativeAdImpl feedNativeAd){
		if(feedNativeAd == null){
			return -1;
		}

		int adPosition = -1;
		try {
			// A null map, or a value that is not an Integer (the cast unboxes it), throws; the
			// error is logged and -1 is returned.
			Object value = feedNativeAd.getMutableInfo().get("ad_pos_key");
			if (value != null) {
				adPosition = (int) value;
			}
		} catch (Throwable e){
			LogTool.w("AdDataHelperImpl", "getAdPosition error,", e);
		}

		return adPosition;
	}

}
