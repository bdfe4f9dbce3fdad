/*
 * Backs the screen where the user picks the city shown by a weather card, either one city or two
 * for a double-city card. The card's type, id and host id become a widget code. That code is used
 * to read the card's current city from the weather service provider or from
 * CardCityStorageManager. The user can pick from the followed cities, the hot city list, a search
 * or location, and choseLocationKey publishes the choice through ExternalLiveData. The preview
 * methods ask cardDataHandle for card data for that choice. saveEditCity and saveDoubleCityEdit
 * write the result back. The rpk codes, the LiveData keys and currentEditingCityIndex are shared
 * state across these calls, so the card ids must be set first.
 */
package com.oplus.weather.quickcard.setting

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.quickcard.MineCityTitle
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.provider.IWeatherAppCardDataHandle
import com.oplus.weather.quickcard.provider.IWeatherAppDataFetch
import com.oplus.weather.quickcard.provider.WeatherCardDataProvider
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.UnstableContentResolverHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.SearchService
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.sync.WeatherServiceContentObserver
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.SystemProp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardSettingViewModel() : BaseViewModel() {

    /**
     * Together with cardId and cardHostId this is passed to WeatherCardUtils.getWidgetCode, and
     * the resulting widget code keys every provider query, preview request and save here, so all
     * three must be set before any of those calls.
     */
    var cardType: Int = 0
    var cardId: Int = 0
    var cardHostId: Int = 0

    /** 选中城市的locationKey */
    var rpkCityCode: String? = null

    /**
     * Read again on every access rather than cached: the shared preferences are initialised if
     * needed, and the flag defaults to false when the key was never written; getHotCityList uses
     * it to decide the check state of the location entry.
     */
    val isDoubleCityCardSearchSupportTourist: Boolean
        get() {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.sharedPreferences.getBoolean(
                "sp_key_double_city_search_support_tourist", false
            )
        }

    /**
     * Only saveEditCity reads this; when true it first tries to save through RpkCardEditUtils
     * before falling back to local card storage.
     */
    var isQuickCard: Boolean = false

    /** save the search city */
    var locationKey = ExternalLiveData<String>()
    /**
     * Written only by requestLocation, with setValue, once per location request.
     */
    val locationResult = ExternalLiveData<LocationResult>()
    val attendCityList = ExternalLiveData<MutableList<ItemType>>()
    /**
     * Also serves as a cache: getHotCityList returns early while it holds a non-empty list unless
     * new data is asked for.
     */
    val hotCityList = MutableLiveData<MutableList<ItemType>>()
    /**
     * Holds the latest search results only; each searchKey callback clears it before adding, and
     * clearSearchResult empties it.
     */
    val searchCityResult = mutableListOf<CityInfoLocal>()
    var cityName = ""
    /**
     * Decides in saveEditCity whether the card follows location (displayCityType 1) or a fixed
     * city (2), and feeds the check state of the location entry in the hot list.
     */
    var isLocationCity: Boolean = false

    private val cardAppDataFetch: IWeatherAppDataFetch by lazy { WeatherCardDataProvider.getInstance() }
    internal val cardDataHandle: IWeatherAppCardDataHandle by lazy { WeatherCardDataProvider.getInstance() }
    private val searchService: SearchService by lazy { SearchService() }
    /**
     * Each title is created once and the same instance is inserted at the head of every hot list
     * built by getHotCityList.
     */
    val locateCityTitle: MineCityTitle by lazy { MineCityTitle() }
    internal val popularCityTitle: MineCityTitle by lazy { MineCityTitle() }
    internal val worldPopularCityTitle: MineCityTitle by lazy { MineCityTitle() }
    /**
     * Wraps the application's content resolver; every provider read and write here goes through it
     * and is wrapped in runCatching, so provider failures only end up in the log.
     */
    private val resolverHelper: UnstableContentResolverHelper by lazy { UnstableContentResolverHelper(WeatherApplication.getAppContext().contentResolver) }

    fun isSearchResultEmpty(): Boolean {
        return searchCityResult.isNullOrEmpty()
    }


    //双城相关

    // 正在编辑的城市标识 - currentEditingCityIndex
    var currentEditingCityIndex = CITY_INDEX_ONE

    // 当前编辑的城市是否开启定位 (默认开启)
    var rpkIsLocationCity: Boolean = true

    /**
     * Set only by choseLocationKey in double-city mode when the first city is being edited;
     * rpkCityTwpCode is the same for the second city.
     */
    var rpkCityOneCode: String? = null
    var rpkCityTwpCode: String? = null

    /**
     * Posted by choseLocationKey and callCardPreviewDataFromService, read back through value by
     * the preview, save and hot-list code; a just-posted key is only visible there once the main
     * thread has applied it.
     */
    var cityOneLocationKey = ExternalLiveData<String>()
    var cityOneName = ""
    var cityTwoLocationKey = ExternalLiveData<String>()
    var cityTwoName = ""
    var isSelectDoubleCity = false

    // 双城卡中定位城市的位置
    var currentCityLocationIndex = LOCATION_INDEX_DEFAULT

    //是否请求了热城
    private var isRequestHotCity = false

    companion object {
        private const val TAG = "CardSettingViewModel"
        /**
         * These two indexes are also what the provider's locationIndex uses to mark which of the
         * two cities is the located one.
         */
        const val CITY_INDEX_ONE = 0
        const val CITY_INDEX_TWO = 1

        /** 没有定位城市 */
        const val LOCATION_INDEX_DEFAULT = -1
    }

    /**
     * Result of one provider read for a double-city card: the key of each city and whether that
     * city is the one that follows location.
     */
    data class DoubleCityLocationResult(
        val city1LocationKey: String?,
        val city2LocationKey: String?,
        val city1IsLocation: Boolean = false,
        val city2IsLocation: Boolean = false
    ) {
        /**
         * A null and an empty key both count as no data, so a provider returning "" for a city is
         * treated the same as a missing city.
         */
        fun hasCity1Data(): Boolean = !city1LocationKey.isNullOrEmpty()

        fun hasCity2Data(): Boolean = !city2LocationKey.isNullOrEmpty()

        fun hasBothCitiesData(): Boolean = hasCity1Data() && hasCity2Data()

        /**
         * True only when neither key has content; hasBothCitiesData needs both, so a card with one
         * city fails both checks.
         */
        fun hasNoCityData(): Boolean = !hasCity1Data() && !hasCity2Data()
    }

    /**
     * 获取当前应用语言
     */
    private fun getLocale(): String {
        return LanguageCodeUtils.getLocale()
    }

    /**
     * 获取国家代码
     * @return countryCode 国家代码
     */
    fun getCountryCode(): String {
        // The region is passed through unchanged except for "OC", which is sent as "CN"; for
        // example "IN" stays "IN".
        val region: String = SystemProp.getRegion()
        DebugLog.d(TAG, "get countryCode region:$region")
        // 如果匹配OC，修改为CN进行请求
        return if (TextUtils.equals("OC", region)) "CN" else region
    }

    /**
     * 获取双城卡的两个城市的locationKey
     * @return DoubleCityLocationResult 包含两个城市的locationKey和定位状态
     */
    fun getDoubleCityLocationKeys(): DoubleCityLocationResult {
        // Builds the widget code from the current card fields; as a side effect of the query,
        // currentCityLocationIndex is updated from the provider.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        val result = queryDoubleCityLocationKeyFromProvider(widgetCode)
        DebugLog.d(TAG, "getDoubleCityLocationKeys city1=${result.city1LocationKey}, city2=${result.city2LocationKey}")
        return result
    }

    /**
     * 从Provider查询双城卡两个城市的locationKey
     * @param widgetCode 卡片的widgetCode
     * @return DoubleCityLocationResult 包含两个城市的locationKey和定位状态
     */
    private fun queryDoubleCityLocationKeyFromProvider(widgetCode: String): DoubleCityLocationResult {
        // Reads the double-card bundle from the service provider. A null bundle leaves both keys
        // null and both flags false. If an exception is thrown partway, the values set before it
        // are kept and the error is only logged.
        val uri1 = Uri.parse("content://com.oplus.weather.service.provider.data")
        var city1: String? = null
        var city2: String? = null
        var city1IsLocation = false
        var city2IsLocation = false
        var err: Throwable? = null
        runCatching {
            val doubleCardCityInfo = resolverHelper.getDoubleCardCityInfo(uri1, widgetCode)
            doubleCardCityInfo?.let { bundle ->
                city1 = bundle.getString("locationKey1")
                city2 = bundle.getString("locationKey2")
                val locationIndex = bundle.getString("locationIndex")
                // Example: locationIndex "1" gives currentCityLocationIndex 1 and marks only city
                // 2 as located; a missing or non-numeric value gives LOCATION_INDEX_DEFAULT and
                // neither city is marked.
                currentCityLocationIndex = locationIndex?.toIntOrNull() ?: LOCATION_INDEX_DEFAULT
                city1IsLocation = locationIndex == "0"
                city2IsLocation = locationIndex == "1"
                DebugLog.d(
                    TAG,
                    "queryDoubleCityLocationKeyFromProvider widgetCode:$widgetCode, " +
                            "city1Code:$city1, city2Code:$city2, locationIndex:$locationIndex"
                )
            }
        }.onFailure {
            err = it
        }
        // The error is captured inside runCatching and logged afterwards, so callers always get a
        // result object, never an exception.
        err?.let {
            DebugLog.e(TAG, "queryDoubleCityLocationKeyFromProvider error: ${it.message}")
        }
        return DoubleCityLocationResult(city1, city2, city1IsLocation, city2IsLocation)
    }

    // 请求城市卡的各自预览数据
    fun callCardPreviewDataFromService(
        activity: AppCompatActivity,
        weatherFull: AttendFullWeather, cityIndex: Int,
        block: suspend (WeatherBaseCardBean) -> Unit = {},
    ) {
        // Runs inside the activity's loadSuspendAsync. Missing region, city or district names
        // become empty strings. The name stored for the edited city is the city name, or the
        // district when the city is empty, e.g. city "" with district "Nanshan" gives "Nanshan".
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        activity.loadSuspendAsync {
            val province =
                weatherFull.attendCity?.regionName
                    ?: ""
            val city =
                weatherFull.attendCity?.cityName
                    ?: ""
            val district =
                weatherFull.attendCity?.secondaryName
                    ?: ""
            DebugLog.d(TAG, "callCardPreviewDataFromService province:$province city:$city district:$district,index:$cityIndex")
            // Called without the double-city flag, so this also sets rpkCityCode and the
            // single-card locationKey, besides the per-city key posted below.
            choseLocationKey(weatherFull.attendCity?.locationKey ?: "")
            // 存储正在修改的城市
            val name = city.ifEmpty { district }

            // Any index other than the two city constants leaves both per-city keys and names
            // untouched.
            when (cityIndex) {
                CITY_INDEX_ONE -> {
                    cityOneLocationKey.postValue(weatherFull.attendCity?.locationKey ?: "")
                    cityOneName = name
                }

                CITY_INDEX_TWO -> {
                    cityTwoLocationKey.postValue(weatherFull.attendCity?.locationKey ?: "")
                    cityTwoName = name
                }
            }
            // 请求实况城市卡数据
            cardDataHandle.callCardWeatherToSetting(widgetCode, weatherFull, activity) { block(it) }
        }
    }

    // 根据 locationKey 直接定位城市
    fun choseLocationKey(locationKey: String, isDoubleCitySelect: Boolean = false) {
        // An empty key is ignored entirely, so no state is changed and no LiveData is posted.
        if (locationKey.isEmpty()) {
            DebugLog.d(TAG, "choseLocationKey locationKey is empty.")
            return
        }
        if (isDoubleCitySelect) {
            isSelectDoubleCity = true
            DebugLog.d(TAG, "choseLocationKey currentEditingCityIndex: $currentEditingCityIndex")
            // Depends on setCurrentEditingCity having been called first; with an index other than
            // the two constants only isSelectDoubleCity is set.
            when (currentEditingCityIndex) {
                CITY_INDEX_ONE -> {
                    // RPK Code
                    rpkCityOneCode = locationKey
                    cityOneLocationKey.postValue(locationKey)
                }

                CITY_INDEX_TWO -> {
                    // RPK Code
                    rpkCityTwpCode = locationKey
                    cityTwoLocationKey.postValue(locationKey)
                }
            }
        } else {
            // Single-city path: the cached code that getLocationKeyByCardId returns first and the
            // observed key both change.
            rpkCityCode = locationKey
            this.locationKey.postValue(locationKey)
        }
    }

    /**
     * 校验用户选择的城市信息是否有效
     * @param locationKey
     *
     */
    fun filterInvalidCityAndChoseCity(locationKey: String) {
        // Runs on the IO dispatcher; choseLocationKey uses postValue, which may be called from a
        // background thread.
        viewModelScope.launch(Dispatchers.IO) {
            if (locationKey.isEmpty()) {
                DebugLog.d(TAG, "filterInvalidCityAndChoseCity locationKey is empty, choseCity fail.")
            } else {
                choseLocationKey(locationKey)
            }
        }
    }

    /** 正在编辑哪个城市 */
    fun setCurrentEditingCity(cityIndex: Int) {
        // Must be called before choseLocationKey with isDoubleCitySelect, which routes the chosen
        // key by this index.
        currentEditingCityIndex = cityIndex
    }

    // 请求城市卡的各自预览数据
    fun callCardPreviewWeatherDataForCity(
        activity: AppCompatActivity,
        cityIndex: Int,
        block: suspend (WeatherBaseCardBean) -> Unit = {},
    ) {
        // 获取对应城市的locationKey
        val locationKey = when (cityIndex) {
            // Takes the key already stored for that city; an unknown index or an unset key
            // requests preview data for "".
            CITY_INDEX_ONE -> cityOneLocationKey.value ?: ""
            CITY_INDEX_TWO -> cityTwoLocationKey.value ?: ""
            else -> ""
        }

        // 写入城市信息的函数
        val updateCityInfo: (Any?) -> Unit = { info: Any? ->
            DebugLog.d(TAG, "callCardPreviewWeatherDataForCity index: $cityIndex")

            // 使用getCityName获取处理后的城市名称
            val name = getCityName(activity, info as? String)
            DebugLog.d(TAG, "updateCityInfo name :$name for index $cityIndex")
            when (cityIndex) {
                // The name comes through getCityName, so a null name, an empty name or the
                // localised no-city text leaves an empty name for that city.
                CITY_INDEX_ONE -> cityOneName = name
                CITY_INDEX_TWO -> cityTwoName = name
            }
            Unit // 返回Unit类型
        }

        // 请求实况城市卡数据
        callCardPreviewWeatherDataInternal(activity, locationKey, block, updateCityInfo)
    }

    /**
     * 城市名称为空或为"无城市"时返回空字符串
     * @param cityName 原始城市名称
     * @return 处理后的城市名称
     */
    fun getCityName(activity: AppCompatActivity, cityName: String?): String {
        // Compares against the localised R.string.no_city text, so the check follows the
        // activity's current language.
        val noCityWeather = activity.resources.getString(
            R.string.no_city
        )

        // Example: null, "" or the no-city text all give ""; any other name is returned as is.
        return if (cityName != null && cityName.isNotEmpty() && cityName != noCityWeather) {
            cityName
        } else {
            ""
        }
    }

    // 获取默认的卡片页面展示数据
    fun getDefaultCardViewData(
        context: FragmentActivity,
        block: (WeatherBaseCardBean) -> Unit = {},
    ) {
        // Launched in viewModelScope, so the callback and applyDefaultCardViewData stop being
        // delivered once the ViewModel is cleared.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        viewModelScope.launch {
            cardDataHandle.pushNullPreviewData(
                widgetCode, context
            ) {
                applyDefaultCardViewData(it, block)
            }
        }
    }

    /**
     * 内部方法：执行天气数据获取的逻辑
     * @param activity 上下文环境
     * @param locationKey 用于获取天气数据的locationKey
     * @param block 获取到数据后的回调函数
     * @param updateCityInfo 更新城市信息的回调函数
     */
    private fun callCardPreviewWeatherDataInternal(
        activity: AppCompatActivity,
        locationKey: String,
        block: suspend (WeatherBaseCardBean) -> Unit,
        updateCityInfo: (Any?) -> Unit,
    ) {
        // The widget code is computed before the coroutine starts, so it reflects the card fields
        // at the time of the call.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        activity.loadSuspendAsync {
            DebugLog.d(TAG, "callCardPreviewWeatherDataInternal for locationKey: $locationKey")
            // The request object is built and immediately invoked; its first callback forwards the
            // returned cityName to updateCityInfo, and block receives the card bean.
            CardPreviewInternalRequest(activity, this@CardSettingViewModel, locationKey, widgetCode, {
                DebugLog.d(TAG, "callCardPreviewWeatherDataInternal result:$it")
                updateCityInfo(it.cityName)
            }, block)()
        }
    }

    /**
     * 请求实况城市卡的预览数据
     *
     * @param activity 上下文环境句柄
     * @param block    获取到数据后的回调函数
     */
    fun callCardPreviewWeatherData(
        activity: AppCompatActivity,
        block: suspend (WeatherBaseCardBean) -> Unit = {},
    ) {
        // Uses rpkCityCode, which getLocationKeyByCardId or choseLocationKey must have filled;
        // otherwise the preview is requested for "".
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        activity.loadSuspendAsync {
            cardDataHandle.callCardWeatherDataToSetting(
                this.rpkCityCode ?: "", widgetCode, activity, CardPreviewBeanCallback(this@CardSettingViewModel, block)
            )
        }
    }

    /**
     * 请求实况城市卡数据的预览数据
     *
     * @param activity    上下文环境句柄
     * @param weatherFull 城市天气数据详情
     * @param block       获取到数据后的回调函数
     */
    fun callCardPreviewDataFromService(
        activity: AppCompatActivity,
        weatherFull: AttendFullWeather,
        block: suspend (WeatherBaseCardBean) -> Unit = {},
    ) {
        // Same as the overload with a city index, but the work is delegated to
        // cardPreviewFromServiceLoadSimple and no per-city key or name is stored.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        activity.loadSuspendAsync {
            cardPreviewFromServiceLoadSimple(activity, widgetCode, weatherFull, block)
        }
    }

    /**
     * Returns the card's city key and whether it follows location. A cached rpkCityCode wins.
     * Otherwise the provider row for the widget code is read, and local card storage is the
     * fallback. The values found are also cached into rpkCityCode and rpkIsLocationCity.
     */
    fun getLocationKeyByCardId(): Pair<String?, Boolean> {
        // A non-empty cached code short-circuits all reads, so after the first successful lookup
        // later calls return the same pair without touching the provider.
        if (!rpkCityCode.isNullOrEmpty()) return rpkCityCode to rpkIsLocationCity
        val uri = Uri.parse(
            "content://com.valberen.weather.service.provider.data/quick_card_location_key/" +
                    "cardId=${WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)}"
        )
        var cursor: Cursor? = null
        var err: Throwable? = null
        // A throwing query leaves cursor null, which sends the lookup to the local storage
        // fallback below.
        runCatching {
            cursor = resolverHelper.query(uri, null, null, null, null)
        }.onFailure {
            err = it
        }
        err?.let {
            DebugLog.e(TAG, "getLocationKeyByCardId error:${it.message}")
        }
        cursor?.use {
            // Only the first row is read: column 0 is the city key and column 1 equal to "1" marks
            // a location city, e.g. ("k1", "0") gives k1 and false; read errors are logged and the
            // defaults kept.
            it.moveToFirst()
            runCatching {
                rpkCityCode = it.getString(0)
                rpkIsLocationCity = it.getString(1).equals("1")
            }.onFailure { e ->
                err = e
            }
            err?.let { e ->
                DebugLog.e(TAG, "getLocationKeyByCardId getString:${e.message}")
            }
            it.close()
        }
        // Without the weather service app there is no such provider: the card's city is the one
        // the app keeps for the card itself.
        if (cursor == null) {
            // Also reached when the query threw; if storage has no card either, rpkCityCode stays
            // null and rpkIsLocationCity keeps its previous value.
            CardCityStorageManager.getInstance(WeatherApplication.getAppContext())
                .getCard(cardType, cardId, cardHostId)?.let {
                    rpkCityCode = it.cityCode
                    rpkIsLocationCity = it.isLocationCity
                }
        }
        DebugLog.d(TAG, "getLocationKeyByCardId locationKey: $locationKey")
        return rpkCityCode to rpkIsLocationCity
    }

    /**
     * 保存城市更改信息到服务
     */
    fun saveDoubleCityEdit() {
        // Writes both current city keys, with "" for an unset key, and currentCityLocationIndex in
        // one provider call; failures are only logged, so callers cannot tell whether the save
        // took effect.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        val uri1 = Uri.parse("content://com.oplus.weather.service.provider.data")
        var err: Throwable? = null
        runCatching {
            val city1Key = cityOneLocationKey.value ?: ""
            val city2Key = cityTwoLocationKey.value ?: ""
            resolverHelper.saveDoubleCardCityInfo(uri1, widgetCode, city1Key, city2Key, currentCityLocationIndex)
        }.onFailure {
            err = it
        }
        err?.let {
            DebugLog.e(TAG, "saveDoubleCityEdit error:${it.message}")
        }
    }

    fun saveEditCity(context: Context) {
        // Saves the chosen single city. Quick cards go through RpkCardEditUtils first. Otherwise
        // the stored card bean is created or updated and written back, and the refresh task is
        // launched.
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, cardHostId)
        // Quick cards are saved through RpkCardEditUtils to the weather service app; only without
        // that app do they go on to CardCityStorageManager like the other cards. Note that the
        // flag passed is the negation of isLocationCity.
        if (isQuickCard && RpkCardEditUtils.saveRpkCardEditInfo(
                context, widgetCode, locationKey.value ?: "", !isLocationCity
            )
        ) {
            return
        }
        // With no stored bean a new one is made for this widget code; an existing bean with the
        // same key returns early, so a change only in isLocationCity with an unchanged key is not
        // written.
        var bean = CardCityStorageManager.getInstance(context).getCard(cardType, cardId, cardHostId)
        if (bean == null) {
            DebugLog.d(
                TAG, "saveEditCity not found local card info,save a card widgetCode $widgetCode to sp."
            )
            DebugLog.ds(TAG, "saveEditCity chose key ${locationKey.value}")
            bean = CardCityBean().also { it.cardCode = widgetCode }
        } else {
            if (locationKey.value == bean.cityCode) {
                DebugLog.d(TAG, "saveEditCity cityCode is same,skip change.")
                return
            }
            DebugLog.ds(TAG, "saveEditCity old key :${bean.cityCode} chose key ${locationKey.value}")
        }
        bean.cityCode = locationKey.value
        // displayCityType becomes 1 for a location card and 2 for a fixed city; a null key forces
        // 1 below, e.g. isLocationCity false with a null key still ends as 1.
        if (bean.isLocationCity) bean.isLocationCity = false
        if (isLocationCity) {
            DebugLog.d(TAG, "saveEditCity change city is location,card change to sort.")
            bean.isLocationCity = true
            bean.displayCityType = 1
        } else {
            bean.displayCityType = 2

        }
        if (bean.cityCode == null) bean.displayCityType = 1// 兼容没定位城市没有locationKey
        DebugLog.d(TAG, "saveEditCity  displayCityType ${bean.displayCityType}")
        // These resets mark the card as changed and due for fresh data rather than keeping the old
        // city's timestamp and ids.
        bean.lastUpdateTime = 0
        bean.hasData = true
        bean.cityId = -1
        bean.displayCode = 0
        // The bean is stored before the refresh is launched, so saveEditCityTask works on the
        // updated card.
        CardCityStorageManager.getInstance(context).updateCard(cardType, cardId, cardHostId, bean)
        DebugLog.d(TAG, "saveEditCity cardCode is empty ${bean.cardCode == null}")
        // The refresh runs on the data provider's task scope, not viewModelScope, so it continues
        // after this screen's ViewModel is cleared.
        bean.cardCode?.let { cardCode ->
            WeatherCardDataProvider.getInstance().getTaskScope().launch {
                // 通知卡片进行刷新
                saveEditCityTask(context, cardCode)
            }
        }
    }

    /** 拉取已关注城市列表 */
    fun getCardSettingAttendCityList() {
        DebugLog.d(TAG, "getCardSettingAttendCityList")
        // The association reads the city tables, which the database refuses on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The association step runs only when WeatherServiceContentObserver reports that the
            // observer version is needed, and always before the list is fetched.
            if (WeatherServiceContentObserver.needUriObserverVersion()) {
                CityAssociationLogic().doCityAssociation(
                    false, true, false, 10100
                )
            }
            // The fetched list is handed to applyCardSettingAttendCityList from this IO coroutine.
            cardAppDataFetch.getAttendCityList {
                applyCardSettingAttendCityList(it)
            }
        }
    }

    /** 拉取热门服务城市 */
    fun getHotCityList(requestNewData: Boolean = false, isDoubleCitySelect: Boolean = false) {
        DebugLog.d(TAG, "getHotCityList requestNewData:$requestNewData")
        
        // The cached list is reused unless new data is asked for; an empty or unset list always
        // triggers a fetch.
        if (!hotCityList.value.isNullOrEmpty() && requestNewData.not()) return
        // 已请求过热门城市时不再重复请求新数据
        val realRequestNewData = if (requestNewData && isRequestHotCity) {
            false
        } else {
            requestNewData
        }

        if (requestNewData) {
            isRequestHotCity = true
        }

        // The two lambdas are the success and the empty/failure paths; both post the built list to
        // hotCityList.
        viewModelScope.launch {
            val items = mutableListOf<ItemType>()
            cardAppDataFetch.getHotCityList(
                getCountryCode(), getLocale(), realRequestNewData, {
                    // 设置数据是否勾选
                    if (isDoubleCitySelect) {
                        setDataChecked(it, cityOneLocationKey.value ?: "", cityTwoLocationKey.value ?: "")
                    }
                    items.addAll(it)
                    val mine = locateCityTitle
                    // The check state belongs to the location entry at the head of the hot list.
                    val locateBean = it.firstOrNull { bean -> bean.isLocation }
                    val cityOnKey = cityOneLocationKey.value ?: ""
                    val cityTwoKey = cityTwoLocationKey.value ?: ""
                    
                    // If tourist search is not supported, the card is not a location card and
                    // either double-city key equals rpkCityCode, the location entry is checked;
                    // otherwise its check simply mirrors isLocationCity.
                    if (!isDoubleCityCardSearchSupportTourist && !isLocationCity && (cityOnKey == rpkCityCode || cityTwoKey == rpkCityCode)) {
                        locateBean?.isChecked = true
                    } else {
                        locateBean?.isChecked = isLocationCity
                    }
                    DebugLog.d(
                        TAG, "getHotCityList,rpkCityCode $rpkCityCode" + " isLocationCity $isLocationCity"
                            + " cityOneCode $cityOnKey" + " cityTwoCode $cityTwoKey"
                            + " mine checked ${locateBean?.isChecked}"
                    )
                    // Titles are inserted at the head, so the final order is the location title
                    // (double-city only), then the world popular title, then the cities.
                    items.add(0, worldPopularCityTitle)
                    if (isDoubleCitySelect) items.add(0, mine)
                    hotCityList.postValue(items)
                }, {
                    // The empty path shows the popular title ahead of whatever items holds.
                    items.add(0, popularCityTitle)
                    hotCityList.postValue(items)
                    DebugLog.d(
                        TAG, "getHotCityList empty"
                    )
                })
        }
    }

    /**
     * 设置数据是否勾选
     * @param cities 热数据列表
     * @param cityOneCode 第一个城市的locationKey
     * @param cityTwoCode 第二个城市的locationKey
     */
    private fun setDataChecked(
        cities: List<CardSettingHotCityBean>,
        cityOneCode: String,
        cityTwoCode: String,
    ) {
        cities.forEach { city ->
            if (city is CardSettingHotCityBean) {
                // An empty key never counts as checked, so an entry with "" is not checked even
                // when a chosen city key is also "".
                city.isChecked = (city.locationKey == cityOneCode || city.locationKey == cityTwoCode) && city.locationKey.isNotEmpty()
            }
        }
    }

    /**
     * 请求定位
     *
     * @param owner    lifecycleOwner
     * @param activity context
     */
    fun requestLocation(
        owner: LifecycleOwner,
        activity: FragmentActivity,
        locationSuccess: (Any?) -> Unit = {},
    ) {
        // The location attempt is first reported through LocationReportHelper, then a request is
        // made through the helper bound to this owner and activity.
        val locationServiceHelper = LocationServiceHelper.getInstance(owner, activity)
        LocationReportHelper.locatingMark(
            3,
            1,
            "location trigger"
        )
        // 这个类是轻量级的请求是否打开了定位。
        val resultLiveData = locationServiceHelper.requestLocation(3, true, true)
        // The observer is bound to owner, so it is dropped with that lifecycle even if no result
        // arrives.
        resultLiveData?.observe(owner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Null values are skipped without removing the observer; the first non-null
                    // value removes it, so the callback runs at most once per request.
                    if (value == null) return
                    // 获得定位后，移除监听
                    resultLiveData.removeObserver(this)
                    // 当结果发生变化时，会触发
                    // The LiveData carries LocationResult values, so the result itself is the
                    // signal that location ran.
                    if (value is LocationResult) {
                        DebugLog.d(TAG, "requestLocation isOpenLocation $value")
                        // setValue needs the main thread, which holds here because LiveData
                        // observers are called on it.
                        locationResult.value = value
                        locationSuccess(value)
                    }
                }
            })
    }

    // 更新城市信息
    suspend fun getCityWeather(
        owner: LifecycleOwner,
        activity: FragmentActivity,
        locationKey: String?,
        isDoubleCitySelect: Boolean = false,
    ) {
        // 如果有locationKey则为切换城市，否则为开启定位点击触发的定位请求
        if (locationKey == null) {
            // A null key means the user turned on location, so a fresh location is requested; the
            // callback only logs.
            viewModelScope.launch {
                requestLocation(owner, activity) {
                    DebugLog.d(TAG, "getCityWeather location success, isDoubleCitySelect:$isDoubleCitySelect")
                }
            }
        } else {
            // A non-null key is a city switch and goes through choseLocationKey; an empty key is
            // ignored there.
            choseLocationKey(locationKey, isDoubleCitySelect)
        }
    }

    /**
     * 搜索操作
     *
     * @param word  输入关键字
     * @param block 回调函数
     */
    fun searchKey(
        word: String,
        supportTourist: Boolean = true,
        block: (String, List<CityInfoLocal>) -> Unit,
    ) {
        // Nothing happens for an empty word or an empty locale. The search runs in viewModelScope,
        // so results after the ViewModel is cleared are not delivered.
        if (word.isNotEmpty() && getLocale().isNotEmpty()) {
            searchService.searchCity(10000, word, getLocale(), viewModelScope, supportTourist) {
                // Results replace the previous ones before block sees them, so isSearchResultEmpty
                // matches what the callback received.
                searchCityResult.clear()
                searchCityResult.addAll(it)
                block(word, it)
            }
        }
    }

    /**
     * 清空搜索结果集
     */
    fun clearSearchResult(): Boolean {
        // Returns true only when there was something to clear, so a caller can tell whether the
        // list changed.
        if (searchCityResult.isNullOrEmpty().not()) {
            searchCityResult.clear()
            return true
        }
        return false
    }

    /***
     * 移除本页面对liveData的观察
     */
    fun clearLiveData(owner: LifecycleOwner) {
        // Removes this owner's observers from all six LiveData fields; observers of other owners
        // stay attached.
        cityOneLocationKey.removeObservers(owner)
        cityTwoLocationKey.removeObservers(owner)
        
        locationKey.removeObservers(owner)
        locationResult.removeObservers(owner)
        attendCityList.removeObservers(owner)
        hotCityList.removeObservers(owner)
    }
}
