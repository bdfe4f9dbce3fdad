package com.oplus.weather.main.view.itemview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.ViewUtils
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min

class FutureDayWeatherItem(
    private val locationKey: String,
    private val isAllow15DayExpand: Boolean,
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {
    companion object {
        private const val TAG = "FutureDayWeatherItem"

        /** dailyPager 中图表页的页索引 */
        private const val DAILY_PAGE_CHART = 1

        /**
         * 列表 best-effort 缓存的图表页测量高度。首次气温图测量后写入，下次复用避免重复 measure。
         */
        @JvmStatic
        private var cachedChartPagerHeight = 0
        @JvmStatic
        private var cachedChartPagerWidth = 0
        @JvmStatic
        private var cachedChartPagerFontScale = 0f
        @JvmStatic
        private var cachedChartPagerTablet = false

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
            // A recycled view may now be bound to a different item. In that case the animator is
            // cancelled rather than applied to that item's pager.
            if (binding.futureDayCardViewConstraintLayout.tag !== item) {
                animator.cancel()
                return
            }
            // Each frame passes fakeDragBy only the increment since the previous frame. For
            // example, with totalDragPx = -900, fraction going from 0.2 to 0.3 moves currentDrag
            // from -180 to -270, so deltaDrag is -90.
            val fraction = anim.animatedFraction
            val currentDrag = totalDragPx * fraction
            val deltaDrag = currentDrag - lastDragPx.element
            lastDragPx.element = currentDrag
            if (pager.isFakeDragging) {
                // Any failure while fake dragging cancels the whole animation instead of escaping
                // from the frame callback.
                val fakeDragResult = runCatching { pager.fakeDragBy(deltaDrag) }
                if (fakeDragResult.isFailure) {
                    animator.cancel()
                    return
                }
            }
            // Container height is interpolated only when switching to the chart page. Going back
            // to the list only drags the pager.
            if (!toChart) {
                return
            }
            // Linear height interpolation: start 800, end 1200 and fraction 0.25 give 900.
            val newH = (startHeight + (endHeight - startHeight) * fraction).toInt()
            if (newH <= 0) {
                return
            }
            // Changes under 2 px are skipped, so the pager is not re-laid out on every frame for
            // sub-pixel steps.
            if (abs(newH - lastAppliedHeight.element) >= 2) {
                item.setPagerHeight(binding, newH)
                lastAppliedHeight.element = newH
            }
        }
    }

    private val isLineChartSupported = ObservableBoolean()
    private var childList: ArrayList<PeriodBindingItem> = ArrayList()

    /** 保留的绑定弱引用，未传入 binding 时用于重置底部按钮 alpha */
    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    /** 切页及高度 resize 动画,同一时刻只一条 */
    private var pageSwitchAnimator: ValueAnimator? = null

    /** 切页动画的目标页，-1 表示无 */
    private var pageSwitchTargetPage = -1

    /** 底部按钮交叉淡入淡出的 AnimatorSet */
    private var pagerBottomButtonCrossFade: AnimatorSet? = null

    /** 生命周期感知用的 LifecycleOwner */
    private var fragmentLifecycleOwner: LifecycleOwner? = null

    /**
     * 最后一次应用的图表视口宽度（像素），NaN 表示尚未应用。
     */
    private var lastAppliedChartViewportWidthPx = Float.NaN

    /**
     * Returns true only when a new viewport width was pushed to the line chart. It does nothing
     * for a recycled view, when the chart is unsupported, when not on the chart page, during a
     * page switch, or when the width is not yet known.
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
        // The first call, while the value is NaN, always applies. Later calls apply only when the
        // width moved by more than 4 dp. At density 3 the threshold is 12 px, so 1080 to 1090 px
        // is ignored and 1080 to 1100 px is applied.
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

        lastAppliedChartViewportWidthPx = vw
        v.lineChart.setViewportWidthPx(vw)
        v.lineChart.requestLayout()
        v.lineChart.invalidate()
        return true
    }

    private var dailyPagerViewportLayoutListener: View.OnLayoutChangeListener? = null
    private var dailyPagerViewportListenerTarget: View? = null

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
        // Any earlier listener is removed first, so at most one listener is attached to the pager
        // at a time.
        unregisterDailyPagerViewportListener()
        val pager = binding.dailyPager
        val listener = View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left == oldRight - oldLeft) return@OnLayoutChangeListener
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@OnLayoutChangeListener
            if (getChartViews() == null) return@OnLayoutChangeListener

            // Posting runs the update after the current layout pass, when measured widths are
            // current. The tag is checked again because the item may have been rebound before the
            // runnable runs.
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
            updateChartSecondaryBtnWidth(binding)
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
            applyChartViewportWidthIfChanged(binding)
        }
    }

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
                        // Setting layoutParams only requests a layout, so the width logged here is
                        // still the value from before the next measure pass.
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
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        if (!isLineChartSupported.get()) return
        if (getChartViews() == null) return
        if (!binding.root.isAttachedToWindow) return

        // Without an explicitly supplied owner, the lifecycle owner is taken from the view tree.
        // When neither exists, nothing is registered.
        val owner = fragmentLifecycleOwner ?: ViewTreeLifecycleOwner.get(binding.root) ?: return
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        registerDailyPagerViewportListener(binding)
    }

    private fun applyPeriodStyle(tvLoadMoreDays: TextView) {
        tvLoadMoreDays.setTextColor(ThemeColor.getWeatherInfoValueColor(getPeriod()))
        tvLoadMoreDays.setBackgroundResource(if (Period.useNightMode(getPeriod())) R.drawable.pressed_future_15_night else R.drawable.pressed_future_15)
    }

    private fun presetPagerHeightForListPage(binding: ItemFutureDayWeatherBinding) {
        val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
        val res = binding.root.resources
        val lastRowBufferPx = getLastRowBufferPx(res)
        // The expanded state shows 15 rows only when at least 15 days exist. With fewer, for
        // example 10, it falls back to at most 7 rows, the same as the collapsed state.
        val displayedDays = if (isAllow15DayExpand && FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) {
            if (childList.size < 15) {
                min(childList.size, 7)
            } else {
                15
            }
        } else {
            min(childList.size, 7)
        }
        // With itemHeight 150 px, 7 rows and a 20 px buffer, the content height is 1070 px.
        val contentHeight = itemHeight * displayedDays + lastRowBufferPx
        if (contentHeight > 0) {
            setPagerHeight(binding, calculateListPageHeight(binding, contentHeight))
        }
    }

    private fun presetPagerHeightForChartPage(binding: ItemFutureDayWeatherBinding) {
        val pager = binding.dailyPager
        val currentChartWidth = resolveChartPageMeasureWidth(binding, pager)
        val fontScale = binding.root.resources.configuration.fontScale
        val isTablet = DisplayUtils.useTabletUI(binding.root.context)
        // The cache lives in the companion object and is shared by all instances. It is reused
        // only when chart width, font scale and tablet mode all match the values used when it was
        // measured.
        if (cachedChartPagerHeight > 0 &&
            cachedChartPagerWidth == currentChartWidth &&
            cachedChartPagerFontScale == fontScale &&
            cachedChartPagerTablet == isTablet
        ) {
            setPagerHeight(binding, cachedChartPagerHeight)
            return
        }
        // A stale cache is cleared so the size check above cannot match old values.
        if (cachedChartPagerHeight > 0) {
            cachedChartPagerHeight = 0
            cachedChartPagerWidth = 0
            cachedChartPagerFontScale = 0f
            cachedChartPagerTablet = false
        }

        // Without a cached measurement, the list-page formula with up to 7 rows is used as the
        // estimate.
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
        // Equal heights are skipped to avoid a redundant layout request. Non-positive heights are
        // never applied.
        if (layoutParams.height == height || height <= 0) {
            return
        }
        layoutParams.height = height
        // The params are reassigned so the view requests a new layout.
        pager.layoutParams = layoutParams
    }

    /**
     * 用当前 binding 同步测量图表页根布局高度，测量成功时写入缓存。
     */
    private fun measureChartPageHeightSync(binding: ItemFutureDayWeatherBinding): Int {
        val chartViews = getChartViews() ?: return 0
        val pager = binding.dailyPager
        val chartWidth = resolveChartPageMeasureWidth(binding, pager)
        if (chartWidth <= 0) return 0
        // An exact width with an unspecified height yields the chart page's natural content
        // height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(chartWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        chartViews.root.measure(widthSpec, heightSpec)
        val measuredHeight = chartViews.root.measuredHeight
        // Only a positive height is cached. Zero is returned when chart views or the width are
        // unavailable.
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
        // Even with no animator, the target page is reset to -1.
        val animator = pageSwitchAnimator ?: run { pageSwitchTargetPage = -1; return }
        if (cancelIfRunning && animator.isRunning) {
            animator.cancel()
        }
        // cancel runs before the listeners are removed, so its cancel and end callbacks still
        // fire.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        pageSwitchAnimator = null
        pageSwitchTargetPage = -1
    }

    /**
     * 仅重置列表 / 图表页底部按钮的 alpha，不 cancel [pagerBottomButtonCrossFade]。
     */
    private fun resetPagerBottomButtonAlphas(binding: ItemFutureDayWeatherBinding?) {
        val b = binding ?: return
        // Alphas are not written to views that are now bound to another item.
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
        // Without an explicit binding, the weakly held one is used. If it has been collected, the
        // alphas are left untouched.
        val b = binding ?: listChartPagerBindingRef?.get()
        resetPagerBottomButtonAlphas(b)
    }

    private fun getTabletBottomAreaHeight(res: Resources, context: Context): Int {
        // On tablet UI with an expandable list, no bottom area height is reserved.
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
        val fontScale = ViewUtils.getViewFontScale()
        return when {
            // Font scale maps to steps: 1.4 gives 1.55, and anything below 1.15 gives 1.0.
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
        val res = binding.root.resources
        val marginTop = res.getDimensionPixelSize(R.dimen.dimen_3)
        val bottomAreaHeight = getTabletBottomAreaHeight(res, binding.root.context)
        return marginTop + recyclerViewHeight + bottomAreaHeight
    }

}
