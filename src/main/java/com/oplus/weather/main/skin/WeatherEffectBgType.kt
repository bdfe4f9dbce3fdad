/*
 * Resolves the background for a weather type and time period: a two-color RGBA gradient, an
 * optional ASTC texture path and an integer effect ID. Type 1 is handled apart from every other
 * type. It is looked up by a normalized period index in the five-entry sun-day tables. Every other
 * type indexes per-type tables, picked by whether Period reports the period as night or day. All
 * state is immutable lookup arrays, and each lookup sends out-of-range input to index 0 rather
 * than throwing.
 */
package com.oplus.weather.main.skin

import com.oplus.weather.main.utils.Period

import kotlin.jvm.JvmStatic

/**
 * Sun-day tables are indexed by getSafePeriodIndex (0..4). Per-type color tables are indexed by
 * getSafeTypeIndex (0..20); effect tables cover types 0..25.
 */
@Suppress("MagicNumber")
object WeatherEffectBgType {
    /**
     * Relative path of an ASTC texture, reached only through BG_SUN_DAY_TABLE at index 2.
     */
    private const val BG_SUN_DAY_NIGHTFALL = "bg/bg_sun_nightfall.astc"

    /**
     * Effect IDs for type 1, one per safe period index; getEffectId returns these without asking
     * whether it is day or night.
     */
    private val EFFECT_SUN_DAY_TABLE = intArrayOf(
        15, // 0
        16, // 1
        17, // 2
        18, // 3
        19 // 4
    )

    /**
     * Effect IDs for every type except 1 when Period.getDayTime holds, indexed by type, with
     * out-of-range types read at index 0; entries 0, 1 and 3 are -1, and entry 1 is never read
     * because getEffectId answers type 1 from EFFECT_SUN_DAY_TABLE.
     */
    private val EFFECT_DAYTIME_TABLE = intArrayOf(
        -1, // 0
        -1, // 1
        10, // 2
        -1, // 3
        22, // 4
        20, // 5
        0, // 6
        1, // 7
        2, // 8
        9, // 9
        3, // 10
        4, // 11
        5, // 12
        24, // 13
        8, // 14
        6, // 15
        7, // 16
        11, // 17
        14, // 18
        12, // 19
        13, // 20
        49, // 21
        51, // 22
        53, // 23
        55, // 24
        57 // 25
    )

    /**
     * Night counterpart of EFFECT_DAYTIME_TABLE, used whenever getDayTime is false; it has the
     * same 26-entry length and the same -1 slots, so an invalid type such as 40 falls back to
     * index 0 and yields -1.
     */
    private val EFFECT_NIGHT_TABLE = intArrayOf(
        -1, // 0
        -1, // 1
        29, // 2
        -1, // 3
        23, // 4
        21, // 5
        32, // 6
        33, // 7
        34, // 8
        38, // 9
        35, // 10
        36, // 11
        37, // 12
        25, // 13
        28, // 14
        26, // 15
        27, // 16
        40, // 17
        39, // 18
        30, // 19
        31, // 20
        50, // 21
        52, // 22
        54, // 23
        56, // 24
        58 // 25
    )

