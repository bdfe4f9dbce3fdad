// Stand-in for the COE effect engine's ICOEEngine.
package com.oplus.vfxsdk.naive.coe.api

interface ICOEEngine {
    /** Loads the effect at effectPath (from the assets when isAsset); the result is the engine's load code. */
    fun loadCOE2(effectPath: String, start: Boolean, isAsset: Boolean = false): Int
}
