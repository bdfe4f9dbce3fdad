/*
 * Tracks the active connection type through the connectivity broadcast and notifies registered
 * observers when it changes. Registering an observer adds it under the lock, then checkWatching
 * registers the receiver once the list is non-empty. Broadcasts within two seconds of registration
 * only record the connected type, and later ones go through handleNetworkChanged.
 */
package com.oplus.serverconfig.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.oplus.serverconfig.utils.CommonUtils
import com.oplus.serverconfig.utils.WeakObserverList

import kotlin.math.abs

/**
 * 网络观察
 */
internal class NetworkObserver private constructor(context: Context) {
    /**
     * isAvailable is false exactly when currentType is -1; preType is -99 if no type had been
     * recorded yet.
     */
    interface INetworkObserver {
        fun onNetworkChanged(
            isAvailable: Boolean,
            preType: Int,
            currentType: Int
        )
    }

    // 缓存ApplicationContext
    private val appContext: Context = context.applicationContext

    private val connMgr: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var watching = false
    private var startTimeMillis: Long = 0
    private val mIntentFilter: IntentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    private val observerList: WeakObserverList = WeakObserverList()
    private val lock = Any()

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 注册时，系统会立即通知一次, 不处理
            if (abs(System.currentTimeMillis() - startTimeMillis) <= 1000 * 2) {
                val networkInfo: NetworkInfo? = CommonUtils.getActiveNetworkInfo(connMgr)
                if (networkInfo != null && networkInfo.isConnected) {
                    networkType = networkInfo.type
                }
                return
            }
            handleNetworkChanged()
        }
    }
    /**
     * -99 means no type seen yet, kept apart from -1 for disconnected, so a first report after
     * nothing was recorded always notifies.
     */
    private var networkType = -1 * 99

    fun handleNetworkChanged() {
        val preType = networkType
        val networkInfo: NetworkInfo? = CommonUtils.getActiveNetworkInfo(connMgr)
        networkType = if (networkInfo != null && networkInfo.isConnected) {
            // 当前网络可用
            networkInfo.type
        } else {
            // 当前网络断开
            -1
        }
        val networkAvailable = -1 != networkType
        // Example: Wi-Fi (type 1) dropping gives observers (false, 1, -1); a repeat broadcast with
        // the same type notifies nobody.
        if (preType != networkType) {
            for (iNetworkObserver: INetworkObserver in observerList) {
                iNetworkObserver.onNetworkChanged(networkAvailable, preType, networkType)
            }
        }
    }

    fun registerObserver(observer: INetworkObserver) {
        synchronized(lock) {
            observerList.addObserver(observer)
        }
        checkWatching()
    }

    /**
     * Runs under the lock so the receiver state follows the list; start and stop do nothing when
     * already in that state.
     */
    fun checkWatching() {
        synchronized(lock) {
            if (observerList.isEmpty()) {
                stopWatching()
            } else {
                startWatching()
            }
        }
    }

    fun startWatching() {
        if (!watching) {
            watching = true
            startTimeMillis = System.currentTimeMillis()
            appContext.registerReceiver(
                mReceiver,
                mIntentFilter
            )
        }
    }

    fun stopWatching() {
        if (watching) {
            watching = false
            appContext.unregisterReceiver(mReceiver)
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkObserver? = null

        fun getInstance(context: Context): NetworkObserver {
            return instance ?: synchronized(this) {
                instance ?: NetworkObserver(context).also {
                    instance = it
                }
            }
        }
    }
}
