// Stand-in for the COE animation library's FrameListener: told each frame how long the animation has been playing.
package com.oplus.vfxsdk.common

interface FrameListener {
    fun doFrame(deltaTimeMillis: Long)
}
