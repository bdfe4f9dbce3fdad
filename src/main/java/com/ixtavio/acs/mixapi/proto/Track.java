/*
 * Wire-style protobuf message with one int event, a list of URL strings, a packed list of ints and
 * a long, following proto3 rules where zero scalars are not written. Track objects are immutable
 * values; the nested Builder holds mutable copies of the same fields, and build() creates a new
 * Track from them. ProtoAdapter_Track turns a Track into bytes and back. The decode path fills a
 * fresh Builder tag by tag, and unknown tags are carried through to encoding.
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
 * 上报信息，包含事件和事件所需的url信息
 */
public final class Track extends Message<Track, Track.Builder> {
  public static final ProtoAdapter<Track> ADAPTER = new ProtoAdapter_Track();

  private static final long serialVersionUID = 0L;

  /**
   * 事件
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int event;

  /**
   * 上报的url列表
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  /**
   * Packed label: on encode, all values go under tag 3 as one length-delimited run of varints
   * rather than one tag per value.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> urlsReportSdk;

  /**
   * OMIT_IDENTITY: a value of 0 is treated as unset and is not written by the adapter.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long timeInterval;

  public Track(int event, List<String> urls, List<Integer> urlsReportSdk, long timeInterval) {
    this(event, urls, urlsReportSdk, timeInterval, ByteString.EMPTY);
  }

  public Track(int event, List<String> urls, List<Integer> urlsReportSdk, long timeInterval,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event = event;
    // Both lists go through the library's immutable-copy helper, so the message's lists are not
    // meant to be changed after construction.
    this.urls = Internal.immutableCopyOf("urls", urls);
    this.urlsReportSdk = Internal.immutableCopyOf("urlsReportSdk", urlsReportSdk);
    this.timeInterval = timeInterval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    // The Builder gets mutable copies, so adding to builder.urls does not change this message.
    builder.urls = Internal.copyOf(urls);
    builder.urlsReportSdk = Internal.copyOf(urlsReportSdk);
    builder.timeInterval = timeInterval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Track)) return false;
    Track o = (Track) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(event, o.event)
        && urls.equals(o.urls)
        && urlsReportSdk.equals(o.urlsReportSdk)
        && Internal.equals(timeInterval, o.timeInterval);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not computed yet", so a
    // combination that really hashes to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(event);
      result = result * 37 + urls.hashCode();
      result = result * 37 + urlsReportSdk.hashCode();
      result = result * 37 + Long.hashCode(timeInterval);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", " and the first two characters are replaced below; event=5 with
    // empty lists gives "Track{event=5, timeInterval=0}". Event is always appended, so there are
    // always two characters to replace.
    builder.append(", event=").append(event);
    if (!urls.isEmpty()) builder.append(", urls=").append(Internal.sanitize(urls));
    if (!urlsReportSdk.isEmpty()) builder.append(", urlsReportSdk=").append(urlsReportSdk);
    builder.append(", timeInterval=").append(timeInterval);
    return builder.replace(0, 2, "Track{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public int event;

    public List<String> urls;

    public List<Integer> urlsReportSdk;

    public long timeInterval;

    public Builder() {
      event = 0;
      urls = Internal.newMutableList();
      urlsReportSdk = Internal.newMutableList();
      timeInterval = 0L;
    }

    /**
     * 事件
     */
    public Builder event(int event) {
      this.event = event;
      return this;
    }

    /**
     * 上报的url列表
     */
    public Builder urls(List<String> urls) {
      // The caller's list is checked for null elements and kept as given, not copied; build()
      // makes the immutable copy.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    public Builder urlsReportSdk(List<Integer> urlsReportSdk) {
      Internal.checkElementsNotNull(urlsReportSdk);
      this.urlsReportSdk = urlsReportSdk;
      return this;
    }

    public Builder timeInterval(long timeInterval) {
      this.timeInterval = timeInterval;
      return this;
    }

    @Override
    public Track build() {
      return new Track(event, urls, urlsReportSdk, timeInterval, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Track extends ProtoAdapter<Track> {
    public ProtoAdapter_Track() {
      // Declares length-delimited wire encoding, the type URL used when packing into Any, proto3
      // syntax and the source .proto file name.
      super(FieldEncoding.LENGTH_DELIMITED, Track.class, "type.googleapis.com/proto.Track", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Track value) {
      // Must match encode() byte for byte: event and timeInterval count 0 bytes when zero because
      // encode skips them, and empty lists also add nothing.
      return (Objects.equals(value.event, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.event))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(3, value.urlsReportSdk)
          + (Objects.equals(value.timeInterval, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeInterval))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Track value) throws IOException {
      if (!Objects.equals(value.event, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.urlsReportSdk);
      if (!Objects.equals(value.timeInterval, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeInterval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Track value) throws IOException {
      // The reverse writer fills the buffer from the end, so the steps run in the opposite order
      // of the forward encode to give the same bytes: unknown fields last on the wire, tag 1
      // first.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.timeInterval, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeInterval);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.urlsReportSdk);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      if (!Objects.equals(value.event, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
    }

    @Override
    public Track decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 2 entry appends one string. By contrast, a repeated tag 1 or tag 4 overwrites
          // the earlier value, so the last one wins.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          // Each decoded int is appended, so values keep their wire order.
          case 3: builder.urlsReportSdk.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.timeInterval(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are kept by the reader and returned by
            // endMessageAndGetUnknownFields, so re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Track redact(Track value) {
      // No field is marked redacted, so only unknown fields are removed and all four known fields
      // stay unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
