/*
 * Fills a sunrise/sunset seedling card bean with one clock time. It finds today's forecast for the
 * attended city and computes the day/night period from its sunrise and sunset. At night it shows
 * the sunrise time and by day the sunset time, and showSunrise tells the view which one it is.
 * Times are formatted in the city's own time zone rather than the device's. Nothing is written
 * when the weather record has no attended city.
 */
package com.oplus.weather.seedlingcard.bind

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan

import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Period
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetSunriseSunset
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.WeatherDataUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

class WidgetSunriseSunsetBusinessDataBind: ISeedlingCardBusinessDataBind<SeedlingWidgetSunriseSunset> {
    override suspend fun onBind(weather: AttendFullWeather, data: SeedlingWidgetSunriseSunset, upkVersion: Long) {
        val attendCity = weather.attendCity
        attendCity?.let { city ->
            //拿取昼夜时间，转化时区
            val observeWeather: ObserveWeather? = weather.observeWeather
            val todayForecastWeather = WeatherDataUtils.getTodayForecastWeather(
                observeWeather?.todayDate ?: -1L,
                weather.dailyForecastWeathers,
                city.timeZone
            )

            // The same converted offset drives both the period calculation and the formatting
            // below, so the shown time and the day/night choice agree.
            val timezone = WeatherSeedlingCardUtils.getCityTimezone(city.timeZone ?: "8.0")
            val period = Period.getPeriod(
                city.locationKey,
                timezone,
                todayForecastWeather?.sunriseTime ?: 0,
                todayForecastWeather?.sunSetTime ?: 0
            )
            if (Period.getNightTime(period)) {
                data.currentValue =
                    getCurrentHourMinutesString(WeatherApplication.getAppContext(), todayForecastWeather?.sunriseTime ?: 0, timezone)
                data.showSunrise = true
            } else {
                data.currentValue =
                    getCurrentHourMinutesString(WeatherApplication.getAppContext(), todayForecastWeather?.sunSetTime ?: 0, timezone)
               data.showSunrise = false
            }
        }
    }

    private fun get12ModeFormat(amPmRatio: Float): CharSequence? {
        val locale = Locale.CHINA
        val pattern = DateFormat.getBestDateTimePattern(
            if (locale != Locale.getDefault(Locale.Category.FORMAT)) Locale.US else locale,
            "hma"
        )

        // Remove the am/pm
        val amPmPattern = if (amPmRatio <= 0f) pattern.replace("a".toRegex(), "").trim { it <= ' ' } else pattern
        // Replace spaces with "Hair Space"
        var result: CharSequence = amPmPattern.replace(" ".toRegex(), "\u200A")
        // Build a spannable so that the am/pm will be formatted
        val amPmPos = result.indexOf('a')
        // With no am/pm marker left, for example when amPmRatio is 0 or below, the plain pattern
        // is returned without a span.
        if (amPmPos == -1) {
            return result
        }
        val sp = SpannableString(result)
        sp.setSpan(
            RelativeSizeSpan(amPmRatio),
            amPmPos,
            amPmPos + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        result = sp as CharSequence
        return result
    }

    /**
     * Formats the millisecond instant as hour and minute in the given offset. The format locale is
     * Locale.CHINA only when it matches the device's format locale, otherwise Locale.US.
     */
    private fun getCurrentHourMinutesString(context: Context?, million: Long, timeZone: Float): String {
        val calendar: Calendar = GregorianCalendar()
        calendar.timeInMillis = million
        val locale = Locale.CHINA
        var simpleDateFormat = SimpleDateFormat(getTimeFormatWithoutAMPM(context), if (locale != Locale.getDefault(Locale.Category.FORMAT)) {
            Locale.US
        } else {
            locale
        })
        simpleDateFormat.timeZone = TimeZone.getTimeZone(
            AccuDateUtils.formatTimeZone(timeZone)
        )
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * A null context gives the fixed "kk:mm" pattern, where hours run 1 to 24. Otherwise the
     * pattern comes from LocalDateUtils.get24ModeFormat(false).
     */
    private fun getTimeFormatWithoutAMPM(context: Context?): String {
        return if (context == null) {
            "kk:mm"
        } else LocalDateUtils.get24ModeFormat(false).toString()
    }

    companion object{
        @JvmStatic
        suspend fun bind(weather: AttendFullWeather, data: SeedlingWidgetSunriseSunset, upkVersion: Long) {
            WidgetSunriseSunsetBusinessDataBind().onBind(weather, data, upkVersion)
        }
    }
}
