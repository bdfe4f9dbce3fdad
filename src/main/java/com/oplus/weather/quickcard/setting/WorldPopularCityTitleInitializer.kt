/*
 * Creates the international hot-city section title. It reads its text and spacing from app
 * resources and returns a new instance on each call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.MineCityTitle

private object WorldPopularCityTitleInitializer : () -> MineCityTitle {
    override fun invoke(): MineCityTitle {
        val title = MineCityTitle()
        title.titleName = WeatherApplication.getAppContext().resources.getString(R.string.city_international_prompt)
        title.marginStart = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_8)
        // Uses dimen_20 for top padding, where the location and popular titles use dimen_24.
        title.paddingTop = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_20)
        title.paddingBottom = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_5)
        return title
    }
}
