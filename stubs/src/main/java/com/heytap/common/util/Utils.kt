// Stand-in for the common library's small utilities: null defaults, IP patterns, Base64 and AES.
package com.heytap.common.util

import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun Int?.default(): Int = this ?: 0

fun Long?.default(): Long = this ?: 0L

fun Boolean?.default(): Boolean = this ?: false

fun String?.default(): String = this ?: ""

fun String?.defaultString(): String = this ?: ""

object IpPattern {
    @JvmField
    val PATTERN: Pattern = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    @JvmField
    val IPV6PATTERN: Pattern = Pattern.compile("^(([0-9a-fA-F]{0,4}:){2,7}[0-9a-fA-F]{0,4}|([0-9a-fA-F]{0,4}:){2,6}(\\d{1,3}\\.){3}\\d{1,3})$")
}

object Base64 {
    @JvmStatic
    fun encode(text: String): String = java.util.Base64.getEncoder().encodeToString(text.toByteArray())

    @JvmStatic
    fun decode(text: String): ByteArray = java.util.Base64.getDecoder().decode(text)
}

object AES {
    object CBC {
        @JvmStatic
        fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray = run(Cipher.ENCRYPT_MODE, data, key, iv)

        @JvmStatic
        fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray = run(Cipher.DECRYPT_MODE, data, key, iv)

        private fun run(mode: Int, data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray =
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            }.doFinal(data)
    }
}
