/*
 * Holds one label record as an immutable Wire protobuf message with six optional fields, each null
 * when absent. The nested Builder collects values and build() freezes them into a new instance,
 * while newBuilder() goes the other way for edits. The adapter encodes fields in tag order 1 to 6
 * and skips null ones, then appends any unknown bytes kept from decoding. Decoding fills a Builder
 * tag by tag, so wire data round-trips through decode and encode without losing fields this class
 * does not know.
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

public final class AppLabel extends Message<AppLabel, AppLabel.Builder> {
  /**
   * Single shared codec; the constructor hands it to the superclass, so serializing any instance
   * goes through this adapter.
   */
  public static final ProtoAdapter<AppLabel> ADAPTER = new ProtoAdapter_AppLabel();

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants are never read by build() or decode(), so an unset field stays null
   * rather than taking the default, and encode omits it.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_COLOR = "";

  public static final String DEFAULT_TEXT = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_IMGURL1 = "";

  public static final String DEFAULT_IMGURL2 = "";

  /**
   * 标签类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  /**
   * 标签字体颜色
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  /**
   * 标签文案文字
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imgUrl1;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imgUrl2;

  public AppLabel(Integer type, String color, String text, String id, String imgUrl1,
      String imgUrl2) {
    this(type, color, text, id, imgUrl1, imgUrl2, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the raw encoded bytes of tags the decoder did not recognize; the
   * six-argument constructor passes ByteString.EMPTY.
   */
  public AppLabel(Integer type, String color, String text, String id, String imgUrl1,
      String imgUrl2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.color = color;
    this.text = text;
    this.id = id;
    this.imgUrl1 = imgUrl1;
    this.imgUrl2 = imgUrl2;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.color = color;
    builder.text = text;
    builder.id = id;
    builder.imgUrl1 = imgUrl1;
    builder.imgUrl2 = imgUrl2;
    // Copying unknown fields means a message edited through its builder still re-emits the bytes
    // it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppLabel)) return false;
    AppLabel o = (AppLabel) other;
    // Unknown bytes take part in equality, so two labels with identical known fields but different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(color, o.color)
        && Internal.equals(text, o.text)
        && Internal.equals(id, o.id)
        && Internal.equals(imgUrl1, o.imgUrl1)
        && Internal.equals(imgUrl2, o.imgUrl2);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; a result
    // that happens to be 0 is simply recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (imgUrl1 != null ? imgUrl1.hashCode() : 0);
      result = result * 37 + (imgUrl2 != null ? imgUrl2.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (color != null) builder.append(", color=").append(color);
    if (text != null) builder.append(", text=").append(text);
    if (id != null) builder.append(", id=").append(id);
    if (imgUrl1 != null) builder.append(", imgUrl1=").append(imgUrl1);
    if (imgUrl2 != null) builder.append(", imgUrl2=").append(imgUrl2);
    // Every present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name; with only type=3 this gives "AppLabel{type=3}", and with no fields set the
    // clamped replace on an empty buffer gives "AppLabel{}".
    return builder.replace(0, 2, "AppLabel{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppLabel, Builder> {
    public Integer type;

    public String color;

    public String text;

    public String id;

    public String imgUrl1;

    public String imgUrl2;

    public Builder() {
    }

    /**
     * 标签类型
     */
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 标签字体颜色
     */
    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * 标签文案文字
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder imgUrl1(String imgUrl1) {
      this.imgUrl1 = imgUrl1;
      return this;
    }

    public Builder imgUrl2(String imgUrl2) {
      this.imgUrl2 = imgUrl2;
      return this;
    }

    @Override
    public AppLabel build() {
      // buildUnknownFields() merges whatever was added through addUnknownField or addUnknownFields
      // into the bytes stored on the message.
      return new AppLabel(type, color, text, id, imgUrl1, imgUrl2, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AppLabel extends ProtoAdapter<AppLabel> {
    public ProtoAdapter_AppLabel() {
      // LENGTH_DELIMITED means that when an AppLabel is nested in another message, it is written
      // as a length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AppLabel.class);
    }

    @Override
    public int encodedSize(AppLabel value) {
      // The sum must match exactly what encode writes, because an enclosing message uses it as the
      // length prefix; for example type=3 costs a one-byte key plus a one-byte varint (2), and
      // color "red" costs key, length and three bytes (5).
      return (value.type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.color) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.text) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.id) : 0)
          + (value.imgUrl1 != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.imgUrl1) : 0)
          + (value.imgUrl2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.imgUrl2) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppLabel value) throws IOException {
      if (value.type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.id);
      if (value.imgUrl1 != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.imgUrl1);
      if (value.imgUrl2 != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.imgUrl2);
      // Unknown bytes go after the known fields, so a field decoded out of order is re-emitted in
      // canonical tag order followed by the preserved extras.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppLabel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bounds, which beginMessage() set, so the
      // loop stops without reading into a parent message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each setter overwrites, so a tag that appears twice on the wire keeps only its last
          // value.
          case 1: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.imgUrl1(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.imgUrl2(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized tag is read by the raw adapter for its wire type, then kept as an
          // unknown field instead of being skipped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage(token) restores the reader state saved by beginMessage; the later build()
      // yields null for any tag that never appeared.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AppLabel redact(AppLabel value) {
      // Redaction keeps all six known fields as they are and drops only the preserved unknown
      // bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
