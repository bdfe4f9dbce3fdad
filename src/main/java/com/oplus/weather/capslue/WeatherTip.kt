/*
 * Pushes a daily weather summary (night minimum, day maximum, an icon path and a text color) to
 * the status bar as a Seedling card, and can withdraw that card. sendWeatherInfo checks location
 * permission and network, then starts an IO coroutine that asks WeatherInfoService to refresh the
 * located city. onRefreshSuccess is handed over as the success callback. It reloads that city's
 * full weather and, for the export build or when capsule support is on, passes it to buildIntent.
 * buildIntent nests the display fields under initData and hands them to sendIntent, which posts a
 * START intent. cancelSendWeatherInfo posts an END intent under the same action.
 */
package com.oplus.weather.capslue

import android.content.Context

import com.oplus.pantanal.seedling.bean.SeedlingHostEnum
import com.oplus.pantanal.seedling.bean.SeedlingIntent
import com.oplus.pantanal.seedling.bean.SeedlingIntentFlagEnum
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.AppFeatureUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

object WeatherTip {
    /**
     * Suffix appended after both temperatures in the description; it is never reassigned here, so
     * both numbers always carry the same unit.
     */
    private var tempUnit: String = "\u2103"
    private const val TAG = "WeatherTip"
    /**
     * Start and end intents share this action, which is what lets the END intent match the card
     * the START intent opened.
     */
    private const val SEEDLING_ACTION_SYSTEMUI_WEATHER =
        "pantanal.intent.business.app.system.WEATHER"
    /**
     * Key of the single entry in each start intent's extra JSON; its value is WEATHER_EVENT.
     */
    const val SEEDLING_EVENT = "seedling_event"
    private const val WEATHER_EVENT = "weatherEvent"

    /**
     * Keys of the inner display JSON; KEY_INITDATA is the only key of the outer object that wraps
     * it.
     */
    private const val KEY_DESCRIPTION = "description"
    private const val KEY_SHOW_TEXT = "showText"
    private const val KEY_ICON = "icon"
    private const val KEY_LOGO = "logo"
    private const val KEY_WEATHER_TEXT_COLOR = "textColor"
    private const val KEY_INITDATA = "initData"

    /**
     * Application context, read when the object is first used; allowSend, cancelSendWeatherInfo
     * and getTextColor rely on it, while buildIntent takes its own context parameter.
     */
    private val mContext: Context = WeatherApplication.getAppContext()

    private const val WEATHER_SUNSHINE = "#E5A100"
    private const val WEATHER_SNOW = "#FFFFFF"
    private const val WEATHER_RAIN = "#5C9DFF"

