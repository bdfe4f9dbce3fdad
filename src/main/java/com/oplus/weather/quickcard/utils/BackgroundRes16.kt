/*
 * Turns a numeric weather type code into a background-resource object for quick cards or widgets,
 * and each such object then picks a drawable resource ID from a period value and the card size
 * (small, middle or big). A caller first asks getCardBackground16 or getWidgetCardBackground for a
 * WeatherCardBg and must handle null for codes outside the tables. It then calls the size getter
 * that fits its card, together with getCardBgXferMode, getCardBgAlphaValue and getCardBgNeedCover,
 * to learn how the bitmap is blended. Every weather class extends WeatherCardBg16, which sends the
 * one-to-two card background through getWeatherType and answers -1 for the per-CardType getters.
 * The classes hold no fields, so the only shared pieces are the two alpha constants and the
 * useDstOverCard size rule, and each factory call builds a fresh instance.
 */
package com.oplus.weather.quickcard.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.oplus.weather.quickcard.R

object BackgroundRes16 {
    /**
     * Alpha on the 0–255 scale; 128 / 255 is about 0.50, which matches the suffix. Cloudy, mostly
     * cloudy, partly cloudy, fog, wind, storm and smog return it from getCardBgAlphaValue, and
     * only when the card size is not a DST_OVER size and WeatherCardUtils.getNightTime(period) is
     * true.
     */
    private const val CARD_BITMAP_ALPHA_50 = 128
    /**
     * 153 / 255 is 0.60. Only OvercastBackgroundRes16 and SandDustBackgroundRes16 return it, under
     * the same size-and-night condition that guards CARD_BITMAP_ALPHA_50, so those two draw a
     * slightly more opaque bitmap at night than the other alpha-overriding classes.
     */
    private const val CARD_BITMAP_ALPHA_60 = 153

    @JvmStatic
    fun getCardBackground16(weatherTypeCode: Int): CardBackgroundRes.WeatherCardBg? {
        return when (weatherTypeCode) {
            1, 3 -> SunnyBackgroundRes16()
            2 -> HailBackgroundRes16()
            4 -> CloudyBackgroundRes16()
            5 -> OvercastBackgroundRes16()
            6 -> RainBackgroundRes16()
            // Codes 21 and 22 sit between 7 and 8 out of numeric order, but they only reuse the
            // cloudy and overcast classes already returned for 4 and 5.
            7 -> MiddleRainBackgroundRes16()
            21 -> CloudyBackgroundRes16()
            22 -> OvercastBackgroundRes16()
            8 -> HeavyRainBackgroundRes16()
            9 ->  ThundershowerBackgroundRes16()
            10 ->  LightSnowBackgroundRes16()
            11 ->  MiddleSnowBackgroundRes16()
            12 -> HeavySnowBackgroundRes16()
            13 -> FogBackgroundRes16()
            14 -> SandDustBackgroundRes16()
            15 -> SmogBackgroundRes16()
            16 -> ThunderstormBackgroundRes16()
            17 -> SleetBackgroundRes16()
            18 -> ThunderHailBackgroundRes16()
            19 -> WindBackgroundRes16()
            20 -> StormBackgroundRes16()
            23 -> ThunderstormBackgroundRes16()
            24 -> ThundershowerBackgroundRes16()
            25 -> ThunderHailBackgroundRes16()
            // The three highest codes come last and out of order. 57 and 58 get the cloud classes
            // whose art depends on WeatherCardUtils.useLastPartlyCloudy, while 55 gets
            // MostlySunDayBgRes16, which returns the same drawables as the sunny class for 1 and
            // 3.
            57 -> MostlyCloudyBgRes16()
            55 -> MostlySunDayBgRes16()
            58 -> PartlyCloudyBgRes16()
            else -> null
        }
    }

    /**
     * Uses the same code table as getCardBackground16, and for codes not listed it also returns
     * null. It differs only for codes 4 and 21, 57 and 58, which get widget subclasses. Those
     * subclasses replace only getSmallBg, so the middle and big drawables, the blend mode, the
     * alpha and the weather type stay those of the card variant. When a new code is added, both
     * tables need the entry, or this method will return null for it.
     */
    @JvmStatic
    fun getWidgetCardBackground(weatherTypeCode: Int): CardBackgroundRes.WeatherCardBg? {
        return when (weatherTypeCode) {
            1, 3 -> SunnyBackgroundRes16()
            2 -> HailBackgroundRes16()
            // CloudyWidgetBackgroundRes instead of CloudyBackgroundRes16: the small background
            // picks sunrise or sunset art from the unusual-weather flag alone, without calling
            // useLastPartlyCloudy.
            4 -> CloudyWidgetBackgroundRes()
            5 -> OvercastBackgroundRes16()
            6 -> RainBackgroundRes16()
            7 -> MiddleRainBackgroundRes16()
            21 -> CloudyWidgetBackgroundRes()
            22 -> OvercastBackgroundRes16()
            8 -> HeavyRainBackgroundRes16()
            9 ->  ThundershowerBackgroundRes16()
            10 ->  LightSnowBackgroundRes16()
            11 ->  MiddleSnowBackgroundRes16()
            12 -> HeavySnowBackgroundRes16()
            13 -> FogBackgroundRes16()
            14 -> SandDustBackgroundRes16()
            15 -> SmogBackgroundRes16()
            16 -> ThunderstormBackgroundRes16()
            17 -> SleetBackgroundRes16()
            18 -> ThunderHailBackgroundRes16()
            19 -> WindBackgroundRes16()
            20 -> StormBackgroundRes16()
            23 -> ThunderstormBackgroundRes16()
            24 -> ThundershowerBackgroundRes16()
            25 -> ThunderHailBackgroundRes16()
            // MostlyCloudyWidgetBgRes has the same small-background rule as the cloudy widget
            // class, because its getSmallBg body matches CloudyWidgetBackgroundRes line for line.
            57 -> MostlyCloudyWidgetBgRes()
            55 -> MostlySunDayBgRes16()
            // PartlyCloudyWidgetBgRes always gives partly-cloudy small art, whatever the
            // unusual-weather flag or the useLastPartlyCloudy result.
            58 -> PartlyCloudyWidgetBgRes()
            else -> null
        }
    }

