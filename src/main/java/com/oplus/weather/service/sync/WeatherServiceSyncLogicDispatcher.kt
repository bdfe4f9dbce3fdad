/*
 * Applies city lists pushed by a companion service to the local weather city database and, when
 * anything was written, notifies observers and requests fresh weather.
 * dispatcherSyncDataFromService picks insert or update from a numeric action; both paths parse
 * AttendCity objects from the Bundle and end in insertOrUpdateCityFromService. That method takes
 * out the incoming location city, lets syncCityLogicHandle reconcile the ordinary cities against
 * the database, then reconciles the location city itself. Called with cityFromService true,
 * syncCityLogicHandle first has handleSyncLocationCity settle location cities on both sides and
 * trim each side to one. Shared state is a lazily built WeatherInfoService and a background
 * HandlerThread started when the object is first loaded.
 */
package com.oplus.weather.service.sync

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.AttendServiceCity
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.CoroutineScope

@SuppressLint("LogUsage")
object WeatherServiceSyncLogicDispatcher {
    /**
     * Action codes matched by dispatcherSyncDataFromService; -1 is rejected and every other value
     * is accepted but does nothing.
     */
    private const val ACTION_INSERT_CITY_TO_WEATHER = 1
    private const val ACTION_UPDATE_CITY_TO_WEATHER = 2
    private const val TAG = "WeatherServiceSyncLogicDispatcher"
    private const val DATA_FROM_LOCATION = "data_from_location"
    private const val DATA_FROM_WATCH = "data_from_watch"
    /**
     * Only this source is compared in the code below: a restore sync proceeds even with an empty
     * list and allows deletions.
     */
    private const val DATA_FROM_RESTORE = "data_from_restore"
    const val SYNC_FROM_SERVICE_OP_ACTION = "sync_from_service_uri_op_action"
    const val KEY_FROM_SERVICE_BUNDLE_EXTRAS = "sync_from_service_bundle_extras"
    var providerScope: CoroutineScope? = null
    /**
     * Created on the first weather refresh request.
     */
    private val weatherInfoService: WeatherInfoService by lazy {
        WeatherInfoService()
    }

    /**
     * Started during object initialization, so its looper is being prepared before taskHandler is
     * first read.
     */
    private val handleThread = HandlerThread("sync-dispatcher").apply {
        start()
    }
    val taskHandler: Handler by lazy {
        // getLooper waits for the started thread's looper and gives null only if the thread is not
        // alive; the handler then falls back to the main looper, so posted tasks would run on the
        // UI thread.
        val looper = handleThread.looper ?: Looper.getMainLooper()
        Handler(looper)
    }

    /**
     * [action] 操作类型
     * [extras] 服务携带值
     * [dataSyncFrom] 数据有谁产生的
     */
    @JvmStatic
    fun dispatcherSyncDataFromService(
        action: Int,
        extras: Bundle,
        dataSyncFrom: String
    ): Int {
        // -1 returns -1; codes other than 1 and 2 fall through and return 0 without touching the
        // database.
        if (action == -1) {
            DebugLog.e(TAG, "dispatcherSyncDataFromService action error $action,skip.")
            return -1
        }

        if (action == ACTION_INSERT_CITY_TO_WEATHER) {
            insertCityFromService(extras, dataSyncFrom)
        } else if (action == ACTION_UPDATE_CITY_TO_WEATHER) {
            updateCityFromService(extras)
        }
        return 0
    }

    private fun updateCityFromService(bundleExtras: Bundle) {
        // Update passes false as withNotify, so syncCityLogicHandle never deletes stored cities
        // missing from the list; it only edits matches and inserts new ones.
        val cities = AttendServiceCity.parseBundleExtrasList(bundleExtras)
        if (cities.isEmpty()) {
            DebugLog.d(TAG, "updateCityFromService cities is empty,skip.")
            return
        }

        insertOrUpdateCityFromService(cities, false)
    }

