/*
 * Shows the rainfall alert settings: a switch that turns the alert on and two collapsible pickers
 * for the start and end of a time window. All screen state sits in RainSettingViewModel's
 * observable fields, which reach the layout through data binding, while this activity handles the
 * view events and animations. Turning the switch on must first pass the single privacy agreement
 * and then the notification permission. A tap on a time row slides its picker open and the other
 * one shut. Leaving by back, home or a touch outside a flexible window saves through the view
 * model, returns a result intent and finishes.
 */
package com.oplus.weather.setting.rain

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.weather.R
import com.oplus.weather.add.base.ThemeBundleUtils
import com.oplus.weather.databinding.ActivityRainSettingBinding
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp

class RainSettingActivity : FlexibleActivity() {
    /**
     * The lazy delegate calls setContentView on first access, which is the data-binding assignment
     * in onCreate; that line must stay ahead of initToolBar and initTimePicker because their
     * findViewById calls need the content view.
     */
    private val binding: ActivityRainSettingBinding by lazy {
        DataBindingUtil.setContentView(
            this,
            R.layout.activity_rain_setting
        )
    }
    /**
     * Set in initTimePicker; using any of these four fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mStartTimePicker: COUITimeLimitPicker
    internal lateinit var mEndTimePicker: COUITimeLimitPicker
    private lateinit var mStartLayout: ConstraintLayout
    internal lateinit var mEndLayout: ConstraintLayout

    private lateinit var mViewModel: RainSettingViewModel

    /**
     * Both runnables are fields so the same instances posted by the row click listeners can be
     * removed again in onDestroy.
     */
    private val toggleStartPickerRunnable = Runnable {
        toggleStartPicker()
    }

