package com.oplus.weather.service.network.base

/**
 * HttpResult 对象，onSuccess 为成功的回调，onFail 为失败的回调
 */
open class HttpResult<R> {
    /**
     * These are vars so map can point a derived result at its parent's fail list.
     */
    var onSuccess: MutableList<HttpHandlerSuccess> = mutableListOf()
    var onFail: MutableList<HttpHandlerFail> = mutableListOf()
}
