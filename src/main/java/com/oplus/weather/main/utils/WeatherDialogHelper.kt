/*
 * Builds, shows and tracks the app's location-service, location-permission, resident-city and
 * city-limit prompts as a process-wide singleton. Each dialog is kept in its own WeakReference
 * field. Most show methods return early while that field is set, but the location-service dialog
 * dismisses and replaces a showing instance. Show methods configure the builder first, return if
 * the activity is finishing or destroyed, and then create and show, often inside runCatching so
 * failures are only logged. Fields are cleared by dismiss listeners, button handlers, the dismiss
 * helpers or onDestroy, which closes every tracked dialog.
 */
package com.oplus.weather.main.utils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.garberex.appcompat.snackbar.COUISnackBar
import com.oplus.weather.R
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference

/**
 * Only getInstance creates an instance, so every caller shares these fields. A dialog tracked for
 * one activity therefore blocks the same prompt for any other activity until its field is cleared.
 */
class WeatherDialogHelper private constructor() {

    /**
     * A weak reference does not keep the dialog reachable. A reference whose dialog was collected
     * is still non-null, so the null checks used as guards keep treating it as set.
     */
    private var localeDialog: WeakReference<Dialog>? = null

    /**
     * Overwritten on each showCheckLocationServiceDialog call. Its own dismiss listener never
     * clears it; setDialogFlexibleTouch, dismissLocationServiceDialog and onDestroy do.
     */
    private var locationServiceDialog: WeakReference<Dialog>? = null

    /**
     * Acts as the re-entry guard for the GMS guide. Its dismiss listener, setDialogFlexibleTouch,
     * dismissLocationServiceGmsDialog and onDestroy set it back to null.
     */
    private var locationServiceGmsDialog: WeakReference<Dialog>? = null

    private var residentCityAddDialog: WeakReference<Dialog>? = null

    private var cityAddLimitDialog: WeakReference<Dialog>? = null

    /**
     * No dismiss listener clears this field. Only the button branches in
     * showAddLocationCityAsResidentCityDialog and onDestroy reset it.
     */
    private var addLocationCityAsResidentCityDialog: WeakReference<AlertDialog>? = null

    /**
     * With delay at 0 or below, the snackbar is built and shown at once on the calling thread. A
     * positive delay posts the work to root, so it runs later on root's UI thread.
     */
    fun showCheckLocationServiceSnackBar(root: View,delay:Long = 0) {
        val runnable =  {
            val snackbar = COUISnackBar.make(
                root,
                root.resources.getString(R.string.location_service_not_enable_snack_bar),
                AUTO_DISAPPEAR_TIME,
            )
            snackbar.setOnAction(R.string.settings_label) {
                // The action button opens the system location settings using root's context.
                JumpActivityUtils.startLocationSettingsActivity(root.context)
            }
            snackbar.show()
        }

        // A delay of 300 posts the runnable to show about 300 ms later. If root is detached before
        // then, the post may never run.
        if (delay > 0) {
            root.postDelayed({
                runnable()
            }, delay);
        } else {
            runnable()
        }
    }

