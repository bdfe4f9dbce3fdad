/*
 * Presents one row from the service city table and one from the association city table as a single
 * IAttendCity record, routing every overridden property to a ServiceAttendCity or an
 * AssociationAttendCity held in two mutable fields. Each getter reads from one side chosen per
 * property, and a few fall back to the other. Most setters write both sides so the rows stay
 * aligned, while several properties exist only on the association side and are written only there.
 * Values are converted on the way: coordinates are scaled between a stored Long and a Double, and
 * booleans become "1"/"0" strings or 1/0 ints. The companion's isInvalid check tests both rows and
 * their shared key, so callers can reject an incomplete join before using the merged view.
 */
package com.oplus.weather.service.room.entities

import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.sync.CommonSyncWeatherService
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.isCityCodeInvalid
import com.oplus.weather.service.room.entities.AssociationAttendCity.Companion.isLocationKeyInvalid

/**
 * 联合查询时的一条关联记录
 * 实际业务场景中，有将serviceCity和associationCity两个表结构视为一个表使用的情况。
 */
class CompositionAttendCity : IAttendCity() {

    /**
     * Backing service-table row, read by cityName, sort, timeZone, valid and most other shared
     * fields. It starts as a fresh instance, so getters never dereference null, and reassigning it
     * swaps the data behind all of those properties at once.
     */
    var serviceAttendCity = ServiceAttendCity()

    /**
     * Backing association-table row, read by id, the visibility and resident flags, locationKey
     * and every ad, alert and video field. Like the service row, it starts non-null and can be
     * replaced wholesale.
     */
    var associationAttendCity = AssociationAttendCity()

    companion object {
        /**
         * 联合查询时，对关联对象的校验，任一项不合法即视为不合法（null 也视为不合法）
         *  1. serviceCityCode 是否合法 {@link ServiceAttendCity#isCityCodeInvalid(ServiceAttendCity)}
         *  2. locationKey 是否合法 {@link AssociationAttendCity#isLocationKeyInvalid(AssociationAttendCity)}
         *  3. serviceAttendCity.cityCode 与 associationAttendCity.locationKey 是否一致
         */
        @JvmStatic
        fun CompositionAttendCity?.isInvalid(): Boolean {
            // The receiver is nullable, so a missing query result can be checked directly without
            // a separate null test at the call site.
            if (this == null) {
                return true
            }
            val isServiceInvalid = serviceAttendCity.isCityCodeInvalid()
            val isAssociationInvalid = associationAttendCity.isLocationKeyInvalid()
            // The locationKey setter writes both of these fields, so a record filled through that
            // setter satisfies this term. Two null keys compare equal here, so this term alone
            // does not reject them; that case rests on the two checks above.
            val isCityCodeInvalid = serviceAttendCity.cityCode != associationAttendCity.locationKey
            // All three checks run before this line. The result is true if any one of them is.
            return isServiceInvalid || isAssociationInvalid || isCityCodeInvalid
        }
    }

    /**
     * This is the association row's id. The service row's id is exposed separately as
     * serviceCityId, and neither setter touches the other id.
     */
    override var id: Int
        get() { return associationAttendCity.id }
        set(value) { associationAttendCity.id = value }

    override var serviceCityId: Int
        get() = serviceAttendCity.id
        set(value) {
            serviceAttendCity.id = value
        }

    override var residentCity: Boolean
        get() { return associationAttendCity.residentCity }
        set(value) { associationAttendCity.residentCity = value }

    override var attendCity: Boolean
        get() { return associationAttendCity.attendCity }
        set(value) { associationAttendCity.attendCity = value }

    /**
     * Because of the parentheses, a set placeholder flag yields true even without privacy consent.
     * Otherwise the service location must be "locate" or "1" and consent must be given. Example:
     * location "locate" with consent not given reads false. The setter only writes "1" or "0" and
     * never touches the placeholder, so setting true can still read back false. The association's
     * locationCity is written but never read here.
     */
    override var locationCity: Boolean
        get() = virtualPlaceholderLocationCity || (("locate" == serviceAttendCity.location || "1" == serviceAttendCity.location) && PrivacyStatement.isSinglePrivacyAgreed)
        set(value) {
            serviceAttendCity.location = if (value) "1" else "0"
            associationAttendCity.locationCity = value
        }

    override var visibility: Boolean
        get() = associationAttendCity.visibility
        set(value) { associationAttendCity.visibility = value }

    /**
     * The getter reads the scaled service Long, not the association's raw Double. A value set here
     * passes through a Float, scaling mode 1 and a truncating toLong before being scaled back with
     * mode 2, so the value read back can differ from the value written.
     */
    override var latitude: Double
        get() = CommonSyncWeatherService.longitudeLatitudeScale(serviceAttendCity.latitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 2)
        set(value) {
            // serviceAttendCity中的经纬度为Long类型，需要通过toLong()转化
            serviceAttendCity.latitude =
                CommonSyncWeatherService.longitudeLatitudeScale(value.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 1).toLong()
            associationAttendCity.latitude = value
        }

