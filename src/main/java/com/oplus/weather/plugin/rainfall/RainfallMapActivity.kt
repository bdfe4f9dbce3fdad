package com.oplus.weather.plugin.rainfall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.oplus.weather.databinding.LayoutRainfallMapViewBinding
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.plugin.rainfall.map.AMapImpl
import com.oplus.weather.plugin.rainfall.map.IMap
import com.oplus.weather.plugin.rainfall.map.Point

/**
 * The rainfall plugin's map screen, opened by PluginHelp with the city's coordinates. The map
 * follows this screen's lifecycle and is centred on the city.
 */
class RainfallMapActivity : AppCompatActivity() {

    private var map: IMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutRainfallMapViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val map = AMapImpl(binding.mapView).also { map = it }
        map.onCreate(savedInstanceState)
        val latitude = intent.extras?.get(Constants.Rainfall.EXTRA_LATITUDE) as? Double
        val longitude = intent.extras?.get(Constants.Rainfall.EXTRA_LONGITUDE) as? Double
        if (latitude != null && longitude != null) {
            map.animateMapStatus(null, Point(latitude, longitude))
        }
        binding.rainCancel.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        map?.onResume()
    }

    override fun onPause() {
        super.onPause()
        map?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        map?.onDestroy()
    }
}
