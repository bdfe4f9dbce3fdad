/*
 * Describes a device as an immutable proto2 message: four nested messages for id, operating
 * system, screen and status, plus model, maker, brand and series strings, on tags 1 to 8. A
 * Builder collects values, and build freezes them into an instance. ProtoAdapter_DevInfo encodes,
 * sizes, decodes and redacts instances, delegating each nested field to that type's own ADAPTER.
 * Unrecognised tags are carried along as unknown fields so that re-encoding keeps them, while
 * redaction walks into each nested message and strips unknown fields at this level.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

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

import okio.ByteString;

/**
 * 设备属性
 */
public final class DevInfo extends Message<DevInfo, DevInfo.Builder> {
  public static final ProtoAdapter<DevInfo> ADAPTER = new ProtoAdapter_DevInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Declared proto2 defaults for the string fields; absent strings stay null in instances and are
   * not replaced by these values.
   */
  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_MAKER = "";

  public static final String DEFAULT_BRAND = "";

  public static final String DEFAULT_SERIES = "";

  /**
   * Nested message fields are encoded length-delimited by their own adapters; null means the
   * sub-message is absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.DevId#ADAPTER"
  )
  public final DevId devId;

  @WireField(
      tag = 2,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.DevOs#ADAPTER"
  )
  public final DevOs devOs;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.DevScreen#ADAPTER"
  )
  public final DevScreen devScreen;

  @WireField(
      tag = 4,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.DevStatus#ADAPTER"
  )
  public final DevStatus devStatus;

  /**
   * 型号
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String model;

  /**
   * 厂商
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String maker;

  /**
   * 品牌
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brand;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String series;

  /**
   * Builds an instance with no unknown fields; arguments are stored as given, including nulls.
   */
  public DevInfo(DevId devId, DevOs devOs, DevScreen devScreen, DevStatus devStatus, String model, String maker, String brand, String series) {
    this(devId, devOs, devScreen, devStatus, model, maker, brand, series, ByteString.EMPTY);
  }

  public DevInfo(DevId devId, DevOs devOs, DevScreen devScreen, DevStatus devStatus, String model, String maker, String brand, String series, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.devId = devId;
    this.devOs = devOs;
    this.devScreen = devScreen;
    this.devStatus = devStatus;
    this.model = model;
    this.maker = maker;
    this.brand = brand;
    this.series = series;
  }

  /**
   * Hands the builder references to the same nested messages, together with the unknown fields, so
   * rebuilding without changes yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.devId = devId;
    builder.devOs = devOs;
    builder.devScreen = devScreen;
    builder.devStatus = devStatus;
    builder.model = model;
    builder.maker = maker;
    builder.brand = brand;
    builder.series = series;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DevInfo)) return false;
    DevInfo o = (DevInfo) other;
    // Internal.equals treats two nulls as equal and otherwise calls the field's own equals; the
    // unknown-field bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(devId, o.devId)
        && Internal.equals(devOs, o.devOs)
        && Internal.equals(devScreen, o.devScreen)
        && Internal.equals(devStatus, o.devStatus)
        && Internal.equals(model, o.model)
        && Internal.equals(maker, o.maker)
        && Internal.equals(brand, o.brand)
        && Internal.equals(series, o.series);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field, where 0 marks an uncached value.
    // The fold starts from the unknown fields' hash, then for each of the eight fields multiplies
    // by 37 and adds that field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (devId != null ? devId.hashCode() : 0);
      result = result * 37 + (devOs != null ? devOs.hashCode() : 0);
      result = result * 37 + (devScreen != null ? devScreen.hashCode() : 0);
      result = result * 37 + (devStatus != null ? devStatus.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (maker != null ? maker.hashCode() : 0);
      result = result * 37 + (brand != null ? brand.hashCode() : 0);
      result = result * 37 + (series != null ? series.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields appear, and strings pass through Internal.sanitize while nested
    // messages use their own toString. The leading ", " is replaced by "DevInfo{", so with only
    // brand set the output has the form "DevInfo{brand=...}".
    StringBuilder builder = new StringBuilder();
    if (devId != null) builder.append(", devId=").append(devId);
    if (devOs != null) builder.append(", devOs=").append(devOs);
    if (devScreen != null) builder.append(", devScreen=").append(devScreen);
    if (devStatus != null) builder.append(", devStatus=").append(devStatus);
    if (model != null) builder.append(", model=").append(Internal.sanitize(model));
    if (maker != null) builder.append(", maker=").append(Internal.sanitize(maker));
    if (brand != null) builder.append(", brand=").append(Internal.sanitize(brand));
    if (series != null) builder.append(", series=").append(Internal.sanitize(series));
    return builder.replace(0, 2, "DevInfo{").append('}').toString();
  }

  /**
   * Mutable builder with public fields; redact below writes these fields directly instead of going
   * through the setters.
   */
  public static final class Builder extends Message.Builder<DevInfo, Builder> {
    public DevId devId;

