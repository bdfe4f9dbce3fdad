/*
 * Carries a sort request's parameters across Android process boundaries as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two sequences must always change
 * together. Boxed Integer fields travel as strings through MixAdRequest.integerToString and come
 * back through MixAdRequest.stringToInteger. Failures on either side are caught and logged rather
 * than thrown.
 */
package com.ixtavio.ca.mixadpb.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MixSortSdkTransparentRequest implements Parcelable {
    private static final String TAG = "MixSortSdkTransparentRequest";

    public final Map<String, String> extMap;
    public final int versionCode;
    public final String instantVersion;

    public final Map<String, String> sdkToken;

    public final Map<String, String> mediaTransparent;

    /**
     * Boxed so the value can be absent; the parcel code converts it with integerToString, since
     * writeInt takes only a primitive int.
     */
    public final Integer wxAppSupportAPI;

    public final Integer openSdkVersion;
    /**
     * 声明支持的广告互动类型
     */
    public final ArrayList<Integer> supportInteractiveTypes;

    public final Integer minorsMode;

    public final Integer minorsModeEnable;

    public final Integer minorsModeAgeRange;

    @Override
    public String toString() {
        return "MixAdRequest{" +
                ", versionCode=" + versionCode +
                ", extMap=" + extMap +
                ", instantVersion='" + instantVersion + '\'' +
                ", sdkToken=" + sdkToken +
                ", mediaTransparent=" + mediaTransparent +
                ", supportInteractiveTypes=" + supportInteractiveTypes +
                ", minorsMode=" + minorsMode +
                ", minorsModeEnable=" + minorsModeEnable +
                ", minorsModeAgeRange=" + minorsModeAgeRange +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flagged among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel stores no field names, so swapping two writes here shifts every later read in
        // the Parcel constructor; an exception stops writing midway and leaves the parcel
        // partially filled.
        try {
            parcel.writeMap(extMap);
            parcel.writeInt(versionCode);
            parcel.writeString(instantVersion);
            parcel.writeMap(sdkToken);
            parcel.writeMap(mediaTransparent);
            parcel.writeString(MixAdRequest.integerToString(wxAppSupportAPI));
            parcel.writeString(MixAdRequest.integerToString(openSdkVersion));
            // writeList tags each element with its type, which readArrayList uses on the reading
            // side.
            parcel.writeList(supportInteractiveTypes);
            parcel.writeString(MixAdRequest.integerToString(minorsMode));
            parcel.writeString(MixAdRequest.integerToString(minorsModeEnable));
            parcel.writeString(MixAdRequest.integerToString(minorsModeAgeRange));
            
        } catch (Exception e) {
            LogTool.w(TAG, "writeToParcel MixSortSdkTransparentRequest error", e);
        }
    }

    public static final Creator<MixSortSdkTransparentRequest> CREATOR = new Creator() {
        @Override
        public MixSortSdkTransparentRequest createFromParcel(Parcel source) {
            // Any exception from the constructor is logged and turned into a null result, so
            // callers unmarshalling this type must handle null.
            try {
                // 反序列化出真正的对象
                return new MixSortSdkTransparentRequest(source);
            } catch (Exception e) {
                LogTool.w(TAG, "createFromParcel MixSortSdkTransparentRequest error", e);
            }
            return null;
        }

        @Override
        public MixSortSdkTransparentRequest[] newArray(int size) {
            // The framework fills this array; every slot starts as null.
            return new MixSortSdkTransparentRequest[size];
        }
    };

    public MixSortSdkTransparentRequest (Builder builder) {

        versionCode = builder.versionCode;
        extMap = builder.extMap;
        instantVersion = builder.instantVersion;
        throw null;
    }

    private MixSortSdkTransparentRequest(Parcel source) throws Exception {
        // The class loader passed here is used to resolve entry classes; the String entries
        // written by writeMap resolve without an application loader.
        this.extMap = source.readHashMap(HashMap.class.getClassLoader());
        this.versionCode = source.readInt();
        this.instantVersion = source.readString();
        this.sdkToken = source.readHashMap(HashMap.class.getClassLoader());
        this.mediaTransparent = source.readHashMap(HashMap.class.getClassLoader());
        // The string read here is whatever integerToString produced for wxAppSupportAPI, and
        // stringToInteger turns it back into the Integer.
        this.wxAppSupportAPI = MixAdRequest.stringToInteger(source.readString());
        this.openSdkVersion = MixAdRequest.stringToInteger(source.readString());
        this.supportInteractiveTypes = source.readArrayList(ArrayList.class.getClassLoader());
        this.minorsMode = MixAdRequest.stringToInteger(source.readString());
        this.minorsModeEnable = MixAdRequest.stringToInteger(source.readString());
        this.minorsModeAgeRange = MixAdRequest.stringToInteger(source.readString());
    }

    public abstract static class Builder {
        private int versionCode;
        private Map<String, String> extMap;
        private String instantVersion;
    }
}
