/*
 * Renders a full-width card with a looping pager of notices, a looping pager of warnings and an
 * expandable list of all notices, and folds or unfolds the notice part with height, corner radius,
 * crossfade and arrow animations. onBindViewHolder fills the adapters from noticeChildBaseBean and
 * applies the fold state held in Constants.isFold. onViewAttachedToWindow registers lifecycle and
 * LiveData observers plus the ad and information callbacks, and onViewDetachedFromWindow saves
 * loop positions per city code and removes them again. Ad and information results are merged into
 * the bean's notice list and reach the views only while bindings is set. Fold state, cached
 * positions and loop tasks live in shared global objects.
 */
package com.oplus.weather.main.view.itemview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.core.animation.addListener
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.InformationRequestCallback
import com.oplus.weather.ad.NoticeAdImpl
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ad.ScrollBarAdRequestCallback
import com.oplus.weather.adloop.NoticeLoopTask
import com.oplus.weather.adloop.WarnLoopTask
import com.oplus.weather.adloop.adapter.NoticeChildItemAdapter
import com.oplus.weather.adloop.adapter.NoticeItemViewPagerLoopAdapter
import com.oplus.weather.adloop.data.NoticeChildBaseBean
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.ItemWeatherNoticeBinding
import com.oplus.weather.ktx.setCurrentItemWithOutFakeDragging
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.panels.WarnWeatherPanel
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.AccumulationEffectUtils
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.NoticeLoopUtils
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.main.viewmodel.WarnWeatherViewModel
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.scrollInfo.InformationImpl
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.WeatherDataCheckUtils
import java.lang.ref.WeakReference

/**
 * Holds one city's weather wrapper and its notice and warning bean. The bean's notices list is
 * changed in place by the ad, information and text-link removal paths, and the views only ever
 * receive copies of it. The item itself is the callback target for both the scroll bar ad request
 * and the information request.
 */
