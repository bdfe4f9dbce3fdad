/*
 * Appends the marker span and then the new_statement_60_new string, forming one bulleted line in
 * the TextView.
 */
package com.oplus.weather.privacy

import android.text.Spanned
import android.widget.TextView
import com.oplus.weather.R

class SecondPointNewStatement60Appender(
    private val markSquareSpanHtml: Spanned,
    private val activity: PrivacyStatementActivity
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // The marker must come before the statement text.
        textView.append(markSquareSpanHtml)
        activity.append(textView, R.string.new_statement_60_new)
    }
}
