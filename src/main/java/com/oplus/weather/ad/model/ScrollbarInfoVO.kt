/*
 * Holds a scrollbar's ID, carousel time and optional config entries.
 */
package com.oplus.weather.ad.model

data class ScrollbarInfoVO (
        val scrollbarId: Int,
        var carouselTime: Int,
        val scrollbarConfigInfo: List<ScrollbarConfigInfoVO>?
)
