/*
 * Returns the MD5 digest of a string (encoded with the platform default charset) or of raw bytes
 * as lowercase hex, or an empty string if MD5 is unavailable.
 */
package com.heytap.common.util

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun calcMD5(input: String): String {
    return calcMD5(input.toByteArray(Charset.defaultCharset()))
}

fun calcMD5(data: ByteArray): String {
    var digest: MessageDigest?
    try {
        digest = MessageDigest.getInstance("MD5")
    } catch (e: NoSuchAlgorithmException) {
        return ""
    }

    digest!!.update(data)
    val hash = digest.digest()
    val md5 = StringBuilder()
    for (aHash in hash) {
        // Masking with 0xFF reads the byte as unsigned, and values below 0x10 get a leading zero,
        // so 0x0A gives "0a" and every byte takes two digits.
        if (aHash.toInt() and 0xFF < 0x10) {
            md5.append("0")
        }
        md5.append(Integer.toString(aHash.toInt() and 0xFF, 16))
    }
    return md5.toString()
}
