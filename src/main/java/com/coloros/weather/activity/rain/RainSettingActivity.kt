/*
 * Hosts a settings screen for a rainfall alert, made of an on/off switch and two time pickers for
 * a start and an end time, bound through data binding to a RainSettingViewModel that loads its
 * config from an intent and builds the result intent. onCreate creates the view model, clears both
 * picker-expanded flags, sets up the toolbar and scroll layout, then wires the switch, pickers and
 * row taps, and loads the config last. Each picker sits in a parent view whose height and offset
 * are animated to open or close it. The view model's two expanded flags are the shared state that
 * decides which way each tap goes. Both the home button and back leave through finishWithResult.
 */
package com.coloros.weather.activity.rain

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.ScrollView
import androidx.core.h.y
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.coloros.weather.add.base.DeviceFeatureUtils
import com.coloros.weather.dialog.DialogUtils
import com.coloros.weather.main.base.BaseActivity
import com.coloros.weather.utils.TimeUtils
import com.coloros.weather2.R
import com.coloros.weather2.databinding.RainSettingBinding
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout

class RainSettingActivity : BaseActivity() {

    private lateinit var viewModel: RainSettingViewModel
    private lateinit var startTimePicker: COUITimeLimitPicker
    private lateinit var endTimePicker: COUITimeLimitPicker

