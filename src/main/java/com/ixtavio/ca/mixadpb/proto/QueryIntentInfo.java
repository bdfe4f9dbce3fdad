/*
 * Wraps a single repeated field of IntentTag messages as an immutable protobuf message and
 * converts it to and from bytes through the Wire library. Encoding writes each IntentTag as a
 * tag-1 entry through IntentTag.ADAPTER, followed by the preserved unknown bytes. Decoding appends
 * one IntentTag per tag-1 entry to a Builder list before building. Redaction is the one place
 * where the element messages are themselves transformed rather than just carried along.
 */
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class QueryIntentInfo extends Message<QueryIntentInfo, QueryIntentInfo.Builder> {
    public static final ProtoAdapter<QueryIntentInfo> ADAPTER = new ProtoAdapter_QueryIntentInfo();
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.ixtavio.ca.mixadpb.proto.IntentTag#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<IntentTag> intentTag;

    public QueryIntentInfo(List<IntentTag> intentTag) {
        this(intentTag, ByteString.EMPTY);
    }

    public QueryIntentInfo(List<IntentTag> intentTag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message keeps the list returned by Internal.immutableCopyOf rather than the
        // builder's mutable list. equals, hashCode and toString use it without a null guard.
        this.intentTag = Internal.immutableCopyOf("intentTag", intentTag);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder receives a separate mutable list, so edits made through the builder leave
        // this message's list untouched.
        builder.intentTag = Internal.copyOf("intentTag", this.intentTag);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof QueryIntentInfo)) {
            return false;
        } else {
            QueryIntentInfo o = (QueryIntentInfo)other;
            // List equality is element by element and in order, so the same tags in a different
            // order make two messages unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && this.intentTag.equals(o.intentTag);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Cached in the inherited hashCode field, with 0 meaning not yet computed. The list's
            // hash is folded in after a multiply by 37.
            result = result * 37 + this.intentTag.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.intentTag.isEmpty()) {
            builder.append(", intentTag=").append(this.intentTag);
        }

        // An empty list leaves the buffer empty, so the result is "QueryIntentInfo{}". Otherwise
        // the leading ", " is replaced by the prefix.
        return builder.replace(0, 2, "QueryIntentInfo{").append('}').toString();
    }

    public static final class ProtoAdapter_QueryIntentInfo extends ProtoAdapter<QueryIntentInfo> {
        public ProtoAdapter_QueryIntentInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, QueryIntentInfo.class);
        }

        public int encodedSize(QueryIntentInfo value) {
            // An empty list adds nothing, so a message with no tags and no unknown bytes has an
            // encoded size of 0.
            return IntentTag.ADAPTER.asRepeated().encodedSizeWithTag(1, value.intentTag) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, QueryIntentInfo value) throws IOException {
            // Each IntentTag is written as its own length-delimited tag-1 entry, and then the
            // unknown bytes follow.
            IntentTag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.intentTag);
            writer.writeBytes(value.unknownFields());
        }

        public QueryIntentInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Each tag-1 entry is decoded as a complete nested IntentTag and appended,
                        // so the list keeps wire order.
                        builder.intentTag.add(IntentTag.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any tag other than 1 is read by its wire encoding and stored as an
                        // unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public QueryIntentInfo redact(QueryIntentInfo value) {
            Builder builder = value.newBuilder();
            // Each IntentTag in the builder's list is passed through IntentTag.ADAPTER's redact,
            // so redaction reaches into the nested messages as well as dropping this message's
            // unknown bytes.
            Internal.redactElements(builder.intentTag, IntentTag.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryIntentInfo, Builder> {
        /**
         * Starts as an empty mutable list so that decode can append to it directly.
         */
        public List<IntentTag> intentTag = Internal.newMutableList();

        public Builder() {
        }

        public Builder intentTag(List<IntentTag> intentTag) {
            // The elements are checked before the given list replaces the builder's own; build
            // then produces the immutable list from it.
            Internal.checkElementsNotNull(intentTag);
            this.intentTag = intentTag;
            return this;
        }

        public QueryIntentInfo build() {
            return new QueryIntentInfo(this.intentTag, super.buildUnknownFields());
        }
    }
}
