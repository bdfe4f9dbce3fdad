/*
 * Holds the state of a rain-time setting screen as observable fields for data binding. It converts
 * between minute-of-day integers and hour and minute picker values with display text.
 * initTimePickerDate unpacks an Intent or raw values into the fields. obtainResultIntent and
 * obtainResult pack the current fields back into minutes of the day. The start fields must be set
 * before end text is formatted, because formatEndTimeText compares against them.
 */
package com.oplus.weather.setting.rain

import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.StatisticsUtils

class RainSettingViewModel(context: Context) : ViewModel() {
    companion object {
        const val KEY_START_TIME = "key_start_time"
        const val KEY_END_TIME = "key_end_time"
        const val KEY_ENABLE = "key_enable"
        const val KEY_FLEXIBLE_OUT = "key_flexible_out"
        const val HOUR_TO_MINUTE = 60
    }

    val endPickerOpened = ObservableField(false)
    val startPickerOpened = ObservableField(false)

    val startTimeText = ObservableField("00:00")
    val endTimeText = ObservableField("23:59")
    /**
     * Resolved once from the theme attribute with the context given at construction.
     */
    val timeTextColor = ObservableField(
        COUIContextUtil.getAttrColor(
            context,
            R.attr.couiColorPrimary
        )
    )

    val startHour = ObservableField(0)
    val startMinute = ObservableField(0)
    val endHour = ObservableField(0)
    val endMinute = ObservableField(0)

    val settingsEnabled = ObservableField<Boolean>()
    var flexibleOut = false

    fun initTimePickerDate(context: Context, intent: Intent?) {
        intent?.let {
            val startTime = intent.getIntExtra(KEY_START_TIME, 0)
            val endTime = intent.getIntExtra(KEY_END_TIME, 0)
            // Missing extras default to start 0, end 0 and disabled, so end equals start and the
            // end text gets the next-day label.
            initTimePickerDate(
                context,
                intent.getBooleanExtra(KEY_ENABLE, false),
                startTime,
                endTime
            )
        }
    }

    fun initTimePickerDate(
        context: Context,
        enable: Boolean,
        startTime: Int,
        endTime: Int
    ) {
        settingsEnabled.set(enable)

        // Splits minutes of the day, for example 90 gives hour 1 and minute 30.
        val startHour = startTime / HOUR_TO_MINUTE
        val startMinute = startTime % HOUR_TO_MINUTE
        val startTimeText =
            LocalDateUtils.formatHourMinutesString(context, startHour, startMinute)

        val endHour = endTime / HOUR_TO_MINUTE
        val endMinute = endTime % HOUR_TO_MINUTE
        // The start fields must hold the new values before formatEndTimeText runs, since it reads
        // them; otherwise the end would be compared against the old start.
        this.startHour.set(startHour)
        this.startMinute.set(startMinute)
        val endTimeText =
            formatEndTimeText(context, endHour, endMinute)

        this.startTimeText.set(startTimeText)
        this.endTimeText.set(endTimeText)

        this.endHour.set(endHour)
        this.endMinute.set(endMinute)
    }

    /**
     * Formats the current picker values without the next-day label for the statistics call.
     */
    fun onRainfallTimeSettingChanged() {
        val startTimeText = LocalDateUtils.formatHourMinutesString(
            WeatherApplication.getAppContext(),
            startHour.get()!!,
            startMinute.get()!!
        )
        val endTimeText = LocalDateUtils.formatHourMinutesString(
            WeatherApplication.getAppContext(),
            endHour.get()!!,
            endMinute.get()!!
        )
        StatisticsUtils.onRainfallTimeSettingChanged(startTimeText, endTimeText)
    }

    fun obtainResultIntent(): Intent {
        // Inverse of the split in initTimePickerDate, so hour 1 and minute 30 give 90.
        val startTime = startHour.get()!! * HOUR_TO_MINUTE + startMinute.get()!!
        val endTime = endHour.get()!! * HOUR_TO_MINUTE + endMinute.get()!!
        val intent = Intent()
        intent.putExtra(KEY_START_TIME, startTime)
        intent.putExtra(KEY_END_TIME, endTime)
        intent.putExtra(KEY_ENABLE, settingsEnabled.get())
        intent.putExtra(KEY_FLEXIBLE_OUT, flexibleOut)
        return intent
    }

    /**
     * Computes the same minute-of-day pair as obtainResultIntent, without the enable and
     * flexibleOut values.
     */
    fun obtainResult(resultCallback: (Int, Int) -> Unit) {
        val startTime = startHour.get()!! * HOUR_TO_MINUTE + startMinute.get()!!
        val endTime = endHour.get()!! * HOUR_TO_MINUTE + endMinute.get()!!
        resultCallback.invoke(startTime, endTime)
    }

    /**
     * For example, start 22:00 is 1320 and end 06:00 is 360; since 360 <= 1320, the end text is
     * wrapped in next_day_time.
     */
    fun formatEndTimeText(context: Context, hour: Int, minute: Int): String? {
        val startTime = startHour.get()!! * HOUR_TO_MINUTE + startMinute.get()!!
        val endTime = hour * HOUR_TO_MINUTE + minute
        val endTimeText = LocalDateUtils.formatHourMinutesString(context, hour, minute)
        // An end time not after the start time falls on the next day
        return if (endTime <= startTime) {
            context.resources.getString(R.string.next_day_time, endTimeText)
        } else {
            endTimeText
        }
    }
}
