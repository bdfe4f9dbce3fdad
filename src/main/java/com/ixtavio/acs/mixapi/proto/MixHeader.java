/*
 * Holds one immutable request header made of sixty-two scalar fields, one nested StoreExt and a
 * string-to-string map, and converts it to and from the protobuf binary form with the Wire
 * runtime. Values go in through Builder, whose constructor fills every field with its proto3
 * default. build() passes the builder to the MixHeader constructor, which rejects null strings and
 * freezes the map. ProtoAdapter_MixHeader, shared as ADAPTER, sizes, writes and reads the message:
 * fields equal to their default are left off the wire, and decode fills a fresh Builder tag by tag
 * before calling build(). Unknown tags read from the wire survive newBuilder() copies, equality,
 * hashing and re-encoding, but redact() drops them.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

/**
 * Instances are immutable once the constructor returns. New values come only from Builder.build()
 * or from ADAPTER.decode, and both go through the same constructor checks. Every String field is
 * therefore non-null, though it may be empty. storeExt may be null. sdkToken is an unmodifiable
 * map. The unknownFields bytes held by the Message superclass count toward equals and hashCode, so
 * two headers with identical named fields can still differ.
 */
public final class MixHeader extends Message<MixHeader, MixHeader.Builder> {
  /**
   * This is the single adapter instance for the type. It is handed to the Message superclass in
   * the constructor and used for every encode, decode and redact. Other messages that embed
   * MixHeader can reach it by the "MixHeader#ADAPTER" string form that the WireField annotations
   * in this file use for StoreExt.
   */
  public static final ProtoAdapter<MixHeader> ADAPTER = new ProtoAdapter_MixHeader();

  private static final long serialVersionUID = 0L;

  /**
   * Every scalar field carries the OMIT_IDENTITY label, and the adapter's checks follow it: a
   * value equal to the proto3 default ("" for strings, 0 for numbers, false for booleans) is never
   * written. When such a tag is absent, decode leaves the Builder default in place. So an empty
   * string and a missing field read back identically, and a round trip cannot tell them apart.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String imei;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String model;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String make;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String osVersion;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String romVersion;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String androidVersion;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String apiVersion;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String channel;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String systemId;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pkgName;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String versionName;

  /**
   * This is the only 64-bit field and is carried as an INT64 varint. For example, 300 at tag 12
   * costs one key byte (12<<3 = 96) plus two value bytes, 3 bytes in all. Zero is left off the
   * wire. A negative value always takes ten value bytes, because varints encode the
   * two's-complement bit pattern.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionCode;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String net;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String carrier;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clientTime;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int h;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int w;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String region;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lang;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ua;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lat;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lon;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clientIp;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String instantVersion;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ouId;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String duId;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String guId;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String anId;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String mac;

  /**
   * Signed INT32 varint. Values from 0 to 127 take one byte after the two-byte key that every tag
   * above 15 needs. A negative value is sign-extended and takes ten bytes, and zero is omitted
   * entirely.
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ori;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appId;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int appStoreVc;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appStoreVn;

  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int linkSpeed;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String vn;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int scenesId;

  /**
   * Boolean fields are written only when true. At tag 37 that is a two-byte key (37<<3 = 296) plus
   * a one-byte value of 1, three bytes in all. false is indistinguishable from absent after
   * decoding.
   */
  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean ouidStatus;

  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String district;

