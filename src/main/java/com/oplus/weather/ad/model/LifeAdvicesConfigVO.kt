/*
 * Wraps an optional list of LifeAdvicesVO entries under a single field.
 */
package com.oplus.weather.ad.model

data class LifeAdvicesConfigVO(
    val lifeAdvicesConfigVO: List<LifeAdvicesVO>?
) {
    /**
     * Equality checks only the list, and only against the exact same runtime class; two null lists
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LifeAdvicesConfigVO
        return lifeAdvicesConfigVO == other.lifeAdvicesConfigVO
    }

    override fun hashCode(): Int {
        return lifeAdvicesConfigVO?.hashCode() ?: 0
    }
}
