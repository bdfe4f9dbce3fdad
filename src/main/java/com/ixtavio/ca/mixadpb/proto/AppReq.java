/*
 * Carries one app entry for a request as an immutable Wire protobuf message with six optional
 * fields: an unsigned 64-bit id, an install flag, two strings, and two signed 32-bit integers.
 * Callers fill a Builder and call build(), or call newBuilder() on an existing message to derive
 * an edited copy. The adapter writes only the non-null fields in tag order, then appends unknown
 * bytes captured during decoding. Decoding reads tags until the message ends and routes each one
 * to the matching Builder setter, so decode followed by encode reproduces unrecognized data as
 * well.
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

import okio.ByteString;

public final class AppReq extends Message<AppReq, AppReq.Builder> {
  /**
   * Static singleton passed to the superclass constructor; every instance serializes through it.
   */
  public static final ProtoAdapter<AppReq> ADAPTER = new ProtoAdapter_AppReq();

  private static final long serialVersionUID = 0L;

  /**
   * No code in this class applies these defaults: a field left unset in the Builder reaches the
   * message as null and is skipped on encode.
   */
  public static final Long DEFAULT_APPID = 0L;

  public static final Boolean DEFAULT_INSTALL = false;

  public static final String DEFAULT_PKGNAME = "";

  public static final String DEFAULT_ENCRYPTEDPKG = "";

  public static final Integer DEFAULT_ENCRYPTTYPE = 0;

  public static final Integer DEFAULT_APPTYPE = 0;

  /**
   * Read as UINT64 into a signed Long, so a decoded value of 2^63 or more appears here as a
   * negative number with the same bits.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long appId;

  /**
   * 是否安装，true安装，false未安装
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean install;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pkgName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String encryptedPkg;

  /**
   * INT32 uses a plain varint, so a negative value is sign-extended and takes ten bytes on the
   * wire, while 0 to 127 take one.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer encryptType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer appType;

  public AppReq(Long appId, Boolean install, String pkgName, String encryptedPkg,
      Integer encryptType, Integer appType) {
    this(appId, install, pkgName, encryptedPkg, encryptType, appType, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps bytes from tags this class does not define; the shorter constructor fills
   * it with ByteString.EMPTY.
   */
  public AppReq(Long appId, Boolean install, String pkgName, String encryptedPkg,
      Integer encryptType, Integer appType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.install = install;
    this.pkgName = pkgName;
    this.encryptedPkg = encryptedPkg;
    this.encryptType = encryptType;
    this.appType = appType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.install = install;
    builder.pkgName = pkgName;
    builder.encryptedPkg = encryptedPkg;
    builder.encryptType = encryptType;
    builder.appType = appType;
    // Carrying the unknown bytes into the builder keeps them through an edit and rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppReq)) return false;
    AppReq o = (AppReq) other;
    // Unknown bytes are compared first, so messages that differ only in unrecognized data are
    // still unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(appId, o.appId)
        && Internal.equals(install, o.install)
        && Internal.equals(pkgName, o.pkgName)
        && Internal.equals(encryptedPkg, o.encryptedPkg)
        && Internal.equals(encryptType, o.encryptType)
        && Internal.equals(appType, o.appType);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, with 0 meaning not computed; a real hash of
    // 0 is recomputed on each call, which is harmless because the fields are final.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (install != null ? install.hashCode() : 0);
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      result = result * 37 + (encryptedPkg != null ? encryptedPkg.hashCode() : 0);
      result = result * 37 + (encryptType != null ? encryptType.hashCode() : 0);
      result = result * 37 + (appType != null ? appType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (appId != null) builder.append(", appId=").append(appId);
    if (install != null) builder.append(", install=").append(install);
    if (pkgName != null) builder.append(", pkgName=").append(pkgName);
    if (encryptedPkg != null) builder.append(", encryptedPkg=").append(encryptedPkg);
    if (encryptType != null) builder.append(", encryptType=").append(encryptType);
    if (appType != null) builder.append(", appType=").append(appType);
    // The first ", " prefix is replaced by the class name; with appId=7 and install=true set, the
    // output is "AppReq{appId=7, install=true}".
    return builder.replace(0, 2, "AppReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppReq, Builder> {
    public Long appId;

    public Boolean install;

    public String pkgName;

    public String encryptedPkg;

    public Integer encryptType;

    public Integer appType;

    public Builder() {
    }

    public Builder appId(Long appId) {
      this.appId = appId;
      return this;
    }

    /**
     * 是否安装，true安装，false未安装
     */
    public Builder install(Boolean install) {
      this.install = install;
      return this;
    }

    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    public Builder encryptedPkg(String encryptedPkg) {
      this.encryptedPkg = encryptedPkg;
      return this;
    }

    public Builder encryptType(Integer encryptType) {
      this.encryptType = encryptType;
      return this;
    }

    public Builder appType(Integer appType) {
      this.appType = appType;
      return this;
    }

    @Override
    public AppReq build() {
      // Snapshots the builder's current values; later setter calls on the same builder do not
      // affect the returned message.
      return new AppReq(appId, install, pkgName, encryptedPkg, encryptType, appType, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AppReq extends ProtoAdapter<AppReq> {
    public ProtoAdapter_AppReq() {
      // LENGTH_DELIMITED makes this message appear with a byte-length prefix when it is embedded
      // in another message.
      super(FieldEncoding.LENGTH_DELIMITED, AppReq.class);
    }

    @Override
    public int encodedSize(AppReq value) {
      // This must agree byte for byte with encode, since a parent message writes it as the length
      // prefix; for example install=true costs a one-byte key and a one-byte varint (2), and
      // appId=1 also costs 2.
      return (value.appId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.appId) : 0)
          + (value.install != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.install) : 0)
          + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.pkgName) : 0)
          + (value.encryptedPkg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.encryptedPkg) : 0)
          + (value.encryptType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.encryptType) : 0)
          + (value.appType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.appType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppReq value) throws IOException {
      if (value.appId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.appId);
      if (value.install != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.install);
      if (value.pkgName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pkgName);
      if (value.encryptedPkg != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.encryptedPkg);
      if (value.encryptType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.encryptType);
      if (value.appType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.appType);
      // Unknown bytes are appended last, after the known fields in tag order 1 to 6.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag() returns -1 at the limit set by beginMessage(), so only this
      // message's bytes are read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag replaces the earlier value, because the setter simply assigns.
          case 1: builder.appId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.install(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.encryptedPkg(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.encryptType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.appType(ProtoAdapter.INT32.decode(reader)); break;
          // Tags outside 1 to 6 are decoded by the raw adapter for their wire type and stored as
          // unknown fields, so encode can write them out again.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Tags that never appeared leave their builder fields null, and they stay null in the built
      // message.
      return builder.build();
    }

    @Override
    public AppReq redact(AppReq value) {
      // Only the unknown bytes are removed; all six declared fields, including the package
      // strings, pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
