/*
 * Declares the rainfall map surface: radar overlays, markers, camera moves, taps and reverse
 * geocoding. The owning screen must forward onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy.
 */
package com.oplus.weather.plugin.rainfall.map

import android.os.Bundle
import com.oplus.weather.plugin.rainfall.model.RadarImages

/**
 * The rainfall map as the plugin sees it; the owner forwards its lifecycle calls.
 */
interface IMap {
    fun setOnMapLoadedListener(onMapLoadedListener: (() -> Unit)?)
    fun addRainfallRadarImage(image: RadarImages.Image?, bounds: RadarImages.Bounds?)
    fun setReverseGeoCallback(callback: (Boolean, ReverseGeoResult) -> Unit)
    /**
     * Either argument may be null; RainfallMapActivity passes only a centre.
     */
    fun animateMapStatus(zoomLevel: Float?, center: Point?)
    fun setOnMapClickListener(callback: (Point) -> Unit)
    fun addMarker(markerId: Int, point: Point, iconResId: Int, anchorU: Float, anchorV: Float)
    fun reverseGeoCode(point: Point): ReverseGeoResult?
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle)
}
