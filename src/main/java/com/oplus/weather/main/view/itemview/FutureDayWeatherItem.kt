/*
 * Drives the future-days forecast card: a ViewPager2 with a list page of day rows and a scrolling
 * line-chart page, whose height follows the page shown while the list folds between 7 and 15 rows.
 * Binding resets per-bind state, wires the segment buttons and pager, presets a height, then posts
 * initPagesWhenReady, which binds both pages once the adapter has created them. A mode change
 * flows from the segment listener through isLineChartMode into updateListChartVisibility: a fake
 * drag with a height animation on phones, a page jump and one-shot global-layout passes on
 * tablets. Posted work checks that the card's tag is still this item.
 */
package com.oplus.weather.main.view.itemview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.segmentbutton.COUISegmentButtonLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.bindingAdapter.TextViewAdapter
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.databinding.MiniViewHolderWeatherMainBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.widget.DailyChartPoint
import com.oplus.weather.widget.DailyTemperatureLineChartView
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * One card item for a city. childList holds its day rows, and link is the page jumpToFutureDetail
 * opens (null or empty means no jump). locationKey keys both the stored fold/expand record and the
 * report calls. isAllow15DayExpand lets a list of at least 15 rows fold between 7 and 15.
 * onBindViewHolder handles both the big card binding and the mini binding.
 */
