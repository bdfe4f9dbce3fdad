// Stands in for the mix-ad protocol's StoreBiz message (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class StoreBiz extends Message<StoreBiz, StoreBiz.Builder> {
    public static final ProtoAdapter<StoreBiz> ADAPTER = new ProtoAdapter_StoreBiz();

    private static final long serialVersionUID = 0L;

    public StoreBiz(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<StoreBiz, Builder> {

        @Override
        public StoreBiz build() {
            return new StoreBiz(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StoreBiz extends ProtoAdapter<StoreBiz> {

        ProtoAdapter_StoreBiz() {
            super(FieldEncoding.LENGTH_DELIMITED, StoreBiz.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.StoreBiz", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(StoreBiz value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StoreBiz value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StoreBiz decode(ProtoReader reader) throws IOException {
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
        public StoreBiz redact(StoreBiz value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
