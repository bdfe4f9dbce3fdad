/*
 * Decides whether the weather page shows a stacked rain or snow animation and which Lottie asset
 * it plays, and sizes that animation for tablets. isCreateStackEffectItem checks device capability
 * and the active theme, then on phone UI suppresses the item when notices exist.
 * showNoticeStackEffect adds an Android Q check and requires notices, so for the notice condition
 * the two decide opposite ways on phone UI. It then maps the weather code to an animation type
 * through WeatherTypeUtils and classifies it with isRain, isHeavyRain and isSnow to choose the
 * asset. The two tablet helpers scale fixed sizes, laid out for a 650-wide design, to the screen
 * width minus 48dp.
 */
package com.oplus.weather.main.utils

import android.content.Context
import com.oplus.weather.common.osdk.VersionUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherTypeUtils

/**
 * 多积雨效果工具类
 */
object AccumulationEffectUtils {

    private const val TAG = "AccumulationEffectUtils"
    /**
     * Shared negative result returned on every rejected path: false with a null asset name.
     */
    private val NOTICE_STACK_EFFECT = Pair(false, null)

    //大雨lottie名称
    const val HEAVY_RAIN_LOTTIE = "heavy_rain.lottie"

    //雨lottie名称
    const val RAIN_LOTTIE = "rain.lottie"
    const val RAIN_TABLE_LOTTIE = "rain_tablet.lottie"

    //雪lottie名称
    const val SNOW_LOTTIE = "snow.lottie"
    const val SNOW_TABLET_LOTTIE = "snow_tablet.lottie"

    // 四舍五入的偏移值
    private const val DEFAULT_0_5 = 0.5f

    // 平板Lottie动画的设计宽度，其余尺寸按此宽度比例计算
    private const val TABLET_LOTTIE_DEFAULT_WITH = 650f

    //平板的Lottie动画高度
    private const val TABLET_LOTTIE_DEFAULT_HEIGHT = 26

    //平板的Lottie动画上面的间距
    private const val TABLET_LOTTIE_DEFAULT_MARGIN_TOP = 20

    //平板的Lottie动画下面的间距
    private const val TABLET_LOTTIE_DEFAULT_MARGIN_BOTTOM = 6

    //从屏幕宽度中扣除的边距(dp)
    private const val VIEW_DEFAULT_DP = 48

    // 判断是否显示堆叠效果
    @JvmStatic
    fun isCreateStackEffectItem(ww: WeatherWrapper): Boolean {
        // True only when AppFeatureUtils.isMachineAnimHeightCap() holds, the OS is not light OS,
        // and neither an MP4 theme nor a picture theme is active; every return below includes this
        // value.
        val isShowItem =
            AppFeatureUtils.isMachineAnimHeightCap() && !AppFeatureUtils.isLightOs() && !ThemeUtil.isMp4ThemeActive() && !ThemeUtil.isPictureThemeActive()
        // 平板UI显示
        if (DisplayUtils.useTabletUI()) {
            return true && isShowItem
        } else if (AppFeatureUtils.isRealme()) {
            return true && isShowItem
        } else {
            // Phone UI only: a non-empty notice list makes this return false, which is exactly the
            // case where showNoticeStackEffect may return true.
            if (isShowItem && ww.noticeChildBaseBean != null && !ww.noticeChildBaseBean!!.notices.isNullOrEmpty()) {
                DebugLog.d(TAG, "isCreateStackEffectItem is false")
                return false
            }
        }
        return true && isShowItem
    }

