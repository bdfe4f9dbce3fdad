/*
 * Keeps the city manager screen's non-UI work in one place: it loads followed cities and their
 * weather from the repository, reconciles the stored city order and membership with the adapter's
 * list, and routes location permission and settings results into the location guide. Database work
 * runs in loadAsync or loadSuspendAsync blocks tied to the caller's lifecycle owner, and results
 * reach the caller through then. updateAttendCityDatabase raises sync flags before its coroutine
 * starts and lowers them inside it, then notifies observers and posts a widget card update.
 * onActivityResult reads the shared openSettingFrom value to pick the next guide step and then
 * resets it to 0.
 */
package com.oplus.weather.activity

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.adapter.ItemTouchViewHolder
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.sync.ISyncWeatherServiceData
import com.oplus.weather.service.sync.WeatherServiceContentObserver
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OperationExpiredTimeHelper
import com.oplus.weather.utils.TtsBroadcastUtils
import com.oplus.weather.utils.WeatherInfoMd5Helper

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no view of its own; each method takes the activity or lifecycle owner it should work
 * against.
 */
class CityManagerDelegate {

    companion object {
        /**
         * Milliseconds that updateAttendCityDatabase waits after notifying before it clears
         * ISyncWeatherServiceData.isDeleting.
         */
        const val DELAY_TIME = 1000L

        const val TAG = "CityManagerDelegate"
    }

    /**
     * Within this class it is only ever set back to false, at the end of updateAttendCityDatabase.
     */
    val isDeleting = AtomicBoolean(false)

    /**
     * Volatile because it is set on the calling thread and cleared inside a coroutine, so other
     * threads need to see both writes.
     */
    @Volatile
    var isUpdatingAttendCity = false

    /**
     * Created on first use and shared by init and destroy, so destroy acts on the same instance
     * that init set up.
     */
    private val shareElementAnimUtils by lazy { CityManagerShareElementAnimUtils() }

    /**
     * Held weakly; requestLocationPermission makes a new flow whenever this is unset or its
     * referent has been collected.
     */
    private var permissionFlowReference : WeakReference<PermissionFlow>? = null


    /**
     * Linear search returning the first index whose cityCode equals the key, or -1; e.g. key "b"
     * in cities [a, b, c] gives 1, and an empty list gives -1.
     */
    private fun getArrayIndexFromLocationKey(cityLocals: List<CityInfoLocal>, locationKey: String): Int {
        for (i in cityLocals.indices) {
            if (locationKey == cityLocals[i].cityCode) {
                return i
            }
        }
        return -1
    }

    /**
     * isFirst is only logged; the queried list, which may be null, is handed to block through
     * then.
     */
    fun loadCityFromDatabase(
        activity: AppCompatActivity,
        isFirst: Boolean,
        block: (ArrayList<CityInfoLocal>?) -> Unit
    ) {
        DebugLog.d(
            TAG,
            "loadCityFromDatabase isFirst " + isFirst + " lifecycleOwner " + activity
        )
        activity.loadSuspendAsync {
            // Runs before the query so local-city entries are added or removed first and the query
            // sees the result.
            AutoAddRemoveLocalCityHelper.checkLocalCityData(activity)
            DebugLog.d(TAG, "loadCityFromDatabase start loadAsync.")
            val attendCitysFromProvider =
                WeatherDataRepository.getInstance().queryAllSimpleWeather()
            attendCitysFromProvider?.forEach {
                DebugLog.ds(TAG, "loadCityFromDatabase weather: ${it.todayWeather}")
            }

            attendCitysFromProvider
        }.then(block)
    }

    /**
     * Returns only the cities with the given ids; an entry with no current temperature is logged
     * as an error but still returned to block.
     */
    fun loadSimpleWeatherFromDatabase(
        lifecycleOwner: LifecycleOwner,
        cityIds: List<Int>,
        block: (ArrayList<CityInfoLocal>?) -> Unit
    ) {
        DebugLog.d(TAG, "loadSimpleWeatherFromDatabase lifecycleOwner $lifecycleOwner")
        lifecycleOwner.loadAsync {
            DebugLog.d(TAG, "loadSimpleWeatherFromDatabase start loadAsync.")
            WeatherDataRepository.getInstance().querySimpleWeatherByCityIds(cityIds)?.apply {
                forEach {
                    DebugLog.ds(TAG, "loadSimpleWeatherFromDatabase weather: ${it.todayWeather}")
                    // 确认本地数据有值
                    val temp: String? = it.todayWeather.currentTemp
                    if (temp.isNullOrEmpty()) {
                        DebugLog.e(
                            TAG,
                            "loadSimpleWeatherFromDatabase, todayWeather.currentTemp is null, maybe no weather info in at local"
                        )
                    }
                }
            }
        }.then(block)
    }

    fun checkNetworkErrorType(lifecycleOwner: LifecycleOwner, context: Context) {
        lifecycleOwner.loadAsync {
            LocalUtils.checkNetworkErrorType(context)
        }.then {
            // An empty string from checkNetworkErrorType means no error, so no toast is shown.
            if ("" != it) {
                it.showToast(context)
            }
        }
    }

