/*
 * A scroll view for statement text. On touch down it asks its grandparent not to intercept the
 * gesture and releases that request on touch up, so drags inside the text scroll it rather than
 * the enclosing layout. Events are then dispatched as usual.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.garberex.appcompat.statement.COUIMaxHeightScrollView

/**
 * Description:可滚动区域TextView在父布局外部手势下处理的逻辑
 */
class StatementScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : COUIMaxHeightScrollView(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
