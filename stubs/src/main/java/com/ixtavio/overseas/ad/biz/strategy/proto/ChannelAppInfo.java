// Stands in for the overseas ads strategy protocol's app registration of one channel (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class ChannelAppInfo extends Message<ChannelAppInfo, ChannelAppInfo.Builder> {
    public static final ProtoAdapter<ChannelAppInfo> ADAPTER = new ProtoAdapter_ChannelAppInfo();

    private static final long serialVersionUID = 0L;

    public final Channel channel;

    public final String appId;

    public final String appKey;

    public ChannelAppInfo(Channel channel, String appId, String appKey) {
        this(channel, appId, appKey, ByteString.EMPTY);
    }

    public ChannelAppInfo(Channel channel, String appId, String appKey, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.channel = channel;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channel = channel;
        builder.appId = appId;
        builder.appKey = appKey;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ChannelAppInfo, Builder> {
        public Channel channel;
        public String appId;
        public String appKey;

        public Builder channel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        @Override
        public ChannelAppInfo build() {
            return new ChannelAppInfo(channel, appId, appKey, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChannelAppInfo extends ProtoAdapter<ChannelAppInfo> {

        ProtoAdapter_ChannelAppInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ChannelAppInfo.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(ChannelAppInfo value) {
            return Channel.ADAPTER.encodedSizeWithTag(1, value.channel)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.appId)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.appKey)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChannelAppInfo value) throws IOException {
            Channel.ADAPTER.encodeWithTag(writer, 1, value.channel);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.appKey);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChannelAppInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.channel(Channel.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.appKey(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ChannelAppInfo redact(ChannelAppInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
