/*
 * Holds the click handlers for the weather main screen's theme, city manager, settings,
 * precipitation map and "more" buttons, exposed as View callbacks. Most handlers first check
 * whether the View's context is a WeatherMainActivity. From it they read the current city
 * fragment, record statistics, send a server click report through clickReport and then start
 * another screen. moreClick builds a popup list and routes each choice back into themeClick,
 * tempSettingClick or the feedback screen. Shared state is the remembered city code, the debounce
 * timestamp and two scroll flags that the owner sets.
 */
package com.oplus.weather.main.viewmodel

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.weather.R
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.UnusualWeatherUtils
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.feedback.FeedBackUtils
import com.oplus.weather.setting.SettingPreferenceActivity
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils

class CityManagerButtonVM : BaseViewModel() {
    /**
     * Last city code handed to the city manager. It is only overwritten when the current fragment
     * has a code, so a value from an earlier click can still be here on a later click.
     */
    var currentCityCode: String? = null
    /**
     * Uptime in milliseconds of the last click that isMultiClick accepted. It starts at 0, so the
     * first click passes once the device has been up longer than the debounce interval.
     */
    private var sLastEffectiveClickTime = 0L
    /**
     * Set from outside this class. While either scroll flag is true, cityManagerClick does
     * nothing, so a touch that ends a scroll does not open the city manager.
     */
    var isVerticalScroll = false
    var isHorizontalScroll = false

    /**
     * Clears the preference key that moreClick reads for the skin red dot, so that dot stays
     * hidden afterwards. It then opens the theme store and reports button type "9" for the current
     * city when the context is the main activity.
     */
    val themeClick: (View) -> Unit = {
        val context = it.context
        context.putValue("show_enable_skin_changed_tips_new", false)
        val activity = context as? WeatherMainActivity
        activity?.hideMoreRedTip()
        ThemeUtil.jumpThemeStore(it.context)
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        StatisticsUtils.onCommon(context,
            "click_theme",
            HashMap<String, String>().apply {
                // Records "1" while a theme is being applied and "0" otherwise.
                this["apply_skin"] = if (ThemeUtil.isThemeApplying()) "1" else "0"
            })
        activity?.apply {
            val currentFragment = obtainCurrentCityFragment()
            currentFragment?.cityData?.cityCode?.let { cityCode ->
                clickReport("9", cityCode)
            }
        }
    }

