/*
 * Implements IMap on top of an AMap MapView. Construction posts the UI settings and chooses a day
 * or night custom style from asset files. It also wraps the map-loaded event so the listener fires
 * 500 ms later. Radar images are fetched as bitmaps with Glide and shown as one ground overlay,
 * which each new image replaces. Markers are cached by id so that re-adding an id replaces the old
 * marker. The lifecycle methods forward to the MapView. onCreate must run before radar images can
 * load, because it supplies the activity Glide needs, and onDestroy clears that activity again.
 */
package com.oplus.weather.plugin.rainfall.map

import android.graphics.Bitmap
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.GroundOverlay
import com.amap.api.maps.model.GroundOverlayOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oplus.weather.plugin.rainfall.model.RadarImages
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import kotlin.concurrent.thread

class AMapImpl(private val mapView: MapView) : IMap {

    companion object {
        private const val TAG = "AMapImpl"
        private const val CODE_SUCCESS = 1000

        private const val STYLE_DATA_NAME = "style.data"
        private const val STYLE_EXTRA_DATA_NAME = "style_extra.data"
        private const val DARK_STYLE_DATA_NAME = "style_dark.data"
        private const val DARK_STYLE_EXTRA_DATA_NAME = "style_extra_dark.data"
    }

    override fun setOnMapLoadedListener(onMapLoadedListener: (() -> Unit)?) {
        this.onMapLoadedListener = onMapLoadedListener
    }

    private val aMap: AMap = mapView.map
    private val mapSearch: GeocodeSearch = GeocodeSearch(mapView.context)
    /**
     * Holds at most one marker per caller-chosen id, which lets addMarker replace rather than
     * duplicate.
     */
    private val markerCache: SparseArray<Marker> by lazy {
        SparseArray()
    }

    private var activity: FragmentActivity? = null

    private var reverseGeoCallback: ((Boolean, ReverseGeoResult) -> Unit)? = null
    private var onMapLoadedListener: (() -> Unit)? = null

    init {
        // The UI settings are applied through the view's message queue rather than directly in the
        // constructor.
        mapView.post {
            aMap.uiSettings.apply {
                isZoomControlsEnabled = false
                isRotateGesturesEnabled = false
                isCompassEnabled = false
                isMyLocationButtonEnabled = false
                isTiltGesturesEnabled = false // 阻止地图倾斜
                setZoomInByScreenCenter(true)
                setLogoBottomMargin(-100) // 隐藏右下角高德 Logo
            }
        }
        // Night mode picks the dark pair of style assets. A missing asset yields null data rather
        // than an exception.
        if (LocalUtils.isNightMode()) {
            val styleData = getAssetsByteArray(DARK_STYLE_DATA_NAME)
            val styleExtraData = getAssetsByteArray(DARK_STYLE_EXTRA_DATA_NAME)
            val customMapStyleOptions: CustomMapStyleOptions = CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(styleData)
                .setStyleExtraData(styleExtraData)
            aMap.setCustomMapStyle(customMapStyleOptions)
        } else {
            val styleData = getAssetsByteArray(STYLE_DATA_NAME)
            val styleExtraData = getAssetsByteArray(STYLE_EXTRA_DATA_NAME)
            val customMapStyleOptions: CustomMapStyleOptions = CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(styleData)
                .setStyleExtraData(styleExtraData)
            aMap.setCustomMapStyle(customMapStyleOptions)
        }
        // The field is read when the delayed callback runs, so a listener set after construction
        // is still invoked.
        aMap.onMapLoadedListener = {
            mapView.postDelayed({
                onMapLoadedListener?.invoke()
            }, 500L)
        }
    }

    /**
     * Returns null if the asset cannot be opened or read. The stream is closed in finally, whether
     * or not the read succeeds.
     */
    private fun getAssetsByteArray(assetFileName: String): ByteArray? {

        fun debug() {
            DebugLog.d(TAG, "get assets $assetFileName failed.")
        }

        val stream = try {
            mapView.context.assets.open(assetFileName)
        } catch (e: Exception) {
            debug()
            return null
        }
        return stream.run {
            try {
                readBytes()
            } catch (e: Exception) {
                debug()
                null
            } finally {
                close()
            }
        }
    }

