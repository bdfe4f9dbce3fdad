// Stand-in for the tracking SDK's logger and small helpers: the SDK-wide logger (to logcat, or to a hook), stack traces as
// text and IP-literal checks.
@file:JvmName("TrackExtKt")
package com.oplus.nearx.track.internal.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import com.heytap.common.util.isIpv4 as ipv4
import com.heytap.common.util.isValidIpv6 as ipv6
import com.heytap.common.util.textToByteV4 as toBytesV4

class TrackLogger {
    @Volatile
    var hook: ILogHook? = null

    @Volatile
    var enabled = false

    private fun print(level: Int, tag: String, msg: String, t: Throwable?) {
        if (enabled || level >= Log.WARN) Log.println(level, "Track.$tag", msg + (t?.let { "\n" + getStackMsg(it) } ?: ""))
    }

    @JvmOverloads
    fun v(tag: String, msg: String, t: Throwable? = null) {
        if (hook?.v(tag, msg, t) != true) print(Log.VERBOSE, tag, msg, t)
    }

    @JvmOverloads
    fun d(tag: String, msg: String, t: Throwable? = null) {
        if (hook?.d(tag, msg, t) != true) print(Log.DEBUG, tag, msg, t)
    }

    @JvmOverloads
    fun i(tag: String, msg: String, t: Throwable? = null) {
        if (hook?.i(tag, msg, t) != true) print(Log.INFO, tag, msg, t)
    }

    @JvmOverloads
    fun w(tag: String, msg: String, t: Throwable? = null) {
        if (hook?.w(tag, msg, t) != true) print(Log.WARN, tag, msg, t)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, t: Throwable? = null) {
        if (hook?.e(tag, msg, t) != true) print(Log.ERROR, tag, msg, t)
    }

    /** Records of what happened to an event; always kept, at info level. */
    fun logCore(tag: String, msg: String) {
        if (hook?.i(tag, msg, null) != true) Log.i("Track.$tag", msg)
    }
}

val logger = TrackLogger()

fun getStackMsg(t: Throwable): String = StringWriter().also { t.printStackTrace(PrintWriter(it)) }.toString()

fun isIpv4(ip: String?): Boolean = ip.ipv4()

fun isValidIpv6(ip: String?): Boolean = ip.ipv6()

fun textToByteV4(ip: String): ByteArray? = ip.toBytesV4()
