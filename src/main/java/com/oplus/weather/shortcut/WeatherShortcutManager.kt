/*
 * Keeps the app's four launcher shortcuts (live weather, 15-day forecast, air quality, life
 * advice) in line with the data of the first saved city. updateShortcutIntent reads that city from
 * the database and works out a link for each shortcut. It rebuilds an Intent only when the link
 * changed or the cached intent lacks a launch_from extra, and caches the pair in currentShortcuts.
 * updateShortcuts then publishes every non-null intent through ShortcutManager and disables and
 * removes the rest. initShortcuts refills that cache from the shortcuts the system already holds,
 * and the life advice link may arrive later from a network callback that republishes on its own.
 */
package com.oplus.weather.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.WeatherWebActivity
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.SecondaryPageUtil.getOriginalUrl
import com.oplus.weather.utils.SecondaryPageUtil.newLink
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All state lives in this singleton and is changed from IO coroutines, so the cache and city
 * fields are shared across calls made on different threads.
 */
object WeatherShortcutManager {
    private const val TAG = "ShortcutManager"
    // Shortcut IDs
    @VisibleForTesting
    const val SHORTCUT_LIVE_WEATHER = "live_weather"
    @VisibleForTesting
    const val SHORTCUT_15DAYS_WEATHER = "15days_weather"
    @VisibleForTesting
    const val SHORTCUT_AIR_QUALITY = "air_quality"
    @VisibleForTesting
    const val SHORTCUT_LIFE_ADVICE = "life_advice"

    // Constants
    private const val REQUEST_LIFE_ADVICE_SUCCESS = 0 // success
    private const val REQUEST_LIFE_ADVICE_FAILED = 1 //failed, keep the previous one
    private const val REQUEST_LIFE_ADVICE_NODATA = 2 //return data empty, remove the shortcut

    /**
     * Restored in initShortcuts from the first registered shortcut's extra_city_code. Otherwise it
     * is set to the first city's key each time a life advice request is started. Volatile so
     * writes from IO coroutines are seen by other threads.
     */
    @VisibleForTesting
    @Volatile
    var currentCityCode:String? = null
    /**
     * Holds the location key of the city whose life advice request is in flight. The request
     * callback sets it back to null once it has handled a result.
     */
    @VisibleForTesting
    @Volatile
    var lifeAdviceRequestCity:String? = null

    /**
     * The context is only used for the no-out-link check. The coroutine runs on an unscoped IO
     * CoroutineScope with the application context, so the call returns at once and no caller can
     * cancel the work.
     */
    @JvmStatic
    fun dynamicInitShortcuts(context: Context?, forceUpdate: Boolean = false, languageChanged: Boolean = false) {
        if (checkNoOutLinkFeature(context)) {
            DebugLog.d(TAG, "dynamicInitShortcuts is no out link!")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            initShortcuts(WeatherApplication.getAppContext(), forceUpdate, languageChanged)
        }
    }

    /**
     * Carries only the action, with no extras or data. One shared instance backs every placeholder
     * entry and is the fallback intent in recreate.
     */
    private val defaultIntent by lazy {
        Intent(DEFAULT_INTENT_ACTION)
    }

    /**
     * shortcut cityIntent
     * key:SHORTCUT_ID
     * Pair1:intent
     * Pair2:adlink
     */
    @VisibleForTesting
    val currentShortcuts by lazy {
        // A null value, like a missing key, marks a shortcut that updateShortcuts will disable.
        // The synchronized wrapper makes each single get or put atomic across the coroutines that
        // touch the map.
        Collections.synchronizedMap(mutableMapOf<String, Pair<Intent?, String?>?>())
    }

