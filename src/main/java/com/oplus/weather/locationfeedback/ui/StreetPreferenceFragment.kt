/*
 * Builds a settings screen where the user picks between district/county and street-level location
 * display, refreshes the current location, and opens the feedback or location-management panels in
 * a bottom sheet. The StreetViewModel is created first and is bound to the custom location
 * preference. After the view exists, the current location city is loaded asynchronously into the
 * locationCity field, then passed to updateUI, which sets what is enabled, and to setData, which
 * sets the checked option and labels. The same load re-runs whenever WeatherUpdateDataNotifyUtils
 * notifies, and a calibrated-location event triggers a new location request. Switch changes are
 * flagged on the view model and pushed to shortcuts and the event bus in onStop; onDestroyView
 * dismisses sheets and releases observers.
 */
package com.oplus.weather.locationfeedback.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIMarkPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.snackbar.COUISnackBar
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.base.IOneClickCheck
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.putValue
import com.oplus.weather.ktx.then
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.locationfeedback.model.CalibratedLocationInfo
import com.oplus.weather.locationfeedback.utils.FeedBackPermissionHelper
import com.oplus.weather.locationfeedback.utils.FeedbackLocationManager
import com.oplus.weather.locationfeedback.utils.FeedbackStatisticsUtils
import com.oplus.weather.locationfeedback.viewmodel.StreetViewModel
import com.oplus.weather.locationfeedback.widget.OplusWeatherStreetPreference
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.shortcut.WeatherShortcutManager
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.street.CalibrationSupport
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SystemProp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StreetPreferenceFragment : BasePreferenceFragment() {
    companion object {
        private const val TAG = "SettingPreferenceFragment"

        const val KEY_PREFERENCE_DISTRICT_OR_COUNTY = "preference_district_or_county"
        const val KEY_PREFERENCE_STREET = "preference_street"
        const val KEY_FEEDBACK_PREFERENCE = "feedback_preference"
        const val KEY_LOCATION_PREFERENCE = "location_preference"
        const val KEY_LOCATION_MANAGEMENT = "location_management"
        const val KEY_SP_LAST_FEED_BACK_TIME = "last_feed_back_time"
        private const val KEY_SP_LAST_REFRESH_LOCATION_TIME = "last_refresh_location_time"
        private const val KEY_CALIBRATING_POSITION = "calibrating_position"

        private const val FRAGMENT_TAG = "locationFeedBackPanel"
        /**
         * Ten minutes in milliseconds (1000 * 60 * 10 = 600000), the longest remaining wait for
         * which the feedback click shows a countdown instead of opening the panel.
         */
        private const val TEM_MINUTES = 1000L * 60 * 10
        private const val SECOND_TO_MILLISECONDS = 1000L

        /**
         * Thirty seconds in milliseconds; a manual refresh stores now plus this value as the
         * earliest time the next refresh may run.
         */
        private const val REFRESH_LOCATION_INTERVAL = 30000L

        /**
         * Time zone offset in hours used for formatting refresh times while the located city or
         * its zone is unknown.
         */
        private const val DEF_TIME_ZONE = 8.0f

        /**
         * Passed to the error snackbar as its display duration.
         */
        private const val AUTO_DISAPPEAR_TIME = 5000
        private const val MINUTE_TO_SECOND = 60L
    }

    private var districtOrCountyMarkPreference: COUIMarkPreference? = null
    private var streetMarkPreference: COUIMarkPreference? = null
    private var oplusWeatherStreetPreference: OplusWeatherStreetPreference? = null
    private var feedbackPreference: COUIJumpPreference? = null
    private var managementPreference: COUIJumpPreference? = null
    private var calibrationPreference: COUIPreferenceCategory? = null
    private var streetViewModel: StreetViewModel? = null

    /**
     * Panels are kept so the sheet's dismiss listener can tell which one closed and clear only
     * that reference.
     */
    private var locationFeedBackPanel: LocationFeedBackPanel? = null
    private var locationManagementPanel: LocationManagementPanel? = null
    private var bottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    /**
     * Last location city loaded by getDataToUpdateUI or requestLocation; summaries and the
     * street/district choice read from it.
     */
    private var locationCity: IAttendCity? = null

    override fun getTitle(): String {
        return getString(R.string.weather_settings_location_display)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the preference library calls onCreatePreferences
        // from there and that binds streetViewModel to the location preference.
        streetViewModel = ViewModelProvider(this)[StreetViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_weather_street_switch)
        districtOrCountyMarkPreference =
            findPreference<COUIMarkPreference>(KEY_PREFERENCE_DISTRICT_OR_COUNTY)
        streetMarkPreference = findPreference<COUIMarkPreference>(KEY_PREFERENCE_STREET)

        oplusWeatherStreetPreference =
            (findPreference<Preference>(KEY_LOCATION_PREFERENCE)) as OplusWeatherStreetPreference?
        feedbackPreference = (findPreference<Preference>(KEY_FEEDBACK_PREFERENCE))
                as COUIJumpPreference?
        managementPreference =
            (findPreference<Preference>(KEY_LOCATION_MANAGEMENT)) as COUIJumpPreference?
        calibrationPreference =
            findPreference<COUIPreferenceCategory>(KEY_CALIBRATING_POSITION)

        // Returning true marks the click as handled, so onPreferenceTreeClick does not receive it
        // and the street choice logic is not run.
        managementPreference?.setOnPreferenceClickListener {
            managementClick(this)
            true
        }
        setFeedbackSummary()
        updateCalibrationManagerUI()

        feedbackPreference?.let { jumpPreference ->
            jumpPreference.setOnPreferenceClickListener {
                feedBackClick(this)
                true
            }
            // The feedback entry stays in the hierarchy but is hidden whenever
            // SystemProp.isAboveU() returns false.
            if (!SystemProp.isAboveU()) {
                jumpPreference.isVisible = false
            }
        }

        oplusWeatherStreetPreference?.let { lo ->
            lo.setBindData(streetViewModel)
            // Shows the stored refresh time right away using the default zone, since locationCity
            // is still null at this point.
            showStoredRefreshTime(lo.context)
            // A refresh click runs only with location service and fine permission; the denial path
            // does nothing here because the helper already asks for GPS or permission.
            lo.itemClickListener = { clickedView ->
                val context = lo.context
                context?.let { ctx ->
                    checkLocationServiceAndPermission(context = ctx, doOnGranted = {
                        val currentTime = System.currentTimeMillis()
                        SharedPreferenceManager.initSharedPreferencesIfUninitialized(ctx)
                        val lastRefreshTime = SharedPreferenceManager.sharedPreferences.getLong(
                            KEY_SP_LAST_REFRESH_LOCATION_TIME,
                            0L
                        )
                        val durationTime = (lastRefreshTime - currentTime) / 1000L
                        if (durationTime in 1..REFRESH_LOCATION_INTERVAL / 1000L) {
                            // The stored value is the earliest allowed time, so durationTime is
                            // the seconds still to wait. Example: stored time now + 12500 ms gives
                            // 12, which is within 1..30, so a 12-second toast is shown. A default
                            // of 0 or any past time gives zero or a negative value and the refresh
                            // proceeds.
                            val countDownSecond = durationTime.toInt()
                            val countDownString = LocalUtils.convertNumberToLocal(
                                ResourcesUtils.getString(
                                    R.string.weather_settings_refresh_location_interval,
                                    ResourcesUtils.getQuantityString(
                                        R.plurals.weather_settings_location_feedback_interval_second,
                                        countDownSecond,
                                        countDownSecond
                                    )
                                )
                            )
                            ToastManager.showToast(countDownString)
                        } else {
                            // The next allowed time is written before requesting, so rapid
                            // repeated taps inside 30 seconds get the countdown toast rather than
                            // new requests.
                            ctx.putValue(
                                KEY_SP_LAST_REFRESH_LOCATION_TIME,
                                currentTime + REFRESH_LOCATION_INTERVAL
                            )
                            requestLocation(clickedView)
                        }
                    }, doOnDenied = {})
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustToolBar()
        // The same load-then-update sequence is used by the data-update observer, so the screen is
        // filled once on creation and again on each notification.
        getDataToUpdateUI {
            updateUI(it)
            setData(it)
        }

        initObserver()
    }

    private fun setFeedbackSummary() {
        feedbackPreference?.apply {
            // The summary text depends on whether CalibrationSupport.noSupportCalibrationName()
            // reports support.
            this.summary = if (!CalibrationSupport.noSupportCalibrationName()) {
                getString(R.string.weather_settings_location_feedback_content_01)
            } else {
                getString(R.string.weather_settings_location_feedback_content)
            }
        }
    }

    private fun initObserver() {
        // Each weather data update reloads the location city and redraws both the enabled state
        // and the selection.
        WeatherUpdateDataNotifyUtils.addObserver(this, 0) { _ ->
            getDataToUpdateUI {
                updateUI(it)
                setData(it)
            }
        }

        // The not-supported banner shows only when the value is explicitly false; true or null
        // hides it.
        streetViewModel?.isSupportStreetLiveData?.observe(viewLifecycleOwner) { isSupport ->
            oplusWeatherStreetPreference?.binding?.streetNotSupport?.visibility =
                if (isSupport == false) View.VISIBLE else View.GONE
        }

        // The observer is keyed by this fragment's hash code so onDestroyView can release exactly
        // this registration.
        LiteEventBus.instance
            .with("location_feedback_calibrated", hashCode().toString())
            .observe(viewLifecycleOwner) {
                // Only a CalibratedLocationInfo payload triggers a refresh; no view is passed, so
                // a failed request from here shows no snackbar.
                if (it is CalibratedLocationInfo) {
                    requestLocation()
                }
            }
    }

    override fun onStop() {
        super.onStop()
        streetViewModel?.let {
            // isChangedStreetSwitch is set by every call to onPreferenceTreeClick, so this runs
            // once per stop after any option click, even if the final state is unchanged.
            if (it.isChangedStreetSwitch) {
                // Shortcut update runs on the IO dispatcher in a new main scope, so it is not
                // cancelled when this fragment's lifecycle ends.
                MainScope().launch(Dispatchers.IO) {
                    WeatherShortcutManager.updateShortcutIntent()
                }
                LiteEventBus.instance.send(
                    "street_level_switch_changed",
                    it.isOpenStreetLevel
                )
            }
        }
    }

    private fun updateCalibrationManagerUI() {
        val shouldDisplay = FeedbackLocationManager.isShowLocationManager()
        // update viewStatus only when it is invalid
        if (managementPreference?.isVisible != shouldDisplay) {
            managementPreference?.isVisible = shouldDisplay
            // The category title is blanked when the management entry is hidden, so an empty
            // header does not show above nothing.
            calibrationPreference?.apply {
                this.title = if (shouldDisplay) {
                    getString(R.string.weather_settings_calibrating_position)
                } else {
                    ""
                }
            }
        } else {
            DebugLog.d(TAG, "updateCalibrationManagerUI no need upate")
        }
    }

    private fun feedBackClick(button: IOneClickCheck) {
        if (button.canClick()) {
            // Without a context the stored time falls back to 0, which makes the interval negative
            // and lets the panel open.
            val sharePreferenceLastFeedBackTime = context?.let {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
                SharedPreferenceManager.sharedPreferences.getLong(KEY_SP_LAST_FEED_BACK_TIME, 0L)
            } ?: 0L
            val currentTime = System.currentTimeMillis()
            // The stored value is treated as a deadline; a positive difference means the wait has
            // not finished yet.
            val feedBackInterval: Long = sharePreferenceLastFeedBackTime - currentTime
            DebugLog.d(
                TAG,
                "feedBackClick lastFeedBackTime:$sharePreferenceLastFeedBackTime " +
                        "currentTime:$currentTime feedBackInterval:$feedBackInterval"
            )

            // Example: stored time now + 125000 ms gives 125000, within 1..600000, so a countdown
            // toast appears. Zero, negative or longer waits open the panel and report the click.
            if (feedBackInterval in 1..TEM_MINUTES) {
                val showTime = getStringForTime(feedBackInterval)
                ToastManager.showToast(showTime)
            } else {
                StatisticsAppUtils.reportLocationFeedbackClick()
                showMapCOUIPanelFragment()
            }
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds and fills both pluralised parts
     * into one format string. Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds; 45000 ms
     * gives an empty minute part and 45 seconds.
     */
    private fun getStringForTime(feedBackInterval: Long): String {
        val second = feedBackInterval / SECOND_TO_MILLISECONDS
        val minute = second / MINUTE_TO_SECOND
        val remainSecond = second % MINUTE_TO_SECOND
        DebugLog.d(TAG, "getStringForTime minute:$minute  second:$remainSecond")

        val minuteString = if (minute == 0L) {
            ""
        } else {
            ResourcesUtils.getQuantityString(
                R.plurals.weather_settings_location_feedback_interval_minute,
                minute.toInt(),
                minute.toInt()
            )
        }
        val secondString = if (remainSecond == 0L) {
            ""
        } else {
            ResourcesUtils.getQuantityString(
                R.plurals.weather_settings_location_feedback_interval_second,
                remainSecond.toInt(),
                remainSecond.toInt()
            )
        }

        if (secondString.isEmpty()) {
            minuteString.trim()
        }
        if (minuteString.isEmpty()) {
            secondString.trim()
        }

        val resultString = ResourcesUtils.getString(
            R.string.weather_settings_location_feedback_interval,
            minuteString,
            secondString
        )
        // Digits in the final text are converted to the local number format.
        return LocalUtils.convertNumberToLocal(resultString)
    }

    private fun managementClick(button: IOneClickCheck) {
        if (button.canClick()) {
            showLocationManagementPanel()
        }
    }

    private fun showLocationManagementPanel() {
        locationManagementPanel = LocationManagementPanel()
        // A new panel instance is created on each open; the field keeps it so the dismiss listener
        // can match it.
        mShowCOUIPanelFragment(locationManagementPanel!!)
        context?.let {
            FeedbackStatisticsUtils.calibrationManagerClick(it)
        }
    }

    private fun showMapCOUIPanelFragment() {
        locationFeedBackPanel = LocationFeedBackPanel()
        mShowCOUIPanelFragment(locationFeedBackPanel!!)
        context?.let {
            FeedbackStatisticsUtils.feedbackPanelClick(it)
        }
    }

    /**
     * Shows the given panel in one shared bottom sheet. If a sheet is already added, the call is
     * ignored, so a second tap cannot stack sheets.
     */
    private fun mShowCOUIPanelFragment(panelFragment: COUIPanelFragment) {
        if (bottomSheetDialogFragment?.isAdded == true) {
            return
        }
        bottomSheetDialogFragment?.dismiss()
        bottomSheetDialogFragment = COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(panelFragment)
            setIsShowInMaxHeight(true)
            // On tablets in portrait the sheet uses a fixed height from resources instead of
            // maximum height.
            if (AppFeatureUtils.isTabletDevice() && this@StreetPreferenceFragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setHeight(
                    this@StreetPreferenceFragment.resources.getDimensionPixelOffset(R.dimen.city_add_panel_oslo_height)
                )
                setIsShowInMaxHeight(false)
            }
            // The listener clears fields only when they still point at this sheet and panel, so a
            // newer sheet or panel is not dropped. It then rechecks the management entry, whose
            // visibility may have changed while the panel was open.
            setOnDismissListener {
                DebugLog.d(TAG, "OnDismissListener update calibration manager $panelFragment")
                if (bottomSheetDialogFragment === this) {
                    bottomSheetDialogFragment = null
                }
                if (panelFragment === locationManagementPanel) {
                    locationManagementPanel = null
                }
                if (panelFragment === locationFeedBackPanel) {
                    locationFeedBackPanel = null
                }
                updateCalibrationManagerUI()
            }
        }
        // The tag lets onDestroyView find the sheet through the fragment manager even when the
        // field no longer holds it.
        bottomSheetDialogFragment?.show(parentFragmentManager, FRAGMENT_TAG)
    }

    private fun adjustToolBar() {
        // The toolbar icon changes only when FlexibleUtils.ENABLE is set; otherwise the base
        // fragment's icon is kept.
        if (!FlexibleUtils.ENABLE) {
            return
        }
        toolbar?.apply {
            val configuration = resources.configuration
            // A cancel icon is used when the flexible-activity layout fits the current
            // configuration; otherwise a back arrow is used. It is reapplied on each configuration
            // change.
            if (FlexibleUtils.isFlexibleActivitySuitable(configuration)) {
                setNavigationIcon(R.drawable.coui_menu_ic_cancel)
            } else {
                setNavigationIcon(R.drawable.coui_back_arrow)
            }
        }

    }

    /**
     * Loads the current location city through the view model, stores it in locationCity, then
     * hands it to the caller's callback.
     */
    private fun getDataToUpdateUI(updateUi: (IAttendCity?) -> Unit) {
        loadSuspendAsync {
            streetViewModel?.getCurrentLocationCityInfo()
        }.then {
            locationCity = it
            // The stored refresh time is redrawn only when the city's zone parses as a number, so
            // it switches from the default zone to the city's own.
            if (it?.timeZone?.toFloatOrNull() != null) {
                context?.let { ctx -> showStoredRefreshTime(ctx) }
            }
            updateUi.invoke(it)
        }
    }

    /** Shows the stored refresh time in the located city's zone (the default zone before it is known). */
    private fun showStoredRefreshTime(context: Context) {
        streetViewModel?.refreshTimeLiveData?.value =
            ResourcesUtils.getString(
                R.string.weather_settings_location_refresh_time,
                LocalDateUtils.getMonthAndDayHMBiasFormatWithTimezone(
                    SharedPreferenceManager.run {
                        val defaultTime = System.currentTimeMillis()
                        initSharedPreferencesIfUninitialized(context)
                        sharedPreferences.getLong("last_refresh_time", defaultTime)
                    },
                    locationCity?.timeZone?.toFloatOrNull() ?: DEF_TIME_ZONE
                )
            )
    }

    /**
     * Sets which options may be used for the given city. A null, invisible or keyless city leaves
     * the screen unchanged.
     */
    fun updateUI(locationCity: IAttendCity?) {
        if (locationCity == null || !locationCity.visibility || locationCity.locationKey.isNullOrEmpty()) return
        // When the server and cloud settings do not support street level, every option is
        // disabled, district is forced on and a toast explains it.
        if (!StreetManager.getServerAndCloudIsSupportStreetLevel(locationCity.placeDetailStatus)) {
            streetMarkPreference?.isEnabled = false
            districtOrCountyMarkPreference?.isEnabled = false
            oplusWeatherStreetPreference?.isEnabled = false
            feedbackPreference?.isEnabled = false
            managementPreference?.isEnabled = false
            districtOrCountyMarkPreference?.isChecked = true
            streetMarkPreference?.isChecked = false
            streetViewModel?.currentCityNameLiveData?.value = locationCity.cityName
            ToastManager.showToast(getString(R.string.weather_settings_street_development))
        } else {
            // placeDetailStatus 2: street level is not supported for this place
            streetViewModel?.isSupportStreetLiveData?.value =
                locationCity.placeDetailStatus != 2
            streetMarkPreference?.isEnabled =
                if (locationCity.placeDetailStatus == 2) false else true
        }
    }

    /**
     * Posted to the view so it runs after pending layout work; if the view is gone, nothing
     * happens.
     */
    fun setData(locationCity: IAttendCity?) {
        view?.post {
            if (locationCity != null && locationCity.visibility && !locationCity.locationKey.isNullOrEmpty()) {
                // The street option shows as checked only when street level is supported and
                // turned on; district is checked otherwise.
                val isOpenStreetAndStreetLevelIsSupport =
                    StreetManager.getServerAndCloudIsSupportStreetLevel(
                        locationCity.placeDetailStatus
                    ) && StreetManager.isStreetLevelOpened()
                // Only placeDetailStatus 0 shows the place name in the header, falling back to the
                // city name when placeName is null.
                val isPlaceDetailStatusNormal =
                    locationCity.placeDetailStatus == 0
                streetViewModel?.currentCityNameLiveData?.value =
                    if (isOpenStreetAndStreetLevelIsSupport && isPlaceDetailStatusNormal) {
                        locationCity.placeName ?: locationCity.cityName
                    } else {
                        locationCity.cityName
                    }
                streetMarkPreference?.isChecked = isOpenStreetAndStreetLevelIsSupport
                districtOrCountyMarkPreference?.isChecked = !isOpenStreetAndStreetLevelIsSupport
                // Summaries read the locationCity field rather than the parameter, with
                // placeholder strings when no name is known.
                districtOrCountyMarkPreference?.summary =
                    this.locationCity?.cityName ?: ResourcesUtils.getString(R.string.weather_settings_xx_district)
                streetMarkPreference?.summary =
                    this.locationCity?.placeName ?: ResourcesUtils.getString(R.string.weather_settings_xx_building)
            }
        }
    }

    /**
     * A district click turns street level off at once. Any other preference reaching here is
     * handled as the street choice, which waits for the location check.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        if (preference == districtOrCountyMarkPreference) {
            streetMarkPreference?.isChecked = false
            districtOrCountyMarkPreference?.isChecked = true
            streetViewModel?.currentCityNameLiveData?.value = locationCity?.cityName
            StreetManager.updateStreetLevelOpenStatus(false)
            streetViewModel?.isOpenStreetLevel = false
        } else {
            activity?.let { act ->
                checkLocationServiceAndPermission(context = act, doOnGranted = {
                    streetMarkPreference?.isChecked = true
                    districtOrCountyMarkPreference?.isChecked = false
                    streetViewModel?.isOpenStreetLevel = true
                    StreetManager.updateStreetLevelOpenStatus(true)
                    if (locationCity?.placeName.isNullOrEmpty()) {
                        // Without a known place name, a fresh location request is made so the
                        // street can be shown.
                        requestLocation(view)
                    } else {
                        streetViewModel?.currentCityNameLiveData?.value =
                            locationCity?.placeName ?: locationCity?.cityName
                    }
                }, doOnDenied = {
                    streetMarkPreference?.isChecked = false
                    districtOrCountyMarkPreference?.isChecked = true
                    streetViewModel?.isOpenStreetLevel = false
                    streetViewModel?.currentCityNameLiveData?.value = locationCity?.cityName ?: ""
                    StreetManager.updateStreetLevelOpenStatus(false)
                })
            }
        }
        // Set for both branches and before the permission result, so onStop will broadcast the
        // switch state.
        streetViewModel?.isChangedStreetSwitch = true
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Requests a new location and plays the refresh animation until the result arrives. The
     * optional view is used only to anchor the error snackbar.
     */
    fun requestLocation(view: View? = null) {
        val context = activity ?: return
        // Stores 0 as the location request network time through LocationSdkUtils before the new
        // request is made.
        LocationSdkUtils.saveLocationRequestNetTime(context, 0)
        oplusWeatherStreetPreference?.playAnimation()
        streetViewModel?.requestLocation(
            viewLifecycleOwner,
            context
        ) { _, isSucc ->
            DebugLog.d(TAG, "requestLocation isSucc:$isSucc")
            if (isSucc) {
                loadSuspendAsync {
                    streetViewModel?.getCurrentLocationCityInfo()
                }.then {
                    locationCity = it
                    // Sets placeType on the freshly loaded city to 1 before it is shown.
                    locationCity?.placeType = 1
                    updateUI(it)
                    setData(it)
                    oplusWeatherStreetPreference?.stopAnimation()
                    val currentTime = System.currentTimeMillis()
                    // Saves the success time under the key showStoredRefreshTime reads, so the
                    // shown time survives leaving the screen.
                    this@StreetPreferenceFragment.context?.let { ctx ->
                        SharedPreferenceManager.putValue(
                            ctx,
                            "last_refresh_time",
                            currentTime
                        )
                        streetViewModel?.refreshTimeLiveData?.value =
                            ResourcesUtils.getString(
                                R.string.weather_settings_location_refresh_time,
                                LocalDateUtils.getMonthAndDayHMBiasFormatWithTimezone(
                                    currentTime,
                                    locationCity?.timeZone?.toFloatOrNull() ?: DEF_TIME_ZONE
                                )
                            )
                    }
                }
            } else {
                oplusWeatherStreetPreference?.stopAnimation()
                // With a null view the failure shows nothing, because the snackbar needs an
                // anchor.
                showLocationErrorSnackBar(view)
            }
        }
    }

    /**
     * Shows a network error snackbar whose action retries the request with the same view. A
     * delayTime of 0 (the default) shows it now; a positive value posts it after that many
     * milliseconds.
     */
    private fun showLocationErrorSnackBar(view: View?, delayTime: Long = 0) {
        if (view == null) {
            return
        }
        val showRunnable = {
            val snackBar =
                COUISnackBar.make(
                    view,
                    resources.getString(R.string.weather_settings_network_exception),
                    AUTO_DISAPPEAR_TIME
                ).apply {
                    setOnAction(R.string.weather_settings_retry_location) { requestLocation(view) }
                }
            snackBar.show()
        }
        if (delayTime > 0) {
            view.postDelayed({
                showRunnable.invoke()
            }, delayTime)
        } else {
            showRunnable.invoke()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustToolBar()
    }

    /**
     * Tears down everything bound to the view: toasts, sheets, view-model data, dialogs, observers
     * and preference references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ToastManager.onCancelToast()
        // Also dismisses a sheet found by tag, which covers a sheet not held in the field.
        val fragment =
            parentFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? COUIBottomSheetDialogFragment
        fragment?.dismiss()
        bottomSheetDialogFragment?.dismiss()
        bottomSheetDialogFragment = null
        streetViewModel?.releaseData(viewLifecycleOwner)
        WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        // Uses the same hash-code key as the registration in initObserver.
        LiteEventBus.instance.releaseObserver(hashCode().toString(), viewLifecycleOwner)
        FeedBackPermissionHelper.cancelAllDialog()
        feedbackPreference?.setOnPreferenceClickListener(null)
        locationFeedBackPanel = null
        locationManagementPanel = null
        districtOrCountyMarkPreference = null
        streetMarkPreference = null
        oplusWeatherStreetPreference = null
        feedbackPreference = null
    }

    /**
     * Runs doOnGranted(true) when location service and fine permission are both present. With the
     * service off, it runs doOnDenied and asks the user to turn it on. With the service on but no
     * permission, it asks for permission and forwards the result to doOnGranted or doOnDenied.
     */
    private fun checkLocationServiceAndPermission(
        context: Context,
        doOnGranted: (isGranted: Boolean) -> Unit, doOnDenied: () -> Unit = {}
    ) {
        val locationServiceEnable = AutoLocationService.isLocationEnable(context)
        val locationPermissionGranted = context.isAccessFineLocationGranted()
        if (locationServiceEnable && locationPermissionGranted) {
            doOnGranted.invoke(true)
        } else if (!locationServiceEnable) {
            doOnDenied.invoke()
            requestGps()
        } else {
            FeedBackPermissionHelper.requestLocationFinePermission(childFragmentManager,
                doOnGranted = { isGranted ->
                    doOnGranted.invoke(isGranted)
                }, doOnDenied = {
                    doOnDenied.invoke()
                })
        }
    }

    /**
     * The dialog needs an activity; if the fragment is detached, no dialog is shown.
     */
    private fun requestGps() {
        activity?.let { WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(it) }
    }
}
