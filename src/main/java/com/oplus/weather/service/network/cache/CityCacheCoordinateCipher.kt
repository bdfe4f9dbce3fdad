/*
 * Turns a latitude/longitude pair into one opaque string for the city info cache, and turns it
 * back. encryptPair first tries AES-GCM with an AndroidKeyStore key. That key comes from
 * getOrCreateSecretKey and is kept in a field after the first successful lookup. If that path
 * yields null, encryptPair writes a prefixed blob of two LatLonEncryptionUtils outputs instead.
 * decryptPair routes on that prefix: prefixed blobs go to the fallback decoder, and all others are
 * Base64-decoded and split into IV and ciphertext. On the decrypt side, keystore, Base64, cipher
 * and number-parsing failures become null rather than exceptions.
 */
package com.oplus.weather.service.network.cache

import android.util.Base64
import com.oplus.weather.location.utils.LatLonEncryptionUtils
import com.oplus.weather.utils.DebugLog
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * 城市信息列表缓存：经纬度对称加密，优先 AndroidKeyStore AES-GCM。
 *
 * 解密过程中的 Base64.decode、Cipher、Keystore 异常在此处捕获并记录日志，返回 null。
 *
 * Keystore 加密前的明文以 [PLAIN_SEP] 分隔经纬度；**raw 明文经纬度不得出现在 coordEncV1**。缺 AndroidKeyStore 时 blob 带 [FALLBACK_COORD_BLOB_PREFIX]，正文为 `LatLonEncryptionUtils` 密文，避免依赖 Keystore。
 */
object CityCacheCoordinateCipher {

    private const val TAG = "CityCacheCoordinateCipher"
    private const val KEY_ALIAS = "com.oplus.weather.city_info_cache_coord_v1"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    /**
     * A 128-bit tag makes doFinal output 16 bytes longer than the plaintext, which is where the 16
     * in the length check in decryptPair comes from.
     */
    private const val GCM_TAG_BITS = 128
    /**
     * Each AES blob starts with this many IV bytes, and decryptPair reads them back at the same
     * offset.
     */
    private const val GCM_IV_LEN = 12
    /**
     * Double.toString output never contains this character, so the first occurrence is the only
     * split point between latitude and longitude.
     */
    private const val PLAIN_SEP = '\u0000'
    /** Keystore 不可用时的 blob 前缀，正文为 `LatLonEncryptionUtils` 密文。 */
    private const val FALLBACK_COORD_BLOB_PREFIX = "^W2C1^"

    /**
     * Stays null after a failed lookup, so the next call asks the keystore again instead of
     * remembering the failure.
     */
    @Volatile
    private var cachedCoordSecretKey: SecretKey? = null

    @Synchronized
    private fun getOrCreateSecretKey(): SecretKey? {
        cachedCoordSecretKey?.let { return it }
        if (!CityInfoCacheAndroidKeystore.ensureAes256GcmKey(KEY_ALIAS)) {
            return null
        }
        // A key that is not a SecretKey is treated as unavailable and is not cached.
        val sk = CityInfoCacheAndroidKeystore.getSecretKey(KEY_ALIAS) as? SecretKey ?: return null
        cachedCoordSecretKey = sk
        return sk
    }

    /**
     * Keystore 可用时：Base64(aesgcmBlob)。不可用时：[FALLBACK_COORD_BLOB_PREFIX] + `LatLonEncryptionUtils.encrypt(lat) + \u0000 + encrypt(lon)`，不存入经纬度明文。
     */
    fun encryptPair(latitude: Double, longitude: Double): String {
        // A null result means there is no key or the cipher failed; only then is the fallback
        // format written, so encryptPair itself never returns null.
        encryptPairKeystore(latitude, longitude)?.let { return it }

        DebugLog.w(
            TAG,
            "encryptPair: Keystore path unavailable, using LatLonEncryptionUtils fallback",
        )
        return buildString {
            append(FALLBACK_COORD_BLOB_PREFIX)
            append(LatLonEncryptionUtils.encrypt(latitude))
            append(PLAIN_SEP)
            append(LatLonEncryptionUtils.encrypt(longitude))
        }
    }