    /**
     * After a button press the dialog dismisses, so onHandled runs once in the button handler and
     * again in the dismiss listener. Callers must tolerate repeats.
     */
    fun showCheckLocationServiceDialog(
        activity: Activity,
        isSecondaryScreen: Boolean = false,
        onCancel: (() -> Unit) = {},
        onDismiss: (() -> Unit) = {},
        onHandled: (() -> Unit) = {},
    ) {
        runCatching {
            // Dismissing a showing predecessor fires its own dismiss listener, which runs the old
            // onDismiss and onHandled before the new dialog is built.
            if (locationServiceDialog?.get() != null && locationServiceDialog?.get()?.isShowing == true) {
                locationServiceDialog?.get()?.dismiss()
                locationServiceDialog = null
            }
        }.onFailure { error ->
            DebugLog.e(TAG, "showCheckLocationServiceDialog,Here has an error happened :${error.message}")
            // If dismissing fails, the stale reference is simply dropped and a new dialog is still
            // built.
            locationServiceDialog = null
        }
        // Secondary screens get the centred tiny style, and the default is the bottom warning
        // style.
        val theme = if (isSecondaryScreen) {
            R.style.COUIAlertDialog_Center_Tiny
        } else {
            R.style.COUIAlertDialog_BottomWarning
        }

        val builder = COUIAlertDialogBuilder(activity, theme)
        builder.setTitle(activity.resources.getString(R.string.location_service_title))
        builder.setMessage(activity.resources.getString(R.string.location_service_not_enable))

        builder.setPositiveButton(activity.resources.getString(R.string.settings_label)) { _, _ ->
            JumpActivityUtils.startLocationSettingsActivity(activity)
            onHandled.invoke()
        }

        builder.setNegativeButton(activity.resources.getString(R.string.button_cancel)) { _, _ ->
            PrivacyManager.setCurrentDialogStatus(activity, -1)
            onHandled.invoke()
            onCancel.invoke()
        }

        // This listener does not null locationServiceDialog. The field stays set until the next
        // show call or one of the clearing paths.
        builder.setOnDismissListener {
            PrivacyManager.setPrivacyIsRequestingStatus(false)
            onDismiss.invoke()
            onHandled.invoke()
        }
        // Returning here after the earlier dismiss leaves no dialog tracked and runs no callbacks.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        runCatching {
            locationServiceDialog = WeakReference(builder.create())
            val dialog = locationServiceDialog?.get()
            if (dialog != null) {
                // The status is written before show, so it is set even if show then throws.
                PrivacyManager.setCurrentDialogStatus(activity, 13)
                dialog.show()
                // Bumps the shared counter in WeatherMainActivity once per successful show.
                WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
                // Called only after show returns, with true as the argument.
                WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                // Dismiss the dialog and finish when touched out of the flexible window bounds
                setDialogFlexibleTouch(locationServiceDialog?.get(), activity)
                // AlertDialog buttons exist only once the dialog is shown, so recolouring must
                // follow show. The positive button gets the primary colour for its drawable and
                // the default text colour, then invalidate forces a redraw.
                if (isSecondaryScreen) {
                    val secondBtn = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
                    (secondBtn as? COUIButton)?.apply {
                        setDrawableColor(
                            COUIContextUtil.getAttrColor(
                                activity,
                                R.attr.couiColorPrimary,
                            ),
                        )
                        setTextColor(
                            COUIContextUtil.getColor(
                                activity,
                                R.color.coui_btn_default_text_normal_color
                            )
                        )
                        invalidate()
                    }
                }
            }
        }.onFailure { error ->
            DebugLog.e(TAG, "showCheckLocationServiceDialog show error ${error.message}")
        }
    }

    /**
     * The guard checks only that the field is non-null, not whether its dialog is still alive or
     * showing.
     */
    fun showCheckLocationServiceGmsDialog(
        activity: Activity,
        isSecondaryScreen: Boolean = false,
        onCancel: (() -> Unit) = {},
        onHandled: (() -> Unit) = {},
        onDismiss: (() -> Unit) = {},
    ) {

        if (locationServiceGmsDialog != null) {
            return
        }

        val theme = if (isSecondaryScreen) {
            R.style.COUIAlertDialog_Center_Tiny
        } else {
            R.style.COUIAlertDialog_BottomWarning
        }
        val builder = COUIAlertDialogBuilder(activity, theme)
        builder.setTitle(activity.resources.getString(R.string.google_location_guide_dailog_title))

        // The guide text depends on the OS version
        val scannTextLdr = if (SystemProp.isAboveOS13()) {
            R.string.google_location_guide_more_os_13_14_15
        } else {
            R.string.google_location_guide_more_os_defult
        }

        // This text is inserted into the dialog_info format and is later bolded inside the
        // message.
        val scannTextLr = activity.resources.getString(scannTextLdr)
        val infoTitlestring =
            activity.resources.getString(R.string.google_location_guide_dialog_info, scannTextLr)
        val infoTitle = activity.resources.getString(R.string.google_location_guide_dialog_info, scannTextLr)
        val tvIhtString = SpannableString(infoTitle)
        // Bolds the inserted argument wherever it occurs in the formatted text. For example,
        // "Open %s" with "More" gives "Open More" (9 chars), so the span covers 5..9. With
        // EXCLUSIVE_INCLUSIVE, text inserted at the span end also turns bold.
        val spanStart = infoTitlestring.lastIndexOf(scannTextLr).coerceAtLeast(0)
        // Only the last occurrence is bolded. When the argument is not found, lastIndexOf gives
        // -1, which becomes 0, so bolding starts at the first character.
        tvIhtString.setSpan(
            StyleSpan(Typeface.BOLD),
            spanStart,
            spanStart + scannTextLr.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )

        builder.setMessage(tvIhtString)

        // The two true arguments select a variant of the settings jump that the other dialogs do
        // not use.
        builder.setPositiveButton(activity.resources.getString(R.string.google_location_guide_dailog_btn_right)) { _, _ ->
            JumpActivityUtils.startLocationSettingsActivity(
                activity,
                true,
                true,
            )
            onHandled.invoke()
        }

        builder.setNegativeButton(activity.resources.getString(R.string.google_location_guide_dailog_btn_left)) { _, _ ->
            onHandled.invoke()
            onCancel.invoke()
        }

        // Clearing the field here lets a later call show the guide again. Unlike the
        // location-service dialog, onHandled runs before onDismiss.
        builder.setOnDismissListener {
            locationServiceGmsDialog = null
            onHandled.invoke()
            onDismiss.invoke()
        }

        // Returning before create leaves the field null, so later calls are not blocked.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        runCatching {
            val dialog = builder.create()
            // The field is set before show. If show throws, no dismiss listener runs and later
            // calls keep returning early until onDestroy or the touch handler clears it.
            locationServiceGmsDialog = WeakReference(dialog)
            val gmsDialog = locationServiceGmsDialog?.get()
            gmsDialog?.let {
                it.show()
                if (isSecondaryScreen) {
                    val secondBtn = (it as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
                    (secondBtn as? COUIButton)?.apply {
                        setDrawableColor(
                            COUIContextUtil.getAttrColor(
                                activity,
                                R.attr.couiColorPrimary,
                            ),
                        )
                        setTextColor(
                            COUIContextUtil.getColor(
                                activity,
                                R.color.coui_btn_default_text_normal_color
                            )
                        )
                        invalidate()
                    }
                }
            }
            // Writes false under this key through the putValue extension only after show returns
            // without throwing.
            activity.putValue("show_gms_activity_result_sp", false)
        }.onFailure { error ->
            DebugLog.e(TAG, "showCheckLocationDialog show error ${error.message}")
        }

    }

    /**
     * Dismisses the dialog, clears the location dialogs and finishes the activity
     * when a touch falls out of the flexible window bounds.
     */
    private fun setDialogFlexibleTouch(dialog: Dialog?, activity: Activity) {
        // Only showCheckLocationServiceDialog calls this, after show, so the window and decor view
        // exist.
        if (dialog == null) {
            return
        }

        dialog.window?.decorView?.setOnTouchListener { _, event ->
            if (event != null) {
                // The decor view height is passed as the range, falling back to 0 when there is no
                // window.
                val scrollRange = dialog.window?.decorView?.height ?: 0
                // On an out-of-bounds touch the dialog is dismissed, both location fields are
                // cleared and the activity finishes. Returning true consumes the event.
                if (FlexibleUtils.isFlexibleAndOutOfBounds(activity, event, scrollRange)) {
                    DebugLog.d(TAG, "setDialogFlexibleTouch dialog dismiss")
                    dialog.dismiss()
                    locationServiceDialog = null
                    locationServiceGmsDialog = null
                    activity.finish()
                    return@setOnTouchListener true
                }
            }
            // Returning false leaves other touches to normal view handling.
            return@setOnTouchListener false
        }
    }

    /**
     * The new listener replaces the one set at show time. The PrivacyManager reset and the
     * show-time onDismiss and onHandled then do not run; only this onHandled does. If nothing is
     * showing, onHandled never runs and the field is kept.
     */
    fun dismissLocationServiceDialog(onHandled: (() -> Unit) = {}) {
        val lsDialog = locationServiceDialog?.get()
        if (lsDialog != null) {
            runCatching {
                if (lsDialog.isShowing) {
                    DebugLog.d(TAG, "dismissLocationServiceDialog dialog dismiss")
                    lsDialog.setOnDismissListener {
                        locationServiceDialog = null
                        onHandled.invoke()
                    }
                    lsDialog.dismiss()
                }
            }.onFailure { error ->
                DebugLog.e(TAG, "dismissLocationServiceDialog,Here has an error happened :${error.message}")
            }
        }
    }

    /**
     * Same replacement of the dismiss listener as above, but without runCatching, so an exception
     * from dismiss reaches the caller.
     */
    fun dismissLocationServiceGmsDialog(onHandled: (() -> Unit) = {}) {
        val lsDialog = locationServiceGmsDialog?.get()
        if (lsDialog != null && lsDialog.isShowing) {
            DebugLog.d(TAG, "dismisslocationServiceGmsDialog dialog dismiss")
            lsDialog.setOnDismissListener {
                locationServiceGmsDialog = null
                onHandled.invoke()
            }
            lsDialog.dismiss()
        }
    }

    /**
     * Returns silently while a previous instance is tracked. A null or empty cityName only logs a
     * warning.
     */
    fun showAddResidentCityDialog(
        activity: Activity,
        cityName: String?,
        action: (() -> Unit) = {},
        cancelAction: (() -> Unit) = {},
    ) {
        if (residentCityAddDialog != null) {
            return
        }

        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w(TAG, "showAddResidentCityDialog, cityName is empty.")
            return
        }
        val builder = COUIAlertDialogBuilder(activity)
        builder.setTitle(
            activity.resources.getString(
                R.string.dlg_add_resident_city_confirm,
                cityName,
            ),
        )

        builder.setPositiveButton(activity.resources.getString(R.string.add)) { _, _ ->
            action.invoke()
            // Records the add event with false. The dismiss that follows the click clears the
            // field.
            StatisticsUtils.setAddResidentCityAddEvent(false)
        }

        builder.setNegativeButton(activity.resources.getString(R.string.button_cancel)) { _, _ ->
            cancelAction.invoke()
            StatisticsUtils.setAddResidentCityCancelEvent()
        }

        builder.setOnDismissListener {
            residentCityAddDialog = null
        }

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        residentCityAddDialog = WeakReference(builder.create())
        residentCityAddDialog?.get()?.show()
    }

    /**
     * A single OK button with a null listener just closes the dialog, and the dismiss listener
     * then frees the guard.
     */
    fun showCityAddLimitDialog(
        activity: Activity,
    ) {
        if (cityAddLimitDialog != null) {
            return
        }
        val builder = COUIAlertDialogBuilder(activity)
        builder.setTitle(activity.resources.getString(R.string.city_add_limit))

        builder.setNegativeButton(activity.resources.getString(R.string.dlg_btn_ok), null)
        builder.setOnDismissListener {
            cityAddLimitDialog = null
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        cityAddLimitDialog = WeakReference(builder.create())
        cityAddLimitDialog?.get()?.show()
    }

    fun showAddLocationCityAsResidentCityDialog(
        activity: Activity, cityName: String?,
        action: (() -> Unit) = {},
        cancelAction: (() -> Unit),
    ) {
        // No dismiss listener clears this field; the button handlers and onDestroy null it.
        // Until then, later calls return without showing anything.
        if (addLocationCityAsResidentCityDialog != null) {
            return
        }

        // Once the saved no-remind flag is true, this prompt is never shown again.
        if (LocalUtils.getNoNeedRemindFlagOfResidentCityDialog(activity)) {
            return
        }

        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w(TAG, "showAddLocationCityAsResidentCityDialog, cityName is empty.")
            return
        }

        val title = activity.resources.getString(
            R.string.dlg_add_location_city_to_resident_city_title,
            cityName,
        )
        val message = activity.resources.getString(R.string.dlg_add_location_city_to_resident_city_message)
        val builder = COUISecurityAlertDialogBuilder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveString(R.string.add)
        builder.setNegativeString(R.string.button_cancel)
        builder.setHasCheckBox(true)
        builder.setShowStatementText(false)
        builder.setChecked(true)
        // Both branches store isChecked as the no-remind flag. The checkbox starts checked, so
        // pressing Add or Cancel without unchecking suppresses future prompts. A which value that
        // matches neither branch still saves the flag but keeps the field set.
        builder.setOnSelectedListener { which, isChecked ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    cancelAction()
                    StatisticsUtils.setAddLocationCityAsResidentCityCancelEvent(isChecked)
                    addLocationCityAsResidentCityDialog = null
                }

                DialogInterface.BUTTON_POSITIVE -> {
                    action()
                    StatisticsUtils.setAddLocationCityAsResidentCityAddEvent(isChecked)
                    addLocationCityAsResidentCityDialog = null
                }
            }
            LocalUtils.setNoNeedRemindFlagOfResidentCityDialog(activity, isChecked)
        }

        // The listener is configured first, but nothing is created if the activity is going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        addLocationCityAsResidentCityDialog = WeakReference(builder.create())
        addLocationCityAsResidentCityDialog?.get()?.show()
    }

    fun showCheckLocationDialog(
        activity: Activity,
        onCancel: (() -> Unit) = {},
        onHandled: (() -> Unit) = {},
    ) {
        // Guards on the field, which its dismiss listener resets.
        if (localeDialog != null) {
            return
        }
        val builder = COUIAlertDialogBuilder(activity)
        builder.setTitle(activity.resources.getString(R.string.location_dialogue_title))
        builder.setMessage(activity.resources.getString(R.string.location_improvement_tip))

        builder.setPositiveButton(activity.resources.getString(R.string.button_enable)) { _, _ ->
            JumpActivityUtils.startLocationSettingsActivity(activity)
            onHandled.invoke()
        }

        builder.setNegativeButton(activity.resources.getString(R.string.button_cancel)) { _, _ ->
            onHandled.invoke()
            onCancel.invoke()
        }

        builder.setOnDismissListener {
            localeDialog = null
            onHandled.invoke()
        }

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        runCatching {
            // The field is assigned before show. A show failure is logged and leaves the field
            // set, which blocks later calls until onDestroy.
            localeDialog = WeakReference(builder.create())
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
            localeDialog?.get()?.show()
        }.onFailure { error ->
            DebugLog.e(TAG, "showCheckLocationDialog show error ${error.message}")
        }
    }

    /**
     * Call this when the hosting activity goes away. Closing a dialog runs its listeners, which
     * may already null fields and invoke caller callbacks, and all fields are nulled afterwards
     * anyway.
     */
    fun onDestroy() {
        runCatching {
            // This one is dismissed and the others are cancelled. Cancel also notifies any cancel
            // listener before dismissing.
            addLocationCityAsResidentCityDialog?.get()?.dismiss()
            cityAddLimitDialog?.get()?.cancel()
            residentCityAddDialog?.get()?.cancel()
            localeDialog?.get()?.cancel()
            locationServiceDialog?.get()?.cancel()
            locationServiceGmsDialog?.get()?.cancel()
            addLocationCityAsResidentCityDialog = null
            cityAddLimitDialog = null
            residentCityAddDialog = null
            localeDialog = null
            locationServiceDialog = null
            locationServiceGmsDialog = null
        }.onFailure { error ->
            DebugLog.e(TAG, "onDestroy,Here has an error happened :${error.message}")
            // If one close throws, the dialogs after it are not closed here, but every field is
            // still cleared so all guards reopen.
            addLocationCityAsResidentCityDialog = null
            cityAddLimitDialog = null
            residentCityAddDialog = null
            localeDialog = null
            locationServiceDialog = null
            locationServiceGmsDialog = null
        }

    }

    companion object {
        private const val TAG = "WeatherDialogHelper"
        /**
         * Passed to COUISnackBar.make as the duration of the location-service snackbar.
         */
        private const val AUTO_DISAPPEAR_TIME = 5000
        /**
         * Created on first access under a lock, so concurrent first calls still get a single
         * instance.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherDialogHelper()
        }

        @JvmStatic
        fun getInstance(): WeatherDialogHelper {
            return INSTANCE
        }
    }
}
