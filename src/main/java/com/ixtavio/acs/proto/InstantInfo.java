/*
 * Holds two optional text values as an immutable protobuf message and moves it to and from wire
 * bytes through the shared ADAPTER. Instances come from a constructor or from Builder.build.
 * newBuilder copies an instance back into a Builder so it can be changed and rebuilt. Decoding
 * fills a Builder tag by tag, while encoding and size reading use the public final fields
 * directly. A null field means absent: it is skipped when encoding, left out of toString and
 * hashed as zero.
 */
package com.ixtavio.acs.proto;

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

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
  /**
   * Every instance passes this one adapter to its superclass, so encoding, decoding and redaction
   * of this type all go through it.
   */
  public static final ProtoAdapter<InstantInfo> ADAPTER = new ProtoAdapter_InstantInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  public InstantInfo(String version, String sdkVersion) {
    this(version, sdkVersion, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of any tags other than 1 and 2, so decoding and then
   * re-encoding keeps them; the two-argument constructor supplies an empty value.
   */
  public InstantInfo(String version, String sdkVersion, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.sdkVersion = sdkVersion;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantInfo)) return false;
    InstantInfo o = (InstantInfo) other;
    // Internal.equals treats two nulls as equal, so an absent version matches another absent
    // version but not one set to "".
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(sdkVersion, o.sdkVersion);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where zero means not yet computed; a
    // message whose real hash is zero recomputes it on every call, and the cache holds only
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(Internal.sanitize(version));
    if (sdkVersion != null) builder.append(", sdkVersion=").append(Internal.sanitize(sdkVersion));
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // prefix: version "1.0" with no sdkVersion gives "InstantInfo{version=1.0}", and with both
    // null the clamped replace on empty text gives "InstantInfo{}".
    return builder.replace(0, 2, "InstantInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InstantInfo, Builder> {
    public String version;

    public String sdkVersion;

    public Builder() {
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public InstantInfo build() {
      return new InstantInfo(version, sdkVersion, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_InstantInfo extends ProtoAdapter<InstantInfo> {
    public ProtoAdapter_InstantInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class, "type.googleapis.com/InstantInfo", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(InstantInfo value) {
      // Each present string costs one key byte, a length varint and its UTF-8 bytes, and a null
      // costs nothing; version "1.0" alone adds 1 + 1 + 3 = 5 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InstantInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, InstantInfo value) throws IOException {
      // ReverseProtoWriter fills its output from the end backwards, so these steps run in reverse
      // to give the same byte order as the forward encode: tag 1, tag 2, then unknown fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
    }

    @Override
    public InstantInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag that appears twice keeps
      // its last value because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is recorded so that endMessageAndGetUnknownFields can hand its
            // bytes to the Builder below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InstantInfo redact(InstantInfo value) {
      // Neither field is marked as redacted, so only the unknown fields are dropped and both
      // strings are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
