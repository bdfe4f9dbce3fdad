// Stands in for the mix-ad protocol's sorted-ad entry of a position (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class MixSortAd extends Message<MixSortAd, MixSortAd.Builder> {
    public static final ProtoAdapter<MixSortAd> ADAPTER = new ProtoAdapter_MixSortAd();

    private static final long serialVersionUID = 0L;

    public MixSortAd(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MixSortAd, Builder> {

        @Override
        public MixSortAd build() {
            return new MixSortAd(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MixSortAd extends ProtoAdapter<MixSortAd> {

        ProtoAdapter_MixSortAd() {
            super(FieldEncoding.LENGTH_DELIMITED, MixSortAd.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.MixSortAd", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(MixSortAd value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MixSortAd value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MixSortAd decode(ProtoReader reader) throws IOException {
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
        public MixSortAd redact(MixSortAd value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
