package com.oplus.weather.main.view.itemview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.animation.addListener
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.StatisticsUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

class FutureDayWeatherItem(
    period: Int,
    private var link: String? = null,
    private val cityId: Int = -1,
    private val locationKey: String = "",
    private val isAllow15DayExpand: Boolean = false,
    private val isLocationCity: Boolean = false,
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    companion object {
        const val TAG = "FutureDayWeatherItem"
        const val DAY_NUM_15 = 15
        const val DAY_NUM_7 = 7
        const val TEMP_LENGTH_LIMIT = 9
        private const val ALPHA_DURATION = 200L
        private const val FOLD_DURATION = 400L
        private const val BOTTOM_AREA_HEIGHT_MULT_SCALE_115 = 1.45f
        private const val BOTTOM_AREA_HEIGHT_MULT_SCALE_135 = 1.55f
        private const val BOTTOM_AREA_HEIGHT_MULT_SCALE_160 = 1.65f
        private const val UPDATE_CHILD_ITEM_HEIGHT_DELAY = 320L
        /** 平板列表页 RV 测量高度的修正值（px） */
        private const val TABLET_LIST_RECYCLER_VIEW_HEIGHT_CORRECTION_PX = 20
        /** 平板列表页做布局预留/补偿所需的最少天数 */
        private const val TABLET_LIST_MIN_DAY_COUNT_FOR_LAYOUT = 4
        /** 切页时 pager 高度变化小于该值（px）则不做高度动画 */
        private const val PAGER_HEIGHT_ANIM_MIN_DELTA_PX = 4
        /** pager 高度动画中重新设置高度的最小步进（px） */
        private const val PAGER_HEIGHT_ANIM_STEP_PX = 2
        /** 列表/图表切页动画时长（ms） */
        private const val PAGER_SWITCH_ANIM_DURATION = 350L
        /** 底部按钮渐显的延迟（ms） */
        private const val PAGER_BOTTOM_BTN_FADE_IN_DELAY_MS = 50L
        /** 底部按钮渐隐时长（ms） */
        private const val PAGER_BOTTOM_BTN_FADE_OUT_MS = 200L
        /** 底部按钮渐显时长（ms） */
        private const val PAGER_BOTTOM_BTN_FADE_IN_MS = 300L
        /** 图表页测高时的兜底最小宽度（dp） */
        private const val CHART_PAGE_MEASURE_FALLBACK_MIN_WIDTH_DP = 280f
        /** 图表 viewport 宽度变化的容差（dp） */
        private const val CHART_VIEWPORT_WIDTH_TOLERANCE_DP = 4f
        /** 每日 pager 的 offscreenPageLimit */
        private const val DAILY_PAGER_OFFSCREEN_LIMIT = 1
        /** safeSetCurrentItem 的最大尝试次数 */
        private const val SAFE_SET_CURRENT_ITEM_MAX_ATTEMPTS = 4
        private const val INIT_PAGES_MAX_ATTEMPTS = 3
        /** RTL 下图表滚动到末尾时最多 post 的次数 */
        private const val RTL_CHART_SCROLL_TO_END_MAX_POSTS = 8
        /** 列表页段切换后的 post 延迟（ms） */
        private const val SEGMENT_SWITCH_POST_DELAY_MS = 80L
        /** 段切换的进度阈值 */
        private const val SEGMENT_PROGRESS_THRESHOLD = 0.01f
        /**
         * These cached values live in the companion object, so they are shared by all instances of
         * this item.
         */
        @JvmStatic
        private var cachedChartPagerTablet: Boolean = false
        @JvmStatic
        private var cachedChartPagerWidth: Int = -1
        @JvmStatic
        private var cachedChartPagerHeight: Int = -1
        @JvmStatic
        private var cachedChartPagerFontScale: Float = 1f
    }

    /** 当前折叠/展开动画，用于取消上一次的动画 */
    private var foldExpandAnim: ValueAnimator? = null

    /**
     * 折叠展开动画代数。每次新动画递增，旧动画的 Listener 检测到不匹配就跳过最终状态，
     * 防止被取消的旧动画的 onAnimationEnd 覆盖新状态。
     */
    internal var foldExpandAnimGeneration: Int = 0

    private var showAnimation: ObjectAnimator? = null

    private var dismissAnimation: ObjectAnimator? = null

    private lateinit var options: IDynamicColorOptions.ColorOptions

    private lateinit var childList: ArrayList<PeriodBindingItem>

    private lateinit var on15DayFoldExpandClick: (Boolean) -> Unit

    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    private var lineChartModeSyncBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    private var lineChartModeSyncCallback: Observable.OnPropertyChangedCallback? = null

    private var pagerBottomButtonCrossFade: AnimatorSet? = null

    private var suppressListChartVisibilityInLineChartModeSync = false

    private var lastAppliedListChartVisibility: Boolean? = null

    private var pendingSwitchRunnable: Runnable? = null

    private var dailyPagerViewportLayoutListener: View.OnLayoutChangeListener? = null

    private var dailyPagerViewportListenerTarget: View? = null

    private var shortDaysListGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var tabletListGlobalLayoutPending = false

    private var tabletChartGlobalLayoutPending = false

    private var tabletListPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var tabletChartPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    internal var updateChildItemHeightDelayCount = 0

    internal var updateChildItemHeightDelayRunnable: Runnable? = null

    private val isLineChartMode = ObservableBoolean()

    private var tabletListNeedRelayout = false

    /** 上一次应用图表 viewport 时的宽度（px） */
    private var lastAppliedChartViewportWidthPx = 0f

    private val isLineChartSupported = ObservableBoolean()

    /** 列表/图表切页动画的目标页面 */
    private var pageSwitchTargetPage = 0

    /** 列表/图表切页动画 */
    private var pageSwitchAnimator: ValueAnimator? = null

    private var pagerAdapter: FutureDayPagerAdapter? = null

    private var fragmentLifecycleOwner: LifecycleOwner? = null

    private var fragmentLifecycleObserver: DefaultLifecycleObserver? = null

    private var collapsedBySwitchToChart = false

    private val listChartPageSettledCollapseCallback = object : ViewPager2.OnPageChangeCallback() {}

    private var pendingCollapseListWhenChartPageSettled = false

    /** 列表页与图表页之间切换时，底部操作按钮的淡出/淡入 */
    private fun startPagerBottomButtonCrossFade(binding: ItemFutureDayWeatherBinding, targetIsChart: Boolean) {
        // The binding can be rebound to another item, so the fade runs only while the card's tag
        // still points at this item.
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        val listViews = getListViews() ?: return
        val chartViews = getChartViews() ?: return
        cancelPagerBottomButtonCrossFade(binding)
        // If the fold button area is hidden, no bottom button is faded; this check comes only
        // after the previous cross-fade has been cancelled.
        if (listViews.foldContent.visibility != View.VISIBLE) return
        // Page 1 is the chart page and page 0 is the list page.
        val fromView: View? = if (binding.dailyPager.currentItem == 1) {
            chartPageBottomActionView(chartViews)
        } else {
            listPageBottomActionView(listViews)
        }
        val toView: View? = if (targetIsChart) {
            chartPageBottomActionView(chartViews)
        } else {
            listPageBottomActionView(listViews)
        }
        if (fromView == null && toView == null) return
        // When both pages share one bottom view, there is nothing to cross-fade.
        if (fromView != null && toView != null && fromView === toView) return
        // Starting alphas are set before the set starts, so the incoming view stays hidden during
        // its 50 ms start delay.
        fromView?.alpha = 1f
        toView?.alpha = 0f
        val animators = ArrayList<Animator>(2)
        if (fromView != null && fromView !== toView) {
            animators.add(ObjectAnimator.ofFloat(fromView, View.ALPHA, 1f, 0f).apply {
                duration = PAGER_BOTTOM_BTN_FADE_OUT_MS
            })
        }
        if (toView != null) {
            animators.add(ObjectAnimator.ofFloat(toView, View.ALPHA, 0f, 1f).apply {
                duration = PAGER_BOTTOM_BTN_FADE_IN_MS
                startDelay = PAGER_BOTTOM_BTN_FADE_IN_DELAY_MS
            })
        }
        if (animators.isEmpty()) return
        val set = AnimatorSet()
        set.playTogether(*animators.toTypedArray())
        // Ending and cancelling both clear the field and reset the button alphas, so no button is
        // left half faded.
        set.addListener(
            onEnd = {
                pagerBottomButtonCrossFade = null
                resetPagerBottomButtonAlphas(binding)
            },
            onCancel = {
                pagerBottomButtonCrossFade = null
                resetPagerBottomButtonAlphas(binding)
            }
        )
        set.start()
        pagerBottomButtonCrossFade = set
    }

    /** 通过假拖动切换列表/图表页，同时把 pager 高度过渡到目标页的高度 */
    private fun animatePageSwitchAndHeight(
        binding: ItemFutureDayWeatherBinding,
        toChart: Boolean,
        overrideListRvHeight: Int
    ) {
        val dailyPager = binding.dailyPager
        releasePageSwitchAnimator(true)
        cancelPagerBottomButtonCrossFade(binding)
        pageSwitchTargetPage = if (toChart) 1 else 0
        // A leftover fake drag from an interrupted switch is ended first so beginFakeDrag can
        // start again.
        if (dailyPager.isFakeDragging) {
            runCatching { dailyPager.endFakeDrag() }
        }
        // Stops a running fling of the inner RecyclerView so it does not fight the fake drag.
        runCatching { (dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll() }
        val pageWidth = dailyPager.width
        // A WRAP_CONTENT or MATCH_PARENT height is negative and unset is 0, so the measured height
        // is used then.
        val currentHeight = dailyPager.layoutParams?.height?.takeIf { it > 0 } ?: dailyPager.height
        val targetHeight = if (toChart) {
            measureChartPageHeightSync(binding)
        } else {
            val listViews = getListViews()
            val rvHeight = if (overrideListRvHeight > 0) {
                overrideListRvHeight
            } else {
                listViews?.recyclerView?.layoutParams?.height?.takeIf { it > 0 }
                    ?: listViews?.recyclerView?.height ?: 0
            }
            if (rvHeight > 0) calculateListPageHeight(binding, rvHeight) else 0
        }
        // A zero width or height means the pager has not been laid out, so the page is set
        // directly without a drag.
        if (pageWidth > 0 && currentHeight > 0) {
            if (!dailyPager.beginFakeDrag()) {
                DebugLog.d(
                    TAG,
                    "animatePageSwitch FALLBACK beginFakeDrag FAILED, isFakeDragging=${dailyPager.isFakeDragging}"
                )
                // When a fake drag cannot start, the buttons still cross-fade and the page jumps
                // straight to the target.
                startPagerBottomButtonCrossFade(binding, toChart)
                safeSetCurrentItem(binding, if (toChart) 1 else 0, false)
                return
            }
            startPagerBottomButtonCrossFade(binding, toChart)
            val isRtl = ViewCompat.getLayoutDirection(dailyPager) == ViewCompat.LAYOUT_DIRECTION_RTL
            // 向图表页拖动时偏移为负，RTL 下方向相反
            val totalDragPx = if (toChart != isRtl) -pageWidth.toFloat() else pageWidth.toFloat()
            // Height changes under 4 px are not animated. A targetHeight of 0 means the height is
            // unknown, and the height is left unchanged.
            val animateHeight = targetHeight > 0 && currentHeight > 0 &&
                abs(targetHeight - currentHeight) >= PAGER_HEIGHT_ANIM_MIN_DELTA_PX
            var lastDragOffset = 0f
            var lastAppliedHeight = currentHeight
            var finished = false
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = PAGER_SWITCH_ANIM_DURATION
            animator.interpolator = COUIMoveEaseInterpolator()
            animator.addUpdateListener {
                // fakeDragBy takes a step, not an absolute offset, so only the change since the
                // last frame is passed. For example, going from 0.3 to 0.5 with totalDragPx =
                // -1080 drags by -216 px.
                val dragOffset = totalDragPx * (animator.animatedValue as Float)
                if (dailyPager.isFakeDragging) {
                    dailyPager.fakeDragBy(dragOffset - lastDragOffset)
                }
                lastDragOffset = dragOffset
                if (animateHeight) {
                    // For example, with current 600 and target 800, a fraction of 0.5 gives 700.
                    val newHeight = currentHeight +
                        ((targetHeight - currentHeight) * animator.animatedFraction).roundToInt()
                    // Relayout happens only after at least 2 px of change, to limit requestLayout
                    // calls. Reaching the target always applies it, so the exact final height
                    // lands.
                    if (abs(newHeight - lastAppliedHeight) >= PAGER_HEIGHT_ANIM_STEP_PX || newHeight == targetHeight) {
                        lastAppliedHeight = newHeight
                        dailyPager.updateLayoutParams { height = newHeight }
                    }
                }
            }
            animator.addListener(
                onEnd = {
                    if (!finished) {
                        finished = true
                        if (dailyPager.isFakeDragging) {
                            runCatching { dailyPager.endFakeDrag() }
                        }
                        // A newer switch may already have replaced the field, so it is cleared
                        // only if it still holds this animator.
                        if (pageSwitchAnimator === animator) pageSwitchAnimator = null
                        if (targetHeight > 0) {
                            // A normal end snaps to the target height. A cancel keeps whatever
                            // height was reached.
                            dailyPager.updateLayoutParams { height = targetHeight }
                        }
                        // Settling with a non-smooth setCurrentItem puts the pager exactly on the
                        // target page even if the drag stopped short.
                        safeSetCurrentItem(binding, if (toChart) 1 else 0, false)
                    }
                },
                onCancel = {
                    if (!finished) {
                        finished = true
                        if (dailyPager.isFakeDragging) {
                            runCatching { dailyPager.endFakeDrag() }
                        }
                        if (pageSwitchAnimator === animator) pageSwitchAnimator = null
                        safeSetCurrentItem(binding, if (toChart) 1 else 0, false)
                    }
                }
            )
            animator.start()
            pageSwitchAnimator = animator
            return
        }
        DebugLog.d(
            TAG,
            "animatePageSwitch FALLBACK setCurrentItem (pageWidth=$pageWidth currentHeight=$currentHeight)"
        )
        startPagerBottomButtonCrossFade(binding, toChart)
        safeSetCurrentItem(binding, if (toChart) 1 else 0, false)
    }

    private fun doFutureDayRecyclerViewFoldAnimation(
        binding: ItemFutureDayWeatherBinding,
        skipReport: Boolean,
        skipPagerHeightUpdate: Boolean,
        animated: Boolean
    ) {
        // Without animation, the final fold state is applied directly.
        if (!animated) {
            applyFoldExpandStateWithoutAnimation(binding, skipReport, skipPagerHeightUpdate, true)
            return
        }
        val listViews = getListViews() ?: return
        val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
        DebugLog.d(
            TAG,
            "doFutureDayRecyclerViewFoldAnimation, cityId：$cityId, isExpand:$isExpand, skipReport:$skipReport"
        )
        // The generation is taken before the old animations are cancelled. Their end callbacks
        // then see a mismatch and skip their final state.
        val expandGen = ++foldExpandAnimGeneration
        showAnimation?.let { exec ->
            if (exec.isRunning || exec.isStarted) exec.cancel()
        }
        dismissAnimation?.let { exec ->
            if (exec.isRunning || exec.isStarted) exec.cancel()
        }
        foldExpandAnim?.let { old ->
            if (old.isRunning || old.isStarted) old.cancel()
        }
        // Expanding happens only from the collapsed state with at least 15 items. Every other case
        // animates to the 7-day height.
        if (!isExpand && childList.size >= DAY_NUM_15) {
            val set = AnimatorSet()
            val foldToExpandAnim =
                ValueAnimator.ofInt(listViews.recyclerView.height, getItemHeight(binding, R.dimen.item_future_day_height) * 15 + getLastRowBufferPx(binding.root.resources)).also {
                    it.interpolator = COUIMoveEaseInterpolator()
                    it.duration = FOLD_DURATION
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            foldExpandAnim = null
                            // A cancelled older animation still gets onAnimationEnd, and this
                            // check stops it from setting WRAP_CONTENT over the newer one.
                            if (foldExpandAnimGeneration != expandGen) return
                            // The fixed height is used only while animating. Afterward it returns
                            // to WRAP_CONTENT so the rows size the list.
                            listViews.recyclerView.layoutParams =
                                listViews.recyclerView.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    listViews.recyclerView.requestLayout()
                                }
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            foldExpandAnim = null
                        }

                        override fun onAnimationRepeat(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}
                    })
                    it.addUpdateListener { value ->
                        val fraction = value.animatedFraction
                        foldTransitionAnimation(binding, fraction)
                        listViews.recyclerView.updateLayoutParams {
                            this.height = value.animatedValue as Int
                        }
                        // The chart page is checked on every frame because the list height changes
                        // the pager's layout.
                        requestChartPageResetIfNeeded(binding)
                    }
                }
            foldExpandAnim = foldToExpandAnim
            buttonAlphaAnimation(listViews.future15Content, listViews.foldContent, set.play(foldToExpandAnim))
            set.start()
            // 记录展开15天状态
            FutureDayExpandRecordHelper.recordFutureDayExpandStatus(locationKey)
            // 上报日志
            if (!skipReport) {
                StatisticsUtils.reportEventDay15Expand(
                    WeatherApplication.getAppContext(),
                    true
                )
            }
        } else {
            val set = AnimatorSet()
            val foldToCollapseAnim =
                ValueAnimator.ofInt(listViews.recyclerView.height,
                    getLastRowBufferPx(binding.root.resources) + getItemHeight( binding, R.dimen.item_future_day_height) * DAY_NUM_7).also {
                    it.duration = FOLD_DURATION
                    it.interpolator = COUIMoveEaseInterpolator()
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            foldExpandAnim = null
                            if (foldExpandAnimGeneration != expandGen) return
                            listViews.recyclerView.layoutParams =
                                listViews.recyclerView.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    listViews.recyclerView.requestLayout()
                                }
                            // After collapsing, the bottom area is relaid out first. The day count
                            // is then set, after the pager height update unless
                            // skipPagerHeightUpdate is true.
                            refreshBottomAreaLayoutAfterGenericAnim(binding)
                            if (skipPagerHeightUpdate) {
                                setFutureDayNum(binding, listViews)
                            } else {
                                updatePagerHeightForModeSwitch(binding, DAY_NUM_7) {
                                    setFutureDayNum(binding, listViews)
                                }
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            foldExpandAnim = null
                        }

                        override fun onAnimationRepeat(animator: Animator) {}

                        // Both buttons are made visible at the start so they can cross-fade during
                        // the collapse.
                        override fun onAnimationStart(animator: Animator) {
                            listViews.foldContent.visibility = View.VISIBLE
                            listViews.future15Content.visibility = View.VISIBLE
                        }
                    })
                    it.addUpdateListener { value ->
                        val fraction = value.animatedFraction
                        foldTransitionAnimation(binding, fraction)
                        listViews.recyclerView.updateLayoutParams {
                            this.height = value.animatedValue as Int
                        }
                        requestChartPageResetIfNeeded(binding)
                    }
                }
            foldExpandAnim = foldToCollapseAnim
            buttonAlphaAnimation(listViews.foldContent, listViews.future15Content, set.play(foldToCollapseAnim))
            set.start()
            // 移除展开15天状态
            if (!skipReport) {
                FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
            }
            // 上报日志
            if (!skipReport) {
                StatisticsUtils.reportEventDay15Expand(
                    WeatherApplication.getAppContext(),
                    false
                )
            }
        }
    }
}
