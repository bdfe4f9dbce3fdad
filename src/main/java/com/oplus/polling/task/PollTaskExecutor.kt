/*
 * Drives a set of registered poll tasks on a repeating timer: startPoll posts timerRunnable, which
 * hands work to a worker thread, and onPollTime reposts the timer after pollingTime milliseconds.
 * The shared polling flag is checked at each hop and decides whether tasks get onPollTime or
 * onPollPause.
 */
package com.oplus.polling.task

import java.util.concurrent.atomic.AtomicBoolean

class PollTaskExecutor(private var pollingTime: Long) {

    private val polling = AtomicBoolean(false)

    private val pollingTask = ArrayList<IPollTask>()

    /**
     * Only dispatches; task callbacks are never invoked directly here, only through
     * ThreadPoll.runOnWorkThread.
     */
    private val timerRunnable =
        Runnable {
            if (polling.get()) {
                ThreadPoll.runOnWorkThread(pollRunnable)
            } else {
                ThreadPoll.runOnWorkThread(pollPauseRunnable)
            }
        }

    private val pollRunnable =
        Runnable {
            // Checked again because stopPoll can clear the flag after timerRunnable has already
            // chosen this runnable.
            if (polling.get()) {
                onPollTime()
            } else {
                onPollPause()
            }
        }

    private val pollPauseRunnable =
        Runnable {
            if (!polling.get()) {
                onPollPause()
            }
        }

    private fun onPollTime() {
        val pollingTaskCopy: ArrayList<IPollTask>
        synchronized(pollingTask) {
            // Callbacks run on a copy outside the lock, so task code never runs while the lock is
            // held, and a registration during a tick takes effect on the next tick.
            pollingTaskCopy = ArrayList(pollingTask)
        }
        pollingTaskCopy.forEach { pollTask ->
            pollTask.onPollTime()
        }
        pollingTaskCopy.clear()
        synchronized(polling) {
            // Removing before posting keeps a call here from leaving a second queued tick behind.
            ThreadPoll.removeHandlerCallbacks(timerRunnable)
            ThreadPoll.postHandlerDelay(timerRunnable, pollingTime)
        }
    }

    private fun onPollPause() {
        val pollingTaskCopy: ArrayList<IPollTask>
        synchronized(pollingTask) {
            pollingTaskCopy = ArrayList(pollingTask)
        }
        pollingTaskCopy.forEach { pollTask ->
            pollTask.onPollPause()
        }
        pollingTaskCopy.clear()
    }

    /**
     * onPollTime 和 onPollPause 可在另外的线程中执行
     */
    fun registerPollTask(task: IPollTask) {
        synchronized(pollingTask) {
            if (!pollingTask.contains(task)) {
                pollingTask.add(task)
            }
        }
    }

    fun startPoll() {
        synchronized(polling) {
            if (polling.get().not()) {
                polling.set(true)
                ThreadPoll.removeHandlerCallbacks(timerRunnable)
                ThreadPoll.postHandler(timerRunnable)
            }
        }
    }

    fun stopPoll() {
        if (polling.get()) {
            polling.set(false)
            ThreadPoll.removeHandlerCallbacks(timerRunnable)
        }
    }

    /**
     * polling = false 时，不处理网络变化
     */
    fun handleNetworkChanged(unMetered: Boolean, networkType: Int) {
        if (polling.get().not()) {
            return
        }
        // Example: with pollingTime 60000 and a change 20 s after the last tick, the next
        // onPollTime comes 60 s after the change, not 40 s later.
        ThreadPoll.removeHandlerCallbacks(timerRunnable)
        val pollingTaskCopy: ArrayList<IPollTask>
        synchronized(pollingTask) {
            pollingTaskCopy = ArrayList(pollingTask)
        }
        pollingTaskCopy.forEach { pollTask ->
            pollTask.onNetworkChanged(unMetered, networkType)
        }
        pollingTaskCopy.clear()
        synchronized(polling) {
            ThreadPoll.removeHandlerCallbacks(timerRunnable)
            ThreadPoll.postHandlerDelay(timerRunnable, pollingTime)
        }
    }

    companion object

    interface IPollTask {
        fun onPollTime()

        fun onPollPause()

        fun onNetworkChanged(unMetered: Boolean, networkType: Int)
    }
}
