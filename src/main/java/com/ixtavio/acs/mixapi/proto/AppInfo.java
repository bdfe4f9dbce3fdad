/*
 * Holds one app's details as an immutable proto3 message: rating, download counts and text,
 * version data, category levels, sizes, several URLs and a repeated list of AppLabel entries, plus
 * any unrecognized wire bytes. Values are gathered in the mutable Builder, whose defaults are
 * zero, the empty string or an empty list, and build() hands them to the constructor, which
 * rejects null strings and freezes the label list. ProtoAdapter_AppInfo converts between instances
 * and protobuf bytes. Its size and encode methods skip every singular field equal to its default,
 * and decode fills a fresh Builder tag by tag. Changes go through newBuilder(), edit, build();
 * redact follows the same path.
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
import java.util.Objects;

import okio.ByteString;

/**
 * 具体App 信息
 */
public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {
  /**
   * Shared adapter instance. The constructor passes it to Message, so byte conversion of any
   * AppInfo goes through ProtoAdapter_AppInfo. Being static, it is set at class initialization,
   * before any instance exists.
   */
  public static final ProtoAdapter<AppInfo> ADAPTER = new ProtoAdapter_AppInfo();

  /**
   * Fixed serialization version for the Serializable Message base. Changing it makes previously
   * serialized instances unreadable.
   */
  private static final long serialVersionUID = 0L;

  /**
   * app 评分 s
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float grade;

  /**
   * app 下载文案 s
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String dlDesc;

  /**
   * app 下载次数 s
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int dlCount;

  /**
   * app 上次更新时间戳 s
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long appUpdateTime;

  /**
   * 应用的icon图片地址 s
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String icon;

  /**
   * 应用大小 s
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int size;

  /**
   * app 大小描述 s
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String sizeDesc;

  /**
   * app 描述 s
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String desc;

  /**
   * app 版本名 s
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String versionName;

  /**
   * app 版本号 s
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionCode;

  /**
   * app 版本 id s
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionId;

  /**
   * 下载次数 s
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long downloadCount;

  /**
   * 应用一级分类 s
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev1;

  /**
   * app动态icon s
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String dynamicIconUrl;

  /**
   * app包大小 s
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long appSize;

  /**
   * app标签 s
   */
  @WireField(
      tag = 16,
      adapter = "com.ixtavio.acs.mixapi.proto.AppLabel#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AppLabel> appLabels;

  /**
   * 应用二级分类 s
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev2;

  /**
   * 应用三级分类 s
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev3;

  /**
   * 开发者 s
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String developer;

  /**
   * 隐私信息跳转 s
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String privacyJump;

  /**
   * 权限信息跳转 s
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String permissionJump;

  /**
   * 应用详情页面url s
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appDescUrl;

  /**
   * Copies every builder value into final fields. It throws IllegalArgumentException for any
   * string field that is null. The Builder's defaults are "", so this only happens when a setter
   * or public field was given null explicitly. Primitive fields need no check. The builder is not
   * kept, so later edits to it do not affect this message.
   */
  public AppInfo(Builder builder, ByteString unknownFields) {
    // Must come first: stores the shared adapter and the raw unknown-field bytes that equals,
    // hashCode and encoding read back.
    super(ADAPTER, unknownFields);
    this.grade = builder.grade;
    // Example: new Builder().dlDesc(null).build() fails here, while an untouched builder passes
    // with dlDesc equal to "".
    if (builder.dlDesc == null) throw new IllegalArgumentException("builder.dlDesc == null");
    this.dlDesc = builder.dlDesc;
    this.dlCount = builder.dlCount;
    this.appUpdateTime = builder.appUpdateTime;
    if (builder.icon == null) throw new IllegalArgumentException("builder.icon == null");
    this.icon = builder.icon;
    this.size = builder.size;
    if (builder.sizeDesc == null) throw new IllegalArgumentException("builder.sizeDesc == null");
    this.sizeDesc = builder.sizeDesc;
    if (builder.desc == null) throw new IllegalArgumentException("builder.desc == null");
    this.desc = builder.desc;
    if (builder.versionName == null) throw new IllegalArgumentException("builder.versionName == null");
    this.versionName = builder.versionName;
    this.versionCode = builder.versionCode;
    this.versionId = builder.versionId;
    this.downloadCount = builder.downloadCount;
    this.catLev1 = builder.catLev1;
    if (builder.dynamicIconUrl == null) throw new IllegalArgumentException("builder.dynamicIconUrl == null");
    this.dynamicIconUrl = builder.dynamicIconUrl;
    this.appSize = builder.appSize;
    // Takes an immutable snapshot of the builder's list. Adding to builder.appLabels after build()
    // therefore cannot change this message, and callers cannot modify the returned list.
    this.appLabels = Internal.immutableCopyOf("appLabels", builder.appLabels);
    this.catLev2 = builder.catLev2;
    this.catLev3 = builder.catLev3;
    if (builder.developer == null) throw new IllegalArgumentException("builder.developer == null");
    this.developer = builder.developer;
    if (builder.privacyJump == null) throw new IllegalArgumentException("builder.privacyJump == null");
    this.privacyJump = builder.privacyJump;
    if (builder.permissionJump == null) throw new IllegalArgumentException("builder.permissionJump == null");
    this.permissionJump = builder.permissionJump;
    if (builder.appDescUrl == null) throw new IllegalArgumentException("builder.appDescUrl == null");
    this.appDescUrl = builder.appDescUrl;
  }

  /**
   * Produces a Builder that starts from this message's values, so a modified copy is made with
   * newBuilder(), setters, then build(). Strings and primitives are shared as-is because they are
   * immutable.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.grade = grade;
    builder.dlDesc = dlDesc;
    builder.dlCount = dlCount;
    builder.appUpdateTime = appUpdateTime;
    builder.icon = icon;
    builder.size = size;
    builder.sizeDesc = sizeDesc;
    builder.desc = desc;
    builder.versionName = versionName;
    builder.versionCode = versionCode;
    builder.versionId = versionId;
    builder.downloadCount = downloadCount;
    builder.catLev1 = catLev1;
    builder.dynamicIconUrl = dynamicIconUrl;
    builder.appSize = appSize;
    // Makes a mutable copy of the frozen list so the builder can add or replace labels. redact
    // also depends on this when it rewrites elements in place.
    builder.appLabels = Internal.copyOf(appLabels);
    builder.catLev2 = catLev2;
    builder.catLev3 = catLev3;
    builder.developer = developer;
    builder.privacyJump = privacyJump;
    builder.permissionJump = permissionJump;
    builder.appDescUrl = appDescUrl;
    // Carries the unknown bytes over so that a copy which is rebuilt and re-encoded keeps fields
    // this class does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown bytes and all 22 fields match. The float grade is
   * boxed, so it compares by bit pattern: NaN equals NaN, but 0.0F and -0.0F differ. This agrees
   * with Float.hashCode in hashCode.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppInfo)) return false;
    AppInfo o = (AppInfo) other;
    // Unknown fields are compared first; a mismatch there short-circuits the remaining field
    // checks.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(grade, o.grade)
        && Internal.equals(dlDesc, o.dlDesc)
        && Internal.equals(dlCount, o.dlCount)
        && Internal.equals(appUpdateTime, o.appUpdateTime)
        && Internal.equals(icon, o.icon)
        && Internal.equals(size, o.size)
        && Internal.equals(sizeDesc, o.sizeDesc)
        && Internal.equals(desc, o.desc)
        && Internal.equals(versionName, o.versionName)
        && Internal.equals(versionCode, o.versionCode)
        && Internal.equals(versionId, o.versionId)
        && Internal.equals(downloadCount, o.downloadCount)
        && Internal.equals(catLev1, o.catLev1)
        && Internal.equals(dynamicIconUrl, o.dynamicIconUrl)
        && Internal.equals(appSize, o.appSize)
        && appLabels.equals(o.appLabels)
        && Internal.equals(catLev2, o.catLev2)
        && Internal.equals(catLev3, o.catLev3)
        && Internal.equals(developer, o.developer)
        && Internal.equals(privacyJump, o.privacyJump)
        && Internal.equals(permissionJump, o.permissionJump)
        && Internal.equals(appDescUrl, o.appDescUrl);
  }

  /**
   * Lazily computes and caches the hash in the hashCode field inherited from Message, where 0
   * means not yet computed. Because every field is final, concurrent first calls compute the same
   * value, and the unsynchronized cache write is harmless. A hash that really comes out as 0 is
   * simply recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Seeds the hash with the unknown bytes, then folds each field in tag order as result * 37 +
      // fieldHash. Example: if the seed is 0 and grade's hash is 5, the result is 5 after the
      // grade step, and dlDesc then adds to 5 * 37 = 185.
      result = unknownFields().hashCode();
      result = result * 37 + Float.hashCode(grade);
      result = result * 37 + (dlDesc != null ? dlDesc.hashCode() : 0);
      result = result * 37 + Integer.hashCode(dlCount);
      result = result * 37 + Long.hashCode(appUpdateTime);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + Integer.hashCode(size);
      result = result * 37 + (sizeDesc != null ? sizeDesc.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
      result = result * 37 + Long.hashCode(versionCode);
      result = result * 37 + Long.hashCode(versionId);
      result = result * 37 + Long.hashCode(downloadCount);
      result = result * 37 + Integer.hashCode(catLev1);
      result = result * 37 + (dynamicIconUrl != null ? dynamicIconUrl.hashCode() : 0);
      result = result * 37 + Long.hashCode(appSize);
      result = result * 37 + appLabels.hashCode();
      result = result * 37 + Integer.hashCode(catLev2);
      result = result * 37 + Integer.hashCode(catLev3);
      result = result * 37 + (developer != null ? developer.hashCode() : 0);
      result = result * 37 + (privacyJump != null ? privacyJump.hashCode() : 0);
      result = result * 37 + (permissionJump != null ? permissionJump.hashCode() : 0);
      result = result * 37 + (appDescUrl != null ? appDescUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds text of the form AppInfo{grade=..., dlDesc=...}. Primitive fields always appear, even
   * when zero. Strings appear whenever non-null, including "", and the label list only when
   * non-empty. Strings go through Internal.sanitize before being appended.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part, including this first one, is prefixed with ", ". grade is always appended, so
    // the buffer holds at least two characters for the replace at the end.
    builder.append(", grade=").append(grade);
    if (dlDesc != null) builder.append(", dlDesc=").append(Internal.sanitize(dlDesc));
    builder.append(", dlCount=").append(dlCount);
    builder.append(", appUpdateTime=").append(appUpdateTime);
    if (icon != null) builder.append(", icon=").append(Internal.sanitize(icon));
    builder.append(", size=").append(size);
    if (sizeDesc != null) builder.append(", sizeDesc=").append(Internal.sanitize(sizeDesc));
    if (desc != null) builder.append(", desc=").append(Internal.sanitize(desc));
    if (versionName != null) builder.append(", versionName=").append(Internal.sanitize(versionName));
    builder.append(", versionCode=").append(versionCode);
    builder.append(", versionId=").append(versionId);
    builder.append(", downloadCount=").append(downloadCount);
    builder.append(", catLev1=").append(catLev1);
    if (dynamicIconUrl != null) builder.append(", dynamicIconUrl=").append(Internal.sanitize(dynamicIconUrl));
    builder.append(", appSize=").append(appSize);
    if (!appLabels.isEmpty()) builder.append(", appLabels=").append(appLabels);
    builder.append(", catLev2=").append(catLev2);
    builder.append(", catLev3=").append(catLev3);
    if (developer != null) builder.append(", developer=").append(Internal.sanitize(developer));
    if (privacyJump != null) builder.append(", privacyJump=").append(Internal.sanitize(privacyJump));
    if (permissionJump != null) builder.append(", permissionJump=").append(Internal.sanitize(permissionJump));
    if (appDescUrl != null) builder.append(", appDescUrl=").append(Internal.sanitize(appDescUrl));
    return builder.replace(0, 2, "AppInfo{").append('}').toString();
  }

  /**
   * Mutable collector used by callers, by newBuilder() and by decode. The public fields can be set
   * directly as well as through the chaining setters. The defaults match the values the adapter
   * omits, so an untouched builder encodes to no bytes.
   */
  public static final class Builder extends Message.Builder<AppInfo, Builder> {
    public float grade = 0.0F;

    public String dlDesc = "";

    public int dlCount = 0;

    public long appUpdateTime = 0L;

    public String icon = "";

    public int size = 0;

    public String sizeDesc = "";

    public String desc = "";

    public String versionName = "";

    public long versionCode = 0L;

    public long versionId = 0L;

    public long downloadCount = 0L;

    public int catLev1 = 0;

    public String dynamicIconUrl = "";

    public long appSize = 0L;

    /**
     * Not initialized inline. The Builder constructor assigns a fresh mutable list, and
     * appLabels(List) may replace it.
     */
    public List<AppLabel> appLabels;

    public int catLev2 = 0;

    public int catLev3 = 0;

    public String developer = "";

    public String privacyJump = "";

    public String permissionJump = "";

    public String appDescUrl = "";

    /**
     * The list must be mutable because decode appends to builder.appLabels directly, once per
     * label on the wire.
     */
    public Builder() {
      appLabels = Internal.newMutableList();
    }

    /**
     * app 评分 s
     */
    public Builder grade(float grade) {
      // Any float is accepted, NaN included. The adapter writes the value whenever it is not
      // boxed-equal to 0.0F, so -0.0F is still encoded.
      this.grade = grade;
      return this;
    }

    /**
     * app 下载文案 s
     */
    public Builder dlDesc(String dlDesc) {
      // No null check here. A null passes silently and only fails later, in the AppInfo
      // constructor, when build() is called.
      this.dlDesc = dlDesc;
      return this;
    }

    /**
     * app 下载次数 s
     */
    public Builder dlCount(int dlCount) {
      this.dlCount = dlCount;
      return this;
    }

    /**
     * app 上次更新时间戳 s
     */
    public Builder appUpdateTime(long appUpdateTime) {
      this.appUpdateTime = appUpdateTime;
      return this;
    }

    /**
     * 应用的icon图片地址 s
     */
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * 应用大小 s
     */
    public Builder size(int size) {
      this.size = size;
      return this;
    }

    /**
     * app 大小描述 s
     */
    public Builder sizeDesc(String sizeDesc) {
      this.sizeDesc = sizeDesc;
      return this;
    }

    /**
     * app 描述 s
     */
    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    /**
     * app 版本名 s
     */
    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    /**
     * app 版本号 s
     */
    public Builder versionCode(long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    /**
     * app 版本 id s
     */
    public Builder versionId(long versionId) {
      this.versionId = versionId;
      return this;
    }

    /**
     * 下载次数 s
     */
    public Builder downloadCount(long downloadCount) {
      this.downloadCount = downloadCount;
      return this;
    }

    /**
     * 应用一级分类 s
     */
    public Builder catLev1(int catLev1) {
      this.catLev1 = catLev1;
      return this;
    }

    /**
     * app动态icon s
     */
    public Builder dynamicIconUrl(String dynamicIconUrl) {
      this.dynamicIconUrl = dynamicIconUrl;
      return this;
    }

    /**
     * app包大小 s
     */
    public Builder appSize(long appSize) {
      this.appSize = appSize;
      return this;
    }

    /**
     * app标签 s
     */
    public Builder appLabels(List<AppLabel> appLabels) {
      // Throws NullPointerException if any element is null, so a bad label fails at the setter
      // rather than later when the message is encoded.
      Internal.checkElementsNotNull(appLabels);
      // The caller's list is stored without copying. Changes the caller makes before build() are
      // seen, and a later builder.appLabels.add fails if the list passed in was unmodifiable.
      this.appLabels = appLabels;
      return this;
    }

    /**
     * 应用二级分类 s
     */
    public Builder catLev2(int catLev2) {
      this.catLev2 = catLev2;
      return this;
    }

    /**
     * 应用三级分类 s
     */
    public Builder catLev3(int catLev3) {
      this.catLev3 = catLev3;
      return this;
    }

    /**
     * 开发者 s
     */
    public Builder developer(String developer) {
      this.developer = developer;
      return this;
    }

    /**
     * 隐私信息跳转 s
     */
    public Builder privacyJump(String privacyJump) {
      this.privacyJump = privacyJump;
      return this;
    }

    /**
     * 权限信息跳转 s
     */
    public Builder permissionJump(String permissionJump) {
      this.permissionJump = permissionJump;
      return this;
    }

    /**
     * 应用详情页面url s
     */
    public Builder appDescUrl(String appDescUrl) {
      this.appDescUrl = appDescUrl;
      return this;
    }

    /**
     * Each call creates a new AppInfo from the current builder state, so one builder can produce
     * several independent messages.
     */
    @Override
    public AppInfo build() {
      // buildUnknownFields returns the bytes collected through addUnknownFields, which is empty
      // when none were added.
      return new AppInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Wire codec for AppInfo. It uses LENGTH_DELIMITED because the message is written as a
   * length-prefixed blob when embedded in another message.
   */
  public static final class ProtoAdapter_AppInfo extends ProtoAdapter<AppInfo> {
    public ProtoAdapter_AppInfo() {
      // Registers the type URL, proto3 syntax, a null identity value and the source file name
      // MixResponse.proto.
      super(FieldEncoding.LENGTH_DELIMITED, AppInfo.class, "type.googleapis.com/proto.AppInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * Must predict exactly how many bytes encode writes, because length prefixes of enclosing
     * messages are built from it. Each default-valued field adds 0. Example: grade 4.5F costs 1
     * key byte plus 4 fixed bytes, so 5. dlCount 300 costs 1 key byte plus 2 varint bytes, so 3. A
     * negative int32 such as -1 takes a 10-byte varint.
     */
    @Override
    public int encodedSize(AppInfo value) {
      return (Objects.equals(value.grade, 0.0F) ? 0 : ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.grade))
          + (Objects.equals(value.dlDesc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.dlDesc))
          + (Objects.equals(value.dlCount, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.dlCount))
          + (Objects.equals(value.appUpdateTime, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(4, value.appUpdateTime))
          + (Objects.equals(value.icon, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, value.icon))
          + (Objects.equals(value.size, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(6, value.size))
          + (Objects.equals(value.sizeDesc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(7, value.sizeDesc))
          + (Objects.equals(value.desc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc))
          + (Objects.equals(value.versionName, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(9, value.versionName))
          + (Objects.equals(value.versionCode, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(10, value.versionCode))
          + (Objects.equals(value.versionId, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(11, value.versionId))
          + (Objects.equals(value.downloadCount, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(12, value.downloadCount))
          + (Objects.equals(value.catLev1, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(13, value.catLev1))
          + (Objects.equals(value.dynamicIconUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(14, value.dynamicIconUrl))
          + (Objects.equals(value.appSize, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(15, value.appSize))
          + AppLabel.ADAPTER.asRepeated().encodedSizeWithTag(16, value.appLabels)
          + (Objects.equals(value.catLev2, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(17, value.catLev2))
          + (Objects.equals(value.catLev3, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(18, value.catLev3))
          + (Objects.equals(value.developer, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(19, value.developer))
          + (Objects.equals(value.privacyJump, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(20, value.privacyJump))
          + (Objects.equals(value.permissionJump, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(21, value.permissionJump))
          + (Objects.equals(value.appDescUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(22, value.appDescUrl))
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, each guarded by the same default test used in
     * encodedSize, then appends the unknown bytes unchanged. If a field's guard here differs from
     * the one in encodedSize, the two disagree and length prefixes come out wrong.
     */
    @Override
    public void encode(ProtoWriter writer, AppInfo value) throws IOException {
      if (!Objects.equals(value.grade, 0.0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.grade);
      if (!Objects.equals(value.dlDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dlDesc);
      if (!Objects.equals(value.dlCount, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.dlCount);
      if (!Objects.equals(value.appUpdateTime, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.appUpdateTime);
      if (!Objects.equals(value.icon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon);
      if (!Objects.equals(value.size, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.size);
      if (!Objects.equals(value.sizeDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sizeDesc);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.versionName);
      if (!Objects.equals(value.versionCode, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.versionCode);
      if (!Objects.equals(value.versionId, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.versionId);
      if (!Objects.equals(value.downloadCount, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.downloadCount);
      if (!Objects.equals(value.catLev1, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.catLev1);
      if (!Objects.equals(value.dynamicIconUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamicIconUrl);
      if (!Objects.equals(value.appSize, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.appSize);
      // Not guarded: the repeated adapter writes one tagged entry per element and nothing for an
      // empty list.
      AppLabel.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.appLabels);
      if (!Objects.equals(value.catLev2, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.catLev2);
      if (!Objects.equals(value.catLev3, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.catLev3);
      if (!Objects.equals(value.developer, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.developer);
      if (!Objects.equals(value.privacyJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.privacyJump);
      if (!Objects.equals(value.permissionJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.permissionJump);
      if (!Objects.equals(value.appDescUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.appDescUrl);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end backward. Writing unknown bytes first, then
     * tags 22 down to 1, yields the same byte order as the forward encode. Any field added to one
     * method must be mirrored in the other.
     */
    @Override
    public void encode(ReverseProtoWriter writer, AppInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.appDescUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.appDescUrl);
      if (!Objects.equals(value.permissionJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.permissionJump);
      if (!Objects.equals(value.privacyJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.privacyJump);
      if (!Objects.equals(value.developer, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.developer);
      if (!Objects.equals(value.catLev3, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.catLev3);
      if (!Objects.equals(value.catLev2, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.catLev2);
      AppLabel.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.appLabels);
      if (!Objects.equals(value.appSize, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.appSize);
      if (!Objects.equals(value.dynamicIconUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamicIconUrl);
      if (!Objects.equals(value.catLev1, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.catLev1);
      if (!Objects.equals(value.downloadCount, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.downloadCount);
      if (!Objects.equals(value.versionId, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.versionId);
      if (!Objects.equals(value.versionCode, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.versionCode);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.versionName);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (!Objects.equals(value.sizeDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sizeDesc);
      if (!Objects.equals(value.size, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.size);
      if (!Objects.equals(value.icon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon);
      if (!Objects.equals(value.appUpdateTime, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.appUpdateTime);
      if (!Objects.equals(value.dlCount, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.dlCount);
      if (!Objects.equals(value.dlDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dlDesc);
      if (!Objects.equals(value.grade, 0.0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.grade);
    }

    /**
     * Reads tags until the reader reports -1 at the message end. Each known tag is routed to the
     * matching builder setter; absent fields keep the builder defaults. For a singular field
     * repeated on the wire, the last occurrence wins because each setter overwrites. Unrecognized
     * tags are preserved rather than discarded.
     */
    @Override
    public AppInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this nested message's bounds. The same token must be passed to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.grade(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.dlDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dlCount(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.appUpdateTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.size(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.sizeDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.versionId(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.downloadCount(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.catLev1(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.dynamicIconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.appSize(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-16 record is one AppLabel, appended in wire order, so three records produce a
          // three-element list.
          case 16: builder.appLabels.add(AppLabel.ADAPTER.decode(reader)); break;
          case 17: builder.catLev2(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.catLev3(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.privacyJump(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.permissionJump(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.appDescUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags, such as fields added to the schema later, are consumed and recorded
          // so they are written back on re-encode.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Attaches the recorded unknown bytes before build(). The constructor can still throw if a
      // string setter received null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field here is marked redacted, so this only redacts each nested label through its own
     * adapter and drops the unknown bytes. Every scalar and string field is kept as-is.
     */
    @Override
    public AppInfo redact(AppInfo value) {
      Builder builder = value.newBuilder();
      // Replaces each list element with its redacted form in place. This works because
      // newBuilder() returned a mutable copy of the frozen list.
      Internal.redactElements(builder.appLabels, AppLabel.ADAPTER);
      // Unknown bytes are dropped because their contents cannot be checked for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
