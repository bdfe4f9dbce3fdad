/*
 * Fades the today card, hourly strip, weather tags and title bar between white and black as the
 * main list scrolls past a distance threshold. startAnimation compares the scroll offset with that
 * threshold and starts either the up animator (white to black) or the down animator (black to
 * white). Two flags and two animator fields make each direction wait until the other has run. Each
 * animation frame calls findView, or findViewByTablet for the two-list tablet layout, which
 * recolors bound views directly. It also rewrites item colors in coroutines and posts adapter
 * refreshes through a main-looper Handler.
 */
package com.oplus.weather.main.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.WeatherDataRecyclerView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemTime24Binding
import com.oplus.weather.databinding.ItemTodayWeatherBinding
import com.oplus.weather.databinding.ItemWeatherTagBinding
import com.oplus.weather.main.recycler.BindingAdapter
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.recycler.MainChildItemBindingAdapter
import com.oplus.weather.main.recycler.SideBindingAdapter
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem
import com.oplus.weather.main.view.itemview.HourlyWeatherItem
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.main.view.itemview.WeatherTagItem
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.TalkbackUtils
import com.oplus.weather.widget.WeatherRecyclerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * rv is the main list whose adapter is adapter; sideAdapter backs the second list used by
 * findViewByTablet; mainActivity supplies the title bar, page state and fold/TalkBack checks.
 */
