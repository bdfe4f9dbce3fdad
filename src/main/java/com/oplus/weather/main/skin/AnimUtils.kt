/*
 * Maps a weather type code and a day period to the animation key string that the weather animation
 * plays, wrapped in a `CoeAnimInfo`. `getAnimEvent` dispatches on the period to one per-period
 * lookup. The dawn and evening lookups fall back to the night table, and the morning, afternoon
 * and nightfall lookups fall back to the noon table. The noon and night tables are the only
 * complete ones, and both default unknown codes to the clear-weather key. The object holds no
 * mutable state.
 */
package com.oplus.weather.main.skin

/**
 * 天气动效获取天气类型工具类
 */
object AnimUtils {

    private const val TAG = "AnimUtils"
    private const val ANIM_EVENT_TYPE = 20001
    private const val ANIM_DAWN = 0
    private const val ANIM_MORNING = 1
    private const val ANIM_NOON = 2
    private const val ANIM_AF = 3 //下午，但不同天气类型获取不同的关键点
    private const val ANIM_NIGHTFALL = 4
    private const val ANIM_EVENING = 5
    private const val ANIM_NIGHT = 6
    private const val ANIM_MOSTY_CLOUDY_SPECIAL = 101

    //关键帧
    private const val ANIM_IMAGE_EVENT_TYPE = "0_0"
    /**
     * One of these two suffixes goes into every `CoeAnimInfo` built here and records whether a
     * transition is requested.
     */
    private const val HAS_TRANSITION_ANIM = "_0"
    private const val NO_TRANSITION_ANIM = "_1"

    /**
     * 根据天气类型、时段、是否是异常天气状态来获取需要播放的天气类型(策划配表)
     * weatherType：天气类型
     * period：时段
     * unusualWeather：是否是有异常天气事件
     */
    @JvmStatic
    fun getAnimEvent(
        weatherType: Int,
        period: Int,
        unusualWeather: Boolean,
        cityCode: String?,
        needTransition: Boolean = true
    ): CoeAnimInfo {
        // Each key reads as `<table type>_<period>`. For example, weatherType 5 at `ANIM_DAWN` is
        // not special-cased at dawn, so it falls to the night table and yields `"5_6"`.
        // weatherType 4 at `ANIM_MORNING` with `unusualWeather` true yields `"101_1"`.
        val value: String = when (period) {
            ANIM_DAWN -> getDawnAnimWeatherType(weatherType)
            ANIM_MORNING -> getMorningAnimWeatherType(weatherType, unusualWeather)
            ANIM_NOON -> getNoonAnimWeatherType(weatherType)
            ANIM_AF -> getAfAnimWeatherType(weatherType)
            ANIM_NIGHTFALL -> getNightFallAnimWeatherType(weatherType, unusualWeather)
            ANIM_EVENING -> getEveningAnimWeatherType(weatherType)
            259 -> getNightAnimWeatherType(weatherType)
            else -> getNoonAnimWeatherType(weatherType)
        }
        // `needTransition` defaults to true, so callers get `HAS_TRANSITION_ANIM` unless they opt
        // out.
        return CoeAnimInfo(ANIM_EVENT_TYPE, value, if (needTransition) HAS_TRANSITION_ANIM else NO_TRANSITION_ANIM, cityCode)
    }

    @JvmStatic
    fun getStaticImageAnimEvent(): CoeAnimInfo {
        // A fixed key that ignores weather and period, and it never requests a transition.
        val result = ANIM_IMAGE_EVENT_TYPE
        return CoeAnimInfo(ANIM_EVENT_TYPE, result, NO_TRANSITION_ANIM)
    }


    @JvmStatic
    private fun getDawnAnimWeatherType(weatherType: Int): String {
        // Dawn only has its own keys for clear (1) and rainstorm (55). Every other code takes the
        // night key, so 6 yields `"6_6"`.
        var value: String
        when (weatherType) {
            1 -> value = "1_0" //晴
            55 -> value = "55_0" //暴雨
            else -> value = getNightAnimWeatherType(weatherType)
        }
        return value
    }

    @JvmStatic
    private fun getMorningAnimWeatherType(
        weatherType: Int,
        special: Boolean
    ): String {
        var value: String
        when (weatherType) {
            1 -> value = "1_1" //晴
            5 -> value = "5_1" //多云
            55 -> value = "55_1" //暴雨
            58 -> value = "58_1" //沙尘
            // Codes 4 and 57 share table type 56. The flag switches them to table type 101, so 57
            // with `special` false gives `"56_1"` and with it true gives `"101_1"`.
            4, 57 -> value = if (special) "101_1" else "56_1" //阴,多云(自定义)
            else -> value = getNoonAnimWeatherType(weatherType)
        }
        return value
    }

