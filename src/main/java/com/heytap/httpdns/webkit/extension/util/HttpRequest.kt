/*
 * Exposes a wrapped IRequest's url, header, params and configs through getters that read the
 * request on every access.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.IRequest

class HttpRequest (val request: IRequest) {
    val url : String
        get() = request.url
    val header : Map<*,*>
        get() = request.header
    val params : Map<*,*>
        get() = request.params
    val configs : Map<*,*>
        get() = request.configs
}
