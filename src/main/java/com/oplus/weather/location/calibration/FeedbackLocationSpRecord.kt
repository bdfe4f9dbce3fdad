package com.oplus.weather.location.calibration

import com.google.gson.annotations.SerializedName
import com.oplus.weather.location.utils.LatLonEncryptionUtils

internal data class FeedbackLocationSpRecord(
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("encryptedLatitude") val encryptedLatitude: String? = null,
    @SerializedName("encryptedLongitude") val encryptedLongitude: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null
) {
    fun hasEncryptedCoordinates(): Boolean {
        return !encryptedLatitude.isNullOrBlank() && !encryptedLongitude.isNullOrBlank()
    }

    fun toDomain(): FeedbackLocationInfo? {
        val encLat = encryptedLatitude ?: return null
        val encLng = encryptedLongitude ?: return null
        // If the decrypted text does not parse as a double, for example "abc", the record yields
        // null instead of a location.
        val lat = LatLonEncryptionUtils.decrypt(encLat).toDoubleOrNull() ?: return null
        val lng = LatLonEncryptionUtils.decrypt(encLng).toDoubleOrNull() ?: return null
        // Missing text fields become empty strings, and a missing timestamp becomes the current
        // time.
        return FeedbackLocationInfo(
            name = name.orEmpty(),
            address = address.orEmpty(),
            latitude = lat,
            longitude = lng,
            city = city.orEmpty(),
            timestamp = timestamp ?: System.currentTimeMillis()
        )
    }

    companion object {
        fun fromDomain(info: FeedbackLocationInfo): FeedbackLocationSpRecord {
            return FeedbackLocationSpRecord(
                name = info.name,
                address = info.address,
                encryptedLatitude = LatLonEncryptionUtils.encrypt(info.latitude),
                encryptedLongitude = LatLonEncryptionUtils.encrypt(info.longitude),
                city = info.city,
                timestamp = info.timestamp
            )
        }
    }
}
