/*
 * Paints a rounded linear-gradient card background whose colors depend on a weather type, a period
 * code and dark mode. The companion's getTypeColor turns a weather type into a new
 * WeatherCardColor subclass instance, and changeTo asks it either for a plain start/end color pair
 * or for a multi-stop color array plus a matching table of stop offsets, then writes them into
 * this GradientDrawable. AppFeatureUtils.isUseWeatherAnimOld is consulted on each restyle to
 * choose between those two paths, so the same drawable can switch style without being rebuilt.
 * setViewBackground reuses a view's existing CardBackgroundDrawable, keeping any radius set
 * through setRadius. The changeTo…Drawable methods only return drawable resource IDs and leave
 * this object untouched.
 */
package com.oplus.weather.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.oplus.weather.R
import com.oplus.weather.ktx.getDp
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherTypeUtils

class CardBackgroundDrawable : GradientDrawable() {
    /**
     * Every instance starts with a corner radius of 16 passed through getDp and a linear gradient
     * type; only setRadius changes the radius afterwards, and changeTo never touches it, so a
     * restyle keeps whatever radius the card already had.
     */
    init {
        cornerRadius = getDp(16.0F)
        gradientType = LINEAR_GRADIENT
    }
    /**
     * The value goes straight into GradientDrawable's cornerRadius with no getDp conversion,
     * unlike the init value, so callers pass the final radius they want drawn.
     */
    fun setRadius(radius: Float) {
        cornerRadius = radius
    }

    /**
     * Restyles this drawable for one weather type and period code. On the old-animation path only
     * a start/end pair is drawn; on the other path getColors may return a multi-stop array, which
     * is then paired with getColorsOffset's stop table. unusualWeather matters only on the second
     * path and only where a subclass reads it, which in this file means Cloudy and MostlyCloudy at
     * periods 0 and 2.
     */
    fun changeTo(weatherType: Int, period: Int, darkMode: Boolean, unusualWeather: Boolean) {
        // The flag is read here on every call, so a change reported by AppFeatureUtils applies to
        // the next restyle of an existing drawable as well as to new ones.
        val useWeatherAnim = !AppFeatureUtils.isUseWeatherAnimOld()
        // useWeatherAnim is handed to getWeatherScreenType through getTypeColor's anim16 argument,
        // so the screen type, and with it the chosen palette class, may differ between the two
        // paths for the same weather type.
        val typeColor = getTypeColor(weatherType, useWeatherAnim)
        // Old path: a two-color gradient from the first components of the start and end pairs,
        // with both Boolean halves ignored. Orientation is not set here, so it stays as an earlier
        // call left it: TOP_BOTTOM on a fresh GradientDrawable, but BOTTOM_TOP if a previous
        // restyle took the multi-stop branch.
        if (!useWeatherAnim) {
            colors = intArrayOf(
                typeColor.getStartColor(period, darkMode).first,
                typeColor.getEndColor(period, darkMode).first
            )
            return
        }
        // This local shadows the drawable's own colors property, which is why the two-color branch
        // below has to write this.colors explicitly.
        val colors = typeColor.getColors(period, darkMode, unusualWeather)
        // Two or fewer colors come back when the start pair's Boolean is true, since getColors
        // then returns just start and end, or when a resource array is that short. They are drawn
        // top to bottom without explicit offsets, so the colors are spread evenly.
        if (colors.size <= 2) {
            orientation = Orientation.TOP_BOTTOM
            this.colors = colors
            return
        }
        // Three or more colors are drawn bottom to top, so offset 0 lies on the bottom edge.
        // Example: MostlyCloudy at period 0 with unusualWeather true draws golden_sun_light with
        // stops 0, 0.1959, 0.3637, 0.5781 and 1 from bottom to top.
        orientation = Orientation.BOTTOM_TOP
        // Colors and offsets are paired one for one, so each color array must hold as many entries
        // as the chosen table has stops, four or five. getColorsOffset receives the same period
        // and unusualWeather that selected the array, which keeps the two choices in step.
        setColors(colors, typeColor.getColorsOffset(period, unusualWeather))
    }

    /**
     * Returns a drawable resource ID and does not restyle this object: the normal or night
     * drawable of the weather's palette, chosen by Period.getNightTime. getTypeColor is called
     * with anim16 left at its default true regardless of the AppFeatureUtils flag, whereas
     * changeTo passes the flag through.
     */
    @DrawableRes
    fun changeToDrawable(weatherType: Int, period: Int): Int {
        return getTypeColor(weatherType).getDrawable(period)
    }