    // Card size types whose background is drawn with DST_OVER instead of SCREEN
    private fun useDstOverCard(cardSizeType: Int): Boolean {
        // Every getCardBgAlphaValue override in this object also calls this, so sizes 0, 5 and 6
        // always get alpha -1 there. In the blend-mode overrides that check it, these sizes get
        // DST_OVER whatever the period or the weather flag. For example cardSizeType 5 gives true
        // and cardSizeType 1 gives false.
        return cardSizeType == 0 || cardSizeType == 5 || cardSizeType == 6
    }

    /**
     * Open so that CloudyWidgetBackgroundRes can replace the small background. Across the three
     * size getters only periods 0 and 2 call WeatherCardUtils.useLastPartlyCloudy. When it and
     * unusualWeatherCode are both true, they switch to sunrise-golden or sunset-glow art.
     * Otherwise they keep the regular cloudy morning and nightfall drawables. Every other period
     * ignores both context and the flag, so those calls cost no utility lookup.
     */
    open class CloudyBackgroundRes16 : WeatherCardBg16() {
        /**
         * Example: period 0 with useLastPartlyCloudy true and unusualWeatherCode true gives
         * sunrise_golden_small. The same period with the flag false gives cloudy_morning_small,
         * and with useLastPartlyCloudy false it gives cloudy_morning_small whatever the flag.
         * Periods 3, 5 and 259 share the night drawable, and any unlisted period falls back to the
         * noon one.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_small_16_bg else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                }
                2 -> { // 日落
                    // The nesting order matters: useLastPartlyCloudy is checked before the flag,
                    // so an unusual-weather sunset only shows glow art when the utility also
                    // agrees. Both false paths end on the same nightfall drawable.
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_small_16_bg else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                    } else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                }
                1 -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_night_small_16_bg
                }
                4 -> { // AF
                    R.drawable.weather_quick_card_cloudy_af_small_16_bg
                }
                5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_night_small_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
            }
        }

        /**
         * The middle size has fewer drawables than the small one. Periods 0 and 2 share a single
         * morning-and-nightfall image unless the golden or glow switch applies, and every other
         * period, unlisted ones included, maps to the single noon-af-night image. That is why the
         * explicit 3, 4 and 1, 5, 259 branches all return the same ID as else.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                2 -> { // 日落
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                // Periods 3 and 4 and the 1, 5, 259 group below all resolve to one drawable, so a
                // change to night art here changes noon and afternoon too unless the branches are
                // given different IDs.
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                4 -> { // AF
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
            }
        }

        /**
         * Follows the same decision tree as getMiddleBg, using big drawables. For example period 2
         * with useLastPartlyCloudy true and unusualWeatherCode true gives sunset_glow_big, and any
         * other combination at period 2 gives morning_nightfall_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                2 -> { // 日落
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                4 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
            }
        }

        /**
         * Returns DST_OVER for sizes 0, 5 and 6, or when unusualWeather and useLastPartlyCloudy
         * are both true, which is the same pair that selects golden or glow art in the size
         * getters. Otherwise it returns SCREEN. Because || and && short-circuit,
         * useLastPartlyCloudy is not called when the size already decides or when unusualWeather
         * is false. Example: size 1 with unusual weather and useLastPartlyCloudy false gives
         * SCREEN. Each call builds a new PorterDuffXfermode.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if (useDstOverCard(cardSizeType) || (unusualWeather && WeatherCardUtils.useLastPartlyCloudy(context))) {
                PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            } else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        /**
         * Gives -1, a value outside 0–255, for DST_OVER sizes or when getNightTime(period) is
         * false, and 128 otherwise. The unusual-weather flag plays no part here. So size 1 at a
         * night period keeps alpha 128 even when getCardBgXferMode has switched to DST_OVER
         * because of unusual weather.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        /**
         * Every class in this object returns true here for every period. The type string "cloudy"
         * is also returned by MostlyCloudyBgRes16, so both classes get the same one-to-two
         * background from WeatherCardBg16.getOne2TwoCardBg.
         */
        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "cloudy"
    }