    /**
     * Each gradient holds eight floats, a start RGBA then an end RGBA, with every channel scaled
     * from 0..255 to 0..1, so 124f / 255f is about 0.486; BG_OVERCAST_COLOR holds the same values.
     */
    private val BG_DEFAULT_COLOR = floatArrayOf(
        124f / 255f, 135f / 255f, 152f / 255f, 1.0f, // start color
        73f / 255f, 82f / 255f, 98f / 255f, 1.0f // end color
    )
    private val BG_SUN_DAY_MORNING_COLOR = floatArrayOf(
        137f / 255f, 164f / 255f, 234f / 255f, 1.0f, // start color
        21f / 255f, 72f / 255f, 204f / 255f, 1.0f // end color
    )
    private val BG_SUN_DAY_NOON_COLOR = floatArrayOf(
        137f / 255f, 164f / 255f, 234f / 255f, 1.0f, // start color
        21f / 255f, 72f / 255f, 204f / 255f, 1.0f // end color
    )
    private val BG_NIGHT_COLOR = floatArrayOf(
        29f / 255f, 33f / 255f, 44f / 255f, 1.0f, // start color
        7f / 255f, 14f / 255f, 29f / 255f, 1.0f // end color
    )
    /**
     * Same two colors as BG_NIGHT_COLOR with start and end swapped; only night-table index 15 uses
     * it.
     */
    private val BG_NIGHT_SMOG_COLOR = floatArrayOf(
        7f / 255f, 14f / 255f, 29f / 255f, 1.0f, // start color
        29f / 255f, 33f / 255f, 44f / 255f, 1.0f // end color
    )
    private val BG_HAIL_COLOR = floatArrayOf(
        165f / 255f, 166f / 255f, 192f / 255f, 1.0f, // start color
        116f / 255f, 119f / 255f, 154f / 255f, 1.0f // end color
    )
    private val BG_CLOUDY_COLOR = floatArrayOf(
        129f / 255f, 178f / 255f, 222f / 255f, 1.0f, // start color
        9f / 255f, 110f / 255f, 204f / 255f, 1.0f // end color
    )
    private val BG_OVERCAST_COLOR = floatArrayOf(
        124f / 255f, 135f / 255f, 152f / 255f, 1.0f, // start color
        73f / 255f, 82f / 255f, 98f / 255f, 1.0f // end color
    )
    private val BG_THUNDER_SHOWER_COLOR = floatArrayOf(
        140f / 255f, 142f / 255f, 197f / 255f, 1.0f, // start color
        53f / 255f, 56f / 255f, 132f / 255f, 1.0f // end color
    )
    private val BG_SMOG_COLOR = floatArrayOf(
        72f / 255f, 72f / 255f, 72f / 255f, 1.0f, // start color
        134f / 255f, 134f / 255f, 134f / 255f, 1.0f // end color
    )
    private val BG_FOG_COLOR = floatArrayOf(
        108f / 255f, 135f / 255f, 163f / 255f, 1.0f, // start color
        153f / 255f, 172f / 255f, 191f / 255f, 1.0f // end color
    )
    private val BG_SAND_DUST_COLOR = floatArrayOf(
        185f / 255f, 176f / 255f, 160f / 255f, 1.0f, // start color
        131f / 255f, 118f / 255f, 96f / 255f, 1.0f // end color
    )
    private val BG_LIGHT_SNOW_COLOR = floatArrayOf(
        146f / 255f, 158f / 255f, 188f / 255f, 1.0f, // start color
        106f / 255f, 121f / 255f, 160f / 255f, 1.0f // end color
    )
    private val BG_MIDDLE_SNOW_COLOR = floatArrayOf(
        147f / 255f, 159f / 255f, 191f / 255f, 1.0f, // start color
        98f / 255f, 113f / 255f, 156f / 255f, 1.0f // end color
    )
    private val BG_HEAVY_SNOW_COLOR = floatArrayOf(
        133f / 255f, 146f / 255f, 180f / 255f, 1.0f, // start color
        90f / 255f, 107f / 255f, 150f / 255f, 1.0f // end color
    )
    private val BG_SLEET_COLOR = floatArrayOf(
        140f / 255f, 149f / 255f, 162f / 255f, 1.0f, // start color
        58f / 255f, 71f / 255f, 90f / 255f, 1.0f // end color
    )
    private val BG_BREEZE_COLOR = floatArrayOf(
        121f / 255f, 184f / 255f, 218f / 255f, 1.0f, // start color
        24f / 255f, 134f / 255f, 195f / 255f, 1.0f // end color
    )
    private val BG_STORM_COLOR = floatArrayOf(
        160f / 255f, 167f / 255f, 185f / 255f, 1.0f, // start color
        98f / 255f, 107f / 255f, 132f / 255f, 1.0f // end color
    )
    private val BG_THUNDER_SHOWER_HAIL_COLOR = floatArrayOf(
        134f / 255f, 150f / 255f, 205f / 255f, 1.0f, // start color
        51f / 255f, 73f / 255f, 150f / 255f, 1.0f // end color
    )
    private val BG_RAIN_COLOR = floatArrayOf(
        130f / 255f, 143f / 255f, 163f / 255f, 1.0f, // start color
        53f / 255f, 64f / 255f, 85f / 255f, 1.0f // end color
    )

