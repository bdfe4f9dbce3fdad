/*
 * Keeps one ExternalLiveData per EventObserver key, made of an observer id and an event id, in a
 * map guarded by lock and shared through the lazy singleton instance. Callers get a channel from
 * with(), and send() posts to every channel whose event id matches, whatever its observer id.
 * Entries are dropped by observer id, by event id, or all at once. Only releaseObserver also
 * detaches an owner's observers.
 */
package com.oplus.weather.utils

import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner

class LiteEventBus private constructor() {
    private var eventObserversMap = HashMap<EventObserver, ExternalLiveData<Any>>()
    private val lock: Any = Any()

    companion object {
        private const val TAG: String = "LiteEventBus"

        @JvmStatic
        val instance: LiteEventBus by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LiteEventBus()
        }
    }

    fun with(eventId: String, observerId: String): ExternalLiveData<Any>{
        return with(EventObserver(observerId, eventId))
    }

    /**
     * An equal key returns the stored live data, so repeated calls with the same ids share one
     * channel.
     */
    fun with(eventObserver: EventObserver): ExternalLiveData<Any> {
        synchronized(lock) {
            if (eventObserversMap.containsKey(eventObserver)) {
                return eventObserversMap[eventObserver]!!
            } else {
                val liveData = ExternalLiveData<Any>()
                eventObserversMap[eventObserver] = liveData
                return liveData
            }
        }
    }

    /**
     * evCent defaults to an empty string. If no entry has this eventId, nothing is posted.
     */
    fun send(eventId: String, evCent: Any = "") {
        DebugLog.d(TAG, "send event = $eventId")
        synchronized(lock) {
            eventObserversMap.forEach { (eventObserver, liveData) ->
                if (TextUtils.equals(eventObserver.eventId, eventId)) {
                    liveData.postValue(evCent)
                }
            }
        }
    }

    fun releaseObserver(observerId: String, owner: LifecycleOwner) {
        synchronized(lock) {
            // filter builds a separate map, so removing from eventObserversMap in the loop does
            // not change the collection being iterated.
            eventObserversMap.filter { (eventObserver, liveData) ->
                TextUtils.equals(eventObserver.observerId, observerId)
            }.also { eventMap ->
                if(!eventMap.isNullOrEmpty()) {
                    eventMap.keys.forEach {
                        eventObserversMap[it]?.removeObservers(owner)
                        DebugLog.e(TAG, "releaseObserver owner = $owner")
                        eventObserversMap.remove(it)
                    }
                }
            }
        }
    }

    fun releaseEvent(eventId: String) {
        synchronized(lock) {
            eventObserversMap.filter { (eventObserver, liveData) ->
                TextUtils.equals(eventObserver.eventId, eventId)
            }.also { eventMap ->
                if(!eventMap.isNullOrEmpty()) {
                    eventMap.keys.forEach {
                        // Entries are removed without removeObservers, so observers already
                        // attached to that live data stay attached.
                        eventObserversMap.remove(it)
                    }
                }
            }
        }
    }

    fun releaseAllObservers() {
        synchronized(lock) {
            eventObserversMap.clear()
        }
    }
}
