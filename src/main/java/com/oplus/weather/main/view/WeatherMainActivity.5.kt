package com.oplus.weather.main.view

import android.app.Dialog
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.utils.CityNameUtil
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class WeatherMainActivity : BaseWeatherMainActivity() {
    companion object {
        private const val TAG = "WeatherMainActivity"

        private const val POST_NOTIFICATION = "android.permission.POST_NOTIFICATIONS"
        private const val FIRST_REFUSED_NOTIFICATION_TIME = "first_refused_notification_time"
        private const val SECOND_REFUSED_NOTIFICATION = "second_refused_notification"
        private const val SECOND_REFUSE_ALREADY_BLOCKED = "second_refuse_already_blocked"
    }


    private var locationPermissionRequesting = false
    private var residentCityAddDialog: WeakReference<Dialog>? = null

    private var haveResidentCity = false

    /**
     * Shows the dialog at most once per haveResidentCity = true. It waits while location
     * permission is being requested and skips a finishing or destroyed activity. The dialog is
     * held weakly, so show() is skipped if it was already collected.
     */
    private val residentCityAddShow: () -> Unit = {
        if (!locationPermissionRequesting && haveResidentCity && !isFinishing && !isDestroyed) {
            DebugLog.d(TAG, " residentCityAddDialog have =${residentCityAddDialog?.get()}")
            // Flags another dialog as showing and closes the widget suggestion dialog so the two
            // do not overlap.
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
            residentCityAddDialog?.get()?.show()
            haveResidentCity = false
        }
    }

    private val mainRecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    private val cacheSunAnimPlayTime = ConcurrentHashMap<String, Long>()

    var fragmentIndex = -1

    private var locationKeyFromOnNewIntent = ""

    private val weatherFragments: MutableList<WeatherFragment> = ArrayList()

    /**
     * Nothing is requested until the user has agreed to the privacy statement. The exp version
     * hands the request to OPushPermissionUtil instead.
     */
    private val finalRequestedNotificationPermission: () -> Unit = {
        if (PrivacyStatement.isAgreedUserNeedKnow()) {
            if (AppFeature.isExpVersion) {
                OPushPermissionUtil.doHomeReqPermission(
                    this@WeatherMainActivity, true,
                    {
                    },
                    {
                    },
                )
            } else {
                val requested = WeatherSettingUtils.getRequestedNotificationPermission()
                val sp = SharedPreferenceManager.apply {
                    initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                }
                // With no stored refusal time the key defaults to 0, so the elapsed time equals
                // the current epoch millis and the 30-day check passes on the first pass.
                val firstRefusedNotificationTime = sp
                    .getSharedPreferences()
                    .getLong(FIRST_REFUSED_NOTIFICATION_TIME, 0L)
                // Ask again once 30 days have passed since the first refusal
                val isSecondNotified = System.currentTimeMillis() - firstRefusedNotificationTime >= 2592000000L

                DebugLog.d(TAG, "requested=${!requested},isSecondNotified=$isSecondNotified"
                        + ",firstRefusedNotificationTime=${System.currentTimeMillis() - firstRefusedNotificationTime}"
                        + ",shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale(POST_NOTIFICATION)
                )
                // A false value means notification permission was never asked for, so this is the
                // first request; otherwise the re-ask rules below apply.
                if (!requested) {
                    if (!NotifyPermissionUtils.hasNotificationPermission(this@WeatherMainActivity)) {
                        DebugLog.d(TAG, "finalRequestedNotificationPermission 2")
                        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                        NotifyPermissionUtils.requestNotificationPermission(
                            activity = this@WeatherMainActivity,
                            firstRequested = true,
                            allowedCallback = {
                            },
                            deniedCallback = {
                            },

                        )
                    } else {
                        RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    }
                } else {
                    RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    // The 30-day re-ask runs only when RealTimeAlertManager does not start its own
                    // permission request, so the user never gets two prompts at once.
                    if (!RealTimeAlertManager.checkShowRealTimeNotifyPermissionReq(this@WeatherMainActivity)) {
                        sp.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                        val secondRefusedNoNotification =
                            (sp.getSharedPreferences()).getBoolean(SECOND_REFUSED_NOTIFICATION, false)
                        if (isSecondNotified
                            && !secondRefusedNoNotification
                            && !NotifyPermissionUtils.hasNotificationPermission(this@WeatherMainActivity)
                        ) {
                            // The blocked flag is written before the request, based on the
                            // rationale state from the previous denial.
                            if (!shouldShowRequestPermissionRationale(POST_NOTIFICATION)) {
                                SharedPreferenceManager.putValue(
                                    this@WeatherMainActivity,
                                    SECOND_REFUSE_ALREADY_BLOCKED,
                                    true)
                            }
                            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                            NotifyPermissionUtils.requestNotificationPermission(
                                activity = this@WeatherMainActivity,
                                firstRequested = true,
                                allowedCallback = {
                                },
                                deniedCallback = {
                                    if (!secondRefusedNoNotification) {
                                        // Denied with no rationale means the user blocked further
                                        // prompts, so SECOND_REFUSED_NOTIFICATION stops all later
                                        // asks; otherwise the refusal time is reset and the 30-day
                                        // wait starts again.
                                        if (!shouldShowRequestPermissionRationale(POST_NOTIFICATION)) {
                                            (sp.getSharedPreferences())
                                                    .edit { putBoolean(SECOND_REFUSED_NOTIFICATION, true) }
                                        } else {
                                            (sp.getSharedPreferences())
                                                    .edit { putLong(FIRST_REFUSED_NOTIFICATION_TIME, System.currentTimeMillis()) }
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
        } else {
            DebugLog.d(TAG, "not need first show NotificationPermission")
        }
    }

    private val mPluginHelp by lazy {
        PluginHelp(this)
    }
    private var isFristOnPageSelected = true

    val runnable: Runnable = Runnable {
        CityNameUtil.startMarqueeOnce(
            binding.includeTitleBar.currentCityName,
            binding.includeTitleBar.currentCityName.text.toString()
        )
    }
}
