/*
 * Click callback that ignores the clicked text and hands the view's context to JumpActivityUtils
 * to open the privacy policy page.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.JumpActivityUtils

class PrivacyExportPrivacyPolicyClickListener(private val view: TextView) : (String) -> Unit {
    override fun invoke(it: String) {
        JumpActivityUtils.toWeatherPrivacyPolicyPage(view.context)
    }
}
