/*
 * Uploads the user's notification switch settings to the save-notify-switch endpoint using the
 * request machinery inherited from WeatherBaseDataSource. A SwitchDetails value is flattened into
 * the inherited params under fixed keys, together with the open id. The params are then wrapped in
 * a NetworkRequest and awaited through suspendRequest, and the call counts as successful only when
 * the error code is zero.
 */
package com.oplus.weather.opush.datasource

import com.oplus.weather.opush.WeatherUploadResult
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OpenIDUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The scope defaults to MainScope and is handed to the base class along with the endpoint path.
 */
class NotificationSwitchDataSource(
    override var scope: CoroutineScope = MainScope()
) : WeatherBaseDataSource<WeatherUploadResult>(
    "/common/user-setting/save-notify-switch",
    scope
) {
    companion object {
        private const val TAG = "NotificationSwitchDataSource"
        private const val VA_ID = "vaid"
        private const val RAIN_SWITCH = "rainSwitch"
        private const val RAIN_START_TIME = "rainStartTime"
        private const val RAIN_END_TIME = "rainEndTime"
        private const val DISASTER_SWITCH = "disasterSwitch"
        private const val MORNING_EVENING_SWITCH = "morningEveningSwitch"
        private const val NEXT_WEEK_SWITCH = "nextWeekSwitch"
        private const val HOLIDAYS_SWITCH = "holidaysSwitch"
        private const val EXCEPT_WEATHER_SWITCH = "weatherChangeSwitch"
    }

    /**
     * The switch fields are sent exactly as given, while the two time fields are converted with
     * toString, so a start time of 480 is sent as "480".
     */
    data class SwitchDetails(
        val rain: String, val rainStartTime: Int, val rainEndTime: Int,
        val disaster: String, val morningEvening: String, val nextWeek: String,
        val holidays: String, val exceptWeather: String
    )

    /**
     * The scene defaults to -1 and is passed unchanged to suspendRequest.
     */
    suspend fun uploadNotificationSwitch(
        switchDetails: SwitchDetails, scene: Int = -1
    ): Boolean {
        params.put(VA_ID, OpenIDUtils.getOpenId())
        params.put(RAIN_SWITCH, switchDetails.rain)
        params.put(RAIN_START_TIME, switchDetails.rainStartTime.toString())
        params.put(RAIN_END_TIME, switchDetails.rainEndTime.toString())
        params.put(DISASTER_SWITCH, switchDetails.disaster)
        params.put(MORNING_EVENING_SWITCH, switchDetails.morningEvening)
        params.put(NEXT_WEEK_SWITCH, switchDetails.nextWeek)
        params.put(HOLIDAYS_SWITCH, switchDetails.holidays)
        params.put(EXCEPT_WEATHER_SWITCH, switchDetails.exceptWeather)

        val request = NetworkRequest(params)
        val result = suspendRequest(request, scene)

        DebugLog.d(TAG, "uploadNotificationSwitch ${result.errorCode}")
        /**
         * True only for error code 0; any other code returns false without a retry.
         */
        return result.errorCode == 0
    }
}
