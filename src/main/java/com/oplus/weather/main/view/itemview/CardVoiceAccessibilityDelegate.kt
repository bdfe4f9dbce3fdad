/*
 * Keeps the default node info from super and then adds a click action with a spoken label. It
 * takes effect only on a view this delegate is set on.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.oplus.weather.R
import com.oplus.weather.utils.ResourcesUtils

/**
 * Names the click of the today card's voice button "voice broadcast" for screen readers.
 */
class CardVoiceAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The action reuses the standard click id, so the existing click gets a label and no
        // separate custom action is created.
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                ResourcesUtils.getString(R.string.accessk_weather_ready_voice_broadcast)
            )
        )
    }
}
