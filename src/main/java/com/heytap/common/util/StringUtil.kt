/*
 * Checks IPv4 and IPv6 text against regex patterns and converts IPv4 text to four bytes. The
 * converter also accepts forms with fewer than three dots, where the last part fills all remaining
 * bytes.
 */
package com.heytap.common.util

fun String?.isValidIP() : Boolean {
    return isIpv4() || isValidIpv6()
}

fun String?.isIpv4() : Boolean {
    if (this == null) {
        return false
    }
    val ip = replace("\\s".toRegex(), "")
    return IpPattern.PATTERN.matcher(ip).matches()
}

fun String?.isValidIpv6(): Boolean {
    if (this == null) {
        return false
    }
    return IpPattern.IPV6PATTERN.matcher(this).matches()
}

fun String.textToByteV4() : ByteArray? {
    val bytes = ByteArray(4)
    val len = this.length
    if (len == 0 || len > 15) {
        return null
    }
    var storage: Long = 0
    var dotNum = 0

    for (c in this) {
        if (c == '.') {
            // Each part before a dot must lie in 0..255, and a fourth dot is rejected.
            if (storage < 0 || storage > 0xFF) {
                return null
            }
            if (dotNum == 3) {
                return null
            }
            bytes[dotNum++] = storage.and(0xFF).toByte()
            storage = 0
        } else {
            val cVal = Character.digit(c, 10)
            if (cVal < 0) {
                return null
            }
            storage = 10 * storage + cVal
        }
    }
    // The last part must fit in the bytes left after the dotted parts. With one dot, "1.65535"
    // fits in 24 bits and gives 1.0.255.255.
    if (storage < 0 || storage >= 1L shl (4 - dotNum) * 8) {
        return null
    }
    // the last part fills all remaining bytes
    when (dotNum) {
        0 -> {
            bytes[0] = storage.shr(24).and(0xFF).toByte()
            bytes[1] = storage.shr(16).and(0xFF).toByte()
            bytes[2] = storage.shr(8).and(0xFF).toByte()
            bytes[3] = storage.and(0xFF).toByte()
        }
        1 -> {
            bytes[1] = storage.shr(16).and(0xFF).toByte()
            bytes[2] = storage.shr(8).and(0xFF).toByte()
            bytes[3] = storage.and(0xFF).toByte()
        }
        2 -> {
            bytes[2] = storage.shr(8).and(0xFF).toByte()
            bytes[3] = storage.and(0xFF).toByte()
        }
        3 -> bytes[3] = storage.and(0xFF).toByte()
    }
    return bytes
}
