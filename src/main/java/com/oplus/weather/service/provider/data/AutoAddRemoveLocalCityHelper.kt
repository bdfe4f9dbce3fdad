/*
 * Adjusts the followed-city list's local (location) city when one of four activities starts, and
 * pushes card refreshes when needed. checkLocalCityData is the entry point. It first runs the
 * once-only virtual local city pass. For the card setting screen, it then requests a location fix
 * and reloads that screen's city list once a result is observed. Each method fetches the
 * followed-city list from the repository supplied by ObjectConstructInjector, and stops early when
 * location permission or the single privacy agreement rules it out.
 */
package com.oplus.weather.service.provider.data

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.setting.CardSettingViewModel
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AutoAddRemoveLocalCityHelper {

    private const val TAG: String = "AutoAddRemoveLocalCityHelper"

    /**
     * Once this flag is stored as true, autoHandleVirtualLocalCity returns at once on every later
     * call; a missing key reads as false.
     */
    private const val KEY_AUTO_HANDLE_VIRTUAL_LOCAL_CITY_WHEN_VERSION_UPGRADE: String =
        "key_auto_handle_virtual_local_city_when_version_upgrade"

    @JvmStatic
    suspend fun checkLocalCityData(activity: AppCompatActivity): Boolean {
        if (
            activity !is WeatherMainActivity &&
            activity !is CityManagerActivity &&
            activity !is MiniMainActivity &&
            activity !is WeatherCardSettingActivity
        ) {
            return false
        }

        //版本升级时处理虚拟定位城市，按版本升级区分，只处理一次
        autoHandleVirtualLocalCity()

        if (activity is WeatherCardSettingActivity) {
            //自动请求定位，需要兼容新老用户
            requestLocation(activity) {
                // Runs inside the observer set up under Dispatchers.Main, so the view model is
                // fetched on the main thread.
                ViewModelProvider(activity)[CardSettingViewModel::class.java].getCardSettingAttendCityList()
            }
        }

        return true
    }


    @VisibleForTesting
    suspend fun autoRemoveLocalCity() {
        val context = WeatherApplication.getAppContext()
        if (context.isLocationGranted()) {
            DebugLog.d(TAG, "autoRemoveLocalCity location permission exist")
            return
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.d(TAG, "autoRemoveLocalCity Single Privacy not agreed")
            return
        }

        val weatherDataRepository = ObjectConstructInjector.weatherDataRepository()
        val attendCityList = weatherDataRepository.queryAllSimpleWeather() ?: mutableListOf()
        if (attendCityList.isEmpty() || attendCityList.none { it.isLocalCity() }) {
            DebugLog.d(TAG, "autoRemoveLocalCity local city no exist")
            return
        }

        weatherDataRepository.deleteLocationCity()

        val cardSize = ObjectConstructInjector.constructCardCityStorageManager(context).getCardSize()
        // With a smart card size of 0 and a seedling card size of 0, the method ends here; a size
        // of 1 in either store leads to both posts below.
        if (cardSize <= 0 &&
            ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).getCardSize() <= 0
        ) {
            DebugLog.d(TAG, "autoRemoveLocalCity complete")
            return
        }

        val cardCityDataUpdateManager = ObjectConstructInjector.cardCityDataUpdateManager()
        // The location-city deletion is posted before the sort update.
        cardCityDataUpdateManager.postLocationCityDeleted()
        ObjectConstructInjector.cardCityDataUpdateManager().postAppCitySortDataUpdate()
        DebugLog.d(TAG, "autoRemoveLocalCity complete")
    }

    @VisibleForTesting
    suspend fun autoHandleVirtualLocalCity() {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val autoAddVirtualLocalCity = SharedPreferenceManager.sharedPreferences.getBoolean(
            KEY_AUTO_HANDLE_VIRTUAL_LOCAL_CITY_WHEN_VERSION_UPGRADE,
            false
        )
        if (autoAddVirtualLocalCity) {
            DebugLog.d(TAG, "autoHandleVirtualLocalCity not version upgrade")
            return
        }
        // The flag is written before the permission and privacy checks, so a call that stops at
        // those checks still uses up the single pass.
        context.putValue(KEY_AUTO_HANDLE_VIRTUAL_LOCAL_CITY_WHEN_VERSION_UPGRADE, true)

        if (!context.isLocationGranted()) {
            DebugLog.d(TAG, "autoHandleVirtualLocalCity location permission not exist")
            return
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.d(TAG, "autoHandleVirtualLocalCity Single Privacy not agreed")
            return
        }

        val weatherDataRepository = ObjectConstructInjector.weatherDataRepository()
        val attendCityList = weatherDataRepository.queryAllSimpleWeather() ?: mutableListOf()

        // A followed local city, virtual or not, means there is nothing to add.
        if (attendCityList.any { it.isLocalCity() }) {
            DebugLog.d(TAG, "autoHandleVirtualLocalCity local city exist")
            return
        }

        // 城市数量已满时删除最后一个城市，为定位城市腾出位置
        if (attendCityList.size >= 15) {
            val deletedCity = attendCityList.lastOrNull()
            val cityCode = deletedCity?.cityCode
            if (!cityCode.isNullOrEmpty()) {
                WeatherDataRepository.getInstance().deleteAttendCity(cityCode, true)
            }
        }

        weatherDataRepository.handleVirtualCity()
        DebugLog.d(TAG, "autoHandleVirtualLocalCity complete")
    }

    @VisibleForTesting
    suspend fun requestLocation(activity: AppCompatActivity, callback: () -> Unit) {
        if (!activity.isLocationGranted()) {
            DebugLog.d(TAG, "requestLocation location permission not exist")
            return
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.d(TAG, "requestLocation Single Privacy not agreed")
            return
        }

        val weatherDataRepository = ObjectConstructInjector.weatherDataRepository()
        val attendCityList = weatherDataRepository.queryAllSimpleWeather() ?: mutableListOf()

        val localCity = attendCityList.firstOrNull { city -> city.isLocalCity() }
        if (!isVirtualLocationCity(localCity)) {
            DebugLog.d(TAG, "requestLocation isVirtualLocationCity false")
            return
        }

        // LiveData observation with the activity as lifecycle owner is set up on the main thread.
        withContext(Dispatchers.Main) {
            val locationServiceHelper =
                ObjectConstructInjector.locationServiceHelper(activity, activity)
            val lastCity =
                locationServiceHelper.requestLocation(2)
            // A null result means no observer, so the callback never runs; otherwise the observer
            // removes itself after the first emission, so the callback runs once.
            lastCity?.observe(activity) {
                callback.invoke()
                lastCity.removeObservers(activity)
                DebugLog.d(TAG, "requestLocation done")
            }
        }
    }

    @VisibleForTesting
    fun isVirtualLocationCity(city: CityInfoLocal?): Boolean {
        // A local city entry whose cityCode is null or empty counts as virtual; a null city,
        // meaning no local city is followed, does not.
        return city != null && city.cityCode.isNullOrEmpty()
    }

    /**
     * Posts a sort data update when any card in either the smart card or the seedling card store
     * has a displayCode of 1; with no such card, nothing is posted.
     */
    suspend fun refreshCardDataWhenHasAnyNullData() {
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.d(TAG, "refreshCardDataWhenHasAnyNullData Single Privacy not agreed")
            return
        }

        val context = WeatherApplication.getAppContext()
        val hasAnyEmptyForSmartCard = ObjectConstructInjector.constructCardCityStorageManager(context)
            .getAllCard().values.any { card -> card.displayCode == 1 }
        val hasAnyEmptyForSeedlingCard =
            ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
                .getAllCard().values.any { card -> card.displayCode == 1 }

        DebugLog.d(
            TAG,
            "hasAnyEmptyForSmartCard = $hasAnyEmptyForSmartCard , hasAnyEmptyForSeedlingCard = $hasAnyEmptyForSeedlingCard"
        )
        if (!hasAnyEmptyForSmartCard && !hasAnyEmptyForSeedlingCard) {
            return
        }
        //更新卡片数据
        ObjectConstructInjector.cardCityDataUpdateManager().postAppCitySortDataUpdate()
    }
}
