package com.oplus.weather.push

import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.oplus.weather.ActivityLifecycleCallback
import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.SecondaryPageUtil
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Routes a search deeplink to a weather web page for the first saved city, or falls back to the
 * main page. onCreate reads openSource and launch_from from the deeplink, switchLaunchFrom picks a
 * handler by openSource, and each handler either opens the browser through SecondaryPageUtil or
 * calls intoMain when the city, its data or its link is missing.
 */
class WeatherQueryActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "WeatherQueryActivity"
        private const val MATCH_GROUT_2 = 2
        private const val MATCH_GROUT_3 = 3
        private const val MATCH_GROUT_4 = 4
        private const val MATCH_GROUT_6 = 6
        private const val LAUNCH_FROM = "launch_from"
        /**
         * Source value passed to StatisticsAppUtils.reportAppOverAllAppStart for every start this
         * activity reports.
         */
        private const val VALUE_FROM_QUERY_APP = "quansou"
        /**
         * The openSource values below are the cases switchLaunchFrom matches; any other value, or
         * none, goes to the main page.
         */
        private const val HOURLY = "hourly_quansou"
        private const val TODAY_WEATHER = "daily_quansou"
        private const val EVERYDAY = "everyday_quansou"
        private const val RAIN_WARN = "rain_quansou"
        private const val METEOROLOGY = "info_quansou"
        private const val LIFEINDEX = "livingindex_quansou"
        private const val ALERT_WARN = "alert_quansou"
        private const val FUTURE_DAY = "15Day_quansou"
        private const val AIR_QUALITY = "quality_quansou"
        private const val TYPHOON = "typhoon_quansou"
        /**
         * Intent extra key that carries the city's location key into the browser intent; the value
         * put under it may be null.
         */
        private const val EXTRA_CITY_CODE = "extra_city_code"
        /**
         * Each find matches one key=value pair preceded by ? or &. Groups 1 to 3 belong to the
         * openSource alternative (2 is the key, 3 the value) and groups 4 to 6 to the launch_from
         * alternative (6 is the value). For "?openSource=hourly_quansou&launch_from=abc" the first
         * find sets group 3 to "hourly_quansou" and the second sets group 6 to "abc".
         */
        private val pattern = Pattern.compile(
            """([?&])(openSource)=([^&]+)|([?&])(launch_from)=([^&]+)""")

        /**
         * Status codes passed as the second callback argument of requestLifeAdvice; the caller in
         * livingIndexJumpBrowser branches only on whether the URL is null.
         */
        private const val REQUEST_LIFE_ADVICE_SUCCESS = 0
        private const val REQUEST_LIFE_ADVICE_FAILED = 1
        private const val REQUEST_LIFE_ADVICE_NODATA = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate")
        // These locals are filled by the matcher loop and later captured by the coroutine that
        // calls switchLaunchFrom.
        var name: String? = null
        var launch_from: String? = null
        intent?.apply {
            val deeplink = dataString
            if (!deeplink.isNullOrEmpty()) {
                pattern.matcher(deeplink).apply {
                    // Every match is visited, so if a key appears twice the last value wins.
                    while (find()) {
                        val key = group(2)
                        // Group 2 is non-null only when the openSource alternative matched, so
                        // this tells the two alternatives apart.
                        if (key != null) {
                            name = group(3)
                        }
                        val from = group(4)
                        // Group 4 is the separator of the launch_from alternative, so it is
                        // non-null only when that alternative matched.
                        if (from != null) {
                            launch_from = group(6)
                        }
                    }
                }
                DebugLog.d(TAG, "deeplink = $deeplink name = $name launch_from = $launch_from")
            }
        }
        // Until the privacy statement is agreed, no database or network work is done and the
        // deeplink always lands on the main page.
        if (PrivacyStatement.isSinglePrivacyAgreed) {
            DebugLog.d(TAG, "Privacy onAgreed")
            // No network or no location permission also sends the user to the main page without
            // looking up any city data.
            if (!LocalUtils.isNetAvailable(this)
                || !LocationSdkUtils.isLocationPermissionGranted(this)) {
                DebugLog.d(
                    TAG, "permission is: " + LocationSdkUtils.isLocationPermissionGranted(this)
                            + " net is: " + LocalUtils.isNetAvailable(this))
                intoMain(intent.dataString)
            } else {
                // noLocationCity runs as a suspend call and its Boolean decides the route: true
                // goes to the main page, false dispatches on openSource.
                loadSuspendAsync {
                    noLocationCity()
                } then {
                    if (it) intoMain(intent.dataString) else {
                        DebugLog.d(
                            TAG, "when: $name")
                        // Dispatch runs on the IO dispatcher, so the database queries inside the
                        // handlers run off the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            switchLaunchFrom(name, launch_from, intent.dataString)
                        }
                    }
                }
            }
        } else {
            intoMain(intent.dataString)
        }
    }

    /**
     * Each branch ends by opening a browser page or the main page; the inline AIR_QUALITY and
     * FUTURE_DAY branches follow the same pattern as the named handlers, reading their link
     * directly from the first city's stored weather.
     */
    private suspend fun switchLaunchFrom(opneSource: String?, launch_from: String?, url: String?) {
        when (opneSource) {
            HOURLY -> {
                handleHourlyJumpBrowser(launch_from)
            }
            TYPHOON -> {
                typhoonJumpBrowser(launch_from)
            }
            EVERYDAY -> {
                handleEveryDayJumpBrowser(launch_from)
            }
            TODAY_WEATHER -> {
                handleTodayJumpBrowser(launch_from)
            }
            ALERT_WARN -> {
                alertJumpBrowser(launch_from)
            }
            AIR_QUALITY -> {
                // No first city means there is nothing to link to, so the main page opens and the
                // task is removed before returning.
                val cityWeather =
                    WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
                        intoMain(intent.dataString)
                        finishAndRemoveTask()
                        return
                    }
                // The air quality link is read from the stored air quality data rather than from
                // the attended city.
                val airQualityLink = cityWeather.airQuality?.airQualityAdLink
                if (airQualityLink != null) {
                    jumpBrowserFromUrl(
                        airQualityLink,
                        cityWeather.attendCity?.locationKey, launch_from
                    )
                } else {
                    intoMain(intent.dataString)
                    finishAndRemoveTask()
                }
            }
            FUTURE_DAY -> {
                val cityWeather =
                    WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
                        intoMain(intent.dataString)
                        finishAndRemoveTask()
                        return
                    }
                val dailyAdLink = cityWeather.attendCity?.dailyAdLink
                if (dailyAdLink != null) {
                    jumpBrowserFromUrl(dailyAdLink, cityWeather.attendCity?.locationKey, launch_from)
                } else {
                    intoMain(intent.dataString)
                    finishAndRemoveTask()
                }
            }
            RAIN_WARN -> {
                rainWarnJumpBrowser(launch_from)
            }
            LIFEINDEX -> {
                livingIndexJumpBrowser(launch_from)
            }
            METEOROLOGY -> {
                meteorologJumpBrowser(launch_from)
            }
            else -> {
                // Unknown or missing openSource only calls intoMain, which finishes this activity
                // without removing the task.
                intoMain(intent.dataString)
            }
        }
    }

    /**
     * Uses the first city's hourly link; a missing city or a null link both lead to the main page.
     */
    private suspend fun handleHourlyJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather()
        cityWeather?.let {
            val hourlyAdLink = it.attendCity?.hourlyAdLink
            if (hourlyAdLink != null) {
                jumpBrowserFromUrl(hourlyAdLink, it.attendCity?.locationKey, launch_from)
            } else {
                intoMain(intent.dataString)
                finishAndRemoveTask()
            }
        } ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
        }
    }

    /**
     * Same flow as the hourly handler but reads the attended city's general adLink.
     */
    private suspend fun handleTodayJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather()
        cityWeather?.let {
            val adLink = it.attendCity?.adLink
            if (adLink != null) {
                jumpBrowserFromUrl(adLink, it.attendCity?.locationKey, launch_from)
            } else {
                intoMain(intent.dataString)
                finishAndRemoveTask()
            }

        } ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
        }

    }

    /**
     * Needs full weather data, so it goes through getWeatherWrapper instead of reading a link from
     * the attended city.
     */
    private suspend fun handleEveryDayJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val attendCity = cityWeather.attendCity
        if (attendCity == null) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val weatherWrapper = getWeatherWrapper(attendCity.transformToCityInfoLocal())
        var everydayUrl = weatherWrapper?.weatherInfoModel?.mDailyDetailsAdLink
        // The link is opened with a day parameter of 0 appended. A link with no query gains
        // "?day=0", and one that already has "?a=1" becomes "?a=1&day=0".
        if (!everydayUrl.isNullOrEmpty()) {
            if (everydayUrl.contains("?")) {
                everydayUrl += "&day=0"
            } else {
                everydayUrl += "?day=0"
            }
            jumpBrowserFromUrl(everydayUrl, attendCity.locationKey, launch_from)
        } else {
            intoMain(intent.dataString)
            finishAndRemoveTask()
        }
    }

    /**
     * Builds the weather data the handlers read their links from; returns null when the repository
     * has no data for the city even after the second query.
     */
    private fun getWeatherWrapper(cityBasicData: CityInfoLocal): WeatherWrapper? {
        // A virtual location city with a non-zero guide type gets an empty wrapper
        val type = GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(this)
        // Any non-zero guide type is treated as location being closed.
        val isCloseLocation = type != 0
        var weather: WeatherWrapper?
        if (cityBasicData.isVirtualLocationCity && isCloseLocation) {
            DebugLog.d(TAG, "loadWeatherDataFromDatabase city is virtual location city ")
            weather = WeatherWrapper(WeatherInfoModel())
            weather.isVirtualLocationCity = true
            weather.isLocationCity = true
            weather.locationKey = ""
        } else {
            weather = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                cityBasicData.id, cityBasicData.cityCurrentTime,
                cityBasicData.cityTimezone, false
            )
            val tempUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            // If nothing was found, or the stored temperature unit differs from the current
            // setting, the same query is run once more and its result is used as it stands, even
            // if it is still null.
            if (weather == null || weather.currWeatherTempUnitType != tempUnit) {
                DebugLog.d(
                    TAG,
                    "loadWeatherDataFromDatabase data temp unit not same local unit,again get."
                )
                weather = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                    cityBasicData.id,
                    cityBasicData.cityCurrentTime, cityBasicData.cityTimezone, false
                )
            }
            DebugLog.d(
                TAG,
                "loadWeatherDataFromDatabase currWeatherTempUnitType " + weather?.currWeatherTempUnitType +
                        " tempUnit $tempUnit"
            )
            // Data loaded from the database is always marked as not a virtual location city.
            weather?.isVirtualLocationCity = false
        }
        return weather
    }

    /**
     * Unlike the other handlers, the link and the location key both come from the first alert
     * summary, not from the attended city.
     */
    private suspend fun typhoonJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        // Without alert summaries fall back to the main page
        val summaries = cityWeather.alertSummaries
        // Null and empty summaries both mean there is no warning to show, so both fall back to the
        // main page.
        if (summaries == null) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        if (summaries.isEmpty()) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val typhoonUrl = summaries[0].adLink //台风预警
        DebugLog.ds(TAG, "rainUrl: $typhoonUrl")
        if (typhoonUrl.isNullOrEmpty()) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
            typhoonUrl, false, false, false, true,
            launch_from, true
        )
        intent.putExtra(EXTRA_CITY_CODE, summaries[0].locationKey)
        // The start is reported with the hot-launch flag as it was before this jump, and only then
        // is the flag set to true, so later reports in the process count as hot launches.
        launchWeatherFromGlobleSearch(typhoonUrl, ActivityLifecycleCallback.isHotLauncher)
        ActivityLifecycleCallback.isHotLauncher = true
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Reads the rainfall link from the full weather wrapper of the first attended city.
     */
    private suspend fun rainWarnJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val attendCity = cityWeather.attendCity
        if (attendCity == null) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val weatherWrapper = getWeatherWrapper(attendCity.transformToCityInfoLocal())
        val rainUrl = weatherWrapper?.rainFallAdLink // 降雨预警
        DebugLog.ds(TAG, "rainUrl: $rainUrl")
        if (rainUrl.isNullOrEmpty()) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
            rainUrl, false, false, false, true,
            launch_from, true
        )
        intent.putExtra(EXTRA_CITY_CODE, attendCity.locationKey)
        launchWeatherFromGlobleSearch(rainUrl, ActivityLifecycleCallback.isHotLauncher)
        ActivityLifecycleCallback.isHotLauncher = true
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * LocalUtils.getWarnWeatherUrl derives the warning detail link from the wrapper, which may be
     * null here.
     */
    private suspend fun alertJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val attendCity = cityWeather.attendCity
        if (attendCity == null) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val cityWeatherLocal = attendCity.transformToCityInfoLocal()
        val weatherWrapper = getWeatherWrapper(cityWeatherLocal)
        // An empty or null result is handled below the same way as a missing city.
        val warnWeatherUrl = LocalUtils.getWarnWeatherUrl(weatherWrapper) //预警详情
        DebugLog.ds(TAG, "warnWeatherUrl: $warnWeatherUrl")
        if (warnWeatherUrl.isNullOrEmpty()) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
            warnWeatherUrl, false, false, false, true,
            launch_from, true
        )
        intent.putExtra(EXTRA_CITY_CODE, attendCity.locationKey)
        launchWeatherFromGlobleSearch(warnWeatherUrl, ActivityLifecycleCallback.isHotLauncher)
        ActivityLifecycleCallback.isHotLauncher = true
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Location key of the life advice request in flight; set before the request and cleared once
     * the callback has navigated. It is volatile because it is written from the IO coroutine and
     * from the callback. Inside this class it is only read by a log line.
     */
    @VisibleForTesting
    @Volatile
    var lifeAdviceRequestCity: String? = null

    /**
     * Not a suspend function: requestLifeAdvice launches its own coroutine and returns at once, so
     * navigation happens later inside the callback, not when this method returns.
     */
    private fun livingIndexJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        cityWeather.attendCity?.let { attendCity ->
            DebugLog.ds(
                TAG,
                "updateShortcutIntent requestLifeAdvice:$lifeAdviceRequestCity ${attendCity.locationKey}"
            )
            lifeAdviceRequestCity = attendCity.locationKey
            requestLifeAdvice(attendCity) { lifeAdviceUrl, status ->
                DebugLog.ds(TAG, "updateShortcutIntent requestLifeAdvice : $lifeAdviceUrl")
                // The status argument is not used; any null URL, whether from no data or a
                // failure, leads to the main page.
                if (lifeAdviceUrl == null) {
                    intoMain(intent.dataString)
                    finishAndRemoveTask()
                    lifeAdviceRequestCity = null
                } else {
                    val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
                        lifeAdviceUrl, false, false, false, true,
                        launch_from, true
                    )
                    intent.putExtra(EXTRA_CITY_CODE, attendCity.locationKey)
                    launchWeatherFromGlobleSearch(
                        lifeAdviceUrl,
                        ActivityLifecycleCallback.isHotLauncher
                    )
                    ActivityLifecycleCallback.isHotLauncher = true
                    startActivity(intent)
                    finishAndRemoveTask()
                    lifeAdviceRequestCity = null
                }
            }
        } ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
        }
    }

    /**
     * Runs the request in a new IO coroutine and always reports through result, except when the
     * city has no location key. In that case the coroutine ends without calling result.
     */
    @VisibleForTesting
    fun requestLifeAdvice(city: IAttendCity, result: suspend (String?, Int) -> Unit) {
        DebugLog.d(TAG, "requestLifeAdvice")
        CoroutineScope(Dispatchers.IO).launch {
            val requestCity = city.locationKey ?: return@launch
            try {
                val indexAdDs = ObjectConstructInjector.createIndexAdDataSource(this)
                val language = LanguageCodeUtils.toLanguageTag()
                val locationCity = city.locationCity
                val countryCode = city.countryCode ?: ""
                // Arguments are passed through as given; the call is synchronous inside the
                // coroutine.
                val indexAdPair = indexAdDs.getIndexAdSync(
                    requestCity, language, "v1",
                    locationCity, countryCode, Pair(true, 70000)
                )
                // The second element of the pair is cast to IndexVOs?. A value of another type
                // throws, which the catch below turns into a FAILED status.
                val indexAdVos = (indexAdPair.second as IndexVOs?)?.indexVOs
                DebugLog.ds(TAG, "requestLifeAdvice data:$indexAdVos")
                if (indexAdVos.isNullOrEmpty()) {
                    result(null, REQUEST_LIFE_ADVICE_NODATA)
                } else {
                    // Picks the first non-null entry whose pos is 1. For entries at positions 2, 1
                    // and 1, the first entry at position 1 wins. If no entry has position 1, the
                    // result is NODATA, the same as an empty list.
                    val indexVo = indexAdVos.firstOrNull { it != null && it.pos == 1 }
                    if (indexVo != null) {
                        result(indexVo.adUrl, REQUEST_LIFE_ADVICE_SUCCESS)
                    } else {
                        result(null, REQUEST_LIFE_ADVICE_NODATA)
                    }
                }
            } catch (error: Throwable) {
                result(null, REQUEST_LIFE_ADVICE_FAILED)
            }
        }
    }


    /**
     * Same flow as the rain and alert handlers, reading the meteorology link from the wrapper's
     * WeatherInfoModel.
     */
    private suspend fun meteorologJumpBrowser(launch_from: String?) {
        val cityWeather = WeatherDatabaseHelper.getInstance().queryFirstCityWeather() ?: run {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val attendCity = cityWeather.attendCity
        if (attendCity == null) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val cityWeatherLocal = attendCity.transformToCityInfoLocal()
        val weatherWrapper = getWeatherWrapper(cityWeatherLocal)
        val meteorologyUrl = weatherWrapper?.weatherInfoModel?.mMeteorologyLink
        DebugLog.ds(TAG, "meteorologyUrl: $meteorologyUrl")
        if (meteorologyUrl.isNullOrEmpty()) {
            intoMain(intent.dataString)
            finishAndRemoveTask()
            return
        }
        val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
            meteorologyUrl, false, false,
            false, true, launch_from, true
        )
        intent.putExtra(EXTRA_CITY_CODE, attendCity.locationKey)
        launchWeatherFromGlobleSearch(meteorologyUrl, ActivityLifecycleCallback.isHotLauncher)
        ActivityLifecycleCallback.isHotLauncher = true
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Shared tail for handlers that already have a non-null link: build the browser intent, attach
     * the location key, report the start with the previous hot-launch flag, mark later launches as
     * hot, open the page and remove this task.
     */
    private suspend fun jumpBrowserFromUrl(url: String, locationKey: String?, launch_from: String?) {
        val intent = SecondaryPageUtil.obtainJumpToBrowserIntent(
            url, false, false, false, true,
            launch_from, true
        )
        intent.putExtra(EXTRA_CITY_CODE, locationKey)
        launchWeatherFromGlobleSearch(url, ActivityLifecycleCallback.isHotLauncher)
        ActivityLifecycleCallback.isHotLauncher = true
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Nothing is reported when the URL is null or empty, so a missing deeplink produces no
     * statistics event.
     */
    private fun launchWeatherFromGlobleSearch(url: String?, isHotlauncher: Boolean) {
        if (!url.isNullOrEmpty())
            StatisticsAppUtils.reportAppOverAllAppStart(
                VALUE_FROM_QUERY_APP, null, url,
                StatisticsAppUtils.getLauncherType(isHotlauncher)
            )
    }


    /**
     * Its result decides in onCreate whether to go straight to the main page (true) or to dispatch
     * on openSource (false).
     */
    private suspend fun noLocationCity(): Boolean {
        return WeatherDataRepository.getInstance().noLocaledCity()
    }

    /**
     * Opens the main weather page and closes this activity.
     */
    private fun intoMain(url: String?) {
        // Unlike the browser paths, this does not set isHotLauncher afterwards.
        launchWeatherFromGlobleSearch(url, ActivityLifecycleCallback.isHotLauncher)
        val intent = Intent()
        intent.setClass(this, WeatherMainActivity::class.java)
        // With CLEAR_TOP, any activities above an existing WeatherMainActivity in the task are
        // closed when it is started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Only finishes this activity; callers that also want the task gone call
        // finishAndRemoveTask after this.
        finish()
    }
}