    private val toggleEndPickerRunnable = Runnable {
        toggleEndPicker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = RainSettingViewModel(this)
        // Both pickers start closed; toggleStartPicker, toggleEndPicker and scrollToClose read
        // these flags with !!, so they must be non-null before the first click.
        mViewModel.startPickerOpened.set(false)
        mViewModel.endPickerOpened.set(false)
        binding.rainSettingModel = mViewModel
        // The window does not close itself on outside touches; initEvent handles them so the
        // setting is saved before finishing.
        setFinishOnTouchOutside(false)
        initToolBar()
        initTimePicker()
        initEvent()
        updateBackground()
        enableRootViewBackAnim(true)
    }
    private fun initEvent() {
        // The listener returns true, consuming the event, only when FlexibleUtils reports the
        // touch outside the flexible window; it then marks flexibleOut on the view model and
        // saves, which also finishes the activity.
        window.decorView.setOnTouchListener { _: View?, event: MotionEvent? ->
            var flexible = false
            if (event != null) {
                if (FlexibleUtils.isFlexibleAndOutOfBounds(this, event)) {
                    flexible = true
                    mViewModel.flexibleOut = true
                    saveRainSetting()
                } else {
                    flexible = false
                }
            }
            flexible
        }
    }
    /**
     * Does nothing unless the flag is true. The flag is cleared before the animation runs, so a
     * toggle during the 400 ms slide already sees the picker as closed. The picker's y moves from
     * 0 to -H, where H is coui_time_picker_height, and the parent's height follows y + picker
     * height; with a picker H tall, the parent shrinks from H to 0.
     */
    private fun scrollToClose(
        timePicker: COUITimeLimitPicker,
        openOrClosed: ObservableField<Boolean>
    ) {
        if (openOrClosed.get()!!) {
            val animator = ValueAnimator.ofFloat(
                0f,
                -resources.getDimension(R.dimen.coui_time_picker_height)
            )
            openOrClosed.set(false)
            animator.setDuration(SHOW_CLOSE_ANIM_DURATION)
            animator.interpolator = SHOW_CLOSE_ANIM_INTERPOLATOR
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // If scrollToShow reopened this picker while it was closing, the flag is true
                    // again and the container must stay visible.
                    if (openOrClosed.get() == true) {
                        return
                    }
                    // The container is hidden only at the end, so the collapse stays visible
                    // during the slide; the end row then takes its closed background.
                    val parent = timePicker.parent as View
                    parent.visibility = View.GONE
                    if (timePicker == mEndTimePicker) {
                        mEndLayout.setBackgroundResource(R.drawable.bg_rain_end_time)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            animator.addUpdateListener { updatedAnimation ->
                val animatedValue = updatedAnimation.animatedValue as Float
                timePicker.y = animatedValue
                val parent = timePicker.parent as View
                val params = parent.layoutParams
                params.height = (animatedValue + timePicker.height).toInt()
                parent.layoutParams = params
            }
            animator.start()
        }
    }

    /**
     * Unlike scrollToClose, this has no guard and restarts the slide even when the picker is
     * already open. The parent becomes visible and the flag is set before the animation, so a
     * close animation still running sees the flag and skips hiding the container. It runs y from
     * -H to 0, growing the parent from 0 to H.
     */
    private fun scrollToShow(
        timePicker: COUITimeLimitPicker,
        openOrClosed: ObservableField<Boolean>
    ) {
        val animator = ValueAnimator.ofFloat(
            -resources.getDimension(R.dimen.coui_time_picker_height),
            0f
        )
        val parent = timePicker.parent as View
        parent.visibility = View.VISIBLE
        openOrClosed.set(true)
        animator.setDuration(SHOW_CLOSE_ANIM_DURATION)
        animator.interpolator = SHOW_CLOSE_ANIM_INTERPOLATOR
        animator.addUpdateListener { updatedAnimation ->
            val animatedValue = updatedAnimation.animatedValue as Float
            timePicker.y = animatedValue
            val parent = timePicker.parent as View
            val params = parent.layoutParams
            params.height = (animatedValue + timePicker.height).toInt()
            parent.layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Only the end row swaps background; it takes the open variant once its picker is
                // fully shown.
                if (timePicker == mEndTimePicker) {
                    mEndLayout.setBackgroundResource(R.drawable.bg_rain_end_time_open)
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        animator.start()
    }

    override fun onResume() {
        super.onResume()
        // On Android 13 and later, a revoked notification permission turns the switch off here;
        // the checked-change listener then closes both pickers, and settingsEnabled is cleared in
        // either case.
        NotifyPermissionUtils.isNeedDisableReminder(this)
        if (SystemProp.isAboveT()) {
            if (!isPostNotificationGranted()) {
                binding.switcher.isChecked = false
                mViewModel.settingsEnabled.set(false)
            }
        }
    }

    private fun initToolBar() {
        setStatusBarAndGestureNavTransparent()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (ThemeBundleUtils.immersiveTheme) {
            binding.dividerLine.visibility = View.GONE
        }
        ViewCompat.setNestedScrollingEnabled(binding.content, true)
        // Posted so the app bar is measured first. Content top padding is the bar height plus
        // dimen_10, and clipToPadding false lets scrolled content draw into that padding under the
        // bar.
        binding.appBarLayout.post {
            val contentStartPadding =
                binding.appBarLayout.measuredHeight + resources.getDimensionPixelOffset(R.dimen.dimen_10)
            binding.content.setPadding(
                binding.content.paddingStart, contentStartPadding,
                binding.content.paddingEnd, 0
            )
            binding.content.clipToPadding = false
        }
        val barView = getBarView()
        // The bar view goes in at index 0, ahead of the toolbar in the app bar layout.
        binding.appBarLayout.addView(barView, 0, barView.layoutParams)
        // The title resource depends on AppFeature.isExpVersion.
        title = getString(
            if (AppFeature.isExpVersion) R.string.alert_rainfall_title
            else R.string.fall_rain_notify_title
        )
    }

    private fun initTimePicker() {
        val couiSwitch = findViewById<COUISwitch>(R.id.switcher)
        // There are three cases. On with privacy not agreed: open the privacy check and revert the
        // switch at once; its callback turns the switch on directly if permission is granted, or
        // after a permission request. On with privacy agreed but no permission: request it and
        // revert meanwhile. Otherwise the state is accepted. Setting isChecked inside this
        // listener runs it again, so each revert to false closes the pickers and clears
        // settingsEnabled, and each later set to true passes straight to the final line.
        couiSwitch?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked && !PrivacyStatement.isSinglePrivacyAgreed()) {
                PrivacyStatement.checkSingleAgreePrivacyStatement(couiSwitch.context, {
                    if (couiSwitch.context.isPostNotificationGranted()) {
                        buttonView.isChecked = true
                    } else {
                        NotifyPermissionUtils.requestNotificationPermission(couiSwitch.context, doOnGranted = {
                            buttonView.isChecked = true
                            OPushPermissionUtil.saveNotificationPermissionStatus(couiSwitch.context)
                        }, doOnDenied = {
                            buttonView.isChecked = false
                            OPushPermissionUtil.saveNotificationPermissionStatus(couiSwitch.context)
                        })
                    }

                }, presetNoticeSwitch = false)
                buttonView.isChecked = false
                return@setOnCheckedChangeListener
            }

            if (isChecked && PrivacyStatement.isSinglePrivacyAgreed()) {
                if (!couiSwitch.context.isPostNotificationGranted()) {
                    NotifyPermissionUtils.requestNotificationPermission(couiSwitch.context, doOnGranted = {
                        buttonView.isChecked = true
                        OPushPermissionUtil.saveNotificationPermissionStatus(couiSwitch.context)
                    }, doOnDenied = {
                        buttonView.isChecked = false
                        OPushPermissionUtil.saveNotificationPermissionStatus(couiSwitch.context)
                    })
                    buttonView.isChecked = false
                    return@setOnCheckedChangeListener
                }
            }

            if (!isChecked) {
                closeAll()
            }
            mViewModel.settingsEnabled.set(isChecked)
        }
        val cslRainSwitch = binding.cslRainSwitch
        cslRainSwitch.setMarginHorizontal(0)
        // Tapping the whole row flips the switch with sound and tactile feedback, but only while
        // canClick() allows it.
        cslRainSwitch.setOnClickListener {
            val switcher = binding.switcher
            if (canClick()) {
                switcher.setShouldPlaySound(true)
                switcher.setTactileFeedbackEnabled(true)
                switcher.setChecked(!switcher.isChecked, true)
            }
        }
        // Both pickers follow the system's 12- or 24-hour setting.
        val is24HourFormat = DateFormat.is24HourFormat(this)
        mStartTimePicker = findViewById(R.id.start_time_picker)
        mEndTimePicker = findViewById(R.id.end_time_picker)
        // 顶部的文字隐藏

        mStartTimePicker.setTextVisibility(false)
        mStartTimePicker.setIs24HourView(is24HourFormat)
        // The start values are stored first, then the end label is reformatted from the end
        // picker's current time, so a start change refreshes both labels.
        mStartTimePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            mViewModel.startHour.set(hourOfDay)
            mViewModel.startMinute.set(minute)
            mViewModel.startTimeText.set(
                LocalDateUtils.formatHourMinutesString(
                    mStartTimePicker.context,
                    hourOfDay,
                    minute
                )
            )
            mViewModel.endTimeText.set(
                mViewModel.formatEndTimeText(
                    mStartTimePicker.context,
                    mEndTimePicker.currentHour,
                    mEndTimePicker.currentMinute
                )
            )
        }

        mEndTimePicker.setTextVisibility(false)
        mEndTimePicker.setIs24HourView(is24HourFormat)
        // An end change updates only the end hour, minute and label.
        mEndTimePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            mViewModel.endHour.set(hourOfDay)
            mViewModel.endMinute.set(minute)
            mViewModel.endTimeText.set(
                mViewModel.formatEndTimeText(
                    mEndTimePicker.context,
                    hourOfDay,
                    minute
                )
            )
        }

