package com.oplus.weather.main.view

import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.amin.DEFAULT_TYPE_PERIOD
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WeatherMainActivity : BaseWeatherMainActivity() {
    private var doOnPageSelectedAfterActionOnce: (() -> Unit)? = null
    private var haveResidentCity = false
    var interceptCanRequestLocation: ((Boolean) -> Unit)? = null
    private var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    private var locationPermissionRequesting = false
    private var residentCityFlag = false

    lateinit var binding: ActivityWeatherMainBinding
    private var currentPeriod = 0

    private val residentCityAddShow: () -> Unit = {
        residentCityAddDialog?.get()?.show()
    }
    private val finalRequestedNotificationPermission: () -> Unit = { }

    private fun handleResidentCity(cityCode: String?, cityName: String?, isResidentCity: String?, firstAgreePrivacy: Boolean) {
        DebugLog.ds("WeatherMainActivity", "handleResidentCity cityCode=$cityCode cityName=$cityName" +
                " isResidentCity=$isResidentCity firstAgreePrivacy:$firstAgreePrivacy")
        // Reset on every call so a flag left by an earlier call does not keep suppressing
        // handleLocationCity.
        residentCityFlag = false
        if (!firstAgreePrivacy && isResidentCity.equals("yes", true)) {
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName) &&
                !TextUtils.isEmpty(isResidentCity) && LocalUtils.isDualClockEnabled(this)) {
                residentCityFlag = true
                lifecycleScope.launch(Dispatchers.IO) {
                    // A failed query counts as an empty list, so the city is not found and the add
                    // dialog is offered.
                    val cityList: ArrayList<CityInfoLocal> = queryCityData() ?: arrayListOf()
                    val existed: Boolean = cityList.any { it.cityCode == cityCode}
                    // The add dialog is offered only while fewer than 15 cities are stored.
                    val residentCityAdd: Boolean = cityList.size < 15
                    // Page changes and dialogs touch views, so they run on the main thread.
                    withContext(Dispatchers.Main) {
                        if (existed) {
                            handleCurrentItem(cityCode)
                        } else if (residentCityAdd) {
                            showAddResidentCityDialog(cityName)
                        }
                    }
                }
            }
        }
    }

    internal fun handleLocationCity(cityCode: String?, permissionGranted: Boolean, it: ArrayList<CityInfoLocal>?) {
        DebugLog.ds("WeatherMainActivity", "handleLocationCity cityCode=$cityCode permissionGranted=$permissionGranted" +
                " residentCityFlag=$residentCityFlag")

        // A resident city flow started by handleResidentCity takes priority, so location-city
        // handling is skipped to keep the two dialogs from competing.
        if (residentCityFlag) {
            return
        }

        // Only the first stored city is checked as the location city.
        val localCity = if (!it.isNullOrEmpty()) it.first() else null
        if (localCity?.isLocalCity == true) {
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_is_location_city_on_start")
        }
        // The location city counts as existing only when it is visible and its code equals the
        // given non-empty code.
        val isLocationCityExisted =
            (null != localCity) && (localCity.isVisibleLocaledCity == true) &&
                    (!TextUtils.isEmpty(cityCode) && cityCode.equals(localCity.cityCode))

        if (LocalUtils.isDualClockEnabled(this@WeatherMainActivity)) {
            DebugLog.ds("WeatherMainActivity", "handleLocationCity  isLocationCityExisted = $isLocationCityExisted")

            if (!isLocationCityExisted) {
                // On the first page the action runs at once. Otherwise it is stored and runs once
                // the page switch made by handleCurrentItem is selected.
                if (binding.cityInfo.currentItem == 0) {
                    interceptCanRequestLocation = { }
                    this.otherGuideBlockDialogHandlerAfterAction()
                } else {
                    doOnPageSelectedAfterActionOnce =
                        {
                            this.interceptCanRequestLocation = { }
                            this.otherGuideBlockDialogHandlerAfterAction()
                        }
                    this.handleCurrentItem(null, null, false)
                }
                firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
            } else if (permissionGranted) {
                // The resident city check runs asynchronously, and the dialog decision is made in
                // its callback.
                val lastCity = loadAsync { LocalUtils.hasResidentCity(WeatherApplication.getAppContext()) }
                lastCity.then { hasResidentCity ->
                    DebugLog.ds("WeatherMainActivity", "handleLocationCity  hasResidentCity = $hasResidentCity")
                    if (!hasResidentCity) {
                        showAddLocationCityAsResidentCityDialog(
                            localCity?.cityName,
                            { handleCurrentItem(cityCode) },
                            {
                                // Cancelling still moves to the city, but only if its code is in
                                // the list.
                                if (mainVM.isCityCodeExisted(cityCode)) {
                                    handleCurrentItem(cityCode)
                                }
                            }
                        )
                    } else if (mainVM.isCityCodeExisted(cityCode)) {
                        handleCurrentItem(cityCode, null, false)
                    }
                }
                PrivacyStatement.setFromClockLocationCity(false)
            }
        }
    }

    internal fun isNeedDeleteLastCity() {
        DebugLog.d("WeatherMainActivity", "isNeedDeleteLastCity")
        loadSuspendAsync { LocalUtils.deleteLastCityIfNeeded(WeatherApplication.getAppContext()) }
    }

    fun addVirtualCity(cityCode: String?, changeItem: Boolean = true) {
        if (AutoLocationService.isLocationEnable(this)) {
            // The page changes or the list refreshes only when the virtual city was actually
            // added.
            loadSuspendAsync { LocalUtils.addVirtualCity(WeatherApplication.getAppContext()) }.then { virtualCityAdded ->
                if (virtualCityAdded) {
                    if (changeItem) {
                        handleCurrentItem(cityCode)
                    } else {
                        mainVM.refreshCityList()
                    }
                }
            }
        } else {
            // With location disabled, the location-service dialog is shown instead.
            WeatherDialogHelper.instance.showCheckLocationServiceDialog(this)
        }
    }

    /**
     * 处理当前显示的天气地点卡片
     *
     * 若传递cityCode,则根据cityCode找到index，若传递index,则不再
     * 查找，直接使用传递的index。
     */
    internal fun handleCurrentItem(cityCode: String?, index: Int? = null, smooth: Boolean = false) {
        //关闭已有弹窗
        LiteEventBus.instance.send("close_dialog")
        // Captured before setCurrentItem so the later comparison detects whether the page really
        // changed.
        val lastIndex = binding.cityInfo.currentItem
        // An explicit index wins over the city code lookup.
        val targetIndex = index ?: mainVM.indexOfCityCode(cityCode)
        if (!TextUtils.isEmpty(cityCode)) {
            mainVM.cityManagerButtonVM.setCurrentCityCode(cityCode)
        }
        DebugLog.d("WeatherMainActivity", "handleCurrentItem index $index currentIndex $lastIndex indexOfCityCode $targetIndex")
        val isRestarted = getWeatherEffectController()?.resetWeatherInfoData(
            isInitializing = false,
            isMainPage = true
        )
        // The effect controller restarted and the page stays the same, so the main UI for that
        // position is refreshed here directly.
        if (isRestarted == true && targetIndex == lastIndex) {
            val newDrawType = mainVM.getDrawableTypePeriod(targetIndex)
            currentPeriod = newDrawType.period
            // currentPeriod is stored even for the default type, but the UI update is skipped for
            // it.
            if (newDrawType != DEFAULT_TYPE_PERIOD) {
                DebugLog.d("WeatherMainActivity", "updateMainUiByPosition $targetIndex")
                getWeatherEffectController()?.updateMainUiByPosition(
                    mainVM,
                    targetIndex,
                    controlStatusBar = false,
                    withAnimation = true,
                    force = false
                )
            }
        }
        mainVM.setNavBarIndex(binding.includeTitleBar.cityNavBar, targetIndex)
        binding.cityInfo.setCurrentItem(targetIndex, smooth)
        // A negative target or an unchanged page leaves the vertical scroll position alone.
        if (targetIndex >= 0 && targetIndex != lastIndex) {
            doVerticalScroll(targetIndex)
            obtainCurrentCityFragment()?.fastScrollToTop()
        }
    }

    /**
     * Weak references, so these fields never keep a dialog alive. Every use must handle get()
     * returning null.
     */
    private var residentCityAddDialog: WeakReference<Dialog>? = null
    private var addLocationCityAsResidentCityDialog: WeakReference<AlertDialog>? = null

    private fun dismissAddResidentCityDialog() {
        residentCityAddDialog?.get()?.let {
            if (it.isShowing) {
                // Clearing the dismiss message detaches the dismiss listener, so replacing the
                // dialog here does not run the caller's dismiss callback.
                residentCityAddDialog?.get()?.setDismissMessage(null)
                residentCityAddDialog?.get()?.dismiss()
                residentCityAddDialog = null
            }
        }
    }

    internal fun showAddResidentCityDialog(
        cityName: String?,
        function: () -> Unit = {},
        cancelAction: () -> Unit = {},
        dismiss: () -> Unit = {},
    ) {
        // Any showing dialog is dismissed first, even when the new one is rejected below for an
        // empty name.
        dismissAddResidentCityDialog()
        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w("WeatherMainActivity", "showAddResidentCityDialog, cityName is empty.")
            return
        }
        LiteEventBus.instance.send("close_dialog")
        val alertDialogBuilder: COUIAlertDialogBuilder = COUIAlertDialogBuilder(this)
        alertDialogBuilder.setTitle(
            this.resources.getString(
                R.string.dlg_add_resident_city_confirm,
                cityName
            )
        )
        // After the add button is pressed, the dismiss message is cleared, so the caller's dismiss
        // callback does not run on that path.
        alertDialogBuilder.setPositiveButton(
            this@WeatherMainActivity.resources.getString(R.string.add)
        ) { _, _: Int ->
            residentCityAddDialog?.get()?.setDismissMessage(null)
            residentCityAddDialog = null
            function()
            StatisticsUtils.setAddResidentCityAddEvent(false)
        }.setNegativeButton(
            this@WeatherMainActivity.resources.getString(R.string.button_cancel)
        ) { _, _: Int ->
            cancelAction()
            StatisticsUtils.setAddResidentCityCancelEvent()
        }
        alertDialogBuilder.setOnDismissListener {
            dismiss()
            residentCityAddDialog = null
        }

        // No dialog is created for a finishing activity, so residentCityAddShow then finds nothing
        // to show.
        if (!this.isFinishing && !this.isDestroyed) {
            residentCityAddDialog = WeakReference(alertDialogBuilder.create())
        }

        // Set even when no dialog was created.
        this@WeatherMainActivity.haveResidentCity = true

        // if network dialog is shown, show after it is dismissed
        if (PrivacyStatement.isShowingForNetWorkDialog(this@WeatherMainActivity)) {
            DebugLog.d("WeatherMainActivity","showAddResidentCityDialog netWorkDialog showing")
            PrivacyStatement.onSingleAgreePrivacyDialogDismissAction(residentCityAddShow)
        } else {
            // While location permission is being requested, the dialog is created but not shown
            // here.
            if (!this@WeatherMainActivity.locationPermissionRequesting) {
                DebugLog.d("WeatherMainActivity","showAddResidentCityDialog locationPermissionRequesting no")
                residentCityAddShow()
            }
        }
    }

    private fun showAddLocationCityAsResidentCityDialog(
        cityName: String?,
        function: () -> Unit = {},
        cancelAction: () -> Unit
    ) {
        // Only one of these dialogs at a time. A repeated request just runs the cancel action so
        // the caller still gets an outcome.
        if (addLocationCityAsResidentCityDialog != null) {
            cancelAction()
            return
        }

        // If the user chose not to be reminded, the cancel action runs as if the dialog had been
        // cancelled.
        if(LocalUtils.getNoNeedRemindFlagOfResidentCityDialog(this)){
            DebugLog.d("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog noNeedRemind return")
            cancelAction()
            return
        }
        // An empty name returns without calling either callback.
        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog, cityName is empty.")
            return
        }

        val title = this.resources.getString(
            R.string.dlg_add_location_city_to_resident_city_title,
            cityName
        )
        val message = this.resources.getString(
            R.string.dlg_add_location_city_to_resident_city_message
        )

        val alertDialogBuilder = COUISecurityAlertDialogBuilder(this)
            alertDialogBuilder.setTitle(title)
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setPositiveString(R.string.add)
            alertDialogBuilder.setNegativeString(R.string.button_cancel)
            alertDialogBuilder.setHasCheckBox(true)
            alertDialogBuilder.setShowStatementText(false)
            // The "don't remind" box starts checked.
            alertDialogBuilder.setChecked(true)
            alertDialogBuilder.setOnSelectedListener { which, isChecked ->
                DebugLog.d("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog isChecked：$isChecked which: $which")
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        function()
                        StatisticsUtils.setAddLocationCityAsResidentCityAddEvent(isChecked)
                        residentCityAddDialog = null
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        cancelAction()
                        StatisticsUtils.setAddLocationCityAsResidentCityCancelEvent(isChecked)
                        residentCityAddDialog = null
                    }
                    else -> {}
                }
                // The checkbox state is saved for every button, including values other than
                // positive and negative.
                LocalUtils.setNoNeedRemindFlagOfResidentCityDialog(this, isChecked)
            }
        if (this.isFinishing || this.isDestroyed) {
            return
        } else {
            try {
                addLocationCityAsResidentCityDialog = WeakReference(alertDialogBuilder.create())
                addLocationCityAsResidentCityDialog?.get()?.show()
                // Must follow show(), because it updates views of the shown dialog.
                alertDialogBuilder.updateViewAfterShown()
            }catch (throwable: Throwable) {
                // A failure to create or show the dialog is only logged, and no callback runs.
                DebugLog.e("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog show error " + throwable.message)
            }
        }
    }

    fun getRootLayout(): View? {
        // binding is lateinit, so callers get null before it is set instead of an exception.
        return if (this::binding.isInitialized) {
            binding.main
        } else {
            null
        }
    }
}
