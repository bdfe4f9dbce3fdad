/*
 * Sends the user's two recommendation switch values and a device id to a fixed server path through
 * the base data source. uploadExperienceState writes into the inherited params map, wraps it in a
 * NetworkRequest and suspends on suspendRequest. Success is reported as errorCode 0. Because
 * params lives on the instance, keys set in one call stay there until overwritten by the next.
 */
package com.oplus.weather.setting.experience

import com.oplus.weather.opush.WeatherUploadResult
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OpenIDUtils
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The scope falls back to a new MainScope when the caller passes none.
 */
class UserExperienceDataSource(override var scope: CoroutineScope = MainScope()) : WeatherBaseDataSource<WeatherUploadResult>(
    "/common/user-setting/save-experience-switch",
    scope
) {

    companion object {
        private const val TAG = "UserExperienceDataSource"
        private const val HOT_RECOMMEND_SWITCH = "hotRecommended"
        private const val WONDERFUL_RECOMMEND_SWITCH = "wonderfulRecommended"
        private const val USER_EXPERIENCE = "userExperience"
        private const val DUID = "duid"
    }

    /**
     * The switch values are sent as the strings given. The scene, -1 unless given, is forwarded
     * unchanged to suspendRequest.
     */
    suspend fun uploadExperienceState(
        hotSwitch: String,
        wonderfulSwitch: String,
        scene: Int = -1
    ): Boolean {
        // LinkedHashMap keeps insertion order, so the hot entry always comes before the wonderful
        // entry.
        params[USER_EXPERIENCE] = LinkedHashMap<String, String>().apply {
            this[HOT_RECOMMEND_SWITCH] = hotSwitch
            this[WONDERFUL_RECOMMEND_SWITCH] = wonderfulSwitch
        }
        params[DUID] = OpenIDUtils.getOpenId()
        val networkRequest = NetworkRequest(
            params = params
        )
        val response: NetworkResponse<*> =
            suspendRequest(networkRequest, scene)
        DebugLog.d(TAG, "uploadExperienceState  ${response.errorCode}")
        // Any non-zero code, for example 1, gives false, and the caller gets no other error
        // detail.
        return response.errorCode == 0
    }
}
