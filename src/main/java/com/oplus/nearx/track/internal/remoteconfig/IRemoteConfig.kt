package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

/**
 * Remote-config contract that is read per appId through
 * TrackApi.getInstance(appId).remoteConfigManager. The default argument of init is evaluated on
 * every call that omits it. Test-device mode is on when the stored "enableScanTestDeviceMode" flag
 * is true or local test-device mode is enabled, so a change to either takes effect at the next
 * such init. The pairs from getProductVersion become the TAP-APP-CONF-VER request header.
 */
interface IRemoteConfig {
	/**
	 * 远程调控初始化方法
	 */
	fun init(isTestDeviceMode: Boolean = SharePreferenceHelper.getTrackSp()
			.getBoolean("enableScanTestDeviceMode", false) || GlobalConfigHelper.getEnableLocalTestDeviceMode()
	)

	/**
	 * 黄区 host
	 */
	fun getBziUploadHost(): String

	/**
	 * 红区 host
	 */
	fun getTechUploadHost(): String

	/**
	 * @return if true, disable Cloud  Ctrl upload data when startup or netConnected
	 */
	fun getDisableNetConnectedFlush(): Boolean

	/**
	 * @return the delay interval time of balance upload data and flush db data
	 * 数据库刷新时间
	 */
	fun getBalanceFlushIntervalTime(): Long

	/**
	 * @return the delay interval time of upload tech ctr data
	 * Hash算法数据流控时长范围
	 */
	fun getHashUploadIntervalTime(): Long

	/**
	 * @return whether balance upload is enabled
	 */
	fun getBalanceSwitch(): Boolean

	/**
	 * @return the delay interval time of timing upload balance policy data
	 * 首次开始执行时间
	 */
	fun getBalanceHeadSwitch(): Long

	/**
	 * @return the interval time of upload data
	 * 数据发送流控时长范围
	 */
	fun getUploadIntervalTime(): Long

	/**
	 * enable HLog
	 */
	fun isEnableHLog(): Boolean
	fun getEnableFlush(): Boolean
	/**
	 * get bitmap Config
	 */
	fun getBitMapConfig(module: String, bizKey: String): BitMapConfig
	fun getBitMapConfigFormSp(module: String, bizKey: String): BitMapConfig
	/**
	 * get event rule config
	 */
	fun getEventRuleConfig(): Map<String, EventRuleEntity>

	/**
	 * get blackEvent rule config
	 */
	fun getBlackEventRuleConfig(): MutableMap<String, EventBlackEntity>

	/**
	 * set custom remoteConfig
	 */
	fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback)

	/**
	 * 是否上报埋点数据
	 */
	fun enableUploadTrack(): Boolean

	/**
	 * 获取 AppEvent、AppRule 是否下载过的配置
	 */
	fun getAppEventRuleConfigInitState(): Boolean

	/**
	 * 获取灰度产品版本信息
	 */
	fun getProductVersion(): List<Pair<String, Number>>

	/**
	 * 获取当前应用本地缓存的版本信息数据
	 *
	 * @return "com.oplus.nfc" to 1
	 */
	fun getAppProductVersion(): Pair<String, Number>

	/**
	 * 当远程配置发生变化时的notify回调
	 */
	fun notifyUpdate(productId: String, version: Int)
}
