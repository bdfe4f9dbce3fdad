// Stand-in for the platform event hub's com.oplus.eventhub.sdk.aidl.EventRequestConfig: the set of device events a client registers for.
package com.oplus.eventhub.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArraySet;

import java.util.HashSet;

/**
 * Unlike a Parcelable that is passed over binder, this stub has no CREATOR field, so it can be
 * rebuilt from a Parcel only by calling the Parcel constructor directly.
 */
public class EventRequestConfig implements Parcelable {
    private final ArraySet<DeviceEvent> mDeviceEventSet;

    public EventRequestConfig(ArraySet<DeviceEvent> deviceEventSet) {
        mDeviceEventSet = deviceEventSet;
    }

    public EventRequestConfig(Parcel source) {
        mDeviceEventSet = new ArraySet<>();
        for (int i = source.readInt(); i > 0; i--) {
            mDeviceEventSet.add(new DeviceEvent(source));
        }
    }

    public ArraySet<DeviceEvent> getDeviceEventSet() {
        return mDeviceEventSet;
    }

    public HashSet<Integer> getAllEvents() {
        HashSet<Integer> events = new HashSet<>();
        for (DeviceEvent event : mDeviceEventSet) {
            events.add(event.getEventType());
        }
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceEventSet.size());
        for (DeviceEvent event : mDeviceEventSet) {
            event.writeToParcel(dest, flags);
        }
    }
}
