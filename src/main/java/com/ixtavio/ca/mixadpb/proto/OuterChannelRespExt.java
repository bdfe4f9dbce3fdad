/*
 * Holds an immutable response extension of four optional scalar fields (a string identifier, an
 * int64 price and two strings on tags 3 and 4) and converts it to and from protobuf bytes with the
 * Wire library. The nested adapter is the codec. encode and encodedSize visit tags 1 to 4 in
 * order, skip nulls, and finish with the preserved unknown bytes, while decode fills a Builder tag
 * by tag and builds the result. newBuilder turns a message back into a Builder so a changed copy
 * can be made, since the message's fields are final.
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

import okio.ByteString;

public final class OuterChannelRespExt extends Message<OuterChannelRespExt, OuterChannelRespExt.Builder> {
    public static final ProtoAdapter<OuterChannelRespExt> ADAPTER = new ProtoAdapter_OuterChannelRespExt();
    /**
     * Absent fields stay null in the message rather than taking these values, because neither the
     * constructors nor decode read these constants.
     */
    public static final Long DEFAULT_PRICE = 0L;
    public static final String DEFAULT_BIDID = "";
    public static final String DEFAULT_RTBSUCCCALLBACK = "";
    public static final String DEFAULT_RTBFAILCALLBACK = "";
    private static final long serialVersionUID = 0L;
    /**
     * 广告请求唯一标识
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String bidId;
    /**
     * 价格
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long price;
    /**
     * Tag 3 string. It is null when the field was absent, in which case it is neither encoded nor
     * shown by toString.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtbSuccCallBack;
    /**
     * Tag 4 string, handled exactly like tag 3 in encoding, decoding, equality and toString.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtbFailCallBack;

    /**
     * Records no unknown fields, so encoding yields only those of the known fields that are
     * present.
     */
    public OuterChannelRespExt(String bidId, Long price, String rtbSuccCallBack, String rtbFailCallBack) {
        this(bidId, price, rtbSuccCallBack, rtbFailCallBack, ByteString.EMPTY);
    }

    public OuterChannelRespExt(String bidId, Long price, String rtbSuccCallBack, String rtbFailCallBack, ByteString unknownFields) {
        // The unknown bytes are passed to the Message base class, which hands them back through
        // unknownFields() for encoding, equality, hashing and newBuilder.
        super(ADAPTER, unknownFields);
        this.bidId = bidId;
        this.price = price;
        this.rtbSuccCallBack = rtbSuccCallBack;
        this.rtbFailCallBack = rtbFailCallBack;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.bidId = this.bidId;
        builder.price = this.price;
        builder.rtbSuccCallBack = this.rtbSuccCallBack;
        builder.rtbFailCallBack = this.rtbFailCallBack;
        // Carrying the unknown bytes into the builder means a rebuilt copy still encodes them
        // unless they are cleared, as redact does.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OuterChannelRespExt)) {
            return false;
        } else {
            OuterChannelRespExt o = (OuterChannelRespExt) other;
            // Every field goes through Internal.equals, which tolerates nulls on either side.
            // Unknown bytes are compared first, so differing preserved data makes otherwise
            // matching messages unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.bidId, o.bidId) && Internal.equals(this.price, o.price) && Internal.equals(this.rtbSuccCallBack, o.rtbSuccCallBack) && Internal.equals(this.rtbFailCallBack, o.rtbFailCallBack);
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed. Each field
        // is folded in by multiplying the running value by 37, with a null field adding 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.bidId != null ? this.bidId.hashCode() : 0);
            result = result * 37 + (this.price != null ? this.price.hashCode() : 0);
            result = result * 37 + (this.rtbSuccCallBack != null ? this.rtbSuccCallBack.hashCode() : 0);
            result = result * 37 + (this.rtbFailCallBack != null ? this.rtbFailCallBack.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.bidId != null) {
            builder.append(", bidId=").append(this.bidId);
        }

        if (this.price != null) {
            builder.append(", price=").append(this.price);
        }

        if (this.rtbSuccCallBack != null) {
            builder.append(", rtbSuccCallBack=").append(this.rtbSuccCallBack);
        }

        if (this.rtbFailCallBack != null) {
            builder.append(", rtbFailCallBack=").append(this.rtbFailCallBack);
        }

        // For bidId "b1" and price 250, the buffer ", bidId=b1, price=250" becomes
        // "OuterChannelRespExt{bidId=b1, price=250}". An empty buffer, where every field is null,
        // yields "OuterChannelRespExt{}".
        return builder.replace(0, 2, "OuterChannelRespExt{").append('}').toString();
    }

    public static final class ProtoAdapter_OuterChannelRespExt extends ProtoAdapter<OuterChannelRespExt> {
        public ProtoAdapter_OuterChannelRespExt() {
            // LENGTH_DELIMITED is how this message is framed when it is embedded as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, OuterChannelRespExt.class);
        }

        public int encodedSize(OuterChannelRespExt value) {
            // Must match what encode writes. For example, price 250 alone costs one tag byte for
            // tag 2 plus two varint bytes, because 250 exceeds 127, for 3 bytes in total; null
            // fields add 0 and unknown bytes add their raw size.
            return (value.bidId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.bidId) : 0) + (value.price != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.price) : 0) + (value.rtbSuccCallBack != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtbSuccCallBack) : 0) + (value.rtbFailCallBack != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtbFailCallBack) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, OuterChannelRespExt value) throws IOException {
            if (value.bidId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bidId);
            }

            if (value.price != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.price);
            }

            if (value.rtbSuccCallBack != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtbSuccCallBack);
            }

            if (value.rtbFailCallBack != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtbFailCallBack);
            }

            // Unknown bytes are written last and unchanged, so fields this class does not know
            // survive a decode-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public OuterChannelRespExt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1
            // when they are used up.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated occurrence of any known tag overwrites the earlier value
                        // through its setter, so the last one on the wire wins.
                        builder.bidId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.price(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.rtbSuccCallBack(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.rtbFailCallBack(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 4 are read by their wire encoding and kept as unknown
                        // fields instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * No field is marked for redaction, so the redacted copy keeps all four values and loses
         * only the unknown fields.
         */
        public OuterChannelRespExt redact(OuterChannelRespExt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Builder fields start null, so any setter left uncalled produces an absent field that encode
     * and encodedSize skip.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<OuterChannelRespExt, Builder> {
        public String bidId;
        public Long price;
        public String rtbSuccCallBack;
        public String rtbFailCallBack;

        public Builder() {
        }

        public Builder bidId(String bidId) {
            this.bidId = bidId;
            return this;
        }

        public Builder price(Long price) {
            this.price = price;
            return this;
        }

        public Builder rtbSuccCallBack(String rtbSuccCallBack) {
            this.rtbSuccCallBack = rtbSuccCallBack;
            return this;
        }

        public Builder rtbFailCallBack(String rtbFailCallBack) {
            this.rtbFailCallBack = rtbFailCallBack;
            return this;
        }

        public OuterChannelRespExt build() {
            // buildUnknownFields gathers the bytes added through addUnknownFields or
            // addUnknownField into one ByteString for the new message.
            return new OuterChannelRespExt(this.bidId, this.price, this.rtbSuccCallBack, this.rtbFailCallBack, super.buildUnknownFields());
        }
    }
}
