/*
 * Detects a simple tap in dispatchTouchEvent, which sees every event even when a child consumes
 * it, and reports the tap to the listener set through setOnSimpleClickListener. The down position
 * and a validity flag carry across the events of one gesture.
 */
package com.oplus.weather.main.view.miniapp

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

class SimpleClickConstraintLayout(context: Context, attrs: AttributeSet?):ConstraintLayout(context,attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX:Float = 0f
    private var downY:Float = 0f
    /**
     * Set on down; cleared once movement passes the slop or after a click fires.
     */
    private var validEvent = false

    private var onClickListener: View.OnClickListener? = null


    // Reports a click on ACTION_UP only if the pointer never moved beyond the touch slop.
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action){
            MotionEvent.ACTION_DOWN->{
                validEvent = true
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE->{
                val dx = ev.x - downX
                val dy = ev.y - downY
                // Each axis is checked on its own, e.g. a slop of 8 and a horizontal drift of 9
                // pixels cancels the click.
                if(Math.abs(dx)>touchSlop||Math.abs(dy)>touchSlop){
                    validEvent = false
                }
            }
            MotionEvent.ACTION_UP->{
                if(validEvent){
                    onClickListener?.onClick(this)
                    validEvent = false
                }
            }
        }
        // Normal dispatch still runs, so children get the event and the return value comes from
        // there.
        return super.dispatchTouchEvent(ev)
    }

    fun setOnSimpleClickListener(onClickListener: View.OnClickListener){
        this.onClickListener = onClickListener
    }
}
