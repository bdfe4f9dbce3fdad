/*
 * Keeps index entries in a concurrent map: each life index is stored under a prefixed key built
 * from p, and one AQI entry is stored under a fixed key.
 */
package com.oplus.weather.service.provider.model

import java.util.concurrent.ConcurrentHashMap

class LifeIndexModel {
    val mIndices: ConcurrentHashMap<String, IndexInfoModel> by lazy {
        ConcurrentHashMap()
    }

    companion object {
        private const val LIFE_INDEX_KEY_PREFIX = "life_index_"
        private const val AQI_KEY_PREFIX = "aqi"
        private const val TYPE_LIFE_INDEX = 1
        private const val TYPE_AQI = 2
    }

    fun addIndexInfo(n: String?, p: Int, l: String?, link: String?, icon: String?) {
        // A later call with the same p replaces the earlier entry, so p 3 always lands at key
        // life_index_3.
        mIndices[LIFE_INDEX_KEY_PREFIX + p] = IndexInfoModel(n, p, TYPE_LIFE_INDEX, l, link, icon)
    }

    fun addAqiInfo(n: String?, link: String?) {
        // Every call overwrites the one aqi entry.
        mIndices[AQI_KEY_PREFIX] = IndexInfoModel(n, 0, TYPE_AQI, "", link, "")
    }
}
