// Stands in for the brand-ad mix protocol's ad message (Wire); nothing reads its fields.
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class Ad extends Message<Ad, Ad.Builder> {
    public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

    private static final long serialVersionUID = 0L;

    public Ad(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Ad, Builder> {

        @Override
        public Ad build() {
            return new Ad(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {

        ProtoAdapter_Ad() {
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class, "type.googleapis.com/com.ixtavio.acs.mixapi.proto.Ad", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Ad value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Ad value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Ad decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Every tag, field 1 included, goes to readUnknownField, so a decoded Ad keeps its
            // content only as unknown-field bytes; encode writes these back unchanged and redact
            // drops them all, whereas Wire-generated code decodes declared fields by tag.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Ad redact(Ad value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
