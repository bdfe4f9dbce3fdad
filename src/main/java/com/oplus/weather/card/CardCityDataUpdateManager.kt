/*
 * Broadcasts city and weather change events to registered card listeners, and implements the same
 * interface so callers can treat all cards as one listener. Listeners sit in a copy-on-write list,
 * so a broadcast iterates a snapshot even if registration changes meanwhile.
 */
package com.oplus.weather.card

import java.util.concurrent.CopyOnWriteArrayList

object CardCityDataUpdateManager : ICardCityDataUpdate {

    var updateCallback: CopyOnWriteArrayList<ICardCityDataUpdate> = CopyOnWriteArrayList()

    // Only one callback is kept per card type.
    fun registerCardCallback(callback: ICardCityDataUpdate) {
        if (updateCallback.isEmpty()) {
            updateCallback.add(callback)
        } else {
            updateCallback.forEach {
                if (it.cardType() == callback.cardType()) {
                    // This returns from registerCardCallback itself, so a later callback whose
                    // type is already present is dropped rather than replacing the earlier one.
                    return
                }
            }
            updateCallback.add(callback)
        }
    }

    fun unRegisterCardCallback(cardType: Int) {
        // Removes every listener with this type; an unknown type leaves the list unchanged.
        updateCallback.removeIf {
            it.cardType() == cardType
        }
    }

    override suspend fun postAppCitySortDataUpdate() {
        // Listeners run one after another in registration order; an exception from one skips the
        // rest.
        updateCallback.forEach {
            it.postAppCitySortDataUpdate()
        }
    }

    override suspend fun postLocationCityDeleted() {
        updateCallback.forEach {
            it.postLocationCityDeleted()
        }
    }

    override suspend fun postAppCityDelete(locationKeys: List<String>) {
        updateCallback.forEach {
            it.postAppCityDelete(locationKeys)
        }
    }

    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>) {
        updateCallback.forEach {
            it.postAppWeatherDataUpdate(locationKeys)
        }
    }

    override suspend fun postUpdateAllCardData() {
        updateCallback.forEach {
            it.postUpdateAllCardData()
        }
    }

    override fun cardType(): Int = -1
}
