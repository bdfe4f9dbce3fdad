// Stand-in for the base library's TLog: tagged logging on android.util.Log.
package com.oplus.baselib.utils

import android.util.Log

object TLog {
    private const val DEFAULT_TAG = "TLog"

    @JvmStatic
    fun w(tag: String = DEFAULT_TAG, msg: String = "", throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
    }
}
