/*
 * Keeps a process-wide map from the hashCode of a city code to a remembered banner position, so
 * codes with equal hash codes share one entry.
 */
package com.oplus.weather.indexoperations

import android.util.SparseIntArray
import kotlin.jvm.JvmStatic

object IndexOperationsRecordHelper {
    private var indexOperationCityBannerPos = SparseIntArray()

    @JvmStatic
    fun setIndexOperationBannerPos(cityCode: String, position: Int) {
        // Negative positions are ignored and leave any stored value in place.
        if (position < 0) {
            return
        }
        indexOperationCityBannerPos.put(cityCode.hashCode(), position)
    }

    /**
     * Returns 0 when nothing is stored for the code, because that is SparseIntArray.get's default
     * for a missing key.
     */
    @JvmStatic
    fun getIndexOperationBannerPos(cityCode: String) =
        indexOperationCityBannerPos.get(cityCode.hashCode())

    @JvmStatic
    fun removeIndexOperationBannerPos(cityCode: String) {
        indexOperationCityBannerPos.delete(cityCode.hashCode())
    }

    @JvmStatic
    fun removeIndexOperationBannerPos(locationKeys: List<String>) {
        locationKeys.forEach {
            removeIndexOperationBannerPos(it)
        }
    }
}
