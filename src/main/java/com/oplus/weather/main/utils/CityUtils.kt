/*
 * Helps name cities whose name is shared by another entry in the same list. Both methods compare
 * the entry at index with every other entry using TextUtils.equals, so two null names count as
 * equal. An index outside the list throws.
 */
package com.oplus.weather.main.utils

import android.text.TextUtils
import com.oplus.weather.base.CityInfoLocal

object CityUtils {

    /**
     * 获取同名城市名称
     */
    @JvmStatic
    fun getRepeatCityName(list: ArrayList<CityInfoLocal>, index: Int): String {
        val cityInfo = list[index]
        var repeat = false
        var cityName = cityInfo.cityName
        list.forEachIndexed { i, cityInfoLocal ->
            if (index != i) {
                if (TextUtils.equals(cityName, cityInfoLocal.cityName)) {
                    repeat = true
                }
            }
        }
        if (repeat) {
            // A duplicate switches the result to the entry's getCityNameAndCityPrent; a null or
            // empty name still ends as "".
            cityName = list[index].getCityNameAndCityPrent()
        }
        if (TextUtils.isEmpty(cityName)) {
            return ""
        }
        return cityName!!
    }

    /**
     * 获取具有相同名字的第一个城市的索引
     */
    @JvmStatic
    fun getRepeatCityPosition(list: ArrayList<CityInfoLocal>, index: Int): Int {
        val cityInfo = list[index]
        var cityName = cityInfo.cityName
        list.forEachIndexed { i, cityInfoLocal ->
            if (index != i) {
                if (TextUtils.equals(cityName, cityInfoLocal.cityName)) {
                    // Scanning starts at 0, so for names [A, B, A] and index 2 the result is 0; a
                    // unique name gives -1.
                    return i
                }
            }
        }
        return -1
    }
}
