/*
 * Keeps byte tables and a list of two-letter codes, plus helpers that convert between bytes and
 * strings by XOR-ing every byte with 0xf. XOR with the same mask undoes itself, so passing
 * string2Bytes output to bytes2String gives back the original text. connectBytes decodes several
 * arrays and joins them in argument order. getHostParam maps a region code to a fixed string and
 * returns it in the masked byte form.
 */
package com.ixtavio.acs.base.core.utils

object HostUtil {

    val hs = byteArrayOf(103, 123, 123, 127, 124, 53, 32, 32)
    @JvmField
    val h = byteArrayOf(103, 123, 123, 127, 53, 32, 32)
    val c = byteArrayOf(33, 103, 106, 118, 123, 110, 127, 98, 96, 109, 102, 99, 106, 33, 108, 96, 98)
    val o = byteArrayOf(32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 108, 96, 97, 123, 125, 110, 108, 123)
    val m = byteArrayOf(34, 99, 102, 124, 123, 48, 98, 97, 50, 99, 102, 124, 123, 76, 96, 97, 123, 125, 110, 108, 123)
    val rt = byteArrayOf(34, 125, 123)
    val b = byteArrayOf(32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 104, 106, 123, 77, 118, 127, 110, 124, 124)

    @JvmField
    val EU_COUNTRY = arrayOf(
        "AT", "BE", "CH", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR",
        "HR", "HU", "IE", "LT", "LU", "LV", "MD", "ME", "MK", "NL", "NO", "PL", "PT", "RO", "RS", "SE", "SI", "SK",
        "TR", "IT", "BG"
    )

    fun bytes2String(bytes: ByteArray): String {
        // 复制一份新的，不影响原始 bytes
        val cloneBytes = bytes.copyOf()
        val size = cloneBytes.size
        for (i in 0 until size) {
            val b = cloneBytes[i].toInt()
            // Converting to Int and back to Byte keeps only the low eight bits, so each entry
            // stays one byte.
            cloneBytes[i] = (b xor 0xf).toByte()
        }
        // Kotlin's String(ByteArray) decodes as UTF-8, the same encoding string2Bytes uses.
        return String(cloneBytes)
    }

    // 逐个解码字节数组后拼接
    fun connectBytes(vararg byteArr: ByteArray): String {
        val buffer = StringBuffer()
        for (bytes in byteArr) {
            buffer.append(bytes2String(bytes))
        }
        return buffer.toString()
    }

    fun string2Bytes(s: String): ByteArray {
        // 以 UTF-8 获取 String 的字节数组
        val bytes = s.toByteArray()
        val size = bytes.size
        // The mask is applied in place, because toByteArray already returned a fresh array that no
        // one else holds.
        for (i in 0 until size) {
            val b = bytes[i].toInt()
            bytes[i] = (b xor 0xf).toByte()
        }
        return bytes
    }

    /**
     * A null region, or any region other than the six listed, maps to the empty string and so
     * returns an empty array.
     */
    fun getHostParam(regionId: String?): ByteArray {
        return string2Bytes(
            when (regionId) {
                "IN" -> "bdapi-in.ads"
                "PH" -> "ads-bdapi-ph"
                "ID" -> "bdapi-id.ads"
                "TH" -> "ads-bdapi-th"
                "VN" -> "ads-bdapi-vn"
                "MY" -> "ads-bdapi-my"
                else -> ""
            }
        )
    }
}