    /**
     * Restyles to the Cloudy palette at period 1 without needing a weather type. It runs the same
     * two branches as changeTo, written in the opposite order, with unusualWeather left at its
     * default false and, on the old path, orientation again left as it was.
     */
    fun changeToDefault(darkMode: Boolean) {
        val cloudy = Cloudy()
        // Same test as in changeTo, negated in place: when the old-animation flag is off, the
        // multi-stop path runs.
        if (!AppFeatureUtils.isUseWeatherAnimOld()) {
            // Period 1 leads getColors to getNoonColors, so this is cloudy_noon_colors unless the
            // start pair's Boolean forces the plain two-color result.
            val colors = cloudy.getColors(1, darkMode)
            if (colors.size <= 2) {
                orientation = Orientation.TOP_BOTTOM
                this.colors = colors
                return
            }
            orientation = Orientation.BOTTOM_TOP
            // Cloudy's table for period 1 is 0, 0.25, 0.5, 0.75 and 1, so on this branch
            // cloudy_noon_colors is paired with five stops.
            setColors(colors, cloudy.getColorsOffset(1))
            return
        }
        // Old path for the default look: the first components of Cloudy's period-1 start and end
        // pairs, drawn in whatever orientation the drawable already has.
        colors = intArrayOf(
            cloudy.getStartColor(1, darkMode).first,
            cloudy.getEndColor(1, darkMode).first
        )
    }

    /**
     * Resource ID only: city_manager_item_bg_cloudy, or its night variant when Period.getNightTime
     * counts period 1 as night.
     */
    @DrawableRes
    fun changeToDefaultDrawable(): Int {
        return Cloudy().getDrawable(1)
    }

    /**
     * Palette for one kind of weather. Subclasses supply start/end pairs for normal, night and
     * dark mode, a noon and a night color array, optional arrays for other periods, two drawable
     * IDs and the stop offsets. The concrete getters here route a period code and mode to the
     * right one. Besides isUseThemeColor an instance holds no state, and getTypeColor creates a
     * new one on every call.
     */
    abstract class WeatherCardColor {
        /**
         * Passed as the last argument of every ThemeColor.pick call in the subclasses' normal and
         * night getters; the dark getters never read it. Nothing in this file sets it false, so
         * instances obtained through getTypeColor always run with true.
         */
        var isUseThemeColor = true

        /**
         * Two-stage choice. First, if the start pair's Boolean is true, the plain start/end pair
         * wins over every period array. Otherwise the period code selects an array, and
         * unusualWeather reaches only the morning (0) and nightfall (2) getters. Example: darkMode
         * true, SunDay, period 3 gives getDarkStartColor with a false flag, so the result is
         * sunday_dawn_colors.
         */
        @ColorInt
        fun getColors(period: Int, darkMode: Boolean, unusualWeather: Boolean = false): IntArray {
            val startColor = getStartColor(period, darkMode)
            // Every dark getter in this file returns false as the flag, so in dark mode this
            // branch is skipped and the period arrays are used; only a ThemeColor.pick result from
            // a normal or night getter can make it true.
            if (startColor.second) {
                return intArrayOf(startColor.first, getEndColor(period, darkMode).first)
            }
            // Any period code other than 0 to 5 and 259 falls to the noon array; for example, 6
            // returns getNoonColors just as 1 does.
            return when (period) {
                0 -> getMorningColors(unusualWeather)
                1 -> getNoonColors()
                2 -> getNightFallColors(unusualWeather)
                3 -> getDawnColors()
                4 -> getAfterNoonColors()
                5 -> getEveningColors()
                259 -> getNightColors()
                else -> getNoonColors()
            }
        }

        /**
         * Dark mode is checked before the night test, so a dark night uses the dark pair.
         * Otherwise Period.getNightTime picks between the night and normal pair. Callers read
         * first as the color, and getColors also reads second.
         */
        @ColorInt
        fun getStartColor(period: Int, darkMode: Boolean) =
            if (darkMode) getDarkStartColor() else
                if (Period.getNightTime(period)) {
                    getNightStartColor()
                } else {
                    getNormalStartColor()
                }

        /**
         * Mirrors getStartColor for the end of the two-color gradient; every caller in this file
         * reads only first, so the flag of the end pair has no effect.
         */
        @ColorInt
        fun getEndColor(period: Int, darkMode: Boolean) =
            if (darkMode) getDarkEndColor() else
                if (Period.getNightTime(period)) {
                    getNightEndColor()
                } else {
                    getNormalEndColor()
                }

        /**
         * No dark-mode branch here: only Period.getNightTime decides between the night and the
         * normal drawable.
         */
        @DrawableRes
        fun getDrawable(period: Int) = if (Period.getNightTime(period)) {
            getNightDrawable()
        } else {
            getNormalDrawable()
        }

        @DrawableRes
        abstract fun getNormalDrawable(): Int

        @DrawableRes
        abstract fun getNightDrawable(): Int

        /**
         * In each Pair, the Int is the color and the Boolean is a flag; on the start pair a true
         * flag makes getColors return a plain two-color gradient instead of a period array.
         */
        @ColorInt
        abstract fun getNormalStartColor(): Pair<Int, Boolean>

        @ColorInt
        abstract fun getNormalEndColor(): Pair<Int, Boolean>

