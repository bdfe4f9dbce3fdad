/*
 * Keeps two city tables in step: the weather-service table of ServiceAttendCity rows and the local
 * association table of AssociationAttendCity rows, joined by cityCode == locationKey.
 * doCityAssociation is the entry point: it first pushes association rows into the service table
 * while an awaited service sync is pending, then checks privacy and service-statement consent. It
 * then diffs the service rows against the association rows in needDoAssociation, applies the
 * resulting delete, insert and update lists, asks for weather refresh of the touched keys, and
 * finally repairs the location-city row in reCorrectLocationCity. The companion holds run-guard
 * state shared by every instance, so that concurrent calls collapse into one active run plus at
 * most one rerun. It also holds a flag raised while this code deletes service rows.
 */
package com.oplus.weather.service.sync

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.data.WeatherServiceBridge
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.OperationExpiredTimeHelper
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherInfoMd5Helper
import com.oplus.weather.utils.WeatherServiceUtils
import java.util.concurrent.atomic.AtomicBoolean
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.copyFromAssociationCity
import com.oplus.weather.service.room.entities.ServiceAttendCity.Companion.assignInitialField

/**
 * The only per-instance state is the lazy await helper; the run guard, the run timestamp and the
 * service-DB flag live in the companion, so every instance shares them.
 */
class CityAssociationLogic {
    /**
     * Built on first access; every await-city query and sync-result record in this class goes
     * through this single helper.
     */
    private val awaitCompositionHelper: AwaitCompositionHelper by lazy { AwaitCompositionHelper() }

    companion object {
        private const val TAG = "CityAssociationLogic"
        private const val INVALID_PLACE_DETAIL_STATUS = -2
        private const val INVALID_LON_OR_LAT = 0.0

        /**
         * Epoch milliseconds, written at the start of every doCityAssociation call, including
         * calls that are then skipped by the run guard.
         */
        @Volatile
        var lastCityAssociationTime = 0L

        /**
         * True while a run is active; the entry check-and-set happens under
         * synchronized(Companion), so two callers cannot both start a run.
         */
        @Volatile
        private var isAssociationing = false

        /**
         * Counts calls that arrived while a run was active; only whether it is above zero matters,
         * so three skipped calls still cause a single rerun.
         */
        @Volatile
        private var associationCount = 0

        /**
         * Raised only around the deletions of service rows in filterServiceAttendCitys and
         * deleteServiceAttendCitySameCities; a doCityAssociation call with needInterrupt set skips
         * its run while it is true.
         */
        var isAppOpWeatherServiceDbing = AtomicBoolean(false)
    }

    /**
     * Falls back to the application context and does nothing when that is null; everything after
     * the seeding step runs only while the helper reports an awaited service sync.
     */
    private fun doWeatherServiceCityMatch(context: Context? = WeatherApplication.getAppContext()) {
        if (context == null) {
            DebugLog.w(TAG, "doWeatherServiceCityMatch, context is null!")
            return
        }
        DebugLog.d(TAG, "start doWeatherServiceCityMatch")
        // When no await-insert record exists yet, the current association rows are saved as the
        // await-insert set; matchWeatherServiceCity later inserts only keys that isAwaitInsertCity
        // accepts.
        if (!awaitCompositionHelper.hasAwaitInsertCityKey(context)) {
            DebugLog.i(TAG, "doWeatherServiceCityMatch await city is not init!")
            WeatherDatabaseHelper.getInstance().queryAssociationAttendCityList()?.let {
                awaitCompositionHelper.saveAwaitInsertCities(context, it)
            }
        }

        //开启已开启状态 则去同步待插入城市表数据
        if (WeatherServiceUtils.isWeatherServiceChangedToEnable) {
            DebugLog.i(
                TAG,
                "doWeatherServiceCityMatch, weather service change to enable"
            )
            awaitCompositionHelper.startSyncAwaitCity()
            WeatherServiceUtils.isWeatherServiceChangedToEnable = false
        }

        if (!awaitCompositionHelper.isWaitSyncAwaitCity()) {
            DebugLog.w(TAG, "doWeatherServiceCityMatch, sync is done or don't need sync!")
            return
        }

        val serviceCitySyncResult: Boolean
        // Branch order matters. A successful first match triggers a service location with true.
        // Otherwise, once the retry limit is reached, the service table is rebuilt wholesale.
        // Otherwise the match is tried a second time and a plain service location is triggered
        // whatever that retry returns. Example: the first match fails, the limit is not reached
        // and the retry succeeds, so true is recorded.
        when {
            matchWeatherServiceCity() -> {
                DebugLog.w(TAG, "doWeatherServiceCityMatch success, weather service loca")
                LocationServiceHelper.triggerWeatherServiceLocation(true)
                serviceCitySyncResult = true
            }

            awaitCompositionHelper.isSyncAwaitCityRetryLimit() -> {
                DebugLog.w(TAG, "doWeatherServiceCityMatch failed, rewrite city!")
                serviceCitySyncResult = rewriteWeatherServiceCity()
            }

            else -> {
                DebugLog.w(TAG, "doWeatherServiceCityMatch failed two times, weather service loca")
                serviceCitySyncResult = matchWeatherServiceCity()
                LocationServiceHelper.triggerWeatherServiceLocation()
            }
        }
        // Reached on every path that got past the sync check, so a failure is recorded as well as
        // a success.
        awaitCompositionHelper.syncAwaitCityResultRecord(success = serviceCitySyncResult)
    }

