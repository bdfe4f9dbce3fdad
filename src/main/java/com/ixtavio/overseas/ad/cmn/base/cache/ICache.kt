/*
 * Contract for a key-value cache of T that takes a Context on each call; only the two lookups
 * declare IOException.
 */
package com.ixtavio.overseas.ad.cmn.base.cache

import android.content.Context

import java.io.IOException

interface ICache<T> {

    @Throws(IOException::class)
    fun isContains(context: Context?, key: String?): Boolean

    @Throws(IOException::class)
    operator fun get(context: Context?, key: String?):T?

    fun put(context: Context?, key: String?, value:T?)

    fun remove(context: Context?, key: String?): Boolean

    fun clear(context: Context?)
}
