/*
 * Supplies the fixed, ordered lists of Item descriptions that UiConfig turns into binding items: a
 * phone list, a tablet portrait list, a tablet landscape list and a tablet side list. Each list is
 * a companion-object value built once and shared by every instance. The getters return those same
 * mutable lists rather than copies. Device checks from DisplayUtils and LocalUtils decide which
 * list a getter returns. onMeteorologicalChanged rewrites the meteorology entry inside the shared
 * lists, so the next build uses the user's chosen order.
 */
package com.oplus.weather.main.utils.uiconfig

import android.content.Context

import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Item
import com.oplus.weather.main.utils.Param
import com.oplus.weather.main.view.itemview.AirQualityItemCreator
import com.oplus.weather.main.view.itemview.CctvWeatherForecastItemCreator
import com.oplus.weather.main.view.itemview.Future15ItemCreator
import com.oplus.weather.main.view.itemview.FutureDayWeatherItemCreator
import com.oplus.weather.main.view.itemview.HotspotCarouselItemCreator
import com.oplus.weather.main.view.itemview.HourlyWeatherItemCreator
import com.oplus.weather.main.view.itemview.LifeAdItemCreator
import com.oplus.weather.main.view.itemview.LifeIndexItemCreator
import com.oplus.weather.main.view.itemview.LogoItemCreator
import com.oplus.weather.main.view.itemview.MeteorologyItemCreator
import com.oplus.weather.main.view.itemview.QuestionnaireItemCreator
import com.oplus.weather.main.view.itemview.SunViewItemCreator
import com.oplus.weather.main.view.itemview.TitleItemCreator
import com.oplus.weather.main.view.itemview.TodayWeatherItemCreator
import com.oplus.weather.main.view.itemview.TopSpaceCreator
import com.oplus.weather.main.view.itemview.TopTabletSpaceCreator
import com.oplus.weather.main.view.itemview.WeatherTagItemCreator
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils

class DefaultUiConfig : UiConfig() {
    /**
     * Returns the tablet portrait list both on tablets and whenever isUnfold is true, so an
     * unfolded phone gets the same list as a portrait tablet. Every other case gets the phone
     * list.
     */
    override fun getItemConfig(isUnfold: Boolean, extra: Boolean): MutableList<Item> {
        DebugLog.i(TAG, "isUnfold $isUnfold")
        if (DisplayUtils.isTablet() || isUnfold) {
            return tabletDefaultConfigItems
        }
        return defaultConfigItems
    }

    /**
     * Reads the stored "version" int and falls back to defaultVersion (10 unless given) when the
     * key is absent. The preferences are initialised first because getSharedPreferences is read
     * right after.
     */
    fun localConfigVersion(defaultVersion: Int = DEFAULT_CONFIG_VERSION): Int {
        val context: Context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.getSharedPreferences().getInt(
            "version",
            defaultVersion)
    }

    /**
     * Edits a shared companion list in place, so later getItemConfig calls on that list see the
     * new order. Every list the device can show is rewritten, and isTablet picks which ones.
     */
    override fun onMeteorologicalChanged(meteorologicalSetting: String) {
        // On a phone the tablet portrait list is rewritten as well, because getItemConfig(isUnfold
        // = true) hands that list to unfolded phones. On a tablet the phone list is left alone,
        // since neither getItemConfig returns it there. The side list has no meteorology entry to
        // rewrite.
        if (DisplayUtils.isTablet()) {
            replaceMeteorologicalParam(tabletDefaultConfigItems, meteorologicalSetting)
            replaceMeteorologicalParam(tabletHorizontalConfigItems, meteorologicalSetting)
        } else {
            replaceMeteorologicalParam(defaultConfigItems, meteorologicalSetting)
            replaceMeteorologicalParam(tabletDefaultConfigItems, meteorologicalSetting)
        }
    }

