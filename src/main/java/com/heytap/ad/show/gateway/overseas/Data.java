/*
 * Holds the top-level ad response payload as an immutable proto3 message: an interaction id, the
 * requesting imei, an expiry in seconds and a map from position id to AdPosData, plus unrecognised
 * bytes. Messages are made through the Builder or by ProtoAdapter_Data.decode, which fills a fresh
 * Builder and calls build. The adapter encodes the map through a lazily created map adapter that
 * pairs a STRING key codec with AdPosData.ADAPTER, so each entry is written and read as a key plus
 * a nested AdPosData.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Data extends Message<Data, Data.Builder> {
  /**
   * Single shared codec, used by encode, decode and the base Message's serialization.
   */
  public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

  private static final long serialVersionUID = 0L;

  /**
   * 此次交互的id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  /**
   * 请求这次广告的imei
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String imei;

  /**
   * expireSeconds has no doc comment; it is a signed INT32, so a negative value is allowed and is
   * encoded on the wire as a ten-byte varint.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int expireSeconds;

  /**
   * 返回的广告位id到广告数据的对应的Map
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.heytap.ad.show.gateway.overseas.AdPosData#ADAPTER"
  )
  public final Map<String, AdPosData> posMap;

  /**
   * Convenience form for messages built in code, carrying no unknown bytes.
   */
  public Data(String id, String imei, int expireSeconds, Map<String, AdPosData> posMap) {
    this(id, imei, expireSeconds, posMap, ByteString.EMPTY);
  }

  public Data(String id, String imei, int expireSeconds, Map<String, AdPosData> posMap,
      ByteString unknownFields) {
    // Both id and imei must be non-null or IllegalArgumentException is thrown; the Builder
    // defaults them to empty strings, so only an explicit null set on the builder reaches these
    // checks. The map is made immutable so the message stays unchanged after construction.
    super(ADAPTER, unknownFields);
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    if (imei == null) {
      throw new IllegalArgumentException("imei == null");
    }
    this.imei = imei;
    this.expireSeconds = expireSeconds;
    this.posMap = Internal.immutableCopyOf("posMap", posMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.imei = imei;
    builder.expireSeconds = expireSeconds;
    // A mutable copy of the map lets the builder add or remove positions without altering this
    // message.
    builder.posMap = Internal.copyOf(posMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Data)) return false;
    Data o = (Data) other;
    // Unknown bytes take part in equality, and map equality ignores entry order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(imei, o.imei)
        && Internal.equals(expireSeconds, o.expireSeconds)
        && posMap.equals(o.posMap);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed, so a hash that happens to
    // be 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + Integer.hashCode(expireSeconds);
      result = result * 37 + posMap.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) {
      builder.append(", id=").append(Internal.sanitize(id));
    }
    if (imei != null) {
      builder.append(", imei=").append(Internal.sanitize(imei));
    }
    builder.append(", expireSeconds=").append(expireSeconds);
    if (!posMap.isEmpty()) {
      builder.append(", posMap=").append(posMap);
    }
    // Parts start with ", " and the first two characters are swapped for the type name;
    // expireSeconds is always appended, so the buffer is never empty. Example: id "a", imei "b",
    // expireSeconds 60 and no positions give Data{id=a, imei=b, expireSeconds=60}.
    return builder.replace(0, 2, "Data{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Data, Builder> {
    public String id;

    public String imei;

    public int expireSeconds;

    public Map<String, AdPosData> posMap;

    /**
     * Proto3 defaults: a decoded message without tags 1 to 3 gets empty strings and 0, and the
     * mutable map lets decode merge entries into it.
     */
    public Builder() {
      id = "";
      imei = "";
      expireSeconds = 0;
      posMap = Internal.newMutableMap();
    }

    /**
     * 此次交互的id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * 请求这次广告的imei
     */
    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder expireSeconds(int expireSeconds) {
      this.expireSeconds = expireSeconds;
      return this;
    }

    /**
     * 返回的广告位id到广告数据的对应的Map
     */
    public Builder posMap(Map<String, AdPosData> posMap) {
      // Rejects a map holding null keys or values; the map itself is stored as given until build
      // makes it immutable.
      Internal.checkElementsNotNull(posMap);
      this.posMap = posMap;
      return this;
    }

    @Override
    public Data build() {
      return new Data(id, imei, expireSeconds, posMap, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
    /**
     * Holds the map adapter once posMapAdapter has created it; it stays null until the first size,
     * encode or decode call.
     */
    public ProtoAdapter posMap;

    public ProtoAdapter_Data() {
      super(FieldEncoding.LENGTH_DELIMITED, Data.class, "type.googleapis.com/overseas.Data", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(Data value) {
      int size = 0;
      // Empty strings are omitted; id "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
      // all.
      if (!Objects.equals(value.id, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id);
      }
      if (!Objects.equals(value.imei, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.imei);
      }
      // Zero is omitted; 60 costs one tag byte and one varint byte, while -1 costs one tag byte
      // plus ten varint bytes.
      if (!Objects.equals(value.expireSeconds, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.expireSeconds);
      }
      // Each map entry is sized as its own tag-4 length-delimited record; an empty map adds 0.
      size += this.posMapAdapter().encodedSizeWithTag(4, value.posMap);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Data value) throws IOException {
      if (!Objects.equals(value.id, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      }
      if (!Objects.equals(value.imei, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      }
      if (!Objects.equals(value.expireSeconds, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.expireSeconds);
      }
      this.posMapAdapter().encodeWithTag(writer, 4, value.posMap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Data value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // The reverse writer builds its output from the end, so the order is inverted, unknown bytes
      // first and id last, which yields the same layout as the forward encode.
      this.posMapAdapter().encodeWithTag(writer, 4, value.posMap);
      if (!Objects.equals(value.expireSeconds, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.expireSeconds);
      }
      if (!Objects.equals(value.imei, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      }
      if (!Objects.equals(value.id, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      }
    }

    @Override
    public Data decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.expireSeconds(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 record carries one entry; putAll merges it, so a key repeated on the wire
          // keeps the value seen last.
          case 4: builder.posMap.putAll((Map<String, AdPosData>) this.posMapAdapter().decode(reader)); break;
          default: {
            // Unrecognised tags are kept by the reader and reattached below, so they survive
            // re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Data redact(Data value) {
      Builder builder = value.newBuilder();
      // Each AdPosData value is redacted with its own adapter and unknown bytes are dropped; id,
      // imei and expireSeconds are copied unchanged.
      Internal.redactElements(builder.posMap, AdPosData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Builds the map adapter on the first call and reuses it afterwards; encodedSize, both encode
     * methods and decode all go through here rather than reading the field directly.
     */
    public final ProtoAdapter posMapAdapter() {
      ProtoAdapter posMap = this.posMap;
      if (posMap == null) {
        posMap = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AdPosData.ADAPTER);
        this.posMap = posMap;
      }
      return posMap;
    }
  }
}
