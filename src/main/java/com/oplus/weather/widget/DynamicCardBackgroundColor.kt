/*
 * Chooses a translucent background colour for weather cards from three values: a weather type, a
 * period and an unusual-weather flag. It falls back to a colour resource when card backgrounds are
 * hidden or no dynamic colour applies. getDynamicBackgroundColor converts the options' weather
 * type to a screen type, picks one CardDynamicBgColor subclass and attaches the options; that
 * subclass's getColor then switches on period. getDynamicBgColorStateList caches the result per
 * options hash, while getDynamicBgColor recomputes it on each call. The three theme flags are
 * shared state: changing any of them broadcasts a page event, and themeMp4Active alone switches
 * card backgrounds off.
 */
package com.oplus.weather.widget

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import com.heytap.weather.cache.LRUCache
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.WeatherTypeUtils

object DynamicCardBackgroundColor {
    private const val TAG = "DynamicCardBackgroundColor"
    /**
     * Capacity passed to the LRUCache that holds colour state lists per options hash.
     */
    private const val DEFAULT_CACHE_COLORS = 20
    private const val MASK = 1
    @VisibleForTesting
    const val SUN_DAY_EVENING = 0x1 shl 8
    @VisibleForTesting
    const val CLOUDY_EVENING = 0x1 shl 10
    const val CLOUDY_MORNING = 0x1 shl 11
    @VisibleForTesting
    const val ORIGIN_MASK = 8

