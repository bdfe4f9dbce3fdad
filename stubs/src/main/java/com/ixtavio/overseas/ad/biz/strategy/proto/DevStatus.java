// Stands in for the overseas ads strategy protocol's device-status part of a request (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class DevStatus extends Message<DevStatus, DevStatus.Builder> {
    public static final ProtoAdapter<DevStatus> ADAPTER = new ProtoAdapter_DevStatus();

    private static final long serialVersionUID = 0L;

    public DevStatus(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<DevStatus, Builder> {

        @Override
        public DevStatus build() {
            return new DevStatus(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DevStatus extends ProtoAdapter<DevStatus> {

        ProtoAdapter_DevStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, DevStatus.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.DevStatus", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(DevStatus value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DevStatus value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DevStatus decode(ProtoReader reader) throws IOException {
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
        public DevStatus redact(DevStatus value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
