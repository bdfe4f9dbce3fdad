/*
 * Schedules weather refreshes for followed cities, widget cards, the car card, voice-assistant
 * lookups and city previews, each on Dispatchers.IO within the service scope or a scope the caller
 * passes in. Each path builds a fresh data source, sets its handler and flags, registers success
 * and failure callbacks, and only then starts the request. Most paths go through
 * startUpdateWeatherInfo, which first checks whether the locale changed and may cancel the current
 * task and start a refresh of all cities. Bulk refreshes split cities into batches of ten and
 * record the batch count in updateRequestCount and isUpdateMultipleTask, which
 * sendUpdateAllTaskCompleteBroadcast resets. Rain and warning notification checks are passed on to
 * RainReminder and WarnReminder.
 */
package com.oplus.weather.service.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.ISpeechAssistAddCity
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.network.base.map
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.onSuccess
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.network.datasource.WeatherInfoBaseDataSource
import com.oplus.weather.service.network.datasource.WeatherInfoDataSource
import com.oplus.weather.service.network.datasource.WeatherInfoDataSpeechSource
import com.oplus.weather.service.network.datasource.WeatherInfoPreviewDataSource
import com.oplus.weather.service.network.datasource.WeatherLightInfoDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every launch in this class runs on Dispatchers.IO within this scope, except the voice-assistant
 * path, which uses the scope its caller supplies.
 */
class WeatherInfoService(private val scope: CoroutineScope = MainScope()) : IWeatherUserNotify {

    companion object {
        const val TAG: String = "WeatherInfoService"
        /**
         * Batch size for bulk updates. For example, 23 cities are sent as three requests of 10, 10
         * and 3 location keys.
         */
        const val MAX_REQUEST_UPDATE_CITY_COUNT = 10
        @Volatile var updateLocationKey: String? = ""
    }

    /**
     * Number of batches in the bulk update that is running. The two bulk methods set it, and
     * sendUpdateAllTaskCompleteBroadcast sets it back to 0.
     */
    var updateRequestCount: Int = 0

    /**
     * True while a bulk update is running. startUpdateWeatherInfo reads it so that the batches of
     * a full update do not each start another full update after a locale change.
     */
    var isUpdateMultipleTask: Boolean = false

    var needFailNotifyFront: Boolean = false

    /**
     * Passed to WeatherUpdateDataNotifyUtils.notifyObservers when the completion event of a bulk
     * update is sent.
     */
    var needNotifyUri: Boolean = true

    // Whether a locale change triggers an update of all cities
    var allowAllUpdateOnLanguageChanged = true

