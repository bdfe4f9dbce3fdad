/*
 * Carries two optional text values, lat and lon, as an immutable protobuf message with the same
 * structure as the other messages here. The shared ADAPTER sizes, writes and reads it, and decode
 * fills a Builder whose build call makes the final instance. newBuilder copies an instance into a
 * Builder for changes. Both values stay strings throughout; nothing here parses them as numbers.
 * Tags the class does not know survive a decode and re-encode as raw bytes.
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

public final class Location extends Message<Location, Location.Builder> {
  /**
   * Constructors pass this single adapter to Message, which uses it for encoding and redaction of
   * every Location.
   */
  public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LAT = "";

  public static final String DEFAULT_LON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lat;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lon;

  public Location(String lat, String lon) {
    this(lat, lon, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps bytes of unrecognised tags; the two-argument form passes ByteString.EMPTY,
   * so a hand-built instance carries none.
   */
  public Location(String lat, String lon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lat = lat;
    builder.lon = lon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Location)) return false;
    Location o = (Location) other;
    // Unknown fields are compared first, and a lat that is absent is not equal to one set to "",
    // since only two nulls match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon);
  }

  @Override
  public int hashCode() {
    // Zero in the inherited hashCode field means not yet computed; the value is stored once, which
    // is correct only because lat, lon and the unknown bytes cannot change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lat != null) builder.append(", lat=").append(Internal.sanitize(lat));
    if (lon != null) builder.append(", lon=").append(Internal.sanitize(lon));
    // With lat "12.5" and no lon the text is ", lat=12.5", and replacing its first two characters
    // yields "Location{lat=12.5}".
    return builder.replace(0, 2, "Location{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Location, Builder> {
    public String lat;

    public String lon;

    public Builder() {
    }

    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    @Override
    public Location build() {
      return new Location(lat, lon, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
    public ProtoAdapter_Location() {
      super(FieldEncoding.LENGTH_DELIMITED, Location.class, "type.googleapis.com/Location", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(Location value) {
      // lat "12.5" costs one key byte, one length byte and four content bytes, 6 in all; the
      // length varint grows to two bytes once a value passes 127 UTF-8 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.lat)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.lon)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Location value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lat);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Location value) throws IOException {
      // Written in reverse because ReverseProtoWriter prepends, so the final bytes read lat, lon,
      // then unknown fields, as in the forward path.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lon);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lat);
    }

    @Override
    public Location decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message; if a tag repeats, the
      // later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read past and kept, and the token call below returns those bytes
            // for the Builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Location redact(Location value) {
      // Nothing is marked redacted, so lat and lon are kept and only unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
