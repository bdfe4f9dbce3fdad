/*
 * Pairs a required type string with a required integer sort value.
 */
package com.oplus.weather.ad.model

data class LifeAdvicesVO(
    val sort: Int,
    val type: String
)
