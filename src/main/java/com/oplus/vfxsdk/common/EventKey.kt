/*
 * Keyframe implementing IKey that adds event fields; value and cacheValue stay mutable while time
 * and all event fields are fixed.
 */
package com.oplus.vfxsdk.common

import androidx.annotation.Keep

@Keep
data class EventKey(
    override val time: Float,
    val type: String,
    override var value: Float,
    override var cacheValue: Float,

    val eventType: String,
    val action: String? = null,
    val name: String? = null,
    val linkIds: Array<Int?>? = null,
    val custom: String? = null,
) : IKey
