/*
 * Returns WeatherCardDataProvider.getInstance() whenever invoked; the return type is inferred from
 * that call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.provider.WeatherCardDataProvider

object CardDataHandleProvider : () -> WeatherCardDataProvider {
    override fun invoke() = WeatherCardDataProvider.getInstance()
}
