// Stand-in for the cloud config library's implementations behind service interfaces: the entity providers of DB, file and
// plugin-file configs, the converter from DB rows to entities (by @FieldIndex), the adapter that answers a service
// method, and a fixed update host.
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FixedAreaCodeHost(private val url: String) : AreaHost() {
    override fun host() = url
}

/** A file config: the file of its current version. */
open class EntityFileProvider<T>(protected val configTrace: ConfigTrace) : EntityProvider<T> {
    private var fileObserver: ((String, File) -> Unit)? = null

    fun observeFileChanged(observer: (String, File) -> Unit) {
        fileObserver = observer
        if (configTrace.configPath.isNotEmpty()) observer(configTrace.configId, File(configTrace.configPath))
    }

    @Suppress("UNCHECKED_CAST")
    override fun queryEntities(queryParams: EntityQueryParams): List<T> =
        configTrace.configPath.takeIf { it.isNotEmpty() }?.let { listOf(File(it) as T) } ?: emptyList()

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        if (configPath.isNotEmpty()) fileObserver?.invoke(configId, File(configPath))
    }

    override fun hasInit() = configTrace.configPath.isNotEmpty()
}

/** A plugin config: the directory its files were unpacked into. */
class EntityPluginFileProvider<T>(configTrace: ConfigTrace) : EntityFileProvider<T>(configTrace)

/** A DB config: rows (as CoreEntity) of its "hey_config" table that match the query's exact and partial terms. */
class EntityDBProvider<T>(private val context: Context, private val configTrace: ConfigTrace) : EntityProvider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun queryEntities(queryParams: EntityQueryParams): List<T> {
        val path = configTrace.configPath
        if (path.isEmpty() || !File(path).exists()) return emptyList()
        val terms = queryParams.queryMap.map { "${it.key} = ?" to it.value } + queryParams.queryLike.map { "${it.key} LIKE ?" to "%${it.value}%" }
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            db.query(TABLE, null, terms.joinToString(" AND ") { it.first }.ifEmpty { null }, terms.map { it.second }.toTypedArray(), null, null, null)
                .use { cursor ->
                    val rows = ArrayList<T>()
                    while (cursor.moveToNext()) {
                        rows.add(CoreEntity((0 until cursor.columnCount).map { cursor.getString(it) }) as T)
                    }
                    return rows
                }
        } finally {
            db.close()
        }
    }

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {}

    override fun hasInit() = configTrace.configPath.isNotEmpty()

    companion object {
        private const val TABLE = "hey_config"
    }
}

/** Builds entities from DB rows: each field marked @FieldIndex(i) takes column i. */
object EntityConverterImpl {
    private fun fieldsOf(clazz: Class<*>): List<Pair<Field, Int>> =
        generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .mapNotNull { f -> f.getAnnotation(FieldIndex::class.java)?.let { f.isAccessible = true; f to it.index } }
            .toList()

    private fun <T> rowConverter(outType: Type): EntityConverter<CoreEntity, T>? {
        val clazz = (if (outType is ParameterizedType) outType.rawType else outType) as? Class<*> ?: return null
        val fields = fieldsOf(clazz).takeIf { it.isNotEmpty() } ?: return null
        return object : EntityConverter<CoreEntity, T> {
            @Suppress("UNCHECKED_CAST")
            override fun convert(value: CoreEntity): T? = try {
                val entity = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                fields.forEach { (field, index) ->
                    val text = value[index] ?: return@forEach
                    field.set(entity, when (field.type) {
                        Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.toInt()
                        Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.toLong()
                        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> text == "1" || text.toBoolean()
                        Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.toDouble()
                        Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.toFloat()
                        else -> text
                    })
                }
                entity as T
            } catch (e: Exception) {
                null
            }
        }
    }

    @JvmField
    val DEFAULT: EntityConverter.Factory = object : EntityConverter.Factory() {
        override fun <T> entityConverter(type: Type, annotations: Array<Annotation>, cloudConfig: TangramConfigCtrl) = rowConverter<T>(type)
    }

    /** Converts DB rows to any entity type; rows of types without @FieldIndex fields are handed on as they are. */
    @JvmField
    val coreEntityFactory: EntityConverter.ConverterFactory = object : EntityConverter.ConverterFactory() {
        override fun createConverter(cloudConfig: TangramConfigCtrl, inType: Type, outType: Type): EntityConverter<*, *> =
            rowConverter<Any>(outType) ?: object : EntityConverter<CoreEntity, Any> {
                override fun convert(value: CoreEntity): Any? = null
            }
    }
}

/** Answers a service method: an Observable of the query when the method returns one, else the query's result at once. */
open class EntitiesAdapterImpl<T, R> private constructor(private val cloudConfig: TangramConfigCtrl, private val returnType: Type) : EntityAdapter<T, R> {

    private val wrapperType: Class<*> = rawType(returnType)
    private val resultType: Type = if (wrapperType == Observable::class.java) parameter(returnType) ?: Any::class.java else returnType
    private val entityType: Type = if (rawType(resultType) == List::class.java) parameter(resultType) ?: Any::class.java else resultType

    @Suppress("UNCHECKED_CAST")
    override fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any?>): R? {
        val code = configId?.takeIf { it.isNotEmpty() } ?: methodParams.configCode
        val params = methodParams.createParams(args, listOf(wrapperType, rawType(resultType), rawType(entityType))).let {
            if (it.configCode == code) it else EntityQueryParams(code, it.queryMap, it.queryLike, it.getDefaultValue(), it.returnType)
        }
        return QueryExecutor.newQuery<T>(cloudConfig, code, wrapperType == Observable::class.java).queryEntities(params, wrapper(rawType(entityType)))
    }

    /** Hands file configs over as bytes when the method asks for bytes. */
    private fun wrapper(entity: Class<*>): IDataWrapper = if (entity != ByteArray::class.java) IDataWrapper.Default else object : IDataWrapper {
        override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? =
            IDataWrapper.Default.wrap<Any?, ReturnT>(queryParams, queryList?.map { (it as? File)?.takeIf { f -> f.isFile }?.readBytes() ?: ByteArray(0) }
                ?.ifEmpty { listOf(ByteArray(0)) } ?: listOf(ByteArray(0)))
    }

    companion object {
        private fun rawType(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            else -> Any::class.java
        }

        private fun parameter(type: Type): Type? = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?.let { if (it is java.lang.reflect.WildcardType) it.upperBounds.first() else it }

        @JvmField
        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory() {
            override fun get(returnType: Type, annotations: Array<out Annotation>, cloudConfig: TangramConfigCtrl): EntityAdapter<*, *> =
                EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType)
        }
    }
}
