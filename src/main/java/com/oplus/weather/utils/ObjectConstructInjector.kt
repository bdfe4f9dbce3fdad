/*
 * Puts object creation, singleton lookups, permission and feature checks behind one stateless
 * object, so callers get instances and flags through a single indirection point instead of calling
 * constructors or static state directly. Most functions pass their arguments unchanged to a
 * constructor, a `getInstance`/`instance` accessor or a property. A few combine checks, such as
 * foreground location and ad support, and a few return fixed values. The object holds no fields,
 * so its calls have no required order.
 */
package com.oplus.weather.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.oplus.pantanal.seedling.intelligent.IntelligentData
import com.oplus.weather.WeatherApplication
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.isBackgroundLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.main.model.HourlyWeather
import com.oplus.weather.main.utils.TimeDivisionParserUtil
import com.oplus.weather.main.view.itemview.EmbedBindingItem
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem
import com.oplus.weather.opush.datasource.NotificationSwitchDataSource
import com.oplus.weather.opush.datasource.WeatherUnitDataSource
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.SeedlingCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyMultiCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingOne2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingTwo2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.data.WeatherBigCardDataPack
import com.oplus.weather.quickcard.data.WeatherDragonflyCardDataPack
import com.oplus.weather.quickcard.data.WeatherDragonflyMultiCardDataPack
import com.oplus.weather.quickcard.data.WeatherMiddleCardDataPack
import com.oplus.weather.quickcard.data.WeatherSeedlingOne2TwoCardDataPack
import com.oplus.weather.quickcard.data.WeatherSeedlingTwo2TwoCardDataPack
import com.oplus.weather.quickcard.data.WeatherSmallCardDataPack
import com.oplus.weather.seedlingcard.SeedlingCardCityStorageManager
import com.oplus.weather.seedlingcard.logic.WeatherDataSeedlingIntentLogic
import com.oplus.weather.seedlingcard.logic.fetcher.DestinationCityFetchProcess
import com.oplus.weather.seedlingcard.logic.fetcher.DestinationCityStateFetchProcess
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.datasource.IndexAdDataSource
import com.oplus.weather.service.network.datasource.RainFallDataSource
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.model.SpeechResultCursor
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.dao.HotCityDao
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject

object ObjectConstructInjector {
    @JvmStatic
    fun constructIntent(action: String? = null) =
        if (action != null) Intent(action) else Intent()

    /**
     * `ConstructorMockPoint` has SOURCE retention, so the marker is gone after compilation and has
     * no runtime effect. In this object only `constructHashMap` carries it.
     */
    @ConstructorMockPoint
    @JvmStatic
    fun <K, V> constructHashMap() = HashMap<K, V>()
    /**
     * No parameter constrains the type argument. It must be given explicitly or inferred from the
     * call site, e.g. `constructArrayList<String>()`.
     */
    @JvmStatic
    fun <L> constructArrayList() = ArrayList<L>()
    @JvmStatic
    fun constructFutureDayWeatherChildItem() = FutureDayWeatherChildItem()
    @JvmStatic
    fun constructHourlyWeatherChildItem() = HourlyChildWeatherItem()

    /**
     * Arguments are forwarded positionally in `HourlyWeather`'s order. The last two have defaults,
     * so callers may supply only the first four.
     */
    @JvmStatic
    fun constructHourlyWeather(
        forecastTime: Long,
        temperature: Float,
        weatherPhenomena: String,
        rainProbability: String,
        expiredTime: Int = 0,
        tempUnitInfo: String = ""
    ) = HourlyWeather(
        forecastTime,
        temperature,
        weatherPhenomena,
        rainProbability,
        expiredTime,
        tempUnitInfo,
    )
    @JvmStatic
    fun constructWeatherDragonflyCardBean() = WeatherDragonflyCardBean()
    /**
     * These privacy getters read `PrivacyStatement` on every call, so each result reflects its
     * current state rather than a value captured earlier.
     */
    @JvmStatic
    fun isSinglePrivacyAgreed(): Boolean = PrivacyStatement.isSinglePrivacyAgreed
    @JvmStatic
    fun isPrivacyAgreed(): Boolean = PrivacyStatement.isPrivacyAgreed
    @JvmStatic
    fun updatePrivacyAgree(agree: Boolean) = PrivacyStatement.setPrivacyAgree(agree)
    @JvmStatic
    fun isAgreedUserNeedKnow() = PrivacyStatement.isAgreedUserNeedKnow

    /**
     * `data` is passed by name, so it binds to `IntelligentData`'s `data` parameter whatever its
     * position. It defaults to null.
     */
    @JvmStatic
    fun constructIntelligentData(
        timestamp: Long,
        eventCode: Int,
        event: String,
        data: JSONObject? = null
    ) = IntelligentData(timestamp, eventCode, event, data = data)

