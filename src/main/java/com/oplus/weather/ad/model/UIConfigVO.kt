/*
 * Groups optional scrollbar info and banner list for UI configuration.
 */
package com.oplus.weather.ad.model

data class UIConfigVO (
        val scrollbarInfo: ScrollbarInfoVO?,
        val bannerInfos: List<BannerInfoVO>?
)
