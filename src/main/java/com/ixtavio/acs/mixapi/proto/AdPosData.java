/*
 * Holds one ad position's response as an immutable proto3 message on the Wire runtime: a list of
 * Ad, templateId, posType, expIds, a list of MixSortAd and a string-to-string ext map. The Builder
 * collects values starting from proto3 defaults, and build() hands them to the constructor, which
 * fixes the lists and map. ProtoAdapter_AdPosData converts between the message and its binary
 * form. Decoding fills a fresh Builder tag by tag and keeps unrecognised tags as unknown fields,
 * which encoding writes back out, so they survive a decode/encode round trip.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  public static final ProtoAdapter<AdPosData> ADAPTER = new ProtoAdapter_AdPosData();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.ixtavio.acs.mixapi.proto.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  /**
   * OMIT_IDENTITY means the proto3 default, here "", is never written; a decoded message that
   * lacked tag 2 has templateId "" rather than null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String templateId;

  /**
   * Written only when non-zero; a negative int32 takes ten bytes as a protobuf varint because it
   * is sign-extended.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int posType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String expIds;

  @WireField(
      tag = 5,
      adapter = "com.ixtavio.acs.mixapi.proto.MixSortAd#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MixSortAd> mixSortAds;

  /**
   * Each map entry travels as its own tag-6 key/value record.
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public AdPosData(List<Ad> ads, String templateId, int posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext) {
    this(ads, templateId, posType, expIds, mixSortAds, ext, ByteString.EMPTY);
  }

  /**
   * Builder.build() and the shorter constructor both end here. A null templateId or expIds is
   * rejected with IllegalArgumentException. The Builder starts both at "", so this fires only
   * after an explicit null setter call.
   */
  public AdPosData(List<Ad> ads, String templateId, int posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ads = Internal.immutableCopyOf("ads", ads);
    if (templateId == null) {
      throw new IllegalArgumentException("templateId == null");
    }
    this.templateId = templateId;
    this.posType = posType;
    if (expIds == null) {
      throw new IllegalArgumentException("expIds == null");
    }
    this.expIds = expIds;
    this.mixSortAds = Internal.immutableCopyOf("mixSortAds", mixSortAds);
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  /**
   * The returned builder's lists and map are edited in place by decode() and redact(), which is
   * why they go through Internal.copyOf rather than reusing this message's fixed collections.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ads = Internal.copyOf(ads);
    builder.templateId = templateId;
    builder.posType = posType;
    builder.expIds = expIds;
    builder.mixSortAds = Internal.copyOf(mixSortAds);
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part, so the same known values decoded from streams carrying different
   * extra tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPosData)) return false;
    AdPosData o = (AdPosData) other;
    return unknownFields().equals(o.unknownFields())
        && ads.equals(o.ads)
        && Internal.equals(templateId, o.templateId)
        && Internal.equals(posType, o.posType)
        && Internal.equals(expIds, o.expIds)
        && mixSortAds.equals(o.mixSortAds)
        && ext.equals(o.ext);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed; a message whose hash
   * really is 0 is simply recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ads.hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(posType);
      result = result * 37 + (expIds != null ? expIds.hashCode() : 0);
      result = result * 37 + mixSortAds.hashCode();
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Each field is appended with a leading ", " and the first two characters are then replaced by
   * "AdPosData{". templateId, posType and expIds are always present, so that prefix always exists.
   * With only posType 3 set, the result is AdPosData{templateId=, posType=3, expIds=}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!ads.isEmpty()) builder.append(", ads=").append(ads);
    if (templateId != null) builder.append(", templateId=").append(Internal.sanitize(templateId));
    builder.append(", posType=").append(posType);
    if (expIds != null) builder.append(", expIds=").append(Internal.sanitize(expIds));
    if (!mixSortAds.isEmpty()) builder.append(", mixSortAds=").append(mixSortAds);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "AdPosData{").append('}').toString();
  }

  /**
   * Its fields are public so that decode() can append straight to the lists and map; the defaults
   * let build() succeed with nothing set.
   */
  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public List<Ad> ads;

    public String templateId;

    public int posType;

    public String expIds;

    public List<MixSortAd> mixSortAds;

    public Map<String, String> ext;

    public Builder() {
      ads = Internal.newMutableList();
      templateId = "";
      posType = 0;
      expIds = "";
      mixSortAds = Internal.newMutableList();
      ext = Internal.newMutableMap();
    }

    /**
     * Elements are checked for null, but the list itself is kept by reference until build(), so
     * edits to the caller's list before then show up in the message.
     */
    public Builder ads(List<Ad> ads) {
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    /**
     * No null check here; a null is only caught when build() reaches the constructor.
     */
    public Builder templateId(String templateId) {
      this.templateId = templateId;
      return this;
    }

    public Builder posType(int posType) {
      this.posType = posType;
      return this;
    }

    public Builder expIds(String expIds) {
      this.expIds = expIds;
      return this;
    }

    public Builder mixSortAds(List<MixSortAd> mixSortAds) {
      Internal.checkElementsNotNull(mixSortAds);
      this.mixSortAds = mixSortAds;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public AdPosData build() {
      return new AdPosData(ads, templateId, posType, expIds, mixSortAds, ext, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AdPosData extends ProtoAdapter<AdPosData> {
    private ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_AdPosData() {
      super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class, "type.googleapis.com/proto.AdPosData", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * Must equal the bytes encode() writes, since the writer uses this size for length prefixes;
     * each skip condition mirrors one in encode().
     */
    @Override
    public int encodedSize(AdPosData value) {
      return Ad.ADAPTER.asRepeated().encodedSizeWithTag(1, value.ads)
          + (Objects.equals(value.templateId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.templateId))
          + (Objects.equals(value.posType, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.posType))
          + (Objects.equals(value.expIds, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.expIds))
          + MixSortAd.ADAPTER.asRepeated().encodedSizeWithTag(5, value.mixSortAds)
          + extAdapter().encodedSizeWithTag(6, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdPosData value) throws IOException {
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
      if (!Objects.equals(value.posType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
      if (!Objects.equals(value.expIds, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.expIds);
      MixSortAd.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mixSortAds);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * The reverse writer fills its buffer from the end, so fields are written back to front with
     * unknown fields first, giving the same byte order as the forward encode().
     */
    @Override
    public void encode(ReverseProtoWriter writer, AdPosData value) throws IOException {
      writer.writeBytes(value.unknownFields());
      extAdapter().encodeWithTag(writer, 6, value.ext);
      MixSortAd.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mixSortAds);
      if (!Objects.equals(value.expIds, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.expIds);
      if (!Objects.equals(value.posType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
    }

    /**
     * Tags 1 and 5 add one element per occurrence. Tag 6 merges each entry with putAll, so a
     * repeated key keeps the last value. A repeated scalar tag overwrites the earlier value. Other
     * tags are kept as unknown fields, and absent tags leave the Builder defaults.
     */
    @Override
    public AdPosData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          case 2: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.posType(ProtoAdapter.INT32.decode(reader).intValue()); break;
          case 4: builder.expIds(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.mixSortAds.add(MixSortAd.ADAPTER.decode(reader)); break;
          case 6: builder.ext.putAll(extAdapter().decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Recurses into the nested ads and mixSortAds and drops unknown fields; the strings, posType
     * and ext are kept unchanged.
     */
    @Override
    public AdPosData redact(AdPosData value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      Internal.redactElements(builder.mixSortAds, MixSortAd.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Builds the string-to-string map adapter on first use and stores it in ext, so later calls
     * reuse it.
     */
    private ProtoAdapter<Map<String, String>> extAdapter() {
      ProtoAdapter<Map<String, String>> result = ext;
      if (result == null) {
        result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        ext = result;
      }
      return result;
    }
  }
}
