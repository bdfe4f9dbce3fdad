// Stands in for the brand-ad mix protocol's app request message (Wire); nothing reads its fields.
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class AppReq extends Message<AppReq, AppReq.Builder> {
    public static final ProtoAdapter<AppReq> ADAPTER = new ProtoAdapter_AppReq();

    private static final long serialVersionUID = 0L;

    public AppReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AppReq, Builder> {

        @Override
        public AppReq build() {
            return new AppReq(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AppReq extends ProtoAdapter<AppReq> {

        ProtoAdapter_AppReq() {
            super(FieldEncoding.LENGTH_DELIMITED, AppReq.class, "type.googleapis.com/com.ixtavio.acs.mixapi.proto.AppReq", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AppReq value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AppReq value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AppReq decode(ProtoReader reader) throws IOException {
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
        public AppReq redact(AppReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
