/*
 * Stores Room rows of observed current weather, each tied through city_id to an
 * AssociationAttendCity row whose deletion cascades to it, and adds display helpers.
 * getUvShortInfo builds on getUvInfo, which buckets a UV value against UV_LEVELS and picks a
 * string from new_uv_description. getWindDirectionInfo maps a degree to one of sixteen sectors of
 * new_wind_direction. Both read resources through WeatherApplication.getAppContext(), so they need
 * the application context to be available. The companion getTemp converts a temperature to the
 * unit chosen in settings.
 */
package com.oplus.weather.service.room.entities

import android.text.SpannableString
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.UV_LEVELS
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

@Entity(
    tableName = ObserveWeather.TABLE_NAME,
    indices = [
        Index(ObserveWeather.ID, unique = true),
        Index(ObserveWeather.CITY_ID)
    ],
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = [ObserveWeather.CITY_ID],
        onDelete = ForeignKey.CASCADE
    )]
)
class ObserveWeather {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    /**
     * Most columns are nullable; Room writes null as SQL NULL, and the helpers below read a null
     * argument as 0.
     */
    @ColumnInfo(name = TEMP)
    var temp: Double? = 0.0

    /**
     * Set from temp when the object is built, so it starts at 0.0; later changes to temp do not
     * carry over.
     */
    @ColumnInfo(name = BODY_TEMP)
    var bodyTemp: Double? = temp

    @ColumnInfo(name = HUMIDITY)
    var humidity: Int? = 0

    @ColumnInfo(name = TODAY_DATE)
    var todayDate: Long? = 0L

    @ColumnInfo(name = WEATHER_CODE)
    var weatherCode: Int? = 0

    @ColumnInfo(name = WEATHER_ICON)
    var weatherIcon: Int? = 0

    @ColumnInfo(name = WEATHER_DESC)
    var weatherDesc: String? = null

    @ColumnInfo(name = PRESSURE)
    var pressure: Float? = 0.0f

    @ColumnInfo(name = UV_INDEX)
    var uvIndex: Int? = 0

    @ColumnInfo(name = VISIBILITY)
    var visibility: Int? = 0

    @ColumnInfo(name = WIND_POWER)
    var windPower: Int? = 0

    @ColumnInfo(name = WIND_SPEED)
    var windSpeed: Int? = 0

    @ColumnInfo(name = WIND_DEGREE)
    var windDegree: Int? = 0

    @ColumnInfo(name = FORECAST_TIME)
    var forecastTime: String? = null

    @ColumnInfo(name = WEATHER_AD_LINK)
    var weatherAdLink: String? = null

    @ColumnInfo(name = LOCAL_WEATHER_CODE)
    var localWeatherCode: String? = null

    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime: Long = 0L

    /**
     * Uses its argument, not the uvIndex field, and reads null as 0. The full text and the bare
     * number go through the same digit conversion, so the number string can be found inside the
     * text for styling; for 5 the text is "5 " followed by the level description.
     */
    fun getUvShortInfo(uvIndex: Int?): SpannableString {
        val uvIndexInt = uvIndex ?: 0
        val uvDesc = getUvInfo(uvIndexInt) //紫外描述(弱、中等)
        val desc = LocalUtils.convertNumberToLocal("$uvIndexInt $uvDesc")
        val uvIndexStr = LocalUtils.convertNumberToLocal(uvIndexInt.toString())
        return LocalUtils.lowLightUnit(desc, uvIndexStr) //数值高亮
    }

    /**
     * A negative level, or a bucket index past the end of the string array, gives an empty string.
     */
    fun getUvInfo(level: Int): String {
        var index = 0
        val context = WeatherApplication.getAppContext()
        if (level >= 0) {
            // The comparisons are strict, so a value equal to UV_LEVELS[n] stays in bucket n; a
            // value above all four thresholds is bucket 4, so UV_LEVELS needs at least four
            // entries.
            with(level) {
                index =
                    if (this > UV_LEVELS[0]) {
                        if (this > UV_LEVELS[1]) {
                            if (this > UV_LEVELS[2]) {
                                if (this > UV_LEVELS[3]) {
                                    4
                                } else {
                                    3
                                }
                            } else {
                                2
                            }
                        } else {
                            1
                        }
                    } else {
                        0
                    }
            }
            val uvDescriptionArray =
                context.resources.getStringArray(R.array.new_uv_description)
            if (index < uvDescriptionArray.size) {
                return uvDescriptionArray[index]
            }
        }
        return ""
    }

    /**
     * Uses its argument rather than the windDegree field, and reads null as 0.
     */
    fun getWindDirectionInfo(windDegree: Int?): String {
        val windDir = windDegree ?: 0
        // 偏移半个扇区，超过一周时回绕
        var degree = windDir + 360f / 32f
        // Adding 11.25 centres each 22.5-degree sector on its compass point; 350 becomes 361.25,
        // which wraps to 1.25 and lands in sector 0.
        if (degree > 360f) {
            degree -= 360f
        }
        // Each sector is 22.5 degrees wide: 100 becomes 111.25, and 111.25 / 22.5 = 4.94, which
        // truncates to index 4.
        val index = (degree / (360f / 16f)).toInt()
        val directionArray =
            WeatherApplication.getAppContext().resources.getStringArray(R.array.new_wind_direction)
        var windDescStr = if (directionArray.size > index) {
            directionArray[index]
        } else {
            ""
        }
        // When LocalUtils.isInfoNone flags the chosen text, the weather_wind_direction_no_format
        // string is returned instead.
        if (LocalUtils.isInfoNone(windDescStr)) {
            windDescStr = WeatherApplication.getAppContext().resources
                .getString(R.string.weather_wind_direction_no_format)
        }
        return windDescStr
    }
    companion object {
        const val TABLE_NAME: String = "observe_weather"
        const val ID: String = "_id"
        const val CITY_ID: String = "city_id"
        const val TEMP: String = "temp"
        const val BODY_TEMP: String = "body_temp"
        const val HUMIDITY: String = "humidity"
        const val TODAY_DATE: String = "today_date"
        const val WEATHER_CODE: String = "weather_code"
        const val WEATHER_ICON: String = "weather_icon"
        const val WEATHER_DESC: String = "weather_desc"
        const val PRESSURE: String = "pressure"
        const val UV_INDEX: String = "uvIndex"
        const val VISIBILITY: String = "visibility"
        const val WIND_POWER: String = "wind_power"
        const val WIND_SPEED: String = "wind_speed"
        const val WIND_DEGREE: String = "wind_degree"
        const val FORECAST_TIME: String = "forecast_time"
        const val WEATHER_AD_LINK: String = "weatherAdLink"
        const val LOCAL_WEATHER_CODE = "local_weather_code"
        const val EXPIRE_TIME = "expire_time"

        /**
         * 按设置的温度单位换算温度
         */
        fun getTemp(temp: Double?): Int {
            // Converts with source-unit argument 1 into the unit from settings, reading null as
            // 0.0; toInt then truncates the converted value toward zero, so a result of -3.7
            // becomes -3 and 21.9 becomes 21.
            val settingTepUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            val realTemp = WeatherDataUnitImpl.instance
                .unitConvert(1, settingTepUnit, temp ?: 0.0).toInt()
            DebugLog.d("getTemp  origin = $temp realTemp = $realTemp")
            return realTemp
        }
    }
}
