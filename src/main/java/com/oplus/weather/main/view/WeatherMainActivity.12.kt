package com.oplus.weather.main.view

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ExternalLiveData
import com.lanratro.haptic.AACHapticUtils
import com.oplus.questionnaire.utils.CacheUtil
import com.oplus.weather.R
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.indexoperations.BannerItemDelayJumpUtil
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.main.amin.DEFAULT_TYPE_PERIOD
import com.oplus.weather.main.amin.MainBackgroundSwitchBehavior
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.CityNameUtil
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import com.valberen.sauaar.client.SauSelfUpdateAgent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class WeatherMainActivity : BaseWeatherMainActivity() {
    private var canShowSkinChangedTips: Boolean = true
    private var fragmentIndex = 0

    private val runnable = Runnable {
    }

    private var currCityPosition = 0
    private var currentPeriod = 0
    fun updateMainUiByPosition(
        position: Int,
        isSelected: Boolean = true,
        forceWeatherAnim: Boolean = false,
        resetSinglePrivacy: Boolean = false,
        testDrawableTypePeriod: WeatherTypePeriod? = null
    ) {
        DebugLog.d(
            TAG,
            "updateMainUi position:$position secondPage:${isSecondPage} forceWeatherAnim =${forceWeatherAnim}")
        fragmentIndex = position
        obtainCurrentCityFragment()?.onFragmentIndexChanged(position)
        val currentModel = mainVM.getDrawableTypePeriod(position)
        currentPeriod = currentModel.period
        // A default type-period skips the weather effect and the delayed city animation, but the
        // foreground, navigation colour and title bar below still update.
        if (currentModel != DEFAULT_TYPE_PERIOD) {
            getWeatherEffectController()?.updateMainUiByPosition(mainVM, position,
                SharedPreferenceManager.getIsFromTool(),
                forceWeatherAnim, resetSinglePrivacy)

            // One runnable is reused for every page change. Clearing it first drops the state of
            // an earlier switch before the new position and period are set.
            toggleCityAnimEffectRunnable?.clear()

            if(toggleCityAnimEffectRunnable == null){
                toggleCityAnimEffectRunnable = ToggleCityTransformAnimEffectRunnable()
            }
            if (isSelected) {
                toggleCityAnimEffectRunnable?.let {
                    it.setPosition(position)
                    it.setDrawableTypePeriod(currentModel)
                    // This is posted with a 200 ms delay and only for a selected page. A page
                    // updated without selection refreshes colours but never starts the transform
                    // animation.
                    binding.main?.postDelayed(it, 200)
                }
            }
        }
        // Both branches move the foreground drawable to pageHeight on the second page and to 0
        // otherwise. This happens only in gesture navigation or night mode.
        if(SettingUtils.getInstance().isGestureNavMode(this)){
            val dis = if (isSecondPage) pageHeight else 0
            screenForegroundDrawable.setCurrentTypePeriod(currentModel)
            screenForegroundDrawable.animateVerticalScroll(dis)
        }else if (LocalUtils.isNightMode()) {
            val dis = if (isSecondPage) pageHeight else 0
            screenForegroundDrawable.setCurrentTypePeriod(currentModel)
            screenForegroundDrawable.animateVerticalScroll(dis)
        }

        getWeatherEffectController()?.setNavMainBackgroundColor(window, currentModel)

        weatherTitleBarVM.nightType = currentModel.period
        if (isSecondPage) {
            weatherTitleBarVM.doSecondTitleBar(binding.includeTitleBar.currentCityName.width, binding.includeTitleBar.cityNavBar)
        }

        // This reads currentPeriod, which was set from this position's model above, so it must
        // come after that assignment.
        val titleBarColor = ThemeColor.getTodayWeatherColor(currentPeriod)
        weatherTitleBarVM.getMAttrLiveData().value?.cityTextColor?.set(titleBarColor)
        updateTitleButtonColor(titleBarColor)
    }

    suspend fun queryCityData(): ArrayList<CityInfoLocal> {
        // This runs before the query so the returned list reflects its result.
        AutoAddRemoveLocalCityHelper.checkLocalCityData(this)
        return WeatherDataRepository.getInstance().queryAllSimpleWeather()
    }


    private suspend fun updateLocatedCityToInvisible() {
        WeatherDataRepository.getInstance().hideLocationCity()
    }

    private fun doVerticalScroll(disy: Int = 0) {
        // This resets both animations to scroll 0, and disy is passed on as the position argument.
        doVerticalScrollAnimation(0)
        doVerticalScrollCoeAnimation(0, disy)
    }

    private var currentScrollY = 0

    override fun doVerticalScrollAnimation(scrollY: Int, animSurfaceView: Boolean) {
        // This is stored for controlBlurViewVisibility, which compares over-scroll calls against
        // the last real scroll offset.
        currentScrollY = scrollY
        val currentModel = mainVM.getDrawableTypePeriod(binding.cityInfo?.currentItem ?: 0)
        // A negative scrollY skips the surface and title bar animation. The second-page state,
        // foreground drawable and blur below are still updated.
        if (scrollY >= 0) {
            if (animSurfaceView) {
                getWeatherEffectController()?.doVerticalScrollAnimation(scrollY)
            }
            val currentNameTextSize = binding.includeTitleBar?.currentCityName?.textSize ?: 0.0f
            weatherTitleBarVM.doVerticalScrollAnimation(scrollY, binding.includeTitleBar?.currentCityName?.width ?: 0,
                currentNameTextSize, binding.includeTitleBar.cityNavBar)
        }
        // The second page starts once scrollY reaches top_space_height. For example, with a 300 px
        // dimension, 300 counts as the second page and 299 does not.
        isSecondPage = scrollY >= ResourcesUtils.getDimensionPixelSize(this@WeatherMainActivity, R.dimen.top_space_height)
        screenForegroundDrawable.setCurrentTypePeriod(currentModel)
        screenForegroundDrawable.animateVerticalScroll(scrollY)
        controlBlurViewVisibility(scrollY, false)
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int, position: Int) {
        // Content alpha changes only for the page that matches currCityPosition, so scrolling on
        // other pages does not touch it.
        if (scrollY >= 0 && position == currCityPosition) {
            getWeatherEffectController()?.doVerticalScrollCoeAlpha(scrollY)
        }
    }

    fun doOverScroll(overScrollY: Int) {
        controlBlurViewVisibility(overScrollY, true)
    }

    /**
     * 用来控制模糊背景 blurView 的显示与隐藏
     */
    private fun controlBlurViewVisibility(scrollY: Int, isOverScrollCall: Boolean) {
        if (isSupportBlur()) {
            val dis = ResourcesUtils.getDimensionPixelSize(this@WeatherMainActivity, R.dimen.scroll_dis_blur_enable)
            // Once the content is scrolled past the blur threshold, over-scroll calls are ignored.
            // This stops a bounce from hiding the blur that the real scroll position requires.
            if(isOverScrollCall && currentScrollY > dis){
                DebugLog.d(TAG,"controlBlurViewVisibility, currentScrollY > dis, return!")
                return
            }
            // The blur shows only for scrollY strictly greater than the threshold; an equal value
            // hides it. Visibility is written only when it changes.
            if(scrollY > dis) {
                if (binding.blurView?.visibility != View.VISIBLE) {
                    binding.blurView?.visibility = View.VISIBLE
                    DebugLog.d(TAG, "controlBlurViewVisibility, scrollY > dis, to visible, isOverScrollCall:$isOverScrollCall")
                }
            } else  {
                if (binding.blurView?.visibility != View.GONE) {
                    binding.blurView?.visibility = View.GONE
                    DebugLog.d(TAG, "controlBlurViewVisibility, scrollY > dis, to gone, isOverScrollCall:$isOverScrollCall")
                }
            }
        }
    }

    fun checkNewVersion() {
        val sauSelfUpdateAgent = SauSelfUpdateAgent.SauSelfUpdateBuilder(this, R.style.COUIAlertDialog_Center)
            .build()
        // The self-update check runs only where the update agent reports support.
        if (sauSelfUpdateAgent.isSupportSauUpdate) {
            sauSelfUpdateAgent.sauCheckSelfUpdate()
        }
    }

    private fun setTitleButtonColor(offset: Float) {
        val period = currentPeriod
        // This counts as night only when the period is a night period and the system is not in
        // night mode. In that case the title buttons use the today-weather colour instead of
        // white.
        val isNight: Boolean = Period.getNightTime(period) && !LocalUtils.isNightMode()
        val titleButtonColor = if (isNight) {
            ThemeColor.todayWeatherColor
        } else {
            Color.WHITE
        }
        updateTitleButtonColor(titleButtonColor)
    }

    /**
     * Returns null instead of throwing while the lateinit mainVM is not yet assigned.
     */
    val mainVm: MainVM?
        get() {
            if (this::mainVM.isInitialized) {
                return mainVM
            }
            return null
        }

    override fun onDestroy() {
        DebugLog.d(TAG, "onDestroy")
        mainRecycledViewPool.clear()
        BannerItemDelayJumpUtil.clearCallback()
        // Page-change callbacks are unregistered before super.onDestroy so the pager no longer
        // calls into this activity.
        if (null != titleBarHorizontalAnimation) {
            binding.cityInfo?.unregisterOnPageChangeCallback(titleBarHorizontalAnimation!!)
        }
        mainBackgroundSwitchBehavior?.run { binding.cityInfo.unregisterOnPageChangeCallback(this) }
        super.onDestroy()
        MorningNoticeUpdateHelper.dismissUpdateDialog()
        mainActivityRef = null
        PrivacyManager.removeDataObserver(this@WeatherMainActivity)
        CacheUtil.release()
        firstRequestLocationPermissionAfterRun = null
        cacheSunAnimPlayTime.clear()
        residentCityAddDialog?.get()?.cancel()
        addLocationCityAsResidentCityDialog?.get()?.dismiss()
        WeatherDialogHelper.getInstance().onDestroy()
        LiteEventBus.getInstance().releaseObserver(hashCode().toString(), this@WeatherMainActivity)
        WeatherDataRepository.getInstance().removeObserver(this@WeatherMainActivity)
        ExternalLiveData<Any>().clear()
        fragmentViewCreatedAfterRunnable = null
        LocalUtils.preLaunchBrowser(false, "")
        // App-wide state is reset only when the activity is really finishing, not when it is
        // recreated.
        if (isFinishing) {
            BannerAdApiUtils.exitApp()
        }
        mPluginHelp.onDestroy()
        AACHapticUtils.getInstance().quit()
        SplashAdManager.destroy()
        WeatherTtsManager.releaseEngine()
        WeatherTtsManager.releaseAudioPlayer()
        TtsBroadcastUtils.clearListener()
        TtsBroadcastUtils.clearCurrentPlayCityCode()
        CityManagerActivity.setCityContentViewCache(null)
        LocationSdk.stopPassiveLocation()
        binding.includeTitleBar.currentCityName.removeCallbacks(runnable)
        FutureDayViewModeHelper.setOnModeChangedListener(null)
        if (isFinishing) {
            WeatherUiConfigUtils.getInstance().clearCache()
        }
        if (isFinishing) {
            DebugLog.d(TAG, "isFinishing")
            RealTimeAlertManager.reset()
        }
        WidgetSuggestUtils.onDestroy()
        // These flags are reset so a later instance can request permission or show the recall
        // dialog again.
        OPushPermissionUtil.isPermissionRequestInProgress = false
        OPushPermissionUtil.isRecallDialogShowing = false
    }

    private val cacheSunAnimPlayTime = ConcurrentHashMap<String, Long>()

    private var mainBackgroundSwitchBehavior: MainBackgroundSwitchBehavior? = null

    /**
     *
     * @param cityName locationName
     */
    fun updateLocationCityTitleBar(cityName: String?, isChangedStreetLevel: Boolean = false) {
        // This applies only while page 0 is shown and that page is the local city; other pages
        // keep their own title.
        if (binding.cityInfo?.currentItem == 0 && mainVM.isLocalCity(0)) {
            // A null name shows as "--". The marquee below needs a non-null name.
            weatherTitleBarVM.currentCityName = cityName ?: "--"
            if(isChangedStreetLevel && cityName != null) {
                DebugLog.d(TAG, "setCityNameMarqueeOnce(updateLocationCityTitleBar )")
                CityNameUtil.startMarqueeOnce(binding.includeTitleBar.currentCityName, cityName)
            }
            resetCanShowSkinChangedTips()
        }
    }

    fun updateLocationCityInfo(cityInfoLocal: CityInfoLocal?) {
        // Returns when there is no new info, when mainVM is not yet initialized, or when the city
        // list is empty.
        if (cityInfoLocal == null || !this::mainVM.isInitialized || mainVM.cityDatas == null || mainVM.cityDatas.isEmpty()) {
            return
        }
        mainVM.cityDatas.getOrNull(0)?.let {
            // Only a placeholder first entry is replaced: id -1 or a local city whose cityCode is
            // empty. An entry that already has a cityCode is kept.
            if (it.id == -1 || it.isLocalCity) {
                if (it.cityCode.isEmpty()) {
                    mainVM.cityDatas?.set(0, cityInfoLocal)
                }
            }
        }
    }


    override fun updateBackgroundEffect(useTablet: Boolean, isSplitScreen: Boolean) {
        if (this::weatherTitleBarVM.isInitialized) {
            DebugLog.d(TAG, "updateBackgroundEffect:${binding.cityInfo?.currentItem}")
            val currentModel = mainVM.getDrawableTypePeriod(binding.cityInfo?.currentItem ?: 0)
            val additionWeatherInfoImpl = mainVM.getAnimWeatherInfo(binding.cityInfo?.currentItem ?: 0, useTablet, isSplitScreen)
            pageHeight = LocalUtils.getWeatherNavHeight(this@WeatherMainActivity)
            screenForegroundDrawable.pageHeight = pageHeight
            // On tablets, pageHeight is still refreshed, but the second-page title bar and the
            // effect update are skipped.
            if (useTablet) {
                return
            }
            if (isSecondPage) {
                screenForegroundDrawable.animateVerticalScroll(pageHeight)
                weatherTitleBarVM.doSecondTitleBar(
                    binding.includeTitleBar!!.currentCityName.width,
                    binding.includeTitleBar!!.cityNavBar
                )
                setTitleButtonColor(0.0f)
            }

            getWeatherEffectController()?.updateBackgroundEffect(currentModel, additionWeatherInfoImpl,
                pageHeight, isSecondPage)
        }
    }

    override fun smoothFragmentScrollToTop() {
        obtainCurrentCityFragment()?.smoothScrollToTop()
    }

    override fun getBindingCityInfo(): ViewGroup? {
        if (this::binding.isInitialized) {
            return binding.cityInfo
        }
        return null
    }

    override fun getViewModel(): MainVM? {
        var viewModel: MainVM? = null
        if (this::mainVM.isInitialized) {
            viewModel = mainVM
        }
        return viewModel
    }

    fun showEnableSkinChangedTips() {
        if (canShowSkinChangedTips) {
            DebugLog.d(TAG, "showEnableSkinChangedTips")
            binding.includeTitleBar.moreTips.visibility = View.VISIBLE
            binding.includeTitleBar.settingsTips.visibility = View.VISIBLE
        }
    }

    private var residentCityAddDialog:WeakReference<Dialog>? = null

    private var addLocationCityAsResidentCityDialog: WeakReference<AlertDialog>? = null

    private var fragmentViewCreatedAfterRunnable: Runnable? = null

    private var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null

    companion object {
        private const val TAG = "WeatherMainActivity"
        private var mainActivityRef: WeakReference<WeatherMainActivity>? = null
    }
}