        mStartLayout = findViewById(R.id.start_time_layout)
        mEndLayout = findViewById(R.id.end_time_layout)

        // Each tap schedules the toggle APPEAR_DURATION (150 ms) later instead of running it at
        // once.
        mStartLayout.setOnClickListener {
            mStartLayout.postDelayed(
                toggleStartPickerRunnable,
                APPEAR_DURATION
            )
        }
        mEndLayout.setOnClickListener { mEndLayout.postDelayed(toggleEndPickerRunnable, APPEAR_DURATION) }
        // Fills the pickers and fields from the launch intent, after both pickers and their
        // listeners are set up.
        mViewModel.initTimePickerDate(this, intent)
    }

    /**
     * At most one picker stays open. If start is open, both close. Otherwise start opens and end
     * closes; for example, with end open, tapping the start row swaps which picker is shown.
     */
    private fun toggleStartPicker() {
        if (mViewModel.startPickerOpened.get()!!) {
            scrollToClose(mStartTimePicker, mViewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, mViewModel.endPickerOpened)
        } else {
            scrollToShow(mStartTimePicker, mViewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, mViewModel.endPickerOpened)
        }
    }

    /**
     * Mirror of toggleStartPicker for the end row.
     */
    private fun toggleEndPicker() {
        if (mViewModel.endPickerOpened.get()!!) {
            scrollToClose(mStartTimePicker, mViewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, mViewModel.endPickerOpened)
        } else {
            scrollToShow(mEndTimePicker, mViewModel.endPickerOpened)
            scrollToClose(mStartTimePicker, mViewModel.startPickerOpened)
        }
    }

    private fun closeAll() {
        scrollToClose(mStartTimePicker, mViewModel.startPickerOpened)
        scrollToClose(mEndTimePicker, mViewModel.endPickerOpened)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up button saves and finishes instead of using default navigation;
        // returning true consumes the item.
        if (id == android.R.id.home) {
            saveRainSetting()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called because saveRainSetting already finishes the activity after setting the
     * result.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        saveRainSetting()
    }

    /**
     * The view model handles the change first, then the result intent is built and set; setResult
     * must come before finish for the caller to receive it.
     */
    private fun saveRainSetting() {
        mViewModel.onRainfallTimeSettingChanged()
        setResult(RESULT_OK, mViewModel.obtainResultIntent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes toggles still waiting in the 150 ms delay so they do not run on a destroyed
        // activity.
        mStartLayout.removeCallbacks(toggleStartPickerRunnable)
        mEndLayout.removeCallbacks(toggleEndPickerRunnable)
        PrivacyStatement.releaseNetWorkDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val switch = findViewById<COUISwitch>(R.id.switcher)
        // Stores the switch state under "key_enable", or false if the switch cannot be found.
        outState.putBoolean("key_enable", switch?.isChecked ?: false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Replaces the launch intent with the view model's result intent plus the saved switch
        // state, then reinitializes from it. The end label is rebuilt from the stored end hour and
        // minute, each defaulting to 0 when null.
        intent = mViewModel.obtainResultIntent()
        intent.putExtra("key_enable", savedInstanceState.getBoolean("key_enable"))
        mViewModel.initTimePickerDate(this, intent)
        val endHour = mViewModel.endHour.get() ?: 0
        val endMinute = mViewModel.endMinute.get() ?: 0
        mViewModel.endTimeText.set(mViewModel.formatEndTimeText(this, endHour, endMinute))
    }

    /**
     * The decor view's bounds are widened by the window touch slop on every side. With slop 16 and
     * width 1000, x = -10 counts as inside and x = 1017 as outside.
     */
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView: View = window.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    /**
     * Returns false for the base class's window flexible-touch setup; outside touches here go
     * through initEvent's decor-view listener.
     */
    override fun isInitWindowFlexibleTouchEvent(): Boolean {
        return false
    }

    override fun taskBarRootView(): View {
        return window.decorView
    }

    override fun updateBackground() {
        val rootView = findViewById<View>(R.id.rootView)
        // In night mode with a configuration suited to the flexible window, the root and app bar
        // both use flexible_bg_color and the method returns. Otherwise both take the theme's
        // couiColorBackgroundWithCard.
        if (LocalUtils.isNightMode() && FlexibleUtils.isFlexibleActivitySuitable(
                resources.configuration
            )
        ) {
            binding.appBarLayout.setBackgroundColor(resources.getColor(R.color.flexible_bg_color))
            rootView.setBackgroundColor(resources.getColor(R.color.flexible_bg_color))
            return
        }
        rootView.setBackgroundColor(
            COUIContextUtil.getAttrColor(
                this,
                R.attr.couiColorBackgroundWithCard
            )
        )
        binding.appBarLayout.setBackgroundColor(
            COUIContextUtil.getAttrColor(
                this,
                R.attr.couiColorBackgroundWithCard
            )
        )
    }

    /**
     * APPEAR_DURATION is the delay in ms before a row tap toggles its picker.
     * SHOW_CLOSE_ANIM_DURATION is the slide length in ms. The interpolator is a cubic Bezier with
     * control points (0.3, 0) and (0, 1).
     */
    companion object {
        const val TAG: String = "RainSettingActivity"

        private const val APPEAR_DURATION: Long = 150
        private const val SHOW_CLOSE_ANIM_DURATION: Long = 400

        private val SHOW_CLOSE_ANIM_INTERPOLATOR =
            PathInterpolator(0.3f, 0f, 0f, 1.0f)
    }
}
