package com.oplus.weather.service.provider.data.impl

import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.BaseWeatherData
import com.oplus.weather.service.room.dao.AssociationAttendCityDao
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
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
     * Shared helper, fetched on first use.
     */
    private val awaitCompositionHelper : AwaitCompositionHelper by lazy { AwaitCompositionHelper.getInstance() }

    /**
     * Returns true when at least one row was removed. Only an explicit false for locationCity
     * records the key with awaitCompositionHelper, and only while the association DAO is active;
     * true or null skips it.
     */
    fun deleteAttendCity(locationKey:String, locationCity: Boolean? = false):Boolean{
        val result = getAttendCityDao().deleteByLocationKey(locationKey) > 0
        if (getAttendCityDao() is AssociationAttendCityDao && locationCity == false) {
            awaitCompositionHelper.saveAwaitDeleteCityByLocationKey(locationKey = locationKey)
        }
        return result
    }

    /**
     * With the association DAO every given key is recorded with the helper, whether or not any row
     * matched.
     */
    fun deleteAttendCitiesByLocationKey(locationKeys: List<String>):Boolean{
        val result = getAttendCityDao().deleteByLocationKeys(locationKeys) > 0
        if (getAttendCityDao() is AssociationAttendCityDao) {
            awaitCompositionHelper.saveAwaitDeleteCitiesByLocationKey(locationKeys = locationKeys)
        }
        return result
    }

    fun deleteAttendCities(cites:List<IAttendCity>):Boolean{
        // The composition DAO deletes directly; otherwise the association DAO deletes and the
        // cities are recorded with the helper.
        val result = if( getAttendCityDao() is CompositionAttendCityDao){
            cites?.let { getCompositionAttendCityDao().delete(it) }
        } else {
            cites?.let {
                getAssociationAttendCityDao().delete(it)
                awaitCompositionHelper.saveAwaitDeleteCities(cites = cites)
            }
        }
        DebugLog.d(TAG, "deleteAttendCities:${this.getAttendCityDao()::class} $result")
        // result is nullable, so anything other than 0, including null, returns true.
        return result != 0
    }

    fun deleteLocationCity():Boolean{
        return getAttendCityDao().deleteLocationCity() >= 0
    }

    fun deleteResidentCity() {
        getAttendCityDao().removeResidentCityFlag()
    }

    /**
     * The DAO delete takes no arguments; cities are only handed to the helper, and only with the
     * association DAO.
     */
    fun deleteOnlyDestinationFlagCity(cities: List<IAttendCity>) {
        getAttendCityDao().deleteOnlyDestinationFlagCity()
        if (getAttendCityDao() is AssociationAttendCityDao) {
            awaitCompositionHelper.saveAwaitDeleteCities(cites = cities)
        }
    }

    fun deleteDailyWeatherByCityId(cityId: Int) {
        getDailyForecastWeatherDao().deleteByCityId(cityId)
    }

    fun deleteHourlyWeatherByCityId(cityId: Int) {
        getHourlyForecastWeatherDao().deleteByCityId(cityId)
    }

    fun deleteAlertInfoByCityId(cityId: Int){
        getAlertSummaryDao().deleteByCityId(cityId)
    }

    fun deleteObserveWeatherByCityId(cityId: Int) {
        getObserveWeatherDao().deleteByCityId(cityId)
    }

    fun deleteAirQualityByCityId(cityId: Int) {
        getAirQualityDao().deleteByCityId(cityId)
    }

    fun deleteShortRainByCityId(cityId: Int) {
        getShortRainDao().deleteByCityId(cityId)
    }

    fun deleteLifeIndexByCityId(cityId: Int) {
        getLifeIndexDao().deleteByCityId(cityId)
    }

    fun deleteHotspotCarouselByCityId(cityId: Int) {
        getHotspotCarouselDao().deleteByCityId(cityId)
    }

    fun deleteWeatherDataSource(cityId: Int) {
        getWeatherDataSourceDao().deleteByCityId(cityId)
    }

    fun deleteInformationWeather(cityId: Int) {
        getInformationWeatherDao().deleteByCityId(cityId)
    }

    fun deleteOperationsCard(cityId: Int) {
        getOperationsCardDao().deleteByCityId(cityId)
    }

    fun deleteMinutelyRain(cityId: Int) {
        getMinutelyRainDao().deleteByCityId(cityId)
    }

    fun deleteServiceAttendCityById(id:Int):Int{
        return getServiceAttendCityDao().deleteById(id)
    }

    fun deleteAllServiceAttendCity():Int {
        return getServiceAttendCityDao().delete(null, null)
    }
}
