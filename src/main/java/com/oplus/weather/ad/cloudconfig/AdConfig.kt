/*
 * Supplies the cloud config registered under the code "ad_config" and applies it to the splash ad
 * settings held on SplashAdManager. It builds an AdConfigFileService and exposes that service's
 * observable config file. readConfigFromJSON parses the delivered JSON text and writes the splash
 * switch, main-screen display limit and display interval. If the text is not valid JSON, the
 * failure is logged and none of the three settings change.
 */
package com.oplus.weather.ad.cloudconfig

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.ad.AdConfigFileService
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.utils.DebugLog
import java.io.File
import org.json.JSONObject

class AdConfig : CloudBaseConfig<AdConfigFileService>() {

    /**
     * 为ad创建一个服务接口
     */
    override fun buildConfigFileService(): AdConfigFileService {
        return build(AdConfigFileService::class.java)
    }

    /**
     * 监听这个可以拿到配置文件
     */
    override fun getObserverFile(): Observable<File> {
        return configFileService.getFile()
    }

    override fun getConfigCode(): String = CONFIG_CODE

    override fun getConfigLastTime(): Long = 0

    override fun readConfigFromJSON(jsonText: String) {
        DebugLog.d(TAG, "readConfigFromJSON jsonText:$jsonText")
        runCatching {
            val jsonObject = JSONObject(jsonText)
            SplashAdManager.run {
                // A missing key turns the switch on, whatever value it held before.
                splash_switch = jsonObject.optBoolean(SPLASH_SWITCH, true)
                // A missing key keeps the current limit unchanged.
                splash_main_max_count = jsonObject.optInt(SPLASH_MAIN_SCREEN_LIMIT, splash_main_max_count)
                // The config gives minutes and this stores milliseconds, so 3 becomes 180000. A
                // missing key gives 5 minutes, which is 300000 ms.
                splash_ad_show_time_interval = jsonObject.optInt(SPLASH_TIME_INTERVAL, 5) * 60_000L
            }
        }.getOrElse {
            DebugLog.w(TAG, "readConfigFromJSON json parse failed")
        }
    }

    companion object {
        const val CONFIG_CODE = "ad_config"
        const val TAG = "AdConfig"
        // 开屏广告开关
        const val SPLASH_SWITCH = "splash_switch"
        // 主屏开屏广告展示次数限制
        const val SPLASH_MAIN_SCREEN_LIMIT = "splash_main_screen_limit"
        // 其他开屏广告免广次数
        const val SPLASH_OTHER_CHANNEL_LIMIT = "splash_other_channel_limit"
        // 开屏广告展示间隔  单位:分钟
        const val SPLASH_TIME_INTERVAL = "splash_time_interval"
    }
}
