/*
 * Immutable protobuf message pairing an int32 interaction type (tag 1) with a string-to-string
 * data map (tag 2), read and written through Wire. The nested Builder collects field values and
 * unknown bytes. The adapter's decode fills a Builder from a ProtoReader and then calls build,
 * while both encode methods and encodedSize skip a type of 0, so they stay byte-for-byte
 * consistent. Unknown tags met while decoding are kept in unknownFields, written back out on
 * encode, and counted in equals and hashCode.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Interactive extends Message<Interactive, Interactive.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Interactive> ADAPTER = new ProtoAdapter_Interactive();

  private static final int DEFAULT_TYPE = 0;

  /**
   * 可互动的类型id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  /**
   * 可互动所需的数据
   */
  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> data;

  public Interactive(int type, Map<String, String> data) {
    this(type, data, ByteString.EMPTY);
  }

  public Interactive(int type, Map<String, String> data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.data = Internal.immutableCopyOf("data", data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.data = Internal.copyOf(data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Interactive)) return false;
    Interactive o = (Interactive) other;
    // Unknown fields take part in equality, so two messages with the same type and map but
    // different preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && data.equals(o.data);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(type);
      result = result * 37 + data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    if (!data.isEmpty()) builder.append(", data=").append(data);
    // Every appended part starts with ", ", so replacing the first two characters yields e.g.
    // Interactive{type=3, data={k=v}}; an empty map is left out.
    return builder.replace(0, 2, "Interactive{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Interactive, Builder> {
    public int type;

    public Map<String, String> data;

    public Builder() {
      type = 0;
      data = Internal.newMutableMap();
    }

    /**
     * 可互动的类型id
     */
    public Builder type(int type) {
      this.type = type;
      return this;
    }

    /**
     * 可互动所需的数据
     */
    public Builder data(Map<String, String> data) {
      // The map is validated here but kept by reference, and decode later adds entries to whatever
      // map the builder holds.
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public Interactive build() {
      return new Interactive(type, data, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Interactive extends ProtoAdapter<Interactive> {
    private ProtoAdapter<Map<String, String>> data;

    public ProtoAdapter_Interactive() {
      super(FieldEncoding.LENGTH_DELIMITED, Interactive.class, "type.googleapis.com/proto.Interactive", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Interactive value) {
      // Must equal the bytes encode writes: a type of 0 is the proto3 default and costs nothing,
      // while e.g. type 5 costs 2 bytes (one tag byte, one varint byte).
      return (Objects.equals(value.type, DEFAULT_TYPE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.type))
          + dataAdapter().encodedSizeWithTag(2, value.data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Interactive value) throws IOException {
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      dataAdapter().encodeWithTag(writer, 2, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Interactive value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end backward, so the calls run in reverse:
      // unknown bytes first, then tag 2, then tag 1, giving the same final order as the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      dataAdapter().encodeWithTag(writer, 2, value.data);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public Interactive decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 simply overwrites, so the
      // last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Each decoded entry map is merged in, so entries accumulate across repeated tag-2
          // fields and a later duplicate key replaces an earlier one.
          case 2: builder.data.putAll(dataAdapter().decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Interactive redact(Interactive value) {
      // No field is marked redacted, so redaction only drops the unknown fields and keeps type and
      // data.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    private ProtoAdapter<Map<String, String>> dataAdapter() {
      // Built on first use and cached in the data field for later calls.
      ProtoAdapter<Map<String, String>> result = data;
      if (result == null) {
        result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        data = result;
      }
      return result;
    }
  }
}
