/*
 * Builds the binding items for one city's weather, sends the scrollbar and ad requests, then gives
 * the items to the fragment's adapter on the main dispatcher. Before each stage it checks for
 * cancellation and a destroyed view, and returns early so no later stage runs against a dead view.
 * The order is fixed: create items, send requests and clear forceUpdate, then update the UI.
 */
package com.oplus.weather.main.view

import androidx.lifecycle.Lifecycle
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.DebugLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadBindingItems(
    fragment: WeatherFragment,
    ww: WeatherWrapper,
    cityInfo: CityInfoLocal,
    isFromNetwork: Boolean,
    doOnLoadedRef: WeakReference<(() -> Unit)?>,
) {
    // This is checked before the costly item creation, so a cancelled job or a destroyed view
    // stops before any work is done.
    ensureActive()
    if (fragment.isViewDestroyed) {
        DebugLog.d("WeatherFragment", "loadWeatherDataFromDatabase: View destroyed, canceling createItemJob")
        return
    }
    // This runs on the caller's dispatcher, not on Main.
    val mData = WeatherUiConfigUtils.getInstance().createBindingItems(fragment.activity, ww)
    ensureActive()
    if (fragment.isViewDestroyed) {
        DebugLog.d("WeatherFragment", "loadWeatherDataFromDatabase: View destroyed after IO, canceling createItemJob")
        return
    }
    fragment.requestScrollbarInfo(ww)
    fragment.adViewModel.requestNoticesAd(fragment.context, ww, fragment.forceUpdate)
    fragment.adViewModel.requestDomesticAd(fragment.forceUpdate, ww, fragment.isResumed)
    // forceUpdate is cleared only after both ad requests have read it, so a forced update applies
    // to this load alone.
    fragment.forceUpdate = false

    ensureActive()
    if (fragment.isViewDestroyed) {
        DebugLog.d("WeatherFragment", "loadWeatherDataFromDatabase: View destroyed before UI update, canceling createItemJob")
        return
    }

    // The state is checked again on Main because the view can be destroyed while the dispatcher
    // switches.
    withContext(Dispatchers.Main) {
        if (!fragment.isViewDestroyed && fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            DebugLog.d("WeatherFragment", "loadWeatherDataFromDatabase city:[${cityInfo.id}] $mData")

            fragment.itemDataList = mData
            // If the assigned list is null, setData and doFirstCheckSecondPage are skipped.
            fragment.itemDataList?.apply {
                fragment.bindingAdapter?.setData(this)
                fragment.doFirstCheckSecondPage()
            }

            fragment.refreshPrecipitationForecast()
            // Only loads from the network stop the loading animation and start the banner at index
            // 0.
            if (isFromNetwork) {
                DebugLog.d("WeatherFragment", "stopLoadingAnimation == ${cityInfo.id}")
                fragment.stopLoadingAnimation(true)
                fragment.startIndexOperationsBanner(0)
            }
            fragment.playFirstInitUiAnimation()
            // The callback is held weakly, so nothing runs if it has already been collected.
            doOnLoadedRef.get()?.invoke()
        } else {
            DebugLog.d(
                "WeatherFragment",
                "loadWeatherDataFromDatabase: Fragment destroyed " +
                    "(isViewDestroyed=${fragment.isViewDestroyed}, " +
                    "lifecycle=${fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.currentState}), skip UI update",
            )
        }
    }
}
