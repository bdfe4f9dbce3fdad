// Stands in for the mix-ad protocol's location keyword of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class LBSInfo extends Message<LBSInfo, LBSInfo.Builder> {
    public static final ProtoAdapter<LBSInfo> ADAPTER = new ProtoAdapter_LBSInfo();

    private static final long serialVersionUID = 0L;

    public final String lbsKeyWord;

    public LBSInfo(String lbsKeyWord) {
        this(lbsKeyWord, ByteString.EMPTY);
    }

    public LBSInfo(String lbsKeyWord, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lbsKeyWord = lbsKeyWord;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lbsKeyWord = lbsKeyWord;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<LBSInfo, Builder> {
        public String lbsKeyWord;

        public Builder lbsKeyWord(String lbsKeyWord) {
            this.lbsKeyWord = lbsKeyWord;
            return this;
        }

        @Override
        public LBSInfo build() {
            return new LBSInfo(lbsKeyWord, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LBSInfo extends ProtoAdapter<LBSInfo> {

        ProtoAdapter_LBSInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, LBSInfo.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.LBSInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(LBSInfo value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.lbsKeyWord)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LBSInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lbsKeyWord);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LBSInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.lbsKeyWord(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LBSInfo redact(LBSInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
