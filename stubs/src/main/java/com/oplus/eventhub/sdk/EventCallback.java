// Stand-in for the platform event hub's EventCallback: receives device event state changes.
package com.oplus.eventhub.sdk;

import com.oplus.eventhub.sdk.aidl.DeviceEventResult;

public abstract class EventCallback {
    public abstract void onEventStateChanged(DeviceEventResult deviceEventResult);
}