    private fun insertCityFromService(bundleExtras: Bundle, dataSyncFrom: String) {
        var cities = AttendServiceCity.parseBundleExtrasList(bundleExtras)
        var allowNotifyUpdate = false
        // An empty source is handled as the older service: the list is re-queried from the service
        // with the app context, keeping the parsed list if there is no context, and deletions are
        // allowed.
        if (dataSyncFrom.isEmpty()) {
            DebugLog.d(TAG, "insertCityFromService dataSyncFrom is empty compat old service.")
            // 降级兼容
            WeatherApplication.getAppContext()?.let {
                cities = CommonSyncWeatherService.queryAndParseServiceCities(it)
            } ?: run {
                DebugLog.d(TAG, "insertCityFromService compat old service error context is null.")
            }
            allowNotifyUpdate = true
        } else if (dataSyncFrom != DATA_FROM_RESTORE) {
            if (cities.isEmpty()) {
                DebugLog.d(TAG, "insertCityFromService cities is empty,skip.")
                return
            }
        } else {
            // Restore continues even on an empty list; since deletion is allowed, an empty restore
            // list removes every stored city except the local location city, which is put back
            // into the list before matching.
            allowNotifyUpdate = true
        }

        // allowNotifyUpdate reaches syncCityLogicHandle as withNotify, where it gates deletion;
        // whether observers are notified is decided later from the returned change flag.
        insertOrUpdateCityFromService(cities, allowNotifyUpdate)
    }

