/*
 * Holds one ad placement on a channel as an immutable proto2 message with four fields: creative
 * type, placement id, channel and floor price, on tags 1 to 4. Instances come either from the
 * Builder or from ProtoAdapter_ChannelPlacement.decode, which fills a Builder tag by tag and then
 * builds it. Unrecognised tags, and enum numbers that Creative or Channel do not define, are kept
 * as unknown fields. Both encode methods write those unknown fields back, so a
 * parse-and-reserialize round trip keeps them.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ChannelPlacement extends Message<ChannelPlacement, ChannelPlacement.Builder> {
  public static final ProtoAdapter<ChannelPlacement> ADAPTER = new ProtoAdapter_ChannelPlacement();

  private static final long serialVersionUID = 0L;

  /**
   * These are the declared proto2 defaults, but nothing in this class substitutes them, so an
   * absent field stays null rather than taking these values.
   */
  public static final Creative DEFAULT_CREATIVE = Creative.UNKNOWN;

  public static final String DEFAULT_PLACEMENTID = "";

  public static final Channel DEFAULT_CHANNEL = Channel.UNKNOWN;

  public static final Integer DEFAULT_FLOORPRICE = 0;

  @WireField(
      tag = 1,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement$Creative#ADAPTER"
  )
  public final Creative creative;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String placementId;

  /**
   * 下层渠道
   */
  @WireField(
      tag = 3,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.Channel#ADAPTER"
  )
  public final Channel channel;

  /**
   * 底价
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer floorPrice;

  public ChannelPlacement(Creative creative, String placementId, Channel channel, Integer floorPrice) {
    this(creative, placementId, channel, floorPrice, ByteString.EMPTY);
  }

  /**
   * Fields are stored as passed, with no checks; null marks a field as absent, and the adapter
   * writes nothing for it.
   */
  public ChannelPlacement(Creative creative, String placementId, Channel channel, Integer floorPrice, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.creative = creative;
    this.placementId = placementId;
    this.channel = channel;
    this.floorPrice = floorPrice;
  }

  /**
   * Copies every field plus the unknown-field bytes, so a caller can change one field and rebuild
   * without losing data this class cannot read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.creative = creative;
    builder.placementId = placementId;
    builder.channel = channel;
    builder.floorPrice = floorPrice;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChannelPlacement)) return false;
    ChannelPlacement o = (ChannelPlacement) other;
    // Unknown fields take part in equality: two messages with the same four fields but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(creative, o.creative)
        && Internal.equals(placementId, o.placementId)
        && Internal.equals(channel, o.channel)
        && Internal.equals(floorPrice, o.floorPrice);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each field is folded in with a
    // multiplier of 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (creative != null ? creative.hashCode() : 0);
      result = result * 37 + (placementId != null ? placementId.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (floorPrice != null ? floorPrice.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", ", and the last line swaps those first two characters
    // for the class name and a brace. For example, with only floorPrice 5 set, ", floorPrice=5"
    // becomes "ChannelPlacement{floorPrice=5}"; with nothing set the result is
    // "ChannelPlacement{}".
    if (creative != null) builder.append(", creative=").append(creative);
    if (placementId != null) builder.append(", placementId=").append(Internal.sanitize(placementId));
    if (channel != null) builder.append(", channel=").append(channel);
    if (floorPrice != null) builder.append(", floorPrice=").append(floorPrice);
    return builder.replace(0, 2, "ChannelPlacement{").append('}').toString();
  }

  /**
   * Mutable, unsynchronised holder whose fields can be set in any order; build performs no
   * validation, so every field may still be null.
   */
  public static final class Builder extends Message.Builder<ChannelPlacement, Builder> {
    public Creative creative;

    public String placementId;

    public Channel channel;

    public Integer floorPrice;

    public Builder() {
    }

    public Builder creative(Creative creative) {
      this.creative = creative;
      return this;
    }

    public Builder placementId(String placementId) {
      this.placementId = placementId;
      return this;
    }

    /**
     * 下层渠道
     */
    public Builder channel(Channel channel) {
      this.channel = channel;
      return this;
    }

    /**
     * 底价
     */
    public Builder floorPrice(Integer floorPrice) {
      this.floorPrice = floorPrice;
      return this;
    }

    @Override
    public ChannelPlacement build() {
      return new ChannelPlacement(creative, placementId, channel, floorPrice, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ChannelPlacement extends ProtoAdapter<ChannelPlacement> {
    public ProtoAdapter_ChannelPlacement() {
      super(FieldEncoding.LENGTH_DELIMITED, ChannelPlacement.class, "type.googleapis.com/ChannelPlacement", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(ChannelPlacement value) {
      // Must match the byte count that encode writes; a null field contributes 0, and any change
      // to the encoded fields has to be repeated here.
      return Creative.ADAPTER.encodedSizeWithTag(1, value.creative)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.placementId)
          + Channel.ADAPTER.encodedSizeWithTag(3, value.channel)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.floorPrice)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelPlacement value) throws IOException {
      Creative.ADAPTER.encodeWithTag(writer, 1, value.creative);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementId);
      Channel.ADAPTER.encodeWithTag(writer, 3, value.channel);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.floorPrice);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ChannelPlacement value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in reverse:
      // unknown fields first, then tags 4 down to 1. This gives the same byte layout as the
      // forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.floorPrice);
      Channel.ADAPTER.encodeWithTag(writer, 3, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementId);
      Creative.ADAPTER.encodeWithTag(writer, 1, value.creative);
    }

    @Override
    public ChannelPlacement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of the message; a tag that appears twice simply
      // overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.creative(Creative.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no Creative constant does not abort the parse. For example,
              // value 42 leaves creative null and is stored as varint unknown field 1 = 42, so it
              // is emitted again on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.placementId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.channel(Channel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.floorPrice(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped over and buffered by the reader, then collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same message and obtain
      // its buffered unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChannelPlacement redact(ChannelPlacement value) {
      // No field here is marked redacted, so redaction only drops the unknown fields and returns a
      // copy with the four known fields unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public enum Creative implements WireEnum {
    /**
     * 未知类型
     */
    UNKNOWN(0),

    /**
     *    1 原生
     */
    NATIVE_SMALL_IMAGE(1),

    /**
     *    2 原生
     */
    NATIVE_LARGE_IMAGE(2),

    /**
     *    3 标准Banner
     */
    STANDARD_BANNER(3),

    /**
     *    4 标准Banner
     */
    LARGE_BANNER(4),

    /**
     *     5 标准Banner
     */
    MEDIUM_RECTANGLE_BANNER(5),

    /**
     *    6 标准Banner
     */
    FULL_BANNER(6),

    /**
     *     7 标准Banner
     */
    LEADER_BOARD_BANNER(7),

    /**
     *    8 原生Banner
     */
    NATIVE_BANNER(8),

    /**
     *     9 智能Banner
     */
    SMART_BANNER(9),

    /**
     *    10 激励视频
     */
    REWARDED_VIDEO(10),

    /**
     *    11 自渲染广告
     */
    SELF_SUP_AD(11),

    /**
     * 全屏开屏
     */
    FULL_SCREEN(12),

    /**
     *      13 插屏
     */
    INTERSTITIAL(13),

    /**
     *      14 iconAds
     */
    ICON_ADS(14),

    /**
     *    15 自适应Banner
     */
    ADAPTIVE_BANNER(15),

    FLOAT(16),

    SPLASH(17);

    public static final ProtoAdapter<Creative> ADAPTER = new ProtoAdapter_Creative();

    private final int value;

    Creative(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Creative fromValue(int value) {
      // Maps a wire number to its constant and returns null for numbers outside 0 to 17; the enum
      // adapter turns that null into the EnumConstantNotFoundException that decode catches.
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return NATIVE_SMALL_IMAGE;
        case 2: return NATIVE_LARGE_IMAGE;
        case 3: return STANDARD_BANNER;
        case 4: return LARGE_BANNER;
        case 5: return MEDIUM_RECTANGLE_BANNER;
        case 6: return FULL_BANNER;
        case 7: return LEADER_BOARD_BANNER;
        case 8: return NATIVE_BANNER;
        case 9: return SMART_BANNER;
        case 10: return REWARDED_VIDEO;
        case 11: return SELF_SUP_AD;
        case 12: return FULL_SCREEN;
        case 13: return INTERSTITIAL;
        case 14: return ICON_ADS;
        case 15: return ADAPTIVE_BANNER;
        case 16: return FLOAT;
        case 17: return SPLASH;
        default: return null;
      }
    }

    @Override public int getValue() {
      return value;
    }

    public static final class ProtoAdapter_Creative extends EnumAdapter<Creative> {
      public ProtoAdapter_Creative() {
        super(Creative.class, Syntax.PROTO_2, Creative.UNKNOWN);
      }

      @Override public Creative fromValue(int value) {
        return Creative.fromValue(value);
      }
    }
  }
}
