package com.oplus.serverconfig.utils

import java.security.MessageDigest

internal object MD5Utils {
    /**
     * Returns the MD5 digest of [content] as a hex string, or null.
     */
    fun byteToMd5(content: ByteArray?): String? {
        content ?: return null
        var md5: String? = null
        // Any failure, such as the algorithm being unavailable, leaves the result null.
        runCatching {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(content)
            md5 = convertToHexString(messageDigest.digest())
        }
        return md5
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of [content] as a hex string, or null.
     */
    fun stringToMd5(content: String?): String? {
        content ?: return null
        return byteToMd5(content.toByteArray())
    }

    /**
     * Converts [bits] to a lowercase hex string, two digits per byte.
     *
     * @return null if [bits] is null or empty
     */
    fun convertToHexString(bits: ByteArray?): String? {
        if (bits == null || bits.isEmpty()) return null
        val sb = StringBuilder()
        val length = bits.size
        var i = 0
        while (i < length) {
            // Masking turns the signed byte into 0..255, so -1 gives "ff" rather than a negative
            // value.
            val item = Integer.toHexString(255 and bits[i].toInt())
            // Single digits get a leading zero, e.g. 10 gives "a" and becomes "0a".
            if (item.length < 2) sb.append("0")
            sb.append(item)
            i += 1
        }
        return sb.toString()
    }
}
