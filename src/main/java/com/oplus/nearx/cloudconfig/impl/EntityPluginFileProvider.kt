/*
 * Answers manifest queries for a plugin config stored as a directory at configTrace.configPath. It
 * reads the TapManifest file there and points each listed plugin at a matching resource file in
 * the same directory. Before any file is read, downloadExceptionHandle may supply a fixed
 * placeholder manifest chosen by configTrace.currStep. onConfigChanged and observeFileChanged pass
 * the config id and directory to the one registered listener.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.PluginInfo
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.bean.isExist
import com.oplus.nearx.cloudconfig.bean.isFailed
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EntityPluginFileProvider(private val configTrace: ConfigTrace) : EntityProvider<TapManifest> {

    private val configId: String = configTrace.configId
    /**
     * Replaced by onConfigChanged only when the new path exists.
     */
    private var configFile: File = File(configTrace.configPath)

    private var fileListener: ((configId: String, configFile: File) -> Unit)? = null

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val localConfigFile = File(configTrace.configPath)
        // Reads the path from configTrace rather than from the moduleName argument, and version is
        // not used.
        if (configTrace.configId == configId && localConfigFile.exists()) {
            configFile = localConfigFile
            notifyFileChanged()
        }
    }

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    fun observeFileChanged(fileListener: (configId: String, configFile: File) -> Unit) {
        // Registering the same listener again does nothing. A new listener gets the current
        // directory at once when the state is existing or failed, without waiting for a change.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isExist() || configTrace.state.isFailed()) notifyFileChanged()
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {

        val returnData: MutableList<TapManifest> = CopyOnWriteArrayList()

        val resourceKeyMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        val pluginInfoList: MutableList<PluginInfo> = CopyOnWriteArrayList()

        // 在真正加载插件之前，处理更新过程中的异常状态，直接返回
        downloadExceptionHandle(returnData)
        // A non-empty list here means currStep matched a handled step, and its single placeholder
        // manifest is returned without touching the files.
        if (returnData.isNotEmpty()) {
            return returnData
        }
        // A missing path or a plain file yields one default TapManifest rather than an empty list.
        if (!configFile.exists() || !configFile.isDirectory) {
            return listOf(TapManifest())
        }

        // Every entry other than the manifest becomes a candidate resource, keyed by its file
        // name.
        configFile.listFiles()?.forEach {
            if (it.name == "TapManifest") {
                val tapManifestData = it.readBytes()
                if (it.canRead() && tapManifestData.isNotEmpty()) {
                    returnData.add(TapManifest.ADAPTER.decode(tapManifestData))
                }
            } else {
                resourceKeyMap[it.name] = it.absolutePath
            }
        }

        if (returnData.isEmpty()) {
            return listOf(TapManifest())
        }

        // Only the first manifest's plugins are resolved. Each plugin takes the first resource
        // whose name contains its pluginName, in the map's iteration order, and a null pluginName
        // matches every file. For example, plugin "ui" with file "ui_v2.apk" gets that file's
        // absolute path; with no match the plugin keeps its own path.
        returnData[0].pluginList.forEach { pluginInfo ->
            val filterResourceMap: LinkedHashMap<String, String> = LinkedHashMap()

            for (entry in resourceKeyMap.entries) {
                if (entry.key.contains(pluginInfo.pluginName ?: "")) {
                    filterResourceMap[entry.key] = entry.value
                }
            }

            val path = filterResourceMap.values.firstOrNull()
            pluginInfoList.add(
                if (path != null) pluginInfo.copy(path = path) else pluginInfo
            )
        }
        // Rebuilds the first manifest with the resolved plugin list, isSyncWhileSubThreadCreated
        // set to true and the last field set to 0.
        returnData[0] = returnData[0].copy(
            returnData[0].artifactId,
            returnData[0].artifactVersion,
            pluginInfoList,
            returnData[0].extInfo,
            true,
            0
        )
        return returnData
    }

    // 根据当前步骤，为异常状态返回对应的清单
    private fun downloadExceptionHandle(returnData: MutableList<TapManifest>) {
        // Steps other than -8, -2, -3 and -1 add nothing, so the query goes on to read the files.
        when (configTrace.currStep) {
            -8 -> {
                returnData.add(
                    TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        isSyncWhileSubThreadCreated = false,
                        1
                    )
                )
            }
            -2 -> {
                returnData.add(
                    TapManifest(
                        configId, -3, emptyList(), null, isSyncWhileSubThreadCreated = false,
                        2
                    )
                )
            }
            -3 -> {
                returnData.add(
                    TapManifest(
                        configId, -2, emptyList(), null, isSyncWhileSubThreadCreated = false,
                        1
                    )
                )
            }
            -1 -> {
                returnData.add(
                    TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        isSyncWhileSubThreadCreated = false,
                        1
                    )
                )
            }
        }
    }
}
