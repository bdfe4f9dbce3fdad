/*
 * Chooses the background color for weather cards from the current weather and time of day. The
 * weather's screen type is reduced to a color type, and evening or morning cases for some types
 * get their own flag values. That color type is looked up in a fixed color table. When no table
 * entry exists, or when the theme video flag is set, the caller's color resource is used instead.
 * The three theme flags are shared state: changing any of them posts "page_card_bg_change" on the
 * event bus. The ColorStateList path caches its result per color type until clearColorCache is
 * called, while the plain Int path recomputes on every call.
 */
package com.oplus.weather.widget

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.WeatherTypeUtils

object DynamicCardBackgroundColorR {
    private const val TAG: String = "DynamicCardBackgroundColor"
    /**
     * Flag values are single bits shifted from MASK: SUN_DAY_EVENING is 256, CLOUDY_EVENING is
     * 1024 and CLOUDY_MORNING is 2048. All of them lie above every plain screen-type key in
     * weatherColorMapping (the largest is 25), so they never collide with those keys in the table
     * or the cache.
     */
    private const val MASK: Int = 1

    @VisibleForTesting
    const val SUN_DAY_EVENING: Int = MASK shl 8
    const val CLOUDY_MORNING: Int = MASK shl 11
    @VisibleForTesting
    const val CLOUDY_EVENING: Int = MASK shl 10
    @VisibleForTesting
    const val ORIGIN_MASK: Int = MASK shl 3


