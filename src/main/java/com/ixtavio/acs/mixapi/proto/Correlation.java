/*
 * Holds two int32 values, weather and temperature, as a proto3 message for the Wire library. A
 * Correlation is immutable and is made either directly or through Builder;
 * ProtoAdapter_Correlation writes each nonzero value under its tag, reads values back into a
 * Builder, and carries unrecognized fields through as raw bytes.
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

public final class Correlation extends Message<Correlation, Correlation.Builder> {
  public static final ProtoAdapter<Correlation> ADAPTER = new ProtoAdapter_Correlation();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY on both fields means a 0 is not written, so after decoding, a 0 and a missing
   * field look the same.
   */
  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32",
          label = WireField.Label.OMIT_IDENTITY
  )
  public final int weather;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32",
          label = WireField.Label.OMIT_IDENTITY
  )
  public final int temperature;

  /**
   * Same as the full constructor with no unknown fields.
   */
  public Correlation(int weather, int temperature) {
    this(weather, temperature, ByteString.EMPTY);
  }

  /**
   * The two ints need no checks, so any values are accepted.
   */
  public Correlation(int weather, int temperature, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.weather = weather;
    this.temperature = temperature;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.weather = weather;
    builder.temperature = temperature;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Correlation)) return false;
    Correlation o = (Correlation) other;
    // Unknown fields take part, so equal weather and temperature alone do not make two messages
    // equal.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(weather, o.weather)
            && Internal.equals(temperature, o.temperature);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed, so a true hash of 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(weather);
      result = result * 37 + Integer.hashCode(temperature);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is swapped for the prefix, so weather=2 and temperature=-5 give
    // "Correlation{weather=2, temperature=-5}".
    builder.append(", weather=").append(weather);
    builder.append(", temperature=").append(temperature);
    return builder.replace(0, 2, "Correlation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Correlation, Builder> {
    public int weather;

    public int temperature;

    /**
     * Zero defaults match the values encode skips.
     */
    public Builder() {
      weather = 0;
      temperature = 0;
    }

    public Builder weather(int weather) {
      this.weather = weather;
      return this;
    }

    public Builder temperature(int temperature) {
      this.temperature = temperature;
      return this;
    }

    @Override
    public Correlation build() {
      // Takes any unknown fields added to the builder, such as those from decode or newBuilder.
      return new Correlation(weather, temperature, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Correlation extends ProtoAdapter<Correlation> {
    public ProtoAdapter_Correlation() {
      // Records the type URL, proto3 syntax and the source file MixRequest.proto.
      super(FieldEncoding.LENGTH_DELIMITED, Correlation.class, "type.googleapis.com/proto.Correlation", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(Correlation value) {
      // This must agree with encode. For weather=1 and temperature=0 the result is 2 bytes (tag
      // and one varint byte). A negative int32 is written as a 10-byte varint, so temperature=-1
      // alone costs 11.
      int size = 0;
      if (!Objects.equals(value.weather, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.weather);
      if (!Objects.equals(value.temperature, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.temperature);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Correlation value) throws IOException {
      if (!Objects.equals(value.weather, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
      if (!Objects.equals(value.temperature, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Correlation value) throws IOException {
      // Written backward, so unknown fields come out last and weather comes before temperature,
      // matching the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.temperature, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
      if (!Objects.equals(value.weather, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
    }

    @Override
    public Correlation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag keeps its last value, and a field that never appears stays 0.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.weather(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.temperature(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Correlation redact(Correlation value) {
      // Only unknown fields are removed; weather and temperature are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
