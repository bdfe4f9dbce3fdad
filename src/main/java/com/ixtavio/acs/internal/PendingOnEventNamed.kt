/*
 * Keeps the arguments of an eventId-based onEvent made before init. On replay it passes them to
 * STManager.onEvent and logs failures with the shared tag.
 */
package com.ixtavio.acs.internal

import android.content.Context

import com.ixtavio.acs.st.STManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class PendingOnEventNamed(val context: Context?, val eventId: String?, val map: MutableMap<String, String>?) :
    EventReportDelegateImpl.InitCompleteCallback {
    override fun onInitComplete() {
        try {
            STManager.getInstance().onEvent(context, eventId, map)
        } catch (e: Throwable) {
            AdLogUtils.i(EventReportDelegateImpl.tag, "EventReportDelegateImpl  onEvent 3  error:", e)
        }
    }
}
