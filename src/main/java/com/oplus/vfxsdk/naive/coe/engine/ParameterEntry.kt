/*
 * Holds named parameter values addressed to one pass by its index.
 */
package com.oplus.vfxsdk.naive.coe.engine

import androidx.annotation.Keep

@Keep
data class ParameterEntry<T>(val passIndex: Int, val paraName: String, val values: Array<T>)
