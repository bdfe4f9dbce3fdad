/*
 * Runs one remote-configuration controller per product. Builder.build gathers device and app data
 * into MatchConditions, wires the components and factories, and calls init. It returns a cached
 * instance when one is still held for the same build key. cloudInit validates the hardcoded
 * configs and then picks the first update path. checkUpdate, notifyProductUpdated and
 * innerForceUpdate gate each request on network or kit availability, on time intervals measured
 * from lastCheckUpdateTime, and on whether a config has never been fetched. They may defer the
 * request to a HandlerThread after a discrete delay. Typed access goes through proxies from
 * ProxyManager and EntityProviders cached per config id. The getData and getDataList paths parse
 * JSON payloads with Gson into AbsJSonCallBack results.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.CheckUpdateStatus
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.DefaultStatisticHandler
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.ICloudConfig
import com.heytap.nearx.tangramconfig.api.ICloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.QueryBuilder
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.business.ErrorHelper
import com.heytap.nearx.tangramconfig.business.IFileCallBack
import com.heytap.nearx.tangramconfig.business.IFileService
import com.heytap.nearx.tangramconfig.business.IJSonFileService
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.device.BuildKey
import com.heytap.nearx.tangramconfig.device.CommonConditions
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.tangramconfig.impl.EntityConverterImpl
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import com.heytap.nearx.tangramconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.proxy.ProxyManager
import com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TrackExceptionState
import com.heytap.nearx.tangramconfig.statistic.Statistics
import com.heytap.nearx.tangramconfig.strategy.KitHelper
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.ProcessProperties
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.heytap.nearx.tangramconfig.util.SystemLogUtils
import com.heytap.nearx.tangramconfig.util.SystemProperty
import com.heytap.nearx.tangramconfig.util.buildThreadNameWithSuffix
import com.heytap.nearx.tangramconfig.util.getStorageContext
import com.heytap.nearx.tangramconfig.util.isMainThread
import com.heytap.nearx.tangramconfig.util.updateThreadNameIfNeeded
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Implements both the controller interface and the config interface. matchConditions and
 * matchConditiones are two separately built condition sets: the first feeds dirConfig,
 * dataSourceManager and the statistics map, while the second goes only to dirConfig. Instances
 * come only from Builder.build, because the constructor is private.
 */
