/*
 * Keeps an ordered, duplicate-free list of report strings, capped at maxCacheSize and backed by
 * one SharedPreferences key. Each public call except clearPersisted first loads the stored list
 * once. Loading reads JSON, falls back to an older string-set format, then trims the list.
 * Additions stay in memory until schedulePersist, which debounces writes. clear drops only the
 * memory and any pending write, while clearPersisted removes the stored key.
 */
package com.oplus.weather.statistics

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.weather.utils.DebugLog
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 有上限的上报缓存，统一负责 SharedPreferences 持久化与批量上报裁剪。
 */
internal class BoundedReportCache(
    private val tag: String,
    private val sharedPreferences: SharedPreferences,
    private val dataKey: String,
    private val maxCacheSize: Int = DEFAULT_MAX_CACHE_SIZE,
    private val persistDelayMs: Long = DEFAULT_PERSIST_DELAY_MS,
    private val gson: Gson = Gson()
) {
    private val stringListType: Type = object : TypeToken<List<String>>() {}.type
    /**
     * Insertion order is kept, so trimming drops the oldest entries, and re-adding an existing
     * entry keeps its old position.
     */
    private val entries = LinkedHashSet<String>()
    private var persistJob: Job? = null
    private var isLoaded = false

    fun add(entry: String) {
        ensureLoaded()
        entries.add(entry)
        trimToMaxSize()
    }

    fun snapshot(): List<String> {
        ensureLoaded()
        return entries.toList()
    }

    fun size(): Int {
        ensureLoaded()
        return entries.size
    }

    fun schedulePersist(scope: CoroutineScope) {
        ensureLoaded()
        // Cancelling first turns a burst of calls into one write: three calls 500 ms apart write
        // once, 2 s after the last.
        persistJob?.cancel()
        persistJob = scope.launch {
            delay(persistDelayMs)
            persistNow()
        }
    }

    fun cancelPendingPersist() {
        persistJob?.cancel()
        persistJob = null
    }

    fun clear() {
        cancelPendingPersist()
        entries.clear()
    }

    fun clearPersisted() {
        sharedPreferences.edit(commit = true) {
            remove(dataKey)
        }
    }

    fun ensureLoaded() {
        if (isLoaded) {
            return
        }
        // Loaded entries replace anything already in memory, and the flag stays set even when the
        // stored data is empty or unreadable.
        isLoaded = true
        entries.clear()
        entries.addAll(loadPersistedEntries())
        trimToMaxSize()
    }

    private fun persistNow() {
        persistJob = null
        sharedPreferences.edit(commit = true) {
            // An empty cache leaves no key behind; otherwise the JSON array replaces whatever was
            // stored, including a legacy string set.
            remove(dataKey)
            if (entries.isNotEmpty()) {
                putString(dataKey, gson.toJson(entries.toList()))
            }
        }
    }

    private fun loadPersistedEntries(): List<String> {
        // Any string value ends the lookup, even one that fails to parse; only a missing or
        // non-string value falls back to the string set.
        loadJsonEntries()?.let { return it }
        return loadLegacyStringSetEntries()
    }

    private fun loadJsonEntries(): List<String>? {
        val cachedJson = runCatching {
            sharedPreferences.getString(dataKey, null)
        }.getOrNull() ?: return null

        return runCatching {
            gson.fromJson<List<String>>(cachedJson, stringListType)
                ?.filter(String::isNotBlank)
                ?: emptyList()
        }.onFailure {
            DebugLog.e(tag, "parse cached report entries failed", it)
        }.getOrDefault(emptyList())
    }

    private fun loadLegacyStringSetEntries(): List<String> {
        return runCatching {
            sharedPreferences.getStringSet(dataKey, null)
                ?.filter(String::isNotBlank)
                ?: emptyList()
        }.getOrDefault(emptyList())
    }

    private fun trimToMaxSize() {
        // With max 200 and 201 entries, one pass removes the first, oldest entry.
        while (entries.size > maxCacheSize) {
            val iterator = entries.iterator()
            if (!iterator.hasNext()) {
                break
            }
            iterator.next()
            iterator.remove()
        }
    }

    private companion object {
        const val DEFAULT_MAX_CACHE_SIZE = 200
        const val DEFAULT_PERSIST_DELAY_MS = 2_000L
    }
}
