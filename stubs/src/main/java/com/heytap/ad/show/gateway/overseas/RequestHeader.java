// Stands in for the overseas ad gateway's request header message (Wire); nothing reads its fields.
package com.heytap.ad.show.gateway.overseas;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class RequestHeader extends Message<RequestHeader, RequestHeader.Builder> {
    public static final ProtoAdapter<RequestHeader> ADAPTER = new ProtoAdapter_RequestHeader();

    private static final long serialVersionUID = 0L;

    public RequestHeader(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<RequestHeader, Builder> {

        @Override
        public RequestHeader build() {
            return new RequestHeader(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RequestHeader extends ProtoAdapter<RequestHeader> {

        ProtoAdapter_RequestHeader() {
            super(FieldEncoding.LENGTH_DELIMITED, RequestHeader.class, "type.googleapis.com/com.heytap.ad.show.gateway.overseas.RequestHeader", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(RequestHeader value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RequestHeader value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RequestHeader decode(ProtoReader reader) throws IOException {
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
        public RequestHeader redact(RequestHeader value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
