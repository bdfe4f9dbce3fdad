package com.oplus.weather.main.view

import android.view.KeyEvent
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

open class WeatherMainActivity : BaseWeatherMainActivity() {

    private var locationPermissionRequesting = false

    fun setLocationPermissionRequesting(requesting: Boolean) {
        locationPermissionRequesting = requesting
    }

    lateinit var cityAdapter: CityPagerAdapter

    var previousPosition = 0

    lateinit var binding: ActivityWeatherMainBinding

    lateinit var mainVM: MainVM

    lateinit var weatherTitleBarVM: WeatherTitleBarVM

    var currentPeriod = 0

    var showTime: Long = 0

    var currentScrollY = 0

    var addCityWeatherWrapper: WeatherWrapper? = null

    var fragmentViewCreatedAfterRunnable: Runnable? = null

    var noticeType: String? = null

    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    @Volatile
    var isSearchCityReturn = false

    var needCheckShowLocationRelatedDialog = false

    var currCityPosition = 0

    var interceptCanRequestLocation: ((Boolean) -> Unit)? = null
    var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    private var isPrivacyPolicyAgreed = false
    var doOnPageSelectedAfterActionOnce: (() -> Unit)? = null

    val cacheSunAnimPlayTime: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    var launchFrom = ""

    /**
     * Throws if cityAdapter has not been assigned yet.
     */
    fun obtainCurrentCityFragment(): WeatherFragment? = cityAdapter.getCurrentFragment()

    /**
     * 将竖向RecyclerView的滑动距离传递给当前城市的WeatherFragment
     */
    fun scrollRecyclerView(distance: Float) {
        obtainCurrentCityFragment()?.scrollRecyclerView(distance)
    }

    override fun getActivityLayoutRes() = R.layout.activity_weather_main
    override fun taskBarRootView(): View? = null

    var fragmentIndex = 0
        private set
    var isRequestingPermission = false

    val finalRequestedNotificationPermission: () -> Unit = {
        val finalRequestNotificationPermission = {
            requestNotificationPermission {
                // Runs only from the permission request callback.
                mainVM.initNoticeManagerRequest()
            }
        }
        finalRequestNotificationPermission()
    }

    fun enablePreBackRootViewAnim(disable: Boolean) {
        DebugLog.d("WeatherMainActivity", "enablePreBackRootViewAnim disable $disable")
        var finalDisable = disable
        // 外销版本且未禁用时，由是否可以弹出小组件推荐弹窗决定
        if (AppFeature.isExpVersion && !disable) {
            finalDisable = WidgetSuggestUtils.canWidgetSuggestDialog()
        }
        DebugLog.d("WeatherMainActivity", "enablePreBackRootViewAnim finalDisable $finalDisable")
        enableRootViewBackAnim(finalDisable, 0) {
            if (finalDisable) {
                widgetSuggestDialog()
            } else {
                mainVM.startCardSettingActivity(this)
            }
        }
    }

    override fun canUploadStatistics(): Boolean {
        return isPrivacyPolicyAgreed
    }

    /***
     * 返回拦截弹窗显示
     */
    private fun widgetSuggestDialog(dismiss: (() -> Unit)? = null): Boolean {
        // Outside the export version no dialog is shown, so callers get false and carry on with
        // their default back handling.
        if (!AppFeature.isExpVersion) {
            return false
        }
        return WidgetSuggestUtils.showWidgetSuggestDialog(
            this@WeatherMainActivity,
            1,
            dismiss,
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed while the splash ad is showing, so super never handles it and the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && SplashAdManager.splashShow) {
            return true
        }
        // Only below OS16 is back handled here. A shown widget suggest dialog consumes the key;
        // otherwise the card setting screen is started and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !OS16OnBackPressedAdaptUtil.isAboveOS16()) {
            if (widgetSuggestDialog()) {
                return true
            }
            mainVM.startCardSettingActivity(this)
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initViewSeamlessCover() {
        ViewSeamlessUtils.getTopAndBottomCoverPercent(
            findViewById<View>(R.id.include_title_bar),
        )
    }

    companion object {
        /**
         * Held weakly so this static field does not keep a finished activity in memory.
         */
        var mainActivityRef: WeakReference<WeatherMainActivity>? = null
        /**
         * Shared by every instance through the companion; work sent here runs one task at a time
         * on a single thread.
         */
        val singleThreadCoroutineDispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("weather-binding-items")
        var showHighPriorityDialogTimes = AtomicInteger(0)
    }
}
