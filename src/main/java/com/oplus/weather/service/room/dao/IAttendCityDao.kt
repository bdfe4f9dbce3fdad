/*
 * Defines the contract for attended-city storage, generic over any IAttendCity row type, so
 * callers can query, reorder and rewrite cities without knowing the concrete DAO.
 * AssociationAttendCityDao supplies the SQL. Its list-returning members narrow List to
 * MutableList, but callers going through this interface see read-only lists.
 */
package com.oplus.weather.service.room.dao

import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

@SuppressWarnings("TooManyFunctions")
interface IAttendCityDao<T : IAttendCity> {

    //region Query Resident
    // 查询常驻城市(常驻城市仅有1个)
    fun queryResidentCity(): T?
    //endregion

    // region Query Attend
    fun queryAllCityFullWeather(): List<AttendFullWeather>?
    fun queryAllCityFullWeatherWithValid(): List<AttendFullWeather>?
    fun queryAttendFullWeather(cityId: Int): AttendFullWeather?
    fun queryAttendFullWeather(locationKey: String): AttendFullWeather?
    fun queryAttendCityById(id: Int): T?
    fun deleteResidentCity(): Int
    fun queryCityByAttendAsc(): List<T>?
    fun queryCityByAttendAscWithValid(): List<T>?
    fun queryMaxSortAttendCity(): T?
    fun queryInvalidCities(): List<T>?
    fun queryOnlyDestinationFlagCity(): List<T>
    // endregion

    //region insert & update
    fun insert(vararg attendCity: T): LongArray
    fun insert(attendCities: List<T>)
    fun delete(vararg attendCity: T): Int
    fun delete(attendCities: List<T>): Int
    /**
     * In AssociationAttendCityDao, the Int-returning delete and update members report how many
     * rows they affected, 0 when nothing matched.
     */
    fun deleteByLocationKey(locationKey: String): Int
    fun deleteByLocationKeys(locationKeys: List<String>): Int
    fun update(vararg attendCity: T): Int
    fun update(attendCities: List<T>): Int
    fun updateById(vararg attendCity: T): Int
    fun updateCitySortIncrement(): Int
    //endregion

    //region Destination
    fun queryDestinationCity(): List<T>
    fun deleteOnlyDestinationFlagCity()
    //endregion

    //region Location
    fun queryLocationCity(): T?
    fun queryMultiLocationCity(): List<T>?
    fun queryByCityCode(cityCode: String): T?
    fun removeResidentCityFlag()

    /**
     * In AssociationAttendCityDao, this returns the location row found before the swap, or null
     * when there was none. That object may already carry its retired flags.
     */
    fun deleteAndInsertLocationCity(city: T): T?

    // 删除定位，包括非常驻城市、常驻城市
    fun deleteLocationCity(): Int
    //endregion

    fun queryVisibilityLocationCity(visibility: Int): T?
}
