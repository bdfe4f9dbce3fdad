/*
 * Drives registered FrameListeners from Choreographer frame callbacks. play() starts a callback
 * that reposts itself while playing, and stop() or reset() halts it and drops all listeners.
 */
package com.oplus.vfxsdk.common

import android.view.Choreographer

internal class AnimatorHandler {
    private val TAG = "AnimatorHandler"

    private var frameListeners = arrayListOf<FrameListener>()

    private var lastTime = 0L

    private var playing = false

    /**
     * 注册每帧回调
     */
    fun registerFrameListener(listener: FrameListener) {
        frameListeners.add(listener)
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // lastTime is set only in play(), so listeners receive the milliseconds elapsed since
            // play, not since the previous frame.
            val delta = System.currentTimeMillis() - lastTime
            onDrawFrame(delta)
            if (playing) {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    private fun onDrawFrame(deltaTimeMillis: Long) {
        for (frameListener in frameListeners) {
            frameListener.doFrame(deltaTimeMillis)
        }
    }

    fun stop() {
        playing = false
        // Listeners are discarded here, so they must be registered again before the next play().
        frameListeners.clear()
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    fun play() {
        playing = true
        lastTime = System.currentTimeMillis()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun reset() {
        stop()
    }

}