    /**
     * Replaces only getSmallBg. At periods 0 and 2 the unusual flag alone picks golden or glow
     * art, and context is never read. The inherited getMiddleBg, getBigBg and getCardBgXferMode
     * still gate on useLastPartlyCloudy. So with unusual weather and that utility false, the small
     * drawable is sunrise-golden while the blend mode for a non-DST_OVER size stays SCREEN.
     */
    class CloudyWidgetBackgroundRes : CloudyBackgroundRes16() {
        /**
         * Example: period 2 with unusualWeatherCode true gives sunset_glow_small, and with false
         * it gives cloudy_nightfall_small. Periods 1, 3, 4, 5 and 259 and unlisted values give the
         * same IDs as the parent's small getter.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_small_16_bg else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                }
                2 -> { // 日落
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_small_16_bg else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                }
                3 -> R.drawable.weather_quick_card_cloudy_night_small_16_bg
                1 -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_cloudy_af_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_cloudy_night_small_16_bg
                else -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
            }
        }
    }

    /**
     * Every method body matches CloudyBackgroundRes16, including the "cloudy" type string, so for
     * any input both classes return the same drawables, blend mode, alpha and cover flag. It is a
     * separate class because it is the parent of MostlyCloudyWidgetBgRes, which
     * getWidgetCardBackground returns for code 57. An edit to one copy does not reach the other.
     */
    open class MostlyCloudyBgRes16 : WeatherCardBg16() {
        /**
         * Same table as the cloudy small getter. Only periods 0 and 2 read useLastPartlyCloudy,
         * and the golden or glow art needs both it and unusualWeatherCode to be true.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_small_16_bg else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                }
                2 -> { // 日落
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_small_16_bg else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                    } else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                }
                1 -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_night_small_16_bg
                }
                4 -> { // AF
                    R.drawable.weather_quick_card_cloudy_af_small_16_bg
                }
                5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_night_small_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
            }
        }

        /**
         * Periods 0 and 2 share one middle drawable unless the golden or glow switch applies, and
         * all other periods fall to noon_af_night.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                2 -> { // 日落
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                4 -> { // AF
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
            }
        }

        /**
         * Big-size version of the middle rule. For example period 0 with useLastPartlyCloudy false
         * gives morning_nightfall_big whatever the unusual flag.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                2 -> { // 日落
                    if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                        if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                    } else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                4 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
            }
        }

        /**
         * DST_OVER for sizes 0, 5 and 6, or for unusual weather with useLastPartlyCloudy true, and
         * SCREEN otherwise, the same as the cloudy class.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if (useDstOverCard(cardSizeType) || (unusualWeather && WeatherCardUtils.useLastPartlyCloudy(context))) {
                PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            } else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        /**
         * -1 for DST_OVER sizes or periods that getNightTime rejects, and 128 for a night period
         * on any other size.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "cloudy"
    }

    /**
     * Replaces only getSmallBg, and ignores both context and useLastPartlyCloudy there. The middle
     * and big art, blend mode, alpha and the "cloudy" type come from MostlyCloudyBgRes16.
     */
    class MostlyCloudyWidgetBgRes : MostlyCloudyBgRes16() {
        /**
         * Example: period 0 with unusualWeatherCode true gives sunrise_golden_small, and with
         * false it gives cloudy_morning_small. Period 259 gives the cloudy night drawable, and an
         * unlisted period gives noon.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> { // 早晨
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_small_16_bg else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                }
                2 -> { // 日落
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_small_16_bg else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                }
                3 -> R.drawable.weather_quick_card_cloudy_night_small_16_bg
                1 -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_cloudy_af_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_cloudy_night_small_16_bg
                else -> R.drawable.weather_quick_card_cloudy_noon_small_16_bg
            }
        }
    }

    /**
     * Uses useLastPartlyCloudy the opposite way from the cloudy classes. When it is true, the size
     * getters return partly-cloudy art and ignore unusualWeatherCode. When it is false, they
     * return the cloudy art, with the golden or glow switch driven by the flag alone. Open so that
     * PartlyCloudyWidgetBgRes can pin the small background to the partly-cloudy set.
     */
    open class PartlyCloudyBgRes16 : WeatherCardBg16() {
        /**
         * useLastPartlyCloudy is called once, before the period is looked at, so each call reads
         * context even for periods whose drawable would not change. Example: period 0 with the
         * utility true gives partly_cloudy_morning_small whatever the flag, and with it false and
         * the flag true it gives sunrise_golden_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when {
                WeatherCardUtils.useLastPartlyCloudy(context) -> {
                    when (period) {
                        0 -> R.drawable.weather_quick_card_partly_cloudy_morning_small_16_bg
                        2 -> R.drawable.weather_quick_card_partly_cloudy_nightfall_small_16_bg
                        1 -> R.drawable.weather_quick_card_partly_cloudy_noon_small_16_bg
                        3 -> R.drawable.weather_quick_card_partly_cloudy_night_small_16_bg
                        4 -> R.drawable.weather_quick_card_partly_cloudy_af_small_16_bg
                        5, 259 -> R.drawable.weather_quick_card_partly_cloudy_night_small_16_bg
                        else -> R.drawable.weather_quick_card_partly_cloudy_noon_small_16_bg
                    }

                }
                else -> {
                    // In this branch an unlisted period falls back to the cloudy af drawable, not
                    // to noon as the partly-cloudy branch above and the cloudy classes do. So
                    // period 6 gives cloudy_af_small here but partly_cloudy_noon_small when
                    // useLastPartlyCloudy is true.
                    when (period) {
                        0 -> { // 早晨
                            if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_small_16_bg else R.drawable.weather_quick_card_cloudy_morning_small_16_bg
                        }
                        2 -> { // 日落
                            if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_small_16_bg else R.drawable.weather_quick_card_cloudy_nightfall_small_16_bg
                        }
                        1 -> { // 中午
                            R.drawable.weather_quick_card_cloudy_noon_small_16_bg
                        }
                        3 -> { // 晚上
                            R.drawable.weather_quick_card_cloudy_night_small_16_bg
                        }
                        4 -> { // AF
                            R.drawable.weather_quick_card_cloudy_af_small_16_bg
                        }
                        5, 259 -> {
                            R.drawable.weather_quick_card_cloudy_night_small_16_bg
                        }
                        else -> R.drawable.weather_quick_card_cloudy_af_small_16_bg
                    }
                }
            }
        }

        /**
         * The early return covers the partly-cloudy case, which has only two middle images:
         * morning for periods 0 and 2, and noon for every other period. Period 2 therefore reuses
         * the morning image here, whereas the small getter has a separate nightfall image.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                return when (period) {
                    0 -> R.drawable.weather_quick_card_partly_cloudy_morning_middle_16_bg
                    2 -> R.drawable.weather_quick_card_partly_cloudy_morning_middle_16_bg
                    1 -> R.drawable.weather_quick_card_partly_cloudy_noon_middle_16_bg
                    3 -> R.drawable.weather_quick_card_partly_cloudy_noon_middle_16_bg
                    4 -> R.drawable.weather_quick_card_partly_cloudy_noon_middle_16_bg
                    5, 259 -> R.drawable.weather_quick_card_partly_cloudy_noon_middle_16_bg
                    else -> R.drawable.weather_quick_card_partly_cloudy_noon_middle_16_bg
                }
            }
            // Reached only when useLastPartlyCloudy is false. It matches the cloudy middle table
            // with the utility check removed, so here unusualWeatherCode alone decides between
            // golden or glow and the regular morning-and-nightfall image.
            return when (period) {
                0 -> { // 早晨
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                2 -> { // 日落
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_middle_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_middle_16_bg
                }
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                4 -> { // AF
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_middle_16_bg
            }
        }

        /**
         * Same two-stage rule as getMiddleBg, using big drawables. Example: period 4 gives
         * partly_cloudy_noon_big when useLastPartlyCloudy is true and cloudy_noon_af_night_big
         * when it is false.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            if (WeatherCardUtils.useLastPartlyCloudy(context)) {
                return when (period) {
                    0 -> R.drawable.weather_quick_card_partly_cloudy_morning_big_16_bg
                    2 -> R.drawable.weather_quick_card_partly_cloudy_morning_big_16_bg
                    1 -> R.drawable.weather_quick_card_partly_cloudy_noon_big_16_bg
                    3 -> R.drawable.weather_quick_card_partly_cloudy_noon_big_16_bg
                    4 -> R.drawable.weather_quick_card_partly_cloudy_noon_big_16_bg
                    5, 259 -> R.drawable.weather_quick_card_partly_cloudy_noon_big_16_bg
                    else -> R.drawable.weather_quick_card_partly_cloudy_noon_big_16_bg
                }
            }
            return when (period) {
                0 -> { // 早晨
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunrise_golden_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                2 -> { // 日落
                    if (unusualWeatherCode) R.drawable.weather_quick_card_sunset_glow_big_16_bg else R.drawable.weather_quick_card_cloudy_morning_nightfall_big_16_bg
                }
                3 -> { // 晚上
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                4 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                1, 5, 259 -> {
                    R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
                }
                else -> R.drawable.weather_quick_card_cloudy_noon_af_night_big_16_bg
            }
        }

        /**
         * DST_OVER when there is unusual weather and useLastPartlyCloudy is false, which is
         * exactly when the size getters show golden or glow art, or for sizes 0, 5 and 6.
         * Otherwise SCREEN. The size test comes last, so useLastPartlyCloudy can still be called
         * for a size that would choose DST_OVER anyway. Example: size 1, unusual true, utility
         * true gives SCREEN, and utility false gives DST_OVER.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if ((unusualWeather && (WeatherCardUtils.useLastPartlyCloudy(context).not())) || useDstOverCard(cardSizeType)) {
                PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            } else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        /**
         * Same alpha rule as the cloudy classes: 128 only on a non-DST_OVER size at a period
         * getNightTime accepts, and -1 otherwise.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        /**
         * "partly_cloudy" is the key passed to RpkMiniPreviewCardBackgroundUtils for the
         * one-to-two background, and PartlyCloudyWidgetBgRes inherits it unchanged.
         */
        override fun getWeatherType(): String = "partly_cloudy"
    }

