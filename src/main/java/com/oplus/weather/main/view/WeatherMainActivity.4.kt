package com.oplus.weather.main.view

import android.Manifest
import android.os.Build
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.DebugLog

open class WeatherMainActivity : BaseWeatherMainActivity() {
    lateinit var binding: ActivityWeatherMainBinding
    private var recallDialogTimes: Int = 0
    private var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    /**
     * Runs only on Android 13 (TIRAMISU) and up; any exception is logged and swallowed so it
     * cannot escape into the caller.
     */
    private val finalRequestedNotificationPermission: () -> Unit = {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                initAutoUpdateNotificationPermissionController(this)
            }
        } catch (e: Exception) {
            DebugLog.printException("exception: ", e)
        }
    }

    private fun pushRecallPermission() {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            // The field is non-null only while the lambda runs, and is cleared right after.
            firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
            finalRequestedNotificationPermission.invoke()
            firstRequestLocationPermissionAfterRun = null
        }
        // When AppFeature.isExpVersion is true, the recall dialog check below never runs.
        if (AppFeature.isExpVersion) return
        if (PrivacyStatement.isAgreedUserNeedKnow() && !NotifyPermissionUtils.hasNotificationPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushReCallPermissionT()
            } else {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                // Missing keys read as 0L, which the check below treats as never refused.
                val firstRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "first_refused_notification_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val secondRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "second_refused_notification_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val refusedPushRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "refused_push_recall_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt(
                    "refused_push_recall_times",
                    0
                )
                // At least 30 days since the recall dialog was last refused
                val isPassed = (System.currentTimeMillis() - refusedPushRecallTime
                        >= 2592000000L)
                val hasRequestedNotification =
                    WeatherSettingUtils.getRequestedNotificationPermission()
                DebugLog.d(
                    "WeatherMainActivity",
                    "recallDialogTimes=" + recallDialogTimes
                        + ", requested=" + hasRequestedNotification
                        + "pushRecallTimePassed=" + isPassed
                        + ", shouldShowRequestPermissionRationale=" +
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                )
                // Every clause must hold: no rationale shown, neither refusal time recorded, never
                // requested, at least 30 days (30 × 86,400,000 = 2,592,000,000 ms) since the last
                // refusal, and fewer than 4 dialogs so far. A stored refusal time of 0 makes the
                // 30-day test pass.
                val showConditionFour =
                    (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                            && firstRecallTime == 0L && secondRecallTime == 0L
                            && !hasRequestedNotification && isPassed && recallDialogTimes < 4)
                DebugLog.d("WeatherMainActivity", "showConditionFour: $showConditionFour")
                if (showConditionFour) {
                    showPushRecallDialog()
                }
            }
        }
    }

    override fun doOnApplyWindowInsets(insets: WindowInsetsCompat) {
        // Insets can arrive before binding is assigned; without this guard, reading it would
        // throw.
        if (this::binding.isInitialized) {
            // Ignoring visibility keeps the padding stable when the system bars are hidden.
            val systemBarsInset = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            DebugLog.d("WeatherMainActivity", "systemBars insets = $systemBarsInset")
            val leftInset = systemBarsInset.left
            val bottomInset = systemBarsInset.bottom
            val rightInset = systemBarsInset.right

            // getDimension returns pixels. A bottom inset at or below dimen_30 gets no bottom
            // padding.
            if (bottomInset > resources.getDimension(R.dimen.dimen_30)) {
                binding.cityInfo.setPadding(
                    binding.cityInfo.paddingLeft, binding.cityInfo.paddingTop,
                    binding.cityInfo.paddingRight,
                    bottomInset
                )
            } else {
                binding.cityInfo.setPadding(
                    binding.cityInfo.paddingLeft, binding.cityInfo.paddingTop,
                    binding.cityInfo.paddingRight, 0
                )
            }

            var params = binding.cityInfo.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = leftInset
            params.rightMargin = rightInset
            // Reassigning layoutParams makes the new margins take effect.
            binding.cityInfo.layoutParams = params

            binding.includeTitleBar.root.setPadding(
                leftInset, binding.includeTitleBar.root.paddingTop,
                rightInset, binding.includeTitleBar.root.paddingBottom
            )
        }
    }

}
