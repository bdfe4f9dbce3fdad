/*
 * Appends the HTML paragraph for point seven to a TextView, picking both the string resource and
 * the link-click handler by brand.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.utils.PrivacyStatementUtil

class PointSevenAppender(
    private val brand: String,
    private val activity: PrivacyStatementActivity
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // Unlisted brands append nothing. REALME and the OnePlus-main-body case pass no
        // onLinkClick argument.
        when (brand) {
            "REALME" -> activity.appendHtml(textView, R.string.statement__realme_84)
            "OPPO" -> activity.appendHtml(
                textView,
                R.string.statement_84,
                onLinkClick = PointSevenFeedbackUrlClick(textView)
            )
            "ONEPLUS" -> {
                if (PrivacyStatementUtil.isOnePlusMainBody(textView.context)) {
                    activity.appendHtml(textView, R.string.statement_oneplus_84)
                } else {
                    // OPPO and non-main-body ONEPLUS share the statement_84 text but route link
                    // clicks to different handlers, and both handlers open the clicked URL in a
                    // browser.
                    activity.appendHtml(
                        textView,
                        R.string.statement_84,
                        onLinkClick = PointSevenSystemPrivacyUrlClick(textView)
                    )
                }
            }
        }
    }
}
