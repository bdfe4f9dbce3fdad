/*
 * Holds an immutable request extension with four optional protobuf fields, one of them a repeated
 * int32 list, and converts it to and from wire bytes through the Wire library. The nested adapter
 * handles both directions. encode and encodedSize walk tags 1 to 4 in order and then append any
 * preserved unknown bytes, while decode reads tags into a Builder and calls build. Builder is the
 * only mutable stage, and newBuilder copies a message back into one so it can be altered and
 * rebuilt. Null fields and an empty list are skipped both by encoding and by toString.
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

public final class OuterChannelReqExt extends Message<OuterChannelReqExt, OuterChannelReqExt.Builder> {
    public static final ProtoAdapter<OuterChannelReqExt> ADAPTER = new ProtoAdapter_OuterChannelReqExt();
    /**
     * Absent scalar fields stay null in the message rather than taking these values, since neither
     * the constructors nor decode read these constants.
     */
    public static final Long DEFAULT_CHANNELID = 0L;
    public static final Long DEFAULT_BIDFLOOR = 0L;
    public static final String DEFAULT_POSTYPE = "";
    private static final long serialVersionUID = 0L;
    /**
     * 渠道id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long channelId;
    /**
     * 创意类型
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> crtTypes;
    /**
     * 底价
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long bidfloor;
    /**
     * 广告位的表现形式
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String posType;

    /**
     * Records no unknown fields, so a message built this way encodes only those of its four known
     * fields that are present.
     */
    public OuterChannelReqExt(Long channelId, List<Integer> crtTypes, Long bidfloor, String posType) {
        this(channelId, crtTypes, bidfloor, posType, ByteString.EMPTY);
    }

    public OuterChannelReqExt(Long channelId, List<Integer> crtTypes, Long bidfloor, String posType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.channelId = channelId;
        // The stored list is the one returned by Internal.immutableCopyOf, not the caller's list.
        // equals, hashCode and toString call methods on it with no null guard.
        this.crtTypes = Internal.immutableCopyOf("crtTypes", crtTypes);
        this.bidfloor = bidfloor;
        this.posType = posType;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channelId = this.channelId;
        // The builder gets its own mutable list from Internal.copyOf, so adding to
        // builder.crtTypes leaves this message's list as it was.
        builder.crtTypes = Internal.copyOf("crtTypes", this.crtTypes);
        builder.bidfloor = this.bidfloor;
        builder.posType = this.posType;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OuterChannelReqExt)) {
            return false;
        } else {
            OuterChannelReqExt o = (OuterChannelReqExt) other;
            // Unknown fields take part in equality, so two messages with identical known fields
            // but different preserved unknown bytes compare unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.channelId, o.channelId) && this.crtTypes.equals(o.crtTypes) && Internal.equals(this.bidfloor, o.bidfloor) && Internal.equals(this.posType, o.posType);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash really works out to 0 is simply recomputed on every call and gets the
        // same answer.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // field order affects the result and a null scalar adds 0.
            result = result * 37 + (this.channelId != null ? this.channelId.hashCode() : 0);
            result = result * 37 + this.crtTypes.hashCode();
            result = result * 37 + (this.bidfloor != null ? this.bidfloor.hashCode() : 0);
            result = result * 37 + (this.posType != null ? this.posType.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every present field is appended with a leading ", " so that the final replace can swap
        // the first two characters for the class prefix.
        if (this.channelId != null) {
            builder.append(", channelId=").append(this.channelId);
        }

        if (!this.crtTypes.isEmpty()) {
            builder.append(", crtTypes=").append(this.crtTypes);
        }

        if (this.bidfloor != null) {
            builder.append(", bidfloor=").append(this.bidfloor);
        }

        if (this.posType != null) {
            builder.append(", posType=").append(this.posType);
        }

        // With only channelId 5 and bidfloor 100 set, the buffer ", channelId=5, bidfloor=100"
        // becomes "OuterChannelReqExt{channelId=5, bidfloor=100}". With nothing present, the
        // buffer is empty, replace(0, 2) clamps to its length, and the result is
        // "OuterChannelReqExt{}".
        return builder.replace(0, 2, "OuterChannelReqExt{").append('}').toString();
    }

    public static final class ProtoAdapter_OuterChannelReqExt extends ProtoAdapter<OuterChannelReqExt> {
        public ProtoAdapter_OuterChannelReqExt() {
            // LENGTH_DELIMITED is how this message is framed when it is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, OuterChannelReqExt.class);
        }

        public int encodedSize(OuterChannelReqExt value) {
            // Must agree byte for byte with encode. The same null checks decide which fields
            // count, an empty crtTypes list adds nothing, and the unknown bytes are added last at
            // their raw size.
            return (value.channelId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.channelId) : 0) + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.crtTypes) + (value.bidfloor != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.bidfloor) : 0) + (value.posType != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.posType) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, OuterChannelReqExt value) throws IOException {
            if (value.channelId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.channelId);
            }

            // Needs no null check. The repeated adapter writes one tag-2 entry per element and
            // nothing for an empty list.
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.crtTypes);
            if (value.bidfloor != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.bidfloor);
            }

            if (value.posType != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.posType);
            }

            // Unknown fields captured during decode are written back unchanged after the known
            // ones, so a decode-encode round trip keeps data from tags this class does not define.
            writer.writeBytes(value.unknownFields());
        }

        public OuterChannelReqExt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, each setter call overwrites the earlier
                        // value, so the last occurrence wins.
                        builder.channelId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 entry appends one element to the builder's list, so repeated
                        // entries build up the list in wire order.
                        builder.crtTypes.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.bidfloor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.posType(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any tag other than 1 to 4 is read according to its wire encoding and
                        // kept as an unknown field rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * None of the known fields is marked redacted, so redaction here only discards unknown
         * fields and keeps all four values.
         */
        public OuterChannelReqExt redact(OuterChannelReqExt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<OuterChannelReqExt, Builder> {
        public Long channelId;
        /**
         * Starts as an empty mutable list so that decode can add elements to it directly.
         */
        public List<Integer> crtTypes = Internal.newMutableList();
        public Long bidfloor;
        public String posType;

        public Builder() {
        }

        public Builder channelId(Long channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder crtTypes(List<Integer> crtTypes) {
            // After its elements are checked, the given list replaces the builder's list; build
            // then produces the message's immutable list from it.
            Internal.checkElementsNotNull(crtTypes);
            this.crtTypes = crtTypes;
            return this;
        }

        public Builder bidfloor(Long bidfloor) {
            this.bidfloor = bidfloor;
            return this;
        }

        public Builder posType(String posType) {
            this.posType = posType;
            return this;
        }

        public OuterChannelReqExt build() {
            return new OuterChannelReqExt(this.channelId, this.crtTypes, this.bidfloor, this.posType, super.buildUnknownFields());
        }
    }
}
