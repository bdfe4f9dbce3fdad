/*
 * An immutable protobuf message with an optional int32 field `type` (tag 1) and a repeated string
 * field `urls` (tag 2). Fields it does not recognise are kept as unknown fields.
 * `ProtoAdapter_Tracking.decode` reads tags into a mutable `Builder`, and `build()` freezes it
 * into a `Tracking`. `newBuilder()` goes the other way, so a copy can be edited and rebuilt.
 * `ADAPTER` is the one codec: it is handed to the superclass, and it handles size, encode, decode
 * and redaction.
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
import java.util.List;

import okio.ByteString;

public final class Tracking extends Message<Tracking, Tracking.Builder> {
  public static final ProtoAdapter<Tracking> ADAPTER = new ProtoAdapter_Tracking();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Tracking(Integer type, List<String> urls) {
    this(type, urls, ByteString.EMPTY);
  }

  /**
   * `urls` is stored as an immutable copy, so later changes to the caller's list never reach the
   * message.
   */
  public Tracking(Integer type, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    // The builder gets its own mutable copy, so editing it leaves this message unchanged.
    builder.urls = Internal.copyOf(urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tracking)) return false;
    Tracking o = (Tracking) other;
    // Unknown fields count toward equality, so two messages with the same `type` and `urls` but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    // The hash is cached in an inherited field, and 0 means "not yet computed". A message whose
    // real hash is 0 is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (!urls.isEmpty()) builder.append(", urls=").append(Internal.sanitize(urls));
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the prefix. For example, type=3 with no urls gives ", type=3" and then
    // "Tracking{type=3}". With no fields the buffer is empty and the result is "Tracking{}".
    return builder.replace(0, 2, "Tracking{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tracking, Builder> {
    public Integer type;

    public List<String> urls;

    public Builder() {
      urls = Internal.newMutableList();
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder urls(List<String> urls) {
      // Null elements are rejected here. The list itself is kept without a copy until `build()`
      // copies it.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public Tracking build() {
      return new Tracking(type, urls, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Tracking extends ProtoAdapter<Tracking> {
    public ProtoAdapter_Tracking() {
      // Length-delimited proto2 message, registered under its type URL and the schema file
      // response.proto.
      super(FieldEncoding.LENGTH_DELIMITED, Tracking.class, "type.googleapis.com/Tracking", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(Tracking value) {
      // Absent fields add nothing, so the size is just the bytes of the fields that are present
      // plus the raw unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tracking value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Tracking value) throws IOException {
      // A reverse writer fills its buffer back to front, so fields are written in the opposite
      // order. The resulting bytes match the forward `encode`: tag 1, then tag 2, then the unknown
      // fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public Tracking decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // `nextTag` returns -1 once the end of this message is reached.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 appends one element, so repeated entries build up in wire
          // order.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are kept by the reader and reattached below, so re-encoding preserves
            // them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tracking redact(Tracking value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; `type` and `urls` pass through redaction unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
