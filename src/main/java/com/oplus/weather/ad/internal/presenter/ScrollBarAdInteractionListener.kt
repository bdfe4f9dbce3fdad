/*
 * Handles SDK interaction events for the scroll bar ad. Clicks are reported to statistics, closes
 * are forwarded to the weakly held presenter, and shows are ignored.
 */
package com.oplus.weather.ad.internal.presenter

import android.view.View
import com.oplus.weather.utils.StatisticsUtils
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener
import java.lang.ref.WeakReference

class ScrollBarAdInteractionListener(presenter: ScrollBarAdPresenter) : AdInteractionListener() {

    @JvmField
    val mWeakRefAdPresenter: WeakReference<ScrollBarAdPresenter> = WeakReference(presenter)

    override fun onAdClick(view: View, ad: UniqueAd, extras: MutableMap<String, String>?) {
        //点击上报
        StatisticsUtils.updateNoticeClick("1101")
    }

    /**
     * Close type and reason are discarded, since the presenter receives no arguments.
     */
    override fun onAdClose(view: View, ad: UniqueAd, type: Int, reason: String?, extras: MutableMap<String, String>?) {
        mWeakRefAdPresenter.get()?.onAdClose()
    }

    override fun onAdShow(view: View, ad: UniqueAd, extras: MutableMap<String, String>?) {
    }

    /**
     * Returns 0 as the H5 jump type, whereas FeedAdListener returns 3.
     */
    override fun openAdvertorialH5(view: View, ad: UniqueAd, h5Url: String?, extras: MutableMap<String, String>?): Int {
        return 0
    }
}
