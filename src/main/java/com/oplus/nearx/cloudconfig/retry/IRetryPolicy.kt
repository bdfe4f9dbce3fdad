/*
 * Retry policy contract: attach supplies the controller, context and statistics map first, then
 * the failure and success callbacks drive retries.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

/**
 * IRetryPolicy 重试策略接口
 */
interface IRetryPolicy {

    /**
     * 第一步操作
     */
    fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>)

    fun onCheckUpdateFailed(tag: String)

    fun onRetrySuccess()

    fun getRetryTime(): Long
}
