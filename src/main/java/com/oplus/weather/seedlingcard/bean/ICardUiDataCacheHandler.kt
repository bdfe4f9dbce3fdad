/*
 * Serializes T into a cache string and parses one back into a bean.
 */
package com.oplus.weather.seedlingcard.bean

interface ICardUiDataCacheHandler<in T> {
    fun createUiDataCache(data: T): String
    fun parseUiDataCache(bean: T, cache: String)
}
