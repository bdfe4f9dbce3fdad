/*
 * Binds a WeatherBaseCardBean into the fragment's preview card. This happens only while the
 * activity is not finishing, the fragment is still added and a preview holder exists. Otherwise
 * the bean is not used.
 */
package com.oplus.weather.quickcard.setting

import androidx.appcompat.app.AppCompatActivity

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.utils.DebugLog

internal class WeatherCardBindAction(
    private val activity: AppCompatActivity,
    private val fragment: WeatherCardEditCityFragment
) {
    suspend operator fun invoke(baseCardBean: WeatherBaseCardBean) {
        if (!activity.isFinishing && fragment.isAdded) {
            DebugLog.d(
                "WeatherCardEditCityFragment",
                "requestLocationCityWeatherFromWeatherService previewHolder = ${fragment.previewHolder}"
            )
            // When previewHolder is null, binding is skipped, but the log line above still runs.
            fragment.previewHolder?.let {
                fragment.bindCardViewData(
                    it,
                    baseCardBean
                )
            }
        }
    }
}
