// Stand-in for the common library's UrlBuilder: appends encoded query parameters to a base URL.
package com.heytap.common.net

import java.net.URLEncoder

class UrlBuilder private constructor(private val baseUrl: String) {
    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String?) = apply { params[key] = value ?: "" }

    fun build(): String {
        if (params.isEmpty()) return baseUrl
        val query = params.entries.joinToString("&") { "${enc(it.key)}=${enc(it.value)}" }
        return baseUrl + (if (baseUrl.contains('?')) "&" else "?") + query
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    companion object {
        @JvmStatic
        fun newBuilder(baseUrl: String) = UrlBuilder(baseUrl)
    }
}
