/*
 * Applies the cloud street-level switch. readConfigFromJSON parses the enable flag and compares it
 * with the value last stored in shared preferences. It then pushes the new value to StreetManager,
 * to preferences and to the remote setting service. The change is sent on LiteEventBus only when
 * the value differs, privacy is agreed and location is granted.
 */
package com.oplus.weather.cloudconfig.street

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.RemoteSettingUtils
import org.json.JSONObject
import java.io.File

class StreetConfig : CloudBaseConfig<StreetConfigFileService>() {

    override fun getConfigCode(): String = CONFIG_CODE

    override fun buildConfigFileService(): StreetConfigFileService {
        return build(StreetConfigFileService::class.java)
    }

    override fun getObserverFile(): Observable<File> = configFileService.getFile()

    override fun getConfigLastTime(): Long = 0L

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        // Any exception in the block is caught and only logged, not just a parse error, and steps
        // that already ran stay applied.
        runCatching {
            val jsonObject = JSONObject(jsonText)
            // optBoolean yields false when the key is absent, so a config without enable turns the
            // feature off.
            val enable = jsonObject.optBoolean(CLOUD_KEY_ENABLE)
            val context = WeatherApplication.appContext
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            // This must be read before putValue below, or the comparison would always see the new
            // value. A key that was never stored defaults to true, so enable=false on first
            // delivery counts as a change.
            val localEnable = SharedPreferenceManager.sharedPreferences.getBoolean(
                SP_KEY_SUPPORT_STREET, true
            )
            StreetManager.updateCloudConfigStreetLevelOpenStatus(enable)
            context.putValue(SP_KEY_SUPPORT_STREET, enable)
            val isStreetConfigChanged = enable != localEnable
            RemoteSettingUtils.putStreetAbilityToService(context, enable)
            if (isStreetConfigChanged) {
                if (PrivacyStatement.isSinglePrivacyAgreed && context.isLocationGranted()) {
                    DebugLog.d(TAG, "readConfigFromJSON enable:$enable ---localEnable:$localEnable")
                    LiteEventBus.instance
                        .send("cloud_street_config_changed_update_setting", enable)
                }
            }
        }.onFailure {
            DebugLog.w(TAG, "readConfigFromJSON json parse failed")
        }

    }

    companion object {
        const val TAG = "StreetConfig"
        const val CONFIG_CODE = "weather_street_level_switch"
        const val CLOUD_KEY_ENABLE = "enable"
        const val SP_KEY_SUPPORT_STREET = "sp_key_support_street"
    }
}
