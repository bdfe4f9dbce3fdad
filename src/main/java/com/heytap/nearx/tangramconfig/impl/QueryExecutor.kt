/*
 * Runs entity queries for a single config code and hands the results to an IDataWrapper. The
 * constructor asks the TangramConfigCtrl for that code's EntityProvider. realQuery branches on the
 * provider type: database results pass through an EntityConverter, and before that the query maps
 * may be rewritten in place once for this executor. Each query is logged, the thread name is
 * tagged, and the list is wrapped. Any exception produces a wrapped empty list instead.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

open class QueryExecutor<T> constructor(private val cloudConfig: TangramConfigCtrl, val configCode: String) {
    val TAG = "Observable[$configCode]"
    /**
     * The !! makes construction throw when no provider exists for this code.
     */
    private val entityProvider: EntityProvider<*> = cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode))!!
    private val isQueryConverted = AtomicBoolean(false)

    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.Default): R? {
        return realQuery(queryParams, adapter)
    }

    /**
     * 实现查询操作
     */
    fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        var result: R? = null
        try {
            val coreList = when (entityProvider) {
                is EntityDBProvider -> {
                    val converter = entityConverter(queryParams, CoreEntity::class.java)
                    // Null rows are dropped, and a row whose conversion returns null is kept
                    // unconverted.
                    entityProvider.queryEntities(queryParams).filterNotNull()
                            .map { converter?.convert(it as CoreEntity) ?: it }
                }
                is EntityPluginFileProvider -> entityProvider.queryEntities(queryParams)
                is EntityFileProvider -> entityProvider.queryEntities(queryParams)
                else -> emptyList()
            }
            cloudConfig.logger.i("Query[$configCode]", "\n$queryParams, \nEntityProvider：${entityProvider.javaClass.simpleName}, \nQueryResult：$coreList")
            updateThreadName()
            result = adapter.wrap(queryParams, coreList)
        } catch (e: Exception) {
            cloudConfig.logger.e("Query[$configCode]", "query entities failed , reason is $e")
            updateThreadName()
            // Failures, including a missing converter, still reach the adapter, as an empty list.
            result = adapter.wrap(queryParams, emptyList<CoreEntity>())
        }
        return result
    }

    /**
     * 用于检测响应者执行线程
     */
    private fun updateThreadName() {
        val threadName = Thread.currentThread().name
        // The containment check stops a thread from collecting the prefix again on later queries.
        if ("aw" !in threadName) {
            Thread.currentThread().name = "aw-$threadName"
        }
        cloudConfig.logger.d("adapter.wrap", "adapter.wrap thread name : ${Thread.currentThread().name}")
    }

    private fun <T> entityConverter(queryParams: EntityQueryParams, entityClass: Class<T>): EntityConverter<T, Any> {
        val queryConverter = cloudConfig.entityConverter<T, Any>(entityClass, queryParams.entityType())!!
        if (queryParams.queryMap.isNullOrEmpty() && queryParams.queryLike.isNullOrEmpty()) {
            return queryConverter
        }
        // The flag belongs to the executor, so only the first query with non-empty maps gets
        // rewritten. Maps in later queries pass unchanged.
        if (!isQueryConverted.get()) {
            convertQueryParams(queryConverter, queryParams.queryMap)
            convertQueryParams(queryConverter, queryParams.queryLike)
            isQueryConverted.set(true)
        }
        return queryConverter
    }

    /**
     * The map is cleared and refilled in place, so the caller's EntityQueryParams object itself
     * changes.
     */
    private fun convertQueryParams(queryConverter: Any?, queryMap: MutableMap<String, String>?) {
        if (!queryMap.isNullOrEmpty() && queryConverter is QueryConverter<*>) {
            val convertMap = queryConverter.convertQuery(queryMap)
            queryMap?.clear()
            queryMap?.putAll(convertMap)
        }
    }

    companion object {
        /**
         * async defaults to false, which gives a plain QueryExecutor.
         */
        fun <T> newQuery(cloudConfig: TangramConfigCtrl, configCode: String, async: Boolean = false): QueryExecutor<T> {
            return if (async) ObservableQueryExecutor(cloudConfig, configCode) else QueryExecutor(cloudConfig, configCode)
        }
    }

}
