/*
 * Offers one static reporting entry point that only writes a debug log line and reports nothing.
 */
package com.oplus.weather.appWidget

import com.oplus.weather.utils.DebugLog

object DeskCardStatisticsUtil {
    private const val TAG = "DeskCardStatisticsUtil"
    
    @JvmStatic
    fun reportDestCardInfo() {
        DebugLog.d(TAG, "domestic no reportDestCardInfo")
    }
}
