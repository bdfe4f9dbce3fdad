/*
 * Data holder pairing an integer value and optional cs string with uniforms keyed by name.
 */
package com.oplus.vfxsdk.common

import androidx.annotation.Keep

@Keep
data class Effect (
    val value: Int,
    val cs:String?,
    val uniforms: HashMap<String, Uniform>,
)
