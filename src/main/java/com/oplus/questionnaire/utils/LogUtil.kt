/*
 * Wraps android.util.Log, prefixing every tag with "Questionnaire_" and dropping calls below a
 * minimum level. Null or empty messages are replaced with a placeholder.
 */
package com.oplus.questionnaire.utils

import android.util.Log

object LogUtil {
    @JvmField
    var level = 2
    @JvmField
    var isJunitTest = false
    private const val TAG = "Questionnaire_"

    init {
        // With the property off, the level becomes 5, so only warn and error calls still log.
        if (!PropertyCompat.SLogEnable) {
            level = 5
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        // Each method reads the live level field, so changing level at runtime takes effect on the
        // next call.
        if (level <= 2) {
            Log.v(TAG + tag, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (level <= 3) {
            Log.d(TAG + tag, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun d(msg: String?) {
        if (level <= 3) {
            Log.d(TAG, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (level <= 4) {
            Log.i(TAG + tag, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (level <= 5) {
            Log.w(TAG + tag, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable?) {
        if (level <= 5) {
            Log.w(TAG + tag, handleEmptyMsg(msg), tr)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (level <= 6) {
            Log.e(TAG + tag, handleEmptyMsg(msg))
        }
    }


    @JvmStatic
    fun e(msg: String?) {
        if (level <= 6) {
            Log.e(TAG, handleEmptyMsg(msg))
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable?) {
        if (level <= 6) {
            Log.e(TAG + tag, handleEmptyMsg(msg), tr)
        }
    }

    @JvmStatic
    fun handleEmptyMsg(msg: String?): String {
        return if (msg == null || msg.isEmpty()) "null or empty" else msg
    }

    @JvmStatic
    fun isJunitTest(): Boolean {
        return isJunitTest
    }
}
