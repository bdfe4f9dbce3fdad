// Stands in for the mix-ad protocol's StoreExt message (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class StoreExt extends Message<StoreExt, StoreExt.Builder> {
    public static final ProtoAdapter<StoreExt> ADAPTER = new ProtoAdapter_StoreExt();

    private static final long serialVersionUID = 0L;

    public StoreExt(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<StoreExt, Builder> {

        @Override
        public StoreExt build() {
            return new StoreExt(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StoreExt extends ProtoAdapter<StoreExt> {

        ProtoAdapter_StoreExt() {
            super(FieldEncoding.LENGTH_DELIMITED, StoreExt.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.StoreExt", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(StoreExt value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StoreExt value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StoreExt decode(ProtoReader reader) throws IOException {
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
        public StoreExt redact(StoreExt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
