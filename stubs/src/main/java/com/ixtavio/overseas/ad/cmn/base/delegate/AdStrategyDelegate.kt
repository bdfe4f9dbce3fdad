// Stands in for the overseas ads SDK's access point to the ad strategy; answers come from the delegate that init installs.
package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdStrategyDelegate {

    interface Delegate {
        fun getPosIdInfoData(posId: String?): PosIdInfoData?
        fun getStrategyId(posId: String?): String?
        fun getExpIds(posId: String?): String?
        fun getStType(posId: String?): Int?
        fun getAdSource(channel: Int): String?
    }

    @Volatile
    private var delegate: Delegate? = null

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun getPosIdInfoData(posId: String?): PosIdInfoData? = delegate?.getPosIdInfoData(posId)

    fun getStrategyId(posId: String?): String? = delegate?.getStrategyId(posId)

    fun getExpIds(posId: String?): String? = delegate?.getExpIds(posId)

    fun getStType(posId: String?): Int? = delegate?.getStType(posId)

    fun getAdSource(channel: Int): String = delegate?.getAdSource(channel) ?: ""
}
