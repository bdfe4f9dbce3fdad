/*
 * Reports whether the current time lies within seven days (604,800,000 ms), before or after, of
 * the stored ignoreTimestamp.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import kotlin.math.abs

object IgnoreChecker {
    fun isInIgnorePeriod(context: Context): Boolean {
        return abs(System.currentTimeMillis() - PreferencesUtils.getLong(context, key = "ignoreTimestamp")) <
                7 * 24 * 60 * 60 * 1000L
    }
}
