package com.oplus.weather

import com.heytap.weather.WeatherSdkClient
import com.heytap.weather.client.AppConfigClient
import com.heytap.weather.client.IndexAdClient
import com.heytap.weather.client.RainfallClient
import com.heytap.weather.client.RainfallV2Client
import com.heytap.weather.client.WeatherDataClient
import com.heytap.weather.client.WeatherLightClient
import com.heytap.weather.client.WeatherNotificationUnitDataClient
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.network.client.IndexAdClientExt
import com.oplus.weather.service.network.client.NotificationUnitClientExt
import com.oplus.weather.service.network.client.RainfallClientExt
import com.oplus.weather.service.network.client.RainfallV2ClientExt
import com.oplus.weather.service.network.client.ScrollbarInfoClientExt
import com.oplus.weather.service.network.client.UIConfigClientExt
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OpenIDUtils
import com.oplus.weather.utils.SystemProp

/**
 * Holds the weather SDK clients the network layer sends its requests through, built on first
 * use against the addresses in BuildConfig.HostConfig. Clients whose SDK class has no
 * constructor here stay unset, and their requests fail as the client wrappers decide.
 */
class WeatherDataClientManager private constructor() {

    companion object {
        private const val TAG = "WeatherDataClientManager"

        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherDataClientManager() }

        @JvmStatic
        fun getInstance(): WeatherDataClientManager = INSTANCE

        /**
         * Called before every request. The encryption session itself is set up per request by the
         * SDK's interceptor; this only makes sure the clients exist.
         */
        @JvmStatic
        fun cryptoInit() {
            INSTANCE
        }
    }

    private val appId = IndexAdClientExt.APP_ID
    private val pkgName: String = WeatherApplication.getAppContext()?.packageName ?: ""
    private val host: String get() = BuildConfig.HostConfig.getAddress()
    private var region: String = SystemProp.getRegionMark()

    init {
        WeatherApplication.getAppContext()?.let { WeatherSdkClient.getInstance().init(it) }
    }

    @Volatile
    private var dataClient: WeatherDataClient? = null

    /**
     * Built on first use, inside the request that needs it (building fetches the SDK's method
     * list), so an unreachable server fails that request only; the next one builds it again.
     */
    val weatherDataClient: WeatherDataClient
        @Synchronized get() = dataClient ?: createWeatherDataClient().also { dataClient = it }

    val weatherLightClient: WeatherLightClient by lazy {
        WeatherLightClient(appId, OpenIDUtils.getOpenId(), pkgName, "", false, host)
    }

    val appConfigClient: AppConfigClient by lazy { AppConfigClient(host, pkgName) }

    val rainfallClient: RainfallClientExt by lazy {
        RainfallClientExt().also { it.rainfallClient = RainfallClient(appId, OpenIDUtils.getOpenId(), host) }
    }

    val rainfallV2Client: RainfallV2ClientExt by lazy {
        RainfallV2ClientExt().also { it.rainfallV2Client = RainfallV2Client(appId, host) }
    }

    val indexAdClient: IndexAdClientExt by lazy {
        IndexAdClientExt().also { it.indexAdClient = IndexAdClient(appId, OpenIDUtils.getOpenId(), host) }
    }

    val uiConfigClient: UIConfigClientExt by lazy { UIConfigClientExt() }

    val scrollbarInfoClient: ScrollbarInfoClientExt by lazy { ScrollbarInfoClientExt() }

    val notificationSwitchClientExt: NotificationUnitClientExt by lazy {
        NotificationUnitClientExt().also {
            it.notificationUnitDataClient = WeatherNotificationUnitDataClient(
                host, NotificationUnitClientExt.API_CONFIG_ID, NotificationUnitClientExt.CRYPTO_DATA
            )
        }
    }

    private fun createWeatherDataClient(): WeatherDataClient {
        DebugLog.d(TAG, "createWeatherDataClient region:$region")
        return WeatherDataClient(appId, OpenIDUtils.getOpenId(), WeatherSdkClient.getInstance().deviceId(), pkgName, region, !AppFeature.isExpVersion, host)
    }

    /**
     * The data client carries the region it was built with; it is built again when the device
     * region has changed since.
     */
    @Synchronized
    fun updateDataHeaderRegion() {
        val current = SystemProp.getRegionMark()
        if (current != region) {
            region = current
            dataClient = null
        }
    }
}
