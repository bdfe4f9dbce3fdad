/*
 * Builds and shows the first-run privacy consent flow. The flow has a main bottom-sheet statement
 * and two follow-up alert dialogs, one for basic-function consent and one for the text shown after
 * refusal. showUserStatement creates the content view, wraps it in a bottom sheet and wires its
 * agree and disagree buttons to doAgree and doDisagree. On a secondary screen the content view is
 * a full-page statement; otherwise it is an inflated phone or tablet layout. Statement text is
 * formatted from resources, given clickable spans, and split into a body and a protocol line when
 * it would be too tall. mainDialog and subDialog hold the live dialogs, each kept in a
 * PrivacyManager list from creation until dismissal, while the shared currentPage tracks which
 * page is on screen.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.SystemClock
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.garberex.appcompat.statement.COUIUserStatementDialog
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.garberex.appcompat.textviewcompatutil.COUITextViewCompatUtil
import com.heytap.browser.tools.util.ScreenUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.WeatherBottomSheetDialog
import com.oplus.weather.WeatherBottomSheetTabletDialog
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.putValue
import com.oplus.weather.ktx.then
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherServiceUtils
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * isSecondaryScreen is fixed per instance and selects the full-page statement view, the tiny
 * bottom alert style and max-height mode for every dialog this instance builds.
 */
class PrivacyStatementDialog(private val isSecondaryScreen: Boolean) {

    /**
     * Follow-up alert dialog for the basic-function or after-disagree text. Its own dismiss
     * listener clears it, and so do recyclerDialog and the button handlers.
     */
    private var subDialog: AlertDialog? = null
    /**
     * The statement bottom sheet, set by initMainDialog. Agree, disagree, the basic-function link
     * and recyclerDialog all null it, so every later access goes through a null-safe call.
     */
    private var mainDialog: COUIBottomSheetDialog? = null

    /**
     * Builders for the two follow-up dialogs. initSubDialog creates subDialog from whichever one
     * the caller selects, and the sub dialog's dismiss listener drops both builders.
     */
    private var mIntroStatement: COUIAlertDialogBuilder? = null
    private var mDisagreeStatement: COUIAlertDialogBuilder? = null

    /** Debounces duplicate [doAgree] taps. */
    private var lastDoAgreeAttemptUptimeMs: Long = 0L

    companion object {
        const val TAG: String = "PrivacyStatementDialog"
        /**
         * Minimum gap between accepted doAgree calls, measured with SystemClock.uptimeMillis. A
         * second tap 400 ms after the last accepted one is ignored; one exactly 600 ms later
         * passes, because the check is strictly less-than.
         */
        private const val DO_AGREE_DEBOUNCE_MS = 600L
        const val MULTIPLIER_NUM = 0.8f
        const val ADD_NUM = 1.0f

        const val DP16 = 16
        const val OTHER_SPACING = 0
        const val BOTTOM_SPACING = 12
        const val SYSTEM_LANGUAGE_RUSSIAN = "ru"

        /**
         * setupNormal lets the agree button wrap to at most this many lines instead of a single
         * line.
         */
        const val CONFIRM_BUTTON_MAX_LINES = 2

        /**
         * Page ids written to currentPage. The last two are also reported to
         * PrivacyManager.setCurrentDialogStatus when their dialogs show.
         */
        const val NOTICE_USER_PAGE = 0                   // 服务和隐私政策弹框
        const val BASIC_FUNCTION_PAGE = 1                // 基础功能协议弹框
        const val ONLY_USER_BASIC_FUNCTION_PAGE = 2      // 拒绝协议后，仅用户基础功能
        /**
         * Lives in the companion, so every instance shares it. Showing the main sheet sets it to
         * NOTICE_USER_PAGE, showing a sub dialog sets that dialog's page, and dismissing any
         * dialog resets it to NOTICE_USER_PAGE.
         */
        var currentPage = NOTICE_USER_PAGE
    }

