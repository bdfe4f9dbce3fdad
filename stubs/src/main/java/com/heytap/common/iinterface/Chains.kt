// Stand-in for the common library's request hooks: request handling, header chains, weights and the default user agent.
package com.heytap.common.iinterface

import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter

interface IRequestHandler {
    fun doRequest(request: IRequest): IResponse
}

/** Adds headers to an outgoing request; the default adds none. */
interface IReqHeaderChain {
    fun addRequestHeader(url: String, headers: MutableMap<String, String>) {}
}

/** Reads the headers of a response; the default ignores them. */
interface IRspHeaderChain {
    fun onResponseHeader(url: String, headers: Map<String, String>) {}
}

interface IWeight {
    fun weight(): Int
}

fun setDefaultUserAgent(heyCenter: HeyCenter, userAgent: String) {
    heyCenter.addRequestHeaderHandle(object : IReqHeaderChain {
        override fun addRequestHeader(url: String, headers: MutableMap<String, String>) {
            if (!headers.containsKey("User-Agent")) headers["User-Agent"] = userAgent
        }
    })
}