    /**
     * Works in two passes and mutates the list it receives. Ordinary cities go through
     * syncCityLogicHandle with cityFromService false, so the location-city step there is skipped;
     * the first incoming location city is then compared by key with the stored one. Observers are
     * notified once if either pass wrote anything, and the collected keys are refreshed only after
     * privacy consent.
     */
    @JvmStatic
    private fun insertOrUpdateCityFromService(
        mutableCities: MutableList<AttendCity>,
        allowNotifyCityUpdate: Boolean = true
    ) {
        DebugLog.d(TAG, "insertOrUpdateCityFromService $allowNotifyCityUpdate")
        var allowNotifyCityUpdate = allowNotifyCityUpdate
        var citiesToUpdate = mutableListOf<String>()
        val deleteKeys = mutableListOf<String>()
        // Captured before removal; only the first incoming location city is used, any further ones
        // are dropped with the rest.
        val lctCity = mutableCities.firstOrNull { it.locationCity }
        // Location cities are pulled out of the list here so that the branch below handles them.
        // The local location city is put back so that syncCityLogicHandle matches and keeps it.
        mutableCities.removeAll { return@removeAll it.locationCity }
        WeatherDatabaseHelper.getInstance().getLocationCity()?.let { mutableCities.add(it) }
        // The Triple holds, in order, keys inserted or to refresh, keys deleted, and whether
        // anything was written; the names on the left are bound to those positions.
        val (insertOrUpdate, update, delete) = syncCityLogicHandle(
            mutableCities, false,
            allowNotifyCityUpdate
        )
        citiesToUpdate.addAll(insertOrUpdate)
        deleteKeys.addAll(update)
        // From here the flag means something changed, replacing the caller's deletion permission.
        allowNotifyCityUpdate = delete
        // lct city handle
        if (lctCity != null) {
            DebugLog.d(TAG, "insertOrUpdateCityFromService service city not null，handle lct city.")
            // Read after the ordinary sync so the comparison sees the database as it now stands.
            val localLctCity = WeatherDatabaseHelper.getInstance().getLocationCity()
            lctCity.apply {
                // No stored location city: the incoming one is written with true as the second
                // argument and its key queued for a weather refresh.
                if (localLctCity == null) {
                    DebugLog.d(TAG, "insertOrUpdateCityFromService local lct city is null.")
                    WeatherDatabaseHelper.getInstance().updateAttendCity(lctCity, true, false)
                    citiesToUpdate.add(lctCity.locationKey ?: "")
                    allowNotifyCityUpdate = true
                } else if (localLctCity.locationKey != lctCity.locationKey) {
                    DebugLog.d(TAG, "insertOrUpdateCityFromService lct is not same.")
                    WeatherDatabaseHelper.getInstance().deleteAndInsertCity(true, lctCity, false)
                    citiesToUpdate.add(lctCity.locationKey ?: "")
                    deleteKeys.add(localLctCity.locationKey ?: "")
                    allowNotifyCityUpdate = true
                } else {
                    // 定位城市相同，这里根据是否隐藏、排序进行更新
                    if (localLctCity.sort != lctCity.sort
                        || localLctCity.visibility != lctCity.visibility
                    ) {
                        DebugLog.d(
                            TAG,
                            "insertOrUpdateCityFromService lct is same update,local: ${localLctCity.sort} ${localLctCity.visibility} " +
                                    "server: ${lctCity.sort} ${lctCity.visibility}"
                        )
                        // Same key: only sort and visibility are copied onto the stored row, and
                        // the change flag rises only if updateAttendCity returns true.
                        localLctCity.sort = lctCity.sort
                        localLctCity.visibility = lctCity.visibility
                        if (WeatherDatabaseHelper.getInstance()
                                .updateAttendCity(localLctCity, false, false)
                        ) {
                            allowNotifyCityUpdate = true
                        }
                    }
                }
            }
        }
        DebugLog.d(
            TAG,
            "insertOrUpdateCityFromWatch allowNotifyCityUpdate $allowNotifyCityUpdate"
        )
        if (allowNotifyCityUpdate) {
            // Sent at most once per sync, with event code 1 and a fresh WeatherEvent, however many
            // rows changed.
            WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent(), false)
        }
        if (ObjectConstructInjector.isPrivacyAgreed()) {
            // Null keys were recorded as empty strings and are dropped; duplicates are removed so
            // each city is requested once, e.g. k1, k1, k2 becomes k1, k2.
            citiesToUpdate = citiesToUpdate.filter {
                it.isNotEmpty()
            }.distinct().toMutableList()
            if (citiesToUpdate.isNotEmpty()) {
                weatherInfoService.updateWeatherInfo(citiesToUpdate, true, "update")
            }
        }
    }

    /**
     * Matches remoteCities to every stored city by locationKey: stored cities missing remotely are
     * deleted only when withNotify, matches copy sort, timeZone, visibility, attendCity and
     * locationCity if any differs, and unmatched remote cities are inserted. remoteCities is
     * consumed. Example: stored A, B, C and remote B with a new sort plus D, withNotify true: A
     * and C deleted, B updated, D inserted, result ([D], [A, C], true).
     */
    @JvmStatic
    fun syncCityLogicHandle(
        remoteCities: MutableList<AttendCity>,
        cityFromService: Boolean = true,
        withNotify: Boolean = true
    ): Triple<List<String>, List<String>, Boolean> {
        DebugLog.d(TAG, "syncCityLogicHandle size ${remoteCities.size} $cityFromService $withNotify ")
        val keysToUpdate = ArrayList<String>()
        val keysToDelete = ArrayList<String>()
        // Set by handleSyncLocationCity to the location city it stored after a replace or re-sort;
        // null otherwise.
        var lctCityChanged: AttendCity? = null
        var atLeastOnePieceInfoChanged = false
        val localCities =
            WeatherDatabaseHelper.getInstance().queryAllAttendCities(WeatherDatabaseHelper.CacheAction.CACHE_UNUSED)
        if (cityFromService) {
            val (changed, city) = handleSyncLocationCity(
                remoteCities,
                localCities,
                keysToUpdate,
                keysToDelete
            )
            lctCityChanged = city
            atLeastOnePieceInfoChanged = changed
        }

        val updateNewInsert = ArrayList<AttendCity>()
        val needNotUpdateFromWatch = ArrayList<AttendCity>()
        val deleteCities = ArrayList<AttendCity>()
        // With cityFromService true, location cities were already taken out of both lists, so this
        // loop sees only ordinary cities.
        localCities.forEach { local ->
            val remoteCity: AttendCity? = findCityByKey(remoteCities, local.locationKey ?: "")
            remoteCity ?: run {
                // 本地存在, 手表中已被删除
                DebugLog.d(
                    "$TAG", "add city to delete, id ${local.id}"
                )
                DebugLog.ds(
                    "$TAG", "add city to delete, ${local.cityName} ${local.locationKey}"
                )
                deleteCities.add(local)
                return@forEach
            }

            // A stored ordinary city sharing the key of the new location city is deleted and its
            // remote twin dropped, so the city is not kept twice; its key is later left out of
            // keysToDelete because it lives on as the location city.
            lctCityChanged?.apply {
                if (lctCityChanged?.locationKey == remoteCity.locationKey) {
                    DebugLog.d(
                        "$TAG",
                        "add same lct city to delete,id ${remoteCity.id}"
                    )
                    DebugLog.ds(
                        "$TAG",
                        "add same lct city to delete,name ${remoteCity.cityName} key ${remoteCity.locationKey}"
                    )
                    deleteCities.add(local)
                    remoteCities.remove(remoteCity)
                    return@forEach
                }
            }

            // 本地存在，远端也存在，只更新需要同步内容
            if (remoteCity.sort != local.sort
                || remoteCity.timeZone != local.timeZone
                || remoteCity.visibility != local.visibility
                || remoteCity.attendCity != local.attendCity
                || remoteCity.locationCity != local.locationCity
            ) {
                local.sort = remoteCity.sort
                local.timeZone = remoteCity.timeZone
                local.visibility = remoteCity.visibility
                local.attendCity = remoteCity.attendCity
                local.locationCity = remoteCity.locationCity
                needNotUpdateFromWatch.add(local)
            }
            // Removing matched entries leaves only cities unknown locally, which become inserts
            // below.
            remoteCities.remove(remoteCity)
        }

        updateNewInsert.addAll(remoteCities)
        updateNewInsert.forEach {
            // Keys are queued before the destination check, so a city moved to the update list
            // below still gets refreshed.
            keysToUpdate.add(it.locationKey ?: "")
        }

        // 从中找目的地城市设置信息
        val destinationCities =
            WeatherDatabaseHelper.getInstance().queryOnlyDestinationFlayCities()
        // A city about to be inserted whose key matches a row from queryOnlyDestinationFlayCities
        // inherits that row's destinationCity value and is written as an update instead of an
        // insert.
        destinationCities?.forEach { destination ->
            // 在需要插入的城市中找到对应的目的地城市
            findCityByKey(updateNewInsert, destination.locationKey ?: "")?.also {
                DebugLog.ds(
                    "$TAG",
                    "name ${it.cityName} key ${it.locationKey}  sort= ${it.sort}"
                )
                it.destinationCity = destination.destinationCity
                needNotUpdateFromWatch.add(it)

                // 只走更新，不走插入逻辑
                updateNewInsert.remove(it)
            }
        }

        DebugLog.d(
            "$TAG",
            "sync delete size: ${deleteCities.size} " +
                    "update size: ${needNotUpdateFromWatch.size} " +
                    "insert size: ${updateNewInsert.size}"
        )

        // Without withNotify, stored cities missing remotely are neither deleted nor reported, so
        // a partial list leaves them untouched.
        if (deleteCities.isEmpty().not() && withNotify) {
            atLeastOnePieceInfoChanged = true
            keysToDelete.addAll(deleteCities.map { it.locationKey ?: "" }
                .filterNot { it == lctCityChanged?.locationKey })

            WeatherDatabaseHelper.getInstance().deleteAttendCities(deleteCities)
        }

        // Any write sets the change flag, even if only one field of one city differed.
        if (needNotUpdateFromWatch.isNotEmpty()) {
            atLeastOnePieceInfoChanged = true
            WeatherDatabaseHelper.getInstance().updateAttendCities(needNotUpdateFromWatch)
        }

        if (updateNewInsert.isNotEmpty()) {
            atLeastOnePieceInfoChanged = true
            WeatherDatabaseHelper.getInstance().updateAttendCities(updateNewInsert, true)
        }

        return Triple(keysToUpdate, keysToDelete, atLeastOnePieceInfoChanged)
    }

    /**
     * First match only; if two cities share a key, the later ones are never found.
     */
    @JvmStatic
    private fun findCityByKey(cities: List<AttendCity>, key: String): AttendCity? {
        return cities.firstOrNull { city ->
            city.locationKey == key
        }
    }

    /**
     * 返回是否更新了任意一个城市的信息
     */
    @JvmStatic
    private fun handleSyncLocationCity(
        remoteCities: MutableList<AttendCity>,
        localCities: MutableList<AttendCity>,
        keysToUpdate: MutableList<String>,
        keysToDelete: MutableList<String>
    ): Pair<Boolean, AttendCity?> {
        DebugLog.d(
            "$TAG",
            "handleSyncLocationCity remoteCities size: ${remoteCities.size} "
        )
        val serverLctCities = remoteCities.findRemoveLctCity()
        val localLctCities: MutableList<AttendCity> = localCities.findRemoveLctCity()
        DebugLog.d(
            "$TAG",
            "handleSyncLocationCity serverLctCities size: ${serverLctCities.size} localLctCities size: ${localLctCities.size}"
        )

        var changed = false
        // A server city counts only if it is flagged as location, visible and has a non-empty key.
        val exitsServerVisibleLct =
            serverLctCities.any { it.locationCity && it.visibility && !it.locationKey.isNullOrEmpty() }
        DebugLog.d(TAG, "handleSyncLocationCity exitsServerVisibleLct $exitsServerVisibleLct")
        if (exitsServerVisibleLct.not()) {
            DebugLog.d("$TAG", "handleSyncLocationCity not exits visible lct skip.")
            localLctCities.also {
                // Every stored location city is deleted and reported in keysToDelete; the delete
                // call's result becomes the change flag.
                keysToDelete.addAll(it.map { it.locationKey ?: "" })
                changed = WeatherDatabaseHelper.getInstance().deleteAttendCities(localLctCities)
            }
            return Pair(changed, null)
        }

        // Extra server location cities are deleted at the service, extra stored ones from the
        // database with their keys added to keysToDelete; each side keeps the first in list order.
        if (serverLctCities.size > 1) {
            serverLctCities.clearOverLctCity(true)
        }
        if (localLctCities.size > 1) {
            localLctCities.clearOverLctCity(false, keysToDelete)
        }
        // 本地无，服务有，插入本地
        if (localLctCities.isEmpty()) {
            return Pair(
                true,
                // 可能更新为空
                serverLctCities.firstOrNull()?.also { city ->
                    city.visibility = true
                    city.sort = 0

                    WeatherDatabaseHelper.getInstance().updateAttendCity(city, true, false)
                    keysToUpdate.add(city.locationKey ?: "")
                }
            )
        }

        // Both lists hold exactly one location city here; first() throws NoSuchElementException on
        // an empty list, which is logged and reported as no change.
        try {
            // logic: 服务和本地都有，对比并更新
            serverLctCities.first().apply {
                val localLctCity = localLctCities.first()
                if (locationKey != localLctCity.locationKey) {
                    DebugLog.d(
                        "$TAG",
                        "handleSyncLocationCity use server lct city,server id $id isManuallyAdd $isManuallyAdd."
                    )
                    visibility = true
                    sort = 0
                    // id is reset to 0 before deleteAndInsertCity replaces the stored row; the old
                    // key is reported deleted and the new key queued for refresh.
                    id = 0
                    WeatherDatabaseHelper.getInstance().deleteAndInsertCity(true, this, false)

                    keysToDelete.add(localLctCity.locationKey ?: "")
                    keysToUpdate.add(locationKey ?: "")
                    return Pair(true, this)
                } else if (localLctCity.sort != sort || localLctCity.visibility != visibility) {
                    DebugLog.d(
                        "$TAG",
                        "lct is same sort not same,local id ${localLctCity.id} server id $id"
                    )
                    // Same key but sort or visibility differs: both copies are forced to sort 0
                    // and visible, and the server copy takes the stored id before the update. E.g.
                    // stored sort 3 hidden, server sort 1 visible: written as sort 0 visible.
                    localLctCity.sort = 0
                    localLctCity.visibility = true
                    sort = 0
                    visibility = true
                    id = localLctCity.id
                    WeatherDatabaseHelper.getInstance()
                        .updateAttendCity(this, false, false)
                    keysToUpdate.add(localLctCity.locationKey ?: "")
                    return Pair(true, localLctCity)
                }
            }
        } catch (e: NoSuchElementException) {
            DebugLog.e(TAG, "handleSyncLocationCity error", e)
        }

        // Same key, sort and visibility on both sides: nothing is written.
        return Pair(false, null)
    }

    /**
     * 定位城市仅留一个
     */
    @JvmStatic
    private fun MutableList<AttendCity>.clearOverLctCity(
        isRemote: Boolean = false,
        deleteKeys: MutableList<String> = ArrayList()
    ) {
        DebugLog.d(TAG, "clearOverLctCity size $size remote $isRemote")
        if (this.isEmpty()) return
        val deleteCities = ArrayList<AttendCity>()
        // removeFirst keeps the first element; the rest leave the list and are deleted at the
        // service by non-empty key when isRemote, otherwise from the database with their keys
        // appended to deleteKeys. A one-element list returns at the next emptiness check.
        val defLctCity = this.removeFirst()
        // 只保留一个
        deleteCities.addAll(this)
        this.clear()
        this.add(defLctCity)
        if (deleteCities.isEmpty()) return

        if (isRemote) {
            // Remote extras are removed only on the service side; they were never written locally.
            CommonSyncWeatherService.deleteCitySyncToService(deleteCities.map { it.locationKey ?: "" }
                .filterNot { key -> key.isEmpty() }.toList())
        } else {
            val deleteCount =
                WeatherDatabaseHelper.getInstance().deleteAttendCities(deleteCities)
            deleteKeys.addAll(deleteCities.map { it.locationKey ?: "" })
            DebugLog.d(TAG, "clearOverLctCity delete count $deleteCount")
        }
    }

    @JvmStatic
    private fun MutableList<AttendCity>.findRemoveLctCity(): MutableList<AttendCity> {
        val lctCities = ArrayList<AttendCity>()
        // Iterator removal moves matching cities out while traversing without
        // ConcurrentModificationException; the receiver keeps only non-location cities and both
        // lists keep their relative order.
        with(iterator()) {
            while (hasNext()) {
                val city = next()
                if (city.locationCity) {
                    lctCities.add(city)
                    remove() // 使用迭代器的remove方法
                }
            }
        }
        return lctCities
    }

}
