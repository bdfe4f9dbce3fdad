/*
 * Tracks the load state of each cloud config and relays every lifecycle event. Each callback
 * creates or updates a ConfigTrace in a concurrent map keyed by config id, then forwards the same
 * event to every listener in stateListeners. Ids announced by onConfigBuild are kept in
 * buildConfigList. Later hardcoded, cached and version-check events flag a trace as preload only
 * if its id is already in that list. Finished updates go to the DataSourceManager through
 * onResult, and failures through onFailure.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is internal, so instances come only from inside the module; callback receives
 * the final result or failure of each update.
 */
class CloudConfigStateListener internal constructor(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {
    /**
     * Holds ids announced by onConfigBuild with no duplicates, because new ids are filtered before
     * addAll; CopyOnWriteArrayList lets other threads iterate while ids are appended.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()
    /**
     * Holds one ConfigTrace per config id, created lazily by trace() or by any callback that meets
     * an id with no trace yet.
     */
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()

    fun out(message: String) {
        logger.d("ConfigState", message)
    }

    fun w(message: String) {
        logger.w("ConfigState", message)
    }

    /**
     * Returns the built ids followed by traced ids missing from them: built [a, b] with traces {b,
     * c} gives [a, b, c]; with no traces the built list itself is returned.
     */
    fun checkingList(): List<String> {
        return if (configMap.isNotEmpty()) {
            val missStarter = buildConfigList + configMap.keys.filter {
                !buildConfigList.contains(it)
            }
            missStarter
        } else buildConfigList
    }

    /**
     * Get-or-create: putIfAbsent keeps whichever trace was stored first, so concurrent callers for
     * one id all receive the same instance, and a losing new trace is dropped after its log line.
     */
    fun trace(configId: String): ConfigTrace {
        var trace = configMap.get(configId)
        if (trace == null) {
            trace = ConfigTrace(dirConfig, configId)
            out("new Trace[$configId] is created.")
            // another thread may have registered a trace in the meantime
            val existing = configMap.putIfAbsent(configId, trace)
            if (existing != null) {
                trace = existing
            }
        }
        return trace
    }

    override fun onConfigBuild(configIdList: List<String>) {
        out("onConfigBuild and preload.. $configIdList")
        if (configIdList.isNotEmpty()) {
            // Only ids not yet recorded are appended, and an existing trace for each is flagged
            // preload; ids without a trace get the flag later, when onHardCodeLoaded,
            // onCacheConfigLoaded or onConfigVersionChecking creates it.
            buildConfigList.addAll(configIdList.filter {
                !buildConfigList.contains(it)
            }.also {
                it.forEach { predicate ->
                    configMap[predicate]?.preload = true
                }
            })
        }

        // Listeners get the whole input list, including ids that were already recorded.
        stateListeners.asSequence().forEach {
            it.onConfigBuild(configIdList)
        }

    }

    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")
        configList.forEach {
            // A new trace is created with hardcode set to true; an existing one has its type and
            // version overwritten and its hardcode and preload flags recomputed.
            if (configMap.get(it.configId) == null) {
                configMap.put(
                    it.configId, ConfigTrace(
                        dirConfig,
                        it.configId,
                        it.configType,
                        it.configVersion,
                        true,
                        buildConfigList.contains(it.configId)
                    )
                )
                out("new Trace[${it.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap.get(it.configId)?.apply {
                    this.configType = it.configType
                    this.configVersion = it.configVersion
                    this.hardcode = true
                    this.preload = buildConfigList.contains(it.configId)
                }
            }
        }
        stateListeners.asSequence().forEach {
            it.onHardCodeLoaded(configList)
        }
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        out("onConfig cached .. $configList")
        configList.forEach {
            // The cached version is written to dirConfig before the trace is created or updated.
            dirConfig.updateConfigVersion(it.configId, it.configVersion)
            if (configMap.get(it.configId) == null) {
                configMap.put(
                    it.configId, ConfigTrace(
                        dirConfig,
                        it.configId,
                        it.configType,
                        it.configVersion,
                        isPreload = buildConfigList.contains(it.configId)
                    )
                )
                out("new Trace[${it.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap.get(it.configId)?.apply {
                    this.configType = it.configType
                    this.configVersion = it.configVersion
                    this.preload = buildConfigList.contains(it.configId)
                }
            }
            configMap.get(it.configId)?.let { trace ->
                trace.configPath = trace.dirConfig.filePath(it.configId, it.configVersion,it.configType)
                trace.changeState(1)
            }
        }
        stateListeners.asSequence().forEach {
            it.onCacheConfigLoaded(configList)
        }
    }


    override fun onConfigVersionChecking(configId: String) {
        if (configMap.get(configId) == null) {
            configMap.put(
                configId, ConfigTrace(
                    dirConfig,
                    configId,
                    isPreload = buildConfigList.contains(configId)
                )
            )
            out("new Trace[${configId}] is create when onConfigVersionChecking....")
        }
        // State 10 is set on every call, whether the trace was just created or already existed.
        configMap.get(configId)?.changeState(10)
        stateListeners.asSequence().forEach {
            it.onConfigVersionChecking(configId)
        }
    }


    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        if (configMap.get(configId) == null) {
            // putIfAbsent keeps a trace stored concurrently; traces created here get no preload
            // flag.
            configMap.putIfAbsent(
                configId, ConfigTrace(
                    dirConfig, configId
                )
            )
            out("new Trace[${configId}] is create when onConfigLoading....")
        }
        configMap.get(configId)?.apply {
            this.currStep = step
            this.changeState(40)
        }
        stateListeners.asSequence().forEach {
            it.onConfigLoading(configType, configId, step)
        }

    }


    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // An empty path skips the dirConfig version update, but the trace still stores that empty
        // path.
        if (path.isNotEmpty()) {
            dirConfig.updateConfigVersion(configId, version)
        }
        if (configMap.get(configId) == null) {
            configMap.putIfAbsent(
                configId, ConfigTrace(
                    dirConfig,
                    configId
                )
            )
            out("new Trace[${configId}] is create when onConfigUpdated....")
        }
        configMap.get(configId)?.apply {
            this.configType = configType
            this.configPath = path
            this.configVersion = version
            // A positive version gives state 101; zero or a negative version, e.g. 0, gives -8.
            this.changeState(if (version > 0) 101 else -8)
        }
        stateListeners.asSequence().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }
        // The callback is notified after the listeners, with a new ConfigData holding id, type and
        // version.
        callback.onResult(ConfigData(configId, configType, version))
    }

    override fun onConfigLoadFailed(
        configType: Int,
        configId: String,
        currentStep: Int,
        e: Throwable?
    ) {
        w("onConfig loading failed.. [${configId}, ${configType}] -> $currentStep(message:$e)")
        // Only an existing trace is updated; an unknown id creates no trace here.
        configMap.get(configId)?.apply {
            this.currStep = currentStep
            this.changeState(200)
        }
        stateListeners.asSequence().forEach {
            it.onConfigLoadFailed(configType, configId, currentStep, e)
        }
        // Without a throwable, an IllegalStateException naming the step is passed, so onFailure
        // always receives a non-null error.
        callback.onFailure(
            e
                ?: IllegalStateException("download failed, current step is $currentStep")
        )
    }
}
