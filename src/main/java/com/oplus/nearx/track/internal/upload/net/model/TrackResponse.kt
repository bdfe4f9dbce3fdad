/*
 * Holds an upload response's status code, message, headers, body bytes, content length and config
 * values, with equality, hashing and toString that treat the body by its contents.
 */
package com.oplus.nearx.track.internal.upload.net.model

/**
 * 包装一个 final class 的 response
 */
class TrackResponse internal constructor(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    val body: ByteArray,
    val contentLength: Long,
    val configs: Map<String, Any>
) {


    /**
     * 是否成功
     */
    fun isSuccess() = code == 200

    /**
     * Requires exactly the same class, then compares every field, using contentEquals for the
     * non-null body.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackResponse

        if (code != other.code) return false
        if (message != other.message) return false
        if (header != other.header) return false
        if (!body.contentEquals(other.body)) return false
        if (contentLength != other.contentLength) return false
        return configs == other.configs
    }

    /**
     * Folds in each field with the multiplier 31, using the body's content hash so the result
     * agrees with equals.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + body.contentHashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + configs.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackResponse(code=$code, message=$message, header=$header, body=${body.contentToString()}, contentLength=$contentLength, configs=$configs)"
    }
}