    /**
     * 同步天气服务城市表数据
     */
    private fun matchWeatherServiceCity(): Boolean {
        // Pushes association rows into the service table. An empty service table gets a copy of
        // every association row. Otherwise matched rows are updated, unmatched non-location
        // association rows that the helper marks await-insert are appended, and unmatched
        // non-location service rows marked await-delete are removed. Any throwable is logged and
        // gives false.
        try {
            val dbHelper = WeatherDatabaseHelper.getInstance()
            val serviceAttendCityList = dbHelper.queryServiceAttendCityList()
            val associationAttendCityList = dbHelper.queryAssociationAttendCityList()
            val deleteList: MutableList<ServiceAttendCity> = ArrayList()
            val updateList = ArrayList<ServiceAttendCity>()
            val insertList = ArrayList<ServiceAttendCity>()
            // New rows take sort values that follow the last service row's sort, or follow 0 when
            // there are no rows. If the last sort is 4, two inserted cities get 5 and 6. The
            // association row's own sort is overwritten in memory before it is copied.
            var maxSort = serviceAttendCityList.lastOrNull()?.sort ?: 0
            // This branch copies every association row, the location city included, with no
            // await-insert check and with the row's own sort.
            if (serviceAttendCityList.isEmpty()) {
                associationAttendCityList?.forEach {
                    DebugLog.d(TAG, "service city empty, insert service city")
                    val tmpServiceAttendCity = ServiceAttendCity()
                    tmpServiceAttendCity.copyFromAssociationCity(it)
                    insertList.add(tmpServiceAttendCity)
                }
            } else {
                // Collects the service rows that found an association partner; the rest of the
                // service list becomes the pool of delete candidates.
                val dstList = ArrayList<ServiceAttendCity>()
                associationAttendCityList?.forEach {
                    val serviceAttendCity =
                        serviceAttendCityList.firstOrNull { city ->
                            city.cityCode == it.locationKey
                        }
                    if (serviceAttendCity != null) {
                        val streetLevelDataNeedUpdate =
                            isStreetLevelDataChangedFromService(serviceAttendCity, it)
                        DebugLog.d(
                            TAG,
                            "matchWeatherServiceCity streetLevelDataNeedUpdate:$streetLevelDataNeedUpdate"
                        )
                        // The location flag is compared through isLocationCity(), while the copy
                        // below stores it as the string "1" or "0". Street-level fields are copied
                        // whenever any of these differences triggers an update.
                        if (it.sort != serviceAttendCity.sort
                            || it.cityName != serviceAttendCity.cityName
                            || it.cityNameEn != serviceAttendCity.cityNameEn
                            || it.locationCity != serviceAttendCity.isLocationCity()
                            || streetLevelDataNeedUpdate
                        ) {
                            DebugLog.ds(TAG, "update service city:${it.cityName}")
                            //更新服务表城市
                            serviceAttendCity.cityName = it.cityName
                            serviceAttendCity.cityNameEn = it.cityNameEn
                            serviceAttendCity.sort = it.sort
                            serviceAttendCity.prefectureCn = it.tertiaryName
                            serviceAttendCity.location = if (it.locationCity) "1" else "0"
                            serviceAttendCity.placeId = it.placeId
                            serviceAttendCity.placeName = it.placeName
                            serviceAttendCity.placeDetailStatus = it.placeDetailStatus
                            serviceAttendCity.placeType = it.placeType
                            updateList.add(serviceAttendCity)
                        }
                        dstList.add(serviceAttendCity)
                    } else if (!it.locationCity && awaitCompositionHelper.isAwaitInsertCity(it.locationKey)) {
                        val tmpServiceAttendCity = ServiceAttendCity()
                        maxSort++
                        it.sort = maxSort
                        tmpServiceAttendCity.copyFromAssociationCity(
                            it
                        )
                        DebugLog.ds(
                            TAG,
                            "insert service city:${tmpServiceAttendCity.cityName}, sort:${tmpServiceAttendCity.sort}"
                        )
                        insertList.add(tmpServiceAttendCity)
                    }
                }
                // dstList holds the instances taken from serviceAttendCityList itself, so minus
                // leaves only the service rows with no association partner.
                serviceAttendCityList.minus(dstList).forEach {
                    if (!it.isLocationCity() && awaitCompositionHelper.isAwaitDeleteCity(it.cityCode)) {
                        DebugLog.ds(TAG, "delete service city:${it.cityName}")
                        deleteList.add(it)
                    }
                }
            }
            // Each write is skipped when its list is empty, and a skipped write counts as success,
            // so a run with no differences returns true.
            val deleteResult: Boolean = if (deleteList.isNotEmpty()) {
                dbHelper.deleteServiceAttendCityList(deleteList)
            } else {
                true
            }
            val updateResult: Boolean = if (updateList.isNotEmpty()) {
                dbHelper.updateServiceAttendCityList(updateList)
            } else {
                true
            }
            val insertResult: Boolean = if (insertList.isNotEmpty()) {
                // Weather data is requested only when rows were inserted, after the insert, and
                // whatever the insert returned.
                val result = dbHelper.insertServiceAttendCityList(insertList)
                //批次同步数据后，再请求天气
                WeatherServiceBridge.getInstance().updateWeatherData(0, true, true)
                result
            } else {
                true
            }
            DebugLog.i(
                true,
                TAG,
                "matchWeatherServiceCity delete:$deleteResult, update:$updateResult, insert:$insertResult"
            )
            // True only when all three writes succeed; a single false makes the whole sync count
            // as failed for the helper.
            return deleteResult && updateResult && insertResult
        } catch (e: Throwable) {
            DebugLog.e(TAG, "matchWeatherServiceCity failed:${e.message}")
        }
        return false
    }

