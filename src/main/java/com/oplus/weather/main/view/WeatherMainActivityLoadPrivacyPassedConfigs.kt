/*
 * Loads what the app needs once privacy terms are passed. It binds the weather update service and,
 * if the crash guard allows cloud config calls, loads a series of cloud configs. Some of these
 * depend on brand, export build or language. Binding and the final settings sync run whether or
 * not any cloud config is loaded.
 */
package com.oplus.weather.main.view

import com.oplus.weather.cloudconfig.CloudConfigUtils
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.data.WeatherServiceBridge
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils

fun loadPrivacyPassedConfigs() {
    //启动WeatherUpdateService
    WeatherServiceBridge.getInstance().bindUpdateService()
    // When this check is false, every cloud config load is skipped and only a debug line is
    // logged.
    if (SdkCrashCatchUtils.isCanCallCloudConfigApi()) {
        val cloudConfigUtils = CloudConfigUtils.instance
        // 云控权限
        cloudConfigUtils.loadCloudPermissionConfig()
        cloudConfigUtils.loadCloudHolographicConfig()
        // 调用sdk获取云控数据
        cloudConfigUtils.loadCityNameDegradeConfigConfig()
        cloudConfigUtils.loadStreetConfig()
        //街道查询距离配置
        cloudConfigUtils.loadStreetDistanceConfig()
        cloudConfigUtils.loadCertSwitchConfig()
        cloudConfigUtils.loadDoubleCitySearchTouristConfig()
        if (AppFeatureUtils.isRealme()) {
            cloudConfigUtils.loadAdConfig()
        }
        // The TTS config loads only on non-export builds whose language is simplified Chinese. The
        // next block loads configs only for export builds, so the two blocks never both run.
        if (!AppFeature.isExpVersion) {
            if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
                cloudConfigUtils.loadTtsConfig()
            }
        }
        if (AppFeature.isExpVersion) {
            cloudConfigUtils.loadCloudExpNotifyConfig()
            // 实时推送规则配置
            cloudConfigUtils.loadRealTimeNotifyConfig()
            cloudConfigUtils.loadDialogInternalConfig()
        }
    } else {
        DebugLog.d("WeatherMainActivity", "onPrivacyPassed,CloudConfig sdk is crashed 3 times, disable load")
    }
    WeatherSettingUtils.syncSettingsToWeatherService()
}