  /**
   * This is the one nested message field. Its default is null rather than an empty StoreExt, so
   * the constructor does not null-check it, and encodedSize, encode, hashCode and toString all
   * test for null before touching it. redact() passes a non-null value through
   * StoreExt.ADAPTER.redact.
   */
  @WireField(
      tag = 39,
      adapter = "com.ixtavio.acs.mixapi.proto.StoreExt#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final StoreExt storeExt;

  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int fallback;

  @WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int diagnoseSwitch;

  /**
   * Held as a plain INT32 like the other integer fields here. The code does no range check, so any
   * int, including negatives, is accepted and encoded as described for the other signed fields.
   */
  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int timeout;

  @WireField(
      tag = 43,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String mediaReqId;

  @WireField(
      tag = 44,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int debugSwitch;

  @WireField(
      tag = 45,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String classifyByAge;

  @WireField(
      tag = 46,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String gaId;

  @WireField(
      tag = 47,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean appOuidStatus;

  @WireField(
      tag = 48,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ssoId;

  @WireField(
      tag = 49,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String bootMark;

  @WireField(
      tag = 50,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String updateMark;

  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String token;

  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String localId;

  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int clientMode;

  @WireField(
      tag = 54,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String androidVersionCode;

  @WireField(
      tag = 55,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String rawPkg;

  @WireField(
      tag = 56,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String auctionBiz;

  @WireField(
      tag = 57,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String queryType;

  @WireField(
      tag = 58,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int topAppId;

  @WireField(
      tag = 59,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String jumpSource;

  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String prePageId;

  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int prePageTime;

  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int autoPlay;

  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int accessType;

  /**
   * Map field with no OMIT_IDENTITY label. Each entry goes on the wire as its own tag-64 record
   * holding a key at field 1 and a value at field 2, so an empty map writes nothing. The message
   * keeps an unmodifiable copy of the builder's map, so later changes to that builder do not reach
   * this instance.
   */
  @WireField(
      tag = 64,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> sdkToken;

  /**
   * Copies every builder field into the final fields, checking each String as it goes. The builder
   * defaults ("" for every string) pass these checks. A failure only happens when a caller has
   * explicitly set a string field to null through a setter or the public builder field. The
   * unknown-field bytes are handed to the superclass together with ADAPTER.
   */
  public MixHeader(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each string field follows the same check-then-assign pattern. The first null found aborts
    // construction with an IllegalArgumentException naming that builder field, and later fields
    // are not examined.
    if (builder.imei == null) throw new IllegalArgumentException("builder.imei == null");
    this.imei = builder.imei;
    if (builder.model == null) throw new IllegalArgumentException("builder.model == null");
    this.model = builder.model;
    if (builder.make == null) throw new IllegalArgumentException("builder.make == null");
    this.make = builder.make;
    if (builder.osVersion == null) throw new IllegalArgumentException("builder.osVersion == null");
    this.osVersion = builder.osVersion;
    if (builder.romVersion == null) throw new IllegalArgumentException("builder.romVersion == null");
    this.romVersion = builder.romVersion;
    if (builder.androidVersion == null) throw new IllegalArgumentException("builder.androidVersion == null");
    this.androidVersion = builder.androidVersion;
    if (builder.apiVersion == null) throw new IllegalArgumentException("builder.apiVersion == null");
    this.apiVersion = builder.apiVersion;
    if (builder.channel == null) throw new IllegalArgumentException("builder.channel == null");
    this.channel = builder.channel;
    if (builder.systemId == null) throw new IllegalArgumentException("builder.systemId == null");
    this.systemId = builder.systemId;
    if (builder.pkgName == null) throw new IllegalArgumentException("builder.pkgName == null");
    this.pkgName = builder.pkgName;
    if (builder.versionName == null) throw new IllegalArgumentException("builder.versionName == null");
    this.versionName = builder.versionName;
    // Primitive fields cannot be null, so they are copied without any check. The same holds for
    // the other int, long and boolean fields below.
    this.versionCode = builder.versionCode;
    if (builder.net == null) throw new IllegalArgumentException("builder.net == null");
    this.net = builder.net;
    if (builder.carrier == null) throw new IllegalArgumentException("builder.carrier == null");
    this.carrier = builder.carrier;
    if (builder.clientTime == null) throw new IllegalArgumentException("builder.clientTime == null");
    this.clientTime = builder.clientTime;
    this.h = builder.h;
    this.w = builder.w;
    if (builder.region == null) throw new IllegalArgumentException("builder.region == null");
    this.region = builder.region;
    if (builder.lang == null) throw new IllegalArgumentException("builder.lang == null");
    this.lang = builder.lang;
    if (builder.ua == null) throw new IllegalArgumentException("builder.ua == null");
    this.ua = builder.ua;
    if (builder.lat == null) throw new IllegalArgumentException("builder.lat == null");
    this.lat = builder.lat;
    if (builder.lon == null) throw new IllegalArgumentException("builder.lon == null");
    this.lon = builder.lon;
    if (builder.clientIp == null) throw new IllegalArgumentException("builder.clientIp == null");
    this.clientIp = builder.clientIp;
    if (builder.instantVersion == null) throw new IllegalArgumentException("builder.instantVersion == null");
    this.instantVersion = builder.instantVersion;
    if (builder.ouId == null) throw new IllegalArgumentException("builder.ouId == null");
    this.ouId = builder.ouId;
    if (builder.duId == null) throw new IllegalArgumentException("builder.duId == null");
    this.duId = builder.duId;
    if (builder.guId == null) throw new IllegalArgumentException("builder.guId == null");
    this.guId = builder.guId;
    if (builder.anId == null) throw new IllegalArgumentException("builder.anId == null");
    this.anId = builder.anId;
    if (builder.mac == null) throw new IllegalArgumentException("builder.mac == null");
    this.mac = builder.mac;
    this.ori = builder.ori;
    if (builder.appId == null) throw new IllegalArgumentException("builder.appId == null");
    this.appId = builder.appId;
    this.appStoreVc = builder.appStoreVc;
    if (builder.appStoreVn == null) throw new IllegalArgumentException("builder.appStoreVn == null");
    this.appStoreVn = builder.appStoreVn;
    this.linkSpeed = builder.linkSpeed;
    if (builder.vn == null) throw new IllegalArgumentException("builder.vn == null");
    this.vn = builder.vn;
    this.scenesId = builder.scenesId;
    this.ouidStatus = builder.ouidStatus;
    if (builder.district == null) throw new IllegalArgumentException("builder.district == null");
    this.district = builder.district;
    // storeExt is copied without a check because null is its valid default. Null means "not set",
    // and the adapter skips it when encoding.
    this.storeExt = builder.storeExt;
    this.fallback = builder.fallback;
    this.diagnoseSwitch = builder.diagnoseSwitch;
    this.timeout = builder.timeout;
    if (builder.mediaReqId == null) throw new IllegalArgumentException("builder.mediaReqId == null");
    this.mediaReqId = builder.mediaReqId;
    this.debugSwitch = builder.debugSwitch;
    if (builder.classifyByAge == null) throw new IllegalArgumentException("builder.classifyByAge == null");
    this.classifyByAge = builder.classifyByAge;
    if (builder.gaId == null) throw new IllegalArgumentException("builder.gaId == null");
    this.gaId = builder.gaId;
    this.appOuidStatus = builder.appOuidStatus;
    if (builder.ssoId == null) throw new IllegalArgumentException("builder.ssoId == null");
    this.ssoId = builder.ssoId;
    if (builder.bootMark == null) throw new IllegalArgumentException("builder.bootMark == null");
    this.bootMark = builder.bootMark;
    if (builder.updateMark == null) throw new IllegalArgumentException("builder.updateMark == null");
    this.updateMark = builder.updateMark;
    if (builder.token == null) throw new IllegalArgumentException("builder.token == null");
    this.token = builder.token;
    if (builder.localId == null) throw new IllegalArgumentException("builder.localId == null");
    this.localId = builder.localId;
    this.clientMode = builder.clientMode;
    if (builder.androidVersionCode == null) throw new IllegalArgumentException("builder.androidVersionCode == null");
    this.androidVersionCode = builder.androidVersionCode;
    if (builder.rawPkg == null) throw new IllegalArgumentException("builder.rawPkg == null");
    this.rawPkg = builder.rawPkg;
    if (builder.auctionBiz == null) throw new IllegalArgumentException("builder.auctionBiz == null");
    this.auctionBiz = builder.auctionBiz;
    if (builder.queryType == null) throw new IllegalArgumentException("builder.queryType == null");
    this.queryType = builder.queryType;
    this.topAppId = builder.topAppId;
    if (builder.jumpSource == null) throw new IllegalArgumentException("builder.jumpSource == null");
    this.jumpSource = builder.jumpSource;
    if (builder.prePageId == null) throw new IllegalArgumentException("builder.prePageId == null");
    this.prePageId = builder.prePageId;
    this.prePageTime = builder.prePageTime;
    this.autoPlay = builder.autoPlay;
    this.accessType = builder.accessType;
    // Internal.immutableCopyOf copies the builder's map into an unmodifiable one. Mutating the
    // builder afterwards, or reusing it for another build(), cannot change this message.
    this.sdkToken = Internal.immutableCopyOf("sdkToken", builder.sdkToken);
  }

  /**
   * Returns a Builder preloaded with every field of this message, plus its unknown-field bytes.
   * Calling build() on it without changes yields a message equal to this one. Primitive and String
   * fields are shared as values, and the map is copied so the builder can edit it freely.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imei = imei;
    builder.model = model;
    builder.make = make;
    builder.osVersion = osVersion;
    builder.romVersion = romVersion;
    builder.androidVersion = androidVersion;
    builder.apiVersion = apiVersion;
    builder.channel = channel;
    builder.systemId = systemId;
    builder.pkgName = pkgName;
    builder.versionName = versionName;
    builder.versionCode = versionCode;
    builder.net = net;
    builder.carrier = carrier;
    builder.clientTime = clientTime;
    builder.h = h;
    builder.w = w;
    builder.region = region;
    builder.lang = lang;
    builder.ua = ua;
    builder.lat = lat;
    builder.lon = lon;
    builder.clientIp = clientIp;
    builder.instantVersion = instantVersion;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.guId = guId;
    builder.anId = anId;
    builder.mac = mac;
    builder.ori = ori;
    builder.appId = appId;
    builder.appStoreVc = appStoreVc;
    builder.appStoreVn = appStoreVn;
    builder.linkSpeed = linkSpeed;
    builder.vn = vn;
    builder.scenesId = scenesId;
    builder.ouidStatus = ouidStatus;
    builder.district = district;
    builder.storeExt = storeExt;
    builder.fallback = fallback;
    builder.diagnoseSwitch = diagnoseSwitch;
    builder.timeout = timeout;
    builder.mediaReqId = mediaReqId;
    builder.debugSwitch = debugSwitch;
    builder.classifyByAge = classifyByAge;
    builder.gaId = gaId;
    builder.appOuidStatus = appOuidStatus;
    builder.ssoId = ssoId;
    builder.bootMark = bootMark;
    builder.updateMark = updateMark;
    builder.token = token;
    builder.localId = localId;
    builder.clientMode = clientMode;
    builder.androidVersionCode = androidVersionCode;
    builder.rawPkg = rawPkg;
    builder.auctionBiz = auctionBiz;
    builder.queryType = queryType;
    builder.topAppId = topAppId;
    builder.jumpSource = jumpSource;
    builder.prePageId = prePageId;
    builder.prePageTime = prePageTime;
    builder.autoPlay = autoPlay;
    builder.accessType = accessType;
    // Internal.copyOf makes a mutable copy because this message's own map is unmodifiable. Without
    // the copy, builder.sdkToken.put and decode's putAll would fail or leak into this message.
    builder.sdkToken = Internal.copyOf(sdkToken);
    // Carries the unread wire bytes over. Re-encoding the rebuilt message then writes them again,
    // and equals still matches the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two headers are equal only if they are both MixHeader, their unknown-field bytes match and
   * every named field matches. String and primitive fields go through Internal.equals, which boxes
   * the primitives. storeExt is compared with StoreExt.equals when non-null. The map uses
   * Map.equals, so entry order does not matter.
   */
  @Override
  public boolean equals(Object other) {
    // The identity test returns early and skips the field-by-field comparison when an object is
    // compared with itself.
    if (other == this) return true;
    if (!(other instanceof MixHeader)) return false;
    MixHeader o = (MixHeader) other;
    // Unknown fields are compared first, so headers decoded from inputs that differ only in
    // unrecognised tags are unequal even when every named field agrees.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imei, o.imei)
        && Internal.equals(model, o.model)
        && Internal.equals(make, o.make)
        && Internal.equals(osVersion, o.osVersion)
        && Internal.equals(romVersion, o.romVersion)
        && Internal.equals(androidVersion, o.androidVersion)
        && Internal.equals(apiVersion, o.apiVersion)
        && Internal.equals(channel, o.channel)
        && Internal.equals(systemId, o.systemId)
        && Internal.equals(pkgName, o.pkgName)
        && Internal.equals(versionName, o.versionName)
        && Internal.equals(versionCode, o.versionCode)
        && Internal.equals(net, o.net)
        && Internal.equals(carrier, o.carrier)
        && Internal.equals(clientTime, o.clientTime)
        && Internal.equals(h, o.h)
        && Internal.equals(w, o.w)
        && Internal.equals(region, o.region)
        && Internal.equals(lang, o.lang)
        && Internal.equals(ua, o.ua)
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon)
        && Internal.equals(clientIp, o.clientIp)
        && Internal.equals(instantVersion, o.instantVersion)
        && Internal.equals(ouId, o.ouId)
        && Internal.equals(duId, o.duId)
        && Internal.equals(guId, o.guId)
        && Internal.equals(anId, o.anId)
        && Internal.equals(mac, o.mac)
        && Internal.equals(ori, o.ori)
        && Internal.equals(appId, o.appId)
        && Internal.equals(appStoreVc, o.appStoreVc)
        && Internal.equals(appStoreVn, o.appStoreVn)
        && Internal.equals(linkSpeed, o.linkSpeed)
        && Internal.equals(vn, o.vn)
        && Internal.equals(scenesId, o.scenesId)
        && Internal.equals(ouidStatus, o.ouidStatus)
        && Internal.equals(district, o.district)
        && Internal.equals(storeExt, o.storeExt)
        && Internal.equals(fallback, o.fallback)
        && Internal.equals(diagnoseSwitch, o.diagnoseSwitch)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(mediaReqId, o.mediaReqId)
        && Internal.equals(debugSwitch, o.debugSwitch)
        && Internal.equals(classifyByAge, o.classifyByAge)
        && Internal.equals(gaId, o.gaId)
        && Internal.equals(appOuidStatus, o.appOuidStatus)
        && Internal.equals(ssoId, o.ssoId)
        && Internal.equals(bootMark, o.bootMark)
        && Internal.equals(updateMark, o.updateMark)
        && Internal.equals(token, o.token)
        && Internal.equals(localId, o.localId)
        && Internal.equals(clientMode, o.clientMode)
        && Internal.equals(androidVersionCode, o.androidVersionCode)
        && Internal.equals(rawPkg, o.rawPkg)
        && Internal.equals(auctionBiz, o.auctionBiz)
        && Internal.equals(queryType, o.queryType)
        && Internal.equals(topAppId, o.topAppId)
        && Internal.equals(jumpSource, o.jumpSource)
        && Internal.equals(prePageId, o.prePageId)
        && Internal.equals(prePageTime, o.prePageTime)
        && Internal.equals(autoPlay, o.autoPlay)
        && Internal.equals(accessType, o.accessType)
        && sdkToken.equals(o.sdkToken);
  }

  /**
   * Computes the hash once and caches it in the hashCode field inherited from Message. Each step
   * multiplies the running value by 37 and adds the next field's hash, in declaration order.
   * Example: a running value of 2 followed by imei "a" (String hash 97) gives 2*37+97 = 171, and
   * model's hash is then added to 171*37. Overflow simply wraps, as Java int arithmetic does.
   */
  @Override
  public int hashCode() {
    // Zero in the cached field means "not computed yet". A header whose real hash happens to be 0
    // is therefore recomputed on every call, but it still yields the same value.
    int result = hashCode;
    if (result == 0) {
      // The seed is the hash of the unknown-field bytes, which keeps the hash consistent with
      // equals, since equals also compares those bytes.
      result = unknownFields().hashCode();
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (make != null ? make.hashCode() : 0);
      result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
      result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
      result = result * 37 + (androidVersion != null ? androidVersion.hashCode() : 0);
      result = result * 37 + (apiVersion != null ? apiVersion.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (systemId != null ? systemId.hashCode() : 0);
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
      // Long.hashCode folds the upper 32 bits into the lower 32 with XOR. A versionCode of 300
      // contributes 300, while two values differing only in their high bits can still collide.
      result = result * 37 + Long.hashCode(versionCode);
      result = result * 37 + (net != null ? net.hashCode() : 0);
      result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
      result = result * 37 + (clientTime != null ? clientTime.hashCode() : 0);
      result = result * 37 + Integer.hashCode(h);
      result = result * 37 + Integer.hashCode(w);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (lang != null ? lang.hashCode() : 0);
      result = result * 37 + (ua != null ? ua.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
      result = result * 37 + (instantVersion != null ? instantVersion.hashCode() : 0);
      result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
      result = result * 37 + (duId != null ? duId.hashCode() : 0);
      result = result * 37 + (guId != null ? guId.hashCode() : 0);
      result = result * 37 + (anId != null ? anId.hashCode() : 0);
      result = result * 37 + (mac != null ? mac.hashCode() : 0);
      result = result * 37 + Integer.hashCode(ori);
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(appStoreVc);
      result = result * 37 + (appStoreVn != null ? appStoreVn.hashCode() : 0);
      result = result * 37 + Integer.hashCode(linkSpeed);
      result = result * 37 + (vn != null ? vn.hashCode() : 0);
      result = result * 37 + Integer.hashCode(scenesId);
      result = result * 37 + Boolean.hashCode(ouidStatus);
      result = result * 37 + (district != null ? district.hashCode() : 0);
      // storeExt is the only field here that may be null, so it needs the null branch. The string
      // fields carry the same guard even though the constructor never lets them be null.
      result = result * 37 + (storeExt != null ? storeExt.hashCode() : 0);
      result = result * 37 + Integer.hashCode(fallback);
      result = result * 37 + Integer.hashCode(diagnoseSwitch);
      result = result * 37 + Integer.hashCode(timeout);
      result = result * 37 + (mediaReqId != null ? mediaReqId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(debugSwitch);
      result = result * 37 + (classifyByAge != null ? classifyByAge.hashCode() : 0);
      result = result * 37 + (gaId != null ? gaId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(appOuidStatus);
      result = result * 37 + (ssoId != null ? ssoId.hashCode() : 0);
      result = result * 37 + (bootMark != null ? bootMark.hashCode() : 0);
      result = result * 37 + (updateMark != null ? updateMark.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (localId != null ? localId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(clientMode);
      result = result * 37 + (androidVersionCode != null ? androidVersionCode.hashCode() : 0);
      result = result * 37 + (rawPkg != null ? rawPkg.hashCode() : 0);
      result = result * 37 + (auctionBiz != null ? auctionBiz.hashCode() : 0);
      result = result * 37 + (queryType != null ? queryType.hashCode() : 0);
      result = result * 37 + Integer.hashCode(topAppId);
      result = result * 37 + (jumpSource != null ? jumpSource.hashCode() : 0);
      result = result * 37 + (prePageId != null ? prePageId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(prePageTime);
      result = result * 37 + Integer.hashCode(autoPlay);
      result = result * 37 + Integer.hashCode(accessType);
      // The map's hash is the sum of its entry hashes, so it does not depend on iteration order,
      // which matches the order-free Map.equals used above.
      result = result * 37 + sdkToken.hashCode();
      // The result is stored so later calls return straight from the cache. The fields are final,
      // so the cached value never goes stale.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds "MixHeader{field=value, ...}" by appending ", name=value" for each field and then
   * replacing the leading separator. Primitive fields are always printed, even when zero. String
   * values go through Internal.sanitize before appending, and storeExt and the map use their own
   * toString.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The constructor rejects null strings, so each string field appears in the output, including
    // empty ones, which print as "imei=" with nothing after the equals sign.
    if (imei != null) builder.append(", imei=").append(Internal.sanitize(imei));
    if (model != null) builder.append(", model=").append(Internal.sanitize(model));
    if (make != null) builder.append(", make=").append(Internal.sanitize(make));
    if (osVersion != null) builder.append(", osVersion=").append(Internal.sanitize(osVersion));
    if (romVersion != null) builder.append(", romVersion=").append(Internal.sanitize(romVersion));
    if (androidVersion != null) builder.append(", androidVersion=").append(Internal.sanitize(androidVersion));
    if (apiVersion != null) builder.append(", apiVersion=").append(Internal.sanitize(apiVersion));
    if (channel != null) builder.append(", channel=").append(Internal.sanitize(channel));
    if (systemId != null) builder.append(", systemId=").append(Internal.sanitize(systemId));
    if (pkgName != null) builder.append(", pkgName=").append(Internal.sanitize(pkgName));
    if (versionName != null) builder.append(", versionName=").append(Internal.sanitize(versionName));
    // Numbers and booleans are printed unconditionally, so this output lists defaults such as
    // "versionCode=0" that the binary encoding leaves out.
    builder.append(", versionCode=").append(versionCode);
    if (net != null) builder.append(", net=").append(Internal.sanitize(net));
    if (carrier != null) builder.append(", carrier=").append(Internal.sanitize(carrier));
    if (clientTime != null) builder.append(", clientTime=").append(Internal.sanitize(clientTime));
    builder.append(", h=").append(h);
    builder.append(", w=").append(w);
    if (region != null) builder.append(", region=").append(Internal.sanitize(region));
    if (lang != null) builder.append(", lang=").append(Internal.sanitize(lang));
    if (ua != null) builder.append(", ua=").append(Internal.sanitize(ua));
    if (lat != null) builder.append(", lat=").append(Internal.sanitize(lat));
    if (lon != null) builder.append(", lon=").append(Internal.sanitize(lon));
    if (clientIp != null) builder.append(", clientIp=").append(Internal.sanitize(clientIp));
    if (instantVersion != null) builder.append(", instantVersion=").append(Internal.sanitize(instantVersion));
    if (ouId != null) builder.append(", ouId=").append(Internal.sanitize(ouId));
    if (duId != null) builder.append(", duId=").append(Internal.sanitize(duId));
    if (guId != null) builder.append(", guId=").append(Internal.sanitize(guId));
    if (anId != null) builder.append(", anId=").append(Internal.sanitize(anId));
    if (mac != null) builder.append(", mac=").append(Internal.sanitize(mac));
    builder.append(", ori=").append(ori);
    if (appId != null) builder.append(", appId=").append(Internal.sanitize(appId));
    builder.append(", appStoreVc=").append(appStoreVc);
    if (appStoreVn != null) builder.append(", appStoreVn=").append(Internal.sanitize(appStoreVn));
    builder.append(", linkSpeed=").append(linkSpeed);
    if (vn != null) builder.append(", vn=").append(Internal.sanitize(vn));
    builder.append(", scenesId=").append(scenesId);
    builder.append(", ouidStatus=").append(ouidStatus);
    if (district != null) builder.append(", district=").append(Internal.sanitize(district));
    // storeExt is appended only when set, and it relies on StoreExt.toString with no sanitising
    // step of its own.
    if (storeExt != null) builder.append(", storeExt=").append(storeExt);
    builder.append(", fallback=").append(fallback);
    builder.append(", diagnoseSwitch=").append(diagnoseSwitch);
    builder.append(", timeout=").append(timeout);
    if (mediaReqId != null) builder.append(", mediaReqId=").append(Internal.sanitize(mediaReqId));
    builder.append(", debugSwitch=").append(debugSwitch);
    if (classifyByAge != null) builder.append(", classifyByAge=").append(Internal.sanitize(classifyByAge));
    if (gaId != null) builder.append(", gaId=").append(Internal.sanitize(gaId));
    builder.append(", appOuidStatus=").append(appOuidStatus);
    if (ssoId != null) builder.append(", ssoId=").append(Internal.sanitize(ssoId));
    if (bootMark != null) builder.append(", bootMark=").append(Internal.sanitize(bootMark));
    if (updateMark != null) builder.append(", updateMark=").append(Internal.sanitize(updateMark));
    if (token != null) builder.append(", token=").append(Internal.sanitize(token));
    if (localId != null) builder.append(", localId=").append(Internal.sanitize(localId));
    builder.append(", clientMode=").append(clientMode);
    if (androidVersionCode != null) builder.append(", androidVersionCode=").append(Internal.sanitize(androidVersionCode));
    if (rawPkg != null) builder.append(", rawPkg=").append(Internal.sanitize(rawPkg));
    if (auctionBiz != null) builder.append(", auctionBiz=").append(Internal.sanitize(auctionBiz));
    if (queryType != null) builder.append(", queryType=").append(Internal.sanitize(queryType));
    builder.append(", topAppId=").append(topAppId);
    if (jumpSource != null) builder.append(", jumpSource=").append(Internal.sanitize(jumpSource));
    if (prePageId != null) builder.append(", prePageId=").append(Internal.sanitize(prePageId));
    builder.append(", prePageTime=").append(prePageTime);
    builder.append(", autoPlay=").append(autoPlay);
    builder.append(", accessType=").append(accessType);
    // The map is the one field skipped when it is at its default. An empty sdkToken prints
    // nothing, not "sdkToken={}".
    if (!sdkToken.isEmpty()) builder.append(", sdkToken=").append(sdkToken);
    // Every field above starts with ", ", and the primitive fields guarantee the buffer is never
    // empty. Replacing characters 0 to 2 swaps that first separator for the type name. ", imei=x,
    // model=y" becomes "MixHeader{imei=x, model=y" before the closing brace is appended.
    return builder.replace(0, 2, "MixHeader{").append('}').toString();
  }

  /**
   * Translates MixHeader to and from protobuf bytes. encodedSize and both encode methods must
   * apply exactly the same "skip if default" tests. Otherwise the length prefix written for an
   * embedding message would disagree with the bytes actually emitted. decode rebuilds through
   * Builder so the constructor's checks apply to parsed data as well.
   */
  public static final class ProtoAdapter_MixHeader extends ProtoAdapter<MixHeader> {
    /**
     * The cache for the map adapter, null until sdkTokenAdapter() first runs. It is kept per
     * adapter instance, and the field's name mirrors the message field it serves.
     */
    private ProtoAdapter<Map<String, String>> sdkToken;

    public ProtoAdapter_MixHeader() {
      // LENGTH_DELIMITED tells Wire that an embedded MixHeader is written as a length prefix
      // followed by its bytes. The remaining arguments record the Java class, the type URL, proto3
      // syntax, no identity instance and the source .proto file name.
      super(FieldEncoding.LENGTH_DELIMITED, MixHeader.class, "type.googleapis.com/proto.MixHeader", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    /**
     * Returns the exact byte count that encode(ProtoWriter, ...) will emit, adding each
     * non-default field's key, length prefix where needed, and payload. Wire uses this figure when
     * the header is nested, to write the length prefix before the body.
     */
    @Override
    public int encodedSize(MixHeader value) {
      int size = 0;
      // For a string, the size is key varint plus length varint plus the UTF-8 bytes. imei "abc"
      // at tag 1 costs 1 key byte ((1<<3)|2 = 10), 1 length byte and 3 data bytes, 5 bytes in all.
      // An empty imei adds 0.
      if (!Objects.equals(value.imei, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei);
      if (!Objects.equals(value.model, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.model);
      if (!Objects.equals(value.make, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.make);
      if (!Objects.equals(value.osVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.osVersion);
      if (!Objects.equals(value.romVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.romVersion);
      if (!Objects.equals(value.androidVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidVersion);
      if (!Objects.equals(value.apiVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.apiVersion);
      if (!Objects.equals(value.channel, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel);
      if (!Objects.equals(value.systemId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.systemId);
      if (!Objects.equals(value.pkgName, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.pkgName);
      if (!Objects.equals(value.versionName, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.versionName);
      // Uses the 0L literal so the long field is boxed and compared as a Long. Comparing it
      // against an Integer 0 would never be equal, and a zero versionCode would then be sized and
      // written.
      if (!Objects.equals(value.versionCode, 0L)) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.versionCode);
      if (!Objects.equals(value.net, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.net);
      if (!Objects.equals(value.carrier, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.carrier);
      if (!Objects.equals(value.clientTime, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.clientTime);
      // Tag 16 is the first field whose key no longer fits in one varint byte. (16<<3)|0 = 128
      // needs two bytes, so h = 5 costs 2 + 1 = 3 bytes, while the same value at tag 15 or below
      // would cost 2.
      if (!Objects.equals(value.h, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.h);
      if (!Objects.equals(value.w, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.w);
      if (!Objects.equals(value.region, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.region);
      if (!Objects.equals(value.lang, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.lang);
      if (!Objects.equals(value.ua, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.ua);
      if (!Objects.equals(value.lat, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.lat);
      if (!Objects.equals(value.lon, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.lon);
      if (!Objects.equals(value.clientIp, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.clientIp);
      if (!Objects.equals(value.instantVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.instantVersion);
      if (!Objects.equals(value.ouId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.ouId);
      if (!Objects.equals(value.duId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(26, value.duId);
      if (!Objects.equals(value.guId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(27, value.guId);
      if (!Objects.equals(value.anId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(28, value.anId);
      if (!Objects.equals(value.mac, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(29, value.mac);
      if (!Objects.equals(value.ori, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(30, value.ori);
      if (!Objects.equals(value.appId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(31, value.appId);
      if (!Objects.equals(value.appStoreVc, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(32, value.appStoreVc);
      if (!Objects.equals(value.appStoreVn, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(33, value.appStoreVn);
      if (!Objects.equals(value.linkSpeed, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(34, value.linkSpeed);
      if (!Objects.equals(value.vn, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(35, value.vn);
      if (!Objects.equals(value.scenesId, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(36, value.scenesId);
      if (!Objects.equals(value.ouidStatus, false)) size += ProtoAdapter.BOOL.encodedSizeWithTag(37, value.ouidStatus);
      if (!Objects.equals(value.district, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(38, value.district);
      // The size of a nested message includes its two-byte key ((39<<3)|2 = 314), a varint of
      // StoreExt's own encodedSize, and that body. An empty but non-null StoreExt still costs the
      // key plus a one-byte zero length.
      if (!Objects.equals(value.storeExt, null)) size += StoreExt.ADAPTER.encodedSizeWithTag(39, value.storeExt);
      if (!Objects.equals(value.fallback, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(40, value.fallback);
      if (!Objects.equals(value.diagnoseSwitch, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(41, value.diagnoseSwitch);
      if (!Objects.equals(value.timeout, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(42, value.timeout);
      if (!Objects.equals(value.mediaReqId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(43, value.mediaReqId);
      if (!Objects.equals(value.debugSwitch, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(44, value.debugSwitch);
      if (!Objects.equals(value.classifyByAge, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(45, value.classifyByAge);
      if (!Objects.equals(value.gaId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(46, value.gaId);
      if (!Objects.equals(value.appOuidStatus, false)) size += ProtoAdapter.BOOL.encodedSizeWithTag(47, value.appOuidStatus);
      if (!Objects.equals(value.ssoId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(48, value.ssoId);
      if (!Objects.equals(value.bootMark, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(49, value.bootMark);
      if (!Objects.equals(value.updateMark, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(50, value.updateMark);
      if (!Objects.equals(value.token, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(51, value.token);
      if (!Objects.equals(value.localId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(52, value.localId);
      if (!Objects.equals(value.clientMode, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(53, value.clientMode);
      if (!Objects.equals(value.androidVersionCode, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(54, value.androidVersionCode);
      if (!Objects.equals(value.rawPkg, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(55, value.rawPkg);
      if (!Objects.equals(value.auctionBiz, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(56, value.auctionBiz);
      if (!Objects.equals(value.queryType, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(57, value.queryType);
      if (!Objects.equals(value.topAppId, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(58, value.topAppId);
      if (!Objects.equals(value.jumpSource, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(59, value.jumpSource);
      if (!Objects.equals(value.prePageId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(60, value.prePageId);
      if (!Objects.equals(value.prePageTime, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(61, value.prePageTime);
      if (!Objects.equals(value.autoPlay, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(62, value.autoPlay);
      if (!Objects.equals(value.accessType, 0)) size += ProtoAdapter.INT32.encodedSizeWithTag(63, value.accessType);
      // The map adapter sums one record per entry with no default test, so an empty map adds 0.
      // Entry "a" to "b" costs a 2-byte key ((64<<3)|2 = 514), a 1-byte length, and a 6-byte body
      // of two 3-byte string fields, 9 bytes in all.
      size += sdkTokenAdapter().encodedSizeWithTag(64, value.sdkToken);
      // Unknown fields are stored already encoded, so their size is their raw byte count, and they
      // are copied back out as-is.
      size += value.unknownFields().size();
      return size;
    }

    /**
     * Writes the fields in ascending tag order, each guarded by the same default test as
     * encodedSize, followed by the map and then the unknown-field bytes. Reordering these lines
     * would still produce decodable output but different bytes. equals on the decoded result would
     * not change, though byte-level comparisons of encodings would.
     */
    @Override
    public void encode(ProtoWriter writer, MixHeader value) throws IOException {
      if (!Objects.equals(value.imei, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
      if (!Objects.equals(value.model, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model);
      if (!Objects.equals(value.make, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.make);
      if (!Objects.equals(value.osVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      if (!Objects.equals(value.romVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      if (!Objects.equals(value.androidVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      if (!Objects.equals(value.apiVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apiVersion);
      if (!Objects.equals(value.channel, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      if (!Objects.equals(value.systemId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      if (!Objects.equals(value.pkgName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pkgName);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.versionName);
      if (!Objects.equals(value.versionCode, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.versionCode);
      if (!Objects.equals(value.net, "")) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.net);
      if (!Objects.equals(value.carrier, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.carrier);
      if (!Objects.equals(value.clientTime, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.clientTime);
      if (!Objects.equals(value.h, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.h);
      if (!Objects.equals(value.w, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.w);
      if (!Objects.equals(value.region, "")) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.region);
      if (!Objects.equals(value.lang, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.lang);
      if (!Objects.equals(value.ua, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ua);
      if (!Objects.equals(value.lat, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.lat);
      if (!Objects.equals(value.lon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.lon);
      if (!Objects.equals(value.clientIp, "")) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.clientIp);
      if (!Objects.equals(value.instantVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.instantVersion);
      if (!Objects.equals(value.ouId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      if (!Objects.equals(value.duId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      if (!Objects.equals(value.guId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.guId);
      if (!Objects.equals(value.anId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      if (!Objects.equals(value.mac, "")) ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mac);
      if (!Objects.equals(value.ori, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 30, value.ori);
      if (!Objects.equals(value.appId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 31, value.appId);
      if (!Objects.equals(value.appStoreVc, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.appStoreVc);
      if (!Objects.equals(value.appStoreVn, "")) ProtoAdapter.STRING.encodeWithTag(writer, 33, value.appStoreVn);
      if (!Objects.equals(value.linkSpeed, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 34, value.linkSpeed);
      if (!Objects.equals(value.vn, "")) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.vn);
      if (!Objects.equals(value.scenesId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.scenesId);
      if (!Objects.equals(value.ouidStatus, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 37, value.ouidStatus);
      if (!Objects.equals(value.district, "")) ProtoAdapter.STRING.encodeWithTag(writer, 38, value.district);
      if (!Objects.equals(value.storeExt, null)) StoreExt.ADAPTER.encodeWithTag(writer, 39, value.storeExt);
      if (!Objects.equals(value.fallback, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 40, value.fallback);
      if (!Objects.equals(value.diagnoseSwitch, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 41, value.diagnoseSwitch);
      if (!Objects.equals(value.timeout, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 42, value.timeout);
      if (!Objects.equals(value.mediaReqId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 43, value.mediaReqId);
      if (!Objects.equals(value.debugSwitch, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 44, value.debugSwitch);
      if (!Objects.equals(value.classifyByAge, "")) ProtoAdapter.STRING.encodeWithTag(writer, 45, value.classifyByAge);
      if (!Objects.equals(value.gaId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 46, value.gaId);
      if (!Objects.equals(value.appOuidStatus, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.appOuidStatus);
      if (!Objects.equals(value.ssoId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 48, value.ssoId);
      if (!Objects.equals(value.bootMark, "")) ProtoAdapter.STRING.encodeWithTag(writer, 49, value.bootMark);
      if (!Objects.equals(value.updateMark, "")) ProtoAdapter.STRING.encodeWithTag(writer, 50, value.updateMark);
      if (!Objects.equals(value.token, "")) ProtoAdapter.STRING.encodeWithTag(writer, 51, value.token);
      if (!Objects.equals(value.localId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 52, value.localId);
      if (!Objects.equals(value.clientMode, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 53, value.clientMode);
      if (!Objects.equals(value.androidVersionCode, "")) ProtoAdapter.STRING.encodeWithTag(writer, 54, value.androidVersionCode);
      if (!Objects.equals(value.rawPkg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 55, value.rawPkg);
      if (!Objects.equals(value.auctionBiz, "")) ProtoAdapter.STRING.encodeWithTag(writer, 56, value.auctionBiz);
      if (!Objects.equals(value.queryType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 57, value.queryType);
      if (!Objects.equals(value.topAppId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 58, value.topAppId);
      if (!Objects.equals(value.jumpSource, "")) ProtoAdapter.STRING.encodeWithTag(writer, 59, value.jumpSource);
      if (!Objects.equals(value.prePageId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 60, value.prePageId);
      if (!Objects.equals(value.prePageTime, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 61, value.prePageTime);
      if (!Objects.equals(value.autoPlay, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 62, value.autoPlay);
      if (!Objects.equals(value.accessType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 63, value.accessType);
      // Each map entry becomes its own tag-64 record, written in the map's iteration order.
      sdkTokenAdapter().encodeWithTag(writer, 64, value.sdkToken);
      // Unknown fields go last, after every known tag. Re-encoding a decoded header therefore puts
      // them after the known fields, even if they appeared between known tags in the input.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Wire's ReverseProtoWriter fills its buffer from the end toward the start, so the calls run
     * in exactly the opposite order of the forward encode. Both methods then yield the same byte
     * sequence. Each field keeps the same default test as encodedSize.
     */
    @Override
    public void encode(ReverseProtoWriter writer, MixHeader value) throws IOException {
      // Written first here so that, once the buffer is read front to back, the unknown bytes end
      // up last, matching the forward encoder.
      writer.writeBytes(value.unknownFields());
      // The map comes next so that its records sit just before the unknown bytes and after tag 63
      // in the final output.
      sdkTokenAdapter().encodeWithTag(writer, 64, value.sdkToken);
      if (!Objects.equals(value.accessType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 63, value.accessType);
      if (!Objects.equals(value.autoPlay, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 62, value.autoPlay);
      if (!Objects.equals(value.prePageTime, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 61, value.prePageTime);
      if (!Objects.equals(value.prePageId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 60, value.prePageId);
      if (!Objects.equals(value.jumpSource, "")) ProtoAdapter.STRING.encodeWithTag(writer, 59, value.jumpSource);
      if (!Objects.equals(value.topAppId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 58, value.topAppId);
      if (!Objects.equals(value.queryType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 57, value.queryType);
      if (!Objects.equals(value.auctionBiz, "")) ProtoAdapter.STRING.encodeWithTag(writer, 56, value.auctionBiz);
      if (!Objects.equals(value.rawPkg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 55, value.rawPkg);
      if (!Objects.equals(value.androidVersionCode, "")) ProtoAdapter.STRING.encodeWithTag(writer, 54, value.androidVersionCode);
      if (!Objects.equals(value.clientMode, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 53, value.clientMode);
      if (!Objects.equals(value.localId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 52, value.localId);
      if (!Objects.equals(value.token, "")) ProtoAdapter.STRING.encodeWithTag(writer, 51, value.token);
      if (!Objects.equals(value.updateMark, "")) ProtoAdapter.STRING.encodeWithTag(writer, 50, value.updateMark);
      if (!Objects.equals(value.bootMark, "")) ProtoAdapter.STRING.encodeWithTag(writer, 49, value.bootMark);
      if (!Objects.equals(value.ssoId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 48, value.ssoId);
      if (!Objects.equals(value.appOuidStatus, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.appOuidStatus);
      if (!Objects.equals(value.gaId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 46, value.gaId);
      if (!Objects.equals(value.classifyByAge, "")) ProtoAdapter.STRING.encodeWithTag(writer, 45, value.classifyByAge);
      if (!Objects.equals(value.debugSwitch, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 44, value.debugSwitch);
      if (!Objects.equals(value.mediaReqId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 43, value.mediaReqId);
      if (!Objects.equals(value.timeout, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 42, value.timeout);
      if (!Objects.equals(value.diagnoseSwitch, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 41, value.diagnoseSwitch);
      if (!Objects.equals(value.fallback, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 40, value.fallback);
      if (!Objects.equals(value.storeExt, null)) StoreExt.ADAPTER.encodeWithTag(writer, 39, value.storeExt);
      if (!Objects.equals(value.district, "")) ProtoAdapter.STRING.encodeWithTag(writer, 38, value.district);
      if (!Objects.equals(value.ouidStatus, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 37, value.ouidStatus);
      if (!Objects.equals(value.scenesId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.scenesId);
      if (!Objects.equals(value.vn, "")) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.vn);
      if (!Objects.equals(value.linkSpeed, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 34, value.linkSpeed);
      if (!Objects.equals(value.appStoreVn, "")) ProtoAdapter.STRING.encodeWithTag(writer, 33, value.appStoreVn);
      if (!Objects.equals(value.appStoreVc, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.appStoreVc);
      if (!Objects.equals(value.appId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 31, value.appId);
      if (!Objects.equals(value.ori, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 30, value.ori);
      if (!Objects.equals(value.mac, "")) ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mac);
      if (!Objects.equals(value.anId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      if (!Objects.equals(value.guId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.guId);
      if (!Objects.equals(value.duId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      if (!Objects.equals(value.ouId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      if (!Objects.equals(value.instantVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.instantVersion);
      if (!Objects.equals(value.clientIp, "")) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.clientIp);
      if (!Objects.equals(value.lon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.lon);
      if (!Objects.equals(value.lat, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.lat);
      if (!Objects.equals(value.ua, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ua);
      if (!Objects.equals(value.lang, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.lang);
      if (!Objects.equals(value.region, "")) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.region);
      if (!Objects.equals(value.w, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.w);
      if (!Objects.equals(value.h, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.h);
      if (!Objects.equals(value.clientTime, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.clientTime);
      if (!Objects.equals(value.carrier, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.carrier);
      if (!Objects.equals(value.net, "")) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.net);
      if (!Objects.equals(value.versionCode, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.versionCode);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.versionName);
      if (!Objects.equals(value.pkgName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pkgName);
      if (!Objects.equals(value.systemId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      if (!Objects.equals(value.channel, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      if (!Objects.equals(value.apiVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apiVersion);
      if (!Objects.equals(value.androidVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      if (!Objects.equals(value.romVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      if (!Objects.equals(value.osVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      if (!Objects.equals(value.make, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.make);
      if (!Objects.equals(value.model, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model);
      // Tag 1 is written last into the reversed buffer, which places it first in the finished
      // bytes, mirroring the forward encoder's first line.
      if (!Objects.equals(value.imei, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
    }

    /**
     * Reads one message by pulling tags until nextTag() returns -1. Each known tag is decoded with
     * the matching adapter and stored through the Builder. Unknown tags are collected as raw
     * bytes, and the finished builder is passed to build(). Fields absent from the input keep the
     * Builder defaults, and a tag that repeats simply overwrites the earlier value.
     */
    @Override
    public MixHeader decode(ProtoReader reader) throws IOException {
      // A fresh builder starts with every field at its default, so any tag missing from the input
      // decodes as "", 0, false, null or an empty map.
      Builder builder = new Builder();
      // beginMessage marks where this message's bytes end (for a nested message, its length
      // prefix). The returned token must be handed back to endMessageAndGetUnknownFields below to
      // close the same scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Setters overwrite, so if tag 1 appears twice the last occurrence wins. The same holds
          // for every scalar case below.
          case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.model(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.make(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.osVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.romVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.androidVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.apiVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.systemId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
          // Read as INT64 to fill the long field. A value written by a peer as a 32-bit int still
          // decodes correctly here, because both types share varint encoding.
          case 12: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.net(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.carrier(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.clientTime(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.h(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.w(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.lang(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.ua(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.clientIp(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.instantVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.guId(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.anId(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.mac(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.ori(ProtoAdapter.INT32.decode(reader)); break;
          case 31: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.appStoreVc(ProtoAdapter.INT32.decode(reader)); break;
          case 33: builder.appStoreVn(ProtoAdapter.STRING.decode(reader)); break;
          case 34: builder.linkSpeed(ProtoAdapter.INT32.decode(reader)); break;
          case 35: builder.vn(ProtoAdapter.STRING.decode(reader)); break;
          case 36: builder.scenesId(ProtoAdapter.INT32.decode(reader)); break;
          case 37: builder.ouidStatus(ProtoAdapter.BOOL.decode(reader)); break;
          case 38: builder.district(ProtoAdapter.STRING.decode(reader)); break;
          // The builder setter replaces the current value. Two tag-39 records in one input leave
          // only the second StoreExt, and the two are not merged field by field.
          case 39: builder.storeExt(StoreExt.ADAPTER.decode(reader)); break;
          case 40: builder.fallback(ProtoAdapter.INT32.decode(reader)); break;
          case 41: builder.diagnoseSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 42: builder.timeout(ProtoAdapter.INT32.decode(reader)); break;
          case 43: builder.mediaReqId(ProtoAdapter.STRING.decode(reader)); break;
          case 44: builder.debugSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 45: builder.classifyByAge(ProtoAdapter.STRING.decode(reader)); break;
          case 46: builder.gaId(ProtoAdapter.STRING.decode(reader)); break;
          case 47: builder.appOuidStatus(ProtoAdapter.BOOL.decode(reader)); break;
          case 48: builder.ssoId(ProtoAdapter.STRING.decode(reader)); break;
          case 49: builder.bootMark(ProtoAdapter.STRING.decode(reader)); break;
          case 50: builder.updateMark(ProtoAdapter.STRING.decode(reader)); break;
          case 51: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 52: builder.localId(ProtoAdapter.STRING.decode(reader)); break;
          case 53: builder.clientMode(ProtoAdapter.INT32.decode(reader)); break;
          case 54: builder.androidVersionCode(ProtoAdapter.STRING.decode(reader)); break;
          case 55: builder.rawPkg(ProtoAdapter.STRING.decode(reader)); break;
          case 56: builder.auctionBiz(ProtoAdapter.STRING.decode(reader)); break;
          case 57: builder.queryType(ProtoAdapter.STRING.decode(reader)); break;
          case 58: builder.topAppId(ProtoAdapter.INT32.decode(reader)); break;
          case 59: builder.jumpSource(ProtoAdapter.STRING.decode(reader)); break;
          case 60: builder.prePageId(ProtoAdapter.STRING.decode(reader)); break;
          case 61: builder.prePageTime(ProtoAdapter.INT32.decode(reader)); break;
          case 62: builder.autoPlay(ProtoAdapter.INT32.decode(reader)); break;
          case 63: builder.accessType(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-64 record decodes to a one-entry map that is merged into the builder's
          // mutable map. Entries accumulate across records, and a repeated key keeps the value
          // from its last record.
          case 64: builder.sdkToken.putAll(sdkTokenAdapter().decode(reader)); break;
          // Tags this class does not know are skipped but kept by the reader. They come back as
          // bytes from endMessageAndGetUnknownFields, so newer senders' fields survive a decode
          // and re-encode.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the scope opened by beginMessage and attaches the unknown bytes gathered for it, so
      // the built message carries them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() runs the constructor's null checks. Every string here comes either from a Builder
      // default or from STRING.decode, so a decoded header always satisfies them.
      return builder.build();
    }

    /**
     * Returns a copy for logging or display. No field of this message has a redacted flag, so all
     * named fields are kept unchanged. Only the nested storeExt is passed to its own adapter's
     * redact, and the unknown bytes are dropped.
     */
    @Override
    public MixHeader redact(MixHeader value) {
      // newBuilder gives an editable copy, so the original message is left untouched.
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message only when one is present, since null has
      // nothing to redact.
      if (builder.storeExt != null) builder.storeExt = StoreExt.ADAPTER.redact(builder.storeExt);
      // Unknown fields are cleared because their contents cannot be inspected for redaction. The
      // redacted copy therefore encodes to fewer bytes than the original whenever unknown tags
      // were present.
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * @return the lazily created ProtoAdapter for the field MixHeader.sdkToken.
     */
    private ProtoAdapter<Map<String, String>> sdkTokenAdapter() {
      ProtoAdapter<Map<String, String>> result = sdkToken;
      // The map adapter is built on the first encode, size or decode call that needs it, then
      // stored in the sdkToken field so later calls reuse it.
      if (result == null) {
        // STRING for both key and value matches the field's keyAdapter and adapter annotations.
        // Changing one side without the other would break round trips.
        result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        sdkToken = result;
      }
      return result;
    }
  }

  /**
   * A mutable, unsynchronised builder whose public fields mirror the message fields. Fluent
   * setters assign and return this so calls can be chained, and build() may be called more than
   * once, each time producing an independent message.
   */
  public static final class Builder extends Message.Builder<MixHeader, Builder> {
    /**
     * Public fields can be assigned directly, bypassing the setters. A null assigned to any String
     * field here is only caught when build() runs the constructor checks.
     */
    public String imei;

    public String model;

    public String make;

    public String osVersion;

    public String romVersion;

    public String androidVersion;

    public String apiVersion;

    public String channel;

    public String systemId;

    public String pkgName;

    public String versionName;

    /**
     * A primitive long, so it can never be null and the constructor copies it unchecked.
     */
    public long versionCode;

    public String net;

    public String carrier;

    public String clientTime;

    public int h;

    public int w;

    public String region;

    public String lang;

    public String ua;

    public String lat;

    public String lon;

    public String clientIp;

    public String instantVersion;

    public String ouId;

    public String duId;

    public String guId;

    public String anId;

    public String mac;

    public int ori;

    public String appId;

    public int appStoreVc;

    public String appStoreVn;

    public int linkSpeed;

    public String vn;

    public int scenesId;

    public boolean ouidStatus;

    public String district;

    /**
     * Left out of the constructor's default list, so it starts at null, which encode treats as
     * "not set".
     */
    public StoreExt storeExt;

    public int fallback;

    public int diagnoseSwitch;

    public int timeout;

    public String mediaReqId;

    public int debugSwitch;

    public String classifyByAge;

    public String gaId;

    public boolean appOuidStatus;

    public String ssoId;

    public String bootMark;

    public String updateMark;

    public String token;

    public String localId;

    public int clientMode;

    public String androidVersionCode;

    public String rawPkg;

    public String auctionBiz;

    public String queryType;

    public int topAppId;

    public String jumpSource;

    public String prePageId;

    public int prePageTime;

    public int autoPlay;

    public int accessType;

    /**
     * Holds the working map for the tag-64 entries. decode appends to it with putAll, so it must
     * be mutable when a decode-built builder uses it.
     */
    public Map<String, String> sdkToken;

    /**
     * Sets every field to its proto3 default so that a builder with nothing set builds without
     * errors and encodes to an empty body.
     */
    public Builder() {
      // Strings start as "" rather than null. Otherwise build() on an untouched builder would fail
      // the constructor's null checks.
      imei = "";
      model = "";
      make = "";
      osVersion = "";
      romVersion = "";
      androidVersion = "";
      apiVersion = "";
      channel = "";
      systemId = "";
      pkgName = "";
      versionName = "";
      versionCode = 0L;
      net = "";
      carrier = "";
      clientTime = "";
      h = 0;
      w = 0;
      region = "";
      lang = "";
      ua = "";
      lat = "";
      lon = "";
      clientIp = "";
      instantVersion = "";
      ouId = "";
      duId = "";
      guId = "";
      anId = "";
      mac = "";
      ori = 0;
      appId = "";
      appStoreVc = 0;
      appStoreVn = "";
      linkSpeed = 0;
      vn = "";
      scenesId = 0;
      ouidStatus = false;
      district = "";
      fallback = 0;
      diagnoseSwitch = 0;
      timeout = 0;
      mediaReqId = "";
      debugSwitch = 0;
      classifyByAge = "";
      gaId = "";
      appOuidStatus = false;
      ssoId = "";
      bootMark = "";
      updateMark = "";
      token = "";
      localId = "";
      clientMode = 0;
      androidVersionCode = "";
      rawPkg = "";
      auctionBiz = "";
      queryType = "";
      topAppId = 0;
      jumpSource = "";
      prePageId = "";
      prePageTime = 0;
      autoPlay = 0;
      accessType = 0;
      // Starts with an empty mutable map so that decode's putAll and a caller's put work without
      // first calling the sdkToken setter.
      sdkToken = Internal.newMutableMap();
    }

    /**
     * Accepts any value, including null. A null is not rejected here but at build(), where the
     * constructor throws IllegalArgumentException for the first null string field it finds. The
     * other String setters below behave the same way.
     */
    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder make(String make) {
      this.make = make;
      return this;
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public Builder romVersion(String romVersion) {
      this.romVersion = romVersion;
      return this;
    }

    public Builder androidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    public Builder apiVersion(String apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder systemId(String systemId) {
      this.systemId = systemId;
      return this;
    }

    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    /**
     * Any long is accepted, and zero is treated as "not set" when encoding.
     */
    public Builder versionCode(long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder net(String net) {
      this.net = net;
      return this;
    }

    public Builder carrier(String carrier) {
      this.carrier = carrier;
      return this;
    }

    public Builder clientTime(String clientTime) {
      this.clientTime = clientTime;
      return this;
    }

    public Builder h(int h) {
      this.h = h;
      return this;
    }

    public Builder w(int w) {
      this.w = w;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    public Builder clientIp(String clientIp) {
      this.clientIp = clientIp;
      return this;
    }

    public Builder instantVersion(String instantVersion) {
      this.instantVersion = instantVersion;
      return this;
    }

    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    public Builder guId(String guId) {
      this.guId = guId;
      return this;
    }

    public Builder anId(String anId) {
      this.anId = anId;
      return this;
    }

    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    public Builder ori(int ori) {
      this.ori = ori;
      return this;
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder appStoreVc(int appStoreVc) {
      this.appStoreVc = appStoreVc;
      return this;
    }

    public Builder appStoreVn(String appStoreVn) {
      this.appStoreVn = appStoreVn;
      return this;
    }

    public Builder linkSpeed(int linkSpeed) {
      this.linkSpeed = linkSpeed;
      return this;
    }

    public Builder vn(String vn) {
      this.vn = vn;
      return this;
    }

    public Builder scenesId(int scenesId) {
      this.scenesId = scenesId;
      return this;
    }

    public Builder ouidStatus(boolean ouidStatus) {
      this.ouidStatus = ouidStatus;
      return this;
    }

    public Builder district(String district) {
      this.district = district;
      return this;
    }

    /**
     * Accepts null, which clears the nested message. The constructor keeps it as null and the
     * adapter then omits tag 39.
     */
    public Builder storeExt(StoreExt storeExt) {
      this.storeExt = storeExt;
      return this;
    }

    public Builder fallback(int fallback) {
      this.fallback = fallback;
      return this;
    }

    public Builder diagnoseSwitch(int diagnoseSwitch) {
      this.diagnoseSwitch = diagnoseSwitch;
      return this;
    }

    public Builder timeout(int timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder mediaReqId(String mediaReqId) {
      this.mediaReqId = mediaReqId;
      return this;
    }

    public Builder debugSwitch(int debugSwitch) {
      this.debugSwitch = debugSwitch;
      return this;
    }

    public Builder classifyByAge(String classifyByAge) {
      this.classifyByAge = classifyByAge;
      return this;
    }

    public Builder gaId(String gaId) {
      this.gaId = gaId;
      return this;
    }

    public Builder appOuidStatus(boolean appOuidStatus) {
      this.appOuidStatus = appOuidStatus;
      return this;
    }

    public Builder ssoId(String ssoId) {
      this.ssoId = ssoId;
      return this;
    }

    public Builder bootMark(String bootMark) {
      this.bootMark = bootMark;
      return this;
    }

    public Builder updateMark(String updateMark) {
      this.updateMark = updateMark;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder localId(String localId) {
      this.localId = localId;
      return this;
    }

    public Builder clientMode(int clientMode) {
      this.clientMode = clientMode;
      return this;
    }

    public Builder androidVersionCode(String androidVersionCode) {
      this.androidVersionCode = androidVersionCode;
      return this;
    }

    public Builder rawPkg(String rawPkg) {
      this.rawPkg = rawPkg;
      return this;
    }

    public Builder auctionBiz(String auctionBiz) {
      this.auctionBiz = auctionBiz;
      return this;
    }

    public Builder queryType(String queryType) {
      this.queryType = queryType;
      return this;
    }

    public Builder topAppId(int topAppId) {
      this.topAppId = topAppId;
      return this;
    }

    public Builder jumpSource(String jumpSource) {
      this.jumpSource = jumpSource;
      return this;
    }

    public Builder prePageId(String prePageId) {
      this.prePageId = prePageId;
      return this;
    }

    public Builder prePageTime(int prePageTime) {
      this.prePageTime = prePageTime;
      return this;
    }

    public Builder autoPlay(int autoPlay) {
      this.autoPlay = autoPlay;
      return this;
    }

    public Builder accessType(int accessType) {
      this.accessType = accessType;
      return this;
    }

    /**
     * Replaces the whole working map rather than merging into it.
     */
    public Builder sdkToken(Map<String, String> sdkToken) {
      // Rejects a map holding a null key or value at once, so the problem surfaces here rather
      // than during encoding.
      Internal.checkElementsNotNull(sdkToken);
      // Keeps the caller's map itself, not a copy. Later changes by the caller affect what build()
      // copies, and an unmodifiable map here would make a later put on this builder fail.
      this.sdkToken = sdkToken;
      return this;
    }

    /**
     * Creates a new MixHeader from the current field values, running the constructor's null checks
     * and map copy. The builder stays usable after the call.
     */
    @Override
    public MixHeader build() {
      // buildUnknownFields packs the unknown bytes added through addUnknownFields, either by
      // decode or by newBuilder, so they travel with the message.
      return new MixHeader(this, super.buildUnknownFields());
    }
  }
}
