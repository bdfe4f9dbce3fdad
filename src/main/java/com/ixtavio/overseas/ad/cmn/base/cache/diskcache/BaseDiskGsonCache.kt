/*
 * Stores strings on disk under keys wrapped in ObjectKey, building the disk cache lazily from the
 * subclass's factory on the first call with a non-null context. Until then the cache is absent:
 * get returns an empty string, remove returns false, and put and clear do nothing. Creation uses
 * double-checked locking so that concurrent callers build it once.
 */
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache

import android.content.Context

import com.bumptech.glide.signature.ObjectKey
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.cache.ICache

import java.io.IOException

import kotlin.text.Charsets

abstract class BaseDiskGsonCache : ICache<String> {

    private val lock = Any()

    open var tag = "DiskMixAdJsonCache"


    /**
     * Volatile so the unlocked null check in initCache sees a cache fully built by another thread.
     */
    @Volatile
    private var diskCache: DiskCache? = null

    abstract fun getDiskLruCacheFactory(context: Context): DiskLruCacheFactory

    /**
     * Does not build the cache, so it clears nothing unless an earlier call initialised it.
     */
    override fun clear(context: Context?) {
        diskCache?.clear()
    }

    @Throws(IOException::class)
    override fun isContains(context: Context?, key: String?): Boolean {
        // A key holding an empty string counts as absent, since get returns an empty string for a
        // missing key too.
        return !get(context, key).isNullOrEmpty()
    }

    override fun remove(context: Context?, key: String?): Boolean {
        initCache(context)
        return if (key.isNullOrEmpty()) {
            AdLogUtils.i(tag, "remove error :  key is: $key ")
            return false
        } else {
            diskCache?.delete(ObjectKey(key)) ?: false
        }
    }

    private fun initCache(context: Context?) {
        context ?: return
        if (diskCache == null) {
            synchronized(lock) {
                if (diskCache == null) {
                    diskCache = getDiskLruCacheFactory(context).build()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun get(context: Context?, key: String?): String? {
        initCache(context)
        return if (key.isNullOrEmpty()) {
            AdLogUtils.i(tag, "get error :  key is: $key ")
            return ""
        } else {
            (diskCache?.get(ObjectKey(key))?.readBytes()?.let {
                String(it, Charsets.UTF_8)
            } ?: "").also {
                AdLogUtils.i(tag, "get key:$key  return value:$it")
            }
        }
    }

    override fun put(context: Context?, key: String?, value: String?) {
        AdLogUtils.i(tag, "put key:$key value:$value")
        initCache(context)
        // An empty value is skipped rather than stored, and any old entry under the key stays.
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
            AdLogUtils.i(tag, "put  error :  key is: $key ")
            return
        }
        val json = AdDataJsonWriter(value)
        val sign = ObjectKey(key)
        // Deletes the old entry first so the new value replaces it.
        diskCache?.delete(sign)
        diskCache?.put(sign, json)
    }


}
