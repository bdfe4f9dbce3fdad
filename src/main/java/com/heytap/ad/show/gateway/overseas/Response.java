/*
 * Immutable Wire protobuf message holding an int status, a message string and an optional nested
 * Data, with a Builder and a ProtoAdapter for the binary form. decode reads tags into a Builder
 * and finishes with build(), which runs the constructor's null check on msg. Encoding skips a ret
 * of 0, an empty msg and a null data under proto3 rules. redact passes data through Data's own
 * adapter and drops unknown bytes.
 */
package com.heytap.ad.show.gateway.overseas;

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

public final class Response extends Message<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ret;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String msg;

  /**
   * Tag 3; may be null, and null means the field is not written at all.
   */
  @WireField(
      tag = 3,
      adapter = "com.heytap.ad.show.gateway.overseas.Data#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Data data;

  public Response(int ret, String msg, Data data) {
    this(ret, msg, data, ByteString.EMPTY);
  }

  /**
   * Only msg is checked for null; data may be null and stays so.
   */
  public Response(int ret, String msg, Data data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    if (msg == null) {
      throw new IllegalArgumentException("msg == null");
    }
    this.msg = msg;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.msg = msg;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes are compared too, and data is compared through Data's equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(ret, o.ret)
        && Internal.equals(msg, o.msg)
        && Internal.equals(data, o.data);
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(ret);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * ret is always appended first, so the buffer starts with ", ", which the replace swaps for the
   * type name; e.g. ret 1, msg "ok" and no data give Response{ret=1, msg=ok}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    if (msg != null) builder.append(", msg=").append(Internal.sanitize(msg));
    if (data != null) builder.append(", data=").append(data);
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  /**
   * Defaults match the proto3 defaults; data starts null and build() accepts that, while a null
   * msg makes build() throw.
   */
  public static final class Builder extends Message.Builder<Response, Builder> {
    public int ret = 0;

    public String msg = "";

    public Data data;

    public Builder ret(int ret) {
      this.ret = ret;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder data(Data data) {
      this.data = data;
      return this;
    }

    @Override
    public Response build() {
      return new Response(ret, msg, data, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
    public ProtoAdapter_Response() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class, "type.googleapis.com/overseas.Response", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    /**
     * Must match both encode methods field by field so that a nested Response gets the right
     * length prefix; a negative ret takes the full ten-byte varint form.
     */
    @Override
    public int encodedSize(Response value) {
      int size = 0;
      if (!Objects.equals(value.ret, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret);
      if (!Objects.equals(value.msg, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg);
      if (!Objects.equals(value.data, null)) size += Data.ADAPTER.encodedSizeWithTag(3, value.data);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      if (!Objects.equals(value.ret, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      if (!Objects.equals(value.msg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      if (!Objects.equals(value.data, null)) Data.ADAPTER.encodeWithTag(writer, 3, value.data);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * The reverse writer fills its buffer from the end, so fields go in descending tag order after
     * the unknown bytes, yielding the forward byte order.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Response value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, null)) Data.ADAPTER.encodeWithTag(writer, 3, value.data);
      if (!Objects.equals(value.msg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      if (!Objects.equals(value.ret, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
    }

    /**
     * A repeated tag keeps its last value; for tag 3 a later Data replaces the earlier one instead
     * of merging with it. Any other tag becomes unknown bytes.
     */
    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ret(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.data(Data.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * data is redacted through Data's adapter only when present, and then the unknown bytes are
     * cleared.
     */
    @Override
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      if (builder.data != null) builder.data = Data.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
