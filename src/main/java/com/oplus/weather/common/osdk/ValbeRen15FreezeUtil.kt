/*
 * Asks the Osense service to delay freezing this app and later cancels that delay, allowing one
 * outstanding request at a time. requestFreezeDelay claims the isRequestFreezerNow flag, and the
 * service callback stores the returned id. cancelFreezeDelay clears the flag and cancels with that
 * id. INSTANCE shares this state across callers.
 */
package com.oplus.weather.common.osdk

import android.content.Context
import android.util.Log
import com.oplus.osense.OsenseResEventClient
import com.oplus.osense.task.FreezeDelayCallback
import com.oplus.weather.common.utils.DebugLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

class ValbeRen15FreezeUtil {

    /**
     * Id of the last accepted freeze delay request, -1 if none
     */
    private val requestIds = AtomicInteger(-1)

    /**
     * Whether a freeze delay request is currently active
     */
    private val isRequestFreezerNow = AtomicBoolean(false)

    fun requestFreezeDelay(context: Context?, reason: String) {
        if (context == null) {
            DebugLog.d(
                TAG,
                "requestFreezeDelay context is null,can't call api about OsenseResEventClient"
            )
            return
        }
        // compareAndSet lets only one caller through while a request is active; a concurrent
        // second call returns here without contacting the service.
        if (!isRequestFreezerNow.compareAndSet(false, true)) {
            DebugLog.d(TAG,"requestFreezeDelay is requesting now ,return")
            return
        }
        isRequestFreezerNow.set(true)
        try {
            OsenseResEventClient.getInstance()
                .requestFreezeDelay(context, reason, object: FreezeDelayCallback() {
                    override fun delayInfo(requestId: Int, delayTime: Long, resultCode: Int) {
                        super.delayInfo(requestId, delayTime, resultCode)
                        // A requestId of -1 marks a request that was not accepted, so the flag is
                        // released and a later call may try again; any other id is kept for
                        // cancelFreezeDelay.
                        if (requestId != -1) {
                            requestIds.set(requestId)
                        } else {
                            isRequestFreezerNow.set(false)
                        }
                        DebugLog.d(TAG, "delayInfo requestId:$requestId,delayTime:$delayTime,resultCode:$resultCode")
                    }

                    override fun cancelInfo(requestId: Int, resultCod: Int) {
                        super.cancelInfo(requestId, resultCod)
                        DebugLog.d(TAG,"cancelInfo requestId:$requestId,resultCod:$resultCod")
                    }
                })
        } catch (error: Throwable) {
            // If the call throws, the flag is released so later requests are not blocked.
            isRequestFreezerNow.set(false)
            DebugLog.e(TAG,"requestFrozenDelay error:${error.message}")
        }
    }

    fun cancelFreezeDelay(context: Context?) {
        // The flag is cleared before the null check, so even a call with a null context allows a
        // new request.
        isRequestFreezerNow.set(false)
        if (context == null) {
            DebugLog.d(
                TAG,
                "cancelFreezeDelay context is null,can't call api about OsenseResEventClient"
            )
            return
        }
        // getAndSet(-1) takes the id and resets it in one step, so two cancels cannot both send
        // the same id.
        val requestId = requestIds.getAndSet(-1)
        if (requestId == -1) {
            return
        }
        try {
            val result =
                OsenseResEventClient.getInstance().cancelFreezeDelay(context, requestId)
            DebugLog.d(TAG,"cancelFreezeDelay result:$result")
        } catch (error: Throwable) {
            Log.e(TAG,"requestFrozenDelay error:${error.message}")
        }
    }

    companion object {
        private const val TAG = "OplusOS15FreezeUtil"
        /**
         * Built once on first access, with creation guarded by synchronization.
         */
        val INSTANCE: ValbeRen15FreezeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ValbeRen15FreezeUtil()
        }
    }
}
