// Stand-in for the map library's OppoLatLngBounds: the rectangle between a north-east and a south-west corner.
package com.coloros.maplib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OppoLatLngBounds implements Parcelable {
    public final OppoLatLng northeast;
    public final OppoLatLng southwest;

    public OppoLatLngBounds(OppoLatLng northeast, OppoLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(northeast, flags);
        dest.writeParcelable(southwest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OppoLatLngBounds> CREATOR = new Parcelable.Creator<OppoLatLngBounds>() {
        @Override
        public OppoLatLngBounds createFromParcel(Parcel in) {
            return new OppoLatLngBounds(in.readParcelable(OppoLatLng.class.getClassLoader()),
                    in.readParcelable(OppoLatLng.class.getClassLoader()));
        }

        @Override
        public OppoLatLngBounds[] newArray(int size) {
            return new OppoLatLngBounds[size];
        }
    };
}
