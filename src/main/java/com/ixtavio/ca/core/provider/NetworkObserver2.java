/*
 * Relays connectivity-change broadcasts to weakly held listeners. The receiver is registered on
 * the application context only while the listener list has entries. Adding or removing a listener,
 * and pruning cleared references after a broadcast, each trigger checkReceiver. On an IO thread
 * under a lock, checkReceiver flips the registered flag with compareAndSet and registers or
 * unregisters to match. A listener with no other strong reference can be collected and is then
 * pruned on the next broadcast.
 */
package com.ixtavio.ca.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkObserver2 {
    public final Context context;
    /**
     * Holds WeakReference entries; copy-on-write iteration works on a snapshot, so listeners can
     * be added or removed during a push. Adding the same listener twice creates two entries.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public final Object lock = new Object();
    public final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    // Set on registration so the initial sticky broadcast is skipped
    public volatile boolean connected;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: registration sets the flag, the sticky broadcast delivered right after
            // registration clears it without notifying, and later broadcasts notify listeners.
            if (connected) {
                connected = false;
            } else {
                pushOnNetworkChanged();
            }
        }
    };

    public NetworkObserver2(Context context) {
        this.context = context.getApplicationContext();
    }

    public void removeListener(NetworkObserver2.Listener listener) {
        LogTool.d("NetworkObserver", "removeListener: " + listener);
        if (listener == null) {
            return;
        }

        WeakReference weakReference = null;
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            WeakReference weak = (WeakReference)iterator.next();
            // Matches by identity and stops at the first match, so a listener added twice needs
            // two removals.
            if (weak.get() == listener) {
                weakReference = weak;
                break;
            }
        }

        if (weakReference != null) {
            this.listeners.remove(weakReference);
        }

        this.checkReceiver();
    }

    public void addListener(NetworkObserver2.Listener listener) {
        LogTool.d("NetworkObserver", "addListener: " + listener);
        if (listener == null) {
            return;
        }
        this.listeners.add(new WeakReference(listener));
        this.checkReceiver();
    }

    /**
     * Runs asynchronously, so registration changes take effect after addListener or removeListener
     * has returned; the lock serializes competing checks.
     */
    public final void checkReceiver() {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    int size = listeners.size();
                    LogTool.d("NetworkObserver", "checkReceiver: size = " + size);
                    if (size == 0) {
                        if (registered.compareAndSet(true, false)) {
                            context.unregisterReceiver(receiver);
                            LogTool.d("NetworkObserver", "checkReceiver: unregisterReceiver");
                        }
                    } else if (registered.compareAndSet(false, true)) {
                        // Set before registering so the sticky broadcast that follows immediately
                        // sees the flag.
                        connected = true;
                        context.registerReceiver(receiver, connectivityFilter);
                        LogTool.d("NetworkObserver", "checkReceiver: registerReceiver");
                    }
                }
            }
        });
    }

    public final void pushOnNetworkChanged() {
        LogTool.d("NetworkObserver", "pushOnNetworkChanged: ");
        // Cleared references are collected during iteration and removed afterwards in one call.
        List<WeakReference<Listener>> invalid = new ArrayList<>();
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            WeakReference<Listener> weakReference = (WeakReference)iterator.next();
            Listener listener = weakReference.get();

            if (listener != null) {
                listener.onNetworkChanged();
            } else {
                invalid.add(weakReference);
            }
        }

        this.listeners.removeAll(invalid);
        // Rechecks only when entries were pruned; if none remain, the receiver is unregistered.
        if (!invalid.isEmpty()) {
            this.checkReceiver();
        }
    }

    public interface Listener {
        void onNetworkChanged();
    }
}
