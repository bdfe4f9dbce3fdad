/*
 * Holds mutable engine options: a caps integer and an optional render-thread name.
 */
package com.oplus.vfxsdk.naive.coe.model

data class COEOptions(var caps: Int = 0, var renderThreadName: String? = null)
