/*
 * Supplies the city-info cache as an encrypted SharedPreferences store, and falls back to the
 * legacy plaintext file when the encrypted store can't be built. obtain creates the encrypted
 * store and reads a done flag stored inside it. If the flag is unset, obtain posts one migration
 * job onto a single-threaded IO scope. That job copies legacy entries across, clears the legacy
 * file, writes the done flag and then tells CityInfoCacheManager to drop its memory caches. Two
 * flags, changed under this object's monitor, keep at most one job queued or running and stop the
 * flag check once migration is done.
 */
package com.oplus.weather.service.network.cache

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.oplus.weather.utils.DebugLog
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Obtains encrypted city-info preferences (`city_info_cache_enc`) and performs one-time migration from legacy `city_info_cache`.
 */
object CityInfoCacheEncryptedPreferencesHelper {
    private const val TAG = "CityInfoCacheEncPrefs"

    // Single-threaded IO scope that runs the one-time legacy migration off the caller's thread.
    private val migrationScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private const val ENCRYPTED_PREF_NAME = "city_info_cache_enc"
    private const val LEGACY_PREF_NAME = "city_info_cache"
    private const val KEY_LEGACY_SP_MIGRATION_DONE = "internal_legacy_city_cache_sp_migrated_v1"

    /**
     * Becomes true once the done flag is read or written, after which obtain no longer reads the
     * flag.
     */
    @Volatile
    private var legacyMigrationCheckSkipped: Boolean = false
    /**
     * True while a migration job is queued or running; every failure path resets it to false so a
     * later obtain can post the job again.
     */
    private val legacyMigrationJobPosted = AtomicBoolean(false)

    /**
     * Avoid calling this on the main thread (the first instance includes Keystore / crypto initialization).
     */
    fun obtain(context: Context?): SharedPreferences? {
        if (context == null) {
            return null
        }
        val app = context.applicationContext
        // The encrypted store is built on every call; a null result means the key or the store
        // could not be set up.
        val enc = createEncrypted(app)
        if (enc == null) {
            DebugLog.e(
                TAG,
                "obtain: encrypted prefs unavailable, fallback to legacy plaintext $LEGACY_PREF_NAME"
            )
            // While the fallback is returned, no migration is attempted, so callers read and write
            // the plaintext file directly.
            return app.getSharedPreferences(LEGACY_PREF_NAME, Context.MODE_PRIVATE)
        }
        synchronized(this) {
            if (!legacyMigrationCheckSkipped) {
                if (enc.getBoolean(KEY_LEGACY_SP_MIGRATION_DONE, false)) {
                    legacyMigrationCheckSkipped = true
                } else if (legacyMigrationJobPosted.compareAndSet(false, true)) {
                    migrationScope.launch {
                        runLegacyMigrationJob(app, enc)
                    }
                }
            }
        }
        return enc
    }

    /**
     * Runs in a fixed order: migrate, commit the done flag, set the skip flag, invalidate caches.
     * A rerun after failure is harmless because migration skips keys already present in the
     * encrypted store.
     */
    internal fun runLegacyMigrationJob(app: Context, enc: SharedPreferences) {
        try {
            if (!migrateLegacyToEncrypted(app, enc)) {
                synchronized(this) {
                    legacyMigrationJobPosted.set(false)
                }
                return
            }
            // If this commit fails after a successful migration, the legacy file is already empty,
            // so the retry takes the empty path and succeeds.
            if (!enc.edit().putBoolean(KEY_LEGACY_SP_MIGRATION_DONE, true).commit()) {
                DebugLog.e(TAG, "runLegacyMigrationJob: commit migration-done flag failed")
                synchronized(this) {
                    legacyMigrationJobPosted.set(false)
                }
                return
            }
            synchronized(this) {
                legacyMigrationCheckSkipped = true
            }
            // Migration complete: drop in-memory caches built from the old preferences.
            CityInfoCacheManager.invalidateMemoryCacheAfterCityPrefsMigration()
        } catch (t: Throwable) {
            DebugLog.e(TAG, "runLegacyMigrationJob: ${t.message}", t)
            synchronized(this) {
                legacyMigrationJobPosted.set(false)
            }
        }
    }

    /**
     * Any exception from key setup or store creation is caught by runCatching, logged, and turned
     * into null.
     */
    private fun createEncrypted(context: Context): SharedPreferences? {
        val result = runCatching {
            // Key setup reporting false also yields null, without an exception.
            if (!CityInfoCacheAndroidKeystore.ensureAes256GcmKey(MasterKey.DEFAULT_MASTER_KEY_ALIAS)) {
                return@runCatching null
            }
            // Signature: (fileName, masterKeyAlias, context, prefKeyScheme, prefValueScheme)
            EncryptedSharedPreferences.create(
                ENCRYPTED_PREF_NAME,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                context.applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }.onFailure { th ->
            when (th) {
                is GeneralSecurityException, is IOException -> {
                    DebugLog.e(TAG, "createEncrypted: ${th.message}", th)
                }

                else -> DebugLog.e(TAG, "createEncrypted: ${th.message}", th)
            }
        }
        return result.getOrNull()
    }

    /**
     * Returns true when legacy is empty or both commits succeed, and false if either commit fails.
     */
    private fun migrateLegacyToEncrypted(context: Context, enc: SharedPreferences): Boolean {
        val legacy = context.getSharedPreferences(LEGACY_PREF_NAME, Context.MODE_PRIVATE)
        val all = legacy.all
        if (all.isEmpty()) {
            // Nothing to migrate; counts as a successful migration.
            DebugLog.d(TAG, "migrateLegacyToEncrypted: legacy empty, skip")
            return true
        }
        val edit = enc.edit()
        for ((k, v) in all) {
            // Keys already in the encrypted store hold newer data and are left as they are.
            if (enc.contains(k)) continue
            when (v) {
                // Null values are not copied.
                null -> Unit
                is String -> edit.putString(k, v)
                is Boolean -> edit.putBoolean(k, v)
                is Int -> edit.putInt(k, v)
                is Long -> edit.putLong(k, v)
                is Float -> edit.putFloat(k, v)
                is Set<*> -> {
                    // The unchecked cast relies on SharedPreferences holding only string sets.
                    val raw = v as MutableSet<String>
                    edit.putStringSet(
                        k,
                        if (k == "cityList") {
                            // City list entries are converted by CityInfoCacheManager before being written to the encrypted store.
                            CityInfoCacheManager.migrateCityListStringSetFromLegacyPlainPrefs(raw)
                        } else {
                            // The entries are copied into a new set, so the value written does not
                            // share the set instance returned by the legacy store.
                            LinkedHashSet(raw)
                        }
                    )
                }
            }
        }
        // The encrypted copy is committed before legacy is cleared. A failure in between leaves
        // the data in both stores, never in neither, and a retry skips keys already copied.
        if (!edit.commit()) {
            DebugLog.e(TAG, "migrateLegacyToEncrypted: commit encrypted failed")
            return false
        }
        // Clearing happens only after the encrypted commit succeeded.
        if (!legacy.edit().clear().commit()) {
            DebugLog.e(TAG, "migrateLegacyToEncrypted: clear legacy failed")
            return false
        }
        DebugLog.d(TAG, "migrateLegacyToEncrypted: success")
        return true
    }

}
