// Stand-in for the platform event hub's DeviceEventResult: what a registered client is told when a device event changes state.
package com.oplus.eventhub.sdk.aidl;

public class DeviceEventResult {
}
