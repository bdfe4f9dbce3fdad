/*
 * Highlight contract: call createHighLight first to arm the highlight, then showHighLight to play
 * it on a view.
 */
package com.oplus.weather.setting.widget

import android.view.View

/**
 * Description : 指定View的高亮相关
 */
interface IViewHighLight {

    /**
     * 创建高亮
     */
    fun createHighLight(highlightTime: Long = HIGH_LIGHT_DURATION)

    /**
     * 展示高亮
     */
    fun showHighLight(highLightView: View, onlyOnce: Boolean = true)

    companion object {
        const val HIGH_LIGHT_DURATION = 400L
    }

}
