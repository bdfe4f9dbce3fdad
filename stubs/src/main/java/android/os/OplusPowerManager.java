// Stand-in for the platform's OplusPowerManager: screen on/off listeners, served by the system's ACTION_SCREEN_ON/OFF broadcasts.
package android.os;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.os.OplusScreenStatusListener;

import java.util.HashMap;
import java.util.Map;

public class OplusPowerManager {
    private static final Map<OplusScreenStatusListener, BroadcastReceiver> sReceivers = new HashMap<>();

    public void registerScreenStatusListener(OplusScreenStatusListener listener) {
        Context context = ActivityThread.currentApplication();
        if (context == null || listener == null) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else {
                    listener.onScreenOff();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        synchronized (sReceivers) {
            if (sReceivers.containsKey(listener)) {
                return;
            }
            sReceivers.put(listener, receiver);
        }
        context.registerReceiver(receiver, filter);
    }

    public void unregisterScreenStatusListener(OplusScreenStatusListener listener) {
        BroadcastReceiver receiver;
        synchronized (sReceivers) {
            receiver = sReceivers.remove(listener);
        }
        Context context = ActivityThread.currentApplication();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
