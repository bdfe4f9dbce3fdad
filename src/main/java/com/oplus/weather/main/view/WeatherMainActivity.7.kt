package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.AdUtils
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.BackgroundBlurUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.service.work.WeatherTaskManager
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.shortcut.WeatherShortcutManager
import com.oplus.weather.street.StreetManager
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherMainActivity : BaseWeatherMainActivity() {

    private val TAG = "WeatherMainActivity"

    companion object {
        private var IS_FROM_FIRST_PRIVACY_DIALOG = false
        private var mainActivityRef: WeakReference<WeatherMainActivity>? = null
        private var showHighPriorityDialogTimes = AtomicInteger(0)
    }

    private var isAnimReturn = false
    private var updateCityCode: String? = null
    private var noticeType: String? = null
    private var bottomAlertDialog: AlertDialog? = null
    private var isPrivacyPolicyAgreed = false
    private var needCheckShowLocationRelatedDialog = false
    private var recallDialogTimes = 0

    private var launchFrom: String = ""
    // 1: 开启 2: 取消
    private var pushRecallClickArea = 3

    private var addCityWeatherWrapper: WeatherWrapper? = null

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.d(TAG, "onCreate")
        DebugLog.i(TAG, "Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT)

        // The counter lives in the companion object, so it outlives any one activity; it is reset
        // here so each new instance starts counting high-priority dialogs from zero.
        showHighPriorityDialogTimes.set(0)
        needCheckShowLocationRelatedDialog = true

        // A weak reference lets this static field point at the current activity without keeping a
        // destroyed instance in memory.
        mainActivityRef = WeakReference(this)

        // The application context is restored before super.onCreate, so the base class and the
        // managers below never see a null context.
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "getAppContext is null set application $application")
            WeatherApplication.setsAppContext(application)
        }

        WeatherApplication.setMainActivityNewIntent(true)

        super.onCreate(savedInstanceState)
        StreetManager.initStreetSettings(this)
        // Privacy state is static, so it is reset here to stop a new instance inheriting a stale
        // result or an in-progress request flag.
        PrivacyManager.resetLiveDataValue()
        PrivacyManager.setPrivacyIsRequestingStatus(false)

        // 异常恢复时关闭 dialog
        if (savedInstanceState != null) {
            // FragmentManager re-creates the rainfall map sheet from saved state on its own, so it
            // has to be found by tag and dismissed.
            val rainfallMapDialog =
                    supportFragmentManager.findFragmentByTag("RainfallMap") as COUIBottomSheetDialogFragment?
            rainfallMapDialog?.dismiss()
        }

        mainVM.setCardInfo(this.intent)
        initPagerListener()
        handleMiniAppJumpContinue()
        // Until the user-need-know statement is agreed, another dialog counts as showing, which
        // keeps the widget suggestion dialog closed.
        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(!PrivacyStatement.isAgreedUserNeedKnow())
        // Everything in this block waits for privacy consent: ads, push, TTS, workers and the
        // service check never start before it.
        privacyPolicyDialogAgreed { isFromFirstPrivacyDialog ->
            IS_FROM_FIRST_PRIVACY_DIALOG = isFromFirstPrivacyDialog
            isPrivacyPolicyAgreed = true
            // Startup tasks run on the IO dispatcher so they do not block the main thread during
            // creation.
            lifecycleScope.launch(Dispatchers.IO) {
                StartupTaskHelper.onCreateStartupTask(this@WeatherMainActivity)
            }
            AdUtils.initMixAd(applicationContext)
            WeatherPushManager.pushInit(applicationContext)
            WeatherTtsManager.initTtsEngine(applicationContext, )
            TtsBroadcastUtils.removeOldPcmFiles(applicationContext)

            // A worker scheduling failure is only logged so that it cannot abort the rest of the
            // startup sequence.
            runCatching {
                WeatherTaskManager.startUpWorker()
            }.onFailure {
                DebugLog.d(TAG, "startUpdateAllWeatherWorker failed: ${it.message}")
            }
            checkWeatherServiceEnabled {
                weatherServiceEnabledCallback(it, isFromFirstPrivacyDialog)
            }
        }
        initEvent()
        FutureDayViewModeHelper.setOnModeChangedListener { useLineChart ->
            notifyFutureDayViewModeChanged(useLineChart)
        }
        WeatherShortcutManager.dynamicInitShortcuts(this)
        initBlurView()
        pushRecallPermission()

        RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
        TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)

        // 开屏广告是否开起过
        enablePreBackRootViewAnim(SplashAdManager.getSplashShow())
        initViewSeamlessCover()

    }

    private fun initBlurView() {
        val lp = binding?.cityInfo?.layoutParams as? RelativeLayout.LayoutParams
        if (isSupportBlur) {
            binding.includeTitleBar.dividerLine.visibility = View.GONE
            binding?.blurView?.visibility = View.GONE
            lp?.apply {
                addRule(RelativeLayout.BELOW, R.id.main)
                topMargin = 0
            }
            binding?.cityInfo?.layoutParams = lp
            binding?.blurView?.let { blurView ->
                BackgroundBlurUtils.setMaskGradientBlur(
                    blurView
                )
            }
        } else {// 隐藏模糊
            binding.includeTitleBar.dividerLine.visibility = View.VISIBLE
            binding?.blurView?.visibility = View.GONE
            lp?.apply {
                addRule(RelativeLayout.BELOW, R.id.include_title_bar)
                topMargin =
                    ResourcesUtils.getDimensionPixelSize(
                        this@WeatherMainActivity,
                        R.dimen.dimen_divider_line_margin_negative
                    )
            }

            binding?.cityInfo?.layoutParams = lp
        }
    }

    private fun showPushRecallDialog() {
        // noticeType is reported only when the launch came from a push; every other source reports
        // null.
        StatisticsInternetServerUtils.reportWeatherMainPushRecall(
            launchFrom,
            if (launchFrom == "push") noticeType else null
        )
        val builder =
            COUIAlertDialogBuilder(this@WeatherMainActivity, R.style.COUIAlertDialog_Bottom)
        builder.setTitle(resources.getString(R.string.color_runtime_notify_dialog_title))
        builder.setMessage(resources.getString(R.string.weather_push_recall_switch_desc))
        builder.setPositiveButton(R.string.google_location_guide_dailog_btn_right, { dialog, _ ->
            pushRecallClickArea = 1
            StatisticsInternetServerUtils.reportWeatherMainPushRecallClick(
                launchFrom,
                if (launchFrom == "push") noticeType else null,
                "1"
            )
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            // The count is re-read from preferences rather than taken from the field, so it
            // carries over between launches: a stored 2 becomes 3.
            recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)
            DebugLog.d(TAG, "showPushRecallDialog recallDialogTimes=${recallDialogTimes}")
            ++recallDialogTimes
            SharedPreferenceManager.putValue(this, "refused_push_recall_times", recallDialogTimes)
            SharedPreferenceManager.putValue(this, "refused_push_recall_time", System.currentTimeMillis())
            JumpActivityUtils.toAppNotificationSettingPager(this@WeatherMainActivity, 9)
        }, false)
        builder.setNegativeButton_2(R.string.button_cancel, { dialog, _ ->
            pushRecallClickArea = 2
            StatisticsInternetServerUtils.reportWeatherMainPushRecallClick(
                launchFrom,
                if (launchFrom == "push") noticeType else null,
                "2"
            )
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)
            DebugLog.d(TAG, "showPushRecallDialog recallDialogTimes=${recallDialogTimes}")
            ++recallDialogTimes
            SharedPreferenceManager.putValue(this, "refused_push_recall_times", recallDialogTimes)
            SharedPreferenceManager.putValue(this, "refused_push_recall_time", System.currentTimeMillis())
            dialog.dismiss()
        })

        // The dialog cannot be cancelled, so only a button closes it, and every close records a
        // click and bumps the count.
        builder.setCancelable(false)
        builder.setBlurBackgroundDrawable(false)
        bottomAlertDialog = builder.show()
        // Marks another dialog as showing, which keeps the widget suggestion dialog from opening
        // on top of this one.
        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
    }

    private fun mainCityChange(cityCode: String) {
        // The effect controller is restarted for the new city; a null controller skips this, but
        // the city still changes.
        getWeatherEffectController().apply {
            this?.setNavBackgroundColor(window)
            this?.onStart()
            this?.onResume()
        }
        isAnimReturn = true
        audioStop(cityCode)
        onCityListUpdated(cityCode)
    }

    private fun audioStop(cityCode: String?) {
        // TTS stops only while a playback request is active and the city being played differs from
        // the target one.
        if ((TtsBroadcastUtils.getCurrentPlayCityCode() != cityCode) && TtsBroadcastUtils.getRequestPlaying().get() != 0
        ) {
            TtsBroadcastUtils.audioStop()
        }
    }

    private fun mainAddCity(addCityWeatherInfo: AddCityWeatherInfo) {
        getWeatherEffectController()?.resetWeatherInfoData(
            true, false,
            false, true
        )

        // A missing cityInfo or a cityId of -1 falls back to switching by cityCode alone.
        addCityWeatherInfo.cityInfo?.takeIf { it.cityId != -1 }?.let {
            val cityInfo: CityInfoLocal = it
            val cityList   = mainVM.getCityDatas()
            DebugLog.ds(TAG, "mainAddCity ${cityInfo.cityName}  cityId =${cityInfo.cityId} currentCityInfos =${cityList.size}")
            // Cities are matched by cityCode, so adding one that is already present only switches
            // to it and never adds a duplicate.
            val havaAdd = !cityList.isNullOrEmpty() && cityList.any {
                (it.cityCode == cityInfo.cityCode)
            }

            // The list is copied so that adding the city does not change the list held by the view
            // model.
            val currentCityInfos = ArrayList<CityInfoLocal>()
            currentCityInfos.addAll(cityList)
            if (!havaAdd) {
                currentCityInfos.add(cityInfo)
                if (currentCityInfos.isNullOrEmpty()) {
                    currentCityInfos.addAll(addEmptyLocalCityToList(0))
                }
            }
            addCityWeatherWrapper = addCityWeatherInfo.weatherWrapper

            updateCityCode = cityInfo.cityCode

            updateMainCity(cityInfo.cityCode, currentCityInfos, true)
            audioStop(updateCityCode)
        } ?: run {
            DebugLog.d(TAG, "mainAddCity handle mainCityChange ${addCityWeatherInfo.cityCode}")
            mainCityChange(addCityWeatherInfo.cityCode)
        }

    }

}
