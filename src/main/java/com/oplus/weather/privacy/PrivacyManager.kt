/*
 * Runs the weather app's consent and permission flow as a step machine. Callers put a DataStep
 * into one shared LiveData. The observer that addObserver attaches to each FragmentActivity shows
 * the dialog for that step, and the dialog's button callbacks put the next step. start picks the
 * entry step from currentDialogStatus, and privacyIsRequesting blocks a second start until some
 * branch clears it. MiniMainActivity uses its own dialog instance and dialog list, while other
 * activities share the full-size ones, and dismissAllDialog closes the matching list before each
 * new dialog. After consent, city association runs in the background and the activity moves on to
 * a location request or city search, or hands off to WeatherMainActivity through miniAppContinue.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.oplus.compat.content.IntentNative
import com.oplus.weather.R
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.putValue
import com.oplus.weather.ktx.then
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.SystemProp

/**
 * 管理隐私弹框数据，及辅助协调
 */
object PrivacyManager {

    private const val TAG = "PrivacyManager"

    /**
     * Extra key under which miniAppContinue stores the formatted description on the continue
     * intent, only when needDescription is true.
     */
    private const val EXTRA_DESCRIPTION = "oplus.intent.extra.DESCRIPTION"

    /**
     * Both flags are OR'd together and set on the continue intent only when running on API 29 (Q)
     * or higher.
     */
    private const val OPLUS_FLAG_ACTIVITY_CONTINUE_PRIVACY = 0x2000000
    private const val OPLUS_FLAG_ACTIVITY_CONTINUE_REQUIRED = 0x10000000

    /**
     * miniAppContinue sets this to true on every intent it starts, so the receiving activity can
     * tell it came through that handoff.
     */
    const val KEY_IS_FROM_CONTINUE_BY_SYSTEM = "is_from_continue_by_system"

    /**
     * Global setting read by isSmallScreen: the value 0 counts as folded, and a missing key
     * defaults to 1, which counts as not folded.
     */
    const val SYSTEM_FOLDING_MODE_KEYS = "oplus_system_folding_mode"

    private const val SYSTEM_FOLDING_MODE_CLOSE = 0
    private const val SYSTEM_FOLDING_MODE_OPEN = 1

    /**
     * One stream shared by every observing activity; as a LiveData it replays its latest value to
     * an observer that becomes active, which is why exits and resets overwrite it with a step that
     * matches no branch.
     */
    private val privacyLiveData = MutableLiveData<DataStep>()

    /**
     * Set only when the full user statement is shown; isSmallScreen is later compared in
     * onConfigurationChanged to choose between redrawing and an in-place update.
     */
    var isHorizontalScreen = false
    var shouldLazyInit = true
    var isSmallScreen = true

    /**
     * Dialogs that dismissAllDialog closes and empties on the full-size path; safeExitApp empties
     * both lists without dismissing.
     */
    val dialogList = ArrayList<Dialog>()

    val miniDialogList = ArrayList<Dialog>()

    /**
     * Separate lazily created dialog owners, the one built with true serving MiniMainActivity; the
     * observer, recyclerDialogAndResetStatus and onConfigurationChanged pick between them.
     */
    private val miniPrivacyStatementDialog by lazy { PrivacyStatementDialog(true) }

    private val privacyStatementDialog by lazy { PrivacyStatementDialog(false) }

    /**
     * One shared instance serves every doCityAssociation call made from the observer.
     */
    private val cityAssociationLogic: CityAssociationLogic by lazy {
        CityAssociationLogic()
    }

    /**
     * 当前异常引起的弹窗状态
     */
    var currentDialogStatus = DialogState.DEF_DIALOG_STATUS
        /**
         * Exposed to Java as a static getter; written only inside this object by
         * setCurrentDialogStatus (secondary screen only), resetCurrentDialogStatus,
         * recyclerDialogAndResetStatus and miniAppContinue.
         */
        @JvmStatic get
        private set

    /**
     * 因异常状态而导致弹窗中断，处理后的当前状态记录
     */
    var currentHandleStatus = -1
        /**
         * Holds the last status passed to miniAppContinue until resetHandleStatus puts -1 back.
         */
        @JvmStatic get
        private set

