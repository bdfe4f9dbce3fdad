/*
 * Sends update requests for attended cities, hot cities and each weather table to the DAOs
 * inherited from BaseWeatherData. The attended-city methods check at runtime whether attendCityDao
 * is a CompositionAttendCityDao, then use the composition or association DAO and cast the incoming
 * entity to that DAO's type. The weather-table methods pass their argument straight to the
 * matching DAO with no checks. Single-city updates report success as a positive row count, so a
 * city of the wrong entity type gives null and thus false.
 */
package com.oplus.weather.service.provider.data.impl

import com.oplus.weather.service.provider.data.BaseWeatherData
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.CompositionAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.utils.DebugLog

class WeatherDataUpdateImpl : BaseWeatherData() {

    companion object {
        private const val TAG = "WeatherDataUpdateImpl"
    }

    /**
     * 更新attendCity
     * @param city
     * @return true为更新成功，false为更新失败
     */
    fun updateAttendCity(city: IAttendCity): Boolean {
        // The safe cast yields null when the city's type does not match the active DAO, so no
        // update runs and result stays null.
        val result = if (attendCityDao is CompositionAttendCityDao) {
            (city as? CompositionAttendCity)?.let {
                compositionAttendCityDao.update(it)
            }
        } else {
            (city as? AssociationAttendCity)?.let {
                associationAttendCityDao.update(it)
            }
        }
        DebugLog.d(TAG, "updateAttendCity:${attendCityDao::class} $result")
        // Success needs at least one changed row: a result of 0 (no matching row) or null (type
        // mismatch) both give false.
        return result != null && result > 0
    }

    /**
     * 更新attendCity
     * @param city
     * @return true为更新成功，false为更新失败
     */
    fun updateAttendCityById(city: IAttendCity): Boolean {
        // Picks the DAO the same way as updateAttendCity, but calls each DAO's updateById instead
        // of update.
        val result = if (attendCityDao is CompositionAttendCityDao) {
            (city as? CompositionAttendCity)?.let {
                compositionAttendCityDao.updateById(it)
            }
        } else {
            (city as? AssociationAttendCity)?.let {
                associationAttendCityDao.updateById(it)
            }
        }
        DebugLog.d(TAG, "updateAttendCity:${attendCityDao::class} $result")
        return result != null && result > 0
    }

    /**
     * 批量更新cities
     * @param cities
     */
    @Suppress("UNCHECKED_CAST")
    fun updateAttendCity(cities: List<IAttendCity>) {
        if (attendCityDao is CompositionAttendCityDao) {
            cities.let {
                // The cast is unchecked, so it does not test each element: callers must pass only
                // CompositionAttendCity elements on this branch and only AssociationAttendCity
                // elements on the other.
                compositionAttendCityDao.update(it as List<CompositionAttendCity>)
            }
        } else {
            cities.let {
                associationAttendCityDao.update(it as List<AssociationAttendCity>)
            }
        }
    }

    /**
     * 将定位城市修改为可见
     */
    fun updateLocationCityToVisible() {
        // Only the composition DAO has this operation, so with the association DAO the call does
        // nothing.
        if (attendCityDao is CompositionAttendCityDao) {
            compositionAttendCityDao.updateLocationCityToVisible()
        }
    }

    /**
     * 更新city排序
     * @param sort 新的sort
     * @param serviceCityId
     * @param locationKey
     * @return 是否拖动成功
     */
    suspend fun updateAttendCitySort(sort: Int, serviceCityId: Int, locationKey: String, notifyDataChanged: Boolean = true)
    : Boolean {
        //如果locationKey不可用，则不进行更新
        if (locationKey.isNotEmpty().not()) {
            // An empty locationKey returns false without touching the database.
            return false
        }
        return if (attendCityDao is CompositionAttendCityDao) {
            // Success means exactly one row changed. The composition DAO matches on serviceCityId
            // and locationKey, while the association DAO gets only locationKey, so serviceCityId
            // has no effect there.
            compositionAttendCityDao.updateSort(sort, serviceCityId, locationKey) == 1
        } else {
            associationAttendCityDao.updateSort(sort, locationKey) == 1
        }
    }

    /**
     * 更新服务城市表中的城市
     * @param city 收到类型为ServiceAttendCity
     * @return 更新的行数
     */
    fun updateAttendCityToService(city: ServiceAttendCity): Int {
        // Returns the DAO's row count unchanged, so 0 means no row matched.
        return serviceAttendCityDao.update(city)
    }

    /**
     * 城市排序自增
     */
    fun updateCitySortIncrement(): Int {
        // Uses whichever attended-city DAO is active, with no type check, and returns its count.
        return attendCityDao.updateCitySortIncrement()
    }

    /**
     * 更新热门城市
     * @param hotCities
     */
    fun updateHotCity(countryCode: String, local: String, hotCities: List<HotCity>) {
        // A single DAO call replaces the hot cities for this countryCode and local pair.
        hotCityDao.deleteAndInsert(countryCode, local, hotCities)
    }

    /**
     * 更新实况天气
     * @param observeWeather
     */
    fun updateObserveWeather(observeWeather: ObserveWeather) {
        observeWeatherDao.update(observeWeather)
    }

    /**
     * 更新日级别天气
     * @param dailyWeather
     */
    fun updateDailyWeather(dailyWeather: List<DailyForecastWeather>) {
        dailyForecastWeatherDao.update(dailyWeather)
    }

    /**
     * 更新小时级别天气
     * @param hourlyWeather
     */
    fun updateHourlyWeather(hourlyWeather: List<HourlyForecastWeather>) {
        hourlyForecastWeatherDao.update(hourlyWeather)
    }

    /**
     * 更新预警信息
     * @param alertInfo
     */
    fun updateAlertInfo(alertInfo: List<AlertSummary>) {
        alertSummaryDao.update(alertInfo)
    }

    /**
     * 更新空气质量
     * @param airQuality
     */
    fun updateAirQuality(airQuality: AirQuality) {
        airQualityDao.update(airQuality)
    }

    /**
     * 更新短临天气
     * @param shortRain
     */
    fun updateShortRain(shortRain: ShortRain) {
        shortRainDao.update(shortRain)
    }

    /**
     * 更新生活指数
     * @param lifeIndex
     */
    fun updateLifeIndex(lifeIndex: List<LifeIndex>) {
        lifeIndexDao.update(lifeIndex)
    }

}
