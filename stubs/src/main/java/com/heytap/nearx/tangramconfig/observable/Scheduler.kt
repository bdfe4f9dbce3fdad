// Stand-in for the cloud config library's Scheduler: where subscriptions and emissions run (the I/O pool, the main
// thread) and the pool the library runs its own work on.
package com.heytap.nearx.tangramconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Scheduler private constructor(private val executor: () -> Executor) {

    fun execute(action: () -> Unit) {
        executor().execute(action)
    }

    companion object {
        @Volatile
        private var io: ExecutorService = Executors.newCachedThreadPool()
        private val sdk: ExecutorService by lazy { Executors.newCachedThreadPool() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val IO = Scheduler { io }
        private val MAIN = Scheduler { Executor { mainHandler.post(it) } }

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun main(): Scheduler = MAIN

        /** Lets the app supply the I/O pool. */
        @JvmStatic
        fun ioExecutor(executor: ExecutorService) {
            io = executor
        }

        /** Runs the library's own work on its pool, under the given thread name. */
        @JvmStatic
        fun executeSDK(action: () -> Unit, threadName: String) {
            sdk.execute {
                val thread = Thread.currentThread()
                val old = thread.name
                thread.name = threadName
                try {
                    action()
                } finally {
                    thread.name = old
                }
            }
        }
    }
}
