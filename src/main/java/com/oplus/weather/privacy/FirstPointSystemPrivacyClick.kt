/*
 * A link-click callback that ignores the clicked text, logs the click, and opens the information
 * collection page from the bound view's context.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils

class FirstPointSystemPrivacyClick(
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        DebugLog.d("PrivacyStatementActivity", "addFirstPoint click SystemPrivacy")
        JumpActivityUtils.toInformationCollectPage(textView.context)
    }
}
