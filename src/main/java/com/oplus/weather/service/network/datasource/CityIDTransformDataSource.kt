/*
 * Converts an old-version city ID into its current-version mapping. One path is a callback-driven
 * request backed by an in-memory cache; the other is a suspending request that returns the result.
 * Both paths write the version and location key into the shared params map before sending, so
 * calls on one instance overwrite each other's parameters.
 */
package com.oplus.weather.service.network.datasource

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.service.network.CityIDMappingBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.onSuccess
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class CityIDTransformDataSource(
    override var scope: CoroutineScope = MainScope()
): WeatherBaseDataSource<CityIDMappingBean>(BusinessConstants.RequestMethodEnum.KEYCONVERT.value, scope = scope) {
    //缓存旧城市ID对应的映射 防止重复请求
    private val cityCodeMapping = mutableMapOf<String, CityIDMappingBean>()
    fun getCityIDTransformed(
        oldVersionCode: Int,
        oldCityID: String,
        mapping: (CityIDMappingBean) -> Unit
    ) {
        val oldCityIDMapping = CityIDMappingBean(oldVersionCode, oldCityID)
        // IDs already at or above the current version need no conversion and are passed back
        // unchanged. Example: version 3 with a current version of 3 returns at once without a
        // request.
        if (oldVersionCode >= CityIDMappingBean.getCurrentVersion()) {
            mapping(oldCityIDMapping)
            return
        }
        val newMapping = this.cityCodeMapping[oldCityID]
        if (newMapping != null) {
            mapping(newMapping)
            return
        }
        params[VERSION_PARAM] = "${oldCityIDMapping.versionCode}"
        params[LOCATION_KEY_PARAM] = oldCityIDMapping.cityID ?: ""

        // The failure handler only logs, so mapping is never called when the request fails.
        this.onFail {
            DebugLog.w(TAG, "getCityIDTransformed exception ${it.errorMessage}")
        }
        this.onSuccess {
            cityCodeMapping[oldCityIDMapping.cityID ?: ""] = it
            DebugLog.ds(TAG, "getCityIDTransformed oldCityID ${oldCityIDMapping.cityID} new id is ${it.cityID}")
            mapping(it)
        }
        DebugLog.d(TAG, "getCityIDTransformed start")
        this.startNetWorkRequest(this.params)
    }

    /**
     * 挂起请求 ID 转换，通过 [suspendRequest] 等待结果。
     *
     * @param locationKeyVersion locationKey 的原始版本号。
     * @param locationKey 原始 locationKey。
     * @return 转换后的 [CityIDMappingBean]，失败返回 null。
     */
    suspend fun transformCityCodeSync(locationKeyVersion: String, locationKey: String): CityIDMappingBean? {
        params[VERSION_PARAM] = locationKeyVersion
        params[LOCATION_KEY_PARAM] = locationKey
        DebugLog.d(TAG, "transformCityCodeSync start")
        val response = suspendRequest(NetworkRequest(params))
        // This path neither reads nor fills cityCodeMapping, and any non-zero error code gives
        // null.
        return if (response.errorCode == 0) response.data else null
    }

    companion object {
        const val TAG = "CityIDTransformDataSource"
        private const val VERSION_PARAM = "version"
        private const val LOCATION_KEY_PARAM = "locationKey"
    }
}
