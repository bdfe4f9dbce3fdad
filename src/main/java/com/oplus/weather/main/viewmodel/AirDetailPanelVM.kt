/*
 * Builds the display state of the air quality panel from one WeatherWrapper: the overall AQI
 * number, its level text, color and description, six per-pollutant category models, and an
 * optional ad entry. All values are filled once from the init block. The level-derived properties
 * are lazy, so on first access they read the airIndex set there. The ad entry is hidden when its
 * link, title and icon match the triple saved under "show_air_ad_tag". Closing the entry saves the
 * current triple, so the same content stays hidden on later panels.
 */
package com.oplus.weather.main.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorInt
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.AdUtils
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.ad.model.IndexVO
import com.oplus.weather.databinding.PanelAirQualityBinding
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.main.model.AirDetailCategoryModel
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils

class AirDetailPanelVM(private val wrapper: WeatherWrapper?) : BaseViewModel() {
    var period: Int = 0
    /**
     * Set to aqi divided by MAX_AQI; for example, an aqi of 250 gives 0.5. Nothing clamps it, so
     * an aqi above 500 gives more than 1.
     */
    var indicatorBias: Float = 0F
    val pm25VM = AirDetailCategoryModel(R.string.mid_air_quality_pm25, R.string.string_air_quality_pm25)
    val no2VM = AirDetailCategoryModel(R.string.mid_air_quality_no2, R.string.string_air_quality_NO2)
    val o3VM = AirDetailCategoryModel(R.string.mid_air_quality_o3, R.string.string_air_quality_O3)
    val pm10VM= AirDetailCategoryModel(R.string.mid_air_quality_pm10, R.string.string_air_quality_pm10)
    val coVM = AirDetailCategoryModel(R.string.mid_air_quality_co, R.string.string_air_quality_CO,)
    val so2VM = AirDetailCategoryModel(R.string.mid_air_quality_so2, R.string.string_air_quality_SO2,)
    /**
     * Holds the localized text of the aqi. getAirLevelIndex parses it back, and text that fails to
     * parse counts as 0.
     */
    var airIndex: String = "0"
    var airLevel: String = "-"
    /**
     * Lazy, so it is computed on first read, after init has set airIndex. Later changes to
     * airIndex do not update it, and the same holds for airTextColor.
     */
    val airLevelDescription: String? by lazy {
        convertAirDescription()
    }
    @get:ColorInt
    val airTextColor: Int by lazy {
        convertAirTextColor()
    }

    /**
     * Empty when the wrapper or its locationKey is null.
     */
    val cityCode: String = wrapper?.locationKey.orEmpty()

    /**
     * Starts at 0, which equals View.VISIBLE. With a null wrapper, initAirAdData never runs and
     * this value stays.
     */
    var adVisibility: Int = 0
    var adImageVisibility = View.GONE
    var ad: AdVO.AD? = null
    private var adLink:String? = null
    var airAdTitle: String = ""
    var iconUrl: String = ""
    var indexVO: IndexVO? = null
    /**
     * Set by the owner of the panel view; onAdCloseClick hides the view only when this is
     * non-null.
     */
    var fragmentBinding: PanelAirQualityBinding? = null

    /**
     * Runs the whole data load once. With a null wrapper, every field keeps its default.
     */
    init {
        setWrapperData()
    }

    private fun setWrapperData(){
        wrapper?.let {
            // Takes the first life index only; an empty indexVOs list leaves indexVO null.
            indexVO = it.lifeIndexVOs?.indexVOs?.getOrNull(0)
            DebugLog.d("setWrapperData === $indexVO")
            setAqi(
                it.aqiPm25, it.aqiNO2, it.aqiO3, it.aqiPm10,
                it.aqiCO, it.aqiSO
            )
            airIndex = LocalUtils.convertNumberToLocal(it.aqi.toLong())
            // An aqi of 0 is shown as "-" instead of the level text from the wrapper.
            airLevel = if (0 == it.aqi) {
                "-"
            } else {
                it.aqiLevel
            }
            airAdTitle = indexVO?.name?:""

            period = it.period
            indicatorBias = it.aqi / MAX_AQI

            initAirAdData()
        }
    }

