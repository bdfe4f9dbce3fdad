// Stands in for the brand-ad protocol's ad-list request (Wire); nothing sets its fields.
package com.ixtavio.acs.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class AdListRequest extends Message<AdListRequest, AdListRequest.Builder> {
    public static final ProtoAdapter<AdListRequest> ADAPTER = new ProtoAdapter_AdListRequest();

    private static final long serialVersionUID = 0L;

    public AdListRequest(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AdListRequest, Builder> {

        @Override
        public AdListRequest build() {
            return new AdListRequest(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AdListRequest extends ProtoAdapter<AdListRequest> {

        ProtoAdapter_AdListRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, AdListRequest.class, "type.googleapis.com/com.ixtavio.acs.proto.AdListRequest", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AdListRequest value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdListRequest value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdListRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each tag falls to readUnknownField, so any field sent in these bytes is kept only as
            // unknown-field bytes and encode copies them back as they came, where a Wire-generated
            // class would read declared fields into the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AdListRequest redact(AdListRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
