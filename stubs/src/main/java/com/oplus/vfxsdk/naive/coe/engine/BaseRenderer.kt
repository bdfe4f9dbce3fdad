// Stand-in for the COE effect engine's BaseRenderer: one layer of an effect, with its animators.
package com.oplus.vfxsdk.naive.coe.engine

import com.oplus.vfxsdk.common.Animator

abstract class BaseRenderer {
    open fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {}

    /** Hands the layer's changed values to the engine. */
    open fun flush() {}

    open fun getAnimators(): HashMap<String, Animator>? = null
}
