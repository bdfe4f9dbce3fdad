// Stands in for the mix-ad protocol's appointment (reminder) of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Unlike a message class that Wire generates, this stub overrides neither equals nor hashCode,
 * while generated classes compare every field and the unknown fields.
 */
public final class AppointmentInfo extends Message<AppointmentInfo, AppointmentInfo.Builder> {
    public static final ProtoAdapter<AppointmentInfo> ADAPTER = new ProtoAdapter_AppointmentInfo();

    private static final long serialVersionUID = 0L;

    public final Long id;

    public final Integer type;

    public final String title;

    public final String desc;

    public final Long beginTime;

    public final Long endTime;

    public final Integer alertAheadTime;

    public final Integer alertType;

    public final String memo;

    public final String deeplinkUrl;

    public final String targetUrl;

    public final String instantUrl;

    public final List<Track> trackings;

    public AppointmentInfo(Long id, Integer type, String title, String desc, Long beginTime, Long endTime, Integer alertAheadTime, Integer alertType, String memo, String deeplinkUrl, String targetUrl, String instantUrl, List<Track> trackings) {
        this(id, type, title, desc, beginTime, endTime, alertAheadTime, alertType, memo, deeplinkUrl, targetUrl, instantUrl, trackings, ByteString.EMPTY);
    }

    public AppointmentInfo(Long id, Integer type, String title, String desc, Long beginTime, Long endTime, Integer alertAheadTime, Integer alertType, String memo, String deeplinkUrl, String targetUrl, String instantUrl, List<Track> trackings, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.alertAheadTime = alertAheadTime;
        this.alertType = alertType;
        this.memo = memo;
        this.deeplinkUrl = deeplinkUrl;
        this.targetUrl = targetUrl;
        this.instantUrl = instantUrl;
        this.trackings = Internal.immutableCopyOf("trackings", trackings);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.type = type;
        builder.title = title;
        builder.desc = desc;
        builder.beginTime = beginTime;
        builder.endTime = endTime;
        builder.alertAheadTime = alertAheadTime;
        builder.alertType = alertType;
        builder.memo = memo;
        builder.deeplinkUrl = deeplinkUrl;
        builder.targetUrl = targetUrl;
        builder.instantUrl = instantUrl;
        builder.trackings = Internal.copyOf("trackings", trackings);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AppointmentInfo, Builder> {
        public Long id;
        public Integer type;
        public String title;
        public String desc;
        public Long beginTime;
        public Long endTime;
        public Integer alertAheadTime;
        public Integer alertType;
        public String memo;
        public String deeplinkUrl;
        public String targetUrl;
        public String instantUrl;
        public List<Track> trackings = Internal.newMutableList();

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder beginTime(Long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder endTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder alertAheadTime(Integer alertAheadTime) {
            this.alertAheadTime = alertAheadTime;
            return this;
        }

        public Builder alertType(Integer alertType) {
            this.alertType = alertType;
            return this;
        }

        public Builder memo(String memo) {
            this.memo = memo;
            return this;
        }

        public Builder deeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder instantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder trackings(List<Track> trackings) {
            Internal.checkElementsNotNull(trackings);
            this.trackings = trackings;
            return this;
        }

        @Override
        public AppointmentInfo build() {
            return new AppointmentInfo(id, type, title, desc, beginTime, endTime, alertAheadTime, alertType, memo, deeplinkUrl, targetUrl, instantUrl, trackings, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AppointmentInfo extends ProtoAdapter<AppointmentInfo> {

        ProtoAdapter_AppointmentInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AppointmentInfo.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.AppointmentInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AppointmentInfo value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.desc)
                + ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginTime)
                + ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime)
                + ProtoAdapter.INT32.encodedSizeWithTag(7, value.alertAheadTime)
                + ProtoAdapter.INT32.encodedSizeWithTag(8, value.alertType)
                + ProtoAdapter.STRING.encodedSizeWithTag(9, value.memo)
                + ProtoAdapter.STRING.encodedSizeWithTag(10, value.deeplinkUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(11, value.targetUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(12, value.instantUrl)
                + Track.ADAPTER.asRepeated().encodedSizeWithTag(13, value.trackings)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AppointmentInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.alertAheadTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.alertType);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.memo);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.deeplinkUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.targetUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.instantUrl);
            Track.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.trackings);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AppointmentInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.beginTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.alertAheadTime(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.alertType(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.memo(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.deeplinkUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.trackings.add(Track.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only the unknown fields are cleared here; the redact that Wire generates also runs
         * Track.ADAPTER's redact over each element of trackings, while this stub keeps the Track
         * messages unchanged.
         */
        @Override
        public AppointmentInfo redact(AppointmentInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
