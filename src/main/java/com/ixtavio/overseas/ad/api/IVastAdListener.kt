package com.ixtavio.overseas.ad.api

/**
 * 视频贴片广告的回调
 */
interface IVastAdListener {
    /**
     * 广告播放开始
     */
    fun onAdStart()

    /**
     * 广告错误
     */
    fun onAdError(errCode: Int, errMsg: String)

    /**
     * 广告点击
     */
    fun onAdClick()

    /**
     * 广告播放完成
     */
    fun onAdComplete()

    /**
     * 广告跳过
     */
    fun onAdSkip()

    /**
     * 暂停广告
     */
    fun onAdPause()

    /**
     * 继续广告
     */
    fun onAdResume()

    /**
     * 广告退出
     */
    fun onExit()
}