    @ColorInt
    private fun convertAirTextColor(): Int {
        // Maps each level index from getAirLevelIndex, 0 to 5, to its own color resource.
        return when (getAirLevelIndex()) {
            LEVEL_EXCELLENT ->
                appContext.resources.getColor(R.color.color_09CA8C, null)
            LEVEL_GOOD ->
                appContext.resources.getColor(R.color.color_FFCB1B, null)
            LEVEL_LIGHT ->
                appContext.resources.getColor(R.color.color_FF7310, null)
            LEVEL_MODERATE ->
                appContext.resources.getColor(R.color.color_EA3447, null)
            LEVEL_SEVERE ->
                appContext.resources.getColor(R.color.color_A61D2B, null)
            LEVEL_CRITICAL ->
                appContext.resources.getColor(R.color.color_6E2500, null)
            else->
                return appContext.resources.getColor(R.color.color_09CA8C, null)
        }
    }

    private fun convertAirDescription(): String? {
        // Languages other than Chinese or English get no description at all.
        if (!LanguageCodeUtils.isChineseOrEnglishLanguage()) {
            return null
        }

        val airDescs = appContext.resources.getStringArray(R.array.air_description)
        val airLevelIndex = getAirLevelIndex()
        // An index past the end of the air_description array gives null instead of failing.
        return if (airLevelIndex < airDescs.size) {
            airDescs[airLevelIndex]
        } else {
            null
        }
    }

    private fun getAirLevelIndex(): Int {
        // Stays 0 when airIndex is not a plain integer, so such input falls into the first level.
        var value = 0
        try {
            value = Integer.parseInt(airIndex)
        } catch (e: Exception) {}
        // Thresholds are inclusive upper bounds: 50 gives 0, 51 gives 1, and 175 gives 3.
        for (i in AQI_LEVELS_VALUE.indices) {
            if (value <= AQI_LEVELS_VALUE[i]) {
                return i
            }
        }
        // Any value above the last threshold, 300, gets index 5, LEVEL_CRITICAL.
        return AQI_LEVELS_VALUE.size
    }

    private fun initAirAdData() {
        adLink = indexVO?.adUrl
        val isSupport = indexVO?.haveAdData?:false

        // Night mode uses the second ad and day mode the first; with fewer than two entries,
        // the first ad serves night mode too.
        if (LocalUtils.isNightMode() && isSupport) {
            ad = indexVO?.adData?.ads?.let { it.getOrNull(1) ?: it.firstOrNull() }
        } else if (isSupport) {
            ad = indexVO?.adData?.ads?.get(0)
        }

        // A chosen ad supplies the title and the first material's icon URL. Without one, the title
        // falls back to the index name and iconUrl stays empty.
        ad?.run {
            airAdTitle = title
            if (mats.isNotEmpty()){
                iconUrl = mats[0].url
            }
        }?:let {
            airAdTitle = indexVO?.name?:""
        }
        // This triple identifies the ad content. onAdCloseClick saves the same format, so an exact
        // match means this content was closed before.
        val dataStr = "$adLink,$airAdTitle,$iconUrl"
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val spValue = SharedPreferenceManager.sharedPreferences
            .getString("show_air_ad_tag", "") as String
        DebugLog.d("initAirAdData === dataStr:$dataStr,spValue:$spValue")
        if (indexVO != null){
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val spValue = SharedPreferenceManager.sharedPreferences
                .getString("show_air_ad_tag", "") as String
            // On a match, both views are hidden. Otherwise the text-only group shows when there is
            // no ad, and the image view shows when there is one.
            if (dataStr != spValue) {
                if (ad == null){
                    adVisibility = View.VISIBLE
                    adImageVisibility = View.GONE
                }else{
                    adVisibility = View.GONE
                    adImageVisibility = View.VISIBLE
                }
            }else{
                adVisibility = View.GONE
                adImageVisibility = View.GONE
            }
        } else {
            adVisibility = View.GONE
            adImageVisibility = View.GONE
        }
    }

