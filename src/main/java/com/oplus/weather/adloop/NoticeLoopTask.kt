/*
 * Auto-advances a ViewPager2 of notice items on the main thread. initTask stores the pager weakly,
 * along with the item list and the wrapper. reset or startPlay then set the play flag and post
 * mRunnable after NoticeDataUtils.noticeDelayedTime(). Each run reads the pager's current page,
 * reposts itself and sends a message whose what is the next page index, which autoPlayHandler
 * scrolls to. stopPlay clears the flag and every pending callback; reset, startPlay and stopPlay
 * all return early when IndexOperationsManager.supportShowIndexOperations is true for the wrapper.
 */
package com.oplus.weather.adloop

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.VisibleForTesting
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.ktx.setCurrentItemWithOutFakeDragging
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.lang.ref.WeakReference

@SuppressLint("LintError")
object NoticeLoopTask {
    /**
     * Read by both the handler and the runnable; initTask assigns the caller's list to it.
     */
    private var loopList: MutableList<NoticeChildItem> =
        mutableListOf()
    /**
     * Held weakly so this object does not keep the pager alive; once it is cleared, the pager
     * calls are skipped and the current index falls back to 0.
     */
    private var loopView: WeakReference<ViewPager2>? = null
    /**
     * Gates both scrolling in handleMessage and advancing in mRunnable.
     */
    private var mIsPlay = false
    const val TAG = "NoticeLoopTaskTag"
    private var ww: WeatherWrapper? = null

    //简单的创建handler，运用Handler机制实现view的滚动
    @VisibleForTesting
    val autoPlayHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (mIsPlay) {
                loopView?.get()?.setCurrentItemWithOutFakeDragging(msg.what, true)
                // The bounds check is needed because msg.what can equal the list size. For
                // example, with 3 items and current page 2, what is 3, so no item is read.
                // Exposure is counted only for type "1001".
                if (loopList.size > msg.what && loopList[msg.what].noticeType == "1001") {
                    StatisticsUtils.exposureNoticeWeatherInfo()
                }
            }
        }
    }

    @VisibleForTesting
    val mRunnable: Runnable = object : Runnable {
        override fun run() {
            var index = loopView?.get()?.currentItem ?: 0
            if (loopList.size > 1 && mIsPlay) {
                index++
                val msg = Message.obtain()
                // With 3 items, current page 3 gives index 4, which equals 3 + 1. The pager snaps
                // to 0 without animation, and the immediate repost then advances it to page 1.
                if (index == loopList.size + 1) {
                    //调到第一帧图片不需要做动画
                    loopView?.get()?.setCurrentItemWithOutFakeDragging(0, false)
                    // Both clears run before reposting, so only the new post stays queued.
                    autoPlayHandler.removeCallbacksAndMessages(null)
                    autoPlayHandler.removeCallbacks(this)
                    // If the loop time is no longer valid, nothing is reposted and the loop stops
                    // while mIsPlay stays true.
                    if (NoticeDataUtils.loopTimeValid()) {
                        autoPlayHandler.post(this)
                    }
                } else {
                    msg.what = index
                    autoPlayHandler.removeCallbacks(this)
                    autoPlayHandler.removeCallbacksAndMessages(null)
                    if (NoticeDataUtils.loopTimeValid()) {
                        autoPlayHandler.postDelayed(this, NoticeDataUtils.noticeDelayedTime())
                        autoPlayHandler.sendMessage(msg)
                    }
                }
            }
        }
    }

    /**
     * Does not start playback; reset or startPlay must be called afterwards.
     */
    fun initTask(noticeView: ViewPager2, loopList: MutableList<NoticeChildItem>,ww:WeatherWrapper) {
        loopView = WeakReference(noticeView)
        DebugLog.d(TAG, "this.noticeView:$loopView")
        this.loopList = loopList
        this.ww = ww
    }

    @JvmStatic
    fun reset() {
        // Unlike startPlay, this first snaps to page 0, and pending posts are cleared even when
        // the method returns early.
        loopView?.get()?.setCurrentItemWithOutFakeDragging(0, false)
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            DebugLog.d(TAG, "supportShowIndexOperations support,reset return")
            return
        }
        // A single item never loops.
        if (loopList.size > 1 && NoticeDataUtils.loopTimeValid()) {
            mIsPlay = true
            autoPlayHandler.postDelayed(mRunnable, NoticeDataUtils.noticeDelayedTime())
        }
    }

    @JvmStatic
    fun startPlay() {
        DebugLog.d(
            TAG,
            "startPlay notices.size : ${loopList.size} ${Thread.currentThread()}"
        )
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            DebugLog.d(TAG, "supportShowWorldNoticeItem not support,startPlay return")
            return
        }
        if (loopList.size > 1 && NoticeDataUtils.loopTimeValid()) {
            mIsPlay = true
            autoPlayHandler.postDelayed(mRunnable, NoticeDataUtils.noticeDelayedTime())
        }
    }

    @JvmStatic
    fun stopPlay() {
        DebugLog.d(TAG, "stopPlay  ${Thread.currentThread()}")
        // Returns before clearing, so in this case mIsPlay and any queued posts are left as they
        // were.
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            DebugLog.d(TAG, "supportShowIndexOperations support,stopPlay return")
            return
        }
        mIsPlay = false
        autoPlayHandler.removeCallbacks(mRunnable)
        autoPlayHandler.removeCallbacksAndMessages(null)
    }

}
