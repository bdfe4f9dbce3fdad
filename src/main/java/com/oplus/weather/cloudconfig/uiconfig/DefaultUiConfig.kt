/*
 * Builds the ordered lists of home-screen items, each an Item holding a creator class name and a
 * float groupPos, and picks one for the current device. Three lists live in the companion object
 * and are each built once, on first access, then shared by the whole process. getItemConfig
 * returns one of these shared instances directly. onMeteorologicalChanged edits the meteorology
 * Item inside them in place, so later reads see the new order without a rebuild. Feature flags and
 * the local ad and banner config are read only while a list is first built, so later changes to
 * them do not show in an already built list.
 */
package com.oplus.weather.cloudconfig.uiconfig

import android.content.Context

import androidx.annotation.CallSuper

import com.oplus.weather.WeatherApplication
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Item
import com.oplus.weather.main.utils.Param
import com.oplus.weather.main.view.itemview.ExpBannerAdItemCreator
import com.oplus.weather.main.view.itemview.MeteorologyItemCreator
import com.oplus.weather.main.view.itemview.OPPOFeedAdItemCreator
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.indexoperations.IndexOperationsItemCreator
import com.oplus.weather.main.view.itemview.AirQualityItemCreator
import com.oplus.weather.main.view.itemview.BarrierItemCreator
import com.oplus.weather.main.view.itemview.CctvWeatherForecastItemCreator
import com.oplus.weather.main.view.itemview.EmbedBindingItemCreator
import com.oplus.weather.main.view.itemview.FutureDayWeatherItemCreator
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItemCreator
import com.oplus.weather.main.view.itemview.HotspotCarouselItemCreator
import com.oplus.weather.main.view.itemview.HourlyWeatherItemCreator
import com.oplus.weather.main.view.itemview.LifeAdItemCreator
import com.oplus.weather.main.view.itemview.LifeGroupItemCreator
import com.oplus.weather.main.view.itemview.LogoItemCreator
import com.oplus.weather.main.view.itemview.MoonViewItemCreator
import com.oplus.weather.main.view.itemview.NoticeItemCreator
import com.oplus.weather.main.view.itemview.QuestionnaireItemCreator
import com.oplus.weather.main.view.itemview.StackEffectItemCreator
import com.oplus.weather.main.view.itemview.SunViewItemCreator
import com.oplus.weather.main.view.itemview.TodayWeatherItemCreator
import com.oplus.weather.main.view.itemview.TopSpaceCreator
import com.oplus.weather.main.view.itemview.WeatherTagItemCreator
import com.oplus.weather.plugin.feature.AppFeature

/**
 * 默认的UI配置
 */
open class DefaultUiConfig : UiConfig() {

    /**
     * Reads the int stored under "version" in the app's shared preferences. Returns
     * defaultVersion, which is 10 unless a caller passes another value, when that key has never
     * been written.
     */
    fun localConfigVersion(defaultVersion: Int = DEFAULT_CONFIG_VERSION): Int {
        val context = WeatherApplication.getAppContext()
        // Runs before the read so the preferences are set up even when this is the first use of
        // SharedPreferenceManager.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.getSharedPreferences()
            .getInt("version", defaultVersion)
    }

    /**
     * 根据不同的设备以及是否15天屏获取不同的UI配置
     */
    override fun getItemConfig(context: Context?, ww: WeatherWrapper?): List<Item> {
        // Tablet UI with a non-null ww that passes isAllow15DayExpand gets the 15-day tablet list.
        // Tablet UI with a null ww, or one that fails the check, gets tabletConfigItems. Every
        // other device gets defaultConfigItems. The shared list is returned, not a copy.
        return when {
            DisplayUtils.useTabletUI(context) -> {
                if (ww != null && UIConfigManager.isAllow15DayExpand(ww)) {
                    DebugLog.d(TAG, "getItemConfig, tabletConfigItemsSupport15Day")
                    tabletConfigItemsSupport15Day
                } else {
                    DebugLog.d(TAG, "getItemConfig, tabletConfigItems")
                    tabletConfigItems
                }
            }
            else -> {
                DebugLog.d(TAG, "getItemConfig, defaultConfigItems")
                defaultConfigItems
            }
        }
    }

    /**
     * 气象ID变化后，仅替换当前设备配置中的气象就行
     */
    @CallSuper
    override fun onMeteorologicalChanged(meteorologicalSetting: String) {
        // Only the lists for the current device class are edited. The edit mutates the shared lazily
        // built Item in place, so later getItemConfig calls return the new params.
        // On tablets, tabletConfigItemsSupport15Day is edited as well.
        if (DisplayUtils.useTabletUI()) {
            replaceMeteorologicalParam(tabletConfigItems, meteorologicalSetting)
            replaceMeteorologicalParam(tabletConfigItemsSupport15Day, meteorologicalSetting)
        } else {
            replaceMeteorologicalParam(defaultConfigItems, meteorologicalSetting)
        }
    }

