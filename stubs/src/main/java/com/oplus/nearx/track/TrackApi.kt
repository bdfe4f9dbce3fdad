// Stand-in for the tracking SDK's entry point TrackApi and its companions (TrackApiHelper, StdId, the exception hooks).
// Each app id gets one TrackApi. An event passes the black list and the event rules, is written to the app id's local
// event store, and its count may trigger an upload check. No tracking server can be reached, so nothing is sent: the
// events stay in the store, whose size is bounded by maxCacheSize.
package com.oplus.nearx.track

import android.app.Application
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.BlackEventRuleService
import com.oplus.nearx.track.internal.record.EventRuleService
import com.oplus.nearx.track.internal.record.RecordCountHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.logger
import com.oplus.nearx.visulization_assist.TrackSerializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import org.json.JSONObject

class TrackApi private constructor(val appId: Long) {

    class StaticConfig private constructor(val region: String, val enableLog: Boolean, val env: TrackEnv) {
        class Builder(private val region: String) {
            private var enableLog = false
            private var env = TrackEnv.RELEASE

            fun enableLog(enable: Boolean) = apply { enableLog = enable }

            fun setEnv(env: TrackEnv) = apply { this.env = env }

            fun build() = StaticConfig(region, enableLog, env)
        }
    }

    class Config private constructor(val appKey: String, val appSecret: String) {
        class Builder(private val appKey: String, private val appSecret: String) {
            fun build() = Config(appKey, appSecret)
        }
    }

    @Volatile
    var appKey: String = ""
        private set

    @Volatile
    var appSecret: String = ""
        private set

    /** The device's client id; no id service is present, so none. */
    val clientId: String? get() = GlobalConfigHelper.apkBuildInfo.stdIdSync?.guid

    @Volatile
    var customClientId: String? = null

    /** The largest size, in bytes, the event store may reach before its oldest events are dropped. */
    @Volatile
    var maxCacheSize: Long = 10L * 1024 * 1024

    @Volatile
    var exceptionProcess: IExceptionProcess? = null

    @Volatile
    private var customHead = JSONObject()

    @Volatile
    private var initialized = false

    val remoteConfigManager: RemoteConfigManager by lazy { RemoteConfigManager(appId) }

    private val dbName = "track_sqlite_$appId"

    val trackEventDao: TrackEventDao by lazy {
        val context = GlobalConfigHelper.context
        val database = TapDatabase(context, DbConfig(dbName, 1, arrayOf(TrackEventWifi::class.java, TrackEventAllNet::class.java,
            TrackEventHashWifi::class.java, TrackEventHashAllNet::class.java, TrackEventRealTime::class.java)))
        TrackEventDaoImpl(appId, database, context.getDatabasePath(dbName))
    }

    val trackUploadManager: ITrackUpload by lazy { TrackUploadManager(appId, trackEventDao, remoteConfigManager) }

    private val recordCount by lazy { RecordCountHelper(trackEventDao) }

    fun init(config: Config): Boolean {
        if (!GlobalConfigHelper.isInitialized()) {
            logger.e(TAG, "appId=[$appId] init before staticInit")
            return false
        }
        appKey = config.appKey
        appSecret = config.appSecret
        ContextManager.addTrackAppId(appId)
        remoteConfigManager.init(false)
        initialized = true
        return true
    }

    fun setCustomHead(head: JSONObject) {
        customHead = JSONObject(head.toString())
    }

    fun track(eventGroup: String, eventId: String, data: Map<String, String>?) {
        track(eventGroup, eventId, JSONObject(data ?: emptyMap<String, String>()))
    }

    /** Records the event on the SDK's thread; dropped when the SDK is not set up or a rule filters it out. */
    fun track(eventGroup: String, eventId: String, data: JSONObject?) {
        if (!initialized) {
            logger.w(TAG, "appId=[$appId] track before init: $eventGroup/$eventId dropped")
            return
        }
        val info = data?.toString() ?: "{}"
        executor.execute {
            try {
                record(TrackBean(eventGroup, eventId, info))
            } catch (e: Exception) {
                logger.e(TAG, "appId=[$appId] track $eventGroup/$eventId failed", e)
            }
        }
    }

