/*
 * Creates the popular-cities section title. It takes its text from city_prompt and uses the same
 * start margin and padding as the location title, building a new instance on every call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.MineCityTitle

private object PopularCityTitleInitializer : () -> MineCityTitle {
    override fun invoke(): MineCityTitle {
        val title = MineCityTitle()
        // HotCityListLocationStep sets this same text again each time it adds the title to the
        // list.
        title.titleName = WeatherApplication.getAppContext().resources.getString(R.string.city_prompt)
        title.marginStart = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_8)
        title.paddingTop = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_24)
        title.paddingBottom = WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_5)
        return title
    }
}