    /**
     * Placeholders use the action string as their link. Because defaultIntent has no launch_from
     * extra, lunchFromIsEmpty is true for them, so the next update rebuilds any shortcut that has
     * a real link even if that link compares equal.
     */
    private fun defaultShortcutIntent(){
        currentShortcuts[SHORTCUT_LIVE_WEATHER] = Pair(defaultIntent,DEFAULT_INTENT_ACTION)
        currentShortcuts[SHORTCUT_15DAYS_WEATHER] = Pair(defaultIntent, DEFAULT_INTENT_ACTION)
        currentShortcuts[SHORTCUT_AIR_QUALITY] = Pair(defaultIntent, DEFAULT_INTENT_ACTION)
        currentShortcuts[SHORTCUT_LIFE_ADVICE] = Pair(defaultIntent, DEFAULT_INTENT_ACTION)
    }

    /**
     * True for a null intent, a missing extra or an empty string. This forces placeholder intents,
     * and restored intents that lack the extra, to be rebuilt.
     */
    private fun lunchFromIsEmpty(intent: Intent?): Boolean{
        val lunchFrom = intent?.getStringExtra("launch_from")
        return lunchFrom.isNullOrEmpty()
    }

    @JvmStatic
    suspend fun updateShortcutIntent(languageChanged: Boolean = false) {
        if (checkNoOutLinkFeature(WeatherApplication.getAppContext())) {
            DebugLog.d(TAG, "updateShortcutIntent is no out link!")
            return
        }
        var shortcutUpdate = false;
        val database = WeatherDatabaseHelper.getInstance()
        val weatherEntity = database.queryFirstCityWeather()
        // With no first city, all four entries become placeholders and are published with the bare
        // default intent.
        if(weatherEntity == null){
            defaultShortcutIntent()
            shortcutUpdate = true;
        } else {
            // Passed to newLink and to the browser intent. It may be null when the city record is
            // missing.
            val cityCode = weatherEntity.attendCity?.locationKey
            /**
             * live weather
             */
            var formerLink = currentShortcuts[SHORTCUT_LIVE_WEATHER]?.second
            val link = weatherEntity.attendCity?.adLink
            if (weatherEntity.attendCity != null && link != null) {
                // Non-export builds store and compare the link after newLink, while export builds
                // use the raw link. Storing the same form that is compared keeps an unchanged link
                // from triggering a rebuild on the next call.
                val newLink = if (!AppFeature.isExpVersion) link.newLink(curSelectedCityCode = cityCode) else link
                // Example: the stored link equals newLink and the cached intent has launch_from
                // set, so nothing changes. If the stored entry is a placeholder, the rebuild still
                // happens because the placeholder intent has no launch_from.
                if(newLink != formerLink || lunchFromIsEmpty(currentShortcuts[SHORTCUT_LIVE_WEATHER]?.first)) {
                    // Export builds open the in-app WeatherWebActivity. Other builds get a browser
                    // intent tagged with extra_city_code and launch_from, which initShortcuts and
                    // lunchFromIsEmpty later read back.
                    val intent = if (AppFeature.isExpVersion) {
                        createIntentOfWeatherWebActivity(link, "shortcut_live_weather")
                    } else {
                        SecondaryPageUtil.obtainJumpToBrowserIntent(
                            link,
                            needAppendLoccationCityKey = false,
                            curSelectedCityCode = cityCode
                        )
                            .apply {
                                putExtra("extra_city_code", weatherEntity.attendCity?.locationKey)
                                putExtra("launch_from", "shortcut_live_weather")
                            }
                    }
                    currentShortcuts[SHORTCUT_LIVE_WEATHER] = Pair(intent, newLink)
                    shortcutUpdate = true;
                }
            } else {
                // A placeholder's link is the non-null action string, so a placeholder is also
                // cleared here when the city has no link.
                if(formerLink != null){
                    currentShortcuts[SHORTCUT_LIVE_WEATHER] = null
                shortcutUpdate = true;
            }
            }

            /**
             * 15 days weather
             */
            formerLink = currentShortcuts[SHORTCUT_15DAYS_WEATHER]?.second
            // Same decision as live weather, using the city's daily link and a separate
            // launch_from value.
            val dailyAdLink = weatherEntity.attendCity?.dailyAdLink
            if (weatherEntity.attendCity != null && dailyAdLink != null) {
                val newLink = if (!AppFeature.isExpVersion) dailyAdLink.newLink(curSelectedCityCode = cityCode) else dailyAdLink
                if(newLink != formerLink || lunchFromIsEmpty(currentShortcuts[SHORTCUT_15DAYS_WEATHER]?.first)) {
                    val intent = if (AppFeature.isExpVersion) {
                        createIntentOfWeatherWebActivity(dailyAdLink, "shortcut_15days_weather")
                    } else {
                        SecondaryPageUtil.obtainJumpToBrowserIntent(
                            dailyAdLink,
                            needAppendLoccationCityKey = false,
                            curSelectedCityCode = cityCode
                        )
                            .apply {
                                putExtra("extra_city_code", weatherEntity.attendCity?.locationKey)
                                putExtra("launch_from", "shortcut_15days_weather")
                            }
                    }
                    currentShortcuts[SHORTCUT_15DAYS_WEATHER] = Pair(intent, newLink)
                    shortcutUpdate = true;
                }
            } else {
                if(formerLink != null){
                    currentShortcuts[SHORTCUT_15DAYS_WEATHER] = null
                    shortcutUpdate = true;
                }
            }

            /**
             * AirQuality weather
             */
            formerLink = currentShortcuts[SHORTCUT_AIR_QUALITY]?.second
            val airQuality = weatherEntity.airQuality
            val airQualityAdLink = airQuality?.airQualityAdLink
            // Keyed on the air quality record, not the city. The extra_city_code added below can
            // therefore be null when attendCity is missing.
            if (airQuality != null && airQualityAdLink != null) {
                val newLink = if (!AppFeature.isExpVersion) airQualityAdLink.newLink(curSelectedCityCode = cityCode) else airQualityAdLink
                if(newLink != formerLink || lunchFromIsEmpty(currentShortcuts[SHORTCUT_AIR_QUALITY]?.first)) {
                    val intent = if (AppFeature.isExpVersion) {
                        createIntentOfWeatherWebActivity(airQualityAdLink, "shortcut_air_quality")
                    } else {
                        SecondaryPageUtil.obtainJumpToBrowserIntent(
                            airQualityAdLink,
                            needAppendLoccationCityKey = false,
                            curSelectedCityCode = cityCode
                        )
                            .apply {
                                putExtra("extra_city_code", weatherEntity.attendCity?.locationKey)
                                putExtra("launch_from", "shortcut_air_quality")
                            }
                    }

                    currentShortcuts[SHORTCUT_AIR_QUALITY] = Pair(intent, newLink)
                    shortcutUpdate = true;
                }
            } else {
                if(formerLink != null){
                    currentShortcuts[SHORTCUT_AIR_QUALITY] = null
                    shortcutUpdate = true;
                }
            }

            /**
             * Life Advice
             */
            val oldAdlink = currentShortcuts[SHORTCUT_LIFE_ADVICE]?.second
            var lifeAdviceLink: String? = null
            val attendCity = weatherEntity.attendCity
            val lifeIndexVOs = weatherEntity.lifeIndexes
            // Three cases: an empty list removes the shortcut, a non-empty list is scanned for the
            // pos 1 entry, and a null list falls through to the network request further down.
            if (lifeIndexVOs != null && lifeIndexVOs.isEmpty()) {
                if(oldAdlink != null){
                    currentShortcuts[SHORTCUT_LIFE_ADVICE] = null
                    shortcutUpdate = true;
                }
            } else if (lifeIndexVOs != null) {
                for (index in lifeIndexVOs) {
                    DebugLog.e(TAG, "AdviceLink:${index.pos}")
                    // The loop does not stop at the first match, so every pos 1 entry is processed
                    // in turn. A list with no pos 1 entry leaves the shortcut unchanged.
                    if (index.pos != null && index.pos == 1) {
                        DebugLog.e(TAG, "AdviceLink 1:${index.adUrl};${oldAdlink}")
                        //建议掉对应的跳转链接，确认建议
                        lifeAdviceLink = index.adUrl
                        val adLink = lifeAdviceLink
                        if (adLink != null) {
                            val newLink = if (!AppFeature.isExpVersion) adLink.newLink(curSelectedCityCode = cityCode) else adLink
                            // Unlike the other three shortcuts, only a changed link triggers a
                            // rebuild here; a cached intent without launch_from is kept.
                            if(newLink != oldAdlink){
                                val intent = if (AppFeature.isExpVersion) {
                                    createIntentOfWeatherWebActivity(adLink, "shortcut_life_advice")
                                } else {
                                    SecondaryPageUtil.obtainJumpToBrowserIntent(
                                        adLink,
                                        needAppendLoccationCityKey = false,
                                        curSelectedCityCode = cityCode
                                    )
                                        .apply {
                                            putExtra("extra_city_code", attendCity?.locationKey)
                                            putExtra("launch_from", "shortcut_life_advice")
                                        }
                                }

                                currentShortcuts[SHORTCUT_LIFE_ADVICE] = Pair(intent, newLink)
                                shortcutUpdate = true;
                            }
                        } else {
                            // A pos 1 entry whose adUrl is null removes an existing shortcut.
                            if(oldAdlink != null){
                                currentShortcuts[SHORTCUT_LIFE_ADVICE] = null
                                shortcutUpdate = true;
                            }
                        }
                    }
                }
            }
            // A null index list is taken to mean the data was not loaded, so it is fetched. The
            // callback runs after this function may have returned, so it republishes through
            // callUpdateShortcut instead of setting shortcutUpdate. It compares against oldAdlink
            // as captured here.
            if(attendCity != null && weatherEntity.lifeIndexes == null){
                DebugLog.ds(TAG, "updateShortcutIntent requestLifeAdvice:$lifeAdviceRequestCity ${attendCity.locationKey}")
                lifeAdviceRequestCity = attendCity.locationKey
                requestLifeAdvice(attendCity) { url, resultCode ->
                    DebugLog.ds(TAG, "updateShortcutIntent requestLifeAdvice : $url")
                    if(url == null){
                        //加载失败时，放弃更新
                        if(REQUEST_LIFE_ADVICE_FAILED != resultCode){
                            if(oldAdlink != null){
                                currentShortcuts[SHORTCUT_LIFE_ADVICE] = null
                                callUpdateShortcut()
                            }
                        }
                        lifeAdviceRequestCity = null
                        return@requestLifeAdvice
                    }
                    // This uses the city captured when the request started, not the shared
                    // lifeAdviceRequestCity field.
                    val newLink = if (!AppFeature.isExpVersion) url.newLink(curSelectedCityCode = attendCity.locationKey) else url
                    // Same test as the synchronous paths, including a rebuild when the cached
                    // intent lacks launch_from.
                    if(newLink != oldAdlink || lunchFromIsEmpty(currentShortcuts[SHORTCUT_LIFE_ADVICE]?.first)){
                        val intent = if (AppFeature.isExpVersion) {
                            createIntentOfWeatherWebActivity(url, "shortcut_life_advice")
                        } else {
                            SecondaryPageUtil.obtainJumpToBrowserIntent(
                                url,
                                needAppendLoccationCityKey = false,
                                curSelectedCityCode = attendCity.locationKey
                            )
                                .apply {
                                    putExtra("extra_city_code", attendCity.locationKey)
                                    putExtra("launch_from", "shortcut_life_advice")
                                }
                        }
                        currentShortcuts[SHORTCUT_LIFE_ADVICE] = Pair(intent, newLink)
                        callUpdateShortcut()
                    }
                    lifeAdviceRequestCity = null
                }
                // Set right after the request is started, whatever its outcome.
                currentCityCode = attendCity.locationKey
            }
        }


        DebugLog.d(TAG, "updateShortcutIntent update: $shortcutUpdate language:$languageChanged")
        // With neither flag set, the system shortcuts are left alone. The async life advice path
        // may still publish later.
        if (shortcutUpdate || languageChanged)
            callUpdateShortcut(languageChanged)
    }