        @ColorInt
        abstract fun getNightStartColor(): Pair<Int, Boolean>

        @ColorInt
        abstract fun getNightEndColor(): Pair<Int, Boolean>

        @ColorInt
        abstract fun getDarkStartColor(): Pair<Int, Boolean>

        @ColorInt
        abstract fun getDarkEndColor(): Pair<Int, Boolean>

        /**
         * The open period getters fall back on the two required arrays: dawn and evening reuse the
         * night array, while morning, afternoon and nightfall reuse noon. A subclass that
         * overrides only getNoonColors and getNightColors therefore draws just two distinct
         * gradients, one for periods 0, 1, 2 and 4 and one for 3, 5 and 259.
         */
        @ColorInt
        open fun getDawnColors(): IntArray {
            return getNightColors()
        }

        @ColorInt
        open fun getMorningColors(goldenSunlight: Boolean = false): IntArray {
            return getNoonColors()
        }

        @ColorInt
        abstract fun getNoonColors(): IntArray

        @ColorInt
        open fun getAfterNoonColors(): IntArray {
            return getNoonColors()
        }

        /**
         * sunsetGlowClouds carries unusualWeather for period 2; the default ignores it as well.
         */
        @ColorInt
        open fun getNightFallColors(sunsetGlowClouds: Boolean = false): IntArray {
            return getNoonColors()
        }

        @ColorInt
        open fun getEveningColors(): IntArray {
            return getNightColors()
        }

        @ColorInt
        abstract fun getNightColors(): IntArray

        /**
         * Stop positions for the multi-stop path, consulted only when getColors produced more than
         * two colors. Each override must return a table with as many stops as the array getColors
         * picks for the same period and flag.
         */
        abstract fun getColorsOffset(period: Int, unusualWeather: Boolean = false): FloatArray
    }

