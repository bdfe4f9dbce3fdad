/*
 * Builds a BindingItem from a WeatherWrapper and extra parameters, or null; cleanup defaults to
 * doing nothing.
 */
package com.oplus.weather.main.recycler

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper

interface BindingItemCreator<T : BindingItem> {
    /**
     * 创建BindingItem, 可返回null
     */
    fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): T?
    fun cleanup() {}
}
