/*
 * Holds one material file's url, MD5 and size as an immutable proto3 message and converts it to
 * and from protobuf bytes through Wire. Instances come from the constructors or from
 * Builder.build, and newBuilder copies one back into a Builder for edits. ProtoAdapter_MatData
 * drives the conversion: decode fills a fresh Builder tag by tag, and both encode paths skip any
 * field equal to its proto3 default and then emit the bytes of unrecognised tags kept from
 * decoding.
 */
package com.heytap.ad.show.gateway.overseas;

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

/**
 * 物料数据信息
 */
public final class MatData extends Message<MatData, MatData.Builder> {
  public static final ProtoAdapter<MatData> ADAPTER = new ProtoAdapter_MatData();

  private static final long serialVersionUID = 0L;

  /**
   * The adapter compares each field against these defaults, so an empty url, an empty md5 or a
   * size of 0 is left out of the encoded bytes and reads back as the same default.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_MD5 = "";

  public static final Long DEFAULT_SIZE = 0L;

  /**
   * 文件地址
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  /**
   * 文件MD5
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String md5;

  /**
   * 文件大小
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long size;

  public MatData(String url, String md5, long size) {
    this(url, md5, size, ByteString.EMPTY);
  }

  /**
   * The unknownFields bytes come from tags this schema does not know, so they survive a decode and
   * re-encode; url and md5 must be non-null, while size has no range check.
   */
  public MatData(String url, String md5, long size, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
    if (md5 == null) {
      throw new IllegalArgumentException("md5 == null");
    }
    this.md5 = md5;
    this.size = size;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.md5 = md5;
    builder.size = size;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MatData)) return false;
    MatData o = (MatData) other;
    // Unknown bytes take part, so two messages with equal url, md5 and size but different retained
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(md5, o.md5)
        && Internal.equals(size, o.size);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (md5 != null ? md5.hashCode() : 0);
      result = result * 37 + Long.hashCode(size);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    if (md5 != null) builder.append(", md5=").append(Internal.sanitize(md5));
    builder.append(", size=").append(size);
    // Every part starts with ", ", so the first two characters are replaced by the opening label;
    // size is always appended, so there are always two characters to replace.
    return builder.replace(0, 2, "MatData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MatData, Builder> {
    public String url;

    public String md5;

    public long size;

    public Builder() {
      url = "";
      md5 = "";
      size = 0L;
    }

    /**
     * 文件地址
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 文件MD5
     */
    public Builder md5(String md5) {
      this.md5 = md5;
      return this;
    }

    /**
     * 文件大小
     */
    public Builder size(long size) {
      this.size = size;
      return this;
    }

    @Override
    public MatData build() {
      // A null url or md5 set through the setters reaches the constructor and makes build throw
      // IllegalArgumentException.
      return new MatData(url, md5, size, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_MatData extends ProtoAdapter<MatData> {
    public ProtoAdapter_MatData() {
      super(FieldEncoding.LENGTH_DELIMITED, MatData.class, "type.googleapis.com/overseas.MatData", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(MatData value) {
      // Counts only the fields encode will write; for example url "ab" costs 1 tag byte, 1 length
      // byte and 2 bytes of text, 4 in all, and size 300 costs 1 tag byte plus a 2-byte varint, 3
      // in all.
      return (Objects.equals(value.url, DEFAULT_URL) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.url))
          + (Objects.equals(value.md5, DEFAULT_MD5) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5))
          + (Objects.equals(value.size, DEFAULT_SIZE) ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MatData value) throws IOException {
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (!Objects.equals(value.md5, DEFAULT_MD5)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
      if (!Objects.equals(value.size, DEFAULT_SIZE)) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, MatData value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so fields go in reverse tag order,
      // unknown bytes first, to produce the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.size, DEFAULT_SIZE)) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size);
      if (!Objects.equals(value.md5, DEFAULT_MD5)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    }

    @Override
    public MatData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; when a tag occurs twice, the setter keeps
      // the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.size(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MatData redact(MatData value) {
      // No field here is marked redacted, so the copy keeps url, md5 and size and only drops the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
