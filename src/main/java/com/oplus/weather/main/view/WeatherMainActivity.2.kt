package com.oplus.weather.main.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils

class WeatherMainActivity : BaseWeatherMainActivity() {

    /**
     * The tip indicators are only ever hidden here, never shown again. Both preferences default to
     * true, so the tips stay visible until those keys are written false.
     */
    fun hideMoreRedTip() {
        var isSupportCity = false
        // isSupportCity stays false when there is no located city, when its cityCode is empty, or
        // when the street-dot preference is already false.
        if (mainVM.currentLocationCity != null && (mainVM.currentLocationCity)?.cityCode.isNullOrEmpty().not()) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                if (SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)) {
                    // A null placeDetailStatus is passed as -1.
                    isSupportCity = StreetManager.getServerAndCloudIsSupportStreetLevel(mainVM.currentLocationCity?.placeDetailStatus ?: -1)
                }

        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isFirstShowSkinChangedTips = SharedPreferenceManager.sharedPreferences.getBoolean("show_enable_skin_changed_tips_new", true)
        // moreTips is hidden only when the skin tip is done or the theme icon is not shown, and at
        // the same time the street dot is off or the city lacks street-level support.
        if (isFirstShowSkinChangedTips.not() || ThemeUtil.isShowThemeIcon(this).not()) {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            val showStreetDot: Boolean = SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)
            if (showStreetDot.not() || isSupportCity.not()) {
                binding.includeTitleBar.moreTips.visibility = View.GONE
            }
        }

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val showStreetDot: Boolean = SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)
        // settingsTips depends only on the street-dot preference.
        if (showStreetDot.not()) {
            binding.includeTitleBar.settingsTips.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val originNavigationBarColor = window?.navigationBarColor
        DebugLog.d("WeatherMainActivity", "onActivityResult requestCode: $requestCode $resultCode navigationBarColor: $originNavigationBarColor openSettingFrom:${GuideOpenLocationRelatedPermissionExt.openSettingFrom}")
        // The path with isAnimReturn set restores the navigation bar colour and then returns
        // early, so it never reaches super.onActivityResult.
        if (requestCode == 1) {
            val windowsParams = window
            // The navigation bar colour is reapplied before the isAnimReturn check, so it is
            // restored even when the rest of the result is skipped.
            getWeatherEffectController()?.setNavCommonBackgroundColor(windowsParams)
            if (isAnimReturn) {
                isAnimReturn = false
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                // An exception while reading the extra yields null, and onCityListUpdated still
                // runs, with a null city code.
                val cityCode = try {
                    data?.getStringExtra("current_index_citycode")
                } catch (e: Exception) {
                    null
                }
                onCityListUpdated(cityCode)
            }
        } else if (requestCode == 2) {
            // openSettingFrom records which guide opened the settings screen. It is reset to 0
            // after this block, so a later result with the same request code does not replay that
            // guide's follow-up.
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                101 -> {
                    if (AutoLocationService.isLocationEnable(this)) {
                        LiteEventBus.getInstance().send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, GuideOpenLocationRelatedPermissionExt.detectGuideType(this), true)
                    }
                }
                102 -> {
                    val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
                    if (AutoLocationService.isLocationEnable(this)) {
                        LiteEventBus.getInstance().send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
                104 -> {
                    val action: () -> Unit = {}
                    if (AutoLocationService.isLocationEnable(this)) {
                        if (AutoLocationService.domesticGmsIsNoOpen(this)) {
                            action.invoke()
                        } else {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 4, false, true, onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel)
                        }
                    } else {
                        action.invoke()
                    }
                }
                else -> {
                    WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
                    val currentCityFragmentNew = obtainCurrentCityFragment()
                    if (currentCityFragmentNew != null) {
                        currentCityFragmentNew.refreshPageData(needJudgeLocation = true, intervalTime = 10000)
                    }

                    if (AutoLocationService.isLocationEnable(this)) {
                        // This clears the pending callback after running it, so it runs at most
                        // once per assignment.
                        val action = {
                            firstRequestLocationPermissionAfterRun?.invoke()
                            firstRequestLocationPermissionAfterRun = null
                        }

                        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                        val isShowGmsActivityResultSharedPreferences =
                            SharedPreferenceManager.sharedPreferences.getBoolean(
                                "show_gms_activity_result_sp",
                                true
                            )
                        // The isGms path is taken only when the preference is still true (its
                        // default) and domesticGmsIsNoOpen reports true. Otherwise the callback
                        // runs directly.
                        if (isShowGmsActivityResultSharedPreferences && AutoLocationService.domesticGmsIsNoOpen(this)) {
                            isGms(action)
                        } else {
                            action.invoke()
                        }
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 7) {
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                1 -> {
                    if (isLocationGranted(this)) {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 1, PrivacyManager.isSecondaryScreen(this), true)
                    }
                }
                2 -> {
                    if (isLocationGranted(this)) {
                        LiteEventBus.getInstance().send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, GuideOpenLocationRelatedPermissionExt.detectGuideType(this), true)
                    }
                }
                3 -> {
                    val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
                    if (isLocationGranted(this)) {
                        LiteEventBus.getInstance().send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
                5 -> {
                    if (isLocationGranted(this)) {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 4, false, true, onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel)
                    } else {
                        // openSettingFrom still holds 5 here, because the reset happens after the
                        // when.
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(4, 2, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 8) {
            // The guide type is computed before branching, so it is evaluated even when
            // openSettingFrom matches neither case.
            val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                7 -> {
                    if (isAccessFineLocationGranted(this)) {
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, detectGuideType, true)
                    }
                }
                8 -> {
                    if (isAccessFineLocationGranted(this)) {
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 6) {
            try {
                // A null intent or a missing extra both fall back to true.
                needRequestPermission = data?.getBooleanExtra("need_request_permission", true) ?: true

                if (needRequestPermission.not()) {
                    // This request flag is cleared only when the result says no further permission
                    // request is needed.
                    serviceLocationPermissionRequesting = false
                } else {
                    WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                }

                DebugLog.d("WeatherMainActivity", "requestCode: $requestCode needRequestPermission: $needRequestPermission serviceLocationPermissionRequesting: $serviceLocationPermissionRequesting")
            } catch (e: Exception) {
                DebugLog.d("WeatherMainActivity", "needRequestPermission_requestCode: ${e.message}")
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val isFromCityMgr = data?.getBooleanExtra("from_city_manager_param", false) ?: false
            val hasSelect = data?.getBooleanExtra("city_manager_search_selected_param", false) ?: false
            val cityCode = data?.getStringExtra("city_manager_search_select_code_param")
            // This is set only when the search returned without a selection. It is @Volatile, so
            // reads on other threads see the latest write.
            isSearchCityReturn = hasSelect.not()
            DebugLog.d("WeatherMainActivity", "request search city return hasSelect =$hasSelect cityCode =$cityCode from${isFromCityMgr}")
            searchCityFinishOperation(cityCode,hasSelect, isFromCityMgr)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This holds an action that runs at most once, after the settings screen returns with location
     * enabled.
     */
    var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    private var isAnimReturn = false
    @Volatile
    private var isSearchCityReturn = false
    private var serviceLocationPermissionRequesting = false
    private var needRequestPermission = true
}
