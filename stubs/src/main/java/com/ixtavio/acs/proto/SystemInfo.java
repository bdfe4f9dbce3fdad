// Stands in for the brand-ad protocol's device/system message (Wire); nothing sets its fields.
package com.ixtavio.acs.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class SystemInfo extends Message<SystemInfo, SystemInfo.Builder> {
    public static final ProtoAdapter<SystemInfo> ADAPTER = new ProtoAdapter_SystemInfo();

    private static final long serialVersionUID = 0L;

    /**
     * With no equals or hashCode declared, two SystemInfo values holding the same bytes are
     * unequal unless they are the same object, unlike Wire-generated messages, which compare
     * unknown fields and every declared field.
     */
    public SystemInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SystemInfo, Builder> {

        @Override
        public SystemInfo build() {
            return new SystemInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SystemInfo extends ProtoAdapter<SystemInfo> {

        ProtoAdapter_SystemInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SystemInfo.class, "type.googleapis.com/com.ixtavio.acs.proto.SystemInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(SystemInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SystemInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SystemInfo decode(ProtoReader reader) throws IOException {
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
        public SystemInfo redact(SystemInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