    /** 与 [encryptPair] 一致，成功时返回 Keystore 下的 Base64 blob，失败返回 null。 */
    private fun encryptPairKeystore(lat: Double, lon: Double): String? {
        val key = getOrCreateSecretKey() ?: return null
        // Example: 39.9 and 116.4 become "39.9", the separator, then "116.4", which is 10 UTF-8
        // bytes.
        val plain = "$lat$PLAIN_SEP$lon".toByteArray(Charsets.UTF_8)
        return runCatching {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val iv = ByteArray(GCM_IV_LEN)
            // A fresh random IV per call means the same coordinates give a different blob each
            // time, and GCM must never reuse an IV with one key.
            SecureRandom().nextBytes(iv)
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(GCM_TAG_BITS, iv))
            val cipherOut = cipher.doFinal(plain)
            // Layout is IV then ciphertext plus tag, so the 10-byte example gives 12 + 10 + 16 =
            // 38 bytes and 52 Base64 characters.
            val combined = ByteBuffer.allocate(iv.size + cipherOut.size)
                .put(iv)
                .put(cipherOut)
                .array()
            // NO_WRAP keeps the blob on one line without newlines, and decryptPair decodes with
            // the same flag.
            Base64.encodeToString(combined, Base64.NO_WRAP)
        }.onFailure { e ->
            DebugLog.e(TAG, "encryptPairKeystore: ${e.message}", e)
        }.getOrNull()
    }

    /**
     * AES-GCM blob → (lat, lon)，或 [FALLBACK_COORD_BLOB_PREFIX] + `LatLonEncryptionUtils` 负载。
     * 解密失败时记录日志并返回 null。
     */
    fun decryptPair(blob: String): Pair<Double, Double>? {
        // The prefix is checked before any keystore access, so fallback blobs can still be read
        // when no keystore key exists.
        if (blob.startsWith(FALLBACK_COORD_BLOB_PREFIX)) {
            return decryptPairLatLonFallback(blob)
        }
        val key = getOrCreateSecretKey() ?: return null
        val raw = runCatching { Base64.decode(blob, Base64.NO_WRAP) }.getOrNull() ?: return null
        // The shortest valid blob is 28 bytes (IV plus tag with empty plaintext), so anything
        // shorter is rejected without touching the cipher.
        if (raw.size < GCM_IV_LEN + 16) return null

        return runCatching {
            val buf = ByteBuffer.wrap(raw)
            val iv = ByteArray(GCM_IV_LEN).also { buf.get(it) }
            val cipherOut = ByteArray(buf.remaining()).also { buf.get(it) }
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // doFinal verifies the tag and throws on a wrong key or altered bytes; runCatching
            // turns that into a logged null.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(GCM_TAG_BITS, iv))
            val plain = cipher.doFinal(cipherOut).toString(Charsets.UTF_8)
            val idx = plain.indexOf(PLAIN_SEP)
            // Both sides of the separator must be non-empty. This return null exits decryptPair
            // directly from inside the runCatching lambda, with no log.
            if (idx <= 0 || idx >= plain.length - 1) return null
            val lat = plain.substring(0, idx).toDouble()
            val lon = plain.substring(idx + 1).toDouble()
            lat to lon
        }.onFailure { e ->
            DebugLog.e(TAG, "decryptPair: ${e.message}", e)
        }.getOrNull()
    }

    /**
     * Strips the prefix, splits at the first separator and decrypts each half on its own.
     * Exceptions are logged and give null, while text that is not numeric gives null silently.
     */
    private fun decryptPairLatLonFallback(blob: String): Pair<Double, Double>? {
        val payload = blob.removePrefix(FALLBACK_COORD_BLOB_PREFIX)
        val idx = payload.indexOf(PLAIN_SEP)
        if (idx <= 0 || idx >= payload.length - 1) return null
        return runCatching {
            val latEnc = payload.substring(0, idx)
            val lonEnc = payload.substring(idx + 1)
            val latPlain = LatLonEncryptionUtils.decrypt(latEnc)
            val lonPlain = LatLonEncryptionUtils.decrypt(lonEnc)
            val lat = latPlain.toDoubleOrNull() ?: return null
            val lon = lonPlain.toDoubleOrNull() ?: return null
            lat to lon
        }.onFailure { e ->
            DebugLog.e(TAG, "decryptPairLatLonFallback: ${e.message}", e)
        }.getOrNull()
    }
}