class FutureDayWeatherItem(
    period: Int,
    private var link: String? = null,
    private val cityId: Int = -1,
    private val locationKey: String = "",
    val isAllow15DayExpand: Boolean = false,
    private val isLocationCity: Boolean = false,
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    /**
     * Companion statics are shared by every card instance, so the chart-page height cache below is
     * reused by any card whose width, font scale and tablet flag match.
     */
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
         * Chart-page height cache, written by measureChartPageHeightSync and
         * updatePagerHeightForChartPage. presetPagerHeightForChartPage uses it only when width,
         * font scale and tablet flag all match, and on a miss with a nonzero height it clears all
         * four. snapListChartPagerToAppliedMode uses the height alone as a fallback. Example: a
         * card measured at 480 px with width 1080 and font scale 1.0 lets another card at that
         * width and scale preset 480 px before its chart is laid out.
         */
        @JvmStatic
        private var cachedChartPagerTablet: Boolean = false
        @JvmStatic
        private var cachedChartPagerWidth: Int = 0
        @JvmStatic
        private var cachedChartPagerHeight: Int = 0
        @JvmStatic
        private var cachedChartPagerFontScale: Float = 0f

        /**
         * Element ids passed to reportElementShow from onViewAttachedToWindow. When the chart
         * style config is on, the chart-module id is sent together with the list-page or
         * chart-page id for the current mode; when it is off, only the plain module id is sent.
         */
        private const val ID_CHART_MODULE = "1"
        private const val ID_MODULE = "2"
        private const val ID_LIST_PAGE = "3"
        private const val ID_CHART_PAGE = "4"

        // Page indices of the daily pager.
        private const val LIST_PAGE_INDEX = 0
        private const val CHART_PAGE_INDEX = 1

        /** dailyPager 中图表页的页索引 */
        private const val DAILY_PAGE_CHART = 1

        /**
         * 页间切换动画的单帧回调。
         *
         * 关键点：先用当前帧与上一帧动画值的差值调用 fakeDragBy，让 ViewPager2 做“拖拽跟手”的位移；
         * 再用动画进度同步插值容器高度，使两页切换与高度 resize 在同一时间轴内完成。
         *
         * tag 校验用于防止 RecyclerView 复用导致动画继续应用到错误的 item。
         */
        private fun animatePageSwitchFrame(
            binding: ItemFutureDayWeatherBinding,
            item: FutureDayWeatherItem,
            animator: ValueAnimator,
            totalDragPx: Float,
            lastDragPx: Ref.FloatRef,
            pager: ViewPager2,
            toChart: Boolean,
            startHeight: Int,
            endHeight: Int,
            lastAppliedHeight: Ref.IntRef,
            anim: ValueAnimator,
        ) {
            if (binding.futureDayCardViewConstraintLayout.tag !== item) {
                animator.cancel()
                return
            }
            val fraction = anim.animatedFraction
            val currentDrag = totalDragPx * fraction
            val deltaDrag = currentDrag - lastDragPx.element
            lastDragPx.element = currentDrag
            if (pager.isFakeDragging) {
                val fakeDragResult = runCatching { pager.fakeDragBy(deltaDrag) }
                if (fakeDragResult.isFailure) {
                    animator.cancel()
                    return
                }
            }
            if (!toChart) {
                return
            }
            val newH = (startHeight + (endHeight - startHeight) * fraction).toInt()
            if (newH <= 0) {
                return
            }
            if (abs(newH - lastAppliedHeight.element) >= 2) {
                item.setPagerHeight(binding, newH)
                lastAppliedHeight.element = newH
            }
        }

        private fun doFutureDayRecyclerViewFoldAnimationFirstListener(
            item: FutureDayWeatherItem,
            views: ListPageViews,
            skipPagerHeightUpdate: Boolean,
            binding: ItemFutureDayWeatherBinding,
            itemHeight: Int,
            it: ValueAnimator,
        ) {
            val animatedValue = it.animatedValue as? Int ?: 0
            item.setRecyclerViewParam(animatedValue, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                item.setPagerHeight(
                    binding, item.calculateListPageHeight(binding = binding, recyclerViewHeight = animatedValue),
                )
            }
            item.updateItemViewHeight(
                itemHeight, animatedValue / itemHeight - 1, views.recyclerView,
            )
        }

        private fun doFutureDayRecyclerViewFoldAnimationSecondListener(
            item: FutureDayWeatherItem,
            views: ListPageViews,
            skipPagerHeightUpdate: Boolean,
            binding: ItemFutureDayWeatherBinding,
            itemHeight: Int,
            it: ValueAnimator,
        ) {
            val animatedValue = it.animatedValue as? Int ?: 0
            item.setRecyclerViewParam(animatedValue, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                item.setPagerHeight(
                    binding, item.calculateListPageHeight(binding = binding, recyclerViewHeight = animatedValue),
                )
            }
            item.updateItemViewHeight(itemHeight, views.recyclerView)
        }
    }


    /** 当前折叠/展开动画，用于取消上一次的动画 */
    private var foldExpandAnim: ValueAnimator? = null

    /**
     * 折叠展开动画代数。每次新动画递增，旧动画的 Listener 检测到不匹配就跳过最终状态，
     * 防止被取消的旧动画的 onAnimationEnd 覆盖新状态。
     */
    internal var foldExpandAnimGeneration: Int = 0

    /**
     * Fade-in of the button area that buttonAlphaAnimation shows. It is cancelled before each new
     * fold change and on detach or destroy, so an old fade cannot set alpha on the new state.
     */
    private var showAnimation: ObjectAnimator? = null

    /**
     * Fade-out counterpart of showAnimation, kept so that it can be cancelled in the same places.
     */
    private var dismissAnimation: ObjectAnimator? = null

    /**
     * Color options returned by getColorOptions. onPeriodChanged writes the new period into them,
     * and areContentsTheSameWithoutPeriod compares their weatherType.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.ColorOptions()

    /**
     * Day rows shown by the list page; FutureDayWeatherChildItem entries are also turned into
     * chart points. The size selects the layout: at least 15 rows with isAllow15DayExpand makes
     * the list expandable, and fewer than 7 rows caps preset heights at the row count.
     */
    var childList: ArrayList<PeriodBindingItem> = ArrayList()

    /**
     * Fold/expand action of the 15-day button. It does nothing until initPagesWhenReady installs a
     * lambda that runs the fold animation on that bind's binding. onFuture15Clicked invokes it
     * with false, so those clicks are reported.
     */
    private var on15DayFoldExpandClick: (Boolean) -> Unit = {}

    /**
     * Binding from the last setupViewPager call, held weakly so a stale item does not keep a view
     * tree alive. The page-change callback, cancelPagerBottomButtonCrossFade(null) and
     * resetForRebindOnConfigChanged read it, and onDestroy clears it.
     */
    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    /**
     * Binding that the isLineChartMode callback syncs. It is read through the weak reference each
     * time the property changes.
     */
    private var lineChartModeSyncBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    /**
     * The existing callback is removed before a new one is added, in both setupSegmentButtons and
     * onBindViewHolder, so the item never holds more than one callback on its observable.
     */
    private var lineChartModeSyncCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * The running list/chart bottom-button crossfade. Its end and cancel listeners set this field
     * back to null.
     */
    private var pagerBottomButtonCrossFade: AnimatorSet? = null

    /**
     * While true, the isLineChartMode callback only syncs the segment selection and does not move
     * the pager, because the caller applies the page switch itself. It is always set inside
     * try/finally, so a throw cannot leave it on.
     */
    private var suppressListChartVisibilityInLineChartModeSync = false

    /**
     * The mode last passed to updateListChartVisibility, or null since the last bind or reset. If
     * a request matches this value and the pager is already on that page, the call returns early.
     * snapListChartPagerToAppliedMode prefers this value over the saved mode.
     */
    private var lastAppliedListChartVisibility: Boolean? = null

    /**
     * Mode switch posted 80 ms after a segment change. Each new change removes the previous
     * runnable, so a burst of changes runs only the last one.
     */
    private var pendingSwitchRunnable: Runnable? = null

    /**
     * Pager layout listener, stored together with the view it was added to. This lets unregister
     * remove it from that same view even after a rebind.
     */
    private var dailyPagerViewportLayoutListener: View.OnLayoutChangeListener? = null

    private var dailyPagerViewportListenerTarget: View? = null

    /**
     * One-shot listener for lists shorter than 7 days on phones without chart support. A new
     * registration removes the old one first.
     */
    private var shortDaysListGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Set while a tablet list global-layout listener is waiting, so a second request made before
     * that layout is ignored.
     */
    private var tabletListGlobalLayoutPending = false

    /**
     * The same guard for the tablet chart relayout.
     */
    private var tabletChartGlobalLayoutPending = false

    /**
     * Pending one-shot tablet listeners. They are kept so that a new registration, or
     * clearFutureDayCardGlobalLayoutListeners, can remove them before they fire.
     */
    private var tabletListPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var tabletChartPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Counts delayed retries of updateItemViewHeight. A retry is posted only while the count is 0,
     * so at most one waits until a collapse, tablet init or reset sets the count back to 0.
     */
    internal var updateChildItemHeightDelayCount = 0

    /**
     * The posted row-height retry, kept so cleanup can remove it from the RecyclerView's queue.
     */
    internal var updateChildItemHeightDelayRunnable: Runnable? = null

    /**
     * Current mode: false is list, true is chart. The callback added in setupSegmentButtons reacts
     * to every change.
     */
    val isLineChartMode = ObservableBoolean()

    /**
     * Set true at page init and on reset. The tablet chart relayout runs only while it is set, and
     * the first tablet global layout clears it, so the chart card height is computed once per
     * bind.
     */
    private var tabletListNeedRelayout = false

    /** 上一次应用图表 viewport 时的宽度（px），NaN 表示尚未应用 */
    private var lastAppliedChartViewportWidthPx = Float.NaN

    /**
     * Whether this item may show the chart page; this class only reads it. When false, the mode is
     * forced to list, the chart page stays unbound and the viewport listener is not registered.
     */
    val isLineChartSupported = ObservableBoolean()

    /** 列表/图表切页动画的目标页面，-1 表示没有待确认的目标页 */
    private var pageSwitchTargetPage = -1

    /** 列表/图表切页动画 */
    private var pageSwitchAnimator: ValueAnimator? = null

    /**
     * The pager's adapter, which provides listPageViews and chartPageViews. Until the adapter has
     * created a page, the matching getter returns null and most helpers return early.
     */
    private var pagerAdapter: FutureDayPagerAdapter? = null

    /**
     * Lifecycle owner and observer from observeFragmentLifecycle. They are kept so the observer
     * can be removed before a new one is added, and on destroy.
     */
    private var fragmentLifecycleOwner: LifecycleOwner? = null

    private var fragmentLifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Set when switching to the chart collapsed an expanded 15-day list. Switching back to the
     * list uses it to re-expand the list, then clears it.
     */
    private var collapsedBySwitchToChart = false

    /**
     * Page callback that setupViewPager registers on the pager. When the chart page is selected on
     * a phone, it runs the pending instant collapse. When the pager reaches IDLE with a target
     * still recorded, it snaps to that target if a fake drag left the pager elsewhere.
     */
    private val listChartPageSettledCollapseCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val binding = listChartPagerBindingRef?.get() ?: return
            if (binding.futureDayCardViewConstraintLayout.tag !== this@FutureDayWeatherItem) return
            if (position != 1) return
            if (!pendingCollapseListWhenChartPageSettled) return
            if (DisplayUtils.useTabletUI(binding.root.context)) return
            pendingCollapseListWhenChartPageSettled = false
            applyInstantListCollapseWhenChartVisible(binding)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // pageSwitchTargetPage is cleared before any early return, so the snap is tried at
            // most once per switch.
            if (state == ViewPager2.SCROLL_STATE_IDLE && pageSwitchTargetPage >= 0) {
                val targetPage = pageSwitchTargetPage
                pageSwitchTargetPage = -1
                val binding = listChartPagerBindingRef?.get() ?: return
                if (binding.futureDayCardViewConstraintLayout.tag !== this@FutureDayWeatherItem) return
                /** 停止滚动后仍未停在目标页时，直接跳到目标页。 */
                if (binding.dailyPager.currentItem != targetPage) {
                    DebugLog.d("FutureDayWeatherItem", "IDLE safety-net: currentItem=${binding.dailyPager.currentItem} != target=$targetPage, snap")
                    runCatching {
                        (binding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
                    }
                    safeSetCurrentItem(binding, targetPage, false)
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /** 为 true 时，手机端在长条图页选中后立即收起列表 */
    private var pendingCollapseListWhenChartPageSettled = false

    /** 列表页与图表页之间切换时，底部操作按钮的淡出/淡入 */
    private fun startPagerBottomButtonCrossFade(binding: ItemFutureDayWeatherBinding, targetIsChart: Boolean) {
        // Fades out the bottom button of the page being left and fades in the button of the target
        // page. The old fade is stopped and alphas are reset even when no new fade follows. A new
        // fade runs only while the list's fold area is visible. If both sides resolve to the same
        // view, or neither has a visible button, nothing is animated.
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        val listViews = getListViews() ?: return
        val chartViews = getChartViews() ?: return
        cancelPagerBottomButtonCrossFade(binding)
        if (listViews.foldContent.visibility != View.VISIBLE) return
        // The current pager page decides which button fades out, and the target page decides which
        // fades in. Example: going from the list page to the chart page with the fold area
        // visible, fromView is future15ContentJump when its whole parent chain is visible, and
        // toView is the chart's secondaryBtn.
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
        if (fromView != null && toView != null && fromView === toView) return
        // Alphas are preset so the first frame already matches the start values, even while the
        // fade-in waits out its delay.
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
        // End and cancel both null the field and restore every bottom button's alpha to 1, so a
        // button is never left transparent.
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
        // Any earlier switch animator and crossfade are dropped first. The target page is then
        // recorded, so the IDLE safety net in the page callback can finish the switch if the drag
        // stops short.
        val dailyPager = binding.dailyPager
        releasePageSwitchAnimator(true)
        cancelPagerBottomButtonCrossFade(binding)
        pageSwitchTargetPage = if (toChart) 1 else 0
        // Any leftover fake drag is ended and the inner RecyclerView stopped, so beginFakeDrag can
        // start a new drag from rest.
        if (dailyPager.isFakeDragging) {
            runCatching { dailyPager.endFakeDrag() }
        }
        runCatching { (dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll() }
        val pageWidth = dailyPager.width
        // An explicit positive layout height takes priority over the measured height, so a height
        // set earlier in the same frame is seen before layout runs.
        val currentHeight = dailyPager.layoutParams?.height?.takeIf { it > 0 } ?: dailyPager.height
        // Target height: the chart page is measured now. The list page uses the override height if
        // given, then the RecyclerView's layout height, then its measured height. A result of 0
        // means unknown, and the height is then not animated.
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
        // Without a pager width or height the drag cannot be scaled, so the fallback below sets
        // the page directly.
        if (pageWidth > 0 && currentHeight > 0) {
            if (!dailyPager.beginFakeDrag()) {
                DebugLog.d(
                    TAG,
                    "animatePageSwitch FALLBACK beginFakeDrag FAILED, isFakeDragging=${dailyPager.isFakeDragging}"
                )
                startPagerBottomButtonCrossFade(binding, toChart)
                safeSetCurrentItem(binding, if (toChart) 1 else 0, false)
                return
            }
            startPagerBottomButtonCrossFade(binding, toChart)
            val isRtl = ViewCompat.getLayoutDirection(dailyPager) == ViewCompat.LAYOUT_DIRECTION_RTL
            // 向图表页拖动时偏移为负，RTL 下方向相反
            val totalDragPx = if (toChart != isRtl) -pageWidth.toFloat() else pageWidth.toFloat()
            // The height animates only when it changes by at least 4 px. Example: going from 600
            // to 603 px only drags the page; going from 600 to 480 px also animates the height.
            val animateHeight = targetHeight > 0 && currentHeight > 0 &&
                abs(targetHeight - currentHeight) >= PAGER_HEIGHT_ANIM_MIN_DELTA_PX
            var lastDragOffset = 0f
            var lastAppliedHeight = currentHeight
            var finished = false
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = PAGER_SWITCH_ANIM_DURATION
            animator.interpolator = COUIMoveEaseInterpolator()
            animator.addUpdateListener {
                // Each frame drags by the change since the last frame. Example: with a total of
                // -1000 px, a value of 0.30 after 0.20 gives an offset of -300 and calls
                // fakeDragBy(-100).
                val dragOffset = totalDragPx * (animator.animatedValue as Float)
                if (dailyPager.isFakeDragging) {
                    dailyPager.fakeDragBy(dragOffset - lastDragOffset)
                }
                lastDragOffset = dragOffset
                if (animateHeight) {
                    val newHeight = currentHeight +
                        ((targetHeight - currentHeight) * animator.animatedFraction).roundToInt()
                    // Layout params are written only every 2 px or on the exact target, which
                    // limits layout passes. Example: going from 600 to 480 px, a fraction of 0.5
                    // gives 540.
                    if (abs(newHeight - lastAppliedHeight) >= PAGER_HEIGHT_ANIM_STEP_PX || newHeight == targetHeight) {
                        lastAppliedHeight = newHeight
                        dailyPager.updateLayoutParams { height = newHeight }
                    }
                }
            }
            animator.addListener(
                onEnd = {
                    if (!finished) {
                        // finished stops end and cancel, which can both arrive, from finishing
                        // twice. Only end sets the exact target height. Both paths end any fake
                        // drag and set the target page without scrolling, because a drag can stop
                        // between pages.
                        finished = true
                        if (dailyPager.isFakeDragging) {
                            runCatching { dailyPager.endFakeDrag() }
                        }
                        if (pageSwitchAnimator === animator) pageSwitchAnimator = null
                        if (targetHeight > 0) {
                            dailyPager.updateLayoutParams { height = targetHeight }
                        }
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
            // Stored after start so a later releasePageSwitchAnimator can cancel it. The listeners
            // clear the field only if it still holds this animator.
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

    /**
     * Toggles the list between 7 and 15 rows, based on the stored expand record for locationKey.
     * With animated false it delegates to applyFoldExpandStateWithoutAnimation. Otherwise it
     * cancels any running fold work, animates the RecyclerView height and crossfades the 15-day
     * and fold buttons. skipReport suppresses reports and, when collapsing, keeps the record.
     */
    private fun doFutureDayRecyclerViewFoldAnimation(
        binding: ItemFutureDayWeatherBinding,
        skipReport: Boolean,
        skipPagerHeightUpdate: Boolean = false,
        animated: Boolean = true
    ) {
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
        // The new generation makes the end listener of any cancelled fold animation skip its final
        // layout changes.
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
        // The record is read before this change. Not expanded with at least 15 rows means expand.
        // Every other case collapses to 7 rows, including a short list that was never expanded.
        if (!isExpand && childList.size >= DAY_NUM_15) {
            val set = AnimatorSet()
            val foldToExpandAnim =
                ValueAnimator.ofInt(listViews.recyclerView.height, getItemHeight(binding, R.dimen.item_future_day_height) * 15 + getLastRowBufferPx(binding.root.resources)).also {
                    it.interpolator = COUIMoveEaseInterpolator()
                    it.duration = FOLD_DURATION
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            foldExpandAnim = null
                            if (foldExpandAnimGeneration != expandGen) return
                            // Afterwards the RecyclerView returns to WRAP_CONTENT so it follows
                            // its content. A newer animation skips this step through the
                            // generation check.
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
                    // On each frame: on the list page the pager follows the list height; on the
                    // chart page, a post snaps the pager back to the applied mode.
                    it.addUpdateListener { value ->
                        val fraction = value.animatedFraction
                        foldTransitionAnimation(binding, fraction)
                        listViews.recyclerView.updateLayoutParams {
                            this.height = value.animatedValue as Int
                        }
                        requestChartPageResetIfNeeded(binding)
                    }
                }
            // Kept so that the next toggle, or a detach, can cancel it. The expand record is
            // written right after start, whether or not skipReport is set.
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
            // Collapsed target is 7 rows plus the buffer. Example: 40 px rows and a 3 px buffer
            // end at 283 px.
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
                            // After the collapse, the bottom buttons are laid out again, then the
                            // 7-row height is fixed on the RecyclerView. Unless
                            // skipPagerHeightUpdate is set, the pager is first resized, either for
                            // 7 rows or for the chart page.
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

                        // Both button areas are made visible at the start so each can fade.
                        // setFutureDayNum hides the fold area at the end.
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
                // Only a reported collapse removes the record. With skipReport the record stays
                // marked as expanded.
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

    /**
     * Page views exist only after the adapter has created the page. Both getters return null
     * before that, and after pagerAdapter has been cleared.
     */
    private fun getListViews() = pagerAdapter?.listPageViews
    private fun getChartViews() = pagerAdapter?.chartPageViews

    /** Set while a chart page reset is posted, so one frame burst posts only one. */
    private var chartPageResetPending = false

    /**
     * One frame of the fold/expand animation: while the list page is shown, the pager follows the
     * list height.
     */
    private fun foldTransitionAnimation(binding: ItemFutureDayWeatherBinding, fraction: Float) {
        // On the chart page, a list height change does not resize the pager.
        if (binding.dailyPager.currentItem != LIST_PAGE_INDEX) return
        DebugLog.ds(TAG, "foldTransitionAnimation fraction:$fraction")
        updatePagerHeightForListPage(binding)
    }

    /** While the chart page is shown, the list height change must not leave the pager off it. */
    private fun requestChartPageResetIfNeeded(binding: ItemFutureDayWeatherBinding) {
        // A burst of animation frames posts at most one snap. The flag clears when the posted snap
        // runs.
        if (binding.dailyPager.currentItem != CHART_PAGE_INDEX || chartPageResetPending) return
        chartPageResetPending = true
        binding.dailyPager.post {
            chartPageResetPending = false
            snapListChartPagerToAppliedMode(binding)
        }
    }

    /** After the generic fold animation the bottom buttons are laid out again. */
    private fun refreshBottomAreaLayoutAfterGenericAnim(binding: ItemFutureDayWeatherBinding) {
        handleExpandButtonShow(binding.root.context)
        getListViews()?.container?.requestLayout()
    }

    /** The collapsed list shows seven days and the 15-day button. */
    private fun setFutureDayNum(binding: ItemFutureDayWeatherBinding, listViews: ListPageViews) {
        // Example: 40 px rows and a 3 px buffer give 283 px. Afterwards only the 15-day button
        // area stays visible.
        val height = getItemHeight(binding, R.dimen.item_future_day_height) * DAY_NUM_7 +
            getLastRowBufferPx(binding.root.resources)
        setRecyclerViewParam(height, listViews.recyclerView)
        listViews.future15Content.visibility = View.VISIBLE
        listViews.future15Content.alpha = 1f
        listViews.foldContent.visibility = View.GONE
    }

    /**
     * Sizes the pager for a list of [dayNum] days, or for the chart page when that is shown, then
     * runs [onUpdated].
     */
    private fun updatePagerHeightForModeSwitch(
        binding: ItemFutureDayWeatherBinding,
        dayNum: Int,
        onUpdated: () -> Unit
    ) {
        // On the chart page the row count does not matter. The chart page is measured instead, and
        // onUpdated runs after that posted measurement.
        if (binding.dailyPager.currentItem == CHART_PAGE_INDEX) {
            updatePagerHeightForChartPage(binding) { onUpdated() }
            return
        }
        // Example: 7 rows of 40 px with a 3 px buffer give a 283 px list. calculateListPageHeight
        // then adds the top margin and the bottom area.
        val listHeight = getItemHeight(binding, R.dimen.item_future_day_height) * dayNum +
            getLastRowBufferPx(binding.root.resources)
        setPagerHeight(binding, calculateListPageHeight(binding, listHeight))
        onUpdated()
    }

    /**
     * 返回长条图页底部当前可见的操作按钮，不可见时为 null。
     */
    private fun chartPageBottomActionView(cv: ChartPageViews): TextView? {
        // The chart page has only one bottom button, the secondary button. It counts only if its
        // container and every ancestor are visible.
        return when {
            cv.secondaryBtnContainer.visibility == View.VISIBLE &&
                isViewChainVisible(cv.secondaryBtn) -> cv.secondaryBtn
            else -> null
        }
    }

    /**
     * Walks up the parent chain. Any view in the chain that is not VISIBLE gives false; reaching a
     * parent that is not a View, or no parent, gives true. Attachment and alpha are not checked.
     */
    private fun isViewChainVisible(view: View?): Boolean {
        var current: View? = view
        while (current != null) {
            if (current.visibility != View.VISIBLE) return false
            current = current.parent as? View
        }
        return true
    }

    /**
     * The jump button, shown with the expanded fold area, is checked before the 15-day button.
     * null means no bottom button is visible.
     */
    private fun listPageBottomActionView(lv: ListPageViews): TextView? {
        return when {
            lv.foldContent.visibility == View.VISIBLE &&
                isViewChainVisible(lv.future15ContentJump) -> lv.future15ContentJump
            lv.future15Content.visibility == View.VISIBLE &&
                isViewChainVisible(lv.future15ContentTv) -> lv.future15ContentTv
            else -> null
        }
    }

    /**
     * No top spacing. Left and right use the item space and the bottom uses twice that, e.g. 16 px
     * on the sides and 32 px below. spanIndex and split-screen state have no effect.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val itemSpaceLeftRight = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = itemSpaceLeftRight
        outRect.right = itemSpaceLeftRight
        outRect.bottom = itemSpaceLeftRight * 2
    }

    /**
     * Only the stored color options follow the new period; nothing is redrawn here.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    /**
     * 应用长条图/列表切换与高度动画。
     * @param useLineChart true 表示应展示长条图（折线图语义），false 表示列表
     */
    private fun updateListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding, useLineChart: Boolean, overrideListRvHeight: Int = 0) {
        // Leaving the chart drops any collapse that was waiting for the chart page to settle.
        if (!useLineChart) {
            pendingCollapseListWhenChartPageSettled = false
        }
        // If this mode was the last one applied and the pager is already on its page, the call
        // does nothing.
        if (shouldSkipDuplicateListChartVisibility(binding, if (useLineChart) 1 else 0, useLineChart)) return
        val pager = binding.dailyPager
        val targetPage = if (useLineChart) 1 else 0

        val pageSame = pager.currentItem == (if (useLineChart) 1 else 0)

        /** 已在目标页：清理残留的底部按钮渐变，并终止仍在运行的切页动画。 */
        if (pageSame) {
            cancelPagerBottomButtonCrossFade(binding)
        }

        // If the pager already reports the target page while a switch animator still runs, the
        // animator is cancelled, the drag ended and the page set without scrolling.
        if (pageSame) {
            val anim = pageSwitchAnimator
            if (anim != null && anim.isRunning) {
                releasePageSwitchAnimator(true)
                if (pager.isFakeDragging) {
                    runCatching { pager.endFakeDrag() }
                }
                runCatching {
                    (pager.getChildAt(0) as? RecyclerView)?.stopScroll()
                }
                safeSetCurrentItem(binding, targetPage, false)
            }
        }
        // Phones switch with the fake-drag and height animation. Tablets fade the buttons and use
        // a smooth setCurrentItem, and leave the height to the global-layout passes below.
        if (!pageSame && !DisplayUtils.useTabletUI(binding.root.context)) {
            animatePageSwitchAndHeight(binding, useLineChart, overrideListRvHeight)
        } else if (!pageSame) {
            startPagerBottomButtonCrossFade(binding, useLineChart)
            safeSetCurrentItem(binding, targetPage, true)
        }
        // Recorded before the page-side layout, so snapListChartPagerToAppliedMode and later
        // duplicate checks see the new mode.
        lastAppliedListChartVisibility = useLineChart

        val context = binding.root.context
        handleExpandButtonShow(context)

        /** 切页动画运行中时不应用两侧布局。 */
        val pageAnimRunning = pageSwitchAnimator?.isRunning == true
        // While the phone switch animator runs, it is already moving the height, so the page-side
        // layout is skipped; the animator's end sets the final height.
        if (!pageAnimRunning) {
            if (useLineChart) {
                applyChartSideListChartVisibility(binding)
            } else {
                applyListSideListChartVisibility(binding)
            }
        }
    }

    /**
     * On tablets with an expandable list, both bottom button rows are set to GONE. In every other
     * case both are shown.
     */
    private fun handleExpandButtonShow(context: Context) {
        val expandButtonVisibility = if (DisplayUtils.useTabletUI(context) && canExpandList()) View.GONE else View.VISIBLE

        /** 平板且可展开列表时隐藏展开与 15 日按钮 */
        getListViews()?.foldContainer?.visibility = expandButtonVisibility
        getListViews()?.future15Container?.visibility = expandButtonVisibility
    }

    private fun shouldSkipDuplicateListChartVisibility(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        targetPage: Int,
        useLineChart: Boolean
    ): Boolean {
        // All three must hold: a mode has been applied, the pager is on the target page, and the
        // requested mode matches the applied one.
        return lastAppliedListChartVisibility != null && binding.dailyPager.currentItem == targetPage && lastAppliedListChartVisibility == useLineChart
    }

    /**
     * Chart side: tablets size the card through a global-layout pass, while phones measure the
     * chart page and resize the pager.
     */
    internal fun applyChartSideListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        if (DisplayUtils.useTabletUI(binding.futureDayCardView.context)) {
            registerTabletChartGlobalLayoutForListChartVisibility(binding)
        } else {
            updatePagerHeightForChartPage(binding)
        }
    }

    /**
     * Runs the sizing now, then registers one global-layout listener whose only job is to clear
     * the pending and relayout flags. Together the two guards allow at most one run per bind until
     * that layout happens.
     */
    private fun registerTabletChartGlobalLayoutForListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        val cv = binding.futureDayCardView
        if (tabletChartGlobalLayoutPending || !tabletListNeedRelayout) return
        onTabletChartGlobalLayoutForListChartVisibility(binding, cv)
        tabletChartGlobalLayoutPending = true
        tabletChartPostLayoutListener?.let {
            runCatching { if (cv.viewTreeObserver.isAlive) cv.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            tabletChartPostLayoutListener = null
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                /** 只监听一次。 */
                runCatching { if (cv.viewTreeObserver.isAlive) cv.viewTreeObserver.removeOnGlobalLayoutListener(this) }
                if (tabletChartPostLayoutListener === this) tabletChartPostLayoutListener = null
                tabletChartGlobalLayoutPending = false
                tabletListNeedRelayout = false
            }
        }
        tabletChartPostLayoutListener = listener
        cv.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun onTabletChartGlobalLayoutForListChartVisibility(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        cv: View
    ) {
        // Runs only for this item's attached, laid-out card, and only while the saved mode is
        // chart.
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        if (!cv.isAttachedToWindow || cv.height <= 0 || !FutureDayViewModeHelper.isLineChartMode()) return
        /** 卡片高度按 7 日列表高度计算。 */
        val listH = getItemHeight(binding, R.dimen.item_future_day_height) * 7
        // These sizes are read from the laid-out header and divider, so this must run after a
        // layout pass.
        val bottomInsetPx = binding.futureDayCardViewConstraintLayout.paddingBottom
        val listHeaderH = binding.futureDayHeader.height
        val dividerH = binding.dividerLine.height
        val scrollPaddingTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_18)
        val scrollMarginBottom = cv.resources.getDimensionPixelSize(R.dimen.dimen_12)
        val btnHeight = cv.resources.getDimensionPixelSize(R.dimen.dimen_44)
        val btnMarginTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_16)
        // A larger font scale reserves extra height for the button text: the larger dimension from
        // 1.6 up, the smaller from 1.15 up, none below that.
        val systemFontScale = ViewUtils.getViewFontScale()
        /** 大字号时为按钮区额外预留高度。 */
        val fontScaleExtraHeightPx = when {
            systemFontScale >= 1.6f -> cv.resources.getDimensionPixelSize(R.dimen.dimen_20)
            systemFontScale >= 1.15f -> cv.resources.getDimensionPixelSize(R.dimen.dimen_16)
            else -> 0
        }
        /** 卡片内除长条图外其余部分所占高度。 */
        val subtractedSum = listHeaderH + dividerH + scrollPaddingTop + scrollMarginBottom + btnHeight + btnMarginTop + bottomInsetPx + fontScaleExtraHeightPx
        // Card height is the insets, header, divider and its margin, a 7-row list, the bottom area
        // and 20 px, with a minimum of 1. Example: 24 + 60 + 1 + 9 + 280 + 156 + 20 = 550 px.
        val dividerMarginTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_3)
        val targetCardHeight = (bottomInsetPx + listHeaderH + dividerH + dividerMarginTop + listH +
            getTabletBottomAreaHeight(cv.resources, cv.context) + 20).coerceAtLeast(1)
        val blp = cv.layoutParams ?: return
        if (blp.height != targetCardHeight) {
            blp.height = targetCardHeight
            cv.layoutParams = blp
        }
        /** 剩余高度全部留给长条图。 */
        val availableChart = (targetCardHeight - subtractedSum).coerceAtLeast(0)
        // The chart gets the card height minus everything else, never less than 0. Example: 550 px
        // minus a 300 px subtractedSum leaves 250 px for both the chart band and the chart view's
        // layout height.
        val panelView = getChartViews()?.lineChart as? View
        (panelView as? DailyTemperatureLineChartView)?.let { hostView ->
            hostView.setBandHeightToFillAvailableHeight(availableChart)
        }
        if (panelView != null) {
            val lp = panelView.layoutParams
            if (lp != null) {
                if (lp.height != availableChart) {
                    lp.height = availableChart
                    panelView.layoutParams = lp
                }
            }
            panelView.requestLayout()
        }
        // The pager height is then re-measured from the chart page after a post.
        updatePagerHeightForChartPage(binding, onChartPageHeightMeasured = onTabletChartLayoutMeasured(binding, this, bottomInsetPx, listHeaderH, dividerH, cv))
        DebugLog.d("FutureDayWeatherItem", "tablet height chart: cityId=${cityId} targetCardHeight=$targetCardHeight effectiveCardHeight=$targetCardHeight subtractedSum=$subtractedSum availableChart=$availableChart chartView.height=${panelView?.height} | innerPaddingBottom=${bottomInsetPx} header=$listHeaderH divider=$dividerH scrollTopPaddingPx=$scrollPaddingTop scrollMarginBottom=$scrollMarginBottom btnHeight=$btnHeight btnMarginBottom=$btnMarginTop")
    }

    /** 长条图页高度测得后的回调，卡片已绑定到其他 item 时不处理。 */
    private fun onTabletChartLayoutMeasured(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        item: FutureDayWeatherItem,
        bottomInsetPx: Int,
        listHeaderH: Int,
        dividerH: Int,
        cv: View
    ): ((Any?) -> Unit) = lambda@{
        if (binding.futureDayCardViewConstraintLayout.tag !== item) return@lambda
    }

    /** 切回列表页后按设备类型更新卡片与 pager 高度。 */
    internal fun applyListSideListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        // Tablets reset the card to wrap content and run the list relayout. Phones without chart
        // support relayout after the next layout, and only for lists shorter than 7 days. Phones
        // with chart support size the pager from the list right away.
        if (DisplayUtils.useTabletUI(binding.futureDayCardView.context)) {
            prepareTabletListCardBeforeGlobalLayout(binding)
            registerTabletListGlobalLayoutForListChartVisibility(binding)
        } else if (!isLineChartSupported.get()) {
            /** 不支持长条图时，仅不足 7 天的列表需要在布局后处理。 */
            if (childList.size < 7) {
                registerShortDaysListGlobalLayoutForListChartVisibility(binding)
            }
        } else {
            updatePagerHeightForListPage(binding)
        }
    }

    /**
     * 平板列表在全局布局前：卡片高度恢复为 wrap_content，不可展开时先固定底部区域高度。
     */
    private fun prepareTabletListCardBeforeGlobalLayout(binding: ItemFutureDayWeatherBinding) {
        // -2 is WRAP_CONTENT, so the card can grow with its content before the global-layout pass
        // measures it.
        val card = binding.futureDayCardView
        val layoutParams = card.layoutParams
        if (layoutParams != null && layoutParams.height != -2) {
            layoutParams.height = -2
            card.layoutParams = layoutParams
        }
        // An expandable tablet list has no bottom area, since its height resolves to 0. Only
        // non-expandable lists fix both button areas to the bottom-area height here.
        if (canExpandList()) {
            return
        }
        val listViews = getListViews() ?: return
        val bottomAreaHeight = getTabletBottomAreaHeight(card.resources, card.context)
        for (v in listOf(listViews.future15Content, listViews.foldContent)) {
            val lp = v.layoutParams ?: continue
            if (lp.height != bottomAreaHeight) {
                lp.height = bottomAreaHeight
                v.layoutParams = lp
            }
        }
    }

    /**
     * 平板列表：先按当前尺寸计算一次，再注册一次性全局布局监听，布局完成后由
     * [onTabletListGlobalLayoutForListChartVisibility] 重新计算 item 高度、RecyclerView 高度与 pager 高度。
     */
    private fun registerTabletListGlobalLayoutForListChartVisibility(binding: ItemFutureDayWeatherBinding) {
        val card = binding.futureDayCardView
        if (tabletListGlobalLayoutPending) {
            return
        }
        // Sizes once with the current dimensions, then again after the next global layout. The
        // pending flag makes further calls return until that layout happens.
        onTabletListGlobalLayoutForListChartVisibility(binding, card)
        tabletListGlobalLayoutPending = true
        tabletListPostLayoutListener?.let { old ->
            runCatching {
                if (card.viewTreeObserver.isAlive) {
                    card.viewTreeObserver.removeOnGlobalLayoutListener(old)
                }
            }
            tabletListPostLayoutListener = null
        }
        val l = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                runCatching {
                    if (card.viewTreeObserver.isAlive) {
                        card.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
                if (tabletListPostLayoutListener === this) {
                    tabletListPostLayoutListener = null
                }
                tabletListGlobalLayoutPending = false
                tabletListNeedRelayout = false
                onTabletListGlobalLayoutForListChartVisibility(binding, card)
            }
        }
        tabletListPostLayoutListener = l
        card.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    private fun onTabletListGlobalLayoutForListChartVisibility(
        binding: ItemFutureDayWeatherBinding,
        card: View,
    ) {
        // Stops if the card belongs to another item, is detached, or the list has fewer than 4
        // rows.
        if (binding.futureDayCardViewConstraintLayout.tag != this) return
        val count = childList.size
        if (!card.isAttachedToWindow || count < 4) return
        // In chart mode with chart support, the chart relayout owns the card height, so the list
        // leaves it alone.
        if (isLineChartSupported.get() && FutureDayViewModeHelper.isLineChartMode()) return
        val h = card.height
        if (h <= 0 || childList.isEmpty()) return
        val lv = getListViews() ?: return
        val recyclerView = lv.recyclerView ?: return
        val res = card.resources
        val cardMargin = res.getDimensionPixelSize(R.dimen.dimen_3)
        val canExpand = canExpandList()
        val bottomAreaHeight = getTabletBottomAreaHeight(res, card.context)
        // Rows to fit: 15 when expandable, otherwise 7, or the full row count for a shorter list.
        val daysInList = when {
            canExpand -> 15
            childList.size >= 7 -> 7
            else -> childList.size
        }
        val rowBufferPx = getLastRowBufferPx(res)
        val dailyScrollBottomPaddingPx = binding.futureDayCardViewConstraintLayout.paddingBottom
        val dailyHeaderHeightPx = binding.futureDayHeader.height
        val dividerHeightPx = binding.dividerLine.height
        // Fixed overhead: card padding, inner bottom padding, header, divider, list top margin and
        // bottom area.
        val fixedOverheadPx =
            card.paddingTop + card.paddingBottom + dailyScrollBottomPaddingPx +
                dailyHeaderHeightPx + dividerHeightPx + cardMargin + bottomAreaHeight
        val heightForItems = (h - fixedOverheadPx - 20).coerceAtLeast(0)
        // Expandable: the space is divided among 15 rows, but no row goes below the default
        // height. Example: 900 px gives 60 px rows and a 903 px list with a 3 px buffer; 450 px
        // gives 30, which is raised to a 40 px default, so the list is 603 px.
        val result = if (canExpand) {
            val itemHeight15 = heightForItems / 15
            val itemHeightMin = getItemHeight(binding, R.dimen.item_future_day_height, true)
            if (itemHeight15 < itemHeightMin) {
                itemHeightMin to itemHeightMin * 15 + rowBufferPx
            } else {
                itemHeight15 to itemHeight15 * 15 + rowBufferPx
            }
        } else {
            val itemHeightMin = getItemHeight(binding, R.dimen.item_future_day_height, true)
            val expand15 = heightForItems / 7
            // Not expandable: the space divided by 7 sets the row height, but the default height
            // is used on fold devices or when the result is below it. Example: 420 px with 5 rows
            // gives 60 px rows and a 303 px list.
            if (expand15 < itemHeightMin || AppFeatureUtils.isFoldDevice()) {
                // 可用高度不足或折叠屏设备时使用最小 item 高度
                itemHeightMin to itemHeightMin * daysInList + rowBufferPx
            } else {
                expand15 to expand15 * daysInList + rowBufferPx
            }
        }
        val (itemHeight, realRecyclerView) = result
        // The list height is set before the row heights so the rows fit the new list height.
        setRecyclerViewParam(realRecyclerView, recyclerView)
        updateItemViewHeight(itemHeight, recyclerView)
        // Both button areas are fixed to the bottom-area height before the pager is sized from the
        // new list.
        getListViews()?.let { listViews ->
            for (v in listOf(listViews.future15Content, listViews.foldContent)) {
                val lp = v.layoutParams ?: continue
                if (lp.height != bottomAreaHeight) {
                    lp.height = bottomAreaHeight
                    v.layoutParams = lp
                }
            }
        }
        updatePagerHeightForListPage(binding)
        DebugLog.d(
            TAG,
            "tablet height list: cityId=$cityId isAllow15DayExpand=$isAllow15DayExpand" +
                " listMarginTop=$cardMargin bottomArea=$bottomAreaHeight dayCount=$daysInList itemHeight=$itemHeight" +
                " realRecyclerView=$realRecyclerView" +
                " recyclerView.height=${recyclerView.height}",
        )
    }

    /**
     * 末行下方预留的高度，按视图字体缩放比例放大。
     */
    private fun getLastRowBufferPx(res: Resources): Int {
        // Example: a 5 px dimension at view font scale 1.4 uses the factor 1.55, giving 7.75,
        // which truncates to 7 px.
        return (res.getDimensionPixelSize(R.dimen.dimen_2) * getScaleWithViewFontScale()).toInt()
    }

    /**
     * One-shot after the next layout: wraps the card, sets each row to getItemHeight's value and
     * sets the list to exactly rows × height, with no last-row buffer. Example: 5 days at 40 px
     * make a 200 px list.
     */
    private fun registerShortDaysListGlobalLayoutForListChartVisibility(
        binding: ItemFutureDayWeatherBinding,
    ) {
        val card = binding.futureDayCardView
        shortDaysListGlobalLayoutListener?.let { prev ->
            runCatching {
                if (card.viewTreeObserver.isAlive) {
                    card.viewTreeObserver.removeOnGlobalLayoutListener(prev)
                }
            }
            shortDaysListGlobalLayoutListener = null
        }
        val l = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                runCatching {
                    if (card.viewTreeObserver.isAlive) {
                        card.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
                if (shortDaysListGlobalLayoutListener === this) {
                    shortDaysListGlobalLayoutListener = null
                }
                // The listener removes itself before this check, so a card rebound to another item
                // simply drops it.
                if (binding.futureDayCardViewConstraintLayout.tag != this@FutureDayWeatherItem) return
                val lp = card.layoutParams
                if (lp != null && lp.height != -2) {
                    lp.height = -2
                    card.layoutParams = lp
                }
                val recyclerView = getListViews()?.recyclerView ?: return
                val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
                val recyclerViewHeight = childList.size * itemHeight
                setRecyclerViewParam(recyclerViewHeight, recyclerView)
                updateItemViewHeight(itemHeight, recyclerView)
                updatePagerHeightForListPage(binding)
            }
        }
        shortDaysListGlobalLayoutListener = l
        card.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    /**
     * Any failure when unregistering is ignored so that cleanup can continue.
     */
    private fun unregisterListChartPagerCallback(pager: ViewPager2) {
        runCatching {
            pager.unregisterOnPageChangeCallback(listChartPageSettledCollapseCallback)
        }
    }

    /**
     * Removes all three one-shot listeners from the card's view tree while it is alive, and resets
     * both pending flags so the next bind can register again.
     */
    private fun clearFutureDayCardGlobalLayoutListeners(card: View?) {
        if (card == null) {
            return
        }
        val vto = card.viewTreeObserver
        tabletChartPostLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            tabletChartPostLayoutListener = null
        }
        tabletListPostLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            tabletListPostLayoutListener = null
        }
        shortDaysListGlobalLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            shortDaysListGlobalLayoutListener = null
        }
        tabletChartGlobalLayoutPending = false
        tabletListGlobalLayoutPending = false
    }

    /**
     * 切换列表/折线模式并保存；[fromSync] 为 true 时切换期间抑制同步更新。
     */
    private fun onListLineToggleWithExpandCollapse(
        toLine: Boolean,
        fromSync: Boolean = false,
    ) {
        // Ignores chart requests when the chart is unsupported, and ignores requests for the
        // current mode. Otherwise it sets the observable and saves the mode. With fromSync, the
        // suppression flag stops the property callback from switching pages, because the caller
        // does that itself.
        if (!isLineChartSupported.get() && toLine) {
            return
        }
        if (isLineChartMode.get() == toLine) {
            return
        }
        if (fromSync) {
            suppressListChartVisibilityInLineChartModeSync = true
            try {
                isLineChartMode.set(toLine)
            } finally {
                suppressListChartVisibilityInLineChartModeSync = false
            }
        } else {
            isLineChartMode.set(toLine)
        }
        FutureDayViewModeHelper.saveViewMode(toLine)
    }

    /**
     * 将 [childList] 中的每日数据转换为折线图数据点，非每日数据项跳过。
     */
    private fun convertChildListToChartPoints(): List<DailyChartPoint> {
        // A row is marked as today when its week label equals the today string. Rows that are not
        // day items are dropped.
        val todayStr = WeatherApplication.getAppContext().getString(R.string.today)
        return childList.mapIndexedNotNull { _, item ->
            if (item !is FutureDayWeatherChildItem) {
                null
            } else {
                // Unparsable temperatures become 0, and a missing date or week becomes an empty
                // string.
                val maxTemp = item.maxTemperature.toIntOrNull() ?: 0
                val minTemp = item.minTemperature.toIntOrNull() ?: 0
                val date = item.date?.toString() ?: ""
                // The dark icon is used when it is set (non-zero); otherwise the normal icon is
                // used.
                val icon = if (item.weatherIconDark != 0) item.weatherIconDark else item.weatherIcon
                DailyChartPoint(
                    item.week ?: "",
                    date,
                    icon,
                    item.weatherType,
                    maxTemp,
                    minTemp,
                    item.week == todayStr,
                    chartRainProbabilityLabel(item),
                )
            }
        }
    }

    /**
     * 有雨天气时返回去掉 "-" 的降水概率，否则返回空串。
     */
    private fun chartRainProbabilityLabel(child: FutureDayWeatherChildItem): String {
        // Only rain days get a label, and every '-' is stripped from the probability text.
        if (!WeatherTypeUtils.isHaveRain(child.dayWeatherId)) {
            return ""
        }
        return child.precipitationProbability.replace("-", "")
    }

    /**
     * 折线图页面的测量宽度：取 pager、卡片、根布局与屏幕宽度中大于 0 的最大值，且不小于 280dp。
     */
    private fun resolveChartPageMeasureWidth(binding: ItemFutureDayWeatherBinding, pager: ViewPager2): Int {
        // Example: density 3 gives an 840 px floor. With pager 0, card 1000, root 1040 and screen
        // 1080, the result is 1080.
        val minW = (280.0f * binding.root.resources.displayMetrics.density).toInt()
        val fromLayout = listOf(
            pager.width,
            binding.futureDayCardView.width,
            binding.root.width,
            DisplayUtils.getScreenWidth(binding.root.context)
        )
            .filter { it > 0 }
            .maxOrNull()
            ?: minW
        return fromLayout.coerceAtLeast(minW)
    }

    /**
     * Only weatherType and row are compared, so a change in childList alone does not make the
     * contents differ.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        newItem as FutureDayWeatherItem
        return options.weatherType == newItem.options.weatherType && row == newItem.row
    }

    /**
     * On attach: a fresh lifecycle observer, the viewport listener when the chart is ready, and
     * display reports whose element ids depend on the chart style config and the current mode.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        DebugLog.d(TAG, "onViewAttachedToWindow，cityId：$cityId")
        StatisticsUtils.onDisplayAd(cityId, "event_weather_15days_display")
        if (binding is ItemFutureDayWeatherBinding) {
            observeFragmentLifecycle(binding)
            tryRegisterDailyPagerViewportListener(binding)
        }
        val context = binding.root.context
        val pagerId = trackPageId(context)
        StatisticsInternetServerUtils.reportModuleShow(pagerId, "3", locationKey)
        StatisticsInternetServerUtils.reportModuleShow(pagerId, "4", locationKey)
        if (UIConfigManager.getLocalDayChartStyleConfig().isOn) {
            reportElementShow(context, ID_CHART_MODULE)
            if (isLineChartMode.get()) {
                reportElementShow(context, ID_CHART_PAGE)
            } else {
                reportElementShow(context, ID_LIST_PAGE)
            }
        } else {
            reportElementShow(context, ID_MODULE)
        }
    }

    private fun reportElementShow(context: Context, itemId: String) {
        StatisticsInternetServerUtils.reportElementShow(
            trackPageId(context),
            "4",
            "",
            locationKey,
            itemId
        )
    }

    /**
     * Preview activity contexts report as page "2"; all other contexts report as "1".
     */
    private fun trackPageId(context: Context): String {
        return if (context is WeatherPreviewActivity) "2" else "1"
    }

    /**
     * Only the big card binding needs cleanup on detach.
     */
    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        DebugLog.d(TAG, "onViewDetachedFromWindow，cityId：$cityId")
        if (binding !is ItemFutureDayWeatherBinding) {
            return
        }
        cleanupTransientUiTasks(binding)
    }

    /**
     * Removal errors are logged, and both fields are cleared either way.
     */
    private fun removeFragmentLifecycleObserver() {
        val owner = fragmentLifecycleOwner
        val observer = fragmentLifecycleObserver
        if (owner != null && observer != null) {
            runCatching { owner.lifecycle.removeObserver(observer) }
                .onFailure { DebugLog.w(TAG, "removeFragmentLifecycleObserver", it) }
        }
        fragmentLifecycleOwner = null
        fragmentLifecycleObserver = null
    }

    /**
     * Drops the viewport listener and the page callback, releases the owner tag only if it still
     * names this item, and clears the adapter so its pages are released.
     */
    private fun cleanupViewPager(binding: ItemFutureDayWeatherBinding) {
        unregisterDailyPagerViewportListener()
        runCatching {
            unregisterListChartPagerCallback(binding.dailyPager)
            if (binding.dailyPager.getTag(R.id.tag_future_day_pager_page_callback_owner) === this) {
                binding.dailyPager.setTag(R.id.tag_future_day_pager_page_callback_owner, null)
            }
            binding.dailyPager.adapter = null
            pagerAdapter = null
        }
    }

    /**
     * Adds an observer to the view tree's lifecycle owner, replacing this item's earlier one; with
     * no owner, nothing is observed. Resume reapplies the phone fold state and the viewport
     * listener, pause removes that listener, and destroy tears everything down.
     */
    private fun observeFragmentLifecycle(binding: ItemFutureDayWeatherBinding) {
        removeFragmentLifecycleObserver()
        val owner = ViewTreeLifecycleOwner.get(binding.root) ?: return
        // The observer holds the binding only weakly so it does not keep the view tree alive.
        val bindingRef = WeakReference(binding)
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                DebugLog.d(
                    TAG,
                    "observeFragmentLifecycle onResume, cityId：$cityId, isAllow15DayExpand:$isAllow15DayExpand, obj:${this@FutureDayWeatherItem}"
                )
                val activeBinding = bindingRef.get()
                    ?: return
                DebugLog.d(TAG, "tag:${activeBinding.futureDayCardViewConstraintLayout.tag}")
                // A recycled view now bound to another item is ignored.
                if (activeBinding.futureDayCardViewConstraintLayout.tag != this@FutureDayWeatherItem) {
                    return
                }

                // The fold state is reapplied only on phones; tablets size the list through global
                // layouts.
                if (isAllow15DayExpand) {
                    if (!DisplayUtils.useTabletUI(activeBinding.root.context)) {
                        setFutureDayRecyclerViewFoldStatus(activeBinding)
                    } else {
                        DebugLog.d(
                            TAG,
                            "observeFragmentLifecycle onResume skip foldStatus on tablet, cityId=$cityId"
                        )
                    }
                }
                // The viewport listener removed on pause is registered again here.
                tryRegisterDailyPagerViewportListener(activeBinding)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                val activeBinding = bindingRef.get() ?: return
                if (activeBinding.futureDayCardViewConstraintLayout.tag != this@FutureDayWeatherItem) {
                    return
                }
                unregisterDailyPagerViewportListener()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                DebugLog.d(TAG, "observeFragmentLifecycle onDestroy, cityId：$cityId")
                val activeBinding = bindingRef.get()
                // Resets item state first. Then it either cleans up through the binding and
                // unbinds it, or, if the binding is gone, releases animators and runnables
                // directly.
                resetForRebindOnConfigChanged()
                if (activeBinding != null) {
                    cleanupTransientUiTasks(activeBinding)
                    clearFutureDayCardGlobalLayoutListeners(activeBinding.futureDayCardView)
                    cleanupViewPager(activeBinding)
                    activeBinding.unbind()
                } else {
                    // The binding is gone: release animators and pending tasks held by this item directly.
                    foldExpandAnim?.let { if (it.isRunning) it.cancel() }
                    foldExpandAnim = null
                    showAnimation?.let { if (it.isRunning) it.cancel() }
                    showAnimation = null
                    dismissAnimation?.let { if (it.isRunning) it.cancel() }
                    dismissAnimation = null
                    updateChildItemHeightDelayRunnable = null
                    pendingSwitchRunnable = null
                    releasePageSwitchAnimator(cancelIfRunning = true)
                    // Even without the lifecycle binding, the weakly held pager binding may still
                    // exist. Its drag is ended, and it is snapped only if it still belongs to this
                    // item.
                    listChartPagerBindingRef?.get()?.let { pagerBinding ->
                        runCatching {
                            if (pagerBinding.dailyPager.isFakeDragging) {
                                pagerBinding.dailyPager.endFakeDrag()
                            }
                            (pagerBinding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
                        }
                        if (pagerBinding.futureDayCardViewConstraintLayout.tag === this@FutureDayWeatherItem) {
                            snapListChartPagerToAppliedMode(pagerBinding)
                        }
                    }
                    cancelPagerBottomButtonCrossFade(null)
                }
                // The weak pager reference and the observer are cleared last, so no further
                // lifecycle events reach this item.
                listChartPagerBindingRef = null
                removeFragmentLifecycleObserver()
            }
        }
        fragmentLifecycleOwner = owner
        fragmentLifecycleObserver = observer
        owner.lifecycle.addObserver(observer)
    }

    /** Moves the pager to the page of the applied list/chart mode and syncs its height and visibility. */
    private fun snapListChartPagerToAppliedMode(binding: ItemFutureDayWeatherBinding) {
        if (binding.futureDayCardViewConstraintLayout.tag !== this) {
            return
        }
        // Expected mode: list when the chart is unsupported; otherwise the last applied mode;
        // otherwise the saved mode, but only if the chart style config is on.
        val localDayChartStyleConfig = UIConfigManager.getLocalDayChartStyleConfig()
        val isChartPageSupported = isLineChartSupported.get()
        val expectedIsChartMode = if (!isChartPageSupported) {
            false
        } else {
            val chartModeOf = lastAppliedListChartVisibility
            if (chartModeOf != null) {
                chartModeOf
            } else {
                isLineChartMode.get() && localDayChartStyleConfig.isOn
            }
        }
        val expectedChartPager = if (expectedIsChartMode) CHART_PAGE_INDEX else LIST_PAGE_INDEX
        // Any drag or scroll is stopped so the page is set cleanly, without animation.
        runCatching {
            if (binding.dailyPager.isFakeDragging) {
                binding.dailyPager.endFakeDrag()
            }
            (binding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
        }
        safeSetCurrentItem(binding, expectedChartPager, false)
        // A detached view only gets its page set, since sizing needs a layout.
        if (!binding.root.isAttachedToWindow) {
            return
        }
        if (DisplayUtils.useTabletUI(binding.root.context)) {
            if (expectedIsChartMode) {
                applyChartSideListChartVisibility(binding)
            } else {
                applyListSideListChartVisibility(binding)
            }
            return
        }
        if (expectedIsChartMode) {
            // Phone chart: measures now and falls back to the cached height, which is not checked
            // against the width. If both are 0, no height is set.
            var measuredHeight = measureChartPageHeightSync(binding)
            if (measuredHeight <= 0 && cachedChartPagerHeight > 0) {
                measuredHeight = cachedChartPagerHeight
            }
            if (measuredHeight > 0) {
                setPagerHeight(binding, measuredHeight)
            }
            applyChartSideListChartVisibility(binding)
        } else {
            // Phone list: the pager follows the list height.
            updatePagerHeightForListPage(binding)
            val listViews = getListViews()
            val recyclerView = listViews?.recyclerView
            // If the RecyclerView has no explicit height and the list is not laid out, the pager
            // is preset from the day count instead.
            if ((recyclerView?.layoutParams?.height ?: 0) <= 0) {
                if (listViews == null || recyclerView == null) {
                    presetPagerHeightForListPage(binding)
                } else if (recyclerView.height <= 0) {
                    presetPagerHeightForListPage(binding)
                }
            }
            applyListSideListChartVisibility(binding)
        }
    }

    /**
     * Stops everything tied to the current view: the viewport listener, fold and button fades, the
     * switch animator, drags and the crossfade. It then snaps the pager to the applied mode and
     * removes the posted height and switch runnables.
     */
    private fun cleanupTransientUiTasks(binding: ItemFutureDayWeatherBinding) {
        unregisterDailyPagerViewportListener()
        foldExpandAnim?.let { if (it.isRunning) it.cancel() }
        foldExpandAnim = null
        showAnimation?.let { if (it.isRunning) it.cancel() }
        showAnimation = null
        dismissAnimation?.let { if (it.isRunning) it.cancel() }
        dismissAnimation = null
        releasePageSwitchAnimator(cancelIfRunning = true)
        runCatching {
            if (binding.dailyPager.isFakeDragging) {
                binding.dailyPager.endFakeDrag()
            }
            (binding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
        }
        cancelPagerBottomButtonCrossFade(binding)
        snapListChartPagerToAppliedMode(binding)
        runCatching {
            val viewObj = getListViews()
            viewObj?.recyclerView?.removeCallbacks(updateChildItemHeightDelayRunnable)
            updateChildItemHeightDelayRunnable = null
            pendingSwitchRunnable?.let { binding.segmentButtonsSmall.removeCallbacks(it) }
            pendingSwitchRunnable = null
        }
    }

    /**
     * Reports a click in the same element group as the show reports, for this location. btnType
     * and url are passed through unchanged.
     */
    fun futureReportElementClick(
        traceId: String,
        url: String = "",
        btnType: String = "",
        pageId : String,
    ) {
        val elementInfo =
            StatisticsInternetServerUtils.ElementInfo(traceId, "4", btnType = btnType, url = url)
        StatisticsInternetServerUtils.reportElementClick(
            pageId,
            locationKey,
            elementInfo
        )
    }

    /**
     * Binds the list/chart segment control to isLineChartMode. User changes save the mode and post
     * a debounced switch. Any change to the observable moves the selection and, unless suppressed,
     * the pager.
     */
    private fun setupSegmentButtons(binding: ItemFutureDayWeatherBinding) {
        lineChartModeSyncCallback?.let { isLineChartMode.removeOnPropertyChangedCallback(it) }
        lineChartModeSyncCallback = null
        lineChartModeSyncBindingRef = WeakReference(binding)

        // The segment order follows the config: chart-first puts the chart at position 0,
        // otherwise at position 1. Example: chart-first in chart mode selects position 0.
        val lineChartFirst = UIConfigManager.getLocalDayChartStyleConfig().isDefaultLineChartMode()
        val context: android.content.Context = binding.root.context
        val segmentTitles: Array<String> =
            if (lineChartFirst) {
                arrayOf(
                    context.getString(R.string.daily_forecast_line_chart),
                    context.getString(R.string.daily_forecast_list)
                )
            } else {
                arrayOf(
                    context.getString(R.string.daily_forecast_list),
                    context.getString(R.string.daily_forecast_line_chart)
                )
            }
        // Each segment TextView gets an accessibility delegate, so accessibility select and click
        // events also select that segment.
        installSegmentAccessibilityFix(binding.segmentButtonsSmall)
        binding.segmentButtonsSmall.setSegmentButtons(segmentTitles)
        binding.segmentButtonsSmall.visibility = View.VISIBLE

        // 设置选中与未选中标签的颜色
        binding.segmentButtonsSmall.setSegmentSelectedTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.segmentButtonsSmall.setSegmentUnselectedTextColor(ContextCompat.getColor(context, R.color.color_white_54))

        binding.segmentButtonsSmall.setSegmentButtonDrawDelegate(object: COUISegmentButtonLayout.SegmentButtonDrawDelegate {
            // The background paint follows the period: a white tint at night, a black tint by day.
            // The indicator paint is the same in both.
            override fun getCustomBackgroundPaint(): Array<Paint> {
                val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                normalPaint.style = Paint.Style.FILL
                if (Period.useNightMode(period)) {
                    normalPaint.color = ContextCompat.getColor(context, R.color.color_white_6)
                } else {
                    normalPaint.color = ContextCompat.getColor(context, R.color.color_black_6)
                }
                return arrayOf(normalPaint)
            }

            override fun getCustomIndicatorPaint(): Array<Paint> {
                val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                normalPaint.style = Paint.Style.FILL
                normalPaint.color = ContextCompat.getColor(context, R.color.color_white_10)
                return arrayOf(normalPaint)
            }

        })
        // 用于跟踪是否已完成滑动切换，避免重复触发
        var hasCompletedSwipe = false
        // Swipe state lives in locals captured by this listener, so it starts fresh each time the
        // control is set up.
        var lastSwipeFromTo: Pair<Int, Int>? = null
        val segmentButtonTracePageId = trackPageId(binding.segmentButtonsSmall.context)
        val segmentButtonsTraceId = StatisticsInternetServerUtils.getTraceId("4")

        // 添加切换监听器，滑动或选中变化时切换列表/折线图模式
        binding.segmentButtonsSmall.setOnSelectedSegmentChangeListener { fromPosition, toPosition, positionOffset ->
            val isLineChartTarget: Boolean
            // Same from and to positions mean a settled selection. The target comes from the
            // selected position, and nothing happens if the mode already matches.
            if (fromPosition == toPosition) {
                val selected = binding.segmentButtonsSmall.selectedSegmentPosition
                isLineChartTarget = if (lineChartFirst) selected == 0 else selected == 1
                val currentSelected = isLineChartMode.get()
                if (currentSelected == isLineChartTarget) {
                    return@setOnSelectedSegmentChangeListener
                }
                hasCompletedSwipe = false
            } else {
                // Different positions mean a drag; a new from/to pair re-arms reporting.
                isLineChartTarget = if (lineChartFirst) toPosition == 0 else toPosition == 1
                val swipeKey = fromPosition to toPosition
                if (lastSwipeFromTo != swipeKey) {
                    lastSwipeFromTo = swipeKey
                    hasCompletedSwipe = false
                }
            }

            val currentSelected = isLineChartMode.get()
            if (currentSelected == isLineChartTarget) {
                return@setOnSelectedSegmentChangeListener
            }

            // The offset is re-expressed as progress toward the target. Example: chart-first,
            // target chart at position 0, and an offset of 0.3 gives 0.7.
            val effectiveOffset =
                when {
                    lineChartFirst ->
                        if (isLineChartTarget) 1f - positionOffset else positionOffset
                    else ->
                        if (isLineChartTarget) positionOffset else 1f - positionOffset
                }

            // Progress near 0 re-arms reporting, so a drag that goes back and then forward again
            // is reported again.
            if (effectiveOffset < 0.01f) {
                hasCompletedSwipe = false
            }

            // A detached control saves and reports nothing.
            if (!binding.root.isAttachedToWindow) {
                return@setOnSelectedSegmentChangeListener
            }

            // 之前未完成切换时，上报点击并保存视图模式
            if (!hasCompletedSwipe) {
                // The click is reported and the mode saved once per gesture, with the suppression
                // flag held around saveViewMode in try/finally.
                hasCompletedSwipe = true
                futureReportElementClick(
                    segmentButtonsTraceId,
                    "",
                    if (isLineChartTarget) "15" else "14",
                    segmentButtonTracePageId
                )
                suppressListChartVisibilityInLineChartModeSync = true
                try {
                    FutureDayViewModeHelper.saveViewMode(isLineChartTarget)
                } finally {
                    suppressListChartVisibilityInLineChartModeSync = false
                }
            }

            // 延迟执行后续逻辑，避免用户快速滑动/切换造成抖动闪烁
            pendingSwitchRunnable?.let { binding.segmentButtonsSmall.removeCallbacks(it) }

            // Runs 80 ms later, and only if not replaced in the meantime. It sets the observable
            // with the callback suppressed, then switches pages itself with the right list height,
            // and folds or re-expands the list.
            val runnable = Runnable {
                onListLineToggleWithExpandCollapse(isLineChartTarget, true)

                // 进入折线图时折叠已展开的列表，退出折线图时恢复展开。
                val hasExpandState =
                    isLineChartTarget &&
                        isAllow15DayExpand &&
                        canExpandList() &&
                        FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
                // hasExpandState means going to the chart with an expanded, expandable list.
                // collapsedByChart means returning to the list after such a switch folded it.
                // settleOnChart means the pager has not reached the chart page yet.
                val collapsedByChart =
                    !isLineChartTarget &&
                        isAllow15DayExpand &&
                        collapsedBySwitchToChart
                val settleOnChart = isLineChartTarget && binding.dailyPager.currentItem != 1
                // Remembers the fold. On phones, a switch that has not settled yet defers the
                // collapse to onPageSelected.
                if (hasExpandState) {
                    collapsedBySwitchToChart = true
                    if (!DisplayUtils.useTabletUI(binding.root.context)) {
                        pendingCollapseListWhenChartPageSettled = settleOnChart
                    }
                }
                // When re-expanding on a phone, the switch animation targets the 15-row list
                // height. Example: 40 px rows and a 3 px buffer give 603 px. Otherwise 0 makes the
                // current list height be used.
                val shouldCollapseToTarget =
                    if (!collapsedByChart || DisplayUtils.useTabletUI(binding.root.context)) {
                        0
                    } else {
                        val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
                        itemHeight * 15 +
                            getLastRowBufferPx(binding.root.resources)
                    }
                // The override height reaches animatePageSwitchAndHeight only on the phone path.
                updateListChartVisibility(binding, isLineChartTarget, shouldCollapseToTarget)

                // 若有展开折叠记录，就做展开折叠的逻辑
                if (hasExpandState) {
                    // Tablets drop the record instead. Phones already on the chart collapse at
                    // once, and the instant collapse passes skipReport, so the record stays marked
                    // as expanded for the way back.
                    if (DisplayUtils.useTabletUI(binding.root.context)) {
                        FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                    } else if (!settleOnChart && isLineChartTarget) {
                        pendingCollapseListWhenChartPageSettled = false
                        applyInstantListCollapseWhenChartVisible(binding)
                    }
                } else if (collapsedByChart) {
                    // 若是折线图切换到列表、切换前为展开状态，则（非平板UI）列表仍为折叠状态，切换后展开列表
                    if (DisplayUtils.useTabletUI(binding.root.context)) {
                        // Tablets restore the record. Phones remove it first, so the non-animated
                        // apply takes its expand branch, which writes the record again.
                        FutureDayExpandRecordHelper.recordFutureDayExpandStatus(locationKey)
                        collapsedBySwitchToChart = false
                    } else {
                        FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                        // 直接做列表高度动画
                        doFutureDayRecyclerViewFoldAnimation(binding, true, pageSwitchAnimator?.isRunning == true, false)
                        collapsedBySwitchToChart = false
                    }
                }

                if (isLineChartTarget) {
                    reportElementShow(ResourcesUtils.context, "4")
                } else {
                    reportElementShow(ResourcesUtils.context, "3")
                }
            }
            pendingSwitchRunnable = runnable
            binding.segmentButtonsSmall.postDelayed(runnable, 80)

        }

        (binding.segmentButtonsSmall.getTag(R.id.tag_future_day_pager_page_callback_owner) as? View.OnAttachStateChangeListener)
            ?.let { binding.segmentButtonsSmall.removeOnAttachStateChangeListener(it) }
        // The previous attach listener, stored under the shared tag id on this control, is removed
        // before this one is added. Detaching drops the pending switch.
        val segmentAttachListener = object : android.view.View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: android.view.View) {
                }

                override fun onViewDetachedFromWindow(v: android.view.View) {
                    // 清理资源，避免在 detach 后继续执行
                    pendingSwitchRunnable?.let {
                        v.removeCallbacks(it)
                    }
                    pendingSwitchRunnable = null
                }
            }
        binding.segmentButtonsSmall.setTag(R.id.tag_future_day_pager_page_callback_owner, segmentAttachListener)
        binding.segmentButtonsSmall.addOnAttachStateChangeListener(segmentAttachListener)

        // 初始时设置正确的选中状态
        val selectedPosition = when {
            // The selection is set only when it differs, so a bind does not fire a needless change
            // event.
            lineChartFirst -> if (isLineChartMode.get()) 0 else 1
            else -> if (isLineChartMode.get()) 1 else 0
        }
        // 避免在附加/选中过程中触发无意义刷新：仅在真正需要时再设置
        if (binding.segmentButtonsSmall.selectedSegmentPosition != selectedPosition) {
            binding.segmentButtonsSmall.selectSegmentAt(selectedPosition)
        }

        val callback =
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(
                    sender: Observable,
                    propertyId: Int,
                ) {
                    // Acts only for the currently attached bound view. The selection is synced
                    // first, then the pager, unless suppressed.
                    val b = lineChartModeSyncBindingRef?.get() ?: return
                    if (!b.root.isAttachedToWindow) return
                    val isLineChart = isLineChartMode.get()
                    val desired =
                        when {
                            lineChartFirst -> if (isLineChart) 0 else 1
                            else -> if (isLineChart) 1 else 0
                        }
                    if (b.segmentButtonsSmall.selectedSegmentPosition != desired) {
                        b.segmentButtonsSmall.selectSegmentAt(desired)
                    }
                    if (suppressListChartVisibilityInLineChartModeSync) {
                        return
                    }
                    updateListChartVisibility(b, isLineChart)
                }
            }
        lineChartModeSyncCallback = callback
        isLineChartMode.addOnPropertyChangedCallback(callback)
    }

    /**
     * 点击图表中第 **index** 天时，交给对应的子项处理点击。
     */
    internal fun onChartDayClicked(
        index: Int,
        view: View,
    ) {
        // Clicks go to the day item at that index. Missing items, items that are not day rows, and
        // non-clickable rows are ignored. The large corner radius attribute is passed along.
        val child = childList.getOrNull(index) as? FutureDayWeatherChildItem
        if (child == null || !child.itemClickable) {
            return
        }
        val cornerRadius = COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        child.onFutureDayClickedItem(view, cornerRadius)
    }

    // 点击未来15天：可展开时切换展开收起，否则跳转详情
    fun onFuture15Clicked(view: View) {
        // Expandable lists report expand or collapse, based on the current record, and then
        // toggle. All other lists open the detail page.
        DebugLog.d("FutureDayWeatherItem", "onFuture15Clicked，cityId：$cityId")
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        val futureWeatherTraceId = StatisticsInternetServerUtils.getTraceId("4")
        if (canExpandList()) {
            DebugLog.d("FutureDayWeatherItem", "onFuture15Clicked on15DayFoldExpandClick call")
            val futureWeatherBtnType =
                if (FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) {
                    "17"
                } else {
                    "16"
                }
            futureReportElementClick(
                futureWeatherTraceId,
                "",
                futureWeatherBtnType,
                trackPageId(view.context)
            )
            // Invoked with skipReport false, so the fold change is reported.
            on15DayFoldExpandClick.invoke(false)
        } else {
            jumpToFutureDetail(view)
        }
    }

    /**
     * Requires the permission flag and at least 15 rows; for example, 14 rows never expand.
     */
    private fun canExpandList(): Boolean = isAllow15DayExpand && childList.size >= 15

    // 配置变更时，为重新绑定重置 item 状态
    fun resetForRebindOnConfigChanged() {
        // Resets item state for a fresh bind. Animations, the crossfade and the viewport listener
        // are stopped. If a bound view remains, the list returns to wrap content, the pager drag
        // stops, the adapter is cleared and the pager layout is restored. Each step is caught
        // separately, so one failure does not stop the rest.
        DebugLog.d("FutureDayWeatherItem", "resetForRebindOnConfigChanged cityId=$cityId")

        // 1. 行重置
        row = 0

        // 2. 页面切换动画取消
        releasePageSwitchAnimator(true)

        // 3. 按钮渐变取消
        cancelPagerBottomButtonCrossFade(null)

        // 4. 取消 dailyPager 视口监听
        unregisterDailyPagerViewportListener()

        // Layout resets run only while the last bound view is still reachable through the weak
        // reference.
        listChartPagerBindingRef?.get()?.let { b ->
            val pager = b.dailyPager

            runCatching {
                pagerAdapter?.listPageViews?.recyclerView?.let { rv ->
                    updateChildItemHeightDelayRunnable?.let { rv.removeCallbacks(it) }
                    rv.stopScroll()
                    rv.layoutParams?.apply {
                        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            rv.layoutParams = this
                            rv.requestLayout()
                        }
                    }
                }
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged reset list RecyclerView failed", it) }

            runCatching {
                if (pager.isFakeDragging) {
                    pager.endFakeDrag()
                }
                (pager.getChildAt(0) as? RecyclerView)?.stopScroll()
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged stop pager scrolling/drag failed", it) }

            runCatching {
                pager.adapter = null
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged clear pager adapter failed", it) }

            // The pager returns to match-parent width, wrap-content height and horizontal
            // orientation. A layout is requested only if something changed.
            runCatching {
                var pagerLpChanged = false
                pager.layoutParams?.apply {
                    if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        pagerLpChanged = true
                    }
                    if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        pagerLpChanged = true
                    }
                    if (pagerLpChanged) {
                        pager.layoutParams = this
                    }
                }

                var orientationChanged = false
                if (pager.orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
                    pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    orientationChanged = true
                }

                if (pagerLpChanged || orientationChanged) {
                    pager.requestLayout()
                }
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged reset pager layoutParams failed", it) }

            runCatching {
                clearFutureDayCardGlobalLayoutListeners(b.futureDayCardView)
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged clear global layout listeners failed", it) }

            runCatching {
                unregisterListChartPagerCallback(pager)
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged unregister pager callback failed", it) }
            DebugLog.d("FutureDayWeatherItem", "resetForRebindOnConfigChanged cityId=$cityId appliedToBinding")
        }
        // Item-only state is reset last, so the next bind recreates the adapter and runs the
        // tablet relayout once again.
        pagerAdapter = null
        updateChildItemHeightDelayCount = 0
        lastAppliedListChartVisibility = null
        pendingCollapseListWhenChartPageSettled = false
        tabletListNeedRelayout = true
        tabletListGlobalLayoutPending = false
    }

    // 分段按钮收到无障碍事件时同步选中状态并刷新容器
    private class SegmentAccessibilityDelegate(
        private val container: COUISegmentButtonLayout,
        private val segmentIndex: Int,
    ) : AccessibilityDelegateCompat() {
        /**
         * Guards nudgeSelection against re-entry: performClick can raise a click accessibility
         * event, which would call back into this delegate.
         */
        private var clickingSegment = false

        /**
         * Select and click events select this segment and redraw the container; focus and hover
         * events only redraw it. Errors are swallowed so the event still reaches the base class.
         */
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            when (eventType) {
                AccessibilityEvent.TYPE_VIEW_SELECTED,
                AccessibilityEvent.TYPE_VIEW_CLICKED,
                -> {
                    try { nudgeSelection() } catch (e: Throwable) {}
                    try { container.invalidate() } catch (e: Throwable) {}
                }
                AccessibilityEvent.TYPE_VIEW_FOCUSED,
                AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
                -> {
                    try { container.invalidate() } catch (e: Throwable) {}
                }
            }
            super.sendAccessibilityEvent(host, eventType)
        }

        /**
         * Initializing a click or selection event also syncs the selection, and any event redraws
         * the container, after the base class has filled the event.
         */
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onInitializeAccessibilityEvent(host, event)
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED ||
                event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
            ) {
                try { nudgeSelection() } catch (e: Throwable) {}
            }
            try { container.invalidate() } catch (e: Throwable) {}
        }

        /**
         * With no selection listener, it clicks the segment's child view; with a listener, it
         * calls the listener directly with this index.
         */
        private fun nudgeSelection() {
            val listener = container.onItemSelectedListener
            if (listener == null) {
                if (clickingSegment) return
                clickingSegment = true
                try {
                    container.getChildAt(segmentIndex)?.performClick()
                } catch (e: Throwable) {
                } finally {
                    clickingSegment = false
                }
            } else {
                try {
                    container.let { c ->
                        listener.onSegmentButtonSelected(c, segmentIndex)
                    }
                } catch (e: Throwable) {}
            }
        }
    }

    /**
     * Only TextView children get a delegate, indexed by their child position.
     */
    private fun installSegmentAccessibilityFix(layout: COUISegmentButtonLayout) {
        val count = layout.childCount
        for (i in 0 until count) {
            val v = layout.getChildAt(i)
            val tv = v as? TextView ?: continue
            ViewCompat.setAccessibilityDelegate(tv, SegmentAccessibilityDelegate(layout, i))
        }
    }

    /**
     * Sets every attached row to itemHeight. When fewer rows are attached than childList holds, it
     * posts one retry after 320 ms. Example: 15 rows with only 9 attached and a count of 0 posts a
     * retry and raises the count to 1, so no further retry is posted until a reset.
     */
    internal fun updateItemViewHeight(
        itemHeight: Int,
        recyclerView: RecyclerView,
    ) {
        DebugLog.d(TAG, "updateItemViewHeight itemHeight:$itemHeight recyclerView:${recyclerView.height} ${recyclerView.measuredHeight} ${recyclerView.children.count()} ${recyclerView.childCount}")
        for (view in recyclerView.children) {
            setLayoutParamsH(itemHeight, view)
        }

        // 如果还有遗留的没有正确绑定上的ViewHolder，延时再更新一次
        if (recyclerView.childCount < childList.size && updateChildItemHeightDelayCount == 0) {
            updateChildItemHeightDelayCount++
            updateChildItemHeightDelayRunnable =
                Runnable { updateItemViewHeight(itemHeight, recyclerView) }.apply {
                    recyclerView.postDelayed(this, 320)
                }
        }
    }

    fun jumpToFutureDetail(view: View) {
        // With no link, there is no report and no jump.
        if (link.isNullOrEmpty()) {
            return
        }
        val monitorPageId: String = this.trackPageId(view.context)
        val traceId: String = StatisticsInternetServerUtils.getTraceId("4")
        // Chart counts only when both the mode and the support flag are on. The button type
        // depends on the style config and the mode.
        val isLineChart = isLineChartMode.get() && isLineChartSupported.get()
        val isNewStyle = UIConfigManager.getLocalDayChartStyleConfig().isOn
        val btnType = if (isNewStyle) {
            if (isLineChart) "13" else "12"
        } else {
            "2"
        }
        this.futureReportElementClick(traceId, "", btnType, monitorPageId)
        val jumpWebParam = BrowserCommonUtils.JumpWebStaticsInfo(traceId, monitorPageId, btnType)
        BrowserCommonUtils.jumpWebStaticsInfo = jumpWebParam

        // Clears the pressed state of any of the three bottom buttons found under the clicked view
        // before leaving.
        val itemView: TextView? = view.findViewById<TextView>(R.id.tv_fold_future15_day)
        val futureView: TextView? = view.findViewById<TextView>(R.id.future15_content_tv)
        val futureView1: TextView? = view.findViewById<TextView>(R.id.future15_content_jump)
        futureView1?.setPressed(false)
        futureView?.setPressed(false)
        itemView?.setPressed(false)
        // Seamless transition parameters use half the view's height.
        ViewSeamlessUtils.setSeamlessParams(view, view.height / 2)
        // The URL carries the current mode as isLineMode true or false.
        val linkWithAcc = LocalUtils.appendQueryParameter(
            this.link,
            "isLineMode",
            isLineChart.toString(),
        )
        LocalUtils.startBrowserForAd(
            true,
            view.context,
            linkWithAcc,
            "event_weather_ad_daily",
            false,
            true,
        )
    }

    /**
     * The fade-in waits 100 ms then runs for 200 ms, and the fade-out runs for 200 ms. Both join
     * the builder so they start with the fold animation, and both are stored so they can be
     * cancelled.
     */
    private fun buttonAlphaAnimation(toDismissButton: View, toShowButton: View, builder: AnimatorSet.Builder) {
        toShowButton.alpha = 0f
        ObjectAnimator.ofFloat(toShowButton, "alpha", 0f, 1f).apply {
            duration = 200
            startDelay = 100
            builder.with(this)
            showAnimation = this
        }
        ObjectAnimator.ofFloat(toDismissButton, "alpha", 1f, 0f).apply {
            duration = 200
            builder.with(this)
            dismissAnimation = this
        }
    }

    /**
     * Sets the list height and button areas from the expand record, without animation: 7 rows plus
     * the buffer, unless expanded with at least 15 rows.
     */
    private fun setFutureDayRecyclerViewFoldStatus(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        DebugLog.ds("FutureDayWeatherItem", "setFutureDayRecyclerViewFoldStatus, cityId:$cityId, isAllow15DayExpand:$isAllow15DayExpand")
        if (!DisplayUtils.useTabletUI(views.root.context)) {
            val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
            DebugLog.d(TAG, "setFutureDayRecyclerViewFoldStatus, cityId：$cityId, isExpand:$isExpand, future15Content's visibility:${views.future15Content.visibility == View.VISIBLE}, foldContent's visibility:${views.foldContent.visibility == View.VISIBLE}")
            if (!isExpand || childList.size < 15) {
                // 未展开时，只显示上方7日预报
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 7 + lastRowBuffer
                // Layout params are written only when the height or visibility differs, so a
                // resume does not relayout an unchanged card.
                if (lp.height != h || views.future15Content.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.VISIBLE
                    views.future15Content.alpha = 1f
                    views.foldContent.visibility = View.GONE
                }
            } else {
                // 立即更新一次高度
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 15 + lastRowBuffer
                if (lp.height != h || views.foldContent.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.GONE
                    views.foldContent.visibility = View.VISIBLE
                    views.foldContent.alpha = 1f
                }
            }
        } else {
            val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
            DebugLog.d(TAG, "setFutureDayRecyclerViewFoldStatus tablet, cityId：$cityId, isExpand:$isExpand, future15Content's visibility:${views.future15Content.visibility == View.VISIBLE}, foldContent's visibility:${views.foldContent.visibility == View.VISIBLE}")
            if (!isExpand || childList.size < 15) {
                // 未展开时，只显示上方7日预报
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 7 + lastRowBuffer
                if (lp.height != h || views.future15Content.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.VISIBLE
                    views.future15Content.alpha = 1f
                    views.foldContent.visibility = View.GONE
                }
            } else {
                // 立即更新一次高度
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                // The expanded tablet list leaves out one button row and its padding. Example: 600
                // − (48 + 16) + 3 = 539 px.
                val h15TabTablet = binding.root.resources.getDimensionPixelSize(R.dimen.item_future_15_height)
                val paddingTop = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_16)
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 15 - (h15TabTablet + paddingTop) + lastRowBuffer
                if (lp.height != h || views.foldContent.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.GONE
                    views.foldContent.visibility = View.VISIBLE
                    views.foldContent.alpha = 1f
                }
            }
        }
        // When noOutLinkFeature is set, the 15-day area is hidden whatever the state.
        if (AppFeatureUtils.noOutLinkFeature) {
            views.future15Content.visibility = View.GONE
        }
        // The pager follows the list only when the list is the active mode.
        if (!isLineChartMode.get() || !isLineChartSupported.get()) {
            updatePagerHeightForListPage(binding)
        }
    }

    private fun applyInstantListCollapseWhenChartVisible(binding: ItemFutureDayWeatherBinding) {
        val holderRef = this
        // Collapses on the next frame, but only if the view still belongs to this item, the chart
        // page is current, chart mode is on and the list is expanded. skipReport keeps the record,
        // and the pager is not re-measured.
        binding.dailyPager.post {
            if (binding.futureDayCardViewConstraintLayout.tag !== holderRef) return@post
            if (binding.dailyPager.currentItem != 1) return@post
            if (!isLineChartMode.get()) return@post
            if (!FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) return@post
            applyFoldExpandStateWithoutAnimation(binding, true, true, remeasureChartPagerAfterCollapse = false)
        }
    }

    /**
     * 无展开/收起列表动画时，根据 [FutureDayExpandRecordHelper] 记录的状态切换 7↔15 行高度。
     * [skipReport] 为 true 时不记统计，收起时也不清除展开记录。
     * [skipPagerHeightUpdate] 为 true 时不更新 Pager 高度。
     * [remeasureChartPagerAfterCollapse] 为 false 时不在收起后调 [updatePagerHeightForChartPage]。
     */
    private fun applyFoldExpandStateWithoutAnimation(
        binding: ItemFutureDayWeatherBinding,
        skipReport: Boolean,
        skipPagerHeightUpdate: Boolean,
        remeasureChartPagerAfterCollapse: Boolean = true,
    ) {
        // Cancels the fades and the fold animation and bumps the generation. It then applies 15
        // rows and writes the record if not expanded with at least 15 rows; otherwise it applies 7
        // rows.
        val views = getListViews() ?: return
        showAnimation?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        dismissAnimation?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        foldExpandAnim?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        // Invalidates the end listeners of the animations that were just cancelled.
        foldExpandAnimGeneration++

        val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
        val res = binding.root.resources
        val lastRowBuffer = getLastRowBufferPx(res)
        DebugLog.d(
            TAG,
            "applyFoldExpandStateWithoutAnimation cityId=$cityId isExpand=$isExpand skipReport=$skipReport remeasureChart=$remeasureChartPagerAfterCollapse",
        )
        if (!isExpand && childList.size >= 15) {
            val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
            // Example: 40 px rows and a 3 px buffer give 603 px. The record is written even when
            // skipReport is set.
            val h = itemHeight * 15 + lastRowBuffer
            setRecyclerViewParam(h, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                val pageHeight = calculateListPageHeight(binding = binding, recyclerViewHeight = h)
                setPagerHeight(binding, pageHeight)
            }
            updateItemViewHeight(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.GONE
            views.foldContent.visibility = View.VISIBLE
            views.foldContent.alpha = 1f
            FutureDayExpandRecordHelper.recordFutureDayExpandStatus(locationKey)
            if (!skipReport) {
                StatisticsUtils.reportEventDay15Expand(WeatherApplication.getAppContext(), true)
            }
        } else {
            val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
            val h = itemHeight * 7 + lastRowBuffer
            setRecyclerViewParam(h, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                val pageHeight = calculateListPageHeight(binding = binding, recyclerViewHeight = h)
                setPagerHeight(binding, pageHeight)
            }
            // A collapse drops any posted row-height retry and resets the count, so
            // updateItemViewHeight can schedule a retry again.
            updateChildItemHeightDelayRunnable?.let { views.recyclerView.removeCallbacks(it) }
            updateChildItemHeightDelayRunnable = null
            updateChildItemHeightDelayCount = 0
            updateItemViewHeight(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.VISIBLE
            views.future15Content.alpha = 1f
            views.foldContent.visibility = View.GONE
            // Removing the record goes together with reporting, so skipReport leaves the record in
            // place.
            if (!skipReport) {
                FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                StatisticsUtils.reportEventDay15Expand(WeatherApplication.getAppContext(), false)
            }
            // 手机线形图模式：收起后立即按收起高度重新测量 pager（15天→7天）
            if (skipPagerHeightUpdate &&
                !DisplayUtils.useTabletUI(binding.root.context) &&
                remeasureChartPagerAfterCollapse
            ) {
                updatePagerHeightForChartPage(binding)
            }
        }
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (!AppFeatureUtils.isSweetPotato()) {
            DebugLog.d(
                FutureDayWeatherItem::class.java.simpleName,
                "onBindViewHolder, cityId：$cityId, childList.size:${childList.size}, isAllow15DayExpand:$isAllow15DayExpand, obj:$this"
            )
        }
        when (binding) {
            is ItemFutureDayWeatherBinding -> {
                // Every bind forgets the applied mode, the pending collapse and old card
                // listeners, because the view may have shown another item before.
                lastAppliedListChartVisibility = null
                pendingCollapseListWhenChartPageSettled = false
                clearFutureDayCardGlobalLayoutListeners(binding.futureDayCardView)

                ViewAdapter.setCardBackgroundColor(binding.futureDayCardView, 1, this)
                lineChartModeSyncCallback?.let { isLineChartMode.removeOnPropertyChangedCallback(it) }
                lineChartModeSyncCallback = null

                val chartSupported = UIConfigManager.getLocalDayChartStyleConfig().isOn
                // With chart support, the saved mode is adopted; without it, the mode is list.
                if (isLineChartSupported.get()) {
                    val savedMode = FutureDayViewModeHelper.isLineChartMode()
                    if (isLineChartMode.get() != savedMode) {
                        isLineChartMode.set(savedMode)
                    }
                } else {
                    isLineChartMode.set(false)
                }
                if (chartSupported) {
                    setupSegmentButtons(binding)
                }

                // The pager is set up before the tag is written, and the posted work below checks
                // the tag.
                setupViewPager(binding)

                // This tag marks the item as the card's current owner; later tag checks compare
                // against it.
                binding.futureDayCardViewConstraintLayout.tag = this

                // Showing the chart needs the item's support flag, chart mode, and the style
                // config being on.
                val isBigCardShowChart = isLineChartSupported.get() && isLineChartMode.get() && chartSupported
                // Phones preset a pager height so the first layout is close to final; tablets wait
                // for the global layouts.
                if (!DisplayUtils.useTabletUI(binding.root.context)) {
                    if (isBigCardShowChart) {
                        presetPagerHeightForChartPage(binding)
                    } else {
                        presetPagerHeightForListPage(binding)
                    }
                }
                // Choosing and binding pages waits one frame so the adapter can create the pages.
                binding.dailyPager.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                    safeSetCurrentItem(binding, if (isBigCardShowChart) 1 else 0, false)
                    initPagesWhenReady(binding, isBigCardShowChart, attempt = 0)
                }
            }
            is MiniViewHolderWeatherMainBinding -> {
                // The mini card only receives the day rows.
                ViewAdapter.setCardBackgroundColor(binding.futureDayCardView, 1, this, true)
                binding.futureDayRecyclerView
                    .setData(childList)
            }
        }
    }

    /**
     * Retries on the next frame (up to three times) until the list page, and the chart page when
     * supported, have been inflated by the pager, then binds both pages.
     */
    private fun initPagesWhenReady(binding: ItemFutureDayWeatherBinding, useChart: Boolean, attempt: Int) {
        // Attempts after the first come from posts, so they check ownership first.
        if (attempt > 0 && binding.futureDayCardViewConstraintLayout.tag !== this) {
            DebugLog.d(FutureDayWeatherItem::class.java.simpleName, "initPagesWhenReady skipped stale callback, cityId=$cityId attempt=$attempt")
            return
        }
        val needChart = isLineChartSupported.get()
        val listReady = getListViews() != null
        val chartReady = getChartViews() != null

        // Waits for the list page, and for the chart page when supported, with at most 3 reposts.
        // Example: attempts 0, 1 and 2 repost; attempt 3 continues with whatever pages exist.
        if (!(listReady && (chartReady || !needChart)) && attempt < 3) {
            binding.dailyPager.post { initPagesWhenReady(binding, useChart, attempt + 1) }
            return
        }
        // Gives up only when neither page exists and the chart is needed. Otherwise a missing page
        // is skipped by its own setup function.
        if (!listReady && !chartReady && needChart) return

        // Each bind re-arms the single tablet chart relayout.
        tabletListNeedRelayout = true
        setupListPage(binding)
        setupChartPage(binding)
        val isTablet = DisplayUtils.useTabletUI(binding.root.context)

        if (isAllow15DayExpand) {
            if (!isTablet) {
                setFutureDayRecyclerViewFoldStatus(binding)
            }
            // Installed here so the 15-day button folds the list of this binding.
            on15DayFoldExpandClick = { skipReport ->
                DebugLog.d(FutureDayWeatherItem::class.java.simpleName, "onFuture15Click invoke, skipReport:$skipReport")
                doFutureDayRecyclerViewFoldAnimation(binding, skipReport)
            }
        } else if (childList.size < 15) {
            // Short lists that cannot expand show up to 7 rows and the 15-day button.
            showSevenDaysWeather(binding)
        }
        updateListChartVisibility(binding, useChart)

        // Phones post a pass that sets each row to ItemHelperOfFDW's default height for this
        // context. Tablets reset the retry count instead.
        if (!isTablet) {
            getListViews()?.recyclerView?.let { recyclerView ->
                val context = recyclerView.context
                val childItemHeight = ItemHelperOfFDW.getItemDefaultHeight(context)
                binding.futureDayCardView.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                    updateItemViewHeight(childItemHeight, recyclerView)
                }
            }
            return
        }
        updateChildItemHeightDelayCount = 0
    }

    /**
     * Switches the pager page once any fake drag or inner scroll has stopped, retrying on the next
     * frame (up to four times) while the pager is still scrolling or the switch throws.
     */
    private fun safeSetCurrentItem(
        binding: ItemFutureDayWeatherBinding,
        targetPage: Int,
        smoothScroll: Boolean,
        attempt: Int = 0
    ) {
        val dailyPager = binding.dailyPager
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        // Ends any fake drag and stops the inner list. While the list still scrolls, it reposts
        // itself; attempts 0 to 3 repost, so there are at most 4 reposts.
        val innerRecyclerView = dailyPager.getChildAt(0) as? RecyclerView
        if (dailyPager.isFakeDragging) {
            runCatching { dailyPager.endFakeDrag() }
        }
        runCatching { innerRecyclerView?.stopScroll() }
        if (innerRecyclerView != null && innerRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE && attempt < 4) {
            dailyPager.post { safeSetCurrentItem(binding, targetPage, smoothScroll, attempt + 1) }
            return
        }
        val result = runCatching { dailyPager.setCurrentItem(targetPage, smoothScroll) }
        // A setCurrentItem that throws is retried without smooth scrolling, within the same limit.
        if (result.isFailure && attempt < 4) {
            dailyPager.post { safeSetCurrentItem(binding, targetPage, false, attempt + 1) }
        }
    }

    /**
     * Binds this item to the pager. An earlier owner's animator and page callback are released,
     * the owner tag is set, the adapter is created once and reused afterwards, and this item's
     * callback is re-registered so it appears only once.
     */
    private fun setupViewPager(binding: ItemFutureDayWeatherBinding) {
        val dailyPager = binding.dailyPager
        releasePageSwitchAnimator(true)
        cancelPagerBottomButtonCrossFade(binding)
        listChartPagerBindingRef = WeakReference(binding)
        // A recycled pager may still carry the page callback of the item it was bound to before.
        val previousOwner = dailyPager.getTag(R.id.tag_future_day_pager_page_callback_owner) as? FutureDayWeatherItem
        if (previousOwner != null && previousOwner !== this) {
            previousOwner.releasePageSwitchAnimator(true)
            if (dailyPager.isFakeDragging) {
                runCatching { dailyPager.endFakeDrag() }
            }
            previousOwner.unregisterListChartPagerCallback(dailyPager)
        }
        dailyPager.setTag(R.id.tag_future_day_pager_page_callback_owner, this)
        // For a new adapter, both pages stay alive (offscreen limit 1), swiping is off so only
        // code can switch pages, and nested scrolling of the inner list is off.
        if (dailyPager.adapter == null) {
            dailyPager.adapter = FutureDayPagerAdapter().also { pagerAdapter = it }
            dailyPager.offscreenPageLimit = 1
            dailyPager.isUserInputEnabled = false
            (dailyPager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
            unregisterListChartPagerCallback(dailyPager)
            dailyPager.registerOnPageChangeCallback(listChartPageSettledCollapseCallback)
        } else {
            pagerAdapter = dailyPager.adapter as? FutureDayPagerAdapter
            unregisterListChartPagerCallback(dailyPager)
            dailyPager.registerOnPageChangeCallback(listChartPageSettledCollapseCallback)
        }
    }

    private fun setupListPage(binding: ItemFutureDayWeatherBinding) {
        val listViews = getListViews() ?: return
        // The height is preset before the data is set, so rows are laid out at their final size.
        presetListRecyclerViewHeightBeforeSetData(binding)
        listViews.recyclerView.setData(childList)
        // Expandable lists show the "check more" text; other lists show "check details".
        listViews.future15ContentTv.text = if (canExpandList()) {
            ResourcesUtils.context.getString(R.string.daily_forecast_check_more)
        } else {
            ResourcesUtils.context.getString(R.string.daily_forecast_check_details)
        }
        applyPeriodStyle(listViews.future15ContentTv)
        // Both the 15-day container and the fold button run onFuture15Clicked; the jump wrapper
        // opens the detail page.
        listViews.future15Container.setOnClickListener { onFuture15Clicked(it) }
        applyPeriodStyle(listViews.tvFoldFuture15Day)
        listViews.foldBtnWrapper.setOnClickListener { onFuture15Clicked(it) }
        applyPeriodStyle(listViews.future15ContentJump)
        listViews.jumpBtnWrapper.setOnClickListener { jumpToFutureDetail(it) }
        // Font sizing is applied once per view, marked by a tag on the first button.
        if (listViews.future15ContentTv.getTag(R.id.tag_font_size_applied) != true) {
            TextViewAdapter.setSuitableFontSize(listViews.future15ContentTv, 3)
            TextViewAdapter.setSuitableFontSize(listViews.tvFoldFuture15Day, 3)
            TextViewAdapter.setSuitableFontSize(listViews.future15ContentJump, 3)
            listViews.future15ContentTv.setTag(R.id.tag_font_size_applied, true)
        }
        // Announced to accessibility services as a Button.
        ViewCompat.setAccessibilityDelegate(listViews.future15Content, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        })
        if (AppFeatureUtils.noOutLinkFeature) {
            listViews.future15Content.visibility = View.GONE
        }
    }

    private fun setupChartPage(binding: ItemFutureDayWeatherBinding) {
        val chartViews = getChartViews() ?: return
        // Without support, the chart page is left unbound.
        if (!isLineChartSupported.get()) return
        // If the pager has no width yet, this function reposts itself until it does, as long as
        // the view stays bound to this item.
        val viewportWidth = resolveChartScrollViewportWidth(binding)
        if (viewportWidth <= 0f) {
            // Not laid out yet; try again on the next frame.
            binding.dailyPager.post {
                if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                setupChartPage(binding)
            }
            return
        }
        // Remembered so that later width changes within 4 dp can be ignored.
        lastAppliedChartViewportWidthPx = viewportWidth
        chartViews.lineChart.viewportWidthPx = viewportWidth
        chartViews.lineChart.setChartPressWeatherNightPeriod(Period.useNightMode(period))
        // The saved offset is read before scrolling back to 0, because that reset can reach a
        // scroll listener from an earlier bind, which would save 0.
        val savedScrollX = ItemHelperOfFDW.getScrollX(cityId)
        chartViews.chartScroll.scrollTo(0, 0)
        chartViews.lineChart.setData(convertChildListToChartPoints())
        // Day taps on the chart open the detail page, but only while the view belongs to this
        // item.
        chartViews.lineChart.onDayClickListener = dayClick@{ _, _ ->
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@dayClick
            jumpToFutureDetail(chartViews.lineChart)
        }
        // Every scroll saves the offset for this city, so a rebind can restore it.
        chartViews.chartScroll.setOnScrollChangeListener { _, x, _, _, _ ->
            ItemHelperOfFDW.saveScrollX(cityId, x)
        }
        // A saved offset is restored. Otherwise RTL charts start scrolled to their end. Example:
        // child 2000, scroll view 1000 and padding 24 + 24 give a 1048 px end offset.
        if (savedScrollX > 0) {
            chartViews.chartScroll.scrollTo(savedScrollX, 0)
        } else if (ViewCompat.getLayoutDirection(chartViews.chartScroll) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // In RTL the chart starts at its right edge.
            val child = chartViews.chartScroll.getChildAt(0)
            if (child != null) {
                val maxScrollX = child.width - chartViews.chartScroll.width +
                    chartViews.chartScroll.paddingLeft + chartViews.chartScroll.paddingRight
                if (maxScrollX > 0) {
                    chartViews.chartScroll.scrollTo(maxScrollX, 0)
                }
            }
        }
        // Button styling and font sizing match the list page's buttons.
        applyPeriodStyle(chartViews.secondaryBtn)
        chartViews.secondaryBtnContainer.setOnClickListener { jumpToFutureDetail(it) }
        if (chartViews.secondaryBtn.getTag(R.id.tag_font_size_applied) != true) {
            TextViewAdapter.setSuitableFontSize(chartViews.secondaryBtn, 3)
            chartViews.secondaryBtn.setTag(R.id.tag_font_size_applied, true)
        }
        tryRegisterDailyPagerViewportListener(binding)
    }

    /**
     * Acts only on the chart page of a bound item, outside a page switch, with a known width. A
     * change within 4 dp of the last applied width is ignored, which is 12 px at density 3.
     */
    private fun applyChartViewportWidthIfChanged(binding: ItemFutureDayWeatherBinding): Boolean {
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return false
        if (!isLineChartSupported.get()) return false
        if (binding.dailyPager.currentItem != DAILY_PAGE_CHART) return false
        if (pageSwitchAnimator?.isRunning == true) return false
        val v = getChartViews() ?: return false
        val vw = resolveChartScrollViewportWidth(binding)
        if (vw <= 0f) return false

        val prev = lastAppliedChartViewportWidthPx
        if (!prev.isNaN()) {
            val thresholdPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                binding.root.resources.displayMetrics,
            )
            if (abs(vw - prev) <= thresholdPx) return false
            DebugLog.d(
                TAG,
                "applyChartViewportWidth: delta>4.0dp last=$prev px new=$vw px",
            )
        }

        // The new width is applied, and the chart is laid out and redrawn.
        lastAppliedChartViewportWidthPx = vw
        v.lineChart.viewportWidthPx = vw
        v.lineChart.requestLayout()
        v.lineChart.invalidate()
        return true
    }

    /**
     * Removes the listener from the view it was added to and forgets both.
     */
    private fun unregisterDailyPagerViewportListener() {
        val listener = dailyPagerViewportLayoutListener ?: return
        dailyPagerViewportListenerTarget?.removeOnLayoutChangeListener(listener)
        dailyPagerViewportLayoutListener = null
        dailyPagerViewportListenerTarget = null
    }

    /**
     * 监听 `dailyPager` 宽度变化，宽度变化后重新计算图表视口宽度。
     */
    private fun registerDailyPagerViewportListener(binding: ItemFutureDayWeatherBinding) {
        // Reacts only to pager width changes while the card belongs to this item. The update is
        // posted so the measured widths are current when it runs.
        unregisterDailyPagerViewportListener()
        val pager = binding.dailyPager
        val listener = View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left == oldRight - oldLeft) return@OnLayoutChangeListener
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@OnLayoutChangeListener
            if (getChartViews() == null) return@OnLayoutChangeListener

            pager.post {
                //条件满足才会更新
                updateChartSecondaryBtnWidth(binding)

                if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                applyChartViewportWidthIfChanged(binding)
            }
        }
        pager.addOnLayoutChangeListener(listener)
        dailyPagerViewportLayoutListener = listener
        dailyPagerViewportListenerTarget = pager
        // 注册后补执行一次，以应用当前宽度下的视口
        pager.post {
            // Runs once right after registering, so the current width is applied.
            updateChartSecondaryBtnWidth(binding)
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
            applyChartViewportWidthIfChanged(binding)
        }
    }

    /**
     * On the chart page and outside a page switch, widens the secondary button container to the
     * card's measured width when they differ and the card has been measured.
     */
    private fun updateChartSecondaryBtnWidth(binding: ItemFutureDayWeatherBinding) {
        val v = getChartViews() ?: return
        val secondaryBtnContainer = v.secondaryBtnContainer
        val secondaryBtn = v.secondaryBtn
        val llBtn = v.llBtn

        //仅在图表页且未在切页动画中时更新
        if (binding.dailyPager.currentItem == DAILY_PAGE_CHART &&
            pageSwitchAnimator?.isRunning != true
        ) {
            val cardViewW = binding.futureDayCardView.measuredWidth
            val secondaryBtnContainerW = secondaryBtnContainer.measuredWidth
            val secondaryBtnW = secondaryBtn.measuredWidth
            val llBtnW = llBtn.measuredWidth
            val llBtnMarginStart = (llBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val llBtnMarginEnd = (llBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
            val secondaryBtnParent = secondaryBtn.parent?.javaClass?.name ?: "null"
            DebugLog.d(
                TAG,
                "updateChartSecondaryBtnWidth: " +
                        "cardViewMeasuredWidth=$cardViewW " +
                        "secondaryBtnContainerWidth=$secondaryBtnContainerW " +
                        "llBtnWidth=$llBtnW " +
                        "secondaryBtnWidth=$secondaryBtnW " +
                        "llBtnMargin=[$llBtnMarginStart,$llBtnMarginEnd] " +
                        "secondaryBtnParent=$secondaryBtnParent",
            )

            //与CardView等宽
            if (secondaryBtnContainerW != cardViewW && cardViewW > 0) {
                (secondaryBtnContainer.layoutParams ?: return)
                    .also { lp ->
                        lp.width = cardViewW
                        secondaryBtnContainer.layoutParams = lp
                        DebugLog.d(TAG, "updateChartSecondaryBtnWidth:afterSetSecondaryBtnWidth=${secondaryBtn.measuredWidth} ")
                    }
            }
        } else {
            DebugLog.d(TAG, "updateChartSecondaryBtnWidth: " +
                    "binding.dailyPager.currentItem= ${binding.dailyPager.currentItem} " +
                    "pageSwitchAnimator?.isRunning=${pageSwitchAnimator?.isRunning}")
        }
    }

    /**
     * 生命周期达到 STARTED 后再注册 [dailyPagerViewportLayoutListener]。
     */
    private fun tryRegisterDailyPagerViewportListener(binding: ItemFutureDayWeatherBinding) {
        // Registers only for this item's attached view, with chart support and the chart page
        // created, and only once the lifecycle is at least STARTED; pause removes the listener.
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        if (!isLineChartSupported.get()) return
        if (getChartViews() == null) return
        if (!binding.root.isAttachedToWindow) return

        val owner = fragmentLifecycleOwner ?: ViewTreeLifecycleOwner.get(binding.root) ?: return
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        registerDailyPagerViewportListener(binding)
    }

    /**
     * The text color and the pressed background follow day or night.
     */
    private fun applyPeriodStyle(tvLoadMoreDays: TextView) {
        tvLoadMoreDays.setTextColor(ThemeColor.getWeatherInfoValueColor(period))
        tvLoadMoreDays.setBackgroundResource(if (Period.useNightMode(period)) R.drawable.pressed_future_15_night else R.drawable.pressed_future_15)
    }

    /**
     * Presets the list pager height from the row count: 15 when expanded with at least 15 rows,
     * otherwise up to 7. Example: 5 rows of 40 px and a 3 px buffer give a 203 px list.
     */
    private fun presetPagerHeightForListPage(binding: ItemFutureDayWeatherBinding) {
        val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
        val res = binding.root.resources
        val lastRowBufferPx = getLastRowBufferPx(res)
        val displayedDays = if (isAllow15DayExpand && FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) {
            if (childList.size < 15) {
                min(childList.size, 7)
            } else {
                15
            }
        } else {
            min(childList.size, 7)
        }
        val contentHeight = itemHeight * displayedDays + lastRowBufferPx
        if (contentHeight > 0) {
            setPagerHeight(binding, calculateListPageHeight(binding, contentHeight))
        }
    }

    /**
     * Uses the cached chart height when all keys match. Otherwise it clears the cache and
     * estimates the height from up to 7 list rows until the chart is measured.
     */
    private fun presetPagerHeightForChartPage(binding: ItemFutureDayWeatherBinding) {
        val pager = binding.dailyPager
        val currentChartWidth = resolveChartPageMeasureWidth(binding, pager)
        val fontScale = binding.root.resources.configuration.fontScale
        val isTablet = DisplayUtils.useTabletUI(binding.root.context)
        if (cachedChartPagerHeight > 0 &&
            cachedChartPagerWidth == currentChartWidth &&
            cachedChartPagerFontScale == fontScale &&
            cachedChartPagerTablet == isTablet
        ) {
            setPagerHeight(binding, cachedChartPagerHeight)
            return
        }
        if (cachedChartPagerHeight > 0) {
            cachedChartPagerHeight = 0
            cachedChartPagerWidth = 0
            cachedChartPagerFontScale = 0f
            cachedChartPagerTablet = false
        }

        val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
        val res = binding.root.resources
        val lastRowBufferPx = getLastRowBufferPx(res)
        val displayedDays = min(childList.size, 7)
        val contentHeight = itemHeight * displayedDays + lastRowBufferPx
        if (contentHeight > 0) {
            setPagerHeight(binding, calculateListPageHeight(binding, contentHeight))
        }
    }

    internal fun setPagerHeight(binding: ItemFutureDayWeatherBinding, height: Int) {
        val pager: View = binding.dailyPager
        val layoutParams = pager.layoutParams ?: return
        // Equal or non-positive heights are skipped, so repeated calls do not trigger a relayout
        // and 0 never collapses the pager.
        if (layoutParams.height == height || height <= 0) {
            return
        }
        layoutParams.height = height
        pager.layoutParams = layoutParams
    }

    /**
     * 用当前 binding 同步测量图表页根布局高度，测量成功时写入缓存。
     */
    private fun measureChartPageHeightSync(binding: ItemFutureDayWeatherBinding): Int {
        // Measures the chart root outside layout, with an exact width and an unspecified height. A
        // positive result fills the cache; 0 means there is no chart page or it could not be
        // measured.
        val chartViews = getChartViews() ?: return 0
        val pager = binding.dailyPager
        val chartWidth = resolveChartPageMeasureWidth(binding, pager)
        if (chartWidth <= 0) return 0
        val widthSpec = View.MeasureSpec.makeMeasureSpec(chartWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        chartViews.root.measure(widthSpec, heightSpec)
        val measuredHeight = chartViews.root.measuredHeight
        if (measuredHeight > 0) {
            cachedChartPagerHeight = measuredHeight
            cachedChartPagerWidth = chartWidth
            cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
            cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
        }
        return measuredHeight
    }

    /**
     * 释放切页动画；cancelIfRunning 为 true 时先取消正在运行的动画。
     */
    internal fun releasePageSwitchAnimator(cancelIfRunning: Boolean) {
        // With no animator, only the target is cleared. Otherwise an optional cancel runs its
        // listeners first, then all listeners are removed so they cannot fire later, and the
        // target is cleared.
        val animator = pageSwitchAnimator ?: run { pageSwitchTargetPage = -1; return }
        if (cancelIfRunning && animator.isRunning) {
            animator.cancel()
        }
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        pageSwitchAnimator = null
        pageSwitchTargetPage = -1
    }

    /**
     * 仅重置列表 / 图表页底部按钮的 alpha，不 cancel [pagerBottomButtonCrossFade]。
     */
    private fun resetPagerBottomButtonAlphas(binding: ItemFutureDayWeatherBinding?) {
        // Only for a binding still tagged with this item. Every bottom button on both pages goes
        // back to alpha 1.
        val b = binding ?: return
        if (b.futureDayCardViewConstraintLayout.tag !== this) return
        getListViews()?.let { v ->
            v.future15ContentTv.alpha = 1f
            v.future15ContentJump.alpha = 1f
            v.tvFoldFuture15Day.alpha = 1f
        }
        getChartViews()?.let { v ->
            v.secondaryBtn.alpha = 1f
        }
    }

    /**
     * 停掉在播的 [pagerBottomButtonCrossFade] 并把底部按钮 alpha 归 1。
     *
     * @param binding 为 null 时使用 [listChartPagerBindingRef]，仍为 null 则不写 alpha。
     */
    internal fun cancelPagerBottomButtonCrossFade(binding: ItemFutureDayWeatherBinding? = null) {
        pagerBottomButtonCrossFade?.let {
            it.cancel()
        }
        pagerBottomButtonCrossFade = null
        val b = binding ?: listChartPagerBindingRef?.get()
        resetPagerBottomButtonAlphas(b)
    }

    /**
     * Returns 0 for an expandable tablet list, whose buttons are hidden. Otherwise, on any device,
     * it is the button height plus a spacing dimension.
     */
    private fun getTabletBottomAreaHeight(res: Resources, context: Context): Int {
        return if (DisplayUtils.useTabletUI(context) && canExpandList()) {
            0
        } else {
            res.getDimensionPixelSize(R.dimen.item_future_15_height) +
                res.getDimensionPixelSize(R.dimen.dimen_16)
        }
    }

    /**
     * 按字体缩放档位返回按钮缩放系数。
     */
    private fun getScaleWithViewFontScale(): Float {
        // Examples: 1.4 gives 1.55, 1.15 gives 1.45, and 1.1 gives 1.0.
        val fontScale = ViewUtils.getViewFontScale()
        return when {
            fontScale >= 1.6f -> 1.65f
            fontScale >= 1.35f -> 1.55f
            fontScale >= 1.15f -> 1.45f
            else -> 1.0f
        }
    }

    /**
     * 列表页 pager 高度：顶部间距 + 内容高度 + 底部区域高度。
     */
    private fun calculateListPageHeight(binding: ItemFutureDayWeatherBinding, recyclerViewHeight: Int): Int {
        // Example: a 9 px top margin, a 283 px list and a 156 px bottom area give 448 px.
        val res = binding.root.resources
        val marginTop = res.getDimensionPixelSize(R.dimen.dimen_3)
        val bottomAreaHeight = getTabletBottomAreaHeight(res, binding.root.context)
        return marginTop + recyclerViewHeight + bottomAreaHeight
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_future_day_weather
    }

    private fun updatePagerHeightForListPage(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        val rv = views.recyclerView
        // Uses the explicit list height if it is positive, otherwise the measured height. If the
        // height is still unknown (0), the pager is left unchanged.
        val recyclerViewHeight = rv.layoutParams?.height?.takeIf { it > 0 } ?: rv.height
        if (recyclerViewHeight > 0) {
            setPagerHeight(binding, calculateListPageHeight(binding, recyclerViewHeight))
        }
    }

    /**
     * Example: pager 1080, padding 24 + 24 and a 24 px start margin give 1008. A pager with no
     * width gives 0.
     */
    private fun resolveChartScrollViewportWidth(binding: ItemFutureDayWeatherBinding): Float {
        val views = getChartViews() ?: return 0f
        val chartScroll = views.chartScroll ?: return 0f
        val params = views.lineChart?.layoutParams as? ViewGroup.MarginLayoutParams
        val marginStart = params?.marginStart
            ?: binding.root.resources.getDimensionPixelSize(R.dimen.dimen_8)
        val pagerWidth = binding.dailyPager.width.takeIf { it > 0 } ?: return 0f
        return (pagerWidth - (chartScroll.paddingLeft + chartScroll.paddingRight) - marginStart)
            .toFloat().coerceAtLeast(0f)
    }

    /**
     * Measures the chart root on the next frame and retries once on the pager's next frame if the
     * result was 0. If the pager had no width, it measures once more after the pager gets one.
     * Each success fills the cache, sets the pager height and calls onChartPageHeightMeasured.
     */
    private fun updatePagerHeightForChartPage(binding: ItemFutureDayWeatherBinding, onChartPageHeightMeasured: ((Int) -> Unit)? = null) {
        val views = getChartViews() ?: return
        val root = views.root
        val dailyPager = binding.dailyPager
        val item = this
        root.post {
            if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
            val width = resolveChartPageMeasureWidth(binding, dailyPager)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            root.measure(widthSpec, heightSpec)
            val measuredH = root.measuredHeight
            if (measuredH > 0) {
                cachedChartPagerHeight = measuredH
                cachedChartPagerWidth = width
                cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                setPagerHeight(binding, measuredH)
                onChartPageHeightMeasured?.invoke(measuredH)
            } else {
                // Nothing measured yet, try again on the next frame of the pager
                dailyPager.post {
                    // The retry measures with a fresh width but reuses the same unspecified height
                    // spec.
                    if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
                    val w = resolveChartPageMeasureWidth(binding, dailyPager)
                    val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    root.measure(wSpec, heightSpec)
                    val h = root.measuredHeight
                    if (h > 0) {
                        cachedChartPagerHeight = h
                        cachedChartPagerWidth = w
                        cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                        cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                        setPagerHeight(binding, h)
                        onChartPageHeightMeasured?.invoke(h)
                    }
                }
            }
            // The pager had no width yet, so measure again once it has been laid out
            if (dailyPager.width <= 0 && width != dailyPager.width) {
                // When the pager had no width, the first measurement used a fallback width, so the
                // height is measured again once a real width exists.
                dailyPager.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
                    if (dailyPager.width <= 0) return@post
                    val w = resolveChartPageMeasureWidth(binding, dailyPager)
                    val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    root.measure(wSpec, heightSpec)
                    val h = root.measuredHeight
                    if (h > 0) {
                        cachedChartPagerHeight = h
                        cachedChartPagerWidth = w
                        cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                        cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                        setPagerHeight(binding, h)
                        onChartPageHeightMeasured?.invoke(h)
                    }
                }
            }
        }
    }

    private fun updateLayoutParamsOfItemView(binding: ItemFutureDayWeatherBinding) {
        if (DisplayUtils.useTabletUI() && isLineChartMode.get()) {
            return
        }
        binding.futureDayCardView.post {
            val recyclerViewHeight = ItemHelperOfFDW.getRecyclerViewHeight(binding.futureDayCardView.height, isAllow15DayExpand).toInt()
            val itemHeight = ItemHelperOfFDW.getRecyclerViewItemHeight(
                    binding.futureDayCardView,
                    recyclerViewHeight,
                    isAllow15DayExpand,
                    cityId
            )
            ItemHelperOfFDW.recordItemHeight(itemHeight, cityId)
            val realRecyclerViewHeight = ItemHelperOfFDW.getRealRecyclerViewHeight(itemHeight, isAllow15DayExpand)
            val extra = if (isAllow15DayExpand) { getLastRowBufferPx(binding.root.resources) } else 0
            val finalH = realRecyclerViewHeight + extra
            val views = getListViews()
            views?.recyclerView?.let { recyclerView ->
                setRecyclerViewParam(finalH, recyclerView)
                updateItemViewHeight(itemHeight, recyclerView)
                updatePagerHeightForListPage(binding)
            }
        }
    }

    private fun updateItemViewHeight(h: Int, i: Int, recyclerView: RecyclerView) {
        if (i >= recyclerView.childCount || i <= 0) {
            return
        }
        val child = recyclerView.getChildAt(i)
        if (child != null) {
            setLayoutParamsH(h, child)
        }
    }

    /**
     * Layout params are written only when the height changes.
     */
    private fun setLayoutParamsH(h: Int, view: View) {
        val layoutParams = view.layoutParams
        if (layoutParams.height != h) {
            layoutParams.height = h
            view.layoutParams = layoutParams
        }
    }

    private fun setRecyclerViewParam(height: Int, recyclerView: RecyclerView) {
        DebugLog.d("FutureDayWeatherItem", "#setRecyclerViewParam: $cityId, $height")
        setLayoutParamsH(height, recyclerView)
    }

    /**
     * On tablets below font scale 1.0, the row height comes from a fixed dimension. Unless forced,
     * the pixel value is passed through ItemHelperOfFDW.getItemHeight with the city id.
     */
    private fun getItemHeight(binding: ItemFutureDayWeatherBinding, itemHeightResId: Int, forceUseDefaultHeight: Boolean = false): Int {
        val androidScale = ViewUtils.getViewFontScale()
        val resId = if (DisplayUtils.useTabletUI() && androidScale < 1.0f) {
            R.dimen.dimen_38
        } else {
            itemHeightResId
        }

        var h = ResourcesUtils.getDimensionPixelSize(binding.root.context, resId)
        DebugLog.d("FutureDayWeatherItem", "FutureDayWeatherItem#getItemHeight: $cityId, origin height $h $forceUseDefaultHeight")
        if (!forceUseDefaultHeight) {
            h = ItemHelperOfFDW.getItemHeight(h, cityId)
        }
        DebugLog.d("FutureDayWeatherItem", "FutureDayWeatherItem#getItemHeight: $cityId, $h")
        return h
    }

    private fun presetListRecyclerViewHeightBeforeSetData(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        // Phones only. Expandable lists use 15 rows when expanded with at least 15, otherwise 7,
        // plus the buffer. Non-expandable lists use 7 rows plus the buffer, at the default height
        // when isLightOs, isFoldDevice and useTabletUI() all hold.
        if (DisplayUtils.useTabletUI(binding.root.context)) return
        val recyclerView = views.recyclerView
        val h: Int
        val forceUseDefaultHeight: Boolean
        if (this.isAllow15DayExpand) {
            val resources = binding.root.resources
            val minHeight = if (FutureDayExpandRecordHelper.isFutureDayExpandStatus(this.locationKey)) {
                val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height, false)
                if (this.childList.size >= 15) itemHeight * 15 else itemHeight * 7
            } else {
                getItemHeight(binding, R.dimen.item_future_day_height, false) * 7
            }
            h = getLastRowBufferPx(resources) + minHeight
        } else {
            // Non-expandable lists with 15 or more rows keep their current height.
            if (this.childList.size >= 15) return
            forceUseDefaultHeight = AppFeatureUtils.isLightOs() &&
                    AppFeatureUtils.isFoldDevice() &&
                    DisplayUtils.useTabletUI()
            h = getLastRowBufferPx(binding.root.resources) + (getItemHeight(
                    binding,
                    R.dimen.item_future_day_height,
                    forceUseDefaultHeight
            ) * 7)
        }
        if (recyclerView.layoutParams.height != h) {
            setRecyclerViewParam(h, recyclerView)
        }
    }

    /**
     * Shows 7 rows plus the buffer together with the 15-day area, then sizes the pager from the
     * list. Example: 40 px rows and a 3 px buffer give 283 px.
     */
    private fun showSevenDaysWeather(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        val layoutParams = views.recyclerView.layoutParams
        val forceUseDefaultHeight = AppFeatureUtils.isLightOs() &&
                AppFeatureUtils.isFoldDevice() &&
                DisplayUtils.useTabletUI()
        val itemHeight = (getItemHeight(
                binding,
                R.dimen.item_future_day_height,
                forceUseDefaultHeight
        ) * 7) + getLastRowBufferPx(binding.root.resources)
        DebugLog.d("FutureDayWeatherItem", "showSevenDaysWeather " + layoutParams.height + " " + itemHeight + " ")
        if (layoutParams.height != itemHeight || views.future15Content.visibility != View.VISIBLE) {
            DebugLog.d("FutureDayWeatherItem", "showSevenDaysWeather set param ")
            setRecyclerViewParam(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.VISIBLE
            views.future15Content.alpha = 1.0f
            views.foldContent.visibility = View.GONE
        }
        updatePagerHeightForListPage(binding)
    }
}
