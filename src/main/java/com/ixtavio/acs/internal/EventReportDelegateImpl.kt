/*
 * Forwards analytics events to STManager, but until background initialization finishes it wraps
 * each event in a pending callback and holds it. checkAndInit schedules the init on a
 * ThreadPoolTool business task and returns at once. After STManager.init, whether it succeeds or
 * fails, the held callbacks are replayed under the list lock, the list is cleared and hasInit is
 * set. Each onEvent overload uses the volatile hasInit flag to choose between forwarding directly
 * and calling enqueueOrRun. Errors are logged, never thrown.
 */
package com.ixtavio.acs.internal

import android.content.Context

import com.ixtavio.acs.st.STManager
import com.ixtavio.ad.overseas.base.delegate.IEventReport
import com.ixtavio.ad.st.obus.OBusInit
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

object EventReportDelegateImpl : IEventReport {
    /**
     * Shared with the Pending* classes so their failure logs carry the same tag.
     */
    val tag = "EventReportDelegateImpl"
    /**
     * Volatile so the unlocked read in onEvent sees the value written by the pool thread.
     */
    @Volatile
    private var hasInit = false
    /**
     * Used only as a monitor for the init block; its byte content is never read.
     */
    private var initLock: ByteArray = byteArrayOf(0)

    override fun onEvent(context: Context?, eventId: String?, paramMap: Map<*, *>?) {
        try {
            if (hasInit) {
                STManager.getInstance().onEvent(context, eventId, paramMap)
            } else {
                // The map is cast to MutableMap<String, String>? to fit the pending class
                // constructor; a null map stays null.
                val runnable = PendingOnEventNamed(context, eventId, paramMap as MutableMap<String, String>?)
                enqueueOrRun(runnable)
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 3  error:", e)
        }
    }

    override fun onEvent(context: Context?, paramMap: Map<*, *>?, event: String?, label: String?) {
        try {
            if (hasInit) {
                STManager.getInstance().onEvent(context, paramMap, event, label)
            } else {
                val runnable = PendingOnEventWithParams(context, paramMap as MutableMap<String, String>?, event, label)
                enqueueOrRun(runnable)
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 2  error:", e)
        }
    }

    override fun onEvent(context: Context?, map: Map<*, *>?) {
        try {
            if (hasInit) {
                STManager.getInstance().onEvent(context, map)
            } else {
                val runnable = PendingOnEvent(context, map as MutableMap<String, String>?)
                enqueueOrRun(runnable)
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 1  error:", e)
        }
    }

    // Events reported before init completes are queued here and replayed once init is done
    private val initCompleteListener = CopyOnWriteArrayList<SoftReference<InitCompleteCallback>>()

    /**
     * onInitComplete runs either straight away in enqueueOrRun or during the replay in
     * checkAndInit.
     */
    interface InitCompleteCallback {
        fun onInitComplete()
    }

    /**
     * Rechecks hasInit under the same lock the replay holds. An event that arrives during replay
     * waits, then runs directly once hasInit is true, instead of being left in a list already
     * replayed.
     */
    private fun enqueueOrRun(callback: InitCompleteCallback) {
        synchronized(initCompleteListener) {
            if (hasInit) {
                callback.onInitComplete()
            } else {
                initCompleteListener.add(SoftReference(callback))
            }
        }
    }


    /**
     * Returns before init is done. Events sent right after this call go through enqueueOrRun and
     * reach STManager only when the pool task finishes.
     */
    @JvmStatic
    public fun checkAndInit(applicationContext: Context,brand:String,region:String):IEventReport {
        ThreadPoolTool.executeBizTask {
            if (!hasInit){
                synchronized(initLock){
                    try {
                        val beginTime = System.currentTimeMillis()
                        val adLogOpen = AdLogUtils.isAdLogOpen()
                        // Debug logging is switched on before STManager.init, so init itself can
                        // log.
                        if (adLogOpen){
                            OBusInit.debugOpen = true;
                            STManager.getInstance().enableDebugLog();
                        }
                        STManager.getInstance().init(applicationContext,brand,region )
                        AdLogUtils.i(tag, "EventReportDelegateImpl  init:  adLogOpen：" + adLogOpen + "  cost time:" + (System.currentTimeMillis() - beginTime))

                    } catch (e: Throwable) {
                        AdLogUtils.e(tag, "EventReportDelegateImpl  init error", e)
                    }
                    synchronized(initCompleteListener) {
                        for(runnable in initCompleteListener){
                            // get() yields null for a reference cleared under memory pressure, and
                            // that event is then skipped.
                            runnable.get()?.onInitComplete()
                        }
                        initCompleteListener.clear()
                        // Set inside the lock and after the replay, so queued events run before
                        // any caller blocked in enqueueOrRun, which keeps their order.
                        hasInit = true
                    }
                }
            }
        }
        return this

    }
}
