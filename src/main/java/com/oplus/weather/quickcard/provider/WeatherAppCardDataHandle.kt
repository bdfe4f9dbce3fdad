/*
 * Keeps weather cards in step with the app's city list and builds the data shown in card previews.
 * Update paths read every stored card from CardCityStorageManager, decide which city each card
 * should show and hand the actual work to taskHandle, either to post weather data, to schedule an
 * update task or to push empty data. Preview paths read the weather database and pass complete
 * data to bindOrPost, or build an empty bean and give it to the caller's cardData callback. When
 * online, a preview first binds local data and then refreshes it if expired, which reads the
 * database a second time.
 */
package com.oplus.weather.quickcard.provider

import android.content.Context
import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.quickcard.RemovedCardCityCache
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.minicard.WeatherRpkMiniPreviewCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Decides which city and data each card gets; taskHandle does the posting and scheduling, and
 * bindOrPost turns database entities into card beans.
 */
class WeatherAppCardDataHandle(
    private val taskHandle: IWeatherCardDataTaskHandle,
    val bindOrPost: IWeatherCardDataBindHandle
) : IWeatherAppCardDataHandle {

    companion object {
        const val TAG = "WeatherAppCardDataHandle"
        /**
         * Passed to clearExpiredRemovedCards as the age limit: 10 * 60 * 1000 = 600000 ms.
         */
        const val TEN_MINUTES_MILLS = 10 * 60 * 1000L // 十分钟的毫秒数
    }

    /**
     * Both services are created on first use, so a handle that is never asked to query creates
     * neither.
     */
    private val attendCityService by lazy {
        AttendCityService()
    }

    private val weatherDataService by lazy {
        WeatherInfoService()
    }

    /**
     * Called after city weather changes; locationKeys are the cities affected, and formDelete
     * means those cities were removed.
     */
    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>, formDelete: Boolean) {
        DebugLog.d(TAG, "postAppWeatherDataUpdate formDelete $formDelete key size ${locationKeys.size}")

        WeatherApplication.getAppContext()?.let {
            // Removed-card entries older than ten minutes are dropped before the card list is
            // read.
            RemovedCardCityCache.getInstance(it).clearExpiredRemovedCards(TEN_MINUTES_MILLS)
        }
        val cardList = CardCityStorageManager.getInstance(WeatherApplication.getAppContext()).getAllCard()
        var firstCity: IAttendCity? = null // 卡片列表为空时，无需去数据库获取firstCity
        // The first city is only needed to reassign cards after a deletion, so it is queried only
        // in that case.
        if (formDelete && cardList.isNotEmpty()) {
            firstCity = attendCityService.queryFirstAttendCity()
        }
        DebugLog.d(TAG, "postAppWeatherDataUpdate find first city is null ${firstCity == null}")
        for ((widget, bean) in cardList) {
            DebugLog.d(TAG, "postAppWeatherDataUpdate widgetType:" + getCardType(widget))
            // A null city code becomes "", which never passes the check below, so such cards fall
            // into the else branch.
            var locationKey = bean.cityCode ?: ""
            val isSupportMiniApp = AppFeatureUtils.isSupportMiniApp()
            DebugLog.d(TAG, "isSupportMiniApp:$isSupportMiniApp")
            // Without mini app support, multi-city cards are posted whatever locationKeys holds,
            // even when their own key is empty.
            if (!isSupportMiniApp && WeatherCardUtils.isMultiCityCard(getCardType(widget))) { // 不支持Mini App时，多城市卡直接更新
                DebugLog.d(TAG, "postAppWeatherDataUpdate multiCityCard")
                taskHandle.prePostNewWeatherData(WeatherApplication.getAppContext(), locationKey, widget, bean)
            } else {
                DebugLog.d(TAG, "postAppWeatherDataUpdate widget $widget formDelete $formDelete")
                // Only cards whose current city is among the changed keys are updated here.
                if (locationKeys.contains(locationKey) && locationKey.isNotEmpty()) {
                    DebugLog.d(TAG, "postAppWeatherDataUpdate widget $widget formDel $formDelete")
                    // A deleted city moves a card, unless it has one of the two excluded types,
                    // onto the first attended city. Example: the card shows "A", "A" is deleted
                    // and the first city is "B", so the bean gets displayCityType 1 and code "B",
                    // is stored, and weather for "B" is posted. With no first city the code
                    // becomes "" and the id -1.
                    if (formDelete && getCardType(widget) != 222220089 && getCardType(widget) != 222220088) { // 大图卡不支持跟随原则直接返回原来city
                        bean.displayCityType = 1
                        if (firstCity == null) {
                            DebugLog.e(TAG, "postAppWeatherDataUpdate fromDel firstCity null")
                            bean.cityCode = ""
                            bean.cityId = -1
                        }
                        bean.cityCode = firstCity?.locationKey ?: ""
                        bean.cityId = firstCity?.id ?: -1
                        // 数据发生改变, 更新storage
                        CardCityStorageManager.getInstance(WeatherApplication.getAppContext()).updateCard(widget, bean)
                        // Updated so the post below asks for the new city's data, not the removed
                        // city's.
                        locationKey = firstCity?.locationKey ?: ""
                    }
                    taskHandle.prePostNewWeatherData(WeatherApplication.getAppContext(), locationKey, widget, bean)
                } else {
                    DebugLog.d(
                        TAG,
                        "handle special process ," +
                            "locationKey is empty  ${locationKey.isEmpty()} " +
                            "hasData ${bean.hasData} displayCityType ${bean.displayCityType}"
                    )
                    // 跟随首城的卡没有可用城市时，重新下发更新任务
                    if (bean.displayCityType == 1) {
                        DebugLog.d(TAG, "card enter agree privacy,post update card info.")
                        taskHandle.postUpdateWeatherTask(WeatherApplication.getAppContext(), widget, scene = 10070)
                    }
                }
            }
        }
    }

    /**
     * Runs when the user reorders cities; only cards that follow the first city need to change.
     */
    override suspend fun postAppCitySortDataUpdate() {
        DebugLog.i(TAG, "app city sort,call postAppCitySortDataUpdate.")
        val cardList = CardCityStorageManager.getInstance(WeatherApplication.getAppContext()).getAllCard()
        //筛选出 displayCityType = 1 的城市
        val visibilityCardMap = cardList.filter { (_, bean) ->
            bean.displayCityType == 1
        }
        if (visibilityCardMap.isEmpty()) {
            DebugLog.i(TAG, "app city sort,but sort card is empty skip.")
            return
        }
        DebugLog.d(TAG, "postAppCitySortDataUpdate sort card size :${visibilityCardMap.size}")
        // With no first city left, each following card gets empty data and nothing else happens.
        val firstCity = attendCityService.queryFirstAttendCity() ?: run {
            DebugLog.i(TAG, "app city sort,but no found first visibility city push null data to card.")
            // 没有首个城市时，向相关卡片下发空数据
            visibilityCardMap.forEach { (widgetId, bean) ->
                taskHandle.postNullDataToCard(WeatherApplication.getAppContext(), widgetId, bean)
            }
            return
        }
        DebugLog.ds(TAG, "postAppCitySortDataUpdate firstCity key ${firstCity.locationKey} ${firstCity.cityName} ")
        DebugLog.d(TAG, "postAppCitySortDataUpdate firstCity is locationCity ${firstCity.locationCity}")
        visibilityCardMap.forEach { (widget, bean) ->
            val locationKey = firstCity.locationKey ?: ""
            bean.cityCode = locationKey // 数据发生改变, 更新内存中的数据
            bean.cityId = firstCity.id // 数据发生改变, 更新内存中的数据
            DebugLog.d(TAG, "update sort city weather data widgetCode $widget")
            taskHandle.prePostNewWeatherData(WeatherApplication.getAppContext(), locationKey, widget, bean)
        }
    }

    /**
     * Fire-and-forget: the work is launched on the task scope on the IO dispatcher, so this
     * returns before any card is posted.
     */
    override fun postUpdateAllCardData() {
        taskHandle.getTaskScope().launch {
            withContext(Dispatchers.IO) {
                val cardList = CardCityStorageManager.getInstance(WeatherApplication.getAppContext()).getAllCard()
                for ((widget, bean) in cardList) {
                    val locationKey = bean.cityCode ?: ""
                    // Multi-city cards are posted even with an empty key; single-city cards need a
                    // key.
                    if (WeatherCardUtils.isMultiCityCard(getCardType(widget)) || locationKey.isNotEmpty()) {
                        taskHandle.prePostNewWeatherData(WeatherApplication.getAppContext(), locationKey, widget, bean)
                    }
                }
            }
        }
    }

    override suspend fun pushNullPreviewData(widgetCode: String, context: Context, cardData: suspend (baseBean: WeatherBaseCardBean) -> Unit) {
        // The only input that parseJsonToBean receives here: the night mode flag and display_code
        // 1.
        val result = JSONObject().apply {
            put(
                "is_night_mode",
                LocalUtils.isNightMode()
            )
            put(
                "display_code",
                1
            )
        }
        when {
            CardUtils.isSmallCard(getCardType(widgetCode)) -> {
                WeatherSmallCardBean().apply {
                    // 解析空数据
                    parseJsonToBean(context, result)
                    // 设置空背景
                    backgroundResCode = 1
                    CardUtils.setUse16UINullBackground(context, this)
                    cardData(this)
                }
            }
            CardUtils.isMiddleCard(getCardType(widgetCode)) -> {
                WeatherMiddleCardBean().apply {
                    // 解析空数据
                    parseJsonToBean(context, result)
                    // 设置空背景
                    backgroundResCode = 1
                    CardUtils.setUse16UINullBackground(context, this)
                    cardData(this)
                }
            }
            CardUtils.isBigCard(getCardType(widgetCode)) -> {
                WeatherBigCardBean().apply {
                    // 绑定大卡空数据
                    bindOrPost.bindNullBigCardData(this)
                    // 缓存dayWeather信息避免预填充数据被清除,用于预览数据填充时日期缓存数据
                    val weatherList = arrayListOf<WeatherBigCardBean.CardDayWeather>().apply {
                        addAll(dayWeather)
                    }
                    // 解析空数据
                    parseJsonToBean(context, result)
                    //如果预览和其他场景下都压 null data,复用此方法增加对预览数据填充时日期的判断
                    if (dayWeather.size == weatherList.size) {
                        DebugLog.d(TAG, "setting preview push null bind big card item date")
                        for ((index, weather) in dayWeather.withIndex()) {
                            weather.dayDesc = weatherList[index].dayDesc
                            weather.monthAndDay = weatherList[index].monthAndDay
                        }
                    }
                    cardData(this)
                }
            }
            CardUtils.isMiniCard(getCardType(widgetCode)) -> {
                WeatherRpkMiniPreviewCardBean().apply {
                    // The size type is set before parsing, so the parse already sees it.
                    cardSizeType = 5
                    parseJsonToBean(context, result)
                    // 设置空背景
                    backgroundResCode = 1
                    cardData(this)
                }
            }
        }
    }

    /**
     * Fills a settings preview for one city. An empty key goes straight to empty data; otherwise
     * the database and the network state decide what is pushed.
     */
    override suspend fun callCardWeatherDataToSetting(
        locationKey: String,
        widgetCode: String,
        context: Context,
        cardData: suspend (baseCard: WeatherBaseCardBean) -> Unit
    ) {
        if (locationKey.isEmpty()) {
            DebugLog.d(TAG, "callCardWeatherData widgetCode $widgetCode locationKey is empty ,not city info.")
            pushNullPreviewData(widgetCode, context, cardData)
            return
        }
        // Database reads and network refreshes stay off the caller's thread.
        withContext(Dispatchers.IO) {
            // 如果当前网络不可用,直接使用本地数据
            if (!NetworkUtil.isNetworkAvailable()) {
                DebugLog.e(TAG, "call callCardWeatherDataToSetting,but not Network.")
                // Offline: local data is bound if present, otherwise empty data is pushed, and no
                // refresh is attempted.
                getCityWeather(locationKey, widgetCode, context, false, cardData)
                return@withContext
            }
            getCityWeather(locationKey, widgetCode, context, true, cardData)
        }
    }

    /**
     * Refreshes a city only when its stored weather is missing or expired, then shows the result
     * through a second read that does not refresh.
     */
    private suspend fun updateWeatherInfo(
        locationKey: String,
        widgetCode: String,
        context: Context,
        cardData: suspend (baseCard: WeatherBaseCardBean) -> Unit
    ) {
        WeatherExpireTimeUtils.checkExistExpireTime()
        val info = WeatherExpireTimeUtils.getWeatherUpdateInfo(locationKey)
        val currentTimeMs = System.currentTimeMillis()
        // Example: if obwExpireTime is now + 1000 ms, the data counts as fresh and nothing is
        // fetched.
        if (info != null && info.obwExpireTime >= currentTimeMs) {
            return
        }
        DebugLog.d(TAG, "callCardWeatherDataToSetting city weather is not exits or expire")
        // Success and error both re-read the database with isRefresh false. That pass pushes data
        // or empty data and stops, so the refresh cannot loop.
        weatherDataService.getCardWeatherInfo(locationKey, false,
            { getCityWeather(locationKey, widgetCode, context, false, cardData) },
            {
                DebugLog.d(TAG, "callCardWeatherDataToSetting city weather update error ,Execute the null data process")
                getCityWeather(locationKey, widgetCode, context, false, cardData)
            }
        )
    }

    /**
     * isRefresh true means bind local data if any, then refresh if expired. false means a single
     * final push of data or empty data.
     */
    private suspend fun getCityWeather(locationKey: String, widgetCode: String, context: Context, isRefresh: Boolean, cardData: suspend (baseCard: WeatherBaseCardBean) -> Unit) {
        val attendFullWeather = WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(locationKey)
        // Data counts as complete only with an observation plus non-empty hourly and daily lists;
        // partial data is treated as none.
        val hasWeatherData = attendFullWeather?.observeWeather != null &&
                !attendFullWeather.hourlyForecastWeathers.isNullOrEmpty() &&
                !attendFullWeather.dailyForecastWeathers.isNullOrEmpty()
        DebugLog.d(TAG, "callCardWeatherDataToSetting bind weather hasWeatherData: $hasWeatherData")
        if (!hasWeatherData) {
            DebugLog.d(
                TAG,
                "callCardWeatherDataToSetting not weather Data observeWeather: ${attendFullWeather?.observeWeather != null} hourly: ${attendFullWeather?.hourlyForecastWeathers?.size}" +
                    " daily: ${attendFullWeather?.dailyForecastWeathers?.size}"
            )
        }
        // 绑定实体数据
        if (attendFullWeather != null && hasWeatherData) {
            bindOrPost.bindAndPushWeatherData(context, widgetCode, attendFullWeather, true, cardData)
        } else {
            DebugLog.d(
                TAG,
                "callCardWeatherDataToSetting no city weather data,Execute the null data process useLocalData = $isRefresh"
            )
            // When refreshing, no empty data is pushed yet, because the read after the fetch
            // decides what the preview shows.
            if (!isRefresh) {
                pushNullPreviewData(widgetCode, context, cardData)
            }
        }
        if (!isRefresh) return
        updateWeatherInfo(locationKey, widgetCode, context, cardData)
    }

    /**
     * The caller supplies the entity, so the database is not read and no refresh is started;
     * incomplete data gives the empty preview.
     */
    override suspend fun callCardWeatherToSetting(widgetCode: String, attendFullWeather: AttendFullWeather, context: Context, cardData: suspend (baseCard: WeatherBaseCardBean) -> Unit) {
        withContext(Dispatchers.IO) {
            val hasWeatherData = attendFullWeather.observeWeather != null &&
                    !attendFullWeather.hourlyForecastWeathers.isNullOrEmpty() &&
                    !attendFullWeather.dailyForecastWeathers.isNullOrEmpty()
            DebugLog.d(TAG, "callCardWeatherToSetting bind weather hasWeatherData: $hasWeatherData")
            if (!hasWeatherData) {
                DebugLog.d(
                    TAG,
                    "callCardWeatherToSetting not weather Data observeWeather: ${attendFullWeather.observeWeather != null} hourly: ${attendFullWeather.hourlyForecastWeathers?.size}" +
                        " daily: ${attendFullWeather.dailyForecastWeathers?.size}"
                )
            }
            // 绑定实体数据
            if (hasWeatherData) {
                bindOrPost.bindAndPushWeatherData(context, widgetCode, attendFullWeather, true, cardData)
            } else {
                DebugLog.d(TAG, "callCardWeatherDataToSetting no city weather data,Execute the null data process")
                pushNullPreviewData(widgetCode, context, cardData)
            }
        }
    }
}
