// Stands in for the overseas ads SDK's access point to ad frequency control; calls go to the delegate that init installs.
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import android.util.ArrayMap
import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdFrequencyDelegate {

    @Volatile
    private var delegate: IAdFrequencyDelegate? = null

    fun setDelegate(delegate: IAdFrequencyDelegate?) {
        this.delegate = delegate
    }

    fun initDiskCache(context: Context?) {
        context?.let { delegate?.initDiskCache(it) }
    }

    fun updateAdFrequencyFromStg(context: Context?, posIdInfoDataMap: ArrayMap<String, PosIdInfoData>?) {
        if (context != null) {
            delegate?.updateAdFrequencyFromStg(context, posIdInfoDataMap ?: ArrayMap())
        }
    }

    fun canRequestAd(context: Context?, posIdInfoData: PosIdInfoData?): Boolean {
        if (context == null || posIdInfoData == null) return true
        return delegate?.canRequestAd(context, posIdInfoData) ?: true
    }

    fun recordAdExpTime(context: Context?, posId: String?) {
        if (context != null && posId != null) {
            delegate?.recordAdExpTime(context, posId)
        }
    }
}
