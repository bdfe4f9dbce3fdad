/*
 * Click callback for a text link: it ignores the clicked text and passes the view's context and
 * the contact URL string resource to LocalUtils.otherPersonalServiceUrlJumpToBrowser.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.utils.LocalUtils

class PrivacyExportContactClickListener(private val view: TextView, private val activity: PrivacyExportStatementActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        LocalUtils.otherPersonalServiceUrlJumpToBrowser(view.context, activity.getString(R.string.url_www_oppo_contact_01))
    }
}
