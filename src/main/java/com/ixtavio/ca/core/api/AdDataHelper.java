/*
 * Exposes the install-download switch by reading the static flag in AdDataHelperImpl.
 */
package com.ixtavio.ca.core.api;

import com.ixtavio.ca.core.apiimpl.AdDataHelperImpl;

/**
 * 广告数据辅助接口
 *
 */
public abstract class AdDataHelper {

	/**
	 * 是否启用安装下载
	 */
	public static boolean isInstDownloadEnable(){
		return AdDataHelperImpl.isInstDownloadEnabled();
	}
}
