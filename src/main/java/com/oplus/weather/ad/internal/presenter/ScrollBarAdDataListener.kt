/*
 * Passes feed SDK load results to a weakly held ScrollBarAdPresenter, so a pending request does
 * not keep the presenter alive. Once the presenter is collected, results are dropped after
 * logging.
 */
package com.oplus.weather.ad.internal.presenter

import com.oplus.weather.utils.DebugLog
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.ad.UniqueAd
import java.lang.ref.WeakReference

class ScrollBarAdDataListener(presenter: ScrollBarAdPresenter) : FeedAdNative.IFeedAdListener {

    companion object {
        private const val TAG = "ScrollBarAdDataListener"
    }

    @JvmField
    val mWeakRefAdPresenter: WeakReference<ScrollBarAdPresenter> = WeakReference(presenter)

    override fun onError(errorCode: Int, message: String) {
        DebugLog.e(TAG, "ScrollBarAdDataListener.onError --> code:$errorCode, message:$message")
        mWeakRefAdPresenter.get()?.onError(errorCode, message)
    }

    override fun onFeedAdLoad(ads: MutableList<UniqueAd>) {
        DebugLog.d(TAG, "ScrollBarAdDataListener.onFeedAdLoad --> ${ads.size}")
        // The second argument is always false for SDK-delivered ads.
        mWeakRefAdPresenter.get()?.onAdLoad(
            ads,
            false
        )
    }
}
