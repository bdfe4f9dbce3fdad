/*
 * Protobuf (proto3) message built on the Wire library, holding an unsigned 32-bit event code under
 * tag 1 and a repeated list of URL strings under tag 2. Instances are immutable: newBuilder copies
 * the fields into a mutable Builder, and build copies them back into a new message. The nested
 * ADAPTER does all wire-format work. Encoding writes event only when it is non-zero, then every
 * URL, then any unknown fields. Decoding rebuilds a message through the Builder, so fields with
 * unrecognized tags survive a decode and re-encode round trip.
 */
package com.heytap.ad.show.gateway.overseas;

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
import java.util.List;
import java.util.Objects;

import okio.ByteString;

public final class TrackData extends Message<TrackData, TrackData.Builder> {
    /**
     * Single codec instance, handed to every message through the constructor's super call.
     */
    public static final ProtoAdapter<TrackData> ADAPTER = new ProtoAdapter_TrackData();
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int event;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> urls;

    public TrackData(int event, List<String> urls) {
        this(event, urls, ByteString.EMPTY);
    }

    public TrackData(int event, List<String> urls, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.event = event;
        this.urls = Internal.immutableCopyOf("urls", urls);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.event = event;
        // Mutable copy, so edits made on the builder leave this message unchanged.
        builder.urls = Internal.copyOf(this.urls);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrackData)) return false;
        TrackData o = (TrackData) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(event, o.event)
                && urls.equals(o.urls);
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field inherited from Message, and 0 means not yet computed, so a
        // message whose hash really comes out as 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + Integer.hashCode(event);
            result = result * 37 + urls.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", event=").append(event);
        if (!urls.isEmpty()) builder.append(", urls=").append(Internal.sanitize(urls));
        // Each part starts with ", " and the first two characters are then replaced by the type
        // name; for event 5 and no URLs the result is TrackData{event=5}.
        return builder.replace(0, 2, "TrackData{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TrackData, Builder> {
        public int event;
        public List<String> urls;

        public Builder() {
            event = 0;
            urls = Internal.newMutableList();
        }

        public Builder event(int event) {
            this.event = event;
            return this;
        }

        public Builder urls(List<String> urls) {
            Internal.checkElementsNotNull(urls);
            // Keeps the caller's list itself, not a copy, until build makes the immutable copy.
            this.urls = urls;
            return this;
        }

        @Override
        public TrackData build() {
            return new TrackData(event, urls, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TrackData extends ProtoAdapter<TrackData> {
        public ProtoAdapter_TrackData() {
            super(FieldEncoding.LENGTH_DELIMITED, TrackData.class, "type.googleapis.com/overseas.TrackData", Syntax.PROTO_3, null, "mix_ad_response.proto");
        }

        public int encodedSize(TrackData value) {
            // A zero event adds no bytes, matching proto3's omission of default scalars, and an
            // empty URL list also adds nothing.
            return (Objects.equals(value.event, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(1, value.event)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TrackData value) throws IOException {
            if (!Objects.equals(value.event, 0)) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.event);
            }
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The reverse writer prepends, so fields are written in the opposite order to make the
         * final bytes match the forward encoder: event, then URLs, then unknown fields.
         */
        public void encode(ReverseProtoWriter writer, TrackData value) throws IOException {
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
            if (!Objects.equals(value.event, 0)) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.event);
            }
        }

        public TrackData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.event(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 record holds one string, so repeated occurrences are appended
                        // in wire order.
                        builder.urls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept by the reader and reattached below as unknown
                        // fields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        public TrackData redact(TrackData value) {
            // No field is marked redacted, so redaction only drops unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
