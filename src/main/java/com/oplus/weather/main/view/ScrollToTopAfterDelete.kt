package com.oplus.weather.main.view

private class ScrollToTopAfterDelete(private val activity: WeatherMainActivity) : Function1<ArrayList<HotCityInfo>, Unit> {
    /**
     * The passed list is not read; with no current fragment this does nothing.
     */
    override fun invoke(arrayList: ArrayList<HotCityInfo>) {
        activity.obtainCurrentCityFragment()?.fastScrollToTop()
    }
}
