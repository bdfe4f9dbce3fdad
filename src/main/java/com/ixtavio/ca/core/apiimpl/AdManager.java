package com.ixtavio.ca.core.apiimpl;

import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.GlobalCallback;
import com.ixtavio.feed.api.params.InitConfigs;

/**
 * 广告管理接口
 *
 */
public abstract class AdManager {

	// 初始化广告sdk
	public abstract void init(InitConfigs initConfigs);

	// 创建一个FeedAdNative
	public abstract FeedAdNative createAdNative();

	// 全局回调接口
	public abstract GlobalCallback getGlobalCallback();

	/**
	 * 返回当前sdk版本
	 */
	public abstract String getSDKVersion();

	/**
	 * 恢复广告sdk
	 */
	public abstract void resume();

	/**
	 * 暂停广告sdk
	 * @see AdManager#resume()
	 */
	public abstract void pause();
	/**
	 * 返回当前sdk版本号
	 */
	public abstract int getSDKVersionCode();

	/**
	 * 开启调试日志
	 */
	public abstract void enableDebugLog();

	// 按配置创建一个FeedAdNative
	public abstract FeedAdNative createAdNative(FeedAdNative.Config config);

}
