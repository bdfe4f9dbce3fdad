/*
 * Holds a scroll-bar ad's type code and adUid as one value with data-class equality.
 */
package com.oplus.weather.ad

data class ScrollBarAd(val adType: Int, val adUid: String)
