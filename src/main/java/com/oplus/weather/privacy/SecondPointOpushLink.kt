/*
 * A link-click callback used by SecondPointAppender; it logs the click and opens a fixed privacy
 * URL in a browser.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class SecondPointOpushLink(
    private val textView: TextView,
    private val activity: PrivacyStatementActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addSecondPoint click  url_www_opush_01 ")
        // The URL is read from a string resource, so the clicked text is ignored.
        LocalUtils.otherPrivacyUrlJumpToBrowser(textView.context, activity.getString(R.string.url_www_opush_01))
    }
}