    /**
     * Hides the picker's container once a collapse animation ends, but only if the flag is still
     * false; if an expand set it back to true in the meantime, the container is left visible.
     */
    private class PickerHideListener(private val picker: COUITimeLimitPicker, private val expanded: ObservableField<Boolean>) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (expanded.get() == true) {
                return
            }
            val view = picker.parent as View
            view.visibility = View.GONE
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<RainSettingBinding>(this, R.layout.activity_rain_setting)
        viewModel = RainSettingViewModel(this)
        // Both flags must be non-null before any row tap, because the toggle methods read them
        // with !!.
        viewModel.startPickerExpanded().set(false)
        viewModel.endPickerExpanded().set(false)
        binding.setViewModel(viewModel)
        observeUiConfig()
        openAppSettings()
    }

    private fun observeUiConfig() {
        applyOrientation()
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.b(true)
        if (DeviceFeatureUtils.isPad()) {
            findViewById<View>(R.id.divider_line).visibility = View.GONE
        }
        y.c(findViewById<ScrollView>(R.id.content), true)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // The measured height is only known after layout, so it is read in a posted block. Padding
        // the scroll view's top by the app bar height makes content start below the bar, and
        // clipToPadding false lets it scroll underneath.
        appBarLayout.post {
            val height = findViewById<AppBarLayout>(R.id.appBarLayout).measuredHeight
            val scroll = findViewById<ScrollView>(R.id.content)
            scroll.setPadding(scroll.paddingStart, height, scroll.paddingEnd, 0)
            scroll.setClipToPadding(false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarView = createStatusBarView()
            if (statusBarView != null) {
                // Inserted at index 0 so the status bar view sits above the toolbar inside the app
                // bar.
                appBarLayout.addView(statusBarView, 0, statusBarView.layoutParams)
            }
        }
        setTitle(getString(R.string.alert_rainfall_title))
    }

    private fun openAppSettings() {
        val switcher = findViewById<COUISwitch>(R.id.switcher)
        switcher?.let {
            it.d()
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    // Only a change made while the switch is pressed, turning it on, with no
                    // dialog showing, goes through the dialog; the return below skips storing true
                    // in the view model.
                    if (isChecked && !DialogUtils.isShowing()) {
                        // The switch stays off until the dialog callback turns it on again
                        DialogUtils.show(switcher.context, {
                            buttonView.isChecked = true
                        })
                        buttonView.isChecked = false
                        return@setOnCheckedChangeListener
                    }
                }
                // Turning the alert off closes any open picker.
                if (!isChecked) {
                    showPickers()
                }
                viewModel.switchChecked().set(isChecked)
            }
        }

        val is24 = DateFormat.is24HourFormat(this)
        startTimePicker = findViewById(R.id.start_time_picker)
        endTimePicker = findViewById(R.id.end_time_picker)

        // Besides storing the new start time, this refreshes the end text from the end picker's
        // current hour and minute on every start change.
        val startPickerListener = COUITimeLimitPicker.OnTimeChangedListener { _, hourOfDay, minute ->
            viewModel.startHour().set(hourOfDay)
            viewModel.startMinute().set(minute)
            val startTimeText = TimeUtils.formatTime(startTimePicker.context, hourOfDay, minute)
            viewModel.startText().set(startTimeText)
            val endTimeText = viewModel.formatTime(startTimePicker.context, endTimePicker.currentHour, endTimePicker.currentMinute)
            viewModel.endText().set(endTimeText)
        }
        startTimePicker.run {
            setTextVisibility(false)
            setIs24HourView(is24)
            setOnTimeChangedListener(startPickerListener)
        }

        val endPickerListener = COUITimeLimitPicker.OnTimeChangedListener { _, hourOfDay, minute ->
            viewModel.endHour().set(hourOfDay)
            viewModel.endMinute().set(minute)
            viewModel.endText().set(viewModel.formatTime(endTimePicker.context, hourOfDay, minute))
        }
        endTimePicker.run {
            setTextVisibility(false)
            setIs24HourView(is24)
            setOnTimeChangedListener(endPickerListener)
        }

        findViewById<View>(R.id.start_time_layout).setOnClickListener {
            registerLocaleReceiver()
        }

        findViewById<View>(R.id.end_time_layout).setOnClickListener {
            unregisterLocaleReceiver()
        }

        // Runs after the switch and both pickers have their listeners and 12/24-hour mode set.
        viewModel.loadConfig(this, intent)
    }

    /**
     * Tapping the start row toggles the start picker. If it is open, both close; otherwise start
     * opens and end closes. So at most one picker is open after each tap, and collapsePicker does
     * nothing to one already closed.
     */
    private fun registerLocaleReceiver() {
        if (viewModel.startPickerExpanded().get()!!) {
            collapsePicker(startTimePicker, viewModel.startPickerExpanded())
            collapsePicker(endTimePicker, viewModel.endPickerExpanded())
        } else {
            expandPicker(startTimePicker, viewModel.startPickerExpanded())
            collapsePicker(endTimePicker, viewModel.endPickerExpanded())
        }
    }

    /**
     * Same toggle as for the start row, with the roles of the two pickers swapped.
     */
    private fun unregisterLocaleReceiver() {
        if (viewModel.endPickerExpanded().get()!!) {
            collapsePicker(startTimePicker, viewModel.startPickerExpanded())
            collapsePicker(endTimePicker, viewModel.endPickerExpanded())
        } else {
            expandPicker(endTimePicker, viewModel.endPickerExpanded())
            collapsePicker(startTimePicker, viewModel.startPickerExpanded())
        }
    }

    /**
     * Closes both pickers; called when the switch turns off.
     */
    private fun showPickers() {
        collapsePicker(startTimePicker, viewModel.startPickerExpanded())
        collapsePicker(endTimePicker, viewModel.endPickerExpanded())
    }

    /**
     * reset runs before resultIntent is built, and the result is always RESULT_OK.
     */
    private fun finishWithResult() {
        viewModel.reset()
        setResult(Activity.RESULT_OK, viewModel.resultIntent())
        finish()
    }

    /**
     * The value runs from -H to 0 over 150 ms, where H is the picker height dimension. The
     * picker's y goes from -H to 0 while its parent's height goes from picker.height - H to
     * picker.height, so the picker slides down as its container grows. The flag is set to true at
     * the start, so a tap during the animation collapses it.
     */
    private fun expandPicker(picker: COUITimeLimitPicker, expanded: ObservableField<Boolean>) {
        val animator = ValueAnimator.ofFloat(-resources.getDimension(R.dimen.coui_time_picker_height), 0F)
        val layout = picker.parent as View
        layout.visibility = View.VISIBLE
        expanded.set(true)
        animator.duration = 150
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            picker.y = value
            val parentView = picker.parent as View
            val lp = parentView.layoutParams
            lp.height = (picker.height + value).toInt()
            parentView.layoutParams = lp
        }
        animator.start()
    }

    /**
     * Acts only when the flag is true. The flag is cleared before the animation starts, so
     * PickerHideListener finds false at the end and hides the container, unless an expand has set
     * it again.
     */
    private fun collapsePicker(picker: COUITimeLimitPicker, expanded: ObservableField<Boolean>) {
        if (expanded.get()!!) {
            val animator = ValueAnimator.ofFloat(0F, -resources.getDimension(R.dimen.coui_time_picker_height))
            expanded.set(false)
            animator.duration = 150
            animator.addListener(PickerHideListener(picker, expanded))
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                picker.y = value
                val layout = picker.parent as View
                val lp = layout.layoutParams
                lp.height = (picker.height + value).toInt()
                layout.layoutParams = lp
            }
            animator.start()
        }
    }

    /**
     * The toolbar's home button finishes the screen the same way back does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog opened from the switch when the activity is destroyed.
        DialogUtils.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val switcher = findViewById<COUISwitch>(R.id.switcher)
        // Saves the switch state under "key_enable", or false if the switch is not found.
        outState.putBoolean("key_enable", switcher?.isChecked ?: false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Replaces the activity's intent with the view model's result intent plus the saved switch
        // state, then reloads the config from it.
        intent = viewModel.resultIntent()
        intent.putExtra("key_enable", savedInstanceState.getBoolean("key_enable"))
        viewModel.loadConfig(this, intent)
        // Recomputes the end text from the stored end hour and minute, using 0 for either if it is
        // null.
        val endText = viewModel.formatTime(this, viewModel.endHour().get() ?: 0, viewModel.endMinute().get() ?: 0)
        viewModel.endText().set(endText)
    }

    override fun setContentPadding(flag: Boolean, padding: Int) {
        val content = findViewById<ScrollView>(R.id.content)
        // Changes only the horizontal padding; the top padding set from the app bar height and the
        // bottom padding stay as they are.
        content?.setPadding(padding, content.paddingTop, padding, content.paddingBottom)
    }
}
