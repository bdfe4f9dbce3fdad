/*
 * Keeps one process-wide binding to a remote weather service, found by an intent action and a
 * package name, and forwards calls to it. Most calls go through runOnWeatherService, which calls
 * the service at once when it is bound, or else queues the call as a LaterRunnable and binds;
 * onServiceConnected then runs the queue in FIFO order. syncUpdateLocation and
 * syncRunOnWeatherService block instead, waiting on lock for up to 5000 ms for the notifyAll that
 * onServiceConnected sends. weatherServiceStarted and weatherService are shared state: the
 * connection callbacks and the death recipient set them, and unBindUpdateService clears them and
 * drops queued calls.
 */
package com.oplus.weather.data

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Address
import android.os.DeadObjectException
import android.os.IBinder
import android.os.RemoteException
import com.oplus.aidl.ICityActionListener
import com.oplus.weather.app.aidl.IUpdateWeatherListener
import com.oplus.weather.app.aidl.IWeatherAppService
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.compat.CompactUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import java.util.LinkedList

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class WeatherServiceBridge private constructor() {
    companion object {
        private const val TAG = "WeatherServiceBridge"

        //定义服务常驻时的id
        const val SERVICE_RESIDENT_WEATHER_ID = -10000L

        /**
         * Upper bound in milliseconds for how long the synchronous calls wait on lock; notifyAll
         * from onServiceConnected ends the wait sooner.
         */
        private const val WEATHER_SERVICE_REBIND_WAIT_TIME = 5000L
        /**
         * Delay in milliseconds between a binder death and the rebind attempt.
         */
        private const val WEATHER_SERVICE_REBIND_DELAY_TIME = 300L

        /**
         * SYNCHRONIZED keeps first calls to getInstance that race from building two bridges.
         */
        private val INSTANCE: WeatherServiceBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherServiceBridge()
        }

        @JvmStatic
        fun getInstance(): WeatherServiceBridge = INSTANCE
    }

    /**
     * A queued call; its RemoteException signature lets a DeadObjectException reach
     * retryLaterRequest, which puts the call back in the queue.
     */
    interface LaterRunnable {
        @Throws(RemoteException::class)
        fun run(weatherService: IWeatherAppService)
    }

    /**
     * Clears the started flag so that bindUpdateService really calls bindService, then rebinds on
     * the main handler after 300 ms; weatherService itself is left as it was.
     */
    private val deathRecipient: IBinder.DeathRecipient = IBinder.DeathRecipient {
        DebugLog.e(TAG, "mDeathListener binderDied")
        weatherServiceStarted = false
        WeatherApplication.getMainHandler().postDelayed({
            DebugLog.d(TAG, "service bind died, retry bind it")
            bindUpdateService()
        }, WEATHER_SERVICE_REBIND_DELAY_TIME)
    }

    /**
     * Gates binding: bindUpdateService binds only while this is false, and the direct call paths
     * are tried only while it is true.
     */
    private var weatherServiceStarted = false
    private var weatherService: IWeatherAppService? = null
    private var updateListener: IUpdateWeatherListener? = null
    private val appContext: Context = WeatherApplication.getAppContext()
    /**
     * Guarded by its own monitor, separate from lock, so enqueuing never contends with a
     * synchronous waiter.
     */
    private val runBlockQueue = LinkedList<LaterRunnable>()
    /**
     * Used only for the wait/notifyAll handshake between the synchronous callers and
     * onServiceConnected.
     */
    private val lock = Object()
    private val weatherAppConnection = object : ServiceConnection {
        // Clears all connection state and asks for a new binding straight away.
        override fun onServiceDisconnected(name: ComponentName) {
            DebugLog.d(TAG, "onServiceDisconnected")
            weatherServiceStarted = false
            weatherService = null
            updateListener = null
            bindUpdateService()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            DebugLog.d(TAG, "onServiceConnected")
            weatherService = IWeatherAppService.Stub.asInterface(service)
            // Set before the queue is drained, so calls made meanwhile can go to the service
            // directly.
            weatherServiceStarted = true
            weatherService?.apply {
                try {
                    asBinder().linkToDeath(deathRecipient, 0)
                    // If a queued call hits a dead binder, the exception lands in the catch below
                    // and the remaining calls stay queued.
                    retryLaterRequest(this)
                } catch (e: DeadObjectException) {
                    DebugLog.e(TAG, "onServiceConnected DeadObjectException")
                } catch (e: RemoteException) {
                    DebugLog.e(TAG, "onServiceConnected RemoteException")
                }
            }
            // Wakes threads blocked in lock.wait; this happens after the queue is drained, so
            // queued calls reach the service before the waiters' own calls.
            synchronized(lock) {
                try {
                    lock.notifyAll()
                } catch (e: Exception) {
                }
            }
        }
    }

    init {
        CompactUtils.initServiceInfo()
    }

    /**
     * Runs queued blocks in FIFO order. If one throws a DeadObjectException, it is put back, the
     * drain stops and the rest stay queued until the next connection. Other exceptions are logged
     * and that block is dropped.
     */
    private fun retryLaterRequest(runService: IWeatherAppService) {
        while (true) {
            // Polls under the queue monitor but runs the call outside it, so a slow remote call
            // does not block enqueuers.
            val requestBlock = synchronized(runBlockQueue) { runBlockQueue.poll() } ?: break
            try {
                requestBlock.run(runService)
            } catch (e: DeadObjectException) {
                // addFirst puts the failed call back ahead of the rest, which keeps FIFO order for
                // the next drain.
                synchronized(runBlockQueue) { runBlockQueue.addFirst(requestBlock) }
                throw e
            } catch (e: Exception) {
                DebugLog.e(TAG, "retryLaterRequest exception", e)
            }
        }
    }

    fun appUpdateIfShowLocaleCity(show: Boolean) = runOnWeatherService("updateIfShowLocaleCity") {
        updateIfShowLocaleCity(show)
    }

    /**
     *  远程服务中 定位 更新城市接口。
     */
    @Throws(RemoteException::class, InterruptedException::class)
    fun syncUpdateLocation(address: Address): IntArray {
        // Returned unchanged when no call succeeds, for example when the service is still unbound
        // after the wait.
        var result = intArrayOf(1, 1)
        // A rebind-and-wait is needed when the flag is false, when the service is null, or when
        // the binder is dead; any other failure returns the default result without retrying.
        val needSync = if (weatherServiceStarted) {
            try {
                val service = weatherService
                if (service != null) {
                    result = service.updateLocation(address)
                    false
                } else {
                    true
                }
            } catch (e: DeadObjectException) {
                DebugLog.e(TAG, "run updateLocation DeadObjectException")
                true
            } catch (e: RemoteException) {
                DebugLog.e(TAG, "run updateLocation RemoteException")
                false
            } catch (e: Exception) {
                DebugLog.e(TAG, "run updateLocation exception", e)
                false
            }
        } else {
            true
        }
        if (needSync) {
            // bindUpdateService is called while holding lock, and onServiceConnected needs lock to
            // notify, so its notifyAll cannot slip in before this wait starts.
            synchronized(lock) {
                bindUpdateService()
                val startTime = System.currentTimeMillis()
                // Returns on notifyAll or after 5000 ms, whichever comes first.
                lock.wait(WEATHER_SERVICE_REBIND_WAIT_TIME)
                DebugLog.e(
                    TAG,
                    "bind app service state:" + (weatherService != null) + ". wait time: " + (System.currentTimeMillis() - startTime) + "ms"
                )
                val service = weatherService
                if (service != null) {
                    // Exceptions here are not caught; they go to the caller, as the @Throws
                    // declaration states.
                    result = service.updateLocation(address)
                }
            }
        }
        return result
    }

    /**
     * Same direct path as runOnWeatherService, but on a dead binder it rebinds and blocks instead
     * of queuing; other failures return without running the block again.
     */
    private fun syncRunOnWeatherService(tag: String = "", runBlock: IWeatherAppService.() -> Unit) {
        if (weatherServiceStarted) {
            try {
                weatherService?.apply {
                    runBlock()
                    return
                }
            } catch (e: DeadObjectException) {
                DebugLog.e(TAG, "run $tag DeadObjectException")
            } catch (e: RemoteException) {
                DebugLog.e(TAG, "run $tag RemoteException")
                return
            } catch (e: Exception) {
                DebugLog.e(TAG, "run $tag exception", e)
                return
            }
        }
        synchronized(lock) {
            bindUpdateService()
            val startTime = System.currentTimeMillis()
            lock.wait(WEATHER_SERVICE_REBIND_WAIT_TIME)
            DebugLog.e(
                TAG,
                "bind app service state:" + (weatherService != null) + ". wait time: " + (System.currentTimeMillis() - startTime) + "ms"
            )
            // If the service is still null after the wait, the block is skipped without any error.
            weatherService?.runBlock()
        }
    }

    // Runs the block now if the service is bound, otherwise queues it and binds the service
    private fun runOnWeatherService(tag: String = "", runBlock: IWeatherAppService.() -> Unit) {
        // A DeadObjectException falls through to the queue path; any other failure is logged and
        // the call is dropped.
        if (weatherServiceStarted) {
            try {
                weatherService?.apply {
                    runBlock()
                    return
                }
            } catch (e: DeadObjectException) {
                DebugLog.e(TAG, "run $tag DeadObjectException")
            } catch (e: RemoteException) {
                DebugLog.e(TAG, "run $tag RemoteException")
                return
            } catch (e: Exception) {
                DebugLog.e(TAG, "run $tag exception", e)
                return
            }
        }
        DebugLog.d(TAG, "Weather App Service not be initialized , try bind service and request")
        // Also reached when the flag is set but weatherService is null. The queue is drained by
        // the next onServiceConnected, or right away if the service connected meanwhile.
        synchronized(runBlockQueue) {
            runBlockQueue.addLast(object : LaterRunnable {
                override fun run(runService: IWeatherAppService) {
                    runService.runBlock()
                }
            })
        }
        bindUpdateService()
        // Covers a connection that finished between the first check and the enqueue, so the block
        // is not left waiting for a later connection.
        if (weatherServiceStarted) {
            weatherService?.let {
                try {
                    retryLaterRequest(it)
                } catch (e: RemoteException) {
                    DebugLog.e(TAG, "run $tag RemoteException")
                }
            }
        }
    }

    fun updateHotCities(countryCode: String?, language: String?, callback: ICityActionListener?) =
        runOnWeatherService("updateHotCities") { updateHotCity(countryCode, language, callback) }

    fun searchOnline(key: String?, locale: String?, callback: ICityActionListener?) =
        runOnWeatherService("searchCityOnline") { searchCityOnline(key, locale, callback) }

    /**
     * 通知App后台更新天气
     *
     * @param cityId         城市id
     * @param needUpdateAll   是否更新全部城市或者指定城市
     * @param forceRefresh   是否强制更新
     */
    fun updateWeatherData(cityId: Long, needUpdateAll: Boolean, forceRefresh: Boolean) {
        DebugLog.d(
            TAG,
            "updateWeatherData cityId=$cityId" +
                    ", needUpdateAll=$needUpdateAll" +
                    ", forceRefresh=$forceRefresh"
        )
        // needUpdateAll chooses between two remote calls, and cityId is ignored when it is true;
        // for example updateWeatherData(5, true, false) calls updateAllCitiesWeather(false).
        runOnWeatherService {
            if (needUpdateAll)
                updateAllCitiesWeather(forceRefresh)
            else
                updateCityWeatherById(cityId, forceRefresh)
        }
    }

    /**
     * Reports the flag only, not whether weatherService is non-null.
     */
    fun isServiceStart(): Boolean = weatherServiceStarted

    fun bindUpdateService() {
        DebugLog.d(TAG, "bindUpdateService $weatherServiceStarted")
        // Skipped when already started, so repeated calls do not issue a second bindService.
        if (!weatherServiceStarted) {
            val intent: Intent =
                Intent("com.oppo.weather.action.update_weather").setPackage(LocalUtils.getServicePackageName())
            appContext.bindService(intent, weatherAppConnection, Context.BIND_AUTO_CREATE)
        }
    }

    fun unBindUpdateService() {
        DebugLog.d(TAG, "unBindUpdateService $weatherServiceStarted")
        // The listener is unregistered and the death link removed before unbinding, so this
        // deliberate unbind does not set off the death recipient's rebind.
        if (weatherServiceStarted) {
            try {
                weatherService?.apply {
                    unregistListener()
                    asBinder().unlinkToDeath(deathRecipient, 0)
                }
            } catch (e: DeadObjectException) {
                DebugLog.e(TAG, "unBindUpdateService DeadObjectException")
            } catch (e: RemoteException) {
                DebugLog.e(TAG, "unBindUpdateService RemoteException")
            }
            // Runs even if the remote calls above threw, so the connection is still released.
            appContext.unbindService(weatherAppConnection)
            weatherServiceStarted = false
        }
        // Runs whether or not the service was started, so calls queued before any connection are
        // also dropped.
        weatherService = null
        synchronized(runBlockQueue) { runBlockQueue.clear() }
    }
}
