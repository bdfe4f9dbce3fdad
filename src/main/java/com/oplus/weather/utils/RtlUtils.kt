/*
 * Detects right-to-left layouts and wraps strings in Unicode embedding marks to force
 * right-to-left display.
 */
package com.oplus.weather.utils

import android.content.Context
import android.view.View

/**
 * 用于Rtl下文本方向的处理工具类
 */
object RtlUtils {

    fun isRtl(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 会在text前添加RLE，末尾添加PDF；无论当前文本为什么语言，都强制RTL
     */
    fun String.forceRtl(): String {
        return "\u202B" + this + "\u202C"
    }

    /**
     * Both functions compile to forceRtl(String) on the JVM, so this one needs a different JVM
     * name.
     */
    @JvmName("forceRtlText")
    fun forceRtl(text: String): String = text.forceRtl()
}
