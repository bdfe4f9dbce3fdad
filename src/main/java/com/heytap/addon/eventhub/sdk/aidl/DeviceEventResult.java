/*
 * Wraps an event hub SDK result in a public field that callers read directly.
 */
package com.heytap.addon.eventhub.sdk.aidl;

public class DeviceEventResult {
    public com.oplus.eventhub.sdk.aidl.DeviceEventResult mDeviceEventResult;

    public DeviceEventResult(com.oplus.eventhub.sdk.aidl.DeviceEventResult deviceEventResult) {
        mDeviceEventResult = deviceEventResult;
    }
}
