/*
 * Reads the cloud certificate-error switch from its config JSON and stores the enable flag
 * locally. When the installed weather service supports the switch, it also forwards the flag to
 * that service. The base class drives the flow: buildConfigFileService builds the annotated
 * service, getObserverFile exposes that service's file observable, and readConfigFromJSON handles
 * each delivered text.
 */
package com.oplus.weather.cloudconfig.cert

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.RemoteSettingUtils
import com.oplus.weather.utils.VersionCompatibleUtils
import java.io.File
import org.json.JSONObject

/**
 * 云控开关，证书错误开关，支持时同步给天气服务
 */
class CertErrorSwitchConfig: CloudBaseConfig<CertErrorSwitchConfigFileService>() {
    companion object {
        const val TAG = "CertErrorSwitchConfig"
        const val CONFIG_CODE = "weather_cert_error_switch"
        const val CLOUD_KEY_ENABLE = "enable"

        const val SP_KEY_CERT_ERROR_SWITCH = "sp_key_cert_error_switch"

    }
    override fun getConfigCode(): String {
        return CONFIG_CODE
    }

    override fun getConfigLastTime(): Long {
        return 0L
    }

    override fun buildConfigFileService(): CertErrorSwitchConfigFileService {
        return build(CertErrorSwitchConfigFileService::class.java)
    }

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        runCatching {
            val jsonObject = JSONObject(jsonText)
            // optBoolean gives false when "enable" is absent or is not a boolean, so a config
            // without the key turns the switch off.
            val enable = jsonObject.optBoolean(CLOUD_KEY_ENABLE)
            val mContext = WeatherApplication.getAppContext()
            mContext.putValue(SP_KEY_CERT_ERROR_SWITCH, enable)
            // The flag is stored locally before this check, so it is kept even when the service
            // lacks support and nothing is forwarded.
            if (VersionCompatibleUtils.isWeatherServiceSupportCertSwitch(mContext)) {
                RemoteSettingUtils.putCloudCertConfigToService(mContext, enable)
            }
        }.onFailure {
            DebugLog.w(TAG,"readConfigFromJSON json parse failed")
        }

    }

    override fun getObserverFile(): Observable<File> {
        return (configFileService as CertErrorSwitchConfigFileService).file
    }
}
