/*
 * Holds an SDK version code and version name as an immutable proto2 message encoded with Wire.
 * Instances come from the constructors or from Builder, and newBuilder copies both fields and any
 * unknown fields back into a builder for edits. The nested adapter writes tag 1 as int32 and tag 2
 * as string, and decodes by looping over tags, keeping unrecognized ones as unknown fields. The
 * shared ADAPTER instance is handed to the base class by every constructor.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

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

public final class SdkInfo extends Message<SdkInfo, SdkInfo.Builder> {
  /**
   * Must be initialized before any instance is built, since the constructor passes it to Message.
   */
  public static final ProtoAdapter<SdkInfo> ADAPTER = new ProtoAdapter_SdkInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode apply these defaults, so an absent field stays null.
   */
  public static final Integer DEFAULT_VERCODE = 0;

  public static final String DEFAULT_VERNAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer verCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String verName;

  public SdkInfo(Integer verCode, String verName) {
    this(verCode, verName, ByteString.EMPTY);
  }

  /**
   * Unknown fields keep tags this class does not recognize, so re-encoding a decoded message
   * writes them back unchanged.
   */
  public SdkInfo(Integer verCode, String verName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verCode = verCode;
    this.verName = verName;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.verCode = verCode;
    builder.verName = verName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkInfo)) return false;
    SdkInfo o = (SdkInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(verCode, o.verCode)
        && Internal.equals(verName, o.verName);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (verCode != null ? verCode.hashCode() : 0);
      result = result * 37 + (verName != null ? verName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (verCode != null) builder.append(", verCode=").append(verCode);
    if (verName != null) builder.append(", verName=").append(Internal.sanitize(verName));
    // Swaps the leading ", " for "SdkInfo{"; with only verCode=3 set this gives
    // "SdkInfo{verCode=3}", and with both fields null the empty buffer becomes "SdkInfo{}".
    return builder.replace(0, 2, "SdkInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkInfo, Builder> {
    public Integer verCode;

    public String verName;

    public Builder() {
    }

    public Builder verCode(Integer verCode) {
      this.verCode = verCode;
      return this;
    }

    public Builder verName(String verName) {
      this.verName = verName;
      return this;
    }

    @Override
    public SdkInfo build() {
      return new SdkInfo(verCode, verName, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SdkInfo extends ProtoAdapter<SdkInfo> {
    public ProtoAdapter_SdkInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkInfo.class, "type.googleapis.com/SdkInfo", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(SdkInfo value) {
      // A null field adds no bytes, so the size is the tagged bytes of the non-null fields plus
      // the raw unknown-field bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.verCode)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.verName)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.verCode);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkInfo value) throws IOException {
      // The reverse writer fills its buffer from back to front, so writing in the opposite order
      // yields the same tag 1, tag 2, unknown layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verName);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.verCode);
    }

    @Override
    public SdkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message, and a repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.verCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.verName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is recorded, so endMessageAndGetUnknownFields can return it below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkInfo redact(SdkInfo value) {
      // Neither field is marked redacted, so both are kept and only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
