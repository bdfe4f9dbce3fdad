/*
 * A link-click callback that logs the click and opens the system privacy statement page; it
 * ignores the clicked string.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class PointSevenSystemPrivacyClick(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addPointSeven click SystemPrivacy")
        LocalUtils.startToSystemPrivacyStatementPage(textView.context)
    }
}
