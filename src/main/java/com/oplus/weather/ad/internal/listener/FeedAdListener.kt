package com.oplus.weather.ad.internal.listener

import android.view.View
import com.oplus.weather.utils.DebugLog
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener
import java.lang.ref.WeakReference

/**
 *@Description: unimob sdk广告交互监听
*/
class FeedAdListener(listener: FeedAdPresenterListener, private val caller: String) :
    AdInteractionListener() {

    /** 广告请求结果回调 弱引用，避免内存泄露 **/
    private val weakListener = WeakReference(listener)

    companion object {
        private const val TAG = "FeedAdInteractionListener"
    }

    /**
     * 广告展示回调
     *
     * @param adView 用于填充广告的view
     * @param ad 广告UniqueAd唯一广告ID对象
     * @param extras 当前回调的业务自定扩展数据 此处Map<String, String>
     */
    override fun onAdShow(adView: View, ad: UniqueAd, extras: Map<String, String>?) {
        // If the presenter has already been collected, the SDK event is only logged and dropped.
        weakListener.get()?.onAdShow(adView, ad)
                ?: DebugLog.d(TAG, "$caller onAdShow listener has release ")
    }

    /**
     * 广告点击回调
     *
     * @param adView 用于填充广告的view
     * @param ad 广告UniqueAd唯一广告ID对象
     * @param extras 当前回调的业务自定扩展数据 此处Map<String, String>
     */
    override fun onAdClick(adView: View, ad: UniqueAd, extras: Map<String, String>?) {
        // Only the click forwards the SDK extras; show and close drop them.
        weakListener.get()?.onAdClick(adView, ad, extras)
                ?: DebugLog.d(TAG, "$caller onAdShow listener has release ")
    }

    /**
     * 广告关闭回调
     *
     * @param adView 用于填充广告的view
     * @param ad 广告UniqueAd唯一广告ID对象
     * @param closeType 广告关闭类型
     * @param closeReason 广告关闭原因
     * @param extras 当前回调的业务自定扩展数据 此处Map<String, String>
     */
    override fun onAdClose(adView: View, ad: UniqueAd, closeType: Int, closeReason: String?, extras: Map<String, String>?) {
        // closeType and closeReason are not forwarded, so the presenter learns only which view and
        // ad closed.
        weakListener.get()?.onAdClose(adView, ad)
                ?: DebugLog.d(TAG, "$caller onAdClose listener has release ")
    }

    /**
     * @param adView 用于填充广告的view
     * @param ad 广告UniqueAd唯一广告ID对象
     * @param clickUrl 指跳转的H5连接
     * @param extras 业务下发的扩展数据
     * @return int 指定H5链接跳转类型
     *
     * 对跳转链接的处理
     */
    override fun openAdvertorialH5(adView: View, ad: UniqueAd, clickUrl: String?, extras: Map<String, String>?): Int {
        // Returns the same jump type for every ad, whatever clickUrl holds, null included.
        return 3
    }

}
