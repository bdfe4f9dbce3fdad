// Stand-in for the platform event hub's com.oplus.eventhub.sdk.aidl.DeviceEvent: one device event type and the state it asks about.
package com.oplus.eventhub.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceEvent implements Parcelable {
    private final int mEventType;
    private final int mEventStateType;

    public DeviceEvent(Parcel source) {
        mEventType = source.readInt();
        mEventStateType = source.readInt();
    }

    public int getEventType() {
        return mEventType;
    }

    public int getEventStateType() {
        return mEventStateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEventType);
        dest.writeInt(mEventStateType);
    }
}
