/*
 * Keeps two cached flags that mirror the system sound effects and haptic feedback settings. init
 * reads both settings once on an IO coroutine and registers one ContentObserver for both URIs. The
 * observer rereads whichever setting changed. Both flags stay true until the first read completes,
 * and any failure to read a setting makes its flag false.
 */
package com.oplus.weather.main.utils

import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object SystemTouchAndSoundSwitchUtils {
    private const val TAG = "SystemTouchAndSoundSwitchUtils"

    /**
     * Volatile because the IO coroutine and the observer callback write it while other threads
     * read it.
     */
    @JvmStatic
    @Volatile
    var soundEffectsEnabled = true
        private set(value) {
            DebugLog.d(TAG, "set soundEffectsEnabled = $value")
            field = value
        }

    @JvmStatic
    @Volatile
    var hapticFeedbackEnabled = true
        private set(value) {
            DebugLog.d(TAG, "set hapticFeedbackEnabled = $value")
            field = value
        }

    @JvmStatic
    fun init() {
        // The scope is not kept anywhere, so this read cannot be cancelled. It runs alongside the
        // observer registration below.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            soundEffectsEnabled = hasOpenForName("sound_effects_enabled")
            hapticFeedbackEnabled = hasOpenForName("haptic_feedback_enabled")
        }

        val soundEffectsEnabledUri = kotlin.runCatching {
            Settings.System.getUriFor("sound_effects_enabled")
        }.getOrNull()
        val hapticFeedbackEnabledUri = kotlin.runCatching {
            Settings.System.getUriFor("haptic_feedback_enabled")
        }.getOrNull()

        // No Handler is given, so onChange is called directly rather than posted to a Looper.
        val contentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // Compares against the URIs resolved above, so only a change to one of those two
                // settings triggers a reread.
                when (uri) {
                    soundEffectsEnabledUri -> {
                        soundEffectsEnabled = hasOpenForName("sound_effects_enabled")
                    }

                    hapticFeedbackEnabledUri -> {
                        hapticFeedbackEnabled = hasOpenForName("haptic_feedback_enabled")
                    }
                }
            }
        }

        // A URI that could not be resolved is skipped, and its flag keeps the value from the
        // initial read.
        soundEffectsEnabledUri?.let { uri ->
            kotlin.runCatching {
                WeatherApplication.getAppContext().contentResolver.registerContentObserver(
                    uri, false, contentObserver
                )
            }
        }

        hapticFeedbackEnabledUri?.let { uri ->
            kotlin.runCatching {
                WeatherApplication.getAppContext().contentResolver.registerContentObserver(
                    uri, false, contentObserver
                )
            }
        }
    }

    @JvmStatic
    private fun hasOpenForName(name: String): Boolean {
        // True only when the stored value is exactly 1. A missing setting or any exception gives
        // false.
        return kotlin.runCatching {
            Settings.System.getInt(
                WeatherApplication.getAppContext().contentResolver, name
            ) == 1
        }.getOrDefault(false)
    }
}
