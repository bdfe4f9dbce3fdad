/*
 * Parcelable request that names a kit, with a version code and a host API version that are both -1
 * unless set. The Parcel constructor reads name, version code and host API version in the same
 * order writeToParcel writes them, so any new field must be added to both at the same position.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kit请求信息
 */
public class KitRequestInfo implements Parcelable {

    public static final Creator<KitRequestInfo> CREATOR = new Creator<KitRequestInfo>() {
        @Override
        public KitRequestInfo createFromParcel(Parcel source) {
            return new KitRequestInfo(source);
        }

        @Override
        public KitRequestInfo[] newArray(int size) {
            return new KitRequestInfo[size];
        }
    };
    /**
     * Has no initializer, unlike KitInfo's name, so getKitName returns null until it is set or
     * read from a Parcel. writeString carries that null across.
     */
    private String kitName;
    private int kitVersionCode = -1;
    private int apiHostVersion = -1;

    public KitRequestInfo() {
    }

    public KitRequestInfo(final Parcel parcel) {

        // Reads the name first, then the two ints, matching writeToParcel.
        this.kitName = parcel.readString();
        this.kitVersionCode = parcel.readInt();
        this.apiHostVersion = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here defines the wire layout that the Parcel constructor reads back.
        dest.writeString(this.kitName);
        dest.writeInt(this.kitVersionCode);
        dest.writeInt(this.apiHostVersion);
    }

    @Override
    public String toString() {
        return "KitRequestInfo{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                ", apiHostVersion=" + apiHostVersion +
                '}';
    }

    public int getApiHostVersion() {
        return apiHostVersion;
    }

    public String getKitName() {
        return kitName;
    }

    public int getKitVersionCode() {
        return kitVersionCode;
    }

    public void setApiHostVersion(int apiHostVersion) {
        this.apiHostVersion = apiHostVersion;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public void setKitVersionCode(int kitVersionCode) {
        this.kitVersionCode = kitVersionCode;
    }
}
