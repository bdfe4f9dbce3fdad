// Stand-in for the COE effect engine's ICOEEngineListener: the steps of an engine's life, each a no-op unless overridden.
package com.oplus.vfxsdk.naive.coe.api

interface ICOEEngineListener {
    fun onInit() {}
    fun onLoaded() {}
    fun onStart() {}
    fun onUpdate() {}
    fun onRenderStart() {}
    fun onSurfaceChange() {}
    fun onRenderQuit() {}
    fun onDestroyed() {}
}