    @JvmStatic
    fun showNoticeStackEffect(ww: WeatherWrapper): Pair<Boolean, String?> {
        // Android Q以下不显示多积雨效果
        if (!VersionUtils.isQ()) {
            return NOTICE_STACK_EFFECT
        }
        // 机型不满足动画条件或轻量机不显示多积雨效果
        if (!AppFeatureUtils.isMachineAnimHeightCap() || AppFeatureUtils.isLightOs()) {
            return NOTICE_STACK_EFFECT
        }
        //realme 不显示
        if (AppFeatureUtils.isRealme()) return NOTICE_STACK_EFFECT
        if (ThemeUtil.isMp4ThemeActive() || ThemeUtil.isPictureThemeActive()) return NOTICE_STACK_EFFECT
        var ret = false
        // The resulting type is only compared against the fixed values in isRain, isHeavyRain and
        // isSnow; any other type leaves ret false.
        val animType = WeatherTypeUtils.getWeatherScreenType(ww.weatherInfoModel.mWeatherCode, false, true)
        // Heavy rain also counts as rain here, so it takes the rain branch below, and isHeavyRain
        // then selects the heavy asset.
        val isRain = isRain(animType) || isHeavyRain(animType)
        val isHeavyRain = isHeavyRain(animType)
        val isSnow = isSnow(animType)
        val isTabletUI = DisplayUtils.useTabletUI()
        // This default survives only for rain on a tablet device, because the rain branch
        // overrides it only when isTabletDevice() is false; snow always sets its own asset.
        var lottieResName = RAIN_TABLE_LOTTIE
        // Null when there is no notice bean; it is used only for the log line.
        val isNoneNoticeItem = ww.noticeChildBaseBean?.notices?.isEmpty()
        DebugLog.d(TAG, "isRain =$isRain  isSnow =$isSnow  $isTabletUI  $isNoneNoticeItem")
        if (isRain || isSnow) {
            // 平板UI默认不显示
            if (DisplayUtils.useTabletUI()) {
                return NOTICE_STACK_EFFECT
            }
            // 有 noticeChildBaseBean 对象 并且 notices 不为空才显示
            if (ww.noticeChildBaseBean == null || ww.noticeChildBaseBean!!.notices.isNullOrEmpty()) return NOTICE_STACK_EFFECT
            ret = true
            if (isRain) {
                if (isHeavyRain) {
                    if (!AppFeatureUtils.isTabletDevice()) {
                        lottieResName = HEAVY_RAIN_LOTTIE
                    }
                } else {
                    if (!AppFeatureUtils.isTabletDevice()) {
                        lottieResName = RAIN_LOTTIE
                    }
                }
            } else {
                lottieResName = if (AppFeatureUtils.isTabletDevice()) {
                    SNOW_TABLET_LOTTIE
                } else {
                    SNOW_LOTTIE
                }
            }
        }
        // Weather that is neither rain nor snow keeps ret false and gets the shared negative pair.
        return if (ret) Pair(ret, lottieResName) else NOTICE_STACK_EFFECT
    }

    @JvmStatic
    fun getTabletLottieMarginTopBottom(context: Context): Pair<Int, Int> {
        // Subtracting 48dp and clamping at zero keeps the width non-negative, so a very narrow
        // screen gives zero-sized margins instead of negative ones.
        val parentWidth = (context.resources.configuration.screenWidthDp - VIEW_DEFAULT_DP).coerceAtLeast(0).toFloat()
        // The Int-by-Float division is done in floating point. Example: screenWidthDp 698 gives
        // parentWidth 650; at density 3, 20/650*650*3 = 60, plus 0.5 rounds to 61, so the top
        // margin is -61 and the bottom (6*3 = 18, plus 0.5) is -19. Callers receive both values
        // negated.
        val tabletMarginTop = -Math.round(TABLET_LOTTIE_DEFAULT_MARGIN_TOP / TABLET_LOTTIE_DEFAULT_WITH * parentWidth * ResourcesUtils.density + DEFAULT_0_5)
        val tabletMarginBottom = -Math.round(TABLET_LOTTIE_DEFAULT_MARGIN_BOTTOM / TABLET_LOTTIE_DEFAULT_WITH * parentWidth * ResourcesUtils.density + DEFAULT_0_5)
        return Pair(tabletMarginTop, tabletMarginBottom)
    }

    @JvmStatic
    fun getTableLottieHeight(context: Context): Int {
        val parentWidth = (context.resources.configuration.screenWidthDp - VIEW_DEFAULT_DP).coerceAtLeast(0).toFloat()
        // Uses the same scaling as the margins. Example: parentWidth 650 at density 3 gives 26*3 =
        // 78, plus 0.5, which rounds to 79 pixels.
        return Math.round(TABLET_LOTTIE_DEFAULT_HEIGHT / TABLET_LOTTIE_DEFAULT_WITH * parentWidth * ResourcesUtils.density + DEFAULT_0_5)
    }

    // 判断是否是大雨的天气
    @JvmStatic
    fun isHeavyRain(animWeatherType: Int): Boolean = (
        animWeatherType == 8
            || animWeatherType == 9
            || animWeatherType == 18
            || animWeatherType == 24
            || animWeatherType == 25
        )

    // 是否是下雨的天气
    @JvmStatic
    fun isRain(animWeatherType: Int) = (animWeatherType == 6
        || animWeatherType == 7)

    // 是否是下雪的天气
    @JvmStatic
    fun isSnow(animWeatherType: Int) = (animWeatherType == 10
        || animWeatherType == 11
        || animWeatherType == 12)
}