    /**
     * Open, like its parent. Only the small getter changes, and it always returns the
     * partly-cloudy drawables that the parent uses when useLastPartlyCloudy is true. The inherited
     * middle, big and blend-mode methods still read the utility. So with unusual weather and the
     * utility false, a non-DST_OVER size gets a partly-cloudy small image and DST_OVER from
     * getCardBgXferMode.
     */
    open class PartlyCloudyWidgetBgRes :PartlyCloudyBgRes16(){
        override fun getSmallBg(
            context: Context,
            period: Int,
            darkMode: Boolean,
            unusualWeatherCode: Boolean
        ): Int {
            // Neither context, darkMode nor unusualWeatherCode affects the result. Periods 3, 5
            // and 259 share the partly-cloudy night image, and any unlisted period gives the noon
            // one, so period 2 gives nightfall art even for unusual weather.
            return when (period) {
                0 -> R.drawable.weather_quick_card_partly_cloudy_morning_small_16_bg
                2 ->R.drawable.weather_quick_card_partly_cloudy_nightfall_small_16_bg
                1 ->R.drawable.weather_quick_card_partly_cloudy_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_partly_cloudy_night_small_16_bg
                4 ->R.drawable.weather_quick_card_partly_cloudy_af_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_partly_cloudy_night_small_16_bg
                else -> R.drawable.weather_quick_card_partly_cloudy_noon_small_16_bg

            }
        }
    }

    /**
     * Each size has seven distinct drawables, one for each listed period plus the noon fallback,
     * and none of them depends on context, darkMode or the unusual flag. The class does not
     * override getCardBgAlphaValue, so its alpha comes from the base classes.
     */
    class SunnyBackgroundRes16 : WeatherCardBg16() {
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_small_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_small_16_bg
                // Here period 3 gets dawn art, while 5 and 259 get separate evening and night art.
                // The other classes in this object, apart from MostlySunDayBgRes16, give 3, 5 and
                // 259 one shared drawable for each size.
                3 -> R.drawable.weather_quick_card_sunday_dawn_small_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_small_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_small_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_small_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_small_16_bg
            }
        }

        /**
         * Same seven-way split as the small getter, using middle drawables. An unlisted period
         * such as 6 or -1 gives sunday_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_middle_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_middle_16_bg
                3 -> R.drawable.weather_quick_card_sunday_dawn_middle_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_middle_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_middle_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_middle_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_middle_16_bg
            }
        }

        /**
         * Big-size counterpart of the seven-way split. Keep the three getters in step when a
         * period is added, or that period will fall to noon at some sizes only.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_big_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_big_16_bg
                3 -> R.drawable.weather_quick_card_sunday_dawn_big_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_big_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_big_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_big_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_big_16_bg
            }
        }

        /**
         * The blend mode depends only on card size: DST_OVER for sizes 0, 5 and 6 and SCREEN for
         * the rest, whatever the period, context or unusualWeather. For example size 2 always
         * gives SCREEN.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if (useDstOverCard(cardSizeType)) PorterDuffXfermode(PorterDuff.Mode.DST_OVER) else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true

        /**
         * "sunny" is the key that WeatherCardBg16.getOne2TwoCardBg passes on, and
         * MostlySunDayBgRes16 returns the same string.
         */
        override fun getWeatherType(): String = "sunny"
    }

