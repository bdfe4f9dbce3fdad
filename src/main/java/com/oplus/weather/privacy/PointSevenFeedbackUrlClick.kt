/*
 * A link-click callback that logs the click and opens the clicked link's string in a browser,
 * using the bound view's context.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class PointSevenFeedbackUrlClick(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addPointSeven click feedback ")
        // Unlike the fixed-URL handlers, this passes the clicked string through as the target.
        LocalUtils.otherPrivacyUrlJumpToBrowser(
            textView.context,
            it
        )
    }
}