    public DevOs devOs;

    public DevScreen devScreen;

    public DevStatus devStatus;

    public String model;

    public String maker;

    public String brand;

    public String series;

    public Builder() {
    }

    public Builder devId(DevId devId) {
      this.devId = devId;
      return this;
    }

    public Builder devOs(DevOs devOs) {
      this.devOs = devOs;
      return this;
    }

    public Builder devScreen(DevScreen devScreen) {
      this.devScreen = devScreen;
      return this;
    }

    public Builder devStatus(DevStatus devStatus) {
      this.devStatus = devStatus;
      return this;
    }

    /**
     * 型号
     */
    public Builder model(String model) {
      this.model = model;
      return this;
    }

    /**
     * 厂商
     */
    public Builder maker(String maker) {
      this.maker = maker;
      return this;
    }

    /**
     * 品牌
     */
    public Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    public Builder series(String series) {
      this.series = series;
      return this;
    }

    @Override
    public DevInfo build() {
      // No field is required, so build succeeds even with every field null.
      return new DevInfo(devId, devOs, devScreen, devStatus, model, maker, brand, series, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_DevInfo extends ProtoAdapter<DevInfo> {
    public ProtoAdapter_DevInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, DevInfo.class, "type.googleapis.com/DevInfo", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(DevInfo value) {
      // The sum must equal the bytes that encode produces; for a nested message,
      // encodedSizeWithTag counts the tag and length prefix as well as the sub-message's own size.
      return DevId.ADAPTER.encodedSizeWithTag(1, value.devId)
          + DevOs.ADAPTER.encodedSizeWithTag(2, value.devOs)
          + DevScreen.ADAPTER.encodedSizeWithTag(3, value.devScreen)
          + DevStatus.ADAPTER.encodedSizeWithTag(4, value.devStatus)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.model)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.maker)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.brand)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.series)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DevInfo value) throws IOException {
      DevId.ADAPTER.encodeWithTag(writer, 1, value.devId);
      DevOs.ADAPTER.encodeWithTag(writer, 2, value.devOs);
      DevScreen.ADAPTER.encodeWithTag(writer, 3, value.devScreen);
      DevStatus.ADAPTER.encodeWithTag(writer, 4, value.devStatus);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.maker);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.series);
      // Unknown bytes are appended last, after tags 1 to 8.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DevInfo value) throws IOException {
      // The reverse writer fills from the end, so the order is mirrored: unknown fields first,
      // then tag 8 down to tag 1. This produces the same bytes as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.series);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.maker);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
      DevStatus.ADAPTER.encodeWithTag(writer, 4, value.devStatus);
      DevScreen.ADAPTER.encodeWithTag(writer, 3, value.devScreen);
      DevOs.ADAPTER.encodeWithTag(writer, 2, value.devOs);
      DevId.ADAPTER.encodeWithTag(writer, 1, value.devId);
    }

    @Override
    public DevInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. Each case hands the reader to that field's adapter,
      // which consumes exactly the field's payload; a repeated tag replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Nested messages decode recursively through their adapters, and any unknown fields
          // inside them stay with the nested message.
          case 1: builder.devId(DevId.ADAPTER.decode(reader)); break;
          case 2: builder.devOs(DevOs.ADAPTER.decode(reader)); break;
          case 3: builder.devScreen(DevScreen.ADAPTER.decode(reader)); break;
          case 4: builder.devStatus(DevStatus.ADAPTER.decode(reader)); break;
          case 5: builder.model(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.maker(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.series(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags beyond 8 are skipped and buffered by the reader for the call below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closing with the beginMessage token returns the buffered unknown fields for this message
      // only.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DevInfo redact(DevInfo value) {
      Builder builder = value.newBuilder();
      // Each present nested message is replaced by its own adapter's redacted copy; the four
      // strings carry no redaction marker and pass through unchanged.
      if (builder.devId != null) builder.devId = DevId.ADAPTER.redact(builder.devId);
      if (builder.devOs != null) builder.devOs = DevOs.ADAPTER.redact(builder.devOs);
      if (builder.devScreen != null) builder.devScreen = DevScreen.ADAPTER.redact(builder.devScreen);
      if (builder.devStatus != null) builder.devStatus = DevStatus.ADAPTER.redact(builder.devStatus);
      // Unknown fields at this level are dropped whatever they hold.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
