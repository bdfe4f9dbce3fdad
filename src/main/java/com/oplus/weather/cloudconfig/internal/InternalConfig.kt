/*
 * Immutable integer interval values with defaults: notificationDenied1 to Over4 rise from 15 to
 * 180, dialogShowInternal is 14.
 */
package com.oplus.weather.cloudconfig.internal

data class InternalConfig(
    val notificationDenied1: Int = 15,
    val notificationDenied2: Int = 30,
    val notificationDenied3: Int = 30,
    val notificationDenied4: Int = 30,
    val notificationDeniedOver4: Int = 180,
    val dialogShowInternal: Int = 14
)