    /**
     * Runs only when the click is not a repeat within 500 ms, no scroll is in progress and the
     * context is WeatherMainActivity. It ends in one of two launches: a plain start of the Intent
     * built here, or sharedElementAnimToCityManagerActivity, which builds its own Intent. Both use
     * request code GO_SECOND_POS.
     */
    val cityManagerClick: (View) -> Unit = {
        DebugLog.d(TAG, "cityManagerClick isVerticalScroll $isVerticalScroll, isHorizontalScroll $isHorizontalScroll")
        if (!isMultiClick() && !isVerticalScroll && !isHorizontalScroll) {
            val context = it.context
            Intent(it.context, CityManagerActivity::class.java).apply {
                if (context is WeatherMainActivity) {
                    StatisticsUtils.onCommon(context, "city_manager_entrance_click")
                    val currentFragment = context.obtainCurrentCityFragment()
                    val currentWeatherEffect = context.weatherEffectController
                    currentWeatherEffect?.resetWeatherInfoData(true, false)
                    currentFragment?.cityData?.cityCode?.let { cityCode ->
                        clickReport("4", cityCode)
                    }
                    // LightOS devices always take the plain launch, with no shared-element
                    // transition.
                    if (AppFeatureUtils.isLightOs()) {
                        context.startActivityForResult(this, GO_SECOND_POS, BundleUtils.getExBundle(false))
                    } else {
                        val currentWeather = currentFragment?.currentWeather
                        // The animated path needs both a fragment and a location key on its
                        // current weather. Without them the plain launch in the else branch is
                        // used.
                        if (currentFragment != null && currentWeather?.locationKey != null) {
                            currentFragment.cityData?.cityCode?.let { cityCode ->
                                currentCityCode = cityCode
                            }
                            // The extra is added before the empty check, so the plain launch
                            // further down carries whatever currentCityCode holds at this point.
                            putExtra("current_index_citycode", currentCityCode)
                            // Reached only when neither the fragment nor an earlier click supplied
                            // a code. The code is read from the fragment again, and virtual
                            // location cities go straight to the animated launch if a code is
                            // found.
                            if (currentCityCode.isNullOrEmpty()) {
                                DebugLog.d(TAG, "currentCityCode is null or empty")
                                val currentCityVM = context.obtainCurrentCityFragment()
                                currentCityCode = currentCityVM?.cityData?.cityCode
                                val localCity = currentCityVM?.cityData?.isVirtualLocationCity
                                if (localCity == true) {
                                    DebugLog.d(TAG, "city is virtual location city")
                                    if (currentCityCode != null) {
                                        sharedElementAnimToCityManagerActivity(
                                            locationKay = currentCityCode!!,
                                            context = context,
                                            weatherWrapper = currentFragment.currentWeather
                                        )
                                    }
                                    // return@apply only leaves the Intent block. The usage counter
                                    // update after it still runs.
                                    return@apply
                                } else {
                                    // With no code at all, the plain launch is used because the
                                    // animated path needs a non-null key.
                                    if (currentCityCode.isNullOrEmpty()) {
                                        DebugLog.d(TAG, "fragment currentWeather locationKey is null or empty")
                                        context.startActivityForResult(
                                            this,
                                            GO_SECOND_POS,
                                            BundleUtils.getExBundle(false)
                                        )
                                        return@apply
                                    }
                                    sharedElementAnimToCityManagerActivity(
                                        locationKay = currentCityCode!!,
                                        context = context,
                                        weatherWrapper = currentFragment.currentWeather
                                    )
                                    return@apply
                                }
                            }
                            // Common case. Passing cityData lets the target show a street-level
                            // name when the city allows it.
                            sharedElementAnimToCityManagerActivity(
                                cityInfoLocal = context.obtainCurrentCityFragment()?.cityData,
                                locationKay = currentCityCode!!,
                                context = context,
                                weatherWrapper = currentFragment.currentWeather
                            )

                        } else {
                            context.startActivityForResult(this, GO_SECOND_POS, BundleUtils.getExBundle(false))
                        }
                    }
                }
            }
        }
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
    }

    /**
     * Clears the preference key behind the settings red dot in moreClick. It then opens settings
     * and reports button type "8" for the current city.
     */
    val tempSettingClick: (View) -> Unit = {
        val context = it.context
        context.putValue("show_setting_street_dot", false)
        val activity = context as? WeatherMainActivity
        activity?.hideMoreRedTip()
        startSettingsActivity(it.context)
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        activity?.apply {
            val currentFragment = obtainCurrentCityFragment()
            currentFragment?.cityData?.cityCode?.let { cityCode ->
                clickReport("8", cityCode)
            }
        }
    }

