/*
 * Applies background render effects to views through OplusViewBackgroundRenderEffect. It offers a
 * gradient blur built by OplusRenderEffect, a blur followed by one or two blend-mode color
 * filters, a color-filter chain without blur, and a call that clears the effect. Only
 * setBackgroundColorBlur is gated, by isBlurSupported: that needs BACKGROUND_BLUR_SWITCH,
 * isBlurSupportMachine (which returns the same constant) and the system material blur setting to
 * be 1. While the switch is false, setBackgroundColorBlur returns without changing the view, and
 * the gradient and blend paths still apply their effects.
 */
package com.oplus.weather.main.utils

import android.annotation.SuppressLint
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.provider.Settings
import android.view.View
import androidx.annotation.ColorInt
import com.oplus.graphics.OplusRenderEffect
import com.oplus.view.OplusViewBackgroundRenderEffect
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

/**
 * RenderEffect and BlendModeColorFilter belong to newer API levels than lint assumes here, so
 * callers are responsible for the platform level.
 */
@SuppressLint("NewApi")
object BackgroundBlurUtils {

    /**
     * Settings.System key read by isAdvancedMaterialEnabled; only the value 1 counts as enabled,
     * and a missing key reads as 0.
     */
    const val KEY_MATERIAL_BLUR_ENABLE = "system_material_blur_enable"

    private const val TAG = "BackgroundBlurUtils"

    /** 是否开启背景场景模糊 */
    private const val BACKGROUND_BLUR_SWITCH: Boolean = false

    /**
     * 设置渐变模糊
     *
     * <p>建议使用
     * [setMaskGradientBlur] </p>
     *
     * @param targetView        渐变模糊的ui控件
     * @param mixColor          混合后的颜色
     * @param blendColor        模糊减少的颜色值
     * @param blendMode         模糊混合模式
     * @param startBlurRadius   开始模糊Tips
     * @param endBlurRadius     结束模糊Tips
     * */
    @JvmStatic
    fun setGradientBlur(
        targetView: View, @ColorInt blendColor: Int, @ColorInt mixColor: Int,
        blendMode: Int, startBlurRadius: Float, endBlurRadius: Float,
    ) {
        // Catching Throwable means a device without the vendor graphics classes or methods only
        // logs, and the view keeps whatever effect it had.
        try {
            val blurEffect = OplusRenderEffect.createGradientBlurEffect(
                startBlurRadius,
                endBlurRadius,
                GRADIENT_BLUR_IS_VERTICAL,
                GRADIENT_BLUR_GRADIENT_SPEED,
                blendMode,
                blendColor,
                mixColor,
            )
            OplusViewBackgroundRenderEffect.setBackgroundRenderEffect(blurEffect, targetView)
        } catch (t: Throwable) {
            DebugLog.e(TAG, "setGradientBlur, err:", t)
        }
    }

    /**
     * 设置蒙层模糊
     *
     * @param targetView        渐变模糊的ui控件
     */
    @JvmStatic
    fun setMaskGradientBlur(targetView: View)
    {

        // Transparent blend and mix colors with blend mode 1, a vertical gradient at speed 6, and
        // radius going from 40 to 0.
        setGradientBlur(
            targetView,
            GRADIENT_BLUR_BLEND_COLOR,
            GRADIENT_BLUR_MIX_COLOR,
            1,
            GRADIENT_BLUR_START_RADIUS,
            GRADIENT_BLUR_END_RADIUS
        )
    }

    @JvmStatic
    fun setMaskGradientBlur1(targetView: View) {
        // Passes the same arguments as setMaskGradientBlur, so the two produce identical effects.
        setGradientBlur(
            targetView,
            GRADIENT_BLUR_BLEND_COLOR,
            GRADIENT_BLUR_MIX_COLOR,
            1,
            GRADIENT_BLUR_START_RADIUS,
            GRADIENT_BLUR_END_RADIUS
        )
    }