    /**
     * Fire and forget: no result is passed back to the caller.
     */
    fun updateAllCityInfo(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.loadAsync {
            WeatherDataRepository.getInstance().updateAllCityInfo()
        }
    }

    /**
     * For each stored followed city: if the adapter still lists it, its sort is rewritten; if it
     * is the location city and absent, the adapter's location city is cleared; otherwise its key
     * is collected for deletion.
     */
    fun updateAttendCityDatabase(mListAdapter: CityManagerAdapter, lifecycleOwner: LifecycleOwner) {
        // Flags are raised synchronously, before the coroutine starts, so anything checking them
        // sees the update as in progress before any database write.
        if (WeatherServiceContentObserver.needUriObserverVersion()) {
            ISyncWeatherServiceData.isDeleting = true
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(true)
        }
        isUpdatingAttendCity = true
        lifecycleOwner.loadSuspendAsync {

            val attendCitysFromProvider = WeatherDataRepository.getInstance().queryAttendCities()
            val attendCitysFromProviderSize = attendCitysFromProvider.size
            val arrayList = ArrayList<String>()
            DebugLog.d(TAG, "updateAttendCityDatabase size:$attendCitysFromProviderSize")
            for (i in 0 until attendCitysFromProviderSize) {
                val item = attendCitysFromProvider[i]
                // A null key becomes "", which matches only an adapter entry whose cityCode is
                // also "".
                val locationKey = item.locationKey ?: ""
                val serviceCityId = item.serviceCityId

                val arrayIndexFromLocationKey: Int =
                    getArrayIndexFromLocationKey(
                        mListAdapter.getAttendCitys(),
                        locationKey
                    )
                if (arrayIndexFromLocationKey != -1) {
                        // Positions are 1-based adapter order, e.g. adapters [x, y, z] with y not
                        // the location city gives position 2; the location city keeps its stored
                        // sort unchanged.
                        val position = if (item.locationCity) item.sort else arrayIndexFromLocationKey + 1
                        WeatherDataRepository.getInstance().updateAttendCitySort(
                            position,
                            serviceCityId,
                            locationKey,
                            false
                        )
                } else if (item.locationCity) {
                    // An absent location city is not deleted from the database; only the adapter's
                    // location entry is cleared.
                    mListAdapter.clearLocationCity()
                } else {
                    DebugLog.d(TAG, "delete city id " + item.id)
                    DebugLog.ds(TAG, "delete city key " + item.locationKey + " " + item.cityName)
                    // Stops speech when the city being deleted is the one currently being read
                    // aloud.
                    if (item.locationKey == TtsBroadcastUtils.currentPlayCityCode) {
                        TtsBroadcastUtils.clearCurrentPlayCityCode()
                        WeatherTtsManager.stopAudio()
                    }
                    arrayList.add(locationKey)
                }
            }
            //删除已删除的天气城市
            val deleteFlag = WeatherDataRepository.getInstance().deleteAttendCities(arrayList, false)
            // Expand status is removed only when deletion reported success and a record exists;
            // the three cleanups below run regardless, even with an empty list.
            if (deleteFlag && FutureDayExpandRecordHelper.hasRecordFutureDayExpandStatus()) {
                FutureDayExpandRecordHelper.removeFutureDayExpandStatus(arrayList)
            }

            IndexOperationsRecordHelper.removeIndexOperationBannerPos(arrayList)
            WeatherInfoMd5Helper.removeMd5(arrayList)
            OperationExpiredTimeHelper.removeOperationRequestSucTime(arrayList)

            // Flags are lowered before notifying, so observers reacting to the event do not see
            // the update as still running.
            isDeleting.set(false)
            isUpdatingAttendCity = false
            // The event marks the city list as changed and excludes the city manager itself.
            WeatherUpdateDataNotifyUtils.notifyObservers(
                1,
                WeatherEvent().apply {
                    includeCityManager = false
                    isChangeCityList = true
                }
            )

            // arrayList is never null here, so this is an emptiness check: deletions go to the
            // cards, otherwise only the new order does.
            if (!arrayList.isNullOrEmpty()) {
                postCardDeleteCity(arrayList, lifecycleOwner)
            } else {
                postCardMoveCity(lifecycleOwner)
            }

            // ISyncWeatherServiceData.isDeleting stays true for DELAY_TIME (1000 ms) after the
            // notification and card post.
            delay(DELAY_TIME)
            ISyncWeatherServiceData.isDeleting = false
        }
    }

