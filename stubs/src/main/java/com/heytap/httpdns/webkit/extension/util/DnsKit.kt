// Stand-in for the DNS kit's public settings and hooks: environment, log level, log hook and HTTP handler. The default
// HTTP handler reaches no server (there is none to ask), so its answer is always a failure.
package com.heytap.httpdns.webkit.extension.util

enum class DnsEnv { RELEASE, TEST, DEV }

enum class DnsLogLevel { LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE }

/** Returns true when the hook has taken the message; the defaults take nothing. */
interface IDnsLogHook {
    fun v(tag: String, msg: String, t: Throwable?): Boolean = false
    fun d(tag: String, msg: String, t: Throwable?): Boolean = false
    fun i(tag: String, msg: String, t: Throwable?): Boolean = false
    fun w(tag: String, msg: String, t: Throwable?): Boolean = false
    fun e(tag: String, msg: String, t: Throwable?): Boolean = false
}

class HttpResponse(val code: Int, val message: String, val header: Map<String, String>, val body: ByteArray?)

interface IHttpHandler {
    fun doRequest(request: HttpRequest): HttpResponse = HttpResponse(-1, "no DNS server", emptyMap(), null)
}