    @JvmStatic
    fun constructAttendCityService() = AttendCityService()

    @JvmStatic
    fun constructLifeIndex() = LifeIndex()

    @JvmStatic
    fun constructAlertSummary() = AlertSummary()

    @JvmStatic
    fun constructHotspotCarousel() = HotspotCarousel()

    @JvmStatic
    fun constructHourlyForecastWeather() = HourlyForecastWeather()

    @JvmStatic
    fun constructDailyForecastWeather() = DailyForecastWeather()

    /**
     * This shares its name with the standard-library function, so the body fully qualifies the
     * call. An unqualified call here would resolve to this member itself and recurse forever.
     */
    @JvmStatic
    fun <T> mutableListOf() = kotlin.collections.mutableListOf<T>()

    /**
     * Each card data-pack factory wraps the given bean in its matching pack type. The parameter
     * types enforce that bean and pack kind agree.
     */
    @JvmStatic
    fun constructWeatherSmallCardDataPack(bean: WeatherSmallCardBean) = WeatherSmallCardDataPack(bean)

    @JvmStatic
    fun constructWeatherMiddleCardDataPack(bean: WeatherMiddleCardBean) = WeatherMiddleCardDataPack(bean)

    @JvmStatic
    fun constructWeatherBigCardDataPack(bean: WeatherBigCardBean) = WeatherBigCardDataPack(bean)

    @JvmStatic
    fun constructWeatherDragonflyCardDataPack(bean: WeatherDragonflyCardBean) = WeatherDragonflyCardDataPack(bean)

    @JvmStatic
    fun constructWeatherDragonflyMultiCardDataPack(bean: WeatherDragonflyMultiCardBean) = WeatherDragonflyMultiCardDataPack(bean)

    @JvmStatic
    fun constructWeatherSeedlingOne2TwoCardDataPack(bean: WeatherSeedlingOne2TwoCardBean)
        = WeatherSeedlingOne2TwoCardDataPack(bean)

    @JvmStatic
    fun constructWeatherSeedlingTwo2TwoCardDataPack(bean: WeatherSeedlingTwo2TwoCardBean)
        = WeatherSeedlingTwo2TwoCardDataPack(bean)

    @JvmStatic
    fun constructTimeDivisionParserUtil() = TimeDivisionParserUtil()

    /**
     * This one, `constructHotCityDao`, the card storage managers, `weatherDataRepository` and
     * `locationServiceHelper` go through `getInstance`/`instance` rather than a constructor.
     * Repeated calls may therefore return shared objects rather than fresh ones.
     */
    @JvmStatic
    fun constructWeatherDatabaseHelper() = WeatherDatabaseHelper.getInstance()

    @JvmStatic
    fun constructHotCityDao() = RoomDbHelper.instance.hotCityDao()

    @JvmStatic
    fun constructWeatherInfoService() = WeatherInfoService()

    @JvmStatic
    fun isBackgroundLocationGranted(context: Context) = context.isBackgroundLocationGranted()

    /**
     * Returns true if either check passes, stopping at the first true. If `isLocationGranted` is
     * false but `isAccessFineLocationGranted` is true, the result is true. Only when both are
     * false is it false.
     */
    @JvmStatic
    fun isForegroundLocationGranted(context: Context) = context.isLocationGranted() || context.isAccessFineLocationGranted()

    @JvmStatic
    fun isLocationGranted(context: Context) = context.isLocationGranted()

    @JvmStatic
    fun isAccessFineLocationGranted(context: Context) = context.isAccessFineLocationGranted()

    @JvmStatic
    fun isLocationEnable(context: Context) = AutoLocationService.isLocationEnable(context)

    @JvmStatic
    fun isLocationAvailable(context: Context) = AutoLocationService.isLocationAvailable(context)

    @JvmStatic
    fun networkLocationProviderIsGMS() = AutoLocationService.networkLocationProviderIsGMS()

    @JvmStatic
    fun constructCardCityStorageManager(context: Context) = CardCityStorageManager.getInstance(context)

    @JvmStatic
    fun constructSeedlingCardCityStorageManager(context: Context) = SeedlingCardCityStorageManager.getInstance(context)

    @JvmStatic
    fun constructCardCityBean() = CardCityBean()

    @JvmStatic
    fun constructSeedlingCardBean() = SeedlingCardBean()

    /**
     * The default argument builds a new empty mutable map on each call that omits `params`, so
     * such requests never share one default map.
     */
    @JvmStatic
    fun constructNetworkRequest(params: Map<String, Any> = mutableMapOf()): NetworkRequest = NetworkRequest(params)

