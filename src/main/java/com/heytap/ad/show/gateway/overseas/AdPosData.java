/*
 * Holds one ad position's result as an immutable proto3 message from mix_ad_response.proto: a
 * template id, a list of Ad entries, an unsigned position type and a list of RankData entries,
 * plus any unrecognised bytes. Instances come from the Builder or from
 * ProtoAdapter_AdPosData.decode, which fills a fresh Builder tag by tag and then calls build.
 * newBuilder goes the other way, so a message can be copied and edited. The adapter writes only
 * non-default scalars, and Data's position map uses it as its value codec.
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
import java.util.Objects;

import okio.ByteString;

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  /**
   * Shared codec for this type; Data's field annotation and its map adapter refer to it through
   * this field.
   */
  public static final ProtoAdapter<AdPosData> ADAPTER = new ProtoAdapter_AdPosData();

  private static final long serialVersionUID = 0L;

  /**
   * posId对应的模板ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String templateId;

  /**
   * 请求返回的广告列表
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.ad.show.gateway.overseas.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  /**
   * 广告位的类型
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int posType;

  /**
   * Tag 4 has no doc comment of its own; like tag 2 it is repeated, so each RankData is written as
   * a separate tag-4 record and decoding appends them in wire order.
   */
  @WireField(
      tag = 4,
      adapter = "com.heytap.ad.show.gateway.overseas.RankData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RankData> placementRanks;

  /**
   * Convenience form for messages built in code, carrying no unknown bytes.
   */
  public AdPosData(String templateId, List<Ad> ads, int posType, List<RankData> placementRanks) {
    this(templateId, ads, posType, placementRanks, ByteString.EMPTY);
  }

  public AdPosData(String templateId, List<Ad> ads, int posType, List<RankData> placementRanks,
      ByteString unknownFields) {
    // A null templateId throws IllegalArgumentException here, which is where
    // Builder.templateId(null) surfaces, at build time; both lists are made immutable so the
    // message does not change afterwards.
    super(ADAPTER, unknownFields);
    if (templateId == null) {
      throw new IllegalArgumentException("templateId == null");
    }
    this.templateId = templateId;
    this.ads = Internal.immutableCopyOf("ads", ads);
    this.posType = posType;
    this.placementRanks = Internal.immutableCopyOf("placementRanks", placementRanks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.templateId = templateId;
    // Mutable copies let the caller edit the builder's lists without touching this message.
    builder.ads = Internal.copyOf(ads);
    builder.posType = posType;
    builder.placementRanks = Internal.copyOf(placementRanks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPosData)) return false;
    AdPosData o = (AdPosData) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(templateId, o.templateId)
        && ads.equals(o.ads)
        && Internal.equals(posType, o.posType)
        && placementRanks.equals(o.placementRanks);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a computed value of 0 looks the same
    // as "not yet computed", so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      result = result * 37 + ads.hashCode();
      result = result * 37 + Integer.hashCode(posType);
      result = result * 37 + placementRanks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (templateId != null) {
      builder.append(", templateId=").append(Internal.sanitize(templateId));
    }
    if (!ads.isEmpty()) {
      builder.append(", ads=").append(ads);
    }
    builder.append(", posType=").append(posType);
    if (!placementRanks.isEmpty()) {
      builder.append(", placementRanks=").append(placementRanks);
    }
    // Each part starts with ", " and the first two characters are replaced by the type name;
    // posType is always appended, so the buffer is never empty. Example: templateId "T1", no lists
    // and posType 2 give AdPosData{templateId=T1, posType=2}.
    return builder.replace(0, 2, "AdPosData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public String templateId;

    public List<Ad> ads;

    public int posType;

    public List<RankData> placementRanks;

    /**
     * Defaults equal the proto3 identity values, so a field absent from the wire decodes to an
     * empty string, zero or an empty mutable list that decode can append to.
     */
    public Builder() {
      templateId = "";
      ads = Internal.newMutableList();
      posType = 0;
      placementRanks = Internal.newMutableList();
    }

    /**
     * posId对应的模板ID
     */
    public Builder templateId(String templateId) {
      this.templateId = templateId;
      return this;
    }

    /**
     * 请求返回的广告列表
     */
    public Builder ads(List<Ad> ads) {
      // Rejects a list containing null elements; the list itself is stored as given until build
      // makes it immutable.
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    /**
     * 广告位的类型
     */
    public Builder posType(int posType) {
      this.posType = posType;
      return this;
    }

    public Builder placementRanks(List<RankData> placementRanks) {
      Internal.checkElementsNotNull(placementRanks);
      this.placementRanks = placementRanks;
      return this;
    }

    @Override
    public AdPosData build() {
      // Unknown fields collected through addUnknownFields are passed on, so re-encoding preserves
      // them.
      return new AdPosData(templateId, ads, posType, placementRanks, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AdPosData extends ProtoAdapter<AdPosData> {
    public ProtoAdapter_AdPosData() {
      // Length-delimited encoding, the type URL used when packed in an Any, proto3 syntax, no
      // identity instance, and the source .proto file name.
      super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class, "type.googleapis.com/overseas.AdPosData", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(AdPosData value) {
      int size = 0;
      // Proto3 omits identity values: an empty templateId costs nothing, while "abc" costs 1 tag
      // byte, 1 length byte and 3 data bytes, 5 in all.
      if (!Objects.equals(value.templateId, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.templateId);
      }
      size += Ad.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ads);
      // posType is written as a varint only when non-zero; 150 takes one tag byte plus two varint
      // bytes, 3 in all.
      if (!Objects.equals(value.posType, 0)) {
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.posType);
      }
      size += RankData.ADAPTER.asRepeated().encodedSizeWithTag(4, value.placementRanks);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, AdPosData value) throws IOException {
      if (!Objects.equals(value.templateId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.templateId);
      }
      // Repeated message fields emit one tag-2 record per Ad; an empty list writes nothing.
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ads);
      if (!Objects.equals(value.posType, 0)) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.posType);
      }
      RankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.placementRanks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdPosData value) throws IOException {
      // The reverse writer fills its buffer from the end, so fields go in opposite order, unknown
      // bytes first and tag 1 last, giving the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      RankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.placementRanks);
      if (!Objects.equals(value.posType, 0)) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.posType);
      }
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ads);
      if (!Objects.equals(value.templateId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.templateId);
      }
    }

    @Override
    public AdPosData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a scalar tag seen twice keeps the last
      // value, while repeated tags append.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          // UINT32 yields a Java int, so wire values above 2^31-1 appear here as negative numbers.
          case 3: builder.posType(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.placementRanks.add(RankData.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are captured by the reader and reattached below, so newer fields
            // survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdPosData redact(AdPosData value) {
      // Nested messages are redacted with their own adapters and unknown bytes are dropped;
      // templateId and posType are copied unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      Internal.redactElements(builder.placementRanks, RankData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
