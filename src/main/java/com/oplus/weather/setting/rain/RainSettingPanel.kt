/*
 * Edits the rainfall alert settings in a bottom panel: an enable flag plus start and end times
 * held as minutes after midnight. setRainData stores those values and show keeps the save callback
 * and opens the panel. initView then binds the layout, sets up the toolbar and hands the stored
 * values to RainSettingViewModel through initTimePickerDate. Each time row toggles its own picker
 * with a 150 ms slide that also resizes the picker's parent, and opening one picker closes the
 * other. Picker changes write hour, minute and text fields on the view model; the save item has
 * the view model apply them before passing the callback to obtainResult.
 */
package com.oplus.weather.setting.rain

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.weather.R
import com.oplus.weather.databinding.PanelRainSettingBinding
import com.oplus.weather.main.panels.BasePanel
import com.oplus.weather.utils.LocalDateUtils

class RainSettingPanel(activity: FragmentActivity, val viewModel: RainSettingViewModel) :
    BasePanel(activity) {
    companion object {
        const val TAG = "RainSettingPanel"
    }

    private var binding: PanelRainSettingBinding? = null
    private var rainEnable = true
    /**
     * Defaults are minutes after midnight: 6 * 60 = 360 is 6:00 and 22 * 60 = 1320 is 22:00.
     */
    private var startTime = 6 * 60 // 6:00
    private var endTime = 22 * 60 // 22:00
    /**
     * Stored by show(saveCallback) and handed to viewModel.obtainResult only on save; cancelling
     * never passes it on.
     */
    private var saveCallback : Function2<Any,Any,Unit>? = null

    override fun initView(root: View) {
        binding = DataBindingUtil.bind(root)
        initToolbar()
        loadData()
    }

    override fun getLayoutId(): Int = R.layout.panel_rain_setting

    /**
     * Only copies the values; they reach the view model when initTimePicker runs, so this has to
     * be called before that point for them to take effect.
     */
    fun setRainData(rainEnable: Boolean = true, startTime: Int = 6 * 60, endTime: Int = 22 * 60) {
        this.rainEnable = rainEnable
        this.startTime = startTime
        this.endTime = endTime
    }

    fun show(saveCallback: Function2<Any,Any,Unit>) {
        this.saveCallback = saveCallback
        show()
        // After the base show, the dialog's drag view is hidden if there is one.
        getPanelDialog()?.dragableLinearLayout?.dragView?.let {
            it.visibility = View.GONE
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.apply {
            title = activity.resources.getString(R.string.alert_rainfall_title)
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.rain_setting_menu)
            // Cancel only dismisses, so picker edits stay in the view model and the save callback
            // is not passed on.
            menu.findItem(R.id.menu_cancel)?.setOnMenuItemClickListener {
                getPanelDialog()?.dismiss()
                return@setOnMenuItemClickListener true
            }
            // Save applies and reports the values first, and only then dismisses the dialog.
            menu.findItem(R.id.menu_save)?.setOnMenuItemClickListener {
                saveRainData()
                getPanelDialog()?.dismiss()
                return@setOnMenuItemClickListener true
            }
        }
    }

    private var mStartTimePicker:COUITimeLimitPicker? = null
    private var mEndTimePicker:COUITimeLimitPicker? = null

    private fun loadData() {
        // Both open flags are cleared before binding, so the layout starts with both pickers
        // collapsed whenever the panel view is created.
        viewModel.startPickerOpened.set(false)
        viewModel.endPickerOpened.set(false)
        binding?.rainSettingModel = viewModel
        initTimePicker()
    }
    private fun scrollToClose(timePicker: COUITimeLimitPicker?, openOrClosed: ObservableField<Boolean>?) {
        // Acts only when the flag reports open, so closing an already closed picker does nothing;
        // the toggle methods rely on this to close both without checking.
        if (openOrClosed?.get()!!) {
            val animator = ValueAnimator.ofFloat(
                0f,
                -activity.resources.getDimension(R.dimen.coui_time_picker_height)
            )
            // The flag is cleared at the start rather than when the animation ends, so a tap
            // during the 150 ms already sees the picker as closed.
            openOrClosed.set(false)
            animator.duration = 150
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Hiding the parent only at the end keeps the slide visible until its height
                // reaches zero.
                override fun onAnimationEnd(animation: Animator) {
                    (timePicker?.parent as View).visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Each frame moves the picker up by value and sets the parent height to value plus
            // picker height, so the parent shrinks with it. Example: picker height 400 and value
            // -100 give a parent height of 300; at -400 it is 0.
            animator.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Float
                timePicker?.y = value
                val parent = timePicker?.parent as View
                val lp = parent.layoutParams
                lp.height = (value + timePicker.height).toInt()
                parent.layoutParams = lp
            }
            animator.start()
        }
    }
    private fun initTimePicker() {
        // Read once from the system setting, so both pickers use the same 12 or 24 hour display.
        val is24Hour = DateFormat.is24HourFormat(activity)
        mStartTimePicker = binding?.startTimePicker?.apply {
            setTextVisibility(false)
            setIs24HourView(is24Hour)
            setOnTimeChangedListener { _, hour, minute ->
                viewModel.startHour.set(hour)
                viewModel.startMinute.set(minute)
                viewModel.startTimeText.set(
                    LocalDateUtils.formatHourMinutesString(context, hour, minute)
                )
                // The end text is rebuilt on every start change from the end picker's current
                // time, falling back to 0 hour and 0 minute while the end picker is not bound yet.
                viewModel.endTimeText.set(
                    viewModel.formatEndTimeText(
                        context,
                        mEndTimePicker?.currentHour ?: 0,
                        mEndTimePicker?.currentMinute ?: 0
                    )
                )
            }
        }

        mEndTimePicker = binding?.endTimePicker?.apply {
            setTextVisibility(false)
            setIs24HourView(is24Hour)
            setOnTimeChangedListener { _, hour, minute ->
                viewModel.endHour.set(hour)
                viewModel.endMinute.set(minute)
                viewModel.endTimeText.set(
                    viewModel.formatEndTimeText(context, hour, minute)
                )
            }
        }

        val startTimeLayout = binding?.startTimeLayout
        val endTimeLayout = binding?.endTimeLayout
        startTimeLayout?.setOnClickListener { toggleStartPicker() }
        endTimeLayout?.setOnClickListener { toggleEndPicker() }
        // 初始化时间选择器
        viewModel.initTimePickerDate(
            activity,
            rainEnable, startTime, endTime)

    }

    /**
     * If the start picker is open both are closed; otherwise the start picker opens and the end
     * one closes, so at most one stays open. toggleEndPicker mirrors this for the end row.
     */
    private fun toggleStartPicker() {
        if (viewModel.startPickerOpened.get() == true) {
            scrollToClose(mStartTimePicker, viewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, viewModel.endPickerOpened)
        } else {
            scrollToShow(mStartTimePicker, viewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, viewModel.endPickerOpened)
        }
    }

    private fun toggleEndPicker() {
        if (viewModel.endPickerOpened.get() == true) {
            scrollToClose(mStartTimePicker, viewModel.startPickerOpened)
            scrollToClose(mEndTimePicker, viewModel.endPickerOpened)
        } else {
            scrollToShow(mEndTimePicker, viewModel.endPickerOpened)
            scrollToClose(mStartTimePicker, viewModel.startPickerOpened)
        }
    }
    /**
     * Unlike scrollToClose it does not check the flag, so it replays the slide even when the
     * picker is already open.
     */
    private fun scrollToShow(timePicker: COUITimeLimitPicker?, openOrClosed: ObservableField<Boolean>?) {
        // The slide runs from minus the picker height to 0, the reverse of scrollToClose, so the
        // parent grows back to full height; the parent is made visible and the flag set before the
        // first frame.
        val animator = ValueAnimator.ofFloat(
            -activity.resources.getDimension(R.dimen.coui_time_picker_height),
            0f
        )
        (timePicker?.parent as View).visibility = View.VISIBLE
        openOrClosed?.set(true)
        animator.duration = 150
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            timePicker?.y = value
            val parent: View = timePicker?.parent as View
            val lp = parent.layoutParams
            lp.height = (value + timePicker.height).toInt()
            parent.layoutParams = lp
        }
        animator.start()
    }

    private fun saveRainData() {
        // The view model applies the picker values first, and only then is the callback passed to
        // obtainResult.
        viewModel.onRainfallTimeSettingChanged()
        saveCallback?.run {
            viewModel.obtainResult(this)
        }
    }

}
