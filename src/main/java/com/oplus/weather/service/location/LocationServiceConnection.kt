/*
 * Binds to AutoLocationService and relays its results to observers. onServiceConnected reads
 * scene, needLocaleCity and forceLocation when the binder arrives, so they must be set before the
 * connection completes. They are then handed to onConnected together with the stored service.
 * Results are sent through postResult into locationResultLiveData, which observers can detach with
 * clearCallback. On disconnect, the service's result interface is removed and the held reference
 * and started flag are cleared.
 */
package com.oplus.weather.service.location

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import com.oplus.weather.utils.DebugLog

/**
 * 保存LocationService返回的结果
 */
class LocationServiceConnection(val onConnected: (scene: Int, needLocaleCity: Boolean, forceLocation: Boolean) -> Unit):
    ServiceConnection {

    /**
     * Stays -1 until assigned, and is passed unchanged to the report marks and to onConnected.
     */
    var scene = -1

    var needLocaleCity = true

    var forceLocation: Boolean = false

    var isStartLocationService: Boolean = false

    var locationService: AutoLocationService? = null

    var givenCoordinates: Pair<Double, Double>? = null

    var locationResultLiveData = ExternalLiveData<LocationResult>()

    fun postResult(locationResult: LocationResult) {
        locationResultLiveData.postValue(locationResult)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        LocationReportHelper.locatingMark(scene, 3, "bind service success")
        (service as? AutoLocationService.AutoLocationBinder)?.let {
            this.locationService = it.getService()
            this.isStartLocationService = true
            onConnected.invoke(scene, needLocaleCity, forceLocation)
        } ?: let {
            DebugLog.d(true, "LocationServiceHelper", "skip connected for scene#$scene by binder cast error")
            LocationReportHelper.locatingMark(scene, 3, "IBinder cast error")
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        locationService?.removeLocationResultInterface()
        this.locationService = null
        this.isStartLocationService = false
    }

    fun clearCallback(source: LifecycleOwner) {
        locationResultLiveData.removeObservers(source)
    }
}
