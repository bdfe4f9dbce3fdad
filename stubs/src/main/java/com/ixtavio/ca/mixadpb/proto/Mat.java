// Stands in for the mix-ad protocol's material (image or video file) (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class Mat extends Message<Mat, Mat.Builder> {
    public static final ProtoAdapter<Mat> ADAPTER = new ProtoAdapter_Mat();

    private static final long serialVersionUID = 0L;

    public final Integer id;

    public final String url;

    public final String md5;

    public final Integer fileType;

    public final Long size;

    public final Integer width;

    public final Integer height;

    public Mat(Integer id, String url, String md5, Integer fileType, Long size, Integer width, Integer height) {
        this(id, url, md5, fileType, size, width, height, ByteString.EMPTY);
    }

    public Mat(Integer id, String url, String md5, Integer fileType, Long size, Integer width, Integer height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.url = url;
        this.md5 = md5;
        this.fileType = fileType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.url = url;
        builder.md5 = md5;
        builder.fileType = fileType;
        builder.size = size;
        builder.width = width;
        builder.height = height;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Mat, Builder> {
        public Integer id;
        public String url;
        public String md5;
        public Integer fileType;
        public Long size;
        public Integer width;
        public Integer height;

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder fileType(Integer fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder size(Long size) {
            this.size = size;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        @Override
        public Mat build() {
            return new Mat(id, url, md5, fileType, size, width, height, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Mat extends ProtoAdapter<Mat> {

        ProtoAdapter_Mat() {
            super(FieldEncoding.LENGTH_DELIMITED, Mat.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Mat", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Mat value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.md5)
                + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fileType)
                + ProtoAdapter.INT64.encodedSizeWithTag(5, value.size)
                + ProtoAdapter.INT32.encodedSizeWithTag(6, value.width)
                + ProtoAdapter.INT32.encodedSizeWithTag(7, value.height)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Mat value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.md5);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fileType);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.size);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.height);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Mat decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.fileType(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.size(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.height(ProtoAdapter.INT32.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Mat redact(Mat value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
