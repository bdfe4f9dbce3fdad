/*
 * Wraps an optional ScrollbarInfoVO as a single-field response holder.
 */
package com.oplus.weather.ad.model

data class ScrollbarInfoVOs (
        val scrollbarInfo: ScrollbarInfoVO?
)
