/*
 * A card view that plays a press feedback animation while it is touched.
 */
package com.oplus.weather.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.garberex.appcompat.cardview.COUICardView
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper

class BannerAdCardView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) :
    COUICardView(ctx, attrs, def) {

    private val press: COUIPressFeedbackHelper = COUIPressFeedbackHelper(this, 0)

    /**
     * Starts the pressed animation on ACTION_DOWN and reverses it on ACTION_UP or ACTION_CANCEL,
     * then always hands the event to super, so the feedback never consumes or blocks touches; a
     * null event only reaches super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        if (action == MotionEvent.ACTION_DOWN) {
            press.executeFeedbackAnimator(true)
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            press.executeFeedbackAnimator(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
