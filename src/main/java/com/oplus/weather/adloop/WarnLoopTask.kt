/*
 * Drives an automatic, timed slide through a ViewPager2 of notice items. initTask must run first
 * to store the pager, item list, weather wrapper and mini-app flag; startPlay or reset then
 * schedules mRunnable on the main-looper handler every 2500 ms. Each run either snaps back to page
 * 0 or sends a message whose handling calls nextItem, which animates a fake drag of one pager
 * height over 900 ms. stopPlay clears mIsPlay, cancels the animator and drops everything queued,
 * so a run or message already in flight does nothing further.
 */
package com.oplus.weather.adloop

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.VisibleForTesting
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.indexoperations.BannerSlideHelper
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.ktx.setCurrentItemWithOutFakeDragging
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ThreadUtils
import java.lang.ref.WeakReference

@SuppressLint("LintError")
object WarnLoopTask {
    const val TAG = "WarnLoopTaskTag"

    /**
     * Held weakly so this long-lived object does not keep the pager alive; every use tolerates
     * get() returning null.
     */
    private var loopView: WeakReference<ViewPager2>? = null
    /**
     * Only its size is read here: looping starts only with two or more items, and size also marks
     * the page that triggers the wrap to 0.
     */
    private var loopList: List<NoticeChildItem> = emptyList()
    private var ww: WeatherWrapper? = null
    /**
     * Checked both in handleMessage and in mRunnable, so clearing it stops a message or run that
     * was queued before the handler was cleared.
     */
    private var mIsPlay: Boolean = false
    /**
     * Lets playback proceed even when supportShowWeatherWarnTag(ww) is false.
     */
    private var isMiniApp: Boolean = false

    private const val DELAY_TIME: Long = 2500

    private var bannerSlideAnimator: ValueAnimator? = null

