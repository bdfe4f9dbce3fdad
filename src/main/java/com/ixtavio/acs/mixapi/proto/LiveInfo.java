/*
 * Immutable protobuf message describing a live room, handled with Wire: four strings (stream URL,
 * SDK pass-through data, room id, request id; tags 1–4) and two int32 values, position and
 * liveType (tags 5–6). The Builder defaults every string to "" and every int to 0, and the
 * constructor rejects any null string. The adapter leaves out each field still at that default, so
 * encodedSize, both encode methods and decode agree on the proto3 rule that a default field is
 * absent. Unknown tags seen during decode are kept in unknownFields, re-emitted on encode and
 * included in equals and hashCode.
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

public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

  /**
   * The adapter compares against these defaults to decide whether tag 5 or tag 6 is written; they
   * match the Builder's starting values.
   */
  private static final int DEFAULT_POSITION = 0;

  private static final int DEFAULT_LIVETYPE = 0;

  /**
   * 直播间的播放地址，没有填空串
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String liveStreamUrl;

  /**
   * sdk透传参数，没有填空串
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String liveSdkTransparent;

  /**
   * 直播间roomId，没有填空串
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String openRoomId;

  /**
   * 请求id，没有填空串
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String requestId;

  /**
   * Any int32 is accepted; 0 is the default and is left off the wire.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int position;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int liveType;

  public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId,
      String requestId, int position, int liveType) {
    this(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, ByteString.EMPTY);
  }

  public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId,
      String requestId, int position, int liveType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The four strings are checked in declaration order, so when several are null the exception
    // names the first one, e.g. "liveStreamUrl == null".
    if (liveStreamUrl == null) {
      throw new IllegalArgumentException("liveStreamUrl == null");
    }
    this.liveStreamUrl = liveStreamUrl;
    if (liveSdkTransparent == null) {
      throw new IllegalArgumentException("liveSdkTransparent == null");
    }
    this.liveSdkTransparent = liveSdkTransparent;
    if (openRoomId == null) {
      throw new IllegalArgumentException("openRoomId == null");
    }
    this.openRoomId = openRoomId;
    if (requestId == null) {
      throw new IllegalArgumentException("requestId == null");
    }
    this.requestId = requestId;
    // The int fields need no check; negative values are stored as given.
    this.position = position;
    this.liveType = liveType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.liveStreamUrl = liveStreamUrl;
    builder.liveSdkTransparent = liveSdkTransparent;
    builder.openRoomId = openRoomId;
    builder.requestId = requestId;
    builder.position = position;
    builder.liveType = liveType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfo)) return false;
    LiveInfo o = (LiveInfo) other;
    // All six fields plus the unknown bytes must match; unknown fields are compared first.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(liveStreamUrl, o.liveStreamUrl)
        && Internal.equals(liveSdkTransparent, o.liveSdkTransparent)
        && Internal.equals(openRoomId, o.openRoomId)
        && Internal.equals(requestId, o.requestId)
        && Internal.equals(position, o.position)
        && Internal.equals(liveType, o.liveType);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a true hash of 0
    // is recomputed each call. The null guards never fire for a constructed message because the
    // constructor rejects null strings.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (liveStreamUrl != null ? liveStreamUrl.hashCode() : 0);
      result = result * 37 + (liveSdkTransparent != null ? liveSdkTransparent.hashCode() : 0);
      result = result * 37 + (openRoomId != null ? openRoomId.hashCode() : 0);
      result = result * 37 + (requestId != null ? requestId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(position);
      result = result * 37 + Integer.hashCode(liveType);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Strings go through Internal.sanitize; since none can be null, every field appears, e.g.
    // LiveInfo{liveStreamUrl=, ..., position=0, liveType=0}.
    if (liveStreamUrl != null) builder.append(", liveStreamUrl=").append(Internal.sanitize(liveStreamUrl));
    if (liveSdkTransparent != null) builder.append(", liveSdkTransparent=").append(Internal.sanitize(liveSdkTransparent));
    if (openRoomId != null) builder.append(", openRoomId=").append(Internal.sanitize(openRoomId));
    if (requestId != null) builder.append(", requestId=").append(Internal.sanitize(requestId));
    builder.append(", position=").append(position);
    builder.append(", liveType=").append(liveType);
    return builder.replace(0, 2, "LiveInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveInfo, Builder> {
    public String liveStreamUrl;

    public String liveSdkTransparent;

    public String openRoomId;

    public String requestId;

    public int position;

    public int liveType;

    /**
     * These starting values equal the proto3 defaults the adapter omits, so a field never set is
     * never encoded.
     */
    public Builder() {
      liveStreamUrl = "";
      liveSdkTransparent = "";
      openRoomId = "";
      requestId = "";
      position = 0;
      liveType = 0;
    }

    /**
     * 直播间的播放地址，没有填空串
     */
    public Builder liveStreamUrl(String liveStreamUrl) {
      this.liveStreamUrl = liveStreamUrl;
      return this;
    }

    /**
     * sdk透传参数，没有填空串
     */
    public Builder liveSdkTransparent(String liveSdkTransparent) {
      this.liveSdkTransparent = liveSdkTransparent;
      return this;
    }

    /**
     * 直播间roomId，没有填空串
     */
    public Builder openRoomId(String openRoomId) {
      this.openRoomId = openRoomId;
      return this;
    }

    /**
     * 请求id，没有填空串
     */
    public Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public Builder position(int position) {
      this.position = position;
      return this;
    }

    public Builder liveType(int liveType) {
      this.liveType = liveType;
      return this;
    }

    @Override
    public LiveInfo build() {
      // Any string set to null on the builder makes this call throw IllegalArgumentException from
      // the constructor.
      return new LiveInfo(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {
    public ProtoAdapter_LiveInfo() {
      // Registers the type URL, proto3 syntax and MixResponse.proto as the source file, with
      // length-delimited encoding for use as a nested field.
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class, "type.googleapis.com/proto.LiveInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(LiveInfo value) {
      // Each term mirrors one encode line, so the size always equals the bytes written. Example:
      // with only position = 1 set, the size is 1 tag byte + 1 varint byte = 2; position = -1
      // gives 11, because a negative int32 is sign-extended to a 10-byte varint.
      return (Objects.equals(value.liveStreamUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveStreamUrl))
          + (Objects.equals(value.liveSdkTransparent, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.liveSdkTransparent))
          + (Objects.equals(value.openRoomId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.openRoomId))
          + (Objects.equals(value.requestId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.requestId))
          + (Objects.equals(value.position, DEFAULT_POSITION) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(5, value.position))
          + (Objects.equals(value.liveType, DEFAULT_LIVETYPE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(6, value.liveType))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
      if (!Objects.equals(value.liveStreamUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveStreamUrl);
      if (!Objects.equals(value.liveSdkTransparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveSdkTransparent);
      if (!Objects.equals(value.openRoomId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openRoomId);
      if (!Objects.equals(value.requestId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId);
      if (!Objects.equals(value.position, DEFAULT_POSITION)) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.position);
      if (!Objects.equals(value.liveType, DEFAULT_LIVETYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.liveType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LiveInfo value) throws IOException {
      // The reverse writer builds output back to front, so it writes unknown bytes and then tags 6
      // down to 1. The result is tags 1 to 6 followed by unknown bytes, the same as the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.liveType, DEFAULT_LIVETYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.liveType);
      if (!Objects.equals(value.position, DEFAULT_POSITION)) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.position);
      if (!Objects.equals(value.requestId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId);
      if (!Objects.equals(value.openRoomId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openRoomId);
      if (!Objects.equals(value.liveSdkTransparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveSdkTransparent);
      if (!Objects.equals(value.liveStreamUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveStreamUrl);
    }

    @Override
    public LiveInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order or repeat; each setter overwrites, so the last occurrence of
      // a tag wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.liveStreamUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.liveSdkTransparent(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.openRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.requestId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.position(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.liveType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but recorded by the reader, and
            // endMessageAndGetUnknownFields hands those bytes back for the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LiveInfo redact(LiveInfo value) {
      // No field is marked redacted, so all six values survive and only the unknown bytes are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
