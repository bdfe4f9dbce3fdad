// Stands in for the mix-ad protocol's label of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class Tag extends Message<Tag, Tag.Builder> {
    public static final ProtoAdapter<Tag> ADAPTER = new ProtoAdapter_Tag();

    private static final long serialVersionUID = 0L;

    public final Integer type;

    public final String value;

    public Tag(Integer type, String value) {
        this(type, value, ByteString.EMPTY);
    }

    public Tag(Integer type, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.value = value;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.value = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Tag, Builder> {
        public Integer type;
        public String value;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public Tag build() {
            return new Tag(type, value, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Tag extends ProtoAdapter<Tag> {

        ProtoAdapter_Tag() {
            super(FieldEncoding.LENGTH_DELIMITED, Tag.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Tag", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Tag value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Tag value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Tag decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Tag redact(Tag value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
