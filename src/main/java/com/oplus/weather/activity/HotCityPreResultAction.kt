/*
 * Passes the captured city's code to the panel view model's doOnSelected, or null if the city is
 * null.
 */
package com.oplus.weather.activity

import com.oplus.weather.base.CityInfoLocal

class HotCityPreResultAction(
    private val panel: AddCityPanel,
    private val city: CityInfoLocal?
) : () -> Unit {
    override fun invoke() {
        panel.viewModel?.doOnSelected?.invoke(city?.cityCode)
    }
}
