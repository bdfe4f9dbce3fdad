/*
 * Keeps a process-wide registry of weather-data listeners, keyed by lifecycle and notify type, and
 * sends update events out to them. addObserver puts a WeatherDataObserver into the shared list and
 * onto its owner's lifecycle, so the observer's own callbacks keep the list in step: they re-add
 * it on create or resume and drop it on destroy. notifyObservers selects entries by type. Each
 * entry then launches a coroutine in its lifecycle scope that waits until the lifecycle is created
 * or resumed before it runs the callback. After local delivery, a successful event can also send
 * content URI change notifications through UriUtils.
 */
package com.oplus.weather.service.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.utils.DebugLog

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch

/**
 * 主要数据更新通知 LifecycleOwner 具体更新类型通过 notifyObservers() 函数通知
 */
object WeatherUpdateDataNotifyUtils {

    private const val TAG = "WeatherUpdateDataNotifyUtils"

    /**
     * Notify types used to match observers. Only the first four have a URI branch in
     * notifyObservers; NOTIFY_TYPE_WEATHER_SHOW_FORECAST_TIME reaches in-process observers only.
     */
    const val NOTIFY_TYPE_WEATHER_INFO = 0
    const val NOTIFY_TYPE_WEATHER_ATTEND_CITY = 1
    const val NOTIFY_TYPE_WEATHER_RESIDENT_CITY = 2
    const val NOTIFY_TYPE_WEATHER_LOCATION_CITY = 3
    const val NOTIFY_TYPE_WEATHER_SHOW_FORECAST_TIME = 4

    /**
     * Shared by every caller and by the observers' lifecycle callbacks. Copy-on-write lets those
     * callbacks add or remove entries while a notify pass is filtering the list. Membership checks
     * rely on WeatherDataObserver.equals, so one lifecycle holds at most one entry per type.
     */
    private val dataObserver = CopyOnWriteArrayList<WeatherDataObserver>()

