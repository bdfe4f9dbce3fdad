/*
 * Suspending extension that runs the given action synchronously, then queries city data and
 * returns that result.
 */
package com.oplus.weather.main.view

internal suspend fun WeatherMainActivity.runFirstActionThenQueryCityData(firstAction: () -> Unit) = run {
    firstAction.invoke()
    queryCityData()
}
