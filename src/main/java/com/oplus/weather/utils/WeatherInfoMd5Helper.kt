/*
 * Keeps one MD5 string per location key in the private "data" preferences, under "key_md5_" plus
 * the key. Every method catches and logs any exception instead of throwing. getMd5 returns "" when
 * no value is stored and null only when the read itself fails. The list overload removes each key
 * with its own commit.
 */
package com.oplus.weather.utils

import android.content.Context

import com.oplus.weather.WeatherApplication

object WeatherInfoMd5Helper {
    private const val TAG = "WeatherInfoMd5Helper"


    @JvmStatic
    fun saveMd5(locationKey: String, md5: String) {
        runCatching {
            val sp = WeatherApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("key_md5_$locationKey", md5)
            // apply() returns before the value reaches disk; reads through the same preferences
            // object see it immediately.
            editor.apply()
        }.onFailure {
            DebugLog.e(TAG, "saveMd5, err:${it.message}")
        }
    }

    @JvmStatic
    fun getMd5(locationKey: String): String? {
        return runCatching {

            val sp = WeatherApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE)
            sp.getString("key_md5_$locationKey", "")
        }.onFailure {
            DebugLog.e(TAG, "getMd5, err:${it.message}")
        }.getOrNull()
    }

    @JvmStatic
    fun removeMd5(locationKey: String) {
        runCatching {
            val sp = WeatherApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE)
            // Skips opening an editor when the key was never stored.
            if (sp.contains("key_md5_$locationKey")) {
                sp.edit().remove("key_md5_$locationKey").apply()
            }
        }.onFailure {
            DebugLog.e(TAG, "removeMd5, err:${it.message}")
        }
    }

    @JvmStatic
    fun removeMd5(locationKeys: List<String>) {
        locationKeys.forEach {
            removeMd5(it)
        }
    }
}