    /**
     * Hides only the no-image group through fragmentBinding and stores the current link, title and
     * icon triple. initAirAdData compares against it on the next load, so unchanged content stays
     * hidden. adVisibility itself is not changed here.
     */
    fun onAdCloseClick(view: View){
        fragmentBinding?.adNoImageGroup?.visibility = View.GONE
        val saveDataStr = "$adLink,$airAdTitle,$iconUrl"
        DebugLog.d("onAdCloseClick === saveDataStr:$saveDataStr")
        WeatherApplication.getAppContext().putValue("show_air_ad_tag", "$adLink,$airAdTitle,$iconUrl")
    }
    fun onAdViewClick(view: View) {
        DebugLog.d("onAdViewClick")
        if (LocalUtils.needShowV52WeatherAdEntry()) {
            indexVO?.let {
                val supportAD = it.haveAdData ?: false
                // Chooses the ad on its own, without reading the ad field, using the same
                // night/day rule as initAirAdData.
                val ad: AdVO.AD? = if (LocalUtils.isNightMode() && supportAD) {
                    it.adData?.ads?.let { ads -> ads.getOrNull(1) ?: ads.firstOrNull() }
                } else if (supportAD) {
                    it.adData?.ads?.get(0)
                } else {
                    null
                }
                // A chosen ad is reported as a click and then opened through AdUtils. Without one,
                // the index's own adUrl opens in the browser, and an empty adUrl does nothing.
                if (ad != null) {
                    DebugLog.d("onAdViewClick === ad is not null")
                    AdUtils.reportAirQualityClick(ad.tracks, ad, view)
                    AdUtils.startUrlWithoutReport(ad, view.context, "event_weather_ad_index_10")
                } else {
                    if (!TextUtils.isEmpty(it.adUrl)) {
                        DebugLog.d("onAdViewClick === adUrl is not empty: ${it.adUrl}")
                        LocalUtils.startBrowserForAd(
                            true,
                            view.context,
                            it.adUrl,
                            "event_weather_ad_air_quality",
                            false,
                            true
                        )
                    }
                }
            } ?: DebugLog.d("onAdViewClick === indexVo is null")
        } else {
            // When the V52 ad entry is off, the click only writes a log line.
            DebugLog.d("onAdViewClick === LocalUtils.needShowV52WeatherAdEntry() : {${LocalUtils.needShowV52WeatherAdEntry()}}")

        }
    }

    private fun setAqi(
        pm25: Int,
        no2 : Int,
        o3 : Int,
        pm10 : Int,
        co : Int,
        so2 : Int
    ) {
        // Each pollutant reading goes to its own category model; the wrapper's aqiSO feeds so2VM.
        pm25VM.setAqi(pm25)
        no2VM.setAqi(no2)
        o3VM.setAqi(o3)
        pm10VM.setAqi(pm10)
        coVM.setAqi(co)
        so2VM.setAqi(so2)
    }

    companion object {
        private const val MAX_AQI = 500f
        private const val LEVEL_EXCELLENT = 0
        private const val LEVEL_GOOD = 1
        private const val LEVEL_LIGHT = 2
        private const val LEVEL_MODERATE = 3
        private const val LEVEL_SEVERE = 4
        private const val LEVEL_CRITICAL = 5
        /**
         * Inclusive upper bounds for levels 0 to 4. The level index is the position of the first
         * bound not below the value.
         */
        private val AQI_LEVELS_VALUE = intArrayOf(
            50,
            100,
            150,
            200,
            300
        )
    }
}
