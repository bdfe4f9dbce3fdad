/*
 * Drives a looping hotspot carousel on a ViewPager2 whose first and last pages are padding copies:
 * pager position p maps to indicator dot p - 1, position 0 stands for the last dot and the final
 * position for dot 0. initBanner sizes the indicator, setViewPagerSate restores a saved state, and
 * addAllCallback wires up three listeners: one on this pager, one on the container's visibility
 * and one on the activity's city pager. Autoplay runs through mRunnable on mCycleHandler, one page
 * every two seconds, while mHandler pauses and resumes it around drags and visibility changes.
 * Once the last real page is selected, mEndVisible latches and autoplay stops, and every selection
 * saves the dot and that flag to the activity's view model.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemHotspotCarouselBinding
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widget.listener.VisibleChangeConstraintLayout

/**
 * mBinging must hold views with the ids hotspot_viewpager2, hotspot_indicator and
 * hotspot_container, which are looked up once at construction.
 */
class HotspotBanner(val mBinging: ItemHotspotCarouselBinding) {

    @VisibleForTesting
    val mPager2: ViewPager2 = mBinging.root.findViewById<ViewPager2>(R.id.hotspot_viewpager2)
    @VisibleForTesting
    val mIndicator: COUIPageIndicator = mBinging.root.findViewById<COUIPageIndicator>(R.id.hotspot_indicator)
    private val visibleChangeConstraintLayout: VisibleChangeConstraintLayout =
        mBinging.root.findViewById(R.id.hotspot_container)
    /**
     * Pager item count including both padding pages, so there are mItemCount - 2 real pages; stays
     * at 3 until initBanner accepts a count.
     */
    @VisibleForTesting
    var mItemCount: Int = BANNER_MIN_ITEM
    /**
     * offset[0] is the change in page offset since the previous onPageScrolled call and offset[1]
     * is the change before it; a zero in offset[1] is treated as having no earlier change yet.
     */
    private val offset: FloatArray = floatArrayOf(0.0f, 0.0f)
    /**
     * Offset reported by the previous onPageScrolled call, kept so the next call can compute its
     * change.
     */
    private val lastPositionOffset: FloatArray = floatArrayOf(0.0f)
    /**
     * Set when a drag stopped autoplay, so START_AUTO_BANNER restarts the cycle only after such a
     * stop and only once.
     */
    private val flag = booleanArrayOf(false)
    /**
     * Gate for mCycleHandler and mRunnable: while false, queued page moves are dropped and the
     * runnable does nothing.
     */
    private var mIsPlay = true
    /**
     * Latches true once the last real page (mItemCount - 2) is selected, after which startCycle,
     * idle resumes and visibility resumes start nothing; only setViewPagerSate can set it back.
     */
    @VisibleForTesting
    var mEndVisible = false
    /**
     * True between addAllCallback and removeAllCallback.
     */
    var bindPagerCallback = false


    companion object {
        private const val TAG = "HotspotBanner"
        /**
         * Two padding pages plus one real page: initBanner rejects fewer, and mRunnable skips
         * autoplay at exactly this count.
         */
        private const val BANNER_MIN_ITEM = 3
        /**
         * Message codes for mHandler only; mCycleHandler reads msg.what as a target page, so the
         * two sets of values never meet.
         */
        private const val START_AUTO_BANNER = 0x10
        private const val STOP_AUTO_BANNER = 0x08
        private const val BANNER_DELAYED_TIME = 2000L
        private const val VISIBLE_BANNER = 0x20
    }


    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                super.onPageScrolled(position, offset, offsetPixels)
                // Example: offsets 0.2 then 0.5 give a change of 0.3; a drop from 0.5 to 0.3 gives
                // -0.2.
                this@HotspotBanner.offset[0] = offset - lastPositionOffset[0]
                if (this@HotspotBanner.offset[1] == 0.0f) {
                    this@HotspotBanner.offset[1] = this@HotspotBanner.offset[0]
                }
                lastPositionOffset[0] = offset
                // 以下为6种场景
                // 1、已经选中 i 走到 i+1, offset和前一个offset都是> 0.0
                val scene1 = this@HotspotBanner.offset[0] > 0.0f && this@HotspotBanner.offset[1] > 0.0f
                // 2、从 2 或者 0 回退到1，offset < 0,前一个offset > 0.0，并且当前offset为0时
                val scene2 =
                    this@HotspotBanner.offset[0] < 0.0f && this@HotspotBanner.offset[1] > 0.0f && offset == 0.0f
                // 3、有2到0，offset > 0.0 , 前一个offset < 0.0，并且offset+前offset < 0.0
                val scene3 = this@HotspotBanner.offset[0] > 0.0f &&
                        this@HotspotBanner.offset[1] < 0.0f && this@HotspotBanner.offset[0] + this@HotspotBanner.offset[1] < 0.0f
                // Scene 4: both the current and the previous change are negative.
                val scene4 = this@HotspotBanner.offset[0] < 0.0f && this@HotspotBanner.offset[1] < 0.0f
                // Scene 5: the change turned positive after a negative one and outweighs it.
                val scene5 = this@HotspotBanner.offset[0] > 0.0f &&
                        this@HotspotBanner.offset[1] < 0.0f && this@HotspotBanner.offset[0] + this@HotspotBanner.offset[1] > 0.0f
                // Scene 6: the change turned negative after a positive one while the page is still
                // between positions.
                val scene6 =
                    this@HotspotBanner.offset[0] < 0.0f && this@HotspotBanner.offset[1] > 0.0f && offset != 0.0f

