/*
 * Builds MeteorologyItem instances for the weather list from a WeatherWrapper and a string key,
 * reusing parsed data for each city. A SparseArray keyed by city id holds one MeteorologyDataCache
 * per city, which is reparsed only when it gets a different wrapper. create looks up the item by
 * key, stamps its position and color options, and syncs its period.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.util.SparseArray
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.DebugLog

class MeteorologyItemCreator : BindingItemCreator<MeteorologyItem> {
    // 缓存
    private val meteorologyDataCache = SparseArray<MeteorologyDataCache>()

    @Synchronized
    override fun create(ctx: Context?, ww: WeatherWrapper, vararg parameters: Any?): MeteorologyItem? {
        DebugLog.d(TAG, "create key = ${parseParameter(parameters)}")
        DebugLog.d(TAG, "create index = ${parseParameterIndex(parameters)}")
        val key = parseParameter(parameters) ?: return null
        val index = parseParameterIndex(parameters)
        val id = ww.weatherInfoModel.mCityId
        DebugLog.d(TAG, "create id = $id")
        // A wrapper that is not equal to the last one parsed triggers a reparse; a city seen for
        // the first time gets a new cache.
        val cache = meteorologyDataCache.get(id)?.also {
            if (it.weatherWrapper != ww) {
                it.parseMeteorologyData(ctx, ww)
            }
        } ?: MeteorologyDataCache().also {
            it.parseMeteorologyData(ctx, ww)
            meteorologyDataCache.put(id, it)
        }
        DebugLog.d(TAG, " ${cache.meteorologyData[key] == null}")
        // Returns the cached instance itself, so each call overwrites its position and options;
        // index 0 becomes elementPosition 1.
        return (cache.meteorologyData[key] as MeteorologyItem?)?.apply {
            index?.let { elementPosition = it + 1 }
            options = IDynamicColorOptions.createColorOptions(ww)
            onPeriodChanged(options.period)
        }
    }

    private fun parseParameter(parameter: Array<out Any?>?) =
        if (parameter.isNullOrEmpty()) {
            null
        } else {
            parameter[0] as? String?
        }


    private fun parseParameterIndex(parameter: Array<out Any?>?)=
        if (parameter == null || parameter.size < 2) {
            null
        } else {
            parameter[1] as? Int?
        }


    companion object {
        const val TAG = "MeteorologyItemCreator"
    }
}