    /**
     * Daytime gradients for every type except 1; its 21 entries also set the type range
     * getSafeTypeIndex accepts for both color tables, and entry 1 is never read because type 1
     * takes the sun-day path.
     */
    private val BG_TABLE_DAYTIME_COLORS = arrayOf(
        BG_DEFAULT_COLOR, // 0
        BG_SUN_DAY_NOON_COLOR, // 1
        BG_HAIL_COLOR, // 2
        BG_DEFAULT_COLOR, // 3
        BG_CLOUDY_COLOR, // 4
        BG_OVERCAST_COLOR, // 5
        BG_RAIN_COLOR, // 6
        BG_RAIN_COLOR, // 7
        BG_RAIN_COLOR, // 8
        BG_THUNDER_SHOWER_COLOR, // 9
        BG_LIGHT_SNOW_COLOR, // 10
        BG_MIDDLE_SNOW_COLOR, // 11
        BG_HEAVY_SNOW_COLOR, // 12
        BG_FOG_COLOR, // 13
        BG_SAND_DUST_COLOR, // 14
        BG_SMOG_COLOR, // 15
        BG_THUNDER_SHOWER_COLOR, // 16
        BG_SLEET_COLOR, // 17
        BG_THUNDER_SHOWER_HAIL_COLOR, // 18
        BG_BREEZE_COLOR, // 19
        BG_STORM_COLOR // 20
    )
    /**
     * Sun-day gradients per safe period index; index 2 is null, which is the one slot where
     * BG_SUN_DAY_TABLE holds a texture, so a caller of getWeatherBgColor gets null there.
     */
    private val BG_SUN_DAY_TABLE_COLORS = arrayOf(
        BG_SUN_DAY_MORNING_COLOR, // 0
        BG_SUN_DAY_NOON_COLOR, // 1
        null, // 2
        BG_NIGHT_COLOR, // 3
        BG_NIGHT_COLOR // 4
    )

    /**
     * Holds 26 entries, but getWeatherBgColor indexes it through getSafeTypeIndex, which is
     * bounded by the 21-entry daytime table, so entries 21 to 25 are never reached and types
     * 21..25 read index 0.
     */
    private val BG_TABLE_NIGHT_COLORS = arrayOf(
        BG_NIGHT_COLOR, // 0
        BG_NIGHT_COLOR, // 1
        BG_NIGHT_COLOR, // 2
        BG_NIGHT_COLOR, // 3
        BG_NIGHT_COLOR, // 4
        BG_NIGHT_COLOR, // 5
        BG_NIGHT_COLOR, // 6
        BG_NIGHT_COLOR, // 7
        BG_NIGHT_COLOR, // 8
        BG_NIGHT_COLOR, // 9
        BG_NIGHT_COLOR, // 10
        BG_NIGHT_COLOR, // 11
        BG_NIGHT_COLOR, // 12
        BG_NIGHT_COLOR, // 13
        BG_NIGHT_COLOR, // 14
        BG_NIGHT_SMOG_COLOR, // 15
        BG_NIGHT_COLOR, // 16
        BG_NIGHT_COLOR, // 17
        BG_NIGHT_COLOR, // 18
        BG_NIGHT_COLOR, // 19
        BG_NIGHT_COLOR, // 20
        BG_NIGHT_COLOR, // 21
        BG_NIGHT_COLOR, // 22
        BG_NIGHT_COLOR, // 23
        BG_NIGHT_COLOR, // 24
        BG_NIGHT_COLOR, // 25
    )

    /**
     * Texture paths per safe period index, null everywhere except index 2.
     */
    private val BG_SUN_DAY_TABLE = arrayOf(
        null, // 0
        null, // 1
        BG_SUN_DAY_NIGHTFALL, // 2
        null, // 3
        null // 4
    )

