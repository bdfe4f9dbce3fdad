/*
 * Function object that returns WeatherCardDataProvider.getInstance() each time it is invoked.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.provider.WeatherCardDataProvider

object CardAppDataFetch : () -> WeatherCardDataProvider {
    override fun invoke(): WeatherCardDataProvider = WeatherCardDataProvider.getInstance()
}