    /**
     * Rebuilds the service table from scratch: it deletes all service rows (only when some exist)
     * and then inserts a copy of every association row. A failed delete returns false without
     * inserting. An empty association table returns true and leaves the service table empty. A
     * throwable gives false.
     */
    private fun rewriteWeatherServiceCity(): Boolean {
        try {
            val dbHelper = WeatherDatabaseHelper.getInstance()
            return with(dbHelper) {
                val serviceAttendCityList = queryServiceAttendCityList()
                if (serviceAttendCityList.isEmpty() ||
                    (serviceAttendCityList.isNotEmpty() && deleteAllServiceAttendCites())
                ) {
                    val associationAttendCityList = queryAssociationAttendCityList()
                    val insertList = ArrayList<ServiceAttendCity>()
                    associationAttendCityList?.forEach {
                        DebugLog.d(TAG, "insert service city")
                        val serviceAttendCity = ServiceAttendCity()
                        serviceAttendCity.copyFromAssociationCity(
                            it
                        )
                        insertList.add(serviceAttendCity)
                    }
                    if (insertList.isNotEmpty()) {
                        DebugLog.d(TAG, "rewriteWeatherServiceCity start")
                        val result = insertServiceAttendCityList(insertList)
                        //批次同步数据后，再请求天气
                        WeatherServiceBridge.getInstance().updateWeatherData(0, true, true)
                        DebugLog.d(TAG, "rewriteWeatherServiceCity update weather data end")
                        result
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "rewriteWeatherServiceCity failed: ${e.message}")
            return false
        }
    }

    /**
     * 本地城市表与天气服务进行城市关联
     *
     * @param needInterrupt 为true且天气服务数据库操作进行中时，跳过本次关联
     * @param isForeground  是否是前台执行
     * @param needLocation  是否需要触发定位
     */
    fun doCityAssociation(
        needInterrupt: Boolean = false, /* = false */
        isForeground: Boolean = false,
        needLocation: Boolean = true,  /* = true */
        scene: Int
    ) {

        // Runs the association. It guards against concurrent runs, syncs the service table, checks
        // consent, computes the diff, writes the association table, refreshes weather for the
        // changed keys and repairs the location city. The whole pass is repeated once if other
        // calls arrived meanwhile. Errors in the diff and write phase are caught so the guard is
        // always released at the end.
        DebugLog.d(TAG, "start doCityAssociation")
        // Stamped before the guard, so a call skipped as concurrent still moves this time forward.
        lastCityAssociationTime = System.currentTimeMillis()
        // Check-and-set under the companion lock; a call that loses the race only bumps the
        // counter, and the active run replays it at its end with that run's own arguments.
        synchronized(Companion) {
            if (isAssociationing) {
                associationCount++
                DebugLog.w(TAG, "doCityAssociation, current is isAssociationing, skip!")
                return
            }
            isAssociationing = true
        }
        if (needInterrupt && isAppOpWeatherServiceDbing.get()) {
            DebugLog.w(
                true, TAG,
                "doCityAssociation, needInterrupt=true and isAppOpWeatherServiceDbing=true, skip!"
            )
            isAssociationing = false
            return
        }
        // The service-side match runs before any consent check, so it still happens on runs that
        // are then skipped for missing consent.
        doWeatherServiceCityMatch()
        val isPrivacyAgreed = ObjectConstructInjector.isPrivacyAgreed()
        val isServiceStatementAgreed = WeatherServiceUtils.isWeatherServiceAvailable()
        DebugLog.d(
            true, TAG,
            "doCityAssociation, isPrivacyAgreed:$isPrivacyAgreed, isWeatherServiceStatementAgreed:$isServiceStatementAgreed"
        )

        if (!ObjectConstructInjector.isPrivacyAgreed() || !isServiceStatementAgreed) {
            DebugLog.w(TAG, "doCityAssociation, isPrivacyAgreed is false or isWeatherServiceStatementAgreed is false, skip!")
            isAssociationing = false
            return
        } else {
            // The single-privacy state is set to false only when neither network privacy nor
            // single privacy is agreed, and to true in every other case; reCorrectLocationCity and
            // needDoAssociation read this state later.
            if (!PrivacyStatement.isNetworkPrivacyAgreed() && !PrivacyStatement.isSinglePrivacyAgreed) {
                PrivacyStatement.initSinglePrivacyAgree(false)
            } else {
                PrivacyStatement.initSinglePrivacyAgree(true)
            }
        }
        // needDoAssociation fills these lists; the location-city handling below then moves or
        // removes entries before anything is written.
        val waitDeleteList = ArrayList<AssociationAttendCity>()
        val waitInsertList = ArrayList<AssociationAttendCity>()
        val waitUpdateList = ArrayList<AssociationAttendCity>()
        try {
            val dbHelper = WeatherDatabaseHelper.getInstance()
            // 获取天气服务城市
            val serviceAttendCityList = dbHelper.queryServiceAttendCityList().toMutableList()
            // 获取关联表城市
            val associationAttendCityList = dbHelper.queryAssociationAttendCityList()
            DebugLog.d(
                TAG,
                "doCityAssociation, serviceAttendCityList.size:${serviceAttendCityList.size}" +
                    ",  associationAttendCityList.size:${associationAttendCityList?.size}"
            )

            // When several service rows are flagged as location, the last one in list order is
            // kept; the association side below does the same.
            val serviceLocationCity = serviceAttendCityList.let {
                var location: ServiceAttendCity? = null
                it.forEach { serviceAttendCity ->
                    DebugLog.ds(
                        true, TAG, "doCityAssociation, serviceAttendCityList:$serviceAttendCity"
                    )
                    if (serviceAttendCity.isLocationCity()) {
                        location = serviceAttendCity
                    }
                }
                location
            }
            val associationLocationCity = associationAttendCityList?.let {
                var location: AssociationAttendCity? = null
                it.forEach { it1 ->
                    DebugLog.ds(
                        true, TAG, "doCityAssociation, associationAttendCityList:$it1"
                    )
                    if (it1.locationCity) {
                        location = it1
                    }
                }
                location
            }

            // Besides returning the diff input, this call deletes duplicate service rows and any
            // rows beyond the cap from the database, together with their weather data.
            val filterServiceAttendCityList =
                filterServiceAttendCitys(serviceAttendCityList, dbHelper, associationAttendCityList)
            val pair = needDoAssociation(
                filterServiceAttendCityList,
                associationAttendCityList,
                waitDeleteList,
                waitInsertList,
                waitUpdateList
            )
            // Triple order is (need association, a former location row is no longer location, a
            // location row was updated); the local names map to the second and third entries in
            // that order.
            val isNeedDoAssociation = pair.first
            val locationNeedUpdate = pair.second
            val locationChanged = pair.third
            // False only when both tables are empty; every other case proceeds, even with three
            // empty lists.
            if (!isNeedDoAssociation) {
                isAssociationing = false
                return
            }

            DebugLog.d(
                TAG,
                "doCityAssociation, pre waitDeleteList.size:${waitDeleteList.size}, " +
                    "pre waitInsertList.size:${waitInsertList.size}" +
                    " ,waitUpdateList.size:${waitUpdateList.size}"
            )
            DebugLog.ds(
                true, TAG,
                "doCityAssociation,\n pre waitDeleteList:$waitDeleteList, \n pre waitInsertList:$waitInsertList" +
                    ", \n pre waitUpdateList:$waitUpdateList"
            )

            // 天气数据刷新完成后（或无需刷新时）执行
            var deleteCardAction: () -> Unit = {}
            // Found before the location row may be dropped from the delete list, so it is still
            // known below even when that row is kept in the table.
            var deleteLocationCity: AssociationAttendCity? = null
            // 1.删除数据
            if (waitDeleteList.isNotEmpty() &&
                !awaitCompositionHelper.isWaitSyncAwaitCity() && !awaitCompositionHelper.isSyncAwaitCityFailed()
            ) {
                deleteLocationCity = waitDeleteList.firstOrNull { city -> city.locationCity }
                // Null keys become empty strings and are dropped. The keys are taken before the
                // location row may be kept, so that row's per-city records are cleared even when
                // the row itself survives.
                val deleteLocationKeys = waitDeleteList.map { it.locationKey ?: "" }.filter { it.isNotEmpty() }
                if (FutureDayExpandRecordHelper.hasRecordFutureDayExpandStatus()) {
                    FutureDayExpandRecordHelper.removeFutureDayExpandStatus(deleteLocationKeys)
                }
                IndexOperationsRecordHelper.removeIndexOperationBannerPos(deleteLocationKeys)
                WeatherInfoMd5Helper.removeMd5(deleteLocationKeys)
                OperationExpiredTimeHelper.removeOperationRequestSucTime(deleteLocationKeys)
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(deleteLocationKeys)
                // The location row stays in the table unless the location data was updated; in
                // export-and-domestic mode it always stays.
                if (deleteLocationCity != null) {
                    if (!locationChanged) {
                        waitDeleteList.remove(deleteLocationCity)
                    }
                    if (WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                        waitDeleteList.remove(deleteLocationCity)
                    }
                }
                DebugLog.d(
                    TAG,
                    "doCityAssociation, final deleteList.size:${waitDeleteList.size}"
                )
                DebugLog.ds(
                    true, TAG,
                    "doCityAssociation, final deleteList:$waitDeleteList"
                )
                dbHelper.deleteAssociationAttendCityList(waitDeleteList)
                WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent(), false)
                // Replaces the no-op default only when deletions ran; it is called from the
                // weather update callback, or directly when no keys need refreshing.
                deleteCardAction = {
                    DebugLog.d(TAG, "deleteCardAction, deleteList.size:${waitDeleteList.size}")
                }
            }

            // 2.新增数据 3.更新数据
            var isLocationChanged = false
            var locationKeyList: List<String> = emptyList()
            if (waitInsertList.isNotEmpty() || waitUpdateList.isNotEmpty()) {
                if (waitInsertList.isNotEmpty()) {
                    // 定位城市被删除时，新增的定位城市改为更新，沿用原定位城市的id和可见性
                    if (deleteLocationCity != null) {
                        val insertLocationCity = waitInsertList.firstOrNull { city -> city.locationCity }
                        if (insertLocationCity != null) {
                            waitInsertList.remove(insertLocationCity)
                            if (!WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                                insertLocationCity.visibility = deleteLocationCity.visibility
                                insertLocationCity.id = deleteLocationCity.id
                                waitUpdateList.add(insertLocationCity)
                            }
                        }
                    }
                    // In export-and-domestic mode the location insert is always dropped. When both
                    // tables have a location row and the comparison fails, a location is triggered
                    // without the weather-service fallback.
                    if (WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                        val insertLocationCity = waitInsertList.firstOrNull { city -> city.locationCity }
                        if (associationLocationCity != null && serviceLocationCity != null) {
                            val isSameLocation =
                                associationLocationCity.isLatLngChanged(serviceLocationCity) &&
                                    associationLocationCity.cityName == serviceLocationCity.cityName
                            DebugLog.ds(
                                TAG,
                                "doCityAssociation, isSameLocation $isSameLocation ${associationLocationCity.cityName} ${serviceLocationCity.cityName}"
                            )
                            if (!isSameLocation) {
                                triggerWeatherLocation(isForeground, scene, false)
                            }
                        }
                        waitInsertList.remove(insertLocationCity)
                    }

                    //检查如果存在无定位权限下非法的数据，需要重新修正和触发数据刷新
                    checkLocationCityWhenPAndNoPermission(waitInsertList)

                    DebugLog.d(
                        TAG,
                        "doCityAssociation, final waitInsertList.size:${waitInsertList.size}"
                    )
                    DebugLog.ds(
                        TAG,
                        "doCityAssociation, final waitInsertList:$waitInsertList"
                    )
                    dbHelper.insertAssociationAttendCityList(waitInsertList)
                }

                if (waitUpdateList.isNotEmpty()) {
                    //检查如果存在无定位权限下非法的数据，需要重新修正和触发数据刷新
                    checkLocationCityWhenPAndNoPermission(waitUpdateList)

                    DebugLog.d(
                        TAG,
                        "doCityAssociation, final waitUpdateList.size:${waitUpdateList.size}"
                    )
                    DebugLog.ds(
                        TAG,
                        "doCityAssociation, final waitUpdateList:$waitUpdateList"
                    )
                    dbHelper.updateAssociationAttendCityList(waitUpdateList)
                }

                // Either location signal resets the stored place-id-change flag and sets the last
                // location weather request time to zero.
                if (locationNeedUpdate || locationChanged) {
                    DebugLog.d(
                        TAG,
                        "doCityAssociation loc change reset LocationPlaceIdChange and LocationRequestWeatherTime"
                    )
                    LocationSdkUtils.saveLocationPlaceIdChange(WeatherApplication.getAppContext(), false)
                    LocationSdkUtils.saveLocationRequestWeatherTime(WeatherApplication.getAppContext(), 0L)
                }
                WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent(), false)

                // Keys for the refresh come from the inserted and updated rows. Any location row
                // among them sets updateLocationKey, and the last one wins. It also marks the
                // refresh as a location change.
                val insertLocationKeys = waitInsertList.map { city ->
                    if (city.locationCity) {
                        DebugLog.d(TAG, "waitInsertList ${city.locationKey}")
                        WeatherInfoService.updateLocationKey = city.locationKey
                        isLocationChanged = true
                    }
                    city.locationKey ?: ""
                }.filter { it.isNotEmpty() }
                val updateLocationKeys = waitUpdateList.filter { city ->
                    if (city.locationCity) {
                        DebugLog.d(TAG, "waitUpdateList ${city.locationKey}")
                        WeatherInfoService.updateLocationKey = city.locationKey
                        isLocationChanged = true
                    }
                    !city.locationKey.isNullOrEmpty()
                }.map { city -> city.locationKey ?: "" }
                locationKeyList = insertLocationKeys + updateLocationKeys
            }

            DebugLog.ds(
                TAG,
                "locationKeyList:$locationKeyList"
            )
            // Stored expiry info for these keys is removed before the update request.
            // deleteCardAction runs as the completion callback of that request.
            if (locationKeyList.isNotEmpty()) {
                val weatherInfoService = WeatherInfoService()
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationKeyList)
                weatherInfoService.updateWeatherInfo(
                    locationKeyList,
                    true,
                    false, false,
                    {
                        deleteCardAction()
                    },
                    isLocationChanged,
                    scene + 10900
                )
            } else {
                deleteCardAction()
            }
            // Runs on every run that reached this point, whether or not keys were refreshed, and
            // uses the filtered service list to choose which location row survives.
            reCorrectLocationCity(dbHelper, isForeground, filterServiceAttendCityList, needLocation, scene)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "doCityAssociation err:${e.message}")
        }

        // Clears the guard and reads-and-resets the counter in one locked step, so a call that
        // arrives after this point starts its own run instead of being counted.
        val needRerun = synchronized(Companion) {
            isAssociationing = false
            val pending = associationCount > 0
            associationCount = 0
            pending
        }
        if (needRerun) {
            DebugLog.d(TAG, "doCityAssociation, associationCount > 0, do once association")
            // The rerun is a recursive call with this run's arguments; each level happens only if
            // more calls arrived during the previous run.
            doCityAssociation(needInterrupt, isForeground, needLocation, scene)
        }
    }

    /**
     * 修正关联表中的定位城市：存在多个定位城市时只保留一个，并修正其关注状态和可见性
     */
    private fun reCorrectLocationCity(
        dbHelper: WeatherDatabaseHelper,
        isForeground: Boolean,
        serviceAttendCityList: MutableList<ServiceAttendCity>,
        needLocation: Boolean = true,
        scene: Int
    ) {
        // Does nothing unless single privacy is agreed. With more than one location row in the
        // association table, the kept row is chosen and the others are deleted. Outside
        // export-and-domestic mode the kept row is the one whose key matches the service
        // location's cityCode; in that mode it is the first row.
        if (PrivacyStatement.isSinglePrivacyAgreed) {
            val associationLocationCityList = dbHelper.queryAssociationLocationCity()

            var associationLocationCity: AssociationAttendCity? = null
            if (associationLocationCityList != null && associationLocationCityList.size > 1) {
                DebugLog.d(TAG, "exist multi location citys")
                val serviceLocationCity = serviceAttendCityList.firstOrNull { it.isLocationCity() }
                associationLocationCity = if (!WeatherServiceUtils.isWeatherServiceIsExportAndWeatherDomestic()) {
                    associationLocationCityList.firstOrNull { it.locationKey == serviceLocationCity?.cityCode }
                } else {
                    associationLocationCityList[0]
                }

                // When no row matches the service location, nothing is deleted and the null result
                // below leads to a notify and a location trigger.
                if (associationLocationCity != null) {
                    val needDeleteLocations =
                        associationLocationCityList.minus(associationLocationCity)
                    DebugLog.ds(TAG, "needDeleteLocations:$needDeleteLocations")
                    dbHelper.deleteAssociationAttendCityList(needDeleteLocations)
                }
            } else {
                if (associationLocationCityList != null && associationLocationCityList.isNotEmpty()) {
                    associationLocationCity = associationLocationCityList[0]
                }
            }

            var existInVisibleLocationCity = false
            if (associationLocationCity != null) {
                // Attendance is only ever set to true here, and visibility only when foreground
                // location permission is held; a single update writes both changes.
                if (associationLocationCity.sort >= 0 && !associationLocationCity.attendCity) {
                    associationLocationCity.attendCity = true
                    existInVisibleLocationCity = true
                }
                if (!associationLocationCity.visibility && ObjectConstructInjector.isForegroundLocationGranted(WeatherApplication.getAppContext())) {
                    associationLocationCity.visibility = true
                    existInVisibleLocationCity = true
                }
                if (existInVisibleLocationCity) {
                    dbHelper.updateAssociationAttendCityList(listOf(associationLocationCity))
                }
            }
            DebugLog.d(
                TAG,
                "reCorrectLocationCity, existLocationCity:${associationLocationCity != null}," +
                    " existInVisibleLocationCity:$existInVisibleLocationCity"
            )

            // Observers are notified and a location is requested when no location row exists or
            // one was just made attended or visible; with needLocation false the method stops
            // after the notify.
            if (associationLocationCity == null || existInVisibleLocationCity) {
                WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent(), false)
                DebugLog.d(TAG, "needLocation:$needLocation")
                if (!needLocation) {
                    return
                }
                triggerWeatherLocation(isForeground, scene)
            }
        }
    }

    private fun triggerWeatherLocation(
        isForeground: Boolean,
        scene: Int,
        needWeatherServiceLocation: Boolean = true
    ) {
        // Foreground callers need foreground permission and background callers need background
        // permission; both paths make the same association location call. Without the matching
        // permission, the weather-service location runs only when allowed. Example: background, no
        // background permission and the flag false gives no location at all.
        when {
            isForeground && ObjectConstructInjector.isForegroundLocationGranted(WeatherApplication.getAppContext()) -> {
                LocationServiceHelper.triggerAssociationBackgroundLocation(
                    WeatherApplication.getAppContext(),
                    scene,
                    {},
                    {},
                )
            }

            !isForeground && ObjectConstructInjector.isBackgroundLocationGranted(
                WeatherApplication.getAppContext()
            ) -> {
                LocationServiceHelper.triggerAssociationBackgroundLocation(
                    WeatherApplication.getAppContext(),
                    scene,
                    {},
                    {},
                )
            }

            needWeatherServiceLocation -> {
                // 触发天气服务定位
                LocationServiceHelper.triggerWeatherServiceLocation()
            }
        }
    }

    /**
     * 过滤不需要的天气数据和城市表乱序数据
     */
    private fun filterServiceAttendCitys(
        serviceAttendCityList: MutableList<ServiceAttendCity>,
        dbHelper: WeatherDatabaseHelper,
        weatherAttendCityList: List<AssociationAttendCity>?
    ): MutableList<ServiceAttendCity> {
        // 删除重复城市数据
        deleteServiceAttendCitySameCities(serviceAttendCityList, dbHelper)
        // Duplicates have already been removed from the list and the database. A row passes when
        // its sort is non-negative or it is the location city; when invalid-city filtering is on
        // it must also have valid == 0.
        val dstList = if (CityNameDegradeUtils.needFilterInvalidCity()) {
            //根据valid标签过滤数据
            serviceAttendCityList.filter { it.valid == 0 && (it.sort >= 0 || it.isLocationCity()) }.toMutableList()
        } else {
            //过滤排序无效的非定位城市
            serviceAttendCityList.filter { it.sort >= 0 || it.isLocationCity() }.toMutableList()
        }
        // Rows whose association partner has destinationCity == 1 but is not both attended and
        // visible are removed from the filtered list, not from the database.
        val filterWeatherServiceDataList = filterWeatherNotAttendCity(dstList, weatherAttendCityList)
        // Rows past the first 15 of the filtered list are deleted from the database with their
        // weather info. The result is the deduplicated list minus those rows, not the filtered
        // list, so rows skipped by the filters stay in it. Example: 18 filtered rows cause 3
        // deletions.
        if (filterWeatherServiceDataList.size > 15) {
            val validCities = filterWeatherServiceDataList.subList(0, 15)
            val needDeleteCitys = filterWeatherServiceDataList.minus(validCities)
            if (needDeleteCitys.isNotEmpty()) {
                // The flag is raised only when deletions will actually happen, and lowered right
                // after them.
                isAppOpWeatherServiceDbing.set(true)
            }
            needDeleteCitys.forEach { dbHelper.deleteServiceAttendCityAndWeatherInfoById(it.id) }
            if (needDeleteCitys.isNotEmpty()) {
                isAppOpWeatherServiceDbing.set(false)
            }
            DebugLog.d(
                TAG,
                "filterServiceAttendCitys, serviceAttendCity more than 15, need to filter and delete, needDeleteCitys.size:${needDeleteCitys.size}"
            )
            return serviceAttendCityList.minus(needDeleteCitys).toMutableList()
        }
        DebugLog.d(TAG, "filterServiceAttendCitys, serviceAttendCity less than 15, don't need to filter")
        // Below the cap, the returned list is the deduplicated input, again not the filtered one.
        return serviceAttendCityList
    }

    /**
     * 过滤不需要的天气数据
     */
    private fun filterWeatherNotAttendCity(
        serviceAttendCityList: MutableList<ServiceAttendCity>,
        weatherAttendCityList: List<AssociationAttendCity>?
    ): MutableList<ServiceAttendCity> {

        // With no association rows the list is returned untouched; otherwise rows are removed
        // through the iterator, so the caller's list instance is changed and returned.
        if (weatherAttendCityList.isNullOrEmpty()) {
            return serviceAttendCityList
        }
        val serviceAttendity = serviceAttendCityList.iterator()
        while (serviceAttendity.hasNext()) {
            val serviceCity = serviceAttendity.next()
            weatherAttendCityList.forEach {
                if (serviceCity.cityCode == it.locationKey && !(it.attendCity && it.visibility) && it.destinationCity == 1) {
                    DebugLog.d(TAG, "filterWeatherNotAttendCity remove $serviceCity")
                    serviceAttendity.remove()
                }
            }
        }
        return serviceAttendCityList
    }

    /**
     * 删除服务表中cityCode重复的城市，只保留第一个
     */
    private fun deleteServiceAttendCitySameCities(
        serviceAttendCityList: MutableList<ServiceAttendCity>,
        dbHelper: WeatherDatabaseHelper
    ) {
        // Keeps the first row for each cityCode in list order; null codes are grouped too.
        // Example: codes A, B, A, null, null keep A, B and null, and the second A and second null
        // are deleted by id.
        val existCityCodes = ArrayList<String?>()
        val waitRemoveSameCities = ArrayList<ServiceAttendCity>()
        serviceAttendCityList.removeIf { city ->
            if (existCityCodes.contains(city.cityCode)) {
                waitRemoveSameCities.add(city)
                true
            } else {
                existCityCodes.add(city.cityCode)
                false
            }
        }
        DebugLog.d(
            TAG,
            "deleteServiceAttendCitySameCities, waitRemoveSameCities size:${waitRemoveSameCities.size}"
        )
        // The DB flag wraps only non-empty deletions, so a list without duplicates never toggles
        // it.
        if (waitRemoveSameCities.size > 0) {
            isAppOpWeatherServiceDbing.set(true)
        }
        waitRemoveSameCities.forEach {
            dbHelper.deleteServiceAttendCityAndWeatherInfoById(it.id)
        }
        if (waitRemoveSameCities.size > 0) {
            isAppOpWeatherServiceDbing.set(false)
        }
    }

    /**
     *  判断是否需要进行关联
     *  @return Triple(isNeedDoAssociation, isLocationNameChanged, locationMoved)
     *
     *  isNeedDoAssociation        是否需要关联
     *  isLocationNameChanged      原定位城市不再是定位城市
     *  locationMoved              定位城市数据发生更新
     */
    @VisibleForTesting
    fun needDoAssociation(
        serviceAttendCityList: MutableList<ServiceAttendCity>,
        associationAttendCityList: List<AssociationAttendCity>?,
        waitDeleteList: MutableList<AssociationAttendCity>,
        waitInsertList: MutableList<AssociationAttendCity>,
        waitUpdateList: MutableList<AssociationAttendCity>
    ): Triple<Boolean, Boolean, Boolean> {
        // Four cases. Both lists empty gives (false, false, false). An empty service list puts
        // every association row on the delete list. An empty association list puts one new row on
        // the insert list for each service row with a non-empty cityCode. Otherwise rows are
        // matched by key: changed rows are updated, unmatched service rows are inserted and
        // unmatched association rows are deleted.
        var locationMoved = false
        var isLocationNameChanged = false
        if (serviceAttendCityList.isEmpty()) {
            if (associationAttendCityList == null || associationAttendCityList.isEmpty()) {
                DebugLog.d(
                    TAG,
                    "needDoAssociation, both serviceAttendCityList and associationAttendCityList is empty"
                )
                return Triple(false, false, false)
            }
            DebugLog.d(
                TAG,
                "needDoAssociation, serviceAttendCityList is empty, but associationAttendCityList has data"
            )
            waitDeleteList.addAll(associationAttendCityList)
        } else {
            if (associationAttendCityList == null || associationAttendCityList.isEmpty()) {
                DebugLog.d(
                    TAG,
                    "needDoAssociation, serviceAttendCityList has data, but associationAttendCityList is empty"
                )
                serviceAttendCityList.forEach {
                    if (!it.cityCode.isNullOrEmpty()) {
                        val association = AssociationAttendCity()
                        association.assignInitialField(it)
                        waitInsertList.add(association)
                    }
                }
            } else {
                DebugLog.d(
                    TAG, "needDoAssociation, both serviceAttendCityList and associationAttendCityList has data"
                )
                val beforeAssociatedList = ArrayList<AssociationAttendCity>()
                // Set when a service location row has no cityCode; in that case association
                // location rows are kept out of the delete list below.
                var isServiceContainEmptyLocKey = false // 服务表定位城市的cityCode为空时，不删除关联表中的定位城市
                serviceAttendCityList.forEach { serviceAttendCity ->
                    if (serviceAttendCity.cityCode.isNullOrEmpty()) {
                        if (serviceAttendCity.isLocationCity()) {
                            isServiceContainEmptyLocKey = true
                        }
                    } else {
                        val association = associationAttendCityList.firstOrNull {
                            it.locationKey == serviceAttendCity.cityCode
                        }
                        if (association != null) {
                            val streetLevelDataNeedUpdate =
                                isStreetLevelDataChangedFromService(serviceAttendCity, association)
                            val isNeedReload: Boolean

                            // A reload is forced only when the row's placeDetailStatus counts as
                            // street-level supported and either the street fields differ or
                            // isLatLngChanged returns false.
                            if (StreetManager.getServerAndCloudIsSupportStreetLevel(association.placeDetailStatus) &&
                                (streetLevelDataNeedUpdate || !association.isLatLngChanged(serviceAttendCity))
                            ) {
                                isNeedReload = true
                            } else {
                                isNeedReload = false
                            }
                            DebugLog.d(
                                TAG,
                                "needDoAssociation placeId is not Same:${(association.placeId != serviceAttendCity.placeId)},isLatLngChanged:${association.isLatLngChanged(serviceAttendCity)}"
                            )
                            // Only name, sort, location flag, attendance and visibility are copied
                            // into the association row; street-level fields are not assigned here,
                            // even when they triggered the update.
                            if (association.sort != serviceAttendCity.sort ||
                                association.cityName != serviceAttendCity.cityName ||
                                association.locationCity != serviceAttendCity.isLocationCity() ||
                                isNeedReload
                            ) {
                                association.cityName = serviceAttendCity.cityName
                                association.sort = serviceAttendCity.sort
                                // 这表示切换了定位城市
                                if (association.locationCity && !serviceAttendCity.isLocationCity()) {
                                    isLocationNameChanged = true
                                }
                                association.locationCity = serviceAttendCity.isLocationCity()

                                // Attendance is only ever raised here. Visibility of a location
                                // row is forced true only at sort 0 with single privacy agreed;
                                // otherwise it keeps its value.
                                if (association.sort >= 0) {
                                    association.attendCity = true
                                }
                                if (association.locationCity) {
                                    association.visibility =
                                        if (association.sort == 0 && PrivacyStatement.isSinglePrivacyAgreed) true else association.visibility
                                    // Set for any update of a location row, whatever field caused
                                    // it.
                                    locationMoved = true
                                }
                                waitUpdateList.add(association)
                            }

                            beforeAssociatedList.add(association)
                        } else {
                            val tmpAssociationCity = AssociationAttendCity()
                            tmpAssociationCity.assignInitialField(
                                serviceAttendCity
                            )
                            waitInsertList.add(tmpAssociationCity)
                        }
                    }
                }

                // beforeAssociatedList holds the matched instances themselves, so only unmatched
                // association rows remain as delete candidates.
                associationAttendCityList.minus(beforeAssociatedList).forEach { deleteCity ->
                    // serviceCity的locationKey为空，则不删除定位城市
                    if (!(isServiceContainEmptyLocKey && deleteCity.locationCity)) {
                        waitDeleteList.add(deleteCity)
                    }
                }
            }
        }
        return Triple(true, isLocationNameChanged, locationMoved)
    }

    /**
     * 服务返回的城市，与本地关联表中的城市进行比较，判断街道级字段是否发生变化
     * @param serviceCity 服务返回的城市
     * @param associationCity 最新的城市关联关系表数据
     * @return true 街道级字段发生变化，false 没有变化
     */
    private fun isStreetLevelDataChangedFromService(
        serviceCity: ServiceAttendCity,
        associationCity: AssociationAttendCity
    ): Boolean {
        // Null and -1 on the service side mean the field is unknown and is ignored. Example:
        // service placeId null and placeType 3 against association placeType 2 gives true, from
        // the type alone.
        return ((serviceCity.placeId != null && associationCity.placeId != serviceCity.placeId)
            || (serviceCity.placeName != null && associationCity.placeName != serviceCity.placeName)
            || (serviceCity.placeDetailStatus != -1 && associationCity.placeDetailStatus != serviceCity.placeDetailStatus)
            || (serviceCity.placeType != -1 && associationCity.placeType != serviceCity.placeType))
    }

    /**
     * 检查并且纠正可能显示异常的locationcity
     * localcity当前无效数据，没有locationcity权限的情况下
     *
     * @param dataList 处理的数据List
     */
    private fun checkLocationCityWhenPAndNoPermission(dataList: MutableList<AssociationAttendCity>) {

        // Android P 上无前台定位权限时，将定位城市排序置为-1并隐藏
        DebugLog.d(
            TAG,
            "SystemProp.isAndroidP:${SystemProp.isAndroidP()},isLocationGranted:${WeatherApplication.getAppContext().isLocationGranted()},isAccessFineLocationGranted:${WeatherApplication.getAppContext().isAccessFineLocationGranted()}"
        )
        // Applies only on Android P without foreground location permission. The first location row
        // is moved to the end of the list with sort -1 and visibility false, and the following
        // insert or update writes those values.
        if (SystemProp.isAndroidP()) {
            if (!ObjectConstructInjector.isForegroundLocationGranted(WeatherApplication.getAppContext())) {
                val locationCity = dataList.firstOrNull { it.locationCity }
                if (locationCity != null) {
                    dataList.remove(locationCity)
                    locationCity.sort = -1
                    locationCity.visibility = false
                    dataList.add(locationCity)
                }
            }
        }
    }

}
