/*
 * Keeps a fixed set of values as byte arrays in a companion object, so callers get raw bytes and
 * must turn them into text themselves; nothing here builds, checks or changes them.
 */
package com.heytap.taphttp.env

internal abstract class Constants {
    companion object {
            val OS_NAME = byteArrayOf(67, 111, 108, 111, 114, 79, 83)
            val WHO_IS_YOUR_CAPITAL = byteArrayOf(79, 80, 80, 79)
            val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)
            val PBRAND_MANUFACTUBER = byteArrayOf(111, 110, 101, 112, 108, 117, 115)
            val HTTPDNS_NAME = byteArrayOf(109, 111, 98, 105)
            val HTTPDNS_URL = byteArrayOf(115, 108, 98, 45, 97, 112, 105, 115, 110, 100, 45, 105, 110, 46, 104, 101,
                    121, 116, 97, 112, 109, 111, 98, 105, 108, 101)
    }
}
