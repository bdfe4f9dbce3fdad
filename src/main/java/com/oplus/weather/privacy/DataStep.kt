/*
 * Holds a float step value with optional boolean, agree and disagree callbacks, all null by
 * default.
 */
package com.oplus.weather.privacy

import androidx.annotation.Keep

@Keep
data class DataStep(
        val step: Float,
        val callback: ((Boolean) -> Unit)? = null,
        val onAgreed: (() -> Unit)? = null,
        val onDisAgreed: (() -> Unit)? = null
)
