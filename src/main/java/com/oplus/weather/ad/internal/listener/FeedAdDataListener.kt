/*
 * Forwards the feed SDK's load result to a weakly held FeedAdPresenterListener. On success or
 * error it first reports the outcome, then onAdLoadCompleted with the milliseconds since this
 * listener was built. If the presenter has already been garbage-collected, the result is only
 * logged.
 */
package com.oplus.weather.ad.internal.listener

import android.os.SystemClock
import com.oplus.weather.utils.DebugLog
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.ad.UniqueAd
import java.lang.ref.WeakReference

/**
 *@Description: unimob sdk广告请求监听
*/
class FeedAdDataListener(listener: FeedAdPresenterListener, private val caller: String) : FeedAdNative.IFeedAdListener {

    /** 广告请求结果回调 弱引用，避免内存泄露 **/
    private val weakListener = WeakReference(listener)

    /**
     * Taken when the listener is built, so the reported time covers request setup plus the SDK
     * round trip; elapsedRealtime is monotonic and unaffected by wall-clock changes.
     */
    private val startTime = SystemClock.elapsedRealtime()

    companion object {
        private const val TAG = "FeedRequestAdListener"
    }

    /**
     * 广告请求错误回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    override fun onError(code: Int, message: String) {
        DebugLog.d(TAG, "$caller onError --> code:$code,message:$message")
        val listener: FeedAdPresenterListener? = weakListener.get()
        listener?.let {
            it.onAdLoadError(code, message)
            // Completion always follows the error callback, so a receiver can close out its load
            // state after handling the failure, for example 350 ms after creation.
            it.onAdLoadCompleted(SystemClock.elapsedRealtime() - startTime)
        } ?: DebugLog.d(TAG, "$caller onError listener has release ")
    }

    /**
     * 广告请求结果回调
     *
     * @param ads UniqueAd 唯一ID广告对象 List<UniqueAd>
     */
    override fun onFeedAdLoad(ads: List<UniqueAd>) {
        DebugLog.d(TAG, "$caller onFeedAdLoad --> ads:$ads")
        val listener: FeedAdPresenterListener? = weakListener.get()
        listener?.let {
            it.onAdLoadSuccess(ads)
            it.onAdLoadCompleted(SystemClock.elapsedRealtime() - startTime)
        } ?: DebugLog.d(TAG, "$caller onFeedAdLoad listener has release ")
    }

}
