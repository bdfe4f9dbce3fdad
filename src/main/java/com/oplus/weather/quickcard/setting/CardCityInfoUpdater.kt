/*
 * Callback that copies a loaded card bean's city name into one of two name slots on the settings
 * view model. The slot is chosen by the index given at construction. If that slot was marked as
 * the location city but the bean is not a location city, the model's location index is reset to
 * -1. Any index other than 0 or 1 leaves the model untouched.
 */
package com.oplus.weather.quickcard.setting

import androidx.appcompat.app.AppCompatActivity
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

/**
 * @param cityIndex Index of the city slot whose name is updated.
 * @param model [CardSettingViewModel] instance to get some variable.
 * @param activity The AppCompatActivity instance to use as the context.
 */
class CardCityInfoUpdater(
    private val cityIndex: Int,
    private val model: CardSettingViewModel,
    private val activity: AppCompatActivity,
) : (WeatherBasicCardBean) -> Unit {
    companion object {
        private const val CITY_ONE_INDEX = 0
        private const val CITY_TWO_INDEX = 1
    }

    override fun invoke(bean: WeatherBasicCardBean) {
        when (cityIndex) {
            CITY_ONE_INDEX -> {
                model.cityOneName = model.getCityName(
                    activity,
                    bean.cityName,
                )
                val currentCityLocationIndex = model.currentCityLocationIndex
                // Example: with cityIndex 1, currentCityLocationIndex 1 and a bean whose
                // isLocationCity is false, the index becomes -1.
                if (currentCityLocationIndex == CITY_ONE_INDEX && !bean.isLocationCity) {
                    model.currentCityLocationIndex = -1
                }
            }
            CITY_TWO_INDEX -> {
                model.cityTwoName = model.getCityName(
                    activity,
                    bean.cityName,
                )
                val currentCityLocationIndex = model.currentCityLocationIndex
                if (currentCityLocationIndex == CITY_TWO_INDEX && !bean.isLocationCity) {
                    model.currentCityLocationIndex = -1
                }
            }
        }
    }
}