    /**
     * Creates the sheet (the tablet subclass on tablet devices), adds it to the mini or the normal
     * dialog list depending on the activity type, and installs show, dismiss and back handlers.
     * The dismiss listener reaches the activity through a weak reference and skips list removal
     * once that reference has been cleared.
     */
    private fun initMainDialog(activity: FragmentActivity) {
        val weakReference = WeakReference(activity)
        val bottomSheet: COUIBottomSheetDialog = if (AppFeatureUtils.isTabletDevice()) {
            WeatherBottomSheetTabletDialog(activity,R.style.DefaultBottomSheetDialog)
        } else {
            WeatherBottomSheetDialog(activity,R.style.DefaultBottomSheetDialog)
        }
        mainDialog = bottomSheet
        if (activity is MiniMainActivity) {
            PrivacyManager.miniDialogList.add(bottomSheet)
            bottomSheet.setIsInTinyScreen(true, false)
        } else {
            PrivacyManager.dialogList.add(bottomSheet)
        }

        bottomSheet.setOnShowListener {
            LocalUtils.gestureNavTransparent(
                activity,
                bottomSheet.window
            )
            currentPage = NOTICE_USER_PAGE
        }

        // Removal picks the list from the activity type again, matching the list chosen when the
        // sheet was added.
        bottomSheet.setOnDismissListener {
            currentPage = NOTICE_USER_PAGE
            weakReference.get()?.run { if (this is MiniMainActivity) PrivacyManager.miniDialogList.remove(bottomSheet) else PrivacyManager.dialogList.remove(bottomSheet) }
        }

        // The back key clears PrivacyManager's handling and requesting flags, closes the sheet and
        // exits the app. Returning false does not consume the event, so the dialog's default key
        // handling still runs afterwards.
        bottomSheet.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PrivacyManager.resetHandleStatus()
                    PrivacyManager.setPrivacyIsRequestingStatus(false)
                    bottomSheet.dismiss()
                    PrivacyManager.safeExitApp(activity as? Activity)
                }
                return false
            }
        })

        // A second back route through OS16OnBackPressedAdaptUtil. It does the same flag reset and
        // exit, but without the explicit dismiss that the key listener performs.
        OS16OnBackPressedAdaptUtil.onBackPressedAdapt(bottomSheet, 0) {
            PrivacyManager.resetHandleStatus()
            PrivacyManager.setPrivacyIsRequestingStatus(false)
            PrivacyManager.safeExitApp(activity as? Activity)
        }
        // Consent must come from the buttons, so outside taps do not cancel the sheet, and
        // dragging is turned off at the end of this method.
        bottomSheet.setCanceledOnTouchOutside(false)

        // Secondary screens get tiny-screen mode at max height. Phone-sized layouts in
        // multi-window mode get tiny-screen mode only, and other cases keep the defaults.
        if (isSecondaryScreen) {
            bottomSheet.setIsInTinyScreen(true, false)
            bottomSheet.setIsShowInMaxHeight(true)
        }else if (activity.isInMultiWindowMode && !DisplayUtils.useTabletUI(activity)) {
            bottomSheet.setIsInTinyScreen(true, false)
        }
        bottomSheet.behavior.isDraggable = false
    }

    /**
     * Builds subDialog from mIntroStatement when isBasicDialog is true, otherwise from
     * mDisagreeStatement. The matching initUserStatementBasic or initUserStatementBasicYet call
     * must come first; if the chosen builder is null, subDialog becomes null and no listeners are
     * installed.
     */
    private fun initSubDialog(activity: FragmentActivity, isBasicDialog: Boolean) {
        val weakReference = WeakReference(activity)
        val alertDialog = if (isBasicDialog) {
            mIntroStatement?.create()
        } else {
            mDisagreeStatement?.create()
        }
        subDialog = alertDialog
        if (alertDialog != null) {
            if (activity is MiniMainActivity) {
                PrivacyManager.miniDialogList.add(alertDialog)
            } else {
                PrivacyManager.dialogList.add(alertDialog)
            }
            alertDialog.setOnShowListener {
                // Gesture-navigation transparency is applied only when SystemProp.isAboveV is
                // false.
                if (!SystemProp.isAboveV()) {
                    LocalUtils.gestureNavTransparent(
                        activity,
                        alertDialog.window
                    )
                }
                // The page id recorded here matches the value passed to
                // PrivacyManager.setCurrentDialogStatus by the show methods.
                currentPage = if (isBasicDialog) BASIC_FUNCTION_PAGE else ONLY_USER_BASIC_FUNCTION_PAGE
                // Window animations are replaced after the dialog appears, using a style without
                // an enter animation.
                alertDialog.window?.setWindowAnimations(R.style.Animation_COUI_Dialog_NoEnterAnimation)
            }

            // Dismissal resets the page, unregisters the dialog and drops both builders. A later
            // sub dialog therefore needs its builder rebuilt before initSubDialog runs.
            alertDialog.setOnDismissListener {
                currentPage = NOTICE_USER_PAGE
                weakReference.get()?.run { if (this is MiniMainActivity) PrivacyManager.miniDialogList.remove(alertDialog) else PrivacyManager.dialogList.remove(alertDialog) }
                subDialog = null
                mIntroStatement = null
                mDisagreeStatement = null
            }
            // Same back-key contract as the main sheet: reset the flags, close this dialog, then
            // exit the app.
            alertDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PrivacyManager.resetHandleStatus()
                        PrivacyManager.setPrivacyIsRequestingStatus(false)
                        alertDialog.dismiss()
                        PrivacyManager.safeExitApp(activity as? Activity)
                    }
                    return false
                }
            })

            OS16OnBackPressedAdaptUtil.onBackPressedAdapt(alertDialog, 0) {
                PrivacyManager.resetHandleStatus()
                PrivacyManager.setPrivacyIsRequestingStatus(false)
                PrivacyManager.safeExitApp(activity as? Activity)
            }
            alertDialog.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Builds the content view and configures it by its runtime type. A COUIFullPageStatement goes
     * to setupMini, and any inflated layout goes to setupNormal.
     */
    private fun initUserStatement(
        activity: FragmentActivity,
        onBasicShow: () -> Unit,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit,
    ): View {
        return createContentView(activity, isSecondaryScreen).apply {
            if(this is COUIFullPageStatement) {
                setupMini(activity, this, onBasicShow, onAgree, onDisagreed)
            } else {
                setupNormal(activity, this, onBasicShow, onAgree, onDisagreed)
            }
        }
    }

    /**
     * On a secondary screen it constructs a COUIFullPageStatement in code. Otherwise it inflates
     * dialog_statement_center when DisplayUtils.useTabletUI is true and dialog_statement_full when
     * it is false, with a null parent in both cases.
     */
    @VisibleForTesting
    internal fun createContentView(context: Context, isSecondaryScreen: Boolean) = if (isSecondaryScreen) {
        COUIFullPageStatement(context,
            R.style.Widget_COUI_COUIFullPageStatement
        ) as View
    } else {  LayoutInflater.from(context).run {
        if (DisplayUtils.useTabletUI(context)) {
            inflate(R.layout.dialog_statement_center, null)
        } else {
            inflate(R.layout.dialog_statement_full, null)
        }
    } }

    /**
     * Formats the first statement's content and returns it as one spannable with clickable names.
     * Above OS13 the format takes three arguments, with the basic-function link text first; below
     * it takes two. Span bounds come from indexOf on the formatted text, so each inserted name
     * must appear there verbatim, and only its first occurrence is linked.
     */
    @VisibleForTesting
    internal fun getFullStatementText(context: Context, onBasicShow: () -> Unit) = context.run {
        val privacyMore = resources.getString(R.string.v1_statement_title_01)
        val privacyMoreString = resources.getString(R.string.privacy_policy_weather)
        val privacyMoreStringService =
            resources.getString(R.string.privacy_policy_weather_service)

        val statementString =
            if (SystemProp.isAboveOS13()) {
                String.format(
                    Locale.getDefault(),
                    resources.getString(PrivacyStatement.firstStatement.contentResourceId),
                    privacyMore,
                    privacyMoreString,
                    privacyMoreStringService
                )
            } else {
                String.format(
                    Locale.getDefault(),
                    resources.getString(PrivacyStatement.firstStatement.contentResourceId),
                    privacyMoreString,
                    privacyMoreStringService
                )
            }
        SpannableStringBuilder(statementString)
            .apply {
                // policyStart is kept apart because the gap coloring at the end needs the end of
                // the policy name, while start and end are reused for the later spans.
                val policyStart = statementString.indexOf(privacyMoreString)
                var start = policyStart
                var end = start + privacyMoreString.length
                setSpan(
                    SingleClickSpan(context).apply {
                        setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(context) }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (SystemProp.isAboveOS13()) {
                    start = statementString.indexOf(privacyMore)
                    end = start + privacyMore.length
                    setSpan(
                        SingleClickSpan(context).apply {
                            // The basic-function link closes the main sheet, asks the caller to
                            // show the basic-function page through onBasicShow, and drops the
                            // sheet reference.
                            setStatusBarClickListener {
                                mainDialog?.apply {
                                    dismiss()
                                }
                                onBasicShow()
                                mainDialog = null
                            }
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The service-policy link and the gap coloring are added only above OS12.
                if (SystemProp.isAboveOS12()) {
                    start = statementString.indexOf(privacyMoreStringService)
                    end = start + privacyMoreStringService.length
                    setSpan(
                        SingleClickSpan(context).apply {
                            setStatusBarClickListener {
                                JumpActivityUtils.toWeatherServicePrivacyPolicyPage(
                                    context
                                )
                            }
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Colors the text between the two policy names, from the end of the policy
                    // name to the start of the service name. For example, a policy name at 10 with
                    // length 8 and a service name at 22 give the range 18 to 22.
                    setSplitTextColor(context, this, privacyMoreString.length + policyStart, start)
                }
            }
    }

    /**
     * Formats the same text as getFullStatementText, then splits it at newlines and returns
     * Pair(body, protocol). The last line becomes the protocol text, carrying the policy and
     * service links; everything before it becomes the body, carrying only the basic-function link.
     */
    @VisibleForTesting
    internal fun getSplitStatementText(context: Context, onBasicShow: () -> Unit) = context.run {
        val privacyMore = resources.getString(R.string.v1_statement_title_01)
        val privacyMoreString = resources.getString(R.string.privacy_policy_weather)
        val privacyMoreStringService =
            resources.getString(R.string.privacy_policy_weather_service)

        val statementString =
            if (SystemProp.isAboveOS13()) {
                String.format(
                    Locale.getDefault(),
                    resources.getString(PrivacyStatement.firstStatement.contentResourceId),
                    privacyMore,
                    privacyMoreString,
                    privacyMoreStringService
                )
            } else {
                String.format(
                    Locale.getDefault(),
                    resources.getString(PrivacyStatement.firstStatement.contentResourceId),
                    privacyMoreString,
                    privacyMoreStringService
                )
            }
        val statements = statementString.split("\n")
        val privacyPolicyStr = statements.last()
        val protocol = SpannableStringBuilder(privacyPolicyStr)
        val policyStart = privacyPolicyStr.indexOf(privacyMoreString)
        var start = policyStart
        var end = start + privacyMoreString.length
        protocol.setSpan(
            SingleClickSpan(context).apply {
                setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(context) }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Takes the text before the last line and removes the single separating newline. For
        // example, "A\nB\nC" has the protocol "C" and the body "A\nB".
        val content = statementString.substringBefore(privacyPolicyStr).dropLast(1)
        val contentStart = content.indexOf(privacyMore)
        val contentEnd = contentStart + privacyMore.length
        val contentBuilder = SpannableStringBuilder(content)
        // The body link exists only above OS13, since only that format inserts the basic-function
        // text.
        if (SystemProp.isAboveOS13()) {
            contentBuilder.setSpan(
                SingleClickSpan(context).apply {
                    setStatusBarClickListener {
                        mainDialog?.apply {
                            dismiss()
                        }
                        onBasicShow()
                        mainDialog = null
                    }
                },
                contentStart,
                contentEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (SystemProp.isAboveOS12()) {
            start = privacyPolicyStr.indexOf(privacyMoreStringService)
            end = start + privacyMoreStringService.length
            protocol.setSpan(
                SingleClickSpan(context).apply {
                    setStatusBarClickListener {
                        JumpActivityUtils.toWeatherServicePrivacyPolicyPage(
                            context
                        )
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The offsets here are positions inside the protocol line, not inside the full
            // statement string.
            setSplitTextColor(context, protocol, privacyMoreString.length + policyStart, start)
        }
        Pair(contentBuilder, protocol)
    }

    /**
     * Sets the app icon's top margin from the window mode and display class, and outside
     * multi-window it may hide the first child of the panel content layout. It returns early when
     * the sheet's content has no app_icon view.
     */
    private fun updateAppIconMarginTop(activity: FragmentActivity) {
        val icon = mainDialog?.contentView?.findViewById<View>(R.id.app_icon) ?: return
        val layoutParams = icon.layoutParams as ViewGroup.MarginLayoutParams
        val isInMultiWindowMode = activity.isInMultiWindowMode
        val isHorizontalScreen = DisplayUtils.isHorizontalScreen()
        val isSmallDisplay = !DisplayUtils.useTabletUI(activity)
        val isMiddleDisplay = DisplayUtils.useTabletUI(activity) && !AppFeatureUtils.isTabletDevice()
        val maxScreenSize = DisplayUtils.getMaxWindowSize(activity)
        val dp600 = ResourcesUtils.getDimensionPixelSize(activity,R.dimen.dimen_600)
        // Counts as a special screen only when both maximum window dimensions exceed dimen_600.
        val isSpecialScreen = maxScreenSize.width > dp600 && maxScreenSize.height > dp600
        DebugLog.i(TAG, "updateAppIconMarginTop: isInMultiWindowMode: $isInMultiWindowMode," +
                " isHorizontalScreen: $isHorizontalScreen, isSmallDisplay: $isSmallDisplay," +
                " isMiddleDisplay: $isMiddleDisplay, maxScreenSize: [${maxScreenSize.width}," +
                "${maxScreenSize.height}], dp600: $dp600")
        // iconHeight holds a dimension resource id, not pixels, and is resolved only when the
        // margin is assigned. dimen_110 is the default for any branch that does not override it.
        var iconHeight = R.dimen.dimen_110
        var needHideTitleText = false
        // In multi-window on a small display: dimen_80 on tablet devices, dimen_40 unless both
        // sides exceed dimen_600, otherwise the hide flag. In multi-window on a larger display:
        // dimen_80 when middle-sized or landscape, otherwise the hide flag. Outside multi-window:
        // a small display, or a large display in portrait, sets the hide flag; anything else uses
        // dimen_80.
        if (isInMultiWindowMode) {
            if (isSmallDisplay) {
                if (AppFeatureUtils.isTabletDevice()) { // Tablet device in multiwindow mode
                   iconHeight = R.dimen.dimen_80
                } else if(!isSpecialScreen){ // small display in multiwindow mode
                    iconHeight = R.dimen.dimen_40
                } else needHideTitleText = true
            } else {
                if (isMiddleDisplay || isHorizontalScreen) { // middle display or landscape in multiwindow mode
                    iconHeight = R.dimen.dimen_80
                } else needHideTitleText = true
            }
        } else if (isSmallDisplay || (!isMiddleDisplay && !isHorizontalScreen)) {//need hide title
            needHideTitleText = true
        } else {
            iconHeight = R.dimen.dimen_80
        }
        // The flag acts only outside multi-window, so in multi-window it just leaves the default
        // dimen_110 margin in place.
        if (needHideTitleText && !activity.isInMultiWindowMode) {
            (mainDialog?.findViewById<COUIPanelContentLayout>(R.id.coui_panel_content_layout))?.run {
                getChildAt(0)?.visibility = View.GONE
            }
        }
        layoutParams.topMargin =
            activity.resources.getDimensionPixelSize(iconHeight)
        icon.layoutParams = layoutParams
    }

    /**
     * Acts only for simplified Chinese. It adds a SingleClickSpan with no click listener over
     * start to end, inclusive at both ends. A negative start, or an end past the text length, is
     * logged and skipped.
     */
    @VisibleForTesting
    internal fun setSplitTextColor(context: Context, spannable: SpannableStringBuilder, start: Int, end: Int) {
        if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            if (start < 0 || spannable.length < end) {
                DebugLog.e(TAG, "setSplitTextColor error!, start= $start, end= $end, length= ${spannable.length}")
            } else {
                spannable.setSpan(
                    SingleClickSpan(context),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * Entry point for the main statement. It bumps the high-priority dialog counter, closes a
     * showing sheet and builds fresh content and a fresh sheet. A WeatherBottomSheetDialog
     * receives the content and is shown only while the activity is alive and consent is still
     * pending. On tablet devices the tablet dialog is filled through its own setters and then
     * shown.
     */
    fun showUserStatement(
        activity: FragmentActivity,
        onBasicShow: () -> Unit,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit,
    ) {
        WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
        mainDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }

        val statement = initUserStatement(activity, onBasicShow, onAgree, onDisagreed)

        initMainDialog(activity)

        if (!activity.isFinishing && !PrivacyStatement.isPrivacyAgreed && mainDialog is WeatherBottomSheetDialog) {
            // 处理手机端和会话框的展示差异
            val visibility = if (isSecondaryScreen) View.INVISIBLE else View.GONE
            updateShowMax()
            mainDialog?.setContentView(statement)
            mainDialog?.dragableLinearLayout?.dragView?.visibility = View.INVISIBLE
            (mainDialog as? WeatherBottomSheetDialog)?.show(0)
            // Posted to the content view's queue, so the panel bar and drag view are adjusted
            // after show has returned.
            mainDialog?.contentView?.post {
                //获取Drag控件
                mainDialog?.dragableLinearLayout?.panelBarView?.visibility = visibility
                if (!isSecondaryScreen) {
                     mainDialog?.hideDragView()
                }
            }
            // The minimum-height and icon-margin update applies only to inflated layouts.
            if (statement !is COUIFullPageStatement) {
                updateHeight(activity)
            }
        }

        if (AppFeatureUtils.isTabletDevice()) {
            (mainDialog as?  WeatherBottomSheetTabletDialog)?.apply {
                initContentView(this, onBasicShow, onAgree, activity, onDisagreed)
                // Measuring through isNeedSplitStatement also writes the full text into
                // txt_statement. A missing view counts as no split.
                val needSplit =
                    this.findViewById<TextView>(R.id.txt_statement)?.isNeedSplitStatement(
                        getFullStatementText(activity, onBasicShow)
                    ) ?: false
                setStatement(
                    if (needSplit) getSplitStatementText(activity, onBasicShow).first else
                    getSplitStatementText(activity, onBasicShow).first)
                setProtocolText(
                    if (needSplit) getSplitStatementText(activity, onBasicShow).second else
                    getSplitStatementText(activity, onBasicShow).second)
                show(0)
                // A tablet in multi-window mode, with PrivacyManager reporting landscape, gets the
                // medium-portrait dialog height.
                if (AppFeatureUtils.isTabletDevice() && ScreenUtils.isInMultiWindowMode(activity) &&
                    PrivacyManager.isHorizontalScreen) {
                    setHeight(ResourcesUtils.resources
                        .getDimensionPixelOffset(R.dimen.dialog_height_medium_portrait))
                }

                // Tapping the WLAN row flips its switch, and a missing switch reads as unchecked.
                val wlanContainer = this.findViewById<View>(R.id.con_wlan)
                val switcher = this.findViewById<COUISwitch>(R.id.switcher_wlan)
                wlanContainer?.apply {
                    setOnClickListener {
                        val isChecked = !( switcher?.isChecked ?: false)
                        switcher?.isChecked = isChecked
                    }
                }
            }
        }
    }

    /**
     * Fills the tablet dialog's logo, title, app name, message and button labels. The bottom
     * button agrees and the exit button disagrees, and each then dismisses mainDialog. doDisagree
     * nulls mainDialog itself, so that later dismiss finds nothing; doAgree clears it only in its
     * async continuation, so here the dismiss closes the sheet at once.
     */
    private fun initContentView(
        childDialog: WeatherBottomSheetTabletDialog?,
        onBasicShow: () -> Unit,
        onAgree: () -> Unit,
        activity: FragmentActivity,
        onDisagreed: () -> Unit
    ) {
        childDialog?.apply {
            setLogoDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_launcher_weather))
            setTitleText(R.string.welcome_user)
            setAppName(context.getString(R.string.app_name))
            setAppMessage(context.getString(R.string.welcome_user_subtitle))
            setBottomButtonText(context.getString(R.string.coui_allow_text))
            setExitButtonText(context.getString(R.string.privacy_policy_disagree))
            setOnButtonClickListener(object : COUIUserStatementDialog.OnButtonClickListener {
                override fun onBottomButtonClick() {
                    doAgree(activity, onAgree)
                    mainDialog?.dismiss()
                }

                override fun onExitButtonClick() {
                    doDisagree(activity, onDisagreed)
                    mainDialog?.dismiss()
                }
            })
        }
    }

    /**
     * Wires the inflated layout. It picks the full or split body text by measured height and shows
     * the protocol line only when splitting. It then sets labels, font adaptation, buttons and the
     * WLAN toggle, loads the app icon and updates the height. Both buttons store the WLAN switch
     * state through PluginHelp after the consent handler has run.
     */
    @VisibleForTesting
    internal fun setupNormal(
        activity: FragmentActivity,
        normalStatement: View,
        onBasicShow: () -> Unit,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        val statementTxt = normalStatement.findViewById<TextView>(R.id.txt_statement)
        val protocolTxt = normalStatement.findViewById<TextView>(R.id.personal_policy)
        val exitButton = normalStatement.findViewById<TextView>(R.id.disagree)
        val agreeButton = normalStatement.findViewById<TextView>(R.id.btn_confirm)


        val fullStatementText =  getFullStatementText(activity, onBasicShow)

        // isNeedSplitStatement leaves the full text in statementTxt; the assignment to
        // statementTxt.text further down replaces it with the chosen variant.
        val needSplit = statementTxt.isNeedSplitStatement(fullStatementText)
        val splitStatementText = getSplitStatementText(activity, onBasicShow)
        val visible = if (needSplit) View.VISIBLE else View.GONE
        val statementText = if (needSplit) splitStatementText.first else  fullStatementText
        // The protocol text is always the split variant, and its view is visible only when
        // splitting.
        val protocolText = splitStatementText.second

        val appName = normalStatement.findViewById<TextView>(R.id.app_name)
        val welcomeLable = normalStatement.findViewById<TextView>(R.id.welcome_user)
        val welcomeSubtitle = normalStatement.findViewById<TextView>(R.id.welcome_user_subtitle)

        val wlanContainer = normalStatement.findViewById<View>(R.id.con_wlan)
        val switcherWlan = normalStatement.findViewById<COUISwitch>(R.id.switcher_wlan)
        val wlanTxtTitle = normalStatement.findViewById<TextView>(R.id.wlan_txt_title)
        val wlanTxtInfo = normalStatement.findViewById<TextView>(R.id.wlan_txt_info)
        val appIcon = normalStatement.findViewById<ImageView>(R.id.app_icon)

        COUIChangeTextUtil.adaptFontSize(appName, 2)
        COUIChangeTextUtil.adaptFontSize(welcomeLable, 2)
        COUIChangeTextUtil.adaptFontSize(welcomeSubtitle, 2)
        COUIChangeTextUtil.adaptFontSize(statementTxt, 2)
        COUIChangeTextUtil.adaptFontSize(protocolTxt, 2)
        COUIChangeTextUtil.adaptFontSize(wlanTxtTitle, 2)
        COUIChangeTextUtil.adaptFontSize(wlanTxtInfo, 2)

        protocolTxt?.visibility = visible

        // Both text views need LinkMovementMethod; without it the SingleClickSpan ranges would not
        // receive taps.
        statementTxt.movementMethod = LinkMovementMethod.getInstance()
        statementTxt.text = statementText

        protocolTxt?.movementMethod = LinkMovementMethod.getInstance()
        protocolTxt?.text = protocolText

        // With tablet UI the disagree label is set to 16 dip; otherwise COUITextViewCompatUtil
        // styles it as a button text.
        exitButton?.apply {
            setText(PrivacyStatement.firstStatement.negativeResourceId)
            if (!DisplayUtils.useTabletUI(activity)) {
                COUITextViewCompatUtil.setButtonTextView(this)
            }
            if (DisplayUtils.useTabletUI(context)) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, DP16.toFloat())
            }
            setOnClickListener {
                doDisagree(activity, onDisagreed)
                PluginHelp.setWlanAutoDownloadRecommended(switcherWlan?.isChecked ?: false)
            }
        }

        // Multi-line mode with a line cap lets long translations wrap; tablet UI also uses 16 dip
        // text.
        agreeButton?.apply {
            setSingleLine(false)
            maxLines = CONFIRM_BUTTON_MAX_LINES
            if (DisplayUtils.useTabletUI(context)) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, DP16.toFloat())
            }
            setOnClickListener {
                doAgree(activity, onAgree)
                PluginHelp.setWlanAutoDownloadRecommended(switcherWlan?.isChecked ?: false)
            }
        }

        // 设置开关点击效果
        wlanContainer?.apply {
            setOnClickListener {
                switcherWlan.isChecked = !(switcherWlan?.isChecked ?: false)
            }
        }

        // The icon comes from this app's own ApplicationInfo. apply returns the view itself, so
        // the error log after the elvis runs only when app_icon is absent.
        appIcon?.apply {
            val packageManager: PackageManager = WeatherApplication.appContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(WeatherApplication.appContext.packageName, 0)
            setImageDrawable(applicationInfo.loadIcon(packageManager))
        } ?: DebugLog.e(TAG, "setupNormal mNormalStatement is null,mNormalStatement init err")
        updateHeight(activity)
    }


    /**
     * Sets txt as this view's text, lays it out at the fixed statement width for the display class
     * rather than the view's current width, and compares the layout height with dimen_100. For
     * example, with a 300 px limit a 320 px layout splits and a 300 px layout does not, because
     * the comparison is strictly greater.
     */
    private fun TextView.isNeedSplitStatement(txt: CharSequence) = run {
        text = txt
        val max = context.resources.getDimensionPixelSize(R.dimen.dimen_100)
        val width = context.resources.getDimensionPixelSize(
            if (!DisplayUtils.useTabletUI(context)) {
                R.dimen.statement_width_small
            } else {
                R.dimen.statement_width_medium_or_large
            }
        )
        val height = getStaticLayout(this, width).height
        val needSplit = height > max
        DebugLog.i(TAG, "max: $max, height: $height, width: $width," +
                "isNeedSplitStatement: $needSplit")
        needSplit
    }

    /**
     * Copies the TextView's paint, line spacing, padding, break strategy, hyphenation and
     * justification into a StaticLayout, so the measured height follows the view's own text
     * settings at the given width.
     */
    private fun getStaticLayout(textView: TextView, width: Int): StaticLayout {
        // A maxLines value of -1 is mapped to Int.MAX_VALUE, so the layout is not cut short.
        val maxLines =
            if (textView.maxLines == -1) {
                Int.MAX_VALUE
            } else textView.maxLines

        // Ellipsizing is copied only when an ellipsize mode is set and the view has no key
        // listener.
        val isNeedEllipsize = textView.ellipsize != null && textView.keyListener == null
        val builder = StaticLayout.Builder.obtain(
            textView.text, 0, textView.text.length, textView.paint, width
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(TextDirectionHeuristics.LOCALE)
            .setLineSpacing(
                textView.lineSpacingExtra,
                textView.lineSpacingMultiplier
            )
            .setIncludePad(textView.includeFontPadding)
            .setBreakStrategy(textView.breakStrategy)
            .setHyphenationFrequency(textView.hyphenationFrequency)
            .setMaxLines(maxLines)
            .setJustificationMode(textView.justificationMode)
        if (isNeedEllipsize) {
            builder.setEllipsize(textView.ellipsize)
                .setEllipsizedWidth(width)
        }
        return builder.build()
    }


    /**
     * Configures the full-page statement. Its buttons go to doAgree and doDisagree, and its labels
     * come from firstStatement, with setButtonText skipped when the positive resource id is -1. It
     * shows the unsplit full text with link movement. The error after the elvis is logged when the
     * view is not a COUIFullPageStatement.
     */
    @VisibleForTesting
    internal fun setupMini(
        activity: FragmentActivity,
        normalStatement: View,
        onBasicShow: () -> Unit,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        (normalStatement as? COUIFullPageStatement)?.apply {
            setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
                override fun onBottomButtonClick() {
                    doAgree(activity, onAgree)
                }

                override fun onExitButtonClick() {
                    doDisagree(activity, onDisagreed)
                }
            })

            if (PrivacyStatement.firstStatement.positiveResourceId != -1) {
                setButtonText(
                    activity.resources.getString(
                        PrivacyStatement.firstStatement.positiveResourceId
                    )
                )
            }
            setExitButtonText(
                activity.resources.getString(
                    PrivacyStatement.firstStatement.negativeResourceId
                )
            )
            setTitleText(
                activity.resources.getString(
                    PrivacyStatement.firstStatement.titleResourceId
                )
            )
            setAppStatement(getFullStatementText(activity, onBasicShow))
            appStatement.movementMethod = LinkMovementMethod.getInstance()
        } ?: DebugLog.e(TAG, "mNormalStatement init fail ,mNormalStatement is null")
    }

    /**
     * Stops for a dead activity or a repeat tap within DO_AGREE_DEBOUNCE_MS, then runs
     * openWeatherService through loadAsync. In the then continuation it re-checks the activity
     * before dismissing the sheet and recording consent. A failure there is logged, the sheet is
     * still dismissed and dropped, and onAgree may be skipped.
     */
    fun doAgree(activity: FragmentActivity, onAgree: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) {
            DebugLog.w(TAG, "doAgree: skip, activity finishing or destroyed")
            return
        }
        val now = SystemClock.uptimeMillis()
        if (now - lastDoAgreeAttemptUptimeMs < DO_AGREE_DEBOUNCE_MS) {
            DebugLog.w(
                TAG,
                "doAgree: ignore duplicate tap (${now - lastDoAgreeAttemptUptimeMs}ms since last)",
            )
            return
        }
        // The timestamp is stored before the async work starts, so the debounce counts from the
        // tap and not from completion.
        lastDoAgreeAttemptUptimeMs = now

        activity.loadAsync {
            // 开启天气服务
            WeatherServiceUtils.openWeatherService(activity)
        } then {
            DebugLog.i(TAG, "doAgree: IO finished, run dismiss + privacyOnClick")
            // The activity may finish while the service call is in flight, so its state is checked
            // again here.
            if (activity.isFinishing || activity.isDestroyed) {
                DebugLog.w(TAG, "doAgree: UI callback skipped, activity gone after IO")
                return@then
            }
            runCatching {
                mainDialog?.dismiss()
                mainDialog = null
                privacyOnClick(activity, true, onAgree)
            }.onFailure { e ->
                DebugLog.e(TAG, "doAgree: dismiss or privacyOnClick failed", e)
                // The dismiss is wrapped again because the first failure may have come from
                // dismiss itself.
                runCatching { mainDialog?.dismiss() }
                mainDialog = null
            }
        }
    }

    /**
     * Closes and drops the sheet first. Above OS13 it hands control to onDisagreed; on older
     * systems it exits the app directly.
     */
    fun doDisagree(activity: FragmentActivity, onDisagreed: () -> Unit) {
        mainDialog?.dismiss()
        mainDialog = null
        if (SystemProp.isAboveOS13()) {
            onDisagreed()
        } else {
            PrivacyManager.safeExitApp(activity)
        }
    }

    /**
     * Shows the basic-function dialog. It closes a showing sub dialog, builds the builder with its
     * buttons and creates subDialog, which is shown only while the activity is alive and consent
     * is pending. The negative button closes only the sub dialog and calls onDisagreed. The
     * positive button closes both dialogs and records consent before onAgree.
     */
    fun showUserStatementBasic(
        activity: FragmentActivity,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        // subDialog is nulled here only when it was showing; its dismiss listener clears the
        // builders as well.
        subDialog?.apply {
            if (isShowing) {
                dismiss()
                subDialog = null
            }
        }

        initUserStatementBasic(activity, { _, _ ->
            subDialog?.dismiss()
            subDialog = null
            onDisagreed()
        }, { _, _ ->
            mainDialog?.dismiss()
            subDialog?.dismiss()
            mainDialog = null
            subDialog = null
            privacyOnClick(activity, true, onAgree)
        })

        // Must follow initUserStatementBasic, because initSubDialog reads mIntroStatement.
        initSubDialog(activity, true)
        if (!activity.isFinishing && !PrivacyStatement.isPrivacyAgreed) {
            subDialog?.show()
            // These calls come after show because they work on views that exist only once the
            // dialog is shown.
            mIntroStatement?.updateViewAfterShown()
            setDialogMovementMethodAndButtonColor(activity)
            PrivacyManager.setCurrentDialogStatus(activity, BASIC_FUNCTION_PAGE)
        }
    }

    /**
     * 显示协议点击链接，设置点击响应事件，同时对二屏设置按钮颜色
     */
    private fun setDialogMovementMethodAndButtonColor(activity: FragmentActivity) {
        // The message view is found by android.R.id.message, and giving it LinkMovementMethod
        // makes the policy spans clickable.
        subDialog?.apply {
            findViewById<TextView>(android.R.id.message)?.apply {
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(
                    COUIContextUtil.getAttrColor(
                        activity, R.attr.couiColorSecondNeutral)
                )
            }
        }
        // On secondary screens the positive button is recolored and redrawn only when it is a
        // COUIButton.
        if (isSecondaryScreen) {
            (subDialog?.getButton(AlertDialog.BUTTON_POSITIVE) as? COUIButton)?.apply {
                setDrawableColor(
                    COUIContextUtil.getAttrColor(
                        activity, R.attr.couiColorPrimary)
                )
                setTextColor(
                    COUIContextUtil.getColor(
                        activity, R.color.coui_btn_default_text_normal_color)
                )
                invalidate()
            }
        }
    }

    /**
     * Follows the same flow as showUserStatementBasic for the after-disagree text. The one
     * difference is that the negative button also closes the main sheet before calling
     * onDisagreed.
     */
    fun showUserStatementBasicYet(
        activity: FragmentActivity,
        onAgree: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        subDialog?.apply {
            if (isShowing) {
                dismiss()
                subDialog = null
            }
        }

        initUserStatementBasicYet(activity, { _, _ ->
            mainDialog?.dismiss()
            subDialog?.dismiss()
            mainDialog = null
            subDialog = null
            onDisagreed()
        }, { _, _ ->
            mainDialog?.dismiss()
            subDialog?.dismiss()
            mainDialog = null
            subDialog = null
            privacyOnClick(activity, true, onAgree)
        })

        // Must follow initUserStatementBasicYet, because initSubDialog reads mDisagreeStatement
        // when isBasicDialog is false.
        initSubDialog(activity, false)
        if (!activity.isFinishing && !PrivacyStatement.isPrivacyAgreed) {
            subDialog?.show()
            mDisagreeStatement?.updateViewAfterShown()
            setDialogMovementMethodAndButtonColor(activity)
            PrivacyManager.setCurrentDialogStatus(activity, ONLY_USER_BASIC_FUNCTION_PAGE)
        }
    }

    /**
     * Closes whichever dialogs are showing and clears both references even when nothing was shown.
     * The builders are cleared only by the sub dialog's dismiss listener.
     */
    fun recyclerDialog() {
        subDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        subDialog = null
        mainDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        mainDialog = null
    }

    /**
     * Builds mIntroStatement, using the tiny bottom style on secondary screens, with the titles
     * and button labels of basicFunctionStatement. It then formats the content with the policy and
     * service names and sets the linked text as the dialog message.
     */
    private fun initUserStatementBasic(
        activity: FragmentActivity,
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ) {
        mIntroStatement = if (isSecondaryScreen) {
            COUIAlertDialogBuilder(
                activity,
                R.style.Theme_COUI_Main_Light,
                R.style.COUIAlertDialog_Bottom_Tiny
            )
        } else {
            COUIAlertDialogBuilder(activity)
        }.apply {
            setTitle(
                activity
                    .resources
                    .getString(PrivacyStatement.basicFunctionStatement.titleResourceId)
            )
            setNegativeButton(
                activity.resources
                    .getString(PrivacyStatement.basicFunctionStatement.negativeResourceId),
                negativeListener
            )
            setPositiveButton(
                activity.resources
                    .getString(PrivacyStatement.basicFunctionStatement.positiveResourceId),
                positiveListener
            )
        }

        val privacyMoreString = activity.resources.getString(R.string.privacy_policy_weather)
        val privacyMoreStringService =
            activity.resources.getString(R.string.privacy_policy_weather_service)

        val statementString = String.format(
            Locale.getDefault(),
            activity.resources.getString(PrivacyStatement.basicFunctionStatement.contentResourceId),
            privacyMoreString,
            privacyMoreStringService
        )

        // Both branches produce the same spans; handProtocolAndSpannable holds the same steps as
        // the inline block below.
        if (AppFeatureUtils.isSupportOplusAd()) {
            handProtocolAndSpannable(statementString, privacyMoreString, activity, privacyMoreStringService).apply {
                mIntroStatement?.setMessage(this)
            }
        } else {
            SpannableStringBuilder(statementString).run {
                val policyStart = statementString.indexOf(privacyMoreString)
                var start = policyStart
                var end = start + privacyMoreString.length
                setSpan(
                    SingleClickSpan(activity).apply {
                        setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(activity) }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (SystemProp.isAboveOS12()) {
                    start = statementString.indexOf(privacyMoreStringService)
                    end = start + privacyMoreStringService.length
                    setSpan(
                        SingleClickSpan(activity).apply {
                            setStatusBarClickListener { JumpActivityUtils.toWeatherServicePrivacyPolicyPage(activity) }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSplitTextColor(activity, this, privacyMoreString.length + policyStart, start)
                }
                this
            }.apply {
                mIntroStatement?.setMessage(this)
            }
        }
    }

    /**
     * Counterpart of initUserStatementBasic for afterDisagreeStatementNew, stored in
     * mDisagreeStatement.
     */
    private fun initUserStatementBasicYet(
        activity: FragmentActivity,
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ) {
        mDisagreeStatement = if (isSecondaryScreen) {
            COUIAlertDialogBuilder(
                activity,
                R.style.Theme_COUI_Main_Light,
                R.style.COUIAlertDialog_Bottom_Tiny
            )
        } else {
            COUIAlertDialogBuilder(activity)
        }.apply {
            setTitle(
                activity
                    .resources
                    .getString(PrivacyStatement.afterDisagreeStatementNew.titleResourceId)
            )
            setNegativeButton(
                activity.resources
                    .getString(PrivacyStatement.afterDisagreeStatementNew.negativeResourceId),
                negativeListener
            )
            setPositiveButton(
                activity.resources
                    .getString(PrivacyStatement.afterDisagreeStatementNew.positiveResourceId),
                positiveListener
            )
        }

        val privacyMoreString = activity.resources.getString(R.string.privacy_policy_weather)
        val privacyMoreStringService =
            activity.resources.getString(R.string.privacy_policy_weather_service)

        val statementString = String.format(
            Locale.getDefault(),
            activity.resources.getString(PrivacyStatement.afterDisagreeStatementNew.contentResourceId),
            privacyMoreString,
            privacyMoreStringService
        )

        if (AppFeatureUtils.isSupportOplusAd()) {
            handProtocolAndSpannable(statementString, privacyMoreString, activity, privacyMoreStringService).apply {
                mDisagreeStatement?.setMessage(this)
            }
        } else {
            SpannableStringBuilder(statementString).run {
                val policyStart = statementString.indexOf(privacyMoreString)
                var start = policyStart
                var end = start + privacyMoreString.length
                setSpan(
                    SingleClickSpan(activity).apply {
                        setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(activity) }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (SystemProp.isAboveOS12()) {
                    start = statementString.indexOf(privacyMoreStringService)
                    end = start + privacyMoreStringService.length
                    setSpan(
                        SingleClickSpan(activity).apply {
                            setStatusBarClickListener { JumpActivityUtils.toWeatherServicePrivacyPolicyPage(activity) }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSplitTextColor(activity, this, privacyMoreString.length + policyStart, start)
                }
                this
            }.apply {
                mDisagreeStatement?.setMessage(this)
            }
        }
    }

    /**
     * Links the policy name always; above OS12 it also links the service name and colors the gap
     * between them. For example, a policy name at 5 with length 6 and a service name at 15 color
     * the range 11 to 15.
     */
    private fun handProtocolAndSpannable(
        statementString: String,
        privacyMoreString: String,
        activity: FragmentActivity,
        privacyMoreStringService: String
    ): SpannableStringBuilder {
        return SpannableStringBuilder(statementString).run {
            val start = statementString.indexOf(privacyMoreString)
            val end = start + privacyMoreString.length
            setSpan(
                SingleClickSpan(activity).apply {
                    setStatusBarClickListener { JumpActivityUtils.toWeatherPrivacyPolicyPage(activity) }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (SystemProp.isAboveOS12()) {
                val start1 = statementString.indexOf(privacyMoreStringService)
                val end1 = start1 + privacyMoreStringService.length
                setSpan(
                    SingleClickSpan(activity).apply {
                        setStatusBarClickListener { JumpActivityUtils.toWeatherServicePrivacyPolicyPage(activity) }
                    }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSplitTextColor(activity, this, privacyMoreString.length + start, start1)
            }
            this
        }
    }

    /**
     * Records the decision in order. It sends a statistics event and sets the
     * personalized-recommendation flag from isAgree. It then marks privacy as agreed, stores the
     * network-consent preference as true, clears the decor view's foreground and finally runs the
     * callback. Every caller shown here passes true.
     */
    private fun privacyOnClick(
        activity: FragmentActivity,
        isAgree: Boolean,
        onCallback: () -> Unit
    ) {
        agreeOrNot(isAgree, activity)
        OPPOFeedAdManager.setPersonalityRecommended(isAgree)
        PrivacyStatement.setPrivacyAgree(true)
        activity.putValue(
            "privacy_policy_is_agree_network",
            true
        )
        activity.window?.decorView?.foreground = null
        onCallback()
    }


    /**
     * Sends the user_instruction event with agree set to "1" or "0".
     */
    private fun agreeOrNot(agree: Boolean, activity: FragmentActivity) {
        val params1: MutableMap<String, String> = HashMap()
        // 隐私政策
        params1["agree"] = if (agree) "1" else "0"
        StatisticsUtils.onCommon(activity, "user_instruction", params1)
    }

    /**
     * Reapplies max-height mode and the icon margin. Then, with tablet UI only, it sets rootView's
     * minimum height by orientation: large dimensions on tablet devices, medium ones otherwise.
     */
    fun updateHeight(activity: FragmentActivity) {
        updateShowMax()
        updateAppIconMarginTop(activity)
        if (!DisplayUtils.useTabletUI(activity)) return
        val isHorizon = DisplayUtils.isHorizontalScreen()
        val isTablet = AppFeatureUtils.isTabletDevice()
        val rootContainer =
            mainDialog?.contentView?.findViewById<LinearLayout>(R.id.rootView)
        val id = if (isHorizon) {
            if (isTablet) R.dimen.dialog_height_large_landscape else R.dimen.dialog_height_medium_landscape
        } else {
            if (isTablet) R.dimen.dialog_height_large_portrait else R.dimen.dialog_height_medium_portrait
        }
        activity.run {
            val height = resources.getDimensionPixelSize(id)
            rootContainer?.minimumHeight = height
        }
    }

    /**
     * Re-enters tiny-screen mode for phone-sized multi-window and passes the new configuration to
     * the sheet. Height and icon margin are not recomputed here.
     */
    fun updateOnConfigChange(newConfig: Configuration, activity: FragmentActivity) {
        if (activity.isInMultiWindowMode && !DisplayUtils.useTabletUI(activity)) {
            mainDialog?.setIsInTinyScreen(true, false)
        }
        mainDialog?.updateLayoutWhileConfigChange(newConfig)
    }

    /**
     * Max-height mode is turned off only for a tablet in portrait. A tablet in landscape or a
     * non-tablet device passes true, and a tablet in portrait passes false.
     */
    private fun updateShowMax() {
        val showMax = AppFeatureUtils.isTabletDevice() &&
                !DisplayUtils.isHorizontalScreen()
        mainDialog?.setIsShowInMaxHeight(!showMax)
    }

    /**
     * False when no sheet exists, as well as when the sheet exists but is hidden.
     */
    fun isStatementShowing(): Boolean {
        return mainDialog?.isShowing == true
    }
}
