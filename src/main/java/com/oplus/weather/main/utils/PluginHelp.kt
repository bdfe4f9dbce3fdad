/*
 * Downloads, installs and opens the rainfall-map split module, driving Play Core split install
 * requests and an Oms split framework, and reporting progress through PluginDialog. The
 * companion's attachBaseContext and onCreate set up Oms for the process. Each instance registers
 * itself as the session listener in init and must call onDestroy to detach. A session starts
 * either from a user tap in install or silently from wifiUpdatePlugin on WLAN. onStateUpdate
 * follows that session's status to drive dialogs, the downloaded preference and finally the
 * rainfall-map activity. INSTALLING, MANUAL_CLICK and WLAN_ONCE live in the companion and are
 * shared by every instance, while isClick, sessionId and wifiInstall are per instance.
 */
package com.oplus.weather.main.utils

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.oplus.ocs.oms.downloader.OmsDownloader
import com.oplus.ocs.oms.downloader.SplitUpdateManager
import com.oplus.ocs.oms.downloader.columbus.ColumbusDownloadRequestBuilder
import com.oplus.ocs.oms.downloader.columbus.ColumbusResponseParser
import com.oplus.oms.split.core.Oms
import com.oplus.oms.split.core.SplitConfiguration
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.view.PluginConfirmActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.SystemProp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives session updates from the split install manager it registers with, so one instance
 * tracks at most one session id at a time.
 */
class PluginHelp(private val context: Context) : SplitInstallStateUpdatedListener {
    private val pluginDialog = PluginDialog(context)

    /**
     * Cancel button of the progress dialog: asks the manager to cancel the tracked session.
     */
    private val dialogPluginDownLoadInstallOnCancel: () -> Unit = {
        cancel()
    }

    /**
     * Confirm button of the progress dialog: the next DOWNLOADING update dismisses the dialog, and
     * the next install call shows it again instead of starting a request.
     */
    private val dialogPluginDownLoadInstallOnSure: () -> Unit = {
        isDownLoadDialogHide = true
    }

    /**
     * Retry button of the failure dialog: clears both flags that make install return early, then
     * reuses the map stored by the previous install call.
     */
    private val dialogOnSureRetry: () -> Unit = {
        isDownLoadDialogHide = false
        INSTALLING = false
        install(cloudPluginRainfallMap)
    }

    /**
     * True only while the tracked session was started or adopted by a user tap; it gates progress
     * and failure dialogs and opening the map, and is read again inside Main-thread coroutines.
     */
    @Volatile
    private var isClick = false
    private var isDownLoadDialogHide = false
    /**
     * SESSION_ID_DEFAULT (-1) means no session is tracked, and the next state update is adopted.
     */
    private var sessionId = SESSION_ID_DEFAULT
    private var cloudPluginRainfallMap: CloudPluginRainfallMap? = null
    /**
     * Set once an automatic WLAN request is accepted; install then only marks the click, so the
     * running session opens the map when it finishes instead of a second request being made.
     */
    private var wifiInstall = false
    /**
     * Set on the first DOWNLOADING update of a clicked session, so the success toast appears only
     * when a download was actually shown.
     */
    private var isShowToastPluginInstallSuccess = false

    private var splitInstallManager: SplitInstallManager? = null

    /**
     * When pVersionAndOapm() is true or creation throws, the manager stays null and every later ?.
     * call on it does nothing.
     */
    init {
        if (!SystemProp.pVersionAndOapm()) {
            try {
                splitInstallManager = SplitInstallManagerFactory.create(context.applicationContext)
                splitInstallManager?.registerListener(this)
            } catch (e: Exception) {
                DebugLog.e(TAG, "Failed to initialize SplitInstallManager", e)
            }
        }
    }

    /**
     * After this the instance gets no more state updates, and startInstall and cancelInstall calls
     * become no-ops.
     */
    fun onDestroy() {
        if (SystemProp.pVersionAndOapm()) {
            return
        }
        try {
            splitInstallManager?.unregisterListener(this)
        } catch (e: Exception) {
            DebugLog.e(TAG, "Failed to unregister SplitInstallManager listener", e)
        }
        splitInstallManager = null
    }

