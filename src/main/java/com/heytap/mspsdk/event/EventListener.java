/*
 * Callback interface for call and IPC start, failure and end, each receiving the same five
 * identifiers; every method defaults to doing nothing, so an implementer overrides only the stages
 * it needs.
 */
package com.heytap.mspsdk.event;

public interface EventListener {
    default void onCallStart(String component, String app, String clientPkg, String methodId, int callDirect) {
    }

    default void onIpcStart(String component, String app, String clientPkg, String methodId, int callDirect) {
    }

    /**
     * Both failure callbacks also receive the Throwable behind the failure.
     */
    default void onIpcFail(String component, String app, String clientPkg, String methodId, int callDirect,
            Throwable t) {
    }

    default void onIpcEnd(String component, String app, String clientPkg, String methodId, int callDirect) {
    }

    default void onCallFail(String component, String app, String clientPkg, String methodId, int callDirect,
            Throwable t) {
    }

    default void onCallEnd(String component, String app, String clientPkg, String methodId, int callDirect) {
    }
}
