package com.ixtavio.overseas.ad.api.delegate

import android.content.Context
import android.util.ArrayMap
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * @Description 广告频次控制接口（广告出量策略）
 */
interface IAdFrequencyDelegate {

    /**
     * 更新广告频次数据
     * @param context 上下文
     * @param posIdInfoDataMap 广告位信息
     */
    fun updateAdFrequencyFromStg(context: Context, posIdInfoDataMap : ArrayMap<String, PosIdInfoData>)

    /**
     * 检查是否能够进行广告请求
     * @param context 上下文
     * @param posIdInfoData 广告位信息
     * @return 是否允许广告请求
     */
    fun canRequestAd(context: Context, posIdInfoData: PosIdInfoData):Boolean

    /**
     * 记录上一次的广告曝光时间（每次广告曝光时调用）
     * @param context 上下文
     * @param posId 广告位Id
     */
    fun recordAdExpTime(context: Context, posId: String)

    /**
     * 初始化内部存储数据
     * @param context 上下文
     */
    fun initDiskCache(context: Context)
}
