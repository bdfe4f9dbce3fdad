/*
 * A clickable text span for the statement dialog. It paints in the statement link colour with no
 * background, and it drops any click that comes within 500 ms of the last accepted one before
 * passing the click to the base span.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.oplus.weather.R

/**
 * Description: StatementDialog中链接防连续点击
 */
class SingleClickSpan(context: Context) : COUIClickableSpan(context) {

    private var clickLastTime: Long = 0
    /**
     * Uses uptime, which ignores wall-clock changes. For example, after a click is accepted at
     * 1000, a tap at 1300 is rejected and does not move clickLastTime, while a tap at 1500 passes.
     */
    private fun canClickable(interval: Long = 500): Boolean {
        val nowTime = SystemClock.uptimeMillis()
        if (nowTime - clickLastTime < interval) {
            return false
        }
        clickLastTime = nowTime
        return true
    }

    init {
        // 设置点击文字的颜色
        setClickTextColor(ContextCompat.getColorStateList(context, R.color.private_statement_clickable_text_color))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.bgColor = Color.TRANSPARENT
    }

    override fun onClick(widget: View) {
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
        if (!canClickable()) return
        super.onClick(widget)
    }
}
