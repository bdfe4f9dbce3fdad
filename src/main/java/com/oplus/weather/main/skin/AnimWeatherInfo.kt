/*
 * Captures a snapshot of one city's current weather from `cityDataList[position]`: code, humidity,
 * wind, PM value, sunrise, sunset, time zone and period. It exposes that snapshot for choosing an
 * animation. All fields are filled once in `init`. Only `isPreAnim`, `animPeriod`, `weatherCode`
 * and `cityKey` stay publicly writable afterwards. `supportUnusualWeather` feeds the snapshot to
 * `UnusualWeatherUtils` to decide whether an unusual-weather variant applies. `equals`, `hashCode`
 * and `toString` let two snapshots be compared field by field.
 */
package com.oplus.weather.main.skin

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.utils.UnusualWeatherUtils
import com.oplus.weather.plugin.feature.AppFeature

class AnimWeatherInfo(
    cityDataList: ArrayList<CityInfoLocal> = ArrayList(),
    position: Int,
    useTablet: Boolean,
    isSplitScreen: Boolean,
    isMiniApp: Boolean = false
) {

    /**
     * These defaults remain when `position` is out of range or the city has no `todayWeather`.
     */
    var animPeriod = 1
    var weatherCode = 0
    private var timeZone = 8f
    private var humidity = 0
    private var windLevel = 0
    private var mPmValue = 0
    private var isSupportAirCity = true

    var isPreAnim = false
    var cityKey: String? = null
    private var sunrise: Long = 0
    private var sunset: Long = 0

    /**
     * 判断当前城市的天气状态是否支持异常天气
     * @return：true-支持异常天气，false-不支持
     */
    val supportUnusualWeather: Boolean
        get() {
            // A non-positive expiry time means no unusual weather applies, and so does a missing
            // `cityKey`. In either case the method returns false before `cityKey!!` could throw.
            val autoExpireTime: Long = UnusualWeatherUtils.getExpireTime(
                weatherCode, animPeriod, timeZone, sunrise, sunset
            )
            if (autoExpireTime <= 0 || cityKey.isNullOrEmpty()) {
                return false
            }
            return UnusualWeatherUtils.supportUnusualWeather(
                cityKey!!, humidity, mPmValue, windLevel, autoExpireTime, isSupportAirCity
            )
        }

    /**
     * 获取预动画的时段
     * 默认为上午
     */
    val period: Int
        get() = animPeriod

    /**
     * Compares every snapshot field, including `isPreAnim`.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AnimWeatherInfo) {
            val info = other
            return info.cityKey == cityKey && info.weatherCode == weatherCode
                    && info.humidity == humidity && info.windLevel == windLevel
                    && info.mPmValue == mPmValue && info.animPeriod == animPeriod
                    && info.timeZone == timeZone && info.sunrise == sunrise && info.sunset == sunset
                    && info.isSupportAirCity == isSupportAirCity
                    && info.isPreAnim == isPreAnim
        }
        return false
    }

    /**
     * Equal instances produce the same `toString()` text, so their hashes match even though the
     * string omits `isPreAnim`.
     */
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        // In this branch the string carries only the hash of `cityKey`, not the key itself, and it
        // leaves out `isSupportAirCity`.
        if (AppFeature.isExpVersion) {
            return cityKey.hashCode().toString() + " weatherCode =" + weatherCode +
                    " humidity =" + humidity + " windLevel =" + windLevel +
                    " mPmValue =" + mPmValue + "period = " + animPeriod +
                    "  timeZone =" + timeZone + "  sunrise " + sunrise + " sunset " +
                    sunset
        } else {
            return "$cityKey weatherCode =$weatherCode " +
                    "humidity =$humidity windLevel =$windLevel mPmValue = $mPmValue" +
                    "period = " + animPeriod + "  timeZone =" + timeZone + "  sunrise " +
                    sunrise + " sunset " + sunset + "  " + isSupportAirCity
        }
    }

    companion object {
        const val DEFAULT_WEATHER_CODE_NUMBER = 56
    }

    init {
        // The range check makes an empty list or a bad index leave the defaults in place instead
        // of throwing.
        if (position < cityDataList.size && position >= 0) {
            val cityInfoLocal = cityDataList[position]
            timeZone = cityInfoLocal.cityTimezone
            val todayWeatherInfo = cityInfoLocal.todayWeather
            if (todayWeatherInfo != null) {
                weatherCode = todayWeatherInfo.weatherId
                humidity = todayWeatherInfo.humidity
                windLevel = todayWeatherInfo.wind
                mPmValue = todayWeatherInfo.pm25
                sunrise = todayWeatherInfo.sunriseTime
                sunset = todayWeatherInfo.sunsetTime
                cityKey = todayWeatherInfo.locationKey
                animPeriod = todayWeatherInfo.getPeriod(timeZone)
            }
            // Only the first city replaces a `-1` code with `DEFAULT_WEATHER_CODE_NUMBER`. Other
            // positions keep `-1`, which the `AnimUtils` tables map to the clear-weather key.
            if (weatherCode == -1 && position == 0) {
                weatherCode = DEFAULT_WEATHER_CODE_NUMBER
            }
            isSupportAirCity = cityInfoLocal.isSupportAirCity
        }
    }
}
