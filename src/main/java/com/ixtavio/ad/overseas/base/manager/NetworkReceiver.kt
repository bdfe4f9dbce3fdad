/*
 * Turns connectivity broadcasts into callbacks: onReceive reads availability and network type
 * through ConnMgrTool, and notifyNetChanged hands both to every registered NetworkListener. The
 * listener list is created lazily by the first addNetworkListener, so notify, remove and release
 * do nothing before that.
 */
package com.ixtavio.ad.overseas.base.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import java.util.concurrent.CopyOnWriteArrayList

class NetworkReceiver : BroadcastReceiver() {
	/**
	 * A CopyOnWriteArrayList lets a listener add or remove listeners inside onNetChanged, because
	 * the loop keeps iterating its own snapshot.
	 */
	private var mNetworkListenerList: MutableList<NetworkListener>? = null

	override fun onReceive(context: Context, intent: Intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
			val isNetAvailable = ConnMgrTool.isNetAvailable(context)
			val netType = ConnMgrTool.getNetType(context)
			notifyNetChanged(isNetAvailable, netType)
		}
	}

	//通知网络状态变化
	fun notifyNetChanged(netAvailable: Boolean, netType: Int) {
		if (mNetworkListenerList != null) {
			if (mNetworkListenerList!!.size > 0) {
				for (listener in mNetworkListenerList!!) {
					listener.onNetChanged(netAvailable, netType)
				}
			}
		}
	}

	//添加需要通知的对象
	fun addNetworkListener(networkListener: NetworkListener) {
		checkInit()
		if (mNetworkListenerList != null) {
			// Duplicate registrations are ignored, so each listener is called once per change.
			if (!mNetworkListenerList!!.contains(networkListener)) {
				mNetworkListenerList!!.add(networkListener)
			}
		}
	}

	//移除网络状态观察
	fun removeNetworkListener(networkListener: NetworkListener?) {
		if (mNetworkListenerList != null) {
			if (networkListener != null) {
				mNetworkListenerList!!.remove(networkListener)
			}
		}
	}

	//释放资源
	fun releaseNetworkListener() {
		if (mNetworkListenerList != null) {
			// Clears the list but keeps it, so later adds still work.
			mNetworkListenerList!!.clear()
		}
	}

	//初始化
	fun checkInit() {
		if (mNetworkListenerList == null) {
			mNetworkListenerList = CopyOnWriteArrayList()
		}
	}

	interface NetworkListener {
		fun onNetChanged(netAvailable: Boolean, netType: Int)
	}
}
