/*
 * A link-click callback that logs the click and passes the clicked string on as the URL to open in
 * a browser, using the bound view's context.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class PointSevenSystemPrivacyUrlClick(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addPointSeven click SystemPrivacy ")
        LocalUtils.otherPrivacyUrlJumpToBrowser(
            textView.context,
            it
        )
    }
}
