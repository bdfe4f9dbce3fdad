/*
 * Wraps an event hub device event so callers use one type across platform versions. The
 * constructor used, or on the Parcel path VersionUtils.greaterOrEqualsToR(), decides which one of
 * the two delegate fields is set. Every getter routes by that same version check, so a wrapper
 * must be built with the constructor matching the running version.
 */
package com.heytap.addon.eventhub.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.addon.utils.VersionUtils;

public class DeviceEvent implements Parcelable {
    /**
     * Delegate used on Android R and later; null when the wrapper was built from the older
     * delegate type, or from a Parcel below R.
     */
    private com.oplus.eventhub.sdk.aidl.DeviceEvent mDeviceEventR;
    private com.coloros.eventhub.sdk.aidl.DeviceEvent mDeviceEventQ;

    public DeviceEvent(com.oplus.eventhub.sdk.aidl.DeviceEvent deviceEvent) {
        mDeviceEventR = deviceEvent;
    }

    public DeviceEvent(com.coloros.eventhub.sdk.aidl.DeviceEvent deviceEvent) {
        mDeviceEventQ = deviceEvent;
    }

    /**
     * Reads the delegate directly from the Parcel with the version-matching type, so the Parcel
     * must hold that type's layout.
     */
    public DeviceEvent(Parcel source) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mDeviceEventR = new com.oplus.eventhub.sdk.aidl.DeviceEvent(source);
        } else {
            mDeviceEventQ = new com.coloros.eventhub.sdk.aidl.DeviceEvent(source);
        }
    }

    /**
     * Returns the delegate's value; throws NullPointerException if the delegate for the running
     * version was never set.
     */
    public int getEventType() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mDeviceEventR.getEventType();
        } else {
            return mDeviceEventQ.getEventType();
        }
    }

    public int getEventStateType() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mDeviceEventR.getEventStateType();
        } else {
            return mDeviceEventQ.getEventStateType();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public com.coloros.eventhub.sdk.aidl.DeviceEvent getDeviceEventQ() {
        return mDeviceEventQ;
    }

    public com.oplus.eventhub.sdk.aidl.DeviceEvent getDeviceEventR() {
        return mDeviceEventR;
    }

    /**
     * Rebuilds wrappers through the Parcel constructor, so reading follows the same version choice
     * as that constructor.
     */
    public static final Creator<DeviceEvent> CREATOR = new Creator<DeviceEvent>() {
        @Override
        public DeviceEvent createFromParcel(Parcel source) {
            return new DeviceEvent(source);
        }

        @Override
        public DeviceEvent[] newArray(int size) {
            return new DeviceEvent[size];
        }
    };
}
