/*
 * Mutable record of an optional title, a display value and a peroid.
 */
package com.oplus.weather.main.model

data class MeteorologyInfo(
    var title: String?,
    var value: CharSequence,
    var peroid: Int
)
