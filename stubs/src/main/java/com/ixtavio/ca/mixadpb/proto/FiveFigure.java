// Stands in for the mix-ad protocol's FiveFigure message (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class FiveFigure extends Message<FiveFigure, FiveFigure.Builder> {
    public static final ProtoAdapter<FiveFigure> ADAPTER = new ProtoAdapter_FiveFigure();

    private static final long serialVersionUID = 0L;

    public FiveFigure(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<FiveFigure, Builder> {

        @Override
        public FiveFigure build() {
            return new FiveFigure(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FiveFigure extends ProtoAdapter<FiveFigure> {

        ProtoAdapter_FiveFigure() {
            super(FieldEncoding.LENGTH_DELIMITED, FiveFigure.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.FiveFigure", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(FiveFigure value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FiveFigure value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FiveFigure decode(ProtoReader reader) throws IOException {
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
        public FiveFigure redact(FiveFigure value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
