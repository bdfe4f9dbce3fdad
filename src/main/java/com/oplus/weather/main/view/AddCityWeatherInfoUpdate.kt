/*
 * Applies a freshly built list of binding items to the weather fragment, as a suspendable block
 * that takes a coroutine scope. It touches the UI only when the fragment's view still exists and
 * its view lifecycle is at least CREATED. Otherwise it logs the lifecycle state and drops the
 * update.
 */
package com.oplus.weather.main.view

import androidx.lifecycle.Lifecycle
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AddCityWeatherInfoUpdate(
    private val fragment: WeatherFragment,
    private val itemList: List<BindingItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!fragment.isViewDestroyed &&
            fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        ) {
            fragment.itemDataList = itemList
            // The adapter is fed from the fragment property that was just assigned, and the
            // second-page check runs only after that data is set.
            fragment.itemDataList?.let { data ->
                fragment.bindingAdapter?.setData(data)
                fragment.doFirstCheckSecondPage()
            }
            fragment.refreshPrecipitationForecast()
            fragment.playFirstInitUiAnimation()
        } else {
            DebugLog.d(
                "WeatherFragment",
                "addCityWeatherInfo: Fragment destroyed (isViewDestroyed=${fragment.isViewDestroyed}, " +
                    "lifecycle=${fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.currentState}), skip UI update"
            )
        }
    }
}
