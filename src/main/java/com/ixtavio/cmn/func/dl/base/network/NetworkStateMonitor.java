/*
 * Watches connectivity broadcasts and tells registered listeners whether the device is on Wi-Fi,
 * on mobile data or offline. The first addListener call registers the receiver. Each broadcast is
 * examined on the DownloadSingleTp single thread, turned into status 0 (Wi-Fi), 1 (mobile) or 2
 * (disconnected), and sent as a message delayed by 3000 ms to a main-Looper handler. Scheduling
 * clears any pending message first, so a burst of changes delivers only the last status. The
 * handler then hops back to the single thread to call the matching method on every listener.
 */
package com.ixtavio.cmn.func.dl.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.dl.base.DownloadSingleTp;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateMonitor {

    /**
     * One instance per process, created by getInstance. The Context from that first call is the
     * one used to register the receiver.
     */
    public static volatile NetworkStateMonitor instance;
    /**
     * Copy-on-write, so listeners can be added while a dispatch iterates over a snapshot.
     * Duplicates are kept and notified twice.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    public Context context;
    public Handler handler;
    /**
     * Registered at most once, under the addListener lock.
     */
    public BroadcastReceiver receiver;

    public NetworkStateMonitor(Context context) {
        this.handler = new NetworkStateMonitor.StateHandler();
        this.context = context;
    }

    public static NetworkStateMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 网络状态监听回调
     */
    public static interface Listener {
        void onWifiConnected();

        void onMobileConnected();

        void onNetworkDisconnected();
    }

    public synchronized void  addListener(Listener listener) {
        if (this.receiver == null) {
            this.receiver = new NetworkStateMonitor.ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(this.receiver, filter);
        }

        // A null listener still triggers receiver registration but is not stored.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public final void scheduleNotify(int status) {
        this.cancelPendingNotify();
        // The message code is the status itself, which the switch in StateHandler matches.
        this.handler.sendEmptyMessageDelayed(status, 3000L);
    }

    public final void cancelPendingNotify() {
        // A null token removes every pending callback and message of this handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            try {
                // The lookup runs off the main thread that delivers broadcasts. A failure to
                // submit the task is swallowed.
                DownloadSingleTp.singleThread().execute(new Runnable() {
                    public void run() {
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) NetworkStateMonitor.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) {
                                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                                if (info != null && info.isConnected()) {
                                    int type = info.getType();
                                    // Other connected types schedule nothing and are only logged.
                                    boolean isWifi = type == ConnectivityManager.TYPE_WIFI;
                                    boolean isMobile = type == ConnectivityManager.TYPE_MOBILE;
                                    if (isMobile) {
                                        NetworkStateMonitor.this.scheduleNotify(1);
                                    } else if (isWifi) {
                                        NetworkStateMonitor.this.scheduleNotify(0);
                                    }

                                    LogTool.i("NetworkState", "download net change to type:" + type);
                                    return;
                                }
                            }

                            // A missing connectivity service, no active network, or a network that
                            // is not connected all count as disconnected (status 2).
                            NetworkStateMonitor.this.scheduleNotify(2);
                            return;
                        } catch (Throwable e) {
                            LogTool.w("NetworkState", "onReceive", e);
                        }

                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    public class StateHandler extends Handler {

        public StateHandler() {
            // Bound to the main Looper, so delays and cancellation go through one queue whatever
            // thread schedules them.
            super(Looper.getMainLooper());
        }

        public void handleMessage(final Message message) {
            try {
                // Listener callbacks run on the DownloadSingleTp thread, not the main thread. A
                // listener that throws ends that round for the listeners after it.
                DownloadSingleTp.singleThread().execute(new Runnable() {
                    public void run() {
                        Iterator iterator;
                        switch (message.what) {
                            case 0:
                                iterator = NetworkStateMonitor.this.listeners.iterator();

                                while (iterator.hasNext()) {
                                    NetworkStateMonitor.Listener listener = (NetworkStateMonitor.Listener) iterator.next();
                                    listener.onWifiConnected();
                                }

                                return;
                            case 1:
                                iterator = NetworkStateMonitor.this.listeners.iterator();

                                while (iterator.hasNext()) {
                                    NetworkStateMonitor.Listener listener = (NetworkStateMonitor.Listener) iterator.next();
                                    listener.onMobileConnected();
                                }

                                return;
                            case 2:
                                iterator = NetworkStateMonitor.this.listeners.iterator();

                                while (iterator.hasNext()) {
                                    NetworkStateMonitor.Listener listener = (NetworkStateMonitor.Listener) iterator.next();
                                    listener.onNetworkDisconnected();
                                }
                            // Unknown codes notify nobody.
                            default:
                                return;
                        }
                    }
                });
            } catch (Throwable e) {
            }

        }
    }
}
