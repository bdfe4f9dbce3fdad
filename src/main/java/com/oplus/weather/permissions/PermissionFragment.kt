/*
 * Runs runtime permission requests for the host activity and passes each outcome to callbacks
 * supplied by the caller, optionally followed by a guide dialog that sends the user to settings.
 * requestPermission stores the pack and four callbacks in SparseArrays keyed by the pack's
 * permissionId, then either reports an immediate grant or asks the system, whose answer arrives in
 * onRequestPermissionsResult under the same key. That handler builds one PermissionResult for the
 * key permission, fires the result, granted and denied callbacks, and may show the guide dialog,
 * whose buttons end in doOnGuide or doOnGuideCancel. The dialog sits in a single field so it can
 * be dismissed on detach or before a new one is shown.
 */
package com.oplus.weather.permissions

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.collection.arrayMapOf
import androidx.fragment.app.Fragment
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.ktx.isGranted
import com.oplus.weather.ktx.isNotRemind
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.onBackPressedAdapt

class PermissionFragment : Fragment() {
    private val TAG = "PermissionFragment"

    /**
     * Set by every requestPermission call and read later in onRequestPermissionsResult, so it
     * holds the value of the latest request, not necessarily the one whose result is being
     * handled.
     */
    private var forceNeedDialog = false


    private val allPermissions = SparseArray<PermissionPack>()
    /**
     * Keyed by permissionId, which doubles as the request code, so a result or dialog button finds
     * its pack and callbacks by requestCode; a second request with the same id replaces the
     * earlier entries.
     */
    private val allRequest = SparseArray<PermissionPack>()
    private val allResultCallbacks = SparseArray<(Map<String, PermissionResult>) -> Unit>()
    private val allGrantedCallbacks = SparseArray<(Map<String, PermissionResult>) -> Unit>()
    private val allDeniedCallbacks = SparseArray<(Map<String, PermissionResult>) -> Unit>()
    private val allGuideCallbacks = SparseArray<(Map<String, PermissionResult>) -> Unit>()

    override fun onDetach() {
        // Closes a guide dialog that is still showing when the fragment leaves its activity, since
        // the dialog's buttons call back into this fragment.
        super.onDetach()
        dismissGuideDialogIfShowing()
    }

