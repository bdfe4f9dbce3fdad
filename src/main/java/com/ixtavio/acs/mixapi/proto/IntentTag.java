/*
 * Wraps a single int32 tagId as a proto3 IntentTag message and converts it to and from protobuf
 * bytes with the Wire runtime. The Builder and the constructor carry the value plus any
 * unknown-field bytes. ProtoAdapter_IntentTag, exposed as ADAPTER, writes tag 1 only when tagId is
 * nonzero, reads it back while keeping unrecognized tags, and redacts by discarding those unknown
 * bytes.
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

public final class IntentTag extends Message<IntentTag, IntentTag.Builder> {
    public static final ProtoAdapter<IntentTag> ADAPTER = new ProtoAdapter_IntentTag();

    private static final long serialVersionUID = 0L;

    /**
     * Zero is the proto3 default. A tagId of 0 adds no bytes to the encoding, and decoding an
     * empty input yields tagId 0.
     */
    public static final Integer DEFAULT_TAGID = 0;

    /**
     * 意图标签id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int tagId;

    /**
     * Builds a message with no unknown fields, using ByteString.EMPTY.
     */
    public IntentTag(int tagId) {
        this(tagId, ByteString.EMPTY);
    }

    /**
     * The only field is a primitive int, so no null check is needed here; any int value is
     * accepted, including negatives.
     */
    public IntentTag(int tagId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tagId = tagId;
    }

    @Override
    public IntentTag.Builder newBuilder() {
        IntentTag.Builder builder = new IntentTag.Builder();
        builder.tagId = tagId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IntentTag)) return false;
        IntentTag o = (IntentTag) other;
        // Unknown bytes take part in equality, so two tags with the same tagId but different
        // unrecognized fields are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(tagId, o.tagId);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed. With
        // unknown-field hash u and tagId 5 the hash is u*37 + 5.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + Integer.hashCode(tagId);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The leading ", " is replaced by the prefix, so tagId 5 prints as "IntentTag{tagId=5}".
        builder.append(", tagId=").append(tagId);
        return builder.replace(0, 2, "IntentTag{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<IntentTag, IntentTag.Builder> {
        public int tagId;

        public Builder() {
            tagId = DEFAULT_TAGID;
        }

        public Builder tagId(int tagId) {
            this.tagId = tagId;
            return this;
        }

        @Override
        public IntentTag build() {
            return new IntentTag(tagId, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_IntentTag extends ProtoAdapter<IntentTag> {
        public ProtoAdapter_IntentTag() {
            // Declares length-delimited encoding, the type URL, proto3 syntax and the source file
            // name MixRequest.proto.
            super(FieldEncoding.LENGTH_DELIMITED, IntentTag.class, "type.googleapis.com/proto.IntentTag", Syntax.PROTO_3, null, "MixRequest.proto");
        }

        @Override
        public int encodedSize(IntentTag value) {
            // A tagId of 5 costs 2 bytes, one key byte and one varint byte. A tagId of -1 costs 11
            // bytes, because negative int32 values are sign-extended to ten varint bytes. A tagId
            // of 0 adds nothing beyond the unknown fields.
            return (!Objects.equals(value.tagId, DEFAULT_TAGID) ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.tagId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IntentTag value) throws IOException {
            if (!Objects.equals(value.tagId, DEFAULT_TAGID)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tagId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, IntentTag value) throws IOException {
            // The reverse writer fills its buffer from the end, so the unknown bytes written first
            // still land after tag 1 in the output.
            writer.writeBytes(value.unknownFields());
            if (!Objects.equals(value.tagId, DEFAULT_TAGID)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tagId);
            }
        }

        @Override
        public IntentTag decode(ProtoReader reader) throws IOException {
            IntentTag.Builder builder = new IntentTag.Builder();
            final long token = reader.beginMessage();
            // nextTag returns -1 when the message ends. If tag 1 repeats, the last value wins; any
            // other tag is kept as an unknown field.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.tagId(ProtoAdapter.INT32.decode(reader));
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
        public IntentTag redact(IntentTag value) {
            // Redaction keeps tagId and removes only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
