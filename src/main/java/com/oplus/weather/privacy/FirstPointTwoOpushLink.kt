/*
 * A link-click callback that logs the click and opens a fixed privacy URL in a browser.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class FirstPointTwoOpushLink(
    private val textView: TextView,
    private val activity: PrivacyStatementActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addFirstPointTwo click url_www_opush_01")
        // The URL is read from a string resource through the activity, so the clicked text passed
        // in is never used.
        LocalUtils.otherPrivacyUrlJumpToBrowser(textView.context, activity.getString(R.string.url_www_opush_01))
    }
}
