/*
 * Represents a proto3 FiveFigure message, made of a url string and an integer width and height,
 * and converts it to and from protobuf bytes through the Wire runtime. Instances are immutable.
 * FiveFigure.Builder collects values, and build() passes them, together with any buffered unknown
 * fields, to the constructor, which rejects a null url. ProtoAdapter_FiveFigure, exposed as
 * ADAPTER, computes sizes, encodes forward or in reverse while leaving out fields equal to their
 * defaults, decodes into a fresh Builder, and redacts by dropping unknown fields.
 */
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

public final class FiveFigure extends Message<FiveFigure, FiveFigure.Builder> {
    public static final ProtoAdapter<FiveFigure> ADAPTER = new ProtoAdapter_FiveFigure();

    private static final long serialVersionUID = 0L;

    /**
     * These proto3 identity values seed the Builder and tell the adapter which field values to
     * leave out of the encoding.
     */
    public static final String DEFAULT_URL = "";

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    /**
     * OMIT_IDENTITY means an empty url and zero dimensions are not written, so a width of 0 and a
     * missing width decode to the same message.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String url;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int width;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int height;

    public FiveFigure(String url, int width, int height) {
        this(url, width, height, ByteString.EMPTY);
    }

    /**
     * Every path that creates a message ends here, including build() and decode, so the null check
     * below covers all of them.
     */
    public FiveFigure(String url, int width, int height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // A missing url is represented by "", never null; Builder.url(null) passes until build(),
        // which then fails here with IllegalArgumentException.
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public FiveFigure.Builder newBuilder() {
        // The new builder gets the same values and unknown bytes, so building it without changes
        // yields an equal message.
        FiveFigure.Builder builder = new FiveFigure.Builder();
        builder.url = url;
        builder.width = width;
        builder.height = height;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FiveFigure)) return false;
        FiveFigure o = (FiveFigure) other;
        // Unknown bytes are part of equality, so equal url, width and height are not enough when
        // unrecognized fields differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(url, o.url)
                && Internal.equals(width, o.width)
                && Internal.equals(height, o.height);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed. For
        // unknown-field hash u, url hash h, width 640 and height 480 it is ((u*37 + h)*37 +
        // 640)*37 + 480.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + Integer.hashCode(width);
            result = result * 37 + Integer.hashCode(height);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // The constructor never lets url be null, so all three parts are always appended. For url
        // "a", width 1 and height 2 the leading ", " becomes the prefix, giving "FiveFigure{url=a,
        // width=1, height=2}".
        StringBuilder builder = new StringBuilder();
        if (url != null) {
            builder.append(", url=").append(Internal.sanitize(url));
        }
        builder.append(", width=").append(width);
        builder.append(", height=").append(height);
        return builder.replace(0, 2, "FiveFigure{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FiveFigure, FiveFigure.Builder> {
        public String url;

        public int width;

        public int height;

        /**
         * Starting from the defaults lets decode leave fields that are absent from the input at ""
         * and 0.
         */
        public Builder() {
            url = DEFAULT_URL;
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public FiveFigure build() {
            return new FiveFigure(url, width, height, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_FiveFigure extends ProtoAdapter<FiveFigure> {
        public ProtoAdapter_FiveFigure() {
            super(FieldEncoding.LENGTH_DELIMITED, FiveFigure.class, "type.googleapis.com/proto.FiveFigure", Syntax.PROTO_3, null, "MixResponse.proto");
        }

        @Override
        public int encodedSize(FiveFigure value) {
            // The checks here must mirror encode. For url "", width 0 and height 100 the size is 2
            // bytes: key 24 for tag 3 in one byte and the varint 100 in one byte. A negative width
            // such as -1 costs 11 bytes, because negative int32 values are sign-extended to a
            // ten-byte varint.
            return (!Objects.equals(value.url, DEFAULT_URL) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
                    + (!Objects.equals(value.width, DEFAULT_WIDTH) ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
                    + (!Objects.equals(value.height, DEFAULT_HEIGHT) ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.height) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FiveFigure value) throws IOException {
            // Fields go out in ascending tag order, then the preserved unknown bytes.
            if (!Objects.equals(value.url, DEFAULT_URL)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }
            if (!Objects.equals(value.width, DEFAULT_WIDTH)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            }
            if (!Objects.equals(value.height, DEFAULT_HEIGHT)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, FiveFigure value) throws IOException {
            // The reverse writer builds the output back to front, so the steps run in the opposite
            // order and still produce tag 1 first in the final bytes.
            writer.writeBytes(value.unknownFields());
            if (!Objects.equals(value.height, DEFAULT_HEIGHT)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
            }
            if (!Objects.equals(value.width, DEFAULT_WIDTH)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            }
            if (!Objects.equals(value.url, DEFAULT_URL)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }
        }

        @Override
        public FiveFigure decode(ProtoReader reader) throws IOException {
            FiveFigure.Builder builder = new FiveFigure.Builder();
            final long token = reader.beginMessage();
            // A tag that appears more than once keeps its last value, and unrecognized tags are
            // buffered and reattached so that encoding again preserves them.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.width(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.height(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public FiveFigure redact(FiveFigure value) {
            // Only the unknown fields are removed; url, width and height are copied unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
