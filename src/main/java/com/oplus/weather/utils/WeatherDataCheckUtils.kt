/*
 * Validates and patches weather data received from the service, and reports each rejected item
 * through StatisticsUtils.castOffData with a category tag. Value helpers clamp numbers, fall back
 * to local or default values, or extend expiry times that are missing or already past.
 * checkCityData fills blank fields of a service city in place from the stored city. The
 * check…AndCastOffIfNeeded methods log why an item fails and return true when it should be
 * dropped, and checkIndexData filters a whole index list with the same rules. Two more helpers
 * build the localized "updated N minutes ago" text and swap day descriptions for night ones, and
 * the object holds no mutable state.
 */
package com.oplus.weather.utils

import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.IndexVO
import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.network.AlertBean
import com.oplus.weather.service.network.AlertWeatherBean
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.DailyForecastInfoBean
import com.oplus.weather.service.network.HotCityBean
import com.oplus.weather.service.network.LifeIndexBean
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object WeatherDataCheckUtils {
    private const val SECOND_IN_MILLIS = 1000
    /**
     * 60 000 ms; turns the minute-based expiry values below into milliseconds.
     */
    private const val MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS
    private const val HUNDRED_TWENTY_MINUTE = 120
    /**
     * Minute thresholds beyond which getUpdateStatusMessage returns an empty string: 120 for the
     * exp version, 100 otherwise.
     */
    private const val HUNDRED_MINUTE = 100
    private const val MINUTE_IN_SECOND = 60
    /**
     * 30 s, added before dividing by 60 so a second count rounds to the nearest minute.
     */
    private const val HALF_MINUTE_IN_SECOND = MINUTE_IN_SECOND/2
    const val HUNDRED = 100
    const val ZERO = 0
    /**
     * Expiry defaults in minutes; getDefaultNullTime uses DEFAULT_EXPIRE_TIME, and checkExpireTime
     * multiplies whatever defaultTimeMinute it gets by MINUTE_IN_MILLIS.
     */
    const val DEFAULT_EXPIRE_TIME = 15.toLong()
    const val DEFAULT_EXPIRE_TIME_AIR = 5.toLong()
    const val DEFAULT_EXPIRE_TIME_AQ = 60.toLong()
    const val DEFAULT_EXPIRE_TIME_OBW = 5.toLong()
    const val DEFAULT_EXPIRE_TIME_MINUTELY = 5.toLong()      // 分钟预报降水过期时间
    const val DEFAULT_EXPIRE_TIME_SHORT_RAIN = 10.toLong()   // 短时降水过期时间
    const val DEFAULT_EXPIRE_TIME_DFW = 240.toLong()
    const val DEFAULT_EXPIRE_TIME_HFW = 61.toLong()
    const val DEFAULT_EXPIRE_TIME_INDEX = 240.toLong()
    const val DEFAULT_EXPIRE_TIME_HOT_SPOT = 120.toLong()

    /**
     * Inclusive range an alert levelValue must fall in to be kept by
     * checkAlertContentAndCastOffIfNeeded.
     */
    private const val ALERT_LEVEL_MAX = 5
    private const val ALERT_LEVEL_MIN = 1
    private const val TEMP_CONSULT_MAX_VALUE = 10          //本地温度和参考温度最大相差温度值
    /**
     * The two codes checkNowWeatherDesc replaces with night descriptions.
     */
    private const val WEATHER_CODE_MOSTLY_SUNNY = 55
    private const val WEATHER_CODE_SUNNY = 54
    /**
     * Upper bound for temperatures; larger values are treated as invalid or clamped down to it by
     * the temperature checks.
     */
    const val TEMP_MAX_VALUE = 60.0
    const val UV_INDEX_MAX_VALUE = 15
    const val WIND_POWER_MAX_VALUE = 50
    /**
     * Used as both the negative and the positive limit in checkCityData.
     */
    private const val LATITUDE_MAX_VALUE = 90
    private const val LONGITUDE_MAX_VALUE = 180
    const val TAG = "WeatherDataCheckUtils"

    /**
     * Category tags passed as the first argument to StatisticsUtils.castOffData to say which kind
     * of data was dropped.
     */
    private const val TRACK_DATA_TYPE_SAVE_ALERT = "save_alert"
    private const val TRACK_DATA_TYPE_SAVE_CITY = "save_city"
    private const val TRACK_DATA_TYPE_LIGHT_SAVE_CITY = "light_save_city"
    private const val TRACK_DATA_TYPE_SEARCH_CITY = "search_city"
    private const val TRACK_DATA_TYPE_LOCATION_CITY = "location_city"
    private const val TRACK_DATA_TYPE_HOT_CITY = "hot_city"
    private const val TRACK_DATA_TYPE_SAVE_INDEX = "save_index"
    private const val TRACK_DATA_TYPE_CHECK_TODAY_TEMPERATURE = "check_today_temperature"
    private const val TRACK_DATA_TYPE_CHECK_INDEX = "check_index"

    /**
     * Keeps a future expiry as is; a null expiry, or one at or before now, becomes now plus the
     * default. Example: defaultTimeMinute 15 gives now + 900 000 ms, while an expiry one second
     * ahead is returned unchanged.
     */
    @JvmStatic
    fun checkExpireTime(expireTime: Long?, defaultTimeMinute: Long): Long {
        val now = currentTimeMillis()
        return if (expireTime == null || expireTime <= now) now + defaultTimeMinute * MINUTE_IN_MILLIS else expireTime
    }

    /**
     * Fallback expiry of now plus DEFAULT_EXPIRE_TIME, that is 15 min or 900 000 ms, read through
     * currentTimeMillis.
     */
    @JvmStatic
    fun getDefaultNullTime(): Long {
        return currentTimeMillis() + DEFAULT_EXPIRE_TIME * MINUTE_IN_MILLIS
    }

    /**
     * Clamps into [minValue, maxValue] and passes null through. Example: with range 0..100, -5
     * becomes 0, 120 becomes 100 and 50 stays 50.
     */
    @JvmStatic
    fun checkRange(value: Int?, minValue: Int, maxValue: Int): Int? {
        var result = value
        if (value != null && (value < minValue)) {
            result = minValue
        } else if (value != null && (value > maxValue)) {
            result = maxValue
        }
        return result
    }

    /**
     * Unlike checkRange, an out-of-range or null service value is not clamped but replaced by
     * localValue, which is returned unchecked and may itself be null or out of range. Example:
     * range 0..100, service 150, local 40 gives 40.
     */
    @JvmStatic
    fun checkRangeUseLocal(serviceValue: Int?, localValue: Int?, minValue: Int, maxValue: Int): Int? {
        return if (serviceValue != null && (serviceValue > maxValue || serviceValue < minValue)) {
            localValue
        } else if (serviceValue == null) {
            localValue
        } else {
            serviceValue
        }
    }

    /**
     * Returns the larger of the pair as the max, capped at 60.0. Example: min 30, max 25 gives 30;
     * max 70 gives 60.0 whatever min is; min 70 with max 25 is ignored and 25 comes back. A null
     * max returns null.
     */
    @JvmStatic
    fun checkMax(minTemperature: Double?, maxTemperature: Double?): Double? {
        if (maxTemperature != null) {
            if (maxTemperature > TEMP_MAX_VALUE) {
                return TEMP_MAX_VALUE
            }

            if (minTemperature != null && !(minTemperature > TEMP_MAX_VALUE)) {
                return max(minTemperature, maxTemperature)
            }
        }

        return maxTemperature
    }

    /**
     * Mirror of checkMax: returns the smaller of the pair, but a min above 60.0 becomes 60.0 and a
     * max above 60.0 is ignored. Example: min 30, max 25 gives 25; min 70 gives 60.0; a null min
     * gives null.
     */
    @JvmStatic
    fun checkMin(minTemperature: Double?, maxTemperature: Double?): Double? {
        var result = minTemperature
        if (minTemperature != null) {
            if (minTemperature > TEMP_MAX_VALUE) {
                return TEMP_MAX_VALUE
            }

            if (maxTemperature != null && !(maxTemperature > TEMP_MAX_VALUE)) {
                result = min(minTemperature, maxTemperature)
            }
        }

        return result
    }

    /**
     * Falls back to integer for null or negative values; zero counts as valid and is returned.
     */
    @JvmStatic
    fun checkPositive(value: Int?, integer: Int?): Int? {
        if (value == null) {
            return integer
        }
        if (value < ZERO) {
            return integer
        }
        return value
    }

    /**
     * defaultLink is returned as given, without passing it through isLinkValid.
     */
    @JvmStatic
    fun checkLinkValid(link: String?, defaultLink: String?): String? {
        return if (isLinkValid(link)) {
            link
        } else {
            defaultLink
        }
    }

    @JvmStatic
    fun isLinkValid(link: String?): Boolean {
        if (link == null || link.isEmpty()) {
            return false
        }

        if (!link.startsWith("https://") && !link.startsWith("http://")) {
            return false
        } else {
            return true
        }
    }

    /**
     * A service value at or below 60.0 wins. Otherwise local is used unless a valid consult value
     * differs from it by more than 10 degrees. Example: service 70, consult 20, local 35 gives 20
     * because the gap is 15; local 25 gives 25. With local null, the over-limit service value
     * itself comes back.
     */
    @JvmStatic
    fun checkTemperatureValue(serviceTemperature: Double?, localTemperature: Double?, consultTemperature: Double?): Double? {
        if (serviceTemperature != null && serviceTemperature <= TEMP_MAX_VALUE) {
            return serviceTemperature
        }
        if (consultTemperature != null && !(consultTemperature > TEMP_MAX_VALUE)) {
            if (localTemperature != null && abs(localTemperature - consultTemperature) > TEMP_CONSULT_MAX_VALUE) {
                return consultTemperature
            }
            return localTemperature ?: serviceTemperature
        }

        return localTemperature ?: serviceTemperature
    }

    /**
     * Mutates serviceCity in place: each null or empty text field takes the stored city's value,
     * and out-of-range coordinates take the stored ones. Nothing happens if either argument is
     * null.
     */
    @JvmStatic
    fun checkCityData(serviceCity: CityInfoBean?, localCity: IAttendCity?) {
        if (localCity == null || serviceCity == null) {
            return
        }
        if (serviceCity.cityName.isNullOrEmpty()) {
            serviceCity.cityName = localCity.cityName
        }
        if (serviceCity.countryEnName.isNullOrEmpty()) {
            serviceCity.countryEnName = localCity.countryEnName
        }
        if (serviceCity.countryID.isNullOrEmpty()) {
            serviceCity.countryID = localCity.countryCode
        }
        if (serviceCity.countryName.isNullOrEmpty()) {
            serviceCity.countryName = localCity.countryName
        }
        if (serviceCity.enName.isNullOrEmpty()) {
            serviceCity.enName = localCity.cityNameEn
        }
        if (serviceCity.regionEnName.isNullOrEmpty()) {
            serviceCity.regionEnName = localCity.regionEnName
        }
        if (serviceCity.regionName.isNullOrEmpty()) {
            serviceCity.regionName = localCity.regionName
        }
        if (serviceCity.secondaryEnName.isNullOrEmpty()) {
            serviceCity.secondaryEnName = localCity.secondaryEnName
        }
        if (serviceCity.secondaryName.isNullOrEmpty()) {
            serviceCity.secondaryName = localCity.secondaryName
        }
        if (serviceCity.tertiaryName.isNullOrEmpty()) {
            serviceCity.tertiaryName = localCity.tertiaryName
        }
        if (serviceCity.tertiaryEnName.isNullOrEmpty()) {
            serviceCity.tertiaryEnName = localCity.tertiaryEnName
        }
        if (serviceCity.timezone.isNullOrEmpty()) {
            serviceCity.timezone = localCity.timezoneId
        }
        if (serviceCity.parentLocationKey.isNullOrEmpty()) {
            serviceCity.parentLocationKey = localCity.parentLocationKey
        }
        // A latitude below -90 or above 90, or a longitude below -180 or above 180, is replaced by
        // the local value.
        if (serviceCity.latitude < -LATITUDE_MAX_VALUE || serviceCity.latitude > LATITUDE_MAX_VALUE) {
            serviceCity.latitude = localCity.latitude
        }
        if (serviceCity.longitude < -LONGITUDE_MAX_VALUE || serviceCity.longitude > LONGITUDE_MAX_VALUE) {
            serviceCity.longitude = localCity.longitude
        }
    }

    @JvmStatic
    fun checkIndexData(responseData: IndexVOs?): IndexVOs? {
        if (responseData == null) {
            return responseData
        }
        if (responseData.indexVOs.isNullOrEmpty()) {
            return responseData
        }

        // The original object is returned unless at least one shown index was dropped; only then
        // is a new IndexVOs built with the same expiry and env fields and the filtered list.
        var result = responseData
        val indexListNew: MutableList<IndexVO> = ArrayList()
        var hasCastOffData = false
        responseData.indexVOs?.forEach {
            // Null entries are skipped without setting hasCastOffData, so a list whose only
            // problem is nulls comes back unchanged, nulls included.
            if (it == null) {
                return@forEach
            }

            // Only indexes picked by isShowIndex must carry info, icon and grayIcon; the others
            // are kept as they are. The first missing field is logged and the entry dropped.
            if (isShowIndex(it.pos, it.name)) {
                if (it.info.isNullOrEmpty()) {
                    StatisticsUtils.castOffData(TRACK_DATA_TYPE_CHECK_INDEX, "info is empty")
                    hasCastOffData = true
                    return@forEach
                }
                if (it.icon.isNullOrEmpty()) {
                    StatisticsUtils.castOffData(TRACK_DATA_TYPE_CHECK_INDEX, "icon is empty")
                    hasCastOffData = true
                    return@forEach
                }
                if (it.grayIcon.isNullOrEmpty()) {
                    StatisticsUtils.castOffData(TRACK_DATA_TYPE_CHECK_INDEX, "grayIcon is empty")
                    hasCastOffData = true
                    return@forEach
                }
            }

            indexListNew.add(it)
        }

        if (hasCastOffData) {
            result = IndexVOs(responseData.expireSeconds, responseData.expireTime, responseData.env, indexListNew)
        }

        return result
    }

    /**
     * Finds the first daily entry whose time falls on today in the city's timezone and checks the
     * current temperature against its range; later entries are not examined. A null time is
     * treated as 0 and a null timezone as "8.0".
     */
    @JvmStatic
    fun checkTodayTemperatureFull(
        data: DailyForecastInfoBean?,
        currentTemperature: Double?,
        timezone: String?
    ) {
        if (data == null) {
            return
        }
        if (currentTemperature == null) {
            return
        }
        if (data.dailyForecast.isNullOrEmpty()) {
            return
        }

        data.dailyForecast.forEach {
            if (LocalDateUtils.isTodayInTimezone(it.time ?: 0,
                    WeatherCardUtils.getCityTimezone(timezone ?: "8.0")
                )) {
                checkTodayTemperature(
                    it.tempMin,
                    it.tempMax,
                    currentTemperature
                )
                return
            }
        }
    }

    /**
     * Only reports and never changes data: a cast-off record is logged when the current
     * temperature lies outside the day's range. Min and max are reordered first, so min 30, max
     * 20, current 25 counts as in range and is not logged, while current 31 is.
     */
    @JvmStatic
    fun checkTodayTemperature(
        minTemperature: Double?,
        maxTemperature: Double?,
        currentTemperature: Double?
    ) {
        if (minTemperature == null) {
            return
        }
        if (maxTemperature == null) {
            return
        }
        if (currentTemperature == null) {
            return
        }

        val max = max(minTemperature, maxTemperature)
        val min = min(minTemperature, maxTemperature)

        if (currentTemperature < min || currentTemperature > max) {
            StatisticsUtils.castOffData(
                TRACK_DATA_TYPE_CHECK_TODAY_TEMPERATURE,
                "minTemperature = $minTemperature maxTemperature = $maxTemperature currentTemperature = $currentTemperature"
            )
        }
    }

    /**
     * Chooses which life indexes must be complete. The exp version goes by position and accepts 1
     * to 8; otherwise it goes by name and accepts ten fixed names or any name containing the
     * listed substring. A null pos or name returns false.
     */
    @JvmStatic
    @VisibleForTesting
    fun isShowIndex(pos: Int?, name: String?): Boolean {
        if (ObjectConstructInjector.isExpVersion()) {
            if (pos == null) {
                return false
            }
            when (pos) {
                1, 2, 3, 4, 5, 6, 7, 8 -> return true
                else -> return false
            }
        } else {
            if (name == null) {
                return false
            }
            if (name == "运动指数" || name == "感冒指数" || name == "化妆指数"
                || name == "防晒指数" || name == "旅游指数" || name == "过敏指数"
                || name == "穿衣指数" || name == "交通指数" || name == "洗车指数"
                || name == "钓鱼指数" || name.contains("潮汐")
            ) {
                return true
            }
            return false
        }
    }

    /**
     * Returns true, meaning drop, for a null city or a null or empty locationKey, logging under
     * the light or the regular save-city tag depending on isLight.
     */
    @JvmStatic
    fun checkCityAndCastOffIfNeeded(cityBean: CityInfoBean?, isLight: Boolean): Boolean {
        if (cityBean == null) {
            if (isLight) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_LIGHT_SAVE_CITY, "cityVO is empty")
            } else {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_CITY, "cityVO is empty")
            }
            return true
        }

        if (!cityBean.locationKey.isNullOrEmpty()) {
            return false
        }
        if (isLight) {
            StatisticsUtils.castOffData(TRACK_DATA_TYPE_LIGHT_SAVE_CITY, "locationKey is empty")
        } else {
            StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_CITY, "locationKey is empty")
        }
        return true
    }

    /**
     * Unlike checkCityAndCastOffIfNeeded, a null city returns false and is not logged; only a
     * present city with a blank locationKey is dropped. The location and hot-city checks below
     * follow the same rule.
     */
    @JvmStatic
    fun checkSearchAndCastOffIfNeeded(city: CityInfoBean?): Boolean {
        if (city != null && city.locationKey.isNullOrEmpty()) {
            StatisticsUtils.castOffData(TRACK_DATA_TYPE_SEARCH_CITY, "locationKey is empty")
            return true
        }
        return false
    }

    @JvmStatic
    fun checkLocationAndCastOffIfNeeded(city: CityInfoBean?): Boolean {
        if (city != null && city.locationKey.isNullOrEmpty()) {
            StatisticsUtils.castOffData(TRACK_DATA_TYPE_LOCATION_CITY, "locationKey is empty")
            return true
        }
        return false
    }

    @JvmStatic
    fun checkHotCityAndCastOffIfNeeded(hotCityBean: HotCityBean?): Boolean {
        if (hotCityBean != null && hotCityBean.locationKey.isNullOrEmpty()) {
            StatisticsUtils.castOffData(TRACK_DATA_TYPE_HOT_CITY, "locationKey is empty")
            return true
        }
        return false
    }

    /**
     * A null alert returns false; a present one is dropped if homeDes is blank, checked before
     * alerts, so only the first failing field is logged.
     */
    @JvmStatic
    fun checkAlertAndCastOffIfNeeded(alertBean: AlertWeatherBean?): Boolean {
        if (alertBean != null) {
            if (alertBean.homeDes.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_ALERT, "homeDes is empty")
                return true
            }
            if (alertBean.alerts.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_ALERT, "alerts is empty")
                return true
            }
        }
        return false
    }

    /**
     * Checks description, text and then levelValue, logging only the first failure. Levels must
     * lie in 1..5, so 0, 6 or null drop the alert, and the logged message carries the bad value.
     */
    @JvmStatic
    fun checkAlertContentAndCastOffIfNeeded(alertBean: AlertBean?): Boolean {
        if (alertBean != null) {
            if (alertBean.description.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_ALERT, "description is empty")
                return true
            }
            if (alertBean.text.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_ALERT, "text is empty")
                return true
            }
            if (alertBean.levelValue == null || alertBean.levelValue!! < ALERT_LEVEL_MIN || alertBean.levelValue!! > ALERT_LEVEL_MAX) {
                StatisticsUtils.castOffData(
                    TRACK_DATA_TYPE_SAVE_ALERT,
                    "levelValue is ${alertBean.levelValue}"
                )
                return true
            }
        }
        return false
    }

    /**
     * Per-item form of the index rules in checkIndexData, logged under the save-index tag; null
     * beans and indexes not picked by isShowIndex pass.
     */
    @JvmStatic
    fun checkIndexAndCastOffIfNeeded(indexBean: LifeIndexBean?): Boolean {
        if (indexBean != null && isShowIndex(indexBean.pos, indexBean.name)) {
            if (indexBean.info.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_INDEX, "info is empty")
                return true
            }
            if (indexBean.icon.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_INDEX, "icon is empty")
                return true
            }
            if (indexBean.grayIcon.isNullOrEmpty()) {
                StatisticsUtils.castOffData(TRACK_DATA_TYPE_SAVE_INDEX, "grayIcon is empty")
                return true
            }
        }
        return false
    }

    /**
     * Builds the update text from the gap, in seconds, between now and forecastTimeSeconds; abs
     * makes a forecast time in the future count the same as one equally far in the past.
     */
    @JvmStatic
    fun getUpdateStatusMessage(cityId: Int, forecastTimeSeconds: Long): String {
        DebugLog.d(
            TAG,
            "cityId $cityId forecastTime:" + LocalDateUtils.formatLocationDate(forecastTimeSeconds * SECOND_IN_MILLIS)
        )
        val secondsDiff = abs(System.currentTimeMillis() / SECOND_IN_MILLIS - forecastTimeSeconds) // 当前时间和预报时间差，秒
        val resultStr: String
        // Up to 60 s shows the plain success text. Beyond that, 30 s is added before integer
        // division, so 89 s gives 1 minute and 90 s gives 2.
        if (secondsDiff <= MINUTE_IN_SECOND) {
            resultStr = WeatherApplication.getAppContext().resources.getString(R.string.weather_data_update_succeed_new)
        } else {
            // 按30秒四舍五入为分钟
            val minutesDiff = ((secondsDiff + HALF_MINUTE_IN_SECOND) / MINUTE_IN_SECOND).toInt()
            DebugLog.d(TAG, "minutesDiffInt:$minutesDiff")
            val updateNumber = LocalUtils.convertNumberToLocal(minutesDiff.toString())
            // Gaps over the threshold give an empty string. Example on the non-exp version: 6 029
            // s rounds to 100 minutes and still gets text; 6 030 s rounds to 101 and gives "".
            val thanMinutes = if (AppFeature.isExpVersion) HUNDRED_TWENTY_MINUTE else HUNDRED_MINUTE
            resultStr = if (minutesDiff > thanMinutes) {
                DebugLog.d(TAG, "than $thanMinutes minutes")
                ""
            } else WeatherApplication.getAppContext().resources.run {
                // minutesDiff selects the plural form, while the localized digits in updateNumber
                // are what is formatted into the text.
                getQuantityString(R.plurals.weather_data_update_succeed_time_new, minutesDiff, updateNumber)
            }
            DebugLog.d(TAG, "result:$resultStr")
        }

        return resultStr
    }

    /**
     * 在城市时区的夜间，将"晴"和"大部晴朗"天气代码的描述替换为对应的夜间描述。
     * 白天/夜晚根据城市时区和当天的日出、日落时间判断，缺少任一项时返回原描述。
     */
    @JvmStatic
    fun checkNowWeatherDesc(weatherCode: Int, savedWeather: AttendFullWeather, weatherDesc: String): String {
        var result = weatherDesc
        val targetTimeZone = savedWeather.attendCity?.timeZone
        val currentTime = System.currentTimeMillis()
        val dailyForecast = WeatherDataUtils.getTodayForecastWeather(currentTime, savedWeather.dailyForecastWeathers, savedWeather.attendCity?.timeZone)
        val sunriseTime = dailyForecast?.sunriseTime
        val sunSetTime = dailyForecast?.sunSetTime
        if (sunriseTime != null && sunSetTime != null && targetTimeZone != null) {
            val cityTimezone = WeatherCardUtils.getCityTimezone(targetTimeZone)
            // Day or night is decided on the time value returned for the city's timezone, not on
            // the raw device clock, compared with today's sunrise and sunset.
            val currentTimeMillonWithTimeZoneOffset = LocalDateUtils.getTimeMillonWithTimeZone(cityTimezone)
            val isDay = LocalDateUtils.isTimeMillisDayTime(currentTimeMillonWithTimeZoneOffset, sunriseTime, sunSetTime)
            // Only the two sunny codes change, and only at night; every other code keeps
            // weatherDesc.
            if (!isDay && weatherCode == WEATHER_CODE_SUNNY) {
                result = WeatherApplication.getAppContext().resources.getString(R.string.sunny_night)
            } else if (!isDay && weatherCode == WEATHER_CODE_MOSTLY_SUNNY) {
                result = WeatherApplication.getAppContext().resources.getString(R.string.mostly_sunny_night)
            }
        }

        return result
    }

    /**
     * Clock hook read by checkExpireTime and getDefaultNullTime so tests can control it;
     * getUpdateStatusMessage and checkNowWeatherDesc call System.currentTimeMillis directly and
     * are not affected by it.
     */
    @JvmStatic
    @VisibleForTesting
    internal fun currentTimeMillis(): Long = System.currentTimeMillis()
}