    /**
     * Acts only when the current city's weather supports the precipitation cloud map. A valid ad
     * link opens in the browser unless out-links are disabled. Otherwise a CloudPluginRainfallMap
     * with the city's coordinates is posted on LiteEventBus for a listener to show the panel. Both
     * paths report type "3", using an empty code when locationKey is null.
     */
    val precipitationCloudMapClick: (View) -> Unit = {
        val context = it.context
        val currentWeather = getCurrentWeather(it.context)
        currentWeather?.apply {
            if (isSupportPrecipitationCloudMap()) {
                DebugLog.d(TAG, "precipitationCloudMapClick rainFallAdLink is ${!rainFallAdLink.isNullOrEmpty()}")
                StatisticsUtils.onCommon(context, "click_precipitation_cloud_map")
                if (!AppFeatureUtils.noOutLinkFeature && WeatherDataCheckUtils.isLinkValid(rainFallAdLink)) {
                    rainFallAdLink.toString().run {
                        clickReport("3", locationKey ?: "", this)
                        SecondaryPageUtil.startJumpToBrowser(context, this)
                    }
                } else {
                    // The event is only sent from a FragmentActivity context; other contexts get
                    // no map and no report.
                    if (context is FragmentActivity) {
                        clickReport("3", locationKey ?: "")
                        LiteEventBus.instance.send(
                            "cloud_plugin_rain_fall_panel",
                            CloudPluginRainfallMap(
                                latitude,
                                longitude,
                                locationKey,
                                isLocationCity
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the overflow popup anchored to the clicked View. Each menu choice is
     * dispatched by list position.
     */
    val moreClick: (View) -> Unit = {
        val context = it.context
        SharedPreferenceManager.run {
            initSharedPreferencesIfUninitialized(context)
            val showSkinRedDot =
                sharedPreferences.getBoolean("show_enable_skin_changed_tips_new", true) &&
                        ThemeUtil.isShowThemeIcon(context)
            // Red-dot amount is 0 when the dot should show and -1 when it should not. The skin dot
            // shows only while its tip key is still true, default true, and the theme icon is
            // shown.
            var redDot = if (showSkinRedDot) 0 else -1
            var locationCityStreet: CityInfoLocal?
            val settingRedDot = if (context is WeatherMainActivity) {
                locationCityStreet = context.mainVM.getCurrentLocationCity()
                initSharedPreferencesIfUninitialized(context)
                val showSettingsRedDot =
                    sharedPreferences.getBoolean("show_setting_street_dot", true) &&
                            locationCityStreet != null && locationCityStreet.isSupportStreetLevel
                if (showSettingsRedDot) 0 else -1
            } else 0
            // Feedback is offered only outside the exp version, and only when the current
            // fragment's city is a local city with a non-empty code.
            val hasFeedBack =
                if (context is WeatherMainActivity) {
                    val currentFragment = context.obtainCurrentCityFragment()
                    val isLocalCityWithCode = currentFragment?.cityData?.let { cityInfoLocal ->
                        cityInfoLocal.cityCode.isNotEmpty() && cityInfoLocal.isLocalCity
                    }
                    DebugLog.d(
                        TAG,
                        "hasFeedBack check: isExpVersion=${AppFeature.isExpVersion}" +
                                ", cityDataIsNull=${currentFragment?.cityData == null}" +
                                ", isLocalCity=${currentFragment?.cityData?.isLocalCity}" +
                                ", cityCode=${currentFragment?.cityData?.cityCode}"
                    )
                    !AppFeature.isExpVersion && isLocalCityWithCode == true
                } else {
                    DebugLog.d(TAG, "hasFeedBack check: context is not WeatherMainActivity")
                    false
                }
            // The list order is theme if shown, then feedback if offered, then settings. It can
            // therefore hold one, two or three items, and the click handler below relies on this
            // order.
            COUIPopupListWindow(context).apply {
                ArrayList<PopupListItem>().apply {
                    if (ThemeUtil.isShowThemeIcon(context)) {
                        add(
                            PopupListItem.Builder().setTitle(context.getString(R.string.main_skin_btn))
                                .setHintType(0)
                                .setRedDotAmount(redDot).build()
                        )
                    }
                    if (hasFeedBack) {
                        add(
                            PopupListItem.Builder().setTitle(context.getString(R.string.main_weather_feedback)).build()
                        )
                    }
                    add(
                        PopupListItem.Builder().setTitle(context.getString(R.string.settings_label))
                            .setHintType(0).setRedDotAmount(settingRedDot).build()
                    )
                    itemList = this
                    setDismissTouchOutside(true)
                    // Items are: theme (optional), feedback (optional), settings (always last)
                    setOnItemClickListener { _, _, position, _ ->
                        if (isShowing && !itemList[position].hasSubArray()) {
                            dismiss()
                            // Three items means theme, feedback and settings are all present, so
                            // positions 0, 1 and 2 map to them directly.
                            if (itemList.size == MORE_MENU_THREE) {
                                when (position) {
                                    GO_FIRST_POS -> themeClick.invoke(it)
                                    GO_SECOND_POS -> startFeedBackActivity(context)
                                    else -> tempSettingClick.invoke(it)
                                }
                            } else if (position == GO_FIRST_POS) {
                                // With two items, position 0 is theme if shown, otherwise
                                // feedback, and position 1 is settings. With one item, position 0
                                // falls through to settings. For example, theme hidden with
                                // feedback offered gives [feedback, settings].
                                if (ThemeUtil.isShowThemeIcon(context)) {
                                    themeClick.invoke(it)
                                } else {
                                    if (hasFeedBack) {
                                        startFeedBackActivity(context)
                                    } else
                                        tempSettingClick.invoke(it)
                                }
                            } else tempSettingClick.invoke(it)
                        }
                    }
                    showAtAboveOrBelow(it)
                }
            }
        }
    }

    /**
     * Starts settings only from the main activity, with request code 3. It marks that a location
     * city exists when the first saved city is local and has a code, and passes that city's place
     * detail status too. FeedBackUtils.initFeedBack runs just before the start.
     */
    private fun startSettingsActivity(context: Context) {
        Intent(context, SettingPreferenceActivity::class.java).apply {
            if (context is WeatherMainActivity) {
                val cityDatas = context.mainVM.cityDatas
                if (cityDatas.isNotEmpty()) {
                    val cityInfoLocal = cityDatas.firstOrNull()
                    // Only the first city is checked, so a location city elsewhere in the list is
                    // not reported.
                    if (cityInfoLocal != null && cityInfoLocal.isLocalCity && !cityInfoLocal.cityCode.isNullOrEmpty()) {
                        putExtra("key_is_have_location_city", true)
                        putExtra("key_place_detail_status", cityInfoLocal.placeDetailStatus)
                    }
                }
                FeedBackUtils.initFeedBack()
                context.startActivityForResult(this, 3, BundleUtils.getExBundle(false))
            }
        }
    }

    /**
     * Sends one element-click report for a city, with a trace id derived from the button type. The
     * handlers here use type "3" for the precipitation map, "4" for the city manager, "8" for
     * settings and "9" for theme; url stays empty unless a link was opened.
     */
    private fun clickReport(
        btnType: String,
        cityCode: String,
        url: String = ""
    ) {
        val traceId = StatisticsInternetServerUtils.getTraceId(btnType)
        StatisticsInternetServerUtils.reportElementClick(
            "1",
            cityCode, StatisticsInternetServerUtils.ElementInfo(
                traceId, btnType = btnType, url = url
            )
        )
    }

    /**
     * Starts CityManagerActivity with locationKay as the city code in both the Intent and the
     * options bundle. Any Throwable is caught and logged, in which case no screen opens.
     */
    private fun sharedElementAnimToCityManagerActivity(
        cityInfoLocal: CityInfoLocal? = null, locationKay: String,
        context: WeatherMainActivity, weatherWrapper: WeatherWrapper?
    ) {
        try {
            DebugLog.d(TAG, "sharedElementAnimToCityManagerActivity")
            DebugLog.ds(TAG, "location key $locationKay")
            val intent = Intent(context, CityManagerActivity::class.java).apply {
                putExtra("current_index_citycode", locationKay)
            }
            val sharedTransitionName = context.resources.getString(R.string.main_shared_transition_name)
            val curView = context.findViewById<View>(R.id.main)
            var bundle: Bundle? = null;
            DebugLog.d(
                TAG,
                "isFoldingPhone:" + DisplayUtils.isFoldingPhone() + "----isDeviceFold:" + ResponsiveUIUtils.instance
                    .isDeviceFold()
            )
            // The main View is added to the exit transition and used as the shared element for the
            // scene-transition options.
            context.window.sharedElementExitTransition.addTarget(R.id.main)
            val compat =
                ActivityOptions.makeSceneTransitionAnimation(context, curView, sharedTransitionName)
            bundle = compat.toBundle()
            // Before Q, the scene-transition bundle is replaced by an empty one, so no
            // shared-element animation is requested.
            if (SystemProp.isBeforeQ()) {
                bundle = Bundle()
            } else {
                val isSupportSeamlessAnim = AppFeatureUtils.isSupportWindowSeamlessAnimation(context.resources.configuration)
                // When seamless window animation is supported, the current weather is copied into
                // Intent extras, and the options bundle only carries the seamless-close flag. If
                // weatherWrapper is null, only the city code reaches the target.
                if (isSupportSeamlessAnim) {
                    DebugLog.d(TAG, "supportWindowSeamlessAnim, startActivity with OplusViewSeamless")
                    weatherWrapper?.let {
                        val maxExpireTime = UnusualWeatherUtils.getExpireTime(
                            it.weatherInfoModel.mWeatherCode,
                            it.period,
                            it.cityTimezone,
                            it.sunrise.toLong(),
                            it.sunset.toLong()
                        )
                        val supportUnusualWeather = UnusualWeatherUtils.supportUnusualWeather(
                            it.locationKey ?: "",
                            it.weatherInfoModel.mNowHumidity?.toInt() ?: 0,
                            it.weatherInfoModel.pm25,
                            it.weatherInfoModel.mNowWindPower?.toInt() ?: 0,
                            maxExpireTime,
                            it.isCnCity
                        )
                        val cityName =
                            if (cityInfoLocal != null && cityInfoLocal.canShowStreetName()) "${cityInfoLocal.cityName} ${cityInfoLocal.placeName}" else it.weatherInfoModel.mCityName
                        intent.putExtra("city_index", context.fragmentIndex)
                        intent.putExtra("city_name", cityName)
                        intent.putExtra("weather_temp", it.weatherInfoModel.mNowTemp)
                        intent.putExtra("weather_code", it.weatherInfoModel.mWeatherCode)
                        intent.putExtra("weather_type_des", it.weatherInfoModel.mNowWeatherDesc)
                        intent.putExtra("weather_air_quality", it.buildAirQuality())
                        intent.putExtra("time_zone", it.cityTimezone)
                        intent.putExtra("sunrise", it.sunrise)
                        intent.putExtra("sunset", it.sunset)
                        intent.putExtra("is_location", it.isLocationCity)
                        intent.putExtra("unusual_weather", supportUnusualWeather)
                    }
                    bundle = Bundle().apply {
                        putBoolean("view_seamless_close", true)
                    }
                } else {
                    // With flexible windows on, tablet UI gets the plain extended bundle and other
                    // layouts get it built with the scene-transition options. With flexible
                    // windows off, the scene-transition bundle is kept.
                    if (FlexibleUtils.ENABLE && DisplayUtils.useTabletUI(context)) {
                        bundle = BundleUtils.getExBundle(false)
                    } else {
                        val curBundle = if (FlexibleUtils.ENABLE && !DisplayUtils.useTabletUI(context)) {
                            BundleUtils.getExBundle(false, options = compat)
                        } else bundle
                        if (curBundle != null) {
                            bundle = curBundle
                        }
                    }
                }
            }
            // The city code is also put into the options bundle; a null bundle simply skips this.
            bundle?.apply {
                putString("current_index_citycode", locationKay)
            }
            context.startActivityForResult(intent, GO_SECOND_POS, bundle)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "sharedElementAnimToCityManagerActivity err:", e)
        }
    }

    /**
     * Opens feedback with the main activity's saved city list; from any other context it does
     * nothing.
     */
    private fun startFeedBackActivity(context: Context) {
        if (context is WeatherMainActivity) {
            FeedBackUtils.startWeatherFeedBackActivity(context, context.mainVM.cityDatas)
        }
    }

    /**
     * A click counts as a repeat unless more than intervalsTime has passed since the last accepted
     * one. Repeats do not move the timestamp. For example, with the last accepted click at 1000, a
     * click at 1400 (400 ms later) is a repeat. A click at 1600 (600 ms later) is accepted and
     * becomes the new reference.
     */
    private fun isMultiClick(intervalsTime: Long = DEFAULT_MULTI_CLICK_DELAY): Boolean {
        val uptimeMillis = SystemClock.uptimeMillis()
        if (uptimeMillis - sLastEffectiveClickTime > intervalsTime) {
            sLastEffectiveClickTime = uptimeMillis
            return false
        }
        return true
    }

    /**
     * Returns the current fragment's weather, or null when the context is not the main activity or
     * there is no fragment.
     */
    private fun getCurrentWeather(context: Context): WeatherWrapper? {
        if (context is WeatherMainActivity) {
            val baseWeatherFragment = context.obtainCurrentCityFragment()
            return baseWeatherFragment?.currentWeather
        }
        return null
    }

    companion object {
        private const val TAG = "CityManagerButtonVM"

        private const val GO_FIRST_POS = 0
        /**
         * Serves both as the "more" menu position of feedback and as the request code for every
         * city manager launch.
         */
        private const val GO_SECOND_POS = 1
        /**
         * Item count of the full "more" menu, with theme, feedback and settings.
         */
        private const val MORE_MENU_THREE = 3
        private const val DEFAULT_MULTI_CLICK_DELAY = 500L
    }
}
