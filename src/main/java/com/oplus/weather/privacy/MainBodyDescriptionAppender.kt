/*
 * Appends a brand-specific statement paragraph to a TextView, choosing the string resource by
 * brand and, for ONEPLUS, by which main body the context reports.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.utils.PrivacyStatementUtil

class MainBodyDescriptionAppender(
    private val brand: String,
    private val activity: PrivacyStatementActivity
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // Matching is exact and case-sensitive, so any other brand value appends nothing.
        when (brand) {
            "REALME" -> activity.append(textView, R.string.new_statement_realme_09)
            "OPPO" -> activity.append(textView, R.string.new_statement_09)
            "ONEPLUS" -> {
                // For example, brand ONEPLUS without the OnePlus main body falls back to the same
                // string as OPPO.
                if (PrivacyStatementUtil.isOnePlusMainBody(textView.context)) {
                    activity.append(textView, R.string.new_statement_oneplus_09)
                } else {
                    activity.append(textView, R.string.new_statement_09)
                }
            }
        }
    }
}
