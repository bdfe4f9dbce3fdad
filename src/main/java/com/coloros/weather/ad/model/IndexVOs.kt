/*
 * Pairs an optional expiry value, kept as text, with a nullable list of IndexVO.
 */
package com.coloros.weather.ad.model

data class IndexVOs(
    val expireSeconds: String? = null,
    val indexVOs: List<IndexVO>?
)