    /**
     * Palette for screen types 1 and 3. Overrides every period getter with its own sunday_* array,
     * so all seven period codes have a dedicated gradient, and it ignores unusualWeather.
     */
    class SunDay : WeatherCardColor() {
        /**
         * Normal and night getters pass ThemeColor.pick a color resource, an opaque fallback built
         * with Color.argb and isUseThemeColor; the Pair it returns flows unchanged into
         * getStartColor or getEndColor, flag included.
         */
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_color,
                Color.argb(255, 27, 80, 206), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_color,
                Color.argb(255, 110, 142, 228), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_night_color,
                Color.argb(255, 27, 80, 206), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_night_color,
                Color.argb(255, 62, 94, 182), isUseThemeColor
            )
        }

        /**
         * Dark pairs are fixed opaque colors with a false flag and no theme lookup, so in dark
         * mode getColors always falls through to the period arrays.
         */
        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 30, 74, 181), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 42, 68, 138), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_sunday
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_sunday_night
        }

        override fun getDawnColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_dawn_colors)
        }

        /**
         * goldenSunlight is accepted but not read; period 0 always draws sunday_morning_colors.
         */
        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_morning_colors)
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_noon_colors)
        }

        override fun getAfterNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_afternoon_colors)
        }

        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_nightfall_colors)
        }

        override fun getEveningColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_evening_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_night_colors)
        }

        /**
         * Period 0 uses 0, 0.15, 0.36, 0.7, 1; period 3 uses 0, 0.23, 0.5, 0.75, 1; every other
         * code, unknown ones included, uses the even quarters 0, 0.25, 0.5, 0.75, 1. All sunday_*
         * arrays therefore pair with five stops.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> COLORS_OFFSET_UNIVERSAL_15_36_70
                3 -> COLORS_OFFSET_UNIVERSAL_23_50_75
                1, 2, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen type 55. Its color pairs, drawables and sunday_* arrays match SunDay
     * member for member; only the offsets for period 2 differ.
     */
    class MostlySunDay : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_color,
                Color.argb(255, 27, 80, 206), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_color,
                Color.argb(255, 110, 142, 228), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_night_color,
                Color.argb(255, 27, 80, 206), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sunday_night_color,
                Color.argb(255, 62, 94, 182), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 30, 74, 181), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 42, 68, 138), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_sunday
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_sunday_night
        }

        override fun getDawnColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_dawn_colors)
        }

        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_morning_colors)
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_noon_colors)
        }

        override fun getAfterNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_afternoon_colors)
        }

        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_nightfall_colors)
        }

        override fun getEveningColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_evening_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sunday_night_colors)
        }

        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> COLORS_OFFSET_UNIVERSAL_15_36_70
                // Period 2 moves the inner stops up to 0.4, 0.6 and 0.8, where SunDay uses even
                // quarters, shifting sunday_nightfall_colors toward the top of the card.
                2 -> COLORS_OFFSET_UNIVERSAL_40_60_80
                3 -> COLORS_OFFSET_UNIVERSAL_23_50_75
                1, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen type 58. It draws the cloudy_* arrays but, unlike Cloudy and
     * MostlyCloudy, ignores unusualWeather in both colors and offsets. With no dawn or evening
     * override, periods 3, 5 and 259 all draw cloudy_night_colors.
     */
    class PartlyCloudy : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 5, 108, 204), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 101, 169, 232), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 6, 109, 205), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 2, 88, 168), isUseThemeColor
            )
        }

        /**
         * The dark pair repeats the fallback colors this class gives ThemeColor.pick for night, so
         * without theme colors the night and dark gradients use the same two colors.
         */
        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 6, 109, 205), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 2, 88, 168), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy_night
        }

        /**
         * goldenSunlight is ignored here; period 0 always draws cloudy_morning_colors.
         */
        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_morning_colors)
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_noon_colors)
        }

        override fun getAfterNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_afternoon_colors)
        }

        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_nightfall_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_night_colors)
        }

        /**
         * Period 0 gets 0, 0.15, 0.4, 0.7, 1; period 2 gets 0, 0.2, 0.45, 0.7, 1; the rest get
         * even quarters.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> COLORS_OFFSET_UNIVERSAL_15_40_70
                2 -> COLORS_OFFSET_UNIVERSAL_20_45_70
                1, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen type 57. It matches Cloudy member for member, including the
     * unusualWeather switches at periods 0 and 2.
     */
    class MostlyCloudy : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 5, 108, 204), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 101, 169, 232), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 6, 109, 205), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 2, 88, 168), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 6, 109, 205), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 2, 88, 168), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy_night
        }

        /**
         * With unusualWeather true at period 0, golden_sun_light replaces cloudy_morning_colors,
         * and getColorsOffset switches under the same flag to 0, 0.1959, 0.3637, 0.5781, 1.
         */
        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(
                if (goldenSunlight) {
                    R.array.golden_sun_light
                } else {
                    R.array.cloudy_morning_colors
                }
            )
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_noon_colors)
        }

        override fun getAfterNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_afternoon_colors)
        }

        /**
         * At period 2 the flag selects sunset_glow_clouds instead of cloudy_nightfall_colors,
         * paired below with 0, 0.16, 0.38, 0.6, 1 instead of 0, 0.2, 0.45, 0.7, 1.
         */
        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(
                if (sunsetGlowClouds) {
                    R.array.sunset_glow_clouds
                } else {
                    R.array.cloudy_nightfall_colors
                }
            )
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_night_colors)
        }

        /**
         * Both flag-dependent branches follow getMorningColors and getNightFallColors, so an array
         * and its stops are always chosen by the same period and flag.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> if (unusualWeather) COLORS_OFFSET_UNIVERSAL_1959_3637_5781 else COLORS_OFFSET_UNIVERSAL_15_40_70
                2 -> if (unusualWeather) COLORS_OFFSET_UNIVERSAL_16_38_60 else COLORS_OFFSET_UNIVERSAL_20_45_70
                1, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen types 4 and 21, for any screen type getTypeColor does not list, and for
     * changeToDefault and changeToDefaultDrawable.
     */
    class Cloudy : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 5, 108, 204), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_color,
                Color.argb(255, 101, 169, 232), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 6, 109, 205), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_cloudy_night_color,
                Color.argb(255, 2, 88, 168), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 6, 109, 205), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 2, 88, 168), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_cloudy_night
        }

        /**
         * As in MostlyCloudy, unusualWeather decides between golden_sun_light and
         * cloudy_morning_colors for period 0.
         */
        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(
                if (goldenSunlight) {
                    R.array.golden_sun_light
                } else {
                    R.array.cloudy_morning_colors
                }
            )
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_noon_colors)
        }

        override fun getAfterNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_afternoon_colors)
        }

        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(
                if (sunsetGlowClouds) {
                    R.array.sunset_glow_clouds
                } else {
                    R.array.cloudy_nightfall_colors
                }
            )
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.cloudy_night_colors)
        }

        /**
         * Same tables as MostlyCloudy; the branches are written in a different order, but their
         * period values do not overlap, so the order changes nothing.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> if (unusualWeather) COLORS_OFFSET_UNIVERSAL_1959_3637_5781 else COLORS_OFFSET_UNIVERSAL_15_40_70
                1, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                2 -> if (unusualWeather) COLORS_OFFSET_UNIVERSAL_16_38_60 else COLORS_OFFSET_UNIVERSAL_20_45_70
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen types 5 and 22. It overrides morning, noon, nightfall and night; dawn and
     * evening fall back to overcast_night_colors, afternoon to overcast_noon_colors.
     * unusualWeather is ignored.
     */
    class Overcast : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_overcast_color,
                Color.argb(255, 82, 91, 107), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_overcast_color,
                Color.argb(255, 140, 151, 166), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_overcast_night_color,
                Color.argb(255, 82, 91, 107), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_overcast_night_color,
                Color.argb(255, 74, 87, 105), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 78, 86, 99), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 77, 81, 86), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_overcast
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_overcast_night
        }

        override fun getMorningColors(goldenSunlight: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.overcast_morning_colors)
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.overcast_noon_colors)
        }

        override fun getNightFallColors(sunsetGlowClouds: Boolean): IntArray {
            return ResourcesUtils.getIntArray(R.array.overcast_nightfall_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.overcast_night_colors)
        }

        /**
         * Period 0 takes even quarters, period 2 takes 0, 0.2404, 0.476, 0.7163, 1, and every
         * other code, unknown ones included, 0, 0.24, 0.5, 0.7, 1.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                2 -> COLORS_OFFSET_UNIVERSAL_2404_476_7163
                1, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_24_50_70
                else -> { COLORS_OFFSET_UNIVERSAL_24_50_70 }
            }
        }
    }

    /**
     * Palette for screen type 6. Only the noon and night arrays are overridden, so periods 0, 1, 2
     * and 4 draw rain_noon_colors and 3, 5 and 259 draw rain_night_colors, matching the two offset
     * groups below.
     */
    class LightRain : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 131, 145, 162), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 73, 84, 97), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 75, 87, 106), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 69, 77, 88), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.rain_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.rain_night_colors)
        }

        /**
         * Day group stops are 0, 0.25, 0.5, 0.75, 1; night group 0, 0.2, 0.4952, 0.7, 1. An
         * unknown period gets the noon array from getColors and 0, 0.25, 0.5, 0.75, 1 here, the
         * same values as the day group.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when(period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_25_50_70
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_4952_70
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen type 7. Every member matches LightRain, so light and middle rain produce
     * the same card.
     */
    class MiddleRain : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 131, 145, 162), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 73, 84, 97), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 75, 87, 106), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 69, 77, 88), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.rain_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.rain_night_colors)
        }

        /**
         * Same grouping and tables as LightRain: rain_noon_colors with 0, 0.25, 0.5, 0.75, 1 and
         * rain_night_colors with 0, 0.2, 0.4952, 0.7, 1.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when(period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_25_50_70
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_4952_70
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_75 }
            }
        }
    }

    /**
     * Palette for screen type 8. It shares the rain color pairs and drawables with LightRain and
     * MiddleRain but draws its own heavy_rain_* arrays with different stops.
     */
    class HeavyRain : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_color,
                Color.argb(255, 131, 145, 162), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 75, 87, 106), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_rain_night_color,
                Color.argb(255, 73, 84, 97), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 75, 87, 106), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 69, 77, 88), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_rain_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.heavy_rain_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.heavy_rain_night_colors)
        }

        /**
         * Day group gets 0, 0.2036, 0.4544, 0.733, 1; periods 3, 5 and 259 get 0, 0.1878, 0.4704,
         * 0.7148, 1; unknown codes take the day table, in line with getColors falling back to
         * noon.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when(period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_2036_4544_733
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_1878_4704_7148
                else -> { COLORS_OFFSET_UNIVERSAL_2036_4544_733 }
            }
        }
    }

    /**
     * Palette for screen types 9 and 24. Its color pairs and drawables are the same as
     * ThunderStorm's; only the arrays and the offsets differ.
     */
    class Thundershower : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_color,
                Color.argb(255, 53, 56, 132), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_color,
                Color.argb(255, 92, 95, 162), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_night_color,
                Color.argb(255, 75, 54, 165), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_night_color,
                Color.argb(255, 80, 67, 148), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 71, 54, 146), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 59, 50, 114), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershower
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershower_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thundershower_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thundershower_night_colors)
        }

        /**
         * Day group gets 0, 0.2, 0.45, 0.72, 1; periods 3, 5 and 259 get even quarters; unknown
         * codes take the day table.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_20_45_72
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_25_50_75
                else -> { COLORS_OFFSET_UNIVERSAL_20_45_72 }
            }
        }
    }

    /**
     * Palette for screen types 18 and 25, with thundershower_hail_* arrays for noon and night.
     */
    class ThundershowerWithHail : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershowerwithhail_color,
                Color.argb(255, 57, 66, 143), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershowerwithhail_color,
                Color.argb(255, 109, 115, 183), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershowerwithhail_night_color,
                Color.argb(255, 57, 66, 143), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershowerwithhail_night_color,
                Color.argb(255, 65, 71, 137), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 57, 66, 143), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 53, 57, 104), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershowerwithhail
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershowerwithhail_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thundershower_hail_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thundershower_hail_night_colors)
        }

        /**
         * One table for every period, 0, 0.2, 0.5, 0.75, 1, so both the noon and the night array
         * pair with five stops.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_50_70
                else -> { COLORS_OFFSET_UNIVERSAL_20_50_70 }
            }
        }
    }

    /**
     * Palette for screen type 2, drawing hail_noon_colors and hail_night_colors through the
     * default period fallbacks.
     */
    class Hail : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_hail_color,
                Color.argb(255, 116, 119, 154), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_hail_color,
                Color.argb(255, 147, 148, 178), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_hail_night_color,
                Color.argb(255, 148, 150, 184), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_hail_night_color,
                Color.argb(255, 147, 149, 175), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 135, 137, 170), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 105, 106, 139), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_hail
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_hail_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.hail_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.hail_night_colors)
        }

        /**
         * Day group gets 0, 0.25, 0.5, 0.75, 1; periods 3, 5 and 259 get 0, 0.2, 0.5, 0.75, 1;
         * unknown codes take the day table.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_25_50_70
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_50_70
                else -> { COLORS_OFFSET_UNIVERSAL_25_50_70 }
            }
        }
    }

    /**
     * Palette for screen type 11, drawing middle_snow_* arrays; HeavySnow matches it in every
     * member.
     */
    class MiddleSnow : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 150, 160, 188), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 100, 114, 154), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 81, 97, 137), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 70, 79, 104), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.middle_snow_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.middle_snow_night_colors)
        }

        /**
         * Day group gets 0, 0.24, 0.48, 0.7439, 1; periods 3, 5 and 259 get 0, 0.2, 0.45, 0.7, 1;
         * unknown codes take the day table.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_24_48_7439
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_45_70
                else -> { COLORS_OFFSET_UNIVERSAL_24_48_7439 }
            }
        }
    }

    /**
     * Palette for screen type 10. It shares the snow color pairs and drawables with MiddleSnow and
     * HeavySnow but draws light_snow_* arrays.
     */
    class LightSnow : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 150, 160, 188), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 100, 114, 154), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 81, 97, 137), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 70, 79, 104), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.light_snow_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.light_snow_night_colors)
        }

        /**
         * Day group gets 0, 0.24, 0.4471, 0.7, 1, the table Sleet also uses for its day group; the
         * night group matches MiddleSnow's.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_24_4471_70
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_45_70
                else -> { COLORS_OFFSET_UNIVERSAL_24_4471_70 }
            }
        }
    }

    /**
     * Palette for screen type 12. It draws the same middle_snow_* arrays and offsets as
     * MiddleSnow, so middle and heavy snow produce the same card.
     */
    class HeavySnow : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_color,
                Color.argb(255, 150, 160, 188), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 85, 103, 148), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_snow_night_color,
                Color.argb(255, 100, 114, 154), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 81, 97, 137), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 70, 79, 104), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_snow_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.middle_snow_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.middle_snow_night_colors)
        }

        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_24_48_7439
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_45_70
                else -> { COLORS_OFFSET_UNIVERSAL_24_48_7439 }
            }
        }
    }

    /**
     * Palette for screen type 17, drawing sleeting_* arrays for noon and night.
     */
    class Sleet : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sleet_color,
                Color.argb(255, 85, 102, 133), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sleet_color,
                Color.argb(255, 143, 158, 180), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sleet_night_color,
                Color.argb(255, 85, 102, 133), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sleet_night_color,
                Color.argb(255, 90, 107, 133), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 85, 102, 133), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 85, 97, 116), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_sleet
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_sleet_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sleeting_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sleeting_night_colors)
        }

        /**
         * Day group gets 0, 0.24, 0.4471, 0.7, 1; periods 3, 5 and 259 get 0, 0.24, 0.5, 0.7, 1;
         * unknown codes take the day table.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_24_4471_70
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_24_50_70
                else -> { COLORS_OFFSET_UNIVERSAL_24_4471_70 }
            }
        }
    }

    /**
     * Palette for screen types 16 and 23, drawing thunderstorm_* arrays with Thundershower's color
     * pairs and drawables.
     */
    class ThunderStorm : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_color,
                Color.argb(255, 53, 56, 132), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_color,
                Color.argb(255, 92, 95, 162), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_night_color,
                Color.argb(255, 75, 54, 165), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_thundershower_night_color,
                Color.argb(255, 80, 67, 148), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 71, 54, 146), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 59, 50, 114), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershower
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_thundershower_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thunderstorm_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.thunderstorm_night_colors)
        }

        /**
         * Every period uses 0, 0.2, 0.45, 0.72, 1, so the night array gets the same stops as the
         * noon array.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_20_45_72
                else -> { COLORS_OFFSET_UNIVERSAL_20_45_72 }
            }
        }
    }

    /**
     * Palette for screen type 14, drawing sand_dust_* arrays.
     */
    class SandDust : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sanddust_color,
                Color.argb(255, 131, 118, 96), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sanddust_color,
                Color.argb(255, 154, 143, 123), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sanddust_night_color,
                Color.argb(255, 129, 115, 93), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_sanddust_night_color,
                Color.argb(255, 122, 110, 88), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 122, 110, 88), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 94, 84, 68), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_sanddust
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_sanddust_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sand_dust_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.sand_dust_night_colors)
        }

        /**
         * Only four stops for every period, 0, 0.24, 0.48, 1, so the sand_dust_* arrays pair with
         * four colors, not five.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 3, 4, 5, 259 -> COLORS_OFFSET_UNIVERSAL_24_48
                else -> { COLORS_OFFSET_UNIVERSAL_24_48 }
            }
        }
    }

    /**
     * Palette for screen type 15, drawing smog_* arrays.
     */
    class Smog : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_smog_color,
                Color.argb(255, 72, 72, 75), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_smog_color,
                Color.argb(255, 92, 92, 93), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_smog_night_color,
                Color.argb(255, 90, 90, 102), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_smog_night_color,
                Color.argb(255, 110, 111, 121), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 86, 87, 98), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 71, 72, 80), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_smog
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_smog_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.smog_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.smog_night_colors)
        }

        /**
         * Four-stop tables: the day group gets 0, 0.24, 0.48, 1 and periods 3, 5 and 259 get 0,
         * 0.2383, 0.5967, 1.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_24_48
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_2383_5967
                else -> { COLORS_OFFSET_UNIVERSAL_24_48 }
            }
        }
    }

    /**
     * Palette for screen type 13, drawing fog_* arrays.
     */
    class Fog : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_fog_color,
                Color.argb(255, 105, 133, 161), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_fog_color,
                Color.argb(255, 164, 180, 195), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_fog_night_color,
                Color.argb(255, 105, 133, 161), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_fog_night_color,
                Color.argb(255, 121, 141, 159), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 95, 120, 144), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 71, 86, 100), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_fog
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_fog_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.fog_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.fog_night_colors)
        }

        /**
         * Four-stop tables: the day group gets 0, 0.32, 0.6, 1 and periods 3, 5 and 259 share
         * Smog's 0, 0.2383, 0.5967, 1.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return when (period) {
                0, 1, 2, 4 -> COLORS_OFFSET_UNIVERSAL_32_60
                3, 5, 259 -> COLORS_OFFSET_UNIVERSAL_2383_5967
                else -> { COLORS_OFFSET_UNIVERSAL_32_60 }
            }
        }
    }

    /**
     * Palette for screen type 19, drawing wind_* arrays.
     */
    class Wind : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_wind_color,
                Color.argb(255, 85, 173, 222), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_wind_color,
                Color.argb(255, 137, 197, 231), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_wind_night_color,
                Color.argb(255, 85, 173, 222), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_wind_night_color,
                Color.argb(255, 94, 163, 202), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 84, 158, 199), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 82, 130, 156), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_wind
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_wind_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.wind_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.wind_night_colors)
        }

        /**
         * Instead of fixed period groups, this uses Period.getNightTime, the same test as
         * getStartColor and getDrawable: night gives 0, 0.3029, 0.601, 1, anything else 0, 0.1915,
         * 0.4768, 1. unusualWeather is ignored, and both tables have four stops.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return if (Period.getNightTime(period)) COLORS_OFFSET_UNIVERSAL_3029_601 else
                COLORS_OFFSET_UNIVERSAL_1915_4768
        }
    }

    /**
     * Palette for screen type 20, drawing storm_* arrays.
     */
    class Storm : WeatherCardColor() {
        override fun getNormalStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_typhoon_color,
                Color.argb(255, 117, 122, 136), isUseThemeColor
            )
        }

        override fun getNormalEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_typhoon_color,
                Color.argb(255, 159, 163, 175), isUseThemeColor
            )
        }

        override fun getNightStartColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_typhoon_night_color,
                Color.argb(255, 117, 122, 136), isUseThemeColor
            )
        }

        override fun getNightEndColor(): Pair<Int, Boolean> {
            return ThemeColor.pick(
                R.color.city_manager_item_bg_typhoon_night_color,
                Color.argb(255, 117, 121, 132), isUseThemeColor
            )
        }

        override fun getDarkStartColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 117, 122, 136), false)
        }

        override fun getDarkEndColor(): Pair<Int, Boolean> {
            return Pair(Color.argb(255, 108, 110, 115), false)
        }

        override fun getNormalDrawable(): Int {
            return R.drawable.city_manager_item_bg_storm
        }

        override fun getNightDrawable(): Int {
            return R.drawable.city_manager_item_bg_storm_night
        }

        override fun getNoonColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.storm_noon_colors)
        }

        override fun getNightColors(): IntArray {
            return ResourcesUtils.getIntArray(R.array.storm_night_colors)
        }

        /**
         * Same night test and four-stop tables as Wind.
         */
        override fun getColorsOffset(period: Int, unusualWeather: Boolean): FloatArray {
            return if (Period.getNightTime(period)) COLORS_OFFSET_UNIVERSAL_3029_601 else
                COLORS_OFFSET_UNIVERSAL_1915_4768
        }
    }

    /**
     * Each stop table starts at 0, ends at 1 and rises in between; entry n is the position of
     * color n along the gradient. The first five tables have four stops, the rest five.
     */
    companion object {
        private val COLORS_OFFSET_UNIVERSAL_24_48 = floatArrayOf(0.0F, 0.24F, 0.48F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_1915_4768= floatArrayOf(0.0F, 0.1915F, 0.4768F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_3029_601 = floatArrayOf(0.0F, 0.3029F, 0.6010F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_32_60 = floatArrayOf(0.0F, 0.32F, 0.60F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_2383_5967 = floatArrayOf(0.0F, 0.2383F, 0.5967F, 1.0F)
        /**
         * Five-stop tables from here on, used with five-color arrays.
         */
        private val COLORS_OFFSET_UNIVERSAL_23_50_75 = floatArrayOf(0.0F, 0.23F, 0.5F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_25_50_75 = floatArrayOf(0.0F, 0.25F, 0.5F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_25_45_75 = floatArrayOf(0.0F, 0.25F, 0.45F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_15_40_70 = floatArrayOf(0.0F, 0.15F, 0.4F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_15_36_70 = floatArrayOf(0.0F, 0.15F, 0.36F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_1198_3249_5449 = floatArrayOf(0.0F, 0.1198F, 0.3218F, 0.5449F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_24_50_70 = floatArrayOf(0.0F, 0.24F, 0.5F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_2404_476_7163 = floatArrayOf(0.0F, 0.2404F, 0.476F, 0.7163F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_20_4952_70 = floatArrayOf(0.0F, 0.20F, 0.4952F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_2036_4544_733 = floatArrayOf(0.0F, 0.2036F, 0.4544F, 0.733F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_1878_4704_7148 = floatArrayOf(0.0F, 0.1878F, 0.4704F, 0.7148F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_20_45_72 = floatArrayOf(0.0F, 0.20F, 0.45F, 0.72F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_20_50_70 = floatArrayOf(0.0F, 0.20F, 0.5F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_25_50_70 = floatArrayOf(0.0F, 0.25F, 0.5F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_20_45_70 = floatArrayOf(0.0F, 0.20F, 0.45F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_24_4471_70 = floatArrayOf(0.0F, 0.24F, 0.4471F, 0.7F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_24_48_7439 = floatArrayOf(0.0F, 0.24F, 0.48F, 0.7439F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_1959_3637_5781 = floatArrayOf(0.0F, 0.1959F, 0.3637F, 0.5781F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_1041_3141_5287 = floatArrayOf(0.0F, 0.1041F, 0.3141F, 0.5287F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_40_60_80 = floatArrayOf(0.0F, 0.4F, 0.6F, 0.8F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_20_45_75 = floatArrayOf(0.0F, 0.20F, 0.45F, 0.75F, 1.0F)
        private val COLORS_OFFSET_UNIVERSAL_16_38_60 = floatArrayOf(0.0F, 0.16F, 0.38F, 0.6F, 1.0F)

        /**
         * Maps a weather type to a palette in two steps: WeatherTypeUtils.getWeatherScreenType
         * turns it into a screen-type code, given false and anim16, and the when picks a class for
         * that code. Codes sharing a class: 1 and 3, 4 and 21, 5 and 22, 9 and 24, 16 and 23, 18
         * and 25. Any code not listed, for example 26, gives Cloudy.
         */
        @JvmStatic
        fun getTypeColor(weatherType: Int, anim16: Boolean = true): WeatherCardColor {
            return when (WeatherTypeUtils.getWeatherScreenType(weatherType, false, anim16)) {
                1 -> SunDay()
                2 -> Hail()
                3 -> SunDay()
                4, 21 -> Cloudy()
                5, 22 -> Overcast()
                6 -> LightRain()
                7 -> MiddleRain()
                8 -> HeavyRain()
                9, 24 -> Thundershower()
                10 -> LightSnow()
                11 -> MiddleSnow()
                12 -> HeavySnow()
                13 -> Fog()
                14 -> SandDust()
                15 -> Smog()
                16, 23 -> ThunderStorm()
                17 -> Sleet()
                18, 25 -> ThundershowerWithHail()
                19 -> Wind()
                20 -> Storm()
                55 -> MostlySunDay()
                57 -> MostlyCloudy()
                58 -> PartlyCloudy()
                else -> Cloudy()
            }
        }

        /**
         * If the view already has a CardBackgroundDrawable, it is restyled in place, so its radius
         * and orientation carry over. Otherwise a fresh one with the default radius is installed.
         * Either way changeTo gets the same four arguments, so the result depends only on them and
         * the AppFeatureUtils flag.
         */
        @JvmStatic
        fun setViewBackground(view: View, weatherType: Int, period: Int, darkMode: Boolean, unusualWeather: Boolean) {
            // Reading view.background into a local lets the is-check smart-cast it for the
            // changeTo call.
            val background = view.background
            if (background is CardBackgroundDrawable) {
                background.changeTo(weatherType, period, darkMode, unusualWeather)
            } else {
                view.background = CardBackgroundDrawable().apply { changeTo(weatherType, period, darkMode, unusualWeather) }
            }
        }
    }
}