    @VisibleForTesting
    fun callUpdateShortcut(languageChanged: Boolean = false) {
        WeatherApplication.getAppContext()?.let {
            updateShortcuts(it, languageChanged)
        }
    }

    @VisibleForTesting
    fun updateShortcuts(context: Context?, languageChanged: Boolean = false) {
        if (context == null) {
            DebugLog.e(TAG, "Shortcuts NOT supportted!")
            return
        }
        DebugLog.d(TAG, "updateShortcuts start")
        val shortcutListAdd: MutableList<ShortcutInfo> = ObjectConstructInjector.mutableListOf()
        val shortcutIdsDisable = arrayListOf<String>()
        val shortcutManager: ShortcutManager? = context.getSystemService(ShortcutManager::class.java)

        val liveWeatherIntent = currentShortcuts[SHORTCUT_LIVE_WEATHER]?.first
        if (liveWeatherIntent != null) {
            val label = getLabel(context, SHORTCUT_LIVE_WEATHER)
            buildShortcutInfo(context, SHORTCUT_LIVE_WEATHER, label, label,
                    R.drawable.icon_shortcut_weather, liveWeatherIntent)?.let {info ->
                shortcutListAdd.add(info)
            }
        } else {
            shortcutIdsDisable.add(SHORTCUT_LIVE_WEATHER)
        }

        val dailyWeatherIntent = currentShortcuts[SHORTCUT_15DAYS_WEATHER]?.first
        if (dailyWeatherIntent != null) {
            val label = getLabel(context, SHORTCUT_15DAYS_WEATHER)
            buildShortcutInfo(context, SHORTCUT_15DAYS_WEATHER, label, label, R.drawable.icon_shortcut_15day, dailyWeatherIntent)?.let {info ->
                shortcutListAdd.add(info)
            }
        } else {
            shortcutIdsDisable.add(SHORTCUT_15DAYS_WEATHER)
        }

        val airQualityIntent = currentShortcuts[SHORTCUT_AIR_QUALITY]?.first
        if (airQualityIntent != null) {
            val label = getLabel(context, SHORTCUT_AIR_QUALITY)
            buildShortcutInfo(context, SHORTCUT_AIR_QUALITY, label, label, R.drawable.icon_shortcut_air_quality, airQualityIntent)?.let {info ->
                shortcutListAdd.add(info)
            }
        } else {
            shortcutIdsDisable.add(SHORTCUT_AIR_QUALITY)
        }

        val lifeAdviceIntent = currentShortcuts[SHORTCUT_LIFE_ADVICE]?.first
        if (lifeAdviceIntent != null) {
            val label = getLabel(context, SHORTCUT_LIFE_ADVICE)
            buildShortcutInfo(context, SHORTCUT_LIFE_ADVICE, label, label, R.drawable.icon_shortcut_life, lifeAdviceIntent)?.let {info ->
                shortcutListAdd.add(info)
            }
        } else {
            shortcutIdsDisable.add(SHORTCUT_LIFE_ADVICE)
        }


        shortcutManager?.let {
            try {
                // setDynamicShortcuts replaces the whole dynamic set. When nothing is to be added
                // it is skipped, so the existing dynamic shortcuts are only dropped by the removal
                // below.
                if(shortcutListAdd.isNotEmpty()){
                    it.setDynamicShortcuts(shortcutListAdd)
                    DebugLog.i(TAG, "add shortcuts success:${shortcutListAdd.size}")
                }

                if(shortcutIdsDisable.isNotEmpty()){
                    // Only pinned shortcuts whose IDs are about to be disabled are rebuilt. The
                    // labels come from the current context resources, and the update runs before
                    // disableShortcuts so the disabled copies already carry them.
                    if (languageChanged) {
                        // if disable shortcut directly, the shortcut label by language last time will show
                        val pinnedShortcutInfoUpdateList: MutableList<ShortcutInfo> = mutableListOf()
                        val pinnedShortcutList: MutableList<ShortcutInfo> = it.getPinnedShortcuts()
                        for(shortcutInfo in pinnedShortcutList){
                            if(shortcutIdsDisable.contains(shortcutInfo.id)){
                                pinnedShortcutInfoUpdateList.add(shortcutInfo.recreate(context))
                            }
                        }
                        it.updateShortcuts(pinnedShortcutInfoUpdateList)
                    }
                    // disableShortcuts covers pinned copies the user kept, and
                    // removeDynamicShortcuts drops the entries from the dynamic list.
                    it.disableShortcuts(shortcutIdsDisable)
                    it.removeDynamicShortcuts(shortcutIdsDisable)
                    DebugLog.i(TAG, "remove shortcuts success:${shortcutIdsDisable.size}")
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "update shortcuts fail : ${e.message}")
            }
        }?: run {
            DebugLog.w(TAG, "ShortcutManager is null!")
        }

    }


