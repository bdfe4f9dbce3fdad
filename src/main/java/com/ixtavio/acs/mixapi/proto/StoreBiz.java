/*
 * Carries seven int32 fields, one boolean and one string as an immutable Wire proto3 message, with
 * its own builder and binary adapter. The Builder starts every field at its DEFAULT_ constant,
 * decode fills it tag by tag, and build() runs the constructor, which rejects a null pageId. On
 * encode, any field equal to its default is left off the wire, and encodedSize applies the same
 * tests so the size it reports matches the bytes written. Tags the adapter does not know are kept
 * as unknownFields and written back after the known fields.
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
import java.util.Objects;

import okio.ByteString;

public final class StoreBiz extends Message<StoreBiz, StoreBiz.Builder> {
  public static final ProtoAdapter<StoreBiz> ADAPTER = new ProtoAdapter_StoreBiz();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are the proto3 zero values. A field holding its default is not encoded, and a
   * fresh Builder restores it on decode, so 0, false and "" cannot be told apart from an absent
   * field.
   */
  public static final Integer DEFAULT_ADTYPE = 0;

  public static final Integer DEFAULT_OCPDTYPE = 0;

  public static final Integer DEFAULT_DEEPOCPDTYPE = 0;

  public static final Integer DEFAULT_CHARGESTATE = 0;

  public static final Integer DEFAULT_APPTYPE = 0;

  public static final String DEFAULT_PAGEID = "";

  public static final Boolean DEFAULT_OWNERFORCERULEAD = false;

  public static final Integer DEFAULT_ICONID = 0;

  public static final Integer DEFAULT_PAGETYPE = 0;

  /**
   * 广告类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int adType;

  /**
   * 出价类型
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ocpdType;

  /**
   * 深度分类出价
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int deepOcpdType;

  /**
   * 收费状态
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int chargeState;

  /**
   * 应用类型
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int appType;

  /**
   * This field is an object rather than a primitive and must not be null. An absent tag 10 decodes
   * to the empty string.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pageId;

  /**
   * 是否后台强制规则投放
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean ownerForceRuleAd;

  /**
   * 应用小图标
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int iconId;

  /**
   * 广告位类型
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int pageType;

  public StoreBiz(int adType, int ocpdType, int deepOcpdType, int chargeState, int appType,
      String pageId, boolean ownerForceRuleAd, int iconId, int pageType) {
    this(adType, ocpdType, deepOcpdType, chargeState, appType, pageId, ownerForceRuleAd, iconId, pageType, ByteString.EMPTY);
  }

  public StoreBiz(int adType, int ocpdType, int deepOcpdType, int chargeState, int appType,
      String pageId, boolean ownerForceRuleAd, int iconId, int pageType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.adType = adType;
    this.ocpdType = ocpdType;
    this.deepOcpdType = deepOcpdType;
    this.chargeState = chargeState;
    this.appType = appType;
    // Null is refused here rather than in Builder.pageId, so a builder given a null pageId fails
    // only when build() runs.
    if (pageId == null) {
      throw new IllegalArgumentException("pageId == null");
    }
    this.pageId = pageId;
    this.ownerForceRuleAd = ownerForceRuleAd;
    this.iconId = iconId;
    this.pageType = pageType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.adType = adType;
    builder.ocpdType = ocpdType;
    builder.deepOcpdType = deepOcpdType;
    builder.chargeState = chargeState;
    builder.appType = appType;
    builder.pageId = pageId;
    builder.ownerForceRuleAd = ownerForceRuleAd;
    builder.iconId = iconId;
    builder.pageType = pageType;
    // Unknown fields carry over, so a message rebuilt from this builder re-encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StoreBiz)) return false;
    StoreBiz o = (StoreBiz) other;
    // Internal.equals compares the boxed primitives by value. Unknown fields take part, so two
    // messages with equal known fields but different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adType, o.adType)
        && Internal.equals(ocpdType, o.ocpdType)
        && Internal.equals(deepOcpdType, o.deepOcpdType)
        && Internal.equals(chargeState, o.chargeState)
        && Internal.equals(appType, o.appType)
        && Internal.equals(pageId, o.pageId)
        && Internal.equals(ownerForceRuleAd, o.ownerForceRuleAd)
        && Internal.equals(iconId, o.iconId)
        && Internal.equals(pageType, o.pageType);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. Each step
    // multiplies the running result by 37 before adding the next field's hash, so field order
    // matters, and a true result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(adType);
      result = result * 37 + Integer.hashCode(ocpdType);
      result = result * 37 + Integer.hashCode(deepOcpdType);
      result = result * 37 + Integer.hashCode(chargeState);
      result = result * 37 + Integer.hashCode(appType);
      result = result * 37 + (pageId != null ? pageId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(ownerForceRuleAd);
      result = result * 37 + Integer.hashCode(iconId);
      result = result * 37 + Integer.hashCode(pageType);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part begins with ", ", and replace(0, 2, ...) swaps the leading pair for the class
    // name, giving for example StoreBiz{adType=0, ocpdType=0, ...}.
    StringBuilder builder = new StringBuilder();
    builder.append(", adType=").append(adType);
    builder.append(", ocpdType=").append(ocpdType);
    builder.append(", deepOcpdType=").append(deepOcpdType);
    builder.append(", chargeState=").append(chargeState);
    builder.append(", appType=").append(appType);
    // The string is passed through Internal.sanitize before it is appended, unlike the numeric and
    // boolean fields.
    if (pageId != null) builder.append(", pageId=").append(Internal.sanitize(pageId));
    builder.append(", ownerForceRuleAd=").append(ownerForceRuleAd);
    builder.append(", iconId=").append(iconId);
    builder.append(", pageType=").append(pageType);
    return builder.replace(0, 2, "StoreBiz{").append('}').toString();
  }

  /**
   * Fields are public and start at the DEFAULT_ constants, and the setters only assign, with no
   * checks.
   */
  public static final class Builder extends Message.Builder<StoreBiz, Builder> {
    public int adType;

    public int ocpdType;

    public int deepOcpdType;

    public int chargeState;

    public int appType;

    public String pageId;

    public boolean ownerForceRuleAd;

    public int iconId;

    public int pageType;

    public Builder() {
      adType = DEFAULT_ADTYPE;
      ocpdType = DEFAULT_OCPDTYPE;
      deepOcpdType = DEFAULT_DEEPOCPDTYPE;
      chargeState = DEFAULT_CHARGESTATE;
      appType = DEFAULT_APPTYPE;
      pageId = DEFAULT_PAGEID;
      ownerForceRuleAd = DEFAULT_OWNERFORCERULEAD;
      iconId = DEFAULT_ICONID;
      pageType = DEFAULT_PAGETYPE;
    }

    /**
     * 广告类型
     */
    public Builder adType(int adType) {
      this.adType = adType;
      return this;
    }

    /**
     * 出价类型
     */
    public Builder ocpdType(int ocpdType) {
      this.ocpdType = ocpdType;
      return this;
    }

    /**
     * 深度分类出价
     */
    public Builder deepOcpdType(int deepOcpdType) {
      this.deepOcpdType = deepOcpdType;
      return this;
    }

    /**
     * 收费状态
     */
    public Builder chargeState(int chargeState) {
      this.chargeState = chargeState;
      return this;
    }

    /**
     * 应用类型
     */
    public Builder appType(int appType) {
      this.appType = appType;
      return this;
    }

    public Builder pageId(String pageId) {
      this.pageId = pageId;
      return this;
    }

    /**
     * 是否后台强制规则投放
     */
    public Builder ownerForceRuleAd(boolean ownerForceRuleAd) {
      this.ownerForceRuleAd = ownerForceRuleAd;
      return this;
    }

    /**
     * 应用小图标
     */
    public Builder iconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    /**
     * 广告位类型
     */
    public Builder pageType(int pageType) {
      this.pageType = pageType;
      return this;
    }

    @Override
    public StoreBiz build() {
      // Bundles the collected unknown fields as bytes. A null pageId left on the builder makes
      // this call throw.
      return new StoreBiz(adType, ocpdType, deepOcpdType, chargeState, appType, pageId, ownerForceRuleAd, iconId, pageType, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StoreBiz extends ProtoAdapter<StoreBiz> {
    public ProtoAdapter_StoreBiz() {
      super(FieldEncoding.LENGTH_DELIMITED, StoreBiz.class, "type.googleapis.com/proto.cpd.StoreBiz", Syntax.PROTO_3, null, "cpd/StoreBiz.proto");
    }

    @Override
    public int encodedSize(StoreBiz value) {
      int size = 0;
      // Objects.equals boxes the int. For adType 0 the test fails and nothing is counted. For
      // adType 5 it adds one key byte for tag 2 and one varint byte, 2 in total.
      if (!Objects.equals(value.adType, DEFAULT_ADTYPE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.adType);
      }
      if (!Objects.equals(value.ocpdType, DEFAULT_OCPDTYPE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.ocpdType);
      }
      if (!Objects.equals(value.deepOcpdType, DEFAULT_DEEPOCPDTYPE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.deepOcpdType);
      }
      if (!Objects.equals(value.chargeState, DEFAULT_CHARGESTATE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.chargeState);
      }
      if (!Objects.equals(value.appType, DEFAULT_APPTYPE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.appType);
      }
      // The empty string counts as the default, so pageId "" adds nothing. A pageId of "a" adds a
      // key byte, a length byte and one data byte, 3 in all.
      if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.pageId);
      }
      // Only true is counted, because false is the default and is skipped.
      if (!Objects.equals(value.ownerForceRuleAd, DEFAULT_OWNERFORCERULEAD)) {
        size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.ownerForceRuleAd);
      }
      if (!Objects.equals(value.iconId, DEFAULT_ICONID)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.iconId);
      }
      if (!Objects.equals(value.pageType, DEFAULT_PAGETYPE)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.pageType);
      }
      // Unknown fields are written verbatim, so their raw byte count is added directly.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, StoreBiz value) throws IOException {
      // Fields go out in ascending tag order, each skipped on the same default test used by
      // encodedSize. Both methods must stay in step, because encodedSize reports the byte count
      // for exactly these writes.
      if (!Objects.equals(value.adType, DEFAULT_ADTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.adType);
      }
      if (!Objects.equals(value.ocpdType, DEFAULT_OCPDTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.ocpdType);
      }
      if (!Objects.equals(value.deepOcpdType, DEFAULT_DEEPOCPDTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.deepOcpdType);
      }
      if (!Objects.equals(value.chargeState, DEFAULT_CHARGESTATE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeState);
      }
      if (!Objects.equals(value.appType, DEFAULT_APPTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.appType);
      }
      if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pageId);
      }
      if (!Objects.equals(value.ownerForceRuleAd, DEFAULT_OWNERFORCERULEAD)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.ownerForceRuleAd);
      }
      if (!Objects.equals(value.iconId, DEFAULT_ICONID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.iconId);
      }
      if (!Objects.equals(value.pageType, DEFAULT_PAGETYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 13, value.pageType);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, StoreBiz value) throws IOException {
      // The reverse writer prepends, so writing unknown fields first and then tags 13 down to 2
      // gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.pageType, DEFAULT_PAGETYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 13, value.pageType);
      }
      if (!Objects.equals(value.iconId, DEFAULT_ICONID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.iconId);
      }
      if (!Objects.equals(value.ownerForceRuleAd, DEFAULT_OWNERFORCERULEAD)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.ownerForceRuleAd);
      }
      if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pageId);
      }
      if (!Objects.equals(value.appType, DEFAULT_APPTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.appType);
      }
      if (!Objects.equals(value.chargeState, DEFAULT_CHARGESTATE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeState);
      }
      if (!Objects.equals(value.deepOcpdType, DEFAULT_DEEPOCPDTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.deepOcpdType);
      }
      if (!Objects.equals(value.ocpdType, DEFAULT_OCPDTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.ocpdType);
      }
      if (!Objects.equals(value.adType, DEFAULT_ADTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.adType);
      }
    }

    @Override
    public StoreBiz decode(ProtoReader reader) throws IOException {
      // A fresh builder already holds every default, so a tag absent from the input leaves its
      // field at 0, false or "".
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each setter call overwrites the earlier value, so the
          // last one wins.
          case 2: builder.adType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.ocpdType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.deepOcpdType(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.chargeState(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.appType(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.pageId(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.ownerForceRuleAd(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.iconId(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.pageType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag, such as 1 or 3, is skipped here and its raw bytes are collected for
            // the message's unknown fields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown bytes gathered since beginMessage, matched by the token it returned.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StoreBiz redact(StoreBiz value) {
      // None of the fields here is marked redacted, so only unknown fields are dropped and all
      // nine values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
