/*
 * Function object returning the view's title_text TextView, looked up anew on every call.
 */
package com.garberex.appcompat.completeview

import android.widget.TextView

internal class CompleteStateTitleLambda(private val view: COUICompleteStateView) :
    () -> TextView {
    override fun invoke(): TextView {
        return view.findViewById<TextView>(R.id.title_text)
    }
}