    private fun record(source: TrackBean) {
        val bean = BlackEventRuleService.blackListEventFilter(source, appId)?.let { EventRuleService.eventRuleFilter(it, appId) }
        if (bean == null) {
            logger.logCore("TrackRecord", "appId=[$appId] filtered: $source")
            return
        }
        val now = bean.event_time
        val body = JSONObject().put("head", JSONObject(customHead.toString()).put("\$app_id", appId))
            .put("body", JSONObject().put("event_group", bean.event_group).put("event_id", bean.event_id)
                .put("event_time", now).put("event_info", JSONObject(bean.event_info)))
        val clazz = TrackEventUtils.getEventClazz(bean.event_net_type.value(), bean.upload_type)
        val event = TrackEventUtils.fromJson(JSONObject().put("data", body.toString()).put("eventTime", now)
            .put("netType", bean.event_net_type.value()).put("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
            .put("dataType", bean.data_type).put("eventCacheStatus", bean.event_cache_status).toString()) ?: return
        if (trackEventDao.insertEvent(listOf(event)) <= 0) {
            logger.w(TAG, "appId=[$appId] event not stored: $bean")
            return
        }
        logger.logCore("TrackRecord", "appId=[$appId] stored: $bean")
        val uploadType = event.uploadType
        val count = recordCount.addAndGetRecordCount(now, bean.data_type, uploadType, 1)
        if (uploadType == UploadType.REALTIME.value() || count >= remoteConfigManager.uploadIntervalCount) {
            recordCount.resetRecordCountWithType(now, bean.data_type, uploadType)
            trackUploadManager.flushChecked(count, uploadType, bean.data_type)
        }
    }

    companion object {
        private const val TAG = "TrackApi"
        private val instances = ConcurrentHashMap<Long, TrackApi>()
        private val executor by lazy { Executors.newSingleThreadExecutor { Thread(it, "TrackApi") } }

        @Volatile
        private var appTrackId = 0L

        @JvmStatic
        fun getInstance(appId: Long): TrackApi = instances.getOrPut(appId) { TrackApi(appId) }

        /** The app's own TrackApi (the first app id initialised), if any. */
        @get:JvmName("instanceForAppValue")
        val instanceForApp: TrackApi?
            get() = if (appTrackId != 0L) getInstance(appTrackId) else ContextManager.getTrackAppIdList()?.firstOrNull()?.let { getInstance(it) }

        @JvmStatic
        fun getInstanceForApp(): TrackApi? = instanceForApp

        /** Sets up the SDK once per process; later calls keep the first settings. Returns whether this call set it up. */
        @JvmStatic
        @Synchronized
        fun staticInitIfUninitialized(application: Application, config: StaticConfig): Boolean {
            if (GlobalConfigHelper.isInitialized()) return false
            GlobalConfigHelper.context = application
            GlobalConfigHelper.enableLog = config.enableLog
            GlobalConfigHelper.setEnv(config.env)
            GlobalConfigHelper.setFeedbackRegion(config.region)
            logger.enabled = config.enableLog
            return true
        }
    }
}

object TrackApiHelper {
    /** The device's region: its system region settings, else its locale's country. */
    @JvmStatic
    fun getRegion(): String =
        if (GlobalConfigHelper.isInitialized()) CountryCodeHandler.getCountryCode(GlobalConfigHelper.context).uppercase() else ""
}

/** The device ids the id service provides. */
class StdId(val guid: String? = null, val ouid: String? = null, val duid: String? = null)

/** What to do with an uncaught exception of the SDK. */
interface IExceptionProcess {
    fun getModuleVersion(): String
    fun getKvProperties(): TrackSerializable?
    fun filter(t: Thread, e: Throwable): Boolean
}

/** Turns an uncaught exception into a tracking event. */
interface ExceptionAdapter {
    fun onException(appId: Long, t: Thread, e: Throwable)

    companion object {
        @Volatile
        private var adapter: ExceptionAdapter? = null

        @JvmStatic
        fun setExceptionAdapter(exceptionAdapter: ExceptionAdapter) {
            adapter = exceptionAdapter
        }

        @JvmStatic
        fun getExceptionAdapter(): ExceptionAdapter? = adapter
    }
}

/** Collects the app's uncaught exceptions that its process accepts, and hands them to the exception adapter. */
class TrackExceptionCollector private constructor(private val context: Context, private val appId: Long) : Thread.UncaughtExceptionHandler {
    @Volatile
    private var process: IExceptionProcess? = null
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    fun setExceptionProcess(process: IExceptionProcess): TrackExceptionCollector = apply {
        this.process = process
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (process?.filter(t, e) == true) ExceptionAdapter.getExceptionAdapter()?.onException(appId, t, e)
        } catch (ignored: Throwable) {
        }
        previous?.uncaughtException(t, e)
    }

    companion object {
        private val collectors = ConcurrentHashMap<Long, TrackExceptionCollector>()

        @JvmStatic
        fun get(context: Context, appId: Long): TrackExceptionCollector = collectors.getOrPut(appId) { TrackExceptionCollector(context, appId) }
    }
}
