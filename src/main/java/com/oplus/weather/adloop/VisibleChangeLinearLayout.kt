/*
 * A LinearLayout that passes window visibility changes to one registered listener and logs them;
 * changes to its own or an ancestor's visibility are only logged.
 */
package com.oplus.weather.adloop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.oplus.weather.utils.DebugLog

class VisibleChangeLinearLayout : LinearLayout {

    companion object {
        const val TAG = "VisibleChangeLinearLayout"
        private const val F_0_5 = 0.5F
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Null until setOnVisibilityChanged is called; each call replaces the previous listener.
     */
    private var mVisibilityChanged: VisibilityChanged? = null

    interface VisibilityChanged {
        fun onVisibilityChanged(visibility: Int)
    }


    /**
     * Fires when the containing window's visibility changes and forwards the View visibility
     * constant unchanged; without a listener it only logs.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        DebugLog.d(TAG, "VisibleChangeLinearLayout onWindowVisibilityChanged visibility =$visibility")
        mVisibilityChanged?.onVisibilityChanged(visibility)
    }

    /**
     * Logs only; this path never reaches the listener.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        DebugLog.d(TAG, "VisibleChangeLinearLayout onVisibilityChanged  visibility =$visibility")
    }

    fun setOnVisibilityChanged(visibilityChanged: VisibilityChanged) {
        mVisibilityChanged = visibilityChanged
    }

}