    /**
     * WLAN_ONCE allows one automatic attempt per process while the preference stays on. Example:
     * preference on and WLAN connected, so a request is made and WLAN_ONCE becomes false, and
     * later calls do nothing; turning the preference off resets WLAN_ONCE to true, so turning it
     * on again allows one more attempt.
     */
    fun wifiUpdatePlugin() {
        if (SystemProp.pVersionAndOapm()) {
            return
        }
        if (!hasWlanAutoDownloadRecommended()) {
            WLAN_ONCE = true
        }
        if (NetworkUtil.isWlanConnected(context) && hasWlanAutoDownloadRecommended() && WLAN_ONCE) {
            // Clears the click flags so this session runs silently: DOWNLOADING shows no dialog
            // and INSTALLED does not open the map.
            isClick = false
            MANUAL_CLICK = false
            val request = SplitInstallRequest.newBuilder()
                .addModule(SPLIT_NAME)
                .build()
            // Success here only means the request was accepted; progress still arrives through
            // onStateUpdate.
            splitInstallManager?.startInstall(request)?.addOnFailureListener { exception ->
                wifiInstall = false
                if (exception is SplitInstallException) {
                    DebugLog.ds(
                        TAG,
                        "wlan startInstall Failure is " + exception.errorCode + " " + exception.message
                    )
                }
            }?.addOnSuccessListener {
                DebugLog.ds(TAG, "wlan startInstall Prepare for success")
                wifiInstall = true
            }
            DebugLog.ds(TAG, "wifiUpdatePlugin")
            // Cleared as soon as the request is issued, because the task listeners run later.
            WLAN_ONCE = false
        }
    }