    /**
     * 设置带颜色混合的背景模糊
     */
    @JvmStatic
    fun setBackgroundColorBlur(
        view: View,
        @ColorInt firstBlendColor: Int,
        firstBlendMode: BlendMode,
        @ColorInt secondBlendColor: Int = Color.TRANSPARENT,
        secondBlendMode: BlendMode = BlendMode.SRC_OVER,
        blurRadius: Float = BUTTON_BLUR_RADIUS
    ) {
        // Returning early leaves any effect already on the view untouched.
        if (!isBlurSupported()) {
            return
        }
        // 模糊
        var effect :RenderEffect =  RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.MIRROR)

        // 第二层颜色
        effect = RenderEffect.createColorFilterEffect(BlendModeColorFilter(firstBlendColor, firstBlendMode), effect)

        // 第一层颜色
        if (secondBlendColor != Color.TRANSPARENT) {
            // A transparent second color means no second layer, so passing Color.TRANSPARENT
            // explicitly cannot add one.
            effect =
                RenderEffect.createColorFilterEffect(BlendModeColorFilter(secondBlendColor, secondBlendMode), effect)
        }
        OplusViewBackgroundRenderEffect.setBackgroundRenderEffect(effect, view)
    }

    /**
     * Builds the same color-filter chain as setBackgroundColorBlur, but without blur and without
     * the isBlurSupported check. The first filter has no input effect, so it acts on the view's
     * background content directly.
     */
    @JvmStatic
    fun setBackgroundColorBlend(
        view: View,
        @ColorInt firstBlendColor: Int,
        firstBlendMode: BlendMode,
        @ColorInt secondBlendColor: Int = Color.TRANSPARENT,
        secondBlendMode: BlendMode = BlendMode.SRC_OVER,
    ){
        // 第二层颜色
        var effect:RenderEffect = RenderEffect.createColorFilterEffect(
            BlendModeColorFilter(
                firstBlendColor,
                firstBlendMode
            )
        )
        // 第一层颜色
        if(secondBlendColor != Color.TRANSPARENT) {
            effect  = RenderEffect.createColorFilterEffect(
                BlendModeColorFilter(
                    secondBlendColor,
                    secondBlendMode
                ), effect
            )
        }
        OplusViewBackgroundRenderEffect.setBackgroundRenderEffect(effect, view)
    }


    /**
     * 清除背景模糊
     *
     * @param targetView        渐变模糊的ui控件
     * */
    @JvmStatic
    fun clearBackgroundBlur(targetView: View) {
        // Passing null removes an effect set by any setter in this object.
        OplusViewBackgroundRenderEffect.setBackgroundRenderEffect(null, targetView)
    }

    /**
     * 高级材质开关
     *
     */
    @JvmStatic
    private fun isAdvancedMaterialEnabled() :Boolean{
        // Yields false when the key is absent (default 0), holds any value other than 1, or the
        // read throws.
        return try {
            Settings.System.getInt(
                WeatherApplication.getAppContext().contentResolver,
                KEY_MATERIAL_BLUR_ENABLE,
                0
            ) == 1
        } catch (t: Throwable) {
            DebugLog.e(TAG, "isAdvancedMaterialEnabled err:", t)
            false
        }
    }

    @JvmStatic
    fun isBlurSupported(): Boolean {
        // Short-circuit order means the settings provider is queried only when both constant
        // checks pass.
        return BACKGROUND_BLUR_SWITCH && isBlurSupportMachine() && isAdvancedMaterialEnabled()
    }

    @JvmStatic
    fun isBlurSupportMachine(): Boolean = BACKGROUND_BLUR_SWITCH

    // 按钮背景模糊半径
    private const val BUTTON_BLUR_RADIUS = 120f

    /*渐变模糊颜色混合值*/
    private const val GRADIENT_BLUR_BLEND_COLOR = Color.TRANSPARENT

    /*渐变模糊颜色混合后模糊*/
    private val GRADIENT_BLUR_MIX_COLOR = Color.TRANSPARENT

    /*渐变模糊样式*/
    private const val GRADIENT_BLUR_IS_VERTICAL = true

    /*渐变模糊梯度速度*/
    private const val GRADIENT_BLUR_GRADIENT_SPEED = 6f

    /*渐变开始模糊值*/
    private const val GRADIENT_BLUR_START_RADIUS = 40f

    /*渐变结束模糊值*/
    private const val GRADIENT_BLUR_END_RADIUS = 0f

    // 菜单
    const val MENU_BG_BLUR_RADIUS = 60f
}