    /**
     * 如果之前已经有 LifecycleOwner 及对应的 type 添加到 observer 中，则返回
     * @param lifecycleOwner 当前的观察 owner
     * @param type 当前的观察 type
     */
    @JvmStatic
    fun addObserver(
        lifecycleOwner: LifecycleOwner,
        type: Int,
        backgroundUpdate: Boolean = false,
        change: (event: Event) -> Unit
    ) {
        // A second registration for the same lifecycle and type is ignored, even if it passes a
        // different callback or backgroundUpdate flag, so the first callback stays in effect.
        if (!checkObserverExits(lifecycleOwner, type)) {
            DebugLog.i(TAG, "addObserver->type:$type lifecycle:${lifecycleOwner.javaClass.simpleName}")
            val observer = WeatherDataObserver(
                lifecycleOwner.lifecycle,
                type,
                change,
                backgroundUpdate
            )
            // Owners that are already destroyed are dropped
            // without registering. Adding to the lifecycle replays onCreate and onResume, which
            // then find this entry already in the list.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                dataObserver.add(observer)
                lifecycleOwner.lifecycle.addObserver(observer)
            }
        } else {
            DebugLog.i(TAG, "addObserver checkObserverExits lifecycle:${lifecycleOwner.javaClass.simpleName} type $type is exits,skip.")
        }
    }

    @JvmStatic
    private fun checkObserverExits(lifecycleOwner: LifecycleOwner, type: Int): Boolean {
        return dataObserver.any { observer ->
            observer.lifecycle == lifecycleOwner.lifecycle && type == observer.type
        }
    }

    @JvmStatic
    fun removeObserver(lifecycle: Lifecycle, type: Int) {
        // Matches are collected first and removed afterwards. Each match is also detached from the
        // lifecycle, so its onCreate and onResume can no longer put it back in the list.
        val removeObserver = mutableListOf<WeatherDataObserver>()
        dataObserver.filter {
            it.lifecycle == lifecycle && type == it.type
        }.forEach {
            lifecycle.removeObserver(it)
            removeObserver.add(it)
        }
        dataObserver.removeAll(removeObserver)
    }

    /**
     * @param type 更新类型
     * NOTIFY_TYPE_WEATHER_INFO, NOTIFY_TYPE_WEATHER_ATTEND_CITY,
     * NOTIFY_TYPE_WEATHER_RESIDENT_CITY, NOTIFY_TYPE_WEATHER_LOCATION_CITY,
     * 更新通知方式开放，需要更新具体的数据类型
     */
    @JvmStatic
    fun notifyObservers(type: Int, event: Event, notifyUri: Boolean = true) {
        DebugLog.i(TAG, "notifyObservers->type:$type notifyUri:$notifyUri result:${event.result}")
        // Observers registered with backgroundUpdate run once the lifecycle is at least created;
        // the others go through update, which may wait for resume. In both cases the change
        // callback runs later in a coroutine, not inside this call.
        dataObserver.filter { it.type == type }.forEach {
            if (it.backgroundUpdate) {
                it.backgroundUpdate(event)
            } else {
                it.update(event)
            }
        }
        // URI notifications are sent only for successful events and only when the caller asks for
        // them; types without a branch here send none.
        if (notifyUri && event.result) {
            when (type) {
                NOTIFY_TYPE_WEATHER_INFO -> {
                    // An UpdateWeatherEvent supplies its own cityType; any other event passes the
                    // fixed value 2.
                    if (event is UpdateWeatherEvent) {
                        UriUtils.notifyWeatherInfoChanged(event.cityType)
                    } else {
                        UriUtils.notifyWeatherInfoChanged(2)
                    }
                }
                NOTIFY_TYPE_WEATHER_ATTEND_CITY -> {
                    UriUtils.notifyAttendCityChanged()
                }
                NOTIFY_TYPE_WEATHER_RESIDENT_CITY -> {
                    UriUtils.notifyResidentCityChanged()
                }
                NOTIFY_TYPE_WEATHER_LOCATION_CITY -> {
                    UriUtils.notifyLocationCityChanged()
                }
            }
        }
    }

    /**
     * Binds one callback to one lifecycle and notify type. The object is both a list entry and a
     * lifecycle observer, so its lifecycle callbacks maintain its own membership in dataObserver.
     */
    class WeatherDataObserver(
        val lifecycle: Lifecycle,
        val type: Int,
        val change: (event: Event) -> Unit,
        val backgroundUpdate: Boolean
    ) : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // Ignores callbacks from any lifecycle other than the one it was built for.
            if (owner.lifecycle != lifecycle) return
            // contains matches by lifecycle and type, so nothing is added when an equal observer
            // is already registered.
            if (!dataObserver.contains(this)) {
                DebugLog.d(
                    TAG,
                    "WeatherDataObserver onCreate add Observer type: $type lifecycleOwner:${owner.javaClass.simpleName}"
                )
                dataObserver.add(this)
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (owner.lifecycle != lifecycle) return
            // Same check as onCreate, so an entry missing from the list is restored each time the
            // owner resumes.
            if (!dataObserver.contains(this)) {
                DebugLog.d(
                    TAG,
                    "WeatherDataObserver onResume add Observer type: $type lifecycleOwner:${owner.javaClass.simpleName}"
                )
                dataObserver.add(this)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            if (owner.lifecycle != lifecycle) return
            if (dataObserver.contains(this)) {
                DebugLog.d(
                    TAG,
                    "WeatherDataObserver  remove Observer type: $type lifecycleOwner:${owner.javaClass.simpleName}"
                )
                dataObserver.remove(this)
            }
            // Detached whether or not the list still held it, so the lifecycle drops its reference
            // to this observer.
            owner.lifecycle.removeObserver(this)
            DebugLog.d(
                TAG,
                "WeatherDataObserver onDestroy remove lifecycle Observer type: $type lifecycleOwner:${owner.javaClass.simpleName}"
            )
        }

        /**
         * Equality ignores the callback and the backgroundUpdate flag, so two observers for the
         * same lifecycle and type count as the same entry.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            if (other is WeatherDataObserver) {
                return other.lifecycle == this.lifecycle && other.type == this.type
            }
            return false
        }

        override fun hashCode(): Int {
            return super.hashCode() + lifecycle.hashCode() + type.hashCode()
        }

        fun update(event: Event) {
            // The coroutine belongs to the lifecycle's coroutineScope, which is cancelled when the
            // lifecycle is destroyed, so a pending update does not run after destroy.
            this.lifecycle.coroutineScope.launch {
                // A forced event runs once the lifecycle is at least CREATED, so it also reaches
                // owners that are stopped or paused.
                if (event.forceChange) {
                    this@WeatherDataObserver.lifecycle.withCreated {
                        DebugLog.ds(
                            TAG,
                            "withCreated force update event:$event"
                        )
                        change.invoke(event)
                    }
                } else {
                    // In a flexible activity, city list changes are also delivered at CREATED;
                    // every other non-forced event waits in withResumed until the owner is
                    // RESUMED. For example, a paused owner in a flexible activity gets a city-list
                    // change at once, but a plain weather update only after it resumes.
                    if (Constants.isCurrentActivityFlexible) {
                        if (event.isChangeCityList) {
                            this@WeatherDataObserver.lifecycle.withCreated {
                                DebugLog.ds(
                                    TAG,
                                    "withCreated update event:$event"
                                )
                                change.invoke(event)
                            }
                        } else {
                            this@WeatherDataObserver.lifecycle.withResumed {
                                DebugLog.ds(
                                    TAG,
                                    "update event:$event"
                                )
                                change.invoke(event)
                            }
                        }
                    } else {
                        this@WeatherDataObserver.lifecycle.withResumed {
                            DebugLog.ds(
                                TAG,
                                "update event:$event"
                            )
                            change.invoke(event)
                        }
                    }
                }
            }
        }

        fun backgroundUpdate(event: Event) {
            // No resumed check and no event flags apply here: the callback runs whenever the
            // lifecycle is at least created.
            this.lifecycle.coroutineScope.launch {
                this@WeatherDataObserver.lifecycle.withCreated {
                    DebugLog.ds(TAG, "backgroundUpdate event:$event")
                    change.invoke(event)
                }
            }
        }
    }
}
