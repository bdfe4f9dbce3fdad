/*
 * Carries one ranking entry, made of a pid, a rank, an ecpm value and a self flag, as an immutable
 * proto3 message with Wire conversion to and from protobuf bytes. The Builder starts from the
 * proto3 defaults, and build passes its values plus any retained unknown bytes to the constructor,
 * which checks pid. ProtoAdapter_RankData computes sizes, writes the non-default fields in either
 * direction and decodes tag by tag, so an empty pid, a zero rank or ecpm, or a false isSelf never
 * reaches the wire and reads back as the same default.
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
 * 排序数据
 */
public final class RankData extends Message<RankData, RankData.Builder> {
  public static final ProtoAdapter<RankData> ADAPTER = new ProtoAdapter_RankData();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PID = "";

  /**
   * The primitive rank, ecpm and isSelf are autoboxed before Objects.equals compares them with
   * these boxed defaults, so the comparison is by value and a 0 or false is not written.
   */
  public static final Integer DEFAULT_RANK = 0;

  public static final Integer DEFAULT_ECPM = 0;

  public static final Boolean DEFAULT_ISSELF = false;

  /**
   * pid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pid;

  /**
   * 排名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int rank;

  /**
   * ecpm值
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ecpm;

  /**
   * 是否自身
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean isSelf;

  public RankData(String pid, int rank, int ecpm, boolean isSelf) {
    this(pid, rank, ecpm, isSelf, ByteString.EMPTY);
  }

  /**
   * Only pid is null-checked; rank, ecpm and isSelf are primitives and accept any value, including
   * negatives.
   */
  public RankData(String pid, int rank, int ecpm, boolean isSelf, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (pid == null) {
      throw new IllegalArgumentException("pid == null");
    }
    this.pid = pid;
    this.rank = rank;
    this.ecpm = ecpm;
    this.isSelf = isSelf;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pid = pid;
    builder.rank = rank;
    builder.ecpm = ecpm;
    builder.isSelf = isSelf;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankData)) return false;
    RankData o = (RankData) other;
    // Unknown bytes are compared first, so equal pid, rank, ecpm and isSelf are not enough if the
    // retained unknown bytes differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pid, o.pid)
        && Internal.equals(rank, o.rank)
        && Internal.equals(ecpm, o.ecpm)
        && Internal.equals(isSelf, o.isSelf);
  }

  @Override
  public int hashCode() {
    // Each field folds into the running hash as result * 37 + fieldHash; Boolean.hashCode gives
    // 1231 for true and 1237 for false, so the isSelf flag always changes the result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pid != null ? pid.hashCode() : 0);
      result = result * 37 + Integer.hashCode(rank);
      result = result * 37 + Integer.hashCode(ecpm);
      result = result * 37 + Boolean.hashCode(isSelf);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pid != null) builder.append(", pid=").append(Internal.sanitize(pid));
    builder.append(", rank=").append(rank);
    builder.append(", ecpm=").append(ecpm);
    builder.append(", isSelf=").append(isSelf);
    // Each part begins with ", ", and rank, ecpm and isSelf are always appended, so replacing the
    // first two characters with the label always yields a well-formed "RankData{...}".
    return builder.replace(0, 2, "RankData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankData, Builder> {
    public String pid;

    public int rank;

    public int ecpm;

    public boolean isSelf;

    /**
     * These starting values match the DEFAULT constants, so a tag missing from the input leaves
     * its field at the value the encoder would have omitted.
     */
    public Builder() {
      pid = "";
      rank = 0;
      ecpm = 0;
      isSelf = false;
    }

    /**
     * pid
     */
    public Builder pid(String pid) {
      this.pid = pid;
      return this;
    }

    /**
     * 排名
     */
    public Builder rank(int rank) {
      this.rank = rank;
      return this;
    }

    /**
     * ecpm值
     */
    public Builder ecpm(int ecpm) {
      this.ecpm = ecpm;
      return this;
    }

    /**
     * 是否自身
     */
    public Builder isSelf(boolean isSelf) {
      this.isSelf = isSelf;
      return this;
    }

    @Override
    public RankData build() {
      // A null pid set through the setter makes this throw IllegalArgumentException from the
      // constructor.
      return new RankData(pid, rank, ecpm, isSelf, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_RankData extends ProtoAdapter<RankData> {
    public ProtoAdapter_RankData() {
      super(FieldEncoding.LENGTH_DELIMITED, RankData.class, "type.googleapis.com/overseas.RankData", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(RankData value) {
      // Sums only the non-default fields plus unknown bytes; for example rank 5 costs 1 tag byte
      // and a 1-byte varint, 2 in all, isSelf true also costs 2, and a negative ecpm is
      // sign-extended by INT32 to a 10-byte varint, 11 in all.
      return (Objects.equals(value.pid, DEFAULT_PID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.pid))
          + (Objects.equals(value.rank, DEFAULT_RANK) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(2, value.rank))
          + (Objects.equals(value.ecpm, DEFAULT_ECPM) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.ecpm))
          + (Objects.equals(value.isSelf, DEFAULT_ISSELF) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isSelf))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankData value) throws IOException {
      if (!Objects.equals(value.pid, DEFAULT_PID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pid);
      if (!Objects.equals(value.rank, DEFAULT_RANK)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.rank);
      if (!Objects.equals(value.ecpm, DEFAULT_ECPM)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ecpm);
      if (!Objects.equals(value.isSelf, DEFAULT_ISSELF)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isSelf);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, RankData value) throws IOException {
      // The reverse writer builds from the end, so tags go 4 down to 1 after the unknown bytes;
      // the result matches the forward encode byte for byte.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.isSelf, DEFAULT_ISSELF)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isSelf);
      if (!Objects.equals(value.ecpm, DEFAULT_ECPM)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ecpm);
      if (!Objects.equals(value.rank, DEFAULT_RANK)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.rank);
      if (!Objects.equals(value.pid, DEFAULT_PID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pid);
    }

    @Override
    public RankData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pid(ProtoAdapter.STRING.decode(reader)); break;
          // UINT32 reads the varint into a Java int, so a value above Integer.MAX_VALUE comes back
          // negative.
          case 2: builder.rank(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.ecpm(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.isSelf(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Bytes of unrecognised tags are buffered here so endMessageAndGetUnknownFields can
            // return them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RankData redact(RankData value) {
      // No field is marked redacted, so pid, rank, ecpm and isSelf are kept and only the unknown
      // bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
