/*
 * Wraps a nullable banner list; two instances are equal when their lists are equal or both null,
 * and a null list hashes to 0.
 */
package com.oplus.weather.ad.model

data class BannerInfoVOs(val bannerInfos: List<BannerInfoVO>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match rather than instanceof
        if (javaClass != other?.javaClass) return false

        other as BannerInfoVOs

        return bannerInfos == other.bannerInfos
    }

    override fun hashCode(): Int {
        return bannerInfos?.hashCode() ?: 0
    }
}