    /**
     * Inclusive weather-code ranges per icon. Codes 60 to 62 and anything above 69 belong to no
     * range and reach the default branch of getPathByWeatherId.
     */
    private const val PATH_XIAOYU = "assets/images/xiaoyu.svg"
    private const val XIAOYU_INDEX_START = 1
    private const val XIAOYU_INDEX_END = 7
    private const val PATH_ZHONGYU = "assets/images/zhongyu.svg"
    private const val ZHONGYU_INDEX_START = 8
    private const val ZHONGYU_INDEX_END = 9
    private const val PATH_BAOYU = "assets/images/baoyu.svg"
    private const val BAOYU_INDEX_START = 10
    private const val BAOYU_INDEX_END = 16
    private const val PATH_DONGYU = "assets/images/dongyu.svg"
    private const val DONGYU_INDEX = 17
    private const val PATH_BINGBAO = "assets/images/bingbao.svg"
    private const val BINGBAO_INDEX_START = 18
    private const val BINGBAO_INDEX_END = 21
    private const val PATH_LEIYU = "assets/images/leiyu.svg"
    private const val LEIYU_INDEX_START = 22
    private const val LEIYU_INDEX_END = 25
    private const val PATH_XIAOXUE = "assets/images/xiaoxue.svg"
    private const val XIAOXUE_INDEX_START = 26
    private const val XIAOXUE_INDEX_END = 30
    private const val PATH_ZHONGXUE = "assets/images/zhongxue.svg"
    private const val ZHONGXUE_INDEX_START = 31
    private const val ZHONGXUE_INDEX_END = 32
    private const val PATH_BAOXUE = "assets/images/baoxue.svg"
    private const val BAOXUE_INDEX_START = 33
    private const val BAOXUE_INDEX_END = 36
    private const val PATH_YUJIAXUE = "assets/images/yujiaxue.svg"
    private const val YUJIAXUE_INDEX = 37
    private const val PATH_WU = "assets/images/wu.svg"
    private const val WU_INDEX_START = 38
    private const val WU_INDEX_END = 44
    private const val PATH_FUCHEN = "assets/images/fuchen.svg"
    private const val FUCHEN_INDEX_START = 45
    private const val FUCHEN_INDEX_END = 46
    private const val PATH_YANGSHA = "assets/images/yangsha.svg"
    private const val YANGSHA_INDEX_START = 47
    private const val YANGSHA_INDEX_END = 49
    private const val PATH_MAI = "assets/images/mai.svg"
    private const val MAI_INDEX_START = 50
    private const val MAI_INDEX_END = 53
    private const val PATH_QING = "assets/images/qing.svg"
    private const val QING_INDEX_START = 54
    private const val QING_INDEX_END = 55
    private const val PATH_DUOYUN = "assets/images/duoyun.svg"
    private const val DUOYUN_INDEX_START = 56
    private const val DUOYUN_INDEX_END = 57
    private const val PATH_YIN = "assets/images/yin.svg"
    private const val YIN_INDEX_START = 58
    private const val YIN_INDEX_END = 59
    private const val PATH_FENGBAO = "assets/images/fengbao.svg"
    private const val FENGBAO_INDEX_START = 63
    private const val FENGBAO_INDEX_END = 67
    private const val PATH_YEQING = "assets/images/yeqing.svg"
    private const val YEQING_INDEX = 68
    private const val PATH_DUOYUNYE = "assets/images/duoyunye.svg"
    private const val DUOYUNYE_INDEX = 69

    /**
     * Launches its own IO coroutine, so the thread that invokes the callback is not blocked by the
     * database query or the send.
     */
    private val onRefreshSuccess = {
        DebugLog.d(TAG, "onRefreshSuccess")
        CoroutineScope(Dispatchers.IO).launch {
            DebugLog.d(TAG, "requestReminder")
            val result = WeatherDataRepository.getInstance().getLocationCity()?.let {
                val city = it.transformToCityInfoLocal()
                // Loads the stored weather for the located city, using the city's current time and
                // timezone from the converted city info.
                val wrapper = WeatherDataRepository.getInstance()
                    .queryFullyWeatherByCityId(
                        city.id,
                        city.cityCurrentTime,
                        city.cityTimezone,
                        false
                    )
                // Without the export build or capsule support, the weather is loaded but nothing
                // is sent, and no error is logged.
                wrapper?.let { weatherWrapper ->
                    if (AppFeature.isExpVersion || AppFeatureUtils.isSupportCapsule) {
                        buildIntent(
                            WeatherApplication.getAppContext(),
                            weatherWrapper
                        )
                    }
                }
            }
            // result is null only when there is no located city or no stored weather. A non-null
            // wrapper yields Unit even when the feature check skips the send.
            if (result == null) {
                DebugLog.e(TAG, "onRefreshSuccess error")
            }
        }
        Unit
    }

    /**
     * The refresh runs asynchronously, so the statistics call and the log line run right after the
     * coroutine is launched, before any success.
     */
    fun sendWeatherInfo() {
        if (allowSend()) {
            refreshWeather(onRefreshSuccess)
            StatisticsUtils.sendCapsuleCall()
            DebugLog.d(TAG, "requestWeatherFresh")
        }
    }

    private fun allowSend(): Boolean {
        // Both conditions must hold; without permission or network nothing is refreshed or
        // counted.
        return if (mContext.isLocationGranted() && NetworkUtil.isNetworkAvailable()) {
            true
        } else {
            DebugLog.d(TAG, "allowSend false")
            false
        }
    }