    /**
     * Refreshes every followed city plus every destination flight city, in batches of ten. A
     * forced refresh or a language change clears all expiry records, so no city is skipped as
     * still fresh, and marks each batch as a front-desk request.
     */
    fun updateAllWeatherInfo(languageChanged: Boolean, forceUpdate: Boolean, isChangeCityList: Boolean = false, forceChangeNotify: Boolean = false, scene:Int) {
        DebugLog.i(TAG, "updateAllWeatherInfo:$forceUpdate")
        var frontDesk = false
        if (forceUpdate || languageChanged) {
            //强制刷新的时候删除所有城市的过期时间记录(语言切换也要删除过期时间！)
            WeatherExpireTimeUtils.removeAll()
            frontDesk = true
        }
        // The database queries and the batching run off the calling thread. The flags below are
        // set from that IO coroutine, not from the caller.
        scope.launch(Dispatchers.IO) {
            // Query all attended cities and destination flight cities
            val allCityList: ArrayList<IAttendCity> = WeatherDatabaseHelper.getInstance().queryAllAttendCities()
            val destinationCityList = WeatherDatabaseHelper.getInstance().queryOnlyDestinationFlayCities()
            allCityList.addAll(destinationCityList)


            // 需要请求的次数：等于0不更新，不等于0分批次请求更新（每次最多10个城市）
            if (allCityList.isNotEmpty()) {
                // The flags are set only when there is work. The empty case resets them again in
                // the else branch below.
                this@WeatherInfoService.isUpdateMultipleTask = true
                this@WeatherInfoService.updateRequestCount = 0
            }
            DebugLog.d(TAG, "updateAllWeatherInfo->allCitySize:${allCityList.size}")
            // Ceiling division: 20 cities give 2 batches, 23 give 2 + 1 = 3, and 0 give 0.
            updateRequestCount = if (allCityList.size % MAX_REQUEST_UPDATE_CITY_COUNT == 0) {
                allCityList.size / MAX_REQUEST_UPDATE_CITY_COUNT
            } else {
                (allCityList.size / MAX_REQUEST_UPDATE_CITY_COUNT) + 1;
            }

            if (updateRequestCount != 0 && allCityList.isNotEmpty()) {
                val tempLocationKey: ArrayList<String> = ArrayList()
                for (attendCity: IAttendCity in allCityList) {
                    // Keys collect until the batch holds ten. The eleventh city sends the full
                    // batch and starts the next batch with itself. A city with a null locationKey
                    // adds an empty string.
                    if (tempLocationKey.size < MAX_REQUEST_UPDATE_CITY_COUNT) {
                        tempLocationKey.add(attendCity.locationKey ?: "")
                    } else {
                        // toList copies the keys, so the clear() that follows does not empty the
                        // list handed to the launched request.
                        updateWeatherInfo(tempLocationKey.toList(), forceUpdate, isChangeCityList, forceChangeNotify, isFrontDesk = frontDesk,scene = scene)
                        tempLocationKey.clear()
                        tempLocationKey.add(attendCity.locationKey ?: "")
                    }
                }
                // Sends the last, partial batch. Without this step, up to nine trailing cities
                // would never be refreshed.
                if (tempLocationKey.isNotEmpty()) {
                    updateWeatherInfo(tempLocationKey.toList(), forceUpdate, isChangeCityList, forceChangeNotify, isFrontDesk = frontDesk,scene = scene)
                    tempLocationKey.clear()
                }
                DebugLog.d(TAG, "isUpdateMultipleTask:$isUpdateMultipleTask")
                DebugLog.d(TAG, "updateRequestCount:$updateRequestCount")
            } else {
                // No batch will run, so the code resets the flags, records the empty-city step for
                // this scene and broadcasts task_complete here. Listeners that wait for it are
                // therefore still released.
                DebugLog.d(TAG, "no city ,notify cancel multiple language update schedule.")
                updateRequestCount = 0
                isUpdateMultipleTask = false
                UpdateWeatherReportHelper.updateWeatherMark(
                    scene,
                    UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_CHECK_ENV,
                    UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_ALL_CITY_EMPTY
                )

                //没有城市则直接发送广播
                val broadcast = Intent().apply {
                    // 设置广播发出的过滤条件
                    action = "com.oplus.weather.service.task_complete"
                }
                LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext)
                        .sendBroadcast(broadcast);
            }
        }
    }

    /**
     * Uses the same batching as updateAllWeatherInfo, but covers followed cities only, without
     * destination flights. It keeps expiry records, always uses scene 10100, and sends no
     * broadcast when the list is empty.
     */
    fun updateAllWeatherInCityManager(){
        scope.launch(Dispatchers.IO) {
            // Query all attended cities
            val allCityList: ArrayList<IAttendCity> = WeatherDatabaseHelper.getInstance().queryAllAttendCities()
            // 需要请求的次数：等于0不更新，不等于0分批次请求更新（每次最多10个城市）
            if (allCityList.isNotEmpty()) {
                this@WeatherInfoService.isUpdateMultipleTask = true
                this@WeatherInfoService.updateRequestCount = 0
            }
            DebugLog.d(TAG, "updateAllWeatherIntoCityManager->allCitySize:${allCityList.size}")
            updateRequestCount = if (allCityList.size % MAX_REQUEST_UPDATE_CITY_COUNT == 0) {
                allCityList.size / MAX_REQUEST_UPDATE_CITY_COUNT
            } else {
                (allCityList.size / MAX_REQUEST_UPDATE_CITY_COUNT) + 1;
            }
            val tempLocationKey: ArrayList<String> = ArrayList()
            for (attendCity: IAttendCity in allCityList) {
                if (tempLocationKey.size < MAX_REQUEST_UPDATE_CITY_COUNT) {
                    tempLocationKey.add(attendCity.locationKey ?: "")
                } else {
                    // Each full batch of ten goes into its own coroutine launched by
                    // updateCityManagerWeather.
                    updateCityManagerWeather(tempLocationKey.toList(), 10100)
                    tempLocationKey.clear()
                    tempLocationKey.add(attendCity.locationKey ?: "")
                }
            }
            if (tempLocationKey.isNotEmpty()) {
                updateCityManagerWeather(tempLocationKey.toList(), 10100)
                tempLocationKey.clear()
            }
        }
    }

    /**
     * Refreshes one batch of keys in a new coroutine with a new WeatherInfoDataSource tied to that
     * coroutine's scope. Card updates and the after callback are registered before
     * startUpdateWeatherInfo adds its own handlers and starts the request.
     */
    fun updateWeatherInfo(locationKeyList: List<String>, forceUpdate: Boolean, isChangeCityList: Boolean =  false, forceChangeNotify: Boolean = false, after: (() -> Unit) = { }, isFrontDesk: Boolean = false, scene: Int = -1) {
        DebugLog.d(TAG, "updateWeatherInfo: locationKeyList size:" + locationKeyList.size)
        DebugLog.ds(TAG, "updateWeatherInfo locationKeys:$locationKeyList")

        scope.launch(Dispatchers.IO) {
            WeatherInfoDataSource(this).let { dataSource ->
                dataSource.clear()
                // Both the handler and the data source receive isFrontDesk, so they agree on the
                // kind of request.
                dataSource.weatherHandler = DefaultWeatherHandler(this@WeatherInfoService).also {it.isFrontDesk = isFrontDesk}
                dataSource.forceUpdate = forceUpdate
                dataSource.paramsIsFrontDesk = isFrontDesk
                dataSource.addLocationKey(locationKeyList)
                postWeatherCardInfoUpdate(dataSource)
                postUpdateWeatherInfoAfter(dataSource, after)
                startUpdateWeatherInfo(this, dataSource, isChangeCityList, forceChangeNotify, scene = scene)
            }
        }
    }

    /**
     * after runs on success and on failure alike, so the caller hears once when the request ends,
     * whatever the result.
     */
    private fun <M : List<WeatherInfoBaseBean>> postUpdateWeatherInfoAfter(
            dataSource: WeatherInfoBaseDataSource<M>, after: () -> Unit) {
        DebugLog.d(TAG, "postUpdateWeatherInfoAfter")
        dataSource.onSuccess {
            after()
        }.onFail {
            after()
        }
    }

    /**
     * Refresh for the city manager screen: always front desk, never forced, with its own
     * checkDataTypeArray, and with no completion callback apart from the card update.
     */
    private fun updateCityManagerWeather(locationKeyList:List<String>,scene: Int) {
        scope.launch(Dispatchers.IO){
            WeatherInfoDataSource(this).let { dataSource ->
                dataSource.clear()
                dataSource.weatherHandler = DefaultWeatherHandler(this@WeatherInfoService).also {it.isFrontDesk = true}
                dataSource.forceUpdate = false
                dataSource.paramsIsFrontDesk = true
                dataSource.checkDataTypeArray = intArrayOf(11, 1, 4)
                dataSource.addLocationKey(locationKeyList)
                postWeatherCardInfoUpdate(dataSource)
                startUpdateWeatherInfo(this,dataSource, scene = scene)
            }
        }
    }
    /**
     * All checks and the choice of data source for a city id happen in
     * updateWeatherInfoFromCityIdCheck, here run on IO.
     */
    fun updateWeatherInfoFromCityId(
            cityId: Int,
            isWeatherLight: Boolean,
            forceUpdate: Boolean,
            isChangeCityList: Boolean = false,
            forceChangeNotify: Boolean = false,
            scene: Int = -1
    ) {
        scope.launch(Dispatchers.IO) {
            updateWeatherInfoFromCityIdCheck(cityId, scene, this@WeatherInfoService, isWeatherLight, forceUpdate, isChangeCityList, forceChangeNotify)
        }
    }

    /**
     * Suspends the caller until cardWeatherInfoUpdate completes on IO. Note that the arguments are
     * passed in a different order from the parameters here.
     */
    suspend fun getCardWeatherInfo(
            locationKey: String, isWeatherLight: Boolean,
            successData: (suspend (iCity: IAttendCity) -> Unit) = { },
            failData: (suspend (networkResponse: NetworkResponse<*>) -> Unit) = { },
            forceUpdate: Boolean = false,
            languageChanged: Boolean = false,
            isUpdateAll: Boolean = false
    ) {
        DebugLog.d(TAG, "card weather updateWeatherInfo->isLight:$isWeatherLight;forceUpdate:$forceUpdate; languageChanged:$languageChanged;updateAll:$isUpdateAll")
        DebugLog.ds(TAG, "card weather updateWeatherInfo:$locationKey")

        return withContext(Dispatchers.IO) {
            cardWeatherInfoUpdate(
                isUpdateAll,
                failData,
                this@WeatherInfoService,
                languageChanged,
                forceUpdate,
                locationKey,
                isWeatherLight,
                successData
            )
        }
    }

    /**
     * Suspends until the seedling card request completes on IO.
     */
    suspend fun getSeedlingCardWeatherInfo(
            locationKey: String, isWeatherLight: Boolean,
            successData: (suspend (iCity: IAttendCity) -> Unit) = { },
            failData: (suspend (networkResponse: NetworkResponse<*>) -> Unit) = { },
            forceUpdate: Boolean = false
    ) {
        DebugLog.d(TAG, "seedling card weather updateWeatherInfo->isLight:$isWeatherLight forceUpdate:$forceUpdate")
        DebugLog.ds(TAG, "seedling card weather updateWeatherInfo:$locationKey")

        return withContext(Dispatchers.IO) {
            // This call takes the IO scope as its first argument, so it resolves to a different
            // getSeedlingCardWeatherInfo and does not call this method again.
            getSeedlingCardWeatherInfo(
                this,
                isWeatherLight,
                forceUpdate,
                locationKey,
                successData,
                failData
            )
        }
    }

    /**
     * Car card refresh. It is always forced, and its result is chained to a database query by
     * locationKey, then to an intent launch on success or a not-ready launcher on failure.
     */
    suspend fun getCarSeedlingCardWeatherInfo(locationKey: String) {
        // Exp builds log only whether a key was given. Other builds write the key itself through
        // DebugLog.ds.
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "call getCarSeedlingCardWeatherInfo key isNotEmpty ${locationKey.isNotEmpty()}")
        } else {
            DebugLog.ds(TAG, "car seedling card weather updateWeatherInfo:$locationKey")
        }
        withContext(Dispatchers.IO) {
            val helper = WeatherDatabaseHelper.getInstance()
            WeatherInfoDataSource(this).let { dataSource ->
                dataSource.clear()
                dataSource.weatherHandler = DefaultWeatherHandler(this@WeatherInfoService)
                dataSource.forceUpdate = true
                dataSource.addLocationKey(locationKey)
                // map reads the stored weather for this key through helper before the success or
                // failure launcher receives the result.
                dataSource.map { carSeedlingWeatherQueryLauncher(it, helper, locationKey) }
                        .onSuccess { carSeedlingIntentLauncher(it) }
                        .onFail { carSeedlingWeatherNotReadyLauncher(it) }
                postWeatherCardInfoUpdate(dataSource)
                startUpdateWeatherInfo(this,dataSource, scene = UpdateWeatherPointConst.Scene.SCENE_CAR_SEEDING_UPDATE_WEATHER)
            }
        }
    }

    /**
     * Runs in the caller's taskScope rather than the service scope, and returns the data source
     * itself, so the result is never null despite the declared type. The key goes into
     * locationKeyNoDB and not through addLocationKey. The fetcher passes the result, matched with
     * this key, through AttendCityService before the success or failure notifier tells
     * speechAssistAddCity.
     */
    suspend fun getSpeechAssistCityWeatherInfo(locationKey: String, speechAssistAddCity: ISpeechAssistAddCity, taskScope: CoroutineScope): WeatherInfoDataSpeechSource? {
        DebugLog.ds(TAG, "getSpeechAssistCityWeatherInfo weather updateWeatherInfo:$locationKey")
        val attendCityService = AttendCityService()
        val dataSource = WeatherInfoDataSpeechSource(taskScope)
        dataSource.let {
            it.clear()
            it.weatherHandler = DefaultWeatherHandler(this, true)
            it.forceUpdate = true
            it.locationKeyNoDB = locationKey
            it.map { result -> SpeechAssistCityWeatherInfoFetcher(attendCityService, locationKey)(result) }
                    .onSuccess { city -> SpeechAssistCityWeatherInfoSuccessNotifier(speechAssistAddCity)(city) }
                    .onFail { response -> SpeechAssistCityWeatherInfoFailNotifier(speechAssistAddCity)(response) }
            startUpdateWeatherInfo(taskScope, it, scene = UpdateWeatherPointConst.Scene.SCENE_SPEECH_ASSIST_UPDATE_WEATHER)
        }
        return dataSource
    }

    /**
     * Preview requests call startRequestWeatherInfo directly instead of startUpdateWeatherInfo.
     * They therefore skip the locale check, the card update callbacks and UpdateWeatherEvent
     * handling, and report only through successData and failData.
     */
    fun getPreviewWeatherInfo(locationKey: String,
                              forceUpdate: Boolean,
                              successData: (AttendFullWeather?) -> Unit = { },
                              failData: (NetworkResponse<*>) -> Unit = { }) {
        DebugLog.ds(TAG, "getPreviewWeatherInfo, locationKey:$locationKey")
        scope.launch(Dispatchers.IO) {
            WeatherInfoPreviewDataSource(this).let {
                it.clear()
                it.weatherHandler = DefaultWeatherHandler(this@WeatherInfoService)
                it.forceUpdate = forceUpdate
                it.paramsIsFrontDesk = true
                it.addLocationKey(locationKey)
                val source = it
                // The success handler also receives the data source itself, kept in source.
                it.onSuccess { list -> previewWeatherInfoSuccess(list, source, successData) }
                it.onFail { response -> handlePreviewWeatherFailed(response, failData) }
                it.startRequestWeatherInfo(UpdateWeatherPointConst.Scene.SCENE_PREVIEW_DATA_WEATHER)
            }
        }
    }

    /**
     * [isWeatherLight] controls which datasource will be used.
     * true: use [WeatherLightInfoDataSource]
     * false: use [WeatherInfoDataSource]
     *
     * [isChangeCityList] and [forceChangeNotify] are set on the [UpdateWeatherEvent] of this update.
     *
     * [isFrontDesk] is passed to the [WeatherInfoDataSource] and its handler.
     */
    fun updateWeatherInfo(locationKey: String, isWeatherLight: Boolean, forceUpdate: Boolean, isChangeCityList: Boolean = false, forceChangeNotify: Boolean = false, isFrontDesk: Boolean = false, onSuccess: (() -> Unit)? = null, onFailed: ((Any?) -> Unit)? = null, scene: Int = -1) {
        DebugLog.d(TAG, "updateWeatherInfo->$isWeatherLight;$forceUpdate;$forceChangeNotify")
        DebugLog.ds(TAG, "updateWeatherInfo:$locationKey")

        // The handler is created before the branch so that either data source gets the same
        // instance.
        scope.launch(Dispatchers.IO) {
            val handler = DefaultWeatherHandler(this@WeatherInfoService)
            val dataSource: WeatherInfoBaseDataSource<*>
            if(isWeatherLight) {
                // The light source receives neither isFrontDesk nor a front-desk handler, so that
                // flag affects only the full data source.
                dataSource = WeatherLightInfoDataSource(this).also { it.weatherHandler = handler }
            } else {
                dataSource = WeatherInfoDataSource(this).also {
                    it.paramsIsFrontDesk = isFrontDesk
                    handler.isFrontDesk = isFrontDesk
                    it.weatherHandler = handler
                }
            }
            dataSource.let {
                it.clear()
                it.forceUpdate = forceUpdate
                // Here card updates are registered before the key is added. In both cases this
                // happens before startUpdateWeatherInfo starts the request.
                postWeatherCardInfoUpdate(it)
                it.addLocationKey(locationKey)
                startUpdateWeatherInfo(this, it, isChangeCityList, forceChangeNotify, onSuccess, onFailed,scene)
            }
        }
    }

    /**
     * Sends every request's bean list to postWeatherCardInfoUpdateScope and every failure to
     * postWeatherCardInfoUpdateFailed, so that widgets follow each refresh made through these
     * paths.
     */
    internal fun <M : List<WeatherInfoBaseBean>> postWeatherCardInfoUpdate(dataSource: WeatherInfoBaseDataSource<M>) {
        DebugLog.d(TAG, "postWeatherCardInfoUpdate")

        dataSource.onSuccess { bean: List<WeatherInfoBaseBean> ->
            postWeatherCardInfoUpdateScope(bean)
        }.onFail { requestFail -> postWeatherCardInfoUpdateFailed(requestFail) }
    }

    /**
     * Shared start point for most requests: it checks the locale, attaches UpdateWeatherEvent
     * handling and then starts the request with the given scene. taskScope should be the scope
     * that owns dataSource, because a locale change cancels it.
     */
    internal fun <M : List<WeatherInfoBaseBean>> startUpdateWeatherInfo(
            taskScope: CoroutineScope,
            dataSource: WeatherInfoBaseDataSource<M>,
            isChangeCityList: Boolean = false,
            forceChangeNotify: Boolean = false,
            onSuccess: (() -> Unit)? = null,
            onFailed: ((Any?) -> Unit)? = null,
            scene: Int = -1) {
        // add for language change update all city info
        if (allowAllUpdateOnLanguageChanged) {
            val curLocale: String? = LanguageCodeUtils.getLocale()
            // The current locale is the default value, so a missing stored locale counts as
            // unchanged and a first run does not trigger a full update.
            val lastLocale = WeatherSettingUtils.get("key_last_locale", curLocale)
            val isLanguageChange: Boolean = lastLocale != curLocale
            // Skipped while a bulk update runs: that update's batches all come through here while
            // the stored locale still differs, and without the guard each batch would start a full
            // update again.
            if (isLanguageChange && !isUpdateMultipleTask) {
                DebugLog.d(TAG, "Language has change,startUpdateWeatherInfo-update all weather")
                // Cancels the coroutine that made this request. The full update started below
                // replaces it with a refresh of every city in the new language.
                taskScope.cancel()
                // Failures while launching the upload are caught, so they cannot stop the full
                // update that follows.
                runCatching {
                    scope.launch(Dispatchers.IO) {
                        uploadFollowCitiesOnStart()
                    }
                }
                //Update all city in the CityManager when the language was changed
                updateAllWeatherInfo(languageChanged = true, forceUpdate = true, isChangeCityList = isChangeCityList, forceChangeNotify = forceChangeNotify,scene = scene)
            }
        }
        // The event carries the caller's list-change and notify flags to the success and failure
        // handlers.
        val event = UpdateWeatherEvent().also {
            it.isChangeCityList = isChangeCityList
            it.forceChange = forceChangeNotify
        }
        // The raw result is first turned into the value passed on by startUpdateWeatherInfoResult.
        // Success then receives the event, the scene and the data source, while a failure goes
        // with the event to onFailed.
        dataSource.map { startUpdateWeatherInfoResult(it) }
                .then { startUpdateWeatherInfoSuccess(onSuccess, event, this@WeatherInfoService, scene, dataSource, it) }
                .onFail { startUpdateWeatherInfoFailure(it, onFailed, this@WeatherInfoService, event) }
        // Runs last, so every callback added above and by the caller is in place before results
        // can arrive.
        dataSource.startRequestWeatherInfo(scene)
    }


    /**
     * Ends a bulk update: it clears the batch state so that later locale changes can start a full
     * update again, notifies observers with cityType 3 and the given result, and broadcasts
     * task_complete to local receivers.
     */
    internal fun sendUpdateAllTaskCompleteBroadcast(updateStatus: Boolean = true) {
        DebugLog.i(TAG, "sendUpdateAllTaskCompleteBroadcast")
        updateRequestCount = 0
        isUpdateMultipleTask = false
        UpdateWeatherEvent().also {
            it.result = updateStatus
            it.cityType = 3
            WeatherUpdateDataNotifyUtils.notifyObservers(0, it, needNotifyUri)
        }
        val broadcast = Intent().apply {
            // 设置广播发出的过滤条件
            action = "com.oplus.weather.service.task_complete"
        }
        // Notify local receivers that the update task is complete
        LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext).sendBroadcast(broadcast)
    }

    /**
     * Checking and showing rain notifications is left entirely to RainReminder.
     */
    override fun canRainNotify() = RainReminder.canRainRemind()

    override fun showRainNotification(notice: String, cityId: Int, cityName: String, locationKey: String, adLink: String?) = RainReminder.showRainNotification(notice, cityId, cityName, locationKey, adLink)

    /**
     * Warns only if an alert text exists and its valid time, in epoch milliseconds, is still in
     * the future. Because && stops early, WarnReminder is asked only about alerts that are still
     * current.
     */
    override fun canWarningNotify(city: IAttendCity): Boolean {
        DebugLog.d(TAG, "canWarningNotify call.")
        return city.alertHomeDesc != null && city.alertValidTime > System.currentTimeMillis() && WarnReminder.canWarnRemind(city)
    }

    /**
     * Forwards the alert summaries and the city to WarnReminder, which shows the notification.
     */
    override fun showWarningNotify(data: List<AlertSummary>, city: IAttendCity) {
        DebugLog.d(TAG, "warningNotify call.")
        WarnReminder.showWarnNotification(data, city)
    }

}
