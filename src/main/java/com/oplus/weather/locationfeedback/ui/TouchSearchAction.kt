/*
 * A suspending action that ignores its scope argument and runs the panel's position search.
 */
package com.oplus.weather.locationfeedback.ui

import kotlinx.coroutines.CoroutineScope

class TouchSearchAction(private val panel: LocationFeedBackPanel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        panel.searchPosition()
    }
}
