/*
 * Builds LifeIndexItem objects for a city from a WeatherWrapper and hands out one per requested
 * type. Parsed items are kept per city id in a SparseArray. Each cache remembers the wrapper it
 * was parsed from and is rebuilt only when create receives a wrapper that is not equal to it.
 * create takes the type key from its first vararg and looks it up in that city's cache.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context

import android.util.SparseArray
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator

/**
 * fileName: LifeIndexItemCreator.kt
 *
 * @Description 生活指数Item构造类
 */
class LifeIndexItemCreator : BindingItemCreator<LifeIndexItem> {
    companion object {
        const val SPORT = "运动指数"           //运动
        const val CAR_WASH = "洗车指数"     //洗车
        const val MAKE_UP = "化妆指数"      //化妆
        const val SUN_PROTECTION = "防晒指数"   //防晒
        const val TOURISM = "旅游指数"                 //旅游
        const val DRESSING = "穿衣指数"               //穿衣
        const val TRAFFIC = "交通指数"                 //交通
        const val COLD = "感冒指数"                       //感冒
    }

    /**
     * One cache per city id; an entry is added on the first request for that city and never
     * removed here.
     */
    private val lifeIndexDataCache = SparseArray<LifeIndexDataCache>()

    class LifeIndexDataCache{

        var weatherCache: WeatherWrapper? = null
        var lifeIndexCache = HashMap<String, LifeIndexItem>()

        // Clearing first means types absent from the new data disappear. Each non-null entry is
        // placed by its pos: 1 sport, 2 car wash, 3 make-up, 4 sun protection, 5 tourism, 6
        // dressing, 7 traffic, 8 cold. Other pos values are dropped, and a repeated pos keeps the
        // last entry. A null adUrl becomes an empty link, grayIcon becomes darkIcon, and every
        // item shares the wrapper's period.
        fun parseLifeIndexData(ww: WeatherWrapper) {
            weatherCache = ww
            lifeIndexCache.clear()
            val cityId = ww.weatherInfoModel.mCityId
            val lifeIndexVOs = ww.lifeIndexVOs
            val indexVOs = lifeIndexVOs?.indexVOs
            val period = ww.period
            indexVOs?.forEach {
                it ?: return@forEach
                when(it.pos) {
                    1 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_SPORT] = LifeIndexItem(cityId, LifeIndexItem.LIFE_SPORT, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    2 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_CAR_WASH] = LifeIndexItem(cityId, LifeIndexItem.LIFE_CAR_WASH, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    3 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_MAKE_UP] = LifeIndexItem(cityId, LifeIndexItem.LIFE_MAKE_UP, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    4 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_SUN_PROTECTION] = LifeIndexItem(cityId, LifeIndexItem.LIFE_SUN_PROTECTION, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    5 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_TOURISM] = LifeIndexItem(cityId, LifeIndexItem.LIFE_TOURISM, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    6 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_DRESSING] = LifeIndexItem(cityId, LifeIndexItem.LIFE_DRESSING, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    7 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_TRAFFIC] = LifeIndexItem(cityId, LifeIndexItem.LIFE_TRAFFIC, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                    8 -> {
                        lifeIndexCache[LifeIndexItem.LIFE_COLD] = LifeIndexItem(cityId, LifeIndexItem.LIFE_COLD, it.name, it.adUrl ?: "", it.info, it.icon, it.grayIcon, period, position = it.pos)
                    }
                }
            }
        }
    }

    /**
     * Returns args[0] only when it is a String; missing, empty or non-string arguments give null,
     * and a null key finds nothing in the cache.
     */
    private fun parseKey(args: Array<out Any?>?) = if (args?.isNotEmpty() == true && args[0] is String) args[0] as String
    else null

    override fun create(context: Context?, ww: WeatherWrapper, vararg args: Any?): LifeIndexItem? {
        val type = parseKey(args)

        val cityId = ww.weatherInfoModel.mCityId
        var cache = lifeIndexDataCache.get(cityId)
        if (cache != null) {
            // The comparison uses equals, so an equal wrapper reuses the same item instances
            // instead of reparsing.
            if (cache.weatherCache != ww) {
                cache.parseLifeIndexData(ww)
            }
        } else {
            cache = LifeIndexDataCache()
            cache.parseLifeIndexData(ww)
            lifeIndexDataCache.put(cityId, cache)
        }

        // Example: create(context, ww, LifeIndexItem.LIFE_SPORT) returns the sport item if the
        // data had an entry with pos 1, and null otherwise.
        return cache.lifeIndexCache[type]

    }
}
