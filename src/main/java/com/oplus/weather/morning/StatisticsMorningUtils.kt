/*
 * Reports morning-reminder statistics through StatisticsUtils.onCommon: one event when the morning
 * switch changes and one for each reminder's outcome. Success and failure both go through
 * setMorningNotificationSendStatusEvent, which adds the Reason type string only on failure.
 */
package com.oplus.weather.morning

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.util.HashMap
import kotlin.jvm.JvmStatic

object StatisticsMorningUtils {
    private const val TAG = "StatisticsMorningUtils"

    private const val EVENT_ID_MORNING_WEATHER_NOTIFY = "morning_weather_notice"
    private const val EVENT_ID_MORNING_SWITCH = "morning_switch"

    private const val KEY_MORNING_SWITCH_STATUS = "morning_switch_status"
    private const val SWITCH_STATUS_OPEN = "1"
    private const val SWITCH_STATUS_CLOSE = "0"

    private const val EVENT_KEY_MORNING_SWITCH_BY = "morning_switch_by"
    // 默认打开
    private const val SWITCH_BY_DEFAULT = "1"
    private const val SWITCH_BY_MANUAL = "0"

    private const val KEY_NOTICE_STATUS = "notify_status"
    private const val NOTICE_STATUS_SUCCESS = "1"
    private const val NOTICE_STATUS_FAILED = "0"
    private const val KEY_NOTICE_FAILED_REASON = "failed_reason"

    /**
     * Example: isOpen=true, isManual=false sends morning_switch with morning_switch_status=1 and
     * morning_switch_by=1. A manual close sends 0 and 0.
     */
    @JvmStatic
    fun setMorningEnableEvent(isOpen: Boolean, isManual: Boolean) {
        DebugLog.d(TAG, "setMorningEnableEvent isOpen=$isOpen isManual=$isManual")
        val params = HashMap<String, String>()
        params[KEY_MORNING_SWITCH_STATUS] = if (isOpen) SWITCH_STATUS_OPEN else SWITCH_STATUS_CLOSE
        // Manual maps to "0" and default to "1", the reverse of the open/close mapping on the line
        // above.
        params[EVENT_KEY_MORNING_SWITCH_BY] = if (isManual) SWITCH_BY_MANUAL else SWITCH_BY_DEFAULT
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ID_MORNING_SWITCH, params)
    }

    /**
     * Reason.UNKNOWN only fills the parameter; the success branch never writes a reason into the
     * params.
     */
    @JvmStatic
    fun setMorningNotificationSendSuccessEvent() {
        DebugLog.d(TAG, "setMorningNotificationSendSuccessEvent")
        setMorningNotificationSendStatusEvent(true, Reason.UNKNOWN)
    }

    @JvmStatic
    fun setMorningNotificationSendFailedEvent(reason: Reason) {
        DebugLog.d(TAG, "setMorningNotificationSendFailedEvent ${reason.name}(${reason.type})")
        setMorningNotificationSendStatusEvent(false, reason)
    }

    /**
     * Builds the params for morning_weather_notice. A success sends only notify_status=1.
     */
    @JvmStatic
    private fun setMorningNotificationSendStatusEvent(isSuccess: Boolean, reason: Reason) {
        val params = HashMap<String, String>()
        val status = if (isSuccess) NOTICE_STATUS_SUCCESS else {
            // The failure branch writes failed_reason as a side effect before yielding the status;
            // for example, Reason.TIMEOUT gives failed_reason=1 and notify_status=0.
            params[KEY_NOTICE_FAILED_REASON] = reason.type
            NOTICE_STATUS_FAILED
        }
        params[KEY_NOTICE_STATUS] = status
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_ID_MORNING_WEATHER_NOTIFY,
            params
        )
    }

    /**
     * 失败返回原因
     */
    enum class Reason(val type: String) {
        // 未知
        UNKNOWN("0"),

        // 在规定时间内未完成定位和天气请求，超过{@link MorningWeatherService#TIME_OUT}的时间
        TIMEOUT("1"),

        // 无定位城市
        NO_LOCATION_CITY("2"),

        // 无定位城市天气
        NO_LOCATION_CITY_WEATHER("3"),

        // 天气刷新失败
        WEATHER_UPDATE_FAILED("4"),

        // 未同意用户知情
        DISAGREE_USER_NOTICE("5"),

        // 未同意单独隐私协议
        DISAGREE_SINGLE_PRIVACY("6"),

        // 未开启早间通知
        DISABLED_SWITCH("7"),

        // 定位权限未同意
        LOCATION_IS_NOT_GRANTED("8"),

        // 无通知权限
        NO_NOTIFICATION_PERMISSION("9"),

        // 无网络
        NETWORK_UNAVAILABLE("10")
    }
}
