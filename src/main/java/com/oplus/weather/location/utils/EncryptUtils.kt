/*
 * Turns a string into lowercase hex by taking its UTF-8 bytes, XORing the first byte with
 * KEV_VALUE and each later byte with the encoded byte before it, then printing two hex digits per
 * byte. For example, "A" (0x41) XOR 20 gives 0x55, which prints as "55".
 */
package com.oplus.weather.location.utils

object EncryptUtils {

    /**
     * 加密辅助字段key
     * 用于对首个字节进行异或加密
     */
    private const val KEV_VALUE = 20

    /**
     * 加密字符串
     *
     * @param plainText 待加密的字符串
     * @return 加密后的结果：用"%02x"格式将加密后的结果编码为16进制形式的字符串
     */
    @JvmStatic
    fun encrypt(plainText: String): String {
        val encryptStr = encrypt(plainText.toByteArray())
        return bytesToHex(encryptStr)
    }

    /**
     * 对字节数组进行加密操作
     * 首字节与key异或，其后每个字节与前一个已加密的字节异或
     *
     * @param bytes 待加密的字节数组
     * @return 加密后的字节数组结果
     */
    @JvmStatic
    private fun encrypt(bytes: ByteArray): ByteArray {
        if (bytes.isEmpty()) {
            return bytes
        }
        val size = bytes.size
        bytes[0] = (bytes[0].toInt() xor KEV_VALUE).toByte()
        for (i in 1 until size) {
            // bytes[i - 1] has already been overwritten, so each output byte depends on every byte
            // before it.
            bytes[i] = (bytes[i].toInt() xor bytes[i - 1].toInt()).toByte()
        }
        return bytes
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param bytes 待转换的字节数组
     * @return 转换后的字节数组的十六进制形式字符串
     */
    @JvmStatic
    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
