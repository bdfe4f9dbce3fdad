// Stand-in for the tracking SDK's per-app remote config: what the cloud config tells one app id (upload hosts and
// strategy, event rules). No config server can be reached, so every value is the default the SDK's GlobalCloudConfig
// holds.
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.GlobalCloudConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

class RemoteConfigManager(private val appId: Long) : IRemoteConfig {
    private val config = GlobalCloudConfig()

    @Volatile
    private var initialized = false

    @Volatile
    private var callback: RemoteEventRuleCallback? = null

    @get:JvmName("eventRuleConfigValue")
    val eventRuleConfig: Map<String, EventRuleEntity>
        get() = config.eventRuleMap

    @get:JvmName("blackEventRuleConfigValue")
    val blackEventRuleConfig: MutableMap<String, EventBlackEntity>
        get() = config.blackEventRuleMap.toMutableMap()

    val uploadIntervalCount: Int
        get() = config.appConfig.uploadIntervalCount

    override fun init(isTestDeviceMode: Boolean) {
        initialized = true
    }

    fun release() {
        initialized = false
    }

    override fun getBziUploadHost() = config.bizGlobalDomain

    override fun getTechUploadHost() = config.techGlobalDomain

    override fun getDisableNetConnectedFlush() = config.appConfig.disableNetConnectedFlush

    override fun getBalanceFlushIntervalTime() = config.appConfig.balanceFlushIntervalTime

    override fun getHashUploadIntervalTime() = config.appConfigFlexibleEntity.hashUploadIntervalTime

    override fun getBalanceSwitch() = config.appConfig.balanceSwitch

    override fun getBalanceHeadSwitch() = config.appConfig.balanceHeadSwitch

    override fun getUploadIntervalTime() = config.appConfig.uploadIntervalTime

    override fun isEnableHLog() = config.appConfig.enableHLog

    override fun getEnableFlush() = config.appConfig.enableFlush

    override fun getBitMapConfig(module: String, bizKey: String) = BitMapConfig()

    override fun getBitMapConfigFormSp(module: String, bizKey: String) = BitMapConfig()

    override fun getEventRuleConfig() = eventRuleConfig

    override fun getBlackEventRuleConfig() = blackEventRuleConfig

    override fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback) {
        this.callback = callback
    }

    override fun enableUploadTrack() = config.appConfig.enableUploadTrack

    override fun getAppEventRuleConfigInitState() = initialized

    override fun getProductVersion(): List<Pair<String, Number>> = listOf(getAppProductVersion())

    override fun getAppProductVersion(): Pair<String, Number> = "track_$appId" to 0

    /** A newer config was announced; with no config server it cannot be fetched. */
    override fun notifyUpdate(productId: String, version: Int) {}
}
