/*
 * Events a card receives when app cities or their weather change; cardType keys its registration
 * in CardCityDataUpdateManager.
 */
package com.oplus.weather.card

interface ICardCityDataUpdate {

    suspend fun postAppCitySortDataUpdate()

    suspend fun postLocationCityDeleted()

    suspend fun postAppCityDelete(locationKeys: List<String>)

    suspend fun postAppWeatherDataUpdate(locationKeys: List<String>)

    suspend fun postUpdateAllCardData()

    fun cardType(): Int
}