    @JvmStatic
    fun constructBundle() = Bundle()

    /**
     * Every value is forwarded by name. Each one lands on its matching `NoticeChildItem` field
     * even if that constructor orders its parameters differently.
     */
    @JvmStatic
    fun constructNoticeChildItem(
        noticeType: String = "",
        title: String = "",
        icon: Drawable? = null,
        action: String = "",
        adUid: String? = null,
        forecastVideoDeepLink: String? = null,
        forecastVideoUrl: String? = null,
        env: Int = -1,
        period: Int = 0
    ): NoticeChildItem = NoticeChildItem(
        noticeType = noticeType,
        title = title,
        icon = icon,
        action = action,
        adUid = adUid,
        forecastVideoDeepLink = forecastVideoDeepLink,
        forecastVideoUrl = forecastVideoUrl,
        env = env,
        period = period
    )

    @JvmStatic
    fun constructEmbedBindingItem(period: Int) = EmbedBindingItem(period)

    @JvmStatic
    fun isExpVersion(): Boolean = AppFeature.isExpVersion

    @JvmStatic
    fun createWeatherDataSeedlingIntentLogic() = WeatherDataSeedlingIntentLogic()

    @JvmStatic
    fun createRainFallDataSource() = RainFallDataSource()

    @JvmStatic
    fun createDestinationCityFetchProcess() = DestinationCityFetchProcess()

    @JvmStatic
    @Throws(MalformedURLException::class)
    fun createURL(uri: String) = URL(uri)

    @JvmStatic
    fun weatherDataRepository() = WeatherDataRepository.getInstance()

    /**
     * Returns the receiver unchanged.
     */
    fun <T> T.noMoreAction(): T = this

    /**
     * Returns the `CardCityDataUpdateManager` object itself, not a new instance.
     */
    @JvmStatic
    fun cardCityDataUpdateManager() = CardCityDataUpdateManager

    /**
     * Passes both the lifecycle owner and the activity to `LocationServiceHelper.getInstance`.
     */
    @JvmStatic
    fun locationServiceHelper(lifecycle: LifecycleOwner, activity: ComponentActivity) = LocationServiceHelper.getInstance(lifecycle, activity)

    @JvmStatic
    fun createDestinationCityStateFetchProcess() = DestinationCityStateFetchProcess()

    @JvmStatic
    fun createIndexAdDataSource(scope: CoroutineScope) = IndexAdDataSource(scope)

    @JvmStatic
    fun createSpeechResultCursor() = SpeechResultCursor()

    /**
     * The default `MainScope()` creates a fresh scope, bound to the main dispatcher, on each call
     * that omits `scope`. Nothing in this object keeps a reference to cancel it.
     */
    @JvmStatic
    fun constructNotificationSwitchDataSource(scope: CoroutineScope = MainScope()) = NotificationSwitchDataSource(scope)

    fun constructBeyondDataSource(scope: CoroutineScope = MainScope()) = WeatherUnitDataSource(scope)

    @JvmStatic
    fun isPostNotificationGranted(context: Context) = context.isPostNotificationGranted()

    /**
     * True only when the build is not the exp version, not a tablet and not a fold device.
     * Evaluation stops at the first failing check. A non-exp phone gives true; any tablet gives
     * false.
     */
    @JvmStatic
    fun isSupportOplusAd(): Boolean = !isExpVersion()
               && !AppFeatureUtils.isTabletDevice()
               && !AppFeatureUtils.isFoldDevice()

    /**
     * Reads `Constants.isSyncToWeatherService` at call time instead of caching it.
     */
    @JvmStatic
    fun isSyncToWeatherService() : Boolean {
        return Constants.isSyncToWeatherService
    }

    /**
     * Returns `WeatherApplication.sRegion` as it stands when called, so later changes to that
     * field show through.
     */
    @JvmStatic
    fun getsRegion() : String {
        return WeatherApplication.sRegion
    }

    /**
     * This and the next two getters each return a fixed package-name string and compute nothing.
     */
    @JvmStatic
    fun getCosBrowserPackageName() : String {
        return "com.coloros.browser"
    }

    @JvmStatic
    fun getDefaultBrowserPackageName() : String {
        return "com.android.browser"
    }

    @JvmStatic
    fun getHeytapBrowserPackageName() : String {
        return "com.heytap.browser"
    }

    /**
     * Always returns true, with no condition consulted.
     */
    @JvmStatic
    fun isSecondaryPageEnable(): Boolean {
        return true
    }

    /**
     * Always returns true, with no condition consulted.
     */
    @JvmStatic
    fun pushAlertRain(): Boolean {
        return true
    }

    /**
     * Source-only marker for construct functions.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION)
    annotation class ConstructorMockPoint
}
