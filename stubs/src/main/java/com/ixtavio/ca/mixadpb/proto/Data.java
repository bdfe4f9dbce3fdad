// Stands in for the mix-ad protocol's response data: the ads by position (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

/**
 * Unlike a message class that Wire generates, this stub overrides neither equals nor hashCode,
 * while generated classes compare every field and the unknown fields.
 */
public final class Data extends Message<Data, Data.Builder> {
    public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

    private static final long serialVersionUID = 0L;

    public final Map<String, AdPosData> posMap;

    public final Map<String, String> ext;

    public Data(Map<String, AdPosData> posMap, Map<String, String> ext) {
        this(posMap, ext, ByteString.EMPTY);
    }

    public Data(Map<String, AdPosData> posMap, Map<String, String> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.posMap = Internal.immutableCopyOf("posMap", posMap);
        this.ext = Internal.immutableCopyOf("ext", ext);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.posMap = Internal.copyOf("posMap", posMap);
        builder.ext = Internal.copyOf("ext", ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Data, Builder> {
        public Map<String, AdPosData> posMap = Internal.newMutableMap();
        public Map<String, String> ext = Internal.newMutableMap();

        public Builder posMap(Map<String, AdPosData> posMap) {
            Internal.checkElementsNotNull(posMap);
            this.posMap = posMap;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public Data build() {
            return new Data(posMap, ext, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
        private final ProtoAdapter<Map<String, AdPosData>> posMap = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AdPosData.ADAPTER);
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_Data() {
            super(FieldEncoding.LENGTH_DELIMITED, Data.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Data", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Data value) {
            return posMap.encodedSizeWithTag(3, value.posMap)
                + ext.encodedSizeWithTag(5, value.ext)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Data value) throws IOException {
            posMap.encodeWithTag(writer, 3, value.posMap);
            ext.encodeWithTag(writer, 5, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Data decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 3: builder.posMap.putAll(posMap.decode(reader)); break;
                    case 5: builder.ext.putAll(ext.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only the unknown fields are cleared here; the redact that Wire generates also redacts
         * each AdPosData value in posMap through its adapter, while this stub keeps those values
         * unchanged.
         */
        @Override
        public Data redact(Data value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
