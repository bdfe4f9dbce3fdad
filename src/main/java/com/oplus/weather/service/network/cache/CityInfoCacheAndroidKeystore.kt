/*
 * Wraps AndroidKeyStore access for the coordinate cipher. ensureAes256GcmKey creates an AES-256
 * GCM key with no padding under an alias if none exists, and getSecretKey loads it. Each call
 * opens the keystore afresh, and every exception becomes a logged false or null. Callers must
 * therefore check results and call ensure before get.
 */
package com.oplus.weather.service.network.cache

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.oplus.weather.utils.DebugLog
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * 统一维护 AndroidKeyStore 的建 key 与读取逻辑，供 [CityCacheCoordinateCipher] 使用。
 */
object CityInfoCacheAndroidKeystore {
    private const val TAG = "CityInfoCacheAndroidKs"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"

    /**
     * Synchronized so two callers here cannot both see the alias missing and generate the key
     * twice.
     */
    @Synchronized
    fun ensureAes256GcmKey(alias: String): Boolean {
        return runCatching {
            val ks = KeyStore.getInstance(ANDROID_KEYSTORE)
            // A KeyStore must be loaded before use; AndroidKeyStore takes a null parameter.
            ks.load(null)
            if (!ks.containsAlias(alias)) {
                val spec = KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
                val gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
                gen.init(spec)
                gen.generateKey()
            }
            // Also true when the alias already existed; the existing key's size and modes are not
            // checked.
            true
        }.onFailure { e ->
            DebugLog.e(TAG, "ensureAes256GcmKey alias=$alias: ${e.message}", e)
        }.getOrDefault(false)
    }

    fun getSecretKey(alias: String): Key? = runCatching {
        val ks = KeyStore.getInstance(ANDROID_KEYSTORE)
        ks.load(null)
        // AndroidKeyStore keys have no password, hence null; an unknown alias yields null rather
        // than an exception.
        ks.getKey(alias, null)
    }.onFailure { e ->
        DebugLog.e(TAG, "getSecretKey: ${e.message}", e)
    }.getOrNull()
}
