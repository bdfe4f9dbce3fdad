/*
 * Wraps an event subscription request, a set of device events, so callers can build and read it
 * across platform versions. Each constructor fills only the delegate matching
 * VersionUtils.greaterOrEqualsToR(), and every other method routes by the same check, so a wrapper
 * is usable only on the version it was built on. Building from wrappers unwraps each DeviceEvent
 * into the delegate's own event type, and reading back re-wraps each delegate event in a new
 * DeviceEvent. Parcel writing and the Creator hand the work to the delegate, which keeps its
 * parcel layout.
 */
package com.heytap.addon.eventhub.sdk.aidl;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArraySet;

import androidx.annotation.RequiresApi;

import com.heytap.addon.utils.VersionUtils;

import java.util.HashSet;

public class EventRequestConfig implements Parcelable {
    private com.oplus.eventhub.sdk.aidl.EventRequestConfig mEventRequestConfigR;
    private com.coloros.eventhub.sdk.aidl.EventRequestConfig mEventRequestConfigQ;

    /**
     * ArraySet needs API 23, hence the annotation; a DeviceEvent built with the other version's
     * constructor adds null to the delegate set.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public EventRequestConfig(ArraySet<DeviceEvent> deviceEventSet) {
        if (VersionUtils.greaterOrEqualsToR()) {
            ArraySet<com.oplus.eventhub.sdk.aidl.DeviceEvent> rDeviceEventSet = new ArraySet<>();
            for (DeviceEvent deviceEvent : deviceEventSet) {
                rDeviceEventSet.add(deviceEvent.getDeviceEventR());
            }
            mEventRequestConfigR =
                    new com.oplus.eventhub.sdk.aidl.EventRequestConfig(rDeviceEventSet);
        } else {
            ArraySet<com.coloros.eventhub.sdk.aidl.DeviceEvent> qDeviceEventSet = new ArraySet<>();
            for (DeviceEvent deviceEvent : deviceEventSet) {
                qDeviceEventSet.add(deviceEvent.getDeviceEventQ());
            }
            mEventRequestConfigQ =
                    new com.coloros.eventhub.sdk.aidl.EventRequestConfig(qDeviceEventSet);
        }
    }

    public EventRequestConfig(Parcel source) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mEventRequestConfigR = new com.oplus.eventhub.sdk.aidl.EventRequestConfig(source);
        } else {
            mEventRequestConfigQ = new com.coloros.eventhub.sdk.aidl.EventRequestConfig(source);
        }
    }

    /**
     * Builds a fresh set on each call, so adding to or removing from the result leaves the request
     * unchanged; DeviceEvent does not override equals, so every call yields new, distinct wrapper
     * entries.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public ArraySet<DeviceEvent> getDeviceEventSet() {
        if (VersionUtils.greaterOrEqualsToR()) {
            ArraySet<DeviceEvent> deviceEventArraySet = new ArraySet<>();
            for (com.oplus.eventhub.sdk.aidl.DeviceEvent deviceEvent :
                    mEventRequestConfigR.getDeviceEventSet()) {
                deviceEventArraySet.add(new DeviceEvent(deviceEvent));
            }
            return deviceEventArraySet;
        } else {
            ArraySet<DeviceEvent> deviceEventArraySet = new ArraySet<>();
            for (com.coloros.eventhub.sdk.aidl.DeviceEvent deviceEvent :
                    mEventRequestConfigQ.getDeviceEventSet()) {
                deviceEventArraySet.add(new DeviceEvent(deviceEvent));
            }
            return deviceEventArraySet;
        }
    }

    /**
     * Passes the delegate's integer set through without building a new one.
     */
    public HashSet<Integer> getAllEvents() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mEventRequestConfigR.getAllEvents();
        } else {
            return mEventRequestConfigQ.getAllEvents();
        }
    }

    @Override
    public int describeContents() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mEventRequestConfigR.describeContents();
        } else {
            return mEventRequestConfigQ.describeContents();
        }
    }

    /**
     * Writes in the delegate's layout, which the Parcel constructor reads back with the same
     * delegate type when running on the same version.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mEventRequestConfigR.writeToParcel(dest, flags);
        } else {
            mEventRequestConfigQ.writeToParcel(dest, flags);
        }
    }

    public com.coloros.eventhub.sdk.aidl.EventRequestConfig getEventRequestConfigQ() {
        return mEventRequestConfigQ;
    }

    public com.oplus.eventhub.sdk.aidl.EventRequestConfig getEventRequestConfigR() {
        return mEventRequestConfigR;
    }

    public static final Creator<EventRequestConfig> CREATOR = new Creator<EventRequestConfig>() {
        @Override
        public EventRequestConfig createFromParcel(Parcel source) {
            return new EventRequestConfig(source);
        }

        @Override
        public EventRequestConfig[] newArray(int size) {
            return new EventRequestConfig[size];
        }
    };
}
