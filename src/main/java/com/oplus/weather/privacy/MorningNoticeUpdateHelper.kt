/*
 * Decides whether a one-time dialog about morning notices should appear, and shows it.
 * checkNeedShowUpdateDialog computes canShowUpdateDialog on the IO dispatcher and caches it until
 * dismissUpdateDialog clears the cache. showMorningNoticeUpdateDialog uses up that flag, so the
 * check must run before the show call, or the show call does nothing. The shared-preference key is
 * written as soon as a check finds it unset and push-browser support present, so any later
 * recomputation returns false.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.setting.SettingPreferenceActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MorningNoticeUpdateHelper {
    private const val TAG = "MorningNoticeUpdateHelper"

    /**
     * Preference key that blocks the dialog once it is true; isFirstStart(true) and a qualifying
     * check both set it.
     */
    const val KEY_HAS_SHOWN_MORNING_NOTICE_UPDATE = "key_has_shown_morning_notice_update"

    // 是否是第一次启动
    private var firstStart = true
    /**
     * Only a true result is kept by isSupportPushBrowser(); a false result is queried again on the
     * next call, and setSupportPushBrowser can overwrite it either way.
     */
    private var isSupportPushBrowser = false
    /**
     * Becomes true after any completed check, including one that threw, and stays true until
     * dismissUpdateDialog.
     */
    private var isCheckNeedShowUpdateDialog = false
    /**
     * True only when the morning feature is enabled, the key is unset, this is not a first start
     * and the browser supports push.
     */
    private var canShowUpdateDialog = false
    /**
     * Keeps the last shown dialog without holding it strongly, so dismissUpdateDialog finds
     * nothing once it has been collected.
     */
    private var refDialog: WeakReference<AlertDialog>? = null

    // 是否正在显示对话框
    private var isShowingDialog: Boolean = false

    fun isSupportPushBrowser(): Boolean {
        if (!isSupportPushBrowser) {
            isSupportPushBrowser = LocalUtils.isSupportPushBrowser()
        }
        DebugLog.d(TAG, "get isSupportPushBrowser: $isSupportPushBrowser")
        return isSupportPushBrowser
    }

    /**
     * Passing true marks the notice as already shown, so a fresh install never gets the update
     * dialog, even on later starts.
     */
    fun isFirstStart(firstStart: Boolean) {
        this.firstStart = firstStart
        if (firstStart) {
            WeatherApplication.getAppContext()?.putValue(KEY_HAS_SHOWN_MORNING_NOTICE_UPDATE, true)
        }
    }

    /**
     * Example: feature enabled, key unset, firstStart false, push supported gives a key write and
     * true. The next call returns the cached true. After dismissUpdateDialog, a recomputation
     * reads the key as true and gives false.
     */
    suspend fun checkNeedShowUpdateDialog(): Boolean {
        if (isCheckNeedShowUpdateDialog) {
            DebugLog.d(TAG, "checkNeedShowUpdateDialog check after canShowUpdateDialog: $canShowUpdateDialog")
            return canShowUpdateDialog
        }
        return withContext(Dispatchers.IO) {
            try {
                val supportMorning = MorningReminder.ENABLE
                val appContext = WeatherApplication.getAppContext()
                // With no app context the notice counts as not shown, but the key cannot be
                // written.
                val isShownUpdateDialog = appContext?.let {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
                    SharedPreferenceManager.sharedPreferences.getBoolean(KEY_HAS_SHOWN_MORNING_NOTICE_UPDATE, false)
                } ?: run {
                    DebugLog.e(TAG, "checkNeedShowUpdateDialog getAppContext is null return default value.")
                    false
                }
                val browserSupportOPush: Boolean = LocalUtils.isSupportPushBrowser()
                if (!isShownUpdateDialog && browserSupportOPush) {
                    DebugLog.d(TAG, "checkNeedShowUpdateDialog set has show morning update dialog")
                    appContext?.putValue(KEY_HAS_SHOWN_MORNING_NOTICE_UPDATE, true)
                }
                setSupportPushBrowser(browserSupportOPush)
                DebugLog.d(TAG, "checkNeedShowUpdateDialog supportMorning: $supportMorning isShownUpdateDialog: $isShownUpdateDialog" +
                        " firstStart: $firstStart browserSupportOPush: $browserSupportOPush")
                canShowUpdateDialog = if (supportMorning &&
                    !isShownUpdateDialog &&
                    !firstStart &&
                    browserSupportOPush){ true } else { false }
            } catch (e: Throwable) {
                canShowUpdateDialog = false
                DebugLog.e(TAG, "checkNeedShowUpdateDialog error ${e.message}")
            }
            isCheckNeedShowUpdateDialog = true
            canShowUpdateDialog
        }
    }

    fun showMorningNoticeUpdateDialog(activity: Activity) {
        if (!canShowUpdateDialog) {
            DebugLog.d(TAG, "showMorningNoticeUpdateDialog not need show update dialog")
            return
        }
        // Cleared before building, so a failure while showing does not lead to a second attempt.
        canShowUpdateDialog = false
        runCatching {
            showMorningNoticeUpdateDialogInner(activity)
        }.onFailure {
            DebugLog.e(TAG, "showMorningNoticeUpdateDialog error,msg: ${it.message}")
        }
    }

    private fun showMorningNoticeUpdateDialogInner(activity: Activity) {
        isShowingDialog = true
        val builder = COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning)
        builder.setTitle(R.string.morning_night_dialog_title)
        builder.setMessage(R.string.morning_night_dialog_content)
        builder.setPositiveButton(R.string.know) { dialog, _ -> dialog.dismiss() }
        // Opens settings with the highlight extra and request code 3, so the calling activity can
        // match the result.
        builder.setNegativeButton(R.string.find_setting) { dialog, _ ->
            dialog.dismiss()
            val intent = Intent(activity, SettingPreferenceActivity::class.java).apply {
                putExtra("key_intent_high_light_morning_light_preference", true)
            }
            activity.startActivityForResult(
                intent,
                3,
                BundleUtils.getExBundle(false, false, null)
            )
        }
        // Returning false lets the back event continue to default handling after the manual
        // dismiss.
        val dialog = builder.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
            }
            false
        }.show()
        OS16OnBackPressedAdaptUtil.onBackPressedAdapt(dialog)
        // Resets the showing flag however the dialog closes, whether by a button, back or an
        // outside call.
        dialog.setOnDismissListener { isShowingDialog = false }
        refDialog = WeakReference(dialog)
    }

    fun dismissUpdateDialog() {
        // 重置检查状态，下次需重新计算是否需要弹出提示框。
        isCheckNeedShowUpdateDialog = false
        // Both the collected reference and the already-closed dialog count as not showing.
        val dialogIsShowing = refDialog?.get()?.isShowing?:false
        DebugLog.d(TAG, "dismissUpdateDialog $dialogIsShowing")
        if (dialogIsShowing) {
            refDialog?.get()?.dismiss()
        }
    }

    /**
     * Only logs; it reads nothing from the context.
     */
    fun checkIsFirstInstall(context: Context) {
        DebugLog.d(TAG, "checkIsFirstInstall not support")
    }

    fun isShowingDialog(): Boolean = isShowingDialog

    /**
     * Lets callers override the showing state that the dismiss listener otherwise maintains.
     */
    fun setShowingDialog(isShowingDialog: Boolean) {
        this.isShowingDialog = isShowingDialog
    }

    fun setSupportPushBrowser(isSupportPushBrowser: Boolean) {
        this.isSupportPushBrowser = isSupportPushBrowser
    }
}
