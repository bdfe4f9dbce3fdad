/*
 * Tracks a per-card loading timeout. addSeedlingLoadingTask schedules a one-shot Timer for a card,
 * and when data arrives cancelLoadingTimeOutTask removes and cancels it; cancelSameServiceIdTask
 * drops every pending timer whose card shares a service id. If a timer fires first, it pushes an
 * empty bean with displayCode 1 to the card and records a timeout statistic. All methods share the
 * loadingTask map through the getInstance singleton.
 */
package com.oplus.weather.seedlingcard.utils

import androidx.annotation.VisibleForTesting

import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.seedlingcard.bean.ISeedlingBeanFactory
import com.oplus.weather.utils.DebugLog

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class SeedlingLoadingTools {

    /**
     * Keyed by the card object, so lookups depend on SeedlingCard equality; ConcurrentHashMap lets
     * callers on different threads add and remove entries.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val loadingTask = ConcurrentHashMap<SeedlingCard, Timer>()

    fun addSeedlingLoadingTask(card: SeedlingCard) {
        DebugLog.d(TAG, "addSeedlingLoadingTask ${card.seedlingCardId}")
        // A card that already has a pending timer keeps it, so a second add does not restart the
        // 10-second countdown.
        if (loadingTask[card] == null) {
            val task = loadingOutTime(card)
            loadingTask[card] = task
        }
    }

    fun cancelLoadingTimeOutTask(card: SeedlingCard) {
        // remove returns null when no timer is pending, so cancelling twice, or with nothing
        // added, does nothing.
        loadingTask.remove(card)?.let {
            cancelTask(it)
            DebugLog.d(TAG, "cancelTask, send data success, ${card.seedlingCardId}")
        }
    }

    @VisibleForTesting
    fun cancelTask(task: Timer) {
        try {
            task.cancel()
        } catch (e: Exception) {
            DebugLog.d(TAG, "cancelTask exception, ${e.message}")
        }
    }

    fun cancelSameServiceIdTask(card: SeedlingCard) {
        // Entries are removed through the entry-set iterator, which the concurrent map allows
        // during iteration.
        val iterator = loadingTask.entries.iterator()
        iterator.forEach { entry ->

            if (entry.key.serviceId == card.serviceId) {
                iterator.remove()
                cancelTask(entry.value)
                DebugLog.d(TAG, "cancelSameServiceIdTask, cardId = ${entry.key.seedlingCardId}")
            }
        }
    }

    /**
     * loading 超时任务
     */
    private fun loadingOutTime(card: SeedlingCard): Timer {
        val timer = Timer()
        val task = object : TimerTask() {

            override fun run() {
                DebugLog.d(TAG, "loadingOutTime card ${WeatherSeedlingCardUtils.toSeedlingCardInfo(card)}")
                val seedlingBean = ISeedlingBeanFactory.getSeedlingNullBeanFactory().create(card.serviceId)
                seedlingBean.cardSizeType = WeatherSeedlingCardUtils.getSeedlingCardType(card.serviceId)
                seedlingBean.displayCode = 1
                val data = seedlingBean.businessDataPack()
                val pageId = seedlingBean.getPageId()
                SeedlingTool.updateData(card, data, SeedlingCardOptions(pageId = pageId))
                DebugLog.d(TAG, "loadingOutTime,send null data pageId $pageId, ${card.seedlingCardId}")
                StatisticsSeedlingUtils.statisticsSeedlingCardLoadingTimeOut("${card.seedlingCardId} $pageId")
                // Each java.util.Timer owns a background thread; cancelling it after this single
                // run lets that thread end.
                timer.cancel()
            }
        }

        timer.schedule(task, LOADING_TIME_OUT)

        return timer
    }

    companion object {
        private const val TAG = "SeedlingLoadingTools"

        /**
         * 10 * 1000 ms gives a 10-second wait before the empty data is sent.
         */
        private const val LOADING_TIME_OUT = 10 * 1000L

        private var instance: SeedlingLoadingTools? = null

        @JvmStatic
        fun getInstance(): SeedlingLoadingTools {
            // Double-checked creation: the lock is taken only while no instance exists yet.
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
}
