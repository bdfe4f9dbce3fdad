/*
 * Decides whether this device is on a server-supplied list of test devices and, if so, restarts
 * remote configuration in test mode. checkDevice parses the JSON array into DeviceInfo entries and
 * compares each entry's imei, duid, ouid and customClientId with the local values, stopping at the
 * first match. An entry field that is empty never matches. On a match it releases the app's remote
 * config manager, then initialises the global manager and the per-app manager with true, in that
 * order.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.logger

object CheckTestDeviceUtils {//单例

    @JvmField
    var TAG: String = "CheckTestDeviceUtils"

    /**
     * The defaults are evaluated at call time from the global build info and the TrackApi instance
     * for appId, so callers usually pass only appId and jsonData.
     */
    fun checkDevice(appId: Long, jsonData: String, stdIdSync: StdId? = GlobalConfigHelper.apkBuildInfo.stdIdSync, customClientId: String? = TrackApi.getInstance(appId).customClientId, imei: String? = TrackApi.getInstance(appId).clientId): Boolean {
        logger.d(TAG, "appId[$appId] jsonData = $jsonData")
        // Blank JSON means there is no list, so it returns false and leaves remote config
        // untouched.
        if (jsonData.isBlank()) return false
        logger.d(TAG, "appId[$appId] customClientId=[${customClientId}]")
        var hasDevice = false
        // A missing local duid or ouid becomes an empty string, and since entries with empty
        // fields are skipped, an absent local id can never match; for example, an entry with duid
        // "" and local duid "" is not counted as a match.
        val duid = if (stdIdSync != null && stdIdSync.duid != null) stdIdSync.duid else ""
        val ouid = if (stdIdSync != null && stdIdSync.ouid != null) stdIdSync.ouid else ""
        val deviceInfoList = DeviceInfo.jsonArrayToList(jsonData)
        logger.d(TAG, "deviceInfoList:$deviceInfoList")
        for (deviceInfo in deviceInfoList) {
            // Each entry is checked field by field in this order, and one matching field is enough
            // to mark the device.
            if (deviceInfo.imei.isNotEmpty() && deviceInfo.imei == imei) {
                hasDevice = true
                logger.d(TAG, "appId[$appId] imei match = true")
                break
            } else if (deviceInfo.duid.isNotEmpty() && deviceInfo.duid == duid) {
                hasDevice = true
                logger.d(TAG, "appId[$appId] duid match = true")
                break
            } else if (deviceInfo.ouid.isNotEmpty() && deviceInfo.ouid == ouid) {
                hasDevice = true
                logger.d(TAG, "appId[$appId] ouid match = true")
                break
            } else if (deviceInfo.customClientId.isNotEmpty() && deviceInfo.customClientId == customClientId) {
                hasDevice = true
                logger.d(TAG, "appId[$appId] customClientId match = true")
                break
            }
        }
        logger.d(TAG, "appId[$appId] isTestDevice $hasDevice")

        if (hasDevice) {
            val remoteConfigManager = TrackApi.getInstance(appId).remoteConfigManager
            // Releasing first lets both init calls below start the managers again with the test
            // flag set.
            remoteConfigManager.release()
            RemoteGlobalConfigManager.init(true)
            remoteConfigManager.init(true)
        }
        return hasDevice
    }
}
