/*
 * Declares the events an operations-card ad reports back to its host: a refresh, a click and a
 * close, each identified by adUid.
 */
package com.oplus.weather.ad

import android.view.View

interface OperationsCardAdRequestCallback {

    /**
     * 刷新广告，emptyViewAdUid 为空广告的adUid
     */
    fun onRefreshAd(emptyViewAdUid: String?)

    /**
     * 点击了广告
     */
    fun onAdClick(adView: View, adUid: String, map: Map<String, String>?)

    /**
     * 广告被关闭
     */
    fun onAdClose(adUid: String)
}
