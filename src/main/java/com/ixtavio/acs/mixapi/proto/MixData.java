/*
 * An immutable proto3 message with 28 fields, plus its Builder and the Wire ProtoAdapter that
 * sizes, encodes, decodes and redacts it. A caller fills a Builder, and build() passes it to the
 * constructor, which rejects null strings and bytes and freezes every list and map. The adapter
 * turns the message into the wire form and back, leaving out any scalar that holds its DEFAULT_
 * value and any nested message that is null. Decoding goes the other way, through a fresh Builder.
 * Unknown tags read during decode are kept in unknownFields and written back out on encode, so
 * they round-trip.
 */
package com.ixtavio.acs.mixapi.proto;

import com.ixtavio.ca.mixadpb.proto.AppReq;
import com.ixtavio.ca.mixadpb.proto.OuterChannelReqExt;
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

/**
 * 请求数据
 */
public final class MixData extends Message<MixData, MixData.Builder> {
  /**
   * The one codec instance for this type. The constructor hands it to Message, and encoding,
   * decoding and redaction of a MixData all go through it.
   */
  public static final ProtoAdapter<MixData> ADAPTER = new ProtoAdapter_MixData();

  /**
   * Fixed serial version for the Serializable contract that Message carries.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Identity value for moduleId. encodedSize() and both encode() overloads compare the field to
   * this constant with Objects.equals and skip the field on a match, so an empty moduleId costs
   * zero bytes on the wire.
   */
  public static final String DEFAULT_MODULEID = "";

  public static final String DEFAULT_PARMODULEID = "";

  public static final String DEFAULT_ENTERID = "";

  /**
   * Boxed so that Objects.equals can compare it with the autoboxed boolean field. A false
   * outerChnReq is never written, and a missing tag 5 decodes back to the Builder's false.
   */
  public static final Boolean DEFAULT_OUTERCHNREQ = false;

  public static final Integer DEFAULT_PAGE = 0;

  public static final Integer DEFAULT_PAGESIZE = 0;

  public static final Integer DEFAULT_CACHETIME = 0;

  /**
   * ByteString equality compares content, so any zero-length sdkTransparent matches this constant
   * and tag 13 is left out.
   */
  public static final ByteString DEFAULT_SDKTRANSPARENT = ByteString.EMPTY;

  public static final Boolean DEFAULT_ISMIXSORT = false;

  public static final String DEFAULT_QUERY = "";

  /**
   * Declared as a Long so that the autoboxed long enterAppId compares equal to it. An Integer 0
   * here would never equal a Long, and tag 17 would be written even for zero.
   */
  public static final Long DEFAULT_ENTERAPPID = 0L;

  public static final Integer DEFAULT_ADCOUNT = 0;

  public static final Integer DEFAULT_ENFORCEADID = 0;

  public static final Integer DEFAULT_ISADVERTORIAL = 0;

  /**
   * 模块ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String moduleId;

  /**
   * 父模块信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String parModuleId;

  /**
   * 位置id列表
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posIds;

  /**
   * 入口标识
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String enterId;

  /**
   * 是否来自外部渠道
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean outerChnReq;

  /**
   * 业务扩展字段，key:参数名 val:参数值
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * 实验参数
   */
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> mediaExps;