    /**
     * Without a located city or location key, the service is never created and success is never
     * invoked, so no capsule is sent.
     */
    private fun refreshWeather(success: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val weatherCity = WeatherDataRepository.getInstance().getLocationCity()
            val locationKey = weatherCity?.locationKey
            if (weatherCity == null || locationKey == null) {
                withContext(Dispatchers.Main) {
                }
            } else {
                DebugLog.d(TAG, "refreshWeather")
                // The service gets this coroutine scope, and both flags are set before
                // updateWeatherInfo is called.
                WeatherInfoService(this).apply {
                    needFailNotifyFront = true
                    allowAllUpdateOnLanguageChanged = false
                    // onFailed is null, so a failed update produces no capsule and no log line in
                    // this object.
                    updateWeatherInfo(
                        locationKey,
                        isWeatherLight = false,
                        forceUpdate = false,
                        isChangeCityList = false,
                        forceChangeNotify = false,
                        isFrontDesk = false,
                        onSuccess = success,
                        onFailed = null,
                        scene = 11000
                    )
                }
            }
        }
    }

    /**
     * Example: night minimum 18, day maximum 26 and code 3 give the description 18/26, each number
     * followed by tempUnit, along with the light-rain icon and the rain color. The parameter
     * shadows the field, and a null context means nothing is sent.
     */
    private fun buildIntent(
        mContext: Context?,
        weatherWrapper: WeatherWrapper
    ) {
        DebugLog.d(TAG, "sendIntent")
        val maxTemp = weatherWrapper.weatherInfoModel.maxDayTemp
        val minTemp = weatherWrapper.weatherInfoModel.minNightTemp
        val weatherId = weatherWrapper.weatherInfoModel.mDayWeatherCode
        val cardDescription = "${minTemp}${tempUnit}/${maxTemp}${tempUnit}"
        val icon = getPathByWeatherId(weatherId)
        val textColor = getTextColor(weatherId)
        DebugLog.d(TAG, "textColor" + textColor + " weatherType" + weatherId)
        // The same icon path fills both icon and logo; showText is always true.
        val pantanalJsonObject = UiData().apply {
            put(KEY_DESCRIPTION, cardDescription)
            put(KEY_SHOW_TEXT, true)
            put(KEY_ICON, icon)
            put(KEY_LOGO, icon)
            put(KEY_WEATHER_TEXT_COLOR, textColor)
        }.build()
        // The built display object is nested under initData, and only that outer object reaches
        // sendIntent.
        mContext?.let {
            sendIntent(
                it,
                UiData().apply {
                    put(KEY_INITDATA, pantanalJsonObject)
                }.build()
            )
        }
    }


    /**
     * Options apply to the StatusBar host only: a transparent background, kept when a task comes
     * to the top, floatSize 4, and both templates hidden for that host.
     */
    private fun getSeedlingCardOptions(): SeedlingCardOptions {
        DebugLog.i(TAG, "getSeedlingCardOptions:")
        val seedlingHostEnum = SeedlingHostEnum.StatusBar
        return SeedlingCardOptions(
            isBgTransparent = true,
            removedOnTaskTop = false,
            floatSize = 4,
            isHideVisibleAreaTemplate = mapOf(seedlingHostEnum to true),
            isHideShowAreaTemplate = mapOf(seedlingHostEnum to true),
        )
    }

    private fun sendIntent(
        context: Context,
        uiData: JSONObject
    ) {
        // A fresh extra is built for each send, so successive intents share no JSON objects.
        val extra = JSONObject()
        extra.put(SEEDLING_EVENT, WEATHER_EVENT)
        // The timestamp is the current time in milliseconds and the flag is START, paired with the
        // shared action, the extra, the display data and the card options.
        val intent = SeedlingIntent(
            System.currentTimeMillis(),
            SEEDLING_ACTION_SYSTEMUI_WEATHER,
            SeedlingIntentFlagEnum.START,
            extra,
            uiData,
            getSeedlingCardOptions()
        )
        DebugLog.d(TAG, "sendIntent " + intent)
        DebugLog.d(TAG, "sendIntent " + uiData)
        SeedlingTool.sendSeedling(context, intent)
    }

    /**
     * Not gated by allowSend, so the END intent goes out even without permission or network. It
     * carries timestamp 0 and no data, only the shared action.
     */
    fun cancelSendWeatherInfo() {
        DebugLog.d(WeatherTip.TAG, "cancelIntent")
        val intent =
            SeedlingIntent(
                0L,
                SEEDLING_ACTION_SYSTEMUI_WEATHER,
                SeedlingIntentFlagEnum.END,
            )
        SeedlingTool.sendSeedling(mContext, intent)
    }

    // Maps a weather code to its capsule icon; unknown codes fall back to the clear-sky icon.
    private fun getPathByWeatherId(weatherId: Int): String {
        // Ranges do not overlap, so their order does not change the result. Example: 17 maps to
        // the dongyu icon, 37 to yujiaxue, and 62, which sits between 59 and 63, falls through to
        // the default branch.
        return when (weatherId) {
            in XIAOYU_INDEX_START..XIAOYU_INDEX_END -> {
                PATH_XIAOYU
            }

            in ZHONGYU_INDEX_START..ZHONGYU_INDEX_END -> {
                PATH_ZHONGYU
            }

            in BAOYU_INDEX_START..BAOYU_INDEX_END -> {
                PATH_BAOYU
            }

            DONGYU_INDEX -> {
                PATH_DONGYU
            }

            in BINGBAO_INDEX_START..BINGBAO_INDEX_END -> {
                PATH_BINGBAO
            }

            in LEIYU_INDEX_START..LEIYU_INDEX_END -> {
                PATH_LEIYU
            }

            in XIAOXUE_INDEX_START..XIAOXUE_INDEX_END -> {
                PATH_XIAOXUE
            }

            in ZHONGXUE_INDEX_START..ZHONGXUE_INDEX_END -> {
                PATH_ZHONGXUE
            }

            in BAOXUE_INDEX_START..BAOXUE_INDEX_END -> {
                PATH_BAOXUE
            }

            YUJIAXUE_INDEX -> {
                PATH_YUJIAXUE
            }

            in WU_INDEX_START..WU_INDEX_END -> {
                PATH_WU
            }

            in FUCHEN_INDEX_START..FUCHEN_INDEX_END -> {
                PATH_FUCHEN
            }

            in YANGSHA_INDEX_START..YANGSHA_INDEX_END -> {
                PATH_YANGSHA
            }

            in MAI_INDEX_START..MAI_INDEX_END -> {
                PATH_MAI
            }

            in QING_INDEX_START..QING_INDEX_END -> {
                PATH_QING
            }

            in DUOYUN_INDEX_START..DUOYUN_INDEX_END -> {
                PATH_DUOYUN
            }

            in YIN_INDEX_START..YIN_INDEX_END -> {
                PATH_YIN
            }

            in FENGBAO_INDEX_START..FENGBAO_INDEX_END -> {
                PATH_FENGBAO
            }

            YEQING_INDEX -> {
                PATH_YEQING
            }

            DUOYUNYE_INDEX -> {
                PATH_DUOYUNYE
            }

            else -> {
                PATH_QING
            }
        }
    }

    // Rain-like codes get the rain color, clear sky the sunshine color, everything else the snow color.
    private fun getTextColor(type: Int): String {
        return if (mContext != null) {
            when (type) {
                in XIAOYU_INDEX_START until BINGBAO_INDEX_START -> {
                    WEATHER_RAIN
                }
                in LEIYU_INDEX_START until XIAOXUE_INDEX_START -> {
                    WEATHER_RAIN
                }
                in FENGBAO_INDEX_START..FENGBAO_INDEX_END -> {
                    WEATHER_RAIN
                }
                // Code 69, the cloudy-night icon, gets the rain color, while 68, the clear-night
                // icon, gets the sunshine color.
                DUOYUNYE_INDEX -> {
                    WEATHER_RAIN
                }
                in QING_INDEX_START until DUOYUN_INDEX_START -> {
                    WEATHER_SUNSHINE
                }
                YEQING_INDEX -> {
                    WEATHER_SUNSHINE
                }
                else -> {
                    WEATHER_SNOW
                }
            }
        } else {
            WEATHER_SUNSHINE
        }
    }

}
