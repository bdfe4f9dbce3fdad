package com.oplus.weather.permissions

/**
 * Holds only Booleans, so the generated equals and hashCode compare by value.
 */
data class PermissionResult(
    val isFirstRequest: Boolean,
    val isGranted: Boolean,
    val upcomingGuide: Boolean //Whether to insert the permission guide to the request queue
)