                // Padding pages have no dot of their own, so at position 0 or the last two
                // positions the indicator is pinned to a whole dot; other positions are forwarded
                // shifted by one, e.g. with mItemCount = 5, position 2 scrolls dot 1.
                if (scene1 || scene2 || scene3) {
                    if (position == 0) {
                        mIndicator.setCurrentPosition(mItemCount - 3)
                    } else if (position == mItemCount - 1 || position == mItemCount - 2) {
                        // Position mItemCount - 1 copies the first real page, so it shows dot 0;
                        // mItemCount - 2 keeps the last dot.
                        if (position == mItemCount - 1) {
                            mIndicator.setCurrentPosition(0)
                        } else {
                            mIndicator.setCurrentPosition(mItemCount - 3)
                        }
                    } else {
                        mIndicator.onPageScrolled(position - 1, offset, offsetPixels)
                    }
                } else if ((scene4 || scene5 || scene6)) {
                    if (position == 0) {
                        mIndicator.setCurrentPosition(mItemCount - 3)
                    } else if (position == mItemCount - 2 || position == mItemCount - 1) {
                        if (mPager2.currentItem == mItemCount - 1) {
                            mIndicator.setCurrentPosition(0)
                        } else {
                            mIndicator.setCurrentPosition(mItemCount - 3)
                        }
                    } else {
                        mIndicator.onPageScrolled(position - 1, offset, offsetPixels)
                    }
                }
                // This change becomes the previous one for the next callback.
                this@HotspotBanner.offset[1] = this@HotspotBanner.offset[0]
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == mItemCount - 2) {
                    mEndVisible = true;
                }
                // Example with mItemCount = 5: position 0 gives dot 2, position 4 gives dot 0,
                // position 3 gives dot 2; the dot index, not the pager position, is what gets
                // saved.
                if (position == 0) {
                    mIndicator.setCurrentPosition(mItemCount - 3)
                    savePositionAndEndVisibility(mItemCount - 3, mEndVisible)
                } else if (position == mItemCount - 1) {
                    mIndicator.setCurrentPosition(0)
                    savePositionAndEndVisibility(0, mEndVisible)
                } else {
                    mIndicator.setCurrentPosition(position - 1)
                    savePositionAndEndVisibility(position - 1, mEndVisible)
                }
                DebugLog.d(TAG, "onPageSelected $position , mEndVisible = $mEndVisible")

            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mIndicator.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // A settle resumes autoplay unless the end was reached, but mHandler
                        // restarts the cycle only if a drag had stopped it.
                        if (!mEndVisible) {
                            mIsPlay = true
                            mHandler.sendEmptyMessage(START_AUTO_BANNER)
                        }
                        // Landing on a padding page jumps without animation to the real page it
                        // copies, so the loop looks seamless; the jump selects the real position
                        // again.
                        if (mPager2.currentItem == 0) {
                            mPager2.setCurrentItem(mItemCount - 2, false)
                        } else if (mPager2.currentItem == mItemCount - 1) {
                            mPager2.setCurrentItem(1, false)
                        }
                    }
                    // A drag closes the play gate and has mHandler cancel pending moves.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsPlay = false
                        mHandler.sendEmptyMessage(STOP_AUTO_BANNER)
                    }
                    else -> {
                        // Any other state, such as settling, reopens the play gate.
                        mIsPlay = true
                    }
                }
                DebugLog.d(
                    TAG,
                    "onPageScrollStateChanged $state " +
                            "currentItem = ${mPager2.currentItem}  mIsPlay =$mIsPlay " +
                            "mEndVisible =$mEndVisible"
                )
            }
        }


    @SuppressLint("HandlerLeak")
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                STOP_AUTO_BANNER -> {
                    flag[0] = true
                    mCycleHandler.removeCallbacksAndMessages(null)
                }
                START_AUTO_BANNER -> {
                    if (flag[0]) {
                        startCycle()
                        flag[0] = false
                    }
                }
                VISIBLE_BANNER -> {
                    // Visibility restarts autoplay only while the current item is before
                    // mItemCount - 3.
                    if (mPager2.currentItem < mItemCount - 3) {
                        startCycle()
                    }
                }

            }
        }
    }

    @SuppressLint("HandlerLeak")
    val mCycleHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (mIsPlay) {
                mPager2.setCurrentItem(msg.what)
            }
        }
    }

    private val mRunnable = object : Runnable {
        override fun run() {
            // A count of 3 means one real page, so there is nothing to rotate.
            if (mItemCount <= BANNER_MIN_ITEM) {
                DebugLog.d(TAG, "skip runnable by invalid or one hotspot carousel item.")
                return
            }
            val weatherPosition = getWeatherMainPagerPosition()
            DebugLog.d(TAG, "weatherPosition = $weatherPosition mIsPlay= $mIsPlay mEndVisible =$mEndVisible")
            // Autoplay runs only while the city pager is on its first page; the -1 from
            // getWeatherMainPagerPosition also blocks it.
            if (weatherPosition == 0 && mIsPlay && !mEndVisible) {
                val msg = Message.obtain()
                if (mPager2.currentItem == mItemCount - 1) {
                    msg.what = 1   // 正向无缝回到1
                } else if (mPager2.currentItem == 0) {
                    msg.what = mItemCount - 3
                } else {
                    msg.what = mPager2.currentItem + 1 // 默认正向轮播
                }
                DebugLog.d(TAG, "mRunnable, msg.what =${msg.what}  ${mPager2.currentItem} ")
                mCycleHandler.sendMessage(msg)
                // currentItem is read before the queued move is handled, so the runnable
                // reschedules only while the page before the move is earlier than mItemCount - 3.
                // Example with mItemCount = 5 from position 1: it moves to 2 and reschedules, then
                // moves to 3 and stops, and selecting 3 sets mEndVisible.
                if (mPager2.currentItem < mItemCount - 3) {
                    DebugLog.d(TAG, "mRunnable BANNER_DELAYED_TIME ${mPager2.currentItem} ")
                    // Removing first keeps at most one pending copy of this runnable.
                    mCycleHandler.removeCallbacks(this)
                    mCycleHandler.postDelayed(this, BANNER_DELAYED_TIME)
                }
            }
        }
    }

    @VisibleForTesting
    fun setOnVisibilityChanged() {
        // Hiding the container clears queued moves and closes the play gate; showing it reopens
        // the gate and asks mHandler to restart unless the end was reached.
        visibleChangeConstraintLayout.setOnVisibilityChanged(object :
            VisibleChangeConstraintLayout.VisibilityChanged {
            override fun onVisibilityChanged(visibility: Int) {
                DebugLog.d(
                    TAG,
                    "onVisibilityChanged, $visibility  currentItem = ${mPager2.currentItem}" +
                            "  mEndVisible =$mEndVisible"
                )
                if (visibility == View.VISIBLE) {
                    mIsPlay = true
                    if (!mEndVisible) {
                        mHandler.sendEmptyMessage(VISIBLE_BANNER)
                    }
                } else {
                    mCycleHandler.removeCallbacksAndMessages(null)
                    mIsPlay = false
                }
            }
        })
    }

    /**
     * Call after initBanner; the city pager listener is attached only when the pager's context is
     * WeatherMainActivity.
     */
    fun addAllCallback() {
        setOnVisibilityChanged()
        (mPager2.context as? WeatherMainActivity)?.binding?.cityInfo?.registerOnPageChangeCallback(
            mMainPager2Callback
        )
        mPager2.registerOnPageChangeCallback(pageChangeCallback)
        bindPagerCallback = true
    }

    /**
     * Both handlers are cleared before unregistering, so no queued move or control message runs
     * afterwards.
     */
    fun removeAllCallback() {
        mHandler.removeCallbacksAndMessages(null)
        mCycleHandler.removeCallbacksAndMessages(null)
        mPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        (mPager2.context as? WeatherMainActivity)?.binding?.cityInfo?.unregisterOnPageChangeCallback(
            mMainPager2Callback
        )
        bindPagerCallback = false
    }

    /**
     * Returns false and changes nothing for counts below 3; otherwise there are itemCount - 2
     * dots, and swiping is enabled only with two or more real pages, e.g. itemCount 4.
     */
    fun initBanner(itemCount: Int) : Boolean {
        if (itemCount < BANNER_MIN_ITEM) {
            DebugLog.d(TAG, "initBanner fail itemCount error!")
            return false
        }
        mItemCount = itemCount
        mIndicator.setDotsCount(itemCount - 2)
        DebugLog.d(TAG, "initBanner mItemCount= $mItemCount")
        mPager2.isUserInputEnabled = mItemCount - 3 > 0
        return true
    }

    /**
     * Reads mItemCount, so call after initBanner; an index below 0 or above mItemCount - 3 falls
     * back to 0, and the pager goes to index + 1 without animation to skip the leading padding
     * page.
     */
    fun setViewPagerSate(position: Int, endVisibility: Boolean) {
        var changePosition = position
        if (changePosition < 0 || changePosition > mItemCount - 3) {
            changePosition = 0
            DebugLog.d(TAG, "position = $position, error!")
        }
        // The indicator always gets the night colour variants here.
        mIndicator.traceDotColor =
            WeatherApplication.getAppContext()
                .getColor(R.color.color_hotspot_indicator_trace_dot_night)
        mIndicator.setPageIndicatorDotsColor(
            WeatherApplication.getAppContext().getColor(R.color.color_hotspot_indicator_dot_night)
        )
        mEndVisible = endVisibility
        mIndicator.setCurrentPosition(changePosition)
        mIndicator.onPageScrolled(changePosition, 0.0f, 0)
        mPager2.setCurrentItem(changePosition + 1, false)
        DebugLog.d(
            TAG,
            "setViewPagerPosition " +
                    " changePosition =$changePosition mEndVisible =$mEndVisible pager =${mPager2.currentItem}"
        )
    }

    /**
     * Starts autoplay when the city pager shows its first page and cancels queued moves on any
     * other page.
     */
    private val mMainPager2Callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            DebugLog.d(TAG, "MainPager2Callback $position")
            if (position == 0) {
                startCycle()
            } else {
                mCycleHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Clearing first keeps a single pending runnable; nothing is posted once mEndVisible is set.
     */
    fun startCycle() {
        mCycleHandler.removeCallbacksAndMessages(null)
        if (!mEndVisible) {
            mCycleHandler.postDelayed(mRunnable, BANNER_DELAYED_TIME)
        }
    }

    /**
     * @param position 需要保存到 MainVM 的热点位置
     * @param endVisibility 是否已滑动到最后一项
     */
    fun savePositionAndEndVisibility(position: Int, endVisibility: Boolean) {
        // Writes only when hosted by WeatherMainActivity with a view model; otherwise nothing is
        // saved.
        val mWeatherMainActivity: WeatherMainActivity? = mPager2.context as? WeatherMainActivity
        mWeatherMainActivity?.mainVm?.apply {
            setHotSpot(position)
            hotspotEndVisibility = endVisibility
            DebugLog.d(TAG, "savePositionAndEndVisibility position = $position, endVisibility = $endVisibility")
        }
    }

    /**
     * Returns -1 when the context is not WeatherMainActivity or its binding or city pager is
     * missing.
     */
    fun getWeatherMainPagerPosition(): Int {
        val mWeatherMainActivity: WeatherMainActivity? = mPager2.context as? WeatherMainActivity
        return mWeatherMainActivity?.binding?.cityInfo?.currentItem ?: -1
    }
}
