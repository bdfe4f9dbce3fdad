// Stand-in for the map SDK's AMap. There is no map engine here: it keeps the camera, style, markers and
// overlays it is given, draws none of them, and tells its load listener once the view is shown.
package com.amap.api.maps

import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.GroundOverlay
import com.amap.api.maps.model.GroundOverlayOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

class AMap {
    interface CancelableCallback {
        fun onFinish()

        fun onCancel()
    }

    val uiSettings = UiSettings()
    var onMapLoadedListener: (() -> Unit)? = null
    var onMapClickListener: ((LatLng) -> Unit)? = null
    private val overlays = ArrayList<Any>()
    private var style: CustomMapStyleOptions? = null
    private var zoom = 10f
    private var target = LatLng(0.0, 0.0)
    private var loaded = false

    fun setCustomMapStyle(options: CustomMapStyleOptions) {
        style = options
    }

    fun addGroundOverlay(options: GroundOverlayOptions): GroundOverlay =
        GroundOverlay(overlays, options).also { overlays.add(it) }

    fun addMarker(options: MarkerOptions): Marker = Marker(overlays, options).also { overlays.add(it) }

    fun moveCamera(update: CameraUpdate) {
        update.zoom?.let { zoom = it }
        update.target?.let { target = it }
    }

    /** Moves at once; the callback, if any, is told the move has finished. */
    fun animateCamera(update: CameraUpdate, durationMs: Long, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    /** Called by MapView when it is first shown. */
    fun onShown() {
        if (loaded) return
        loaded = true
        onMapLoadedListener?.invoke()
    }
}
