/*
 * Identifies one subscription as a pair of observer id and event id. Equality and hashing cover
 * both fields, so the pair can key hash sets and maps.
 */
package com.oplus.weather.utils

import android.text.TextUtils

/**
 * EventBus观察者
 * @param observerId    观察者标识
 * @param eventId       观察事件标识
 *
 */
data class EventObserver(var observerId: String, var eventId: String) {
    /**
     * Both fields are var. Changing one after the object sits in a hash set or map changes its
     * hash, and lookups for it then fail.
     */
    override fun hashCode(): Int {
        return observerId.hashCode() + eventId.hashCode() * 31
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is EventObserver) {
            // Two observers are equal only when both ids match as strings, whatever object holds
            // them.
            return TextUtils.equals(other.eventId, eventId) && TextUtils.equals(other.observerId, observerId)
        }
        return false
    }
}
