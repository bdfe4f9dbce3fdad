/*
 * A floating button that reports the start of each touch gesture through an optional callback and
 * leaves all other touch handling to the superclass.
 */
package com.oplus.weather.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton

class COUIFloatingButtonEx : COUIFloatingButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Called for ACTION_DOWN events that reach onInterceptTouchEvent; null means no notification.
     */
    var touchDownCallback : (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The callback runs before the superclass decides interception and does not change the
        // returned result.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchDownCallback?.invoke()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
