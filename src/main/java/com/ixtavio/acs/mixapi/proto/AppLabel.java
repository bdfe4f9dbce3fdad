/*
 * Holds a small immutable proto3 message with a numeric type and two strings, color and text,
 * together with a Builder and a Wire ProtoAdapter. The constructor rejects null strings. The
 * adapter writes only fields that differ from their defaults, keeps unknown tags through decode
 * and drops them on redaction.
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

public final class AppLabel extends Message<AppLabel, AppLabel.Builder> {
  public static final ProtoAdapter<AppLabel> ADAPTER = new ProtoAdapter_AppLabel();

  private static final long serialVersionUID = 0L;

  /**
   * UINT32 on the wire but a Java int, so wire values above 2147483647 read back as negative ints,
   * and encoding treats the int's bits as unsigned.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String color;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String text;

  public AppLabel(int type, String color, String text) {
    this(type, color, text, ByteString.EMPTY);
  }

  /**
   * Both strings must be non-null; the Builder starts them at "", so only an explicit null setter
   * call reaches these exceptions.
   */
  public AppLabel(int type, String color, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    if (color == null) {
      throw new IllegalArgumentException("color == null");
    }
    this.color = color;
    if (text == null) {
      throw new IllegalArgumentException("text == null");
    }
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.color = color;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared too, so two labels with equal type, color and text can still
   * differ.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppLabel)) return false;
    AppLabel o = (AppLabel) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(color, o.color)
        && Internal.equals(text, o.text);
  }

  /**
   * Cached in the inherited hashCode field with 0 as the not-yet-computed marker; the unknown
   * fields seed the value before type, color and text are folded in with multiplier 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(type);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * type is always appended, so replace(0, 2, ...) always finds a leading ", " to overwrite. With
   * the defaults the result is AppLabel{type=0, color=, text=}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    if (color != null) builder.append(", color=").append(Internal.sanitize(color));
    if (text != null) builder.append(", text=").append(Internal.sanitize(text));
    return builder.replace(0, 2, "AppLabel{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppLabel, Builder> {
    public int type;

    public String color;

    public String text;

    public Builder() {
      type = 0;
      color = "";
      text = "";
    }

    public Builder type(int type) {
      this.type = type;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public AppLabel build() {
      return new AppLabel(type, color, text, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AppLabel extends ProtoAdapter<AppLabel> {
    public ProtoAdapter_AppLabel() {
      super(FieldEncoding.LENGTH_DELIMITED, AppLabel.class, "type.googleapis.com/proto.AppLabel", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * A field equal to its default adds no bytes, and this sum must match what encode() writes. A
     * default label with no unknown fields has size 0. Type 1 with empty strings needs 2 bytes:
     * one for the tag and one for the value.
     */
    @Override
    public int encodedSize(AppLabel value) {
      return (Objects.equals(value.type, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type))
          + (Objects.equals(value.color, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.color))
          + (Objects.equals(value.text, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.text))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppLabel value) throws IOException {
      if (!Objects.equals(value.type, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
      if (!Objects.equals(value.color, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      if (!Objects.equals(value.text, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fields go back to front, text then color then type, after the unknown fields, so the
     * finished bytes match the forward encode().
     */
    @Override
    public void encode(ReverseProtoWriter writer, AppLabel value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.text, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      if (!Objects.equals(value.color, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      if (!Objects.equals(value.type, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
    }

    /**
     * A tag seen twice keeps its last value; unrecognised tags are stored and written back by
     * encode(), and absent tags leave the Builder defaults.
     */
    @Override
    public AppLabel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.UINT32.decode(reader).intValue()); break;
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * The three fields pass through unchanged, so redaction only removes the unknown fields.
     */
    @Override
    public AppLabel redact(AppLabel value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
