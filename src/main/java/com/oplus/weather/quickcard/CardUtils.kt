/*
 * Reads the quick card version code from the smart engine package's metadata and turns it into
 * feature checks: lottie icons below 1, the 1.5 UI from 3, the 1.6 UI from 6, and partly cloudy
 * from 7. No check caches the code, so each one queries the package manager again. The background
 * helpers overwrite a WeatherBasicCardBean's period, colors and color offsets. The card size
 * checks only test membership in fixed lists of card type ids.
 */
package com.oplus.weather.quickcard

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.oplus.weather.R
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.CardBackgroundDrawable

/**
 * 卡片的工具类
 */
object CardUtils {

    private const val TAG = "CardUtils"
    /**
     * The version code is read under this meta-data key, and every version check compares against
     * it.
     */
    private const val META_DATA_QUICK_CARD_VERSION_CODE = "com.oplus.weather.quickCard.versionCode"
    private const val QUICK_CARD_VERSION_CODE_0 = 0
    private const val QUICK_CARD_VERSION_CODE_1 = 1
    private const val QUICK_CARD_VERSION_CODE_3 = 3
    const val QUICK_CARD_VERSION_CODE_2 = 2
    private const val QUICK_CARD_VERSION_CODE_6 = 6
    private const val QUICK_CARD_VERSION_CODE_7 = 7

    /**
     * The package whose application meta-data holds the version code.
     */
    private const val SMART_ENGINE_PACKAGE = "com.oplus.smartengine"

    //无天气数据时背景
    private const val DEFAULT_NULL_WEATHER_CODE = 54
    /**
     * These five evenly spaced stops from 0 to 1 become the offsets paired with
     * double_city_empty_slot_colors.
     */
    private const val COLOR_OFFSET_START = 0.0f
    private const val COLOR_OFFSET_QUARTER = 0.25f
    private const val COLOR_OFFSET_HALF = 0.5f
    private const val COLOR_OFFSET_THREE_QUARTERS = 0.75f
    private const val COLOR_OFFSET_END = 1.0f

    // 双城空位卡片渐变色偏移数组
    private val COLORS_OFFSET_DOUBLE_CITY_EMPTY_SLOT = floatArrayOf(
        COLOR_OFFSET_START,
        COLOR_OFFSET_QUARTER,
        COLOR_OFFSET_HALF,
        COLOR_OFFSET_THREE_QUARTERS,
        COLOR_OFFSET_END
    )

    /**
     * 获取smartengine中快卡的versionCode
     *
     * @param context 上下文
     * @return versionCode
     */
    @JvmStatic
    fun quickCardVersionCode(context: Context): Int = try {
        // getApplicationInfo throws when the package is not installed; the catch turns that, and
        // any other exception, into version 0.
        val appInfo: ApplicationInfo = context.packageManager
            .getApplicationInfo(SMART_ENGINE_PACKAGE, PackageManager.GET_META_DATA)
        // metaData is null when the package declares no meta-data, and getInt falls back to 0 when
        // the key is absent, so every failure path yields 0.
        appInfo.metaData?.getInt(META_DATA_QUICK_CARD_VERSION_CODE, QUICK_CARD_VERSION_CODE_0)
            ?: QUICK_CARD_VERSION_CODE_0
    } catch (e: Exception) {
        QUICK_CARD_VERSION_CODE_0
    }

    /**
     * 是否显示lottie
     */
    @JvmStatic
    fun showLottieIcon(context: Context): Boolean {
        // For example, version 0 gives true, while 1 or higher gives false.
        val versionCode = quickCardVersionCode(context)
        DebugLog.d(TAG, "quickCard.versionCode = $versionCode")
        return versionCode < QUICK_CARD_VERSION_CODE_1
    }

    // 1.5使用新的卡片UI
    @JvmStatic
    fun use15UI(context: Context): Boolean {
        // For example, version 3 gives true and version 2 gives false.
        val versionCode = quickCardVersionCode(context)
        DebugLog.d(TAG, "quickCard.versionCode = $versionCode")
        return versionCode >= QUICK_CARD_VERSION_CODE_3
    }