    @VisibleForTesting
    suspend fun initShortcuts(context: Context?, forceUpdate: Boolean = false, languageChanged: Boolean = false) {
        DebugLog.d(TAG, "initShortcuts force:$forceUpdate language:$languageChanged")
        try {
            // Returns quietly when the context is null or the service cannot be obtained.
            val shortcutManager = context?.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager? ?: return
            shortcutManager.getDynamicShortcuts()?.let{
                if(it.isEmpty()){
                    defaultShortcutIntent()
                    updateShortcutIntent(languageChanged)
                    return
                } else {
                    // The city key is only recovered when none is known yet, and only from the
                    // first shortcut in the list.
                    if(currentCityCode == null){
                        val shortcut = it.first()
                        currentCityCode = shortcut.intent?.getStringExtra("extra_city_code")
                    }

                    // The cache is only refilled when empty, so entries built in this process are
                    // never overwritten by the system copies.
                    if(currentShortcuts.isEmpty()){
                        it.forEach { shortcut ->
                            val intent = shortcut.intent
                            // Export builds read the URL from the extra set in
                            // createIntentOfWeatherWebActivity. Other builds read the intent data
                            // and pass it through getOriginalUrl. The result becomes the stored
                            // link that updateShortcutIntent compares against.
                            val link = if (AppFeature.isExpVersion) intent?.getStringExtra("intent_params_url") else intent?.data?.toString()?.let { it.getOriginalUrl() }
                            currentShortcuts[shortcut.id] = Pair(shortcut.intent, link)
                        }
                    }
                    DebugLog.ds(TAG, "initShortcuts:${it.size} $currentCityCode ${currentShortcuts.size} $forceUpdate")
                }
            }

            if(forceUpdate || languageChanged)
                updateShortcutIntent(languageChanged)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "init shortcut fail:${e.message}")
        }
    }

    private const val DEFAULT_INTENT_ACTION = "com.oplus.action.oppoWeather"
    private const val EXTRA_CITY_CODE = "extra_city_code"
    @VisibleForTesting
    fun getIconId(id: String) =
        when (id) {
            SHORTCUT_LIVE_WEATHER -> R.drawable.icon_shortcut_weather
            SHORTCUT_15DAYS_WEATHER -> R.drawable.icon_shortcut_15day
            SHORTCUT_AIR_QUALITY -> R.drawable.icon_shortcut_air_quality
            SHORTCUT_LIFE_ADVICE -> R.drawable.icon_shortcut_life
            else -> R.drawable.icon_shortcut_weather
        }

    /**
     * Strings are resolved through the given context's resources, so they follow that context's
     * current locale. Unknown IDs get the app name.
     */
    fun getLabel(context: Context, id: String): String {
        return when (id) {
            SHORTCUT_LIVE_WEATHER -> context.resources.getString(R.string.weather_location_notification_channel)
            SHORTCUT_15DAYS_WEATHER -> context.resources.getString(R.string.daily_forecast_card_title)
            SHORTCUT_AIR_QUALITY -> context.resources.getString(R.string.menu_air_quality)
            SHORTCUT_LIFE_ADVICE -> context.resources.getString(R.string.main_life_advice)
            else -> context.resources.getString(R.string.app_name)
        }
    }

    @VisibleForTesting
    fun buildShortcutInfo(context: Context?, id: String, shortLabel: String, longLabel: String,
                                  iconId: Int, intent: Intent?): ShortcutInfo? {
        // A null return makes updateShortcuts simply leave that shortcut out of the add list.
        if(context == null || TextUtils.isEmpty(id) || intent == null){
            DebugLog.e(TAG, "BuildShortcutInfo: param error!")
            return null
        }
        return ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, iconId))
                .setIntent(intent)
                .build()
    }

    /**
     * Keeps the pinned shortcut's ID and intent but takes the label and icon from the current
     * resources. When the pinned shortcut has no intent, defaultIntent is used.
     */
    private fun ShortcutInfo.recreate(context: Context): ShortcutInfo =
            with(ShortcutInfo.Builder(context, id)) {
                val label = getLabel(context, id)
                setShortLabel(label)
                setLongLabel(label)
                setIcon(Icon.createWithResource(context, getIconId(id)))
                setIntent(intent?:defaultIntent)
                build()
            }

    private fun String?.isValidUrl(): Boolean{
        return this != null && this != DEFAULT_INTENT_ACTION;
    }

    private fun isNotSavedCity(cityCode: String?): Boolean{
        return cityCode != null && cityCode != currentCityCode
    }

    @VisibleForTesting
    fun requestLifeAdvice(city: IAttendCity, result: suspend (String?, Int) -> Unit){
        DebugLog.d(TAG, "requestLifeAdvice")
        // This uses its own IO scope, so the caller's suspend function never waits for the
        // network.
        CoroutineScope(Dispatchers.IO).launch {
            val cityCode = city.locationKey ?: return@launch
            try {
                val indexAdDataSource = ObjectConstructInjector.createIndexAdDataSource(this)
                val language = LanguageCodeUtils.toLanguageTag()
                val indexVO = indexAdDataSource.getIndexAdSync(cityCode, language, "v1", city.locationCity, city.countryCode?: "", true to 70020).second?.indexVOs
                DebugLog.ds(TAG, "requestLifeAdvice data:$indexVO")
                if(indexVO.isNullOrEmpty()){
                    result(null, REQUEST_LIFE_ADVICE_NODATA)
                } else {
                    //找出pos 1
                    indexVO.forEach {
                        if(it?.pos == 1){
                            result(it.adUrl, REQUEST_LIFE_ADVICE_SUCCESS)
                        }
                    }
                }
            }catch (e: Throwable){
                result(null, REQUEST_LIFE_ADVICE_FAILED)
            }
        }
    }

    @VisibleForTesting
    fun checkNoOutLinkFeature(context: Context?): Boolean {
        // When the feature is on, all dynamic shortcuts are removed and any error from that is
        // ignored. It still returns true, so callers stop either way.
        if (AppFeatureUtils.noOutLinkFeature) {
            try {
                context?.getSystemService(ShortcutManager::class.java)?.removeAllDynamicShortcuts()
            } catch (e: Throwable) {
            }
            return true
        }
        return false
    }

    private fun createIntentOfWeatherWebActivity(url: String?, launcherFrom: String): Intent {
        // This explicit intent targets WeatherWebActivity with the application context.
        // intent_params_url is the extra that initShortcuts reads back in export builds to rebuild
        // the cached link.
        return Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            flags = 0x20000000
            putExtra("launch_from", launcherFrom)
            putExtra("intent_params_url", url)
            putExtra("intent_params_isFirst", true)
            putExtra("intent_params_statistics", "")
        }
    }
}
