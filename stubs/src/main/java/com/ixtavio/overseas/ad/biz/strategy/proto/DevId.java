// Stands in for the overseas ads strategy protocol's device ids of a request (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class DevId extends Message<DevId, DevId.Builder> {
    public static final ProtoAdapter<DevId> ADAPTER = new ProtoAdapter_DevId();

    private static final long serialVersionUID = 0L;

    public DevId(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<DevId, Builder> {

        @Override
        public DevId build() {
            return new DevId(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DevId extends ProtoAdapter<DevId> {

        ProtoAdapter_DevId() {
            super(FieldEncoding.LENGTH_DELIMITED, DevId.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.DevId", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(DevId value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DevId value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DevId decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DevId redact(DevId value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
