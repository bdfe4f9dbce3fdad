// Stand-in for the server config SDK's utilities: logging, network state and a list of weakly held network observers.
package com.oplus.serverconfig.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.oplus.serverconfig.net.NetworkObserver
import java.lang.ref.WeakReference

object LogUtils {
    private const val PREFIX = "ServerConfig."

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, t: Throwable? = null) {
        Log.e(PREFIX + tag, msg, t)
    }
}

object CommonUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getActiveNetworkInfo(connMgr: ConnectivityManager?): NetworkInfo? = try {
        connMgr?.activeNetworkInfo
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isNetWorkAccess(context: Context): Boolean =
        getActiveNetworkInfo(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.isConnected == true
}

/** Network observers held weakly: a collected one drops out of the list. */
internal class WeakObserverList : Iterable<NetworkObserver.INetworkObserver> {
    private val list = ArrayList<WeakReference<NetworkObserver.INetworkObserver>>()

    fun addObserver(observer: NetworkObserver.INetworkObserver) {
        prune()
        if (list.none { it.get() === observer }) list.add(WeakReference(observer))
    }

    fun removeObserver(observer: NetworkObserver.INetworkObserver) {
        list.removeAll { it.get() == null || it.get() === observer }
    }

    fun isEmpty(): Boolean {
        prune()
        return list.isEmpty()
    }

    override fun iterator(): Iterator<NetworkObserver.INetworkObserver> = list.mapNotNull { it.get() }.iterator()

    private fun prune() {
        list.removeAll { it.get() == null }
    }
}
