// Stand-in for the seedling SDK's Logger: its log lines go to the Android log under a common prefix.
package com.oplus.pantanal.seedling.util

import android.util.Log

object Logger {
    private const val PREFIX = "Seedling."

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }
}
