/*
 * Turns stored daily, hourly, alert and life-index entities into the UI models returned as lists
 * or set on a WeatherWrapper. Temperatures are converted through the injected IWeatherDataUnit;
 * the unit type is read from the WeatherSettingUtils setting each time, and the unit label is
 * recorded on each item. Daily items get a dateIndex counted relative to the entry that falls on
 * today in the city's timezone, which calculateIndex finds. Life indexes are gathered into one
 * IndexVOs, with ad data parsed from JSON by a lazily created Gson and duplicates by name and id
 * dropped.
 */
package com.oplus.weather.service.provider.data.impl.wrapper

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.ad.model.IndexVO
import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.main.model.FutureWeather
import com.oplus.weather.main.model.HourlyWeather
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils

class WeatherWrapperImpl(private val unitConvert: IWeatherDataUnit) :
    IWeatherDataWrapper.IWeatherWrapper {

    /**
     * Created on first use, which only happens when an index entry carries ad data to parse.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    companion object {
        const val TAG = "WeatherWrapperImpl"
    }

    override fun futuresWeatherToWeatherWrapper(
        dailyList: List<DailyForecastWeather>,
        cityTimezone: Float
    ): List<FutureWeather> {
        val list = mutableListOf<FutureWeather>()
        // The start value is the negated position of today's entry, so after one increment per
        // item today gets 0, earlier days are negative and later days positive. For example, with
        // today at position 2 the indexes run -2, -1, 0, 1. If no entry is today, numbering starts
        // at -1.
        var calculateIndex = calculateIndex(dailyList, cityTimezone)
        DebugLog.d(TAG, "futuresWeatherToWeatherWrapper dailyList.size:${dailyList.size} index $calculateIndex")
        dailyList.forEach {
            val futureWeather = FutureWeather(
                cityId = it.cityId,
                date = it.time ?: 0,
                dayWeatherId = it.dayCode ?: 0,
                dayWeather = it.dayWeatherDesc ?: "",
                nightWeatherId = it.nightCode ?: 0,
                nightWeather = it.nightWeatherDesc ?: "",
                dayTemplate = it.tempMax?.toInt() ?: 0,
                nightTemplate = it.tempMin?.toInt() ?: 0,
                sunriseTime = it.sunriseTime ?: 0,
                sunsetTime = it.sunSetTime ?: 0,
                dateIndex = calculateIndex,
                precipitationProbability = it.precipitationProbability ?: 0,
                moonriseTime = it.moonriseTime ?: 0,
                moonsetTime = it.moonsetTime ?: 0,
                moonPhase = it.moonPhase,
                moonPhaseCode = it.moonPhaseCode
            )
            // The counter is advanced after the item is built, so each entry keeps the index of
            // its own position.
            calculateIndex++
            // 单位转换（类型 1 为温度）
            futureWeather.dayTemplate = unitConvert.unitConvert(
                1,
                WeatherSettingUtils.SettingDataUnit.instance.tempUnitType.let { type ->
                    futureWeather.tempUnitInfo = unitConvert.unitInfo(1, type)
                    // The let block stores the label from unitInfo(1, type) on the item and then
                    // passes the same type to unitConvert, so the label and the converted value
                    // agree.
                    type
                }, futureWeather.dayTemplate.toDouble()
            ).toInt()
            // The night temperature gets the same conversion and label. Its result is also
            // truncated by toInt() after converting.
            futureWeather.nightTemplate = unitConvert.unitConvert(
                1,
                WeatherSettingUtils.SettingDataUnit.instance.tempUnitType.let { type ->
                    futureWeather.tempUnitInfo = unitConvert.unitInfo(1, type)
                    type
                }, futureWeather.nightTemplate.toDouble()
            ).toInt()
            list.add(futureWeather)
        }

        return list
    }

    /**
     * 计算当前时间 query 到的天气
     * @param dailyList 本地返回的daily数据
     * @param cityTimezone 城市时区
     */
    @VisibleForTesting
    fun calculateIndex(dailyList: List<DailyForecastWeather>, cityTimezone: Float): Int {
        // Returns at the first entry whose time is today in the city's timezone. Entries with a
        // null time never match.
        dailyList.forEachIndexed { index, dailyForecastWeather ->
            if (dailyForecastWeather.time?.let {
                    LocalDateUtils.isTodayInTimezone(
                        it,
                        cityTimezone
                    )
                } == true) {
                // The position is negated, so today found at position 3 returns -3.
                return (0 - index)
            }
        }
        // Returns -1 when no entry matches, including for an empty list.
        return -1
    }

    override fun hourlyWeatherToWeatherWrapper(
        ww: WeatherWrapper,
        hourlyList: List<HourlyForecastWeather>
    ) {
        val list = mutableListOf<HourlyWeather>()
        hourlyList.forEach {
            val hourlyWeather = HourlyWeather(
                forecastTime = it.time ?: 0,
                temperature = it.temp?.toFloat() ?: 0f,
                weatherPhenomena = it.weatherCode?.toString() ?: "",
                rainProbability = it.rainProbability?.toString() ?: ""
            )
            // Precipitation probability is set after construction and defaults to 0 when missing.
            hourlyWeather.precipitationProbability = it.precipitationProbability ?: 0
            // 单位转换（类型 1 为温度）
            hourlyWeather.temperature = unitConvert.unitConvert(
                1,
                WeatherSettingUtils.SettingDataUnit.instance.tempUnitType.let { type ->
                    hourlyWeather.tempUnitInfo = unitConvert.unitInfo(1, type)
                    type
                }, hourlyWeather.temperature.toDouble()
            ).toFloat()
            list.add(hourlyWeather)
        }
        // The wrapper's hourly list is replaced outright, so an empty input leaves an empty list.
        ww.hourlyWeather = list
    }

    override fun warnWeatherToToWeatherWrapper(
        ww: WeatherWrapper,
        warnList: List<AlertSummary>
    ) {
        val list = mutableListOf<WarnInfo>()
        warnList.forEach {
            val warnInfo = WarnInfo().apply {
                mTitleString = it.description
                mContentString = it.text
                mSourceString = it.source
                // The numeric level is stored as text, or as an empty string when it is null.
                mLevelString = it.levelValue?.toString() ?: ""
                mDefenseGuideInformation = it.defenseGuideInformation
                addLink = it.adLink
            }
            list.add(warnInfo)
        }
        // Like the hourly list, the warning list is replaced whole on every call.
        ww.warnList = list
    }

    override fun lifeIndexToWeatherWrapper(
        ww: WeatherWrapper,
        lifeIndexList: List<LifeIndex>
    ) {
        val indexVOs = IndexVOs()
        DebugLog.d(TAG, "lifeIndexToWeatherWrapper lifeIndex size: ${lifeIndexList.size}")
        // env and the expiry fields are overwritten on each pass, so the last entry's values are
        // the ones kept.
        lifeIndexList.forEach { lifeIndex ->
            indexVOs.env = lifeIndex.env
            indexVOs.expireSeconds = lifeIndex.expireSeconds
            indexVOs.expireTime = lifeIndex.expireTime

            val indexVO = IndexVO()
            indexVO.name = lifeIndex.name
            indexVO.type = lifeIndex.type ?: 0
            indexVO.level = lifeIndex.level
            indexVO.desc = lifeIndex.desc
            indexVO.pos = lifeIndex.pos ?: 0
            indexVO.icon = lifeIndex.icon
            indexVO.grayIcon = lifeIndex.grayIcon
            indexVO.adHost = lifeIndex.adHost
            indexVO.adUrl = lifeIndex.adUrl
            indexVO.haveAdData = lifeIndex.haveAdData
            indexVO.info = lifeIndex.info
            indexVO.id = lifeIndex.lifeId

            // Parsing runs only when haveAdData is true and adData is not an empty string. A null
            // adData passes this check and is parsed as "{}".
            if (indexVO.haveAdData == true && lifeIndex.adData?.isEmpty() != true) {
                try {
                    indexVO.adData =
                        gson.fromJson(
                            lifeIndex.adData ?: "{}",
                            AdVO.AdPosData::class.java
                        )
                } catch (e: Throwable) {
                    // If parsing fails, the entry is still added, without the parsed ad data.
                    DebugLog.e(TAG, "lifeIndexToWeatherWrapper adData parse error ", e)
                }

            }
            if (indexVOs.indexVOs == null) {
                indexVOs.indexVOs = mutableListOf<IndexVO>()
            }
            // Each pass replaces the list with a new one holding the previous items plus this one.
            indexVOs.indexVOs = indexVOs.indexVOs.orEmpty() + indexVO
        }

        //按 name-id 去除重复项
        indexVOs.indexVOs?.let {
            // seenKeys.add returns false for a key already seen, so only the first item of each
            // name-id pair survives, in the original order. A null name or id becomes "null"
            // inside the key.
            val seenKeys = mutableSetOf<String>()
            indexVOs.indexVOs =
                it.filter { item -> seenKeys.add("${item.name}-${item.id}") }.toMutableList()
        }

        DebugLog.d(TAG, "lifeIndexToWeatherWrapper final lifeIndex size: ${indexVOs.indexVOs?.size}")
        ww.lifeIndexVOs = indexVOs
    }

}
