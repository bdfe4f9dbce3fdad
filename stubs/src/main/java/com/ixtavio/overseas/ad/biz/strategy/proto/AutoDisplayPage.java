// Stands in for the overseas ads strategy protocol's page that shows an ad on its own (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class AutoDisplayPage extends Message<AutoDisplayPage, AutoDisplayPage.Builder> {
    public static final ProtoAdapter<AutoDisplayPage> ADAPTER = new ProtoAdapter_AutoDisplayPage();

    private static final long serialVersionUID = 0L;

    public final String pageName;

    public final Integer displayDelayDuration;

    public final Integer locationType;

    public final DisplayLocation location;

    public final AutoDisplayAdSize autoDisplayAdSize;

    public AutoDisplayPage(String pageName, Integer displayDelayDuration, Integer locationType, DisplayLocation location, AutoDisplayAdSize autoDisplayAdSize) {
        this(pageName, displayDelayDuration, locationType, location, autoDisplayAdSize, ByteString.EMPTY);
    }

    public AutoDisplayPage(String pageName, Integer displayDelayDuration, Integer locationType, DisplayLocation location, AutoDisplayAdSize autoDisplayAdSize, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pageName = pageName;
        this.displayDelayDuration = displayDelayDuration;
        this.locationType = locationType;
        this.location = location;
        this.autoDisplayAdSize = autoDisplayAdSize;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.pageName = pageName;
        builder.displayDelayDuration = displayDelayDuration;
        builder.locationType = locationType;
        builder.location = location;
        builder.autoDisplayAdSize = autoDisplayAdSize;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AutoDisplayPage, Builder> {
        public String pageName;
        public Integer displayDelayDuration;
        public Integer locationType;
        public DisplayLocation location;
        public AutoDisplayAdSize autoDisplayAdSize;

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder displayDelayDuration(Integer displayDelayDuration) {
            this.displayDelayDuration = displayDelayDuration;
            return this;
        }

        public Builder locationType(Integer locationType) {
            this.locationType = locationType;
            return this;
        }

        public Builder location(DisplayLocation location) {
            this.location = location;
            return this;
        }

        public Builder autoDisplayAdSize(AutoDisplayAdSize autoDisplayAdSize) {
            this.autoDisplayAdSize = autoDisplayAdSize;
            return this;
        }

        @Override
        public AutoDisplayPage build() {
            return new AutoDisplayPage(pageName, displayDelayDuration, locationType, location, autoDisplayAdSize, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AutoDisplayPage extends ProtoAdapter<AutoDisplayPage> {

        ProtoAdapter_AutoDisplayPage() {
            super(FieldEncoding.LENGTH_DELIMITED, AutoDisplayPage.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AutoDisplayPage value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pageName)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.displayDelayDuration)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, value.locationType)
                + DisplayLocation.ADAPTER.encodedSizeWithTag(4, value.location)
                + AutoDisplayAdSize.ADAPTER.encodedSizeWithTag(5, value.autoDisplayAdSize)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AutoDisplayPage value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pageName);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.displayDelayDuration);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.locationType);
            DisplayLocation.ADAPTER.encodeWithTag(writer, 4, value.location);
            AutoDisplayAdSize.ADAPTER.encodeWithTag(writer, 5, value.autoDisplayAdSize);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AutoDisplayPage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.pageName(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.displayDelayDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.locationType(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.location(DisplayLocation.ADAPTER.decode(reader)); break;
                    case 5: builder.autoDisplayAdSize(AutoDisplayAdSize.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AutoDisplayPage redact(AutoDisplayPage value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
