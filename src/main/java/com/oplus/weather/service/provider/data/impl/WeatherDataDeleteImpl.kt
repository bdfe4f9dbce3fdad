/*
 * Deletes attended cities and per-city weather rows through the DAOs inherited from
 * BaseWeatherData. The attended-city deletes check the runtime type of attendCityDao. When it is
 * an AssociationAttendCityDao, most of them also pass the deleted keys or cities to the shared
 * AwaitCompositionHelper instance after the DAO call. The per-city weather methods forward an
 * integer city id to one DAO's deleteByCityId and record nothing with the helper.
 */
package com.oplus.weather.service.provider.data.impl

import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.BaseWeatherData
import com.oplus.weather.service.room.dao.AssociationAttendCityDao
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.CompositionAttendCity
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog

/**
 * 删除天气信息
 */
class WeatherDataDeleteImpl: BaseWeatherData() {

    companion object {
        private const val TAG = "WeatherDataDeleteImpl"
    }

    /**
     * Created lazily on first use, and used only by the association branches below.
     */
    private val awaitCompositionHelper : AwaitCompositionHelper by lazy { AwaitCompositionHelper.instance }

    /**
     * Returns true when at least one row was removed. The pending delete is recorded only when
     * locationCity equals false. For example, deleteAttendCity("k", null) or deleteAttendCity("k",
     * true) still deletes the row but records nothing.
     */
    fun deleteAttendCity(locationKey:String, locationCity: Boolean? = false):Boolean{
        val result = attendCityDao.deleteByLocationKey(locationKey) > 0
        if (attendCityDao is AssociationAttendCityDao && locationCity == false) {
            awaitCompositionHelper.saveAwaitDeleteCityByLocationKey(locationKey = locationKey)
        }
        return result
    }

    /**
     * The pending delete is recorded even when the DAO removed zero rows. The Boolean reflects
     * only the count.
     */
    fun deleteAttendCitiesByLocationKey(locationKeys: List<String>):Boolean{
        val result = attendCityDao.deleteByLocationKeys(locationKeys) > 0
        if (attendCityDao is AssociationAttendCityDao) {
            awaitCompositionHelper.saveAwaitDeleteCitiesByLocationKey(locationKeys = locationKeys)
        }
        return result
    }

    /**
     * The list must hold the entity class that matches the active DAO. The cast is unchecked, so a
     * mismatched element type is not caught on this line.
     */
    fun deleteAttendCities(cites:List<IAttendCity>):Boolean{
        @Suppress("UNCHECKED_CAST")
        val result = if( attendCityDao is CompositionAttendCityDao){
            cites?.let { compositionAttendCityDao.delete(it as List<CompositionAttendCity>) }
        } else {
            cites?.let {
                // In association mode, the cities are recorded with the helper after the delete,
                // whatever count it returns.
                associationAttendCityDao.delete(it as List<AssociationAttendCity>)
                    .also { awaitCompositionHelper.saveAwaitDeleteCities(cities = cites) }
            }
        }
        DebugLog.d(TAG, "deleteAttendCities:${this.attendCityDao::class} $result")
        // True for any non-zero count returned by the branch that ran.
        return result != 0
    }

    fun deleteLocationCity():Boolean{
        return attendCityDao.deleteLocationCity() > 0
    }

    /**
     * Calls removeResidentCityFlag on the active DAO and reports no result.
     */
    fun deleteResidentCity() {
        attendCityDao.removeResidentCityFlag()
    }

    /**
     * The DAO call takes no arguments, so the cities list is used only for the pending record in
     * association mode.
     */
    fun deleteOnlyDestinationFlagCity(cities: List<IAttendCity>) {
        attendCityDao.deleteOnlyDestinationFlagCity()
        if (attendCityDao is AssociationAttendCityDao) {
            awaitCompositionHelper.saveAwaitDeleteCities(cities = cities)
        }
    }

    fun deleteDailyWeatherByCityId(cityId: Int) {
        dailyForecastWeatherDao.deleteByCityId(cityId)
    }

    fun deleteHourlyWeatherByCityId(cityId: Int) {
        hourlyForecastWeatherDao.deleteByCityId(cityId)
    }

    fun deleteAlertInfoByCityId(cityId: Int){
        alertSummaryDao.deleteByCityId(cityId)
    }

    fun deleteObserveWeatherByCityId(cityId: Int) {
        observeWeatherDao.deleteByCityId(cityId)
    }

    fun deleteAirQualityByCityId(cityId: Int) {
        airQualityDao.deleteByCityId(cityId)
    }

    fun deleteShortRainByCityId(cityId: Int) {
        shortRainDao.deleteByCityId(cityId)
    }

    fun deleteLifeIndexByCityId(cityId: Int) {
        lifeIndexDao.deleteByCityId(cityId)
    }

    fun deleteHotspotCarouselByCityId(cityId: Int) {
        hotspotCarouselDao.deleteByCityId(cityId)
    }

    fun deleteWeatherDataSource(cityId: Int) {
        weatherDataSourceDao.deleteByCityId(cityId)
    }

    fun deleteInformationWeather(cityId: Int) {
        informationWeatherDao.deleteByCityId(cityId)
    }

    fun deleteOperationsCard(cityId: Int) {
        operationsCardDao.deleteByCityId(cityId)
    }

    fun deleteMinutelyRain(cityId: Int) {
        minutelyRainDao.deleteByCityId(cityId)
    }

    /**
     * Returns the row count reported by serviceAttendCityDao.
     */
    fun deleteServiceAttendCityById(id:Int):Int{
        return serviceAttendCityDao.deleteById(id)
    }

    fun deleteAllServiceAttendCity():Int {
        // Passes null for both parameters and returns the DAO's count.
        return serviceAttendCityDao.delete(null, null)
    }
}
