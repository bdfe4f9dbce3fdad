/*
 * Carries zoom-window state (bounds, rotation, visibility, locked and zoomed packages and users,
 * input state) so it can be passed through a Parcel. It can be filled from either platform's
 * zoom-window info object or rebuilt from a Parcel via CREATOR. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, or the fields read
 * back misalign.
 */
package com.heytap.addon.zoomwindow;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calvofen.zoomwindow.ColorZoomWindowInfo;

public class OplusZoomWindowInfo implements Parcelable {

    public Rect zoomRect;
    public int rotation;
    public boolean windowShown;
    public String lockPkg;
    public String zoomPkg;
    public int lockUserId;
    public int zoomUserId;
    public boolean inputShow;
    public String cpnName;
    public int lastExitMethod;
    public int inputMethodType;
    public Bundle extension;

    public OplusZoomWindowInfo(com.oplus.zoomwindow.OplusZoomWindowInfo windowInfo) {
        zoomRect = windowInfo.zoomRect;
        rotation = windowInfo.rotation;
        windowShown = windowInfo.windowShown;
        lockPkg = windowInfo.lockPkg;
        zoomPkg = windowInfo.zoomPkg;
        lockUserId = windowInfo.lockUserId;
        zoomUserId = windowInfo.zoomUserId;
        inputShow = windowInfo.inputShow;
        cpnName = windowInfo.cpnName;
        lastExitMethod = windowInfo.lastExitMethod;
        inputMethodType = windowInfo.inputMethodType;
        extension = windowInfo.extension;
    }

    /**
     * Copies only the first eight fields; cpnName, lastExitMethod, inputMethodType and extension
     * stay at null or 0.
     */
    public OplusZoomWindowInfo(ColorZoomWindowInfo windowInfo) {
        zoomRect = windowInfo.zoomRect;
        rotation = windowInfo.rotation;
        windowShown = windowInfo.windowShown;
        lockPkg = windowInfo.lockPkg;
        zoomPkg = windowInfo.zoomPkg;
        lockUserId = windowInfo.lockUserId;
        zoomUserId = windowInfo.zoomUserId;
        inputShow = windowInfo.inputShow;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(zoomRect, flags);
        out.writeInt(rotation);
        // Booleans are packed as one byte, 1 or 0, and read back as true for any non-zero byte.
        out.writeByte(windowShown ? (byte) 1 : (byte) 0);
        out.writeString(lockPkg);
        out.writeString(zoomPkg);
        out.writeInt(lockUserId);
        out.writeInt(zoomUserId);
        out.writeByte(inputShow ? (byte) 1 : (byte) 0);
        out.writeString(cpnName);
        out.writeInt(lastExitMethod);
        out.writeInt(inputMethodType);
        out.writeBundle(extension);
    }

    public OplusZoomWindowInfo() {
    }

    public OplusZoomWindowInfo(Parcel in) {
        // Rect's class loader lets readParcelable rebuild the Rect written by writeParcelable; a
        // null zoomRect comes back as null.
        zoomRect = (Rect) in.readParcelable(Rect.class.getClassLoader());
        rotation = in.readInt();
        windowShown = in.readByte() != 0;
        lockPkg = in.readString();
        zoomPkg = in.readString();
        lockUserId = in.readInt();
        zoomUserId = in.readInt();
        inputShow = in.readByte() != 0;
        cpnName = in.readString();
        lastExitMethod = in.readInt();
        inputMethodType = in.readInt();
        extension = in.readBundle();
    }

    /**
     * Android looks up this static CREATOR to unparcel the type; createFromParcel defers to the
     * Parcel constructor.
     */
    public static final Creator<OplusZoomWindowInfo> CREATOR = new Creator<OplusZoomWindowInfo>() {
        @Override
        public OplusZoomWindowInfo createFromParcel(Parcel source) {
            return new OplusZoomWindowInfo(source);
        }

        @Override
        public OplusZoomWindowInfo[] newArray(int size) {
            return new OplusZoomWindowInfo[size];
        }
    };
}
