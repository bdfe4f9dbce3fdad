/*
 * Provides date formatters and a millisecond timestamp that goes through TimeMachine, so that
 * object's clock governs it.
 */
package com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val timeFormat: SimpleDateFormat by lazy {
    SimpleDateFormat("dd HH:mm:ss", Locale.US)
}

fun dateWithFormat() = SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS").format(Date())!!

fun timeMillis() = TimeMachine.currentTimeMillis()