  /**
   * 页码
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int page;

  /**
   * 页长
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int pageSize;

  /**
   * 缓存时长
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int cacheTime;

  /**
   * 位置尺寸
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posSize;

  /**
   * Nested message that may be null. The adapter writes tag 12 only when it is non-null. Equality
   * and hashing treat two null values as equal.
   */
  @WireField(
      tag = 12,
      adapter = "com.ixtavio.ca.mixadpb.proto.OuterChannelReqExt#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final OuterChannelReqExt outerChannelReqExt;

  /**
   * Raw bytes under tag 13. The constructor rejects null, and the Builder starts it at
   * ByteString.EMPTY.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString sdkTransparent;

  /**
   * 是否混排排序
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean isMixSort;

  /**
   * 应用列表
   */
  @WireField(
      tag = 15,
      adapter = "com.ixtavio.ca.mixadpb.proto.AppReq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AppReq> appItems;

  /**
   * 查询词
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String query;

  /**
   * 入口应用ID
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long enterAppId;

  /**
   * Plain int32 under tag 18, left out of the encoding when it is 0.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int adCount;

  /**
   * Packed int32 list under tag 19. All elements go out in one length-delimited run, and an empty
   * list writes nothing at all.
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> cachedAdIds;

  /**
   * Packed int32 list under tag 20, encoded and decoded the same way as cachedAdIds.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> playedAdIds;

  /**
   * 强制广告ID
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int enforceAdId;

  /**
   * An int32 rather than a bool, so values other than 0 and 1 pass through unchanged. It is
   * written under tag 22 only when non-zero.
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int isAdvertorial;

  /**
   * 已缓存素材ID列表
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> cachedMatIds;

  /**
   * 媒体透传
   */
  @WireField(
      tag = 24,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> mediaTransparent;

  /**
   * Nullable nested message under tag 25. redact() passes it through its own adapter's redact when
   * it is set.
   */
  @WireField(
      tag = 25,
      adapter = "com.ixtavio.acs.mixapi.proto.QueryIntentInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final QueryIntentInfo queryIntentInfo;

  /**
   * 各广告类型数量
   */
  @WireField(
      tag = 26,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, Integer> adModeCountMap;

  /**
   * Nullable nested message under tag 27, handled like queryIntentInfo for encoding and redaction.
   */
  @WireField(
      tag = 27,
      adapter = "com.ixtavio.acs.mixapi.proto.Correlation#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Correlation correlation;

  /**
   * Packed int64 list under tag 28. It is the last known field in forward encoding and the first
   * one written by the reverse writer, right after the unknown bytes.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.PACKED
  )
  public final List<Long> excludeAppIds;

  /**
   * The only way to build an instance, normally reached through Builder.build(). moduleId,
   * parModuleId, enterId, sdkTransparent and query must be non-null or this throws
   * IllegalArgumentException. The three nested messages may be null.
   */
  public MixData(Builder builder, ByteString unknownFields) {
    // Registers the adapter and the retained unknown-field bytes with Message. The unknown bytes
    // feed equals, hashCode and re-encoding.
    super(ADAPTER, unknownFields);
    if (builder.moduleId == null) {
      throw new IllegalArgumentException("builder.moduleId == null");
    }
    this.moduleId = builder.moduleId;
    if (builder.parModuleId == null) {
      throw new IllegalArgumentException("builder.parModuleId == null");
    }
    this.parModuleId = builder.parModuleId;
    // Lists and maps are stored as immutable copies, so changing the Builder's collections after
    // build() cannot change this message.
    this.posIds = Internal.immutableCopyOf("posIds", builder.posIds);
    if (builder.enterId == null) {
      throw new IllegalArgumentException("builder.enterId == null");
    }
    this.enterId = builder.enterId;
    this.outerChnReq = builder.outerChnReq;
    this.ext = Internal.immutableCopyOf("ext", builder.ext);
    this.mediaExps = Internal.immutableCopyOf("mediaExps", builder.mediaExps);
    this.page = builder.page;
    this.pageSize = builder.pageSize;
    this.cacheTime = builder.cacheTime;
    this.posSize = Internal.immutableCopyOf("posSize", builder.posSize);
    this.outerChannelReqExt = builder.outerChannelReqExt;
    if (builder.sdkTransparent == null) {
      throw new IllegalArgumentException("builder.sdkTransparent == null");
    }
    this.sdkTransparent = builder.sdkTransparent;
    this.isMixSort = builder.isMixSort;
    this.appItems = Internal.immutableCopyOf("appItems", builder.appItems);
    if (builder.query == null) {
      throw new IllegalArgumentException("builder.query == null");
    }
    this.query = builder.query;
    this.enterAppId = builder.enterAppId;
    this.adCount = builder.adCount;
    this.cachedAdIds = Internal.immutableCopyOf("cachedAdIds", builder.cachedAdIds);
    this.playedAdIds = Internal.immutableCopyOf("playedAdIds", builder.playedAdIds);
    this.enforceAdId = builder.enforceAdId;
    this.isAdvertorial = builder.isAdvertorial;
    this.cachedMatIds = Internal.immutableCopyOf("cachedMatIds", builder.cachedMatIds);
    this.mediaTransparent = Internal.immutableCopyOf("mediaTransparent", builder.mediaTransparent);
    this.queryIntentInfo = builder.queryIntentInfo;
    this.adModeCountMap = Internal.immutableCopyOf("adModeCountMap", builder.adModeCountMap);
    this.correlation = builder.correlation;
    this.excludeAppIds = Internal.immutableCopyOf("excludeAppIds", builder.excludeAppIds);
  }

  /**
   * Returns a Builder holding this message's values, so a caller can change a few fields and build
   * a new message. Collections are copied into mutable form because the message's own copies are
   * immutable.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moduleId = moduleId;
    builder.parModuleId = parModuleId;
    builder.posIds = Internal.copyOf(posIds);
    builder.enterId = enterId;
    builder.outerChnReq = outerChnReq;
    builder.ext = Internal.copyOf(ext);
    builder.mediaExps = Internal.copyOf(mediaExps);
    builder.page = page;
    builder.pageSize = pageSize;
    builder.cacheTime = cacheTime;
    builder.posSize = Internal.copyOf(posSize);
    // Nested messages are shared by reference. Wire messages are immutable, so the new message and
    // this one can hold the same instance.
    builder.outerChannelReqExt = outerChannelReqExt;
    builder.sdkTransparent = sdkTransparent;
    builder.isMixSort = isMixSort;
    builder.appItems = Internal.copyOf(appItems);
    builder.query = query;
    builder.enterAppId = enterAppId;
    builder.adCount = adCount;
    builder.cachedAdIds = Internal.copyOf(cachedAdIds);
    builder.playedAdIds = Internal.copyOf(playedAdIds);
    builder.enforceAdId = enforceAdId;
    builder.isAdvertorial = isAdvertorial;
    builder.cachedMatIds = Internal.copyOf(cachedMatIds);
    builder.mediaTransparent = Internal.copyOf(mediaTransparent);
    builder.queryIntentInfo = queryIntentInfo;
    builder.adModeCountMap = Internal.copyOf(adModeCountMap);
    builder.correlation = correlation;
    builder.excludeAppIds = Internal.copyOf(excludeAppIds);
    // Carries the unrecognized tag bytes over, so a message rebuilt from this builder still
    // re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Takes the identity fast path first, then checks the type, so a null or foreign object
    // returns false before any field is read.
    if (other == this) return true;
    if (!(other instanceof MixData)) return false;
    MixData o = (MixData) other;
    // Unknown fields are compared first. Two messages with identical known fields but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(moduleId, o.moduleId)
        && Internal.equals(parModuleId, o.parModuleId)
        && posIds.equals(o.posIds)
        && Internal.equals(enterId, o.enterId)
        && Internal.equals(outerChnReq, o.outerChnReq)
        && ext.equals(o.ext)
        && mediaExps.equals(o.mediaExps)
        && Internal.equals(page, o.page)
        && Internal.equals(pageSize, o.pageSize)
        && Internal.equals(cacheTime, o.cacheTime)
        && posSize.equals(o.posSize)
        && Internal.equals(outerChannelReqExt, o.outerChannelReqExt)
        && Internal.equals(sdkTransparent, o.sdkTransparent)
        && Internal.equals(isMixSort, o.isMixSort)
        && appItems.equals(o.appItems)
        && Internal.equals(query, o.query)
        && Internal.equals(enterAppId, o.enterAppId)
        && Internal.equals(adCount, o.adCount)
        && cachedAdIds.equals(o.cachedAdIds)
        && playedAdIds.equals(o.playedAdIds)
        && Internal.equals(enforceAdId, o.enforceAdId)
        && Internal.equals(isAdvertorial, o.isAdvertorial)
        && cachedMatIds.equals(o.cachedMatIds)
        && mediaTransparent.equals(o.mediaTransparent)
        && Internal.equals(queryIntentInfo, o.queryIntentInfo)
        && adModeCountMap.equals(o.adModeCountMap)
        && Internal.equals(correlation, o.correlation)
        && excludeAppIds.equals(o.excludeAppIds);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field, which is safe because
   * every field is final.
   */
  @Override
  public int hashCode() {
    // Zero marks the hash as not yet computed. A message whose real hash comes out as 0 is
    // recomputed on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, so field
      // order matters. For example, a running value of 2 followed by a field hash of 5 gives
      // 2*37+5 = 79.
      result = result * 37 + (moduleId != null ? moduleId.hashCode() : 0);
      result = result * 37 + (parModuleId != null ? parModuleId.hashCode() : 0);
      result = result * 37 + posIds.hashCode();
      result = result * 37 + (enterId != null ? enterId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(outerChnReq);
      result = result * 37 + ext.hashCode();
      result = result * 37 + mediaExps.hashCode();
      result = result * 37 + Integer.hashCode(page);
      result = result * 37 + Integer.hashCode(pageSize);
      result = result * 37 + Integer.hashCode(cacheTime);
      result = result * 37 + posSize.hashCode();
      result = result * 37 + (outerChannelReqExt != null ? outerChannelReqExt.hashCode() : 0);
      result = result * 37 + (sdkTransparent != null ? sdkTransparent.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(isMixSort);
      result = result * 37 + appItems.hashCode();
      result = result * 37 + (query != null ? query.hashCode() : 0);
      result = result * 37 + Long.hashCode(enterAppId);
      result = result * 37 + Integer.hashCode(adCount);
      result = result * 37 + cachedAdIds.hashCode();
      result = result * 37 + playedAdIds.hashCode();
      result = result * 37 + Integer.hashCode(enforceAdId);
      result = result * 37 + Integer.hashCode(isAdvertorial);
      result = result * 37 + cachedMatIds.hashCode();
      result = result * 37 + mediaTransparent.hashCode();
      result = result * 37 + (queryIntentInfo != null ? queryIntentInfo.hashCode() : 0);
      result = result * 37 + adModeCountMap.hashCode();
      result = result * 37 + (correlation != null ? correlation.hashCode() : 0);
      result = result * 37 + excludeAppIds.hashCode();
      // Stores the result for later calls. It is only ever written with the same value, because
      // the inputs never change.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds a readable dump that includes every scalar and every non-null string or nested message,
   * but skips empty lists and maps so short messages stay short.
   */
  @Override
  public String toString() {
    // Each part starts with ", ", and the last line swaps the first two characters for the class
    // prefix. With moduleId "m1" and page 2, the text ", moduleId=m1, ..., page=2" becomes
    // "MixData{moduleId=m1, ..., page=2...}".
    StringBuilder builder = new StringBuilder();
    // The constructor rejects a null moduleId, so this part is always present and the buffer is
    // never empty when replace(0, 2, ...) runs.
    if (moduleId != null) builder.append(", moduleId=").append(Internal.sanitize(moduleId));
    if (parModuleId != null) builder.append(", parModuleId=").append(Internal.sanitize(parModuleId));
    if (!posIds.isEmpty()) builder.append(", posIds=").append(Internal.sanitize(posIds));
    if (enterId != null) builder.append(", enterId=").append(Internal.sanitize(enterId));
    builder.append(", outerChnReq=").append(outerChnReq);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (!mediaExps.isEmpty()) builder.append(", mediaExps=").append(mediaExps);
    builder.append(", page=").append(page);
    builder.append(", pageSize=").append(pageSize);
    builder.append(", cacheTime=").append(cacheTime);
    if (!posSize.isEmpty()) builder.append(", posSize=").append(Internal.sanitize(posSize));
    if (outerChannelReqExt != null) builder.append(", outerChannelReqExt=").append(outerChannelReqExt);
    if (sdkTransparent != null) builder.append(", sdkTransparent=").append(sdkTransparent);
    builder.append(", isMixSort=").append(isMixSort);
    if (!appItems.isEmpty()) builder.append(", appItems=").append(appItems);
    if (query != null) builder.append(", query=").append(Internal.sanitize(query));
    builder.append(", enterAppId=").append(enterAppId);
    builder.append(", adCount=").append(adCount);
    if (!cachedAdIds.isEmpty()) builder.append(", cachedAdIds=").append(cachedAdIds);
    if (!playedAdIds.isEmpty()) builder.append(", playedAdIds=").append(playedAdIds);
    builder.append(", enforceAdId=").append(enforceAdId);
    builder.append(", isAdvertorial=").append(isAdvertorial);
    if (!cachedMatIds.isEmpty()) builder.append(", cachedMatIds=").append(cachedMatIds);
    if (!mediaTransparent.isEmpty()) builder.append(", mediaTransparent=").append(mediaTransparent);
    if (queryIntentInfo != null) builder.append(", queryIntentInfo=").append(queryIntentInfo);
    if (!adModeCountMap.isEmpty()) builder.append(", adModeCountMap=").append(adModeCountMap);
    if (correlation != null) builder.append(", correlation=").append(correlation);
    if (!excludeAppIds.isEmpty()) builder.append(", excludeAppIds=").append(excludeAppIds);
    // Replaces the leading ", " with "MixData{" and closes the brace.
    return builder.replace(0, 2, "MixData{").append('}').toString();
  }

  /**
   * A mutable, fluent holder for every field. It is not meant to be shared while in use, and
   * build() validates it through the MixData constructor.
   */
  public static final class Builder extends Message.Builder<MixData, Builder> {
    /**
     * Public mutable fields are read directly by the constructor and written directly by decode(),
     * which appends to the lists and maps without going through the setters.
     */
    public String moduleId;

    public String parModuleId;

    public List<String> posIds;

    public String enterId;

    public boolean outerChnReq;

    public Map<String, String> ext;

    public Map<String, String> mediaExps;

    public int page;

    public int pageSize;

    public int cacheTime;

    public List<String> posSize;

    public OuterChannelReqExt outerChannelReqExt;

    public ByteString sdkTransparent;

    public boolean isMixSort;

    public List<AppReq> appItems;

    public String query;

    public long enterAppId;

    public int adCount;

    public List<Integer> cachedAdIds;

    public List<Integer> playedAdIds;

    public int enforceAdId;

    public int isAdvertorial;

    public List<Integer> cachedMatIds;

    public Map<String, String> mediaTransparent;

    public QueryIntentInfo queryIntentInfo;

    public Map<Integer, Integer> adModeCountMap;

    public Correlation correlation;

    public List<Long> excludeAppIds;

    /**
     * Starts every field at its identity value or an empty mutable collection. A Builder built
     * without changes yields a message that encodes to zero bytes, because every scalar matches
     * its DEFAULT_ and every collection is empty.
     */
    public Builder() {
      moduleId = "";
      parModuleId = "";
      posIds = Internal.newMutableList();
      enterId = "";
      outerChnReq = false;
      ext = Internal.newMutableMap();
      mediaExps = Internal.newMutableMap();
      page = 0;
      pageSize = 0;
      cacheTime = 0;
      posSize = Internal.newMutableList();
      sdkTransparent = ByteString.EMPTY;
      isMixSort = false;
      appItems = Internal.newMutableList();
      query = "";
      enterAppId = 0L;
      adCount = 0;
      cachedAdIds = Internal.newMutableList();
      playedAdIds = Internal.newMutableList();
      enforceAdId = 0;
      isAdvertorial = 0;
      cachedMatIds = Internal.newMutableList();
      mediaTransparent = Internal.newMutableMap();
      adModeCountMap = Internal.newMutableMap();
      // The three nested message fields are left null, which the adapter reads as absent.
      excludeAppIds = Internal.newMutableList();
    }

    /**
     * 模块ID
     */
    public Builder moduleId(String moduleId) {
      // No null check here. A null moduleId is only caught later, when build() runs the
      // constructor.
      this.moduleId = moduleId;
      return this;
    }

    /**
     * 父模块信息
     */
    public Builder parModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }

    /**
     * 位置id列表
     */
    public Builder posIds(List<String> posIds) {
      // Rejects null elements now, so the error shows at the setter rather than at encode time.
      // The list is stored by reference until build() copies it.
      Internal.checkElementsNotNull(posIds);
      this.posIds = posIds;
      return this;
    }

    /**
     * 入口标识
     */
    public Builder enterId(String enterId) {
      this.enterId = enterId;
      return this;
    }

    /**
     * 是否来自外部渠道
     */
    public Builder outerChnReq(boolean outerChnReq) {
      this.outerChnReq = outerChnReq;
      return this;
    }

    /**
     * 业务扩展字段，key:参数名 val:参数值
     */
    public Builder ext(Map<String, String> ext) {
      // Checks the map for null keys and values before storing the reference.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    /**
     * 实验参数
     */
    public Builder mediaExps(Map<String, String> mediaExps) {
      Internal.checkElementsNotNull(mediaExps);
      this.mediaExps = mediaExps;
      return this;
    }

    /**
     * 页码
     */
    public Builder page(int page) {
      this.page = page;
      return this;
    }

    /**
     * 页长
     */
    public Builder pageSize(int pageSize) {
      this.pageSize = pageSize;
      return this;
    }

    /**
     * 缓存时长
     */
    public Builder cacheTime(int cacheTime) {
      this.cacheTime = cacheTime;
      return this;
    }

    /**
     * 位置尺寸
     */
    public Builder posSize(List<String> posSize) {
      Internal.checkElementsNotNull(posSize);
      this.posSize = posSize;
      return this;
    }

    /**
     * Accepts null to clear the nested message, which then drops tag 12 from the encoding.
     */
    public Builder outerChannelReqExt(OuterChannelReqExt outerChannelReqExt) {
      this.outerChannelReqExt = outerChannelReqExt;
      return this;
    }

    /**
     * Storing null here makes build() throw. Use ByteString.EMPTY to mean empty.
     */
    public Builder sdkTransparent(ByteString sdkTransparent) {
      this.sdkTransparent = sdkTransparent;
      return this;
    }

    /**
     * 是否混排排序
     */
    public Builder isMixSort(boolean isMixSort) {
      this.isMixSort = isMixSort;
      return this;
    }

    /**
     * 应用列表
     */
    public Builder appItems(List<AppReq> appItems) {
      Internal.checkElementsNotNull(appItems);
      this.appItems = appItems;
      return this;
    }

    /**
     * 查询词
     */
    public Builder query(String query) {
      this.query = query;
      return this;
    }

    /**
     * 入口应用ID
     */
    public Builder enterAppId(long enterAppId) {
      this.enterAppId = enterAppId;
      return this;
    }

    /**
     * Any int is accepted, including negatives, which int32 writes as a ten-byte varint.
     */
    public Builder adCount(int adCount) {
      this.adCount = adCount;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it. Callers that want to add elements can
     * use the public field directly.
     */
    public Builder cachedAdIds(List<Integer> cachedAdIds) {
      Internal.checkElementsNotNull(cachedAdIds);
      this.cachedAdIds = cachedAdIds;
      return this;
    }

    /**
     * Same contract as cachedAdIds: null elements are rejected, and the list is replaced by
     * reference.
     */
    public Builder playedAdIds(List<Integer> playedAdIds) {
      Internal.checkElementsNotNull(playedAdIds);
      this.playedAdIds = playedAdIds;
      return this;
    }

    /**
     * 强制广告ID
     */
    public Builder enforceAdId(int enforceAdId) {
      this.enforceAdId = enforceAdId;
      return this;
    }

    /**
     * No range check, so any int value passes through to tag 22.
     */
    public Builder isAdvertorial(int isAdvertorial) {
      this.isAdvertorial = isAdvertorial;
      return this;
    }

    /**
     * 已缓存素材ID列表
     */
    public Builder cachedMatIds(List<Integer> cachedMatIds) {
      Internal.checkElementsNotNull(cachedMatIds);
      this.cachedMatIds = cachedMatIds;
      return this;
    }

    /**
     * 媒体透传
     */
    public Builder mediaTransparent(Map<String, String> mediaTransparent) {
      Internal.checkElementsNotNull(mediaTransparent);
      this.mediaTransparent = mediaTransparent;
      return this;
    }

    /**
     * Null clears the field, so tag 25 is left out of the encoding.
     */
    public Builder queryIntentInfo(QueryIntentInfo queryIntentInfo) {
      this.queryIntentInfo = queryIntentInfo;
      return this;
    }

    /**
     * 各广告类型数量
     */
    public Builder adModeCountMap(Map<Integer, Integer> adModeCountMap) {
      // Checks both Integer keys and Integer values for null, since neither can be written as an
      // int32.
      Internal.checkElementsNotNull(adModeCountMap);
      this.adModeCountMap = adModeCountMap;
      return this;
    }

    /**
     * Null clears the field, so tag 27 is left out of the encoding.
     */
    public Builder correlation(Correlation correlation) {
      this.correlation = correlation;
      return this;
    }

    /**
     * Stores the list reference after the null-element check. Elements are encoded as packed
     * int64.
     */
    public Builder excludeAppIds(List<Long> excludeAppIds) {
      Internal.checkElementsNotNull(excludeAppIds);
      this.excludeAppIds = excludeAppIds;
      return this;
    }

    /**
     * Delegates to the constructor, which does the null checks and the immutable copies. It passes
     * along any unknown-field bytes collected by addUnknownFields.
     */
    @Override
    public MixData build() {
      return new MixData(this, super.buildUnknownFields());
    }
  }

  /**
   * Wire codec for MixData. It holds lazily built map adapters for the four map fields, and its
   * sizing and encoding must agree field by field.
   */
  public static final class ProtoAdapter_MixData extends ProtoAdapter<MixData> {
    /**
     * Cache for the string-to-string map codec used by tag 6. It is filled on the first call to
     * extAdapter().
     */
    private ProtoAdapter<Map<String, String>> ext;

    private ProtoAdapter<Map<String, String>> mediaExps;

    private ProtoAdapter<Map<String, String>> mediaTransparent;

    /**
     * Cache for the int32-to-int32 map codec used by tag 26.
     */
    private ProtoAdapter<Map<Integer, Integer>> adModeCountMap;

    public ProtoAdapter_MixData() {
      // LENGTH_DELIMITED because a nested MixData is written as a length prefix followed by its
      // bytes. The type URL and PROTO_3 syntax describe the message, and the identity value is
      // null because a message has no scalar default.
      super(FieldEncoding.LENGTH_DELIMITED, MixData.class, "type.googleapis.com/proto.MixData", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    /**
     * Returns the exact byte count that encode() will produce. Every condition here mirrors the
     * one in encode, so a field skipped in one is skipped in the other.
     */
    @Override
    public int encodedSize(MixData value) {
      // A non-default field adds its tag, its length prefix where there is one, and its payload.
      // With moduleId "ab", tag 1 adds 1 byte for the tag, 1 for the length and 2 for the text, 4
      // in all.
      return (Objects.equals(value.moduleId, DEFAULT_MODULEID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.moduleId))
          + (Objects.equals(value.parModuleId, DEFAULT_PARMODULEID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.parModuleId))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.posIds)
          + (Objects.equals(value.enterId, DEFAULT_ENTERID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.enterId))
          + (Objects.equals(value.outerChnReq, DEFAULT_OUTERCHNREQ) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(5, value.outerChnReq))
          + extAdapter().encodedSizeWithTag(6, value.ext)
          + mediaExpsAdapter().encodedSizeWithTag(7, value.mediaExps)
          + (Objects.equals(value.page, DEFAULT_PAGE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(8, value.page))
          + (Objects.equals(value.pageSize, DEFAULT_PAGESIZE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(9, value.pageSize))
          + (Objects.equals(value.cacheTime, DEFAULT_CACHETIME) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(10, value.cacheTime))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.posSize)
          + (Objects.equals(value.outerChannelReqExt, null) ? 0 : OuterChannelReqExt.ADAPTER.encodedSizeWithTag(12, value.outerChannelReqExt))
          + (Objects.equals(value.sdkTransparent, DEFAULT_SDKTRANSPARENT) ? 0 : ProtoAdapter.BYTES.encodedSizeWithTag(13, value.sdkTransparent))
          + (Objects.equals(value.isMixSort, DEFAULT_ISMIXSORT) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(14, value.isMixSort))
          + AppReq.ADAPTER.asRepeated().encodedSizeWithTag(15, value.appItems)
          + (Objects.equals(value.query, DEFAULT_QUERY) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(16, value.query))
          + (Objects.equals(value.enterAppId, DEFAULT_ENTERAPPID) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(17, value.enterAppId))
          + (Objects.equals(value.adCount, DEFAULT_ADCOUNT) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(18, value.adCount))
          + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(19, value.cachedAdIds)
          + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(20, value.playedAdIds)
          + (Objects.equals(value.enforceAdId, DEFAULT_ENFORCEADID) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(21, value.enforceAdId))
          + (Objects.equals(value.isAdvertorial, DEFAULT_ISADVERTORIAL) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(22, value.isAdvertorial))
          + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(23, value.cachedMatIds)
          + mediaTransparentAdapter().encodedSizeWithTag(24, value.mediaTransparent)
          + (Objects.equals(value.queryIntentInfo, null) ? 0 : QueryIntentInfo.ADAPTER.encodedSizeWithTag(25, value.queryIntentInfo))
          + adModeCountMapAdapter().encodedSizeWithTag(26, value.adModeCountMap)
          + (Objects.equals(value.correlation, null) ? 0 : Correlation.ADAPTER.encodedSizeWithTag(27, value.correlation))
          + ProtoAdapter.INT64.asPacked().encodedSizeWithTag(28, value.excludeAppIds)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, then appends the unknown bytes.
     */
    @Override
    public void encode(ProtoWriter writer, MixData value) throws IOException {
      if (!Objects.equals(value.moduleId, DEFAULT_MODULEID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
      if (!Objects.equals(value.parModuleId, DEFAULT_PARMODULEID)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      // Repeated strings are not packed: each element gets its own tag 3 entry.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.enterId, DEFAULT_ENTERID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.enterId);
      if (!Objects.equals(value.outerChnReq, DEFAULT_OUTERCHNREQ)) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.outerChnReq);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      mediaExpsAdapter().encodeWithTag(writer, 7, value.mediaExps);
      if (!Objects.equals(value.page, DEFAULT_PAGE)) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.page);
      if (!Objects.equals(value.pageSize, DEFAULT_PAGESIZE)) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pageSize);
      if (!Objects.equals(value.cacheTime, DEFAULT_CACHETIME)) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cacheTime);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.posSize);
      if (!Objects.equals(value.outerChannelReqExt, null)) OuterChannelReqExt.ADAPTER.encodeWithTag(writer, 12, value.outerChannelReqExt);
      if (!Objects.equals(value.sdkTransparent, DEFAULT_SDKTRANSPARENT)) ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.sdkTransparent);
      if (!Objects.equals(value.isMixSort, DEFAULT_ISMIXSORT)) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isMixSort);
      AppReq.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.appItems);
      if (!Objects.equals(value.query, DEFAULT_QUERY)) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.query);
      if (!Objects.equals(value.enterAppId, DEFAULT_ENTERAPPID)) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.enterAppId);
      if (!Objects.equals(value.adCount, DEFAULT_ADCOUNT)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.adCount);
      // Packed ints write a single tag with a byte length, then the varints back to back.
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 19, value.cachedAdIds);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 20, value.playedAdIds);
      if (!Objects.equals(value.enforceAdId, DEFAULT_ENFORCEADID)) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.enforceAdId);
      if (!Objects.equals(value.isAdvertorial, DEFAULT_ISADVERTORIAL)) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isAdvertorial);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 23, value.cachedMatIds);
      mediaTransparentAdapter().encodeWithTag(writer, 24, value.mediaTransparent);
      if (!Objects.equals(value.queryIntentInfo, null)) QueryIntentInfo.ADAPTER.encodeWithTag(writer, 25, value.queryIntentInfo);
      adModeCountMapAdapter().encodeWithTag(writer, 26, value.adModeCountMap);
      if (!Objects.equals(value.correlation, null)) Correlation.ADAPTER.encodeWithTag(writer, 27, value.correlation);
      ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 28, value.excludeAppIds);
      // Unknown fields come last, after every known tag.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Writes into a ReverseProtoWriter, which prepends each write. Calling fields in descending
     * order, with the unknown bytes first, yields the same byte layout as the forward encode().
     */
    @Override
    public void encode(ReverseProtoWriter writer, MixData value) throws IOException {
      // Written first so that they end up last in the final buffer.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 28, value.excludeAppIds);
      if (!Objects.equals(value.correlation, null)) Correlation.ADAPTER.encodeWithTag(writer, 27, value.correlation);
      adModeCountMapAdapter().encodeWithTag(writer, 26, value.adModeCountMap);
      if (!Objects.equals(value.queryIntentInfo, null)) QueryIntentInfo.ADAPTER.encodeWithTag(writer, 25, value.queryIntentInfo);
      mediaTransparentAdapter().encodeWithTag(writer, 24, value.mediaTransparent);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 23, value.cachedMatIds);
      if (!Objects.equals(value.isAdvertorial, DEFAULT_ISADVERTORIAL)) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isAdvertorial);
      if (!Objects.equals(value.enforceAdId, DEFAULT_ENFORCEADID)) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.enforceAdId);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 20, value.playedAdIds);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 19, value.cachedAdIds);
      if (!Objects.equals(value.adCount, DEFAULT_ADCOUNT)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.adCount);
      if (!Objects.equals(value.enterAppId, DEFAULT_ENTERAPPID)) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.enterAppId);
      if (!Objects.equals(value.query, DEFAULT_QUERY)) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.query);
      AppReq.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.appItems);
      if (!Objects.equals(value.isMixSort, DEFAULT_ISMIXSORT)) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isMixSort);
      if (!Objects.equals(value.sdkTransparent, DEFAULT_SDKTRANSPARENT)) ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.sdkTransparent);
      if (!Objects.equals(value.outerChannelReqExt, null)) OuterChannelReqExt.ADAPTER.encodeWithTag(writer, 12, value.outerChannelReqExt);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.posSize);
      if (!Objects.equals(value.cacheTime, DEFAULT_CACHETIME)) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cacheTime);
      if (!Objects.equals(value.pageSize, DEFAULT_PAGESIZE)) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pageSize);
      if (!Objects.equals(value.page, DEFAULT_PAGE)) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.page);
      mediaExpsAdapter().encodeWithTag(writer, 7, value.mediaExps);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      if (!Objects.equals(value.outerChnReq, DEFAULT_OUTERCHNREQ)) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.outerChnReq);
      if (!Objects.equals(value.enterId, DEFAULT_ENTERID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.enterId);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.parModuleId, DEFAULT_PARMODULEID)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      // Tag 1 goes in last, so it lands at the front of the output.
      if (!Objects.equals(value.moduleId, DEFAULT_MODULEID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
    }

    /**
     * Reads tags until the end of this message. Each known tag is applied to a fresh Builder, and
     * the final build() enforces the same null rules as manual construction.
     */
    @Override
    public MixData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts, so that nested messages are read within their
      // bounds and unknown bytes are gathered for this message only.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalars and nested messages overwrite. If tag 8 arrives twice with values 1 and then
          // 3, page ends up as 3.
          case 1: builder.moduleId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.parModuleId(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated fields append. Two tag 3 entries "a" and "b" give posIds ["a", "b"].
          case 3: builder.posIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.enterId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.outerChnReq(ProtoAdapter.BOOL.decode(reader)); break;
          // The map adapter decodes one entry per occurrence, and putAll merges it in. A key that
          // repeats keeps the value read last.
          case 6: builder.ext.putAll(extAdapter().decode(reader)); break;
          case 7: builder.mediaExps.putAll(mediaExpsAdapter().decode(reader)); break;
          case 8: builder.page(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.pageSize(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.cacheTime(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.posSize.add(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.outerChannelReqExt(OuterChannelReqExt.ADAPTER.decode(reader)); break;
          case 13: builder.sdkTransparent(ProtoAdapter.BYTES.decode(reader)); break;
          case 14: builder.isMixSort(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.appItems.add(AppReq.ADAPTER.decode(reader)); break;
          case 16: builder.query(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.enterAppId(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.adCount(ProtoAdapter.INT32.decode(reader)); break;
          // Each call adds one int. ProtoReader yields the elements of a packed run one at a time
          // under the same tag, so both packed and unpacked input end up in the list.
          case 19: builder.cachedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.playedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.enforceAdId(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.isAdvertorial(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.cachedMatIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.mediaTransparent.putAll(mediaTransparentAdapter().decode(reader)); break;
          case 25: builder.queryIntentInfo(QueryIntentInfo.ADAPTER.decode(reader)); break;
          case 26: builder.adModeCountMap.putAll(adModeCountMapAdapter().decode(reader)); break;
          case 27: builder.correlation(Correlation.ADAPTER.decode(reader)); break;
          case 28: builder.excludeAppIds.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Saves the unrecognized tag and its value so that they can be written back later.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the gathered unknown bytes before build(), so they are part of the decoded
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy in which the nested messages and every AppReq are passed through their own
     * redact. None of MixData's own fields are marked redacted, so its scalars, strings and maps
     * are kept as they are.
     */
    @Override
    public MixData redact(MixData value) {
      Builder builder = value.newBuilder();
      if (builder.outerChannelReqExt != null) builder.outerChannelReqExt = OuterChannelReqExt.ADAPTER.redact(builder.outerChannelReqExt);
      // Redacts each AppReq element in the builder's mutable copy of the list, leaving the
      // original message's list untouched.
      Internal.redactElements(builder.appItems, AppReq.ADAPTER);
      if (builder.queryIntentInfo != null) builder.queryIntentInfo = QueryIntentInfo.ADAPTER.redact(builder.queryIntentInfo);
      if (builder.correlation != null) builder.correlation = Correlation.ADAPTER.redact(builder.correlation);
      // Unknown fields are dropped, because their content cannot be checked for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Creates the map codec on first use and reuses it afterward. The other three map accessors
     * follow the same pattern.
     */
    private ProtoAdapter<Map<String, String>> extAdapter() {
      if (ext == null) {
        ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return ext;
    }

    private ProtoAdapter<Map<String, String>> mediaExpsAdapter() {
      if (mediaExps == null) {
        mediaExps = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return mediaExps;
    }

    private ProtoAdapter<Map<String, String>> mediaTransparentAdapter() {
      if (mediaTransparent == null) {
        mediaTransparent = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return mediaTransparent;
    }

    private ProtoAdapter<Map<Integer, Integer>> adModeCountMapAdapter() {
      if (adModeCountMap == null) {
        // Uses int32 for both key and value, matching adModeCountMap's Map<Integer, Integer> type.
        adModeCountMap = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32);
      }
      return adModeCountMap;
    }
  }
}
