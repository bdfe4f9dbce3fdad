/*
 * Lets a horizontal scroller sit inside a parent that also intercepts swipes. On touch down it
 * asks the parent not to intercept. Once a move passes touch slop and is mainly vertical, it hands
 * the gesture back to the parent. Up or cancel lifts the block, and every event still reaches
 * HorizontalScrollView.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

class ViewPagerAwareHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * Both flags are latched for the rest of the gesture and reset on the next down.
     */
    private var isMoved: Boolean = false
    private var isHorizontalMoved: Boolean = false

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                isMoved = false
                isHorizontalMoved = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(ev.x - startX)
                val moveY = abs(ev.y - startY)
                if (moveX >= touchSlop || moveY >= touchSlop) {
                    isMoved = true
                    // Ties count as horizontal: with slop 8, moveX 10 and moveY 10 keep the
                    // gesture here. Once the gesture is marked horizontal, later vertical drift no
                    // longer releases the parent.
                    if (moveX >= moveY) {
                        isHorizontalMoved = true
                    }
                }

                if (isMoved && !isHorizontalMoved) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
