/*
 * Immutable Wire protobuf message for a request carrying module ids, position ids, third-party
 * ids, a string map, a page and a count, with a Builder for assembly and a ProtoAdapter for the
 * binary form. Decoding fills a fresh Builder tag by tag and ends in build(), which hands
 * everything to the full constructor. That constructor rejects null strings and freezes the
 * collections. Encoding follows proto3 rules: scalars equal to their default ("", false or 0) are
 * skipped, so they decode back as the Builder defaults. Bytes under unknown tags are kept and
 * written back after the known fields.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
  /**
   * Shared adapter used by the Message base class, and by any enclosing message, to size, write
   * and read this type.
   */
  public static final ProtoAdapter<RequestBody> ADAPTER = new ProtoAdapter_RequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * 模块id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String moduleId;

  /**
   * 父模块id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String parModuleId;

  /**
   * 广告位id集合
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posIds;

  /**
   * Tag 4; only written when true, so an absent field decodes as false.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean outAdCache;

  /**
   * Tag 5; each element is written as its own tag-5 entry, and decode appends one element per
   * entry in wire order.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> thirdAdIds;

  /**
   * Tag 6, a string-to-string map; each entry goes out as a separate tag-6 record built by the
   * lazily created map adapter.
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * 当前页面
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String page;

  /**
   * Tag 8, sent as an unsigned varint but held in a signed int, so a wire value above 2147483647
   * reads back as a negative number; skipped when 0.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int count;

  /**
   * Convenience form that starts with no unknown bytes.
   */
  public RequestBody(String moduleId, String parModuleId, List<String> posIds, boolean outAdCache,
      List<String> thirdAdIds, Map<String, String> ext, String page, int count) {
    this(moduleId, parModuleId, posIds, outAdCache, thirdAdIds, ext, page, count, ByteString.EMPTY);
  }

  /**
   * moduleId, parModuleId and page must be non-null or IllegalArgumentException is thrown; the
   * lists and the map are turned into immutable copies, so later changes to the caller's
   * collections don't reach the message.
   */
  public RequestBody(String moduleId, String parModuleId, List<String> posIds, boolean outAdCache,
      List<String> thirdAdIds, Map<String, String> ext, String page, int count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (moduleId == null) {
      throw new IllegalArgumentException("moduleId == null");
    }
    this.moduleId = moduleId;
    if (parModuleId == null) {
      throw new IllegalArgumentException("parModuleId == null");
    }
    this.parModuleId = parModuleId;
    this.posIds = Internal.immutableCopyOf("posIds", posIds);
    this.outAdCache = outAdCache;
    this.thirdAdIds = Internal.immutableCopyOf("thirdAdIds", thirdAdIds);
    this.ext = Internal.immutableCopyOf("ext", ext);
    if (page == null) {
      throw new IllegalArgumentException("page == null");
    }
    this.page = page;
    this.count = count;
  }

  /**
   * The Builder gets mutable copies of both lists and the map plus the unknown bytes, so editing
   * it and calling build() yields a new message and leaves this one unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moduleId = moduleId;
    builder.parModuleId = parModuleId;
    builder.posIds = Internal.copyOf(posIds);
    builder.outAdCache = outAdCache;
    builder.thirdAdIds = Internal.copyOf(thirdAdIds);
    builder.ext = Internal.copyOf(ext);
    builder.page = page;
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in equality, so two messages with identical known fields but different
   * unknown tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestBody)) return false;
    RequestBody o = (RequestBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(moduleId, o.moduleId)
        && Internal.equals(parModuleId, o.parModuleId)
        && Internal.equals(posIds, o.posIds)
        && Internal.equals(outAdCache, o.outAdCache)
        && Internal.equals(thirdAdIds, o.thirdAdIds)
        && Internal.equals(ext, o.ext)
        && Internal.equals(page, o.page)
        && Internal.equals(count, o.count);
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
   * whose hash really comes out as 0 recomputes it on every call, with the same result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (moduleId != null ? moduleId.hashCode() : 0);
      result = result * 37 + (parModuleId != null ? parModuleId.hashCode() : 0);
      result = result * 37 + posIds.hashCode();
      result = result * 37 + Boolean.hashCode(outAdCache);
      result = result * 37 + thirdAdIds.hashCode();
      result = result * 37 + ext.hashCode();
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + Integer.hashCode(count);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each part is appended as ", name=value" and the leading two characters are then replaced, e.g.
   * moduleId "m1", parModuleId "p1", page "home", count 3 gives RequestBody{moduleId=m1,
   * parModuleId=p1, outAdCache=false, page=home, count=3}. Empty lists and an empty map are left
   * out, while outAdCache and count are always printed, so the buffer is never empty before the
   * replace.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (moduleId != null) builder.append(", moduleId=").append(Internal.sanitize(moduleId));
    if (parModuleId != null) builder.append(", parModuleId=").append(Internal.sanitize(parModuleId));
    if (!posIds.isEmpty()) builder.append(", posIds=").append(Internal.sanitize(posIds));
    builder.append(", outAdCache=").append(outAdCache);
    if (!thirdAdIds.isEmpty()) builder.append(", thirdAdIds=").append(Internal.sanitize(thirdAdIds));
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (page != null) builder.append(", page=").append(Internal.sanitize(page));
    builder.append(", count=").append(count);
    return builder.replace(0, 2, "RequestBody{").append('}').toString();
  }

  /**
   * Mutable holder whose defaults equal the proto3 defaults, so build() on an untouched Builder
   * succeeds; setting moduleId, parModuleId or page to null makes build() throw.
   */
  public static final class Builder extends Message.Builder<RequestBody, Builder> {
    public String moduleId = "";

    public String parModuleId = "";

    public List<String> posIds = Internal.newMutableList();

    public boolean outAdCache = false;

    public List<String> thirdAdIds = Internal.newMutableList();

    public Map<String, String> ext = Internal.newMutableMap();

    public String page = "";

    public int count = 0;

    /**
     * 模块id
     */
    public Builder moduleId(String moduleId) {
      this.moduleId = moduleId;
      return this;
    }

    /**
     * 父模块id
     */
    public Builder parModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }

    /**
     * 广告位id集合
     */
    public Builder posIds(List<String> posIds) {
      // Null elements are rejected here; the list itself is kept by reference until build() copies
      // it.
      Internal.checkElementsNotNull(posIds);
      this.posIds = posIds;
      return this;
    }

    public Builder outAdCache(boolean outAdCache) {
      this.outAdCache = outAdCache;
      return this;
    }

    public Builder thirdAdIds(List<String> thirdAdIds) {
      Internal.checkElementsNotNull(thirdAdIds);
      this.thirdAdIds = thirdAdIds;
      return this;
    }

    /**
     * Null keys or values are rejected; the map is kept by reference until build() copies it.
     */
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    /**
     * 当前页面
     */
    public Builder page(String page) {
      this.page = page;
      return this;
    }

    public Builder count(int count) {
      this.count = count;
      return this;
    }

    /**
     * Unknown bytes collected through addUnknownFields are passed on to the new message.
     */
    @Override
    public RequestBody build() {
      return new RequestBody(moduleId, parModuleId, posIds, outAdCache, thirdAdIds, ext, page, count, super.buildUnknownFields());
    }
  }

  /**
   * Holds no state apart from the cached map adapter in the ext field.
   */
  public static final class ProtoAdapter_RequestBody extends ProtoAdapter<RequestBody> {
    public ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_RequestBody() {
      // Registered as a proto3, length-delimited type, so it can be embedded as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, RequestBody.class, "type.googleapis.com/RequestBody", Syntax.PROTO_3, null, "mix_ad_request.proto");
    }

    /**
     * Must count the same fields under the same conditions as both encode methods, otherwise the
     * length prefix written for a nested RequestBody would not match its bytes.
     */
    @Override
    public int encodedSize(RequestBody value) {
      int size = 0;
      if (!Objects.equals(value.moduleId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.moduleId);
      if (!Objects.equals(value.parModuleId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.parModuleId);
      size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.posIds);
      if (!Objects.equals(value.outAdCache, false)) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.outAdCache);
      size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.thirdAdIds);
      size += extAdapter().encodedSizeWithTag(6, value.ext);
      if (!Objects.equals(value.page, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.page);
      if (!Objects.equals(value.count, 0)) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.count);
      size += value.unknownFields().size();
      return size;
    }

    /**
     * Writes in ascending tag order, with unknown bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, RequestBody value) throws IOException {
      if (!Objects.equals(value.moduleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
      if (!Objects.equals(value.parModuleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.outAdCache, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.outAdCache);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.thirdAdIds);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      if (!Objects.equals(value.page, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.page);
      if (!Objects.equals(value.count, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.count);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * The reverse writer fills its buffer from the end, so fields are emitted in descending tag
     * order with unknown bytes first, giving the same byte layout as the forward encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, RequestBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.count, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.count);
      if (!Objects.equals(value.page, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.page);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.thirdAdIds);
      if (!Objects.equals(value.outAdCache, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.outAdCache);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.parModuleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      if (!Objects.equals(value.moduleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
    }

    /**
     * If tags 1, 2, 4, 7 or 8 appear more than once, the last value is kept. Tags 3 and 5 append,
     * and tag 6 entries are merged with putAll, so a duplicate key keeps the later value. Any
     * other tag is stored as unknown bytes, which build() attaches to the message.
     */
    @Override
    public RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.moduleId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.parModuleId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.posIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.outAdCache(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.thirdAdIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.ext.putAll(extAdapter().decode(reader)); break;
          case 7: builder.page(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.count(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field of this type is marked for redaction, so the result differs from the input only by
     * dropping unknown bytes.
     */
    @Override
    public RequestBody redact(RequestBody value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Builds the string-to-string map adapter on first use and caches it in the ext field for
     * later calls.
     */
    private ProtoAdapter<Map<String, String>> extAdapter() {
      ProtoAdapter<Map<String, String>> ext = this.ext;
      if (ext == null) {
        ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        this.ext = ext;
      }
      return ext;
    }
  }
}