    fun requestPermission(
        permissions: PermissionPack,
        forceNeedDialog: Boolean,
        resultCallback: (Map<String, PermissionResult>) -> Unit,
        grantedCallback: (Map<String, PermissionResult>) -> Unit,
        deniedCallback: (Map<String, PermissionResult>) -> Unit,
        guideCallback: (Map<String, PermissionResult>) -> Unit
    ) {
        this@PermissionFragment.forceNeedDialog = forceNeedDialog
        // Callbacks are registered before any check so that both the immediate path and the system
        // result can find them by permissionId.
        allPermissions.put(permissions.permissionId, permissions)

        permissions.apply {
            val permissionId = permissionId
            allRequest.put(permissionId, permissions)
            allResultCallbacks.put(permissionId, resultCallback)
            allGrantedCallbacks.put(permissionId, grantedCallback)
            allDeniedCallbacks.put(permissionId, deniedCallback)
            allGuideCallbacks.put(permissionId, guideCallback)
            // When the isGranted check passes for the key permission, no system request is made:
            // the caller gets a single-entry map with isFirstRequest false and isGranted true, and
            // the denied and guide callbacks are not called.
            if (isGranted(keyPermission)) {
                val map: MutableMap<String, PermissionResult> = arrayMapOf()
                map[keyPermission] = PermissionResult(
                    isFirstRequest = false,
                    isGranted = true,
                    upcomingGuide = false
                )
                resultCallback(map)
                grantedCallback(map)
            } else {
                (activity as? WeatherMainActivity)?.isRequestingPermission = true
                // Before Android 13 the notification permission cannot be requested, so treat it as denied
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && permissions.permissionName.size == 1
                    && permissions.permissionName[0] == Manifest.permission.POST_NOTIFICATIONS) {
                    // Simulates a denial by calling the result handler directly and synchronously
                    // with request code 65337, so the usual result, denied and guide-dialog logic
                    // runs inside this call.
                    onRequestPermissionsResult(65337, permissions.permissionName, intArrayOf(PackageManager.PERMISSION_DENIED))
                } else {
                    // The system answers later through onRequestPermissionsResult, with
                    // permissionId as the request code.
                    requestPermissions(permissions.permissionName, permissionId)
                }
            }
        }
    }

    /**
     * Reads the current grant state of the key permission instead of grantResults, and reports
     * only that one permission, whatever else the pack asked for.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val requestPermissions = allRequest[requestCode]
        val permissionResultMap: MutableMap<String, PermissionResult> = arrayMapOf()
        val permissionPackNeedDialog: ArrayList<PermissionPack> = arrayListOf()

        // An empty permissions array, or a request code with no stored pack, ends the call with no
        // callback at all.
        if (permissions.isNotEmpty() && requestPermissions != null) {
            val keyPermission = requestPermissions.keyPermission
            if (permissions.contains(keyPermission)) {
                val grantedFlag = isGranted(keyPermission)
                // A denial that also passes the isNotRemind check is marked upcomingGuide and
                // queued for the guide dialog; a plain denial is reported without a guide.
                if (!grantedFlag && isNotRemind(keyPermission)) {
                    permissionPackNeedDialog.add(requestPermissions)
                    permissionResultMap[keyPermission] = PermissionResult(
                        isFirstRequest = true,
                        isGranted = grantedFlag,
                        upcomingGuide = true
                    )
                } else {
                    permissionResultMap[keyPermission] = PermissionResult(
                        isFirstRequest = true,
                        isGranted = grantedFlag,
                        upcomingGuide = false
                    )
                }
            } else {
                // If the returned permissions do not list the key permission, it is reported as
                // granted and not first-requested.
                permissionResultMap[keyPermission] = PermissionResult(
                    isFirstRequest = false,
                    isGranted = true,
                    upcomingGuide = false
                )
            }

            allResultCallbacks[requestCode].invoke(permissionResultMap)
            // The map has one entry, so after the result callback exactly one of the granted and
            // denied callbacks runs.
            permissionResultMap
                .filter { it.value.isGranted }
                .apply {
                    if (isNotEmpty()) {
                        allGrantedCallbacks[requestCode].invoke(this)
                    }
                }
            permissionResultMap
                .filter { !it.value.isGranted }
                .apply {
                    if (isNotEmpty()) {
                        allDeniedCallbacks[requestCode].invoke(this)
                    }
                }

            // The dialog needs both a queued pack and the pack's canShowGuideDialog flag; the
            // dialog status is set to 13 before any early return below.
            if (permissionPackNeedDialog.isNotEmpty() && requestPermissions.canShowGuideDialog) {
                PrivacyManager.setCurrentDialogStatus(activity, 13)
                // Each flag reads false when nothing was stored and null when there is no
                // activity; only a stored true can skip the dialog.
                val notiAuthorizeFirst: Boolean? = activity?.let {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
                    SharedPreferenceManager.sharedPreferences.getBoolean("first_refused_notification", false)
                }
                val notiAuthorizeSecond: Boolean? = activity?.let {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
                    SharedPreferenceManager.sharedPreferences.getBoolean("second_refused_notification", false)
                }

                runCatching {
                    // When AppFeature.isExpVersion is true or the host is WeatherMainActivity, a
                    // request with code 65337 and either refusal flag set skips the dialog unless
                    // forceNeedDialog is set; return leaves the whole method because runCatching
                    // is inline.
                    if (AppFeature.isExpVersion
                        || (!AppFeature.isExpVersion && activity is WeatherMainActivity)) {
                        if (notiAuthorizeSecond == true || notiAuthorizeFirst == true) {
                            if (requestCode == 65337
                                && !forceNeedDialog) {
                                return
                            }
                        }
                    }
                    showPermissionGuideDialog(requestCode, permissionResultMap, permissionPackNeedDialog)
                }.onFailure {
                    // Exceptions from building or showing the dialog are logged and not rethrown,
                    // so the caller then gets no guide or cancel callback.
                    DebugLog.e(TAG, "showPermissionGuideDialog error,msg: ${it.message}")
                }
            }
        }
    }

    /**
     * Copies each result with upcomingGuide set to true and hands the copy to the guide callback;
     * the ?. call skips a missing callback.
     */
    private fun doOnGuide(requestCode: Int, permissionResultMap: Map<String, PermissionResult>) {
        val map = arrayMapOf<String, PermissionResult>()
        permissionResultMap.forEach {
            map[it.key] = PermissionResult(
                it.value.isFirstRequest,
                it.value.isGranted,
                upcomingGuide = true,
            )
        }
        allGuideCallbacks[requestCode]?.invoke(map)
    }

    /**
     * Runs when the user declines the guide: clears the requesting and dialog status, then reports
     * again with upcomingGuide false, so the result callback fires a second time for the same
     * request and the denied callback gets only entries that are not granted.
     */
    private fun doOnGuideCancel(requestCode: Int, permissionResultMap: Map<String, PermissionResult>) {
        PrivacyManager.setPrivacyIsRequestingStatus(false)
        PrivacyManager.setCurrentDialogStatus(this.context, -1)
        val map = arrayMapOf<String, PermissionResult>()
        permissionResultMap.forEach {
            map[it.key] = PermissionResult(
                it.value.isFirstRequest,
                it.value.isGranted,
                upcomingGuide = false,
            )
        }
        allResultCallbacks[requestCode].invoke(map)
        allDeniedCallbacks[requestCode].invoke(map.filter { !it.value.isGranted })
    }

    private fun showPermissionGuideDialog(
        requestCode: Int,
        permissionResultMap: Map<String, PermissionResult>,
        permissionPackNeedDialog: ArrayList<PermissionPack>
    ) {
        DebugLog.i(TAG, "requestCode $requestCode")
        // Only one guide dialog is kept, so any dialog still showing is dismissed before the field
        // is overwritten.
        dismissGuideDialogIfShowing()
        val isSecondaryScreenState = PrivacyManager.isSecondaryScreen(context)
        DebugLog.d(TAG, "showPermissionGuideDialog $isSecondaryScreenState")
        // Secondary-screen state picks a centered tiny style, otherwise a bottom warning style;
        // the same state later recolours the positive button.
        val builder = COUIAlertDialogBuilder(
            requireContext(),
            if (isSecondaryScreenState) {
                R.style.COUIAlertDialog_Center_Tiny
            } else {
                R.style.COUIAlertDialog_BottomWarning
            }
        )
        // Not cancelable, so the dialog closes only through a button, the back key or the flexible
        // touch handler.
        builder.setCancelable(false)
        DebugLog.i(TAG, "requestCode $requestCode")
        // Codes 65337, 65338 and 65339 each get their own title, and 65337 also depends on
        // isExpVersion; any other code gets the location title.
        builder.setTitle(when (requestCode) {
            65337 -> {
                if (AppFeature.isExpVersion) {
                    R.string.notification_permission_title
                } else {
                    R.string.color_runtime_notify_dialog_title
                }
            }
            65338 -> R.string.color_runtime_external_storage_dialog_title
            65339 -> R.string.weather_settings_permission_title
            else -> R.string.color_runtime_location_dialog_title
        })
        // The message comes from the first queued pack; onRequestPermissionsResult queues at most
        // one.
        builder.setMessage(permissionPackNeedDialog[0].guideContent)
        val yesText = if (requestCode == 65337 && AppFeature.isExpVersion) {
            R.string.notification_permission_open
        } else {
            R.string.settings_label
        }
        val cancelText = if (requestCode == 65337 && AppFeature.isExpVersion) {
            R.string.notification_permission_close
        } else {
            R.string.city_manager_edit_cancel
        }
        builder.setPositiveButton(yesText) { di, _ ->
            di.dismiss()
            if (context != null) {
                // Opens the permission guide for the queued key permissions; the context check
                // keeps requireContext from throwing after the fragment detaches.
                PermissionBlockGuideExt.toPermissionGuide(requireContext(), permissionPackNeedDialog.map { it.keyPermission }.toList())
            } else {
                DebugLog.e(TAG, "PermissionFragment it not attach to context,context is null.")
            }
            PrivacyManager.setPrivacyIsRequestingStatus(false)
            doOnGuide(requestCode, permissionResultMap)
        }
        builder.setNegativeButton(cancelText) { di, _ ->
            di.dismiss()
            doOnGuideCancel(requestCode, permissionResultMap)
        }
        // A back key press dismisses the dialog and reports a cancel; returning false leaves the
        // event unconsumed.
        dialog = builder.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                doOnGuideCancel(requestCode, permissionResultMap)
            }
            false
        }.show()
        // onBackPressedAdapt adds a back handler that also ends in doOnGuideCancel.
        dialog?.onBackPressedAdapt {
            doOnGuideCancel(requestCode, permissionResultMap) }
        setDialogFlexibleTouch()
        if (isSecondaryScreenState) {
            // On the secondary screen the positive button, if it is a COUIButton, takes the
            // primary attribute colour for its drawable and the default button text colour, then
            // is redrawn.
            val btnPositiveBindView = dialog?.getButton(AlertDialog.BUTTON_POSITIVE) as? COUIButton
            btnPositiveBindView?.setDrawableColor(
                COUIContextUtil.getAttrColor(
                    activity,
                    R.attr.couiColorPrimary
                )
            )
            btnPositiveBindView?.setTextColor(
                COUIContextUtil.getColor(
                    activity,
                    R.color.coui_btn_default_text_normal_color
                )
            )
            btnPositiveBindView?.invalidate()
        }
    }

    private fun setDialogFlexibleTouch() {
        if (dialog?.window != null && dialog?.window?.decorView != null) {
            // A touch that FlexibleUtils reports as out of bounds closes the dialog, every
            // flexible activity and the host activity, and is consumed; any other touch returns
            // false and is handled as usual.
            dialog?.window?.decorView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    val fragmentActivity: Activity? = activity
                    if (event != null && fragmentActivity != null) {
                        if (FlexibleUtils.isFlexibleAndOutOfBounds(
                                fragmentActivity,
                                event, dialog?.window?.decorView?.height ?: 0
                            )) {
                            dismissGuideDialogIfShowing()
                            FlexibleUtils.finishAllFlexibleActivity()
                            fragmentActivity.finish()
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    fun dismissGuideDialogIfShowing() {
        // A null dialog counts as not showing; also called from onDetach and before each new
        // dialog.
        val isGuideDialogShowing = dialog?.isShowing ?: false
        DebugLog.d(TAG, "dismissGuideDialogIfShowing $isGuideDialogShowing")
        if (isGuideDialogShowing) {
            dialog?.dismiss()
        }
    }


    /**
     * Holds the last guide dialog shown and is not cleared after it is dismissed.
     */
    private var dialog: AlertDialog? = null
}
