/*
 * Carries two optional int32 values, under tags 10 and 11, as an immutable protobuf message. The
 * shared ADAPTER computes its size, writes it forwards or in reverse, and reads it back into a
 * Builder whose build call makes the instance. newBuilder copies an instance into a Builder for
 * changes. A null value is absent: it is not encoded, not printed and hashes as zero. Bytes of any
 * other tag, including 1 to 9, are kept unchanged through decode and re-encode.
 */
package com.ixtavio.acs.proto;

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

import okio.ByteString;

public final class SdkRespConfig extends Message<SdkRespConfig, SdkRespConfig.Builder> {
  /**
   * Each constructor passes this one adapter to Message, so encoding and redaction of this type
   * use it.
   */
  public static final ProtoAdapter<SdkRespConfig> ADAPTER = new ProtoAdapter_SdkRespConfig();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_COLDSTARTPULLMATINTERVAL = 8000;

  public static final Integer DEFAULT_OFFLINEREPEATREQUESTINTERVAL = 300;

  /**
   * Tags 10 and 11 must match the numbers in encodedSize, both encode methods and decode; changing
   * one alone makes encoded fields come back as unknown bytes. Each key is (tag << 3) | 0, so 80
   * and 88, both one byte since tags up to 15 fit.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer coldStartPullMatInterval;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offlineRepeatRequestInterval;

  public SdkRespConfig(Integer coldStartPullMatInterval, Integer offlineRepeatRequestInterval) {
    this(coldStartPullMatInterval, offlineRepeatRequestInterval, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes of tags other than 10 and 11; the two-argument constructor supplies
   * an empty value.
   */
  public SdkRespConfig(Integer coldStartPullMatInterval, Integer offlineRepeatRequestInterval,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.coldStartPullMatInterval = coldStartPullMatInterval;
    this.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.coldStartPullMatInterval = coldStartPullMatInterval;
    builder.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkRespConfig)) return false;
    SdkRespConfig o = (SdkRespConfig) other;
    // Internal.equals matches two nulls, so an absent interval differs from one set to 0, and
    // unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(coldStartPullMatInterval, o.coldStartPullMatInterval)
        && Internal.equals(offlineRepeatRequestInterval, o.offlineRepeatRequestInterval);
  }

  @Override
  public int hashCode() {
    // A zero in the inherited hashCode field means not yet computed; a message whose real hash is
    // zero is recomputed each call, and storing the value is sound only because all fields are
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (coldStartPullMatInterval != null ? coldStartPullMatInterval.hashCode() : 0);
      result = result * 37 + (offlineRepeatRequestInterval != null ? offlineRepeatRequestInterval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (coldStartPullMatInterval != null) builder.append(", coldStartPullMatInterval=").append(coldStartPullMatInterval);
    if (offlineRepeatRequestInterval != null) builder.append(", offlineRepeatRequestInterval=").append(offlineRepeatRequestInterval);
    // Each present value adds a leading ", ", which replace swaps for the prefix: only
    // coldStartPullMatInterval = 8000 gives "SdkRespConfig{coldStartPullMatInterval=8000}", and
    // both null give "SdkRespConfig{}".
    return builder.replace(0, 2, "SdkRespConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkRespConfig, Builder> {
    public Integer coldStartPullMatInterval;

    public Integer offlineRepeatRequestInterval;

    public Builder() {
    }

    public Builder coldStartPullMatInterval(Integer coldStartPullMatInterval) {
      this.coldStartPullMatInterval = coldStartPullMatInterval;
      return this;
    }

    public Builder offlineRepeatRequestInterval(Integer offlineRepeatRequestInterval) {
      this.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
      return this;
    }

    @Override
    public SdkRespConfig build() {
      return new SdkRespConfig(coldStartPullMatInterval, offlineRepeatRequestInterval, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SdkRespConfig extends ProtoAdapter<SdkRespConfig> {
    public ProtoAdapter_SdkRespConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkRespConfig.class, "type.googleapis.com/SdkRespConfig", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(SdkRespConfig value) {
      // 8000 needs a two-byte varint, since it lies between 128 and 16383, so with its key it
      // costs 3 bytes; 300 also costs 1 + 2 = 3; a negative value is sign-extended to 10 bytes,
      // giving 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(10, value.coldStartPullMatInterval)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.offlineRepeatRequestInterval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkRespConfig value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.coldStartPullMatInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.offlineRepeatRequestInterval);
      // Unknown bytes go last, after the known fields, so they follow tags 10 and 11 in the
      // output.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkRespConfig value) throws IOException {
      // ReverseProtoWriter prepends, so the steps run backwards to give the same byte order as the
      // forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.offlineRepeatRequestInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.coldStartPullMatInterval);
    }

    @Override
    public SdkRespConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag keeps its later value
      // because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 10: builder.coldStartPullMatInterval(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.offlineRepeatRequestInterval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped field is recorded, and endMessageAndGetUnknownFields below returns its
            // bytes for the Builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkRespConfig redact(SdkRespConfig value) {
      // Neither interval is marked redacted, so both values are kept and only unknown fields are
      // cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
