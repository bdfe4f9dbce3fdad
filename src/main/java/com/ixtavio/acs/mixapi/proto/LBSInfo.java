/*
 * Immutable protobuf message holding one string, lbsKeyWord (tag 1), encoded and decoded with
 * Wire. The Builder starts the field at "", so a message built without setting it is valid, while
 * the constructor rejects null. The adapter omits the field when it equals "", so an empty keyword
 * and an absent one decode the same way, and any unrecognised tags are carried through in
 * unknownFields.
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

public final class LBSInfo extends Message<LBSInfo, LBSInfo.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<LBSInfo> ADAPTER = new ProtoAdapter_LBSInfo();

  /**
   * lbs关键词,若无则填""
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lbsKeyWord;

  public LBSInfo(String lbsKeyWord) {
    this(lbsKeyWord, ByteString.EMPTY);
  }

  public LBSInfo(String lbsKeyWord, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Null is refused at construction, so a Builder given lbsKeyWord(null) fails only when build
    // is called, with IllegalArgumentException.
    if (lbsKeyWord == null) {
      throw new IllegalArgumentException("lbsKeyWord == null");
    }
    this.lbsKeyWord = lbsKeyWord;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lbsKeyWord = lbsKeyWord;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LBSInfo)) return false;
    LBSInfo o = (LBSInfo) other;
    // Unknown bytes count toward equality as well as the keyword.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lbsKeyWord, o.lbsKeyWord);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached after the first nonzero result; the keyword can't be null here because the
      // constructor refuses it.
      result = result * 37 + (lbsKeyWord != null ? lbsKeyWord.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The keyword passes through Internal.sanitize before it is shown; the leading ", " is then
    // replaced by "LBSInfo{".
    if (lbsKeyWord != null) builder.append(", lbsKeyWord=").append(Internal.sanitize(lbsKeyWord));
    return builder.replace(0, 2, "LBSInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LBSInfo, Builder> {
    public String lbsKeyWord;

    public Builder() {
      lbsKeyWord = "";
    }

    /**
     * lbs关键词,若无则填""
     */
    public Builder lbsKeyWord(String lbsKeyWord) {
      this.lbsKeyWord = lbsKeyWord;
      return this;
    }

    @Override
    public LBSInfo build() {
      return new LBSInfo(lbsKeyWord, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LBSInfo extends ProtoAdapter<LBSInfo> {
    public ProtoAdapter_LBSInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LBSInfo.class, "type.googleapis.com/proto.LBSInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(LBSInfo value) {
      // An empty keyword contributes 0 bytes, matching encode, which skips it; any other keyword
      // costs its tag, length prefix and UTF-8 bytes.
      return (Objects.equals(value.lbsKeyWord, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.lbsKeyWord))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LBSInfo value) throws IOException {
      if (!Objects.equals(value.lbsKeyWord, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lbsKeyWord);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LBSInfo value) throws IOException {
      // Unknown bytes go first because the reverse writer prepends, which leaves them after tag 1
      // in the finished output, as in the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.lbsKeyWord, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lbsKeyWord);
    }

    @Override
    public LBSInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A missing tag 1 leaves the builder's "" default in place, so decoding an empty message
          // yields an empty keyword, not null.
          case 1: builder.lbsKeyWord(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LBSInfo redact(LBSInfo value) {
      // Only unknown fields are dropped; the keyword is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
