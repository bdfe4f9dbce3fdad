/*
 * Contract for resolving a card's dynamic background, either as a single color or a color state
 * list, from color options and a fallback color resource.
 */
package com.oplus.weather.main.utils

import android.content.res.ColorStateList
import com.oplus.weather.main.recycler.IDynamicColorOptions

interface CardColorAdapter {
    /**
     *  获取动态背景色 （单色）
     */
    fun getDynamicBgColor(colorOptions:IDynamicColorOptions, defaultColorRes: Int):Int

    /**
     *  获取动态背景色  （渐变色）
     */
    fun getDynamicBgColorStateList(colorOptions:IDynamicColorOptions, defaultColorRes: Int):ColorStateList
}
