/*
 * Carries one request's parameters, timeouts, headers and job, plus a start time and scene set on
 * creation.
 */
package com.oplus.weather.service.network.base

import kotlinx.coroutines.Job

data class NetworkRequest(
    val params: Map<String, Any> = mutableMapOf(),
    val connectTimeout: Long = CONNECT_TIMEOUT,
    val readTimeout: Long = READ_TIMEOUT,
    var requestId:Int? = null,
    var job: Job? = null,
    var headers: Map<String, String> = mutableMapOf()
){
    var startRequestTime: Long = System.currentTimeMillis()
    var scene: Int = -1

    init {
        // 未传入 requestId 时自动生成
        if (requestId==null){
            // Hash of the tag and current time, so requests built in the same millisecond share an
            // id.
            requestId = (TAG + System.currentTimeMillis()).hashCode()
        }
    }


    companion object {
        const val CONNECT_TIMEOUT = 40000L
        const val READ_TIMEOUT = 60000L
        const val TAG = "REQUEST"
    }


}