    /**
     * Round trip works the same as latitude: service side scaled and truncated, association side
     * keeps the raw Double.
     */
    override var longitude: Double
        get() = CommonSyncWeatherService.longitudeLatitudeScale(serviceAttendCity.longitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 2)
        set(value) {
            // serviceAttendCity中的经纬度为Long类型，需要通过toLong()转化
            serviceAttendCity.longitude =
                CommonSyncWeatherService.longitudeLatitudeScale(value.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 1).toLong()
            associationAttendCity.longitude = value
        }

    /**
     * Read from the service row only. Both rows are written, so they agree only while changes go
     * through this setter.
     */
    override var cityName: String?
        get() { return serviceAttendCity.cityName }
        set(value) {
            serviceAttendCity.cityName = value
            associationAttendCity.cityName = value
        }

    override var cityNameEn: String?
        get() { return serviceAttendCity.cityNameEn }
        set(value) {
            serviceAttendCity.cityNameEn = value
            associationAttendCity.cityNameEn = value
        }

    /**
     * Also writes the service cityCode, which is exactly the field isInvalid compares against
     * locationKey. Setting the key here therefore keeps that consistency check satisfied.
     */
    override var locationKey: String?
        get() { return associationAttendCity.locationKey }
        set(value) {
            associationAttendCity.locationKey = value
            serviceAttendCity.cityCode = value
        }

    /**
     * Maps to the service row's parentCityCode, not to the association's parentLocationKey.
     */
    override var parentLocationKey: String?
        get() = serviceAttendCity.parentCityCode
        set(value) {
            serviceAttendCity.parentCityCode = value
            associationAttendCity.parentLocationKey = value
        }

    override var sort: Int
        get() { return serviceAttendCity.sort }
        set(value) {
            serviceAttendCity.sort = value
            associationAttendCity.sort = value
        }

    override var timeZone: String?
        get() { return serviceAttendCity.timeZone }
        set(value) {
            serviceAttendCity.timeZone = value
            associationAttendCity.timeZone = value
        }

    override var locale: String?
        get() { return serviceAttendCity.locale }
        set(value) {
            serviceAttendCity.locale = value
            associationAttendCity.locale = value
        }

    /**
     * The service side stores this value under timezoneName.
     */
    override var timezoneId: String?
        get() { return serviceAttendCity.timezoneName }
        set(value) {
            serviceAttendCity.timezoneName = value
            associationAttendCity.timezoneId = value
        }

    override var geoHash: String?
        get() { return serviceAttendCity.geoHash }
        set(value) {
            serviceAttendCity.geoHash = value
            associationAttendCity.geoHash = value
        }

    /**
     * Exists only on the association row, so the service row is unchanged by this setter.
     */
    override var countryCode: String?
        get() { return associationAttendCity.countryCode }
        set(value) {
            associationAttendCity.countryCode = value
        }

    /**
     * A null input is stored as 0 on both sides, so after setting null the getter returns 0, not
     * null.
     */
    override var cityCodeVersion: Int?
        get() { return serviceAttendCity.isNewCityCode }
        set(value) {
            serviceAttendCity.isNewCityCode = value ?: 0
            associationAttendCity.cityCodeVersion = value ?: 0
        }

    /**
     * Maps to the service row's countryEn field.
     */
    override var countryEnName: String?
        get() { return serviceAttendCity.countryEn }
        set(value) {
            serviceAttendCity.countryEn = value
            associationAttendCity.countryEnName = value
        }

    override var countryName: String?
        get() { return associationAttendCity.countryName }
        set(value) {
            associationAttendCity.countryName = value
        }

    override var regionEnName: String?
        get() { return associationAttendCity.regionEnName }
        set(value) {
            associationAttendCity.regionEnName = value
        }

    override var regionName: String?
        get() { return associationAttendCity.regionName }
        set(value) {
            associationAttendCity.regionName = value
        }

    /**
     * The service side keeps the secondary names in its province fields.
     */
    override var secondaryEnName: String?
        get() { return serviceAttendCity.provinceEn }
        set(value) {
            serviceAttendCity.provinceEn = value
            associationAttendCity.secondaryEnName = value
        }

    override var secondaryName: String?
        get() { return serviceAttendCity.provinceCn }
        set(value) {
            serviceAttendCity.provinceCn = value
            associationAttendCity.secondaryName = value
        }

    /**
     * Read from the association row, although the setter also copies the value into the service
     * row's prefectureCn. The English tertiary name below has no service counterpart.
     */
    override var tertiaryName: String?
        get() { return associationAttendCity.tertiaryName }
        set(value) {
            serviceAttendCity.prefectureCn = value
            associationAttendCity.tertiaryName = value
        }

