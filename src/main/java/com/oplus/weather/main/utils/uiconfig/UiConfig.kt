/*
 * Builds the list of binding items for the weather screen from ordered Item descriptions that
 * subclasses supply. Each public append method walks one config list in order and resolves every
 * Item's type to a creator by class name. It calls that creator once per repeat parameter set and
 * adds each non-null result to the caller's list. Creators are made by reflection and cached per
 * UiConfig instance, so all Items of one type share a creator.
 */
package com.oplus.weather.main.utils.uiconfig

import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.utils.Item
import com.oplus.weather.utils.DebugLog

abstract class UiConfig {
    abstract fun getItemConfig(): MutableList<Item>
    abstract fun getItemConfig(isUnfold: Boolean, extra: Boolean): MutableList<Item>
    abstract fun onMeteorologicalChanged(meteorologicalSetting: String)
    abstract fun getTabletItemConfig(): MutableList<Item>
    abstract fun getTabletSideItemConfig(): MutableList<Item>

    /**
     * Keyed by fully qualified class name. Only successful creations are stored, so a type that
     * fails is tried again on every build.
     */
    private val itemCreatorCache = HashMap<String, BindingItemCreator<*>>()

    /**
     * A null or empty type gives null. Otherwise the class needs a no-argument constructor and
     * must be a BindingItemCreator. A missing class, a failed construction or a wrong type is
     * logged and returns null, so the caller skips that Item.
     */
    private fun getBindingItemCreator(type: String?): BindingItemCreator<*>? {
        if (type.isNullOrEmpty()) {
            return null
        }
        return try {
            itemCreatorCache[type] ?: kotlin.run {
                val bindingItemCreator = Class.forName(type).newInstance() as BindingItemCreator<*>
                itemCreatorCache.put(type, bindingItemCreator)
                bindingItemCreator
            }
        } catch (e: Exception) {
            DebugLog.e("WeatherUiConfigUtils", "creator parse error.", e)
            null
        }
    }

    private fun createAndAppendBingingItemImpl(
        itemList: MutableList<BindingItem>,
        ww: WeatherWrapper,
        item: Item
    ) {
        getBindingItemCreator(item.type)?.let { creator ->
            val repeatParam = item.repeatParamValue
            // No repeat params means a single creator call with only the wrapper.
            if (repeatParam.isNullOrEmpty()) {
                val bindingItem = creator.create(ww)
                if (bindingItem != null) {
                    itemList.add(bindingItem)
                }
            } else {
                // One call per param list. A meteorology entry with six pairs yields six calls,
                // each getting its values as an array such as ["wind_force", 1]. An empty inner
                // list passes null.
                for (params in repeatParam) {
                    val bindingItem = if (!params.isNullOrEmpty()) {
                        creator.create(ww, params.map { it.value }.toTypedArray())
                    } else {
                        creator.create(ww, null)
                    }
                    if (bindingItem != null) {
                        itemList.add(bindingItem)
                    }
                }
            }
        }
    }

    /**
     * Appends to itemList without clearing it. The two flags only choose the config list through
     * getItemConfig.
     */
    fun createAndAppendBingingItem(
        itemList: MutableList<BindingItem>,
        ww: WeatherWrapper,
        isUnfold: Boolean,
        extra: Boolean
    ) {
        for (item in getItemConfig(isUnfold, extra)) {
            createAndAppendBingingItemImpl(itemList, ww, item)
        }
    }

    fun createAndAppendTabletBingingItem(itemList: MutableList<BindingItem>, ww: WeatherWrapper) {
        for (item in getTabletItemConfig()) {
            createAndAppendBingingItemImpl(itemList, ww, item)
        }
    }

    fun createAndAppendTabletSideBingingItem(itemList: MutableList<BindingItem>, ww: WeatherWrapper) {
        for (item in getTabletSideItemConfig()) {
            createAndAppendBingingItemImpl(itemList, ww, item)
        }
    }
}
