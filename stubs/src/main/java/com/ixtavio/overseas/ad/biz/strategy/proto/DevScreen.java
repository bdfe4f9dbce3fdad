// Stands in for the overseas ads strategy protocol's screen part of a request (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class DevScreen extends Message<DevScreen, DevScreen.Builder> {
    public static final ProtoAdapter<DevScreen> ADAPTER = new ProtoAdapter_DevScreen();

    private static final long serialVersionUID = 0L;

    public DevScreen(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<DevScreen, Builder> {

        @Override
        public DevScreen build() {
            return new DevScreen(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DevScreen extends ProtoAdapter<DevScreen> {

        ProtoAdapter_DevScreen() {
            super(FieldEncoding.LENGTH_DELIMITED, DevScreen.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.DevScreen", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(DevScreen value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DevScreen value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DevScreen decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DevScreen redact(DevScreen value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
