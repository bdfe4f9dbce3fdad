/*
 * Wraps a request header and a request body as two optional nested messages and converts the pair
 * to and from protobuf bytes through Wire. Either part may be null, which stands for an absent
 * field: it is not encoded, not counted in the size, left out of toString and skipped by redact.
 * The adapter hands each part to RequestHeader.ADAPTER or RequestBody.ADAPTER, so sizing,
 * encoding, decoding and redaction of the inner content happen there.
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

/**
 * 请求内容
 */
public final class Request extends Message<Request, Request.Builder> {
  public static final ProtoAdapter<Request> ADAPTER = new ProtoAdapter_Request();

  private static final long serialVersionUID = 0L;

  /**
   * 请求头信息
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.ad.show.gateway.overseas.RequestHeader#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final RequestHeader header;

  /**
   * 请求体信息
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.ad.show.gateway.overseas.RequestBody#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final RequestBody data;

  public Request(RequestHeader header, RequestBody data) {
    this(header, data, ByteString.EMPTY);
  }

  /**
   * Neither part is null-checked; null is allowed and means that field is absent.
   */
  public Request(RequestHeader header, RequestBody data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header = header;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Request)) return false;
    Request o = (Request) other;
    // Nested parts are compared through their own equals, so equality reaches down into the header
    // and body fields and their unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(header, o.header)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (header != null ? header.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (header != null) builder.append(", header=").append(header);
    if (data != null) builder.append(", data=").append(data);
    // With both parts null nothing is appended, and replace clamps its end to the empty length,
    // giving "Request{}".
    return builder.replace(0, 2, "Request{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Request, Builder> {
    public RequestHeader header;

    public RequestBody data;

    /**
     * No defaults are set, so both parts start null and a decoded message without tag 1 or tag 2
     * keeps that part null.
     */
    public Builder() {
    }

    /**
     * 请求头信息
     */
    public Builder header(RequestHeader header) {
      this.header = header;
      return this;
    }

    /**
     * 请求体信息
     */
    public Builder data(RequestBody data) {
      this.data = data;
      return this;
    }

    @Override
    public Request build() {
      return new Request(header, data, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Request extends ProtoAdapter<Request> {
    public ProtoAdapter_Request() {
      super(FieldEncoding.LENGTH_DELIMITED, Request.class, "type.googleapis.com/Request", Syntax.PROTO_3, null, "mix_ad_request.proto");
    }

    @Override
    public int encodedSize(Request value) {
      // For a nested message, encodedSizeWithTag counts the tag, the length prefix and the nested
      // bytes; for example a header whose own encoding is 10 bytes adds 1 + 1 + 10 = 12.
      return (Objects.equals(value.header, null) ? 0 : RequestHeader.ADAPTER.encodedSizeWithTag(1, value.header))
          + (Objects.equals(value.data, null) ? 0 : RequestBody.ADAPTER.encodedSizeWithTag(2, value.data))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Request value) throws IOException {
      if (!Objects.equals(value.header, null)) RequestHeader.ADAPTER.encodeWithTag(writer, 1, value.header);
      if (!Objects.equals(value.data, null)) RequestBody.ADAPTER.encodeWithTag(writer, 2, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Request value) throws IOException {
      // The reverse writer fills from the end, so body comes before header here to match the
      // forward tag order.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, null)) RequestBody.ADAPTER.encodeWithTag(writer, 2, value.data);
      if (!Objects.equals(value.header, null)) RequestHeader.ADAPTER.encodeWithTag(writer, 1, value.header);
    }

    @Override
    public Request decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested decode reads one length-delimited part; if a tag occurs twice, the later
          // part replaces the earlier one rather than merging with it.
          case 1: builder.header(RequestHeader.ADAPTER.decode(reader)); break;
          case 2: builder.data(RequestBody.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Request redact(Request value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each present part so that part's own redaction rules apply, then
      // drops this message's unknown bytes.
      if (builder.header != null) builder.header = RequestHeader.ADAPTER.redact(builder.header);
      if (builder.data != null) builder.data = RequestBody.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
