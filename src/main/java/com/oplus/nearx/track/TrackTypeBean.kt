package com.oplus.nearx.track

/**
 * Track type replacement entity class
 * @param trackType track type
 * @param systemProperty system properties
 */
data class TrackTypeBean(val trackType: Int,
    val systemProperty: String = "")
