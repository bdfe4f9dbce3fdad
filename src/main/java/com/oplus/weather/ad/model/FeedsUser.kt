/*
 * Holds optional user and session identifiers, each defaulting to null when absent.
 */
package com.oplus.weather.ad.model

data class FeedsUser(
    val ouid: String? = null,
    val duid: String? = null,
    val feedssession: String? = null,
    val session: String? = null,
    val buuidStr: String? = null
)
