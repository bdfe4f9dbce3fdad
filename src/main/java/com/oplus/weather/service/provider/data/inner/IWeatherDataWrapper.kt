/*
 * Groups the converters that copy stored weather entities into the models handed to callers. The
 * entities are observations, daily and hourly forecasts, life indexes, air quality, alerts,
 * hotspots and followed cities. The outer interface exposes each group through one accessor. Most
 * methods take the target as their first argument, fill it in place and return nothing.
 * futuresWeatherToWeatherWrapper instead builds and returns a new list.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.main.model.FutureWeather
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.service.provider.model.WeatherInfo
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

import java.util.ArrayList

/**
 * 提供具体的在天气内部存在的数据
 */
interface IWeatherDataWrapper {

    /** 旧数据接口，已经废弃 */
    @Deprecated(
        message = "旧数据，已经废弃",
        replaceWith = ReplaceWith(expression = "weatherInfoModelWrapper()")
    )
    /**
     * IWeatherInfoWrapper has the same methods as IWeatherInfoModelWrapper, apart from
     * hotspotToWeatherInfo, but writes into WeatherInfo instead of WeatherInfoModel.
     */
    fun weatherInfoWrapper(): IWeatherInfoWrapper

    /** 新数据接口 */
    fun weatherWrapper(): IWeatherWrapper

    /** 实用的 */
    fun weatherInfoModelWrapper(): IWeatherInfoModelWrapper

    /** 针对oplus数据的封装 */
    fun iopWeatherDataWrapper(): IOPWeatherInfoWrapper

    /** 天气的单位转换 */
    fun weatherDataUnit(): IWeatherDataUnit

    /**
     * Every entity parameter here except the life-index list is nullable, so implementations must
     * cope with an absent forecast, observation, city or air record.
     */
    interface IWeatherInfoWrapper {
        fun lifeToWeatherInfo(info: WeatherInfo, lifeIndexes: List<LifeIndex>)
        fun dailyToWeatherInfo(info: WeatherInfo, todayForecastWeather: DailyForecastWeather?)
        fun obToWeatherInfo(info: WeatherInfo, obwWeather: ObserveWeather?)
        fun cityToWeatherInfo(info: WeatherInfo, attendCity: IAttendCity?)
        fun airToWeatherInfo(info: WeatherInfo, airQuality: AirQuality?)
    }

    interface IWeatherInfoModelWrapper {
        fun lifeToWeatherInfo(info: WeatherInfoModel, lifeIndexes: List<LifeIndex>)
        fun dailyToWeatherInfo(info: WeatherInfoModel, todayForecastWeather: DailyForecastWeather?)
        fun obToWeatherInfo(info: WeatherInfoModel, obwWeather: ObserveWeather?)
        fun cityToWeatherInfo(info: WeatherInfoModel, attendCity: IAttendCity?)
        fun airToWeatherInfo(info: WeatherInfoModel, airQuality: AirQuality?)
        fun hotspotToWeatherInfo(info: WeatherInfoModel, hotspotCarousels: List<HotspotCarousel>?)
    }

    /**
     * Mixes two styles: three methods fill the passed WeatherWrapper, while the futures method
     * needs no wrapper and returns its result.
     */
    interface IWeatherWrapper {
        fun hourlyWeatherToWeatherWrapper(
            ww: WeatherWrapper, hourlyList: List<HourlyForecastWeather>
        )

        fun lifeIndexToWeatherWrapper(ww: WeatherWrapper, lifeIndexList: List<LifeIndex>)

        /**
         * The city's timezone offset is not taken from a WeatherWrapper, so the caller passes it
         * as a Float along with the daily list.
         */
        fun futuresWeatherToWeatherWrapper(
            dailyList: List<DailyForecastWeather>,
            cityTimezone: Float
        ): List<FutureWeather>

        fun warnWeatherToToWeatherWrapper(
            ww: WeatherWrapper, warnList: List<AlertSummary>
        )
    }

    /**
     * Both methods take the caller's ArrayList<String> first and return nothing. One starts from a
     * single IAttendCity, the other from a combined AttendFullWeather record.
     */
    interface IOPWeatherInfoWrapper {
        fun wrapData(data: ArrayList<String>, attendCity: IAttendCity)

        fun wrapFromAttendFullWeather(data: ArrayList<String>, fullWeather: AttendFullWeather)

    }

}
