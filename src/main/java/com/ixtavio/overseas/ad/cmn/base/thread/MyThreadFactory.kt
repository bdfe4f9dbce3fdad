/*
 * Creates threads named by a fixed prefix plus a running counter, logging each one and giving it
 * the shared crash-logging handler and normal priority.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class MyThreadFactory(mThreadName: String) : ThreadFactory {
    private val threadNamePrefix: String = mThreadName
    private val threadCounter: AtomicLong = AtomicLong()

    companion object {
        private const val TAG = "MyThreadFactory"
    }

    override fun newThread(r: Runnable): Thread {
        // The atomic counter is incremented before use, so the first thread gets suffix 1 and
        // concurrent calls get distinct numbers, e.g. prefix "io-" gives "io-1", then "io-2".
        val thread = Thread(r, threadNamePrefix + threadCounter.incrementAndGet())
        AdLogUtils.d(TAG,"newThread thread name="+thread.name)
        thread.uncaughtExceptionHandler = CrashHandler.instance
        thread.priority = Thread.NORM_PRIORITY
        return thread
    }
}
