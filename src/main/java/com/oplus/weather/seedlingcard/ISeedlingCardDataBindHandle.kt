/*
 * Declares how weather data is turned into seedling card beans and sent to a card. It offers a
 * synchronous build from cached weather, a suspending build-and-push, and a generic push for any
 * BaseCardBean.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

interface ISeedlingCardDataBindHandle {

    /**
     * Builds the bean without suspending, so it can run where no coroutine is available.
     */
    fun bindCacheWeatherData(
        context: Context, seedlingCardId: String,
        weatherDetail: AttendFullWeather, cityBean: CardCityBean
    ): WeatherSeedlingBean

    suspend fun bindAndPushWeatherData(
        context: Context, seedlingCardId: String,
        weatherDetail: AttendFullWeather, cityBean: CardCityBean
    )

    /**
     * The bound M : BaseCardBean limits what can be pushed to card bean types.
     */
    fun <M> pushWeatherDataToCard(
        context: Context, cityBean: CardCityBean,
        bean: M, seedlingCardId: String
    ) where M : BaseCardBean
}
