// Stand-in for the questionnaire library's StatisticsUtils: reports card events through the platform statistics.
package com.oplus.questionnaire.optrackstatistics

import android.content.Context
import com.oplus.statistics.OplusTrack

object StatisticsUtils {
    private const val LOG_TAG = "questionnaire"

    /** Entries with a null value are left out. */
    @JvmStatic
    fun onCommon(context: Context, eventId: String, params: Map<String, String?>) {
        val map = HashMap<String, String>()
        params.forEach { (key, value) -> if (value != null) map[key] = value }
        OplusTrack.onCommon(context, LOG_TAG, eventId, map)
    }
}
