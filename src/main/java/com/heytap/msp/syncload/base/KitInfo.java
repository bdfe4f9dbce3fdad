/*
 * Parcelable record of a kit: name, version code, file name, MD5, URI content, a list of
 * FileDigest entries, and minimum and maximum host API versions. Parcel has no field tags, so the
 * Parcel constructor must read exactly in writeToParcel's order: name, version code, file name,
 * MD5, URI content, digest list, min, max. Signature is left out of parceling, so a KitInfo
 * rebuilt from a Parcel carries a newly constructed Signature. toSimpleString leaves out the
 * signature, the digests and the URI content that toString includes.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KitInfo implements Parcelable {

    public static final Creator<KitInfo> CREATOR = new Creator<KitInfo>() {
        @Override
        public KitInfo createFromParcel(Parcel source) {
            return new KitInfo(source);
        }

        @Override
        public KitInfo[] newArray(int size) {
            return new KitInfo[size];
        }
    };
    private String kitName = "";
    /**
     * -1 is the default for the version code and both host API bounds, and the Parcel constructor
     * overwrites it with the sent value.
     */
    private int kitVersionCode = -1;
    private String kitFileName = "";
    private String kitMD5 = "";
    // 不参与Parcel序列化
    private Signature signature = new Signature();
    /**
     * The getter returns this list without copying, and the setter stores the caller's list by
     * reference, so outside changes show up here.
     */
    private List<FileDigest> fileDigest = new ArrayList<>();
    /**
     * uri内容
     */
    private String uriContent = "";
    /**
     * kit支持的最小宿主API版本号
     */
    private int minApiHostVersion = -1;
    /**
     * kit支持的最大宿主API版本号
     */
    private int maxApiHostVersion = -1;

    public KitInfo() {}

    public KitInfo(final Parcel parcel) {
        this.kitName = parcel.readString();
        this.kitVersionCode = parcel.readInt();
        this.kitFileName = parcel.readString();
        this.kitMD5 = parcel.readString();
        this.uriContent = parcel.readString();
        // readList appends into the list created by the field initializer. Each element is rebuilt
        // using KitInfo's class loader, which must be able to load FileDigest.
        parcel.readList(this.fileDigest, KitInfo.class.getClassLoader());
        this.minApiHostVersion = parcel.readInt();
        this.maxApiHostVersion = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The setters accept null strings, and writeString and readString carry null across
        // unchanged.
        dest.writeString(this.kitName);
        dest.writeInt(this.kitVersionCode);
        dest.writeString(this.kitFileName);
        dest.writeString(this.kitMD5);
        dest.writeString(this.uriContent);
        // Written between the URI content and the two API bounds. Moving it breaks the matching
        // readList position in the Parcel constructor.
        dest.writeList(this.fileDigest);
        dest.writeInt(this.minApiHostVersion);
        dest.writeInt(this.maxApiHostVersion);
    }

    /**
     * Shorter form that drops the signature, digests and URI content.
     */
    public String toSimpleString() {
        return "KitInfo{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                ", kitFileName='" + kitFileName + '\'' +
                ", kitMD5='" + kitMD5 + '\'' +
                ", minApiHostVersion='" + minApiHostVersion + '\'' +
                ", maxApiHostVersion='" + maxApiHostVersion + '\'' +
                '}';
    }

    @Override
    public String toString() {
        return "KitInfo{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                ", kitFileName='" + kitFileName + '\'' +
                ", kitMD5='" + kitMD5 + '\'' +
                ", signature=" + signature +
                ", fileDigest=" + fileDigest +
                ", uriContent='" + uriContent + '\'' +
                ", minApiHostVersion='" + minApiHostVersion + '\'' +
                ", maxApiHostVersion='" + maxApiHostVersion + '\'' +
                '}';
    }

    public List<FileDigest> getFileDigest() {
        return fileDigest;
    }

    public String getKitFileName() {
        return kitFileName;
    }

    public String getKitMD5() {
        return kitMD5;
    }

    public String getKitName() {
        return kitName;
    }

    public int getKitVersionCode() {
        return kitVersionCode;
    }

    public int getMaxApiHostVersion() {
        return maxApiHostVersion;
    }

    public int getMinApiHostVersion() {
        return minApiHostVersion;
    }

    public Signature getSignature() {
        return signature;
    }

    public String getUriContent() {
        return uriContent;
    }

    public void setFileDigest(List<FileDigest> fileDigest) {
        this.fileDigest = fileDigest;
    }

    public void setKitFileName(String kitFileName) {
        this.kitFileName = kitFileName;
    }

    public void setKitMD5(String kitMD5) {
        this.kitMD5 = kitMD5;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public void setKitVersionCode(int kitVersionCode) {
        this.kitVersionCode = kitVersionCode;
    }

    public void setMaxApiHostVersion(int maxApiHostVersion) {
        this.maxApiHostVersion = maxApiHostVersion;
    }

    public void setMinApiHostVersion(int minApiHostVersion) {
        this.minApiHostVersion = minApiHostVersion;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    public void setUriContent(String uriContent) {
        this.uriContent = uriContent;
    }

}
