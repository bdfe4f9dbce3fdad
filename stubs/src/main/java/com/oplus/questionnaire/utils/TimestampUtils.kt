// Stand-in for the questionnaire library's TimestampUtils: readable times for stored records.
package com.oplus.questionnaire.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampUtils {
    @JvmStatic
    fun transToString(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMillis))
}