class TangramConfigCtrl private constructor(
    val context: Context,
    val apiEnv: Env,
    val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: MutableList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: List<Class<*>>,
    val productId: String,
    configRootDir: String,
    private var matchConditions: MatchConditions,
    private val matchConditiones: MatchConditions,
    val fireUntilFetched: Boolean = false,
    val networkChangeUpdateSwitch: Boolean = false,
    processName: String,
    var isGatewayUpdate: Boolean = false,
    var enableRandomTimeRequest: Boolean = false,
    provider: IIdProvider,
    val defaultIntervalParams: String,
    defaultConfigcodes: List<String>,
    val enableRegOberverKitChange: Boolean = false//只kit改变之后更新一次的配置
) : ICloudConfigCtrl, ICloudConfig {

    /**
     * Interval constants are in milliseconds. ccMap holds one weakly referenced controller per
     * BuildKey, so Builder.build can return a live instance instead of creating a second one for
     * the same product.
     */
    companion object {
        /**
         * 60 * 2 * 1000 = 120000 ms. A plain checkUpdate is refused when the last successful check
         * was this recent, unless it is a retry.
         */
        const val MIN_UPDATE_INTERVAL = 60 * 2 * 1000
        /**
         * Mutable and shared by every instance, because it lives in the companion.
         * Builder.setIntervalTime overwrites it with seconds * 1000.
         */
        var MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000 // 单位毫秒
        /**
         * 15000 ms. After this much time, checkUpdate may go ahead when some configs are still
         * missing locally, even inside the two-minute window.
         */
        const val CONFIGID_NOT_EXIST_INTERVAL = 15 * 1000//15s
        /**
         * Weak values let a controller be collected once callers drop it. The next build for that
         * key then constructs a fresh one.
         */
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>>
                by lazy { ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>>() }

        /**
         * The Message.what used for the single deferred check that innerForceUpdate posts and
         * DispatchCallBack consumes.
         */
        const val CLOUD_HANDLER_WHAT_TAG = 1
        /**
         * Header name paired with "productId:version" in productGatewayHeader.
         */
        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
    }

    /**
     * When true, checkUpdate and innerForceUpdate skip both the interval gates and the discrete
     * delay, and request at once.
     */
    private var disableInterval = false
    /**
     * Created lazily under lock inside innerForceUpdate and bound to discreteDelayThread's looper.
     * destroy clears it only while the thread is alive.
     */
    private var mDelayHandler: Handler? = null
    /**
     * Starts at 0, so the first check passes every interval gate. It is stamped when
     * dataSourceManager.checkUpdate returns true, and also before a kit-mode product notification.
     */
    private var lastCheckUpdateTime: Long = 0
    /**
     * Background thread that delivers deferred checks. It is started on first need and quit on
     * failure paths or in destroy.
     */
    private var discreteDelayThread: HandlerThread? = null
    /**
     * Unregistered in destroy only when networkChangeUpdateSwitch is on.
     */
    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null

    /**
     * Searched in order by nextEntityConverter. With a single entry, either that factory yields a
     * converter or the lookup throws.
     */
    private val converterFactories = listOf(EntityConverterImpl.coreEntityFactory)
    private val proxyManager = ProxyManager(this)
    /**
     * Class-keyed component registry. Builder.build registers every component before init, so the
     * lookups in cloudInit can see them.
     */
    private val runtimeComponents = NearXServiceManager()
    /**
     * Maps a config id to the latest provider built for it. newEntityProvider overwrites entries,
     * onConfigItemChecked reads them to decide on recreation, and destroy clears them.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()
    /**
     * Maps a config id to the config type given to create(service, configId, type).
     * getConfigsCodeType and newEntityProvider read it.
     */
    private val configsCodeTypeCache = ConcurrentHashMap<String, Int>()
    /**
     * Built during property initialization, so it is ready before init and before
     * dataSourceManager, which takes it as an argument.
     */
    internal val dirConfig: DirConfig = DirConfig(
        context, apiEnv, productId, configRootDir, matchConditions,
        logger, networkChangeUpdateSwitch, processName, matchConditiones
    )
    val dataSourceManager: DataSourceManager = DataSourceManager.create(
        this, productId,
        statisticRatio, dirConfig, matchConditions, defaultConfigcodes
    )
    /**
     * Gates preloading and newEntityProvider's version reset. cloudInit sets it early, or only
     * after the first update attempt when fireUntilFetched is on.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Guards lazy creation of discreteDelayThread and mDelayHandler, so concurrent callers share
     * one thread and one handler.
     */
    private val lock = Any()
    /**
     * Storage keys are prefixed per product, for example "p1-intervalParameter" and
     * "p1-lastCheckUpdateTime", so products do not share discrete-timing state.
     */
    private val intervalParamsKey = productId + "-" + "intervalParameter"
    private val lastCheckUpdateTimeKey = productId + "-" + "lastCheckUpdateTime"
    val idProvider = provider
    /**
     * Decides whether and how long to delay a non-urgent check. cloudInit must call
     * initProductTimeParams before innerForceUpdate relies on it.
     */
    internal val discreteTimeManager = DiscreteTimeManager(this)
    //避免再获取数据的时候没有阻塞
    internal var isTaskRunning = AtomicBoolean(false)
    /**
     * Codes merged in by mergeConfigs. It may hold repeats, so innerForceUpdate reads it through
     * distinct().
     */
    private val aggConfigcodes = CopyOnWriteArrayList<String>()
    /**
     * Codes seen by create(service, configId, type). getExtConfigs returns them de-duplicated, and
     * they are always scanned for never-fetched configs.
     */
    private val extConfigcodes = CopyOnWriteArrayList<String>()
    val kitHelper = KitHelper(this, dirConfig)
    val errorHelper = ErrorHelper(this, dirConfig)
    val innerConfigUpdateListener = InnerConfigUpdateListener(this)//使用代理避免多次添加listener

    /**
     * On the main thread, the whole init is moved to the SDK executor under a per-product thread
     * name, so disk and network work stay off the UI thread. On any other thread it runs
     * synchronously on the caller.
     */
    private fun init() {

        if (isMainThread()) {
            Scheduler.executeSDK({
                updateThreadNameIfNeeded(productId, "init")
                dirConfig.needCompatibles()
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            }, buildThreadNameWithSuffix(productId, "init"))
        } else {
            dirConfig.needCompatibles()
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }
    }

    /**
     * The order here matters. Discrete timing and kit state are prepared first, then the area
     * host, exception collector, retry policy and update listener are attached. Only after that
     * does validateLocalConfigs run and its callback choose the first update.
     */
    private fun cloudInit() {
        SystemLogUtils.i(
            "NearX.CloudConfig",
            "cloudInit sdk version : 1227 app name : ${matchConditions.getPackage_name()}"
        )
        LogUtils.i(
            "NearX.CloudConfig",
            "* cloudInit sdk version : 1227 app name : ${matchConditions.getPackage_name()}"
        )
        // Must precede any innerForceUpdate call, because the discrete-delay branch reads the
        // interval parameters loaded here.
        discreteTimeManager.initProductTimeParams(
            enableRandomTimeRequest,
            intervalParamsKey,
            lastCheckUpdateTimeKey,
            defaultIntervalParams
        )
        kitHelper.init()
        /** init region */

        getComponent(AreaHost::class.java)?.onAttach(this)

        /**  异常监听 */
        TrackExceptionState.registerExceptionCollector(context, "unspecified")

        /**  失败策略 */
        getComponent(IRetryPolicy::class.java)?.attach(this, context, matchConditions.toMap())

        // Adds the builder's listener to the inner listener, which then receives the status and
        // progress events emitted by innerForceUpdate and updateProgress.
        getComponent(IConfigUpdateListener::class.java)?.also {
            innerConfigUpdateListener.addConfigUpdateListener(it)
        }

        // initialized is set before stateListener() runs, unless fireUntilFetched is on. In that
        // case it is set only after the first update attempt, or when offline.
        dataSourceManager.validateLocalConfigs(
            context,
            localConfigs,
            defaultConfigs.map { innerConfigInfo(it).first }) { _, stateListener ->
            if (!fireUntilFetched) {
                initialized.set(true)
            }
            // The state listener runs after initialized may have been set, so with
            // fireUntilFetched off, anything it triggers already sees the controller as
            // initialized.
            stateListener()

            // Decision tree when online. Gateway mode with a cached product version skips the
            // request, except that kit mode still checks. A product version of 0 means nothing is
            // cached, so a full check runs. Otherwise a forced update runs, and it may be
            // deferred. When offline, only kit mode can check; otherwise failure is reported.
            if (isNetworkAvailable()) {
                //新增开关配置,使用内存中已有tangram配置,就不进行更新加载,调用更新时再更新
                if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                    logger.d("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                    if (kitHelper.canUseKitMode()) {
                        dataCheckUpdate(false)
                    }
                    // compareAndSet makes sure every branch ends with initialized true, including
                    // the fireUntilFetched case where it was not set earlier.
                    initialized.compareAndSet(false, true)
                } else {
                    logger.d("InitCheckUpdate", "初始化进行请求更新")
                    //第一次无缓存文件,则更新
                    if (dirConfig.productVersion() == 0) {
                        logger.d("InitCheckUpdate", "本地无缓存，初始化进行请求更新")
                        dataCheckUpdate(false)
                        initialized.compareAndSet(false, true)
                    } else {
                        // May return true without any network call yet, when the request is only
                        // queued on the discrete-delay thread.
                        val checkSuccess = innerForceUpdate(false)

                        initialized.compareAndSet(false, true)
                        if (!checkSuccess) {
                            // Clears the running flag so a failed first attempt does not block the
                            // next deferred request, which would otherwise wait for the 120 s
                            // escape in innerForceUpdate.
                            isTaskRunning.set(false)
                        }
                        print(
                            "on ConfigInstance initialized , net checkUpdating ${if (checkSuccess) "success" else "failed"}" +
                                    ", and fireUntilFetched[$fireUntilFetched]\n"
                        )

                        if (!checkSuccess) dataSourceManager.callOnCheckFailed()
                    }
                }
            } else {
                initialized.compareAndSet(false, true)
                if (kitHelper.canUseKitMode()) {
                    dataCheckUpdate(false)
                } else {
                    dataSourceManager.callOnCheckFailed()
                }
            }
        }
        SystemLogUtils.i("NearX.CloudConfig", "cloudInit completed")
    }

    /**
     * 融合传过来的指定拉取ID
     */
    fun mergeConfigs(configs: List<String>, syncUpdate: Boolean = false) {
        // An empty list is a no-op. It neither merges nor forces an update, even when syncUpdate
        // is true.
        if (configs.isEmpty()) {
            return
        }
        print("mergeConfigs list : $configs")
        // The whole incoming list is appended as soon as at least one code is new. For example,
        // [a,b] merged with [b,c] gives [a,b,b,c], and the repeats are removed later by distinct()
        // in innerForceUpdate.
        if (!aggConfigcodes.containsAll(configs)) {
            aggConfigcodes.addAll(configs)
            dataSourceManager.mergeConfigList(aggConfigcodes)
        }
        // syncUpdate is passed as retryState, so true bypasses the interval checks and the
        // discrete delay.
        if (syncUpdate) {
            innerForceUpdate(syncUpdate)
        }
    }

    /**
     * Returns a de-duplicated copy, so callers cannot change the backing list.
     */
    fun getExtConfigs(): List<String> {
        return extConfigcodes.distinct()
    }

    override fun productVersion(): Pair<String, Int> {
        return Pair(productId, dirConfig.productVersion())
    }

    /**
     * For productId "p1" at product version 12, this returns (CLOUD_CONFIG_VER, "p1:12").
     */
    fun productGatewayHeader(): Pair<String, String> {
        return Pair(CLOUD_CONFIG_VER, productId + ":" + dirConfig.productVersion())
    }

    /**
     * The key joins product and code with an underscore, for example "p1_home" paired with the
     * stored version of "home".
     */
    override fun configCodeVersion(configCode: String): Pair<String, Int> {
        return Pair("${productId}_$configCode", dirConfig.configVersion(configCode))
    }

    /**
     * Synchronized so concurrent gateway notifications do not race on lastCheckUpdateTime. Only a
     * version newer than the local product version has any effect: a local 5 with a notified 5
     * does nothing.
     */
    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print("notify Update :productId $productId, new version $version")
        // Short-circuit evaluation: when offline, the gateway interval is not checked and nothing
        // is logged. The interval check logs a warning whenever it refuses.
        if ((isNetworkAvailable() && isMinGatewayRequestInterval()) || kitHelper.canUseKitMode()) {
            if (version > dirConfig.productVersion()) {
                if (kitHelper.canUseKitMode()) {
                    // Stamped before asking the kit, so gateway notifications within
                    // MIN_REQUEST_INTERVAL_GATEWAY are throttled even if the kit returns nothing.
                    lastCheckUpdateTime = System.currentTimeMillis()
                    kitHelper.notifyProductUpdated(version,
                            object : DataCallback<String> {
                                override fun callback(result: String?) {
                                    // Only a non-empty kit result triggers the forced update. A
                                    // null or empty result ends the notification quietly.
                                    if (!result.isNullOrEmpty()) {
                                        print("notify Update 有新的数据 : $result")
                                        innerForceUpdate(false)
                                    }
                                }

                            })
                } else {
                    innerForceUpdate(false)
                }
            }
        }
    }

    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        // Conditions change first, so the following checkUpdate requests with the new dimension.
        // That check is still subject to the normal intervals.
        dataSourceManager.changeConditions(dimen)
        checkUpdate()
    }

    private fun isMinGatewayRequestInterval(): Boolean {
        // Example: last check at t=0 and now t=60 s gives 60000 ≤ 90000, so the request is
        // refused. At t=91 s it is allowed.
        val deltaTime = System.currentTimeMillis() - lastCheckUpdateTime
        var isAllowRequest = true
        if (deltaTime <= MIN_REQUEST_INTERVAL_GATEWAY) {
            isAllowRequest = false
            error("you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds [Gateway version checker] form Gateway", "Update($productId)")
        }
        return isAllowRequest
    }

    /**
     * @retryState 刷新失败后再刷一次0短时间
     */
    private fun isMinCheckUpdateInterval(retryState: Boolean): Boolean {
        // A retry ignores the window. Otherwise, 100 s after the last check gives 100000 ≤ 120000,
        // which is refused, while 121 s is allowed.
        val deltaTime = System.currentTimeMillis() - lastCheckUpdateTime
        var isAllowRequest = true

        if (deltaTime <= MIN_UPDATE_INTERVAL && !retryState) {
            isAllowRequest = false
            error("you has already requested in last ${MIN_UPDATE_INTERVAL / 1000} seconds from CheckUpdate", "Update($productId)")
        }
        return isAllowRequest
    }

    private fun isConfigNotExistMinInterval(): Boolean {
        // Inverse framing of the same clock. At 10 s since the last check this returns false, and
        // past 15 s it returns true. Either way it logs a message.
        val deltaTime = System.currentTimeMillis() - lastCheckUpdateTime
        var isAllowRequest = true
        if (deltaTime > CONFIGID_NOT_EXIST_INTERVAL) {
            print("over ${CONFIGID_NOT_EXIST_INTERVAL / 1000} seconds, if some configs not exist in local ,will checkupdate .", "Update($productId)")
        } else {
            isAllowRequest = false
            error("you has already requested in last ${CONFIGID_NOT_EXIST_INTERVAL / 1000} seconds from CheckUpdate", "Update($productId)")
        }
        return isAllowRequest
    }

    internal fun isInitialized() = initialized.get()

    override fun debuggable() = apiEnv.isDebug()

    /**
     * An id never passed to create(service, configId, type) reports type 0.
     */
    fun getConfigsCodeType(configCode: String): Int {
        return if (configsCodeTypeCache.containsKey(configCode)) {
            configsCodeTypeCache[configCode]!!
        } else {
            0
        }
    }

    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        runtimeComponents.registerService(clazz, impl)
    }

    /**
     * Returns whatever the registry holds for clazz. The cast to T is unchecked and relies on
     * regComponent having stored a matching implementation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getComponent(clazz: Class<T>): T? = runtimeComponents.getService(clazz)

    /**
     * Builds a proxy with no explicit config id. ProxyManager resolves the config from the service
     * class itself.
     */
    override fun <T> create(service: Class<T>): T {
        logger.d("create", "create方法中配置项service : $service")
        return proxyManager.newProxy(service = service)
    }

    fun from(configCode: String): QueryBuilder {
        logger.d("from", "from方法中配置项config_code : $configCode")
        return QueryBuilder.from(this, configCode)
    }

    /**
     * A non-empty id is recorded in extConfigcodes, so every later forced update scans it for a
     * never-fetched state. An empty id only logs an error, yet still reaches the type cache and
     * the proxy.
     */
    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            logger.d("Create", "create方法中配置项config_code : $configId")
            if (!extConfigcodes.contains(configId)) {
                extConfigcodes.add(configId)
            }
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.e("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        if (!configsCodeTypeCache.contains(configId)) {
            // Stores the type under configId. getConfigsCodeType and newEntityProvider read it
            // later.
            configsCodeTypeCache[configId] = configType
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    /**
     * Type 2 selects the file service. Disposing right after subscribe keeps only what is
     * delivered during subscription, while subscribeFile keeps listening.
     */
    fun getFile(
        configCodes: String, callback: IFileCallBack
    ) {
        if (configCodes.isNotBlank()) {
            create(
                IFileService::class.java,
                configCodes,
                2
            )
                .getFile()
                .subscribe(
                    { t: File ->
                        callback?.onFile(errorHelper.errorCode(configCodes, t))
                    },
                    {
                        // On error the callback still fires, with errorHelper building the result
                        // from a null file.
                        callback?.onFile(errorHelper.errorCode(configCodes, null))
                    })
                .dispose()
        } else {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
        }
    }

    /**
     * Same as getFile, except the subscription is kept, so later file updates keep reaching the
     * callback.
     */
    fun subscribeFile(
        configCodes: String, callback: IFileCallBack
    ) {
        if (configCodes.isNotBlank()) {
            create(
                IFileService::class.java,
                configCodes,
                2
            )
                .getFile()
                .subscribe(
                    { t: File ->
                        callback?.onFile(errorHelper.errorCode(configCodes, t))
                    },
                    {
                        callback?.onFile(errorHelper.errorCode(configCodes, null))
                    })
        } else {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
        }
    }

    /**
     * One-shot read: the subscription is disposed right after delivery.
     */
    fun <E> getDataList(
        configCodes: String, clazz: Class<E>, callback: AbsJSonCallBack<E>
    ) {
        innerDataList<E>(configCodes, clazz, callback, isZip = true)
    }

    /**
     * Keeps the subscription, so each new payload is parsed and delivered again.
     */
    fun <E> subscribeDataList(
        configCodes: String, clazz: Class<E>, callback: AbsJSonCallBack<E>
    ) {
        innerDataList<E>(configCodes, clazz, callback, subscribe = true, isZip = true)
    }

    /**
     * Reads the zip-backed JSON service (type 2). An empty payload with isZip set falls back,
     * once, to the plain JSON-file service. A non-empty payload is parsed: each element of a JSON
     * array becomes one item, and any other value becomes a single item. Failures reach onError
     * with code -1.
     */
    private fun <E> innerDataList(
        configCodes: String?, gson: Class<E>, callback: AbsJSonCallBack<E>?, subscribe: Boolean = false,
        isZip: Boolean = true
    ) {
        if (!configCodes.isNullOrBlank()) {
            // Captured by the subscriber lambda, so the fallback read runs only for the first
            // empty payload of this subscription. Later empty payloads are ignored.
            var subZip = true
            val disposable = create(
                IJSonFileService::class.java,
                configCodes,
                2
            )
                .getJSonFile().subscribe({
                    LogUtils.d(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 getDataList $configCodes 以及普通的json文件使用方式"
                    )
                    if (isZip) {
                        if (it.isEmpty()) {
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getDataList $configCodes 以及普通的json文件使用方式 ,zip未拉取"
                            )
                            // 只在zip未拉取时读取一次json文件
                            if (subZip) {
                                subZip = false
                                //zip未下载
                                val json = create(
                                    IJSonFileService::class.java,
                                    configCodes,
                                    DataSourceManager.JSONFILE_TYPE
                                ).getJSonFile().firstOrNull {
                                    return@firstOrNull it.isNotEmpty()
                                }
                                val jsonText = if (json == null) "" else String(json)
                                LogUtils.d(
                                    "CloudConfig",
                                    "CloudConfig JSon 获取数据 getDataList $configCodes 以及普通的json文件使用方式 ,zip未拉取 :数据 $jsonText"
                                )
                                val errorCode = errorHelper.errorCode(configCodes, configCodes, jsonText)
                                // The fallback always yields a one-element list, even when the
                                // file holds an array.
                                val item = GsonBuilder().create().fromJson(errorCode.jSon, gson)
                                val listOf = mutableListOf<E>(item)
                                callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                            }
                        } else {
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getDataList $configCodes 以及普通的json文件使用方式 需要处理string:$it"
                            )
                            val errorCode = errorHelper.errorCode(configCodes, configCodes, String(it))
                            LogUtils.d("CloudConfig", "CloudConfig JSon 获取数据 getDataList errorCode:$errorCode")
                            val listOf = mutableListOf<E>()
                            val json = errorCode.jSon
                            // Example: "[{..},{..}]" gives two items, while "{..}" gives one item.
                            if (json is JsonArray) {
                                for (element in json) {
                                    listOf.add(GsonBuilder().create().fromJson(element, gson))
                                }
                            } else {
                                listOf.add(GsonBuilder().create().fromJson(json, gson))
                            }
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getDataList 个数 : ${listOf.size}"
                            )
                            callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                        }
                    } else {
                        LogUtils.d(
                            "CloudConfig",
                            "CloudConfig JSon 获取数据 getDataList $configCodes 以及普通的json文件使用方式 需要处理string:$it"
                        )
                        val errorCode = errorHelper.errorCode(configCodes, configCodes, String(it))
                        LogUtils.d("CloudConfig", "CloudConfig JSon 获取数据 getDataList errorCode:$errorCode")
                        val listOf = mutableListOf<E>()
                        val json = errorCode.jSon
                        if (json is JsonArray) {
                            for (element in json) {
                                listOf.add(GsonBuilder().create().fromJson(element, gson))
                            }
                        } else {
                            listOf.add(GsonBuilder().create().fromJson(json, gson))
                        }
                        LogUtils.d(
                            "CloudConfig",
                            "CloudConfig JSon 获取数据 getDataList 个数 : ${listOf.size}"
                        )
                        callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                    }

                }, {
                    logger.e(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 " + it.localizedMessage + " " + it.message + it.stackTrace
                    )
                    // -1 is the only error code sent from here. The throwable carries the detail.
                    callback?.onError(-1, it)
                })
            // Without subscribe, the stream is disposed at once, so later payloads are not
            // delivered.
            if (!subscribe) {
                disposable.dispose()
            }
        } else {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
        }
    }

    fun <E: Any> getData(
        configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>
    ) {
        innerGetData(configCodes, clsName, callback, isZip = true)
    }

    fun <E: Any> subcribeData(
        configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>
    ) {
        innerGetData(configCodes, clsName, callback, true, isZip = true)
    }

    /**
     * Same flow as innerDataList, but the payload is parsed into a single object of cls. The
     * default isZip is false, while both public callers pass true. The cast to E is unchecked, so
     * cls must produce an E.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E: Any> innerGetData(
        configCodes: String?, cls: Class<*>, callback: AbsJSonCallBack<E>?, subscribe: Boolean = false,
        isZip: Boolean = false
    ) {
        if (!configCodes.isNullOrBlank()) {
            // Flips to false after the first empty zip payload, which limits the JSON-file
            // fallback to one read per call.
            var subZip = true
            val disposable = create(
                IJSonFileService::class.java,
                configCodes,
                2
            )
                .getJSonFile().subscribe({
                    LogUtils.d(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 getData $configCodes 以及普通的json文件使用方式"
                    )
                    if (isZip) {
                        if (it.isEmpty()) {
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getData $configCodes 以及普通的json文件使用方式 ,zip未拉取"
                            )
                            // 只在zip未拉取时读取一次json文件
                            if (subZip) {
                                subZip = false
                                //zip未下载
                                val json = create(
                                    IJSonFileService::class.java,
                                    configCodes,
                                    DataSourceManager.JSONFILE_TYPE
                                ).getJSonFile().firstOrNull {
                                    return@firstOrNull it.isNotEmpty()
                                }
                                val jsonText = if (json == null) "" else String(json)
                                LogUtils.d(
                                    "CloudConfig",
                                    "CloudConfig JSon 获取数据 getData $configCodes 以及普通的json文件使用方式 ,zip未拉取 :数据 $jsonText"
                                )
                                val errorCode = errorHelper.errorCode(configCodes, configCodes, jsonText)
                                // Parses with cls and casts, so a JSON array here must map onto
                                // cls as a whole rather than item by item.
                                val listOf = GsonBuilder().create().fromJson(errorCode.jSon, cls) as E
                                callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                            }
                        } else {
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getData $configCodes 以及普通的json文件使用方式 需要处理string:$it"
                            )
                            val errorCode = errorHelper.errorCode(configCodes, configCodes, String(it))
                            LogUtils.d("CloudConfig", "CloudConfig JSon 获取数据 getData errorCode:$errorCode")
                            val listOf = GsonBuilder().create().fromJson(errorCode.jSon, cls) as E
                            LogUtils.d(
                                "CloudConfig",
                                "CloudConfig JSon 获取数据 getData 个数 : $listOf"
                            )
                            callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                        }
                    } else {
                        LogUtils.d(
                            "CloudConfig",
                            "CloudConfig JSon 获取数据 getData $configCodes 以及普通的json文件使用方式 需要处理string:$it"
                        )
                        val errorCode = errorHelper.errorCode(configCodes, configCodes, String(it))
                        LogUtils.d("CloudConfig", "CloudConfig JSon 获取数据 getData errorCode:$errorCode")
                        val listOf = GsonBuilder().create().fromJson(errorCode.jSon, cls) as E
                        LogUtils.d(
                            "CloudConfig",
                            "CloudConfig JSon 获取数据 getData 个数 : $listOf"
                        )
                        callback?.onData(errorCode.success(), listOf, errorCode.customErrMsg())
                    }

                }, {
                    logger.e(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 " + it.localizedMessage + " " + it.message + it.stackTrace
                    )
                    callback?.onError(-1, it)
                })
            // Only subcribeData keeps the subscription alive.
            if (!subscribe) {
                disposable.dispose()
            }
        } else {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
        }
    }

    fun getOSVersion(): String? {
        val key = "ro.build.version.oplusrom"
        val key2 = "ro.build.version.opporom"
        // Reads the first system property and falls back to the second when the first is null or
        // empty. The result is never null; "" means neither property is set.
        var version = SystemProperty.get(key)
        if (version.isNullOrEmpty()) {
            version = SystemProperty.get(key2)
        }
        return version ?: ""
    }

    @Deprecated(
        " use create(FileService::class.java)", replaceWith = ReplaceWith(
            expression = " use create(FileService::class.java), " +
                    "this method will be remove on 2.4.0",
            imports = *emptyArray()
        )
    )
    override fun fileService(): FileServiceImpl {
        return proxyManager.getFileService();
    }

    override fun conditions(): Map<String, String> = dataSourceManager.matchConditionsMap()

    /**
     * Precedence: && binds tighter than ||. A request goes ahead when (online or kit mode, and
     * past the two-minute window), or when disableInterval is set, or when (15 s have passed and
     * some configs are missing). Example: online, last check 30 s ago, nothing missing gives
     * false, false, false, so the call reports StartDiscretely and returns false.
     */
    internal fun checkUpdate(retryState: Boolean): Boolean {
        // Progress 1 is emitted before gating, so listeners see a start even when the check is
        // refused.
        updateProgress(1)
        return if ((isNetworkAvailable() || kitHelper.canUseKitMode()) && isMinCheckUpdateInterval(retryState) || disableInterval
            || (isConfigNotExistMinInterval() && dataSourceManager.configIsNotAllExist())
        ) {
            innerForceUpdate(retryState)
        } else {
            innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartDiscretely)
            false
        }
    }

    override fun checkUpdate(): Boolean {
        return checkUpdate(false)
    }

    fun getStatisticMap(): Map<String, String> = matchConditions.toMap()

    fun regionCode(): String = matchConditions.getRegionCode()

    /**
     * Changes the regionCode of the matchConditions object this controller holds. regionCode() and
     * getStatisticMap() read the same object.
     */
    fun updateRegionCode(countryCode: String) {
        matchConditions.setRegionCode(countryCode)
    }

    fun syncKitConfigs(keyList: MutableList<String> = CopyOnWriteArrayList()):Boolean{
        return  dataSourceManager.syncKitConfigs(context, keyList)
    }

    /**
     * 请求网络之前配置同步配置标识,发送keylist将接口中也配置此同步  触发监听回调
     */
    @JvmName("innerForceUpdate")
    internal fun innerForceUpdate(
        retryState: Boolean,
        keyList: MutableList<String> = CopyOnWriteArrayList()
    ): Boolean {
        // 所有配置都拉取过时才允许离散
        var noConfigback = true
        // Merges keyList, the external codes and the aggregated codes, then looks for any code
        // whose stored max version is still the Int.MIN_VALUE sentinel, meaning it was never
        // fetched. One such code forces an immediate request. The merged list is only scanned: the
        // requests below pass keyList alone. A thrown exception leaves the flag at true.
        val mutableList: MutableList<String> = CopyOnWriteArrayList()
        mutableList.addAll(keyList)
        try {
            if (getExtConfigs().isNotEmpty()) { //外部指定配置
                mutableList.addAll(getExtConfigs())
            }
            if (aggConfigcodes.isNotEmpty()) { //聚合配置
                mutableList.addAll(aggConfigcodes.distinct())
            }
            if (mutableList.isNotEmpty()) {
                noConfigbackForeach@ for (key in mutableList) {
                    if (TextUtils.isEmpty(key)) {
                        continue@noConfigbackForeach
                    }
                    //拿到配置存储的最大版本号
                    val configMaxVersion: Int = dirConfig.configMaxVersion(key, Int.MIN_VALUE)
                    if (configMaxVersion == Int.MIN_VALUE) {
                        noConfigback = false
                        break@noConfigbackForeach
                    }
                }
                if (!noConfigback) {
                    logger.d("CloudConfig", "说明存在未拉取过的配置,不需要离散")
                }
            }
        } catch (e: Throwable) {
        }
        // Immediate request when retrying, when intervals are disabled, in kit mode, or when some
        // config was never fetched. Otherwise discrete mode decides.
        return if (retryState || disableInterval || kitHelper.canUseKitMode() || !noConfigback) {
            innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartImmediately)
            dataCheckUpdate(keyList)
        } else {
            if (discreteTimeManager.enableRandomTimeRequest()) {//开启了就进行离散处理
                // The discrete manager can refuse outright. Progress 100 then closes the attempt
                // and false is returned.
                if (!discreteTimeManager.isAllowRequestWithLimit()) {
                    updateProgress(100)
                    return false
                }
                try {
                    synchronized(lock) {
                        if (mDelayHandler == null) {
                            if (discreteDelayThread == null) {
                                // The thread name embeds the product and creation time, for
                                // example "p1_dd_<millis>". It is started once and reused while
                                // mDelayHandler exists.
                                discreteDelayThread = HandlerThread("${productId}_dd_${System.currentTimeMillis()}")
                                logger.d("Delay", "state : ${discreteDelayThread!!.state}")
                                discreteDelayThread!!.start()
                            }
                            logger.d("Delay", "state : ${discreteDelayThread!!.state}")
                            logger.d("Delay", "live : ${discreteDelayThread!!.isAlive}")
                            logger.d("Delay", "looper : ${discreteDelayThread!!.looper}")
                            // If the thread did not come up with a looper, the request is sent at
                            // once instead, and the thread and handler are discarded so the next
                            // call tries again.
                            if (!discreteDelayThread!!.isAlive || discreteDelayThread!!.looper == null) {
                                logger.d("Delay", "创建离散线程不成功")
                                innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartImmediately)
                                val checkUpdate = dataCheckUpdate(keyList)
                                discreteDelayThread?.quitSafely()
                                discreteDelayThread = null
                                mDelayHandler = null
                                return checkUpdate
                            }
                            mDelayHandler =
                                Handler(discreteDelayThread!!.looper, DispatchCallBack(this))
                        }
                    }
                    // Reached when an exception was caught before the handler was set. The request
                    // is sent immediately rather than dropped.
                    if (mDelayHandler == null) {
                        logger.d("Delay", "没有准备好离散，直接发送请求")
                        innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartImmediately)
                        val checkUpdate = dataCheckUpdate(keyList)
                        discreteDelayThread?.quitSafely()
                        discreteDelayThread = null
                        return checkUpdate
                    }
                } catch (e: Throwable) {
                    logger.e("Delay", "离散线程异常", e)
                }
                // At most one deferred check is pending per controller. While one waits, further
                // calls return false with progress 100.
                if (!mDelayHandler!!.hasMessages(CLOUD_HANDLER_WHAT_TAG)) {
                    val currentTime = System.currentTimeMillis()
                    // Short-circuit: if no task was running, the flag is set and the message is
                    // queued. If a task is marked running, queuing still happens once more than
                    // 120 s have passed since the last successful check, so a stuck flag cannot
                    // block requests forever.
                    if (isTaskRunning.compareAndSet(
                            false,
                            true
                        ) || currentTime - lastCheckUpdateTime > MIN_UPDATE_INTERVAL
                    ) {
                        val msg = mDelayHandler?.obtainMessage()
                        msg?.let {
                            it.what = CLOUD_HANDLER_WHAT_TAG
                            // keyList travels as the message object. DispatchCallBack casts it
                            // back to List<String>.
                            it.obj = keyList
                            mDelayHandler?.sendMessageDelayed(it, discreteTimeManager.getDiscreteTime())
                        }
                        innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartDiscretely)
                        // true here only means the check was scheduled. The network request has
                        // not run yet.
                        true
                    } else {
                        logger.d("Delay", "当前有任务尚未完成，请稍后重试。")
                        updateProgress(100)
                        false
                    }
                } else {
                    logger.d("Delay", "正在延迟期间，请稍后重试。")
                    updateProgress(100)
                    false
                }
            } else {
                // Discrete mode is off, so the request goes out immediately.
                innerConfigUpdateListener.onCheckUpdateStatus(CheckUpdateStatus.StartImmediately)
                dataCheckUpdate(keyList)
            }
        }
    }

    /**
     * The version info is a fixed placeholder ("noneedupdate", -1, 0, 0, 0). Only the progress
     * value carries meaning; 1 marks a start and 100 marks a refusal.
     */
    fun updateProgress(progress: Int) {
        innerConfigUpdateListener.onConfigUpdateProgress(
            CheckupdateInfo(progress),
            ConfigVersionInfo("noneedupdate", -1, 0, 0, 0)
        )
    }

    /**
     * Sets the flag read by checkUpdate and innerForceUpdate. It stays in effect until called
     * again.
     */
    fun disableIntervalTime(disable: Boolean) {
        disableInterval = disable
    }

    fun getDataMgr(): DataSourceManager = dataSourceManager

    /**
     * Runs on the discrete-delay thread's looper. It returns true for every message, so none is
     * passed on to other handling.
     */
    class DispatchCallBack(private val configCtrl: TangramConfigCtrl) : Handler.Callback {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message): Boolean {
            // Only the deferred-check tag is acted on. Discrete times are cleared first, then the
            // check runs with the queued key list. On failure the running flag is released so a
            // new check can be queued; on success it stays set until a later reset.
            if (msg.what == CLOUD_HANDLER_WHAT_TAG) {
                configCtrl.discreteTimeManager.clearDiscreteTimes()
                val msgObj = msg.obj
                if (!configCtrl.dataCheckUpdate(msgObj as List<String>)) {
                    configCtrl.isTaskRunning.set(false)
                }
            }
            return true
        }
    }

    /**
     * Sends a fresh, empty sync list. The timestamp moves only on success, so a failed check does
     * not consume the interval windows.
     */
    private fun dataCheckUpdate(sync: Boolean): Boolean {
        val syncList: MutableList<String> = CopyOnWriteArrayList()
        val checkUpdate = dataSourceManager.checkUpdate(context, syncList)
        if (checkUpdate) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return checkUpdate
    }

    /**
     * 添加了同步配置,带动更新更新后触发监听回调
     */
    private fun dataCheckUpdate(keyList: List<String>): Boolean {
        // Success stamps lastCheckUpdateTime, which starts the 90 s, 120 s and 15 s windows
        // measured by the interval gates.
        val checkUpdate = dataSourceManager.checkUpdate(context, keyList)
        if (checkUpdate) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return checkUpdate
    }

    internal fun newEntityProvider(configId: String, configType: Int, recreate: Boolean = false): EntityProvider<*>? {

        if (!recreate) {
            // 不复用缓存：在JsonFile与model切换时，会出现缓存未替换
            configsCache.containsKey(configId)
        }
        // The trace comes from the state listener. A config type of 0 means it was never set, so
        // the caller's type fills it.
        var configTrace = trace(configId)
        if (configTrace.getConfigType() == 0) {
            configTrace.setConfigType(configType)
        }
        var isValid = configTraceIsValid(configTrace)
        // A positive stored version whose file is gone fails validation. Both versions are then
        // reset to the Int.MIN_VALUE sentinel, so innerForceUpdate treats the id as never fetched
        // and the next update fetches it.
        if (!isValid && isInitialized()) {
            //此时本地对应configId对应的文件已被删除,但是dirConfig却无法感知,所以需要重置,在下次更新时做到版本建议以及插入数据
            dirConfig.updateConfigVersion(configId, Int.MIN_VALUE)
            dirConfig.updateConfigMaxVersion(configId, Int.MIN_VALUE)
        }
        //在产品初始化且需要预置配置文件且线上还未拉取情况下,需要预置配置
        if (initialized.get() && (configTrace.needPreload() || !isValid)) {
            preloadIfConfigUnExists(configId)
        }
        // A type recorded by create(service, configId, type) overrides the type chosen above.
        if (configsCodeTypeCache.containsKey(configId)) {
            configTrace.setConfigType(configsCodeTypeCache[configId]!!)
        }
        logger.d("CloudConfig", "configTrace.configType : ${configTrace.getConfigType()}")
        logger.d("CloudConfig", "configTrace.configTrace : $configTrace")
        val provider = providerFactory.newEntityProvider(context, configTrace)
        // Each trace change is forwarded to this provider with the trace's current id, version and
        // path.
        configTrace.registerObserver {
            provider.onConfigChanged(
                configTrace.getConfigId(),
                configTrace.getConfigVersion(),
                configTrace.getConfigPath()
            )
        }
        // Registers the provider with the file service as well, so file-based configs are watched.
        proxyManager.getFileService().watch(provider)
        // Replaces any earlier provider for the id. onConfigItemChecked depends on this entry
        // reflecting the latest type.
        configsCache[configId] = provider
        return provider
    }

    /**
     * Only a positive stored version is checked. It needs a non-empty path and an existing file.
     * Version 0 or less, or any exception, counts as valid because there is nothing local to
     * verify. Example: version 3 with a deleted file gives false.
     */
    private fun configTraceIsValid(configTrace: ConfigTrace): Boolean {
        try {
            val version = dirConfig.configVersion(configTrace.getConfigId())
            val configPathTimeout = dirConfig.filePath(
                configTrace.getConfigId(),
                version, configTrace.getConfigType()
            )
            logger.d("NearX.CloudConfig", "configTrace.configTrace id ${configTrace.getConfigId()} dirConfig configversion: $version")
            logger.d("NearX.CloudConfig", "configTrace.configTrace configpath: $configPathTimeout")
            if (version > 0) {
                if (configPathTimeout.isNullOrEmpty()) {
                    return false
                }
                if (File(configPathTimeout).exists()) {
                    logger.d("NearX.CloudConfig", "configTrace.configTrace configpath: $configPathTimeout 配置文件真实存在")
                    return true
                }
                return false
            }
        } catch (e: Throwable) {
            logger.d("NearX.CloudConfig", "newEntityProvider configTrace.configTrace throwable: $e")
        }
        return true
    }

    /**
     * 一层代理的作用
     */
    internal fun <T> newEntityConverter(
        type: Type, annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T>? {
        // Delegates directly to the configured factory with this controller as context. null means
        // the factory cannot convert for type.
        return entityConverterFactory.entityConverter(type, annotations, this)
    }

    /**
     * Delegates parameter parsing to ProxyManager, which owns annotation handling.
     */
    internal fun <H> parseParamsHandler(
        method: Method, p: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation
    ): ParameterHandler<H>? {
        return proxyManager.parseParamsHandler(method, p, type, annotations, annotation)
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        proxyManager.registerAnnotationParser(annotationParser)
    }

    /**
     * A factory already present is ignored. An index at or beyond the size appends, and a negative
     * index inserts at 0. With size 2, index 5 appends at position 2 and index -3 inserts first.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory)) return
        if (index >= adapterFactories.size) adapterFactories.add(entityAdapterFactory)
        else adapterFactories.add(max(0, index), entityAdapterFactory)
    }

    fun <In, Out> entityConverter(inType: Type, outType: Type): EntityConverter<In, Out>? {
        return nextEntityConverter(null, inType, outType)
    }

    /**
     * Tries each factory after skipPast and returns the first non-null converter. When none fits,
     * it throws IllegalArgumentException listing the skipped and tried factories.
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?, inType: Type, outType: Type
    ): EntityConverter<In, Out> {
        // indexOfFirst gives -1 when skipPast is null or absent, so start is 0 and every factory
        // is tried.
        val start = converterFactories.indexOfFirst { it == skipPast } + 1
        for (index in start until converterFactories.size) {
            val entityConverter = converterFactories[index].createConverter(this, inType, outType)
            if (entityConverter != null) {
                @Suppress("UNCHECKED_CAST")
                return entityConverter as EntityConverter<In, Out>
            }
        }

        val builder = StringBuilder(
            "Could not locate converter from $inType to $outType.\n"
        )
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (index in 0 until start) {
                builder.append("\n   * ").append(converterFactories[index].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (index in start until converterFactories.size) {
            builder.append("\n   * ").append(converterFactories[index].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> {
        return nextEntityAdapter(null, returnType, annotations)
    }

    fun trace(configId: String): ConfigTrace {
        // Traces and the state listener both come from dataSourceManager, so newEntityProvider and
        // configStateListener share the same trace objects.
        return dataSourceManager.getStateListener().trace(configId)
    }

    /**
     * 核心层的函数
     */
    fun configStateListener(): IConfigStateListener {
        return dataSourceManager.getStateListener()
    }

    fun isNetworkAvailable(): Boolean {
        // With no network callback registered this reports false, which leaves only kit mode able
        // to check.
        return getComponent(INetworkCallback::class.java)?.isNetworkAvailable() ?: false
    }

    /**
     * Same search scheme as nextEntityConverter, applied to adapterFactories in list order, so the
     * position an adapter gets from appendEntityAdapter sets its priority. Null arguments fail
     * fast through requireNotNull.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?, returnType: Type?, annotations: Array<out Annotation>?
    ): EntityAdapter<*, *> {
        requireNotNull(returnType) { "returnType == null" }
        requireNotNull(annotations) { "annotations == null" }

        val start = adapterFactories.indexOfFirst { it == skipPast } + 1
        for (index in start until adapterFactories.size) {
            val adapter = adapterFactories[index].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        val builder = StringBuilder(
            "Could not locate call adapter for $returnType.\n"
        )
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (index in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[index].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (index in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[index].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }


    fun registerConfigParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        // A null or DEFAULT parser is ignored, so registering the default changes nothing.
        configParser?.takeIf { it != ConfigParser.DEFAULT }?.run {
            proxyManager.registerConfigParser(this, apiEnv, logger, *clazz)
        }
    }

    /**
     * Appends to the same list that cloudInit hands to validateLocalConfigs.
     */
    fun appendHardcodeSource(iSource: IHardcodeSources): TangramConfigCtrl {
        localConfigs.add(iSource)
        return this
    }

    @Deprecated(
        " use registerConfigParser", replaceWith = ReplaceWith(
            expression = " use registerConfigParser",
            imports = *emptyArray()
        )
    )
    fun registerModuleParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        registerConfigParser(configParser, *clazz)
    }

    @JvmName("innerConfigInfo")
    internal fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        return proxyManager.configInfo(service)
    }

    @Deprecated(
        "this api will not support anymore", replaceWith = ReplaceWith(
            expression = "this api will not support anymore",
            imports = *emptyArray()
        )
    )
    fun isModuleInitialized(service: Class<*>): Boolean {
        // Looks up the cached provider by the service's config id. It is false when no provider
        // was created.
        return configsCache[innerConfigInfo(service).first]?.hasInit() ?: false
    }

    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {

        print("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
        // Types 1, 2 and 3 map to the DB, file and plugin-file providers. A provider is rebuilt,
        // with recreate set, only when the cached one is missing or of another class. For example,
        // a file provider cached for a config now checked as type 1 is replaced. Other types are
        // only logged.
        when (configType) {
            1 -> if (configsCache[configId] !is EntityDBProvider<*>) newEntityProvider(
                configId,
                1, true
            )
            2 -> if (configsCache[configId] !is EntityFileProvider<*>) newEntityProvider(
                configId,
                2, true
            )
            3 -> if (configsCache[configId] !is EntityPluginFileProvider<*>) newEntityProvider(
                configId,
                3, true
            )
            else->{
               print("NewWork excation configType："+configType+",configId:"+configId+",version:"+version, "ConfigCheck")
            }
        }
    }

    internal fun preloadIfConfigUnExists(configId: String) {
        // The guard keeps a single preload from firing before initialization finishes, since the
        // update during initialization already covers these configs.
        if (!initialized.get()) { //未初始化好的时候不去触发拉去请求,聚合拉取本身会自己请求
            return
        }
        //包含 空配置的判断
        dataSourceManager.preloadIfConfigUnExists(
            context,
            configId,
            isNetworkAvailable() || kitHelper.canUseKitMode()
        )
    }

    /**
     * Used when Builder.build returns a cached instance. New default configs are registered, then
     * an update is forced unless gateway mode already has a cached product version.
     */
    private fun appendDefaultConfigs(configs: Array<out Class<*>>?) {
        if (!configs.isNullOrEmpty()) {
            dataSourceManager.onConfigBuild(configs.map { innerConfigInfo(it).first })
            if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                logger.d("appendDefaultConfigs", "使用内存已有tangram，初始化不进行请求更新")
                return
            }
            innerForceUpdate(false)
        }
    }

    override fun recordCustomEvent(
        context: Context, categoryId: String, eventId: String, map: Map<String, String>
    ) {
        getComponent(StatisticHandler::class.java)?.also {
            // Forwards to the registered StatisticHandler with a fixed numeric id. It does nothing
            // when no handler is registered.
            it.recordCustomEvent(context, 20246, categoryId, eventId, map)
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        // Without an ExceptionHandler component the exception is dropped here.
        getComponent(ExceptionHandler::class.java)?.also {
            it.onUnexpectedException(msg, throwable)
        }
    }

    @Synchronized
    override fun destroy() {
        // Pending deferred checks are removed first. The thread and handler are released only
        // while the thread is alive.
        mDelayHandler?.let {
            it.removeMessages(CLOUD_HANDLER_WHAT_TAG)
            if (discreteDelayThread?.isAlive == true) {
                discreteDelayThread?.quit()
                discreteDelayThread = null
                mDelayHandler = null
            }
        }
        // Caches and the proxy manager are cleared before the data source is destroyed.
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
        if (networkChangeUpdateSwitch && mNetStateChangeReceiver != null) {
            context.unregisterReceiver(mNetStateChangeReceiver)
            mNetStateChangeReceiver = null
        }
    }

    /**
     * Debug-level helper. The default tag is "CloudConfig".
     */
    private fun print(obj: Any?, tag: String = "CloudConfig") = logger.d(tag, "$obj")

    /**
     * Warning-level helper used by the interval gates and by mergeInstance for mismatch reports.
     */
    private fun error(obj: Any?, tag: String = "CloudConfig") = logger.w(tag, "$obj")

    private fun error(message: String) = logger.w("CloudConfig", message)


    /**
     * Collects settings, applies defaults in init, and builds or reuses a controller per product
     * build key. Apart from log hooks, parsers and default configs, settings given to a reused
     * instance only produce warnings.
     */
    class Builder {
        private lateinit var apiEnv: Env
        private lateinit var areaCode: AreaCode
        private lateinit var logLevel: LogLevel
        private lateinit var productId: String
        private lateinit var configDir: String
        private var areaHost: AreaHost? = null
        private lateinit var configParser: ConfigParser
        private var statisticHandler: StatisticHandler? = null
        private var exceptionHandler: ExceptionHandler? = null
        private var logHooker: Logger.ILogHook? = null
        private lateinit var entityConverterFactory: EntityConverter.Factory
        private var mIRetryPolicy: IRetryPolicy? = null
        // Sample ratio passed to the controller as statisticRatio. It defaults to 100.
        private var statisticRatio: Int = 100
        private var defaultModule: Array<out Class<*>>? = null
        private var assetConfigs: Array<out String>? = null
        private lateinit var localConfigs: MutableList<IHardcodeSources>
        private lateinit var dataProviderFactory: EntityProvider.Factory<*>
        private lateinit var entityAdaptFactories: MutableList<EntityAdapter.Factory>
        private lateinit var networkCallback: INetworkCallback
        private lateinit var apkBuildInfo: ApkBuildInfo
        private lateinit var httpClient: ICloudHttpClient
        private lateinit var configUpdateListener: IConfigUpdateListener
        private lateinit var mProcessName: String
        private lateinit var mAppName: String
        private lateinit var idProvider: IIdProvider
        private lateinit var versionName: String
        private lateinit var defaultIntervalParams: String
        // 0 means the device-reported version code is used. A positive value from setVersion
        // overrides it.
        private var version: Int = 0
        private var networkChangeUpdateSwitch: Boolean = false
        private var fireUntilFetched: Boolean = false
        private var isGatewayUpdate: Boolean = false
        private var enableRandomTimeRequest: Boolean = false
        private lateinit var defaultConfigCodes: List<String>
        private var enableRegOberverKitChange: Boolean = false//只kit改变之后更新一次的配置

        // Every lateinit field gets a default here, so build never reads an uninitialized
        // property.
        init {
            this.apiEnv = Env.RELEASE
            this.logLevel = LogLevel.LEVEL_ERROR
            this.areaCode = AreaCode.CN
            this.productId = ""
            this.configDir = ""
            this.localConfigs = CopyOnWriteArrayList()
            this.statisticRatio = 100
            this.configParser = ConfigParser.DEFAULT

            this.dataProviderFactory = EntityProvider.DEFALUT
            this.entityConverterFactory = EntityConverterImpl.DEFAULT
            this.entityAdaptFactories = CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
                add(EntitiesAdapterImpl.FACTORY)
            }
            this.apkBuildInfo = ApkBuildInfo()
            this.httpClient = ICloudHttpClient.DEFAULT
            this.networkCallback = INetworkCallback.DEFAULT
            this.configUpdateListener = IConfigUpdateListener.DEFAULT
            this.mProcessName = ""
            this.mAppName = ""
            this.versionName = ""
            this.idProvider = IIdProvider.DEFAULT
            this.defaultIntervalParams = ""
            this.defaultConfigCodes = CopyOnWriteArrayList()
        }

        /**
         * api环境变更
         */
        fun apiEnv(env: Env): Builder {
            // A debug environment raises logging to verbose. A later logLevel call still overrides
            // this.
            this.apiEnv = env
            if (env.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            localConfigs.addAll(configs)
            return this
        }

        fun configUpdateUrl(url: String): Builder {
            // A fixed URL host. build keeps it rather than deriving a host from areaCode or
            // apiEnv.
            this.areaHost = FixedAreaCodeHost(url)
            return this
        }

        /**
         * 设置最小请求间隔,也代表网关局域间隔
         */
        fun setIntervalTime(time: Int): Builder {
            // Converts seconds to milliseconds in the shared companion value, affecting every
            // controller. For example, 30 becomes 30000.
            MIN_REQUEST_INTERVAL_GATEWAY = time * 1000
            LogUtils.d(
                "CloudConfigCtrl",
                "MIN_REQUEST_INTERVAL_GATEWAY is ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds"
            )
            return this
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            entityAdaptFactories.add(factory)
            return this
        }

        /**
         * 默认采样率100
         */

        @JvmOverloads
        fun statisticHandler(statisticHandler: StatisticHandler, sampleRatio: Int = 100): Builder {
            return this
        }

        fun executorService(executorService: ExecutorService): Builder {
            // Hands the executor to the Scheduler's I/O executor setting.
            Scheduler.ioExecutor(executorService)
            return this
        }

        // Merges explicit builder values with device data. An explicit version and app name win.
        // versionName is filled once from the device and kept on the builder. The region is
        // trimmed and upper-cased, so " cn " becomes "CN". An empty brand falls back to
        // Build.BRAND. The adg value keeps its last four digits: 123456 % 10000 = 3456.
        private fun buildCustomParams(
            buildInfo: ApkBuildInfo,
            context: Context,
            resolution: CommonConditions
        ): MatchConditions {
            val info = DeviceInfo(context)

            val version = info.getVersionCode()
            val realVer = if (this.version > 0) this.version else version

            if (versionName.isEmpty()) {
                versionName = info.getVersionName()
            }
            val processName = verifyProcessName(context, mProcessName)
            val packageName = if (mAppName.isNotEmpty()) mAppName else info.getPackageName()
            val romVersion = info.getRomVersion()
            val region = buildInfo.getRegion().trim().uppercase(Locale.getDefault())
            val infoChannelId = buildInfo.getChannelId()
            //如果未设置则使用Build
            val brand = if (buildInfo.getBrand().isEmpty()) Build.BRAND else buildInfo.getBrand()
            val infoBuildNo = buildInfo.getBuildNo()
            val infoModule = buildInfo.getAdg() % 10000
            val hashMap: MutableMap<String, String> = buildInfo.getCustomParams().toMutableMap()

            return MatchConditions(
                processName,
                region,
                packageName,
                realVer,
                infoBuildNo,
                infoChannelId,
                brand,
                0,
                romVersion,
                null,
                infoModule,
                0,
                hashMap,
                versionName,
                resolution.getResolutionWidth(),
                resolution.getResolutionHeight()
            )
        }

        // Identical to buildCustomParams, except the package name always comes from
        // DeviceInfo.getAppName() and mAppName is ignored. The result becomes the controller's
        // second condition set.
        private fun buildCustomParames(
            buildInfo: ApkBuildInfo,
            context: Context,
            resolution: CommonConditions
        ): MatchConditions {
            val info = DeviceInfo(context)

            val version = info.getVersionCode()
            val realVer = if (this.version > 0) this.version else version

            if (versionName.isEmpty()) {
                versionName = info.getVersionName()
            }
            val processName = verifyProcessName(context, mProcessName)
            val packageName = info.getAppName()
            val romVersion = info.getRomVersion()
            val region = buildInfo.getRegion().trim().uppercase(Locale.getDefault())
            val infoChannelId = buildInfo.getChannelId()
            //如果未设置则使用Build
            val brand = if (buildInfo.getBrand().isEmpty()) Build.BRAND else buildInfo.getBrand()
            val infoBuildNo = buildInfo.getBuildNo()
            val infoModule = buildInfo.getAdg() % 10000
            val hashMap: MutableMap<String, String> = buildInfo.getCustomParams().toMutableMap()

            return MatchConditions(
                processName,
                region,
                packageName,
                realVer,
                infoBuildNo,
                infoChannelId,
                brand,
                0,
                romVersion,
                null,
                infoModule,
                0,
                hashMap,
                versionName,
                resolution.getResolutionWidth(),
                resolution.getResolutionHeight()
            )
        }

        // Order of preference: the explicit name, then the name from ProcessProperties, then "".
        private fun verifyProcessName(ctx: Context, processName: String) =
                processName.takeIf { it.isNotEmpty() } ?: ProcessProperties.getProcessName(ctx) ?: ""


        // Synchronized on the builder. A blank productId fails with IllegalArgumentException
        // before any work is done.
        @Synchronized
        fun build(ctx: Context): TangramConfigCtrl {
            require(productId.isNotBlank()) { "ensure you have set correct product id before use configs!" }
            val storageContext = getStorageContext(ctx) ?: ctx
            val productKey = apkBuildInfo.buildKey(productId)
            // Cache hit: the live instance is returned after mergeInstance applies log hooks,
            // parsers and default configs. All other builder settings are only compared and
            // reported.
            if (ccMap[productKey] != null && ccMap[productKey]?.get() != null) {
                return ccMap[productKey]!!.get()!!.also {
                    this.mergeInstance(it)
                }
            }

            if (areaHost == null) {
                // Debug environments use the fixed test URL. Otherwise the host comes from the
                // area code. Any explicit host set earlier is kept.
                areaHost = if (apiEnv.isDebug()) FixedAreaCodeHost(apiEnv.testUpdateUrl()) else areaCode.areaHost()
            }

            assetConfigs?.also {
                // Each asset name becomes a source that opens a new stream from the storage
                // context's assets each time sourceBytes is called.
                localConfigs.addAll(it.mapTo(ArrayList<IHardcodeSources>()) { source ->
                    object : IHardcodeSources {
                        override fun sourceBytes(): InputStream = storageContext.assets.open(source)
                    }
                }.toMutableList())
            }

            // The app-level log switch overrides any configured level with verbose.
            if (AppInfoUtil.getLogEnable()) {
                logLevel = LogLevel.LEVEL_VERBOSE
            }
            val logger = Logger(logLevel, "NearX.CloudConfig($productId)")
            logHooker?.let {
                logger.setLogHook(it)
            }
            // LogUtils receives this product's logger, which the static logging calls in this file
            // use.
            LogUtils.attach(logger)

            // 检查processName，如果为空尝试赋值
            mProcessName = verifyProcessName(storageContext, mProcessName)
            //初始化SPUtils,用的同一份存储
            SPUtils.init(storageContext, mProcessName)

            val exRegion = AppInfoUtil.getExResolution(storageContext, logger, productId)

            val context = getStorageContext(storageContext) ?: storageContext
            // Components are registered inside also, before it.init(), so cloudInit finds the area
            // host, retry policy, network callback and update listener. The instance goes into
            // ccMap only after init has been called.
            return TangramConfigCtrl(
                context,
                apiEnv,
                logger,
                statisticRatio,
                dataProviderFactory,
                entityConverterFactory,
                entityAdaptFactories,
                localConfigs,
                defaultModule?.toMutableList() ?: CopyOnWriteArrayList(),
                productId,
                configDir,
                buildCustomParams(apkBuildInfo, storageContext, exRegion),
                buildCustomParames(apkBuildInfo, storageContext, exRegion),
                fireUntilFetched,
                networkChangeUpdateSwitch,
                mProcessName,
                isGatewayUpdate,
                enableRandomTimeRequest,
                idProvider, defaultIntervalParams, defaultConfigCodes, enableRegOberverKitChange
            ).also {
                val statisticHandler =
                    this.statisticHandler ?: DefaultStatisticHandler(storageContext, logger)
                it.regComponent(StatisticHandler::class.java, statisticHandler)
                exceptionHandler?.also { handler ->
                    it.regComponent(ExceptionHandler::class.java, handler)
                }
                it.regComponent(ICloudHttpClient::class.java, httpClient)
                // Non-null by this point, because the block above assigns it whenever it is still
                // null.
                it.regComponent(AreaHost::class.java, areaHost!!)
                it.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
                it.regComponent(INetworkCallback::class.java, networkCallback)
                it.regComponent(IConfigUpdateListener::class.java, configUpdateListener)
                if (!defaultModule.isNullOrEmpty()) {
                    it.registerConfigParser(configParser, *defaultModule!!)
                }
                Statistics.init(storageContext)
                it.init()
                // Stored weakly: once callers drop the instance, a later build for the same key
                // constructs a new one.
                ccMap[productKey] = WeakReference(it)//当所有强引用失效的时候
            }
        }

        /**
         * 合并错误提示
         */
        private fun mergeInstance(ccfit: TangramConfigCtrl) {
            // Compared by ordinal, so a different environment only produces a warning on the
            // cached instance.
            if (apiEnv.ordinal != ccfit.apiEnv.ordinal) {
                ccfit.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${ccfit.apiEnv}")
            }

            // Builder defaults are compared too, so a reused instance built with a custom client
            // reports a mismatch even when this builder kept the default.
            if (httpClient != ccfit.getComponent(ICloudHttpClient::class.java)) {
                ccfit.error("you have reset httpClient with cloudInstance[$productId]")
            }

            if (exceptionHandler != null && exceptionHandler != ccfit.getComponent(ExceptionHandler::class.java))
                ccfit.error("you have reset ExceptionHandler with cloudInstance[$productId]")

            if (statisticHandler != null &&
                statisticHandler != ccfit.getComponent(StatisticHandler::class.java)
            )
                ccfit.error("you have reset StatisticHandler with cloudInstance[$productId]")

            if (mIRetryPolicy != null &&
                mIRetryPolicy != ccfit.getComponent(IRetryPolicy::class.java)
            )
                ccfit.error("you have reset IRetryPolicy with cloudInstance[$productId]")

            if (networkCallback != ccfit.getComponent(INetworkCallback::class.java))
                ccfit.error("you have reset INetworkCallback with cloudInstance[$productId]")

            if (dataProviderFactory != ccfit.providerFactory) {
                ccfit.error("you have set different dataProviderFactory with same cloudInstance[${productId}]..")
            }

            if (entityConverterFactory != ccfit.entityConverterFactory) {
                ccfit.error("you have set different entityConverterFactory with same cloudInstance[${productId}]..")
            }

            // Compares the lists by content. A differing adapter list only produces a warning.
            if (entityAdaptFactories != ccfit.adapterFactories) {
                ccfit.error("you have set different entityAdaptFactories with same cloudInstance[${productId}]..")
            }
            logHooker?.let {
                ccfit.logger.setLogHook(it)
            }
            // Only a non-default parser together with default configs is applied to the cached
            // instance.
            if (configParser != ConfigParser.DEFAULT) {
                if (!defaultModule.isNullOrEmpty()) {
                    ccfit.registerConfigParser(configParser, *defaultModule!!)
                }
            }
            // Default configs always reach the cached instance, which can force an update through
            // appendDefaultConfigs.
            ccfit.appendDefaultConfigs(defaultModule)
            ccfit.logger.i("CloudConfig", "use cached cloudConfig Instance...")
        }

        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun areaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }

        fun configDir(dir: String): Builder {
            this.configDir = dir
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            this.entityConverterFactory = factory
            return this
        }

        // A null parser keeps the previously set one, while the classes always replace earlier
        // default configs.
        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            configParser?.also { this.configParser = it }
            return this
        }

        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            return this
        }

        fun enableRandomTimeRequest(enableRandomTimeRequest: Boolean): Builder {
            this.enableRandomTimeRequest = enableRandomTimeRequest
            return this
        }

        fun enableRegOberverKitChange(enable:Boolean):Builder{
            enableRegOberverKitChange = enable
            return this
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.dataProviderFactory = factory
            return this
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        @Deprecated(
            "this api will not support anymore", replaceWith = ReplaceWith(
                expression = "this api will not support anymore",
                imports = *emptyArray()
            )
        )
        fun fireUntilFetched(): Builder {
            // With this set, cloudInit leaves initialized false until the first update attempt
            // finishes, or until it finds the network offline.
            this.fireUntilFetched = true
            return this
        }

        /**
         * 本地asset配置文件信息
         * @param localConfigs 本地asset配置文件
         */
        fun localAssetConfigs(vararg localConfigs: String): Builder {
            // Names are resolved against the storage context's assets during build. Each call
            // replaces the previous list.
            this.assetConfigs = localConfigs
            return this
        }

        fun logHook(hook: Logger.ILogHook): Builder {
            this.logHooker = hook
            return this
        }

        fun logLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun networkCallback(networkCallback: INetworkCallback): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun setAppName(appName: String): Builder {
            mAppName = appName
            return this
        }

        /**
         * 可以设置默认数据
         */
        fun setBuildInfo(params: ApkBuildInfo): Builder {
            // The build info supplies the region, channel, brand, build number, adg and custom
            // params for MatchConditions, and the build key used for instance caching.
            this.apkBuildInfo = params
            return this
        }

        /**
         * 设置需要默认请求的项
         */
        fun setDefaultConfigs(configs: List<String>): Builder {
            // Codes passed to DataSourceManager.create as defaults for requests.
            this.defaultConfigCodes = configs
            return this
        }

        /**
         * 设置默认间隔参数
         */
        fun setDefaultIntervalParams(defaultParams: String): Builder {
            // Passed to discreteTimeManager.initProductTimeParams as the fallback interval
            // parameters.
            this.defaultIntervalParams = defaultParams
            return this
        }

        /**
         * 设置是否在网关变更的时候触发check
         */
        fun setGatewayUpdate(): Builder {
            // Enables the gateway path, in which init and appendDefaultConfigs skip requesting
            // once a product version is cached.
            this.isGatewayUpdate = true
            return this
        }

        /**
         * 设置是否在网络变更的时候触发check
         */
        fun setNetWorkChangeUpdate(): Builder {
            // When on, destroy unregisters the network-state receiver if one is held. The flag is
            // also passed to DirConfig.
            this.networkChangeUpdateSwitch = true
            return this
        }

        fun setProcessName(processName: String): Builder {
            mProcessName = processName
            return this
        }

        fun setProvider(provider: IIdProvider): Builder {
            idProvider = provider
            return this
        }

        /**
         * 用于设置检查更新的重试策略，一般适用于客户端更新检查重试机制的变更。
         */
        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy): Builder {
            // When unset, build registers a DefaultRetryPolicy. cloudInit attaches whichever
            // policy is registered.
            this.mIRetryPolicy = mIRetryPolicy
            return this
        }

        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        fun setVersionName(verName: String): Builder {
            versionName = verName
            return this
        }

        fun updateCallback(updateListener: IConfigUpdateListener): Builder {
            this.configUpdateListener = updateListener
            return this
        }

    }
}
