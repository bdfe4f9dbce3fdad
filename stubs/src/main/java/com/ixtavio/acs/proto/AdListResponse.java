// Stands in for the brand-ad protocol's ad-list answer (Wire): result code and the new-server flag.
package com.ixtavio.acs.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class AdListResponse extends Message<AdListResponse, AdListResponse.Builder> {
    public static final ProtoAdapter<AdListResponse> ADAPTER = new ProtoAdapter_AdListResponse();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CODE = 0;

    public static final Boolean DEFAULT_ISREQUESTNEWSERVER = false;

    public final Integer code;

    public final Boolean isRequestNewServer;

    /**
     * No equals or hashCode is declared, so two responses with the same code and
     * isRequestNewServer still compare unequal, whereas Wire-generated messages compare each field
     * and the unknown fields.
     */
    public AdListResponse(Integer code, Boolean isRequestNewServer) {
        this(code, isRequestNewServer, ByteString.EMPTY);
    }

    public AdListResponse(Integer code, Boolean isRequestNewServer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.isRequestNewServer = isRequestNewServer;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.isRequestNewServer = isRequestNewServer;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AdListResponse, Builder> {
        public Integer code;
        public Boolean isRequestNewServer;

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder isRequestNewServer(Boolean isRequestNewServer) {
            this.isRequestNewServer = isRequestNewServer;
            return this;
        }

        @Override
        public AdListResponse build() {
            return new AdListResponse(code, isRequestNewServer, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AdListResponse extends ProtoAdapter<AdListResponse> {

        ProtoAdapter_AdListResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, AdListResponse.class, "type.googleapis.com/com.ixtavio.acs.proto.AdListResponse", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AdListResponse value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isRequestNewServer)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdListResponse value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isRequestNewServer);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdListResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.isRequestNewServer(ProtoAdapter.BOOL.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AdListResponse redact(AdListResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
