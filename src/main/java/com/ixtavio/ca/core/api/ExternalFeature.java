package com.ixtavio.ca.core.api;

/**
 * 外部功能
 *
 */
public abstract class ExternalFeature {

	/**
	 * 通过小程序ID和Path启动小程序
	 */
	public abstract boolean startWxMiniProgram(String id, String path);

	/**
	 * 通过路径启动小程序
	 */
	public abstract boolean startWxNativePage(String path);
}
