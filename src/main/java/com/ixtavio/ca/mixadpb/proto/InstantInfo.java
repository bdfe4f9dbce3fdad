/*
 * Defines an immutable Wire protobuf message holding one instant app or instant game entry: ten
 * optional scalar fields plus a repeated list of InstantGameTags under tag 8. Instances are made
 * either through the Builder or by ADAPTER.decode, and both paths end in the full constructor,
 * which copies the tag list. ProtoAdapter_InstantInfo writes set fields in ascending tag order and
 * then appends any preserved unknown bytes, and encodedSize must add up exactly what encode
 * writes. Unset fields stay null rather than taking the DEFAULT_ values, so null means absent in
 * equals, hashCode, toString and on the wire.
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

import okio.ByteString;

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
  /**
   * Shared adapter passed to every instance through the Message superclass; decoding, encoding and
   * redaction for this type all go through it.
   */
  public static final ProtoAdapter<InstantInfo> ADAPTER = new ProtoAdapter_InstantInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants are applied by the constructor, builder or decoder in this
   * class, so an absent field reads as null and not as these values.
   */
  public static final Long DEFAULT_INSTANTID = 0L;

  public static final String DEFAULT_INSTANTURL = "";

  public static final String DEFAULT_INSTANTNAME = "";

  public static final String DEFAULT_PKGNAME = "";

  public static final String DEFAULT_INSTANTDESC = "";

  public static final Integer DEFAULT_INSTANTAPPTYPE = 0;

  public static final String DEFAULT_ICONURL = "";

  public static final Integer DEFAULT_ONLINECOUNT = 0;

  public static final String DEFAULT_DYNAMICICON = "";

  public static final String DEFAULT_SUMMARY = "";

  /**
   * 快应用/快游戏Id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long instantId;

  /**
   * 快应用/快游戏Url
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantUrl;

  /**
   * 快应用/快游戏名称
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantName;

  /**
   * 快应用/快游戏包名
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pkgName;

  /**
   * 快应用/快游戏简介
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantDesc;

  /**
   * 快游戏类型
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer instantAppType;

  /**
   * 快应用图标
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * 快应用/快游戏标签列表
   */
  @WireField(
      tag = 8,
      adapter = "com.ixtavio.ca.mixadpb.proto.InstantGameTags#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<InstantGameTags> instantGameTags;

  /**
   * 快游戏在线人数
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer onlineCount;

  /**
   * 快游戏动态图标
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dynamicIcon;

  /**
   * 快游戏摘要
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String summary;

  public InstantInfo(Long instantId, String instantUrl, String instantName, String pkgName,
      String instantDesc, Integer instantAppType, String iconUrl,
      List<InstantGameTags> instantGameTags, Integer onlineCount, String dynamicIcon,
      String summary) {
    this(instantId, instantUrl, instantName, pkgName, instantDesc, instantAppType, iconUrl, instantGameTags, onlineCount, dynamicIcon, summary, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(); unknownFields carries bytes for tags this class does not
   * know, so a decode-then-encode round trip keeps them.
   */
  public InstantInfo(Long instantId, String instantUrl, String instantName, String pkgName,
      String instantDesc, Integer instantAppType, String iconUrl,
      List<InstantGameTags> instantGameTags, Integer onlineCount, String dynamicIcon,
      String summary, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.instantId = instantId;
    this.instantUrl = instantUrl;
    this.instantName = instantName;
    this.pkgName = pkgName;
    this.instantDesc = instantDesc;
    this.instantAppType = instantAppType;
    this.iconUrl = iconUrl;
    // The message stores its own unmodifiable copy, so later edits to the builder's or caller's
    // list cannot change an already built message.
    this.instantGameTags = Internal.immutableCopyOf("instantGameTags", instantGameTags);
    this.onlineCount = onlineCount;
    this.dynamicIcon = dynamicIcon;
    this.summary = summary;
  }

  /**
   * Returns a builder seeded with every field and the unknown bytes, so modifying and rebuilding
   * keeps anything not explicitly changed.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.instantId = instantId;
    builder.instantUrl = instantUrl;
    builder.instantName = instantName;
    builder.pkgName = pkgName;
    builder.instantDesc = instantDesc;
    builder.instantAppType = instantAppType;
    builder.iconUrl = iconUrl;
    // The builder gets a mutable copy because the message's own list is unmodifiable and builder
    // code, such as decode, appends to this list.
    builder.instantGameTags = Internal.copyOf("instantGameTags", instantGameTags);
    builder.onlineCount = onlineCount;
    builder.dynamicIcon = dynamicIcon;
    builder.summary = summary;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if all eleven fields and the raw unknown bytes match. Nullable
   * fields go through Internal.equals, while instantGameTags calls equals directly and relies on
   * the constructor always having stored a list.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantInfo)) return false;
    InstantInfo o = (InstantInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(instantId, o.instantId)
        && Internal.equals(instantUrl, o.instantUrl)
        && Internal.equals(instantName, o.instantName)
        && Internal.equals(pkgName, o.pkgName)
        && Internal.equals(instantDesc, o.instantDesc)
        && Internal.equals(instantAppType, o.instantAppType)
        && Internal.equals(iconUrl, o.iconUrl)
        && instantGameTags.equals(o.instantGameTags)
        && Internal.equals(onlineCount, o.onlineCount)
        && Internal.equals(dynamicIcon, o.dynamicIcon)
        && Internal.equals(summary, o.summary);
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A message
   * whose real hash is 0 therefore recomputes it on every call, which still gives the same answer.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0. For
      // example, with empty unknown fields (hash h) and only instantId = 5 set, the result after
      // this line is h*37 + 5, and every later null field just multiplies by 37 again.
      result = result * 37 + (instantId != null ? instantId.hashCode() : 0);
      result = result * 37 + (instantUrl != null ? instantUrl.hashCode() : 0);
      result = result * 37 + (instantName != null ? instantName.hashCode() : 0);
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      result = result * 37 + (instantDesc != null ? instantDesc.hashCode() : 0);
      result = result * 37 + (instantAppType != null ? instantAppType.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + instantGameTags.hashCode();
      result = result * 37 + (onlineCount != null ? onlineCount.hashCode() : 0);
      result = result * 37 + (dynamicIcon != null ? dynamicIcon.hashCode() : 0);
      result = result * 37 + (summary != null ? summary.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields, and the tag list when non-empty, are listed, each prefixed by ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (instantId != null) builder.append(", instantId=").append(instantId);
    if (instantUrl != null) builder.append(", instantUrl=").append(instantUrl);
    if (instantName != null) builder.append(", instantName=").append(instantName);
    if (pkgName != null) builder.append(", pkgName=").append(pkgName);
    if (instantDesc != null) builder.append(", instantDesc=").append(instantDesc);
    if (instantAppType != null) builder.append(", instantAppType=").append(instantAppType);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (!instantGameTags.isEmpty()) builder.append(", instantGameTags=").append(instantGameTags);
    if (onlineCount != null) builder.append(", onlineCount=").append(onlineCount);
    if (dynamicIcon != null) builder.append(", dynamicIcon=").append(dynamicIcon);
    if (summary != null) builder.append(", summary=").append(summary);
    // Replacing the first two characters swaps the leading ", " for the class prefix. For example,
    // ", instantId=5" becomes "InstantInfo{instantId=5}". With nothing set the buffer is empty,
    // and replace on an empty buffer yields "InstantInfo{}".
    return builder.replace(0, 2, "InstantInfo{").append('}').toString();
  }

  /**
   * Mutable holder whose setters return this for chaining. Fields are public, so decode and
   * newBuilder may assign them directly.
   */
  public static final class Builder extends Message.Builder<InstantInfo, Builder> {
    public Long instantId;

    public String instantUrl;

    public String instantName;

    public String pkgName;

    public String instantDesc;

    public Integer instantAppType;

    public String iconUrl;

    public List<InstantGameTags> instantGameTags;

    public Integer onlineCount;

    public String dynamicIcon;

    public String summary;

    public Builder() {
      // Starts with an empty mutable list so decode can add repeated tag-8 entries without a null
      // check.
      instantGameTags = Internal.newMutableList();
    }

    /**
     * 快应用/快游戏Id
     */
    public Builder instantId(Long instantId) {
      this.instantId = instantId;
      return this;
    }

    /**
     * 快应用/快游戏Url
     */
    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    /**
     * 快应用/快游戏名称
     */
    public Builder instantName(String instantName) {
      this.instantName = instantName;
      return this;
    }

    /**
     * 快应用/快游戏包名
     */
    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    /**
     * 快应用/快游戏简介
     */
    public Builder instantDesc(String instantDesc) {
      this.instantDesc = instantDesc;
      return this;
    }

    /**
     * 快游戏类型
     */
    public Builder instantAppType(Integer instantAppType) {
      this.instantAppType = instantAppType;
      return this;
    }

    /**
     * 快应用图标
     */
    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    /**
     * 快应用/快游戏标签列表
     */
    public Builder instantGameTags(List<InstantGameTags> instantGameTags) {
      // Rejects a list containing null elements at the point it is set. The list itself is kept,
      // not copied, until build copies it.
      Internal.checkElementsNotNull(instantGameTags);
      this.instantGameTags = instantGameTags;
      return this;
    }

    /**
     * 快游戏在线人数
     */
    public Builder onlineCount(Integer onlineCount) {
      this.onlineCount = onlineCount;
      return this;
    }

    /**
     * 快游戏动态图标
     */
    public Builder dynamicIcon(String dynamicIcon) {
      this.dynamicIcon = dynamicIcon;
      return this;
    }

    /**
     * 快游戏摘要
     */
    public Builder summary(String summary) {
      this.summary = summary;
      return this;
    }

    /**
     * Each call creates a new message from the current builder state plus the collected unknown
     * fields, so a builder can be reused after build.
     */
    @Override
    public InstantInfo build() {
      return new InstantInfo(instantId, instantUrl, instantName, pkgName, instantDesc, instantAppType, iconUrl, instantGameTags, onlineCount, dynamicIcon, summary, super.buildUnknownFields());
    }
  }

  /**
   * Adapter for the length-delimited wire form of InstantInfo. encodedSize and encode must visit
   * the same fields so the declared length matches the bytes written.
   */
  public static final class ProtoAdapter_InstantInfo extends ProtoAdapter<InstantInfo> {
    public ProtoAdapter_InstantInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class);
    }

    @Override
    public int encodedSize(InstantInfo value) {
      // Null fields contribute 0 bytes. The repeated adapter sizes each tag entry as a separate
      // tag-8 field, so an empty list adds 0 and the unknown bytes are counted as their raw
      // length.
      return (value.instantId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.instantId) : 0)
          + (value.instantUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.instantUrl) : 0)
          + (value.instantName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.instantName) : 0)
          + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pkgName) : 0)
          + (value.instantDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.instantDesc) : 0)
          + (value.instantAppType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.instantAppType) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.iconUrl) : 0)
          + InstantGameTags.ADAPTER.asRepeated().encodedSizeWithTag(8, value.instantGameTags)
          + (value.onlineCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.onlineCount) : 0)
          + (value.dynamicIcon != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.dynamicIcon) : 0)
          + (value.summary != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.summary) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InstantInfo value) throws IOException {
      if (value.instantId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.instantId);
      if (value.instantUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.instantUrl);
      if (value.instantName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.instantName);
      if (value.pkgName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pkgName);
      if (value.instantDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.instantDesc);
      if (value.instantAppType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.instantAppType);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.iconUrl);
      // The repeated adapter writes one tag-8 field per list element and writes nothing for an
      // empty list, so no null guard is needed here.
      InstantGameTags.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.instantGameTags);
      if (value.onlineCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.onlineCount);
      if (value.dynamicIcon != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.dynamicIcon);
      if (value.summary != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.summary);
      // Preserved unknown bytes go last, after all known tags, exactly as encodedSize counted
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InstantInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed to endMessage once the loop finishes, so the reader
      // can check that the message ended where its length said it would.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a scalar tag appears more than once, the
      // later value overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.instantId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.instantName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.instantDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.instantAppType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 occurrence decodes one InstantGameTags and appends it, so entries keep wire
          // order and duplicates are kept.
          case 8: builder.instantGameTags.add(InstantGameTags.ADAPTER.decode(reader)); break;
          case 9: builder.onlineCount(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.dynamicIcon(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.summary(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 to 11 are read with a raw adapter chosen by their wire encoding and
          // stored, so re-encoding writes them back instead of dropping them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy with each tag entry redacted by its own adapter and all unknown fields
     * removed. The scalar fields here are kept as they are.
     */
    @Override
    public InstantInfo redact(InstantInfo value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.instantGameTags, InstantGameTags.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
