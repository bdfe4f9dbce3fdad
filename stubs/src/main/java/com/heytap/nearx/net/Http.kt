// Stand-in for the network library's request, response and client types shared by the DNS and config code.
package com.heytap.nearx.net

class IRequest(
    val url: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val configs: Map<String, Any>
) {
    class Builder {
        private var url = ""
        private val header = LinkedHashMap<String, String>()
        private val params = LinkedHashMap<String, String>()
        private val configs = LinkedHashMap<String, Any>()

        fun url(url: String) = apply { this.url = url }

        fun addHeader(key: String, value: String) = apply { header[key] = value }

        fun addParams(params: Map<String, String>) = apply { this.params.putAll(params) }

        fun addConfig(key: String, value: Any) = apply { configs[key] = value }

        fun getHeader(): Map<String, String> = header

        /** Timeouts in milliseconds; values of 0 or less keep the client's own. */
        fun setTimeOut(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) = apply {
            if (connectTimeout > 0) configs[CONNECT_TIMEOUT] = connectTimeout
            if (readTimeout > 0) configs[READ_TIMEOUT] = readTimeout
            if (writeTimeout > 0) configs[WRITE_TIMEOUT] = writeTimeout
        }

        fun build() = IRequest(url, header, params, configs)
    }

    companion object {
        const val CONNECT_TIMEOUT = "connect_timeout"
        const val READ_TIMEOUT = "read_timeout"
        const val WRITE_TIMEOUT = "write_timeout"
    }
}

class IResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    private val bodyFunction: () -> ByteArray?,
    private val contentLengthFunction: () -> Long,
    val configs: MutableMap<String, Any>
) {
    private val bodyBytes by lazy { bodyFunction() }

    fun body(): ByteArray? = bodyBytes

    fun contentLength(): Long = contentLengthFunction()

    fun isSuccess() = code == 200
}

interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse
}
