// Stand-in for the cloud config library's DataSourceManager: tracks each config's state and serves what is stored
// locally. The config server cannot be reached (there is none), so every update check fails and the configs' users fall
// back to the defaults their code holds.
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

class DataSourceManager private constructor(
    private val cloudConfig: TangramConfigCtrl,
    private val productId: String,
    private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions,
    defaultConfigCodes: List<String>
) {
    private val stateListener = CloudConfigStateListener(this, dirConfig, cloudConfig.logger)
    private val configList = CopyOnWriteArrayList<String>(defaultConfigCodes)

    fun getStateListener(): CloudConfigStateListener = stateListener

    /**
     * Announces the configs stored by earlier runs as cached, then calls back with them and a function that re-announces
     * every known state (for subscribers that waited for initialisation).
     */
    fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        configIds: List<String>,
        callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        if (localConfigs.isNotEmpty()) {
            cloudConfig.logger.w(TAG, "${localConfigs.size} hardcoded config sources are not in a readable format and are skipped")
        }
        stateListener.onConfigBuild(configIds)
        val cached = (configIds + configList).distinct().mapNotNull { id ->
            val version = dirConfig.configVersion(id)
            val type = cloudConfig.getConfigsCodeType(id)
            if (version > 0 && File(dirConfig.filePath(id, version, type)).exists()) ConfigData(id, type, version) else null
        }
        if (cached.isNotEmpty()) stateListener.onCacheConfigLoaded(cached)
        callback(cached) {
            stateListener.checkingList().forEach { id -> stateListener.trace(id).let { it.changeState(it.state) } }
        }
    }

    /** Asks for newer versions of the configs; with no server every one of them fails. */
    fun checkUpdate(context: Context, keyList: List<String>): Boolean {
        val host = cloudConfig.getComponent(AreaHost::class.java)?.host() ?: ""
        val ids = (stateListener.checkingList() + keyList).distinct()
        cloudConfig.logger.d(TAG, "checkUpdate $ids at $host")
        ids.forEach { stateListener.onConfigVersionChecking(it) }
        ids.forEach { id ->
            stateListener.onConfigLoadFailed(stateListener.trace(id).configType, id, 0, IOException("no config server at $host"))
        }
        cloudConfig.getComponent(IRetryPolicy::class.java)?.onCheckUpdateFailed(productId)
        return false
    }

    /** Marks every config not stored locally as failed, so its subscribers hear about it. */
    fun callOnCheckFailed() {
        stateListener.checkingList().forEach { id ->
            val trace = stateListener.trace(id)
            if (!trace.state.isExist() && !trace.state.isSuccess()) {
                stateListener.onConfigLoadFailed(trace.configType, id, trace.currStep, IOException("config update check failed"))
            }
        }
    }

    fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        cloudConfig.onConfigItemChecked(configType, configId, version)
    }

    fun onResult(configData: ConfigData) {
        cloudConfig.logger.d(TAG, "config updated: $configData")
    }

    fun onFailure(e: Throwable) {
        cloudConfig.logger.w(TAG, "config update failed: ${e.message}")
    }

    fun mergeConfigList(configs: List<String>) {
        configs.filter { !configList.contains(it) }.forEach { configList.add(it) }
    }

    fun onConfigBuild(configIds: List<String>) = stateListener.onConfigBuild(configIds)

    fun changeConditions(dimen: Int) {
        cloudConfig.logger.d(TAG, "conditions changed: $dimen")
    }

    fun configIsNotAllExist(): Boolean = stateListener.checkingList().any { !stateListener.trace(it).state.isExist() }

    fun matchConditionsMap(): Map<String, String> = matchConditions.toMap()

    /** No config kit is present to sync from. */
    fun syncKitConfigs(context: Context, keyList: List<String>): Boolean = false

    fun preloadIfConfigUnExists(context: Context, configId: String, networkAvailable: Boolean) {
        val state = stateListener.trace(configId).state
        if (state.isExist() || state.isSuccess()) return
        if (networkAvailable) {
            checkUpdate(context, listOf(configId))
        } else {
            stateListener.onConfigLoadFailed(stateListener.trace(configId).configType, configId, 0, IOException("network unavailable"))
        }
    }

    fun destroy() {
        configList.clear()
    }

    companion object {
        private const val TAG = "DataSource"
        const val JSONFILE_TYPE = 4

        @JvmStatic
        fun create(
            cloudConfig: TangramConfigCtrl,
            productId: String,
            statisticRatio: Int,
            dirConfig: DirConfig,
            matchConditions: MatchConditions,
            defaultConfigCodes: List<String>
        ) = DataSourceManager(cloudConfig, productId, dirConfig, matchConditions, defaultConfigCodes)
    }
}
