/*
 * Holds an integer id, an integer type and a url string as an immutable protobuf message on the
 * Wire library. Values are collected in the nested Builder and frozen by build().
 * ProtoAdapter_CardInfo writes fields 1 to 3 in tag order followed by any unknown fields, and
 * reads them back through a Builder. Unknown tags are kept as raw bytes so a decode followed by an
 * encode does not lose them.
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

public final class CardInfo extends Message<CardInfo, CardInfo.Builder> {
    public static final ProtoAdapter<CardInfo> ADAPTER = new ProtoAdapter_CardInfo();
    private static final long serialVersionUID = 0L;
    /**
     * Not applied anywhere in this class: an absent field decodes to null, not to these defaults.
     */
    public static final Integer DEFAULT_CARDID = 0;
    public static final Integer DEFAULT_CARDTYPE = 0;
    public static final String DEFAULT_CARDURL = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer cardId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer cardType;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String cardUrl;

    public CardInfo(Integer cardId, Integer cardType, String cardUrl) {
        this(cardId, cardType, cardUrl, ByteString.EMPTY);
    }

    /**
     * unknownFields holds bytes for tags this class does not define; the three-argument
     * constructor passes an empty value.
     */
    public CardInfo(Integer cardId, Integer cardType, String cardUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cardId = cardId;
        this.cardType = cardType;
        this.cardUrl = cardUrl;
    }

    public CardInfo.Builder newBuilder() {
        CardInfo.Builder builder = new CardInfo.Builder();
        builder.cardId = this.cardId;
        builder.cardType = this.cardType;
        builder.cardUrl = this.cardUrl;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CardInfo)) {
            return false;
        } else {
            CardInfo o = (CardInfo) other;
            // Unknown bytes take part in equality, so messages that differ only in unrecognised
            // fields compare unequal; Internal.equals treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cardId, o.cardId) && Internal.equals(this.cardType, o.cardType) && Internal.equals(this.cardUrl, o.cardUrl);
        }
    }

    public int hashCode() {
        // The hash is computed once and cached in the inherited field, where 0 means not computed
        // yet.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.unknownFields().hashCode();
            // With unknown-field hash u, cardId=1 and the rest null, the result is
            // ((u*37+1)*37+0)*37+0, wrapping on int overflow.
            result1 = result1 * 37 + (this.cardId != null ? this.cardId.hashCode() : 0);
            result1 = result1 * 37 + (this.cardType != null ? this.cardType.hashCode() : 0);
            result1 = result1 * 37 + (this.cardUrl != null ? this.cardUrl.hashCode() : 0);
            result = result1;
            this.hashCode = result1;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cardId != null) {
            builder.append(", cardId=").append(this.cardId);
        }

        if (this.cardType != null) {
            builder.append(", cardType=").append(this.cardType);
        }

        if (this.cardUrl != null) {
            builder.append(", cardUrl=").append(this.cardUrl);
        }

        // The first ", " written by a present field is swapped for the prefix, so cardType=4 alone
        // prints "CardInfo{cardType=4}", and an empty message prints "CardInfo{}".
        return builder.replace(0, 2, "CardInfo{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<CardInfo, CardInfo.Builder> {
        public Integer cardId;
        public Integer cardType;
        public String cardUrl;

        public Builder() {
        }

        public CardInfo.Builder cardId(Integer cardId) {
            this.cardId = cardId;
            return this;
        }

        public CardInfo.Builder cardType(Integer cardType) {
            this.cardType = cardType;
            return this;
        }

        public CardInfo.Builder cardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
            return this;
        }

        public CardInfo build() {
            // Passes along any unknown fields gathered during decode; fields never set stay null.
            return new CardInfo(this.cardId, this.cardType, this.cardUrl, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_CardInfo extends ProtoAdapter<CardInfo> {
        public ProtoAdapter_CardInfo() {
            // Nested CardInfo values are written length-prefixed inside a parent message.
            super(FieldEncoding.LENGTH_DELIMITED, CardInfo.class);
        }

        public int encodedSize(CardInfo value) {
            // Must equal the byte count encode produces, because it supplies the length prefix
            // when this message is nested; null fields add 0 since encode skips them.
            return (value.cardId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cardId) : 0) + (value.cardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.cardType) : 0) + (value.cardUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.cardUrl) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, CardInfo value) throws IOException {
            if (value.cardId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cardId);
            }

            if (value.cardType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cardType);
            }

            if (value.cardUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cardUrl);
            }

            // Unknown fields are replayed after the known fields, so they move behind fields 1 to
            // 3 if they appeared earlier in the input.
            writer.writeBytes(value.unknownFields());
        }

        public CardInfo decode(ProtoReader reader) throws IOException {
            CardInfo.Builder builder = new CardInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes, and endMessage closes the scope opened
                // by beginMessage.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A tag repeated in the input overwrites the earlier value, so the last
                        // one wins.
                        builder.cardId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.cardType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.cardUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw according to its wire type and kept, so it can
                        // be written back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * No field is marked redacted, so redaction only drops unknown fields and keeps all three
         * values.
         */
        public CardInfo redact(CardInfo value) {
            CardInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