    /**
     * Changes only the first meteorology entry found and does nothing if the list has none. The
     * setting is a comma-separated list of names, and each name is paired with its position. For
     * example, "humidity,pressure" becomes [["humidity", 0], ["pressure", 1]], which gives one
     * creator call per pair in UiConfig.
     */
    fun replaceMeteorologicalParam(configItems: List<Item>, meteorologicalSetting: String) {
        val meteorologyItem = configItems.firstOrNull {
            it.type == MeteorologyItemCreator::class.java.name
        }
        if (meteorologyItem != null) {
            // Empty is handled on its own because "".split(",") yields a single empty name.
            // Instead the params are cleared, and UiConfig then calls the creator once with no
            // params.
            if (meteorologicalSetting.isEmpty()) {
                meteorologyItem.repeatParamValue = null
            } else {
                val list = meteorologicalSetting.split(",")
                meteorologyItem.repeatParamValue = list.mapIndexed { index, name ->
                    listOf<Param>(Param("String", name), Param("Int", index))
                }.toMutableList()
            }
        }
    }

    /**
     * Tablets get the landscape list only when the screen is horizontal and not split, so a split
     * tablet falls back to the portrait list. Phones always get the phone list, whatever the
     * orientation or split state.
     */
    override fun getItemConfig(): MutableList<Item> {
        val landscape = DisplayUtils.isHorizontalScreen()
        DebugLog.i(TAG, "isLandScape $landscape")
        val split = LocalUtils.isSplitScreen()
        DebugLog.i(TAG, "isSplit $split")
        val tablet = DisplayUtils.isTablet()
        DebugLog.i(TAG, "isTablet $tablet")
        DebugLog.i(TAG, "getItemConfig")
        return if (tablet) {
            if (landscape && !split) {
                DebugLog.i(TAG, "getItemConfig landscape")
                tabletHorizontalConfigItems
            } else {
                DebugLog.i(TAG, "getItemConfig !landscape")
                tabletDefaultConfigItems
            }
        } else {
            defaultConfigItems
        }
    }

    /**
     * Landscape tablet list, walked by UiConfig.createAndAppendTabletBingingItem.
     */
    override fun getTabletItemConfig(): MutableList<Item> {
        return tabletHorizontalConfigItems
    }

    /**
     * Holds the today and tag items that the landscape tablet list leaves out; it is walked by
     * createAndAppendTabletSideBingingItem.
     */
    override fun getTabletSideItemConfig(): MutableList<Item> {
        return tabletSideConfigItems
    }

