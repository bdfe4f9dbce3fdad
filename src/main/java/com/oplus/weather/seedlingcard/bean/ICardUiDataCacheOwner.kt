/*
 * Supplies the handler that serializes and restores this owner's cache.
 */
package com.oplus.weather.seedlingcard.bean

interface ICardUiDataCacheOwner <in T> {
    fun getCacheHandler(): ICardUiDataCacheHandler<T>
}