    /**
     * Any type outside 0..20 becomes 0, so 25 and -1 both give 0; getEffectId does its own bounds
     * checks because its tables are longer.
     */
    @JvmStatic
    fun getSafeTypeIndex(type: Int) =
        if (type in BG_TABLE_DAYTIME_COLORS.indices) type else 0

    /**
     * Maps a period to an index of the sun-day tables, falling back to index 0.
     */
    @JvmStatic
    private fun getSafePeriodIndex(period: Int): Int {
        // getEffectPeriod folds night periods into PERIOD_NIGHT and the afternoon into PERIOD_NOON
        // before the low 8 bits are taken, so several periods share one sun-day slot.
        val index = getPeriodIndex(getEffectPeriod(period))
        // Anything outside the five table slots falls back to getPeriodIndex(0), which is 0; a
        // masked value of 7, for example, reads the index-0 entries.
        return if (index in 0..4) index else getPeriodIndex(0)
    }

    /**
     * 获取天气效果对应的背景颜色静态方法
     *
     * @param type 信息类型
     * @param period 时间段
     * @return 返回8位 RGBA颜色渐变背景
     */
    @JvmStatic
    fun getWeatherBgColor(type: Int, period: Int): FloatArray? {
        // Type 1 ignores the type tables and returns null when the safe period index is 2.
        return if (type == 1) {
            getSunDayBgColor(getSafePeriodIndex(period))
        } else {
            // Every other type picks the night or daytime table by Period.getNightTime, then
            // bounds the type the same way for both tables.
            if (Period.getNightTime(period)) {
                BG_TABLE_NIGHT_COLORS[getSafeTypeIndex(type)]
            } else {
                BG_TABLE_DAYTIME_COLORS[getSafeTypeIndex(type)]
            }
        }
    }

    /**
     * 获取天气效果对应的背景ASTC纹理名称静态方法
     *
     * @param type 信息类型
     * @param period 时间段
     * @return 返回ASTC纹理名称
     */
    @JvmStatic
    fun getWeatherBg(type: Int, period: Int): String? {
        // Only type 1 can yield a texture, and only for safe period index 2; every other
        // combination returns null.
        return if (type == 1) BG_SUN_DAY_TABLE[getSafePeriodIndex(period)] else null
    }

    /**
     * 获取天气效果对应的特效ID静态方法
     *
     * @param type 信息类型
     * @param period 时间段
     * @return 返回特效ID
     */
    @JvmStatic
    fun getEffectId(type: Int, period: Int): Int {
        return when {
            type == 1 ->
                EFFECT_SUN_DAY_TABLE[getSafePeriodIndex(period)]

            // This branch asks getDayTime, whereas getWeatherBgColor asks getNightTime to choose
            // between its day and night tables.
            Period.getDayTime(period) ->
                EFFECT_DAYTIME_TABLE[if (type in EFFECT_DAYTIME_TABLE.indices) type else 0]

            else ->
                EFFECT_NIGHT_TABLE[if (type in EFFECT_NIGHT_TABLE.indices) type else 0]
        }
    }

    /**
     * 获取特效时间段
     */
    private fun getEffectPeriod(period: Int): Int {
        // The night check runs first, so a period that Period reports as night maps to
        // PERIOD_NIGHT even when it also equals PERIOD_AFTERNOON.
        return when {
            Period.getNightTime(period) -> Period.PERIOD_NIGHT
            period == Period.PERIOD_AFTERNOON -> Period.PERIOD_NOON
            else -> period
        }
    }

    /**
     * 获取天气（晴天）效果对应的背景颜色静态方法
     *
     * @param period 时间段索引
     * @return 返回8位 RGBA颜色渐变背景
     */
    @JvmStatic
    private fun getSunDayBgColor(period: Int) = BG_SUN_DAY_TABLE_COLORS[getSafePeriodIndex(period)]

    /**
     * Keeps only the low 8 bits and drops the higher ones, so 0x0103 becomes 3.
     */
    @JvmStatic
    private fun getPeriodIndex(period: Int) = period and 0xff

}
