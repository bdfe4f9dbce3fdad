// Stand-in for the cloud config library's public interfaces: the controller contracts, listeners and handlers the app may
// register, the entity provider/converter/adapter factories and the region hosts.
package com.heytap.nearx.tangramconfig.api

import android.content.Context
import android.util.Log
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import java.io.File
import java.io.InputStream
import java.lang.reflect.Type

interface ICloudConfigCtrl {
    fun productVersion(): Pair<String, Int>
    fun configCodeVersion(configCode: String): Pair<String, Int>
    fun notifyProductUpdated(version: Int)
    fun notifyConditionDimenChanged(dimen: Int)
    fun debuggable(): Boolean
    fun <T> regComponent(clazz: Class<T>, impl: T)
    fun <T> getComponent(clazz: Class<T>): T?
    fun <T> create(service: Class<T>): T
    fun fileService(): FileServiceImpl
    fun conditions(): Map<String, String>
    fun checkUpdate(): Boolean
    fun destroy()
}

interface ICloudConfig {
    fun onConfigItemChecked(configType: Int, configId: String, version: Int)
    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
    fun onUnexpectedException(msg: String, throwable: Throwable)
}

/** State events of each config as it is checked, downloaded and stored. */
interface IConfigStateListener {
    fun addConfigStateListener(stateListener: IConfigStateListener) {}
    fun onConfigBuild(configIdList: List<String>) {}
    fun onHardCodeLoaded(configList: List<ConfigData>) {}
    fun onCacheConfigLoaded(configList: List<ConfigData>) {}
    fun onConfigVersionChecking(configId: String) {}
    fun onConfigNewVersion(configType: Int, configId: String, version: Int) {}
    fun onConfigLoading(configType: Int, configId: String, step: Int) {}
    fun onConfigUpdated(configData: ConfigData, path: String) {}
    fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {}
    fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {}
    fun onNetStateChanged(networkType: String) {}
}

enum class CheckUpdateStatus { StartImmediately, StartDiscretely }

interface IConfigUpdateListener {
    fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {}
    fun onCheckUpdateStatus(status: CheckUpdateStatus) {}
    fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {}
    fun onConfigUpdateAfter(state: ConfigVersionInfo) {}
    fun onConfigUpdateFailed(state: ConfigVersionInfo) {}

    companion object {
        @JvmField
        val DEFAULT: IConfigUpdateListener = object : IConfigUpdateListener {}
    }
}

/** A config file that ships with the app. */
interface IHardcodeSources {
    fun sourceBytes(): InputStream
}

/** Ids of the device and user sent along with a check; the default has none. */
interface IIdProvider {
    fun ids(): Map<String, String> = emptyMap()

    companion object {
        @JvmField
        val DEFAULT: IIdProvider = object : IIdProvider {}
    }
}

interface StatisticHandler {
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}

/** Writes the library's statistic events to the log; there is no statistics service to send them to. */
class DefaultStatisticHandler(private val context: Context, private val logger: com.heytap.common.Logger) : StatisticHandler {
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        logger.d("Statistics", "[$appId] $categoryId/$eventId $map")
    }
}

interface ExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}

/** Parses a service class into its config code and type; the default reads the class's @Config. */
interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>

    companion object {
        @JvmField
        val DEFAULT: ConfigParser = object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> =
                service.getAnnotation(com.heytap.nearx.tangramconfig.anotation.Config::class.java)
                    ?.let { it.configCode to it.type } ?: ("" to -1)
        }
    }
}

/** Where the config server of a region is. */
abstract class AreaHost {
    abstract fun host(): String

    open fun onAttach(cloudConfig: TangramConfigCtrl) {}
}

enum class AreaCode(private val host: String) {
    CN("https://cloudconfig-cn.invalid"), SA("https://cloudconfig-sa.invalid"),
    SEA("https://cloudconfig-sea.invalid"), EU("https://cloudconfig-eu.invalid");

    fun host() = host

    fun areaHost(): AreaHost = object : AreaHost() {
        override fun host() = host
    }
}

interface EntityProvider<T> {
    fun queryEntities(queryParams: EntityQueryParams): List<T>
    fun onConfigChanged(configId: String, version: Int, configPath: String)
    fun hasInit(): Boolean

    interface Factory<T> {
        fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<T>
    }

    companion object {
        /** DB, file and plugin-file providers for config types 1, 2 and 3. */
        @JvmField
        val DEFALUT: Factory<Any> = object : Factory<Any> {
            @Suppress("UNCHECKED_CAST")
            override fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<Any> = when (configTrace.configType) {
                1 -> EntityDBProvider<Any>(context, configTrace)
                3 -> EntityPluginFileProvider<Any>(configTrace)
                else -> EntityFileProvider<Any>(configTrace)
            } as EntityProvider<Any>
        }
    }
}

interface EntityConverter<F, T> {
    fun convert(value: F): T?

    abstract class ConverterFactory {
        open fun createConverter(cloudConfig: TangramConfigCtrl, inType: Type, outType: Type): EntityConverter<*, *>? = null
    }

    abstract class Factory {
        abstract fun <T> entityConverter(type: Type, annotations: Array<Annotation>, cloudConfig: TangramConfigCtrl): EntityConverter<com.heytap.nearx.tangramconfig.bean.CoreEntity, T>?
    }
}

/** Rewrites the query terms of a DB config before they are matched. */
interface QueryConverter<T> {
    fun convertQuery(queryMap: Map<String, String>): Map<String, String>
}

interface EntityAdapter<ResultT, out ReturnT> {
    fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any?>): ReturnT?

    abstract class Factory {
        abstract operator fun get(returnType: Type, annotations: Array<out Annotation>, cloudConfig: TangramConfigCtrl): EntityAdapter<*, *>?
    }
}

interface FileService {
    fun observeFile(configId: String): com.heytap.nearx.tangramconfig.observable.Observable<File>
    fun file(configId: String): File?
    fun listFiles(): List<File>
}

interface Callback<T> {
    fun onResult(result: T)
    fun onError(e: Throwable) {
        Log.w("CloudConfig", "step failed", e)
    }
}

/** One step of turning a downloaded config into a stored one. */
interface ICloudStepTask<In, Out> {
    fun configId(): String
    fun process(): Out
}

interface IFilePath {
    fun filePath(configId: String, version: Int, configType: Int, prefix: String = ""): String
}
