/*
 * Handles a city passed in from a seedling card. An unknown city code opens the add-resident-city
 * dialog with confirm, cancel and dismiss callbacks. A known code hands the city key to
 * handleCurrentItem.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.DebugLog

internal fun WeatherMainActivity.checkSeedlingCardCity(
    isCityCodeExisted: Boolean,
    cityName: String,
    cityKey: String,
    isCityAddAllowed: Boolean
) {
    // The log prints the negated flag, so it shows true when the city code is missing.
    DebugLog.d("WeatherMainActivity", "isCityCodeExisted =${!isCityCodeExisted}")
    if (isCityCodeExisted == false) {
        // This flag is set before the dialog opens. The confirm and dismiss actions reset it to
        // false, but cancel does not.
        otherGuideBlockDialogShowing = true
        showAddResidentCityDialog(
            cityName,
            SeedlingCardCityConfirmAction(
                this,
                isCityAddAllowed,
                cityName,
                cityKey
            ),
            SeedlingCardCityCancelAction(this),
            SeedlingCardCityDismissAction(this)
        )
    } else {
        handleCurrentItem(cityKey)
    }
}
