// Stands in for the mix-ad protocol's interactive part of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class Interactive extends Message<Interactive, Interactive.Builder> {
    public static final ProtoAdapter<Interactive> ADAPTER = new ProtoAdapter_Interactive();

    private static final long serialVersionUID = 0L;

    public final Integer type;

    public final Map<String, String> data;

    public Interactive(Integer type, Map<String, String> data) {
        this(type, data, ByteString.EMPTY);
    }

    public Interactive(Integer type, Map<String, String> data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.data = Internal.immutableCopyOf("data", data);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.data = Internal.copyOf("data", data);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Interactive, Builder> {
        public Integer type;
        public Map<String, String> data = Internal.newMutableMap();

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder data(Map<String, String> data) {
            Internal.checkElementsNotNull(data);
            this.data = data;
            return this;
        }

        @Override
        public Interactive build() {
            return new Interactive(type, data, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Interactive extends ProtoAdapter<Interactive> {
        private final ProtoAdapter<Map<String, String>> data = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_Interactive() {
            super(FieldEncoding.LENGTH_DELIMITED, Interactive.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Interactive", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Interactive value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                + data.encodedSizeWithTag(2, value.data)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Interactive value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            data.encodeWithTag(writer, 2, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Interactive decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.data.putAll(data.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Interactive redact(Interactive value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
