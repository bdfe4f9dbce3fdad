/*
 * Defines a Wire protobuf message for one tracking entry. It holds an optional int32 event,
 * repeated URL strings, repeated int32 values, an optional int64 interval, a string-to-string map
 * and repeated nested TrackConfig messages. Instances are immutable: newBuilder copies every field
 * into a mutable Builder, and build freezes them into a new Track. ADAPTER handles the wire
 * format. Its encode writes tags 1 to 6 in order and then the preserved unknown bytes, and decode
 * fills a Builder tag by tag. encodedSize must stay in step with encode, because its result sizes
 * the length-delimited framing.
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
import java.util.Map;

import okio.ByteString;

public final class Track extends Message<Track, Track.Builder> {
  /**
   * Shared codec passed to every constructor. Tag 6 delegates to TrackConfig.ADAPTER, so nested
   * configs are encoded and decoded by that class's adapter.
   */
  public static final ProtoAdapter<Track> ADAPTER = new ProtoAdapter_Track();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_EVENT = 0;

  public static final Long DEFAULT_TIMEINTERVAL = 0L;

  /**
   * 上报事件
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer event;

  /**
   * url
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  /**
   * Written with asRepeated, so each element goes out as its own tagged varint rather than as one
   * packed block.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> urlsReportSdk;

  /**
   * 上报周期时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeInterval;

  /**
   * 上报时SDK额外透传字段
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> trackSdkTransparent;

  /**
   * Each element is a complete nested TrackConfig, written as its own length-delimited record
   * under tag 6.
   */
  @WireField(
      tag = 6,
      adapter = "com.ixtavio.ca.mixadpb.proto.TrackConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TrackConfig> configs;

  /**
   * Convenience form for messages built in code, which start with no unknown fields.
   */
  public Track(Integer event, List<String> urls, List<Integer> urlsReportSdk, Long timeInterval,
      Map<String, String> trackSdkTransparent, List<TrackConfig> configs) {
    this(event, urls, urlsReportSdk, timeInterval, trackSdkTransparent, configs, ByteString.EMPTY);
  }

  public Track(Integer event, List<String> urls, List<Integer> urlsReportSdk, Long timeInterval,
      Map<String, String> trackSdkTransparent, List<TrackConfig> configs, ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes; encode writes those bytes back so
    // fields this class does not know survive a round trip.
    super(ADAPTER, unknownFields);
    this.event = event;
    // Immutable copies mean later edits to a Builder's lists or map cannot change this message
    // after construction.
    this.urls = Internal.immutableCopyOf("urls", urls);
    this.urlsReportSdk = Internal.immutableCopyOf("urlsReportSdk", urlsReportSdk);
    this.timeInterval = timeInterval;
    this.trackSdkTransparent = Internal.immutableCopyOf("trackSdkTransparent", trackSdkTransparent);
    this.configs = Internal.immutableCopyOf("configs", configs);
  }

  @Override
  public Builder newBuilder() {
    // The fields get mutable copies, so editing the builder leaves this message untouched; unknown
    // fields are carried over so re-encoding keeps them.
    Builder builder = new Builder();
    builder.event = event;
    builder.urls = Internal.copyOf("urls", urls);
    builder.urlsReportSdk = Internal.copyOf("urlsReportSdk", urlsReportSdk);
    builder.timeInterval = timeInterval;
    builder.trackSdkTransparent = Internal.copyOf("trackSdkTransparent", trackSdkTransparent);
    builder.configs = Internal.copyOf("configs", configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Track)) return false;
    Track o = (Track) other;
    // Unknown fields count toward equality, so two messages with equal known values but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(event, o.event)
        && urls.equals(o.urls)
        && urlsReportSdk.equals(o.urlsReportSdk)
        && Internal.equals(timeInterval, o.timeInterval)
        && trackSdkTransparent.equals(o.trackSdkTransparent)
        && configs.equals(o.configs);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed; a hash that
    // really is 0 is just recomputed on each call, which is still correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (event != null ? event.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      result = result * 37 + urlsReportSdk.hashCode();
      result = result * 37 + (timeInterval != null ? timeInterval.hashCode() : 0);
      result = result * 37 + trackSdkTransparent.hashCode();
      result = result * 37 + configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (event != null) builder.append(", event=").append(event);
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    if (!urlsReportSdk.isEmpty()) builder.append(", urlsReportSdk=").append(urlsReportSdk);
    if (timeInterval != null) builder.append(", timeInterval=").append(timeInterval);
    if (!trackSdkTransparent.isEmpty()) builder.append(", trackSdkTransparent=").append(trackSdkTransparent);
    if (!configs.isEmpty()) builder.append(", configs=").append(configs);
    // Every present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name. For example, only event=5 gives ", event=5", which becomes "Track{event=5}".
    // With nothing set the text is empty, the end index is clamped, and the result is "Track{}".
    return builder.replace(0, 2, "Track{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public Integer event;

    public List<String> urls;

    public List<Integer> urlsReportSdk;

    public Long timeInterval;

    public Map<String, String> trackSdkTransparent;

    public List<TrackConfig> configs;

    public Builder() {
      // Collections start empty and mutable because decode appends to them directly, without going
      // through the setters.
      urls = Internal.newMutableList();
      urlsReportSdk = Internal.newMutableList();
      trackSdkTransparent = Internal.newMutableMap();
      configs = Internal.newMutableList();
    }

    /**
     * 上报事件
     */
    public Builder event(Integer event) {
      this.event = event;
      return this;
    }

    /**
     * url
     */
    public Builder urls(List<String> urls) {
      // The caller's list is stored by reference after the null-element check; the immutable copy
      // is taken only in build, so changes to that list made before build still show up.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    public Builder urlsReportSdk(List<Integer> urlsReportSdk) {
      Internal.checkElementsNotNull(urlsReportSdk);
      this.urlsReportSdk = urlsReportSdk;
      return this;
    }

    /**
     * 上报周期时间
     */
    public Builder timeInterval(Long timeInterval) {
      this.timeInterval = timeInterval;
      return this;
    }

    /**
     * 上报时SDK额外透传字段
     */
    public Builder trackSdkTransparent(Map<String, String> trackSdkTransparent) {
      Internal.checkElementsNotNull(trackSdkTransparent);
      this.trackSdkTransparent = trackSdkTransparent;
      return this;
    }

    public Builder configs(List<TrackConfig> configs) {
      Internal.checkElementsNotNull(configs);
      this.configs = configs;
      return this;
    }

    @Override
    public Track build() {
      // Includes any unknown fields gathered by addUnknownField during decode, or copied over by
      // newBuilder.
      return new Track(event, urls, urlsReportSdk, timeInterval, trackSdkTransparent, configs, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Track extends ProtoAdapter<Track> {
    /**
     * Each map entry is encoded as its own nested key/value record under tag 5, one record per
     * entry.
     */
    public final ProtoAdapter<Map<String, String>> trackSdkTransparent;

    public ProtoAdapter_Track() {
      super(FieldEncoding.LENGTH_DELIMITED, Track.class);
      this.trackSdkTransparent = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(Track value) {
      // Null scalars and empty collections add 0 bytes, which matches encode skipping them.
      return (value.event != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.event) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.urlsReportSdk)
          + (value.timeInterval != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeInterval) : 0)
          + trackSdkTransparent.encodedSizeWithTag(5, value.trackSdkTransparent)
          + TrackConfig.ADAPTER.asRepeated().encodedSizeWithTag(6, value.configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Track value) throws IOException {
      // Null scalars are left out entirely, so an unset value and an explicit default can be told
      // apart after decoding.
      if (value.event != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.urlsReportSdk);
      if (value.timeInterval != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeInterval);
      trackSdkTransparent.encodeWithTag(writer, 5, value.trackSdkTransparent);
      TrackConfig.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.configs);
      // Unknown bytes are appended verbatim after the known fields, already in wire form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Track decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage; nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, the last value read wins.
          case 1: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          // Repeated tags append in arrival order, one element per occurrence.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.urlsReportSdk.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.timeInterval(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-5 record decodes to a single entry that is merged in, so if a key appears
          // twice the later value replaces the earlier one.
          case 5: builder.trackSdkTransparent.putAll(trackSdkTransparent.decode(reader)); break;
          case 6: builder.configs.add(TrackConfig.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding, so newBuilder and encode can
            // reproduce them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Track redact(Track value) {
      // Only the nested configs are redacted in place and unknown fields are dropped; the other
      // fields carry no redaction marker and are kept as they are.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.configs, TrackConfig.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