@SuppressLint("VisibleForTests")
class NoticeItem(
    var ww: WeatherWrapper,
    var noticeChildBaseBean: NoticeChildBaseBean,
    var noticeAdImpl: NoticeAdImpl?,
    period: Int,
    var informationImpl: InformationImpl?
) : PeriodBindingItem(period),
    ItemSpacing, IDynamicColorOptions, ScrollBarAdRequestCallback, InformationRequestCallback {

    /**
     * ALPHA_DURATION is both the delay and the length of the fade-in, so the incoming view starts
     * only after the outgoing one has faded; the two 200 ms phases together fill the 400 ms
     * FOLD_DURATION. DEFAULT_CODE is the neutral value written to the page change LiveData before
     * it is observed.
     */
    companion object {
        const val TAG = "NoticeItemTag"
        private const val ALPHA_DURATION = 200L
        private const val FOLD_DURATION = 400L
        private const val EXPANSION_ANGLE = 180F
        private const val FOLD_ANGLE = 0F
        private const val DEFAULT_CODE = -2
    }

    /**
     * Color options read through getColorOptions and by the fold icon tint; only its period is
     * changed here, by onPeriodChanged.
     */
    var options = IDynamicColorOptions.getDefaultOptions()
    private val mInterpolator: COUIMoveEaseInterpolator = COUIMoveEaseInterpolator()
    /**
     * The last warning panel shown, kept so dismissRainfallMap can close it before another panel
     * or the rainfall event is opened.
     */
    private var warnWeatherPanel: WarnWeatherPanel? = null
    /**
     * Height animator for the notice card. A new one is built on every open or close, so each
     * instance gets its update listener only once.
     */
    private var foldAnim: ValueAnimator? = null
    private var radiusAnim: ValueAnimator? = null
    private var showAnimation: ObjectAnimator? = null
    private var dismissAnimation: ObjectAnimator? = null
    /**
     * The stack effect load posted to stackEffectLv, kept so stopStackEffectLv can remove it
     * before it runs.
     */
    private var lottieLoadingRes: Runnable? = null
    /**
     * Set on attach and cleared on detach, on lifecycle destroy and in clearReferences. The result
     * callbacks read it and leave the views alone while it is null.
     */
    var bindings: ItemWeatherNoticeBinding? = null
    // The one ad lifecycle observer of this item, added on attach and removed on detach, with the
    // lifecycle it was added to.
    private var adLifecycle: Lifecycle? = null
    private var adLifecycleObserver: DefaultLifecycleObserver? = null
    // The LiveData observers of the current attach, removed again on detach.
    private var pageChangeObserver: Observer<Int>? = null
    private var adCodeObserver: Observer<String>? = null
    /**
     * Toggle handler built in onBindViewHolder for the current holder; it is cleared on destroy
     * and in clearReferences.
     */
    var onUnFoldClicked: View.OnClickListener? = null

    /**
     * Acts only when the card lacks notices or lacks warnings; with both present a click does
     * nothing. It sets seamless parameters on the notice root using the dimen_20 size, then sends
     * the city id on the event bus under the given key.
     */
    val allTodayWeatherItemClick: (view: View) -> Unit = { view: View ->
        if (noticeChildBaseBean.notices.isEmpty() || noticeChildBaseBean.warns.isEmpty()) {
            val llcNoticeRoot = view.findViewById<View>(R.id.llcNoticeRoot)
            ViewSeamlessUtils.setSeamlessParams(
                llcNoticeRoot,
                WeatherApplication.getAppContext()?.resources?.getDimension(
                    R.dimen.dimen_20
                )?.toInt()
            )
            LiteEventBus.instance.send("obw_click_extended", ww.weatherInfoModel.mCityId)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_weather_notice
    }

    override fun isEvening(): Boolean {
        return super.isEvening()
    }

    override fun isMorning(): Boolean {
        return super.isMorning()
    }

    /**
     * Only the stored period changes; colors are applied later from options, for example when
     * closeNoticeLayout or openNoticeLayout tint the fold icon.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    /**
     * Always spans the whole row, whatever span count the grid uses.
     */
    override fun getItemSpanSize(maxSpanSize: Int): Int = maxSpanSize

    /**
     * No top gap, equal side insets and a doubled bottom gap: with an item space of 12 px the rect
     * becomes left 12, right 12, top 0, bottom 24.
     */
    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        viewAdapterPosition: Int,
        isRadius: Boolean,
        spanSize: Int
    ) {
        val itemSpace =
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_notice_item_bottom_space)
        outRect.top = 0
        outRect.left = itemSpace
        outRect.right = itemSpace
        outRect.bottom = (itemSpace * 2)
    }

    /**
     * Runs after onBindViewHolder for the same holder. Each observer field is removed before it is
     * replaced, so reattaching the same item never leaves two of this item's observers on one
     * LiveData. Any failure is logged and swallowed, which can leave later steps of this attach
     * undone.
     */
    override fun onViewAttachedToWindow(holder: ViewDataBinding) {
        try {
            if (holder !is ItemWeatherNoticeBinding) return
            DebugLog.ds(TAG, "onViewAttachedToWindow ${ww.locationKey},${holder.hashCode()}")
            bindings = holder
            // Removes item change animations, so replacing the list data in setAdapter updates the
            // rows directly.
            holder.noticeList.itemAnimator = null
            observeFragmentLifecycleForAd(holder)
            // Restores the loop positions once here; the page change observer below repeats this
            // on later page switches.
            restoreNoticePosition(holder)
            // The LiveData is reset to DEFAULT_CODE before observing because observe hands the
            // current value to a new observer once the owner is at least started; a leftover page
            // code would otherwise trigger a second restore right after the one above.
            ViewTreeLifecycleOwner.get(holder.noticeView)?.let { viewLifecycleOwner ->
                Constants.homeViewPagerChangeLiveData.value = DEFAULT_CODE
                pageChangeObserver?.let { Constants.homeViewPagerChangeLiveData.removeObserver(it) }
                pageChangeObserver = Observer<Int> { code ->
                    // A real page switch restores the loop position of the shown city
                    if (code != DEFAULT_CODE) {
                        restoreNoticePosition(holder)
                    }
                }.also { Constants.homeViewPagerChangeLiveData.observe(viewLifecycleOwner, it) }
                // Makes this item the receiver of information and scroll bar ad results until
                // detach clears both.
                informationImpl?.setInformationCallback(this)
                noticeAdImpl?.setScrollBarRequestCallback(this)
                adCodeObserver?.let { noticeAdImpl?.adLiveData?.removeObserver(it) }
                // Reapplies the expanded layout without animation when the ad LiveData reports
                // this card's city while the cards are unfolded, so the height is recomputed for
                // the new number of notices.
                adCodeObserver = Observer<String> {
                    DebugLog.d(
                        TAG,
                        " noticeAdImpl.adLiveData code:$it noticeChildBaseBean.currentCityCode:${noticeChildBaseBean.currentCityCode}"
                    )
                    if (noticeChildBaseBean.currentCityCode == it && !Constants.isFold) {
                        openNoticeLayout(holder, false)
                    }
                }.also { noticeAdImpl?.adLiveData?.observe(viewLifecycleOwner, it) }
                // Overwrites whatever code was last posted, so a value from an earlier request
                // does not stay as the current one for this observer.
                noticeAdImpl?.adLiveData?.value = ""
            }
            // Records an alert display event on each attach of a card that has a warning.
            if (noticeChildBaseBean.isHaveWarning) {
                StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_weather_alart_display")
            }
            // On tablets the stack effect view is resized before the visibility check below
            // decides whether to resume it.
            if (AppFeatureUtils.isTabletDevice()) {
                restTabletUIStackEffectLv(holder)
            }
            if (holder.stackEffectLv.isVisible) {
                playStackEffectLv(holder)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onViewAttachedToWindow err:${e.message}")
        }
    }

    /**
     * Resizes the stack effect view for tablet layout when AccumulationEffectUtils says the effect
     * is shown. If the view is laid out with no layout pending, size and margins are applied at
     * once; otherwise a one-shot layout listener applies them after the next layout pass. A height
     * that already matches the tablet height ends the method early and leaves the running
     * animation alone.
     */
    private fun restTabletUIStackEffectLv(holder: ItemWeatherNoticeBinding) {
        val showLottie = AccumulationEffectUtils.showNoticeStackEffect(ww)
        DebugLog.ds(TAG,
            "restTabletUIStackEffectLv cityName =${ww.weatherInfoModel.mCityName} isShow =${showLottie.first}")
        if (showLottie.first) {
            val stackEffectLv = holder.stackEffectLv
            // Turns off composition caching for this view before any new animation is loaded into
            // it.
            stackEffectLv.setCacheComposition(false)
            // 确保 view 已经完成布局后再设置尺寸和 margin
            if (stackEffectLv.isLaidOut && !stackEffectLv.isLayoutRequested) {
                // Layout has happened and is not pending
                val tableLottieHeight = AccumulationEffectUtils.getTableLottieHeight(stackEffectLv.context)
                DebugLog.ds(TAG,"doOnLayout view.height = ${stackEffectLv.height} real=$tableLottieHeight cityName =${ww.weatherInfoModel.mCityName}")
                if (stackEffectLv.height == tableLottieHeight) return
                val layoutParams = stackEffectLv.layoutParams as LinearLayout.LayoutParams
                val marginBottomTop = AccumulationEffectUtils.getTabletLottieMarginTopBottom(stackEffectLv.context)
                layoutParams.height = tableLottieHeight
                layoutParams.topMargin = marginBottomTop.first.toInt()
                layoutParams.bottomMargin = marginBottomTop.second.toInt()
                stackEffectLv.layoutParams = layoutParams
                // Clearing the tag makes rainSnowStackEffect reload and restart the animation even
                // when the URL is unchanged, because it only loads when the tag differs from the
                // URL.
                stackEffectLv.tag = null
                rainSnowStackEffect(stackEffectLv)
            } else {
                // Layout either hasn't happened yet or is pending
                stackEffectLv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the resize runs for exactly one
                        // layout pass.
                        view.removeOnLayoutChangeListener(this)
                        val tableLottieHeight = AccumulationEffectUtils.getTableLottieHeight(view.context)
                        DebugLog.ds(TAG,"doOnLayout view.height = ${view.height} real=$tableLottieHeight cityName =${ww.weatherInfoModel.mCityName}")
                        if (view.height == tableLottieHeight) return
                        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                        val marginBottomTop =
                            AccumulationEffectUtils.getTabletLottieMarginTopBottom(view.context)
                        layoutParams.height = tableLottieHeight
                        layoutParams.topMargin = marginBottomTop.first.toInt()
                        layoutParams.bottomMargin = marginBottomTop.second.toInt()
                        view.layoutParams = layoutParams
                        stackEffectLv.tag = null
                        rainSnowStackEffect(stackEffectLv)
                    }
                })
            }
        }
    }

    /**
     * Starts playback only for a visible view that is not already animating, so repeated resumes
     * do not restart it from the beginning.
     */
    private fun playStackEffectLv(holder: ItemWeatherNoticeBinding) {
        val stackEffectLv = holder.stackEffectLv
        if (stackEffectLv.isVisible) {
            if (!stackEffectLv.isAnimating) {
                stackEffectLv.playAnimation()
            }
        }
    }

    /**
     * Removes the pending stack effect load first, so a posted runnable cannot start playback
     * after the card is paused or detached, then cancels a running animation.
     */
    private fun stopStackEffectLv(holder: ItemWeatherNoticeBinding) {
        val stackEffectLv = holder.stackEffectLv
        lottieLoadingRes?.let {
            stackEffectLv.removeCallbacks(it)
        }
        lottieLoadingRes = null
        if (stackEffectLv.isVisible) {
            if (stackEffectLv.isAnimating) {
                stackEffectLv.cancelAnimation()
            }
        }
    }

    /**
     * Positions are cached only when this card belongs to the city currently shown by
     * WeatherMainActivity; with no current position, index 0 is used. A current item of 0 is not
     * written, leaving any value cached earlier in place, so the next restore for that city can
     * return to that older position. stopPlay is called on both loop tasks for every detached
     * notice card, whatever its city.
     */
    override fun onViewDetachedFromWindow(holder: ViewDataBinding) {
        try {
            if (holder is ItemWeatherNoticeBinding) {
                DebugLog.ds(TAG, "onViewDetachedFromWindow ${ww.locationKey},${holder.hashCode()}")
                val mainVM = (holder.noticeView.context as? WeatherMainActivity)?.mainVM
                if (mainVM?.getCurrentCityCode((holder.noticeView.context as? WeatherMainActivity)?.currCityPosition
                        ?: 0) == noticeChildBaseBean.currentCityCode
                ) {
                    if (holder.noticeView.currentItem != 0) {
                        Constants.cacheNoticeLoopPos.put(
                            noticeChildBaseBean.currentCityCode,
                            holder.noticeView.currentItem
                        )
                    }
                    if (holder.noticeWarn.currentItem != 0) {
                        Constants.cacheWarnLoopPos.put(
                            noticeChildBaseBean.currentCityCode,
                            holder.noticeWarn.currentItem
                        )
                    }
                    DebugLog.d(
                        TAG,
                        "onViewDetachedFromWindow noticeView  ${holder.noticeView.currentItem}"
                    )
                }
                WarnLoopTask.stopPlay()
                NoticeLoopTask.stopPlay()
                stopStackEffectLv(holder)
            }
            // Callbacks and observers are dropped so a later ad, information result, page switch or
            // resume does not reach this item while it has no bindings; the next attach adds them
            // again.
            noticeAdImpl?.setScrollBarRequestCallback(null)
            informationImpl?.setInformationCallback(null)
            pageChangeObserver?.let { Constants.homeViewPagerChangeLiveData.removeObserver(it) }
            adCodeObserver?.let { noticeAdImpl?.adLiveData?.removeObserver(it) }
            adLifecycleObserver?.let { o -> adLifecycle?.removeObserver(o) }
            pageChangeObserver = null
            adCodeObserver = null
            adLifecycleObserver = null
            bindings = null
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onViewDetachedFromWindow err:${e.message}")
        }
    }

    /**
     * Cleanup method
     * Clears all references, callbacks and animators held by this item
     */
    fun clearReferences() {
        val cityKey = ww.locationKey ?: "unknown"
        DebugLog.d(TAG, "clearReferences: clearing references for $cityKey")

        // Each cleanup step runs in its own try block, so one failing step does not stop the later
        // ones. Animator fields are set to null in finally even when cancel throws.
        val clearTasks: List<() -> Unit> = listOf(
            { lottieLoadingRes = null },
            { bindings = null },
            { noticeAdImpl?.setScrollBarRequestCallback(null) },
            { informationImpl?.setInformationCallback(null) },
            {
                try {
                    foldAnim?.cancel()
                } catch (e: Exception) {
                    DebugLog.w(TAG, "Error canceling foldAnim", e)
                } finally {
                    foldAnim = null
                }
            },
            {
                try {
                    radiusAnim?.cancel()
                } catch (e: Exception) {
                    DebugLog.w(TAG, "Error canceling radiusAnim", e)
                } finally {
                    radiusAnim = null
                }
            },
            {
                try {
                    showAnimation?.cancel()
                } catch (e: Exception) {
                    DebugLog.w(TAG, "Error canceling showAnimation", e)
                } finally {
                    showAnimation = null
                }
            },
            {
                try {
                    dismissAnimation?.cancel()
                } catch (e: Exception) {
                    DebugLog.w(TAG, "Error canceling dismissAnimation", e)
                } finally {
                    dismissAnimation = null
                }
            },
            { onUnFoldClicked = null },
            { warnWeatherPanel = null }
        )

        clearTasks.forEach { task ->
            try {
                task()
            } catch (e: Exception) {
                DebugLog.w(TAG, "Cleanup task failed", e)
            }
        }

        DebugLog.d(TAG, "clearReferences: references cleared")
    }

    /**
     * Fills and configures the views for this item, logging and swallowing any failure. Both
     * pagers have user input disabled, so only the loop tasks and the restored positions move
     * them.
     */
    override fun onBindViewHolder(holder: ViewDataBinding, position: Int) {
        try {
            if (holder !is ItemWeatherNoticeBinding) return
            DebugLog.ds(TAG, "onBindViewHolder ${ww.locationKey},${holder.hashCode()}")
            // Only the phone layout initializes the notice pager's layout manager through
            // NoticeLoopUtils.
            if (!DisplayUtils.useTabletUI(holder.root.context)) {
                NoticeLoopUtils.initNoticeViewPager2LayoutManager(WeakReference(holder.noticeView))
            }
            holder.noticeView.isUserInputEnabled = false
            holder.noticeWarn.isUserInputEnabled = false
            // Passes type 8 and this item as the color options source for the card background.
            ViewAdapter.setCardBackgroundColor(
                holder.llcNoticeRoot,
                type = 8,
                options = this
            )
            // The adapters get a copy of the notices. The bean's list is later changed in place by
            // ad and information results, and those changes reach the views only through a new
            // copy. The expanded list and the notice pager share this one copy.
            val notices = mutableListOf<NoticeChildItem>().apply {
                addAll(noticeChildBaseBean.notices)
            }
            setAdapter(holder.noticeList, notices)
            setAdapter(holder.noticeView, notices)
            setAdapter(holder.noticeWarn, mutableListOf<NoticeChildItem>().apply {
                addAll(noticeChildBaseBean.warns)
            })

            updateViewSpaceLayout(holder)
            updateUI(holder)
            // The fold arrow is removed from layout when there is nothing to expand: zero or one
            // notice gives GONE, two or more VISIBLE.
            if (noticeChildBaseBean.notices.size <= 1) {
                holder.ivUnFold.visibility = View.GONE
            } else {
                holder.ivUnFold.visibility = View.VISIBLE
            }
            if (noticeChildBaseBean.warns.isEmpty()) {
                holder.llcWarnsRoot.visibility = View.GONE
            } else {
                holder.llcWarnsRoot.visibility = View.VISIBLE
            }
            if (noticeChildBaseBean.notices.isEmpty()) {
                holder.llcNoticeRoot.visibility = View.GONE
            } else {
                holder.llcNoticeRoot.visibility = View.VISIBLE
            }
            // Positions are restored before the fold state is applied, and the fold state is
            // applied without animation, so a rebound card shows the shared state at once.
            restoreNoticePosition(holder)
            if (Constants.isFold) {
                closeNoticeLayout(holder, false)
            } else {
                openNoticeLayout(holder, false)
            }

            // The arrow rotation reads Constants.isFold before openNoticeLayout or
            // closeNoticeLayout flips it, so a folded card rotates from 0 to 180 degrees while
            // opening. A still running height animation is cancelled before the new one is built.
            onUnFoldClicked = View.OnClickListener {
                StatisticsMiniAppContinueUtils.updateUserOperateCount()
                foldIconRotation(holder, Constants.isFold)
                if (foldAnim?.isRunning == true) {
                    foldAnim?.cancel()
                }

                if (Constants.isFold) {
                    openNoticeLayout(holder)
                } else {
                    closeNoticeLayout(holder)
                }
            }
            // On a tablet in flexible mode, the stack effect view is resized again only when its
            // height differs from the tablet height.
            if (AppFeatureUtils.isTabletDevice()) {
                val screenFlexibleMode =
                    WindowNativeUtils.isScenarioFlexibleMode(holder.stackEffectLv.context.resources.configuration)
                if (screenFlexibleMode) {
                    if (holder.stackEffectLv.height != AccumulationEffectUtils.getTableLottieHeight(
                            holder.stackEffectLv.context
                        )
                    ) {
                        DebugLog.ds(
                            TAG,
                            "onBindViewHolder restTabletUIStackEffectLv  ${ww.weatherInfoModel.mCityName}"
                        )
                        restTabletUIStackEffectLv(holder)
                    }
                }
            }
            // Schedules the stack effect check for this wrapper after the current message, once
            // the binding work above is done.
            rainSnowStackEffect(holder.stackEffectLv)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onBindViewHolder err:${e.message}")
        }
    }

    /**
     * Posts a runnable that asks AccumulationEffectUtils whether to show the effect for this
     * wrapper. When it should, the view is made visible, and the URL is loaded with infinite
     * repeat only if it differs from the view's tag, which records the last loaded URL; a null URL
     * leaves the view visible with its previous content. When it should not, the view is hidden.
     * The runnable is stored in lottieLoadingRes so a stop can remove it.
     */
    private fun rainSnowStackEffect(stackEffectLv: EffectiveAnimationView) {
        lottieLoadingRes = Runnable {
            val result = AccumulationEffectUtils.showNoticeStackEffect(ww)
            if (result.first) {
                stackEffectLv.isVisible = true
                val url = result.second
                if (url != null && stackEffectLv.tag != url) {
                    stackEffectLv.setAnimation(url)
                    stackEffectLv.repeatCount = ValueAnimator.INFINITE
                    stackEffectLv.playAnimation()
                    DebugLog.d(TAG, "rainSnowStackEffect playAnimation $url")
                    stackEffectLv.tag = url
                }
            } else {
                stackEffectLv.isVisible = false
            }
        }
        stackEffectLv.removeCallbacks(lottieLoadingRes)
        stackEffectLv.post(lottieLoadingRes)
    }

    /**
     * Reuses the pager's loop adapter when present; the page transformer is set only when a new
     * adapter is created. The ad source and the data are set on every call, so a rebind with
     * another bean replaces the shown items.
     */
    private fun setAdapter(viewPager2: ViewPager2, data: MutableList<NoticeChildItem>) {
        var adapter = viewPager2.adapter as? NoticeItemViewPagerLoopAdapter

        if (adapter == null) {
            adapter = NoticeItemViewPagerLoopAdapter()
            viewPager2.adapter = adapter
            viewPager2.setPageTransformer(ScaleAndAlphaTransformer())
        }
        adapter.noticeAdImpl = noticeAdImpl
        adapter.setData(data)
    }

    /**
     * Same reuse rule for the expanded list, without a page transformer.
     */
    private fun setAdapter(recycler: RecyclerView, data: MutableList<NoticeChildItem>) {
        var adapter = recycler.adapter as? NoticeChildItemAdapter

        if (adapter == null) {
            adapter = NoticeChildItemAdapter()
            recycler.adapter = adapter
        }
        adapter.noticeAdImpl = noticeAdImpl
        adapter.setData(data)
    }

    /**
     * Acts only for the card of the city currently shown. Tablet layout reinitializes just the
     * warning loop task and moves only the warning pager; phone layout does this for both pagers.
     * A city with no cached position goes to item 0.
     */
    private fun restoreNoticePosition(holder: ItemWeatherNoticeBinding) {
        val mainVM = (holder.noticeView.context as? WeatherMainActivity)?.mainVM
        if (mainVM?.getCurrentCityCode((holder.noticeView.context as? WeatherMainActivity)?.currCityPosition
                ?: 0) == noticeChildBaseBean.currentCityCode
        ) {
            DebugLog.d(
                TAG,
                "onBindViewHolder cacheNoticeLoopPos[currentCityCode]:${Constants.cacheNoticeLoopPos[noticeChildBaseBean.currentCityCode]
                    ?: 0}"
            )

            DebugLog.d(
                TAG,
                "onBindViewHolder cacheNoticeLoopPos[currentCityCode]:${Constants.cacheWarnLoopPos[noticeChildBaseBean.currentCityCode]
                    ?: 0}"
            )
            if (DisplayUtils.useTabletUI(holder.noticeView.context as? WeatherMainActivity)) {
                WarnLoopTask.initTask(holder.noticeWarn, noticeChildBaseBean.warns, ww)
                holder.noticeWarn.setCurrentItemWithOutFakeDragging(
                    Constants.cacheWarnLoopPos[noticeChildBaseBean.currentCityCode]
                        ?: 0, false
                )
            } else {
                NoticeLoopTask.initTask(holder.noticeView, noticeChildBaseBean.notices, ww)
                holder.noticeView.setCurrentItemWithOutFakeDragging(Constants.cacheNoticeLoopPos[noticeChildBaseBean.currentCityCode]
                    ?: 0, false)
                WarnLoopTask.initTask(holder.noticeWarn, noticeChildBaseBean.warns, ww)
                holder.noticeWarn.setCurrentItemWithOutFakeDragging(Constants.cacheWarnLoopPos[noticeChildBaseBean.currentCityCode]
                    ?: 0, false)
            }
        }
    }

    /**
     * Configures and starts the height animator that openNoticeLayout or closeNoticeLayout has
     * just created, and does nothing when foldAnim is null. Tablet layout always jumps at once;
     * phone layout animates for 400 ms only when isNeedAnim is true. Each frame writes the
     * animated height into llcNoticeRoot, using 0 if the value is not an Int.
     */
    private fun foldAnimation(holder: ItemWeatherNoticeBinding, isNeedAnim: Boolean = true) {
        foldAnim?.let {
            it.duration =
                if (DisplayUtils.useTabletUI(holder.root.context)) 0L
                else if (isNeedAnim) FOLD_DURATION else 0L
            it.interpolator = mInterpolator
            it.addUpdateListener { valueAnimator ->
                val lp = holder.llcNoticeRoot.layoutParams
                lp.height = valueAnimator.animatedValue as? Int ?: 0
                holder.llcNoticeRoot.layoutParams = lp
            }
            it.start()
        }
    }

    /**
     * Crossfades from preActiveView to tmpView. Running or started fades are cancelled first, and
     * each new fade starts from the view's current alpha, so an interrupted fade continues from
     * where it stopped. The outgoing view fades to 0 during 0 to 200 ms and the incoming view to 1
     * during 200 to 400 ms, matching the 400 ms height animation.
     */
    internal fun contentAnimation(
        preActiveView: View,
        tmpView: View
    ) {
        if (showAnimation != null && (showAnimation?.isRunning == true
                    || showAnimation?.isStarted == true)
        ) {
            showAnimation?.cancel()
        }
        if (dismissAnimation != null && (dismissAnimation?.isRunning == true
                    || dismissAnimation?.isStarted == true)
        ) {
            dismissAnimation?.cancel()
        }
        showAnimation = ObjectAnimator.ofFloat(
            tmpView,
            "alpha",
            tmpView.alpha,
            1F
        )
        dismissAnimation = ObjectAnimator.ofFloat(
            preActiveView,
            "alpha",
            preActiveView.alpha,
            0F
        )
        showAnimation?.let {
            it.startDelay = ALPHA_DURATION
            it.duration = ALPHA_DURATION
            it.start()
        }
        dismissAnimation?.let {
            it.duration = ALPHA_DURATION
            it.start()
        }
    }

    /**
     * Animates the card corner radius from its current value to radiusL, over 400 ms or at once
     * when isNeedAnim is false; a value that is not a Float sets radiusL directly.
     */
    private fun startRadiusAnim(
        holder: ItemWeatherNoticeBinding,
        radiusL: Float,
        isNeedAnim: Boolean
    ) {
        radiusAnim = ValueAnimator.ofFloat(
            holder.llcNoticeRoot.radius,
            radiusL
        )
        radiusAnim?.let {
            it.duration = if (isNeedAnim) FOLD_DURATION else 0L
            it.interpolator = mInterpolator
            it.addUpdateListener { valueAnimator ->
                holder.llcNoticeRoot.radius =
                    valueAnimator.animatedValue as? Float ?: radiusL
            }
            it.start()
        }
    }

    /**
     * isFold is the state before the toggle: true rotates the arrow from 0 to 180 degrees, false
     * rotates it back from 180 to 0. The rotation always runs for 400 ms.
     */
    private fun foldIconRotation(holder: ItemWeatherNoticeBinding, isFold: Boolean) {
        val fromAngle: Float
        val toAngle: Float
        if (isFold) {
            fromAngle = FOLD_ANGLE
            toAngle = EXPANSION_ANGLE
        } else {
            fromAngle = EXPANSION_ANGLE
            toAngle = FOLD_ANGLE
        }
        DebugLog.d(TAG, "isFold:$isFold" + "--fromAngle:$fromAngle" + "---toAngle:$toAngle")
        ObjectAnimator.ofFloat(holder.ivUnFold, "rotation", fromAngle, toAngle)
            .apply {
                duration = FOLD_DURATION
                interpolator = mInterpolator
                start()
            }
    }

    /**
     * Collapses the notice card to one row. The shared fold flag is set first, the arrow tint and
     * accessibility text are updated, startPlay is called on both loop tasks, and the height
     * animates from the current height to getNoticeHeight. When the height animator starts, the
     * expanded list fades out and the pager fades in, while the radius moves to dimen_22.
     */
    @VisibleForTesting
    fun closeNoticeLayout(holder: ItemWeatherNoticeBinding, isNeedAnim: Boolean = true) {
        DebugLog.d(TAG, "NoticeLayout  close")
        Constants.isFold = true
        TextViewSettingAdapter.setWeatherIconColorByPeriod(holder.ivUnFold, options.period)
        holder.ivUnFold.contentDescription =
            holder.ivUnFold.resources.getString(R.string.accessibility_loop_notice_list_open)
        NoticeLoopTask.startPlay()
        WarnLoopTask.startPlay()
        foldAnim = ValueAnimator.ofInt(
            holder.llcNoticeRoot.height,
            getNoticeHeight(holder.llcNoticeRoot.context)
        )
        foldAnim?.addListener(onStart = {
            contentAnimation(holder.noticeList, holder.noticeView)
        })
        startRadiusAnim(holder, holder.llcNoticeRoot.context.resources.getDimension(R.dimen.dimen_22), isNeedAnim)
        foldAnimation(holder, isNeedAnim)
        updateNoticeHeight(holder)
    }

    /**
     * Expands the notice card so every notice has its own row. The fold flag is cleared, stopPlay
     * is called on the notice loop only, and an open event is recorded on every call, including
     * the non-animated reapply from bind and attach.
     */
    private fun openNoticeLayout(holder: ItemWeatherNoticeBinding, isNeedAnim: Boolean = true) {
        DebugLog.d(TAG, "NoticeLayout open")
        StatisticsUtils.onCommon(
            holder.noticeView.context,
            "event_scroll_bar_click_open"
        )
        Constants.isFold = false
        TextViewSettingAdapter.setWeatherIconColorByPeriod(holder.ivUnFold, options.period)
        holder.ivUnFold.contentDescription =
            holder.ivUnFold.resources.getString(R.string.accessibility_loop_notice_list_close)
        NoticeLoopTask.stopPlay()
        if (NoticeDataUtils.isWeatherInfo(noticeChildBaseBean)) {
            StatisticsUtils.exposureNoticeWeatherInfo()
        }
        // Target height is the dimen_1 offset plus one dimen_44 row per notice; if those resolve
        // to 3 px and 132 px, three notices give 3 + 3 × 132 = 399 px.
        foldAnim = ValueAnimator.ofInt(
            holder.llcNoticeRoot.height,
            ResourcesUtils.getDimensionPixelOffset(
                holder.noticeView.context,
                R.dimen.dimen_1
            )
                .plus(
                    (ResourcesUtils.getDimensionPixelOffset(
                        holder.noticeView.context,
                        R.dimen.dimen_44
                    )
                        .times(noticeChildBaseBean.notices.size))
                )
        )
        // Here the pager fades out and the expanded list fades in, the reverse of
        // closeNoticeLayout, and the radius moves to the theme's couiRoundCornerL.
        foldAnim?.addListener(onStart = {
            contentAnimation(holder.noticeView, holder.noticeList)
        })

        startRadiusAnim(holder, COUIContextUtil.getAttrDimens(holder.llcNoticeRoot.context, R.attr.couiRoundCornerL).toFloat(), isNeedAnim)
        foldAnimation(holder, isNeedAnim)
        updateNoticeHeight(holder)
    }

    /**
     * Width work is posted to run after pending layout. The warning width is computed first
     * because the tablet notice width subtracts it.
     */
    private fun updateUI(holder: ItemWeatherNoticeBinding) {
        holder.root.post {
            try {
                val noticeWarnWidth = calculateAndSetWarnItemWidth(holder)
                calculateAndSetNoticeItemWidth(holder, noticeWarnWidth)
            } catch (e: Throwable) {
                DebugLog.e(TAG, "updateUI err:${e.message}")
            }
        }
    }

    /**
     * Sizes the warning area to fit the longest warning title. Titles are compared by character
     * count, a tie keeps the earlier one, and the winner is measured with the pager's text paint
     * and padded by getWarnHorizontalSpace. Returns that width, or 0 with the layout untouched
     * when there are no warnings.
     */
    private fun calculateAndSetWarnItemWidth(holder: ItemWeatherNoticeBinding): Float {
        val warnList = noticeChildBaseBean.warns
        return if (warnList.isNotEmpty()) {
            var maxTagCount = 0
            var calculateContent = ""
            warnList.indices.forEach {
                val warnInfo = warnList.getOrNull(it)
                if (warnInfo != null && warnInfo.title.length > maxTagCount) {
                    calculateContent = warnInfo.title
                    maxTagCount = warnInfo.title.length
                }
            }
            val calculateTextLength = calculateTextLength(holder, calculateContent)
            val visibleWidth =
                calculateTextLength + getWarnHorizontalSpace(holder.root.context)
            val params = holder.llcWarnsRoot.layoutParams as LinearLayout.LayoutParams
            params.width = visibleWidth.toInt()
            holder.llcWarnsRoot.layoutParams = params
            visibleWidth
        } else {
            0f
        }
    }

    /**
     * Horizontal padding shared by the warning width and the tablet notice width.
     */
    private fun getWarnHorizontalSpace(context: Context) =
        ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_44)

    /**
     * Sizes the spacer between the notice and warning areas. On tablet it is a horizontal gap of
     * dimen_10 whose height is dimen_0 when AppFeatureUtils.isRealme() is true and dimen_1
     * otherwise. On phone it is a vertical gap of width dimen_1 whose height is dimen_0 in that
     * same case, dimen_50 without warnings and dimen_30 otherwise.
     */
    private fun updateViewSpaceLayout(holder: ItemWeatherNoticeBinding) {
        val layoutParams = holder.ViewSpace.layoutParams as? LinearLayout.LayoutParams
        val context = holder.root.context
        val isTabletMode = DisplayUtils.useTabletUI(context)

        if(isTabletMode) {
            val h = if (AppFeatureUtils.isRealme()) R.dimen.dimen_0 else R.dimen.dimen_1
            layoutParams?.apply {
                height = ResourcesUtils.getDimensionPixelOffset(context, h)
                width = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_10)
            }
        } else {
            layoutParams?.apply {
                height = when {
                    AppFeatureUtils.isRealme() -> ResourcesUtils.getDimensionPixelOffset(
                        context,
                        R.dimen.dimen_0
                    )
                    noticeChildBaseBean.warns.isEmpty() ->
                        ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_50)
                    else ->
                        ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_30)
                }
                width = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_1)
            }
        }
        holder.ViewSpace.layoutParams = layoutParams
    }

    /**
     * Tablet layout places notices beside warnings and gives the notice card the measured first
     * title plus dimen_44 and dimen_8, capped by what remains of the screen. Phone layout stacks
     * the two and lets the notice card fill the width. The target radius is set in a post, so it
     * applies after the width change has been laid out.
     */
    private fun calculateAndSetNoticeItemWidth(
        holder: ItemWeatherNoticeBinding,
        noticeWarnWidth: Float
    ) {
        val context = holder.root.context
        val useTabletUI = DisplayUtils.useTabletUI(context)
        val targetRadius: Float
        if (useTabletUI) {
            targetRadius = context.resources.getDimension(R.dimen.dimen_22)
            holder.llRoot.orientation = LinearLayout.HORIZONTAL
            with(noticeChildBaseBean.notices) {
                if (isNotEmpty()) {
                    val calculateTextLength =
                        calculateTextLength(holder, firstOrNull()?.title ?: "")
                    val layoutParams = holder.llcNoticeRoot.layoutParams
                    val noticeLayout =
                        if (layoutParams is LinearLayout.LayoutParams) layoutParams else null

                    val space = calculateTextLength.toInt() + getWarnHorizontalSpace(context).let {
                        it + ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_8)
                    }
                    DebugLog.d(TAG, "noticeItemWidth:$space")

                    val screenWidthDirectly = DisplayUtils.getScreenWidthDirectly(context)
                    val marginWidth =
                        (ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space).plus(
                            ResourcesUtils.getDimensionPixelSize(
                                holder.root.context,
                                R.dimen.weather_responsive_ui_margin
                            )
                        ) * 2)
                    // Worked case: a 2000 px screen, a 300 px warning area, margins of 2 × (24 +
                    // 40) = 128 px and dimen_15 at 45 px give a limit of 2000 − 300 − 128 − 45 =
                    // 1527 px. A 1800 px title width is then capped to 2000 − (128 + 300 + 45) =
                    // 1527 px, while 1200 px stays as it is.
                    val noticeItemWidthLimit =
                        screenWidthDirectly - noticeWarnWidth - marginWidth.toFloat() - ResourcesUtils.getDimensionPixelOffset(
                            context,
                            R.dimen.dimen_15
                        )
                    val maxWidthSpace =
                        if (space > noticeItemWidthLimit) {
                            screenWidthDirectly - (if (noticeWarnWidth == 0f) marginWidth else (marginWidth + noticeWarnWidth + ResourcesUtils.getDimensionPixelOffset(
                                context,
                                R.dimen.dimen_15
                            )).toInt())
                        } else {
                            space
                        }
                    noticeLayout?.run {
                        width = maxWidthSpace
                    }
                    holder.llcNoticeRoot.layoutParams = noticeLayout
                }
            }
        } else {
            // On phone the radius follows the fold state: dimen_22 when folded, the theme corner
            // size when expanded.
            targetRadius =
                if (Constants.isFold) context.resources.getDimension(
                    R.dimen.dimen_22
                ) else COUIContextUtil.getAttrDimens(context, R.attr.couiRoundCornerL).toFloat()
            val layoutParams = holder.llcNoticeRoot.layoutParams
            val noticeLayout =
                if (layoutParams is LinearLayout.LayoutParams) layoutParams else null
            noticeLayout?.width = LinearLayout.LayoutParams.MATCH_PARENT
            holder.llcNoticeRoot.layoutParams = noticeLayout
            holder.llRoot.orientation = LinearLayout.VERTICAL
        }
        holder.llcNoticeRoot.post {
            holder.llcNoticeRoot.radius = targetRadius
        }
    }

    /**
     * Sets the single-row height directly, without animation.
     */
    private fun updateNoticeHeight(holder: ItemWeatherNoticeBinding) {
        val context = holder.llcNoticeRoot.context
        holder.llcNoticeRoot.layoutParams =
            (holder.llcNoticeRoot.layoutParams as? LinearLayout.LayoutParams)?.apply {
                height = getNoticeHeight(context)
            }
    }

    /**
     * Row height: dimen_38 on tablet layout, dimen_44 otherwise.
     */
    private fun getNoticeHeight(context: Context): Int {
        return if (DisplayUtils.useTabletUI(context)) {
            ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_38)
        } else {
            ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_44)
        }
    }

    /**
     * Measures text with the paint of the TextView exposed by the notice pager's adapter, falling
     * back to the warning pager's; returns 0 when neither adapter has one.
     */
    private fun calculateTextLength(
        holder: ItemWeatherNoticeBinding,
        calculateContent: String
    ): Float {
        return (((holder.noticeView.adapter as? NoticeItemViewPagerLoopAdapter)?.textView
            ?: (holder.noticeWarn.adapter as? NoticeItemViewPagerLoopAdapter)?.textView)?.paint?.measureText(
            calculateContent
        )) ?: 0f
    }

    /**
     * Ties playback and cleanup to the view tree lifecycle owner of the notice pager. The previous
     * observer is removed before the new one is stored; with no owner, adLifecycle becomes null
     * and nothing is added. Adding to a lifecycle that is already resumed delivers the pending
     * events at once, so onResume also runs during attach.
     */
    private fun observeFragmentLifecycleForAd(holder: ItemWeatherNoticeBinding) {
        holder.noticeView.let {
            val viewLifecycleOwner = ViewTreeLifecycleOwner.get(it)
            adLifecycleObserver?.let { o -> adLifecycle?.removeObserver(o) }
            adLifecycle = viewLifecycleOwner?.lifecycle
            adLifecycleObserver = object : DefaultLifecycleObserver {
                // On resume, text-link ads are dropped if required, the loop tasks are bound again
                // to this holder, and playback restarts only while the cards are folded; an
                // expanded card stays still.
                override fun onResume(owner: LifecycleOwner) {
                    try {
                        super.onResume(owner)
                        checkAndRemoveTextLinkAdIfNeeded()
                        if (DisplayUtils.useTabletUI(holder.noticeView.context)) {
                            WarnLoopTask.initTask(holder.noticeWarn, noticeChildBaseBean.warns, ww)
                        } else {
                            NoticeLoopTask.initTask(holder.noticeView, noticeChildBaseBean.notices, ww)
                            WarnLoopTask.initTask(holder.noticeWarn, noticeChildBaseBean.warns, ww)
                        }
                        DebugLog.d(TAG, "observeActivityLifecycleForAd onResume")
                        if (!Constants.isFold) return
                        DebugLog.d(TAG, "observeActivityLifecycleForAd onResume startFlipping")
                        WarnLoopTask.startPlay()
                        NoticeLoopTask.startPlay()
                        playStackEffectLv(holder)
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "observeFragmentLifecycleForAd  onResume err:${e.message}")
                    }
                }

                // Pausing calls stopPlay on both loops and stops the stack effect, whatever the
                // fold state.
                override fun onPause(owner: LifecycleOwner) {
                    try {
                        DebugLog.d(TAG, "observeActivityLifecycleForAd onPause isFold:${Constants.isFold}")
                        WarnLoopTask.stopPlay()
                        NoticeLoopTask.stopPlay()
                        stopStackEffectLv(holder)
                        super.onPause(owner)
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "observeFragmentLifecycleForAd  onPause err:${e.message}")
                    }
                }

                // On destroy, running animators are cancelled and cleared, the toggle handler and
                // ad callback are dropped and the binding is unbound, so later callbacks find
                // bindings null.
                override fun onDestroy(owner: LifecycleOwner) {
                    try {
                        super.onDestroy(owner)
                        foldAnim?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        foldAnim = null
                        showAnimation?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        showAnimation = null
                        dismissAnimation?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        dismissAnimation = null
                        radiusAnim?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        radiusAnim = null
                        onUnFoldClicked = null
                        noticeAdImpl?.setScrollBarRequestCallback(null)
                        holder.unbind()
                        bindings = null
                        DebugLog.ds(TAG, "onDestroy ${ww.locationKey},${holder.hashCode()}")
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "observeFragmentLifecycleForAd  onDestroy err:${e.message}")
                    }
                }
            }
            adLifecycleObserver?.let { o -> adLifecycle?.addObserver(o) }
        }
    }

    /**
     * 检查并动态更新 TextLink 广告
     * 
     * 功能：
     * 1. 检查热门资讯开关是否关闭
     * 2. 检查通栏是否已展开
     */
    private fun checkAndRemoveTextLinkAdIfNeeded() {
        // Returns at once when AppFeature.isExpVersion is true or popular recommendations are
        // enabled. Otherwise notices of type "1101" are removed from the bean. Only if something
        // was removed is the list sorted again, the expanded height recomputed without animation
        // while unfolded, and the adapters refreshed through onRefreshData.
        if (AppFeature.isExpVersion || OPPOFeedAdManager.hasOpenPopularRecommended()) return
        DebugLog.d(TAG, "checkAndRemoveTextLinkAdIfNeeded: hasOpenPopularRecommended is false, remove text link ad")
        val isRemove = NoticeLoopUtils.removeDataByType(noticeChildBaseBean.notices, "1101")
        if (!isRemove) return
        NoticeLoopUtils.dataSort(noticeChildBaseBean.notices)

        if (!Constants.isFold) {
            DebugLog.d(TAG, "checkAndUpdateTextLinkAd: isFold is false, recalculate expanded height")
            bindings?.let {
                openNoticeLayout(it, isNeedAnim = false)
            }
        }
        onRefreshData()
        DebugLog.d(TAG, "checkAndRemoveTextLinkAdIfNeeded: removed text link ad")
    }

    /**
     * Merges the current scroll bar ads into the bean for this period and sorts the notices again;
     * a missing ad source gives an empty ad list. No view is touched here, so the change shows
     * only after onRefreshData or a rebind copies the list.
     */
    override fun onAdRequestFinish() {
        try {
            NoticeDataUtils.createAdData(
                noticeChildBaseBean,
                noticeAdImpl?.getScrollBarAd() ?: emptyList(),
                period
            )
            NoticeLoopUtils.dataSort(noticeChildBaseBean.notices)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onAdRequestFinish err:${e.message}")
        }
    }

    /**
     * Pushes a fresh copy of the notices to the expanded list and the notice pager, and stops
     * without change while bindings is null. The warning pager is not updated. Unlike
     * onBindViewHolder, zero or one notice hides the arrow with INVISIBLE, which keeps its space.
     */
    override fun onRefreshData() {
        try {
            val notices = mutableListOf<NoticeChildItem>().apply {
                addAll(noticeChildBaseBean.notices)
            }
            setAdapter(bindings?.noticeList ?: return, notices)
            setAdapter(bindings?.noticeView ?: return, notices)
            // 通栏不超过一条时隐藏折叠按钮
            if (notices.size <= 1) {
                bindings?.ivUnFold?.visibility = View.INVISIBLE
            } else {
                bindings?.ivUnFold?.visibility = View.VISIBLE
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onRefreshData err:${e.message}")
        }
    }

    /**
     * Skips tablet layout and wrappers without a location key. Otherwise the articles are merged
     * into the bean, sorted and copied to both notice views. While unfolded, the card height is
     * set directly, without animation, to rows × getNoticeHeight + dimen_1: with 44 px rows and a
     * 1 px offset, four notices give 4 × 44 + 1 = 177 px.
     */
    override fun onInformationRequestFinish() {
        try {
            val context: Context? = bindings?.root?.context
            if (DisplayUtils.useTabletUI(context)) return //平板不更新资讯数据
            if (ww.locationKey.isNullOrEmpty()) {
                DebugLog.ds(TAG, "onInformationRequestFinish locationKey ${ww.locationKey} is null")
                return
            }
            val infoList = informationImpl?.articles
            NoticeDataUtils.createInformation(
                noticeChildBaseBean,
                infoList,
                period
            )
            NoticeLoopUtils.dataSort(noticeChildBaseBean.notices)
            val notices = mutableListOf<NoticeChildItem>().apply {
                addAll(noticeChildBaseBean.notices)
            }
            setAdapter(bindings?.noticeList ?: return, notices)
            setAdapter(bindings?.noticeView ?: return, notices)
            // 通栏不超过一条时隐藏折叠按钮
            if (noticeChildBaseBean.notices.size <= 1) {
                bindings?.ivUnFold?.visibility = View.INVISIBLE
            } else {
                bindings?.ivUnFold?.visibility = View.VISIBLE
            }
            // 若当前正展开，则修正布局展开高度
            if (!Constants.isFold) {
                bindings?.let {
                    it.llcNoticeRoot.layoutParams = (it.llcNoticeRoot.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        height = getNoticeHeight(it.noticeView.context) * (noticeChildBaseBean.notices.size) + ResourcesUtils.getDimensionPixelOffset(it.noticeView.context, R.dimen.dimen_1)
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onInformationRequestFinish err:${e.message}")
        }
    }

    /**
     * Three outcomes. When AppFeature.isExpVersion is true, mDescLink opens in the browser.
     * Otherwise, when outbound links are off or addLink is not valid, an in-app panel lists every
     * warning in the wrapper, not only the clicked one. In the remaining case a page view is
     * recorded and addLink opens in the browser. The panel needs a FragmentActivity context and
     * closes any earlier panel first.
     */
    @SuppressLint("VisibleForTests")
    fun showWarnWeatherPanel(view: View, warn: WarnInfo) {
        ViewSeamlessUtils.clear(view.context)
        if (AppFeature.isExpVersion) {
            LocalUtils.startBrowserForAd(
                true, view.context, warn.mDescLink, "click_alerts", false
            )
        } else {
            if (AppFeatureUtils.noOutLinkFeature || !WeatherDataCheckUtils.isLinkValid(warn.addLink)) {
                (view.context as? FragmentActivity)?.let { activity ->
                    dismissRainfallMap(activity)
                    warnWeatherPanel = WarnWeatherPanel(activity,
                        WarnWeatherViewModel().apply {
                            ww.warnList?.forEach {
                                dataList.add(WarnWeatherItem(it))
                            }
                        })
                    warnWeatherPanel?.show()
                }
                DebugLog.e("WeatherTagItemCreator", "warn tag panel show ")
            } else {
                StatisticsUtils.setPagePvEvent(
                    LocalUtils.getWeatherDataType(warn.addLink),
                    "click_alerts", 1, warn.addLink
                )
                SecondaryPageUtil.startJumpToBrowser(
                    view.context, warn.addLink
                )
            }
        }
    }

    /**
     * When AppFeature.isExpVersion is true, the hour-by-hour page for rainfallLink opens.
     * Otherwise, when outbound links are off or rainFallAdLink is not valid, the warning panel is
     * closed and a CloudPluginRainfallMap with the wrapper's coordinates and location key is sent
     * on the event bus; a context that is not a FragmentActivity ends the method before the event.
     * In the remaining case the ad link opens in the browser.
     */
    @SuppressLint("VisibleForTests")
    fun showRainfallPanel(view: View) {
        view.context?.let {
            DebugLog.d(TAG, "showRainfallPanel--Notice")
            if (AppFeature.isExpVersion) {
                LocalUtils.jumpToHourByHourBrowser(ww.rainfallLink, 0, it)
                StatisticsUtils.onCommon(it, "click_rain")
            } else {
                if (AppFeatureUtils.noOutLinkFeature || !WeatherDataCheckUtils.isLinkValid(ww.rainFallAdLink)) {
                    dismissRainfallMap(view.context as? FragmentActivity ?: return)
                    LiteEventBus.instance.send(
                        "cloud_plugin_rain_fall_panel",
                        CloudPluginRainfallMap(
                            ww.latitude,
                            ww.longitude,
                            ww.locationKey,
                            ww.isLocationCity
                        )
                    )
                } else {
                    SecondaryPageUtil.startJumpToBrowser(
                        it,
                        ww.rainFallAdLink.toString()
                    )
                    StatisticsUtils.onCommon(it, "click_rain")
                }
            }
        }
    }

    /**
     * Closes the last warning panel, if there is one.
     */
    fun dismissRainfallMap(activity: FragmentActivity) {
        warnWeatherPanel?.dismiss()
    }

    /**
     * Zeroes the cached positions for this city and resets both loop tasks, so the next restore
     * moves both pagers to item 0.
     */
    fun resetNoticePosition() {
        try {
            Constants.cacheNoticeLoopPos[noticeChildBaseBean.currentCityCode] = 0
            Constants.cacheWarnLoopPos[noticeChildBaseBean.currentCityCode] = 0
            NoticeLoopTask.reset()
            WarnLoopTask.reset()
        } catch (e: Throwable) {
            DebugLog.e(TAG, "resetNoticePosition err:${e.message}")
        }
    }

    /**
     * Only changes page alpha: pages more than one page width away are invisible, and within that
     * range alpha is 1 − |position|.
     */
    class ScaleAndAlphaTransformer : ViewPager2.PageTransformer {
        private val minAlpha = 0f
        private val maxAlpha = 1f

        override fun transformPage(page: View, position: Float) {
            when {
                // 页面已完全移出左侧
                position < -1f -> {
                    page.alpha = minAlpha
                }
                // 页面已完全移出右侧
                position > 1f -> {
                    page.alpha = minAlpha
                }
                else -> {
                    // 按偏移量线性变化透明度
                    val up = if (position < 0) maxAlpha else -maxAlpha
                    // With minAlpha 0 and maxAlpha 1 this is 1 + position for negative offsets and
                    // 1 − position otherwise: position −0.25 gives 0.75, 0.5 gives 0.5, and the
                    // centered page at 0 gives 1.
                    val alpha = minAlpha + (maxAlpha - minAlpha) * (1 + position * up)
                    page.alpha = alpha
                }
            }
        }
    }

}
