/*
 * Adds one bulleted item to a TextView: the marker span first, then an HTML statement whose links
 * open a fixed privacy URL.
 */
package com.oplus.weather.privacy

import android.text.Spanned
import android.widget.TextView
import com.oplus.weather.R

class SecondPointAppender(
    private val markSquareSpanHtml: Spanned,
    private val activity: PrivacyStatementActivity
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // The marker is appended before the text so that it leads the item.
        textView.append(markSquareSpanHtml)
        activity.appendHtml(
            textView,
            R.string.insert_new_statement_61,
            onLinkClick = SecondPointOpushLink(textView, activity)
        )
    }
}
