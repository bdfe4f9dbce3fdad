package com.oplus.weather.service.room.dao

import android.content.ContentValues
import androidx.room.Dao
import androidx.room.Transaction
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.CompositionAttendCity
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.VersionCompatibleUtils
import com.oplus.weather.utils.WeatherServiceUtils
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.isCityCodeInvalid
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.copyFromAssociationCity
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.assignInitialField
import com.oplus.weather.service.room.entities.CompositionAttendCity.Companion.isInvalid
import com.oplus.weather.service.room.entities.AssociationAttendCity.Companion.isLocationKeyInvalid

@Dao
class CompositionAttendCityDao : IAttendCityDao<CompositionAttendCity> {

    companion object {
        private const val TAG = "CompositionAttendCityDao"

        /**
         * True for null, empty or whitespace-only strings, so " " counts as invalid; baseDelete
         * uses it to reject a city code before any database work or flag change.
         */
        @JvmStatic
        fun String?.isLocationKeyInvalid(): Boolean =
            isNullOrEmpty() or isNullOrBlank()
    }

    /**
     * Fetched from RoomDbHelper on first use, not at construction; holds the rows keyed by
     * cityCode that every two-table write here touches first.
     */
    private val serviceAttendCityDao by lazy {
        RoomDbHelper.instance.serviceAttendCityDao()
    }

    /**
     * Association rows are matched to service rows by locationKey equal to the service cityCode;
     * in the export-domestic case the location city is stored only here.
     */
    private val associationAttendCityDao by lazy {
        RoomDbHelper.instance.associationAttendCityDao()
    }

