/*
 * Fetches the scrollbar-and-banner UI configuration from the weather operation endpoint and
 * returns its inner payload. getUIConfigDataSync fills the inherited params map with device
 * fields, builds a request through ObjectConstructInjector and suspends on the base class's
 * suspendRequest. A success, or a failure after Constants.isFirstRequest has been cleared, stores
 * the current time under SP_KEY_GET_UI_CONFIG_TIME. A first failure only clears that process-wide
 * flag.
 */
package com.oplus.weather.uiconfig

import android.annotation.SuppressLint
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.UIConfigBaseVO
import com.oplus.weather.ad.model.UIConfigVO
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class UIConfigDataSource(override var scope: CoroutineScope = MainScope()) :
    WeatherBaseDataSource<UIConfigBaseVO>("/weather/operation/v1/scrollbar-and-banner", scope) {

    companion object {
        private const val TAG = "UIConfigDataSource"
        private const val BRAND = "brand"
        private const val MODEL = "model"
        private const val COLOR_OS_VERSION = "colorOSVersion"
        private const val CLIENT_VERSION_CODE = "clientVersionCode"
        private const val DUID = "duId"
    }

    @SuppressLint("VisibleForTests")
    suspend fun getUIConfigDataSync(brand: String, model: String,
                                    colorOSVersion: String, clientVersionCode: String,
                                    duId: String): UIConfigVO? {
        // params is instance state shared across calls, so clearing it first keeps entries from an
        // earlier request out of this one.
        params.clear()
        params[BRAND] = brand
        params[MODEL] = model
        params[COLOR_OS_VERSION] = colorOSVersion
        params[CLIENT_VERSION_CODE] = clientVersionCode
        params[DUID] = duId
        val request = ObjectConstructInjector.constructNetworkRequest(params)

        // The cast expects suspendRequest to return a NetworkResponse; any other result throws
        // ClassCastException here.
        val result = super.suspendRequest(request, -1) as NetworkResponse<*>
        // errorCode 0 counts as success even when data is null: the time is still stored and null
        // is returned.
        if (result.errorCode == 0) {
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                Constants.SP_KEY_GET_UI_CONFIG_TIME, System.currentTimeMillis()
            )
            DebugLog.d(TAG, "广告配置${result.data}")
            // The nullable cast lets null pass through, but non-null data of another type throws
            // rather than returning null.
            val uiConfigBaseVO =  result.data as UIConfigBaseVO?
            return uiConfigBaseVO?.data
        } else {
            // The first failure allows one retry; a later failure records the time so the next attempt waits
            if (Constants.isFirstRequest) {
                DebugLog.d(TAG,"request ui config fail and can retry one times")
                // On this branch no timestamp is written, so SP_KEY_GET_UI_CONFIG_TIME keeps
                // whatever value it had before.
                Constants.isFirstRequest = false
            } else {
                DebugLog.d(TAG,"Retry failed, take a day before retrying")

                SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    Constants.SP_KEY_GET_UI_CONFIG_TIME, System.currentTimeMillis())
            }
            return null
        }
    }
}
