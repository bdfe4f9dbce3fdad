// Stand-in for the cloud config library's beans: config data and versions, the per-config trace with its state codes, query
// parameters, the DB row type, a downloaded config item, the plugin manifest, and the okio file helpers.
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.impl.QueryExecutor
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/** A state code exists locally when its last digit is 1 (1, 101). */
fun Int.isExist() = this % 10 == 1

/** 101..199: fetched. */
fun Int.isSuccess() = this in 101..199

/** 200 and above: failed. */
fun Int.isFailed() = this >= 200

fun File.toSource(): Source = source()

fun File.toSink(): Sink {
    parentFile?.takeIf { !it.exists() }?.mkdirs()
    return sink()
}

fun Source.toBuffer(): BufferedSource = buffer()

fun Sink.toBuffer(): BufferedSink = buffer()

fun Source.toGzip(): GzipSource = GzipSource(this)

class ConfigData @JvmOverloads constructor(
    val configId: String,
    val configType: Int,
    val configVersion: Int,
    val configMaxVersion: Int = 0,
    val content: String? = null
) {
    override fun toString() = "ConfigData(configId=$configId, configType=$configType, configVersion=$configVersion)"
}

class CheckupdateInfo(val progress: Int)

class ConfigVersionInfo(
    val productId: String,
    val productVersion: Int,
    val configCount: Int,
    val updatedCount: Int,
    val failedCount: Int,
    val message: String = ""
) {
    constructor(productId: String, message: String) : this(productId, -1, 0, 0, 0, message)

    override fun toString() = "ConfigVersionInfo(productId=$productId, productVersion=$productVersion, message=$message)"
}

/**
 * Where one config stands. State codes: 0 unknown, 1 cached locally, 10 checking, 20 new version found, 40 loading, 101
 * updated, 200 load failed, negative values errors. Observers hear every state change.
 */
class ConfigTrace @JvmOverloads constructor(
    private val dirConfig: DirConfig,
    configId: String,
    configType: Int = 0,
    configVersion: Int = -1,
    var hardcode: Boolean = false,
    var preload: Boolean = false
) {
    @get:JvmName("configIdValue")
    val configId: String = configId

    @get:JvmName("configTypeValue")
    @set:JvmName("configTypeValue")
    var configType: Int = configType

    @get:JvmName("configVersionValue")
    @set:JvmName("configVersionValue")
    var configVersion: Int = configVersion

    @get:JvmName("configPathValue")
    @set:JvmName("configPathValue")
    var configPath: String = ""

    var currStep: Int = 0

    @Volatile
    var state: Int = 0
        private set

    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()

    fun getConfigId() = configId

    fun getConfigType() = configType

    fun setConfigType(type: Int) {
        configType = type
    }

    fun getConfigVersion() = configVersion

    fun getConfigPath() = configPath

    fun changeState(newState: Int) {
        state = newState
        observers.forEach { it(newState) }
    }

    fun registerObserver(observer: (Int) -> Unit) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: (Int) -> Unit) {
        observers.remove(observer)
    }

    /** The config is wanted at start-up and nothing has been stored for it yet. */
    fun needPreload() = preload && !state.isExist() && !state.isSuccess()

    fun isException(state: Int) = state < 0

    fun errorInfo(detail: Boolean = false) =
        "[$configId, type=$configType, version=$configVersion, state=$state" + (if (detail) ", step=$currStep, path=$configPath" else "") + "]"

    override fun toString() = "ConfigTrace" + errorInfo(true)
}

/** One row of a DB config; the columns in table order. */
class CoreEntity(val columns: List<String?> = emptyList()) {
    operator fun get(index: Int): String? = columns.getOrNull(index)

    override fun toString() = "CoreEntity$columns"
}

/**
 * What a service method asks for: the config, its exact (queryMap) and partial (queryLike) terms, a default, and the
 * return type as [wrapper, result type, entity type].
 */
class EntityQueryParams @JvmOverloads constructor(
    val configCode: String,
    val queryMap: MutableMap<String, String> = ConcurrentHashMap(),
    val queryLike: MutableMap<String, String> = ConcurrentHashMap(),
    private val defaultValue: Any? = null,
    val returnType: List<Type> = emptyList()
) {
    val extParams = ConcurrentHashMap<String, String>()

    fun getDefaultValue(): Any? = defaultValue

    fun resultType(): Type? = returnType.getOrNull(1)

    fun entityType(): Type = returnType.getOrNull(2) ?: Any::class.java

    fun extParam(key: String, value: String) {
        extParams[key] = value
    }

    override fun toString() = "EntityQueryParams(configCode=$configCode, queryMap=$queryMap, queryLike=$queryLike, ext=$extParams)"
}

/** The parsed form of one service method: its config code and the handlers of its parameters. */
class MethodParams(val configCode: String, val method: Method, val parameterHandlers: Array<ParameterHandler<Any?>?>) {
    fun createParams(args: Array<Any?>?, returnType: List<Type>): EntityQueryParams {
        val params = EntityQueryParams(configCode, returnType = returnType)
        parameterHandlers.forEachIndexed { index, handler -> handler?.apply(params, args?.getOrNull(index)) }
        return params
    }
}

/** Builds a query on one config without a service interface. */
class QueryBuilder private constructor(private val cloudConfig: TangramConfigCtrl, private val configCode: String) {
    private val queryMap = ConcurrentHashMap<String, String>()
    private val queryLike = ConcurrentHashMap<String, String>()

    fun where(key: String, value: String) = apply { queryMap[key] = value }

    fun like(key: String, value: String) = apply { queryLike[key] = value }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>>? =
        QueryExecutor.newQuery<T>(cloudConfig, configCode, true).queryEntities(
            EntityQueryParams(configCode, queryMap, queryLike, null, listOf(Observable::class.java, List::class.java, entityClass))
        )

    companion object {
        @JvmStatic
        fun from(cloudConfig: TangramConfigCtrl, configCode: String) = QueryBuilder(cloudConfig, configCode)
    }
}

/** A config as the server sends it back. */
class UpdateConfigItem(
    val config_code: String? = null,
    val type: Int? = null,
    val version: Int? = null,
    val config_version: Int? = null,
    val content: ByteString = ByteString.EMPTY
)

class PluginItem(val pluginName: String? = null, val md5: String? = null)

/**
 * The manifest inside a plugin config: its plugin files with their MD5s. Encoded as protobuf: field 1 repeated plugin
 * {1 name, 2 md5}.
 */
class TapManifest(val pluginList: List<PluginItem> = emptyList()) {
    object ADAPTER {
        fun decode(bytes: ByteArray): TapManifest {
            val reader = com.squareup.wire.ProtoReader(okio.Buffer().write(bytes))
            val plugins = ArrayList<PluginItem>()
            reader.forEachTag { tag ->
                if (tag == 1) plugins.add(decodePlugin(reader)) else reader.readUnknownField(tag)
            }
            return TapManifest(plugins)
        }

        private fun decodePlugin(reader: com.squareup.wire.ProtoReader): PluginItem {
            var name: String? = null
            var md5: String? = null
            reader.forEachTag { tag ->
                when (tag) {
                    1 -> name = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                    2 -> md5 = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
            }
            return PluginItem(name, md5)
        }
    }
}