    /**
     * The checks run in order. A hidden progress dialog is shown again; a session already marked
     * INSTALLING ignores the tap; otherwise the map and click flags are stored. A running WLAN
     * session is then left to finish, and only without one is the module unloaded and requested
     * again.
     */
    fun install(loudPluginRainfallMap: CloudPluginRainfallMap?) {
        if (SystemProp.pVersionAndOapm()) {
            return
        }

        DebugLog.ds(
            TAG,
            "install is isDownLoadDialogHide:${isDownLoadDialogHide} INSTALLING:${INSTALLING} wifiInstall: $wifiInstall"
        )

        if (isDownLoadDialogHide) {
            pluginDialog.dialogPluginDownLoadInstallShow()
            isDownLoadDialogHide = false
            return
        }

        if (INSTALLING) {
            DebugLog.ds(
                TAG,
                "Installing"
            )
            return
        }

        cloudPluginRainfallMap = loudPluginRainfallMap
        isClick = true
        MANUAL_CLICK = true

        if (wifiInstall) {
            return
        }

        // Unloads any copy already loaded through Oms before asking for the module again.
        uninstall()
        val request = SplitInstallRequest.newBuilder()
            .addModule(SPLIT_NAME)
            .build()

        // On failure the toast is shown only when no network is available. On success the task
        // result is the session id, which onStartInstall records so onStateUpdate follows it.
        splitInstallManager?.startInstall(request)?.addOnFailureListener { exception ->
            INSTALLING = false
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastManager.showToast(R.string.update_data_failed, context)
            }

            if (exception is SplitInstallException) {
                DebugLog.ds(
                    TAG,
                    "click startInstall Failure is " + exception.errorCode + " " + exception.message
                )
            }
        }?.addOnSuccessListener {
            INSTALLING = true
            onStartInstall(it, context)
        }
    }

    /**
     * Errors from Oms.unloadSplit are logged and not rethrown.
     */
    fun uninstall() {
        if (SystemProp.pVersionAndOapm()) {
            return
        }
        runCatching {
            Oms.unloadSplit(context, SPLIT_NAME)
        }.onFailure {
            DebugLog.e(TAG, "uninstall error ", it)
        }
    }

    /**
     * Runs only for clicked sessions. Error code -10 leads to the storage dialog, whose action
     * opens the phone manager. Any other code leads to the retry dialog wired to
     * dialogOnSureRetry.
     */
    private fun onStartInstallFail(fileSize: Long, errorCode: Int) {
        DebugLog.ds(TAG, "start install module $SPLIT_NAME task error: $errorCode isClick:${isClick}")
        if (!isClick) {
            return
        }

        if (errorCode == -10) {
            pluginDialog.dialogNotStorageSpace(fileSize, {}, { openPhoneManager(context) })
        } else {
            pluginDialog.dialogPluginDownLoadInstallFail(false, {}, dialogOnSureRetry)
        }
    }

    /**
     * The stored id makes onStateUpdate ignore updates for any other session.
     */
    private fun onStartInstall(sessionId: Int, context: Context) {
        DebugLog.ds(TAG, "onStartInstall module  $SPLIT_NAME, sessionId: $sessionId")
        this.sessionId = sessionId
    }

    /**
     * Clears isClick before cancelling, so updates that arrive before CANCELED raise no dialog;
     * the CANCELED status then resets sessionId.
     */
    private fun cancel() {
        if (sessionId == SESSION_ID_DEFAULT) {
            DebugLog.ds(TAG, "can't cancel module '$SPLIT_NAME', sessionId: $sessionId")
        } else {
            DebugLog.ds(TAG, "cancel module '$SPLIT_NAME', sessionId: $sessionId")
            isClick = false
            splitInstallManager?.cancelInstall(sessionId)
        }
    }

    /**
     * With no tracked session, the first update's session is adopted, and later updates for other
     * ids are dropped. Example: sessionId -1 and an update for 7 arrives, so 7 is tracked and an
     * update for 8 is ignored. Only CANCELED sets the id back to -1; after INSTALLED or FAILED it
     * stays until a new install succeeds.
     */
    override fun onStateUpdate(state: SplitInstallSessionState) {
        if (SystemProp.pVersionAndOapm()) {
            return
        }

        if (sessionId == SESSION_ID_DEFAULT) {
            sessionId = state.sessionId()
        }
        DebugLog.ds(
            TAG,
            "onStateUpdate mSessionId: ${sessionId} sessionId ${state.sessionId()} stata:${state.status()} isClick:${isClick} isDownLoadDialogHide:${isDownLoadDialogHide} INSTALLING:${INSTALLING}"
        )
        if (sessionId != state.sessionId()) {
            return
        }
        when (state.status()) {
            SplitInstallSessionStatus.DOWNLOADING -> {
                // Automatic sessions download without any dialog.
                if (!isClick) {
                    return
                }
                isShowToastPluginInstallSuccess = true
                // download progress in percent
                val progress =
                    (PROGRESS_ONE_HUNDRED * state.bytesDownloaded() / state.totalBytesToDownload()).toInt()
                if (isDownLoadDialogHide) {
                    pluginDialog.dialogPluginDownLoadInstallDismiss()
                } else {
                    // Dialog work is posted to the main thread; isClick is checked again because
                    // cancel may clear it before the coroutine runs, and any current toast is
                    // cancelled so it doesn't cover the dialog.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (!isClick) {
                            return@launch
                        }
                        ToastManager.currentToast?.cancel()
                        pluginDialog.dialogPluginDownLoadInstall(
                            progress,
                            dialogPluginDownLoadInstallOnCancel,
                            dialogPluginDownLoadInstallOnSure
                        )
                    }
                }
            }

            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                onUserConfirm(state)
            }

            // Persists the flag that hasPluginDownload reads.
            SplitInstallSessionStatus.DOWNLOADED -> {
                setPluginDownload(true)
            }

            // Tears down the dialog and opens the map only when a tap is pending, then consumes
            // that tap.
            SplitInstallSessionStatus.INSTALLED -> {
                isDownLoadDialogHide = false
                pluginDialog.dialogPluginDownLoadInstallDismiss()
                pluginDialog.dialogPluginDownLoadInstallNull()

                INSTALLING = false
                if (isClick) {
                    cloudPluginRainfallMap?.let { open(it) }
                    isClick = false

                }

                resetWifiInstallFlag()
            }

            SplitInstallSessionStatus.FAILED -> {
                isDownLoadDialogHide = false
                INSTALLING = false
                pluginDialog.dialogPluginDownLoadInstallDismiss()
                pluginDialog.dialogPluginDownLoadInstallNull()

                // The failure dialog is posted to the main thread; totalBytesToDownload is passed
                // as the size shown in the storage dialog.
                CoroutineScope(Dispatchers.Main).launch {
                    onStartInstallFail(state.totalBytesToDownload(), state.errorCode())
                }
                resetWifiInstallFlag()
            }

            // Resetting sessionId lets the next session's first update be adopted.
            SplitInstallSessionStatus.CANCELED -> {
                sessionId = SESSION_ID_DEFAULT
                isDownLoadDialogHide = false
                INSTALLING = false
                pluginDialog.dialogPluginDownLoadInstallDismiss()
                pluginDialog.dialogPluginDownLoadInstallNull()

                resetWifiInstallFlag()
            }
        }
    }

    /**
     * The confirmation flow needs an Activity; with any other context it is only logged, and the
     * session waits for a confirmation that never starts here.
     */
    private fun onUserConfirm(state: SplitInstallSessionState) {
        if (context is Activity) {
            splitInstallManager?.startConfirmationDialogForResult(state, context, DIALOG_FOR_RESULT)
            DebugLog.ds(
                TAG,
                "install module start confirm activity, session: " + state.sessionId()
            )
        } else {
            DebugLog.ds(
                TAG,
                "install module start confirm activity context must be a Activity, session: " + state.sessionId()
            )
        }
    }

    /**
     * Opens the module's screen through an implicit action carrying latitude, longitude, location
     * key and the location-city flag. The success toast is shown at most once per download.
     * ActivityNotFoundException is caught and logged, so a screen that can't be resolved leaves no
     * dialog or toast.
     */
    private fun open(loudPluginRainfallMap: CloudPluginRainfallMap) {
        try {
            DebugLog.ds(
                TAG,
                "start module '$SPLIT_NAME' Activity"
            )
            val intent = Intent("com.oplus.weather.action.RAINFALL_MAP")
            intent.putExtra("extra_lat", loudPluginRainfallMap.latitude)
            intent.putExtra("extra_lon", loudPluginRainfallMap.longitude)
            intent.putExtra("extra_location_key", loudPluginRainfallMap.locationKey)
            intent.putExtra("extra_loc_city", loudPluginRainfallMap.isLocationCity)
            context.startActivity(intent)
            DebugLog.ds(
                TAG,
                "start module '$SPLIT_NAME' Activity success"
            )

            if (isShowToastPluginInstallSuccess) {
                pluginDialog.pluginSuccessToast(context)
                isShowToastPluginInstallSuccess = false
            }
        } catch (e: ActivityNotFoundException) {
            DebugLog.ds(
                TAG,
                "start module '$SPLIT_NAME' Activity fail: " + e.message
            )
        }
    }

    private fun resetWifiInstallFlag() {
        if (wifiInstall) {
            wifiInstall = false;
        }
    }

    /**
     * Companion state is shared by every PluginHelp in the process; INSTALLING is also public.
     */
    companion object {
        private const val TAG = "PluginHelp"
        /**
         * Allows at most one automatic WLAN request until the WLAN preference is seen turned off.
         */
        private var WLAN_ONCE = true
        private const val DIALOG_FOR_RESULT = 100
        const val PROGRESS_ONE_HUNDRED = 100
        private const val SESSION_ID_DEFAULT = -1
        private const val SPLIT_NAME = "rainfallplugin"
        private const val SWITCHES_WLAN_AUTO_DOWNLOAD = "switchesWlanAutoDownload"
        private const val PLUGIN_DOWNLOAD = "pluginDownload"
        private const val UPDATE_TIME_BY_HOURS = 12
        private const val PACKAGE_PHONE_MANAGER = "com.coloros.phonemanager"
        private const val WIFI = 0
        /**
         * Set by install and cleared by wifiUpdatePlugin; isAuto reads it.
         */
        private var MANUAL_CLICK = false
        var INSTALLING = false

        /**
         * Initializes preferences on first use and defaults to false when the flag was never
         * written.
         */
        fun hasPluginDownload(): Boolean {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.getSharedPreferences()
                .getBoolean(PLUGIN_DOWNLOAD, false)
        }

        /**
         * Defaults to true, so automatic WLAN download is on until it is switched off.
         */
        fun hasWlanAutoDownloadRecommended(): Boolean {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.getSharedPreferences()
                .getBoolean(SWITCHES_WLAN_AUTO_DOWNLOAD, true)
        }

        /**
         * Builds one SplitUpdateManager, links it back into the request builder, and gives it to
         * Oms together with the confirmation activity, downloader and 12-hour update interval; any
         * failure is logged by message only.
         */
        fun attachBaseContext(base: Context) {
            if (SystemProp.pVersionAndOapm()) {
                return
            }

            runCatching {
                DebugLog.ds(TAG, "attachBaseContext")
                //    set columbus
                val columbusRequestBuilder = ColumbusDownloadRequestBuilder(2)
                val columbusResponseParser = ColumbusResponseParser()
                val splitUpdate =
                    SplitUpdateManager(base, columbusRequestBuilder, columbusResponseParser)
                columbusRequestBuilder.setUpdateManager(splitUpdate)
                Oms.onAttachBaseContext(
                    base,
                    SplitConfiguration.newBuilder()
                        .obtainUserConfirmationClass(PluginConfirmActivity::class.java)
                        .downloader(OmsDownloader(0, true))
                        .updateManager(splitUpdate)
                        .netWorkingType(1)
                        .queryStartUp(false)
                        .splitLoadMode(1)
                        .workProcesses(null)
                        .localFirst(false)
                        .updateTimeByHours(UPDATE_TIME_BY_HOURS)
                        .customProvider(null)
                        .build()
                )
            }.onFailure {
                DebugLog.e(TAG, "attachBaseContext error is ${it.message}")
            }
        }

        /**
         * Second step of the Oms setup begun in attachBaseContext; failures are logged and not
         * rethrown.
         */
        fun onCreate(application: Application) {
            if (SystemProp.pVersionAndOapm()) {
                return
            }
            DebugLog.isJunitTest()
            runCatching {
                DebugLog.ds(TAG, "onCreate")
                Oms.onApplicationCreate(application)
            }.onFailure {
                DebugLog.e(TAG, "onCreate error is ${it.message}")
            }
        }

        fun setWlanAutoDownloadRecommended(open: Boolean) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.putValue(context, SWITCHES_WLAN_AUTO_DOWNLOAD, open)
        }

        fun setPluginDownload(update: Boolean) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.putValue(context, PLUGIN_DOWNLOAD, update)
        }

        /**
         * The action depends on SystemProp.isAboveR(), and the activity starts only when the
         * package manager resolves the intent; any exception is logged.
         */
        fun openPhoneManager(context: Context) {
            if (SystemProp.pVersionAndOapm()) {
                return
            }
            runCatching {
                val intent = Intent()
                intent.setPackage(PACKAGE_PHONE_MANAGER)
                intent.action =
                    if (SystemProp.isAboveR()) "oplus.intent.action.CLEAR_MAIN_ACTIVITY" else "com.oppo.cleandroid.ui.ClearMainActivity"
                val queryIntentActivities =
                    context.packageManager.queryIntentActivities(intent, 0)
                if (queryIntentActivities.isNotEmpty()) {
                    context.startActivity(intent)
                }
            }.onFailure {
                DebugLog.e(TAG, "openClearMain fail ${it.message}")
            }
        }

        /**
         * NetworkUtil.isWifi returns an Int, and only a result equal to WIFI counts as true.
         */
        fun isWifi(context: Context): Boolean {
            return NetworkUtil.isWifi(context) == WIFI
        }

        /**
         * True only on WLAN with the preference on and no user tap since the last automatic
         * attempt.
         */
        fun isAuto(context: Context): Boolean {
            return isWifi(context) && hasWlanAutoDownloadRecommended() && !MANUAL_CLICK
        }
    }
}