    /**
     * The small size has a separate night image for periods 3, 5 and 259, and the middle and big
     * sizes use one image for every period. The blend mode is always DST_OVER, yet the alpha still
     * goes through useDstOverCard. So size 1 at a night period gives DST_OVER with alpha 128, and
     * size 0 gives DST_OVER with -1.
     */
    class FogBackgroundRes16 : WeatherCardBg16() {
        /**
         * Example: period 3 or 259 gives fog_night_small, and periods 0, 1, 2, 4 and any unlisted
         * value give fog_noon_night_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_fog_noon_night_small_16_bg
                2 -> R.drawable.weather_quick_card_fog_noon_night_small_16_bg
                1-> R.drawable.weather_quick_card_fog_noon_night_small_16_bg
                3 -> R.drawable.weather_quick_card_fog_night_small_16_bg
                4 -> R.drawable.weather_quick_card_fog_noon_night_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_fog_night_small_16_bg
                else -> R.drawable.weather_quick_card_fog_noon_night_small_16_bg
            }
        }

        /**
         * Every branch, else included, returns fog_noon_night_middle, so the period has no effect
         * at this size.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                2 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                3 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                1 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                4 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
                else -> R.drawable.weather_quick_card_fog_noon_night_middle_16_bg
            }
        }

        /**
         * As with the middle size, every period resolves to fog_noon_night_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                2 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                3 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                1 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                4 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
                else -> R.drawable.weather_quick_card_fog_noon_night_big_16_bg
            }
        }

        /**
         * DST_OVER for every card size, period and weather flag. Unlike the sunny and overcast
         * classes, it never reaches SCREEN.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        /**
         * Because the blend mode above never depends on size, this is the only method of the class
         * where useDstOverCard changes the result. It returns 128 for sizes other than 0, 5 and 6
         * at a period getNightTime accepts.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true

        override fun getWeatherType(): String = "fog"
    }

    /**
     * One drawable for each size whatever the period, DST_OVER always, and no alpha override, so
     * the alpha comes from the base classes. getCardBackground16 returns this class for code 10
     * only.
     */
    class LightSnowBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every branch, else included, returns light_snow_noon_small, so any Int period, negative
         * or unlisted, gives this image.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
                else -> R.drawable.weather_quick_card_light_snow_noon_small_16_bg
            }
        }

