/*
 * Callback pair for scroll-bar ads: a worker-thread notice that an ad request finished, and a
 * main-thread call to refresh page data.
 */
package com.oplus.weather.ad

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

interface ScrollBarAdRequestCallback {
    /**
     * 广告请求完成时的回调
     */
    @WorkerThread
    fun onAdRequestFinish()

    /**
     * 刷新主页面数据
     */
    @MainThread
    fun onRefreshData()
}
