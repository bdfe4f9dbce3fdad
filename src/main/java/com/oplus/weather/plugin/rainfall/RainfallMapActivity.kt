/*
 * Shows a map centred on the coordinates passed in the intent and, over it, the city's name, rain
 * description and a minutely rain chart read from the weather database. onCreate builds the map
 * and forwards the saved state to it. A lifecycle-bound coroutine then loads the city's weather on
 * the IO dispatcher, converts it with rainfall, and fills the views on the main thread. The held
 * map receives the resume, pause, save-state and destroy callbacks.
 */
package com.oplus.weather.plugin.rainfall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.R
import com.oplus.weather.databinding.LayoutRainfallMapViewBinding
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.plugin.rainfall.map.AMapImpl
import com.oplus.weather.plugin.rainfall.map.IMap
import com.oplus.weather.plugin.rainfall.map.Point
import com.oplus.weather.plugin.rainfall.model.Percent
import com.oplus.weather.plugin.rainfall.model.Rainfall
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rainfall plugin's map screen, opened by PluginHelp with the city's coordinates and location
 * key. The map follows this screen's lifecycle and is centred on the city; the texts and the rain
 * line show the city's minutely rain.
 */
class RainfallMapActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs; the later lifecycle callbacks reach the map through a safe call.
     */
    private var map: IMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutRainfallMapViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The map is stored in the field before onCreate is forwarded, so the later callbacks
        // always reach the same instance.
        val map = AMapImpl(binding.mapView).also { map = it }
        map.onCreate(savedInstanceState)
        // A value that is not a Double leaves the coordinate null, and the map is then not
        // centred.
        val latitude = intent.extras?.get(Constants.Rainfall.EXTRA_LATITUDE) as? Double
        val longitude = intent.extras?.get(Constants.Rainfall.EXTRA_LONGITUDE) as? Double
        if (latitude != null && longitude != null) {
            map.animateMapStatus(null, Point(latitude, longitude))
        }
        binding.rainCancel.setOnClickListener { finish() }
        binding.getLocation.setMainFabDrawable(getDrawable(R.drawable.ph_icon_fb8c00))
        binding.getLocation.mainFloatingButton.contentDescription = getString(R.string.get_location_dialog_title)
        val locationKey = intent.getStringExtra(Constants.Rainfall.EXTRA_LOCATION_KEY)
        // The coroutine belongs to lifecycleScope, so it is cancelled with the activity; a null
        // query result leaves every text unset.
        lifecycleScope.launch {
            val weather = withContext(Dispatchers.IO) {
                WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(locationKey)
            } ?: return@launch
            binding.cityInfo.text = weather.attendCity?.cityName
            // Without minutely data the city name still shows, but the rain text and the chart are
            // left as laid out.
            val rainfall = rainfall(weather) ?: return@launch
            binding.rainInfo.text = rainfall.desc
            // The chart places its points by its size at the time the data is set.
            binding.rainLineChart.doOnLayout {
                binding.rainLineChart.setData(rainfall)
                binding.rainLineChart.animateShowLine()
            }
        }
    }

    /** The city's minutely rain as the chart reads it: one share (0 to 1) a minute from the forecast time. */
    private fun rainfall(weather: AttendFullWeather): Rainfall? {
        val minutelyRain = weather.minutelyRain ?: return null
        val percents = MinutelyRainManager.getPercentList(minutelyRain) ?: return null
        return Rainfall().apply {
            desc = weather.shortRain?.desc
            notice = weather.shortRain?.notice
            descId = minutelyRain.descId
            // Seconds become milliseconds: 600 s gives 600000 ms.
            timestamp = minutelyRain.forecastTimeSeconds * 1000
            // Each share is clamped into the chart's range: 1.3 becomes 1 and -0.2 becomes 0.
            percent = percents.map { value -> Percent().apply { percent = value.coerceIn(0f, 1f) } }
        }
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
