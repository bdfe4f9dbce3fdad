/*
 * Holds the weather data for one seedling card and turns it into a page id and a JSON payload for
 * one of four layouts, chosen by the numeric cardSizeType. bindBusinessDataByWeather fills the
 * fields through the parent class and the optional bind, then picks the layout from policyName and
 * the warning and rain flags. businessDataPack picks the layout again for dynamic card types and
 * hands the bean to the pack class for that layout. Equality and hashing compare a space-joined
 * string of many fields, and reading and writing the UI cache go through one lazily created
 * handler.
 */
package com.oplus.weather.seedlingcard.bean

import com.oplus.weather.seedlingcard.bind.ISeedlingCardBusinessDataBind
import com.oplus.weather.seedlingcard.pack.SeedlingBeforeSleepDestinationCardPack
import com.oplus.weather.seedlingcard.pack.SeedlingNormalCardPack
import com.oplus.weather.seedlingcard.pack.SeedlingWaringRainCardPack
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

open class WeatherSeedlingBean(
    var hasWarn: Boolean = false,
    var warnDesc: String = "",
    var lifeAdvice: String = "",
    var hasRainfall: Boolean = false,
    var hasRainfallDes: String = "",
    var date: String = "",
    var weatherTypeBgValue: String = "cloudy_bg_container",
    var weatherTypeWarnBg: String = SeedlingCardBgIconUtils.getWarnTagBackground(-1),
    var tomorrow: Boolean = false,
    var contentBackgroundClass: String = "content_info_bg",
    var superWideLanguage: Boolean = false,
    var weatherDesTempSize: String = "weather_des_size_max",
    var weatherTypeBgResValue: String = "cloudy_bg_container",
    var hasTypeBgRes: Boolean = false,
    var destination: Boolean = false,
    var isRtl: Boolean = false,
    var hasCover: Boolean = false,
    var coverBgClass: String = "",
    var weatherWarnTxtSize: String = "warn_des_size"
) : BaseSeedlingCardBean(), ICardUiDataCacheOwner<WeatherSeedlingBean> {
    /**
     * Fills the business fields during binding; when it is null at bind time, displayCode becomes
     * 1 and businessDataPack then returns null.
     */
    var bind: ISeedlingCardBusinessDataBind<WeatherSeedlingBean>? = null

    init {
        // 105: normal card, 106: warning or rain, 107: before sleep, 108: destination
        cardSizeType = 105
    }

    /**
     * Read only by parseCardType; the empty default matches no named policy, so the layout falls
     * back to 105 or 106 depending on hasWarn and hasRainfall.
     */
    var policyName = ""
    /**
     * Built on the first getCacheHandler call, and the same instance serves both parseUiDataCache
     * and createUiDataCache.
     */
    private val uiDataCacheHandler by lazy { WeatherCardUiDataCacheHandler() }

    override fun getNullPageId(): String {
        DebugLog.d(TAG, "getNullPageId pageId $NULL_DATA_PAGE")
        return NULL_DATA_PAGE
    }

    override fun getPageId(): String {
        // Types 107 and 108 share the destination page; any value outside 105 to 108 uses the
        // parent's page id.
        val pageId = when (cardSizeType) {
            105 -> WEATHER_INFO_PAGE
            106 -> WARNING_OR_RAIN_PAGE
            107 -> FORECAST_OR_DESTINATION_PAGE
            108 -> FORECAST_OR_DESTINATION_PAGE
            else -> super.getPageId()
        }
        DebugLog.d(TAG, "getPageId cardSizeType $cardSizeType pageId $pageId")
        return pageId
    }

    override fun businessDataPack(): JSONObject? {
        // A displayCode of 1 is what bindBusinessDataByWeather sets when no bind exists, so
        // packing stops before the card type is worked out.
        if (displayCode == 1) {
            DebugLog.d(TAG, "businessDataPack displayCode is null_data_code,return null.")
            return null
        }
        // parseCardType always leaves cardSizeType between 105 and 108, so the else branch below
        // is reached only for non-dynamic types outside that range.
        if (WeatherSeedlingCardUtils.isDynamicCardType(cardSizeType)) {
            parseCardType(policyName)
        }
        DebugLog.d(TAG, "businessDataPack cardSizeType $cardSizeType")
        return when (cardSizeType) {
            105 -> SeedlingNormalCardPack().onPack(this)
            106 -> SeedlingWaringRainCardPack().onPack(this)
            107 -> SeedlingBeforeSleepDestinationCardPack().onPack(this)
            108 -> SeedlingBeforeSleepDestinationCardPack().onPack(this)
            else -> super.businessDataPack()
        }
    }

    /**
     * Overwrites any earlier cardSizeType; for example, an unmatched policyName with hasWarn false
     * and hasRainfall true gives 106, and both destination policies give 108.
     */
    private fun parseCardType(policyName: String) {
        when (policyName) {
            "CHECK_BEFORE_SLEEP" -> {
                cardSizeType = 107
            }

            "72-48FOR_DESTINATION" -> {
                cardSizeType = 108
            }

            "24-0FOR_DESTINATION" -> {
                cardSizeType = 108
            }

            else -> {
                cardSizeType = if (hasWarn || hasRainfall) {
                    106
                } else {
                    105
                }
            }
        }
    }

    /**
     * tomorrow, destination, isRtl, hasCover, policyName and the style fields are not in this
     * string, so beans that differ only in them hash alike.
     */
    override fun hashCode(): Int {
        val value = "$hasWarn ${warnDesc} ${lifeAdvice} $hasRainfall ${hasRainfallDes} ${date} ${weatherTypeBgValue} " +
                "$cityWeatherTemp ${cityWeatherTempUnit} $cityWeatherType $cityWeatherTypeCode ${cityWeatherMaxMinTemp}" +
                cityId + " $timeZone $period $isLocationCity $isResidentCity $backgroundStartColor " +
                "$backgroundEndColor" + hasCityInfo + " $isNightMode $displayCode $defaultDensityDpi " +
                "$hasBackgroundLocation $needShowRefreshItem" + weatherTypeWarnBg
        DebugLog.ds(TAG, "vale $value hashCode = ${value.hashCode()}")
        return value.hashCode()
    }

    override fun getCacheHandler(): ICardUiDataCacheHandler<WeatherSeedlingBean> {
        return uiDataCacheHandler
    }

    /**
     * Rejects other types, then beans whose field strings hash differently, and only then defers
     * to the parent's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WeatherSeedlingBean) {
            return false
        }
        // Both sides rebuild their field string on every call, because hashCode is not cached.
        if (other.hashCode() != hashCode()) {
            return false
        }
        return super.equals(other)
    }

    override fun toString(): String {
        return "$hasWarn $warnDesc $lifeAdvice $hasRainfall $hasRainfallDes $date ${weatherTypeBgValue} " +
                "$cityWeatherTemp ${cityWeatherTempUnit} $cityWeatherType ${cityWeatherTypeCode} " +
                "${cityWeatherMaxMinTemp}${cityId} ${timeZone} ${period} ${isLocationCity} ${isResidentCity} " +
                "${backgroundStartColor} ${backgroundEndColor}${hasCityInfo} ${isNightMode} ${displayCode} " +
                "${defaultDensityDpi} ${hasBackgroundLocation} ${needShowRefreshItem}${weatherTypeWarnBg}"
    }

    override fun parseUiDataCache(cache: String) {
        getCacheHandler().parseUiDataCache(this, cache)
    }

    override fun createUiDataCache(): String {
        return getCacheHandler().createUiDataCache(this)
    }

    override suspend fun bindBusinessDataByWeather(
        weather: AttendFullWeather,
        seedlingServiceId: String?,
        upkVersion: Long
    ) {
        // The parent fills its fields first; parseCardType runs after onBind, so it uses any
        // policyName, hasWarn or hasRainfall values the bind wrote.
        super.bindBusinessDataByWeather(weather, seedlingServiceId, upkVersion)
        DebugLog.d(TAG, "bindBusinessDataByWeather")
        // Copies the mutable property into a local so that the null check smart-casts it.
        val bind = bind
        if (bind == null) {
            displayCode = 1
            DebugLog.d(TAG, "bindBusinessDataByWeather bind is null,reset display code is null.")
        } else {
            bind.onBind(weather, this, upkVersion)
        }
        // Runs even when bind is null, so cardSizeType is still updated from the current flags.
        parseCardType(policyName)
        DebugLog.d(TAG, "final cardSizeType: $cardSizeType")
    }

    /**
     * Always true, so the parse and create cache methods above are the ones callers reach.
     */
    override fun isSupportUiDataCache(): Boolean {
        return true
    }

    /**
     * Page paths that getPageId and getNullPageId return; the null-data page is the index path.
     */
    companion object {
        private const val TAG = "WeatherSeedlingBean"
        private const val WEATHER_INFO_PAGE = "pages/weather_info"
        private const val WARNING_OR_RAIN_PAGE = "pages/warning"
        private const val FORECAST_OR_DESTINATION_PAGE = "pages/destination_weather"
        private const val NULL_DATA_PAGE = "pages/index"
    }
}

private val DEFAULT_INDEX_PAGE_ID: String = "pages/index"
private val DEFAULT_NULL_PAGE_ID: String = "pages/null_data"
