/*
 * Carries two optional int32 values as an immutable protobuf message read and written through the
 * shared ADAPTER. Construction goes through a constructor or Builder.build, and newBuilder turns
 * an instance back into a Builder. A null field is absent: encoding skips it, toString leaves it
 * out and hashCode counts it as zero. Zero itself is a present value, so null and 0 differ in
 * equality, hashing and encoded bytes. Unrecognised tags are kept as raw bytes.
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

public final class SdkAdConfig extends Message<SdkAdConfig, SdkAdConfig.Builder> {
  /**
   * The single adapter handed to Message by every constructor, so all encoding and redaction of
   * this type routes through it.
   */
  public static final ProtoAdapter<SdkAdConfig> ADAPTER = new ProtoAdapter_SdkAdConfig();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_H5OPENMETHOD = 0;

  public static final Integer DEFAULT_VIDEOLTECACHEABLE = DEFAULT_H5OPENMETHOD;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer h5OpenMethod;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer videoLteCacheable;

  public SdkAdConfig(Integer h5OpenMethod, Integer videoLteCacheable) {
    this(h5OpenMethod, videoLteCacheable, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes of tags other than 1 and 2 so they survive a decode and re-encode;
   * the shorter constructor supplies an empty value.
   */
  public SdkAdConfig(Integer h5OpenMethod, Integer videoLteCacheable, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.h5OpenMethod = h5OpenMethod;
    this.videoLteCacheable = videoLteCacheable;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.h5OpenMethod = h5OpenMethod;
    builder.videoLteCacheable = videoLteCacheable;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkAdConfig)) return false;
    SdkAdConfig o = (SdkAdConfig) other;
    // Internal.equals matches two nulls, but null and 0 are not equal, so an absent h5OpenMethod
    // differs from one set to 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(h5OpenMethod, o.h5OpenMethod)
        && Internal.equals(videoLteCacheable, o.videoLteCacheable);
  }

  @Override
  public int hashCode() {
    // The cache treats zero as not yet computed; Integer.hashCode is the value itself, so unknown
    // bytes hashing to 0 with both fields null give 0 and are recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (h5OpenMethod != null ? h5OpenMethod.hashCode() : 0);
      result = result * 37 + (videoLteCacheable != null ? videoLteCacheable.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Integers are appended as is, since their text cannot hold the comma or brace separators;
    // with only videoLteCacheable = 1 the result is "SdkAdConfig{videoLteCacheable=1}".
    if (h5OpenMethod != null) builder.append(", h5OpenMethod=").append(h5OpenMethod);
    if (videoLteCacheable != null) builder.append(", videoLteCacheable=").append(videoLteCacheable);
    return builder.replace(0, 2, "SdkAdConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkAdConfig, Builder> {
    public Integer h5OpenMethod;

    public Integer videoLteCacheable;

    public Builder() {
    }

    public Builder h5OpenMethod(Integer h5OpenMethod) {
      this.h5OpenMethod = h5OpenMethod;
      return this;
    }

    public Builder videoLteCacheable(Integer videoLteCacheable) {
      this.videoLteCacheable = videoLteCacheable;
      return this;
    }

    @Override
    public SdkAdConfig build() {
      return new SdkAdConfig(h5OpenMethod, videoLteCacheable, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SdkAdConfig extends ProtoAdapter<SdkAdConfig> {
    public ProtoAdapter_SdkAdConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkAdConfig.class, "type.googleapis.com/SdkAdConfig", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(SdkAdConfig value) {
      // Each present value costs a one-byte key plus its varint: 0 gives 1 + 1 = 2 bytes, while
      // any negative int32 is sign-extended to a 10-byte varint, giving 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.h5OpenMethod)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.videoLteCacheable)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkAdConfig value) throws IOException {
      // A value of 0 is still written, because only null is skipped.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.h5OpenMethod);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.videoLteCacheable);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkAdConfig value) throws IOException {
      // ReverseProtoWriter fills from the end, so fields go in reverse order to give tag 1, tag 2,
      // then unknown fields in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.videoLteCacheable);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.h5OpenMethod);
    }

    @Override
    public SdkAdConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message; a repeated tag keeps its last value since
      // the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.h5OpenMethod(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.videoLteCacheable(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The unrecognised field is read past and recorded, and endMessageAndGetUnknownFields
            // returns it for the Builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkAdConfig redact(SdkAdConfig value) {
      // Neither integer is marked redacted, so both values stay and only the unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
