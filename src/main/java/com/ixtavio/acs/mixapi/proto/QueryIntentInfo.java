/*
 * Holds a repeated list of IntentTag messages as an immutable Wire proto3 message and converts it
 * to and from protobuf bytes. Callers fill a Builder, whose mutable list goes to the constructor
 * and is copied into an immutable list. ProtoAdapter_QueryIntentInfo reads each field-1 entry into
 * that builder and writes every element back under tag 1. Fields it does not recognise are kept as
 * raw bytes, so they survive a decode and re-encode.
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
import java.util.List;

import okio.ByteString;

public final class QueryIntentInfo extends Message<QueryIntentInfo, QueryIntentInfo.Builder> {
  public static final ProtoAdapter<QueryIntentInfo> ADAPTER = new ProtoAdapter_QueryIntentInfo();

  private static final long serialVersionUID = 0L;

  /**
   * tag组
   */
  @WireField(
      tag = 1,
      adapter = "com.ixtavio.acs.mixapi.proto.IntentTag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<IntentTag> intentTag;

  public QueryIntentInfo(List<IntentTag> intentTag) {
    this(intentTag, ByteString.EMPTY);
  }

  public QueryIntentInfo(List<IntentTag> intentTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later edits to the list passed in, including a Builder's own
    // list, do not change this message.
    this.intentTag = Internal.immutableCopyOf("intentTag", intentTag);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so adding to it leaves this message untouched.
    builder.intentTag = Internal.copyOf(intentTag);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryIntentInfo)) return false;
    QueryIntentInfo o = (QueryIntentInfo) other;
    return unknownFields().equals(o.unknownFields())
        && intentTag.equals(o.intentTag);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + intentTag.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!intentTag.isEmpty()) builder.append(", intentTag=").append(intentTag);
    // With an empty list the buffer is empty, replace clamps its end to the length, and the result
    // is QueryIntentInfo{}.
    return builder.replace(0, 2, "QueryIntentInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QueryIntentInfo, Builder> {
    public List<IntentTag> intentTag;

    public Builder() {
      intentTag = Internal.newMutableList();
    }

    /**
     * tag组
     */
    public Builder intentTag(List<IntentTag> intentTag) {
      Internal.checkElementsNotNull(intentTag);
      // Keeps the caller's list by reference until build(), which copies it through the
      // constructor.
      this.intentTag = intentTag;
      return this;
    }

    @Override
    public QueryIntentInfo build() {
      return new QueryIntentInfo(intentTag, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_QueryIntentInfo extends ProtoAdapter<QueryIntentInfo> {
    public ProtoAdapter_QueryIntentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryIntentInfo.class, "type.googleapis.com/proto.QueryIntentInfo", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(QueryIntentInfo value) {
      return IntentTag.ADAPTER.asRepeated().encodedSizeWithTag(1, value.intentTag)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryIntentInfo value) throws IOException {
      IntentTag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.intentTag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, QueryIntentInfo value) throws IOException {
      // The reverse writer fills from the end, so writing unknown fields first puts them after
      // field 1 in the output, the same order as the forward encode.
      writer.writeBytes(value.unknownFields());
      IntentTag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.intentTag);
    }

    @Override
    public QueryIntentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry on the wire is one element, and repeated entries are appended in
          // arrival order.
          case 1: builder.intentTag.add(IntentTag.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QueryIntentInfo redact(QueryIntentInfo value) {
      Builder builder = value.newBuilder();
      // Redacts inside each element and drops unknown fields, since their contents cannot be
      // inspected.
      Internal.redactElements(builder.intentTag, IntentTag.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
