/*
 * Wraps two animation-info builders for the city at `position` and picks one with
 * `AppFeatureUtils.isUseWeatherAnimOld()`. `AnimWeatherInfoR` is used when that flag is true and
 * `AnimWeatherInfo` otherwise. Each builder is created lazily from the captured `cityDataList` on
 * first access, so `period` and `setPerAnim` only build the one that the flag selects.
 */
package com.oplus.weather.main.skin

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.utils.AppFeatureUtils

class AdditionWeatherInfoImpl(
    cityDataList: ArrayList<CityInfoLocal> = ArrayList(),
    val position: Int,
    val useTablet: Boolean,
    val isSplitScreen: Boolean,
    val  isMiniApp: Boolean = false
) {
    val animWeatherInfo: AnimWeatherInfo by lazy {
        AnimWeatherInfo(
            cityDataList,
            position,
            useTablet,
            isSplitScreen,
            isMiniApp
        )
    }

    val animWeatherInfoR: AnimWeatherInfoR by lazy {
        AnimWeatherInfoR(
            cityDataList,
            position,
            useTablet,
            isSplitScreen,
            isMiniApp
        )
    }

    /**
     * The flag is read once and cached, so every later `period` or `setPerAnim` call on this
     * instance routes to the same builder.
     */
    private val isUseOldAnim by lazy { AppFeatureUtils.isUseWeatherAnimOld() }

    val period: Int
        get() {
            return if (isUseOldAnim) {
                animWeatherInfoR.getPeriod()
            } else {
                animWeatherInfo.period
            }
        }

    fun setPerAnim(preAnim: Boolean) {
        if (!isUseOldAnim) {
            animWeatherInfo.isPreAnim = preAnim
        } else {
            animWeatherInfoR.isPreAnim = preAnim
        }
    }
}
