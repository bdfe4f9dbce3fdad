// Stands in for the mix-ad protocol's enhanced display style (Wire, proto2).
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
public final class EnhanceStyle extends Message<EnhanceStyle, EnhanceStyle.Builder> {
    public static final ProtoAdapter<EnhanceStyle> ADAPTER = new ProtoAdapter_EnhanceStyle();

    private static final long serialVersionUID = 0L;

    public final Long id;

    public final Integer type;

    public final Map<String, String> styleInfo;

    public EnhanceStyle(Long id, Integer type, Map<String, String> styleInfo) {
        this(id, type, styleInfo, ByteString.EMPTY);
    }

    public EnhanceStyle(Long id, Integer type, Map<String, String> styleInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.styleInfo = Internal.immutableCopyOf("styleInfo", styleInfo);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.type = type;
        builder.styleInfo = Internal.copyOf("styleInfo", styleInfo);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<EnhanceStyle, Builder> {
        public Long id;
        public Integer type;
        public Map<String, String> styleInfo = Internal.newMutableMap();

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder styleInfo(Map<String, String> styleInfo) {
            Internal.checkElementsNotNull(styleInfo);
            this.styleInfo = styleInfo;
            return this;
        }

        @Override
        public EnhanceStyle build() {
            return new EnhanceStyle(id, type, styleInfo, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EnhanceStyle extends ProtoAdapter<EnhanceStyle> {
        private final ProtoAdapter<Map<String, String>> styleInfo = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_EnhanceStyle() {
            super(FieldEncoding.LENGTH_DELIMITED, EnhanceStyle.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.EnhanceStyle", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(EnhanceStyle value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type)
                + styleInfo.encodedSizeWithTag(3, value.styleInfo)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EnhanceStyle value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            styleInfo.encodeWithTag(writer, 3, value.styleInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EnhanceStyle decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.styleInfo.putAll(styleInfo.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EnhanceStyle redact(EnhanceStyle value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
