/*
 * Holds one blocking tag as a proto3 message for the Wire library: an int id and type, four
 * strings, and a list of child BlockingTag values, so tags can nest into a tree. A message is
 * immutable; to change one, call newBuilder to copy its fields into a mutable Builder, then build
 * to check them and make a new message. ProtoAdapter_BlockingTag turns messages into bytes and
 * back, going through ADAPTER again for each child, and keeps unrecognized fields as raw bytes so
 * they survive a decode and re-encode.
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
import java.util.Objects;

import okio.ByteString;

public final class BlockingTag extends Message<BlockingTag, BlockingTag.Builder> {
  public static final ProtoAdapter<BlockingTag> ADAPTER = new ProtoAdapter_BlockingTag();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY here and on the other scalar fields means a value of 0 or "" is left out of the
   * encoding, which matches the checks in the adapter below.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String desc;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String transparent;

  // sub tags
  @WireField(
      tag = 5,
      adapter = "com.ixtavio.acs.mixapi.proto.BlockingTag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BlockingTag> tags;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  /**
   * Same as the full constructor with no unknown fields.
   */
  public BlockingTag(int id, String name, String desc, String transparent, List<BlockingTag> tags, int type, String url) {
    this(id, name, desc, transparent, tags, type, url, ByteString.EMPTY);
  }

  /**
   * A null string fails with an IllegalArgumentException naming the field, so every built message
   * has non-null strings; ints need no check.
   */
  public BlockingTag(int id, String name, String desc, String transparent, List<BlockingTag> tags, int type, String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
    if (desc == null) {
      throw new IllegalArgumentException("desc == null");
    }
    this.desc = desc;
    if (transparent == null) {
      throw new IllegalArgumentException("transparent == null");
    }
    this.transparent = transparent;
    // tags is passed through Internal.immutableCopyOf rather than stored as given.
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.type = type;
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    // The builder gets its own list from Internal.copyOf, because redact below rewrites
    // builder.tags in place.
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.desc = desc;
    builder.transparent = transparent;
    builder.tags = Internal.copyOf(tags);
    builder.type = type;
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BlockingTag)) return false;
    BlockingTag o = (BlockingTag) other;
    // Unknown fields are compared too, so two tags with equal known fields but different
    // unrecognized bytes are not equal; tags.equals compares children one by one and in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(desc, o.desc)
        && Internal.equals(transparent, o.transparent)
        && tags.equals(o.tags)
        && Internal.equals(type, o.type)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(id);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + Integer.hashCode(type);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part is written with a leading ", " and the first two characters are then replaced, so
    // id=3, name="a", no children, type=0 and url="" give "BlockingTag{id=3, name=a, desc=,
    // transparent=, type=0, url=}"; an empty tags list is left out.
    builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    if (desc != null) builder.append(", desc=").append(Internal.sanitize(desc));
    if (transparent != null) builder.append(", transparent=").append(Internal.sanitize(transparent));
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    builder.append(", type=").append(type);
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    return builder.replace(0, 2, "BlockingTag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BlockingTag, Builder> {
    public int id;

    public String name;

    public String desc;

    public String transparent;

    public List<BlockingTag> tags;

    public int type;

    public String url;

    /**
     * The defaults are the proto3 identity values that encode skips, and none is null, so an
     * untouched Builder builds without error.
     */
    public Builder() {
      id = 0;
      name = "";
      desc = "";
      transparent = "";
      tags = Internal.newMutableList();
      type = 0;
      url = "";
    }

    public Builder id(int id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder tags(List<BlockingTag> tags) {
      // Null elements are rejected here; the list itself is kept as given until build.
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder type(int type) {
      this.type = type;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public BlockingTag build() {
      // Throws if any string was set to null.
      return new BlockingTag(id, name, desc, transparent, tags, type, url, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_BlockingTag extends ProtoAdapter<BlockingTag> {
    public ProtoAdapter_BlockingTag() {
      // Records the type URL, proto3 syntax and the source file MixResponse.proto for this message
      // type.
      super(FieldEncoding.LENGTH_DELIMITED, BlockingTag.class, "type.googleapis.com/proto.BlockingTag", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(BlockingTag value) {
      // The size must match what encode writes, field for field. For id=5, name="ab" and
      // everything else empty, that is 2 bytes for id (tag, varint) plus 4 for name (tag, length,
      // 2 bytes), so 6.
      int size = 0;
      if (!Objects.equals(value.id, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id);
      if (!Objects.equals(value.name, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name);
      if (!Objects.equals(value.desc, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc);
      if (!Objects.equals(value.transparent, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.transparent);
      // The repeated adapter sizes each child with tag 5 and adds nothing for an empty list.
      size += ADAPTER.asRepeated().encodedSizeWithTag(5, value.tags);
      if (!Objects.equals(value.type, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.type);
      if (!Objects.equals(value.url, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.url);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, BlockingTag value) throws IOException {
      if (!Objects.equals(value.id, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
      if (!Objects.equals(value.transparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transparent);
      // Each child is written as its own tag-5 entry, in list order.
      ADAPTER.asRepeated().encodeWithTag(writer, 5, value.tags);
      if (!Objects.equals(value.type, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, BlockingTag value) throws IOException {
      // The reverse writer builds output from the end, so fields go in from last to first: the
      // bytes come out in ascending tag order with unknown fields at the end, as in the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
      if (!Objects.equals(value.type, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
      ADAPTER.asRepeated().encodeWithTag(writer, 5, value.tags);
      if (!Objects.equals(value.transparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transparent);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (!Objects.equals(value.id, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public BlockingTag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may come in any order. A repeated scalar tag keeps its last value, each tag-5 entry
      // appends a child, and fields that never appear keep the Builder defaults.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.tags.add(ADAPTER.decode(reader)); break;
          case 6: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read past and kept, then attached by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BlockingTag redact(BlockingTag value) {
      Builder builder = value.newBuilder();
      // Redacts each child through ADAPTER and drops unknown fields; the scalar and string fields
      // are kept as they are.
      Internal.redactElements(builder.tags, ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
