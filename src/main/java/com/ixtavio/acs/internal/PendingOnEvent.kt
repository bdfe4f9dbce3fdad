/*
 * Holds the arguments of the two-argument onEvent call made before init. On replay it forwards
 * them to STManager and logs any failure under the delegate's tag.
 */
package com.ixtavio.acs.internal

import android.content.Context

import com.ixtavio.acs.st.STManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

internal class PendingOnEvent(val context: Context?, val map: MutableMap<String, String>?): EventReportDelegateImpl.InitCompleteCallback {
    override fun onInitComplete() {
        try {
            STManager.getInstance().onEvent(context, map)
        } catch (e: Throwable) {
            AdLogUtils.i(
                EventReportDelegateImpl.tag,
                "EventReportDelegateImpl  onEvent 1  error:",
                e
            )
        }
    }

}
