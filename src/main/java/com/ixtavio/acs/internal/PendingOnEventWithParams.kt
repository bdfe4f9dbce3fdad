/*
 * Stores the map, event and label of a pre-init onEvent call. When init completes it forwards them
 * to STManager in that argument order and logs any failure.
 */
package com.ixtavio.acs.internal

import android.content.Context

import com.ixtavio.acs.st.STManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

internal class PendingOnEventWithParams(
    private val context: Context?,
    val map: MutableMap<String, String>?,
    val event: String?,
    val label: String?,

): EventReportDelegateImpl.InitCompleteCallback {
    override fun onInitComplete() {
        try {
            STManager.getInstance().onEvent(context, map, event, label)
        } catch (e: Throwable) {
            AdLogUtils.i(EventReportDelegateImpl.tag, "EventReportDelegateImpl  onEvent 2  error:", e)
        }
    }

}
