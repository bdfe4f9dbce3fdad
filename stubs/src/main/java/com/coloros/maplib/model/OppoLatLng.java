// Stand-in for the map library's OppoLatLng: a latitude/longitude pair in degrees.
package com.coloros.maplib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OppoLatLng implements Parcelable {
    private final double latitude;
    private final double longitude;

    public OppoLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OppoLatLng> CREATOR = new Parcelable.Creator<OppoLatLng>() {
        @Override
        public OppoLatLng createFromParcel(Parcel in) {
            return new OppoLatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public OppoLatLng[] newArray(int size) {
            return new OppoLatLng[size];
        }
    };
}
