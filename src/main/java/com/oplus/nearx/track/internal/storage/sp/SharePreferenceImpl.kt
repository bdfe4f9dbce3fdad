/*
 * Wraps a private per-app SharedPreferences file behind ISharePrefercence. If the file cannot be
 * opened, it falls back to an EmptySharePreferenceImpl, and all writes go through one editor taken
 * from whichever instance was chosen.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.utils.logger

class SharePreferenceImpl(context: Context, fileName: String) : ISharePrefercence {

    private val sharedPreference: SharedPreferences = try {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        logger.e(SP, e.toString())
        EmptySharePreferenceImpl()
    }
    /**
     * This is built once from the chosen instance, so after a fallback every write goes to
     * EmptySharePreferenceImpl's editor.
     */
    private val editor: SharedPreferences.Editor = sharedPreference.edit()

    /**
     * Each setter puts a single key and applies it immediately.
     */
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

    companion object {
        private const val SP = "SharePreferenceImpl"
    }
}
