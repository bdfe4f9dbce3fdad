/*
 * Reads the cloud city-name degrade switch, forwards it to the weather service and stores it
 * locally. It asks for a new location when the value changes. readConfigFromJSON compares the
 * incoming flag with the stored one before overwriting it. Only a change sends the
 * "cloud_config_changed_start_location" event, and only when single privacy is agreed and location
 * is granted.
 */
package com.oplus.weather.cloudconfig.degrade

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.RemoteSettingUtils
import java.io.File
import org.json.JSONObject

/**
 * 城市名称降级配置
 */
class CityNameDegradeConfig : CloudBaseConfig<CityNameDegradeConfigFileService>() {
    companion object {
        const val TAG = "CityNameDegradeConfig"
        const val CONFIG_CODE = "weather_city_name_degrade"
        const val CLOUD_KEY_ENABLE = "enable"
        const val SP_KEY_SUPPORT_CITY_NAME_DEGRADE = "sp_key_support_city_name_degrade"
    }

    override fun getConfigCode(): String {
        return CONFIG_CODE
    }

    override fun getConfigLastTime(): Long {
        return 0L
    }

    override fun buildConfigFileService(): CityNameDegradeConfigFileService {
        return build(CityNameDegradeConfigFileService::class.java)
    }

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        runCatching {
            val jsonObject = JSONObject(jsonText)
            // A missing or non-boolean "enable" reads as false.
            val enable = jsonObject.optBoolean(CLOUD_KEY_ENABLE)
            val mContext = WeatherApplication.getAppContext()
            RemoteSettingUtils.putCanUseTertiaryNameToService(mContext, enable)
            // Ensures the preferences exist before getSharedPreferences is read on the next line.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(mContext)
            // The stored value defaults to true, so on the first delivery only a false cloud value
            // counts as a change.
            val local = SharedPreferenceManager.getSharedPreferences()
                .getBoolean(SP_KEY_SUPPORT_CITY_NAME_DEGRADE, true)
            // isEqual is true when the cloud value differs from the stored one, e.g. enable false
            // with local true gives true. It must be taken before putValue overwrites the stored
            // value.
            val isEqual = enable != local
            mContext.putValue(SP_KEY_SUPPORT_CITY_NAME_DEGRADE, enable)
            val isCanSendBroadcast =
                isEqual && PrivacyStatement.isSinglePrivacyAgreed && mContext.isLocationGranted()
            if (isCanSendBroadcast) {
                DebugLog.d(
                    TAG,
                    "readConfigFromJSON enable:$enable ---localEnable:$local"
                )
                LiteEventBus.instance.send("cloud_config_changed_start_location")
            }
        }.onFailure {
            DebugLog.w(TAG, "readConfigFromJSON json parse failed")
        }

    }

    override fun getObserverFile(): Observable<File> {
        return (configFileService as CityNameDegradeConfigFileService).file
    }
}
