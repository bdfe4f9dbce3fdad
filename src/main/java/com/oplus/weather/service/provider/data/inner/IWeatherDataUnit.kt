/*
 * Declares how weather measurement units are converted and described, plus the integer codes both
 * sides share. A call names a category with a UNIT_TYPE_* code and a unit inside it with a
 * per-category code. The same number therefore means different units in different categories: 1 is
 * Celsius for temperature, km/h for wind, hPa for pressure and km for visibility. Callers must
 * pass a type that belongs to the category they name.
 */
package com.oplus.weather.service.provider.data.inner

import com.oplus.weather.plugin.feature.AppFeature

interface IWeatherDataUnit {

    /**
     * 单位转换
     * UNIT_TYPE_TEMP, UNIT_TYPE_WIND, UNIT_TYPE_AIR_PRESSURE,UNIT_TYPE_WEATHER_VISIBILITY
     * @param unitType 单位类型 @see UNIT_TYPE_TEMP
     */
    fun unitConvert(unitType: Int, type: Int, value: Double): Double

    /**
     * 返回单位文字介绍
     * UNIT_TYPE_TEMP, UNIT_TYPE_WIND, UNIT_TYPE_AIR_PRESSURE,UNIT_TYPE_WEATHER_VISIBILITY
     */
    fun unitDesc(unitType: Int, type: Int): String

    /**
     * 返回单位文字及符号介绍
     * UNIT_TYPE_TEMP, UNIT_TYPE_WIND, UNIT_TYPE_AIR_PRESSURE,UNIT_TYPE_WEATHER_VISIBILITY
     */
    fun unitInfo(unitType: Int, type: Int): String

    /**
     * 温度都是以摄氏度存在中间层，里面包含转化
     */
    fun tempFCovertToC(temp: Double): Double

    /**
     * DEFAULT_TEMP_TYPE equals TEMP_TYPE_C and DEFAULT_WEATHER_VISIBILITY_TYPE equals
     * WEATHER_VISIBILITY_TYPE_KM. DEFAULT_WIND_TYPE is the only default that is not a compile-time
     * constant. It is computed lazily on first access from AppFeature.isExpVersion and then kept:
     * WIND_TYPE_KMH (1) when the flag is true, WIND_TYPE_BEAUFORT (6) otherwise.
     */
    companion object {
        /**
         * 定义具体的unit type
         */
        /** 温度 */
        const val UNIT_TYPE_TEMP = 1;

        /** 风速 */
        const val UNIT_TYPE_WIND = 2;

        /** 气压 */
        const val UNIT_TYPE_AIR_PRESSURE = 3;

        /** 能见度 */
        const val UNIT_TYPE_WEATHER_VISIBILITY = 4;

        /** 默认温度单位 */
        const val DEFAULT_TEMP_TYPE = 1;

        /** 摄氏度 */
        const val TEMP_TYPE_C = 1;

        /** 华氏度 */
        const val TEMP_TYPE_F = 2;

        /** 默认风速单位 国内版为蒲福风速，海外版为公里/小时 */
        val DEFAULT_WIND_TYPE: Int by lazy { if (AppFeature.isExpVersion) WIND_TYPE_KMH else WIND_TYPE_BEAUFORT }

        /** 公里/小时 */
        const val WIND_TYPE_KMH = 1;

        /** 米/秒 */
        const val WIND_TYPE_MS = 2;

        /** 英尺/秒 */
        const val WIND_TYPE_FTS = 3;

        /** 英里/小时 */
        const val WIND_TYPE_MPH = 4;

        /** 海里/小时 */
        const val WIND_TYPE_KTS = 5;

        /** 蒲福风速 */
        const val WIND_TYPE_BEAUFORT = 6;

        /**
         * Has no doc comment of its own; its value 1 is the same code as AIR_PRESSURE_TYPE_HPA.
         */
        const val DEFAULT_AIR_PRESSURE_TYPE = 1;

        /** HPA */
        const val AIR_PRESSURE_TYPE_HPA = 1;

        /** 毫米汞柱 */
        const val AIR_PRESSURE_TYPE_MM_HG = 2;

        /** 英寸汞柱 */
        const val AIR_PRESSURE_TYPE_IN_HG = 3;

        /** 毫巴 */
        const val AIR_PRESSURE_TYPE_M_BAR = 4;

        /** 磅/平方英寸 */
        const val AIR_PRESSURE_TYPE_PSI = 5;

        /** 默认天气能见度 */
        const val DEFAULT_WEATHER_VISIBILITY_TYPE = 1;

        /** 千米 */
        const val WEATHER_VISIBILITY_TYPE_KM = 1;

        /** 英里 */
        const val WEATHER_VISIBILITY_TYPE_MI = 2;

        /** 米 */
        const val WEATHER_VISIBILITY_TYPE_M = 3;

        /** 英尺 */
        const val WEATHER_VISIBILITY_TYPE_FT = 4;

    }

}