    // 1.6使用新的卡片UI
    @JvmStatic
    fun use16UI(context: Context): Boolean = quickCardVersionCode(context) >= QUICK_CARD_VERSION_CODE_6

    // 是否使用多云 1.7
    @JvmStatic
    fun usePartlyCloudy(context: Context): Boolean = quickCardVersionCode(context) >= QUICK_CARD_VERSION_CODE_7

    /**
     * 桌面版本1.6（含）以上需要设置无数据的背景色
     */
    @JvmStatic
    fun setUse16UINullBackground(context: Context, cardData: WeatherBasicCardBean) {
        // Below version 6 the bean is left untouched.
        if (use16UI(context)) {
            // Uses the background type colors for code 54, which marks the no-weather-data
            // background.
            val color = CardBackgroundDrawable.getTypeColor(DEFAULT_NULL_WEATHER_CODE)
            cardData.apply {
                // Period is set first, so both lookups below use period 1, and the colors also
                // follow the bean's night mode.
                period = 1
                backgroundColors = color.getColors(period, cardData.isNightMode)
                // Offsets are requested with false, so they do not depend on isNightMode, unlike
                // the colors.
                backgroundColorsOffset = color.getColorsOffset(period, false)
            }
        }
    }

    /**
     * 设置双城小卡片空位的背景
     */
    @JvmStatic
    fun setDoubleCityEmptySlotBackground(cardData: WeatherBasicCardBean) {
        // No version check here: period, colors and offsets are always overwritten.
        cardData.apply {
            period = 1
            backgroundColors = ResourcesUtils.getIntArray(R.array.double_city_empty_slot_colors)
            backgroundColorsOffset = COLORS_OFFSET_DOUBLE_CITY_EMPTY_SLOT
        }
    }

    /**
     * 不判断桌面版本，直接设置无数据的背景色
     */
    @JvmStatic
    fun setUse16UINullBackgroundWithout16(context: Context, cardData: WeatherBasicCardBean) {
        // Same steps as setUse16UINullBackground but without the use16UI gate, so it applies at
        // any version.
        val color = CardBackgroundDrawable.getTypeColor(DEFAULT_NULL_WEATHER_CODE)
        cardData.apply {
            period = 1
            backgroundColors = color.getColors(period, cardData.isNightMode)
            backgroundColorsOffset = color.getColorsOffset(period, false)
        }
    }

    /**
     * miniCardTypeList
     */
    private val miniCardTypeList: ArrayList<Int> = arrayListOf<Int>(
        100801,
        101478,
        10000054,
        200762
    )

    /**
     * smallCardTypeList
     */
    private val smallCardTypeList: ArrayList<Int> = arrayListOf(
        2,
        10000492,
        261543,
        10000237,
        200760,
        262708,
        201633
    )

    /**
     * middleCardTypeList
     */
    private val middleCardTypeList: ArrayList<Int> = arrayListOf(
        222220034,
        10000482,
        258366,
        10000155,
        201501
    )

    /**
     * bigCardTypeList
     */
    private val bigCardTypeList: ArrayList<Int> = arrayListOf(
        222220035,
        10000483,
        258365,
        10000164,
        201502
    )

    /**
     * 判断是否为mini卡片
     */
    @JvmStatic
    fun isMiniCard(cardType: Int): Boolean = miniCardTypeList.contains(cardType)

    /**
     * 判断是否为small卡片
     */
    @JvmStatic
    fun isSmallCard(cardType: Int): Boolean = smallCardTypeList.contains(cardType)

    /**
     * 判断是否为middle卡片
     */
    @JvmStatic
    fun isMiddleCard(cardType: Int): Boolean = middleCardTypeList.contains(cardType)

    /**
     * 判断是否为big卡片
     */
    @JvmStatic
    fun isBigCard(cardType: Int): Boolean = bigCardTypeList.contains(cardType)

}
