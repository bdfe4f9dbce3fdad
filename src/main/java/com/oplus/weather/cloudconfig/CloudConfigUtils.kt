/*
 * Singleton registry mapping cloud config codes to CloudBaseConfig instances, with typed getters
 * and load triggers for them. The map is built on first use, and some entries are added only for
 * certain builds or languages. Each getter looks up its key and casts with as?, and each loader
 * calls its getter and then the loader through a safe call, so a config that this build never
 * registered makes the load a no-op. Because CloudBaseConfig.loadConfig returns early once its
 * request flag is set, repeated load calls on the same entry do not fetch again.
 */
package com.oplus.weather.cloudconfig

import androidx.annotation.VisibleForTesting
import com.oplus.weather.ad.cloudconfig.AdConfig
import com.oplus.weather.cloudconfig.cert.CertErrorSwitchConfig
import com.oplus.weather.cloudconfig.degrade.CityNameDegradeConfig
import com.oplus.weather.cloudconfig.doublecity.DoubleCitySearchTouristConfig
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfig
import com.oplus.weather.cloudconfig.holographic.CloudHolographicConfig
import com.oplus.weather.cloudconfig.internal.DialogInternalConfig
import com.oplus.weather.cloudconfig.permission.CloudPermissionConfig
import com.oplus.weather.cloudconfig.realTimeNotify.CloudRealTimeNotifyConfig
import com.oplus.weather.cloudconfig.realTimeNotify.CloudRealTimeNotifyLoopConfig
import com.oplus.weather.cloudconfig.street.StreetConfig
import com.oplus.weather.cloudconfig.street.StreetDistanceConfig
import com.oplus.weather.cloudconfig.ttsconfig.CloudTtsConfig
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class CloudConfigUtils {

    companion object {
        const val TAG = "CloudConfigUtil"

        const val MINI_HOLO_CONFIG = "mini_holo_config"

        /**
         * The synchronized lazy delegate creates one shared instance even when threads race on
         * first access.
         */
        @JvmStatic
        val instance : CloudConfigUtils by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudConfigUtils()
        }
    }

    /**
     * The map is filled once, on first access. The feature and language checks below are read only
     * at that moment, so a language change afterwards neither adds nor removes entries.
     */
    @VisibleForTesting
    internal val cloudConfigMap : MutableMap<String, CloudBaseConfig<*> > by lazy {
        mutableMapOf<String, CloudBaseConfig<*>>().apply {
            //全息云控的初始化
            put("weather_holographic",CloudHolographicConfig())
            //权限点云控
            put("weather_permission", CloudPermissionConfig())
            //城市名降级云控
            put("weather_city_name_degrade", CityNameDegradeConfig())
            //支持街道的城市范围控制开关
            put("weather_street_level_switch", StreetConfig())
            //支持街道的距离范围控制
            put("weather_street_level_check_distance", StreetDistanceConfig())
            //证书开关
            put("weather_cert_error_switch", CertErrorSwitchConfig())
            //游客版本双签定位开关
            put("weather_double_city_tourist_switch",DoubleCitySearchTouristConfig())
            // The brand check decides whether the ad config exists at all; on other devices
            // getAdConfig returns null and loadAdConfig does nothing.
            if (AppFeatureUtils.isRealme()) {
                //realme 广告云控
                put("ad_config", AdConfig())
            }

            //仅内销版本且简体中文时增加语音播报
            if (!AppFeature.isExpVersion && LanguageCodeUtils.isSimplifiedChineseLanguage()) {
                //语音播报控制类
                put("weather_tts_role", CloudTtsConfig())
            }
            // Export builds get these four entries, and domestic builds do not. Three of the codes
            // are the ones CloudBaseConfig treats as long-interval configs, which compare the
            // clock with the stored time instead of checking whether the last fetch was today.
            if (AppFeature.isExpVersion) {
                put("weather_exp_notify_config", CloudExpNotifyConfig())
                put("weather_exp_realtime_notify", CloudRealTimeNotifyConfig())
                put("weather_exp_realtime_notify_loop", CloudRealTimeNotifyLoopConfig())
                //对话框控制
                put("weather_exp_dialog_internal", DialogInternalConfig())
            }
        }
    }

    //全息云控拉取
    fun getCloudHolographicConfig(): CloudHolographicConfig?{
        // The safe cast yields null both when the key is absent and when the stored object is of
        // another type, so callers need not tell these cases apart.
        val config = cloudConfigMap["weather_holographic"];
        return config as? CloudHolographicConfig
    }

    fun getCloudExpNotifyConfig(): CloudExpNotifyConfig?{
        val config = cloudConfigMap["weather_exp_notify_config"];
        return config as? CloudExpNotifyConfig
    }

    fun getMiniCloudHolographicConfig(): CloudHolographicConfig?{
        // The first call creates a separate CloudHolographicConfig and stores it under its own
        // key. It has its own request flag and loadStatus, independent of the weather_holographic
        // entry, and later calls return that same object.
        if (!cloudConfigMap.containsKey(MINI_HOLO_CONFIG)) {
            val config = CloudHolographicConfig()
            cloudConfigMap[MINI_HOLO_CONFIG] = config
            return config
        }
        val config = cloudConfigMap[MINI_HOLO_CONFIG];
        return config as? CloudHolographicConfig
    }

    //权限点云控拉取
    fun getCloudPermissionConfig(): CloudPermissionConfig? {
        val config = cloudConfigMap["weather_permission"];
        return config as? CloudPermissionConfig
    }

    //城市名降级云控
    private fun getCityNameDegradeConfig(): CityNameDegradeConfig? {
        val config = cloudConfigMap["weather_city_name_degrade"];
        return config as? CityNameDegradeConfig
    }

    //街道云控拉取
    private fun getStreetConfig(): StreetConfig?{
        val config = cloudConfigMap["weather_street_level_switch"];
        return config as? StreetConfig
    }

    //街道云控距离信息拉取
    private fun getStreetDistanceConfig(): StreetDistanceConfig?{
        val config = cloudConfigMap["weather_street_level_check_distance"];
        return config as? StreetDistanceConfig
    }


    //Realme自己展示广告的云控
    private fun getAdConfig(): AdConfig?{
        val config = cloudConfigMap["ad_config"];
        return config as? AdConfig
    }

    //语音播报相关
    private fun getTtsConfig(): CloudTtsConfig?{
        val config = cloudConfigMap["weather_tts_role"];
        return config as? CloudTtsConfig
    }

    //实况通知云控拉取
    private fun getRealTimeNotifyConfig(): CloudRealTimeNotifyConfig?{
        val config = cloudConfigMap["weather_exp_realtime_notify"];
        return config as? CloudRealTimeNotifyConfig
    }

    private fun getRealTimeNotifyLoopConfig():CloudRealTimeNotifyLoopConfig?{
        val config = cloudConfigMap["weather_exp_realtime_notify_loop"];
        return config as? CloudRealTimeNotifyLoopConfig
    }

    //证书问题控制开关
    private fun getCerSwitch(): CertErrorSwitchConfig? {
        val config = cloudConfigMap["weather_cert_error_switch"];
        return config as? CertErrorSwitchConfig
    }

    //游客版本双签定位开关
    private fun getDoubleCitySearchTouristConfig(): DoubleCitySearchTouristConfig? {
        val config = cloudConfigMap["weather_double_city_tourist_switch"];
        return config as? DoubleCitySearchTouristConfig
    }

    private fun getDialogInternalConfig(): DialogInternalConfig? {
        val config = cloudConfigMap["weather_exp_dialog_internal"];
        return config as? DialogInternalConfig
    }

    //拉取全息云控开关
    fun loadCloudHolographicConfig(){
        DebugLog.d(TAG, "loadCloudHolographicConfig")
        // This runs at most one fetch per instance, since loadConfig sets the request flag and
        // then returns early on every later call.
        getCloudHolographicConfig()?.loadConfig()
    }

    //拉取权限点云控
    fun loadCloudPermissionConfig(){
        getCloudPermissionConfig()?.loadConfig()
    }

    //加载城市名降级云控
    fun loadCityNameDegradeConfigConfig(){
        getCityNameDegradeConfig()?.loadConfig()
    }

    fun loadCloudExpNotifyConfig(){
        getCloudExpNotifyConfig()?.loadConfig()
    }

    fun loadAdConfig(){
        getAdConfig()?.loadConfig()
    }

    fun loadTtsConfig(){
        // This calls the TTS config's own loadTtsConfig instead of loadConfig. The entry exists
        // only in domestic builds running simplified Chinese, so elsewhere the call does nothing.
        getTtsConfig()?.loadTtsConfig()
    }

    fun loadStreetConfig(){
        getStreetConfig()?.loadConfig()
    }

    fun loadStreetDistanceConfig(){
        getStreetDistanceConfig()?.loadConfig()
    }

    fun loadRealTimeNotifyConfig(){
        // One call triggers both real-time notification configs. Each has its own request flag and
        // time check, so one can fetch while the other is ignored.
        getRealTimeNotifyConfig()?.loadConfig()
        getRealTimeNotifyLoopConfig()?.loadConfig()
    }

    fun loadCertSwitchConfig(){
        getCerSwitch()?.loadConfig()
    }

    fun loadDoubleCitySearchTouristConfig(){
        getDoubleCitySearchTouristConfig()?.loadConfig()
    }

    fun loadDialogInternalConfig(){
        getDialogInternalConfig()?.loadConfig()
    }

}
