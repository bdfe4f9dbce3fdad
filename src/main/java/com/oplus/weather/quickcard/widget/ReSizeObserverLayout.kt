/*
 * Passes size changes of a ConstraintLayout card on to the sizeChange callback, with throttling. A
 * change more than 3 s after the last reported call fires at once, and closer changes are merged
 * into one call 300 ms after the latest of them. Both paths stamp lastRoundSizeChangeCallTime, and
 * release cancels any pending call and replaces the callback with a no-op.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.weather.quickcard.utils.DebugLog

class ReSizeObserverLayout : ConstraintLayout {
    var sizeChange: () -> Unit = {}
    private var lastRoundSizeChangeCallTime = 0L
    var cardSizeType: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)


    private val sizeChangeTask = Runnable {
        lastRoundSizeChangeCallTime = System.currentTimeMillis()
        DebugLog.d(TAG, "sizeChangeTask $cardSizeType call sizeChange")
        sizeChange.invoke()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: the last call was at t=0, a change at t=1000 posts a call for 1300, and another
        // at t=1100 reposts it for 1400; the run at 1400 becomes the new stamp. The first change
        // always fires directly, because the stamp starts at 0.
        if (System.currentTimeMillis() > lastRoundSizeChangeCallTime + ROUND_SIZE_CHANGE_CALL_EXPIRED) {
            lastRoundSizeChangeCallTime = System.currentTimeMillis()
            DebugLog.d(TAG, "onSizeChanged $cardSizeType direct call sizeChange")
            sizeChange.invoke()
        } else {
            removeCallbacks(sizeChangeTask)
            postDelayed(sizeChangeTask, SIZE_CHANGED_CALL_DELAY)
        }
    }

    fun release() {
        DebugLog.e(TAG, "release $cardSizeType")
        removeCallbacks(sizeChangeTask)
        sizeChange = {}
    }

    companion object {
        private const val TAG = "ReSizeObserverLayout"

        private const val ROUND_SIZE_CHANGE_CALL_EXPIRED = 3000
        private const val SIZE_CHANGED_CALL_DELAY = 300L
    }
}
