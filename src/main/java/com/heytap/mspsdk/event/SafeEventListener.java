/*
 * Fans each event out to a fixed list of listeners in constructor order, catching any Throwable a
 * listener throws so that one failing listener neither stops the rest nor reaches the caller. Each
 * callback forwards its arguments unchanged, and every caught Throwable goes to handleException,
 * which logs it through MspLog.e.
 */
package com.heytap.mspsdk.event;

import com.heytap.mspsdk.log.MspLog;

import java.util.Arrays;
import java.util.List;

public class SafeEventListener implements EventListener {
    /**
     * Fixed-size view backed by the constructor's array; being a raw List, each loop casts it to
     * List<EventListener>.
     */
    public final List innerListeners;

    /**
     * With no arguments the list is empty and every callback does nothing; a null element throws
     * NullPointerException inside the try and is logged and skipped.
     */
    public SafeEventListener(EventListener... listeners) {
        this.innerListeners = Arrays.asList(listeners);
    }

    @Override
    public void onCallStart(String component, String app, String clientPkg, String methodId, int callDirect) {
        for (EventListener listener : (List<EventListener>) innerListeners) {
            // The catch sits inside the loop so later listeners still run after an earlier one
            // throws.
            try {
                listener.onCallStart(component, app, clientPkg, methodId, callDirect);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    @Override
    public void onIpcStart(String component, String app, String clientPkg, String methodId, int callDirect) {
        for (EventListener listener : (List<EventListener>) innerListeners) {
            try {
                listener.onIpcStart(component, app, clientPkg, methodId, callDirect);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    @Override
    public void onIpcFail(String component, String app, String clientPkg, String methodId, int callDirect,
                          Throwable e) {
        // The call's failure e goes on unchanged; t names only the listener's own exception.
        for (EventListener listener : (List<EventListener>) innerListeners) {
            try {
                listener.onIpcFail(component, app, clientPkg, methodId, callDirect, e);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    @Override
    public void onIpcEnd(String component, String app, String clientPkg, String methodId, int callDirect) {
        for (EventListener listener : (List<EventListener>) innerListeners) {
            try {
                listener.onIpcEnd(component, app, clientPkg, methodId, callDirect);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    @Override
    public void onCallFail(String component, String app, String clientPkg, String methodId, int callDirect,
                           Throwable e) {
        for (EventListener listener : (List<EventListener>) innerListeners) {
            try {
                listener.onCallFail(component, app, clientPkg, methodId, callDirect, e);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    @Override
    public void onCallEnd(String component, String app, String clientPkg, String methodId, int callDirect) {
        for (EventListener listener : (List<EventListener>) innerListeners) {
            try {
                listener.onCallEnd(component, app, clientPkg, methodId, callDirect);
            } catch (Throwable t) {
                handleException(t);
            }
        }
    }

    /**
     * Logs and swallows, so listener errors never reach callers.
     */
    public final void handleException(Throwable t) {
        MspLog.e(t);
    }
}
