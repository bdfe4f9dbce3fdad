/*
 * Creates the location section title. Its text and pixel spacing are read from app resources on
 * each call, so each call returns a new MineCityTitle rather than a shared one.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.MineCityTitle

private object LocateCityTitleInitializer : () -> MineCityTitle {
    override fun invoke(): MineCityTitle {
        val title = MineCityTitle()
        title.titleName = WeatherApplication.getAppContext().resources.getString(R.string.location_city_title)
        title.marginStart = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_8)
        // Top padding is dimen_24 here and in the popular title, while the world title uses
        // dimen_20.
        title.paddingTop = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_24)
        title.paddingBottom = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_5)
        return title
    }
}