    @VisibleForTesting
    val autoPlayHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (mIsPlay) {
                    nextItem()
                }
            }
        }

    @VisibleForTesting
    val mRunnable: Runnable =
        object : Runnable {
            override fun run() {
                val currentPage = loopView?.get()?.currentItem ?: 0
                if (loopList.size > 1) {
                    if (mIsPlay) {
                        var newPosition = 0
                        val message: Message = Message.obtain()
                        // Wrap case: with 3 items, current page 3 gives 3 + 1 == 4, so the pager
                        // jumps to 0 without animation and the runnable is re-posted with no delay
                        // to resume from there.
                        if (currentPage + 1 == loopList.size + 1) {
                            newPosition = 0
                            loopView?.get()?.setCurrentItemWithOutFakeDragging(newPosition, false)

                            // Queued work is cleared before posting so that only one run is
                            // pending at a time.
                            autoPlayHandler.removeCallbacksAndMessages(null)
                            autoPlayHandler.removeCallbacks(this)
                            autoPlayHandler.post(this)
                            return
                        } else {
                            newPosition = currentPage + 1
                            // Any other page, say 1 of 3, gives newPosition 2, but the move itself
                            // is the one-page drag in nextItem.
                            message.what = newPosition
                        }
                        autoPlayHandler.removeCallbacks(this)
                        autoPlayHandler.removeCallbacksAndMessages(null)
                        // The next run is scheduled before the slide message is sent, so the 2500
                        // ms cadence counts from this run.
                        autoPlayHandler.postDelayed(this, DELAY_TIME)
                        autoPlayHandler.sendMessage(message)
                    }
                }
            }
        }

    /**
     * Call again whenever the pager or list changes; it schedules nothing itself.
     */
    fun initTask(
        noticeView: ViewPager2,
        loopList: List<NoticeChildItem>,
        ww: WeatherWrapper,
        isMiniApp: Boolean = false,
    ) {
        this.loopView = WeakReference(noticeView)
        DebugLog.d(TAG, "this.noticeView:$loopView")
        this.loopList = loopList
        this.ww = ww
        this.isMiniApp = isMiniApp
    }

    fun reset() {
        // The jump to page 0 happens even when the support check below then returns early.
        loopView?.get()?.setCurrentItemWithOutFakeDragging(0, false)
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
        // When this check fails, mIsPlay keeps its previous value.
        if (!IndexOperationsManager.supportShowWeatherWarnTag(ww) && !isMiniApp) {
            DebugLog.d(TAG, "supportShowWorldNoticeItem not support,reset return")
            return
        }
        // A single item or an empty list never starts the loop.
        if (loopList.size > 1) {
            //判断是否在有效期内
            if (NoticeDataUtils.loopTimeValid()) {
                mIsPlay = true
                autoPlayHandler.postDelayed(mRunnable, DELAY_TIME)
            }
        }
    }

    /**
     * Same as reset but without moving the pager back to page 0.
     */
    fun startPlay() {
        DebugLog.d(TAG, "startPlay notices.size : ${loopList.size} ${Thread.currentThread()}")
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
        if (!IndexOperationsManager.supportShowWeatherWarnTag(ww) && !isMiniApp) {
            DebugLog.d(TAG, "supportShowWorldNoticeItem not support,startPlay return")
            return
        }
        if (loopList.size > 1) {
            if (NoticeDataUtils.loopTimeValid()) {
                mIsPlay = true
                autoPlayHandler.postDelayed(mRunnable, DELAY_TIME)
            }
        }
    }

    private fun doAnimator(
        viewPager2: ViewPager2,
        scrollDistance: Int
    ) {
        if (!ThreadUtils.isMainThread()) {
            //动画线程判断
            DebugLog.w(TAG, "doAnimator  is not main thread")
            return
        }
        // Starting a fake drag while one is active would conflict with it, so this slide is
        // skipped.
        if (viewPager2.isFakeDragging) {
            DebugLog.w(TAG, "doAnimator viewPager2 exits FakeDrag.")
            return
        }
        val weakViewpager = WeakReference(viewPager2)

        // Any previous animator is cancelled first; cancelling a running animator also fires its
        // end callback, which ends that drag.
        releaseBannerSlideAnim()
        bannerSlideAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = BannerSlideHelper.slideInterpolator
            duration = 900
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    weakViewpager.get()?.endFakeDrag()
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    weakViewpager.get()?.beginFakeDrag()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }
            })
            // Tracks the last absolute offset so each update drags only by the change since the
            // previous frame.
            var oldValue = 0F
            // 通过fakeDrag实现动画滑动
            addUpdateListener {
                val value = it.animatedValue as Float
                val currentValue = value * scrollDistance
                // Negative values drag toward the next page, e.g. height 400 and value 0.25 give
                // 100, so -100 is dragged; at 0.5 another -100.
                val dis = -(currentValue - oldValue)
                kotlin.runCatching {
                    weakViewpager.get()?.fakeDragBy(dis)
                }.onFailure { e -> DebugLog.e(TAG, "fake drag error:${e.message}") }
                oldValue = currentValue
            }
        }
        bannerSlideAnimator?.start()
    }

    fun nextItem() {
        runCatching {
            val viewPager2 = loopView?.get()
            if (viewPager2 == null) {
                DebugLog.e(TAG, "nextItem  banner is null skip nextItem.")
                return
            }
            // One full pager height is dragged, so the pager is expected to scroll vertically,
            // moving exactly one page.
            val scrollDistance = viewPager2.height
            doAnimator(viewPager2, scrollDistance)
        }.onFailure {
            DebugLog.e(TAG, "nextItem err:${it.message}")
        }

    }

    fun stopPlay() {
        DebugLog.d(TAG, "stopPlay  ${Thread.currentThread()}")
        // Same gate as startPlay; if it fails, nothing is stopped and mIsPlay stays as it was.
        if (!(IndexOperationsManager.supportShowWeatherWarnTag(ww) || isMiniApp)) {
            DebugLog.d(TAG, "supportShowWorldNoticeItem not support,stopPlay return")
            return
        }
        mIsPlay = false
        releaseBannerSlideAnim()
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Also called from doAnimator before each new slide, and works whether or not an animator
     * exists.
     */
    fun releaseBannerSlideAnim() {
        if (bannerSlideAnimator?.isRunning == true) {
            bannerSlideAnimator?.cancel()
        }
        bannerSlideAnimator?.removeAllUpdateListeners()
        bannerSlideAnimator = null
    }
}
