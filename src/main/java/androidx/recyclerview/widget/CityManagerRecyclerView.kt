/*
 * Catches exceptions thrown inside RecyclerView layout passes and scroll steps, then logs them
 * instead of letting them propagate. While either call runs, enterLayoutOrScroll is set, and the
 * enter/exit hooks count nesting in layoutOrScrollCount. The exception handler uses that count to
 * unwind the layout state the exception left open.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet

import com.oplus.weather.utils.DebugLog

class CityManagerRecyclerView(context: Context, attributeSet: AttributeSet) : COUIRecyclerView(context, attributeSet) {

    companion object {

        private const val TAG = "CityManagerRecyclerView"
    }

    @JvmField
    var enterLayoutOrScroll = false
    @JvmField
    var layoutOrScrollCount = 0

    override fun dispatchLayout() {
        try {
            // The flag is set before super so the enter hook counts. If super throws, the reset
            // below is skipped and the flag stays true, which tells the handler that unwinding is
            // needed.
            enterLayoutOrScroll = true
            super.dispatchLayout()
            enterLayoutOrScroll = false
        } catch (e: Exception) {
            handleLayoutOrScrollException(e, "dispatchLayout Exception")
        }
    }

    override fun scrollStep(dx: Int, dy: Int, consumed: IntArray?) {
        try {
            enterLayoutOrScroll = true
            super.scrollStep(dx, dy, consumed)
            enterLayoutOrScroll = false
        } catch (e: Exception) {
            handleLayoutOrScrollException(e, "scrollStep Exception")
        }
    }

    /** Unwinds the layout/scroll nesting left open by an exception, then logs it. */
    fun handleLayoutOrScrollException(e: Exception, fromMsg: String) {
        if (enterLayoutOrScroll) {
            DebugLog.e(TAG, "$fromMsg handle start layoutOrScrollCount $layoutOrScrollCount isComputingLayout $isComputingLayout")
            // Each onExitLayoutOrScroll call decrements the count while the flag is still true.
            // The loop stops when the count reaches zero or the base class stops computing layout,
            // so a count of 2 gives at most two calls.
            while (layoutOrScrollCount > 0 && isComputingLayout) {
                onExitLayoutOrScroll()
            }
            enterLayoutOrScroll = false
            layoutOrScrollCount = 0
        }
        DebugLog.e(TAG, "$fromMsg handle end layoutOrScrollCount $layoutOrScrollCount isComputingLayout $isComputingLayout")
        DebugLog.e(TAG, "$fromMsg error", e)

    }

    override fun onEnterLayoutOrScroll() {
        super.onEnterLayoutOrScroll()
        if (enterLayoutOrScroll) {
            layoutOrScrollCount++
        }
    }

    override fun onExitLayoutOrScroll() {
        super.onExitLayoutOrScroll()
        if (enterLayoutOrScroll) {
            layoutOrScrollCount--
        }
    }
}