    /**
     * Set by both start overloads before they put a step; the agreement, basic-function, update,
     * exit and recycle paths set it back to false.
     */
    private var privacyIsRequesting = false

    /**
     * 移除PrivacyLiveData的观察者
     * @param activity FragmentActivity
     */
    @JvmStatic
    fun removeDataObserver(activity: FragmentActivity) {
        // Step 0f matches no branch, so replacing the value means an observer added later does not
        // replay the last dialog step; postValue applies it on the main thread after this call
        // returns.
        privacyLiveData.apply {
            removeObservers(activity)
            postValue(DataStep(0f, null))
        }
    }

    /**
     * 添加PrivacyLiveData的观察者
     * @param activity FragmentActivity
     */
    @JvmStatic
    fun addObserver(activity: FragmentActivity) {
        // Each value is delivered on the main thread to this activity's observer while the
        // activity is at least STARTED.
        privacyLiveData.observe(activity) { dataStep ->
            if (activity is MiniMainActivity) {
                // A MiniMainActivity that is only STARTED skips the step, and LiveData counts it
                // as delivered, so it is not replayed until a new value is set.
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    DebugLog.d(
                        TAG,
                        "addObserver miniActivity is not RESUMED State skip,DataStep:$dataStep."
                    )
                    return@observe
                }
            }
            val isWeatherMainActivity = activity is WeatherMainActivity
            DebugLog.d(
                TAG,
                "addObserver DataStep:$dataStep is WeatherMainActivity:$isWeatherMainActivity"
            )
            val dialog =
                if (activity is MiniMainActivity) miniPrivacyStatementDialog else privacyStatementDialog
            // Matching is by exact Float equality, so any value without a branch here (0f,
            // DEF_STATUS, the BLOCKED steps, LOCATION_SERVICE_) does nothing.
            when (dataStep.step) {
                Step.USER_STATEMENT -> {
                    // Consent was already given, so no statement is shown and the flow goes
                    // straight on toward USER_STATEMENT_UPDATE.
                    if (PrivacyStatement.isPrivacyAgreed()) {
                        dismissAllDialog(activity is MiniMainActivity)
                        if (AppFeature.isExpVersion && !AppFeatureUtils.isTabletDevice()) {
                            StatisticsInternetServerUtils.reportPersonalizedAdvertiseSwitchStatus()
                        }
                        // Export builds first show the user-need-to-know dialog when it has not
                        // been agreed; the update step and city association are started only from
                        // that dialog's callback.
                        if (!PrivacyStatement.isAgreedUserNeedKnow() && AppFeature.isExpVersion) {
                            PrivacyStatement.showUserNeedDialog(activity) {
                                val newDataStep = DataStep(Step.USER_STATEMENT_UPDATE, dataStep.callback)
                                privacyLiveData.value = newDataStep
                                if (activity is MiniMainActivity) {
                                    activity.apply {
                                        firstRequestLocationPermissionAfterRun =
                                            finalRequestedNotificationPermission
                                        requestLocationPermission {
                                            activity.loadSuspendAsync {
                                                cityAssociationLogic.doCityAssociation(
                                                    needLocation = true,
                                                    needInterrupt = false,
                                                    scene = 10040
                                                )
                                            }
                                        }
                                    }
                                }
                                // Runs for every activity type, so a MiniMainActivity gets this
                                // association as well as the one that follows its location
                                // request.
                                activity.loadSuspendAsync {
                                    cityAssociationLogic.doCityAssociation(
                                        needLocation = true,
                                        needInterrupt = false,
                                        scene = 10041
                                    )
                                }
                            }
                        } else {
                            // Non-export builds pass false here, while the branch for consent not
                            // yet given passes true.
                            if (!AppFeature.isExpVersion) {
                                MorningNoticeUpdateHelper.isFirstStart(false)
                            }
                            val newDataStep = DataStep(Step.USER_STATEMENT_UPDATE, dataStep.callback)
                            // Setting the value from inside this observer is dispatched by
                            // LiveData only after the current callback returns, so the association
                            // launch and status update below run before the update step is
                            // handled.
                            privacyLiveData.value = newDataStep
                            activity.loadSuspendAsync {
                                cityAssociationLogic.doCityAssociation(
                                    needLocation = true,
                                    needInterrupt = false,
                                    scene = 10041
                                )
                            }
                            // Passes true here, against false in the branch for consent not yet
                            // given just below.
                            PrivacyStatement.checkAndUpdatePersonalitySinglePrivacyStatus(true)
                        }
                    } else {
                        PrivacyStatement.checkAndUpdatePersonalitySinglePrivacyStatus(false)
                        MorningNoticeUpdateHelper
                            .isFirstStart(true)

                        dismissAllDialog(activity is MiniMainActivity)
                        // Records the screen shape at the moment the statement appears;
                        // onConfigurationChanged compares against it.
                        isSmallScreen = !DisplayUtils.useTabletUI(activity)
                        isHorizontalScreen = DisplayUtils.isHorizontalScreen()
                        // The three callbacks in order put USER_STATEMENT_BASIC; record agreement
                        // and advance to PRIVACY_SINGLE_AGREE; or put USER_STATEMENT_BASIC_YET.
                        dialog.showUserStatement(activity, {
                            privacyLiveData.value = DataStep(Step.USER_STATEMENT_BASIC, dataStep.callback)
                        }, {
                            // The agreement callback stores the need-to-know flag, clears the
                            // requesting guard and marks single privacy as not agreed while
                            // setting personality agreement, before advancing.
                            activity.putValue("is_agreed_user_need_know", true)
                            setPrivacyIsRequestingStatus(false)
                            shouldLazyInit = false
                            PrivacyStatement.apply {
                                initSinglePrivacyAgree(false)
                                setPersonalitySinglePrivacyAgree(true)
                            }
                            privacyLiveData.value = DataStep(Step.PRIVACY_SINGLE_AGREE, dataStep.callback)
                        }, {
                            privacyLiveData.value = DataStep(Step.USER_STATEMENT_BASIC_YET, dataStep.callback)
                        })
                        // Runs as soon as the dialog is shown, not after a button choice.
                        AwaitCompositionHelper.instance.markDeleteAllCites(mark = true)
                    }
                }

                Step.USER_STATEMENT_BASIC -> {
                    dismissAllDialog(activity is MiniMainActivity)
                    DebugLog.d(TAG, "USER_STATEMENT_BASIC")
                    // The first callback accepts basic mode and the second goes back to the full
                    // USER_STATEMENT.
                    dialog.showUserStatementBasic(activity, {
                        setCurrentDialogStatus(activity, DialogState.DEF_DIALOG_STATUS)
                        setPrivacyIsRequestingStatus(false)
                        shouldLazyInit = false
                        PrivacyStatement.initSinglePrivacyAgree(false)
                        dismissAllDialog(activity is MiniMainActivity)
                        // The block's result, onlyLocalCity(), reaches then as hasLocationCity;
                        // when true, the main activity opens city search and the mini activity
                        // hands off to the main one.
                        activity.loadSuspendAsync {
                            cityAssociationLogic.doCityAssociation(
                                needLocation = true,
                                needInterrupt = false,
                                scene = 10042
                            )

                            WeatherDataRepository.getInstance().onlyLocalCity()
                        }.then { hasLocationCity ->
                            if (hasLocationCity) {
                                if (activity is WeatherMainActivity) {
                                    activity.enterCityManagerSearchState()
                                } else if (activity is MiniMainActivity) {
                                    miniAppContinue(activity)
                                }
                            }
                        }
                        // Invoked right away with true, without waiting for the asynchronous
                        // association above.
                        dataStep.callback?.invoke(true)
                    }, {
                        privacyLiveData.value = DataStep(Step.USER_STATEMENT, dataStep.callback)
                    })
                }

                Step.USER_STATEMENT_BASIC_YET -> {
                    dismissAllDialog(activity is MiniMainActivity)
                    DebugLog.d(TAG, "USER_STATEMENT_BASIC_YET")

                    // The first callback repeats the basic-mode acceptance from
                    // USER_STATEMENT_BASIC with a different scene value; the second clears all
                    // state and exits.
                    dialog.showUserStatementBasicYet(activity, {
                        setCurrentDialogStatus(activity, DialogState.DEF_DIALOG_STATUS)
                        setPrivacyIsRequestingStatus(false)
                        shouldLazyInit = false
                        PrivacyStatement.initSinglePrivacyAgree(false)
                        dismissAllDialog(activity is MiniMainActivity)
                        activity.loadSuspendAsync {
                            cityAssociationLogic.doCityAssociation(
                                needLocation = true,
                                needInterrupt = false,
                                scene = 10043
                            )

                            WeatherDataRepository.getInstance().onlyLocalCity()
                        }.then { hasLocationCity ->
                            if (hasLocationCity) {
                                if (activity is WeatherMainActivity) {
                                    activity.enterCityManagerSearchState()
                                } else if (activity is MiniMainActivity) {
                                    miniAppContinue(activity)
                                }
                            }
                        }
                        dataStep.callback?.invoke(true)
                    }, {
                        resetHandleStatus()
                        setPrivacyIsRequestingStatus(false)
                        setCurrentDialogStatus(activity, DialogState.DEF_DIALOG_STATUS)
                        // Replacing the step with 0f, which matches no branch, keeps a re-attached
                        // observer from replaying this dialog.
                        privacyLiveData.value = DataStep(0f, null)
                        safeExitApp(activity)
                    })
                }
                Step.USER_STATEMENT_UPDATE -> {
                    dismissAllDialog(activity is MiniMainActivity)
                    // The update check's callback clears the requesting guard and reports false,
                    // the only step that hands false to the callback.
                    PrivacyStatementUpdateHelper.checkStatementUpdate(activity) {
                        setPrivacyIsRequestingStatus(false)
                        PrivacyStatement.apply {
                            // Uses the current network agreement, while the other paths initialise
                            // single agreement with false.
                            PrivacyStatement.initSinglePrivacyAgree(isNetworkPrivacyAgreed())
                        }
                        dataStep.callback?.invoke(false)
                    }
                }
                Step.PRIVACY_SINGLE_AGREE -> {
                    DebugLog.d(TAG, "PRIVACY_SINGLE_AGREE")
                    dismissAllDialog(activity is MiniMainActivity)
                    // On agreement, an onAgreed given through the three-argument start replaces
                    // the default advance to PERMISSION_NOTIFICATION.
                    PrivacyStatement.checkSingleAgreePrivacyStatement(activity, {
                        if (dataStep.onAgreed != null) {
                            dataStep.onAgreed.invoke()
                        } else {
                            privacyLiveData.value = DataStep(Step.PERMISSION_NOTIFICATION, dataStep.callback)
                        }
                    }, {
                        DebugLog.d(TAG, "not agree single private statement")
                        (activity as? WeatherMainActivity )?.needCheckShowLocationRelatedDialog = false
                        activity.loadSuspendAsync {
                            cityAssociationLogic.doCityAssociation(
                                needLocation = true,
                                needInterrupt = false,
                                scene = 10044
                            )
                        }.then {
                            setCurrentDialogStatus(activity, DialogState.DEF_DIALOG_STATUS)
                            setPrivacyIsRequestingStatus(false)
                            // When the morning reminder is enabled, a refusal presets the notice
                            // switch to off.
                            if (MorningReminder.ENABLE) {
                                WeatherSettingUtils.presetNoticeSwitchStatus(false)
                            }
                            when (activity) {
                                is WeatherMainActivity -> {
                                    // An onDisAgreed from the three-argument start replaces the
                                    // default local-failure handling.
                                    dataStep.onDisAgreed?.invoke()
                                        ?: activity.obtainCurrentCityFragment()?.onLocalFailed()
                                }
                                is MiniMainActivity -> {
                                    activity.loadSuspendAsync {
                                        WeatherDataRepository.getInstance().onlyLocalCity()
                                    }.then { hasLocationCity ->
                                        if (hasLocationCity) {
                                            miniAppContinue(activity)
                                        }
                                    }
                                }
                            }
                        }
                    })
                    // Invoked with true as soon as the dialog is shown, before the user answers.
                    dataStep.callback?.invoke(true)
                }
                Step.PRIVACY_SINGLE_AGREE_REVERT -> {
                }
                // Both permission steps share one path: association and a virtual city when
                // location is already granted, otherwise a location request whose result starts
                // association.
                Step.PERMISSION_NOTIFICATION,
                Step.PERMISSION_LOCATION -> {
                    dismissAllDialog(activity is MiniMainActivity)
                    // Releases the network dialog for the same mode as the activity.
                    PrivacyStatement.releaseNetWorkDialog(activity is MiniMainActivity)
                    shouldLazyInit = true
                    (activity as? WeatherMainActivity )?.needCheckShowLocationRelatedDialog = false
                    if (activity.isLocationGranted()) {
                        activity.loadSuspendAsync {
                            cityAssociationLogic.doCityAssociation(
                                needLocation = true,
                                needInterrupt = false,
                                scene = 10045
                            )
                        }.then {
                            when (activity) {
                                is WeatherMainActivity -> {
                                    activity.addVirtualCity(null, false)
                                }
                                is MiniMainActivity -> {
                                    activity.addVirtualCity(null, false)
                                }
                            }
                        }
                    } else {
                        when (activity) {
                            is WeatherMainActivity -> {
                                activity.apply {
                                    firstRequestLocationPermissionAfterRun =
                                        finalRequestedNotificationPermission
                                    val currentFragment = obtainCurrentCityFragment()
                                    // The request is stored on the activity as a Runnable; it runs
                                    // at once and is cleared when a city fragment already exists,
                                    // and otherwise it stays stored on the activity.
                                    fragmentViewCreatedAfterRunnable = Runnable {
                                        requestLocationPermission {
                                            activity.loadSuspendAsync {
                                                cityAssociationLogic.doCityAssociation(
                                                    needLocation = true,
                                                    needInterrupt = false,
                                                    scene = 10046
                                                )
                                            }
                                        }
                                    }
                                    if (currentFragment != null) {
                                        fragmentViewCreatedAfterRunnable?.run()
                                        fragmentViewCreatedAfterRunnable = null
                                    }
                                }
                            }
                            is MiniMainActivity -> {
                                activity.apply {
                                    firstRequestLocationPermissionAfterRun =
                                        finalRequestedNotificationPermission
                                    requestLocationPermission {
                                        activity.loadSuspendAsync {
                                            cityAssociationLogic.doCityAssociation(
                                                needLocation = true,
                                                needInterrupt = false,
                                                scene = 10047
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reports true right after scheduling the work, not after the permission
                    // result.
                    dataStep.callback?.invoke(true)
                }
            }

        }
    }

    /**
     * start privacy dialog
     * @param callback Function1<Boolean?, Unit>?
     */
    @JvmStatic
    fun start(callback: ((Boolean) -> Unit)? = null) {

        // A second start while a flow is active is dropped; its callback is never invoked.
        if (privacyIsRequesting) {
            DebugLog.i(TAG, "privacy dialog is requesting.")
            return
        }
        setPrivacyIsRequestingStatus(true)
        DebugLog.d(TAG, "start currentDialogStatus:$currentDialogStatus")
        // Maps the saved status to its entry step; for example LOCATION_PERMISSIONS gives
        // PERMISSION_NOTIFICATION if single privacy was agreed, else PRIVACY_SINGLE_AGREE, and any
        // unlisted status such as 12 or 13 also gives PRIVACY_SINGLE_AGREE.
        val dataStep = when (currentDialogStatus) {
            DialogState.DEF_DIALOG_STATUS,
            DialogState.USER_NEED_TO_KNOW -> {
                DataStep(Step.USER_STATEMENT, callback)  // 初始状态从使用协议开始
            }
            DialogState.BASIC_FUNCTION -> {
                DataStep(Step.USER_STATEMENT_BASIC, callback)
            }
            DialogState.USE_BASIC_FUNCTION -> {
                DataStep(Step.USER_STATEMENT_BASIC_YET, callback)
            }
            DialogState.LOCATION_PERMISSIONS -> {
                if (PrivacyStatement.isSinglePrivacyAgreed()) {
                    DataStep(Step.PERMISSION_NOTIFICATION, callback)
                } else {
                    DataStep(Step.PRIVACY_SINGLE_AGREE, callback)
                }
            }
            DialogState.INTERNET_PERMISSIONS,
            DialogState.LOCATION_UPCOMING_GUIDE -> {
                DataStep(Step.PRIVACY_SINGLE_AGREE, callback)
            }
            else -> {
                DataStep(Step.PRIVACY_SINGLE_AGREE, callback)
            }

        }
        // Uses setValue, so start must be called on the main thread.
        privacyLiveData.value = dataStep
    }

    /**
     * Starts at the given step regardless of currentDialogStatus, with no Boolean callback;
     * onAgree and onDisagreed are read only by the PRIVACY_SINGLE_AGREE branch.
     */
    @JvmStatic
    fun start(onAgree: (() -> Unit)? = null, onDisagreed: (() -> Unit)? = null, step: Float) {
        if (privacyIsRequesting) {
            DebugLog.i(TAG, "privacy dialog is requesting.")
            return
        }
        DebugLog.d(TAG, "call  start ")
        setPrivacyIsRequestingStatus(true)
        val dataStep = DataStep(step, null, onAgree, onDisagreed)
        privacyLiveData.value = dataStep
    }

    @JvmStatic
    fun setCurrentDialogStatus(context: Context?, status: Int) {
        DebugLog.d(TAG, "setCurrentDialogStatus status $status")
        // The status is stored only on a secondary screen; elsewhere the call only logs, so start
        // keeps seeing the earlier status.
        if (isSecondaryScreen(context)) {
            currentDialogStatus = status
        }
    }

    @JvmStatic
    fun resetCurrentDialogStatus() {
        DebugLog.d(TAG, "resetCurrentDialogStatus")
        currentDialogStatus = DialogState.DEF_DIALOG_STATUS
    }

    /**
     * 跳转至主页面
     * @param context Context?
     * @param status Int
     * @param needDescription Boolean
     */
    fun miniAppContinue(
        context: Context?,
        status: Int = OperateState.REJECT_PERMISSION_OR_AGREEMENT,
        needDescription: Boolean = false,
    ) {
        // A null context returns before currentHandleStatus is recorded.
        if (context == null) return
        currentHandleStatus = status
        try {
            // Statuses above THIRD_SHARED_LIST (8) clear the dialog status; for example the
            // default 9 resets it, while 5 to 8 leave it.
            if (status > OperateState.THIRD_SHARED_LIST) {
                currentDialogStatus = DialogState.DEF_DIALOG_STATUS
            }
            val intent = Intent(context, WeatherMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // sdk 29 及以上设置系统跳转标签
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                IntentNative.setOplusFlags(
                    intent,
                    OPLUS_FLAG_ACTIVITY_CONTINUE_PRIVACY or OPLUS_FLAG_ACTIVITY_CONTINUE_REQUIRED
                )
            }
            if (needDescription) {
                // The description string is formatted with the app name as its argument.
                val description: CharSequence = context.resources.getString(
                    R.string.mini_app_continue_describe,
                    context.resources.getString(R.string.app_name)
                )
                intent.putExtra(EXTRA_DESCRIPTION, description)
            }
            intent.putExtra(KEY_IS_FROM_CONTINUE_BY_SYSTEM, true)
            intent.putExtra("KEY_FROM_MINI_APP", true)
            intent.putExtra("key_from_mini_app_by_customize_continue", false)
            context.startActivity(intent)

            DebugLog.d(TAG, "goto WeatherMainActivity")
        } catch (ignore: Throwable) {
            // Any failure is logged and swallowed; currentHandleStatus and the dialog status have
            // already changed by then.
            DebugLog.e(TAG, "skip weather main by exception:", ignore)
        }
    }

    /**
     * True only when the folding setting reads folded and the device check also passes.
     */
    @JvmStatic
    fun isSecondaryScreen(context: Context?) =
        isSmallScreen(context) && AppFeatureUtils.isRemapDisplayDisabledFoldDevice()

    @JvmStatic
    fun isSmallScreen(context: Context?): Boolean {
        // A null context makes requireNotNull throw, which is caught, so the result is false and
        // setCurrentDialogStatus ignores the call.
        return try {
            Settings.Global.getInt(
                requireNotNull(context).contentResolver,
                SYSTEM_FOLDING_MODE_KEYS,
                SYSTEM_FOLDING_MODE_OPEN
            ) == SYSTEM_FOLDING_MODE_CLOSE
        } catch (ignore: Throwable) {
            DebugLog.e(TAG, "isSmallScreen error message:${ignore.message}")
            false
        }
    }

    @JvmStatic
    fun resetLiveDataValue() {
        // DEF_STATUS matches no observer branch, so this clears the current step without showing
        // anything.
        privacyLiveData.value = DataStep(Step.DEF_STATUS)
    }

    /**
     * Recycles only one of the two dialog owners per call, chosen by the flag, but always clears
     * the guard and the dialog status.
     */
    @JvmStatic
    fun recyclerDialogAndResetStatus(isSecondaryScreen: Boolean = true) {
        DebugLog.d(TAG, "recyclerDialogAndResetStatus(isSecondaryScreen:$isSecondaryScreen)")
        setPrivacyIsRequestingStatus(false)
        currentDialogStatus = DialogState.DEF_DIALOG_STATUS
        if (isSecondaryScreen) {
            miniPrivacyStatementDialog.recyclerDialog()
        } else {
            privacyStatementDialog.recyclerDialog()
        }
    }

    @JvmStatic
    fun dismissAllDialog(isMiniApp: Boolean = false) {
        DebugLog.d(TAG, "dismissAllDialog isMiniApp $isMiniApp")
        // Mini dialogs are dismissed at once; on the full-size path, tablets first clear the
        // window animation and post the dismissal to the decor view, so it runs after the current
        // message.
        if (isMiniApp) {
            miniDialogList.forEach {
                it.dismiss()
            }
            miniDialogList.clear()
        } else {
            dialogList.forEach { dialog ->
                if (AppFeatureUtils.isTabletDevice()) {
                    try {
                        val animWindow = dialog.window
                        //设置窗口弹出动画为空
                        animWindow?.setWindowAnimations(R.style.Animation_COUI_Dialog_NoAnimation)
                    } catch (e: Throwable){
                        DebugLog.e(TAG, "dismissAllDialog wet window anim error ",e)
                    }
                    dialog.window?.decorView?.post {
                        DebugLog.d(TAG, "dismissAllDialog post after dismiss Dialog $dialog")
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            }
            // The list is emptied at once, while dismissals posted on tablets still run later on
            // the dialogs they captured.
            dialogList.clear()
        }
    }

    @JvmStatic
    fun safeExitApp(activity: Activity?) {
        // Both lists are emptied without dismissing, the activity finishes, and only above OS 13
        // is the app-wide exit also called.
        miniDialogList.clear()
        dialogList.clear()
        activity?.finish()
        if (SystemProp.isAboveOS13()) {
            LocalUtils.safeExitApp()
        }
    }

    fun onConfigurationChanged(newConfig: Configuration, activity: FragmentActivity) {
        val currentSmallScreen =
            COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp)
        DebugLog.i(
            TAG,
            "onConfigurationChanged: isStatementShowing: ${privacyStatementDialog.isStatementShowing()}, currentSmallScreen:$currentSmallScreen, isSmallScreen: $isSmallScreen"
        )
        // Only the full-size dialog is handled, and only while its statement is showing.
        if (privacyStatementDialog.isStatementShowing()) {
            if (isSmallScreen != currentSmallScreen) {
                // Re-assigning the same value still redelivers it to active observers, so the
                // current step's branch runs again and redraws for the new size; for example
                // isSmallScreen true and a width that is no longer small takes this path.
                privacyLiveData.value = privacyLiveData.value
            } else {
                privacyStatementDialog.updateOnConfigChange(newConfig, activity)
                // Height is recomputed only on non-tablet devices.
                if (!AppFeatureUtils.isTabletDevice()) {
                    privacyStatementDialog.updateHeight(activity)
                }
            }
            isSmallScreen = currentSmallScreen
        }
    }

    @JvmStatic
    fun setPrivacyIsRequestingStatus(status: Boolean) {
        privacyIsRequesting = status
    }

    fun resetHandleStatus() {
        currentHandleStatus = -1
    }

    /**
     * Step codes compared by exact Float equality in the observer; derived steps such as
     * USER_STATEMENT + 0.1f are compile-time constants, so posting the constant always reaches its
     * branch.
     */
    object Step {
        /**
         * 默认状态
         */
        const val DEF_STATUS = -1.0f

        /**
         * 用户使用权限
         */
        const val USER_STATEMENT = 1.0f

        /**
         * 使用地区功能协议
         */
        const val USER_STATEMENT_BASIC = USER_STATEMENT + 0.1f

        /**
         * 已使用处理功能协议
         */
        const val USER_STATEMENT_BASIC_YET = USER_STATEMENT + 0.2f

        /**
         * 用户使用权限升级
         */
        const val USER_STATEMENT_UPDATE = USER_STATEMENT + 0.3f

        /**
         * 网络协议
         */
        const val PRIVACY_SINGLE_AGREE = 2.0f

        /**
         * 网络权限撤销
         */
        const val PRIVACY_SINGLE_AGREE_REVERT = 2.1f

        /**
         * 通知权限
         */
        const val PERMISSION_NOTIFICATION = 3.0f

        /**
         * 通知权限，再次引导
         */
        const val PERMISSION_NOTIFICATION_BLOCKED = 3.1f

        /**
         * 定位权限
         */
        const val PERMISSION_LOCATION = 4.0f

        /**
         * 定位服务提升权限
         */
        const val PERMISSION_LOCATION_BLOCKED = 4.1f

        /**
         * 定位服务引导
         */
        const val LOCATION_SERVICE_ = 5.0f
    }

    /**
     * Saved dialog statuses that start maps to an entry step; 12 and 13 fall through to that
     * mapping's default.
     */
    object DialogState {
        /**
         * 默认弹窗
         */
        const val DEF_DIALOG_STATUS = -1

        /**
         * 使用协议
         */
        const val USER_NEED_TO_KNOW = 0

        /**
         * 使用基本功能协议
         */
        const val BASIC_FUNCTION = 1

        /**
         * 已选择了使用基本功能协议
         */
        const val USE_BASIC_FUNCTION = 2

        /**
         * 网络权限弹窗
         */
        const val INTERNET_PERMISSIONS = 3

        /**
         * 定位权限弹窗
         */
        const val LOCATION_PERMISSIONS = 4

        /**
         * 定位升级引导
         */
        const val LOCATION_UPCOMING_GUIDE = 5

        const val USER_NEED_TO_KNOW_UPDATE = 12
        const val LOCATION_SERVICE = 13
    }

    /**
     * miniAppContinue compares its status with THIRD_SHARED_LIST and defaults to
     * REJECT_PERMISSION_OR_AGREEMENT.
     */
    object OperateState {
        const val WEATHER_EXP_PRIVACY = 5
        const val WEATHER_INFORMATION = 6
        const val WEATHER_SERVICE_INFORMATION = 7
        const val THIRD_SHARED_LIST = 8

        /**
         * 拒绝隐私协议或者权限
         */
        const val REJECT_PERMISSION_OR_AGREEMENT = 9

        /**
         * 拒绝权限到引导
         */
        const val REJECT_PERMISSION_TO_GUIDE = 10

        /**
         * 拒绝定位服务（开关）向导
         */
        const val REJECT_PERMISSION_TO_LOCATION_SERVICE = 11

        /**
         * 拒绝定位服务（Gms开关）向导
         */
        const val REJECT_PERMISSION_TO_LOCATION_SERVICE_GMS = 12
    }
}
