/*
 * Parcelable pair of a file path and its MD5 string, both empty by default. The Parcel constructor
 * reads path and then MD5, the order writeToParcel writes them, so the two methods must change
 * together. equals compares both fields ignoring case.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDigest implements Parcelable {

    /**
     * The framework looks up this static field by name to rebuild instances, and each one goes
     * through the Parcel constructor.
     */
    public static final Creator<FileDigest> CREATOR = new Creator<FileDigest>() {
        @Override
        public FileDigest createFromParcel(Parcel source) {
            return new FileDigest(source);
        }

        @Override
        public FileDigest[] newArray(int size) {
            return new FileDigest[size];
        }
    };
    private String filePath = "";
    private String fileMD5 = "";

    public FileDigest() {
    }

    public FileDigest(final Parcel parcel) {
        this.filePath = parcel.readString();
        this.fileMD5 = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.fileMD5);
    }
    /**
     * 只有filePath和md5的值都不为空且相等（忽略大小写），则认为对象相等
     * @param obj
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FileDigest)) {
            return false;
        }
        FileDigest certDigest = (FileDigest) obj;
        // A null field on either side makes the result false, so a digest holding a null field is
        // not even equal to itself.
        if (certDigest.getFilePath() == null || filePath == null || certDigest.getFileMD5() == null || fileMD5 == null) {
            return false;
        }

        // Example: path "/a/B.so" with MD5 "ABC" equals path "/a/b.so" with MD5 "abc".
        if (certDigest.getFilePath().equalsIgnoreCase(filePath) &&
                certDigest.getFileMD5().equalsIgnoreCase(fileMD5)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "FileDigest{" +
                "filePath='" + filePath + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                '}';
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
