/*
 * Runs the post-privacy initializer singleton's initialize step when launch is called.
 */
package com.coloros.weather.main.view

import com.coloros.weather.main.utils.PostPrivacyInitializer

internal class PrivacyPassedCoroutine {
    fun launch() {
        PostPrivacyInitializer.getInstance().initialize()
    }
}
