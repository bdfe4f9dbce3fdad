// Stands in for the mix-ad protocol's tag of an instant game (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class InstantGameTags extends Message<InstantGameTags, InstantGameTags.Builder> {
    public static final ProtoAdapter<InstantGameTags> ADAPTER = new ProtoAdapter_InstantGameTags();

    private static final long serialVersionUID = 0L;

    public InstantGameTags(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<InstantGameTags, Builder> {

        @Override
        public InstantGameTags build() {
            return new InstantGameTags(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InstantGameTags extends ProtoAdapter<InstantGameTags> {

        ProtoAdapter_InstantGameTags() {
            super(FieldEncoding.LENGTH_DELIMITED, InstantGameTags.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.InstantGameTags", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(InstantGameTags value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InstantGameTags value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InstantGameTags decode(ProtoReader reader) throws IOException {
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
        public InstantGameTags redact(InstantGameTags value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
