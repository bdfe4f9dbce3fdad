/*
 * Connects four unit menus (temperature, wind, air pressure, visibility) in a settings fragment to
 * the stored unit settings. create must run first to hold the fragment; onCreatePreferences then
 * finds each menu by key, shows the stored unit's description as its value and installs a change
 * listener. A change turns the chosen entry's menu index into a stored type code through a
 * per-unit table and writes it with putUnit. It then logs a statistics event and uploads unit
 * state in the background. Temperature changes also refresh the real-time notification and
 * widgets, and post card updates on newer OS versions.
 */
package com.oplus.weather.setting.delegate

import android.content.Intent

import androidx.annotation.VisibleForTesting

import com.garberex.appcompat.preference.COUIMenuPreference
import com.oplus.weather.WeatherApplication
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.card.CardCityDataUpdateManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SettingUnitPreferenceDelegate : ISettingPreferenceDelegate {
    /**
     * Read only by getSelectValue, which turns a stored type code into the text assigned as a
     * menu's value.
     */
    private val dataUnit: IWeatherDataUnit = WeatherDataUnitImpl.instance
    /**
     * Stays null until create runs; every use goes through a safe call, so onCreatePreferences
     * binds nothing before create.
     */
    private var preference: BasePreferenceFragment? = null
    private var tempPreference: COUIMenuPreference? = null
    private var windPreference: COUIMenuPreference? = null
    private var airPreference: COUIMenuPreference? = null
    private var visibilityPreference: COUIMenuPreference? = null

    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreatePreferences() {
        // A key absent from the fragment gives null, and the matching apply block below is then
        // skipped.
        tempPreference = preference?.findPreference(PREFERENCE_KEY_UNIT_TEMPERATURE)
        windPreference = preference?.findPreference(PREFERENCE_KEY_UNIT_WIND)
        airPreference = preference?.findPreference(PREFERENCE_KEY_UNIT_AIR)
        visibilityPreference = preference?.findPreference(PREFERENCE_KEY_UNIT_VISIBILITY)
        tempPreference?.apply {
            val temSelectValue = getSelectValue(1)
            value = temSelectValue
            // setAssignment always gets the same string as value, both here and in the listener,
            // so the two stay in step.
            setAssignment(temSelectValue)
            setOnPreferenceChangeListener { _, newValue ->
                val value = newValue.toString()
                setAssignment(value)
                // findIndexOfValue yields -1 for a string that is not among the entries, and
                // clickTempUnit then skips. Example: picking the second entry gives index 1, which
                // maps to TEMP_TYPE_MAP_ARRAY[1] = 2. Returning true accepts the change.
                clickTempUnit(findIndexOfValue(value), value)
                StatisticsUtils.onCommon(context, "event_set_temp_unit")
                uploadUnitData()
                true
            }
        }

        windPreference?.apply {
            val temSelectValue = getSelectValue(2)
            value = temSelectValue
            setAssignment(temSelectValue)
            setOnPreferenceChangeListener { _, newValue ->
                val wind = newValue.toString()
                setAssignment(wind)
                // Example: the first wind entry has index 0, which maps to WIND_TYPE_MAP_ARRAY[0]
                // = 6.
                clickWindUnit(findIndexOfValue(wind), wind)
                StatisticsUtils.onCommon(context, "event_set_wind_unit")
                uploadUnitData()
                true
            }
        }

        airPreference?.apply {
            val airSelectValue = getSelectValue(3)
            value = airSelectValue
            setAssignment(airSelectValue)
            setOnPreferenceChangeListener { _, newValue ->
                val air = newValue.toString()
                setAssignment(air)
                // Example: the third pressure entry has index 2, which maps to type 3.
                clickAirPressureUnit(findIndexOfValue(air), air)
                StatisticsUtils.onCommon(context, "event_set_air_unit")
                uploadUnitData()
                true
            }
        }

        visibilityPreference?.apply {
            val visibilitySelectValue = getSelectValue(4)
            value = visibilitySelectValue
            setAssignment(visibilitySelectValue)
            setOnPreferenceChangeListener { _, newValue ->
                val visibility = newValue.toString()
                setAssignment(visibility)
                clickWeatherVisibilityUnit(findIndexOfValue(visibility), visibility)
                StatisticsUtils.onCommon(context, "event_set_visibility_unit")
                uploadUnitData()
                true
            }
        }
    }

    private fun uploadUnitData() {
        // Each change creates a fresh MainScope that is never stored, so nothing here cancels the
        // upload. The block runs on the IO dispatcher, and the upload happens only when
        // isSupportPushBrowser is true.
        MainScope().launch(Dispatchers.IO) {
            if (LocalUtils.isSupportPushBrowser()) {
                NotificationUnitStateUpload.uploadUnitData(scene = 10010)
            }
        }
    }

    // Unit types: 1 temperature, 2 wind, 3 air pressure, 4 visibility
    @VisibleForTesting
    fun getSelectValue(unitType: Int): String {
        // Any unit type other than 1 to 4 returns an empty string.
        return when (unitType) {
            1 -> {
                dataUnit.unitDesc(
                    unitType = 1,
                    type = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
                )
            }

            2 -> {
                dataUnit.unitDesc(
                    unitType = 2,
                    type = WeatherSettingUtils.SettingDataUnit.instance.windUnitType
                )
            }

            3 -> {
                dataUnit.unitDesc(
                    unitType = 3,
                    type = WeatherSettingUtils.SettingDataUnit.instance.airPressureUnitType
                )
            }

            4 -> {
                dataUnit.unitDesc(
                    unitType = 4,
                    type = WeatherSettingUtils.SettingDataUnit.instance.weatherVisibilityUnitType
                )
            }

            else -> ""
        }
    }

    private fun toggleDataUnit(unitType: Int, type: Int, index: Int) {
        DebugLog.d(
            TAG,
            "toggleDataUnit unitType $unitType type $type index $index"
        )
        // Both the mapped type code and the raw menu index are passed on to putUnit.
        WeatherSettingUtils.SettingDataUnit.instance.putUnit(unitType, type, index)
    }


    @VisibleForTesting
    fun clickTempUnit(index: Int, value: String) {
        // This guard rejects the -1 from findIndexOfValue and any index beyond the table. In
        // either case nothing is stored and nothing is refreshed.
        if (index == -1 || index >= TEMP_TYPE_MAP_ARRAY.size) {
            DebugLog.e(
                TAG,
                "clickTempUnit index = -1 || index >= TEMP_TYPE_MAP_ARRAY.size" +
                        " ${TEMP_TYPE_MAP_ARRAY.size} index is :$index, findIndex value is $value skip"
            )
            return
        }
        // Re-selecting the unit already stored skips the write, the notification check and the
        // widget refresh.
        if (WeatherSettingUtils.SettingDataUnit.instance.tempUnitType != TEMP_TYPE_MAP_ARRAY[index]) {
            toggleDataUnit(1, TEMP_TYPE_MAP_ARRAY[index], index)
            RealTimeNotificationManager.getInstance().checkAndSendNotification()
            TodayWeatherWidgetManager.getInstance().updateAllWidget(WeatherApplication.getAppContext(), false)
        }
        // This card update runs on OS13 and above even when the unit did not change. It uses a new
        // scope with a SupervisorJob on the IO dispatcher.
        if (SystemProp.isAboveOS13()) {
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                DebugLog.d(TAG, "clickTempUnit notify card update.")
                CardCityDataUpdateManager.postUpdateAllCardData()
            }
        }
    }

    @VisibleForTesting
    fun clickWindUnit(index: Int, value: String) {
        if (index == -1 || index >= WIND_TYPE_MAP_ARRAY.size) {
            DebugLog.e(
                TAG,
                "clickWindUnit index = -1 || index >= WIND_TYPE_MAP_ARRAY.size " +
                        "${WIND_TYPE_MAP_ARRAY.size} index is :$index, findIndex value is $value skip"
            )
            return
        }
        // Unlike temperature, the type is written even when it equals the stored one, and no
        // notification, widget or card refresh follows.
        toggleDataUnit(2, WIND_TYPE_MAP_ARRAY[index], index)
    }

    @VisibleForTesting
    fun clickAirPressureUnit(index: Int, value: String) {
        if (index == -1 || index >= PRESSURE_TYPE_MAP_ARRAY.size) {
            DebugLog.e(
                TAG,
                "clickAirPressureUnit index = -1 || index >= PRESSURE_TYPE_MAP_ARRAY.size " +
                        "${PRESSURE_TYPE_MAP_ARRAY.size} index is :$index, findIndex value is $value skip"
            )
            return
        }
        // Example: index 4, the fifth entry, stores pressure type 5.
        toggleDataUnit(3, PRESSURE_TYPE_MAP_ARRAY[index], index)
    }

    @VisibleForTesting
    fun clickWeatherVisibilityUnit(index: Int, value: String) {
        if (index == -1 || index >= VISIBILITY_TYPE_MAP_ARRAY.size) {
            DebugLog.e(
                TAG,
                "clickWeatherVisibilityUnit index = -1 || index >= VISIBILITY_TYPE_MAP_ARRAY.size " +
                        "${VISIBILITY_TYPE_MAP_ARRAY.size} index is :$index, " +
                        "findIndex value is $value skip"
            )
            return
        }
        // Example: index 0 stores visibility type 1.
        toggleDataUnit(4, VISIBILITY_TYPE_MAP_ARRAY[index], index)
    }

    override fun onDestroy() {
    }

    companion object {
        const val TAG = "SettingUnitPreferenceDelegate"

        // PreferenceKey :单位设置
        const val PREFERENCE_KEY_UNIT_TEMPERATURE = "unit_temperature"
        const val PREFERENCE_KEY_UNIT_WIND = "unit_wind"
        const val PREFERENCE_KEY_UNIT_AIR = "unit_air"
        const val PREFERENCE_KEY_UNIT_VISIBILITY = "unit_visibility"

        // Menu index -> stored unit type
        private val TEMP_TYPE_MAP_ARRAY = listOf(1, 2)

        /**
         * Menu index 0 maps to type 6, and indexes 1 to 5 map to types 1 to 5. This means the
         * entry order here does not follow the type codes.
         */
        private val WIND_TYPE_MAP_ARRAY = listOf(6, 1, 2, 3, 4, 5)

        /**
         * Index i maps to type i + 1. The table size of 5 is the bound checked in
         * clickAirPressureUnit.
         */
        private val PRESSURE_TYPE_MAP_ARRAY = listOf(1, 2, 3, 4, 5)

        /**
         * Index i maps to type i + 1, so menu indexes 0 to 3 are valid.
         */
        private val VISIBILITY_TYPE_MAP_ARRAY = listOf(1, 2, 3, 4)
    }
}