    /**
     * Each theme flag setter refreshes only on a real change. Assigning the same value twice posts
     * no event.
     */
    var themeMp4Active: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }
    var themePicActive: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }
    var themeSupport: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }

    /**
     * Keyed by color type from getColorType. Entries are never replaced and stay until
     * clearColorCache empties the map.
     */
    private val defaultBgColorStateListCache: MutableMap<Int, ColorStateList> = LinkedHashMap<Int, ColorStateList>()
    fun refreshMainCardView() {
        DebugLog.d(TAG, "refreshMainCardView themeSupport $themeSupport themeMp4Active $themeMp4Active themePicActive $themePicActive")
        // Cards that listen for this event are expected to query the colors again.
        LiteEventBus.instance.send("page_card_bg_change")
    }

    @JvmStatic
    fun getDynamicBgColorStateList(colorOptions: IDynamicColorOptions, @ColorRes defaultColorRes: Int): ColorStateList {
        // While a theme video is active, both the cache and the table are bypassed and the
        // resource is returned on every call.
        if (!showCardBg()) {
            return WeatherApplication.getAppContext().resources.getColorStateList(defaultColorRes, null)
        }
        val colorType = getColorType(colorOptions)
        // The key is the color type, not defaultColorRes. So whatever the first call stored for a
        // type, including a fallback resource, is returned to later callers with that type.
        return defaultBgColorStateListCache[colorType] ?: kotlin.run {
            val dynamicBgColor = CardDynamicBgColor
                .getDynamicBackgroundColor(colorOptions).color
            // -1 is what getMappingColor returns when the type has no table entry.
            val colorStateList = if (dynamicBgColor != -1) {
                ColorStateList.valueOf(dynamicBgColor)
            } else WeatherApplication.getAppContext().resources.getColorStateList(defaultColorRes, null)
            defaultBgColorStateListCache[colorType] = colorStateList
            colorStateList
        }
    }

    @JvmStatic
    fun clearColorCache() {
        defaultBgColorStateListCache.clear()
    }

    @JvmStatic
    fun getDynamicBgColor(colorOptions: IDynamicColorOptions, @ColorRes defaultColorRes: Int): Int {
        if (!showCardBg()) {
            return WeatherApplication.getAppContext().resources.getColor(defaultColorRes, null)
        }
        // Same choice as the ColorStateList path, but nothing is cached, so table changes or new
        // options take effect immediately.
        val dynamicBgColor = CardDynamicBgColor.getDynamicBackgroundColor(colorOptions).color
        return if (dynamicBgColor != -1) dynamicBgColor else WeatherApplication.getAppContext().resources.getColor(defaultColorRes, null)
    }

    /**
     * Example: screen type 1 in the evening gives 256. Screen type 4 in the morning gives 2048.
     * Screen type 4 at other times gives 4 unchanged. Evening is checked before morning, so a time
     * that counts as both gets the evening value.
     */
    fun getColorType(colorOptions: IDynamicColorOptions): Int {
        val weatherType = colorOptions.getColorOptions().weatherType
        val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(weatherType)
        return when (weatherScreenType) {
            1, 3 -> {
                if (colorOptions.isEvening()) SUN_DAY_EVENING
                else weatherScreenType
            }

            21, 4 -> {
                if (colorOptions.isEvening()) CLOUDY_EVENING
                else if (colorOptions.isMorning()) CLOUDY_MORNING
                else weatherScreenType
            }

            else -> weatherScreenType
        }
    }

    /**
     * Keys are screen types plus the three time-of-day flags. Types that share a key color here
     * get the same card background.
     */
    private val weatherColorMapping: Map<Int, Int> = mapOf(
        5 to Color.parseColor("#6639465E"),
        22 to Color.parseColor("#6639465E"),
        6 to Color.parseColor("#662C3547"),
        7 to Color.parseColor("#662C3547"),
        8 to Color.parseColor("#662C3547"),
        9 to Color.parseColor("#663A3D87"),
        24 to Color.parseColor("#66323F48"),
        10 to Color.parseColor("#66455785"),
        11 to Color.parseColor("#663F5185"),
        12 to Color.parseColor("#663F517C"),
        1 to Color.parseColor("#661E4CC4"),
        3 to Color.parseColor("#661E4CC4"),
        13 to Color.parseColor("#6659718A"),
        2 to Color.parseColor("#665E618A"),
        4 to Color.parseColor("#66146DBF"),
        21 to Color.parseColor("#66146DBF"),
        14 to Color.parseColor("#667E7058"),
        16 to Color.parseColor("#66363984"),
        23 to Color.parseColor("#66323F48"),
        17 to Color.parseColor("#663B485B"),
        18 to Color.parseColor("#66344A97"),
        25 to Color.parseColor("#66323F48"),
        20 to Color.parseColor("#66636C85"),
        19 to Color.parseColor("#660465AC"),
        15 to Color.parseColor("#662F2F31"),

        //getColorType 得出的黄昏/清晨类型
        SUN_DAY_EVENING to Color.parseColor("#666B70D4"),
        CLOUDY_EVENING to Color.parseColor("#665E71CB"),
        CLOUDY_MORNING to Color.parseColor("#664289CA"),
    )

    @JvmStatic
    fun getMappingColor(screenType: Int, period: Int = 1, unusualWeatherCode: Boolean = false): Int {
        // Only screenType is used for the lookup. An unknown key logs and yields -1, which callers
        // treat as "use the resource".
        return weatherColorMapping[screenType]
            ?: kotlin.run {
                DebugLog.d(TAG, "weatherColorMapping is null return -1.")
                -1
            }
    }

    @JvmStatic
    fun showCardBg(): Boolean {
        // Only the video flag hides the dynamic card color. The picture and support flags only
        // trigger a refresh.
        return !themeMp4Active
    }

    /**
     * Holds the options given by the factory. color is computed on each read through getColorType
     * and getMappingColor, so it follows the current options.
     */
    open class CardDynamicBgColor {
        companion object {
            private const val TAG = "CardDynamicBgColor"
            @JvmStatic
            fun getDynamicBackgroundColor(colorOptions: IDynamicColorOptions): CardDynamicBgColor {
                val dynamicBgColor = CardDynamicBgColor()
                dynamicBgColor.colorOptions = colorOptions
                return dynamicBgColor
            }
        }

        var colorOptions: IDynamicColorOptions = IDynamicColorOptions.defaultColorOptions
        open val color: Int
            get() {
                val colorType = getColorType(colorOptions)
                return getMappingColor(colorType)
            }
    }

    class Cloudy : CardDynamicBgColor() {
        /**
         * Returns exactly the base class result.
         */
        override val color: Int
            get() = super.color
    }
}
