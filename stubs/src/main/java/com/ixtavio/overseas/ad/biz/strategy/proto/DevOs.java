// Stands in for the overseas ads strategy protocol's OS part of a request (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class DevOs extends Message<DevOs, DevOs.Builder> {
    public static final ProtoAdapter<DevOs> ADAPTER = new ProtoAdapter_DevOs();

    private static final long serialVersionUID = 0L;

    public DevOs(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<DevOs, Builder> {

        @Override
        public DevOs build() {
            return new DevOs(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DevOs extends ProtoAdapter<DevOs> {

        ProtoAdapter_DevOs() {
            super(FieldEncoding.LENGTH_DELIMITED, DevOs.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.DevOs", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(DevOs value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DevOs value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DevOs decode(ProtoReader reader) throws IOException {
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
        public DevOs redact(DevOs value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
