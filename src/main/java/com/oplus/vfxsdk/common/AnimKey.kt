/*
 * Keyframe record that implements IKey with a time, value and cached value, plus interpolation
 * settings and an optional expression or interpolator.
 */
package com.oplus.vfxsdk.common

import android.animation.TimeInterpolator

import androidx.annotation.Keep

@Keep
data class AnimKey(
    override val time: Float,
    override var value: Float,
    val type: String,
    override var cacheValue: Float,
    val ipol: String,
    val bezier: FloatArray,
    val spring: FloatArray,
    var expr: String? = null,
    var interpolator: TimeInterpolator? = null
) : IKey
