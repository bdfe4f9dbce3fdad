/*
 * Keeps one lazily opened private preferences file, weather_config, in a process-wide object and
 * wraps typed reads and writes on it. Every accessor first calls
 * initSharedPreferencesIfUninitialized, so the file is opened by whichever call comes first. The
 * overloads without a context use the application context from WeatherApplication. Writes go
 * through a fresh Editor and end with the asynchronous apply() unless a commit flag asks for the
 * synchronous commit().
 */
package com.oplus.weather.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.holographic.CloudHolographicConfig
import com.oplus.weather.ktx.putValue

object SharedPreferenceManager {
    @SuppressLint("StaticFieldLeak")
    lateinit var sharedPreferences: SharedPreferences

    private const val CONFIG_NAME = "weather_config"

    /**
     * Opens the file only on the first call. The listener registered here copies the
     * holographic_support_code string set into CloudHolographicConfig whenever that key changes,
     * and passes an empty set when the value is null.
     */
    fun initSharedPreferencesIfUninitialized(context: Context) {
        if (!this::sharedPreferences.isInitialized) {
            sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
                .apply {
                    this.registerOnSharedPreferenceChangeListener { sharedPreferences, key ->
                        if ("holographic_support_code" == key) {
                            CloudHolographicConfig.updateSupportHolographicCode(
                                sharedPreferences.getStringSet(key, emptySet()) ?: emptySet()
                            )
                        }
                    }
                }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun putValue(context: Context, key: String, value: Any, commit: Boolean = false) {
        initSharedPreferencesIfUninitialized(context)
        sharedPreferences.edit().apply {
            // The runtime type of value picks the putter, so an Int stores an int and 5L stores a
            // long; any other type throws before anything is written.
            when (value) {
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is String -> putString(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw UnsupportedOperationException("SharedPreferences does't support this type")
            }
            // commit() blocks until the data is written to disk, while apply() updates memory at
            // once and writes in the background.
            if (commit) commit() else apply()
        }
    }

    @JvmStatic
    fun putValues(
        context: Context,
        commit: Boolean = false,
        action: SharedPreferences.Editor.() -> Unit
    ) {
        initSharedPreferencesIfUninitialized(context)
        sharedPreferences.edit().apply {
            // All edits made by action go into one editor and are saved together.
            action()
            if (commit) commit() else apply()
        }
    }

    fun putStringSet(context: Context, key: String, value: Set<String>) {
        initSharedPreferencesIfUninitialized(context)
        sharedPreferences.edit().apply {
            this.putStringSet(key, value)
            // Always applied asynchronously, because this method has no commit option.
            apply()
        }
    }

    fun removeValue(context: Context, key: String) {
        initSharedPreferencesIfUninitialized(context)
        sharedPreferences.edit().apply {
            remove(key)
            apply()
        }
    }

    inline fun <reified T : Any> getValue(context: Context, key: String, defValue: T? = null): T {
        initSharedPreferencesIfUninitialized(context)
        return with(sharedPreferences) {
            // The reified type, not defValue, picks the getter. A null or mismatched defValue
            // falls back to 0, an empty string or false, so getValue<Int>(ctx, key) on a missing
            // key returns 0. Any other type, such as Double, throws.
            val res: Any? = when (T::class) {
                Int::class -> getInt(key, defValue as? Int ?: 0)
                String::class -> getString(key, defValue as? String ?: "")
                Long::class -> getLong(key, defValue as? Long ?: 0)
                Float::class -> getFloat(key, defValue as? Float ?: 0f)
                Boolean::class -> getBoolean(key, defValue as? Boolean ?: false)
                else -> throw IllegalArgumentException("SharedPreferences 类型错误")
            }
            res as T
        }
    }

    inline fun <reified T : Any> getValue(key: String, defValue: T? = null): T =
        getValue(WeatherApplication.getAppContext(), key, defValue)

    /**
     * Reads the router flag, which is false when absent.
     */
    fun getIsFromTool(): Boolean =
        getValue(WeatherApplication.getAppContext(), "router", false)

    fun getStringSet(context: Context, key: String): Set<String> {
        initSharedPreferencesIfUninitialized(context)
        // A missing key yields an empty set instead of null.
        return sharedPreferences.getStringSet(key, null) ?: emptySet()
    }

    fun contains(context: Context, key: String): Boolean {
        initSharedPreferencesIfUninitialized(context)
        return sharedPreferences.contains(key)
    }

    fun getSharedPreferences(context: Context): SharedPreferences {
        initSharedPreferencesIfUninitialized(context)
        return sharedPreferences
    }

    /**
     * Renamed on the JVM because the public sharedPreferences property already produces a
     * getSharedPreferences getter with no arguments.
     */
    @JvmStatic
    @JvmName("getInitializedSharedPreferences")
    fun getSharedPreferences(): SharedPreferences = getSharedPreferences(WeatherApplication.getAppContext())

    fun getStringPreferenceImpl(context: Context, key: String, defaultValue: String?): String? {
        return getSharedPreferences(context).getString(key, defaultValue)
    }

    fun setWeatherServiceOpenDialogStatus(context: Context, isShow: Boolean) {
        context.putValue("weather_service_dialog_show", isShow)
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defValue: Long): Long {
        initSharedPreferencesIfUninitialized(context)
        return sharedPreferences.getLong(key, defValue)
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        initSharedPreferencesIfUninitialized(context)
        return sharedPreferences.getBoolean(key, defValue)
    }
}
