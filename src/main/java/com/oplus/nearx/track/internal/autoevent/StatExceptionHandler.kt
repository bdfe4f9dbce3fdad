/*
 * Sets up crash reporting: installs the exception adapter, gives the app instance a default
 * exception process if it lacks one, then registers StatExceptionProcess with the collector.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.ExceptionAdapter
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackExceptionCollector
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal object StatExceptionHandler {
    internal fun init() {
        ExceptionAdapter.setExceptionAdapter(StatExceptionAdapter())
        val instanceForApp = TrackApi.instanceForApp
        // Keeps any process already set, and skips this when there is no app instance.
        if (instanceForApp?.exceptionProcess == null) {
            instanceForApp?.exceptionProcess = StatExceptionProcessDefault()
        }
        TrackExceptionCollector.get(GlobalConfigHelper.context, 30388)
            .setExceptionProcess(StatExceptionProcess())
    }
}
