// Stand-in for the tracking SDK's preference stores: the store contract, the SDK's own store, a store that keeps nothing,
// and the multi-process preferences (here backed by the ordinary preferences: the app runs in one process).
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

interface ISharePrefercence {
    fun apply(key: String, value: String?)
    fun apply(key: String, value: Long)
    fun apply(key: String, value: Boolean)
    fun getString(key: String, defaultValue: String?): String?
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
}

object SharePreferenceHelper {
    private val trackSp by lazy { SharePreferenceImpl(GlobalConfigHelper.context, "track_sp") }

    @JvmStatic
    fun getTrackSp(): ISharePrefercence = trackSp
}

/** Keeps nothing: every read gives the default. */
class EmptySharePreferenceImpl : SharedPreferences {
    override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any>()
    override fun getString(key: String?, defValue: String?) = defValue
    override fun getStringSet(key: String?, defValues: MutableSet<String>?) = defValues
    override fun getInt(key: String?, defValue: Int) = defValue
    override fun getLong(key: String?, defValue: Long) = defValue
    override fun getFloat(key: String?, defValue: Float) = defValue
    override fun getBoolean(key: String?, defValue: Boolean) = defValue
    override fun contains(key: String?) = false
    override fun edit(): SharedPreferences.Editor = object : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?) = this
        override fun putStringSet(key: String?, values: MutableSet<String>?) = this
        override fun putInt(key: String?, value: Int) = this
        override fun putLong(key: String?, value: Long) = this
        override fun putFloat(key: String?, value: Float) = this
        override fun putBoolean(key: String?, value: Boolean) = this
        override fun remove(key: String?) = this
        override fun clear() = this
        override fun commit() = true
        override fun apply() {}
    }
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}
}

class MultiProcessSharedPreferences private constructor(private val delegate: SharedPreferences) : SharedPreferences by delegate {
    companion object {
        @JvmStatic
        fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
            MultiProcessSharedPreferences(context.getSharedPreferences(name, mode))
    }
}
