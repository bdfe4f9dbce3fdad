/*
 * Holds a string-to-float map of named parameters as an immutable protobuf message on the Wire
 * library. The nested Builder collects entries and build() freezes them into an immutable map.
 * ProtoAdapter_ClientPredictorConfig uses a map adapter that writes each entry as its own tag-1
 * record, and decode merges those records back into the builder's map. Unknown tags are kept so a
 * round trip preserves them.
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
import java.util.Map;

import okio.ByteString;

public final class ClientPredictorConfig extends Message<ClientPredictorConfig, ClientPredictorConfig.Builder> {
    public static final ProtoAdapter<ClientPredictorConfig> ADAPTER = new ProtoAdapter_ClientPredictorConfig();
    private static final long serialVersionUID = 0L;

    /**
     * Protobuf map field: on the wire it is a repeated entry under tag 1 with a string key and a
     * float value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final Map<String, Float> params;

    public ClientPredictorConfig(Map<String, Float> params) {
        this(params, ByteString.EMPTY);
    }

    public ClientPredictorConfig(Map<String, Float> params, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an immutable copy, so changes to the caller's or builder's map later do not
        // affect this message.
        this.params = Internal.immutableCopyOf("params", params);
    }

    public ClientPredictorConfig.Builder newBuilder() {
        ClientPredictorConfig.Builder builder = new ClientPredictorConfig.Builder();
        // The builder receives its own mutable copy, so editing builder.params cannot change this
        // message.
        builder.params = Internal.copyOf("params", this.params);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientPredictorConfig)) {
            return false;
        } else {
            ClientPredictorConfig o = (ClientPredictorConfig) other;
            return this.unknownFields().equals(o.unknownFields()) && this.params.equals(o.params);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Cached on first use, with 0 meaning not yet computed; the map's hash is combined
            // with the unknown-field hash as u*37+m.
            result = this.unknownFields().hashCode() * 37 + this.params.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.params.isEmpty()) {
            builder.append(", params=").append(this.params);
        }

        // An empty map prints as "ClientPredictorConfig{}", since the replace on an empty builder
        // only inserts the prefix.
        return builder.replace(0, 2, "ClientPredictorConfig{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClientPredictorConfig, ClientPredictorConfig.Builder> {
        /**
         * Starts empty and mutable because decode merges entries into it directly.
         */
        public Map<String, Float> params = Internal.newMutableMap();

        public Builder() {
        }

        public ClientPredictorConfig.Builder params(Map<String, Float> params) {
            // Rejects a map holding null keys or values; the map is kept by reference until
            // build() copies it.
            Internal.checkElementsNotNull(params);
            this.params = params;
            return this;
        }

        public ClientPredictorConfig build() {
            return new ClientPredictorConfig(this.params, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ClientPredictorConfig extends ProtoAdapter<ClientPredictorConfig> {
        /**
         * Built once per adapter and reused for both sizing and encoding, so the two agree on how
         * each entry is laid out.
         */
        public final ProtoAdapter<Map<String, Float>> params = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.FLOAT);

        public ProtoAdapter_ClientPredictorConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientPredictorConfig.class);
        }

        public int encodedSize(ClientPredictorConfig value) {
            return this.params.encodedSizeWithTag(1, value.params) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClientPredictorConfig value) throws IOException {
            // Writes one tag-1 entry per map pair, and nothing for an empty map, then the unknown
            // fields.
            this.params.encodeWithTag(writer, 1, value.params);
            writer.writeBytes(value.unknownFields());
        }

        public ClientPredictorConfig decode(ProtoReader reader) throws IOException {
            ClientPredictorConfig.Builder builder = new ClientPredictorConfig.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each tag-1 record decodes to one entry and putAll merges it, so a key
                        // repeated in the input keeps its last value.
                        builder.params.putAll(this.params.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Other tags are stored raw by wire type so encode can emit them again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * No parameter is marked redacted, so the map is kept whole and only unknown fields are
         * dropped.
         */
        public ClientPredictorConfig redact(ClientPredictorConfig value) {
            ClientPredictorConfig.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
