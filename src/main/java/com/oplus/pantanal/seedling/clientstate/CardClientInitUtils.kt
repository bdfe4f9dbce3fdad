/*
 * Decides whether this app may show cards, keeping the answer in the shared isCanShowCard flag.
 * checkDeviceOsType sets the flag at once unless OSTypeUtils reports the LIGHT type. In the LIGHT
 * case, init stores the callback and application context, then on a new thread reads a secure
 * setting holding JSON, checks this package's entry, and registers an observer that reads it again
 * on each change. Reads need the context that init stores, so isInitSuccess can start a read that
 * does nothing if init has not run.
 */
package com.oplus.pantanal.seedling.clientstate

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import com.oplus.pantanal.seedling.util.Logger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

object CardClientInitUtils {

    private const val TAG = "CardClientInitUtils"

    private const val QUERY_UMS_SETTING_KEY = "ums_allowed_apps"

    private const val SETTING_JSON_KEY = "apps"

    private var initSwitchObserver: ContentObserver? = null

    private var appContextRef: Context? = null

    /**
     * Lets only one read run at a time, across init, isInitSuccess threads and observer callbacks.
     */
    private val isQuerying = AtomicBoolean(false)

    /**
     * No code here sets it back to false, so once it is set, isInitSuccess stops starting reads.
     */
    private var isCanShowCard = AtomicBoolean(false)

    /**
     * A successful read calls it, which can happen again on later setting changes.
     */
    private val initCallBackRef = AtomicReference<ICardClientInitStateCallBack?>(null)

    /**
     * 判断是否初始化（区分低版本）
     */
    @JvmStatic
    fun isInitSuccess(): Boolean {
        // The read happens in the background, so this call returns the old value and only later
        // calls see its result.
        if (!isCanShowCard.get()) {
            startThread {
                tryQueryCurClientState()
            }
        }
        return isCanShowCard.get()
    }

    /**
     * 初始化OS类型
     */
    @JvmStatic
    fun checkDeviceOsType(context: Context) {
        OSTypeUtils.initOSType(context)

        if (!OSTypeUtils.isLightLowVersion()) {
            isCanShowCard.set(true)
            Logger.i(TAG, "checkDeviceOsType isCanShowCard:${true}")
        }
    }

    /**
     * 初始化本端是否允许展示卡片
     */
    @JvmStatic
    fun init(context: Context, initCallBack: ICardClientInitStateCallBack?) {
        // If checkDeviceOsType never ran, osType is still empty, isLightLowVersion returns false,
        // and this branch reports success.
        if (isCanShowCard.get() || !OSTypeUtils.isLightLowVersion()) {
            Logger.i(TAG, "init success return")
            initCallBack?.onInitClient()
            return
        } else {
            Logger.i(TAG, "init start")
            initCallBackRef.set(initCallBack)
            // The application context goes into a static field used later by reads and the
            // observer.
            val appContext = context.applicationContext
            appContextRef = appContext
            startThread {
                tryQueryCurClientState()

                // The first read runs before the observer exists; later changes trigger reads
                // through onChange.
                registerInitContentObserver(appContext)
            }
        }
    }

    @JvmStatic
    fun tryQueryCurClientState() {
        // A second caller returns instead of waiting, so its notification gets no read of its own.
        if (isQuerying.compareAndSet(false, true)) {
            try {
                queryCurClientState()
            } finally {
                isQuerying.set(false)
            }
        } else {
            Logger.i(TAG, "tryQueryCurClientState skip, already querying")
        }
    }

    @JvmStatic
    private fun queryCurClientState() {
        val context = appContextRef ?: return
        // runCatching is inline, so the early returns leave the method without reaching onFailure;
        // JSON parse errors are logged there.
        runCatching {
            val resultStr = Settings.Secure.getString(context.contentResolver, QUERY_UMS_SETTING_KEY)
            Logger.i(TAG, "queryCurClientState result data:$resultStr")

            if (resultStr.isNullOrEmpty()) {
                Logger.i(TAG, "queryCurClientState data is null or empty")
                return
            }

            // optString gives text whether "apps" holds a nested object or an escaped JSON string,
            // e.g. {"apps":{"com.example":true}}.
            val appsInfoStr = JSONObject(resultStr).optString(SETTING_JSON_KEY)
            if (appsInfoStr.isNullOrEmpty()) {
                Logger.i(TAG, "queryCurClientState appsInfo is empty")
                return
            }

            val appsInfo = JSONObject(appsInfoStr)
            val pkgName = context.packageName
            // A missing key gives false; the strings "true" and "false" are also accepted.
            val isCanInit = appsInfo.optBoolean(pkgName, false)
            Logger.i(
                TAG,
                "queryCurClientState pkgName:$pkgName isCanInit:$isCanInit,"
                        + "initCallBack is empty = ${initCallBackRef.get() == null}"
            )
            // A false result leaves an earlier true flag unchanged.
            if (isCanInit) {
                isCanShowCard.set(true)

                val currCallBack = initCallBackRef.get()
                // Runs on the worker thread or observer thread, not on init's caller.
                currCallBack?.onInitClient()
            }
        }.onFailure {
            Logger.e(TAG, "queryCurClientState fail msg:${it.message}")
        }
    }

    @JvmStatic
    private fun registerInitContentObserver(context: Context) {
        runCatching {
            val uri = Settings.Secure.getUriFor(QUERY_UMS_SETTING_KEY)

            Logger.i(TAG, "registerInitContentObserver register uri:$uri")

            if (uri != null) {
                // Unregistering first means repeated init calls don't stack registrations of the
                // same observer.
                val oldObserver = initSwitchObserver
                if (oldObserver != null) {
                    runCatching {
                        val old = appContextRef
                        old?.contentResolver?.unregisterContentObserver(oldObserver)
                    }
                }
                if (initSwitchObserver == null) {
                    // With a null Handler, onChange runs on whatever thread delivers the
                    // notification.
                    initSwitchObserver = object : ContentObserver(null) {
                        override fun onChange(selfChange: Boolean) {
                            Logger.i(
                                TAG,
                                "registerInitContentObserver onChange appContextRef:${appContextRef.toString()}"
                            )
                            tryQueryCurClientState()
                        }
                    }
                }

                initSwitchObserver?.let {
                    // false means changes under descendant URIs are ignored.
                    context.contentResolver.registerContentObserver(uri, false, it)
                    Logger.i(TAG, "registerInitContentObserver register success")
                }
            }
        }.onFailure {
            Logger.e(TAG, "registerInitContentObserver fail msg:${it.message}")
        }
    }

    @JvmStatic
    private fun startThread(invoke: () -> Unit) {
        // Each call starts a new thread named after TAG.
        val thread = Thread(
            { invoke() },
            TAG
        )
        thread.start()
    }

}
