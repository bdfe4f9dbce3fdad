package com.oplus.weather.service.network.base

import kotlinx.coroutines.CoroutineScope

/** Called with the result of a successful request. */
typealias HttpHandlerSuccess<R> = suspend CoroutineScope.(R) -> Unit

/** Called with the response of a failed request. */
typealias HttpHandlerFail = suspend (NetworkResponse<*>) -> Unit

/**
 * HttpResult 对象，onSuccess 为成功的回调，onFail 为失败的回调
 */
open class HttpResult<R> {
    /**
     * These are vars so map can point a derived result at its parent's fail list.
     */
    var onSuccess: MutableList<HttpHandlerSuccess<R>> = mutableListOf()
    var onFail: MutableList<HttpHandlerFail> = mutableListOf()
}
