/*
 * Holds the cloud-delivered tracking configuration: the app config, the upload hosts taken from
 * the area host list, and lookup maps of event rules and blacklisted events. The setters do the
 * derivation, so readers only see processed values. Every appConfig assignment is clamped into the
 * UploadStrategy ranges. Assigning globalDomainList fills bizGlobalDomain and techGlobalDomain,
 * and the two set methods rebuild the rule maps keyed by eventType_eventId.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 全局云控配置，保存HubHost等信息
 */
class GlobalCloudConfig {
	companion object

	var appConfigFlexibleEntity: AppConfigFlexibleEntity = AppConfigFlexibleEntity()
	var appConfig: AppConfigEntity = AppConfigEntity()
		set(value) {
			// The incoming entity is modified in place and then stored, so the caller's object is
			// clamped too.
			field = adjustAppConfig(value)
		}
	/**
	 * 流控bziHost
	 */
	var bizGlobalDomain: String = ""
		private set

	/**
	 * 流控techHost
	 */
	var techGlobalDomain: String = ""
		private set

	/**
	 * 防区分流
	 */
	var globalDomainList: List<AreaHostEntity> = emptyList()
		set(value) {
			// A host is only overwritten when an entry has a matching tag, so a list with no BIZ
			// entry keeps the previous biz host. When several entries share a tag, the last one
			// wins. Unknown tags are logged and ignored.
			value.forEach { model ->
				if (model.tag == "BIZ") {
					//黄区：客户端采集的数据上报地址
					bizGlobalDomain = model.host
				} else if (model.tag == "TECH") {
					//红区
					techGlobalDomain = model.host
				} else {
					logger.e("AppGlobalCloudConfig", "globalDomain tag not in [BIZ,TECH]")
				}
			}
			field = value
		}


	/**
	 * get event rule config
	 */
	var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()
		private set
	/**
	 * get event black rule config
	 */
	var blackEventRuleMap: Map<String, EventBlackEntity> = emptyMap()
		private set

	/**
	 * 矫正基础设置信息
	 */
	private fun adjustAppConfig(value: AppConfigEntity): AppConfigEntity {
		// Each field is pulled into its [MIN, MAX] range by two checks. A value above MAX becomes
		// MAX, a value below MIN becomes MIN, and values in range are kept.
		if (value.uploadIntervalCount > Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MAX) {
			value.uploadIntervalCount = Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MAX
		}
		if (value.uploadIntervalCount < Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MIN) {
			value.uploadIntervalCount = Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT_MIN
		}


		if (value.uploadIntervalTime > Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MAX) {
			value.uploadIntervalTime = Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MAX
		}
		if (value.uploadIntervalTime < Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MIN) {
			value.uploadIntervalTime = Constants.UploadStrategy.UPLOAD_INTERVAL_TIME_MIN
		}


		// Both ends of the hash time window are clamped to the same UPLOAD_HASH_TIME bounds.
		if (value.hashTimeFrom > Constants.UploadStrategy.UPLOAD_HASH_TIME_MAX) {
			value.hashTimeFrom = Constants.UploadStrategy.UPLOAD_HASH_TIME_MAX
		}
		if (value.hashTimeFrom < Constants.UploadStrategy.UPLOAD_HASH_TIME_MIN) {
			value.hashTimeFrom = Constants.UploadStrategy.UPLOAD_HASH_TIME_MIN
		}
		if (value.hashTimeUntil > Constants.UploadStrategy.UPLOAD_HASH_TIME_MAX) {
			value.hashTimeUntil = Constants.UploadStrategy.UPLOAD_HASH_TIME_MAX
		}
		if (value.hashTimeUntil < Constants.UploadStrategy.UPLOAD_HASH_TIME_MIN) {
			value.hashTimeUntil = Constants.UploadStrategy.UPLOAD_HASH_TIME_MIN
		}
		if (value.hashUploadIntervalCount > Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MAX) {
			value.hashUploadIntervalCount = Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MAX
		}
		if (value.hashUploadIntervalCount < Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MIN) {
			value.hashUploadIntervalCount = Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MIN
		}

		if (value.balanceIntervalTime > Constants.UploadStrategy.BALANCE_INTERVAL_TIME_MAX) {
			value.balanceIntervalTime = Constants.UploadStrategy.BALANCE_INTERVAL_TIME_MAX
		}
		if (value.balanceIntervalTime < Constants.UploadStrategy.BALANCE_INTERVAL_TIME_MIN) {
			value.balanceIntervalTime = Constants.UploadStrategy.BALANCE_INTERVAL_TIME_MIN
		}
		if (value.balanceFlushIntervalTime > Constants.UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MAX) {
			value.balanceFlushIntervalTime = Constants.UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MAX
		}
		if (value.balanceFlushIntervalTime < Constants.UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MIN) {
			value.balanceFlushIntervalTime = Constants.UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MIN
		}
		return value
	}

	fun setEventRuleMap(eventRuleList: MutableList<EventRuleEntity>) {
		// An empty list leaves the previous map in place rather than clearing it.
		if (eventRuleList.isEmpty()) {
			return
		}
		// A fresh map is built and then swapped in by one assignment, so readers see either the
		// old map or the complete new one. For example, eventType 1 with eventId "click" gives key
		// "1_click", and a later entry with the same key replaces the earlier one.
		val map: MutableMap<String, EventRuleEntity> = ConcurrentHashMap()
		eventRuleList.forEach {
			map["${it.eventType}_${it.eventId}"] = it
		}
		eventRuleMap = map
	}

	fun setBlackEventRuleMap(blackEventList: MutableList<EventBlackEntity>) {
		// The same rules as setEventRuleMap apply here: empty input keeps the old map, and among
		// duplicate eventType_eventId keys the last entry is kept.
		if (blackEventList.isEmpty()) {
			return
		}
		val map: MutableMap<String, EventBlackEntity> = ConcurrentHashMap()
		blackEventList.forEach {
			map["${it.eventType}_${it.eventId}"] = it
		}
		blackEventRuleMap = map
	}
}
