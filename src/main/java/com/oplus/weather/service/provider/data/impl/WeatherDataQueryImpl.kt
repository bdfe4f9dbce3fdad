/*
 * Read-only queries over the weather Room data, passed to the DAOs inherited from BaseWeatherData.
 * Most methods forward straight to a single DAO. A few add logic: they choose between the
 * attended-city and association tables, or use CityNameDegradeUtils to decide whether invalid
 * cities are filtered out. One reshapes hot-city rows into a model with two lists. No state is
 * kept here beyond the inherited DAOs, so calls need no particular order.
 */
package com.oplus.weather.service.provider.data.impl

import android.annotation.SuppressLint

import com.oplus.weather.add.model.LocateCityInfo
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.BaseWeatherData
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.CityNameDegradeUtils

class WeatherDataQueryImpl : BaseWeatherData() {

    fun queryLocationCity(): IAttendCity? {
        return attendCityDao.queryLocationCity()
    }

    fun queryInvalidCities(): List<IAttendCity>? {
        return attendCityDao.queryInvalidCities()
    }

    fun hasResidentCity(): Boolean {
        // Passes null for all three filters to the service DAO, so any resident row at all gives
        // true. This reads a different table than queryResidentCity, which uses attendCityDao.
        return serviceAttendCityDao.queryResidentCity(null, null, null).isNotEmpty()
    }

    fun queryResidentCity(): IAttendCity? {
        return attendCityDao.queryResidentCity()
    }

    fun queryResidentCityByCity(cityCode: String): ServiceAttendCity? {
        return serviceAttendCityDao.queryResidentCityByCity(cityCode)
    }

    fun queryOnlyDestinationFlagCity(): List<IAttendCity> {
        return attendCityDao.queryOnlyDestinationFlagCity()
    }

    fun queryDestinationCity(): List<IAttendCity> {
        return attendCityDao.queryDestinationCity()
    }

    /**
     * A call with only an Int resolves to this overload rather than the one with a defaulted
     * fromWeather, so it never falls back to the association table.
     */
    fun queryCityFullWeather(cityId: Int): AttendFullWeather? {
        return attendCityDao.queryAttendFullWeather(cityId)
    }

    /** 非天气来源时先查关注城市，查不到再查关联城市 */
    fun queryCityFullWeather(locationKey: String, fromWeather: Boolean = false): AttendFullWeather? {
        return if (fromWeather) {
            associationAttendCityDao.queryAttendFullWeather(locationKey)
        } else {
            attendCityDao.queryAttendFullWeather(locationKey)
                ?: associationAttendCityDao.queryAttendFullWeather(locationKey)
        }
    }

    /**
     * Same rule as the locationKey overload, keyed by numeric id. With fromWeather false, null
     * comes back only when both DAOs miss.
     */
    fun queryCityFullWeather(cityId: Int, fromWeather: Boolean = false): AttendFullWeather? {
       return if (fromWeather) {
           associationAttendCityDao.queryAttendFullWeather(cityId)
        } else {
           attendCityDao.queryAttendFullWeather(cityId)
                ?: associationAttendCityDao.queryAttendFullWeather(cityId)
       }
    }

    fun queryAllCityFullWeather(): List<AttendFullWeather>? {
        // When the filter is needed, the valid-only query drops invalid cities from the result;
        // otherwise every stored city is returned.
        return if (CityNameDegradeUtils.needFilterInvalidCity()) {
            attendCityDao.queryAllCityFullWeatherWithValid()
        } else {
            attendCityDao.queryAllCityFullWeather()
        }
    }

    fun queryAllVisibilityCities(): List<IAttendCity>? {
        // Uses the same filter switch as queryAllCityFullWeather, so both lists agree on which
        // cities are included.
        return if (CityNameDegradeUtils.needFilterInvalidCity()) {
            attendCityDao.queryCityByAttendAscWithValid()
        } else {

            attendCityDao.queryCityByAttendAsc()
        }
    }

    fun queryRainfallData(cityId: Int): ShortRain? {
        return shortRainDao.queryByCityId(cityId)
    }

    fun queryHourlyForecastWeatherData(cityId: Int): List<HourlyForecastWeather>? {
        return hourlyForecastWeatherDao.queryByCityId(cityId)
    }

    fun queryMinutelyRainData(cityId: Int): MinutelyRain? {
        return minutelyRainDao.queryByCityId(cityId)
    }

    fun queryAllHotCityList(countryCode: String, local: String): List<HotCity> {
        return hotCityDao.queryCountryAllHotCity(countryCode, local)
    }

    @SuppressLint("Range")
    fun queryAllHotCities(countryCode: String, local: String): com.oplus.weather.add.model.HotCity? {
        val defaultHotList = ArrayList<CityInfoLocal>()
        val rmtHotList = ArrayList<CityInfoLocal>()
        val hotCityList = hotCityDao.queryCountryAllHotCity(countryCode, local)
        // A null DAO result gives null. An empty list still builds a HotCity with two empty lists.
        return if (hotCityList == null) {
            null
        } else {
            for (hotCity in hotCityList) {
                // cityName fills both name arguments. The remaining literal arguments are
                // identical for every hot city, and only the key, timezone and locale vary per
                // row.
                val city = CityInfoLocal(hotCity.cityName,
                                         hotCity.cityName,
                                         hotCity.locationKey,
                                         0L,
                                         0,
                                         true,
                                         0,
                                         false,
                                         hotCity.timezoneId,
                                         hotCity.locale)
                // Copies the row's country code into cityCountryEn, which the constructor call
                // does not set.
                city.cityCountryEn = hotCity.countryCode
                // remark 为 1 的城市放入第二个列表
                if (hotCity.remark == 1) {
                    rmtHotList.add(city)
                } else {
                    defaultHotList.add(city)
                }
            }
            // The defaults list goes second and the remark-1 list third. For example, rows with
            // remarks 0, 1, 0 give two default cities and one in the second list, with row order
            // kept within each list.
            com.oplus.weather.add.model.HotCity(LocateCityInfo(false), defaultHotList, rmtHotList)
        }
    }

    fun queryMaxSortCity(): IAttendCity? {
        return attendCityDao.queryMaxSortAttendCity()
    }

    /**
     * 查询本地最大的排序号
     */
    fun queryCityMaxSort(): Int? {
        // Null when there is no attended city, so callers must handle the first-city case
        // themselves.
        return queryMaxSortCity()?.sort
    }

    fun queryServiceAttendCity(cityCode: String): ServiceAttendCity? {
        return serviceAttendCityDao.queryByCityCode(cityCode)
    }

    fun queryAllServiceAttendCities(): List<ServiceAttendCity> {
        return serviceAttendCityDao.queryAllAttendCities()
    }

    fun queryObserveWeather(cityId: Int): ObserveWeather? {
        return observeWeatherDao.queryByCityId(cityId)
    }

    companion object {
        const val TAG = "WeatherDataQueryImpl"
    }
}
