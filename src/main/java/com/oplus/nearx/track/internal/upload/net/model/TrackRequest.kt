/*
 * Holds one outgoing upload request as fixed values: URL, headers, query parameters, config
 * values, optional body bytes, method and signature. Callers chain addHeader, addParams, body,
 * sign and setTimeOut on a Builder, then call build with the URL. Equality, hashing and toString
 * treat the body by its contents, not by array identity.
 */
package com.oplus.nearx.track.internal.upload.net.model

/**
 * 包装一个 final class 的 request
 */
class TrackRequest internal constructor(
    val url: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val configs: Map<String, Any>,
    val body: ByteArray?,
    val requestMethod: String,
    val sign: String?
) {
    /**
     * Compares every field. The body goes through Arrays.equals, so two requests with equal byte
     * contents, or with null bodies, are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackRequest) return false

        if (url != other.url) return false
        if (header != other.header) return false
        if (params != other.params) return false
        if (configs != other.configs) return false
        if (!java.util.Arrays.equals(body, other.body)) return false
        if (requestMethod != other.requestMethod) return false
        return sign == other.sign
    }

    /**
     * Uses the body's content hash, where a null body adds 0, so requests that are equal also hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + configs.hashCode()
        result = 31 * result + (body?.contentHashCode() ?: 0)
        result = 31 * result + requestMethod.hashCode()
        result = 31 * result + (sign?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackRequest(url=$url, header=$header, params=$params, configs=$configs, body=${body?.contentToString()}, requestMethod=$requestMethod, sign=$sign)"
    }

    companion object

    /**
     * Starts with empty header, params and configs maps, no body, no signature and method POST.
     * There is no setter for the method, so every built request is a POST.
     */
    class Builder {
        private var header = mutableMapOf<String, String>()
        private var params = mutableMapOf<String, String>()
        private var configs = mutableMapOf<String, Any>()
        private var body: ByteArray? = null
        private var requestMethod = "POST"
        private var sign: String? = null

        fun addHeader(key: String, value: String): Builder {
            header[key] = value
            return this
        }

        /**
         * Merges into the accumulated params, so a later call overwrites an earlier value for the
         * same key.
         */
        fun addParams(params: Map<String, String>): Builder {
            this.params.putAll(params)
            return this
        }

        fun body(value: ByteArray): Builder {
            body = value
            return this
        }

        fun sign(value: String): Builder {
            sign = value
            return this
        }

        fun build(url: String) = TrackRequest(url, header, params, configs, body, requestMethod, sign)

        /**
         * Stores each timeout under its config key only when it is positive. Passing 0 for
         * connectTimeOut leaves that key unset, while read and write still get their default of
         * 5000.
         */
        fun setTimeOut(
            connectTimeOut: Int = 5000,
            readTimeOut: Int = 5000,
            writeTimeOut: Int = 5000
        ): Builder {
            if (connectTimeOut > 0) {
                configs["CONNECT_TIME_OUT"] = connectTimeOut
            }

            if (readTimeOut > 0) {
                configs["READ_TIME_OUT"] = readTimeOut
            }

            if (writeTimeOut > 0) {
                configs["WRITE_TIME_OUT"] = writeTimeOut
            }
            return this
        }
    }
}
