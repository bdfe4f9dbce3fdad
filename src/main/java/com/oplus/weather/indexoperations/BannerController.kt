/*
 * Drives a ViewPager2 banner whose pager indexes are offset by one from the real item indexes,
 * with a wrap-around slot at each end, and keeps a COUIPageIndicator2 in step with it.
 * setBannerData installs the adapter, registers the page-change callback, sizes the indicator and
 * jumps to a position, then posts a later re-sync of the indicator selection. Automatic looping is
 * handed to BannerLoopController, keyed by cityId; touches stop the loop on down and restart it on
 * up or cancel. The pager's tag records the last registered callback, so repeated data updates
 * reuse or replace it rather than stacking callbacks.
 */
package com.oplus.weather.indexoperations

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator

import androidx.annotation.VisibleForTesting
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.viewpager2.widget.ViewPager2

import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.garberex.appcompat.indicator.COUIPageIndicator2
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog

import java.lang.ref.WeakReference

import kotlin.math.abs

class BannerController(
    var banner: ViewPager2,
    var indicator: COUIPageIndicator2? = null,
    val cityId: Int,
    val cityName: String
) {
    /**
     * Created on first use and stamped with this controller's cityId, which setBannerData later
     * compares against the adapter already on the pager.
     */
    private val bannerAdapter by lazy { BannerAdapter().apply { this.cityId = this@BannerController.cityId } }
    /**
     * A single callback instance per controller, so the identity check in
     * addRegisterPageChangeCallback can tell whether the pager already holds this one.
     */
    private val pageChangeCallback = BannerOnPageChangeCallback(this)
    /**
     * Defaults to a no-op, so callers that never assign a listener need no null check.
     */
    var bannerItemChange: (itemHash: String, position: Int) -> Unit = { _,_ -> }
    internal var indicatorAnimController = IndicatorAnimController()
    /**
     * Minimum horizontal travel in pixels before a move counts as a swipe in dispatchTouchEvent.
     */
    private var touchSlop = ViewConfiguration.get(banner.context).scaledTouchSlop
    @VisibleForTesting
    var canIndicatorAnim = false
    var autoLoop = false
    internal var looping = false
    /**
     * X position of the last ACTION_DOWN, used to measure how far a move has travelled.
     */
    private var eventStartX = 0

    /**
     * Returns 0 when there is no data. Otherwise the pager index is mapped back through
     * getRealPosition.
     */
    fun getCurrPosition(): Int {
        val realCt = getAdapter().realCount
        // Guards the mapping, which would give -1 for pager index 0 when realCount is 0.
        if (realCt <= 0) return 0
        val curr = banner.currentItem
        return getRealPosition(curr, realCt)
    }

    fun setCurrentItem(currItem: Int, smoothScroll: Boolean = false) {
        val realCount = getAdapter().realCount
        if (realCount <= 0) return
        // Out-of-range requests are ignored rather than clamped.
        if (currItem > realCount) return
        // viewpager首尾相连，真实位置需要偏移一位
        val realCurr = currItem + 1
        // An active fake drag would fight the programmatic jump, so it is ended first.
        if (banner.isFakeDragging) {
            banner.endFakeDrag()
        }
        DebugLog.d(TAG, "setCurrentItem banner call setCurrentItem $currItem")
        banner.setCurrentItem(realCurr,smoothScroll)
    }
    
    /**
     * With forceUpdate false, the call is skipped when the pager already shows equal content for
     * the same city. Otherwise the adapter, callback, indicator and position are all reset.
     */
    fun setBannerData(dataList: List<BindingItem>, position: Int = 0, smoothScroll: Boolean = false, forceUpdate: Boolean = true) {
        DebugLog.d(TAG, "setBannerData cityId $cityId size: ${dataList.size} position: $position currItem: ${banner.currentItem} forceUpdate: $forceUpdate $bannerAdapter")
        if (!forceUpdate) {
            var sameBannerDataInfo = false
            if (banner.adapter != null && banner.adapter is BannerAdapter) {
                // Four checks must all pass. The adapter's city matches, the page limit equals the
                // new size, the content matches item by item, and the position agrees with the
                // pager. For example, position 0 passes only when currentItem is 1; any nonzero
                // position passes regardless.
                sameBannerDataInfo = (banner.adapter as? BannerAdapter)?.cityId == bannerAdapter.cityId 
                        && banner.offscreenPageLimit == dataList.size
                        && (position + 1 == banner.currentItem || position != 0)
                        && checkBannerDataSame(dataList)
            }
            DebugLog.d(TAG, "setBannerData sameBannerDataInfo: $sameBannerDataInfo")
            if (sameBannerDataInfo) {
                return
            }
        }
        banner.adapter = bannerAdapter
        if (dataList.isNotEmpty()) {
            // An empty list leaves the previous limit untouched, because ViewPager2 rejects a
            // limit of 0.
            banner.offscreenPageLimit = dataList.size
        }
        // Runs before the data is set, so the callback is in place before the adapter publishes
        // the new items.
        addRegisterPageChangeCallback()
        bannerAdapter.setData(dataList)
        indicator?.setDotsCount(dataList.size)
        banner.isUserInputEnabled = dataList.size > 1 // 只有一个子项时不需要滑动

        // Runs before setCurrentItem, so the indicator's visibility already matches the new item
        // count when the page changes.
        syncIndicatorVisibilityWithBannerData(dataList.size)
        setCurrentItem(position, smoothScroll)

        // Held weakly so the queued runnable does not keep the controller reachable after the view
        // is discarded.
        val weekBanner = WeakReference(this)
        banner.post {
            weekBanner.get()?.syncIndicatorSelectionWithViewPager()
        }
    }

    /**
     * Reads the pager's current index after it has been applied and selects the matching dot. With
     * a single item or none there is no indicator to update.
     */
    private fun syncIndicatorSelectionWithViewPager() {
        val ind = indicator ?: return
        val realCount = getAdapter().realCount
        if (realCount <= 1) {
            return
        }
        val vpCurrent = banner.currentItem
        val expected = getRealPosition(vpCurrent, realCount)
            .coerceIn(0, realCount - 1)
        ind.setCurrentPosition(expected)
    }

    /**
     * Any pending indicator message and running fade are cancelled in both branches. The indicator
     * is then hidden for one item or none, or forced fully opaque and visible otherwise.
     */
    private fun syncIndicatorVisibilityWithBannerData(realCount: Int) {
        val ind = indicator ?: return
        if (realCount <= 1) {
            ind.handler?.removeMessages(INDICATOR_ANIM_WHAT)
            indicatorAnimController.release()
            ind.visibility = View.GONE
            return
        }
        ind.handler?.removeMessages(INDICATOR_ANIM_WHAT)
        // Release comes before the alpha and visibility writes, so end callbacks fired by
        // cancelled animators cannot leave the indicator faded.
        indicatorAnimController.release()
        ind.alpha = 1f
        ind.visibility = View.VISIBLE
    }

    /**
     * Compares old and new lists position by position, using layout id and areContentsTheSame. Any
     * length mismatch or differing item returns false.
     */
    private fun checkBannerDataSame(newDataList: List<BindingItem>): Boolean {
        DebugLog.d(TAG, "checkBannerDataSame cityId: ${bannerAdapter.cityId}")
        val dataList = bannerAdapter.data
        if (dataList.size != newDataList.size) return false
        newDataList.forEachIndexed { index, bindingItem ->
            val oldBindingItem = dataList.getOrNull(index)
            if (oldBindingItem == null ||
                bindingItem.getLayoutResourceId() != oldBindingItem.getLayoutResourceId() ||
                !oldBindingItem.areContentsTheSame(bindingItem)) {
                return false
            }
        }
        return true
    }

    /**
     * Renamed for the JVM so this property's getter does not clash with the explicit getAdapter()
     * below.
     */
    @get:JvmName("adapterValue")
    val adapter: BannerAdapter get() = getAdapter()

    fun getAdapter(): BannerAdapter {
        return bannerAdapter
    }

    /**
     * Undoes addRegisterPageChangeCallback. The record is cleared as well as the tag, in case
     * another holder still references the same record object, and the loop is stopped.
     */
    fun release() {
        banner.unregisterOnPageChangeCallback(pageChangeCallback)
        val recordCallback = banner.tag as? BannerPageChangeCallbackRecord
        recordCallback?.recordCallBack = null
        recordCallback?.recordCityHashCode = -1
        banner.tag = null
        stopLoop()
    }

    /**
     * Reuses the recorded callback only when both the city name hash and the callback identity
     * hash match this controller. Otherwise it unregisters the stale one before registering its
     * own.
     */
    fun addRegisterPageChangeCallback() {
        val recordCallback = banner.tag as? BannerPageChangeCallbackRecord
        val lastPageChangeCallback = recordCallback?.recordCallBack?.get()
        var pageChangeCallback: BannerOnPageChangeCallback? = null
        if (lastPageChangeCallback != null) {
            if (recordCallback != null &&
                cityName.hashCode() == recordCallback.recordCityHashCode &&
                lastPageChangeCallback.hashCode() == this.pageChangeCallback.hashCode()
            ) {
                // 没有发生变化，不需要重新注册
                pageChangeCallback = lastPageChangeCallback
            } else {
                // 移除上次添加的Callback
                banner.unregisterOnPageChangeCallback(lastPageChangeCallback)
            }
        }
        DebugLog.d(TAG, "addRegisterPageChangeCallback $cityId callback =" +
                "${lastPageChangeCallback?.hashCode() ?: 0} ${pageChangeCallback?.hashCode() ?: 0}")
        // 没有可复用的Callback时重新注册并记录
        if (pageChangeCallback == null) {
            banner.registerOnPageChangeCallback(this.pageChangeCallback)
            // An existing record object is updated in place instead of allocating a new one.
            val newRecordCallback = recordCallback ?: BannerPageChangeCallbackRecord()
            newRecordCallback.recordCityHashCode = cityName.hashCode()
            newRecordCallback.recordCallBack = WeakReference(this.pageChangeCallback)
            banner.tag = newRecordCallback
        }
    }

    fun setLoopDuration(duration: Long) {
        BannerLoopController.setLoopDuration(duration)
    }

    fun attachLoopController() {
        BannerLoopController.attachBannerController(this@BannerController, cityId)
    }

    /**
     * Does nothing when looping is disabled and swiping is off, or when there is one item or none.
     * It starts only while the pager is attached to a window.
     */
    fun startLoop() {
        if (!autoLoop && !banner.isUserInputEnabled) {
            DebugLog.d(TAG, "startLoop $cityId not support loop")
            return
        }
        if (getAdapter().realCount <= 1) {
            DebugLog.d(TAG, "startLoop $cityId RealCount <= 1 return.")
            return
        }
        // Export builds leave the city name out of the log.
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "startLoop $cityId ${banner.isAttachedToWindow}")
        } else {
            DebugLog.d(TAG, "startLoop $cityId $cityName ${banner.isAttachedToWindow}")
        }
        if (banner.isAttachedToWindow) {
            BannerLoopController.startLoop(false, cityId)
        }
    }

    fun stopLoop() {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "stopLoop $cityId")
        } else {
            DebugLog.d(TAG, "stopLoop $cityId $cityName")
        }
        // Cleared locally before delegating, so this controller reports itself as not looping even
        // if the shared loop controller acts later.
        looping = false
        BannerLoopController.stopLoop(cityId)
    }

    /**
     * Observes touches without consuming them; every path returns false, so the pager still
     * receives the event.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                DebugLog.d(TAG, "dispatchTouchEvent ACTION_DOWN stop cityId $cityId")
                stopLoop()
                canIndicatorAnim = true
                eventStartX = ev.x.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves shorter than touch slop are treated as jitter and ignored. For example,
                // with a slop of 16, a move of 10 pixels is dropped.
                if (abs(ev.x.toInt() - eventStartX) < touchSlop) {
                    return false
                }
                if (canIndicatorAnim) {
                    DebugLog.d(TAG, "dispatchTouchEvent ACTION_MOVE cityId $cityId trigger indicator anim")
                    canIndicatorAnim = false
                    // 指示器常显，不触发显隐动画
                    getAdapter().realCount
                }
            }
            // Lifting or cancelling the gesture hands control back to automatic looping, subject
            // to startLoop's checks.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                DebugLog.d(TAG, "dispatchTouchEvent startLoop cityId $cityId $ev")
                DebugLog.d(TAG, "dispatchTouchEvent startLoop handler ${indicator?.handler}")
                startLoop()
            }
        }
        return false
    }

    /**
     * Holds at most one show and one hide fade for the indicator. Each method calls release first,
     * so the two never run at the same time.
     */
    inner class IndicatorAnimController {
        private var animInterpolator: Interpolator? = null
        private var showIndicatorAnimator: Animator? = null
        private var hideIndicatorAnimator: Animator? = null

        init {
            animInterpolator = COUIMoveEaseInterpolator()
        }

        /**
         * 隐藏indicator
         */
        fun hideIndicatorAnim() {
            DebugLog.d(TAG, "hideIndicatorAnim ${indicator?.visibility}")
            release()
            // Fades alpha from 1 to 0 over INDICATOR_ANIM_DURATION and leaves the view INVISIBLE
            // so it keeps its layout space. When indicator is null, no animator is created.
            hideIndicatorAnimator = indicator?.let {
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = animInterpolator
                    duration = INDICATOR_ANIM_DURATION
                    doOnEnd { _ ->
                        it.alpha = 0f
                        it.visibility = View.INVISIBLE
                    }
                    addUpdateListener { valueAnimator ->
                        it.alpha = valueAnimator.animatedValue as Float
                    }
                    start()
                }
            }
        }

        /**
         * 展示indicator
         */
        fun showIndicatorAnim() {
            var startValue = 0f
            // When a hide is mid-fade, the show continues from the current alpha instead of
            // jumping to 0. Listeners are removed before cancel so the hide's end action cannot
            // set the view INVISIBLE.
            if (hideIndicatorAnimator?.isRunning == true) {
                startValue = indicator?.alpha ?: 0f
                hideIndicatorAnimator?.removeAllListeners()
                hideIndicatorAnimator?.cancel()
            }
            release()
            // Operator precedence makes this startValue == 1f, or else alpha == 1 while visible.
            // Either way, the indicator is already fully shown.
            if (startValue == 1f || indicator?.alpha == 1f && indicator?.visibility == View.VISIBLE) {
                DebugLog.d(TAG, "showIndicatorAnim not need start anim")
                return
            }
            DebugLog.d(TAG, "showIndicatorAnim $startValue ${indicator?.visibility}")
            showIndicatorAnimator = indicator?.let {
                ValueAnimator.ofFloat(startValue, 1f).apply {
                    interpolator = animInterpolator
                    duration = INDICATOR_ANIM_DURATION
                    doOnEnd { _ ->
                        it.alpha = 1f
                        DebugLog.d(TAG, "showIndicatorAnim doOnEnd ${it.alpha} ${it.visibility}")
                    }
                    // Alpha and visibility are applied when the animation actually starts, so a
                    // view left INVISIBLE by a hide reappears at the right alpha.
                    doOnStart { _ ->
                        DebugLog.d(TAG, "showIndicatorAnim doOnStart ${it.alpha} ${it.visibility}")
                        it.alpha = startValue
                        it.visibility = View.VISIBLE
                    }
                    addUpdateListener { valueAnimator ->
                        it.alpha = valueAnimator.animatedValue as Float
                    }
                    start()
                }
            }
        }
        /**
         * Running animators are cancelled before their listeners are removed, so their end actions
         * still fire during cancel. The references are then dropped.
         */
        fun release() {
            if (showIndicatorAnimator?.isRunning == true) {
                showIndicatorAnimator?.cancel()
            }
            showIndicatorAnimator?.removeAllListeners()
            showIndicatorAnimator = null
            if (hideIndicatorAnimator?.isRunning == true) {
                hideIndicatorAnimator?.cancel()
            }
            hideIndicatorAnimator?.removeAllListeners()
            hideIndicatorAnimator = null
        }
    }

    companion object {
        private const val TAG = "BannerController"
        /**
         * Stay time, in milliseconds.
         */
        private const val INDICATOR_STAY_TIME = 800L
        /**
         * Fade duration, in milliseconds, shared by show and hide.
         */
        private const val INDICATOR_ANIM_DURATION = 200L
        private val INDICATOR_ANIM_WHAT = -1323959288
        /**
         * Controllers are held weakly per cityId, so this map never keeps one alive; entries for
         * collected controllers stay until removed.
         */
        private val BANNER_CONTROLLER_MAP = mutableMapOf<Int, WeakReference<BannerController>>()

        const val INDICATOR_ALWAYS_VISIBLE = true
        @JvmStatic
        fun getBannerController(cityId: Int): BannerController? {
            return BANNER_CONTROLLER_MAP[cityId]?.get()
        }

        @JvmStatic
        fun removeBannerController(cityId: Int) {
            BANNER_CONTROLLER_MAP.remove(cityId)
        }

        @JvmStatic
        fun addBannerController(cityId: Int, bannerController: BannerController) {
            BANNER_CONTROLLER_MAP[cityId] = WeakReference(bannerController)
        }

        @JvmStatic
        fun getRealPosition(position: Int, realCount: Int): Int {
            return if (position == 0) {
                realCount - 1
            } else if (position == realCount + 1) {
                0
            } else {
                position - 1
            }
        }
    }
    /**
     * Stored in the pager's tag so the last registered callback can be found again from the view
     * alone. The callback is held weakly, and -1 means no city is recorded.
     */
    class BannerPageChangeCallbackRecord {
        var recordCallBack: WeakReference<BannerOnPageChangeCallback>? = null
        var recordCityHashCode = -1
    }
}
