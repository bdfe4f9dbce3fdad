/*
 * Converts weather readings held in base units (Celsius, km/h, hPa, metres) into the unit a caller
 * picks, and supplies the matching short unit label and long unit name. Each public entry point
 * takes a unitType code (1 temperature, 2 wind, 3 pressure, 4 visibility) and a type code for the
 * target unit, then hands off to a private helper for that quantity. Wind, pressure and visibility
 * helpers multiply by the companion constants and round to one decimal with HALF_UP; temperature
 * is passed through getPrecisionCorrection instead. The class has no fields, so the one shared
 * lazily built instance carries no state between calls.
 */
package com.oplus.weather.service.provider.data.impl

import android.icu.util.MeasureUnit
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.R
import com.oplus.weather.ktx.defaultLocale
import com.oplus.weather.ktx.getPrecisionCorrection
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmStatic

/**
 * Stateless implementation of IWeatherDataUnit; every type code that no branch names falls back to
 * the first unit of that quantity, so an unknown code never throws here.
 */
class WeatherDataUnitImpl : IWeatherDataUnit {
    companion object {
        private const val TAG = "WeatherDataUnitImpl"

        // 温度转换系数 摄氏转华氏，摄氏度 * TEMP_C_F_1_8 + TEMP_C_F_BASIC = 华氏度
        const val TEMP_C_F_1_8 = 1.8
        /**
         * These two constants are public and also used in reverse by tempFCovertToC, so changing
         * them changes both directions at once.
         */
        const val TEMP_C_F_BASIC = 32

        // 公里转英里，公里 * 0.621371192 = 英里
        private const val KM_TO_MI = 0.621371192

        // 风速，公里/小时转米/秒，公里/小时 * 0.277777778 = 米/秒
        private const val KM_TO_M = 0.277777778

        // 气压，hPa转mmHg，百帕 * 0.750061683 = 毫米汞柱
        private const val HPA_TO_MMHG = 0.750061683

        // 气压，hPa转inHg，百帕 * 0.0295333727 = 英寸汞柱
        private const val HPA_TO_INHG = 0.0295333727

        // 气压，hPa转mbar，百帕 * 1
        private const val HPA_TO_MBAR = 1.0

        // 气压，hPa转psi，百帕 * 0.014503774389728 = psi
        private const val HPA_TO_PSI = 0.014503774389728

        // 风速，公里/小时转英尺/秒，公里/小时 * 0.911344415 = 英尺/秒
        private const val KM_TO_KMH = 0.911344415

        // 风速，公里/小时转节，公里/小时 * 0.539956803 = 节
        private const val KMH_TO_KTS = 0.539956803

        /**
         * Passed as the numeric argument to every LocalUtils.getUnitString call below; the label
         * text comes from that call, not from any converted reading.
         */
        const val DEFAULT = 10.0

        @JvmStatic
        val instance: IWeatherDataUnit by lazy { WeatherDataUnitImpl() }
    }

    // 区分单位是哪一种单位转换
    override fun unitConvert(unitType: Int, type: Int, value: Double): Double {
        // An unknown unitType returns the input unchanged, while unitDesc and unitInfo fall back
        // to temperature labels for the same code.
        return when (unitType) {
            1 ->
                tempConvert(type, value)
            // The reading is truncated to an Int before conversion, so 12.9 km/h is converted as
            // 12.
            2 ->
                windConvert(type, value.toInt())
            // The Double is narrowed to Float here, so pressure conversion starts from a value
            // with Float precision.
            3 ->
                airPressureConvert(type, value.toFloat())
            // Visibility is truncated to whole metres before conversion.
            4 ->
                weatherVisibilityConvert(type, value.toInt())
            else -> {
                value
            }
        }
    }

    // 区分是哪一种单位的描述
    override fun unitDesc(unitType: Int, type: Int): String {
        return when (unitType) {
            1 ->
                tempUnitDesc(type)
            2 ->
                windUnitDesc(type)
            3 ->
                airPressureUnitDesc(type)
            4 ->
                weatherVisibilityUnitDesc(type)
            else -> {
                // Unknown unitType gives the temperature name, unlike unitConvert, which leaves
                // the value as is.
                tempUnitDesc(type)
            }
        }
    }

    // 区分是哪一种单位的单位
    override fun unitInfo(unitType: Int, type: Int): String {
        return when (unitType) {
            1 ->
                tempUnitInfo(type)
            2 ->
                windUnitInfo(type)
            3 ->
                airPressureUnitInfo(type)
            4 ->
                weatherVisibilityUnitInfo(type)
            else -> {
                // Unknown unitType gives the temperature symbol.
                tempUnitInfo(type)
            }
        }
    }

