/*
 * Drives the real-time weather alert settings: a switch that turns alerts on or off, and a menu
 * that picks the city the alerts follow. The host fragment hands itself in through create, so
 * create must run before onCreatePreferences looks up both preferences by key. onCreatePreferences
 * then sets the switch from the stored flag and the notification permission, and fills the city
 * menu on an IO coroutine before writing it on the main thread. Switch taps go through
 * preferenceChangeClick, which may ask for permission first. Menu picks are turned back into a
 * city that RealTimeAlertManager stores.
 */
package com.oplus.weather.setting.realtimeAlert

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.garberex.appcompat.preference.COUIMenuPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.delegate.ISettingPreferenceDelegate
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RealTimeAlertDelegate : ISettingPreferenceDelegate {

    companion object {
        const val TAG = "RealTimeAlertDelegate"
        const val PREFERENCE_KEY_ALERT = "alert_preference"//是否接受推送权限开关
        const val PREFERENCE_KEY_ATTEND_CITY = "attend_city"//选择关注城市列表
        const val LOCATION_CITY_KEY = "real_time_weather_notify_location_city_name"//定位
    }

    /**
     * Set in onCreatePreferences before initAttendCity reads it; it is both the first menu entry
     * and the name selected for the location city.
     */
    private lateinit var locationCityName: String
    private var preference: BasePreferenceFragment? = null
    private var locationCity : CityInfoLocal? = null
    private var alertPreference: COUISwitchPreference? = null
    internal var attendCityPreference: COUIMenuPreference? = null
    /**
     * Kept in the same order as the menu entries after the location entry, so menu index i maps to
     * element i-1 in clickOnIndex.
     */
    private var nonLocalAttendCities: List<CityInfoLocal>? = null

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    override fun onCreatePreferences() {
        DebugLog.i(TAG, "onCreatePreferences")
        locationCityName = WeatherApplication.getAppContext().getString(R.string.location_city_title)
        alertPreference = preference?.findPreference(PREFERENCE_KEY_ALERT)
        attendCityPreference = preference?.findPreference(PREFERENCE_KEY_ATTEND_CITY)

        initAlert()
        initAttendCity()

        // The listener returns preferenceChangeClick's result. When it returns false the switch
        // keeps its old state, and the switch changes only through clickAction.
        alertPreference?.setOnPreferenceChangeListener { _, newValue ->
            preference?.let {
                // While the fragment reports it cannot be clicked, the change is refused outright.
                if (!it.canClick()) return@setOnPreferenceChangeListener false
            }
            preferenceChangeClick(newValue, alertPreference!!.context) { isChecked, isShowToast ->
                if (isShowToast) {
                    alertPreference?.isChecked = isChecked
                    switchEnable(isChecked)
                }
            }
        }

        attendCityPreference?.setOnPreferenceChangeListener { _, newValue ->
            val currentAssignment = attendCityPreference?.assignment
            val clickValue = newValue.toString()
            // Picking the entry that is already selected stores nothing and notifies nobody.
            if (clickValue == currentAssignment) return@setOnPreferenceChangeListener false
            attendCityPreference?.assignment = clickValue
            val selIndex = attendCityPreference?.findIndexOfValue(clickValue)
            // A null index, which happens only when the menu preference is missing, falls back to
            // the location entry.
            clickOnIndex(selIndex ?: 0)
            true
        }
    }

    override fun onDestroy() {
        //no op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun initAlert(){
        // Alerts count as active only when the stored flag is on and notification permission is
        // held. A stored flag with revoked permission shows the switch off and disables the menu.
        val isActive = if(RealTimeAlertManager.getNotifyEnable()){
            val appContext = WeatherApplication.getAppContext()
            NotifyPermissionUtils.hasNotificationPermission(appContext)
        }else false
        alertPreference?.isChecked = isActive
        attendCityPreference?.setEnabled(isActive)
    }

    fun initAttendCity(){
        // The repository read runs on IO. Every preference write is moved back to Main below.
        CoroutineScope(Dispatchers.IO).launch {
            // With no stored city code, the location entry is selected.
            val selCityCode = RealTimeAlertManager.getNotifyCityCode() ?: LOCATION_CITY_KEY
            val attendCities = WeatherDataRepository.getInstance().getAttendCities(false)
            attendCities?.forEach {
                // If several cities are visible local cities, the last one in the list wins.
                if (it.isVisibleLocalCity ) locationCity = it
            }
            nonLocalAttendCities = attendCities?.filter { !it.isLocalCity }
            val entries = mutableListOf<String>(locationCityName)
            //用返回选择上的序号 做selectIndex
            nonLocalAttendCities?.let { realCities ->
                entries.addAll(realCities.map { it.cityName })
            }

            // Example: the stored code matches a city named Paris, so Paris becomes selected. A
            // code that matches no city leaves the location title selected.
            var curSelCityName: String = locationCityName
            //遍历所有关注城市 查看上一次选择城市
            if(selCityCode != LOCATION_CITY_KEY && attendCities != null){
                for (actualCity in attendCities) {
                    val acCode = actualCity.cityCode
                    if ( !acCode.isNullOrEmpty() && acCode == selCityCode) {
                        curSelCityName = actualCity.cityName
                    }
                }
            }
            val finalNameArray = entries.toTypedArray()
            withContext(Dispatchers.Main){
                // Entry values are city names, so the change listener identifies a pick by its
                // name.
                attendCityPreference?.entryValues = finalNameArray
                attendCityPreference?.assignment = curSelCityName
                attendCityPreference?.value = curSelCityName
            }
        }
    }

    fun switchEnable(enable: Boolean){
        attendCityPreference?.setEnabled(enable)
        RealTimeAlertManager.doOnEnableChanged(enable)
    }

    /**
     * Index 0 means the location city. Index 2 means nonLocalAttendCities[1].
     */
    fun clickOnIndex(index: Int){
        if(index == 0){
            RealTimeAlertManager.putNotifyCityKey(LOCATION_CITY_KEY)
            // locationCity stays null when no visible local city was found.
            RealTimeAlertManager.doOnSelCityChanged(locationCity)
        }else{
            try {
                // An index past the list end throws. The catch logs it and leaves the stored city
                // unchanged.
                nonLocalAttendCities?.get(index-1)?.let {
                    RealTimeAlertManager.putNotifyCityKey(it.cityCode)
                    RealTimeAlertManager.doOnSelCityChanged(it)
                }
            }catch (e : Throwable){
                DebugLog.e(TAG,"clickOnIndex: $index error :$e")
            }
        }
    }

    /**
     * Only the UI is turned off here. RealTimeAlertManager is not told, so the stored flag keeps
     * its value and initAlert turns the switch back on once permission returns.
     */
    fun updateStatusWithOutPermission(){
        alertPreference?.let {
            if(it.isChecked){
                it.isChecked = false
                attendCityPreference?.setEnabled(false)
            }
        }
    }

    fun updateStatus(){
        initAlert()
    }

    @SuppressLint("VisibleForTests")
    private fun preferenceChangeClick(
        newValue: Any?,
        context: Context,
        clickAction: (isChecked: Boolean, isShowToast: Boolean) -> Unit,
    ): Boolean {
        DebugLog.i(TAG, "newValue $newValue")
        // Switching alerts off needs neither privacy consent nor permission.
        if (newValue is Boolean && !newValue) {//点击关闭开关
            clickAction(newValue, true)
            return true
        }
        // Without privacy consent it falls through to false and the switch stays off.
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            if (NotifyPermissionUtils.hasNotificationPermission(context)) {
                if (newValue is Boolean) {
                    clickAction(newValue, true)
                }
                return true
            }
            // This returns false at once. The switch is set on later, only if doOnGranted runs.
            NotifyPermissionUtils.requestNotificationPermission(
                context,
                doOnGranted = {
                    if (newValue is Boolean) {
                        clickAction(newValue, true)
                    }
                    OPushPermissionUtil.saveNotificationPermissionStatus(context)
                },
                doOnDenied = {
                    DebugLog.i(TAG, "NotificationPermission is Denied")
                    OPushPermissionUtil.saveNotificationPermissionStatus(context)
                }
            )
        }
        return false
    }
}
