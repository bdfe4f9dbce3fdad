// Stands in for the overseas ads strategy protocol's on-screen place of an auto-shown ad (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class DisplayLocation extends Message<DisplayLocation, DisplayLocation.Builder> {
    public static final ProtoAdapter<DisplayLocation> ADAPTER = new ProtoAdapter_DisplayLocation();

    private static final long serialVersionUID = 0L;

    public final Integer left;

    public final Integer top;

    public final Integer right;

    public final Integer bottom;

    public DisplayLocation(Integer left, Integer top, Integer right, Integer bottom) {
        this(left, top, right, bottom, ByteString.EMPTY);
    }

    public DisplayLocation(Integer left, Integer top, Integer right, Integer bottom, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.left = left;
        builder.top = top;
        builder.right = right;
        builder.bottom = bottom;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<DisplayLocation, Builder> {
        public Integer left;
        public Integer top;
        public Integer right;
        public Integer bottom;

        public Builder left(Integer left) {
            this.left = left;
            return this;
        }

        public Builder top(Integer top) {
            this.top = top;
            return this;
        }

        public Builder right(Integer right) {
            this.right = right;
            return this;
        }

        public Builder bottom(Integer bottom) {
            this.bottom = bottom;
            return this;
        }

        @Override
        public DisplayLocation build() {
            return new DisplayLocation(left, top, right, bottom, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DisplayLocation extends ProtoAdapter<DisplayLocation> {

        ProtoAdapter_DisplayLocation() {
            super(FieldEncoding.LENGTH_DELIMITED, DisplayLocation.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.DisplayLocation", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(DisplayLocation value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.left)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.top)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, value.right)
                + ProtoAdapter.INT32.encodedSizeWithTag(4, value.bottom)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DisplayLocation value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.left);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.top);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.right);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bottom);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DisplayLocation decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.left(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.top(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.right(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.bottom(ProtoAdapter.INT32.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DisplayLocation redact(DisplayLocation value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
