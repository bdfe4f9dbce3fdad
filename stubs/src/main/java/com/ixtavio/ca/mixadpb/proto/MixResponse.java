// Stands in for the mix-ad protocol's response (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class MixResponse extends Message<MixResponse, MixResponse.Builder> {
    public static final ProtoAdapter<MixResponse> ADAPTER = new ProtoAdapter_MixResponse();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RET = 0;

    public final Integer ret;

    public final String msg;

    public final Data data;

    public MixResponse(Integer ret, String msg, Data data) {
        this(ret, msg, data, ByteString.EMPTY);
    }

    public MixResponse(Integer ret, String msg, Data data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ret = ret;
        builder.msg = msg;
        builder.data = data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MixResponse, Builder> {
        public Integer ret;
        public String msg;
        public Data data;

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(Data data) {
            this.data = data;
            return this;
        }

        @Override
        public MixResponse build() {
            return new MixResponse(ret, msg, data, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MixResponse extends ProtoAdapter<MixResponse> {

        ProtoAdapter_MixResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, MixResponse.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.MixResponse", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(MixResponse value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
                + Data.ADAPTER.encodedSizeWithTag(3, value.data)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MixResponse value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            Data.ADAPTER.encodeWithTag(writer, 3, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MixResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.ret(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.data(Data.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MixResponse redact(MixResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
