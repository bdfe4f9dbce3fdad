// Stand-in for the COE effect engine's EventCenter. Posted events go to the native engine, which is not part of
// this build, so they end there; listeners hear the events the engine sends, and it sends none.
package com.oplus.vfxsdk.naive.coe.engine.Event;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventCenter {
    private static final String TAG = "VFX:EventCenter";
    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEventReceived(Event event);
    }

    public static void addListener(Listener listener) {
        if (!sListeners.contains(listener)) sListeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    public static void postEvent(Event event) {
        Log.d(TAG, "postEvent " + event.getType() + ": no engine to take it");
    }
}
