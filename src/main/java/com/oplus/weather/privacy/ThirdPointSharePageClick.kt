/*
 * A link-click callback that logs the click and opens the information sharing page; the clicked
 * string is not used.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils

class ThirdPointSharePageClick(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addThirdPoint click toInformationSharePage")
        JumpActivityUtils.toInformationSharePage(textView.context)
    }
}