    override var tertiaryEnName: String?
        get() { return associationAttendCity.tertiaryEnName }
        set(value) {
            associationAttendCity.tertiaryEnName = value
        }

    /**
     * From here through destinationCity, every property lives only on the association row. Setting
     * any of them leaves the service row untouched.
     */
    override var dailyAdLink: String?
        get() { return associationAttendCity.dailyAdLink }
        set(value) {
            associationAttendCity.dailyAdLink = value
        }

    override var dailyDetailAdLink: String?
        get() { return associationAttendCity.dailyDetailAdLink }
        set(value) {
            associationAttendCity.dailyDetailAdLink = value
        }

    override var hourlyAdLink: String?
        get() { return associationAttendCity.hourlyAdLink }
        set(value) {
            associationAttendCity.hourlyAdLink = value
        }

    override var adLink: String?
        get() { return associationAttendCity.adLink }
        set(value) {
            associationAttendCity.adLink = value
        }

    override var forecastVideoUrl: String?
        get() { return associationAttendCity.forecastVideoUrl }
        set(value) {
            associationAttendCity.forecastVideoUrl = value
        }

    override var forecastVideoDeepUrl: String?
        get() { return associationAttendCity.forecastVideoDeepUrl }
        set(value) {
            associationAttendCity.forecastVideoDeepUrl = value
        }

    override var bottomUrl: String?
        get() { return associationAttendCity.bottomUrl }
        set(value) {
            associationAttendCity.bottomUrl = value
        }

    override var bottomSourceAdLink: String?
        get() { return associationAttendCity.bottomSourceAdLink }
        set(value) {
            associationAttendCity.bottomSourceAdLink = value
        }

    override var alertValidTime: Long
        get() { return associationAttendCity.alertValidTime }
        set(value) {
            associationAttendCity.alertValidTime = value
        }

    override var alertHomeDesc: String?
        get() { return associationAttendCity.alertHomeDesc }
        set(value) {
            associationAttendCity.alertHomeDesc = value
        }

    override var lightInfoExpireTime: Long?
        get() { return associationAttendCity.lightInfoExpireTime }
        set(value) {
            associationAttendCity.lightInfoExpireTime = value
        }

    override var haveLifeAd: Boolean
        get() { return associationAttendCity.haveLifeAd }
        set(value) {
            associationAttendCity.haveLifeAd = value
        }

    /**
     * Stored as an Int on the service side. Only exactly 1 reads as true, so any other stored
     * value, such as 2, reads false.
     */
    override var isManuallyAdd: Boolean
        get() { return serviceAttendCity.isManuallyAdd == 1 }
        set(value) {
            serviceAttendCity.isManuallyAdd = if (value) 1 else 0
            associationAttendCity.isManuallyAdd = value
        }

    override var destinationCity: Int
        get() { return associationAttendCity.destinationCity }
        set(value) {
            associationAttendCity.destinationCity = value
        }

    /**
     * Read from the service row, although both rows are written.
     */
    override var valid: Int
        get() = serviceAttendCity.valid
        set(value) {
            serviceAttendCity.valid = value
            associationAttendCity.valid = value
        }

    /**
     * Falls back to the association value only when the service value is null. Setting null writes
     * null to both rows, so the getter then returns null.
     */
    override var placeId: String?
        get() = serviceAttendCity.placeId ?: associationAttendCity.placeId
        set(value) {
            serviceAttendCity.placeId = value
            associationAttendCity.placeId = value
        }

    /**
     * A service value of -1 defers to the association row. Example: service -1 and association 3
     * reads 3, while service 0 reads 0 regardless of the association. Setting -1 writes it to both
     * rows, so the getter then returns -1.
     */
    override var placeType: Int
        get() = if (serviceAttendCity.placeType == -1) associationAttendCity.placeType else serviceAttendCity.placeType
        set(value) {
            serviceAttendCity.placeType = value
            associationAttendCity.placeType = value
        }

    override var placeName: String?
        get() = serviceAttendCity.placeName ?: associationAttendCity.placeName
        set(value) {
            serviceAttendCity.placeName = value
            associationAttendCity.placeName = value
        }

    /**
     * Same -1 fallback as placeType: a service value of -1 defers to the association row.
     */
    override var placeDetailStatus: Int
        get() = if (serviceAttendCity.placeDetailStatus == -1) associationAttendCity.placeDetailStatus else serviceAttendCity.placeDetailStatus
        set(value) {
            serviceAttendCity.placeDetailStatus = value
            associationAttendCity.placeDetailStatus = value
        }

    /**
     * Embeds each row's own toString, with a newline before the association part.
     */
    override fun toString(): String {
        return "CompositionAttendCity(serviceAttendCity=$serviceAttendCity" +
                "       \nassociationAttendCity=$associationAttendCity)"
    }
}
