/*
 * Defines a Wire protobuf message with two optional unsigned scalars: a millisecond expiry
 * (uint64) and a maximum report count (uint32), used as Track's repeated configs entries. The
 * message, its Builder and ProtoAdapter_TrackConfig follow the same pattern as Track. newBuilder
 * copies the fields out, build freezes them together with any unknown fields, and the adapter
 * writes tags 1 and 2 followed by the unknown bytes.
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

public final class TrackConfig extends Message<TrackConfig, TrackConfig.Builder> {
  public static final ProtoAdapter<TrackConfig> ADAPTER = new ProtoAdapter_TrackConfig();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_EXPIRETIMEMS = 0L;

  public static final Integer DEFAULT_MAXREPORTTIMES = 0;

  /**
   * 过期时间，单位：毫秒
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long expireTimeMs;

  /**
   * 最大上报次数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer maxReportTimes;

  /**
   * expireTimeMs holds a uint64 in a signed Long and maxReportTimes holds a uint32 in a signed
   * Integer. Values above the signed maximum therefore read as negative, and comparisons need
   * Long.compareUnsigned or Integer.toUnsignedLong.
   */
  public TrackConfig(Long expireTimeMs, Integer maxReportTimes) {
    this(expireTimeMs, maxReportTimes, ByteString.EMPTY);
  }

  public TrackConfig(Long expireTimeMs, Integer maxReportTimes, ByteString unknownFields) {
    // Unknown fields are stored by Message and written back by encode, which keeps them through a
    // round trip.
    super(ADAPTER, unknownFields);
    this.expireTimeMs = expireTimeMs;
    this.maxReportTimes = maxReportTimes;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Unknown fields are copied as well, so a build straight after newBuilder gives an equal
    // message.
    builder.expireTimeMs = expireTimeMs;
    builder.maxReportTimes = maxReportTimes;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TrackConfig)) return false;
    TrackConfig o = (TrackConfig) other;
    // Unknown bytes take part in equality, just as in Track.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expireTimeMs, o.expireTimeMs)
        && Internal.equals(maxReportTimes, o.maxReportTimes);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (expireTimeMs != null ? expireTimeMs.hashCode() : 0);
      result = result * 37 + (maxReportTimes != null ? maxReportTimes.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expireTimeMs != null) builder.append(", expireTimeMs=").append(expireTimeMs);
    if (maxReportTimes != null) builder.append(", maxReportTimes=").append(maxReportTimes);
    // With expireTimeMs=1000 and maxReportTimes=3 this gives "TrackConfig{expireTimeMs=1000,
    // maxReportTimes=3}"; with neither set it gives "TrackConfig{}".
    return builder.replace(0, 2, "TrackConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TrackConfig, Builder> {
    public Long expireTimeMs;

    public Integer maxReportTimes;

    /**
     * There are no collections to prepare; both fields start null, meaning absent.
     */
    public Builder() {
    }

    /**
     * 过期时间，单位：毫秒
     */
    public Builder expireTimeMs(Long expireTimeMs) {
      this.expireTimeMs = expireTimeMs;
      return this;
    }

    /**
     * 最大上报次数
     */
    public Builder maxReportTimes(Integer maxReportTimes) {
      this.maxReportTimes = maxReportTimes;
      return this;
    }

    @Override
    public TrackConfig build() {
      // Attaches any unknown fields gathered during decode or copied in by newBuilder.
      return new TrackConfig(expireTimeMs, maxReportTimes, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TrackConfig extends ProtoAdapter<TrackConfig> {
    public ProtoAdapter_TrackConfig() {
      // LENGTH_DELIMITED because a TrackConfig is always nested, as a sized record, inside its
      // parent.
      super(FieldEncoding.LENGTH_DELIMITED, TrackConfig.class);
    }

    @Override
    public int encodedSize(TrackConfig value) {
      // The UINT64 and UINT32 varints cover the raw bits: a negative Long takes the full 10 bytes
      // and a negative Integer takes 5. Null fields add nothing, which mirrors encode.
      return (value.expireTimeMs != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.expireTimeMs) : 0)
          + (value.maxReportTimes != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.maxReportTimes) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TrackConfig value) throws IOException {
      // Null fields are omitted, so a decoded message leaves them null rather than 0.
      if (value.expireTimeMs != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.expireTimeMs);
      if (value.maxReportTimes != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.maxReportTimes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TrackConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired; nextTag returns -1 at the end of this nested
      // record.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 or 2 appears more than once, the last value decoded wins.
          case 1: builder.expireTimeMs(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.maxReportTimes(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognised tags are kept, with their encoding, as unknown fields instead of being
            // discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TrackConfig redact(TrackConfig value) {
      // No field is marked redacted, so the only change redaction makes is dropping the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