    @JvmStatic
    fun getAfAnimWeatherType(weatherType: Int): String {
        var value: String
        when (weatherType) {
            1 -> value = "1_3" //晴
            55 -> value = "55_3" //暴雨
            58 -> value = "58_3" //沙尘
            // Unlike morning and nightfall, the afternoon has no unusual-weather variant, so 4 and
            // 57 always yield `"56_3"`.
            4, 57 -> value = "56_3" //阴，多云
            else -> value = getNoonAnimWeatherType(weatherType)
        }
        return value
    }

    @JvmStatic
    fun getNightFallAnimWeatherType(
        weatherType: Int,
        unusualWeather: Boolean
    ): String {
        var value: String
        when (weatherType) {
            1 -> value = "1_4" //晴
            5 -> value = "5_4" //多云
            55 -> value = "55_4" //暴雨
            58 -> value = "58_4" //沙尘
            // Same switch as in the morning table: 4 with `unusualWeather` true gives `"101_4"`.
            4, 57 -> value = if (unusualWeather) "101_4" else "56_4" //阴，多云
            else -> value = getNoonAnimWeatherType(weatherType)
        }
        return value
    }

    @JvmStatic
    private fun getEveningAnimWeatherType(weatherType: Int): String {
        // Apart from clear and rainstorm, the evening reuses night keys, so 58 yields `"58_6"` and
        // not an evening-specific key.
        var value: String
        when (weatherType) {
            1 -> value = "1_5" //晴
            55 -> value = "55_5" //暴雨

            else -> value = getNightAnimWeatherType(weatherType)
        }
        return value
    }


    @JvmStatic
    fun getNoonAnimWeatherType(weatherType: Int): String {
        // Several codes map to another code's table type: 13 gives `"17_2"`, 16 and 23 both give
        // `"21_2"`, 17 gives `"16_2"` and 24 gives `"9_2"`. Any unlisted code, for example 3,
        // falls back to `"1_2"`.
        var value: String
        when (weatherType) {
            1 -> value = "1_2" //晴
            2 -> value = "2_2" //雾霾
            5 -> value = "5_2" //多云
            6 -> value = "6_2" //小雨
            7 -> value = "7_2" //中雨
            8 -> value = "8_2" //大雨
            9 -> value = "9_2" //雷阵雨/闪电雷鸣/雷雨大风
            10 -> value = "10_2" //雨凇、冻雨
            11 -> value = "11_2" //雪
            12 -> value = "12_2" //小雪
            13 -> value = "17_2" //雨夹雪
            14 -> value = "14_2" //中雪
            15 -> value = "15_2" //大雪
            16 -> value = "21_2" //冰雹
            17 -> value = "16_2" //雾
            18 -> value = "18_2" //大风
            19 -> value = "19_2" //飓风
            20 -> value = "20_2" //沙尘暴状态
            23 -> value = "21_2" //雨加雹
            24 -> value = "9_2" //雷阵雨伴有冰雹
            25 -> value = "18_2" //飑
            55 -> value = "55_2" //暴雨

            4, 57 -> value = "56_2" //阴，多云
            58 -> value = "58_2" //沙尘
            else -> value = "1_2"
        }
        return value
    }

    @JvmStatic
    private fun getNightAnimWeatherType(weatherType: Int): String {
        // Mirrors the noon table, with the same cross-mappings and `_6` in place of `_2`. Unlisted
        // codes fall back to `"1_6"`.
        var value: String
        when (weatherType) {
            1 -> value = "1_6" //晴
            2 -> value = "2_6" //雾霾
            5 -> value = "5_6" //多云
            6 -> value = "6_6" //小雨
            7 -> value = "7_6" //中雨
            8 -> value = "8_6" //大雨
            9 -> value = "9_6" //雷阵雨/闪电雷鸣/雷雨大风
            10 -> value = "10_6" //雨凇、冻雨
            11 -> value = "11_6" //雪
            12 -> value = "12_6" //小雪
            13 -> value = "17_6" //雨夹雪
            14 -> value = "14_6" //中雪
            15 -> value = "15_6" //大雪
            16 -> value = "21_6" //冰雹
            17 -> value = "16_6" //雾
            18 -> value = "18_6" //大风
            19 -> value = "19_6" //飓风
            20 -> value = "20_6" //沙尘暴状态
            23 -> value = "21_6" //雨加雹
            24 -> value = "9_6" //雷阵雨伴有冰雹
            25 -> value = "18_6" //飑
            55 -> value = "55_6" //暴雨

            4, 57 -> value = "56_6" //阴，多云
            58 -> value = "58_6" //沙尘
            else -> value = "1_6"
        }
        return value
    }

}