class WeatherTitleAnimationUtil(
    val rv: WeatherRecyclerView?,
    val adapter: BindingAdapter,
    val sideAdapter: SideBindingAdapter,
    val mainActivity: WeatherMainActivity
) {
    /**
     * Up animator (white to black); non-null from its start until the down animator ends or reset
     * is called, and while non-null coloChangeUpScrollAnimation will not start another.
     */
    private var animation: ValueAnimator? = null

    private val POSITION_ONE = 1
    private val POSITION_TWO = 2
    private val POSITION_THREE = 3
    /**
     * Scroll offset in pixels at which the colors switch; recomputed on every startAnimation so
     * fold or split-screen changes take effect.
     */
    private var mTargetDistance = initDistance()
    /**
     * Color the hourly time labels fade from on the up animation and return to on the down
     * animation.
     */
    val timeColor =
        WeatherApplication.getAppContext().resources.getColor(R.color.color_white, null)


    private val DURATION = 320L

    /**
     * Becomes true only once an up animation ends (or is skipped for a new intent); the down
     * animation needs it, so no down fade can start before an up fade has happened.
     */
    private var isUpAnimationRunning = false
    /**
     * Starts true so the very first up animation may run; set true again when a down animation
     * ends.
     */
    private var isBackAnimationRunning = true
    private var downAnimation: ValueAnimator? = null
    /**
     * Last dy passed to startAnimation; -1 before the first call.
     */
    private var scrollDistance = -1

    private var bindingAdapter: MainChildItemBindingAdapter? = null
    /**
     * When true, coloChangeUpScrollAnimation marks the up state as reached without animating; the
     * next down call clears it.
     */
    @get:JvmName("getFromNewIntent")
    var isFromNewIntent = false
    private var list: List<BindingItem>? = null

    private var isOpenTalkBack = false
    /**
     * Chosen again on every animation call: Main while TalkBack is on, otherwise Default, and used
     * for each coroutine launched by findView and findViewByTablet.
     */
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * SupervisorJob keeps one failing color coroutine from cancelling the others in this scope.
     */
    private val coroutine = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Last hourly recolor job from findView; the next one joins it first so per-frame updates
     * apply in order and the latest frame's colors are written last.
     */
    private var childColorJob: Job? = null

    /**
     * Runs when an up animation ends or startAnimation is called with isAct past the threshold:
     * marks the up state, stops any down animator and clears it so a later down animation may
     * start. If the offset is exactly 0, it starts the down animation at once.
     */
    private val upEndAnimation: (changeBar: Boolean) -> Unit = { changeBar ->
        isUpAnimationRunning = true
        downAnimation?.removeAllUpdateListeners()
        downAnimation?.cancel()
        downAnimation = null
        if (scrollDistance == 0) {
            coloChangeDownScrollAnimation(changeBar)
        }
    }

    /**
     * Handles the refresh messages posted by the coroutines: msg.obj carries the nested hourly
     * adapter and arg1 the child count, so the whole child range is rebound on the main thread. A
     * null or foreign obj is ignored.
     */
    private val mCallBack = Handler.Callback { msg ->
        val itemStatusAdapter: MainChildItemBindingAdapter? =
            msg.obj as? MainChildItemBindingAdapter
        itemStatusAdapter?.notifyItemRangeChanged(0, msg.arg1)
        true
    }

    private val mHandler: Handler = Handler(Looper.getMainLooper(), mCallBack)

    /**
     * Recolors the title text and the two title buttons, but returns early when the item at index
     * 2 is a tag or hourly item and night mode is on or its period is 259. On the second page the
     * bar is forced to black whatever color is passed.
     */
    private fun changeBarColor(color: Int, changeBar: Boolean) {
        val item2 = adapter.data[POSITION_TWO]
        // 夜景的tag强制改成白色
        if (item2 is WeatherTagItem && (LocalUtils.isNightMode() || item2.period == 259)) {
            DebugLog.d("isNightMode  return ")
            return
        }
        if (item2 is HourlyWeatherItem && (LocalUtils.isNightMode() || item2.period == 259)) {
            DebugLog.d("isNightMode  return ")
            return
        }
        if (changeBar) {
            if (mainActivity.isSecondPage) {

                mainActivity.weatherTitleBarVM.mAttrLiveData.value?.mCurrentTextColor?.set(
                    Color.BLACK
                )
                mainActivity.binding.includeTitleBar.cityManagerBtn.setColorFilter(Color.BLACK)
                mainActivity.binding.includeTitleBar.tempSettingBtn.setColorFilter(Color.BLACK)
            } else {
                mainActivity.weatherTitleBarVM.mAttrLiveData.value?.mCurrentTextColor?.set(color)
                mainActivity.binding.includeTitleBar.cityManagerBtn.setColorFilter(color)
                mainActivity.binding.includeTitleBar.tempSettingBtn.setColorFilter(color)
            }

        }
    }

    /**
     * Applies one color to the six today-card text views when the holder is bound, stores it on
     * the item and then updates the title bar.
     */
    private fun changeTodayColor(
        holder: BindingItemViewHolder?,
        color: Int,
        item: TodayWeatherItem,
        changeBar: Boolean
    ) {
        val binding = holder?.binding as? ItemTodayWeatherBinding
        binding?.textViewCurrentHourTemperature?.setTextColor(color) // 当前气温
        binding?.currentUnitText?.setTextColor(color) // 摄氏度符号
        binding?.textViewTodayWeather?.setTextColor(color) // 当天天气文字
        binding?.textViewTodayAirQuaility?.setTextColor(color) // 天气空气质量文字
        binding?.textViewTodayWeek?.setTextColor(color)
        binding?.textViewTodayLowestAndMaximumTemperature?.setTextColor(color)
        // Stored on the item as well, so the color survives a rebind of a holder that is currently
        // off screen.
        item.textColor = color
        changeBarColor(color, changeBar)
    }


    /**
     * Starts the black-to-white fade only after an up fade has finished (isUpAnimationRunning) and
     * while no down animator exists; otherwise it does nothing apart from clearing
     * isFromNewIntent.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun coloChangeDownScrollAnimation(changeBar: Boolean) {
        isOpenTalkBack = TalkbackUtils.isTalkbackServiceEnabled(mainActivity)
        dispatcher = if (isOpenTalkBack) {
            Dispatchers.Main
        } else {
            Dispatchers.Default
        }
        DebugLog.e(
            "WeatherTitleAnimationUtil",
            "coloChangeDownScrollAnimation  $isUpAnimationRunning ${downAnimation == null}"
        )
        isFromNewIntent = false
        if (isUpAnimationRunning && downAnimation == null) {
            // The up animation's listeners are removed before it is cancelled, so upEndAnimation
            // does not run again from here.
            animation?.removeAllUpdateListeners()
            animation?.removeAllListeners()
            animation?.cancel()
            // Only animatedFraction is read, so the 2 to 0 range does not matter: fraction 0 gives
            // black text and 1 gives white.
            downAnimation = ValueAnimator.ofFloat(2.0f, 0.0f).apply {
                duration = DURATION
                interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
                addUpdateListener { valueAnimator ->
                    val fraction = valueAnimator.animatedFraction

                    val textColor = ArgbEvaluator().evaluate(fraction, Color.BLACK, Color.WHITE)
                            as Int
                    val hourColor =
                        ArgbEvaluator().evaluate(fraction, Color.BLACK, timeColor)
                                as Int
                    findView(true, textColor, hourColor, fraction, changeBar)

                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Clears the up animator so coloChangeUpScrollAnimation can run again.
                    // downAnimation itself is left set, so no second down fade starts until
                    // upEndAnimation clears it.
                    override fun onAnimationEnd(animation: Animator) {
                        isBackAnimationRunning = true
                        this@WeatherTitleAnimationUtil.animation?.removeAllUpdateListeners()
                        this@WeatherTitleAnimationUtil.animation?.cancel()
                        this@WeatherTitleAnimationUtil.animation = null
                        // Stays true unless night mode is on and the current city's period is 259;
                        // only then is the second-page title bar left uncolored.
                        var isNightMode = true
                        if (LocalUtils.isNightMode()) {
                            val fragment = mainActivity.obtainCurrentCityFragment()
                            if (fragment?.currentWeather?.period == 259) {
                                isNightMode = false
                            }
                        }
                        if (mainActivity.isSecondPage && isNightMode) {
                            mainActivity.weatherTitleBarVM.mAttrLiveData.value?.mCurrentTextColor?.set(
                                Color.BLACK
                            )
                            mainActivity.binding.includeTitleBar.cityManagerBtn.setColorFilter(Color.BLACK)
                            mainActivity.binding.includeTitleBar.tempSettingBtn.setColorFilter(Color.BLACK)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }

        }
    }

    /**
     * Starts the white-to-black fade when the previous down fade has ended and no up animator
     * exists; any running down animator is stopped first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun coloChangeUpScrollAnimation(changeBar: Boolean) {
        isOpenTalkBack = TalkbackUtils.isTalkbackServiceEnabled(mainActivity)
        dispatcher = if (isOpenTalkBack) {
            Dispatchers.Main
        } else {
            Dispatchers.Default
        }
        // For a new intent the up state is recorded without animating, so a following scroll down
        // can still fade back.
        if (isFromNewIntent) {
            isUpAnimationRunning = true
            downAnimation = null
            return
        }
        DebugLog.e(
            "WeatherTitleAnimationUtil",
            "coloChangeUpScrollAnimation  $isBackAnimationRunning ${animation == null}"
        )
        if (isBackAnimationRunning && animation == null) {
            downAnimation?.removeAllUpdateListeners()
            downAnimation?.cancel()
            // As with the down animator, only the fraction is used: 0 gives white text (and
            // timeColor hours), 1 gives black.
            animation = ValueAnimator.ofFloat(0.0f, 2.0f).apply {
                duration = DURATION
                interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
                addUpdateListener { valueAnimator ->
                    val fraction = valueAnimator.animatedFraction
                    val textColor =
                        ArgbEvaluator().evaluate(fraction, Color.WHITE, Color.BLACK) as Int
                    val hourColor =
                        ArgbEvaluator().evaluate(fraction, timeColor, Color.BLACK) as Int
                    findView(false, textColor, hourColor, fraction, changeBar)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Ending normally hands over to upEndAnimation; cancellation from the down
                    // path happens after listeners are removed, so this is not reached then.
                    override fun onAnimationEnd(animation: Animator) {
                        upEndAnimation(changeBar)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }

        }
    }

    /**
     * Recolors one frame on phones. It needs at least five items, with the today card at index 1
     * and the hourly strip at index 2 or, failing that, 3. It returns without changes in night
     * mode or when the hourly period is 259. isSun picks the plain resource icon over the
     * recolored one from ChangeDrawableColorUtil.map, and init also writes straight to visible
     * child views.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun findView(
        isSun: Boolean,
        textColor: Int,
        hourColor: Int,
        fraction: Float,
        changeBar: Boolean,
        isFirstPage: Boolean = false,
        init: Boolean = false
    ) {
        if (adapter.data.size < 5) return

        val item1 = adapter.data[POSITION_ONE]
        val item3 = adapter.data[POSITION_THREE]
        val item2 = adapter.data[POSITION_TWO]
        var hourlyItem: HourlyWeatherItem? = null

        var hourlyPosition = 0

        // Index 2 is checked after index 3, so when both hold hourly items the one at index 2 is
        // used.
        if (item3 is HourlyWeatherItem) {
            hourlyPosition = POSITION_THREE
            hourlyItem = item3
        }
        if (item2 is HourlyWeatherItem) {
            hourlyPosition = POSITION_TWO
            hourlyItem = item2
        }

        val isNightMode = LocalUtils.isNightMode()
        // 夜景的tag强制改成白色
        if (isNightMode || hourlyItem?.period == 259) {
            DebugLog.e("isNightMode  return ")
            return
        }

        val position = POSITION_ONE
        val todayViewHolder = rv?.findViewHolderForAdapterPosition(position)
        if (item1 is TodayWeatherItem) {
            val todayHolder = todayViewHolder as? BindingItemViewHolder
            changeTodayColor(todayHolder, textColor, item1, changeBar)

            // The hourly row's item view is itself a RecyclerView; its adapter is kept so the
            // Handler can refresh it after the model change.
            val hourlyViewHolder = rv?.findViewHolderForAdapterPosition(hourlyPosition)
            val rvHour = hourlyViewHolder?.itemView as? WeatherDataRecyclerView
            bindingAdapter = rvHour?.adapter as? MainChildItemBindingAdapter
            list = hourlyItem?.childList
            // Captured before launching so the new job waits on the old one instead of on itself.
            val previousJob = childColorJob
            childColorJob = coroutine.launch(dispatcher) {
                previousJob?.join()
                for ((index, it) in (list ?: listOf()).withIndex()) {
                    it as HourlyChildWeatherItem
                    // Children with no current icon drawable are skipped, so items not yet given
                    // an icon stay untouched.
                    it.weatherIconDrawable?.get() ?: continue
                    val drawable = if (isSun) {
                        val ctx = WeatherApplication.getAppContext()
                         ctx.getDrawable(it.weatherIconResId)
                    } else {
                        ChangeDrawableColorUtil.map[it.weatherIconResId] as? Drawable
                    }
                    // New observable instances are assigned rather than set, so views bound to the
                    // old ones only change on the rebind triggered by the message below.
                    it.timeColor = ObservableInt(hourColor)
                    it.textColor = ObservableInt(textColor)
                    it.weatherIconDrawable = ObservableField(drawable)
                    // With init the visible child holders are updated on the main thread right
                    // away, without waiting for that rebind.
                    if (init) withContext(Dispatchers.Main) {
                        val holder = rvHour?.findViewHolderForLayoutPosition(index)
                            as? BindingItemViewHolder
                        val binding = holder?.binding as? ItemTime24Binding
                        binding?.let { b ->
                            b.ivPicture.setImageDrawable(drawable)
                            b.ivTemp.setTextColor(textColor)
                            b.ivTime.setTextColor(textColor)
                        }
                    }
                    // One message is posted per child, each asking for a refresh of the full
                    // range; for 24 children that is 24 rebinds of items 0 to 23.
                    val message = mHandler.obtainMessage()
                    message.obj = bindingAdapter
                    message.what = 100
                    message.arg1 = list?.size ?: 0
                    mHandler.sendMessage(message)
                }
            }
        }
        // The tag row is recolored whether or not index 1 held the today card.
        val tagItem = adapter.data[POSITION_TWO]
        if (tagItem is WeatherTagItem) {
            val holder = rv?.findViewHolderForAdapterPosition(POSITION_TWO) as? BindingItemViewHolder
            val binding = holder?.binding as? ItemWeatherTagBinding
            val ll = binding?.tagParent
            // Resources and tag models are touched on the chosen dispatcher; tinting and setting
            // the TextView's start drawable are switched to Main.
            coroutine.launch(dispatcher) {
                for (i in 0 until tagItem.tags.size) {
                    val tv = ll?.getChildAt(i) as? TextView
                    val ctx = WeatherApplication.getAppContext()
                    val drawable = ctx.resources.getDrawable(tagItem.tags[i].drawableStart)
                    tagItem.tags[i].setTextColor(textColor)
                    val ww = tagItem.tags[i].ww
                    ww?.isSecondPage = mainActivity.isSecondPage
                    withContext(Dispatchers.Main) {
                        DrawableCompat.setTint(drawable, textColor)
                        tv?.setTextColor(textColor)
                        tv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            drawable, null, null, null
                        )
                    }
                }
            }
        }
    }


    /**
     * Tablet version of findView: the today card and tags come from the side list shown in
     * newLittleScreenRv, and the hourly strip from the main list. It returns early when the main
     * list has no index 1 or the side list is empty. Unlike findView, these coroutines do not wait
     * on earlier ones.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "NotifyDataSetChanged")
    fun findViewByTablet(
        newLittleScreenRv: RecyclerView?,
        isSun: Boolean,
        textColor: Int,
        hourColor: Int,
        changeBar: Boolean
    ) {
        if (adapter.data.size <= POSITION_ONE || sideAdapter.data.isEmpty()) return

        val item1 = adapter.data[POSITION_ONE]
        val period = null
        DebugLog.e("findViewByTablet  period = $period")
        var isTabletLandscape = DisplayUtils.isTablet() && DisplayUtils.isHorizontalScreen()
        var hourlyPosition = 0
        var hourlyItem: HourlyWeatherItem? = null
        // Hourly colors change only in landscape with an hourly item at index 1; otherwise list
        // stays null and the hourly loop below does nothing.
        if (isTabletLandscape && item1 is HourlyWeatherItem) {
            hourlyPosition = POSITION_ONE
            hourlyItem = item1
            DebugLog.e("findViewByTablet  period = ${hourlyItem.period}")
        }


        // 夜景的tag强制改成白色
        if (LocalUtils.isNightMode() || hourlyItem?.period == 259) {
            DebugLog.e("isNightMode  return ")
            return
        }

        // The today card is assumed to be the first row of the side list.
        val todayViewHolder = newLittleScreenRv?.findViewHolderForAdapterPosition(0)
        val hourlyViewHolder = rv?.findViewHolderForAdapterPosition(hourlyPosition)

        sideAdapter.data[0].let {
            if (it is TodayWeatherItem) {
                val todayHolder = todayViewHolder as? BindingItemViewHolder
                changeTodayColor(todayHolder, textColor, it, changeBar)
            }

        }


        val rvHour = hourlyViewHolder?.itemView as? WeatherDataRecyclerView
        bindingAdapter = rvHour?.adapter as? MainChildItemBindingAdapter

        list = hourlyItem?.childList
        coroutine.launch(dispatcher) {
            for ((index, it) in (list ?: listOf()).withIndex()) {
                it as HourlyChildWeatherItem
                it.weatherIconDrawable?.get() ?: continue
                val drawable = if (isSun) {
                    val ctx = WeatherApplication.getAppContext()
                    ctx.getDrawable(it.weatherIconResId)
                } else {
                    ChangeDrawableColorUtil.map[it.weatherIconResId] as? Drawable
                }
                it.timeColor = ObservableInt(hourColor)
                it.textColor = ObservableInt(textColor)
                it.weatherIconDrawable = ObservableField(drawable)
                val message = mHandler.obtainMessage()
                message.obj = bindingAdapter
                message.what = 100
                message.arg1 = list?.size ?: 0
                // After the last child, a full notifyDataSetChanged is also posted 10 ms later on
                // rv, in addition to the per-child range refreshes.
                if (index == list?.lastIndex) {
                    DebugLog.e("last notify item change " + list.toString())
                    rv?.postDelayed({
                        bindingAdapter?.notifyDataSetChanged()
                    }, 10L)
                }
                mHandler.sendMessage(message)

            }
        }


        // second page
        val position2 = if (sideAdapter.data.size > 1) {
            POSITION_ONE
        } else {
            0
        }
        // The tag row is at index 1 when the side list has two or more items, otherwise at index
        // 0.
        sideAdapter.data[position2].let { it2 ->
            if (it2 is WeatherTagItem) {
                val holder =
                    newLittleScreenRv?.findViewHolderForAdapterPosition(position2) as? BindingItemViewHolder
                val binding = holder?.binding as? ItemWeatherTagBinding
                val ll = binding?.tagParent
                coroutine.launch(dispatcher) {
                    for (i in 0 until it2.tags.size) {
                        val tv = ll?.getChildAt(i) as? TextView
                        val ctx = WeatherApplication.getAppContext()
                        val drawable = ctx.resources.getDrawable(it2.tags[i].drawableStart)
                        it2.tags[i].setTextColor(textColor)
                        val ww = it2.tags[i].ww
                        // Unlike findView, tags here always get isSecondPage = false.
                        ww?.isSecondPage = false
                        withContext(Dispatchers.Main) {
                            DrawableCompat.setTint(drawable, textColor)
                            tv?.setTextColor(textColor)
                            tv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                drawable, null, null, null
                            )
                        }
                    }
                }
            }

        }

    }


    /**
     * Uses toolbar_maxy_translate when unfolded, or on a fold device that is folded and in split
     * screen; otherwise, and always on tablets, dimen_97.
     */
    fun initDistance() = if (DisplayUtils.isTablet()) {
        WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_97)
    } else {
        if (ResponsiveUIUtils.instance.isUnFold(mainActivity)) {
            WeatherApplication.getAppContext().resources
                .getDimensionPixelOffset(R.dimen.toolbar_maxy_translate)
        } else if (AppFeatureUtils.isFoldDevice()
            && ResponsiveUIUtils.instance.isFold(mainActivity)
            && LocalUtils.isSplitScreen()
        ) {
            WeatherApplication.getAppContext().resources
                .getDimensionPixelOffset(R.dimen.toolbar_maxy_translate)

        } else {
            WeatherApplication.getAppContext().resources.getDimensionPixelOffset(R.dimen.dimen_97)
        }
    }


    /**
     * Drops the up animator reference without cancelling it and clears the up flag, so no down
     * fade can start until a new up fade completes.
     */
    fun reset() {
        animation = null
        isUpAnimationRunning = false
    }

    /**
     * Entry point for scroll updates: dy is the current offset and isAct marks the caller's
     * direction. Nothing happens on an empty list, in night mode, or when index 1 is not the today
     * card. For example, with a threshold of 250, dy 300 and isAct false on the first page start
     * the up fade, while dy 100 asks for the down fade. At exactly 250 both branches run.
     */
    fun startAnimation(
        ctc: Context,
        dy: Int,
        changeBar: Boolean,
        isAct: Boolean
    ) {
        if (adapter.data.isEmpty()) {
            DebugLog.e("data empty return")
            return
        } else if (LocalUtils.isNightMode()) {
            // The night-mode exit logs the same text as the empty-list exit.
            DebugLog.e("data empty return")
            return
        }
        mTargetDistance = initDistance()
        scrollDistance = dy
        val item1 = adapter.data[1]
        DebugLog.e(
            "isDownScroll = $isAct  isScecondPage = ${mainActivity.isSecondPage}  mTargetDistance = $mTargetDistance"
        )
        if (item1 !is TodayWeatherItem) return
        if (scrollDistance >= mTargetDistance) {
            if (isAct) {
                // With isAct the up state is set directly, with no fade.
                upEndAnimation(changeBar)
            }
            if (!isAct && !mainActivity.isSecondPage) {
                coloChangeUpScrollAnimation(changeBar)
            }
        }
        if (scrollDistance <= mTargetDistance) {
            coloChangeDownScrollAnimation(changeBar)
        }
    }

    /**
     * The threshold from the most recent startAnimation, or from construction if it has not been
     * called.
     */
    fun getDistance() = mTargetDistance

    /**
     * Reports whether the up animator is mid-run; this is separate from the private flag of the
     * same name, which stays true after the run ends.
     */
    fun isUpAnimationRunning(): Boolean {
        return if (this.animation != null) {
            this.animation!!.isRunning
        } else {
            false
        }
    }
}
