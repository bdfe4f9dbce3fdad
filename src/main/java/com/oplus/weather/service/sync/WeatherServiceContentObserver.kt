/*
 * Watches the weather service's attended-city URI and reacts to each change in two steps. First it
 * restarts the await-city sync if that sync is marked failed, and then it reruns city association.
 * Register and unregister both use the single observer instance, so unregistering detaches exactly
 * what was registered. needUriObserverVersion reports true only when the installed service is not
 * on the merged-branch version, and false when no app context exists.
 */
package com.oplus.weather.service.sync

import android.database.ContentObserver
import android.net.Uri

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.network.scene.LocationDataScene
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.VersionCompatibleUtils

import kotlin.jvm.JvmStatic

/**
 * 天气服务数据库城市变化监听
 */
object WeatherServiceContentObserver {

    private const val TAG = "WeatherServiceContentObserver"

    private val ATTEND_CITY_URI: Uri = Uri.parse("content://com.coloros.weather.service.provider.data/attent_city")

    /**
     * lazy defers building CityAssociationLogic until the first change callback needs it.
     */
    private val cityAssociationLogic by lazy { CityAssociationLogic() }

    /**
     * With a null Handler, onChange runs on whichever thread delivers the notification instead of
     * being posted to a looper.
     */
    val observer: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            DebugLog.d(TAG, "WeatherService city change")
            // The failed sync is restarted before association runs, so the association sees a sync
            // that is active again.
            if(AwaitCompositionHelper.instance.isSyncAwaitCityFailed()){
                DebugLog.d(TAG, "sync status error,reset sync status")
                AwaitCompositionHelper.instance.startSyncAwaitCity()
            }
            cityAssociationLogic.doCityAssociation(
                true,
                scene = LocationDataScene.SCENE_OLD_WEATHER_SERVICE_UPDATE_CITY
            )
        }
    }

    // 注册监听
    @JvmStatic
    fun registerServiceCityContentObserver() {
        DebugLog.d(TAG, "registerCitySyncContentObserver")
        try {
            // With notifyForDescendants set to false, only changes to this exact URI fire the
            // observer, not changes to child paths. The elvis branch runs only when the context or
            // the resolver is null.
            WeatherApplication.getAppContext()?.contentResolver?.registerContentObserver(ATTEND_CITY_URI, false, observer)
                ?: DebugLog.e(TAG, "registerCitySyncContentObserver error,appContext or contentResolver is null.")
        }catch (e : Throwable){
            DebugLog.e(TAG, "registerServiceCityContentObserver error $e")
        }
    }

    // 反注册监听
    @JvmStatic
    fun unRegisterServiceCityContentObserver() {
        DebugLog.d(TAG, "unRegisterCitySyncContentObserver")
        // Unlike registration, this call is not wrapped in try/catch.
        WeatherApplication.getAppContext()?.contentResolver?.unregisterContentObserver(observer)
            ?: DebugLog.e(TAG, "unRegisterCitySyncContentObserver error,appContext or contentResolver is null.")
    }


    @JvmStatic
    fun needUriObserverVersion(): Boolean {
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.e(TAG, "checkNeedObserverUriSync appContext is null return false.")
            return false
        }
        // The version code is used only in the log line; the result depends only on the branch
        // check.
        val weatherServiceVersion =
            VersionCompatibleUtils.getWeatherServiceVersionCode(context)
        val weatherServiceBranchNormal =
            !VersionCompatibleUtils.isWeatherServiceVersionBranchMergeAbove(context)
        DebugLog.d(TAG, "needUriObserverVersion: $weatherServiceBranchNormal, weatherServiceVerCode: $weatherServiceVersion")
        return weatherServiceBranchNormal
    }

}
