package com.oplus.weather.main.view.itemview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import java.lang.ref.WeakReference

class FutureDayWeatherItem(
    val cityId: Int,
    private val locationKey: String,
    val isAllow15DayExpand: Boolean,
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {

    private val isLineChartMode = ObservableBoolean(false)
    private val isLineChartSupported = ObservableBoolean(false)

    private var lastAppliedListChartVisibility: Boolean? = null

    private var pagerAdapter: FutureDayPagerAdapter? = null
    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null
    private var showAnimation: ObjectAnimator? = null
    private var dismissAnimation: ObjectAnimator? = null
    internal var updateChildItemHeightDelayRunnable: Runnable? = null
    private var foldExpandAnim: ValueAnimator? = null
    private var pendingSwitchRunnable: Runnable? = null
    private var fragmentLifecycleOwner: LifecycleOwner? = null
    private var fragmentLifecycleObserver: DefaultLifecycleObserver? = null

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
        // With the chart style on, the chart module and the current page are both reported.
        // Otherwise only the plain module id is sent.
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

    private fun trackPageId(context: Context): String {
        // "2" marks the preview screen and "1" any other host.
        return if (context is WeatherPreviewActivity) "2" else "1"
    }

    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        DebugLog.d(TAG, "onViewDetachedFromWindow，cityId：$cityId")
        // Other binding types hold nothing this item needs to release.
        if (binding !is ItemFutureDayWeatherBinding) {
            return
        }
        cleanupTransientUiTasks(binding)
    }

    private fun removeFragmentLifecycleObserver() {
        val owner = fragmentLifecycleOwner
        val observer = fragmentLifecycleObserver
        if (owner != null && observer != null) {
            // Removal is guarded so a failure there still lets both fields be cleared.
            runCatching { owner.lifecycle.removeObserver(observer) }
                .onFailure { DebugLog.w(TAG, "removeFragmentLifecycleObserver", it) }
        }
        fragmentLifecycleOwner = null
        fragmentLifecycleObserver = null
    }

    private fun cleanupViewPager(binding: ItemFutureDayWeatherBinding) {
        unregisterDailyPagerViewportListener()
        // Guarded so a failure while detaching the pager does not escape cleanup. The remaining
        // steps in the block are skipped in that case.
        runCatching {
            unregisterListChartPagerCallback(binding.dailyPager)
            // The owner tag is cleared only when this item set it, so a pager now owned by another
            // item keeps its marker.
            if (binding.dailyPager.getTag(R.id.tag_future_day_pager_page_callback_owner) === this) {
                binding.dailyPager.setTag(R.id.tag_future_day_pager_page_callback_owner, null)
            }
            binding.dailyPager.adapter = null
            pagerAdapter = null
        }
    }

    private fun observeFragmentLifecycle(binding: ItemFutureDayWeatherBinding) {
        // Any earlier observer is dropped first, so repeated attaches leave at most one observer
        // registered for this item.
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
                // A recycled view can already be bound to another item, so lifecycle work runs
                // only while the card's tag still points at this item.
                if (activeBinding.futureDayCardViewConstraintLayout.tag != this@FutureDayWeatherItem) {
                    return
                }

                if (isAllow15DayExpand) {
                    // Fold status is restored on resume only on phone layouts.
                    if (!DisplayUtils.useTabletUI(activeBinding.root.context)) {
                        setFutureDayRecyclerViewFoldStatus(activeBinding)
                    } else {
                        DebugLog.d(
                            TAG,
                            "observeFragmentLifecycle onResume skip foldStatus on tablet, cityId=$cityId"
                        )
                    }
                }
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
                    // The list/chart pager may still be reachable through its own weak reference
                    // even though the main binding is gone, so it is stopped and snapped here.
                    listChartPagerBindingRef?.get()?.let { pagerBinding ->
                        runCatching {
                            if (pagerBinding.dailyPager.isFakeDragging) {
                                pagerBinding.dailyPager.endFakeDrag()
                            }
                            (pagerBinding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
                        }
                        // It is snapped only while this item still owns the card.
                        if (pagerBinding.futureDayCardViewConstraintLayout.tag === this@FutureDayWeatherItem) {
                            snapListChartPagerToAppliedMode(pagerBinding)
                        }
                    }
                    cancelPagerBottomButtonCrossFade(null)
                }
                // The observer unregisters itself, so a destroyed owner never calls back into this
                // item again.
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
        val localDayChartStyleConfig = UIConfigManager.getLocalDayChartStyleConfig()
        val isChartPageSupported = isLineChartSupported.get()
        // If the chart page is unsupported, the list page always wins. Otherwise the last applied
        // visibility is used, and only before any has been applied does it fall back to the
        // observed mode combined with the chart style switch.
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
        // A fake drag or fling still in progress could move the pager off the target page after
        // the jump, so both are stopped first.
        runCatching {
            if (binding.dailyPager.isFakeDragging) {
                binding.dailyPager.endFakeDrag()
            }
            (binding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
        }
        safeSetCurrentItem(binding, expectedChartPager, false)
        // The page index is fixed even when detached, but height and visibility are synced only on
        // an attached view.
        if (!binding.root.isAttachedToWindow) {
            return
        }
        // On tablet UI only visibility is synced and the pager height is left alone.
        if (DisplayUtils.useTabletUI(binding.root.context)) {
            if (expectedIsChartMode) {
                applyChartSideListChartVisibility(binding)
            } else {
                applyListSideListChartVisibility(binding)
            }
            return
        }
        if (expectedIsChartMode) {
            var measuredHeight = measureChartPageHeightSync(binding)
            // When the synchronous measure returns 0, the last chart height is reused. It lives in
            // the companion object and is shared by every instance.
            if (measuredHeight <= 0 && cachedChartPagerHeight > 0) {
                measuredHeight = cachedChartPagerHeight
            }
            if (measuredHeight > 0) {
                setPagerHeight(binding, measuredHeight)
            }
            applyChartSideListChartVisibility(binding)
        } else {
            updatePagerHeightForListPage(binding)
            val listViews = getListViews()
            val recyclerView = listViews?.recyclerView
            // The list height is preset only when the recycler view has no fixed height and is
            // either absent or not yet laid out, so a known height is never overwritten.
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
        // Runs after animators, drags and cross-fades are stopped, so the pager is left on the
        // applied page rather than mid-transition.
        snapListChartPagerToAppliedMode(binding)
        runCatching {
            val viewObj = getListViews()
            viewObj?.recyclerView?.removeCallbacks(updateChildItemHeightDelayRunnable)
            updateChildItemHeightDelayRunnable = null
            pendingSwitchRunnable?.let { binding.segmentButtonsSmall.removeCallbacks(it) }
            pendingSwitchRunnable = null
        }
    }

    fun futureReportElementClick(
        traceId: String,
        url: String = "",
        btnType: String = "",
        pageId : String,
    ) {
        val elementInfo =
            StatisticsInternetServerUtils.ElementInfo(traceId, "4", null, btnType, url, null)
        StatisticsInternetServerUtils.reportElementClick(
            pageId,
            locationKey,
            elementInfo
        )
    }

    companion object {
        private const val TAG = "FutureDayWeatherItem"

        private const val ID_CHART_MODULE = "1"
        private const val ID_MODULE = "2"
        private const val ID_LIST_PAGE = "3"
        private const val ID_CHART_PAGE = "4"

        // Page indices of the daily pager.
        private const val LIST_PAGE_INDEX = 0
        private const val CHART_PAGE_INDEX = 1

        /**
         * Holds the last known chart page height. A value of 0 means none is known yet.
         */
        private var cachedChartPagerHeight = 0
    }
}
