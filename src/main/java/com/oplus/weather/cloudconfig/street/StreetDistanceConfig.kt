/*
 * Applies cloud calibration distances. readConfigFromJSON reads three integer distances from the
 * JSON and saves each one through CalibrationDistanceManager as a Float. It then forwards the
 * unparsed JSON text to the remote setting service. Parsing and saving run inside runCatching, so
 * a failure is only logged and any saves already done stay in place.
 */
package com.oplus.weather.cloudconfig.street

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.location.calibration.CalibrationDistanceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.RemoteSettingUtils
import org.json.JSONObject
import java.io.File

class StreetDistanceConfig : CloudBaseConfig<StreetDistanceConfigFileService>() {

    override fun getConfigCode(): String = CONFIG_CODE

    override fun buildConfigFileService(): StreetDistanceConfigFileService {
        return build(StreetDistanceConfigFileService::class.java)
    }

    override fun getObserverFile(): Observable<File> = configFileService.getFile()

    override fun getConfigLastTime(): Long = 0L

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        runCatching {
            val jsonObject = JSONObject(jsonText)
            // optInt returns 0 for a missing key, so {"street_level_distance":500} saves 500f as
            // the street distance and 0f as the selection and district distances.
            val streetCheckDistance = jsonObject.optInt(CLOUD_KEY_LOCATION_DISTANCE)
            val streetLevelDistance = jsonObject.optInt(CLOUD_KEY_STREET_LEVEL_DISTANCE)
            val districtLevelDistance = jsonObject.optInt(CLOUD_KEY_DISTRICT_LEVEL_DISTANCE)
            val context = WeatherApplication.appContext
            CalibrationDistanceManager.saveSelectionCalibrationDistance(
                context, streetCheckDistance.toFloat()
            )
            CalibrationDistanceManager.saveStreetCalibrationDistance(
                context, streetLevelDistance.toFloat()
            )
            CalibrationDistanceManager.saveDistrictCalibrationDistance(
                context, districtLevelDistance.toFloat()
            )
            // The raw text is sent as it is, not the three parsed values, so any extra keys reach
            // the service too. This step is skipped if an earlier save throws.
            RemoteSettingUtils.putCalibrationDistanceToService(context, jsonText)
        }.onFailure {
            DebugLog.w(TAG, "readConfigFromJSON json parse failed")
        }

    }

    companion object {
        const val TAG = "StreetDistanceConfig"
        const val CONFIG_CODE = "weather_street_level_check_distance"
        const val CLOUD_KEY_LOCATION_DISTANCE = "location_check_distance"
        const val CLOUD_KEY_STREET_LEVEL_DISTANCE = "street_level_distance"
        const val CLOUD_KEY_DISTRICT_LEVEL_DISTANCE = "district_level_distance"
    }
}
