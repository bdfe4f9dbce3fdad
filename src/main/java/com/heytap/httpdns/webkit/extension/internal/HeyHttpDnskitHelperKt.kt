/*
 * Converts the extension's public types into the core library's types. Log levels and environments
 * are mapped one to one by exhaustive when expressions. A log hook is wrapped so the core Logger
 * calls it, and an HTTP handler is wrapped as an IRequestHandler. Java callers reach these
 * top-level functions through the class named by JvmName.
 */
@file:JvmName("HeyHttpDnskitHelperKt")

package com.heytap.httpdns.webkit.extension.internal

import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.HttpRequest
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse

/**
 * Every DnsLogLevel maps to the LogLevel of the same name. Because the when has no else branch,
 * adding a DnsLogLevel constant stops compilation until it is mapped here.
 */
internal fun DnsLogLevel.toLogLevel(): LogLevel {
    return when (this) {
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
    }
}

/**
 * Each of the three DnsEnv values maps to the ApiEnv of the same name, with no else branch.
 */
internal fun DnsEnv.toEnv(): ApiEnv {
    return when (this) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }
}

internal fun IDnsLogHook.toLogHook(): Logger.ILogHook {
    // Names the receiver so the anonymous object's methods can call it, since a plain this inside
    // them refers to the object.
    val logHook = this@toLogHook

    // Each level passes tag, format and throwable to the hook and returns its Boolean. The varargs
    // are not forwarded, so the hook receives the format string as given.
    return object : Logger.ILogHook {
        override fun v(
            tag: String,
            format: String,
            t: Throwable?,
            vararg args: Any
        ): Boolean {
            return logHook.v(tag, format, t)
        }

        override fun d(
            tag: String,
            format: String,
            t: Throwable?,
            vararg args: Any
        ): Boolean {
            return logHook.d(tag, format, t)
        }

        override fun i(
            tag: String,
            format: String,
            t: Throwable?,
            vararg args: Any
        ): Boolean {
            return logHook.i(tag, format, t)
        }

        override fun w(
            tag: String,
            format: String,
            t: Throwable?,
            vararg args: Any
        ): Boolean {
            return logHook.w(tag, format, t)
        }

        override fun e(
            tag: String,
            format: String,
            t: Throwable?,
            vararg args: Any
        ): Boolean {
            return logHook.e(tag, format, t)
        }
    }
}

/**
 * Each request is wrapped in HttpRequest and passed to this handler, and the handler's result is
 * converted back with toIResponse.
 */
internal fun IHttpHandler.toIRequestHandler(): IRequestHandler {
    return object : IRequestHandler {
        override fun doRequest(request: IRequest): IResponse {
            return this@toIRequestHandler.doRequest(HttpRequest(request)).toIResponse()
        }
    }
}
