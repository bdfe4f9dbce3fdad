/*
 * Defines an immutable Wire protobuf message carrying one optional integer tag id under field 1.
 * It is built through its Builder or decoded by ADAPTER, and both paths end in the two-argument
 * constructor that also keeps unrecognised wire bytes. An unset tagId stays null, and null is
 * treated as absent when comparing, hashing, printing and encoding.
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

/**
 * 意图标签信息
 */
public final class IntentTag extends Message<IntentTag, IntentTag.Builder> {
  /**
   * Shared adapter passed to each instance through the Message superclass. It performs all
   * encoding, decoding and redaction for this type.
   */
  public static final ProtoAdapter<IntentTag> ADAPTER = new ProtoAdapter_IntentTag();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TAGID = 0;

  /**
   * 意图标签Id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tagId;

  public IntentTag(Integer tagId) {
    this(tagId, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags other than 1 seen during decoding, so they survive a
   * decode-then-encode round trip.
   */
  public IntentTag(Integer tagId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tagId = tagId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tagId = tagId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IntentTag)) return false;
    IntentTag o = (IntentTag) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(tagId, o.tagId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed. For example,
    // with empty unknown fields of hash h and tagId = 7, the result is h*37 + 7.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tagId != null ? tagId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tagId != null) builder.append(", tagId=").append(tagId);
    // Drops the leading ", ", so tagId = 7 prints as "IntentTag{tagId=7}" and an unset tagId
    // prints as "IntentTag{}".
    return builder.replace(0, 2, "IntentTag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<IntentTag, Builder> {
    public Integer tagId;

    public Builder() {
    }

    /**
     * 意图标签Id
     */
    public Builder tagId(Integer tagId) {
      this.tagId = tagId;
      return this;
    }

    @Override
    public IntentTag build() {
      return new IntentTag(tagId, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_IntentTag extends ProtoAdapter<IntentTag> {
    public ProtoAdapter_IntentTag() {
      super(FieldEncoding.LENGTH_DELIMITED, IntentTag.class);
    }

    @Override
    public int encodedSize(IntentTag value) {
      // Must match encode exactly: a null tagId adds 0 bytes, and the unknown fields add their raw
      // length.
      return (value.tagId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.tagId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IntentTag value) throws IOException {
      if (value.tagId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tagId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IntentTag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1. A repeated tag 1 overwrites the earlier value, so the last
      // one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tagId(ProtoAdapter.INT32.decode(reader)); break;
          // Any other tag is read raw according to its wire encoding and kept as an unknown field
          // instead of being skipped.
          default: {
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
    public IntentTag redact(IntentTag value) {
      // Redaction keeps tagId and removes only the preserved unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
