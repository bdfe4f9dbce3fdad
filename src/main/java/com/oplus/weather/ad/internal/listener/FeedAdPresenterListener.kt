/*
 * Callbacks a presenter implements to receive feed ad load outcomes, timing and user interactions
 * forwarded by the weakly referencing SDK listeners.
 */
package com.oplus.weather.ad.internal.listener

import android.view.View
import com.ixtavio.feed.api.ad.UniqueAd

/**
 *@Description: 广告展示相关回调处理
*/
interface FeedAdPresenterListener {

    fun onAdLoadSuccess(ads: List<UniqueAd>)

    fun onAdLoadError(code: Int, message: String)

    /**
     * Elapsed milliseconds since the forwarding listener was created, called after onAdLoadSuccess
     * or onAdLoadError.
     */
    fun onAdLoadCompleted(time: Long)

    fun onAdShow(adView: View, ad: UniqueAd)

    fun onAdClick(adView: View, uniqueAd: UniqueAd, map: Map<String, String>?)

    fun onAdClose(adView: View, ad: UniqueAd)

}
