// Stands in for the overseas ads strategy protocol's size of an auto-shown ad (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class AutoDisplayAdSize extends Message<AutoDisplayAdSize, AutoDisplayAdSize.Builder> {
    public static final ProtoAdapter<AutoDisplayAdSize> ADAPTER = new ProtoAdapter_AutoDisplayAdSize();

    private static final long serialVersionUID = 0L;

    public final Integer width;

    public final Integer height;

    public AutoDisplayAdSize(Integer width, Integer height) {
        this(width, height, ByteString.EMPTY);
    }

    public AutoDisplayAdSize(Integer width, Integer height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.width = width;
        builder.height = height;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AutoDisplayAdSize, Builder> {
        public Integer width;
        public Integer height;

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        @Override
        public AutoDisplayAdSize build() {
            return new AutoDisplayAdSize(width, height, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AutoDisplayAdSize extends ProtoAdapter<AutoDisplayAdSize> {

        ProtoAdapter_AutoDisplayAdSize() {
            super(FieldEncoding.LENGTH_DELIMITED, AutoDisplayAdSize.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayAdSize", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AutoDisplayAdSize value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AutoDisplayAdSize value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AutoDisplayAdSize decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.height(ProtoAdapter.INT32.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AutoDisplayAdSize redact(AutoDisplayAdSize value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
