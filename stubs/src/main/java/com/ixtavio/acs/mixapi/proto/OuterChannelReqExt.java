// Stands in for the brand-ad mix protocol's outer-channel request message (Wire); nothing reads its fields.
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class OuterChannelReqExt extends Message<OuterChannelReqExt, OuterChannelReqExt.Builder> {
    public static final ProtoAdapter<OuterChannelReqExt> ADAPTER = new ProtoAdapter_OuterChannelReqExt();

    private static final long serialVersionUID = 0L;

    public OuterChannelReqExt(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<OuterChannelReqExt, Builder> {

        @Override
        public OuterChannelReqExt build() {
            return new OuterChannelReqExt(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_OuterChannelReqExt extends ProtoAdapter<OuterChannelReqExt> {

        ProtoAdapter_OuterChannelReqExt() {
            super(FieldEncoding.LENGTH_DELIMITED, OuterChannelReqExt.class, "type.googleapis.com/com.ixtavio.acs.mixapi.proto.OuterChannelReqExt", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(OuterChannelReqExt value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OuterChannelReqExt value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OuterChannelReqExt decode(ProtoReader reader) throws IOException {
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
        public OuterChannelReqExt redact(OuterChannelReqExt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