    /**
     * Only the first Item whose type is the meteorology creator is changed, and a list without one
     * is left as it is. An empty setting clears repeatParamValue to null. Any other setting is
     * split on commas, and each part becomes a pair of a String param for the name and an Int
     * param for its position. For example, "temperature,humidity" gives [[temperature, 0],
     * [humidity, 1]]. Parts are not trimmed, and empty parts are kept, so "a,,b" gives an empty
     * name at index 1.
     */
    fun replaceMeteorologicalParam(
        configItems: List<Item>,
        meteorologicalSetting: String
    ) {
        configItems.find { it.type == MeteorologyItemCreator::class.qualifiedName }
            ?.also { item ->
                if (meteorologicalSetting.isEmpty()) {
                    // 如果是空，则走默认配置的气象
                    item.repeatParamValue = null
                } else {
                    item.repeatParamValue = meteorologicalSetting
                        .split(",").mapIndexed { index, name ->
                             mutableListOf(
                                 Param("String", name),
                                 Param("Int", index)
                             )
                        }.toMutableList()
                }
            }
    }

    companion object {
        /**
         * Fallback returned by localConfigVersion when no stored version exists.
         */
        const val DEFAULT_CONFIG_VERSION = 10
        const val TAG = "DefaultUiConfig"

        /**
         * The array order sets the starting index of each meteorology entry; for example,
         * "temperature" gets index 1 and "visibility" gets index 5.
         */
        private val defaultMeteorologySort: Array<String> by lazy {
            arrayOf(
                "ultraviolet_rays",
                "temperature",
                "humidity",
                "wind_force",
                "pressure",
                "visibility"
            )
        }

        /**
         * 默认的UI配置
         */
        private val defaultConfigItems: List<Item> by lazy {
            // Built once on first access. The isRealme, isExpVersion and ad checks inside take
            // effect only at that moment.
            mutableListOf<Item>().apply {
                add(Item(type = TopSpaceCreator::class.qualifiedName, groupPos = 0.0f))

                add(Item(type = GuideOpenLocationRelatedPermissionItemCreator::class.qualifiedName, groupPos = 0.0f))

                add(Item(type = TodayWeatherItemCreator::class.qualifiedName, groupPos = 0.0f))

                add(Item(type = WeatherTagItemCreator::class.qualifiedName, groupPos = 0.0f))

                // On Realme devices StackEffect joins group 0, followed by an ad slot, and Notice
                // stays in group 1. On all other devices Notice and then StackEffect both go in
                // group 1.
                if (AppFeatureUtils.isRealme()) {
                    add(Item(type = StackEffectItemCreator::class.qualifiedName, groupPos = 0.0f))

                    // With Oplus ads supported, a call with pos 0 adds nothing. Without Oplus ads,
                    // it may add the exp banner at 0.5, which sorts after every group-0 item.
                    addOPPOFeedAdItem(0.0f)

                    add(Item(type = NoticeItemCreator::class.qualifiedName, groupPos = 1.0f))
                } else {
                    add(Item(type = NoticeItemCreator::class.qualifiedName, groupPos = 1.0f))

                    add(Item(type = StackEffectItemCreator::class.qualifiedName, groupPos = 1.0f))
                }

                add(Item(type = IndexOperationsItemCreator::class.qualifiedName, groupPos = 1.0f))

                // 气象组2
                add(Item(type = HourlyWeatherItemCreator::class.qualifiedName, groupPos = 2.0f))

                add(Item(type = HotspotCarouselItemCreator::class.qualifiedName, groupPos = 3.0f))

                // 气象组4
                add(Item(type = FutureDayWeatherItemCreator::class.qualifiedName, groupPos = 4.0f))

                // 气象组5
                add(Item(type = AirQualityItemCreator::class.qualifiedName, groupPos = 5.0f))

                // 气象组6
                add(Item(type = QuestionnaireItemCreator::class.qualifiedName, groupPos = 6.0f))

                // 气象组7
                add(getUserDefinedMeteorologyItem())
                add(Item(type = SunViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                // The moon view is added only when isExpVersion is true, and it follows the sun
                // view inside group 7.
                if (AppFeature.isExpVersion) {
                    add(Item(type = MoonViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                }

                // 气象组8
                add(Item(type = CctvWeatherForecastItemCreator::class.qualifiedName, groupPos = 8.0f))

                // Without Oplus ads, this call may add the exp banner at 8.5. With Oplus ads, 8.0
                // is ignored and the slot comes from the banner config instead; for example, a
                // configured position of 3 gives 3.5, which falls between groups 3 and 4.
                addOPPOFeedAdItem(8.0f)

                // 普通组10
                add(Item(type = LifeGroupItemCreator::class.qualifiedName, groupPos = 9.0f))
                // LifeAd at 10.0 sorts after LifeGroup at 9.0. Logo at 30.0 is always last.
                add(Item(type = LifeAdItemCreator::class.qualifiedName, groupPos = 10.0f))


                // LOGO
                add(Item(type = LogoItemCreator::class.qualifiedName, groupPos = 30.0f))

                // sortBy is stable, so items that share a groupPos keep the order they were added
                // in. For example, the meteorology item, SunView and MoonView all sit at 7.0 and
                // stay in that order. Any item at x.5 lands after every item at x.
                if (size > 1) {
                    sortBy { it.groupPos }
                }
            }
        }

        /**
         * 平板默认的UI配置
         */
        private val tabletConfigItems: List<Item> by lazy {
            // Unlike the phone list, this list is never sorted, so the order on screen is the
            // insertion order and groupPos does not reorder anything here. Items added without
            // groupPos take Item's default value. No ad items are added to tablet lists.
            mutableListOf<Item>().apply {
                add(Item(type = TopSpaceCreator::class.qualifiedName))

                add(Item(type = GuideOpenLocationRelatedPermissionItemCreator::class.qualifiedName, groupPos = 0.0f))

                add(
                    Item(
                        type = TodayWeatherItemCreator::class.qualifiedName))

                add(Item(type = WeatherTagItemCreator::class.qualifiedName))

                add(Item(type = NoticeItemCreator::class.qualifiedName, groupPos = 1.0f))

                add(Item(type = StackEffectItemCreator::class.qualifiedName))

                // 气象组2
                add(Item(type = HourlyWeatherItemCreator::class.qualifiedName, groupPos = 1.0f))
                add(Item(type = FutureDayWeatherItemCreator::class.qualifiedName, groupPos = 2.0f))
                add(Item(type = EmbedBindingItemCreator::class.qualifiedName, groupPos = 2.0f))
                add(Item(type = AirQualityItemCreator::class.qualifiedName, groupPos = 3.0f))
                add(Item(type = HotspotCarouselItemCreator::class.qualifiedName, groupPos = 4.0f))

                // 气象组7
                add(getUserDefinedMeteorologyItem())
                add(Item(type = CctvWeatherForecastItemCreator::class.qualifiedName, groupPos = 7.0f))

                add(
                    Item(
                        type = QuestionnaireItemCreator::class.qualifiedName,
                        groupPos = 7.0f))

                add(Item(type = SunViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                if (AppFeature.isExpVersion) {
                    add(Item(type = MoonViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                }


                // 屏障组9
                add(Item(type = BarrierItemCreator::class.qualifiedName, groupPos = 9.0f))

                // 普通组10
                add(Item(type = LifeGroupItemCreator::class.qualifiedName, groupPos = 9.0f))
                add(Item(type = LifeAdItemCreator::class.qualifiedName, groupPos = 10.0f))

                // LOGO
                add(Item(type = LogoItemCreator::class.qualifiedName, groupPos = 30.0f))
            }
        }

        /**
         * Same content as tabletConfigItems, except that LifeGroup is placed before Barrier rather
         * than after it. It is also unsorted, and it gets its own meteorology Item, so
         * onMeteorologicalChanged has to edit it separately.
         */
        private val tabletConfigItemsSupport15Day: List<Item> by lazy {
            mutableListOf<Item>().apply {
                add(Item(type = TopSpaceCreator::class.qualifiedName))

                add(Item(type = GuideOpenLocationRelatedPermissionItemCreator::class.qualifiedName, groupPos = 0.0f))

                add(
                    Item(
                        type = TodayWeatherItemCreator::class.qualifiedName))

                add(Item(type = WeatherTagItemCreator::class.qualifiedName))

                add(Item(type = NoticeItemCreator::class.qualifiedName, groupPos = 1.0f))

                add(Item(type = StackEffectItemCreator::class.qualifiedName))

                // 气象组2
                add(Item(type = HourlyWeatherItemCreator::class.qualifiedName, groupPos = 1.0f))
                add(Item(type = FutureDayWeatherItemCreator::class.qualifiedName, groupPos = 2.0f))
                add(Item(type = EmbedBindingItemCreator::class.qualifiedName, groupPos = 2.0f))
                add(Item(type = AirQualityItemCreator::class.qualifiedName, groupPos = 3.0f))
                add(Item(type = HotspotCarouselItemCreator::class.qualifiedName, groupPos = 4.0f))

                // 气象组7
                add(getUserDefinedMeteorologyItem())
                add(Item(type = CctvWeatherForecastItemCreator::class.qualifiedName, groupPos = 7.0f))

                add(
                    Item(
                        type = QuestionnaireItemCreator::class.qualifiedName,
                        groupPos = 7.0f))

                add(Item(type = SunViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                if (AppFeature.isExpVersion) {
                    add(Item(type = MoonViewItemCreator::class.qualifiedName, groupPos = 7.0f))
                }

                add(Item(type = LifeGroupItemCreator::class.qualifiedName, groupPos = 9.0f))
                // 屏障组9
                add(Item(type = BarrierItemCreator::class.qualifiedName, groupPos = 9.0f))

                // 普通组10
                add(Item(type = LifeAdItemCreator::class.qualifiedName, groupPos = 10.0f))

                // LOGO
                add(Item(type = LogoItemCreator::class.qualifiedName, groupPos = 30.0f))
            }
        }

        /**
         * Without Oplus ad support, the exp banner is added at pos + 0.5 only when the device
         * supports banners, and the function returns either way. With Oplus ad support, pos 0 adds
         * nothing. Any other pos sets up the notice carousel and then places the feed ad from the
         * first banner entry's position; pos itself is not used in that path.
         */
        private fun MutableList<Item>.addOPPOFeedAdItem(pos: Float) {
            if (!AppFeatureUtils.isSupportOplusAd) {
                if (BannerAdApiUtils.supportShowAdForDevice()) {
                    add(
                        Item(
                            type = ExpBannerAdItemCreator::class.qualifiedName,
                            groupPos = pos + 0.5f))
                    DebugLog.d(TAG, "add ExpBannerAdItem at position:${pos + 0.5f}.")
                    return
                } else {
                    DebugLog.d(TAG, "device do not support banner.")
                }
                return
            }
            // Reached from the default list's Realme branch, which passes 0.0f.
            if (pos == 0.0f) {
                DebugLog.d(TAG, "first ad only show at ExpVersion")
                return
            }

            // 初始化广告轮播
            UIConfigManager.getLocalScrollbarConfig()?.scrollbarInfo?.also { scrollbarInfo ->
                NoticeDataUtils.init(scrollbarInfo)
            }

            // The notice carousel is set up whenever a scrollbar config exists, whatever happens
            // with the banner config. Only the first banner entry is checked.
            UIConfigManager.getLocalBannerConfig()?.bannerInfos?.also { bannerDetailInfo ->
                if (bannerDetailInfo.isNotEmpty()) {
                    val bannerAdvertisePosition = bannerDetailInfo[0].bannerAdvertisePosition
                    // The valid range is 1 to 10 inclusive. A value of 0, a negative value or 11
                    // is logged and no ad is added.
                    if (bannerAdvertisePosition > 0 && bannerAdvertisePosition <= 10) {
                        // The new-banner-config flag is consumed here, on the first valid
                        // placement only. It is cleared in memory and in preferences, and then
                        // reported with type "2". Because this runs during a lazy build, this path
                        // does it at most once per process.
                        if (Constants.hasNewConfig_Banner) {
                            Constants.hasNewConfig_Banner = false
                            val appCtx = WeatherApplication.getAppContext()
                            appCtx.putValue(
                                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_BANNER,
                                false)
                            StatisticsUtils.reportADConfigSuc(
                                appCtx,
                                "2",
                                null)
                        }
                        DebugLog.d(TAG, "add OppoFeedAdItem at position:$bannerAdvertisePosition")
                        add(
                            Item(
                                type = OPPOFeedAdItemCreator::class.qualifiedName,
                                groupPos = bannerAdvertisePosition + 0.5f))
                    } else {
                        DebugLog.d(TAG, "ignore add OppoFeedAdItem by invalid position:$bannerAdvertisePosition")
                    }
                } else {
                    DebugLog.d(TAG, "ignore add OppoFeedAdItem by null or empty banner config.")
                }
            } ?: run {
                DebugLog.d(TAG, "ignore add OppoFeedAdItem by null or empty banner config.")
            }
        }

        /**
         * Each call makes a new Item with its own param lists. Each of the three lists therefore
         * owns a separate meteorology Item, so editing one list does not change the others. The
         * six defaults get indices 0 to 5 in the order of defaultMeteorologySort.
         */
        private fun getUserDefinedMeteorologyItem(): Item {
            val repeatParamValue = defaultMeteorologySort.mapIndexed { index, meteorologyName ->
                DebugLog.d(TAG, "meteorologyName = $meteorologyName , index = $index")
                arrayListOf(
                    Param("String", meteorologyName),
                    Param("Int", index))
            }.toMutableList<MutableList<Param>>()
            // groupPos 7.0 places it in group 7. In the sorted phone list it keeps its place ahead
            // of SunView, because it is added first.
            return Item(
                type = MeteorologyItemCreator::class.qualifiedName,
                repeatParamValue = repeatParamValue,
                groupPos = 7.0f)
        }

    }
}
