// Stand-in for the common library's HeyUnionCache: a memory cache in front of a database read or a network load.
package com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HeyUnionCache private constructor(private val executor: ExecutorService) {

    private val mem = object : MemCacheLoader {
        private val map = ConcurrentHashMap<String, List<*>>()
        override fun contain(key: String) = map.containsKey(key)
        override fun get(key: String): List<*> = map[key] ?: emptyList<Any>()
        override fun put(key: String, list: List<*>) {
            map[key] = list
        }
        override fun remove(key: String) {
            map.remove(key)
        }
    }

    fun memory(): MemCacheLoader = mem

    /** Reads through the memory entry (once saveInMem names one), else from the database. */
    fun <T> database(load: () -> T): DatabaseCacheLoader<T> = Loader(load)

    /** Loads from the network unless the memory entry holds data and expireIf says it is fresh. */
    fun <T> http(load: () -> T): RequestDataLoader<T> = Loader(load)

    private inner class Loader<T>(private val load: () -> T) : DatabaseCacheLoader<T>, RequestDataLoader<T> {
        private var key: String? = null
        private var expire: () -> Boolean = { false }

        override fun saveInMem(key: String): Loader<T> = apply { this.key = key }

        override fun expireIf(expire: () -> Boolean): Loader<T> = apply { this.expire = expire }

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val k = key
            if (k != null && mem.contain(k) && mem.get(k).isNotEmpty() && !expire()) {
                return mem.get(k) as T
            }
            val value = load()
            if (k != null && value is List<*> && value.isNotEmpty()) {
                mem.put(k, value)
            }
            return value
        }

        override fun async() {
            executor.execute { get() }
        }
    }

    companion object {
        private val defaultExecutor by lazy { Executors.newCachedThreadPool() }

        @JvmStatic
        @JvmOverloads
        fun instance(executor: ExecutorService = defaultExecutor) = HeyUnionCache(executor)
    }
}
