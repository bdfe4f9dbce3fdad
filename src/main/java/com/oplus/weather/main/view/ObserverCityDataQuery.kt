/*
 * Suspending extension that delegates to the activity's queryCityData and returns its result.
 */
package com.oplus.weather.main.view

internal suspend fun WeatherMainActivity.observerCityDataQuery() = queryCityData()
