/*
 * Keeps one ConfigTrace per config ID in a concurrent map, moves each trace through numbered
 * states as config-loading events arrive, and passes every event on to the registered
 * IConfigStateListener instances. buildConfigList records the IDs announced by onConfigBuild and
 * sets the preload flag of each trace created or refreshed afterwards. The per-ID state events
 * create a trace the first time they see an ID, while onConfigBuild and onConfigLoadFailed only
 * touch traces that already exist. New-version, updated and failed events update the trace first,
 * then notify listeners, then call the DataSourceManager callback last.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CloudConfigStateListener(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {
    /**
     * Holds IDs in the order they were announced and is only ever appended to, so once an ID is
     * added its preload membership check stays true.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()
    /**
     * Keyed by config ID, and entries are never removed here, so checkingList reports every ID
     * that has ever been traced.
     */
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    /**
     * Returns the stored trace, creating it when missing. putIfAbsent returns a trace that another
     * thread inserted first, so all callers share one instance, even when the creation log line
     * was printed for an object that was then discarded.
     */
    fun trace(configId: String): ConfigTrace {
        return configMap[configId]
            ?: ConfigTrace(dirConfig, configId).apply {
                out("new Trace[$configId] is created.")
            }.let { configMap.putIfAbsent(configId, it) ?: it }
    }

    /**
     * Adds the listener unless it is already registered
     * */
    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        if (!stateListeners.contains(stateListener)) stateListeners.add(stateListener)
    }

    /**
     * Lists built IDs first, then traced IDs that were never built. Example: built [a, b] and
     * traced {b, c} give [a, b, c]. When there are no traces, the live buildConfigList itself is
     * returned, not a copy.
     */
    fun checkingList(): List<String> {
        return if (configMap.isNullOrEmpty()) buildConfigList
        else buildConfigList + configMap.keys.filter { !buildConfigList.contains(it) }.toList()
    }

    override fun onConfigBuild(configIdList: List<String>) {
        out("onConfigBuild and preload.. ${configIdList}")
        if (configIdList.isNotEmpty()) {
            // The lock keeps the "not yet built" filter and the append consistent between
            // concurrent onConfigBuild calls.
            synchronized(buildConfigList) {
                configIdList.filter { !buildConfigList.contains(it) }.forEach {
                    // A trace created before its ID was built would otherwise keep preload false,
                    // because the other handlers read buildConfigList only when they create or
                    // refresh a trace.
                    configMap[it]?.apply { preload = true }
                }
                buildConfigList.addAll(configIdList.filter { !buildConfigList.contains(it) })
            }
            // Listeners receive the full incoming list, including IDs that were already built, and
            // are called outside the lock. toList iterates a snapshot, so a listener added during
            // dispatch is only called from the next event on.
            stateListeners.toList().forEach { it.onConfigBuild(configIdList) }
        }
    }

    /**
     * Hard-coded configuration file loaded callback
     * */
    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")
        configList.forEach { configData ->
            if (configMap[configData.configId] == null) {
                // Unlike the cache path, this path sets hardcode and leaves the trace state
                // unchanged.
                configMap[configData.configId] = with(configData) {
                    ConfigTrace(
                        dirConfig, configId, configType, configVersion,
                        hardcode = true, preload = buildConfigList.contains(configData.configId)
                    )
                }
                out("new Trace[${configData.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[configData.configId]!!.apply {
                    configType = configData.configType
                    configVersion = configData.configVersion
                    hardcode = true
                    preload = buildConfigList.contains(configData.configId)
                }
            }
        }
        stateListeners.toList().forEach { it.onHardCodeLoaded(configList) }
    }

    /**
     * The configuration file cache was successful
     * */
    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        out("onConfig cached .. $configList")
        configList.forEach { configData ->
            dirConfig.updateConfigVersion(configData.configId, configData.configVersion)
            if (configMap[configData.configId] == null) {
                configMap[configData.configId] = with(configData) {
                    ConfigTrace(
                        dirConfig,
                        configId,
                        configType,
                        configVersion,
                        preload = buildConfigList.contains(configId)
                    )
                }
                out("new Trace[${configData.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap[configData.configId]!!.apply {
                    configType = configData.configType
                    configVersion = configData.configVersion
                    preload = buildConfigList.contains(configData.configId)
                }
            }
            //create configPath
            configMap[configData.configId]?.apply {
                // The path is derived from the cached version and type, and a later
                // onConfigUpdated overwrites it with the downloaded path.
                configPath = dirConfig
                    .filePath(configData.configId, configData.configVersion, configData.configType)
                //change configState to cached
                changeState(1)
            }
        }
        stateListeners.toList().forEach { it.onCacheConfigLoaded(configList) }
    }

    /**
     *Policy version reviews
     */
    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {
            // Unlike the later stages, a trace created here takes its preload flag from
            // buildConfigList.
            configMap[configId] = ConfigTrace(dirConfig, configId, preload = buildConfigList.contains(configId))
            out("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.apply {
            // checking state
            changeState(10)
        }
        stateListeners.toList().forEach { it.onConfigVersionChecking(configId) }
    }

    /**
     * Current policy found a new version
     * */
    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigNewVersion....")
        }
        configMap[configId]?.apply {
            // Only the type is stored here. The new version goes to the listeners and to
            // callOnConfigChecked, and the trace version stays unchanged until onConfigUpdated.
            this.configType = configType
            // version checked state
            changeState(20)
        }
        stateListeners.toList()
            .forEach { it.onConfigNewVersion(configType, configId, version) }
        // The callback runs only after every listener has been notified.
        callback.callOnConfigChecked(configId, configType, version)
    }

    /**
     * Policy is being loaded at the given step
     * */
    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigLoading....")
        }
        configMap[configId]?.apply {
            currStep = step
            // loading state
            changeState(40)
        }
        stateListeners.toList().forEach { it.onConfigLoading(configType, configId, step) }
    }

    /**
     * Policy loaded successfully
     * */
    override fun onConfigUpdated(configData: ConfigData, path: String) {
        onConfigUpdated(configData.configType, configData.configId, configData.configVersion, path)
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // An empty path leaves the version stored in dirConfig untouched, but the trace below
        // still records the new version.
        if (path.isNotEmpty()) dirConfig.updateConfigVersion(configId, version)
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigUpdated....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            this.configPath = path
            // The state set next depends on this value: version 3 gives 101, while version 0 gives
            // -8.
            configVersion = version
            // updated state, or failure state when there is no valid version
            changeState(
                if (configVersion > 0) 101 else -8
            )
        }
        stateListeners.toList().forEach { it.onConfigUpdated(configType, configId, version, path) }
        // onResult is reached for every update, including one with an empty path or a non-positive
        // version.
        callback.onResult(ConfigData(configId, configType, version, 0, null))
    }

    /**
     * Policy load failure
     * */
    override fun onConfigLoadFailed(
        configType: Int,
        configId: String,
        currentStep: Int,
        e: Throwable?
    ) {
        warn("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")
        // No trace is created for an unseen ID, so a failure for an unknown ID reaches only the
        // listeners and the callback.
        configMap[configId]?.apply {
            currStep = currentStep
            // load failed state
            changeState(200)
        }
        stateListeners.toList().forEach { it.onConfigLoadFailed(configType, configId, currentStep, e) }
        // A null cause is replaced with an IllegalStateException naming the step, so onFailure
        // always receives a Throwable.
        callback.onFailure(e ?: IllegalStateException("download failed, current step is $currentStep"))
    }

    /**
     * This event is only forwarded and does not touch any trace.
     */
    override fun onNetStateChanged(networkType: String) {
        stateListeners.toList().forEach { it.onNetStateChanged(networkType) }
    }

    /**
     * Both helpers log under the ConfigState tag, at debug and warning level.
     */
    private fun out(message: String) = logger.d("ConfigState", message)
    private fun warn(message: String) = logger.w("ConfigState", message)
}
