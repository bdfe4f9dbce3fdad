/*
 * Immutable carrier for a live-stream ad's fields: stream address, pass-through parameter string,
 * room id, request id, position and type. The fields are filled through the nested Builder.
 * createFromJson and toJSONObject use the same six key names, so an object written by toJSONObject
 * can be read back by createFromJson. Fields absent from the JSON come back as empty strings or 0
 * rather than null.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.LiveInfo;

import org.json.JSONObject;

/**
 * 直播信息
 */
public class LiveInfoImpl extends LiveInfo {
    /**
     * 直播流地址
     */
    public final String liveStreamUrl;
    /**
     * 直播SDK的透传参数
     */
    public final String liveSdkTransparent;
    /**
     * 直播间id
     */
    public final String openRoomId;
    /**
     * 请求id
     */
    public final String requestId;
    /**
     * 位置标识
     */
    public final int position;
    /**
     * 直播类型
     */
    public final int liveType;

    /**
     * Fields are copied from the builder once; the class has no setters, so the object never
     * changes after construction.
     */
    private LiveInfoImpl(Builder builder) {
        this.liveStreamUrl = builder.liveStreamUrl;
        this.liveSdkTransparent = builder.liveSdkTransparent;
        this.openRoomId = builder.openRoomId;
        this.requestId = builder.requestId;
        this.position = builder.position;
        this.liveType = builder.liveType;
    }


    /**
     * 从json串创建
     */
    public static LiveInfoImpl createFromJson(String json) {
        // Null or empty text returns null without logging; a parse failure is logged and also
        // returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            LiveInfoImpl.Builder builder = new LiveInfoImpl.Builder();
            // optString returns "" for a missing key. A field that was null is dropped by
            // toJSONObject, because Android's JSONObject.put removes the key for a null value, and
            // so it reads back here as "".
            builder.setLiveStreamUrl(jsonObject.optString("liveStreamUrl"));
            builder.setLiveSdkTransparent(jsonObject.optString("liveSdkTransparent"));
            builder.setOpenRoomId(jsonObject.optString("openRoomId"));
            builder.setRequestId(jsonObject.optString("requestId"));
            // optInt gives 0 for a missing or non-numeric value, so 0 is the default for both
            // position and type.
            builder.setPosition(jsonObject.optInt("position"));
            builder.setLiveType(jsonObject.optInt("liveType"));
            // build copies the builder's current values, so changing the builder afterwards does
            // not affect the returned object.
            return builder.build();
        } catch (Exception e) {
            LogTool.w("LiveInfoImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * 获取直播SDK的透传参数
     */
    public String getLiveSdkTransparent() {
        return liveSdkTransparent;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    /**
     * 直播间id
     */
    @Override
    public String getOpenRoomId() {
        return openRoomId;
    }

    /**
     * 位置标识
     */
    @Override
    public int getPosition() {
        return position;
    }

    /**
     * 请求id
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * 转成json对象
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // These keys must match the ones read in createFromJson, or a round trip loses the
            // field.
            jsonObject.put("liveStreamUrl", liveStreamUrl);
            jsonObject.put("liveSdkTransparent", liveSdkTransparent);
            jsonObject.put("openRoomId", openRoomId);
            jsonObject.put("requestId", requestId);
            // Ints are stored as JSON numbers, which optInt reads back unchanged.
            jsonObject.put("position", position);
            jsonObject.put("liveType", liveType);
        } catch (Exception e) {
            LogTool.w("LiveInfoImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "LiveInfoImpl{" +
                "liveStreamUrl='" + liveStreamUrl + '\'' +
                ", liveSdkTransparent='" + liveSdkTransparent + '\'' +
                ", openRoomId='" + openRoomId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", position=" + position +
                ", liveType=" + liveType +
                '}';
    }

    /**
     * 构造器
     */
    public static final class Builder {
        public String liveStreamUrl;
        public String liveSdkTransparent;
        public String openRoomId;
        public String requestId;
        public int position;
        public int liveType;

        /**
         * 设置直播类型
         */
        public Builder setLiveType(int liveType) {
            this.liveType = liveType;
            return this;
        }

        /**
         * Builder fields are public and not validated; build accepts any combination, including
         * all nulls and zeros.
         */
        public LiveInfoImpl build() {
            return new LiveInfoImpl(this);
        }

        /**
         * 直播SDK的透传参数
         */
        public com.ixtavio.feed.nativead.impl.LiveInfoImpl.Builder setLiveSdkTransparent(String liveSdkTransparent) {
            this.liveSdkTransparent = liveSdkTransparent;
            return this;
        }

        /**
         * 设置直播流地址
         */
        public com.ixtavio.feed.nativead.impl.LiveInfoImpl.Builder setLiveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
            return this;
        }

        /**
         * 设置直播间id
         */
        public com.ixtavio.feed.nativead.impl.LiveInfoImpl.Builder setOpenRoomId(String openRoomId) {
            this.openRoomId = openRoomId;
            return this;
        }

        /**
         * 设置位置标识
         */
        public com.ixtavio.feed.nativead.impl.LiveInfoImpl.Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * 设置请求id
         */
        public com.ixtavio.feed.nativead.impl.LiveInfoImpl.Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }
    }
}
