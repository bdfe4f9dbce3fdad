// Stand-in for the DNS kit's internal helpers: URL parsing, the kit's user agent, the request header handle and the
// conversion of a handler's response.
package com.heytap.httpdns.webkit.extension.internal

import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IUrlParse
import com.heytap.httpdns.webkit.extension.util.HttpResponse
import com.heytap.nearx.net.IResponse
import java.net.URI

internal class HttpUrlParse : IUrlParse {
    override fun parse(str: String): UrlInfo? = try {
        val uri = URI(str)
        val scheme = uri.scheme ?: "http"
        val port = if (uri.port > 0) uri.port else if (scheme == "https") 443 else 80
        uri.host?.let { UrlInfo(scheme, it, port, uri.path ?: "") }
    } catch (e: Exception) {
        null
    }
}

internal object Version {
    private const val VERSION = "1.0"

    fun userAgent() = "HttpDnsKit/$VERSION"
}

/** Marks each request as coming from the kit. */
internal class RequestHeaderHandle : IReqHeaderChain {
    override fun addRequestHeader(url: String, headers: MutableMap<String, String>) {
        headers["X-HttpDns-Kit"] = Version.userAgent()
    }
}

internal fun HttpResponse.toIResponse(): IResponse =
    IResponse(code, message, header, { body }, { body?.size?.toLong() ?: 0L }, LinkedHashMap())
