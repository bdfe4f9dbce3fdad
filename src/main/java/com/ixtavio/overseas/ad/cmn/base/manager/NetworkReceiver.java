/*
 * Turns connectivity-change broadcasts into callbacks on registered listeners. onReceive reads
 * availability and network type from NetworkUtils and passes them to dispatchNetworkChange, which
 * calls every listener in a lazily created list that addListener and removeListener edit.
 */
package com.ixtavio.overseas.ad.cmn.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.ixtavio.cmn.core.net.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态变化
 */
public final class NetworkReceiver extends BroadcastReceiver {
    /**
     * Stays null until the first addListener call, so a dispatch before any listener is added does
     * nothing.
     */
    private List<NetworkListener> listeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Broadcasts with any other action reach this receiver without effect.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            dispatchNetworkChange(NetworkUtils.isNetworkAvailable(context), NetworkUtils.getNetworkType(context));
        }
    }

    public final void dispatchNetworkChange(boolean connected, int type) {
        if (listeners != null) {
            List<NetworkListener> list = this.listeners;
            Intrinsics.checkNotNull(list);
            if (list.size() > 0) {
                List<NetworkListener> list2 = this.listeners;
                Intrinsics.checkNotNull(list2);

                // Looping over a copy lets a listener add or remove listeners inside its callback
                // without a ConcurrentModificationException on the live list; such changes apply
                // from the next dispatch.
                for (NetworkListener listener : new ArrayList<NetworkListener>(list2)) {
                    listener.onNetworkChanged(connected, type);
                }
            }
        }
    }

    public final void addListener(NetworkListener networkListener) {
        Intrinsics.checkNotNullParameter(networkListener, "networkListener");
        ensureListeners();

        if (listeners != null) {
            List<NetworkListener> list = this.listeners;
            Intrinsics.checkNotNull(list);
            // contains compares with equals, so adding the same listener twice keeps one entry and
            // it is notified once per change.
            if (!list.contains(networkListener)) {
                List<NetworkListener> list2 = this.listeners;
                Intrinsics.checkNotNull(list2);
                list2.add(networkListener);
            }
        }
    }

    public final void removeListener(NetworkListener networkListener) {
        // A null listener or a list never created makes this a no-op instead of an error.
        if (listeners != null && networkListener != null) {
            List<NetworkListener> list = this.listeners;
            Intrinsics.checkNotNull(list);
            list.remove(networkListener);
        }
    }

    private final void ensureListeners() {
        if (listeners == null) {
            listeners = new ArrayList<NetworkListener>(3);
        }
    }

    /**
     * 网络状态变化监听器
     */
    public interface NetworkListener {
        void onNetworkChanged(boolean connected, int type);
    }
}
