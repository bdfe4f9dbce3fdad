package com.oplus.weather.host

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.viewmodel.AddCityViewModel
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Harbin followed as the add-city panel follows a city: searched, saved and its weather loaded from the stand-in
 * server, which answers for mid-January (weather.server.time), when its cold-wave alert is certain.
 */
fun followHarbinInJanuary(language: String): CityInfoLocal {
    val zone = ZoneId.of("Asia/Shanghai")
    System.setProperty("weather.server.time", LocalDate.now(zone).plusYears(1).withDayOfYear(15).atTime(12, 0).atZone(zone).toOffsetDateTime().toString())
    AppHost.server
    var found: List<CityInfoLocal>? = null
    WeatherServiceHelper.searchCity("Harbin", language, callback = AddCityViewModel.SearchCityCallback("Harbin") { found = it })
    val city = waitFor { found }.single()
    val repository = WeatherDataRepository.getInstance()
    runBlocking(Dispatchers.IO) {
        repository.saveAttentionCity(false, city)
        repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
    }
    return city
}

/** Scrolls a city page down until the card holding the view shows. */
fun RecyclerView.card(id: Int): View = waitFor {
    findViewById<View>(id)?.takeIf { it.isShown && it.height > 0 } ?: run { scrollBy(0, 120); null }
}
