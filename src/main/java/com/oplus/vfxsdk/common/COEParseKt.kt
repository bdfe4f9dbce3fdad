/*
 * Default spring and Bezier arrays, plus an in-place clamp for Bezier values.
 */
@file:JvmName("COEParseKt")

package com.oplus.vfxsdk.common

val DefaultSpring = floatArrayOf(0f,0.6f,0f)
val DefaultBezier = floatArrayOf(0.3f,0f,0.1f,1f)
fun correctBezier(bezier: FloatArray){
    val size = bezier.size
    for (i in 0 until  size){
        // Only even indexes are clamped: [-0.2, -1, 0.5, 1] becomes [0, -1, 0.5, 1].
        if(i%2==0){
            bezier[i] = if (bezier[i]<0) 0f else bezier[i]
        }
    }
}
