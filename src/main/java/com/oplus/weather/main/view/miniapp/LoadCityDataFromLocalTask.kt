/*
 * Runs the caller's action first, then returns the activity's city query result.
 */
package com.oplus.weather.main.view.miniapp

suspend fun MiniMainActivity.loadCityDataFromLocalTask(firstAction: () -> Unit) = run {
    firstAction()
    queryCityData()
}
