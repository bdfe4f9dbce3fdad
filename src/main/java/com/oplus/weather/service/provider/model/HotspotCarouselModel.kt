/*
 * Holds three text fields for one carousel entry, all defaulting empty.
 */
package com.oplus.weather.service.provider.model

data class HotspotCarouselModel(
    var mInsightHeadline: String = "",
    var mInsightText: String = "",
    var mHotspotLink: String = ""
)
