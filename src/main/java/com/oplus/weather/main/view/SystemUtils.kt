package com.oplus.weather.main.view

import com.oplus.weather.privacy.PrivacyStatement

/**
 * Whether the main page may load its city and alert data at start: only after the privacy
 * statement has been agreed to.
 */
internal object SystemUtils {
    fun shouldLoadWebPage(): Boolean = PrivacyStatement.isPrivacyAgreed()
}
