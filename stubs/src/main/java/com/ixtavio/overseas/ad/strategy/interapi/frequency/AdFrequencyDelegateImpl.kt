// Stands in for the overseas ads SDK's frequency control: the last exposure time of each position, kept in shared preferences, against the strategy's interval.
package com.ixtavio.overseas.ad.strategy.interapi.frequency

import android.content.Context
import android.content.SharedPreferences
import android.util.ArrayMap
import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdFrequencyDelegateImpl : IAdFrequencyDelegate {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("overseas_ad_frequency", Context.MODE_PRIVATE)

    override fun updateAdFrequencyFromStg(context: Context, posIdInfoDataMap: ArrayMap<String, PosIdInfoData>) {
    }

    /**
     * adFrequency is the least number of seconds between two exposures of a position; 0 means no limit.
     */
    override fun canRequestAd(context: Context, posIdInfoData: PosIdInfoData): Boolean {
        if (posIdInfoData.adFrequency <= 0) return true
        val last = prefs(context).getLong(posIdInfoData.adPosId ?: return true, 0L)
        return System.currentTimeMillis() - last >= posIdInfoData.adFrequency * 1000L
    }

    override fun recordAdExpTime(context: Context, posId: String) {
        prefs(context).edit().putLong(posId, System.currentTimeMillis()).apply()
    }

    override fun initDiskCache(context: Context) {
        prefs(context)
    }
}
