package com.oplus.weather.main.view

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.permissions.PermissionBlockGuideExt
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LiteEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WeatherMainActivity : BaseWeatherMainActivity() {

    lateinit var binding: ActivityWeatherMainBinding

    lateinit var cityAdapter: CityPagerAdapter
        protected set

    private val weatherFragments: MutableList<WeatherFragment> = arrayListOf()
    private var residentCityFlag = false
    private var locationKeyFromOnNewIntent = ""
    private var isFromSeedling = false

    /**
     * Runs backgroundWhenGrid only while the window has focus; otherwise it does nothing.
     */
    private val runnable = Runnable {
        if (mWindowHasFocus) {
            backgroundWhenGrid()
        }
    }

    private var fragmentViewCreatedAfterRunnable: Runnable? = null


    /**
     * 处理卡片跳转逻辑
     * */
    private fun handlerCardJump(intent: Intent) {
        DebugLog.d("WeatherMainActivity", "handlerCardJump")
        try {
            val locationKey = intent.getStringExtra("key_location_key") ?: ""
            DebugLog.ds("WeatherMainActivity", "locationKey = $locationKey locationKeyFromOnNewIntent = $locationKeyFromOnNewIntent")
            // A missing extra reads as "" and falls back to the key saved by onNewIntent, which is
            // cleared after use so a later jump cannot reuse it.
            if (locationKey.isEmpty()) {
                DebugLog.d("WeatherMainActivity", "handlerCardJump locationKey is empty")
                if (locationKeyFromOnNewIntent.isNotEmpty()) {
                    handleCurrentItem(locationKeyFromOnNewIntent)
                    locationKeyFromOnNewIntent = ""
                }
                return
            }
            handleCurrentItem(locationKey)
            clearIntentCityCode()
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handlerCardJump", e)
        }
    }


    /**
     * 处理miniApp继续的跳转
     * */
    private fun handleMiniAppContinue(intent: Intent) {
        try {
            val isFromMiniApp = intent.getBooleanExtra("KEY_FROM_MINI_APP", false)
            val isFromCustomContinue = intent.getBooleanExtra("key_from_mini_app_by_customize_continue", false)
            if (!isFromMiniApp) {
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue locationKey is empty or not miniApp continue")
                return
            }
            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue getCurrentDialogStatus ${PrivacyManager.getCurrentDialogStatus()}")
            // Location permission is requested only when both privacy consents are given and the
            // dialog status is at least 4; otherwise this step is skipped but the rest of the
            // continue handling still runs.
            if (PrivacyStatement.isPrivacyAgreed() && PrivacyStatement.isSinglePrivacyAgreed() && PrivacyManager.getCurrentDialogStatus() >= 4) {
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue call requestLocationPermission")
                val fragment = obtainCurrentCityFragment()
                // Left pending when no current city fragment exists yet; when one exists it runs
                // at once and is cleared so it fires only once.
                fragmentViewCreatedAfterRunnable = Runnable {
                    requestLocationPermission()
                }

                if (fragment != null) {
                    fragmentViewCreatedAfterRunnable!!.run()
                    fragmentViewCreatedAfterRunnable = null
                }

            }

            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue isFromCustomContinue:$isFromCustomContinue")

            if (isFromCustomContinue) {
                LiteEventBus.getInstance().send("set_play_icon")
                handleCurrentItem(Constants.currentCityKey, smoothScroll = false)
            } else {
                if (PrivacyManager.getCurrentHandleStatus() == 9) {
                    PrivacyStatement.recyclerAllDialog()
                }
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue is not by Customize Continue ,so not need handleCurrentItem")
            }
            // Reached for every mini-app continue that did not throw, custom or not, so the handle
            // status never carries over to the next launch.
            PrivacyManager.resetHandleStatus()
            StatisticsMiniAppContinueUtils.registerStatisticsMiniAppContinueHandler()
        } catch (throwable: Throwable) {
            DebugLog.e("WeatherMainActivity", "handleMiniAppContinue error ${throwable.message}")
        }
    }

    /**
     * 处理miniApp继续的跳转
     * */
    private fun handleMiniAppJumpContinue() {
        // -1 means nothing is pending; statuses outside 5..12 fall through the when and do
        // nothing.
        if (PrivacyManager.getCurrentHandleStatus() == -1) {
            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue not need jump")
            return
        }
        when (PrivacyManager.getCurrentHandleStatus()) {
            5 -> JumpActivityUtils.toWeatherUserAgreementPage(this)
            6 -> {
                // Only the exp version checks the banner switch, choosing between the personal
                // service protection page and the privacy policy page.
                if (AppFeature.isExpVersion) {
                    if (BannerAdApiUtils.shouldShowBannerSwitch()) {
                        JumpActivityUtils.toWeatherPersonalServiceProtectionPolicyPage(this)
                    } else {
                        JumpActivityUtils.toWeatherPrivacyPolicyPage(this)
                    }
                } else {
                    JumpActivityUtils.toWeatherPrivacyPolicyPage(this)
                }
            }
            7 -> JumpActivityUtils.toWeatherServicePrivacyPolicyPage(this)
            8 -> JumpActivityUtils.toInformationSharePage(this)
            9 -> enterCityManagerSearchState()
            10 -> {
                PermissionBlockGuideExt.toPermissionGuide(
                    this,
                    listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
            11 -> JumpActivityUtils.startLocationSettingsActivity(this)
            12 -> JumpActivityUtils.startLocationSettingsActivity(
                this,
                true
            )
        }
    }


    private fun handleCalendarCity(data: Intent?, firstAgreePrivacy: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "handleCalendarCity")
        try {
            val cityCode = data?.getStringExtra("city_code")
            val cityName = data?.getStringExtra("city_name")
            DebugLog.ds(
                "WeatherMainActivity",
                "handleCalendarCity cityCode $cityCode cityName $cityName firstAgreePrivacy $firstAgreePrivacy")

            // Returns after logging, so nothing is queried or added while the privacy agreement is
            // first being accepted.
            if (firstAgreePrivacy) {
                return
            }
            if (cityCode.isNullOrEmpty() || cityName.isNullOrEmpty()) {
                return
            }
            // The city list is read on IO and the result is applied on Main; a null query counts
            // as an empty list.
            lifecycleScope.launch(Dispatchers.IO) {
                val cityList = queryCityData() ?: arrayListOf()
                val contains = cityList.any { it.cityCode == cityCode }
                // True while fewer than 15 cities are stored, e.g. 14 gives true and 15 gives
                // false.
                val isCityNumMax = cityList.size < 15
                withContext(Dispatchers.Main) {
                    applyCityQueryResult(contains, cityName, cityCode, isCityNumMax)
                }
            }
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handleCalendarCity error", e)
        }
    }


    fun updateTitleButtonColor(@ColorInt color: Int) {
        binding.includeTitleBar.cityManagerBtn.setColorFilter(color)
        binding.includeTitleBar.tempSettingBtn.setColorFilter(color)
        binding.includeTitleBar.moreBtn.setColorFilter(color)
    }

    private fun handleSeedlingCardCity(data: Intent?, firstAgreePrivacy: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "handleSeedlingCardCity")
        try {
            val cityCode = data?.getStringExtra("seedling_city_key")
            val cityName = data?.getStringExtra("seedling_city_name")
            val isLocation = data?.getStringExtra("seedling_is_location")
            DebugLog.ds(
                "WeatherMainActivity",
                "handleSeedlingCardCity cityCode $cityCode cityName $cityName firstAgreePrivacy $firstAgreePrivacy" +
                        "  isLocation $isLocation")

            if (firstAgreePrivacy) {
                return
            }
            if (cityCode.isNullOrEmpty() || cityName.isNullOrEmpty()) {
                isFromSeedling = false
                return
            }
            // Set only after both extras are present; it is cleared again as soon as the query
            // coroutine is launched, not when the query finishes.
            isFromSeedling = true

            // A location card jumps straight to its key without checking the saved city list.
            if (isLocation == "seedling_location_card") {
                handleCurrentItem(cityCode)
                return
            }

            lifecycleScope.launch(Dispatchers.IO) {
                val cityList = queryCityData() ?: arrayListOf()
                val contains = cityList.any { it.cityCode == cityCode }
                val isCityNumMax = cityList.size < 15
                withContext(Dispatchers.Main) {
                    applySeedlingCityQueryResult(contains, cityName, cityCode, isCityNumMax)
                }
            }
            isFromSeedling = false
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handleCalendarCity error", e)
        }
    }

    private fun resumeWeatherEffect() {
        getWeatherEffectController()?.let {
            // A running or released background animation is not restarted.
            if (it.isBackGroundAnimIsPlaying() || it.isBackGroundAnimIsRelease()) {
                return
            }
            it.onStart()
        }
    }

    override fun getBindingIncludeTitleBar(): ViewDataBinding? {
        // Callers may ask before the binding is inflated; returning null avoids the uninitialized
        // lateinit exception.
        if (::binding.isInitialized) {
            return binding.includeTitleBar
        }
        return null
    }

    override fun getBindingMain(): View? {
        if (::binding.isInitialized) {
            return binding.main
        }
        return null
    }

    /**
     * 问卷收起和展开
     */
    fun questionnaireChange(hideQuestion: Boolean = false) {
        // Only the fragment at position 0 receives the questionnaire change.
        if (!this::cityAdapter.isInitialized) {
            DebugLog.w("WeatherMainActivity", "questionnaireChange, cityAdapter isn't init")
            return
        }
        DebugLog.d("WeatherMainActivity", "questionnaireChange with hideQuestion:$hideQuestion")
        val fragment = cityAdapter.getFragmentByPosition(0) as? WeatherFragment
        fragment?.updateBindingItems(this, hideQuestion)
    }

    /**
     * Keeps the list free of duplicates; removing an absent fragment is a no-op.
     */
    fun addWeatherFragment(fragment: WeatherFragment) {
        if (!weatherFragments.contains(fragment)) {
            weatherFragments.add(fragment)
        }
    }

    fun removeWeatherFragment(fragment: WeatherFragment) {
        if (weatherFragments.contains(fragment)) {
            weatherFragments.remove(fragment)
        }
    }

    private fun isCalendarOpenWeather(): Boolean {
        try {
            val bundle = intent.extras
            // Case-insensitive match on "none", excluding launches from an input method. Both
            // checks also set residentCityFlag as a side effect.
            val isCalendar =
                "none".equals(bundle?.getString("is_resident"), true)
                        && !isInputOpenWeather()

            if (isCalendar) {
                residentCityFlag = true
            }
            return isCalendar
        } catch (throwable: Throwable) {
            DebugLog.e("WeatherMainActivity", "isCalendarOpenWeather error:${throwable.message}")
            return false
        }
    }

    private fun isInputOpenWeather(): Boolean {
        var launchFrom = ""
        try {
            // Any failure reading the extra leaves the source empty, which counts as not launched
            // from an input method.
            launchFrom = intent?.getStringExtra("launch_from") ?: ""
        } catch (throwable: Throwable) {
            // fall back to an empty launch source
        }
        val inputFrom = launchFrom == "from_sogou_input"
                || launchFrom == "from_baidu_input"
        if (inputFrom) {
            residentCityFlag = true
        }
        return inputFrom
    }

    fun initCloudPlugin() {
        mPluginHelp.wifiUpdatePlugin()
    }

    fun refreshPrecipitationForecast() {
        val fragment = obtainCurrentCityFragment()
        if (fragment != null) {
            val currentWeather = fragment.getCurrentWeather()
            if (currentWeather != null) {
                val visibility =
                    if (currentWeather.isSupportPrecipitationCloudMap() && currentWeather.getWeatherInfoModel().mCityId != 0)
                        View.VISIBLE
                    else
                        View.GONE
                binding.includeTitleBar.precipitationCloudMapBtn.visibility = visibility
                binding.includeTitleBar.linMore.requestLayout()
            }
        }
    }

    fun getTitleBarHeight(): Int {
        val titleBarRoot = binding.includeTitleBar.titleBarRoot
        // Reads 0 until the title bar has gone through a measure pass.
        val height = titleBarRoot.measuredHeight
        return height
    }


}