    // 将摄氏单位的温度转换为对应的值
    private fun tempConvert(type: Int, temp: Double): Double {
        val value = when (type) {
            // 华氏度状态，先转换为华氏度
            2 -> temp * TEMP_C_F_1_8 + TEMP_C_F_BASIC
            // Type 1 and any other code keep the Celsius value.
            1 -> temp
            else -> temp
        }

        return getPrecisionCorrection(value)
    }

    // 华氏度转摄氏度
    override fun tempFCovertToC(temp: Double): Double {
        // Inverse of the type 2 branch of tempConvert: 68 °F gives (68 - 32) / 1.8 = 20.0.
        val value = (temp - TEMP_C_F_BASIC) / 1.8
        return getPrecisionCorrection(value)
    }

    // 将公里/小时单位的风速转换为对应的值
    private fun windConvert(type: Int, kmh: Int): Double {
        // Each non-km/h branch multiplies the whole km/h reading and rounds to one decimal
        // HALF_UP; for 12 km/h, type 2 gives 3.333… to 3.3 and type 5 gives 6.479… to 6.5. Type 6,
        // which windUnitDesc names, is not matched here and returns km/h unchanged.
        val value = when (type) {
            // 米/秒状态，转换为米/秒
            2 -> BigDecimal(kmh * KM_TO_M).setScale(1, RoundingMode.HALF_UP)
                .toDouble()
            // 英尺/秒状态，转换为英尺/秒
            3 -> BigDecimal(kmh * KM_TO_KMH).setScale(1, RoundingMode.HALF_UP)
                .toDouble()
            // 英里/小时状态，转换为英里/小时
            4 -> BigDecimal(kmh * KM_TO_MI).setScale(1, RoundingMode.HALF_UP)
                .toDouble()
            // 节状态，转换为节
            5 -> BigDecimal(kmh * KMH_TO_KTS).setScale(1, RoundingMode.HALF_UP).toDouble()
            // 公里/小时状态，直接返回
            1 -> kmh.toDouble()
            else -> kmh.toDouble()
        }
        // Type 1 and the fallback return whole numbers, as the input was already an Int.
        return value
    }

    /**
     * 气压单位从hPa转成其他单位
     *
     * 参数 hpa 原本单位为hPa
     */
    private fun airPressureConvert(type: Int, hpa: Float): Double {
        var value = 0.0
        try {
            // BigDecimal(double) throws NumberFormatException when the value is NaN or infinite,
            // which sends control to the catch blocks below.
            val hpaBigDecimal = BigDecimal(hpa.toDouble())
            // Float times Double widens to Double; for 1013 hPa, type 2 gives 759.81… to 759.8,
            // type 3 gives 29.917… to 29.9, type 5 gives 14.692… to 14.7.
            value = when (type) {
                // hPa状态，仍然用hPa单位
                1 -> hpaBigDecimal.setScale(1, RoundingMode.HALF_UP).toDouble()
                // 毫米汞柱状态，转换hPa为毫米汞柱
                2 -> BigDecimal(hpa * HPA_TO_MMHG).setScale(1, RoundingMode.HALF_UP).toDouble()
                // 英寸汞柱状态，转换hPa为英寸汞柱
                3 -> BigDecimal(hpa * HPA_TO_INHG).setScale(1, RoundingMode.HALF_UP).toDouble()
                // mbar状态，转换hPa为mbar
                4 -> BigDecimal(hpa * HPA_TO_MBAR).setScale(1, RoundingMode.HALF_UP).toDouble()
                // psi状态，转换hPa为psi
                5 -> BigDecimal(hpa * HPA_TO_PSI).setScale(1, RoundingMode.HALF_UP).toDouble()
                else -> hpaBigDecimal.setScale(1, RoundingMode.HALF_UP).toDouble()
            }
            // Returning inside try means the fallback below runs only after an exception was
            // logged.
            return value
        } catch (e: NumberFormatException) {
            DebugLog.e(TAG, "airPressureConvert NumberFormatException error ", e)
        } catch (e: ArithmeticException) {
            DebugLog.e(TAG, "airPressureConvert ArithmeticException error ", e)
        }
        // Fallback after an exception returns the raw hPa value with no unit change and no
        // rounding.
        return hpa.toDouble()
    }

