/*
 * Value type naming an event by its group and id; equality and hashing both use the two fields, so
 * instances work as map keys and set members.
 */
package com.oplus.nearx.track.internal.model

/**
 * Define the trackEvent class
 *
 */
class TrackEvent(
        @JvmField val eventGroup: String,
        @JvmField val eventId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TrackEvent
        if (eventGroup != other.eventGroup) return false
        if (eventId != other.eventId) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes as group * 31 + id, consistent with equals.
        return eventGroup.hashCode() * 31 + eventId.hashCode()
    }

    override fun toString(): String {
        return "TrackEvent(eventGroup=$eventGroup, eventId=$eventId)"
    }
}
