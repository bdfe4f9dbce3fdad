/*
 * SeedlingLoadingTools keeps one pending timeout Timer per seedling card while that card shows
 * only its loading page. If nothing cancels the timer within ten seconds, it pushes null data with
 * a fallback page id. Callers cancel a card's timer when real data has been sent, or cancel every
 * timer sharing a service id. The map is concurrent, and each mutating method is also synchronized
 * on the shared instance from getInstance.
 */
package com.oplus.weather.seedlingcard

import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.utils.DebugLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

class SeedlingLoadingTools {
    private val loadingTask: ConcurrentHashMap<SeedlingCard, Timer> = ConcurrentHashMap<SeedlingCard, Timer>()

    companion object {
        // Milliseconds, so the fallback fires 10 seconds after the task is added.
        private const val LOADING_TIME_OUT = 10000L
        private const val TAG = "SeedlingLoadingTools"
        private var instance: SeedlingLoadingTools? = null

        @JvmStatic
        fun getInstance(): SeedlingLoadingTools {
            // The instance is created at most once; the second null check under the class lock
            // stops two racing first callers from both constructing it.
            if (instance == null) {
                synchronized(SeedlingLoadingTools::class.java) {
                    if (instance == null) {
                        instance = SeedlingLoadingTools()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 如果超时时间内只到加载页面，不下发原子化数据，超时后下发空数据
     */
    private fun loadingOutTime(card: SeedlingCard): Timer {
        // One-shot: schedule has no period, so run executes once unless the Timer is cancelled
        // first.
        return Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Widget service ids use the bean's null page id, or "pages/null_data" if that
                    // is null; any other card falls back to "pages/index".
                    val pageId = if (WeatherSeedlingCardUtils.isSeedlingWidget(card.serviceId)) {
                        BaseSeedlingCardBean().nullPageId ?: "pages/null_data"
                    } else {
                        "pages/index"
                    }
                    SeedlingTool.updateData(card, null, SeedlingCardOptions(pageId))
                    DebugLog.d(
                        TAG,
                        "loadingOutTime,send null data pageId " + pageId + ", " + card.seedlingCardId
                    )
                    // Cancelling its own Timer ends the timer thread after the single run. The map
                    // entry is not removed here, so a later add for the same card schedules
                    // nothing until one of the cancel methods removes it.
                    this@apply.cancel()
                }
            }, LOADING_TIME_OUT)
        }
    }

    @Synchronized
    fun addSeedlingLoadingTask(card: SeedlingCard) {
        DebugLog.d(TAG, "addSeedlingLoadingTask " + card.seedlingCardId)
        try {
            // A second add for a card that already has an entry keeps the existing timer and its
            // original deadline.
            if (this.loadingTask[card] == null) {
                this.loadingTask[card] = loadingOutTime(card)
            }
        } catch (e: NullPointerException) {
            DebugLog.e(TAG, "NullPointerException, " + e.message)
        }
    }

    @Synchronized
    fun cancelLoadingTimeOutTask(card: SeedlingCard) {
        // Removing before cancelling means a card with no pending timer logs nothing and has no
        // effect.
        this.loadingTask.remove(card)?.let {
            cancelTask(it)
            DebugLog.d(TAG, "cancelTask, send data success, " + card.seedlingCardId)
        }
    }

    @Synchronized
    fun cancelSameServiceIdTask(card: SeedlingCard) {
        // Iterator removal lets entries be dropped during the walk; every card whose serviceId
        // matches is cancelled, whatever its card id.
        this.loadingTask.entries.iterator().apply {
            while (hasNext()) {
                val next = next()
                if (next.key.serviceId == card.serviceId) {
                    remove()
                    cancelTask(next.value)
                    DebugLog.d(
                        TAG,
                        "cancelSameServiceIdTask, cardId = " + next.key.seedlingCardId
                    )
                }
            }
        }
    }

    @Synchronized
    fun cancelTask(task: Timer) {
        // Failures from cancel are logged and swallowed, so callers never see an exception from
        // cleanup.
        try {
            task.cancel()
        } catch (e: Exception) {
            DebugLog.d(TAG, "cancelTask exception, " + e.message)
        }
    }
}
