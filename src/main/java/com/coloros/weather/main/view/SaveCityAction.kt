/*
 * When invoked, builds a CityData from the stored location fields and adds it to the city
 * repository. Every field is a plain string set without any checks.
 */
package com.coloros.weather.main.view

import com.coloros.weather.common.CityData
import com.coloros.weather.data.CityRepository

internal class SaveCityAction(
    private val cityCode: String,
    private val cityName: String,
    private val province: String,
    private val district: String,
    private val country: String,
    private val timeZone: String,
    private val latitude: String,
    private val longitude: String,
    private val nameEn: String
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        val city = CityData()
        city.setCityCode(cityCode)
        city.setCityName(cityName)
        city.setProvince(province)
        // Type is fixed to 0 for every city saved here, whatever the other fields hold.
        city.setType(0)
        city.setDistrict(district)
        city.setCountry(country)
        city.setTimeZone(timeZone)
        city.setLatitude(latitude)
        city.setLongitude(longitude)
        city.setNameEn(nameEn)
        // The new city reaches storage only through this add; nothing is returned to the caller.
        CityRepository.getInstance().addCity(city)
    }
}
