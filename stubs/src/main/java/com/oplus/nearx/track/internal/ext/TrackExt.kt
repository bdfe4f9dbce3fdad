// Stand-in for the tracking SDK's extension helpers: safe Bundle reads, gzip, byte joining, digests and AES-CBC.
package com.oplus.nearx.track.internal.ext

import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun Bundle.getIntSafely(key: String): Int = runCatching { getInt(key) }.getOrDefault(0)

fun Bundle.getStringSafely(key: String): String? = runCatching { getString(key) }.getOrNull()

fun Bundle.getLongArraySafely(key: String): LongArray? = runCatching { getLongArray(key) }.getOrNull()

fun Bundle.getStringArrayListSafely(key: String): ArrayList<String>? = runCatching { getStringArrayList(key) }.getOrNull()

fun String.compress(): ByteArray = ByteArrayOutputStream().also { out ->
    GZIPOutputStream(out).use { it.write(toByteArray()) }
}.toByteArray()

infix fun ByteArray?.byteMerger(other: ByteArray?): ByteArray? =
    if (this == null) other else if (other == null) this else this + other

private fun ByteArray.digest(algorithm: String) =
    MessageDigest.getInstance(algorithm).digest(this).joinToString("") { "%02x".format(it) }

fun ByteArray.sha256(): String = digest("SHA-256")

fun String.md5(): String = toByteArray().digest("MD5")

infix fun ByteArray.getHmacSHA1(key: String): String = Mac.getInstance("HmacSHA1").let { mac ->
    mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
    mac.doFinal(this).joinToString("") { "%02x".format(it) }
}

/** An AES key from the text: its SHA-256, first 16 bytes. */
fun makeSecretKey(key: String): SecretKeySpec =
    SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16), "AES")

/** The AES-CBC/PKCS5 ciphertext with a random IV, and that IV in Base64; null on failure. */
fun ByteArray.getAESWithCBCPKCS5Padding(key: SecretKeySpec): Pair<ByteArray, String>? = try {
    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv)) }
    cipher.doFinal(this) to Base64.getEncoder().encodeToString(iv)
} catch (e: Exception) {
    null
}
