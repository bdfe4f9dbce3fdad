/*
 * Carries the outcome of an ad request across process boundaries as a Parcelable: a status code, a
 * message, the requested position ids, the decoded protobuf response and request timing stats. The
 * two public constructors build either an error result from a code and message, or a result whose
 * code and message are taken from a MixResponse. writeToParcel and the private Parcel constructor
 * must keep the same field order, and the response travels as its protobuf-encoded bytes. StatInfo
 * is a separate nested Parcelable that is attached afterwards through setStatInfo.
 */
package com.ixtavio.ca.mixadpb.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.cmn.an.logan.LogTool;

import java.io.IOException;
import java.util.Arrays;

public class MixAdResponse implements Parcelable {
    private static final String TAG = "MixAdResponse";

    /**
     * Reading can throw, for example the IOException from protobuf decoding. The error is logged
     * and null is returned instead of a partly built object, so callers of this creator must
     * handle null.
     */
    public static final Parcelable.Creator<MixAdResponse> CREATOR = new Parcelable.Creator<MixAdResponse>() {
        @Override
        public MixAdResponse createFromParcel(Parcel source) {
            try {
                return new MixAdResponse(source);
            } catch (Exception e) {
                LogTool.w(TAG, "createFromParcel MixAdResponse error", e);
            }
            return null;
        }

        @Override
        public MixAdResponse[] newArray(int size) {
            return new MixAdResponse[size];
        }
    };
    public int code;
    public String msg;
    public String[] posIds;
    /**
     * Held as the decoded message; it crosses a Parcel only as the bytes produced by
     * MixResponse.ADAPTER.
     */
    public MixResponse dataEntity;
    /**
     * Neither public constructor sets this field, so it stays null until setStatInfo is called;
     * writeParcelable accepts that null.
     */
    public StatInfo statInfo;

    @Override public String toString() {
        return "MixAdResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", dataEntity=" + dataEntity +
                ", posIds=" + Arrays.toString(posIds) +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order written here is int code, string msg, string array posIds, byte array response,
     * then Parcelable statInfo. The Parcel constructor reads in that same order, so changing one
     * side alone shifts every later field. An exception is logged, and writing stops at the field
     * that failed.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.code);
            dest.writeString(this.msg);
            dest.writeStringArray(this.posIds);
            if (dataEntity != null) {
                byte[] bytes = MixResponse.ADAPTER.encode(dataEntity);
                dest.writeByteArray(bytes);
            } else {
                // A null array marks an absent response. The reader turns both a null and a
                // zero-length array into a null dataEntity.
                dest.writeByteArray(null);
            }
            dest.writeParcelable(this.statInfo, flags);
        } catch (Exception e) {
            LogTool.d(TAG, "writeToParcel", e);
        }
    }

    public MixAdResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * When ret is unset, code falls back to MixResponse.DEFAULT_RET, and a missing msg becomes ""
     * rather than null. For example, a response with ret 0 and no msg yields code 0 and msg "". A
     * null response gives code 10007, the same code the catch block sets.
     */
    public MixAdResponse(String[] posIds, MixResponse dataEntity) {
        try {
            this.posIds = posIds;
            if (dataEntity != null) {
                this.code = dataEntity.ret != null ? dataEntity.ret.intValue()
                        : MixResponse.DEFAULT_RET.intValue();
                this.msg = dataEntity.msg == null ? "" : dataEntity.msg;
                this.dataEntity = dataEntity;
            } else {
                this.code = 10007;
                this.msg = "parse response data exception.";
            }
        } catch (Exception e) {
            this.code = 10007;
            this.msg = "parse response data exception.";
            LogTool.w(TAG, "", e);
        }
    }

    /**
     * Throws IOException when the byte array is not a valid MixResponse encoding; CREATOR catches
     * it and returns null.
     */
    private MixAdResponse(Parcel in) throws IOException {
        this.code = in.readInt();
        this.msg = in.readString();
        this.posIds = in.createStringArray();
        byte[] dataEntityBytes = in.createByteArray();
        if (dataEntityBytes != null && dataEntityBytes.length > 0) {
            this.dataEntity = MixResponse.ADAPTER.decode(dataEntityBytes);
        }
        // StatInfo's class loader is passed so the reading side can resolve the StatInfo class and
        // its CREATOR.
        this.statInfo = in.readParcelable(StatInfo.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public MixResponse getDataEntity() {
        return dataEntity;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    /**
     * Timing and size figures for one request, filled in through the setters; every field starts
     * at 0.
     */
    public static class StatInfo implements Parcelable {

        public long totalTime;

        public long prepareTime;

        public long reqTime;

        public long readInputStreamTime;

        public long parseTime;

        public int httpCode;

        public long dataLength;

        /**
         * Reads five longs, then an int, then a long, matching writeToParcel's order exactly; any
         * mismatch would misassign every value after it.
         */
        public StatInfo(Parcel in) {
            this.totalTime = in.readLong();
            this.prepareTime = in.readLong();
            this.reqTime = in.readLong();
            this.readInputStreamTime = in.readLong();
            this.parseTime = in.readLong();
            this.httpCode = in.readInt();
            this.dataLength = in.readLong();
        }

        public StatInfo() {
            this.totalTime = 0;
            this.prepareTime = 0;
            this.reqTime = 0;
            this.readInputStreamTime = 0;
            this.parseTime = 0;
            this.httpCode = 0;
            this.dataLength = 0;
        }

        @Override public String toString() {
            return "StatInfo{" +
                    "totalTime=" + totalTime +
                    ", prepareTime=" + prepareTime +
                    ", reqTime=" + reqTime +
                    ", readInputStreamTime=" + readInputStreamTime +
                    ", parseTime=" + parseTime +
                    ", httpCode=" + httpCode +
                    ", dataLength=" + dataLength +
                    '}';
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(totalTime);
            dest.writeLong(prepareTime);
            dest.writeLong(reqTime);
            dest.writeLong(readInputStreamTime);
            dest.writeLong(parseTime);
            dest.writeInt(httpCode);
            dest.writeLong(dataLength);
        }

        public static final Parcelable.Creator<StatInfo> CREATOR =
                new Parcelable.Creator<StatInfo>() {
                    @Override public StatInfo createFromParcel(Parcel source) {
                        return new StatInfo(source);
                    }

                    @Override public StatInfo[] newArray(int size) {
                        return new StatInfo[size];
                    }
                };

        public long getDataLength() {
            return dataLength;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public long getParseTime() {
            return parseTime;
        }

        public long getPrepareTime() {
            return prepareTime;
        }

        public long getReadInputStreamTime() {
            return readInputStreamTime;
        }

        public long getReqTime() {
            return reqTime;
        }

        public void setDataLength(long dataLength) {
            this.dataLength = dataLength;
        }

        public void setHttpCode(int httpCode) {
            this.httpCode = httpCode;
        }

        public void setParseTime(long parseTime) {
            this.parseTime = parseTime;
        }

        public void setPrepareTime(long prepareTime) {
            this.prepareTime = prepareTime;
        }

        public void setReadInputStreamTime(long readInputStreamTime) {
            this.readInputStreamTime = readInputStreamTime;
        }

        public void setReqTime(long reqTime) {
            this.reqTime = reqTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }
}
