/*
 * Holds a banner's id, advertise name and position, with position defaulting to 8; equals and
 * hashCode compare and combine all three fields.
 */
package com.oplus.weather.ad.model

data class BannerInfoVO(val bannerId: Int, val bannerAdvertiseName: String, val bannerAdvertisePosition: Int = 8) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match rather than instanceof
        if (javaClass != other?.javaClass) return false

        other as BannerInfoVO

        if (bannerId != other.bannerId) return false
        if (bannerAdvertiseName != other.bannerAdvertiseName) return false
        if (bannerAdvertisePosition != other.bannerAdvertisePosition) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 31 at each step mixes the fields, so instances that equals() treats as
        // equal always get the same hash.
        var result = bannerId
        result = 31 * result + bannerAdvertiseName.hashCode()
        result = 31 * result + bannerAdvertisePosition
        return result
    }
}