    /**
     * Each theme flag notifies only on a real change, so assigning the same value again sends no
     * event. The field is written before refreshMainCardView, so the logged values, and showCardBg
     * if read afterwards, reflect the new state.
     */
    var themeSupport = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }
    /**
     * This is the only flag that showCardBg reads. Setting it to true makes both colour getters
     * return the caller's default resource instead of a dynamic colour.
     */
    var themeMp4Active = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }
    var themePicActive = false
        set(value) {
            if (field != value) {
                field = value
                refreshMainCardView()
            }
        }

    /**
     * Logs the three flags and posts the page_card_bg_change event on LiteEventBus. Nothing here
     * recomputes a colour, so receivers must call the getters again to pick up the change.
     */
    fun refreshMainCardView() {
        DebugLog.d(TAG, "refreshMainCardView themeSupport $themeSupport themeMp4Active $themeMp4Active themePicActive $themePicActive")
        LiteEventBus.instance.send("page_card_bg_change")
    }

    /**
     * Keyed only by the hash code of getColorOptions(), not by the options object or by
     * defaultColorRes. Two options with equal hashes share one entry, and a cached resource
     * fallback is returned whatever resource a later caller passes.
     */
    private val defaultBgColorStateListCache = LRUCache<Int, ColorStateList>(DEFAULT_CACHE_COLORS)

    // Background colours of the pre-16 UI, keyed by weather screen type
    private val weatherColorMapping15 = mapOf(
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
        SUN_DAY_EVENING to Color.parseColor("#666B70D4"),
        CLOUDY_EVENING to Color.parseColor("#665E71CB"),
        CLOUDY_MORNING to Color.parseColor("#664289CA")
    )

    @kotlin.jvm.JvmStatic
    fun getDynamicBgColorStateList(
        colorOptions: IDynamicColorOptions,
        @ColorRes defaultColorRes: Int
    ): ColorStateList {
        // Hidden backgrounds skip the cache entirely, so the theme state is checked on every call
        // rather than stored inside cached entries.
        if (!showCardBg()) {
            return WeatherApplication.getAppContext()
                .resources
                .getColorStateList(defaultColorRes, null)
        }
        // Example: options whose weather type resolves to screen type 4 with period 3 miss once,
        // and CloudyDyBgColor yields #99000424. That single-colour list is stored under the hash,
        // so later calls with equal options skip the colour lookup.
        val hashCode = colorOptions.getColorOptions().hashCode()
        var colorStateList = defaultBgColorStateListCache.get(hashCode)
        if (colorStateList == null) {
            val color = CardDynamicBgColor.getDynamicBackgroundColor(colorOptions).getColor()
            // Color.WHITE is the base class's no-colour answer, so it is replaced by the resource
            // list. Either result is cached under the same hash.
            colorStateList = if (color != Color.WHITE) ColorStateList.valueOf(color) else WeatherApplication.getAppContext()
                .resources
                .getColorStateList(defaultColorRes, null)
            defaultBgColorStateListCache.put(hashCode, colorStateList)
        }
        return colorStateList
    }

    @kotlin.jvm.JvmStatic
    fun clearColorCache() {
        // Call this after anything that changes which colour an options hash should map to. Until
        // then, getDynamicBgColorStateList keeps returning the cached lists. The two arguments are
        // handed to LRUCache.clear as given.
        defaultBgColorStateListCache.clear(0, ColorStateList.valueOf(Color.parseColor("#521E0E63")))
    }

    /**
     * Makes the same decision as getDynamicBgColorStateList but returns a colour int and never
     * touches the cache. It therefore builds a subclass and parses the colour on every call.
     */
    @kotlin.jvm.JvmStatic
    fun getDynamicBgColor(colorOptions: IDynamicColorOptions, @ColorRes defaultColorRes: Int): Int {
        if (!showCardBg()) {
            return WeatherApplication.getAppContext()
                .resources
                .getColor(defaultColorRes, null)
        }
        val color = CardDynamicBgColor.getDynamicBackgroundColor(colorOptions).getColor()
        return if (color == Color.WHITE) WeatherApplication.getAppContext()
            .resources
            .getColor(defaultColorRes, null) else color
    }

    /**
     * Under the 16 UI, screenType is written into the weatherType field, so it goes through
     * WeatherTypeUtils.getWeatherScreenType again inside getDynamicBackgroundColor. Otherwise the
     * fixed table is used and period and unusualWeatherCode are ignored, so keys such as
     * SUN_DAY_EVENING must be passed as the screenType itself.
     */
    @kotlin.jvm.JvmStatic
    fun getMappingColor(screenType: Int, period: Int, unusualWeatherCode: Boolean) =
        if (CardUtils.use16UI(WeatherApplication.getAppContext())) {
            CardDynamicBgColor.getDynamicBackgroundColor(
                IDynamicColorOptions.defaultColorOptions.apply {
                    // No new options object is created here. The period, flag and type are written
                    // through getColorOptions() of defaultColorOptions before the lookup reads
                    // them back from that object.
                    getColorOptions().period = period
                    getColorOptions().unusualWeather = unusualWeatherCode
                    getColorOptions().weatherType = screenType
                }).getColor()
        } else {
            // A screen type missing from the table is logged and yields Color.WHITE, which is -1
            // as an Int, the value the log message names.
            weatherColorMapping15[screenType] ?: run {
                DebugLog.d(TAG, "weatherColorMapping is null return -1.")
                Color.WHITE
            }
        }

    // Card backgrounds are hidden while an MP4 theme is active
    @kotlin.jvm.JvmStatic
    fun showCardBg(): Boolean {
        return !themeMp4Active
    }

    // Subclasses choose a colour by the period of the colour options; -1 means no dynamic colour
    open class CardDynamicBgColor {
        /**
         * Starts as the default options until getDynamicBackgroundColor replaces it. getColor
         * reads period and the other fields from here, so an instance created directly without
         * this assignment is coloured from those defaults.
         */
        var colorOptions: IDynamicColorOptions = IDynamicColorOptions.defaultColorOptions

        /**
         * Color.WHITE is how a colour source says it has no colour; both getters in the outer
         * object turn it into the caller's default resource.
         */
        open fun getColor(): Int {
            return Color.WHITE
        }

        companion object {
            private const val TAG = "CardDynamicBgColor"

            @kotlin.jvm.JvmStatic
            fun getDynamicBackgroundColor(colorOptions: IDynamicColorOptions): CardDynamicBgColor {
                // The raw weather type is converted to a screen type before matching, so the
                // branches below compare screen types, not weather codes.
                val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(
                    colorOptions.getColorOptions().weatherType,
                    false,
                    true
                )
                // Several screen types share one subclass; for example, 16, 18, 23 and 25 all give
                // ThunderStormDyBgColor. Any unlisted screen type falls back to SunDayDyBgColor,
                // so the result is always one of the subclasses, never the base class.
                return when (weatherScreenType) {
                    1, 3 -> {
                        SunDayDyBgColor()
                    }

                    58 -> {
                        PartCloudyBgColor()
                    }

                    55 -> {
                        MostlySunDayDyBgColor()
                    }

                    57 -> {
                        MostyCloudyDyBgColor()
                    }

                    4, 21 -> {
                        CloudyDyBgColor()
                    }

                    5, 22 -> {
                        OvercastDyBgColor()
                    }

                    6, 7 -> {
                        RainDyBgColor()
                    }

                    2 -> {
                        HailDyBgColor()
                    }

                    8 -> {
                        HeavyRainDyBgColor()
                    }

                    20 -> {
                        StormDyBgColor()
                    }

                    16, 18, 23, 25 -> {
                        ThunderStormDyBgColor()
                    }

                    9, 24 ->
                        ThunderShowerDyBgColor()

                    10 -> {
                        LightSnowDyBgColor()
                    }

                    11, 12, 17 -> {
                        MiddleSnowDyBgColor()
                    }

                    13 -> {
                        FogDyBgColor()
                    }

                    14 -> {
                        SandDustDyBgColor()
                    }

                    15 -> {
                        SmogDyBgColor()
                    }

                    19 -> {
                        WindDyBgColor()
                    }

                    else -> {
                        SunDayDyBgColor()
                    }
                }.apply {
                    // The caller's options object is stored by reference. The colour therefore
                    // reflects the period at the moment getColor runs, not at the moment this
                    // factory returned.
                    this.colorOptions = colorOptions
                }
            }
        }
    }

    // 晴天-主题动效
    class SunDayDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 0 to 5 and 259 each have their own colour. Any other period, including a
            // negative one, gets the same colour as period 1. Example: period 3 gives #521E0E63.
            return when (colorOptions.getColorOptions().period) {
                0 -> {
                    Color.parseColor("#3331006C")
                }

                1 -> {
                    Color.parseColor("#520C44EE")
                }

                2 -> {
                    Color.parseColor("#332A0078")
                }

                3 -> {
                    Color.parseColor("#521E0E63")
                }

                4 -> {
                    Color.parseColor("#330845CB")
                }

                5 -> {
                    Color.parseColor("#33300040")
                }
                259 -> {
                    Color.parseColor("#99000424")
                }
                else -> {
                    Color.parseColor("#520C44EE")
                }
            }
        }
    }


    // 多云-主题动效
    class CloudyDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            val period = colorOptions.getColorOptions().period
            val weatherType = colorOptions.getColorOptions().weatherType
            val unusualWeather = colorOptions.getColorOptions().unusualWeather
            // Only periods 0 and 2 consult unusualWeather: period 0 gives #522B61D6 when it is
            // true and #3331006C when false. Periods 3, 5 and 259 share one colour, and periods 1
            // and 4 share another with any unlisted period.
            return when (period) {
                0 -> {
                    if (unusualWeather) {
                        Color.parseColor("#522B61D6")
                    } else {
                        Color.parseColor("#3331006C")
                    }
                }

                1 -> {
                    Color.parseColor("#52185EE0")
                }

                2 -> {
                    if (unusualWeather) {
                        Color.parseColor("#33000C14")
                    } else {
                        Color.parseColor("#33300040")
                    }
                }

                3 -> {
                    Color.parseColor("#99000424")
                }

                4 -> {
                    Color.parseColor("#52185EE0")
                }

                5, 259 -> {
                    Color.parseColor("#99000424")
                }

                else -> {
                    Color.parseColor("#52185EE0")
                }
            }
        }
    }


    class MostyCloudyDyBgColor : CardDynamicBgColor() {
        /**
         * Gives the same colour as CloudyDyBgColor for every period and flag combination, so the
         * two stay identical only if they are edited together.
         */
        override fun getColor(): Int {
            val period = colorOptions.getColorOptions().period
            val unusualWeather = colorOptions.getColorOptions().unusualWeather
            return when (period) {
                0 -> {
                    if (unusualWeather) {
                        Color.parseColor("#522B61D6")
                    } else {
                        Color.parseColor("#3331006C")
                    }
                }

                1 -> {
                    Color.parseColor("#52185EE0")
                }

                2 -> {
                    if (unusualWeather) {
                        Color.parseColor("#33000C14")
                    } else {
                        Color.parseColor("#33300040")
                    }
                }

                3 -> {
                    Color.parseColor("#99000424")
                }

                4 -> {
                    Color.parseColor("#52185EE0")
                }

                5, 259 -> {
                    Color.parseColor("#99000424")
                }

                else -> {
                    Color.parseColor("#52185EE0")
                }
            }
        }
    }


    // 主题动效-大多数晴
    class MostlySunDayDyBgColor : CardDynamicBgColor() {
        /**
         * Gives the same colour as SunDayDyBgColor for every period and, like it, ignores
         * unusualWeather.
         */
        override fun getColor(): Int {
            return when (colorOptions.getColorOptions().period) {
                0 -> {
                    Color.parseColor("#3331006C")
                }

                1 -> {
                    Color.parseColor("#520C44EE")
                }

                2 -> {
                    Color.parseColor("#332A0078")
                }

                3 -> {
                    Color.parseColor("#521E0E63")
                }

                4 -> {
                    Color.parseColor("#330845CB")
                }

                5 -> {
                    Color.parseColor("#33300040")
                }
                259 -> {
                    Color.parseColor("#99000424")
                }
                else -> {
                    Color.parseColor("#520C44EE")
                }
            }
        }
    }


    // 主题动效-少云
    class PartCloudyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 1, 4 and any unlisted period share #52185EE0, and periods 5 and 259 share
            // #99000424. unusualWeather is not consulted.
            return when (colorOptions.getColorOptions().period) {
                0 -> {
                    Color.parseColor("#3331006C")
                }

                1 -> {
                    Color.parseColor("#52185EE0")
                }

                2 -> {
                    Color.parseColor("#33300040")
                }

                3 -> {
                    Color.parseColor("#521E0E63")
                }

                4 -> {
                    Color.parseColor("#52185EE0")
                }

                5, 259 -> {
                    Color.parseColor("#99000424")
                }

                else -> {
                    Color.parseColor("#52185EE0")
                }
            }
        }
    }


    // 主题动效-阴天
    class OvercastDyBgColor : CardDynamicBgColor() {
        @SuppressLint("UseKtx")
        override fun getColor(): Int {
            // Uses only two colours: periods 3, 5 and 259 take #66000D28, and every other period,
            // listed or not, takes #33404959.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#33404959")
                }

                3 -> {
                    Color.parseColor("#66000D28")
                }

                4 -> {
                    Color.parseColor("#33404959")
                }

                5, 259 -> {
                    Color.parseColor("#66000D28")
                }

                else -> {
                    Color.parseColor("#33404959")
                }
            }
        }
    }


    // 主题动效-雨
    class RainDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Same two-way split as OvercastDyBgColor with its own base colour: periods 3, 5 and
            // 259 give #66000D28, and everything else gives #33153568.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#33153568")
                }

                3 -> {
                    Color.parseColor("#66000D28")
                }

                4 -> {
                    Color.parseColor("#33153568")
                }

                5, 259 -> {
                    Color.parseColor("#66000D28")
                }

                else -> {
                    Color.parseColor("#33153568")
                }
            }
        }
    }


    // 主题动效-暴雨
    class HeavyRainDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 3, 5 and 259 give #33414A86, while 0, 1, 2, 4 and any unknown period give
            // #33102443.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#33102443")
                }

                3 -> {
                    Color.parseColor("#33414A86")
                }

                4 -> {
                    Color.parseColor("#33102443")
                }

                5, 259 -> {
                    Color.parseColor("#33414A86")
                }

                else -> {
                    Color.parseColor("#33102443")
                }
            }
        }
    }


    // 主题动效-冻雨
    class HailDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Example: period 2 gives #332E5085 and period 259 gives #334D5995. The else branch
            // repeats the first colour, so an unexpected period still gets one.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#332E5085")
                }

                3 -> {
                    Color.parseColor("#334D5995")
                }

                4 -> {
                    Color.parseColor("#332E5085")
                }

                5, 259 -> {
                    Color.parseColor("#334D5995")
                }

                else -> {
                    Color.parseColor("#332E5085")
                }
            }
        }
    }


    // 主题动效-暴风雨
    class StormDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 3, 5 and 259 switch to #99000528, whose alpha byte 0x99 is higher than the
            // 0x33 of #3300226C used for every other period.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#3300226C")
                }

                3 -> {
                    Color.parseColor("#99000528")
                }

                4 -> {
                    Color.parseColor("#3300226C")
                }

                5, 259 -> {
                    Color.parseColor("#99000528")
                }
                else -> {
                    Color.parseColor("#3300226C")
                }
            }
        }
    }


    // 主题动效-微风
    class WindDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Shares #99000528 with StormDyBgColor for periods 3, 5 and 259; every other period
            // gets #520A6AC9.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#520A6AC9")
                }
                3 -> {
                    Color.parseColor("#99000528")
                }
                4 -> {
                    Color.parseColor("#520A6AC9")
                }
                5, 259 -> {
                    Color.parseColor("#99000528")
                }
                else -> {
                    Color.parseColor("#520A6AC9")
                }
            }
        }
    }


    // 主题动效-轻雪
    class LightSnowDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 3, 5 and 259 give #33585C79, the colour MiddleSnowDyBgColor uses there too.
            // The rest give #332E5085, which HailDyBgColor also uses.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#332E5085")
                }

                3 -> {
                    Color.parseColor("#33585C79")
                }

                4 -> {
                    Color.parseColor("#332E5085")
                }

                5, 259 -> {
                    Color.parseColor("#33585C79")
                }
                else -> {
                    Color.parseColor("#332E5085")
                }
            }
        }
    }


    // 主题动效-暴雪
    class MiddleSnowDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Serves screen types 11, 12 and 17. It differs from LightSnowDyBgColor only in the
            // colour for periods other than 3, 5 and 259, which is #332B4774.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#332B4774")
                }

                3 -> {
                    Color.parseColor("#33585C79")
                }

                4 -> {
                    Color.parseColor("#332B4774")
                }

                5, 259 -> {
                    Color.parseColor("#33585C79")
                }
                else -> {
                    Color.parseColor("#332B4774")
                }
            }
        }
    }


    // 主题动效-雷雨
    class ThunderShowerDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Serves screen types 9 and 24. Periods 3, 5 and 259 give #33414A86, as
            // HeavyRainDyBgColor does, and all others give #33001435.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#33001435")
                }

                3 -> {
                    Color.parseColor("#33414A86")
                }

                4 -> {
                    Color.parseColor("#33001435")
                }

                5, 259 -> {
                    Color.parseColor("#33414A86")
                }
                else -> {
                    Color.parseColor("#33001435")
                }
            }
        }
    }


    // 主题动效-雷阵雨
    class ThunderStormDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Uses the same base colour #33001435 as ThunderShowerDyBgColor. Only periods 3, 5 and
            // 259 differ, giving #333F518E.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#33001435")
                }

                3 -> {
                    Color.parseColor("#333F518E")
                }

                4 -> {
                    Color.parseColor("#33001435")
                }

                5, 259 -> {
                    Color.parseColor("#333F518E")
                }
                else -> {
                    Color.parseColor("#33001435")
                }
            }
        }
    }


    // 主题动效-沙尘
    class SandDustDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 3, 5 and 259 give #33140900, and all other periods give #3333220C.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#3333220C")
                }

                3 -> {
                    Color.parseColor("#33140900")
                }

                4 -> {
                    Color.parseColor("#3333220C")
                }

                5, 259 -> {
                    Color.parseColor("#33140900")
                }
                else -> {
                    Color.parseColor("#3333220C")
                }
            }
        }
    }


    // 主题动效-雾霾
    class SmogDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Periods 3, 5 and 259 give #335C5F72, a colour shared with FogDyBgColor; other
            // periods give #332C2C2C.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#332C2C2C")
                }

                3 -> {
                    Color.parseColor("#335C5F72")
                }

                4 -> {
                    Color.parseColor("#332C2C2C")
                }

                5, 259 -> {
                    Color.parseColor("#335C5F72")
                }
                else -> {
                    Color.parseColor("#332C2C2C")
                }
            }
        }
    }


    // 主题动效-雾气
    class FogDyBgColor : CardDynamicBgColor() {
        override fun getColor(): Int {
            // Reached only through screen type 13. Periods 0, 1, 2, 4 and any unknown period give
            // #3371738A, while 3, 5 and 259 give #335C5F72.
            return when (colorOptions.getColorOptions().period) {
                0, 1, 2 -> {
                    Color.parseColor("#3371738A")
                }

                3 -> {
                    Color.parseColor("#335C5F72")
                }

                4 -> {
                    Color.parseColor("#3371738A")
                }

                5, 259 -> {
                    Color.parseColor("#335C5F72")
                }
                else -> {
                    Color.parseColor("#3371738A")
                }
            }
        }
    }


}
