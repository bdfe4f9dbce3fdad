// Stands in for the mix-ad protocol's request (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class MixRequest extends Message<MixRequest, MixRequest.Builder> {
    public static final ProtoAdapter<MixRequest> ADAPTER = new ProtoAdapter_MixRequest();

    private static final long serialVersionUID = 0L;

    public final MixHeader mixHeader;

    public final MixData mixData;

    public MixRequest(MixHeader mixHeader, MixData mixData) {
        this(mixHeader, mixData, ByteString.EMPTY);
    }

    public MixRequest(MixHeader mixHeader, MixData mixData, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mixHeader = mixHeader;
        this.mixData = mixData;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mixHeader = mixHeader;
        builder.mixData = mixData;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MixRequest, Builder> {
        public MixHeader mixHeader;
        public MixData mixData;

        public Builder mixHeader(MixHeader mixHeader) {
            this.mixHeader = mixHeader;
            return this;
        }

        public Builder mixData(MixData mixData) {
            this.mixData = mixData;
            return this;
        }

        @Override
        public MixRequest build() {
            return new MixRequest(mixHeader, mixData, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MixRequest extends ProtoAdapter<MixRequest> {

        ProtoAdapter_MixRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, MixRequest.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.MixRequest", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(MixRequest value) {
            return MixHeader.ADAPTER.encodedSizeWithTag(1, value.mixHeader)
                + MixData.ADAPTER.encodedSizeWithTag(2, value.mixData)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MixRequest value) throws IOException {
            MixHeader.ADAPTER.encodeWithTag(writer, 1, value.mixHeader);
            MixData.ADAPTER.encodeWithTag(writer, 2, value.mixData);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MixRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.mixHeader(MixHeader.ADAPTER.decode(reader)); break;
                    case 2: builder.mixData(MixData.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MixRequest redact(MixRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
