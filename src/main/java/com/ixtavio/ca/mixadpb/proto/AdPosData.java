/*
 * Wire protobuf message for one ad position: repeated Ad (tag 1), templateId (2), int32 posType
 * (3), expIds (4), repeated MixSortAd (5) and a string-to-string ext map (6). Instances are
 * immutable and are built through Builder or decoded by ProtoAdapter_AdPosData. Fields with
 * unrecognised tags are kept as unknown fields and written back out when the message is encoded
 * again.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  /**
   * Single adapter instance passed to the superclass by each constructor, and referenced by name
   * in other messages' field annotations.
   */
  public static final ProtoAdapter<AdPosData> ADAPTER = new ProtoAdapter_AdPosData();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEMPLATEID = "";

  public static final Integer DEFAULT_POSTYPE = 0;

  public static final String DEFAULT_EXPIDS = "";

  /**
   * Repeated field that holds an unmodifiable copy made in the constructor; an empty list means no
   * entries, and it takes part in equals and hashCode like the other fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.ixtavio.ca.mixadpb.proto.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String templateId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer posType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expIds;

  @WireField(
      tag = 5,
      adapter = "com.ixtavio.ca.mixadpb.proto.MixSortAd#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MixSortAd> mixSortAds;

  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public AdPosData(List<Ad> ads, String templateId, Integer posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext) {
    this(ads, templateId, posType, expIds, mixSortAds, ext, ByteString.EMPTY);
  }

  public AdPosData(List<Ad> ads, String templateId, Integer posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores unmodifiable copies, so later changes to the caller's list or map do not show up in
    // this message.
    this.ads = Internal.immutableCopyOf("ads", ads);
    this.templateId = templateId;
    this.posType = posType;
    this.expIds = expIds;
    this.mixSortAds = Internal.immutableCopyOf("mixSortAds", mixSortAds);
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  /**
   * Gives the builder mutable copies of the collections, so editing the builder never changes this
   * message; unknown fields carry over as well.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ads = Internal.copyOf("ads", ads);
    builder.templateId = templateId;
    builder.posType = posType;
    builder.expIds = expIds;
    builder.mixSortAds = Internal.copyOf("mixSortAds", mixSortAds);
    builder.ext = Internal.copyOf("ext", ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPosData)) return false;
    AdPosData o = (AdPosData) other;
    // Unknown fields are compared too, so two messages with the same known fields but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && ads.equals(o.ads)
        && Internal.equals(templateId, o.templateId)
        && Internal.equals(posType, o.posType)
        && Internal.equals(expIds, o.expIds)
        && mixSortAds.equals(o.mixSortAds)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not computed"; a hash
    // that actually comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ads.hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      result = result * 37 + (posType != null ? posType.hashCode() : 0);
      result = result * 37 + (expIds != null ? expIds.hashCode() : 0);
      result = result * 37 + mixSortAds.hashCode();
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", " and null scalars or empty collections are skipped. With only
    // posType = 3 set, the builder holds ", posType=3", and replacing its first two characters
    // gives "AdPosData{posType=3}".
    if (!ads.isEmpty()) builder.append(", ads=").append(ads);
    if (templateId != null) builder.append(", templateId=").append(templateId);
    if (posType != null) builder.append(", posType=").append(posType);
    if (expIds != null) builder.append(", expIds=").append(expIds);
    if (!mixSortAds.isEmpty()) builder.append(", mixSortAds=").append(mixSortAds);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "AdPosData{").append('}').toString();
  }

  /**
   * Starts with empty mutable collections so decode can add entries directly, one by one.
   */
  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public List<Ad> ads;

    public String templateId;

    public Integer posType;

    public String expIds;

    public List<MixSortAd> mixSortAds;

    public Map<String, String> ext;

    public Builder() {
      ads = Internal.newMutableList();
      mixSortAds = Internal.newMutableList();
      ext = Internal.newMutableMap();
    }

    public Builder ads(List<Ad> ads) {
      // Rejects null elements; the list is kept by reference here and is copied only when build
      // constructs the message.
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    public Builder templateId(String templateId) {
      this.templateId = templateId;
      return this;
    }

    public Builder posType(Integer posType) {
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
      // For the map, checks keys and values for null.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public AdPosData build() {
      // The constructor copies the collections, so reusing or changing the builder after build
      // does not affect messages already built.
      return new AdPosData(ads, templateId, posType, expIds, mixSortAds, ext, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AdPosData extends ProtoAdapter<AdPosData> {
    public final ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_AdPosData() {
      super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class);
      // The map adapter is created once per adapter instance and shared by encodedSize, encode and
      // decode.
      this.ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(AdPosData value) {
      // Must match the bytes encode writes: null scalars add 0 and are skipped by encode, empty
      // repeated fields and maps add 0, and unknown fields are counted by their raw size.
      return Ad.ADAPTER.asRepeated().encodedSizeWithTag(1, value.ads)
          + (value.templateId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.templateId) : 0)
          + (value.posType != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.posType) : 0)
          + (value.expIds != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.expIds) : 0)
          + MixSortAd.ADAPTER.asRepeated().encodedSizeWithTag(5, value.mixSortAds)
          + ext.encodedSizeWithTag(6, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdPosData value) throws IOException {
      // Fields are written in tag order, and the unknown fields are appended last as their raw
      // bytes.
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
      if (value.templateId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
      if (value.posType != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
      if (value.expIds != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.expIds);
      MixSortAd.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mixSortAds);
      ext.encodeWithTag(writer, 6, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdPosData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each occurrence of tag 1 or 5 appends one
      // element, a repeated scalar tag keeps its last value, and map entries are merged with
      // putAll, so a later duplicate key wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          case 2: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.expIds(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.mixSortAds.add(MixSortAd.ADAPTER.decode(reader)); break;
          case 6: builder.ext.putAll(ext.decode(reader)); break;
          default: {
            // An unknown tag is decoded by its wire encoding and stored with that encoding, so
            // encoding the message again preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the length-delimited scope opened by beginMessage before the message is built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AdPosData redact(AdPosData value) {
      // Redacts each nested ad and mixed-sort ad through their own adapters and drops unknown
      // fields; the scalar and map fields are kept as they are.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      Internal.redactElements(builder.mixSortAds, MixSortAd.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
