/*
 * Carries nullable clear and offset values plus an optional timeline string for feeds.
 */
package com.oplus.weather.ad.model

data class FeedsOperation(
    val clear: Int?,
    val offset: Int?,
    val timeline: String? = null
)