    /**
     * 天气能见度单位从米转成其他单位，保留一位小数
     * 参数 m 原本单位为米
     */
    private fun weatherVisibilityConvert(type: Int, m: Int): Double {

        var value = 0.0
        try {

            // Float division to kilometres: 1500 m gives 1.5.
            val kmV = m / 1000f

            // The Float is widened to Double, so it may carry binary error such as 1.2999999523
            // for 1.3f; the one-decimal HALF_UP rounding below brings it back to 1.3.
            val kmVBigDecimal = BigDecimal(kmV.toDouble())
            // For 1500 m, type 1 gives 1.5, type 2 gives 0.932… to 0.9, type 3 gives 1500.0 from
            // the exact Int, and type 4 gives 4921.26 to 4921.3 feet.
            value = when (type) {
                // 公里状态，能见度仍然用KM单位
                1 -> kmVBigDecimal.setScale(1, RoundingMode.HALF_UP).toDouble()
                // 英里状态，能见度转换为英里
                2 -> BigDecimal(kmV * KM_TO_MI).setScale(1, RoundingMode.HALF_UP).toDouble()
                // 米状态，直接返回米
                3 -> BigDecimal(m).setScale(1, RoundingMode.HALF_UP).toDouble()
                // 英尺状态，转换成英尺
                4 -> BigDecimal(m * 3.28084).setScale(1, RoundingMode.HALF_UP).toDouble()
                else -> kmVBigDecimal.setScale(1, RoundingMode.HALF_UP).toDouble()
            }
            return value
        } catch (e: NumberFormatException) {
            DebugLog.e(TAG, "weatherVisibilityConvert NumberFormatException error ", e)
        } catch (e: ArithmeticException) {
            DebugLog.e(TAG, "weatherVisibilityConvert ArithmeticException error ", e)
        }
        // Fallback after an exception returns unrounded kilometres, whatever type was requested.
        return (m / 1000f).toDouble()
    }

    // 返回温度的单位
    private fun tempUnitInfo(type: Int): String {
        // Resources are read through the application context on every call; nothing is cached.
        return when (type) {
            1 ->
                WeatherApplication.getAppContext().resources.getString(R.string.centigrade)
            2 ->
                WeatherApplication.getAppContext().resources.getString(R.string.fsignal)
            else -> {
                WeatherApplication.getAppContext().resources.getString(R.string.centigrade)
            }
        }
    }

