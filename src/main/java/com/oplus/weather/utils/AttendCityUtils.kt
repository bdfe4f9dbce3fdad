/*
 * Replaces a city's display names with its tertiary local and English names when
 * canUseTertiaryName allows it. It covers both stored attended cities and network city beans. Both
 * overloads follow the same steps: they ask canUseTertiaryName first, then copy each tertiary name
 * over its counterpart only when that tertiary name is non-blank. The objects are changed in place
 * and nothing is returned.
 */
package com.oplus.weather.utils

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.room.entities.IAttendCity

object AttendCityUtils {
    private const val TAG = "AttendCityUtils"

    private const val IS_SUPPORT_USE_TERTIARY_NAME = false
    private const val WEATHER_SERVICE_VERSION_CODE = 14003002L

    /**
     * 根据条件，是否用第三名字
     *
     * @param attendCity     城市
     */
    @JvmStatic
    fun useTertiaryNameWhenForeignLocationCities(attendCity: IAttendCity) {
        if (canUseTertiaryName(attendCity.countryCode, attendCity.locationCity)) {

            // A null, empty or whitespace-only tertiary name keeps the existing cityName, because
            // trim turns a name of spaces into an empty one.
            if (TextUtils.isEmpty(attendCity.tertiaryName?.trim())) {
                DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryName is null")
            } else {
                attendCity.cityName = attendCity.tertiaryName
            }

            // The English name is checked on its own, so one name can be replaced while the other
            // keeps its old value.
            if (TextUtils.isEmpty(attendCity.tertiaryEnName?.trim())) {
                DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryEnName is null")
            } else {
                attendCity.cityNameEn = attendCity.tertiaryEnName
            }
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities can't use tertiary name")
        }
    }

    /**
     * Follows the same steps for a network bean, using its countryID as the country code and a
     * caller-supplied location flag that defaults to true.
     */
    @JvmStatic
    fun useTertiaryNameWhenForeignLocationCities(bean: CityInfoBean,
                                                 isLocationCity: Boolean = true) {

        if (canUseTertiaryName(bean.countryID, isLocationCity)) {

            if (TextUtils.isEmpty(bean.tertiaryName?.trim())) {
                DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryName is null")
            } else {
                bean.cityName = bean.tertiaryName
            }

            if (TextUtils.isEmpty(bean.tertiaryEnName?.trim())) {
                DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryEnName is null")
            } else {
                bean.cityNameEn = bean.tertiaryEnName
            }
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities can't use tertiary name")
        }
    }

    /**
     * 根据条件，判断是否可以使用第三命名
     * @param countryCode           国家代号
     * @param isLocationCity        是否为定位城市
     * @return                      是否可以使用第三命名
     */
    @VisibleForTesting
    @JvmStatic
    fun canUseTertiaryName(countryCode: String?, isLocationCity: Boolean = true): Boolean {
        // Ignores both arguments and returns false on every call, so neither overload rewrites a
        // name and each call ends at its final log.
        DebugLog.d(TAG, "canUseTertiaryName code  can't support use tertiary name")
        return false
    }

}
