package com.oplus.weather.main.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.amin.TitleBarHorizontalScrollAnimation
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

open class WeatherMainActivity : BaseWeatherMainActivity() {
    private var interceptCanRequestLocation: ((Boolean) -> Boolean)? = null
    private var isAnimReturn = false
    private var isEnterMainActivity = false
    private var isFirstResume = false
    private var isFromSeedling = false
    private var titleBarHorizontalAnimation: TitleBarHorizontalScrollAnimation? = null
    lateinit var weatherTitleBarVM: WeatherTitleBarVM

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val nightColor = this.getColor(R.color.city_add_default_color)
        window.decorView.setBackgroundColor(nightColor)
        titleBarHorizontalAnimation?.setScreenWidth(DisplayUtils.getScreenWidth(this))
        postViewModel(newConfigContext)
        if (LocalUtils.isNightMode()) {
            val typePeriod = mainVM.getDrawableTypePeriod(binding.cityInfo.currentItem)
            // When on the second page, the foreground drawable is scrolled by the full page
            // height, otherwise by 0.
            val deltaVerticalScroll = if ( isSecondPage) pageHeight else 0
            screenForegroundDrawable.currentTypePeriod = typePeriod
            screenForegroundDrawable.animateVerticalScroll(deltaVerticalScroll)
        }
        if ((AppFeatureUtils.isFoldDevice() || AppFeatureUtils.isTabletDevice()) && newConfig.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val currentItem = binding.cityInfo.currentItem
            if (currentItem > 0) {
                if (!isAnimReturn) {
                    // Jumping to page 0 and back without animation makes the pager set the current
                    // page again under the new RTL direction. It is posted so it runs after this
                    // configuration pass, and skipped when already on page 0 or when isAnimReturn
                    // is set.
                    binding.cityInfo.post {
                        binding.cityInfo.setCurrentItem(0, false)
                        binding.cityInfo.setCurrentItem(currentItem, false)
                    }
                }
            }
        }
        PrivacyManager.onConfigurationChanged(newConfig, this)
        initViewSeamlessCover()
    }

    private fun postViewModel(configContext: Context? = null) {
        val context = ResourcesUtils.requireNonNull(configContext)
        mainVM.parentLayoutPadding.postValue(0)
        val margin = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_responsive_ui_margin)
        weatherTitleBarVM.titleMargin.postValue(margin)
    }

    private fun onPrivacyPassed(intent: Intent? = this.intent, dialogPrivacy: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "onPrivacyPassed, firstAgreePrivacy:$dialogPrivacy")

        // initCityData runs at most once per activity instance, but onPrivacyPassedTask below is
        // launched on IO on every call, duplicates included.
        if (!isEnterMainActivity) {
            isEnterMainActivity = true
            initCityData(intent, dialogPrivacy)
        } else {
            DebugLog.d("WeatherMainActivity", "onPrivacyPassed skip duplicate initCityData")
        }

        lifecycleScope.launch(Dispatchers.IO) {
            onPrivacyPassedTask()
        }
    }

    open fun initCityData(intent: Intent?, firstAgreePrivacy: Boolean) {
        if (isDestroyed) {
            return
        }
        // The adapter is created only once. Disabling state saving stops the pager from restoring
        // a saved page position over the city list loaded below.
        if (binding.cityInfo.adapter == null) {
            binding.cityInfo.setSaveEnabled(false)
            isFirstResume = true
            cityAdapter = CityPagerAdapter(this)
            mainVM.setAdapter(cityAdapter)
            binding.cityInfo.setAdapter(cityAdapter)
        }
        // This is null when the extra is absent. It is true only for "none" or "yes", ignoring
        // case.
        val isResidentCity = intent?.extras?.getString("is_resident")?.run {
            !TextUtils.isEmpty(this) && (this.equals("none", true) || this.equals("yes", true))
        }
        val cityCode = intent?.extras?.getString("city_code")
        val cityName = intent?.extras?.getString("city_name")
        // The value is 1 only when privacy was not just agreed, the resident flag is true, and
        // both city_code and city_name are non-empty. For example, is_resident="YES" with code and
        // name set and firstAgreePrivacy=false gives 1. Any missing piece gives 0.
        val isJumpedFromCalendar = if (firstAgreePrivacy || isResidentCity != true || TextUtils.isEmpty(
                cityCode
            ) || TextUtils.isEmpty(cityName)
        ) {
            0
        } else {
            1
        }

        mainVM.updateVirtualLocalCity(isJumpedFromCalendar)

        loadCityDataFromLocal(
            isJumpedFromCalendar = isJumpedFromCalendar
        ) { cityList ->
            //更新背景color和气象type
            val typePeriod = mainVM.getDrawableTypePeriod(0)
            // The title bar night type follows the first city's period after loading, not the
            // current page's.
            weatherTitleBarVM.nightType = typePeriod.period

            handleIntentData(cityList, intent, firstAgreePrivacy)
            weatherEffectController?.resetWeatherInfoData(false, true)
        }
    }

    /**
     * 观察LiveData
     */
    override fun observerLiveData() {
        PrivacyManager.addObserver(this)
        WeatherDataRepository.instance.observerCitySimpleWeather(this) { simpleWeatherList ->
            DebugLog.ds("WeatherMainActivity", "observerCitySimpleWeather changed, simpleWeatherList:$simpleWeatherList")
            mainVM.setSimpleData(simpleWeatherList)
            updateMainUiByPosition(binding.cityInfo.currentItem, updateTitle = true, updateBackground = true)
        }
        WeatherDataRepository.instance.observerCityList(this) { cityList ->
            DebugLog.ds("WeatherMainActivity", "observerCityList changed, cityList:$cityList")
            // With no cities, the current page is reloaded with a placeholder local city, and the
            // async list load is skipped.
            if (cityList.isNullOrEmpty()) {
                val cityName = getString(R.string.get_location_dialog_title)
                //没有定位城市和记忆城市，清除界面数据
                weatherTitleBarVM.currentCityName = cityName
                val defCityList = addEmptyLocalCityToList()
                obtainCurrentCityFragment()?.apply {
                    reloadPageData(defCityList[0])
                }
                mainVM.updateCity(defCityList)
                return@observerCityList
            }
            loadSuspendAsync {
                cityListLoader()
            }.then {
                cityListHandler(cityList, it)
            }
        }
        LiteEventBus.instance.with<Any>("main_city_change", hashCode().toString()).observe(this) {
            if (it is String) {
                DebugLog.d("WeatherMainActivity", " LiteEventBus.instance.with(EventConstants.MAIN_CITY_CHANGE")
                mainCityChange(it)
            }
        }
        LiteEventBus.instance.with<Any>("main_city_add", hashCode().toString()).observe(this) {
            if (it is AddCityWeatherInfo) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus.instance.with(EventConstants.MAIN_CITY_ADD")
                mainAddCity(it)
            }
        }
        LiteEventBus.instance.with<Any>("reset_cur_page_scroll_status", hashCode().toString()).observe(this) {
            this@WeatherMainActivity.isSecondPage = false
            doVerticalScrollCheckSecondPage("")
        }
        LiteEventBus.instance.with<Any>("cloud_config_holographic_update", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "observe EventConstants.CLOUD_CONFIG_HOLOGRAPHIC_UPDATE")
            weatherEffectController?.resetWeatherEffectType()
        }
        LiteEventBus.instance.with<Any>("cloud_config_changed_start_location", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "cloud config changed value is false, start location")
            obtainCurrentCityFragment()?.requestLocation(false, immediatelyLocation = true, requestCode = 10300)
        }
        LiteEventBus.instance.with<Any>("cloud_street_config_changed_update_setting", hashCode().toString()).observe(this) {
            val isStreetEnable = it as? Boolean
            DebugLog.d("WeatherMainActivity", "cloud config changed value is false, update street level settings and start location $isStreetEnable")
            // A payload that is not a Boolean is ignored, so no settings change and no location
            // request happen.
            isStreetEnable?: return@observe
            if (isStreetEnable) {
                StreetManager.updateStreetSwitchConfigToLocal()
            } else {
                StreetManager.updateStreetLevelOpenStatus(false)
            }
            obtainCurrentCityFragment()?.requestLocation(false, immediatelyLocation = false, requestCode = 10300)
        }
        LiteEventBus.instance.with<Any>("cloud_plugin_rain_fall_panel", hashCode().toString()).observe(this) {
            (it as? CloudPluginRainfallMap)?.let {
                mPluginHelp.install(it)
            }
        }
        LiteEventBus.instance.with<Any>("config_change_recreate_event", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "CONFIG_CHANGE_RECREATE_EVENT")
            this.recreate()
        }
        lifecycleScope.launch {
            // Emissions closer together than 500 ms collapse to the last one. collectLatest
            // cancels a collectCombinedWeather still running when a newer value arrives.
            WeatherDataRepository.instance.combinedFlow.debounce(500).collectLatest {
                collectCombinedWeather(it)
            }
        }
    }

    private fun handleIntentData(cityList: ArrayList<CityInfoLocal>, data: Intent?, firstAgreePrivacy: Boolean) {
        var launchFrom: String? = null
        try {
            launchFrom = data?.getStringExtra("launch_from")
            // A card launch is reported as "1", then relabelled "0" so the empty-source report
            // below is not sent again.
            if ("from_card" == launchFrom) {
                StatisticsInternetServerUtils.reportWeatherAppOpenFrom("1", "")
                launchFrom = "0"
            }
            if ("from_notify" == launchFrom) {
                val type = data?.getStringExtra("notify_type") ?: ""
                StatisticsInternetServerUtils.reportWeatherAppOpenFrom("3", type)
            }
        } catch (e: Exception) {
            // A failed read leaves launchFrom empty, which later reports the open as "0".
            launchFrom = ""
        }
        var isResidentCity: String? = ""
        var isSeedling: String? = ""
        var seedlingCityName: String? = ""
        kotlin.runCatching {
            isResidentCity = data?.getStringExtra("is_resident")
            isSeedling = data?.getStringExtra("seedling_city_key")
            seedlingCityName = data?.getStringExtra("seedling_city_name")
        }.exceptionOrNull()?.let {
            DebugLog.e("WeatherMainActivity", "handleIntentData intent get value err ${it.message}")
        }
        DebugLog.d(
            "WeatherMainActivity",
            "handleIntentData:${isCalendarOpenWeather()}-----${
                isResidentCity
                    .equals("yes", true)
            }----${!TextUtils.isEmpty(isSeedling)}---${!TextUtils.isEmpty(seedlingCityName)}------${isInputOpenWeather()}------${!IS_FROM_FIRST_PRIVACY_DIALOG}"
        )
        // Opens from another app skip the privacy and location dialogs and block further location
        // requests. The exception is the first handling after the first privacy dialog.
        if ((isCalendarOpenWeather()
                || isResidentCity.equals("yes", true)
                || (!TextUtils.isEmpty(isSeedling)
                        && !TextUtils.isEmpty(seedlingCityName)) || isInputOpenWeather()
            ) && !IS_FROM_FIRST_PRIVACY_DIALOG) {
            //清除隐私声明弹窗
            PrivacyStatement.recyclerAllDialog()

            //跨APP跳转天气过来打开，如果不是刚安装打开天气APP的情况，定位权限授权弹窗直接跳过
            WeatherDialogHelper.instance.dismissLocationServiceDialog()
            val obtainCurrentCityFragment = obtainCurrentCityFragment()
            obtainCurrentCityFragment?.dismissPermissionGuideDialog()
            interceptCanRequestLocation = { false }
        }
        // This is a process-wide flag. Clearing it here means only the first handling after that
        // dialog is exempt.
        IS_FROM_FIRST_PRIVACY_DIALOG = false
        if (data != null) {
            handlerCardJump(data)
            handleSeedlingCardCity(data,firstAgreePrivacy)
            handleMiniAppContinue(data)
        }
        DebugLog.d("WeatherMainActivity", "launchFrom:$launchFrom")
        var launchFrom1 = launchFrom

        val hostId = data?.getIntExtra("hostId", 0)
        // Any non-null is_resident counts as a clock launch and overrides the earlier source with
        // "2".
        if (isFromClockLocationCity(data)) {
            launchFrom1 = "2"
            StatisticsInternetServerUtils.reportWeatherAppOpenFrom("2", "")
        }
        if (launchFrom1.isNullOrEmpty()) {
            StatisticsInternetServerUtils.reportWeatherAppOpenFrom("0", "")
        }
        // The seedling source applies only when no other source was found. This is checked after
        // the "0" report, so seedling opens are also reported as "0".
        if (isFromSeedling && launchFrom1.isNullOrEmpty()) {
            launchFrom1 = "7"
        }
        // hostId is null only when there is no intent. A missing extra yields 0 and is still
        // recorded.
        hostId?.run {
            StatisticsUtils.setEventLaunchFrom(launchFrom1, hostId)
        }
        // Without a non-empty city_code, no resident, calendar or location city handling happens.
        // The check also guarantees cityKey is non-null below.
        val extras = data?.extras ?: return
        val cityKey = extras.getString("city_code")
        if (TextUtils.isEmpty(cityKey)) {
            return
        }
        val cityName = extras.getString("city_name")
        val locationGranted = isLocationGranted(this)
        handleResidentCity(cityKey!!, cityName, isResidentCity, firstAgreePrivacy)
        if (isCalendarOpenWeather() || isInputOpenWeather()) {
            handleCalendarCity(data, firstAgreePrivacy)
        }
        handleLocationCity(cityKey, locationGranted, cityList)
    }


    private fun isFromClockLocationCity(data: Intent?): Boolean {
        try {
            // Any value, even an empty string, marks a clock launch. A failed read counts as
            // false.
            return data?.getStringExtra("is_resident") != null
        } catch (e: Exception) {
        }
        return false
    }

    internal fun clearIntentCityCode() {
        // The extras are blanked rather than removed. Later reads treat empty as absent through
        // TextUtils.isEmpty.
        intent.putExtra("city_code", "")
        intent.putExtra("key_location_key", "")
    }

    companion object {
        private var IS_FROM_FIRST_PRIVACY_DIALOG = false;
    }

}
