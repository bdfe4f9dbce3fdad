// Stands in for the overseas ads SDK's strategy answers, read from AdStrategyLoader.
package com.ixtavio.overseas.ad.strategy.interapi

import com.ixtavio.overseas.ad.api.utils.AdDataUtil
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdStrategyDelegateImpl : AdStrategyDelegate.Delegate {

    override fun getPosIdInfoData(posId: String?): PosIdInfoData? = AdStrategyLoader.getInstance().getPosIdInfoData(posId)

    override fun getStrategyId(posId: String?): String? = AdStrategyLoader.getInstance().getStrategyId(posId)

    override fun getExpIds(posId: String?): String? = AdStrategyLoader.getInstance().getExpIds(posId)

    override fun getStType(posId: String?): Int? = AdStrategyLoader.getInstance().getStType(posId)

    override fun getAdSource(channel: Int): String? = AdDataUtil.getChannelName(channel)
}