        /**
         * The period does not change the middle result, which is always light_snow_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_light_snow_noon_middle_16_bg
            }
        }

        /**
         * The period does not change the big result, which is always light_snow_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
                else -> R.drawable.weather_quick_card_light_snow_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        /**
         * "snow" here, while the middle and heavy snow classes use "mid_snow" and "heavy_snow", so
         * their one-to-two backgrounds are looked up separately.
         */
        override fun getWeatherType(): String = "snow"
    }

    /**
     * Returned for codes 9 and 24. Each size has one drawable for all periods, and the blend mode
     * is always DST_OVER. The type key is "thunder", which is not "thunderstorms", the key used by
     * ThunderstormBackgroundRes16 for codes 16 and 23.
     */
    class ThundershowerBackgroundRes16 : WeatherCardBg16() {
        /**
         * All branches give thundershower_small, so the period is never used to pick art at this
         * size.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                2 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                3 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                1 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                4 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_thundershower_small_16_bg
                else -> R.drawable.weather_quick_card_thundershower_small_16_bg
            }
        }

        /**
         * Always thundershower_middle, whatever the period.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                2 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                3 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                1 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                4 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_thundershower_middle_16_bg
                else -> R.drawable.weather_quick_card_thundershower_middle_16_bg
            }
        }

        /**
         * Always thundershower_big, whatever the period.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                2 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                3 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                1 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                4 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_thundershower_big_16_bg
                else -> R.drawable.weather_quick_card_thundershower_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "thunder"
    }

    /**
     * Returned for code 6. All three sizes ignore the period, the blend mode is fixed at DST_OVER,
     * and the alpha comes from the base classes.
     */
    class RainBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period, unlisted ones included, gives rain_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_rain_noon_small_16_bg
                else -> R.drawable.weather_quick_card_rain_noon_small_16_bg
            }
        }

        /**
         * Every period gives rain_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_rain_noon_middle_16_bg
            }
        }

        /**
         * Every period gives rain_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_rain_noon_big_16_bg
                else -> R.drawable.weather_quick_card_rain_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        /**
         * "light_rain" is the key passed for the one-to-two background, which differs from
         * "mid_rain" and "heavy_rain" of the next two classes.
         */
        override fun getWeatherType(): String = "light_rain"
    }

    /**
     * Returned for code 7 only. It has the same structure as the rain class: one drawable for each
     * size, fixed DST_OVER, and no alpha override.
     */
    class MiddleRainBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives middle_rain_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
                else -> R.drawable.weather_quick_card_middle_rain_noon_small_16_bg
            }
        }

        /**
         * Every period gives middle_rain_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_middle_rain_noon_middle_16_bg
            }
        }

        /**
         * Every period gives middle_rain_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
                else -> R.drawable.weather_quick_card_middle_rain_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "mid_rain"
    }

    /**
     * Returned for code 8 only. It has one drawable for each size, fixed DST_OVER, and no alpha
     * override, and the type key is "heavy_rain".
     */
    class HeavyRainBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period, unlisted ones included, gives heavy_rain_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
                else -> R.drawable.weather_quick_card_heavy_rain_noon_small_16_bg
            }
        }

        /**
         * Every period gives heavy_rain_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_heavy_rain_noon_middle_16_bg
            }
        }

        /**
         * Every period gives heavy_rain_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
                else -> R.drawable.weather_quick_card_heavy_rain_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "heavy_rain"
    }

    /**
     * Returned for codes 18 and 25 in both factories. Each size has one drawable for all periods,
     * and the blend mode is always DST_OVER. Its type key "mixed_rain_and_hail" differs from
     * "hail" used by HailBackgroundRes16 for code 2.
     */
    class ThunderHailBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives thunder_hail_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
                else -> R.drawable.weather_quick_card_thunder_hail_noon_small_16_bg
            }
        }

        /**
         * Every period gives thunder_hail_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_thunder_hail_noon_middle_16_bg
            }
        }

        /**
         * Every period gives thunder_hail_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
                else -> R.drawable.weather_quick_card_thunder_hail_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "mixed_rain_and_hail"
    }

    /**
     * Returned for code 19. The drawables ignore the period and the blend mode is always DST_OVER,
     * but unlike the rain and snow classes it overrides the alpha. So sizes other than 0, 5 and 6
     * get 128 at night periods.
     */
    class WindBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives wind_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_wind_small_16_bg
                2 -> R.drawable.weather_quick_card_wind_small_16_bg
                3 -> R.drawable.weather_quick_card_wind_small_16_bg
                1 -> R.drawable.weather_quick_card_wind_small_16_bg
                4 -> R.drawable.weather_quick_card_wind_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_wind_small_16_bg
                else -> R.drawable.weather_quick_card_wind_small_16_bg
            }
        }

        /**
         * Every period gives wind_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_wind_middle_16_bg
                2 -> R.drawable.weather_quick_card_wind_middle_16_bg
                3 -> R.drawable.weather_quick_card_wind_middle_16_bg
                1 -> R.drawable.weather_quick_card_wind_middle_16_bg
                4 -> R.drawable.weather_quick_card_wind_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_wind_middle_16_bg
                else -> R.drawable.weather_quick_card_wind_middle_16_bg
            }
        }

        /**
         * Every period gives wind_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_wind_big_16_bg
                2 -> R.drawable.weather_quick_card_wind_big_16_bg
                3 -> R.drawable.weather_quick_card_wind_big_16_bg
                1 -> R.drawable.weather_quick_card_wind_big_16_bg
                4 -> R.drawable.weather_quick_card_wind_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_wind_big_16_bg
                else -> R.drawable.weather_quick_card_wind_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        /**
         * -1 for sizes 0, 5 and 6 or when getNightTime(period) is false, and CARD_BITMAP_ALPHA_50
         * otherwise. For example size 2 at a night period gives 128.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "wind"
    }

    /**
     * Returned for code 55. Its bodies match SunnyBackgroundRes16 line for line: the same
     * seven-way period split per size, the size-only blend mode, cover true and the "sunny" type.
     * So for every input it gives the same results as the sunny class, and each copy needs the
     * same edits.
     */
    class MostlySunDayBgRes16 : WeatherCardBg16() {
        /**
         * Period 5 gives sunday_evening_small and 259 gives sunday_night_small, the same as the
         * sunny class.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_small_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_small_16_bg
                3 -> R.drawable.weather_quick_card_sunday_dawn_small_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_small_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_small_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_small_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_small_16_bg
            }
        }

        /**
         * Same seven middle drawables as the sunny class, with noon as the fallback.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_middle_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_middle_16_bg
                3 -> R.drawable.weather_quick_card_sunday_dawn_middle_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_middle_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_middle_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_middle_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_middle_16_bg
            }
        }

        /**
         * Same seven big drawables as the sunny class, with noon as the fallback.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sunday_morning_big_16_bg
                2 -> R.drawable.weather_quick_card_sunday_nightfall_big_16_bg
                3 -> R.drawable.weather_quick_card_sunday_dawn_big_16_bg
                1 -> R.drawable.weather_quick_card_sunday_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_sunday_af_big_16_bg
                5 -> R.drawable.weather_quick_card_sunday_evening_big_16_bg
                259 -> R.drawable.weather_quick_card_sunday_night_big_16_bg
                else -> R.drawable.weather_quick_card_sunday_noon_big_16_bg
            }
        }

        /**
         * DST_OVER for sizes 0, 5 and 6 and SCREEN otherwise, with no dependence on period or
         * weather flag.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if (useDstOverCard(cardSizeType)) PorterDuffXfermode(PorterDuff.Mode.DST_OVER) else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true

        override fun getWeatherType(): String = "sunny"
    }

    /**
     * Returned for codes 5 and 22. The small size has four images: morning, nightfall, night for
     * 3, 5 and 259, and noon for the rest. The middle and big sizes have two each. The blend mode
     * depends on size alone, and the night alpha is the 60 value, not the 50 one.
     */
    class OvercastBackgroundRes16 : WeatherCardBg16() {
        /**
         * Period 4 reuses the noon image, and an unlisted period also gives noon. Example: period
         * 2 gives overcast_nightfall_small and period 259 gives overcast_night_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_overcast_morning_small_16_bg
                2 -> R.drawable.weather_quick_card_overcast_nightfall_small_16_bg
                3 -> R.drawable.weather_quick_card_overcast_night_small_16_bg
                1 -> R.drawable.weather_quick_card_overcast_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_overcast_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_overcast_night_small_16_bg
                else -> R.drawable.weather_quick_card_overcast_noon_small_16_bg
            }
        }

        /**
         * Periods 0 and 2 share morning_nightfall_middle, and every other period, night included,
         * shares noon_night_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_overcast_morning_nightfall_middle_16_bg
                2 -> R.drawable.weather_quick_card_overcast_morning_nightfall_middle_16_bg
                3 -> R.drawable.weather_quick_card_overcast_noon_night_middle_16_bg
                1 -> R.drawable.weather_quick_card_overcast_noon_night_middle_16_bg
                4 -> R.drawable.weather_quick_card_overcast_noon_night_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_overcast_noon_night_middle_16_bg
                else -> R.drawable.weather_quick_card_overcast_noon_night_middle_16_bg
            }
        }

        /**
         * Same split as the middle size: periods 0 and 2 give morning_nightfall_big, and the rest
         * give noon_night_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_overcast_morning_nightfall_big_16_bg
                2 -> R.drawable.weather_quick_card_overcast_morning_nightfall_big_16_bg
                3 -> R.drawable.weather_quick_card_overcast_noon_night_big_16_bg
                1 -> R.drawable.weather_quick_card_overcast_noon_night_big_16_bg
                4 -> R.drawable.weather_quick_card_overcast_noon_night_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_overcast_noon_night_big_16_bg
                else -> R.drawable.weather_quick_card_overcast_noon_night_big_16_bg
            }
        }

        /**
         * SCREEN for every size other than 0, 5 and 6, whatever the period.
         */
        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return if (useDstOverCard(cardSizeType)) PorterDuffXfermode(PorterDuff.Mode.DST_OVER) else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        /**
         * Example: size 1 at a night period gives 153, size 1 at a period getNightTime rejects
         * gives -1, and size 6 always gives -1.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_60
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        /**
         * "negative" is the key passed to RpkMiniPreviewCardBackgroundUtils for overcast.
         */
        override fun getWeatherType(): String = "negative"
    }

    /**
     * Returned for code 20. Only the small size has a night image, for periods 3, 5 and 259. The
     * middle and big sizes use one image each. The blend mode is always DST_OVER, and the 50 alpha
     * applies at night on sizes other than 0, 5 and 6.
     */
    class StormBackgroundRes16 : WeatherCardBg16() {
        /**
         * Example: period 3 gives storm_night_small, and periods 0, 1, 2, 4 or an unlisted value
         * give storm_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_storm_small_16_bg
                2 -> R.drawable.weather_quick_card_storm_small_16_bg
                3 -> R.drawable.weather_quick_card_storm_night_small_16_bg
                1 -> R.drawable.weather_quick_card_storm_small_16_bg
                4 -> R.drawable.weather_quick_card_storm_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_storm_night_small_16_bg
                else -> R.drawable.weather_quick_card_storm_small_16_bg
            }
        }

        /**
         * Every period gives storm_middle, so the night distinction exists only at the small size.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_storm_middle_16_bg
                2 -> R.drawable.weather_quick_card_storm_middle_16_bg
                3 -> R.drawable.weather_quick_card_storm_middle_16_bg
                1 -> R.drawable.weather_quick_card_storm_middle_16_bg
                4 -> R.drawable.weather_quick_card_storm_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_storm_middle_16_bg
                else -> R.drawable.weather_quick_card_storm_middle_16_bg
            }
        }

        /**
         * Every period gives storm_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_storm_big_16_bg
                2 -> R.drawable.weather_quick_card_storm_big_16_bg
                3 -> R.drawable.weather_quick_card_storm_big_16_bg
                1 -> R.drawable.weather_quick_card_storm_big_16_bg
                4 -> R.drawable.weather_quick_card_storm_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_storm_big_16_bg
                else -> R.drawable.weather_quick_card_storm_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        /**
         * -1 for DST_OVER sizes or when getNightTime rejects the period, and 128 otherwise.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "storm"
    }

    /**
     * Returned for code 15. Its period handling matches the storm class, with a night image only
     * at the small size. Unlike storm, the blend mode depends on card size: SCREEN for sizes other
     * than 0, 5 and 6. Its type key is "haze".
     */
    class SmogBackgroundRes16 : WeatherCardBg16() {
        /**
         * Periods 3, 5 and 259 give smog_night_small, and all other periods give smog_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_smog_small_16_bg
                2 -> R.drawable.weather_quick_card_smog_small_16_bg
                3 -> R.drawable.weather_quick_card_smog_night_small_16_bg
                1 -> R.drawable.weather_quick_card_smog_small_16_bg
                4 -> R.drawable.weather_quick_card_smog_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_smog_night_small_16_bg
                else -> R.drawable.weather_quick_card_smog_small_16_bg
            }
        }

        /**
         * Every period gives smog_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_smog_middle_16_bg
                2 -> R.drawable.weather_quick_card_smog_middle_16_bg
                3 -> R.drawable.weather_quick_card_smog_middle_16_bg
                1 -> R.drawable.weather_quick_card_smog_middle_16_bg
                4 -> R.drawable.weather_quick_card_smog_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_smog_middle_16_bg
                else -> R.drawable.weather_quick_card_smog_middle_16_bg
            }
        }

        /**
         * Every period gives smog_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_smog_big_16_bg
                2 -> R.drawable.weather_quick_card_smog_big_16_bg
                3 -> R.drawable.weather_quick_card_smog_big_16_bg
                1 -> R.drawable.weather_quick_card_smog_big_16_bg
                4 -> R.drawable.weather_quick_card_smog_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_smog_big_16_bg
                else -> R.drawable.weather_quick_card_smog_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            // DST_OVER for sizes 0, 5 and 6 and SCREEN otherwise, the same size-only rule as the
            // sunny and overcast classes.
            return if (useDstOverCard(cardSizeType)) PorterDuffXfermode(PorterDuff.Mode.DST_OVER) else PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        /**
         * Example: size 3 at a night period gives 128, and size 0 at any period gives -1.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_50
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true

        override fun getWeatherType(): String = "haze"
    }

    /**
     * Returned for code 12. It has one drawable for each size, fixed DST_OVER and no alpha
     * override, and the type key is "heavy_snow".
     */
    class HeavySnowBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives heavy_snow_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
                else -> R.drawable.weather_quick_card_heavy_snow_noon_small_16_bg
            }
        }

        /**
         * Every period gives heavy_snow_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_heavy_snow_noon_middle_16_bg
            }
        }

        /**
         * Every period gives heavy_snow_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
                else -> R.drawable.weather_quick_card_heavy_snow_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "heavy_snow"
    }

    /**
     * Returned for code 11. It has one drawable for each size, fixed DST_OVER and no alpha
     * override, and the type key is "mid_snow".
     */
    class MiddleSnowBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives middle_snow_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
                else -> R.drawable.weather_quick_card_middle_snow_noon_small_16_bg
            }
        }

        /**
         * Every period gives middle_snow_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_middle_snow_noon_middle_16_bg
            }
        }

        /**
         * Every period gives middle_snow_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
                else -> R.drawable.weather_quick_card_middle_snow_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "mid_snow"
    }

    /**
     * Returned for codes 16 and 23. The small size uses a thunderstorm drawable, while the middle
     * and big sizes use hail_thunderstorm drawables, so a change of art for this weather must
     * touch two resource families. The period never changes the result, and the blend mode is
     * always DST_OVER.
     */
    class ThunderstormBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives thunderstorm_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
                else -> R.drawable.weather_quick_card_thunderstorm_noon_small_16_bg
            }
        }

        /**
         * Every period gives hail_thunderstorm_middle, which is not in the thunderstorm_noon
         * family used at the small size.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                2 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                3 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                1 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                4 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
                else -> R.drawable.weather_quick_card_hail_thunderstorm_middle_16_bg
            }
        }

        /**
         * Every period gives hail_thunderstorm_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                2 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                3 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                1 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                4 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
                else -> R.drawable.weather_quick_card_hail_thunderstorm_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        /**
         * "thunderstorms" is the one-to-two key, and "thunder" is the thundershower key, so codes
         * 16/23 and 9/24 resolve separately.
         */
        override fun getWeatherType(): String = "thunderstorms"
    }

    /**
     * Returned for code 17. It has one drawable for each size, fixed DST_OVER and no alpha
     * override, and the type key is "rain_snow".
     */
    class SleetBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives sleeting_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                2 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                3 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                1 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                4 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_sleeting_small_16_bg
                else -> R.drawable.weather_quick_card_sleeting_small_16_bg
            }
        }

        /**
         * Every period gives sleeting_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                2 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                3 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                1 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                4 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_sleeting_middle_16_bg
                else -> R.drawable.weather_quick_card_sleeting_middle_16_bg
            }
        }

        /**
         * Every period gives sleeting_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                2 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                3 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                1 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                4 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_sleeting_big_16_bg
                else -> R.drawable.weather_quick_card_sleeting_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "rain_snow"
    }


    /**
     * Returned for code 14. The drawables ignore the period and the blend mode is always DST_OVER.
     * At night on sizes other than 0, 5 and 6 the alpha is the 60 value, the same as overcast. The
     * type key is "float_dust".
     */
    class SandDustBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives sand_dust_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                2 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                3 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                1 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                4 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_sand_dust_small_16_bg
                else -> R.drawable.weather_quick_card_sand_dust_small_16_bg
            }
        }

        /**
         * Every period gives sand_dust_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                2 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                3 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                1 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                4 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
                else -> R.drawable.weather_quick_card_sand_dust_middle_16_bg
            }
        }

        /**
         * Every period gives sand_dust_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                2 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                3 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                1 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                4 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_sand_dust_big_16_bg
                else -> R.drawable.weather_quick_card_sand_dust_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        /**
         * Example: size 2 at a night period gives 153, and size 5 or any period getNightTime
         * rejects gives -1.
         */
        override fun getCardBgAlphaValue(cardSizeType: Int, period: Int): Int {
            return if (useDstOverCard(cardSizeType) || !WeatherCardUtils.getNightTime(period)) -1 else CARD_BITMAP_ALPHA_60
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "float_dust"
    }

    /**
     * Returned for code 2 only. It has one drawable for each size, fixed DST_OVER and no alpha
     * override. Its "hail" key and hail_noon drawables differ from those of the thunder hail class
     * for codes 18 and 25.
     */
    class HailBackgroundRes16 : WeatherCardBg16() {
        /**
         * Every period gives hail_noon_small.
         */
        override fun getSmallBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                2 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                3 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                1 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                4 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                5, 259 -> R.drawable.weather_quick_card_hail_noon_small_16_bg
                else -> R.drawable.weather_quick_card_hail_noon_small_16_bg
            }
        }

        /**
         * Every period gives hail_noon_middle.
         */
        override fun getMiddleBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                2 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                3 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                1 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                4 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                5, 259 -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
                else -> R.drawable.weather_quick_card_hail_noon_middle_16_bg
            }
        }

        /**
         * Every period gives hail_noon_big.
         */
        override fun getBigBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            return when (period) {
                0 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                2 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                3 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                1 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                4 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                5, 259 -> R.drawable.weather_quick_card_hail_noon_big_16_bg
                else -> R.drawable.weather_quick_card_hail_noon_big_16_bg
            }
        }

        override fun getCardBgXferMode(context: Context, cardSizeType: Int, period: Int, unusualWeather: Boolean): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        override fun getCardBgNeedCover(period: Int): Boolean = true
        override fun getWeatherType(): String = "hail"
    }

    /**
     * Base of every weather class here. It supplies getOne2TwoCardBg from getWeatherType and fixes
     * the CardType-based getters at -1, so subclasses only have to supply the three size getters,
     * the blend rules and a type key. getCardBgAlphaValue is not overridden here, so classes that
     * skip it take the value from CardBackgroundRes.WeatherCardBg.
     */
    abstract class WeatherCardBg16 : CardBackgroundRes.WeatherCardBg() {
        /**
         * Only the weather type, period and unusualWeatherCode reach
         * RpkMiniPreviewCardBackgroundUtils. Context and darkMode are not passed on. Example: an
         * OvercastBackgroundRes16 instance asks for ("negative", period, unusualWeatherCode). A
         * subclass that keeps the default getWeatherType gets -1 without that call.
         */
        override fun getOne2TwoCardBg(context: Context, period: Int, darkMode: Boolean, unusualWeatherCode: Boolean): Int {
            val weatherType: String = getWeatherType()
            return if (weatherType.isNotEmpty()) RpkMiniPreviewCardBackgroundUtils.getRpkMiniPreviewCardBgRes(weatherType, period, unusualWeatherCode) else -1
        }

        /**
         * -1 for every period and CardType. In this object, drawables come only from the three
         * size getters and getOne2TwoCardBg.
         */
        override fun getCardBg(period: Int, cardType: CardBackgroundRes.CardType): Int = -1

        /**
         * -1 for every period and CardType, whatever darkMode the caller uses.
         */
        override fun getCardDarkBg(period: Int, cardType: CardBackgroundRes.CardType): Int = -1

        /**
         * -1 for every period and CardType. Night handling in these classes is done through period
         * branches and getCardBgAlphaValue instead.
         */
        override fun getCardNightBg(period: Int, cardType: CardBackgroundRes.CardType): Int = -1

        /**
         * Every concrete class in this object overrides this or inherits an override from its
         * parent. So each object the two factories return gives a non-empty key, and
         * getOne2TwoCardBg always reaches the mini-preview lookup for them.
         */
        override fun getWeatherType(): String = ""
    }

}
