// Stands in for the mix-ad protocol's weather context of a request (Wire, proto2).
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
public final class Correlation extends Message<Correlation, Correlation.Builder> {
    public static final ProtoAdapter<Correlation> ADAPTER = new ProtoAdapter_Correlation();

    private static final long serialVersionUID = 0L;

    public final Integer weather;

    public final Integer temperature;

    public final Map<String, String> weatherInfo;

    public Correlation(Integer weather, Integer temperature, Map<String, String> weatherInfo) {
        this(weather, temperature, weatherInfo, ByteString.EMPTY);
    }

    public Correlation(Integer weather, Integer temperature, Map<String, String> weatherInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.weather = weather;
        this.temperature = temperature;
        this.weatherInfo = Internal.immutableCopyOf("weatherInfo", weatherInfo);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.weather = weather;
        builder.temperature = temperature;
        builder.weatherInfo = Internal.copyOf("weatherInfo", weatherInfo);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Correlation, Builder> {
        public Integer weather;
        public Integer temperature;
        public Map<String, String> weatherInfo = Internal.newMutableMap();

        public Builder weather(Integer weather) {
            this.weather = weather;
            return this;
        }

        public Builder temperature(Integer temperature) {
            this.temperature = temperature;
            return this;
        }

        public Builder weatherInfo(Map<String, String> weatherInfo) {
            Internal.checkElementsNotNull(weatherInfo);
            this.weatherInfo = weatherInfo;
            return this;
        }

        @Override
        public Correlation build() {
            return new Correlation(weather, temperature, weatherInfo, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Correlation extends ProtoAdapter<Correlation> {
        private final ProtoAdapter<Map<String, String>> weatherInfo = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_Correlation() {
            super(FieldEncoding.LENGTH_DELIMITED, Correlation.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Correlation", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Correlation value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.weather)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.temperature)
                + weatherInfo.encodedSizeWithTag(3, value.weatherInfo)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Correlation value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
            weatherInfo.encodeWithTag(writer, 3, value.weatherInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Correlation decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.weather(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.temperature(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.weatherInfo.putAll(weatherInfo.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Correlation redact(Correlation value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
