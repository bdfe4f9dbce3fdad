/*
 * Holds the fields of an attended city as open properties that subclasses can override, with
 * defaults of -1, 0, false or null until a value is set. The companion's create() chooses
 * CompositionAttendCity when WeatherServiceUtils.isWeatherServiceAvailable() returns true and
 * AssociationAttendCity otherwise. Callers therefore receive an IAttendCity whose concrete class
 * depends on that check at the moment of the call.
 */
package com.oplus.weather.service.room.entities

import androidx.room.Ignore
import com.oplus.weather.utils.WeatherServiceUtils

/**
 * Base type for attended city records; [create] picks the implementation.
 */
open class IAttendCity {
    open var id: Int = -1

    open var countryCode: String? = null

    open var timeZone: String? = null

    open var cityName: String? = null

    open var secondaryName: String? = null

    open var regionName: String? = null

    open var countryName: String? = null

    open var countryEnName: String? = null

    open var cityNameEn: String? = null

    open var secondaryEnName: String? = null

    open var regionEnName: String? = null

    open var longitude: Double = 0.0

    open var latitude: Double = 0.0

    open var visibility: Boolean = false

    open var locationCity: Boolean = false

    open var locationKey: String? = null

    open var parentLocationKey: String? = null

    open var serviceCityId: Int = -1

    open var cityCodeVersion: Int? = null

    open var tertiaryName: String? = null

    open var tertiaryEnName: String? = null

    open var residentCity: Boolean = false

    open var attendCity: Boolean = false

    /**
     * Starts as VALUES_VALID (0); VALUES_INVALID (-1) is the only other value the companion
     * defines for it.
     */
    open var valid: Int = VALUES_VALID

    open var sort: Int = -1

    open var destinationCity: Int = -1

    open var placeType: Int = -1

    open var placeId: String? = null

    open var placeName: String? = null

    open var placeDetailStatus: Int = -1

    open var geoHash: String? = null

    open var lightInfoExpireTime: Long? = null

    open var dailyAdLink: String? = null

    open var dailyDetailAdLink: String? = null

    open var hourlyAdLink: String? = null

    open var adLink: String? = null

    open var bottomUrl: String? = null

    open var bottomSourceAdLink: String? = null

    open var alertValidTime: Long = 0

    open var haveLifeAd: Boolean = false

    open var locale: String? = null

    open var forecastVideoUrl: String? = null

    open var forecastVideoDeepUrl: String? = null

    open var isManuallyAdd: Boolean = false

    open var alertHomeDesc: String? = null

    open var timezoneId: String? = null

    @Ignore
    var virtualPlaceholderLocationCity: Boolean = false

    companion object {
        /**
         * Runs the availability check on each call, so two calls can return different subclasses
         * if that check's result changes between them.
         */
        fun create(): IAttendCity {
            return if (WeatherServiceUtils.isWeatherServiceAvailable()) {
                CompositionAttendCity()
            } else {
                AssociationAttendCity()
            }
        }

        const val VALUES_VALID: Int = 0
        const val VALUES_INVALID: Int = -1
    }
}