    /**
     * launchWhenResumed holds the work until the owner is resumed; the card post itself runs on
     * the IO dispatcher.
     */
    private fun postCardDeleteCity(arrayList: ArrayList<String>, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                CardCityDataUpdateManager.postAppCityDelete(arrayList)
            }
        }
    }

    /**
     * Same pattern as postCardDeleteCity but posts a sort update; public so callers can post a
     * reorder directly.
     */
    fun postCardMoveCity(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                CardCityDataUpdateManager.postAppCitySortDataUpdate()
            }
        }
    }

    fun initShareElementAnim(activity: CityManagerActivity) {
        shareElementAnimUtils.initShareElementAnim(activity)
    }

    fun destroyShareElementAnim(activity: CityManagerActivity) {
        shareElementAnimUtils.destroyShareElementAnim(activity)
    }

    /**
     * Builds a new WeatherInfoService per call, scoped to the owner's lifecycleScope so its work
     * ends with that lifecycle.
     */
    fun updateAllCityWeathers(lifecycleOwner: LifecycleOwner) {
        WeatherInfoService(lifecycleOwner.lifecycleScope).updateAllWeatherInCityManager()
    }

    fun triggerCityAssociation(lifecycleOwner: LifecycleOwner, context: Context) {
        DebugLog.d(TAG, "triggerSyncCity start.")
        // Runs the association on the IO dispatcher within the owner's lifecycle scope.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        CityAssociationLogic().doCityAssociation(false,true,false, 10020)
        }
    }

    /**
     * Returns false, leaving the click to normal handling, only for a real city item; position
     * falls back to -1 when viewHolder is null, and a null item is treated like a virtual location
     * city, which starts the guide and returns true.
     */
    fun emptyLocateCityItemClickIntercept(activity: CityManagerActivity, viewHolder: ItemTouchViewHolder?, listAdapter: CityManagerAdapter?): Boolean {
        val position = viewHolder?.adapterPosition?:-1
        val item = listAdapter?.getAttendCity(position)
        if (item != null && !item.isVirtualLocationCity) return false
        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(activity, 3,
            isMiniAppItem = false, isAutoProcess = true
        )
        return true
    }

    /**
     * doOnGranted receives whether this was the first request; doOnDenied runs only for a denial
     * with no guide about to follow.
     */
    fun requestLocationPermission(
        activity: CityManagerActivity,
        doOnGranted: (isFirstRequest: Boolean) -> Unit,
        doOnDenied: () -> Unit = { }
    ) {
        if (permissionFlowReference?.get() == null) {
            permissionFlowReference = WeakReference(PermissionFlow())
        }

        permissionFlowReference?.get()?.apply {
            // The fragment manager, request and both handlers are set before start, which is
            // called last.
            with(activity.supportFragmentManager)
            request(Constants.PermissionField.location)
            doOnGranted { resultMap ->
                val result = resultMap[Constants.PermissionField.location.keyPermission]
                if (result != null && result.isGranted) doOnGranted(result.isFirstRequest)
            }
            doOnDenied { resultMap ->
                val result = resultMap[Constants.PermissionField.location.keyPermission]
                if (result != null && !result.isGranted && !result.upcomingGuide) {
                    doOnDenied()
                }
            }
            start()
        }

    }

    /**
     * Only request codes 2 and 7 are handled; resultCode and data are only logged.
     */
    fun onActivityResult(activity: CityManagerActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d(TAG, "onActivityResult $requestCode $resultCode ${data != null}")
        DebugLog.d(TAG, "onActivityResult openSettingFrom ${GuideOpenLocationRelatedPermissionExt.openSettingFrom}")
        when(requestCode) {
            2 -> {
                when(GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                    103 -> {
                        // Reads openSettingFrom when invoked, which is still 103 here because the
                        // reset happens after this branch.
                        val onCancel = {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.
                            invoke(3, 1, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                        }
                        // The guide resumes only when location is enabled and domesticGmsIsNoOpen
                        // is false; any other case runs the cancel callback.
                        if (AutoLocationService.isLocationEnable(activity)) {
                            if (AutoLocationService.domesticGmsIsNoOpen(activity)) onCancel() else {
                                GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                    activity, 3,
                                    isMiniAppItem = false, isAutoProcess = true,
                                    onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                                )
                            }
                        } else onCancel()
                    }
                    // Mirrors the 103 branch with 4 in place of 3.
                    104 -> {
                        val onCancel = {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.
                            invoke(4, 1, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                        }
                        if (AutoLocationService.isLocationEnable(activity)) {
                            if (AutoLocationService.domesticGmsIsNoOpen(activity)) onCancel() else {
                                GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                    activity, 4,
                                    isMiniAppItem = false, isAutoProcess = true,
                                    onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                                )
                            }
                        } else onCancel()
                    }
                }
                // Reset after every code-2 result, even when openSettingFrom matched neither
                // branch, so a later result does not replay this step.
                GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
            }
            // Code 7 checks the app's location permission instead of whether location is enabled.
            7 -> {
                when(GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                    4 -> {
                        // Granted continues the guide with 3; otherwise the cancel callback gets
                        // 3, 2 and the current openSettingFrom.
                        if (activity.isLocationGranted()) {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                activity, 3,
                                isMiniAppItem = false, isAutoProcess = true,
                                onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                            )
                        } else {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.
                            invoke(3, 2, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                        }
                    }
                    // Mirrors the 4 branch with 4 in place of 3.
                    5 -> {
                        if (activity.isLocationGranted()) {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                activity, 4,
                                isMiniAppItem = false, isAutoProcess = true,
                                onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                            )
                        } else {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.
                            invoke(4, 2, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                        }
                    }
                }
                // Reset after every code-7 result, as in the code-2 branch.
                GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
            }
        }
    }
}
