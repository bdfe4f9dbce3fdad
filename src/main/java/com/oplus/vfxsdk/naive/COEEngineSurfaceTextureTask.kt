/*
 * Latches the newest SurfaceTexture frame for the engine and, when stMatriName is non-empty,
 * uploads the texture's 4x4 transform matrix under that name; a released texture is skipped.
 */
package com.oplus.vfxsdk.naive

import android.graphics.SurfaceTexture

import androidx.annotation.Keep

import com.oplus.vfxsdk.naive.coe.api.ITask

class COEEngineSurfaceTextureTask(
    private val postTask: Boolean,
    private val stMatriName: String,
    private val surfaceTexture: SurfaceTexture,
    private val coeEngine: COEEngine
) : ITask {

    @Keep
    override fun doTask() {
        if (surfaceTexture.isReleased) {
            return
        }
        val bindSharedTexture = stMatriName != ""
        val engine = coeEngine.engine
        // only a synchronous call binds and unbinds the context itself
        if (postTask || engine.bind()) {
            surfaceTexture.updateTexImage()
            if (bindSharedTexture) {
                val mat4 = FloatArray(16)
                surfaceTexture.getTransformMatrix(mat4)
                engine.setFloatArray(stMatriName, mat4)
            }
            if (!postTask) {
                engine.unbind()
            }
        }
    }
}
