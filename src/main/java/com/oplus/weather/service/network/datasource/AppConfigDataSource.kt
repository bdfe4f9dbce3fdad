/*
 * Fetches the app-level configuration in one suspending request and turns the response into either
 * the config object or null.
 */
package com.oplus.weather.service.network.datasource

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.network.model.AppConfigBean
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * AppConfigDataSource — 负责拉取 app 级配置。
 *
 * 属于**一次性请求**，使用 [suspendRequest] 直接挂起获取结果。
 */
class AppConfigDataSource(
    override var scope: CoroutineScope = MainScope()
) : WeatherBaseDataSource<AppConfigBean>(
    BusinessConstants.RequestMethodEnum.GET_APP_CONFIG.value,
    scope = scope
) {

    companion object {
        private const val TAG = "AppConfigDataSource"
    }

    /**
     * 挂起请求，返回配置结果。
     * @return 成功时返回 [AppConfigBean]，失败返回 null。
     */
    suspend fun getAppConfigSync(): AppConfigBean? {
        DebugLog.i(TAG, "getAppConfigSync start")
        // params is cleared first so that no entries left from earlier use of this instance are
        // sent. The request then carries no parameters.
        params.clear()
        val response = suspendRequest(NetworkRequest(params), -1)
        // Only error code 0 counts as success, and even then the returned data may itself be null.
        // Any other code yields null.
        return if (response.errorCode == 0) {
            DebugLog.d(TAG, "getAppConfigSync success, locationRefreshConfig=${response.data?.locationRefreshConfig}")
            response.data
        } else {
            DebugLog.e(TAG, "getAppConfigSync fail, errorCode=${response.errorCode}")
            null
        }
    }

}
