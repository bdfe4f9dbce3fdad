/*
 * Wraps OplusHansFreezeManager calls to request, cancel and read this app's frozen delay, catching
 * every Throwable so that a failure only writes a log line. The single lazily built instance keeps
 * one IOplusProtectConnection, created on the first request and reused after that; its callbacks
 * only log. requestFrozenDelay must ensure the connection before calling the manager, while cancel
 * and getFrozenDelayTime do not use it. getFrozenDelayTime returns 0 on error, which
 * OplusFreezeManager reads as meaning no delay is active.
 */
package com.oplus.weather.common.osdk

import android.content.Context
import android.util.Log
import com.oplus.app.IOplusProtectConnection
import com.oplus.app.OplusHansFreezeManager
import kotlin.LazyThreadSafetyMode

class OplusFreezeUtil {
    companion object {
        /**
         * 60 * 1000 = 60000 ms, and every request asks for this same length.
         */
        private const val FREEZE_DELAY_TIME = 60 * 1000L //单位ms
        const val TAG = "OplusFreezeUtil"

        val INSTANCE: OplusFreezeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OplusFreezeUtil()
        }
    }

    /**
     * This stays null until the first request. If building the Stub throws, it remains null and
     * that null is passed to the manager.
     */
    private var connection: IOplusProtectConnection? = null

    fun requestFrozenDelay(context: Context, reason: String) {
        try {
            ensureConnection()
            OplusHansFreezeManager.getInstance().requestFrozenDelay(
                context,
                FREEZE_DELAY_TIME,
                reason,
                connection
            )
        } catch (t: Throwable) {
            Log.e(TAG, "requestFrozenDelay error:${t.message}")
        }
    }

    private fun ensureConnection() {
        // The check means a later call reuses the existing callback object instead of making a new
        // Stub.
        if (connection == null) {
            try {
                connection = object : IOplusProtectConnection.Stub() {
                    override fun onSuccess() {
                        Log.d(TAG, "ensureConnection requestFrozenDelay onSuccess")
                    }

                    override fun onError(errorCode: Int) {
                        Log.d(TAG, "ensureConnection requestFrozenDelay onError:$errorCode")
                    }

                    override fun onTimeout() {
                        Log.d(TAG, "ensureConnection requestFrozenDelay onTimeout")
                    }
                }
            } catch (t: Throwable) {
                Log.e(TAG, "ensureConnection error:${t.message}")
            }
        }
    }

    fun cancelFrozenDelay(context: Context) {
        try {
            OplusHansFreezeManager.getInstance().cancelFrozenDelay(context)
        } catch (t: Throwable) {
            Log.e(TAG, "requestFrozenDelay error:${t.message}")
        }
    }

    fun getFrozenDelayTime(context: Context): Long {
        return try {
            OplusHansFreezeManager.getInstance().getFrozenDelayTime(context)
        } catch (t: Throwable) {
            Log.e(TAG, "requestFrozenDelay error:${t.message}")
            // 0 is returned on failure, so callers treat a failed read the same as no active
            // delay.
            0L
        }
    }
}
