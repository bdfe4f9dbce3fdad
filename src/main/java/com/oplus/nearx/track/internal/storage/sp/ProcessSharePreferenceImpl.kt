/*
 * Adapts a multi-process shared preference file to the ISharePrefercence interface. Reads go
 * straight to the preference object, and writes pass through one editor created at construction.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

class ProcessSharePreferenceImpl(context: Context, fileName: String) : ISharePrefercence {
    /**
     * This cast throws ClassCastException if the factory returns any other SharedPreferences type.
     */
    private val sharedPreference =
        MultiProcessSharedPreferences.getSharedPreferences(context, fileName, Context.MODE_PRIVATE) as MultiProcessSharedPreferences
    /**
     * One editor is shared by every write. Each setter puts one key and applies it at once, so
     * writes are never batched across calls.
     */
    private val editor: SharedPreferences.Editor = sharedPreference.edit()

    override fun apply(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun apply(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun apply(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return sharedPreference.getString(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreference.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreference.getLong(key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreference.getBoolean(key, defaultValue)
    }
}
