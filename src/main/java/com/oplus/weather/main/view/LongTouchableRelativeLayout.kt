/*
 * Passes every touch event to a LongTouchController and relays its long-touch callbacks to
 * onLongTouchListener. Once the listener accepts a long-touch down, the isIntercept flag lets
 * moves through. From then on each later event becomes ACTION_CANCEL before normal dispatch, until
 * up or onTouch clears the flag.
 */
package com.oplus.weather.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.oplus.weather.widget.listener.LongTouchController
import com.oplus.weather.widget.listener.LongTouchListener

class LongTouchableRelativeLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), LongTouchListener {

    var onLongTouchListener: OnLongTouchListener? = null
    private val longTouchController = LongTouchController(this, this)
    private var isIntercept = false

    /**
     * With no listener set, isIntercept stays false, so moves are dropped and events are not
     * cancelled.
     */
    override fun onLongTouchDown() {
        isIntercept = onLongTouchListener?.onLongTouchDown() ?: false
    }

    override fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
        if (isIntercept) {
            onLongTouchListener?.onLongTouchMove(x, y, deltaX, deltaY)
        }
    }

    override fun onLongTouchUp() {
        isIntercept = false
        onLongTouchListener?.onLongTouchUp()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        longTouchController.processTouchEvent(ev)
        // 如果onLongTouchDown成功调用，就把剩余的触摸事件消费掉
        if (isIntercept) {
            // The controller has already seen the real action, so only the children get the
            // cancel.
            ev?.action = MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouch() {
        isIntercept = false
    }
}