    /**
     * Tracks the overlay currently on the map so the next radar image can remove it.
     */
    private var radarGroundOverlay: GroundOverlay? = null

    /**
     * Returns silently if the image or bounds are missing, if no activity is set (before onCreate
     * or after onDestroy), or if the activity is destroyed. Glide loads the bitmap asynchronously
     * and places it when ready.
     */
    override fun addRainfallRadarImage(image: RadarImages.Image?, bounds: RadarImages.Bounds?) {
        if (image == null || bounds == null) return
        val url = image.imgPath
        val act = activity ?: return
        if (act.isDestroyed) return
        Glide.with(act)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    GroundOverlayOptions().apply {
                        // The southwest corner is (bottom, left) and the northeast corner is (top,
                        // right), as LatLngBounds expects.
                        val latLngBounds =
                            LatLngBounds(
                                LatLng(bounds.bottom, bounds.left),
                                LatLng(bounds.top, bounds.right),
                            )
                        positionFromBounds(latLngBounds)
                        image(BitmapDescriptorFactory.fromBitmap(resource))
                    }.let {
                        aMap.addGroundOverlay(it)
                    }.apply {
                        radarGroundOverlay?.remove()
                        radarGroundOverlay = this
                    }
                }
            })
    }

    override fun setReverseGeoCallback(callback: (Boolean, ReverseGeoResult) -> Unit) {
        this.reverseGeoCallback = callback
    }

    /**
     * The zoom is applied instantly, and the pan to the center then animates over 300 ms. Either
     * argument may be null to skip that step.
     */
    override fun animateMapStatus(zoomLevel: Float?, center: Point?) {
        zoomLevel?.run {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(this))
        }
        center?.run {
            val latLng = LatLng(latitude, longitude)
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300, null)
        }
    }

    override fun setOnMapClickListener(callback: (Point) -> Unit) {
        aMap.onMapClickListener = {
            val point = Point(it.latitude, it.longitude)
            callback.invoke(point)
        }
    }

    /**
     * Any marker already cached under this id is removed first, so each id shows exactly one
     * marker.
     */
    override fun addMarker(markerId: Int, point: Point, iconResId: Int, anchorU: Float, anchorV: Float) {
        markerCache.get(markerId)?.run {
            remove()
        }
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconResId)
        val options = MarkerOptions()
            .position(LatLng(point.latitude, point.longitude))
            .icon(bitmapDescriptor)
            .anchor(anchorU, anchorV)
        val marker = aMap.addMarker(options)
        markerCache.put(markerId, marker)
    }

    /**
     * Runs a blocking reverse-geocode search within a 100 m radius, treating the point as AMap
     * ("autonavi") coordinates. The neighborhood field becomes the street. Returns null when no
     * address comes back or when any exception is thrown.
     */
    override fun reverseGeoCode(point: Point): ReverseGeoResult? {
        return try {
            val llPoint = LatLonPoint(point.latitude, point.longitude)
            val query = RegeocodeQuery(llPoint, 100f, "autonavi")
            val regeocodeAddress = mapSearch.getFromLocation(query) ?: return null
            return ReverseGeoResult(
                regeocodeAddress.country,
                regeocodeAddress.province,
                regeocodeAddress.city,
                regeocodeAddress.district,
                regeocodeAddress.neighborhood,
                Point(point.latitude, point.longitude)
            )
        } catch (e: Exception) {
            DebugLog.e(TAG, "reverse geo code failed.", e)
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        (mapView.context as? FragmentActivity)?.run {
            activity = this
        }
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onDestroy() {
        // MapView teardown runs on a new background thread. Clearing the activity makes later
        // radar image requests return early.
        thread { mapView.onDestroy() }
        activity = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }
}
