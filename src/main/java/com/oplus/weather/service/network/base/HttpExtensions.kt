/*
 * Lets callers chain handlers onto an HttpResult: onSuccess, then and onFail add to its lists and
 * return the same object, success and fail run each handler in turn, and map returns a new
 * HttpResult whose handlers get the transformed value.
 */
package com.oplus.weather.service.network.base

import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * 监听请求回调成功
 */
fun <R, T : HttpResult<R>> T.onSuccess(value: HttpHandlerSuccess<R>): HttpResult<R> {
    onSuccess.add(value)
    return this
}

infix fun <R, T : HttpResult<R>> T.then(block: HttpHandlerSuccess<R>): HttpResult<R> {
    this.onSuccess { block(it) }
    return this
}

fun <R, T : HttpResult<R>> T.onFail(value: HttpHandlerFail): HttpResult<R> {
    onFail.add(value)
    return this
}

/**
 * 执行请求回调成功方法
 */
suspend fun <R> CoroutineScope.success(handler: HttpResult<R>, value: R) {
    handler.onSuccess.forEach { function ->
        try {
            function.invoke(this, value)
        } catch (e: Exception) {
            DebugLog.es("HttpExtensions", "CoroutineScope.success fail e:${e.message ?: ""}")
            // A throwing success handler is logged and turned into a failed response for the fail
            // handlers, and the loop then goes on to the next success handler.
            val response = NetworkResponse.fail<R>(errMsg = e.message ?: "")
            handler.fail(response)
        }
    }
}

/**
 * 执行请求失败回调方法
 */
suspend fun <R> HttpResult<R>.fail(value: NetworkResponse<*>) {
    onFail.forEach { function ->
        try {
            function.invoke(value)
        } catch (e: Exception) {
            // Errors here are only logged, so later fail handlers still run.
            DebugLog.es("HttpExtensions", "foreach fail() fail e:${e.message ?: ""}")
        }
    }
}

/**
 * 监听前一个返回值转换
 * @param block 参数为上一个请求回调的结果，返回转换后的值
 */
infix fun <R, M> HttpResult<M>.map(block: suspend CoroutineScope.(M) -> R): HttpResult<R> {
    val result = HttpResult<R>()
    result.onFail = onFail
    onSuccess {
        this.success(result, block(it as M))
    }
    return result
}
