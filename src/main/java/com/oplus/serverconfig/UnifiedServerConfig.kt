/*
 * Singleton entry point that wires the SDK together. init stores the parse factory, registers for
 * network changes and sets up networking and statistics. It then picks a persistence strategy on
 * an IO coroutine and builds the polling tasks. The config and static-file tasks are added to
 * PollTaskManager, and the fast-refresh task polls for both under fixed names. Reads go through
 * the persistence strategy, which stays null until that coroutine runs, so early reads return
 * defaults. Polling starts in initTask when autoStartTask is set and, with autoCheckBackground,
 * follows activities becoming started and stopped; network reconnects are forwarded to
 * PollTaskManager.
 */
package com.oplus.serverconfig

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.oplus.polling.task.PollTaskManager
import com.oplus.serverconfig.listener.IConfigChangeListener
import com.oplus.serverconfig.net.NetRequest
import com.oplus.serverconfig.net.NetworkObserver
import com.oplus.serverconfig.proto.IPbParseFactory
import com.oplus.serverconfig.proto.PbParseFactoryHolder
import com.oplus.serverconfig.statistics.StatisticsHelper
import com.oplus.serverconfig.strategy.IDataPersistentStrategy
import com.oplus.serverconfig.strategy.SharePreferenceStrategy
import com.oplus.serverconfig.task.ConfigTask
import com.oplus.serverconfig.task.FastRefreshTask
import com.oplus.serverconfig.task.StaticFileTask
import com.oplus.serverconfig.utils.LogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnifiedServerConfig private constructor() : NetworkObserver.INetworkObserver {
    /**
     * Caller listeners, guarded by synchronizing on the list itself. Duplicates are skipped at
     * registration.
     */
    private val configChangeListeners = ArrayList<IConfigChangeListener>()
    private var configTask: ConfigTask? = null
    private var fastRefreshTask: FastRefreshTask? = null
    /**
     * Set right after the coroutine is launched, so it can be true before the strategy and tasks
     * exist.
     */
    private var initEd : Boolean = false
    /**
     * Null until the init coroutine assigns it; getConfigValue and getAllConfigs return defaults
     * meanwhile.
     */
    private var persistentStrategy: IDataPersistentStrategy? = null

    companion object {
        private const val TAG = "UnifiedServerConfig"

        val instance: UnifiedServerConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UnifiedServerConfig()
        }
        @JvmName("obtainInstance") fun getInstance() = instance

        private val staticFileManager : UnifiedStaticFileManager = UnifiedStaticFileManager.getInstance()

    }

    /**
     * The single listener given to ConfigTask; it passes each change on to every registered
     * listener.
     */
    private val configChangeListener = object :  IConfigChangeListener{
        override fun onConfigChange(changeConfigKeys: MutableList<String>, sidMap: MutableMap<String, String>) {
            // Iterates over a copy taken under the lock, so listeners run without the lock held
            // and registrations during delivery don't disturb the loop.
            synchronized(configChangeListeners) { ArrayList(configChangeListeners) }.forEach {
                it.onConfigChange(changeConfigKeys, sidMap)
            }
        }
    }

    /**
     * Count of started activities recorded in activityMap. Polling starts when it goes from 0 to 1
     * and stops when it returns to 0.
     */
    private var activityCount = 0
    private val activityMap : HashMap<String, String> = HashMap<String, String>()

    /**
     * Class name plus identity hash, so two instances of one activity class get distinct keys and
     * each stop pairs with its own start.
     */
    private fun activityKey(activity: Activity): String =
        "${activity.componentName.className}@${System.identityHashCode(activity)}"

    private var autoCheckBackground = true

    // Polling runs only while at least one activity is started.
    private val activityLifecycleCallbacks : Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks{
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            LogUtils.d(TAG, "onActivityStarted, activity count = $activityCount, activity = ${activity.componentName.className}")
            // Only the first start calls startPolling: count 0 starts polling and becomes 1, and a
            // second start just raises it to 2.
            if(activityCount == 0){
                PollTaskManager.getInstance().startPolling()
            }
            activityCount += 1
            // Entries are keyed by activity class name and instance. Stops are matched against this map.
            activityMap.put(activityKey(activity), activityKey(activity))
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Only a stop whose activity was recorded at start lowers the count. An activity
            // started before these callbacks were registered therefore never drives the count
            // down.
            if(activityCount > 0 && activityMap.get(activityKey(activity)) == activityKey(activity)){
                activityCount -= 1
                activityMap.remove(activityKey(activity))
            }
            LogUtils.d(TAG, "onActivityStopped, activity count = $activityCount, activity = ${activity.componentName.className}")
            // Checked even for an unmatched stop, so while the count is 0 any stop calls
            // stopPolling again.
            if(activityCount == 0){
                PollTaskManager.getInstance().stopPolling()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * Synchronized on the instance: the first call sets up, later calls only log. The passed
     * config's initialized callback fires on every call, before the background work finishes.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(context: Context, appId: String, pbParseFactory: IPbParseFactory, config: Config) {
        LogUtils.d(TAG, "init, appId = $appId")
        synchronized(this) {
            if(!initEd) {
                val appContext = context.applicationContext
                autoCheckBackground = config.autoCheckBackground

                PbParseFactoryHolder.sParseFactory = pbParseFactory
                NetworkObserver.getInstance(appContext).registerObserver(this)

                NetRequest.getInstance().init(appContext, appId, config)

                StatisticsHelper.getInstance().init(appId)
                config.statisticsCallback?.let { callback ->
                    callback.onReportSDKInit("114101", "1966", "YOUR_STATISTICS_TOKEN")
                    StatisticsHelper.getInstance().registerStatisticsCallback(callback)
                }

                val exceptionHandler = CoroutineExceptionHandler { _, exception ->
                    LogUtils.e(TAG, "init coroutine exception : ${exception.message}")
                }
                // Runs on an IO thread. Exceptions are only logged, so a failure here can leave
                // persistentStrategy or the tasks unset while initEd is already true.
                CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                    persistentStrategy = config.persistentStrategy ?: SharePreferenceStrategy(appContext)
                    initTask(appContext, appId, config)

                    if (autoCheckBackground) {
                        if (appContext is Application) {
                            appContext.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                        }
                    }

                    LogUtils.d(TAG, "init finish")
                }
                initEd = true
            }else{
                LogUtils.d(TAG, "sdk already init")
            }
            config.initializedCallback?.initialized()
        }
    }

    /**
     * Fast-refresh is built last because it registers the config and static-file tasks; a disabled
     * task is null and is skipped there.
     */
    private fun initTask(context: Context, appId: String, config: Config) {
        if (config.configEnable) {
            configTask = ConfigTask(context)

            configTask?.setPollingTime(config.pollingTime)

            configTask?.setMockPriority(config.mockPriority)

            configTask?.setPersistentStrategy(persistentStrategy)

            configTask?.setConfigChangeListener(configChangeListener)

            configTask?.let { PollTaskManager.getInstance().addTask(it) }
        }

        val staticFileTask = if (config.staticFileEnable) {
            StaticFileTask(context).apply {
                staticFileDownloadByRegister = config.staticFileDownloadByRegister
                setPersistentStrategy(persistentStrategy)
                PollTaskManager.getInstance().addTask(this)
                staticFileManager.init(this)
            }
        } else {
            null
        }

        if (config.fastRefreshEnable) {
            fastRefreshTask = FastRefreshTask(context)
            fastRefreshTask?.setPersistentStrategy(persistentStrategy)
            configTask?.let {
                fastRefreshTask?.registerFastRefresh("settingConfig", it)
            }
            staticFileTask?.let {
                fastRefreshTask?.registerFastRefresh("staticFiles", it)
            }

            fastRefreshTask?.let { PollTaskManager.getInstance().addTask(it) }
        }

        // Starts polling without waiting for an activity. The lifecycle callbacks are registered
        // after this, so activities started earlier are missing from activityMap.
        if (config.autoStartTask) {
            PollTaskManager.getInstance().startPolling()
        }
    }

    fun registerConfigChangeListener(listener: IConfigChangeListener) {
        synchronized(configChangeListeners) {
            if (!configChangeListeners.contains(listener)) {
                configChangeListeners.add(listener)
            }
        }
    }

    fun getConfigValue(key: String, defValue: String): String {
        // Returns defValue when no strategy is set yet or when the strategy gives null.
        return persistentStrategy?.getConfigValue(key, defValue) ?: defValue
    }

    fun getAllConfigs() : List<String> {
        // Only the keys; an empty list before the strategy is set or when getConfigs gives null.
        return persistentStrategy?.getConfigs()?.keys?.toList() ?: ArrayList<String>()
    }

    override fun onNetworkChanged(status: Boolean, subType: Int, type: Int) {
        LogUtils.d(TAG, "onNetworkChanged, status : $status, type : $type")
        // Only a regained connection is forwarded; a lost one is just logged.
        if (status) {
            PollTaskManager.getInstance().handlerNetWorkChange(status, type)
        }
    }

    /**
     * True once init has launched its background work, not once that work has finished.
     */
    fun isInit() : Boolean{
        return initEd
    }
}
