// Stands in for the mix-ad protocol's details of the advertised app (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

/**
 * Unlike a message class that Wire generates, this stub overrides neither equals nor hashCode,
 * while generated classes compare every field and the unknown fields.
 */
public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {
    public static final ProtoAdapter<AppInfo> ADAPTER = new ProtoAdapter_AppInfo();

    private static final long serialVersionUID = 0L;

    public final Float grade;

    public final Long downloadCount;

    public final String icon;

    public final String versionName;

    public final Long versionCode;

    public final String dynamicIconUrl;

    public final String developer;

    public final String privacyJump;

    public final String permissionJump;

    public final String appDescUrl;

    public final String md5;

    public AppInfo(Float grade, Long downloadCount, String icon, String versionName, Long versionCode, String dynamicIconUrl, String developer, String privacyJump, String permissionJump, String appDescUrl, String md5) {
        this(grade, downloadCount, icon, versionName, versionCode, dynamicIconUrl, developer, privacyJump, permissionJump, appDescUrl, md5, ByteString.EMPTY);
    }

    public AppInfo(Float grade, Long downloadCount, String icon, String versionName, Long versionCode, String dynamicIconUrl, String developer, String privacyJump, String permissionJump, String appDescUrl, String md5, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.grade = grade;
        this.downloadCount = downloadCount;
        this.icon = icon;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.dynamicIconUrl = dynamicIconUrl;
        this.developer = developer;
        this.privacyJump = privacyJump;
        this.permissionJump = permissionJump;
        this.appDescUrl = appDescUrl;
        this.md5 = md5;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.grade = grade;
        builder.downloadCount = downloadCount;
        builder.icon = icon;
        builder.versionName = versionName;
        builder.versionCode = versionCode;
        builder.dynamicIconUrl = dynamicIconUrl;
        builder.developer = developer;
        builder.privacyJump = privacyJump;
        builder.permissionJump = permissionJump;
        builder.appDescUrl = appDescUrl;
        builder.md5 = md5;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AppInfo, Builder> {
        public Float grade;
        public Long downloadCount;
        public String icon;
        public String versionName;
        public Long versionCode;
        public String dynamicIconUrl;
        public String developer;
        public String privacyJump;
        public String permissionJump;
        public String appDescUrl;
        public String md5;

        public Builder grade(Float grade) {
            this.grade = grade;
            return this;
        }

        public Builder downloadCount(Long downloadCount) {
            this.downloadCount = downloadCount;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder versionCode(Long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder dynamicIconUrl(String dynamicIconUrl) {
            this.dynamicIconUrl = dynamicIconUrl;
            return this;
        }

        public Builder developer(String developer) {
            this.developer = developer;
            return this;
        }

        public Builder privacyJump(String privacyJump) {
            this.privacyJump = privacyJump;
            return this;
        }

        public Builder permissionJump(String permissionJump) {
            this.permissionJump = permissionJump;
            return this;
        }

        public Builder appDescUrl(String appDescUrl) {
            this.appDescUrl = appDescUrl;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        @Override
        public AppInfo build() {
            return new AppInfo(grade, downloadCount, icon, versionName, versionCode, dynamicIconUrl, developer, privacyJump, permissionJump, appDescUrl, md5, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AppInfo extends ProtoAdapter<AppInfo> {

        ProtoAdapter_AppInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AppInfo.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.AppInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(AppInfo value) {
            return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.grade)
                + ProtoAdapter.INT64.encodedSizeWithTag(12, value.downloadCount)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.icon)
                + ProtoAdapter.STRING.encodedSizeWithTag(9, value.versionName)
                + ProtoAdapter.INT64.encodedSizeWithTag(10, value.versionCode)
                + ProtoAdapter.STRING.encodedSizeWithTag(14, value.dynamicIconUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(19, value.developer)
                + ProtoAdapter.STRING.encodedSizeWithTag(20, value.privacyJump)
                + ProtoAdapter.STRING.encodedSizeWithTag(21, value.permissionJump)
                + ProtoAdapter.STRING.encodedSizeWithTag(22, value.appDescUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(23, value.md5)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AppInfo value) throws IOException {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.grade);
            ProtoAdapter.INT64.encodeWithTag(writer, 12, value.downloadCount);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.versionName);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.versionCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamicIconUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.developer);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.privacyJump);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.permissionJump);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.appDescUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.md5);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AppInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.grade(ProtoAdapter.FLOAT.decode(reader)); break;
                    case 12: builder.downloadCount(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
                    case 14: builder.dynamicIconUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.privacyJump(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.permissionJump(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.appDescUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 23: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AppInfo redact(AppInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
