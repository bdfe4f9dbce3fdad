/*
 * Adapts event-state callbacks from the underlying event hub SDK to this package's abstract
 * callback. The nested class is registered with the SDK, wraps each SDK result in this package's
 * DeviceEventResult, and passes it to the client's callback.
 */
package com.heytap.addon.eventhub.sdk;

import com.oplus.eventhub.sdk.aidl.DeviceEventResult;

public abstract class EventCallback {

    public abstract void onEventStateChanged(
            com.heytap.addon.eventhub.sdk.aidl.DeviceEventResult deviceEventResult);

    public static class EventCallBackImplR extends com.oplus.eventhub.sdk.EventCallback {
        private EventCallback mEventCallback;

        public EventCallBackImplR(EventCallback eventCallback) {
            mEventCallback = eventCallback;
        }

        public void onEventStateChanged(DeviceEventResult deviceEventResult) {
            com.heytap.addon.eventhub.sdk.aidl.DeviceEventResult rDeviceEventResult =
                    new com.heytap.addon.eventhub.sdk.aidl.DeviceEventResult(deviceEventResult);
            mEventCallback.onEventStateChanged(rDeviceEventResult);
        }
    }
}