    /**
     * Notifies observers with a fresh WeatherEvent, then asks a new WeatherInfoService for a
     * forced, non-light refresh of the key in the city-sync scene with URI notification on; called
     * only after a new association row is created.
     */
    private fun updateCityWeatherInfo(locationKey: String) {
        WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent(), false)
        val weatherInfoService = WeatherInfoService()
        weatherInfoService.needNotifyUri = true
        weatherInfoService.updateWeatherInfo(
            locationKey, isWeatherLight = false, forceUpdate = true, scene = UpdateWeatherPointConst.Scene.SCENE_CITY_SYNC_UPDATE_WEATHER
        )
    }

    /**
     * Creates the association row a service city lacks, seeded from the service row by
     * assignInitialField. Returns null for an invalid cityCode or when the insert yields no ids;
     * on success it also starts a forced weather refresh, so a read through baseQuery can lead to
     * a network update.
     */
    private fun associationFromServiceCity(serviceCity: ServiceAttendCity): AssociationAttendCity? {
        if (serviceCity.isCityCodeInvalid()) {
            return null
        }

        var affectId = longArrayOf()
        val associationCity = AssociationAttendCity().also {
            it.assignInitialField(serviceCity)
        }
        associationAttendCityDao.insert(associationCity).apply {
            affectId = this
        }
        if (affectId.isEmpty()) {
            DebugLog.ds(TAG, "associationFromServiceCity#${serviceCity.cityName} failed.")
            return null
        } else {
            DebugLog.ds(TAG, "associationFromServiceCity#${serviceCity.cityName} ${associationCity.id} success.")
            updateCityWeatherInfo(serviceCity.cityCode!!)
        }
        return associationCity
    }

    /**
     * Returns the ids from the association insert, or an empty array when nothing new was stored.
     * A cityCode already in the service table makes this a no-op, so re-adding a city creates no
     * duplicate rows; a caller that must replace a city deletes it first, as
     * deleteAndInsertLocationCity does.
     */
    private fun baseInsert(attendCity: CompositionAttendCity): LongArray {
        // 外销且国内天气时，定位城市只写入 association 表
        if (attendCity.associationAttendCity.locationCity && WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
            DebugLog.ds(TAG, "association cityCode when insert" +
                    " attendCity#${attendCity.associationAttendCity.cityName}. expDomestic")
            return associationAttendCityDao.insert(attendCity.associationAttendCity)
        }

        // The code is used with !! and as a lookup key below, so an invalid one has to end here,
        // before the busy flag is set.
        if (attendCity.serviceAttendCity.isCityCodeInvalid()) {
            DebugLog.ds(TAG, "invalid cityCode when insert" +
                    " attendCity#${attendCity.serviceAttendCity.cityName}.")
            return longArrayOf()
        }

        val cityCode = attendCity.serviceAttendCity.cityCode!!
        val existSevCity = serviceAttendCityDao.queryByCityCode(cityCode)
        if (existSevCity != null) {
            DebugLog.ds(TAG, "city has been added when insert attendCity#${existSevCity.cityName}.")
            return longArrayOf()
        }

        // Set only once the service insert is sure to be attempted; each return after this point
        // clears it again.
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)

        DebugLog.ds(TAG, "service cityCode when insert attendCity#$cityCode.")
        // A null result from the service insert means no row was stored; the association insert is
        // skipped so no association row is left without its service row.
        if (serviceAttendCityDao.insert(attendCity.serviceAttendCity) == null) {
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
            return longArrayOf()
        }
        // 保证 associationAttendCity.locationKey 与 cityCode 一致
        if (attendCity.associationAttendCity.locationKey != cityCode) {
            attendCity.associationAttendCity.locationKey = cityCode
        }

        DebugLog.ds(TAG, "association cityCode when insert attendCity#${attendCity.associationAttendCity.cityName}.")
        val insertLongs = associationAttendCityDao.insert(attendCity.associationAttendCity)
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return insertLongs
    }

    /**
     * Runs baseInsert for each city but keeps only the last result: inserting A then B returns B's
     * ids, and an empty array if B was a duplicate even though A was stored. No arguments give an
     * empty array.
     */
    override fun insert(vararg attendCity: CompositionAttendCity): LongArray {
        var longArray = longArrayOf()
        attendCity.forEach {
            longArray = baseInsert(it)
        }
        return longArray
    }

    /**
     * Per-city results are discarded; duplicates and invalid cities are skipped inside baseInsert
     * without any signal.
     */
    override fun insert(attendCities: List<CompositionAttendCity>) {
        attendCities.forEach(::baseInsert)
    }

    /**
     * Deletes the service row first and the association row only if that removed something, so an
     * association row whose service row is already gone is left in place. The returned count is
     * the association delete count, e.g. one service row and one association row removed gives 1.
     */
    private fun baseDelete(cityCode: String?): Int {
        if (cityCode.isLocationKeyInvalid()) {
            DebugLog.d(TAG, "invalid location key when delete attendCity.")
            return 0
        }

        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)

        val serviceDeleteCount = serviceAttendCityDao.deleteByCityCode(cityCode!!)
        if (serviceDeleteCount <= 0) {
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
            return 0
        }

        val deleteCount = associationAttendCityDao.deleteByLocationKey(cityCode)

        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return deleteCount
    }

    /**
     * Sums baseDelete over each city's service cityCode; the association locationKey of the
     * argument is not consulted.
     */
    override fun delete(vararg attendCity: CompositionAttendCity): Int {
        var deletecount = 0
        attendCity.forEach {
            deletecount += baseDelete(it.serviceAttendCity.cityCode)
        }
        return deletecount
    }

    override fun delete(attendCities: List<CompositionAttendCity>): Int {
        var deleteCount = 0
        attendCities.forEach {
            deleteCount += baseDelete(it.serviceAttendCity.cityCode)
        }
        return deleteCount
    }

    override fun deleteByLocationKey(locationKey: String): Int {
        return baseDelete(locationKey)
    }

    /**
     * Keys are deleted one by one, so an invalid or unknown key adds 0 and does not stop the rest.
     */
    override fun deleteByLocationKeys(locationKeys: List<String>): Int {
        var deleteCount = 0
        locationKeys.forEach {
            deleteCount += baseDelete(it)
        }
        return deleteCount
    }

    /**
     * No row is removed: the visible location city is hidden, given sort -1 and written back
     * through update, keeping its location flag. Returns 0 when no visible location city exists.
     */
    override fun deleteLocationCity(): Int {
        var count = 0
        val locationCity = queryVisibilityLocationCity(1)
        locationCity?.also {
            it.locationCity = true
            it.visibility = false
            it.sort = -1
            count = update(it)
        }
        return count
    }

    /**
     * Finds the resident city in the association table and removes both its rows by that
     * locationKey; 0 when there is no resident city or its service row is missing.
     */
    override fun deleteResidentCity(): Int {
        val deleteCount = associationAttendCityDao.queryResidentCity()?.run {
            baseDelete(locationKey)
        } ?: 0

        return deleteCount
    }

    /**
     * Removes both rows of each city flagged only as a destination; per-city counts are dropped,
     * and a null query result does nothing.
     */
    override fun deleteOnlyDestinationFlagCity() {
        associationAttendCityDao.queryOnlyDestinationFlagCity()
            ?.forEach {
                baseDelete(it.locationKey)
            }
    }

    /**
     * Update keyed by cityCode rather than row id: the service row is matched by code, and the
     * association row's id is looked up by locationKey and copied onto the incoming entity before
     * its update. Returns the association update count.
     */
    private fun baseUpdate(attendCity: CompositionAttendCity): Int {
        if (attendCity.isInvalid()) {
            DebugLog.ds(TAG, "invalid cityCode when update attendCity#${attendCity.serviceAttendCity.cityName}.")
            return 0
        }

        val cityCode = attendCity.serviceAttendCity.cityCode!!
        // In the export-domestic case the location city has no service row to update, so only the
        // association row is written and the busy flag is not touched.
        if (attendCity.locationCity && WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
            val associationCity =
                associationAttendCityDao.queryByLocationKey(cityCode) ?: return 0
            attendCity.associationAttendCity.id = associationCity.id
            return associationAttendCityDao.update(attendCity.associationAttendCity)
        }

        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)

        val contentValues = attendCity.serviceAttendCity.toContentValues(true)
        val updateByCitycodeCount =
            serviceAttendCityDao.updateByCityCode(contentValues, cityCode)
        DebugLog.ds(TAG, "updateByCityCode result:$updateByCitycodeCount, cityCode:$cityCode, contentValues:$contentValues.")
        // A zero-row service update stops the method only when isWeatherServiceCannotUpdateWithId
        // is false; when it is true the zero count is ignored and the association row is still
        // updated.
        if (updateByCitycodeCount <= 0
            && !VersionCompatibleUtils.isWeatherServiceCannotUpdateWithId(
                WeatherApplication.getAppContext()
            )
        ) {
            if (!attendCity.locationCity) {
                CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
                return 0
            }
            // For a location city, a failed service update is tolerated when the stored service
            // row for this code has the same cityName as the incoming city: stored "Paris" with
            // incoming "Paris" goes on to the association update, "Paris" with "Lyon" returns 0,
            // as does a missing row.
            val findServiceAfterloc = serviceAttendCityDao.queryByCityCode(cityCode)
                ?: return 0.also { CityAssociationLogic.isAppOpWeatherServiceDbing.set(false) }
            val sameWithLocationCity = findServiceAfterloc.cityName == attendCity.cityName
            if (!sameWithLocationCity) {
                CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
                return 0
            }
            DebugLog.w(TAG, "same location city update service failed, not return 0!")
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        }
        // The stored row's id replaces whatever id the caller's association entity carried, so the
        // update lands on the row for this locationKey.
        val associationCity =
            associationAttendCityDao.queryByLocationKey(cityCode)
                ?: return 0.also { CityAssociationLogic.isAppOpWeatherServiceDbing.set(false) }
        attendCity.associationAttendCity.id = associationCity.id
        val updateByLocationKeyCount =
            associationAttendCityDao.update(attendCity.associationAttendCity)
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return updateByLocationKeyCount

    }

    /**
     * Id-based update: uses the ids already on both halves instead of looking rows up, and returns
     * the association updateById count. Unlike baseUpdate, a zero service update is never rescued
     * by a name match for location cities.
     */
    private fun baseUpdateById(attendCity: CompositionAttendCity): Int {
        if (attendCity.isInvalid()) {
            DebugLog.ds(TAG, "invalid cityCode when update attendCity#${attendCity.serviceAttendCity.cityName}.")
            return 0
        }

        // Same export-domestic shortcut as baseUpdate: only the association row is written, by its
        // own id.
        if (attendCity.locationCity && WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
            val updateById = associationAttendCityDao.updateById(attendCity.associationAttendCity)
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
            return updateById
        }

        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)

        val contentValues = attendCity.serviceAttendCity.toContentValues(true)
        val updateByIdCount = serviceAttendCityDao.updateById(contentValues, attendCity.serviceAttendCity.id)
        DebugLog.ds(TAG, "updateById result:$updateByIdCount, contentValues:$contentValues")
        // When isWeatherServiceCannotUpdateWithId is true, a service update of 0 rows does not
        // block the association update.
        if (updateByIdCount <= 0
            && !VersionCompatibleUtils.isWeatherServiceCannotUpdateWithId(
                WeatherApplication.getAppContext()
            )
        ) {
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
            return 0
        }
        val updateByLocationKeyCount =
            associationAttendCityDao.updateById(attendCity.associationAttendCity)
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return updateByLocationKeyCount
    }

    /**
     * The location column is matched against both "1" and "locate", so rows stored with either
     * value count as the location city. visibility > 0 asks for the visible one, 0 or less for the
     * hidden one; the first composed match in service query order is returned.
     */
    override fun queryVisibilityLocationCity(visibility: Int): CompositionAttendCity? {
        val isVisibility = visibility > 0
        val selection =
            "location = ? OR location = ?"
        val selectionArgs = arrayOf("1", "locate")
        return baseQuery(selection = "($selection)", selectionArgs = selectionArgs)
            .firstOrNull { it.visibility == isVisibility }
    }

    /**
     * Sums baseUpdateById over all arguments; a city that fails adds 0 and does not stop the
     * others.
     */
    override fun updateById(vararg attendCity: CompositionAttendCity): Int {
        var updateNum = 0
        attendCity.forEach { updateNum += baseUpdateById(it) }
        return updateNum
    }

    override fun update(vararg attendCity: CompositionAttendCity): Int {
        var updateNum = 0
        attendCity.forEach { updateNum += baseUpdate(it) }
        return updateNum
    }

    override fun update(attendCities: List<CompositionAttendCity>): Int {
        var updateNum = 0
        attendCities.forEach { updateNum += baseUpdate(it) }
        return updateNum
    }

    /**
     * The resident flag lives only in the association table, so the service table and the busy
     * flag are untouched.
     */
    override fun removeResidentCityFlag() {
        associationAttendCityDao.removeResidentCityFlag()
    }

    /**
     * Counterpart of deleteLocationCity: the hidden location city is made visible, attended and
     * placed at sort 0 through update; the count is dropped, and nothing happens without a hidden
     * location city.
     */
    fun updateLocationCityToVisible() {
        queryVisibilityLocationCity(0)?.also {
            it.sort = 0
            it.visibility = true
            it.locationCity = true
            it.attendCity = true
            update(it)
        }
    }

    /**
     * Writes only sort and _id into the service row whose city code equals locationKey;
     * serviceCityId is stored into _id, not used to find the row. The association row is not
     * changed, and the service update count is returned.
     */
    fun updateSort(sort: Int, serviceCityId: Int, locationKey: String): Int {
        val contentValues = ContentValues().apply {
            put("sort", sort)
            put("_id", serviceCityId)
        }
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)
        val updateCount = serviceAttendCityDao.updateByCityCode(contentValues, locationKey)
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return updateCount
    }

    /**
     * Adds 1 to the sort of every non-location service row, matching location "0" or "attend";
     * e.g. sorts 0, 1, 2 become 1, 2, 3. Rows with an invalid cityCode are skipped, the
     * association table is not touched, and the summed service counts are returned.
     */
    override fun updateCitySortIncrement(): Int {
        val selection =
            "location = ? OR location = ?"
        val selectionArgs = arrayOf("0", "attend")
        var updateCount = 0
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)
        serviceAttendCityDao.query(selection, selectionArgs, null).forEach {
            if (it.isCityCodeInvalid()) return@forEach
            val oldSort = it.sort
            val newSort = oldSort + 1
            val contentValues = ContentValues().apply {
                put("sort", newSort)
                put("_id", it.id)
            }
            updateCount += serviceAttendCityDao.updateByCityCode(contentValues, it.cityCode!!)
        }
        CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        return updateCount
    }

    /**
     * Builds compositions from the service table in its query order. Rows with an invalid cityCode
     * are dropped, and a service row without an association row gets one through
     * associationFromServiceCity, so this read can write and trigger a weather refresh; the row is
     * dropped only if that creation fails.
     */
    private fun baseQuery(
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        orderBy: String? = null
    ): List<CompositionAttendCity> {
        val compositionAttendCities = mutableListOf<CompositionAttendCity>()
        serviceAttendCityDao.query(selection, selectionArgs, orderBy).forEach {
            if (it.isCityCodeInvalid()) {
                DebugLog.ds(TAG, "baseQuery(), invalid cityCode for serviceCity#${it.cityName}.")
                return@forEach
            }

            // In the export-domestic case the stored service row of the location city is set
            // aside: the association location city is used instead and a service half is rebuilt
            // from it. Without an association location city the entry is dropped.
            if (WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic() && it.isLocationCity()) {

                val associationAttendCity = associationAttendCityDao.queryLocationCity() ?: return@forEach

                val serviceAttendCity = CompositionAttendCity()
                serviceAttendCity.serviceAttendCity.copyFromAssociationCity(associationAttendCity)
                serviceAttendCity.associationAttendCity = associationAttendCity
                DebugLog.d(true, TAG, "isWeatherServiceIsExportAndWeatherDomestic use weatherLocation ${serviceAttendCity.locationKey}  ${serviceAttendCity.cityName}")
                compositionAttendCities.add(serviceAttendCity)
                return@forEach
            }
            val associationCity = associationAttendCityDao.queryByLocationKey(it.cityCode!!)
                ?: associationFromServiceCity(it) ?: return@forEach

            val compositionAttendCity = CompositionAttendCity().also { city ->
                city.serviceAttendCity = it
                city.associationAttendCity = associationCity
            }
            compositionAttendCities.add(compositionAttendCity)
        }
        return compositionAttendCities
    }

    /**
     * Pairs a known association row with its service row by locationKey; null for a null or
     * invalid key or when no service row has that code. Unlike the list overload it neither
     * creates missing rows nor applies the export-domestic rebuild.
     */
    private fun baseQuery(
        associationAttendCity: AssociationAttendCity?
    ): CompositionAttendCity? {
        if (associationAttendCity.isLocationKeyInvalid()) return null

        val locationKey = associationAttendCity!!.locationKey!!

        val serviceCity = serviceAttendCityDao.queryByCityCode(locationKey) ?: return null

        return CompositionAttendCity().apply {
            serviceAttendCity = serviceCity
            this.associationAttendCity = associationAttendCity
        }
    }

    override fun queryAttendCityById(id: Int): CompositionAttendCity? {
        return baseQuery(associationAttendCityDao.queryAttendCityById(id))
    }

    /**
     * Exact match on the service city_code column; null when the row is absent or dropped by
     * baseQuery.
     */
    override fun queryByCityCode(cityCode: String): CompositionAttendCity? {
        return baseQuery(
            "city_code = ?", arrayOf(cityCode)
        ).firstOrNull()
    }

    /**
     * Sorted ascending before filtering, so hidden or unattended cities drop out without
     * disturbing the order of the rest; the result is never null despite the declared type.
     */
    override fun queryCityByAttendAsc(): List<CompositionAttendCity>? =
        baseQuery(orderBy = "sort ASC").filter {
            it.attendCity && it.visibility
        }

    override fun queryCityByAttendAscWithValid(): List<CompositionAttendCity>? =
        queryCityByAttendAsc()?.filter {
            it.valid == 0
        }

    /**
     * Scans all service rows, not only visible or attended ones, and keeps those with valid == -1.
     */
    override fun queryInvalidCities(): List<CompositionAttendCity>? = baseQuery().filter {
        it.valid == -1
    }

    /**
     * LIMIT 1 rides on the order clause, so the service query returns only the highest-sort row;
     * if baseQuery drops that row the result is null even when other rows exist. Attendance and
     * visibility are not checked.
     */
    override fun queryMaxSortAttendCity() =
        baseQuery(
            orderBy = "sort DESC LIMIT 1 "
        ).firstOrNull()

    /**
     * Unlike queryVisibilityLocationCity, visibility is not checked: the first location city in
     * query order is returned, hidden or not.
     */
    override fun queryLocationCity(): CompositionAttendCity? {
        val selection =
            "location = ? OR location = ?"
        val selectionArgs = arrayOf("1", "locate")
        return baseQuery(selection, selectionArgs).firstOrNull()
    }

    /**
     * Always an empty list; no query is made.
     */
    override fun queryMultiLocationCity(): List<CompositionAttendCity>? {
        return emptyList()
    }

    override fun queryResidentCity(): CompositionAttendCity? {
        return baseQuery(associationAttendCityDao.queryResidentCity())
    }

    /**
     * Each destination row from the association table is paired through the single-row baseQuery;
     * rows without a service match are left out, and a null query result gives an empty list.
     */
    override fun queryDestinationCity(): List<CompositionAttendCity> {
        val mCompositionCities = mutableListOf<CompositionAttendCity>()
        val destinationCities = associationAttendCityDao.queryDestinationCity() ?: return mCompositionCities
        destinationCities.forEach {
            val mCompositionCity = baseQuery(it)
            if (mCompositionCity != null) {
                mCompositionCities.add(mCompositionCity)
            }
        }
        return mCompositionCities
    }

    override fun queryOnlyDestinationFlagCity(): List<CompositionAttendCity> {
        val mCompositionCities =  mutableListOf<CompositionAttendCity>()
        associationAttendCityDao.queryOnlyDestinationFlagCity()
            ?.forEach {
                val mCompositionCity = baseQuery(it)
                if (mCompositionCity != null) {
                    mCompositionCities.add(mCompositionCity)
                }
            }
        return mCompositionCities
    }

    /**
     * Loads the weather bundle by association id and attaches a composition only when its
     * locationKey is valid. For an export-domestic location city the service half is rebuilt from
     * the association row; otherwise the service row is looked up by locationKey, and without one
     * the bundle is returned with attendCity as loaded.
     */
    override fun queryAttendFullWeather(cityId: Int): AttendFullWeather? {
        val attendFullWeather = associationAttendCityDao.queryAttendFullWeather(cityId)
            ?: return null
        if (!attendFullWeather.associationAttendCity.isLocationKeyInvalid()) {
            if (attendFullWeather.associationAttendCity?.locationCity == true &&
                WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()
            ) {
                val associationCity = attendFullWeather.associationAttendCity!!
                val serviceCity = ServiceAttendCity().also {
                    it.copyFromAssociationCity(associationCity)
                }
                val completionCity = CompositionAttendCity().also {
                    it.serviceAttendCity = serviceCity
                    it.associationAttendCity = associationCity
                }
                attendFullWeather.attendCity = completionCity
            } else {
                val locationKey = attendFullWeather.associationAttendCity!!.locationKey!!
                val serviceCity = serviceAttendCityDao.queryByCityCode(locationKey) ?: return attendFullWeather

                val completionCity = CompositionAttendCity().apply {
                    this.serviceAttendCity = serviceCity
                    attendFullWeather.associationAttendCity?.also {
                        this.associationAttendCity = it
                    }
                }
                attendFullWeather.attendCity = completionCity
            }
        }

        return attendFullWeather
    }

    /**
     * Same as the id overload but loaded by locationKey and without the locationKey validity
     * check; a null associationAttendCity leaves the bundle as loaded.
     */
    override fun queryAttendFullWeather(locationKey: String): AttendFullWeather? {
        val attendFullWeather = associationAttendCityDao.queryAttendFullWeather(locationKey)
            ?: return null

        attendFullWeather.associationAttendCity?.also { associationAttendCity ->
            if (associationAttendCity.locationCity && WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                val associationCity = attendFullWeather.associationAttendCity!!
                val serviceCity = ServiceAttendCity().also {
                    it.copyFromAssociationCity(associationCity)
                }
                val completionCity = CompositionAttendCity().also {
                    it.serviceAttendCity = serviceCity
                    it.associationAttendCity = associationCity
                }
                attendFullWeather.attendCity = completionCity
            } else {
                val serviceCity = serviceAttendCityDao.queryByCityCode(
                    attendFullWeather.associationAttendCity!!.locationKey!!)
                if (serviceCity != null) {
                    val completionCity = CompositionAttendCity().also {
                        it.serviceAttendCity = serviceCity
                        it.associationAttendCity = associationAttendCity
                    }
                    attendFullWeather.attendCity = completionCity
                }
            }
        }

        return attendFullWeather
    }

    /**
     * Walks all attended service cities and collects one full-weather bundle per listed city, in
     * the order the service DAO returns them. Returns null rather than an empty list when nothing
     * was collected, which queryAllCityFullWeatherWithValid passes on.
     */
    override fun queryAllCityFullWeather(): List<AttendFullWeather>? {
        val weatherList = mutableListOf<AttendFullWeather>()
        serviceAttendCityDao.queryAllAttendCities().forEach {
            DebugLog.ds(TAG, "serviceCity  cityCode: ${it.cityCode}")
            // A location city whose service row lacks a valid code is patched in memory from the
            // association location city so it can still be listed; no update is written back.
            if (it.isCityCodeInvalid() && it.isLocationCity()) {
                DebugLog.i(TAG, "queryAllCityFullWeather serviceCity is loc city invalid")
                associationAttendCityDao.queryLocationCity()?.let { locationCity ->
                    it.copyFromAssociationCity(locationCity)
                }
            }

            if (it.isCityCodeInvalid()) return@forEach

            // The export-domestic location city comes from the association table's location bundle
            // and skips the visibility and attendance check applied below.
            if (it.isLocationCity() && WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                getWeatherLocationFullWeather()?.also { it1 ->
                    weatherList.add(it1)
                }
                DebugLog.ds(TAG, "isWeatherServiceIsExportAndWeatherDomestic use location weatherFull")
                return@forEach
            }
            val weather =
                associationAttendCityDao.queryAttendFullWeather(it.cityCode!!)
            if (weather != null) {
                DebugLog.ds(TAG, "queryAttendFullWeather locationKey = ${weather.associationAttendCity?.locationKey}, visibility =${weather.associationAttendCity?.visibility}, ${weather.associationAttendCity?.attendCity}")
                if (weather.associationAttendCity.isLocationKeyInvalid()) {
                    return@forEach
                }
                // Only visible, attended cities are listed; the rest are skipped with no fallback.
                if (weather.associationAttendCity!!.visibility && weather.associationAttendCity!!.attendCity) {
                    val attendCity = CompositionAttendCity().also { city ->
                        city.serviceAttendCity = it
                        city.associationAttendCity = weather.associationAttendCity!!
                    }
                    weather.attendCity = attendCity
                    weatherList.add(weather)
                }
            } else {
                // With no bundle keyed by this code, only a location city falls back to the
                // association location bundle; other cities are left out.
                DebugLog.ds(TAG, "queryAttendFullWeather  cityCode: ${it.cityCode} is null")
                if (it.isLocationCity()) {
                    getWeatherLocationFullWeather()?.also { it1 ->
                        weatherList.add(it1)
                    }
                }
            }
        }
        return if (weatherList.isEmpty()) {
            null
        } else {
            weatherList
        }
    }

    /**
     * Loads the association table's location bundle and pairs it with a service half rebuilt from
     * its association row; null when the bundle is missing or its association row or locationKey
     * is missing or invalid.
     */
    private fun getWeatherLocationFullWeather(): AttendFullWeather? {
        val weather = associationAttendCityDao.queryLocationFullWeather()
        if (weather != null) {
            DebugLog.ds(TAG, "checkFullWeatherData locationKey = ${weather.associationAttendCity?.locationKey}, visibility =${weather.associationAttendCity?.visibility}, ${weather.associationAttendCity?.attendCity}")
            if (weather.associationAttendCity == null || weather.associationAttendCity.isLocationKeyInvalid()) {
                return null
            }
            val compositionCity = CompositionAttendCity()
            val serviceAttendCity = ServiceAttendCity().apply {
                this.copyFromAssociationCity(weather.associationAttendCity!!)
            }
            compositionCity.serviceAttendCity = serviceAttendCity
            compositionCity.associationAttendCity = weather.associationAttendCity!!
            weather.attendCity = compositionCity
            return weather
        } else {
            return null
        }
    }

    /**
     * Null from queryAllCityFullWeather stays null; otherwise keeps bundles whose composition has
     * valid == 0, dropping those with no composition.
     */
    override fun queryAllCityFullWeatherWithValid() = queryAllCityFullWeather()?.filter {
        it.attendCity?.valid == 0
    }

    /**
     * Swaps the location city in one database transaction, so readers of the association table
     * never see both the old and new location city, or neither. The service table's rows go
     * through its provider and are not part of that transaction.
     */
    @Transaction
    override fun deleteAndInsertLocationCity(
        city: CompositionAttendCity
    ): CompositionAttendCity? = RoomDbHelper.instance.runInTransaction<CompositionAttendCity?> {
        // Read before any change and returned at the end; in the demote branch the returned object
        // carries the demoted fields.
        val locationCompositionCity = queryLocationCity()
        // A previous location city that is also a destination (destinationCity == 1) and was not
        // added by hand stays as an ordinary hidden, unattended row with its location flag
        // cleared; any other previous location city is hidden by deleteLocationCity with its
        // location flag kept.
        if (locationCompositionCity != null && locationCompositionCity.destinationCity == 1
            && !locationCompositionCity.isManuallyAdd) {
            locationCompositionCity.also {
                it.attendCity = false
                it.visibility = false
                it.locationCity = false
                it.sort = -1
                update(it)
            }
        } else {
            deleteLocationCity()
        }

        // baseInsert skips a cityCode that already exists, so a city with the new key is deleted
        // first and its destinationCity is carried over; e.g. relocating to the code of a saved
        // destination city replaces that city's rows but keeps its destination value.
        city.locationKey?.also {
            val existCity = queryByCityCode(it)
            if (existCity != null) {
                delete(existCity)
                city.destinationCity = existCity.destinationCity
            }
        }
        // The insert result is not checked; the caller receives the previous location city or
        // null, never the new one.
        insert(city)
        locationCompositionCity
    }
}
