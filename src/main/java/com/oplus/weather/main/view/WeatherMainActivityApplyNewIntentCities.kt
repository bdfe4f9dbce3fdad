/*
 * Pushes a new intent's cities into the view model, runs the new-intent handling, then refreshes
 * the main UI only if the effect controller confirms a valid city.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.utils.DebugLog

fun WeatherMainActivity.applyNewIntentCities(cityList: ArrayList<CityInfoLocal>?) {
    // Any exception from updateCity is swallowed, so the new-intent handling still runs.
    runCatching {
        if (cityList != null) {
            mainVM.updateCity(cityList)
        }
    }
    doOnNewIntent()
    val isIntentCityValid = weatherEffectController?.resetWeatherInfoData(
        false,
        true
    )
    DebugLog.d(
        "WeatherMainActivity", "doOnNewIntent finish $currCityPosition  $fragmentIndex " +
                "$isIntentCityValid $isPrivacyPolicyAgreed"
    )
    if (isIntentCityValid == true && isPrivacyPolicyAgreed) {
        weatherEffectController?.updateMainUiByPosition(mainVM, currCityPosition, false, true, true)
    }
}