    companion object {
        const val TAG = "DefaultUiConfig"
        /**
         * Fallback for localConfigVersion when no version is stored.
         */
        const val DEFAULT_CONFIG_VERSION = 10

        private const val FUTURE_DAY_COUNT = 7

        /**
         * Passed as the only param of the title Item placed just before the matching section.
         */
        private const val KEY_METEOROLOGY = "meteorology"
        private const val KEY_LIFE = "life"
        /**
         * The lazy sort arrays are declared above the lists because companion properties
         * initialise in declaration order, and the lists below read these arrays while being
         * built.
         */
        private val defaultLifeIndexSort by lazy {
            arrayOf("sport", "car_wash", "make_up", "sun_protection", "tourism", "dressing", "traffic", "cold")
        }
        private val defaultMeteorologySort by lazy {
            arrayOf(
                "temperature",
                "wind_force",
                "humidity",
                "ultraviolet_rays",
                "visibility",
                "pressure"
            )
        }

        /**
         * Builds a new Item on every call, so each list holds its own meteorology entry and
         * onMeteorologicalChanged must rewrite each list separately. The params pair each name
         * with its index, running from ["temperature", 0] to ["pressure", 5].
         */
        private fun getUserDefinedMeteorologyItem(): Item {
            return Item(
                MeteorologyItemCreator::class.java.name,
                defaultMeteorologySort.mapIndexed { index, meteorologyName ->
                    DebugLog.d(TAG, "meteorologyName = $meteorologyName , index = $index")
                    listOf(
                        Param("String", meteorologyName),
                        Param("Int", index)
                    )
                }.toMutableList()
            )
        }

        /**
         * Phone order. UiConfig creates binding items in list order, so moving an entry here moves
         * its binding items in the built list.
         */
        private val defaultConfigItems: MutableList<Item> =
            ArrayList<Item>().apply {
                add(Item(TopSpaceCreator::class.java.name))
                add(Item(TodayWeatherItemCreator::class.java.name))
                add(Item(WeatherTagItemCreator::class.java.name))
                add(Item(HourlyWeatherItemCreator::class.java.name))
                add(Item(HotspotCarouselItemCreator::class.java.name))
                add(Item(FutureDayWeatherItemCreator::class.java.name))
                add(Item(Future15ItemCreator::class.java.name))
                add(Item(AirQualityItemCreator::class.java.name))
                add(Item(QuestionnaireItemCreator::class.java.name))
                // One param list holding one string, so UiConfig calls the title creator once with
                // this key.
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_METEOROLOGY)))))
                add(getUserDefinedMeteorologyItem())
                add(Item(SunViewItemCreator::class.java.name))
                add(Item(CctvWeatherForecastItemCreator::class.java.name))
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_LIFE)))))
                // Eight single-string param lists, so this one entry can yield up to eight binding
                // items, in defaultLifeIndexSort order.
                add(Item(LifeIndexItemCreator::class.java.name, defaultLifeIndexSort.map {
                    listOf<Param>(Param("String", it))
                }.toMutableList()))
                add(Item(LifeAdItemCreator::class.java.name))
                add(Item(LogoItemCreator::class.java.name))
            }

        /**
         * Same entries as the phone list, with two moves: CctvWeatherForecastItemCreator comes
         * right after air quality, and the questionnaire follows the sun view.
         */
        private val tabletDefaultConfigItems: MutableList<Item> =
            ArrayList<Item>().apply {
                add(Item(TopSpaceCreator::class.java.name))
                add(Item(TodayWeatherItemCreator::class.java.name))
                add(Item(WeatherTagItemCreator::class.java.name))
                add(Item(HourlyWeatherItemCreator::class.java.name))
                add(Item(HotspotCarouselItemCreator::class.java.name))
                add(Item(FutureDayWeatherItemCreator::class.java.name))
                add(Item(Future15ItemCreator::class.java.name))
                add(Item(AirQualityItemCreator::class.java.name))
                add(Item(CctvWeatherForecastItemCreator::class.java.name))
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_METEOROLOGY)))))
                add(getUserDefinedMeteorologyItem())
                add(Item(SunViewItemCreator::class.java.name))
                add(Item(QuestionnaireItemCreator::class.java.name))
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_LIFE)))))
                add(Item(LifeIndexItemCreator::class.java.name, defaultLifeIndexSort.map {
                    listOf<Param>(Param("String", it))
                }.toMutableList()))
                add(Item(LifeAdItemCreator::class.java.name))
                add(Item(LogoItemCreator::class.java.name))
            }

        /**
         * Starts with TopTabletSpaceCreator and leaves out the today and tag items, which are held
         * in the side list instead.
         */
        private val tabletHorizontalConfigItems: MutableList<Item> =
            ArrayList<Item>().apply {
                add(Item(TopTabletSpaceCreator::class.java.name))
                add(Item(HourlyWeatherItemCreator::class.java.name))
                add(Item(HotspotCarouselItemCreator::class.java.name))
                add(Item(FutureDayWeatherItemCreator::class.java.name))
                add(Item(Future15ItemCreator::class.java.name))
                add(Item(AirQualityItemCreator::class.java.name))
                add(Item(CctvWeatherForecastItemCreator::class.java.name))
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_METEOROLOGY)))))
                add(getUserDefinedMeteorologyItem())
                add(Item(SunViewItemCreator::class.java.name))
                add(Item(QuestionnaireItemCreator::class.java.name))
                add(Item(TitleItemCreator::class.java.name, listOf(listOf<Param>(Param("String", KEY_LIFE)))))
                add(Item(LifeIndexItemCreator::class.java.name, defaultLifeIndexSort.map {
                    listOf<Param>(Param("String", it))
                }.toMutableList()))
                add(Item(LifeAdItemCreator::class.java.name))
                add(Item(LogoItemCreator::class.java.name))
            }

        /**
         * Only the two items that the landscape tablet list omits.
         */
        private val tabletSideConfigItems: MutableList<Item> =
            ArrayList<Item>().apply {
                add(Item(TodayWeatherItemCreator::class.java.name))
                add(Item(WeatherTagItemCreator::class.java.name))
            }
    }
}