    // 返回风速的单位
    @VisibleForTesting
    fun windUnitInfo(type: Int): String {
        // Short wind label; the branch used depends on what LanguageCodeUtils.isChineseLanguage()
        // reports at call time.
        var info = ""
        // When true, all labels come from app string resources.
        if (LanguageCodeUtils.isChineseLanguage()) {
            info = when (type) {
                1 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.kmh)
                2 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.ms)
                3 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.fts)
                4 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.mph)
                5 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.kts)
                else -> {
                    WeatherApplication.getAppContext().resources.getString(R.string.kmh)
                }
            }
        } else {
            // Otherwise most labels come from LocalUtils.getUnitString with an ICU MeasureUnit and
            // defaultLocale.
            info = when (type) {
                1 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.KILOMETER_PER_HOUR, DEFAULT)
                2 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.METER_PER_SECOND, DEFAULT)
                // Feet per second takes the app string resource in both branches; no MeasureUnit
                // is used for it here.
                3 -> WeatherApplication.getAppContext().resources.getString(R.string.fts)
                4 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.MILE_PER_HOUR, DEFAULT)
                5 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.KNOT, DEFAULT)
                else -> {
                    // Unknown codes, including 6, get the km/h label.
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.KILOMETER_PER_HOUR, DEFAULT)
                }
            }
        }
        return info
    }

    // 返回气压的单位
    @VisibleForTesting
    fun airPressureUnitInfo(type: Int): String {
        var info = ""
        // Same split as windUnitInfo: string resources when true, ICU MeasureUnit labels
        // otherwise.
        if (LanguageCodeUtils.isChineseLanguage()) {
            info = when (type) {
                1 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.hPa)
                2 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.mmHg)
                3 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.inHg)
                4 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.mbar)
                5 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.psi)
                else -> {
                    WeatherApplication.getAppContext().resources.getString(R.string.hPa)
                }
            }
        } else {
            info = when (type) {
                1 -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.HECTOPASCAL, DEFAULT)
                }
                2 -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.MILLIMETER_OF_MERCURY, DEFAULT)
                }
                3 -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.INCH_HG, DEFAULT)
                }
                4 -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.MILLIBAR, DEFAULT)
                }
                5 -> {
                    // Type 5 labels the psi value produced by airPressureConvert.
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.POUND_PER_SQUARE_INCH, DEFAULT)
                }
                else -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.HECTOPASCAL, DEFAULT)
                }
            }
        }
        return info
    }

    // 返回天气能见度单位
    @VisibleForTesting
    fun weatherVisibilityUnitInfo(type: Int): String {
        // Codes match weatherVisibilityConvert: 1 km, 2 mi, 3 m, 4 ft, anything else km.
        var info = ""
        // When true, labels come from app string resources; otherwise from ICU units through
        // LocalUtils.
        if (LanguageCodeUtils.isChineseLanguage()) {
            info = when (type) {
                1 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.km)
                2 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.mi)
                3 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.m)
                4 ->
                    WeatherApplication.getAppContext().resources.getString(R.string.ft)
                else -> {
                    WeatherApplication.getAppContext().resources.getString(R.string.km)
                }
            }
        } else {
            info = when (type) {
                1 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.KILOMETER, DEFAULT)
                2 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.MILE, DEFAULT)
                3 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.METER, DEFAULT)
                4 -> LocalUtils.getUnitString(defaultLocale, MeasureUnit.FOOT, DEFAULT)
                else -> {
                    LocalUtils.getUnitString(defaultLocale, MeasureUnit.KILOMETER, DEFAULT)
                }
            }
        }
        return info
    }

    // 返回温度描述
    private fun tempUnitDesc(type: Int): String {
        // Long temperature names use string resources only, without the language check the short
        // wind, pressure and visibility labels make.
        return when (type) {
            1 ->
                WeatherApplication.getAppContext().resources.getString(R.string.temp_celsius)
            2 ->
                WeatherApplication.getAppContext().resources.getString(R.string.temp_fahrenheit)
            else -> {
                WeatherApplication.getAppContext().resources.getString(R.string.temp_celsius)
            }
        }
    }

    // 返回风速描述
    private fun windUnitDesc(type: Int): String {
        // Long wind names; codes 1 to 5 match windConvert and windUnitInfo.
        return when (type) {
            1 ->
                WeatherApplication.getAppContext().resources.getString(R.string.kilometers_per_hour)
            2 ->
                WeatherApplication.getAppContext().resources.getString(R.string.meters_per_second)
            3 ->
                WeatherApplication.getAppContext().resources.getString(R.string.foot_per_second)
            4 ->
                WeatherApplication.getAppContext().resources.getString(R.string.miles_per_hour)
            5 ->
                WeatherApplication.getAppContext().resources.getString(R.string.nautical_mile_per_hour)
            // Only this wind helper has a name for code 6; the conversion and short label treat 6
            // as km/h.
            6 ->
                WeatherApplication.getAppContext().resources.getString(R.string.beaufort_wind_level)
            else -> {
                WeatherApplication.getAppContext().resources.getString(R.string.kilometers_per_hour)
            }
        }
    }

    // 返回气压描述
    private fun airPressureUnitDesc(type: Int): String {
        // Codes 1 to 5 match airPressureConvert and airPressureUnitInfo; anything else is named
        // hectopascal.
        return when (type) {
            1 ->
                WeatherApplication.getAppContext().resources.getString(R.string.hectopascal)
            2 ->
                WeatherApplication.getAppContext().resources.getString(R.string.millimeter_of_mercury)
            3 ->
                WeatherApplication.getAppContext().resources.getString(R.string.inches_of_mercury)
            4 ->
                WeatherApplication.getAppContext().resources.getString(R.string.millibar)
            5 ->
                WeatherApplication.getAppContext().resources.getString(R.string.pound_force_per_square_inch)
            else -> {
                WeatherApplication.getAppContext().resources.getString(R.string.hectopascal)
            }
        }
    }

    // 返回天气能见度描述
    private fun weatherVisibilityUnitDesc(type: Int): String {
        // Codes 1 to 4 match weatherVisibilityConvert; anything else is named kilometres, which
        // matches that method's fallback.
        return when (type) {
            1 ->
                WeatherApplication.getAppContext().resources.getString(R.string.kilometers)
            2 ->
                WeatherApplication.getAppContext().resources.getString(R.string.miles)
            3 ->
                WeatherApplication.getAppContext().resources.getString(R.string.meter)
            4 ->
                WeatherApplication.getAppContext().resources.getString(R.string.foot)
            else -> {
                WeatherApplication.getAppContext().resources.getString(R.string.kilometers)
            }
        }
    }
}
