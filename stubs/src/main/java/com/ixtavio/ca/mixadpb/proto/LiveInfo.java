// Stands in for the mix-ad protocol's live-stream part of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
    public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

    private static final long serialVersionUID = 0L;

    public final String liveStreamUrl;

    public final String liveSdkTransparent;

    public final String openRoomId;

    public final String requestId;

    public final Integer position;

    public final Integer liveType;

    public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId, String requestId, Integer position, Integer liveType) {
        this(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, ByteString.EMPTY);
    }

    public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId, String requestId, Integer position, Integer liveType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.liveStreamUrl = liveStreamUrl;
        this.liveSdkTransparent = liveSdkTransparent;
        this.openRoomId = openRoomId;
        this.requestId = requestId;
        this.position = position;
        this.liveType = liveType;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.liveStreamUrl = liveStreamUrl;
        builder.liveSdkTransparent = liveSdkTransparent;
        builder.openRoomId = openRoomId;
        builder.requestId = requestId;
        builder.position = position;
        builder.liveType = liveType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<LiveInfo, Builder> {
        public String liveStreamUrl;
        public String liveSdkTransparent;
        public String openRoomId;
        public String requestId;
        public Integer position;
        public Integer liveType;

        public Builder liveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
            return this;
        }

        public Builder liveSdkTransparent(String liveSdkTransparent) {
            this.liveSdkTransparent = liveSdkTransparent;
            return this;
        }

        public Builder openRoomId(String openRoomId) {
            this.openRoomId = openRoomId;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder position(Integer position) {
            this.position = position;
            return this;
        }

        public Builder liveType(Integer liveType) {
            this.liveType = liveType;
            return this;
        }

        @Override
        public LiveInfo build() {
            return new LiveInfo(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {

        ProtoAdapter_LiveInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.LiveInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(LiveInfo value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveStreamUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.liveSdkTransparent)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.openRoomId)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.requestId)
                + ProtoAdapter.INT32.encodedSizeWithTag(5, value.position)
                + ProtoAdapter.INT32.encodedSizeWithTag(6, value.liveType)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveStreamUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveSdkTransparent);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openRoomId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.position);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.liveType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.liveStreamUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.liveSdkTransparent(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.openRoomId(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.requestId(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.position(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.liveType(ProtoAdapter.INT32.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LiveInfo redact(LiveInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
