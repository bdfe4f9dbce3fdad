/*
 * Fills a WeatherInfoModel from stored weather entities (observed conditions, air quality, life
 * indexes, city links, today's forecast and hotspot carousel items), with one method per source
 * that writes into the model passed in. Measured values go through the injected IWeatherDataUnit,
 * which converts them to the unit currently set in WeatherSettingUtils.SettingDataUnit, and the
 * matching unit info is stored beside them. The model is the only state the methods share.
 * obToWeatherInfo and dailyToWeatherInfo both set tempUnitInfo when a temperature is present, so
 * whichever runs later decides it.
 */
package com.oplus.weather.service.provider.data.impl.wrapper

import android.text.TextUtils
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.model.HotspotCarouselModel
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.utils.DebugLog

class WeatherInfoModelWrapperImpl(private val unitConvert: IWeatherDataUnit) :
    IWeatherDataWrapper.IWeatherInfoModelWrapper {

    companion object {
        private const val TAG = "WeatherInfoModelWrapperImpl"
    }


    /**
     * A null obwWeather still writes every field: codes, date, degrees and UV become 0, mNowTemp
     * and mBodyTemp become "0", wind speed, pressure, visibility and links become "", and the
     * descriptions, humidity and wind power become null.
     */
    override fun obToWeatherInfo(info: WeatherInfoModel, obwWeather: ObserveWeather?) {
        info.mNowWeatherDesc = obwWeather?.weatherDesc
        info.mWeatherCode = obwWeather?.weatherCode ?: 0
        info.mNowDate = obwWeather?.todayDate ?: 0
        info.mNowWindDegrees = obwWeather?.windDegree ?: 0
        info.mNowHumidity = obwWeather?.humidity?.toString()
        info.mNowWindPower = obwWeather?.windPower?.toString()
        info.mCurrentUvIndex = obwWeather?.uvIndex ?: 0
        info.mMeteorologyLink = obwWeather?.weatherAdLink ?: ""
        info.forecastTimeSeconds = obwWeather?.forecastTime ?: ""
        // Unit kinds: 1 temperature, 2 wind, 3 air pressure, 4 visibility
        var temp = 0
        // The converted value is truncated by toInt rather than rounded, so 21.7 becomes 21 and
        // -3.6 becomes -3. tempUnitInfo changes only when a temperature exists.
        obwWeather?.temp?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            info.tempUnitInfo =
                unitConvert.unitInfo(1, curUnit)
            temp = unitConvert.unitConvert(
                1,
                curUnit,
                it.toDouble()
            ).toInt()
        }
        // A missing temperature is stored as "0", which looks the same as a real reading of zero.
        info.mNowTemp = temp.toString()

        var bodyTemp = "0"
        // This sets tempUnitInfo again from the same setting, so it matches the value written for
        // the current temperature.
        obwWeather?.bodyTemp?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            info.tempUnitInfo =
                unitConvert.unitInfo(1, curUnit)
            bodyTemp = unitConvert.unitConvert(
                1,
                curUnit,
                it.toDouble()
            ).toInt().toString()
        }
        info.mBodyTemp = bodyTemp

        var windSpeed = ""
        // The raw speed is passed through toInt() before conversion, and the converted result is
        // truncated again.
        obwWeather?.windSpeed?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.windUnitType
            info.windUnitInfo =
                unitConvert.unitInfo(2, curUnit)
            windSpeed = unitConvert.unitConvert(
                2,
                curUnit,
                it.toInt().toDouble()
            ).toInt().toString()
        }

        info.mNowWindSpeed = windSpeed

        var pressure = ""
        obwWeather?.pressure?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.airPressureUnitType
            info.airPressureUnitInfo =
                unitConvert.unitInfo(
                    3,
                    curUnit
                )
            val pre = unitConvert.unitConvert(
                3,
                curUnit,
                it.toFloat().toDouble()
            )
            // Results below 1.0 keep their decimals, so a small value such as 0.75 is not shown as
            // "0". Results from 1.0 up are truncated, so 1013.6 becomes "1013".
            pressure = if (pre < 1.0) {
                pre.toString()
            } else {
                pre.toInt().toString()
            }
        }
        info.mPressure = pressure

        var visibility = ""
        obwWeather?.visibility?.let {
            val curUnit =
                WeatherSettingUtils.SettingDataUnit.instance.weatherVisibilityUnitType
            info.weatherVisibilityUnitInfo =
                unitConvert.unitInfo(
                    4,
                    curUnit
                )
            val pre = unitConvert.unitConvert(
                4,
                curUnit,
                it.toInt().toDouble()
            )
            // Visibility uses the same rule as pressure: 0.5 stays "0.5", while 9.8 becomes "9".
            visibility = if (pre < 1.0) {
                pre.toString()
            } else {
                pre.toInt().toString()
            }
        }
        info.mVisibility = visibility
    }

    /**
     * A null airQuality sets every pollutant value and the AQI to 0, and sets the level and link
     * to "".
     */
    override fun airToWeatherInfo(info: WeatherInfoModel, airQuality: AirQuality?) {
        info.pm25 = airQuality?.pm25 ?: 0
        info.mAqi = airQuality?.index ?: 0
        info.mAqiLevel = airQuality?.indexLevel ?: ""
        info.mAqiCO = airQuality?.co ?: 0
        info.mAqiNO = airQuality?.no ?: 0
        info.mAqiNO2 = airQuality?.no2 ?: 0
        info.mAqiO3 = airQuality?.o3 ?: 0
        info.mAqiSO = airQuality?.so ?: 0
        info.mAqiPm10 = airQuality?.pm10 ?: 0
        info.mAirQualityAdLink = airQuality?.airQualityAdLink ?: ""
    }

    /**
     * Entries of type 2 are added first as AQI info. The counter keeps counting across both loops,
     * so the other entries get positions after them. For example, with two type-2 entries and
     * three others, the others get positions 2, 3 and 4. Order within each group follows the input
     * list. Entries are added to the model's existing mLifeIndex object; it is not replaced.
     */
    override fun lifeToWeatherInfo(info: WeatherInfoModel, lifeIndexes: List<LifeIndex>) {
        var lifeIndex = 0
        val mLifeIndex = info.mLifeIndex
        lifeIndexes.filter { it.type == 2 }.forEach {
            mLifeIndex.addAqiInfo(it.name, it.link)
            lifeIndex++
        }
        lifeIndexes.filter { it.type != 2 }.forEach {
            mLifeIndex.addIndexInfo(it.name, lifeIndex, it.level, it.link, it.icon)
            lifeIndex++
        }
    }

    override fun cityToWeatherInfo(info: WeatherInfoModel, attendCity: IAttendCity?) {
        info.mForecastVideoUrl = attendCity?.forecastVideoUrl ?: ""
        info.mForecastVideoDeepLink = attendCity?.forecastVideoDeepUrl ?: ""
        info.mFutureFifteenAdLink = attendCity?.dailyAdLink ?: ""
        // TextUtils.isEmpty is true for a null city, a null link or an empty link, so the warning
        // covers all three cases.
        if (TextUtils.isEmpty(attendCity?.dailyAdLink)) {
            DebugLog.w(TAG, "cityToWeatherInfo dailyAdLink is empty")
        }
        info.mDailyDetailsAdLink = attendCity?.dailyDetailAdLink ?: ""
        info.mBottomUrl = attendCity?.bottomUrl ?: ""
        info.mBottomUrlAdLink = attendCity?.bottomSourceAdLink ?: ""
        info.mAlertHomeDesc = attendCity?.alertHomeDesc
        info.mObservedAdLink = attendCity?.hourlyAdLink ?: ""
        info.mObservedTodayAdLink = attendCity?.adLink ?: ""
    }

    override fun dailyToWeatherInfo(
        info: WeatherInfoModel,
        todayForecastWeather: DailyForecastWeather?
    ) {
        // A null forecast sets both codes and both temperatures to 0 and both descriptions to
        // null.
        info.mDayWeatherCode = todayForecastWeather?.dayCode ?: 0
        info.mNightWeatherCode = todayForecastWeather?.nightCode ?: 0
        info.mDayWeatherDesc = todayForecastWeather?.dayWeatherDesc
        info.mNightWeatherDesc = todayForecastWeather?.nightWeatherDesc

        // The maximum and minimum use the same conversion and truncation as the current
        // temperature, e.g. 29.9 becomes 29.
        var tempMax = 0
        todayForecastWeather?.tempMax?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            info.tempUnitInfo =
                unitConvert.unitInfo(1, curUnit)
            tempMax = unitConvert.unitConvert(
                1,
                curUnit,
                it.toDouble()
            ).toInt()
        }
        info.maxDayTemp = tempMax

        var tempMin = 0
        todayForecastWeather?.tempMin?.let {
            val curUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            info.tempUnitInfo =
                unitConvert.unitInfo(1, curUnit)
            tempMin = unitConvert.unitConvert(
                1,
                curUnit,
                it.toDouble()
            ).toInt()
        }
        info.minNightTemp = tempMin
    }

    override fun hotspotToWeatherInfo(
        info: WeatherInfoModel,
        hotspotCarousels: List<HotspotCarousel>?
    ) {
        // A null list leaves mHotspotCarouselModels as it was.
        if (hotspotCarousels != null) {
            val insightData = ArrayList<HotspotCarouselModel>()
            hotspotCarousels.forEach {
                // An item is kept only if its link is non-null and passes httpLink() and its
                // headline and text are non-empty. The null check runs before httpLink() and the
                // !! below, and isEmpty rejects null, so the !! operators below are not reached
                // with null values.
                if (it.insightLink != null && !TextUtils.isEmpty(it.insightHeadline)
                    && !TextUtils.isEmpty(it.insightText) && it.insightLink!!.httpLink()
                ) {
                    val item = HotspotCarouselModel(
                        it.insightHeadline!!,
                        it.insightText!!,
                        it.insightLink!!
                    )
                    insightData.add(item)
                }
            }
            // If no item passes the filter, the previous carousel list is kept rather than
            // cleared.
            if (insightData.size > 0) {
                info.mHotspotCarouselModels = insightData
            }
        }
    }


}
